/*
 * Injects the RequestManager and the avatar use case into an already constructed
 * MSTMemberSearchPresenter, in the same order as the factory. The static injectGetAvatarUseCase is
 * shared with MSTMemberSearchPresenter_Factory.
 */
package jp.selrerex.msteam.presentation.ui.member.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTMemberSearchPresenter_MembersInjector implements MembersInjector<MSTMemberSearchPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  public MSTMemberSearchPresenter_MembersInjector(
      Provider<RequestManager> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
  }

  public static MembersInjector<MSTMemberSearchPresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    return new MSTMemberSearchPresenter_MembersInjector(fetcherProvider, getAvatarUseCaseProvider);
  }

  @Override
  public void injectMembers(MSTMemberSearchPresenter instance) {
    // The base-class field is set before the subclass field, matching the order used in
    // provideInstance.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
  }

  public static void injectGetAvatarUseCase(MSTMemberSearchPresenter instance,
      GetAvatarUseCase getAvatarUseCase) {
    instance.getAvatarUseCase = getAvatarUseCase;
  }
}
