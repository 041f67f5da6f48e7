/*
 * Fills MSTSelectMentionPresenter's injected fields from three providers: the request fetcher
 * declared in its API presenter base class, and two use cases for team users and avatars. Callers
 * obtain the injector through create or the constructor and call injectMembers once per presenter
 * instance. Each call takes a value from every provider through get.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.UserOfTeamUseCase;

public final class SelectMentionPresenter_MembersInjector implements MembersInjector<MSTSelectMentionPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  public SelectMentionPresenter_MembersInjector(
      Provider<RequestManager> fetcherProvider,
      Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getUserOfTeamUseCaseProvider = getUserOfTeamUseCaseProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
  }

  public static MembersInjector<MSTSelectMentionPresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    return new SelectMentionPresenter_MembersInjector(fetcherProvider, getUserOfTeamUseCaseProvider, getAvatarUseCaseProvider);
  }

  /**
   * Writes the use case straight into the presenter's field, so the field must be accessible from
   * this package. No null check is made.
   */
  public static void injectGetAvatarUseCase(MSTSelectMentionPresenter instance,
      GetAvatarUseCase getAvatarUseCase) {
    instance.getAvatarUseCase = getAvatarUseCase;
  }

  public static void injectGetUserOfTeamUseCase(MSTSelectMentionPresenter instance,
      UserOfTeamUseCase getUserOfTeamUseCase) {
    instance.getUserOfTeamUseCase = getUserOfTeamUseCase;
  }

  @Override
  public void injectMembers(MSTSelectMentionPresenter instance) {
    // The fetcher is set first, through the base presenter's injector, because that field belongs
    // to the superclass. The two use cases are set after it.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetUserOfTeamUseCase(instance, getUserOfTeamUseCaseProvider.get());
    injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
  }
}
