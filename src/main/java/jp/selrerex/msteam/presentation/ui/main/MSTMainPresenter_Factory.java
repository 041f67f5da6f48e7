/*
 * Builds MSTMainPresenter instances. The badge use case goes to the constructor, and the other six
 * dependencies are set into fields afterwards. get delegates to provideInstance, which calls every
 * provider once per presenter. The base presenter's fetcher is set through the base class's
 * injector, and the rest through the static setters of MSTMainPresenter_MembersInjector.
 */
package jp.selrerex.msteam.presentation.ui.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.android.renew.core.mailbox.ServiceFunctionUseCase;
import jp.selrerex.msteam.usecase.BadgeUseCase;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.MstMemberUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTMainPresenter_Factory implements Factory<MSTMainPresenter> {
  private final Provider<BadgeUseCase> badgeCountUseCaseProvider;

  /**
   * RequestManager for the base presenter's fetch, separate from the RequestTracker in
   * fetcherV2Provider.
   */
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider;

  private final Provider<RequestTracker> fetcherV2Provider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  private final Provider<MstMemberUseCase> getAllUserUseCaseProvider;

  private final Provider<ServiceFunctionUseCase> availableFunctionUseCaseProvider;

  public MSTMainPresenter_Factory(
      Provider<BadgeUseCase> badgeCountUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<RequestTracker> fetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<MstMemberUseCase> getAllUserUseCaseProvider,
      Provider<ServiceFunctionUseCase> availableFunctionUseCaseProvider) {
    this.badgeCountUseCaseProvider = badgeCountUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
    this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
    this.fetcherV2Provider = fetcherV2Provider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    this.getAllUserUseCaseProvider = getAllUserUseCaseProvider;
    this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider;
  }

  /**
   * Passes its seven providers positionally to the constructor in the same order.
   */
  public static MSTMainPresenter_Factory create(
      Provider<BadgeUseCase> badgeCountUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<RequestTracker> fetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<MstMemberUseCase> getAllUserUseCaseProvider,
      Provider<ServiceFunctionUseCase> availableFunctionUseCaseProvider) {
    return new MSTMainPresenter_Factory(
        badgeCountUseCaseProvider,
        fetcherProvider,
        getUserPresenceUseCaseProvider,
        fetcherV2Provider,
        getAvatarUseCaseProvider,
        getAllUserUseCaseProvider,
        availableFunctionUseCaseProvider);
  }

  public static MSTMainPresenter newMSTMainPresenter(BadgeUseCase badgeCountUseCase) {
    return new MSTMainPresenter(badgeCountUseCase);
  }

  public static MSTMainPresenter provideInstance(
      Provider<BadgeUseCase> badgeCountUseCaseProvider, Provider<RequestManager> fetcherProvider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<RequestTracker> fetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<MstMemberUseCase> getAllUserUseCaseProvider,
      Provider<ServiceFunctionUseCase> availableFunctionUseCaseProvider) {
    // The constructor step must come first, because fields can only be set on an existing
    // instance; the injection order then matches injectMembers in
    // MSTMainPresenter_MembersInjector.
    MSTMainPresenter instance = newMSTMainPresenter(badgeCountUseCaseProvider.get());
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTMainPresenter_MembersInjector.injectGetUserPresenceUseCase(instance, getUserPresenceUseCaseProvider.get());
    MSTMainPresenter_MembersInjector.injectFetcherV2(instance, fetcherV2Provider.get());
    MSTMainPresenter_MembersInjector.injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    MSTMainPresenter_MembersInjector.injectGetAllUserUseCase(instance, getAllUserUseCaseProvider.get());
    MSTMainPresenter_MembersInjector.injectAvailableFunctionUseCase(instance, availableFunctionUseCaseProvider.get());
    return instance;
  }

  /**
   * Each call builds a new presenter and asks every provider for a value again.
   */
  @Override
  public MSTMainPresenter get() {
    return provideInstance(
        badgeCountUseCaseProvider,
        fetcherProvider,
        getUserPresenceUseCaseProvider,
        fetcherV2Provider,
        getAvatarUseCaseProvider,
        getAllUserUseCaseProvider,
        availableFunctionUseCaseProvider);
  }
}
