/*
 * Dagger Factory that builds a fully injected MSTMemberSearchPresenter. get delegates to
 * provideInstance. That method constructs the presenter, then sets the base class's RequestManager
 * and then the avatar use case, drawing each from its provider. A new presenter is created on
 * every get call.
 */
package jp.selrerex.msteam.presentation.ui.member.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTMemberSearchPresenter_Factory implements Factory<MSTMemberSearchPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  public MSTMemberSearchPresenter_Factory(
      Provider<RequestManager> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
  }

  public static MSTMemberSearchPresenter_Factory create(
      Provider<RequestManager> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    return new MSTMemberSearchPresenter_Factory(fetcherProvider, getAvatarUseCaseProvider);
  }

  @Override
  public MSTMemberSearchPresenter get() {
    return provideInstance(fetcherProvider, getAvatarUseCaseProvider);
  }

  public static MSTMemberSearchPresenter provideInstance(
      Provider<RequestManager> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    // The constructor takes no arguments; both dependencies arrive as fields after construction,
    // so the instance is not usable until both inject calls have run.
    MSTMemberSearchPresenter instance = new MSTMemberSearchPresenter();
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTMemberSearchPresenter_MembersInjector.injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    return instance;
  }

  /**
   * Returns a presenter with no fields injected; fetcher and getAvatarUseCase stay null.
   */
  public static MSTMemberSearchPresenter newMSTMemberSearchPresenter() {
    return new MSTMemberSearchPresenter();
  }
}
