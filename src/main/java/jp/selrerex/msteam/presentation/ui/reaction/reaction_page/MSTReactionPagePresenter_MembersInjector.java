/*
 * Fills the fields of a presenter that already exists. injectMembers takes one value from each
 * stored provider and writes the fetcher inherited from MSTBaseApiPresenter, then the avatar use
 * case. The factory calls injectGetAvatarUseCase as well, so both paths set that field the same
 * way.
 */
package jp.selrerex.msteam.presentation.ui.reaction.reaction_page;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTReactionPagePresenter_MembersInjector implements MembersInjector<MSTReactionPagePresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  public MSTReactionPagePresenter_MembersInjector(
      Provider<RequestManager> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
  }

  public static MembersInjector<MSTReactionPagePresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    return new MSTReactionPagePresenter_MembersInjector(fetcherProvider, getAvatarUseCaseProvider);
  }

  @Override
  public void injectMembers(MSTReactionPagePresenter instance) {
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
  }

  public static void injectGetAvatarUseCase(MSTReactionPagePresenter instance,
      GetAvatarUseCase getAvatarUseCase) {
    // Writes the package-visible field directly, which is why the field cannot be private.
    instance.getAvatarUseCase = getAvatarUseCase;
  }
}
