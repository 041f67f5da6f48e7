/*
 * Builds MSTMemberAddPresenter instances for the dependency graph. get() delegates to
 * provideInstance, which calls the no-argument constructor and then sets four fields in order.
 * These are the fetcher declared on the base presenter, the avatar use case, the member use case
 * and the second request tracker. The setters are the static helpers of the base and presenter
 * members injectors, so both creation paths fill the same fields in the same way.
 */
package jp.selrerex.msteam.presentation.ui.member.add;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.MemberUseCase;

public final class MSTMemberAddPresenter_Factory implements Factory<MSTMemberAddPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  private final Provider<MemberUseCase> memberUseCaseProvider;

  private final Provider<RequestTracker> fetcherV2Provider;

  public MSTMemberAddPresenter_Factory(
      Provider<RequestManager> fetcherProvider, Provider<GetAvatarUseCase> getAvatarUseCaseProvider, Provider<MemberUseCase> memberUseCaseProvider, Provider<RequestTracker> fetcherV2Provider) {
    this.fetcherProvider = fetcherProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    this.memberUseCaseProvider = memberUseCaseProvider;
    this.fetcherV2Provider = fetcherV2Provider;
  }

  @Override
  public MSTMemberAddPresenter get() {
    // Each call creates a new presenter and takes a value from all four providers.
    return provideInstance(fetcherProvider, getAvatarUseCaseProvider, memberUseCaseProvider, fetcherV2Provider);
  }

  /**
   * The fetcher is set through the base presenter's injector because that field belongs to
   * MSTBaseApiPresenter; addNewMember's fetch relies on it.
   */
  public static MSTMemberAddPresenter provideInstance(Provider<RequestManager> fetcherProvider, Provider<GetAvatarUseCase> getAvatarUseCaseProvider, Provider<MemberUseCase> memberUseCaseProvider, Provider<RequestTracker> fetcherV2Provider) {
    MSTMemberAddPresenter instance = new MSTMemberAddPresenter();
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTMemberAddPresenter_MembersInjector.injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    MSTMemberAddPresenter_MembersInjector.injectMemberUseCase(instance, memberUseCaseProvider.get());
    MSTMemberAddPresenter_MembersInjector.injectFetcherV2(instance, fetcherV2Provider.get());
    return instance;
  }

  public static MSTMemberAddPresenter_Factory create(
      Provider<RequestManager> fetcherProvider, Provider<GetAvatarUseCase> getAvatarUseCaseProvider, Provider<MemberUseCase> memberUseCaseProvider, Provider<RequestTracker> fetcherV2Provider) {
    return new MSTMemberAddPresenter_Factory(fetcherProvider, getAvatarUseCaseProvider, memberUseCaseProvider, fetcherV2Provider);
  }

  /**
   * Returns a presenter with no fields set, so its fetcher, use cases and fetcherV2 stay null
   * until something injects them.
   */
  public static MSTMemberAddPresenter newMSTMemberAddPresenter() {
    return new MSTMemberAddPresenter();
  }
}
