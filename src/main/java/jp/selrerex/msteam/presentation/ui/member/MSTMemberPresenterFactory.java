/*
 * Dagger factory that builds and injects a new member presenter on each get call. It keeps four
 * providers. In provideInstance it constructs the presenter and fills its fields through the
 * base-class injector and the member injector, starting with the inherited fetcher.
 * newMSTMemberPresenter returns a presenter with no injection at all.
 */
package jp.selrerex.msteam.presentation.ui.member;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.MemberUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTMemberPresenterFactory implements Factory<MSTMemberPresenter> {
  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  private final Provider<MemberUseCase> memberUseCaseProvider;

  private final Provider<RequestTracker> fetcherV2Provider;

  private final Provider<RequestManager> fetcherProvider;

  public MSTMemberPresenterFactory(Provider<RequestManager> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<MemberUseCase> memberUseCaseProvider,
      Provider<RequestTracker> fetcherV2Provider) {
    this.fetcherProvider = fetcherProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    this.memberUseCaseProvider = memberUseCaseProvider;
    this.fetcherV2Provider = fetcherV2Provider;
  }

  @Override
  public MSTMemberPresenter get() {
    // Nothing is cached here, so each call constructs and injects a separate presenter.
    return provideInstance(fetcherProvider, getAvatarUseCaseProvider, memberUseCaseProvider, fetcherV2Provider);
  }

  public static MSTMemberPresenter provideInstance(Provider<RequestManager> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<MemberUseCase> memberUseCaseProvider,
      Provider<RequestTracker> fetcherV2Provider) {
    MSTMemberPresenter instance = new MSTMemberPresenter();
    // The inherited fetcher is set through the base class's injector because that field belongs to
    // the superclass. The three subclass fields follow.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTMemberPresenterMembersInjector.injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    MSTMemberPresenterMembersInjector.injectMemberUseCase(instance, memberUseCaseProvider.get());
    MSTMemberPresenterMembersInjector.injectFetcherV2(instance, fetcherV2Provider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order.
   */
  public static MSTMemberPresenterFactory create(Provider<RequestManager> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<MemberUseCase> memberUseCaseProvider,
      Provider<RequestTracker> fetcherV2Provider) {
    return new MSTMemberPresenterFactory(fetcherProvider, getAvatarUseCaseProvider, memberUseCaseProvider, fetcherV2Provider);
  }

  /**
   * Returns a bare presenter whose injected fields are all unset, so it needs injection before its
   * methods can reach the use cases.
   */
  public static MSTMemberPresenter newMSTMemberPresenter() {
    return new MSTMemberPresenter();
  }
}
