/*
 * Builds a fully injected presenter: get calls provideInstance, which runs the two-argument
 * constructor, then sets the base fetcher and the presenter's own fields from the providers.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.MstMemberUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;

public final class MSTPeopleModeAllPresenter_Factory implements Factory<MSTPeopleModeAllPresenter> {
  private final Provider<MstMemberUseCase> getAllUserUseCaseProvider;

  private final Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider;

  private final Provider<RequestManager> fetcherProvider;

  private final Provider<RequestTracker> fetcherV2Provider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  public MSTPeopleModeAllPresenter_Factory(Provider<MstMemberUseCase> getAllUserUseCaseProvider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<RequestTracker> fetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {

    this.getAllUserUseCaseProvider = getAllUserUseCaseProvider;
    this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
    this.fetcherV2Provider = fetcherV2Provider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
  }

  @Override
  public MSTPeopleModeAllPresenter get() {
    // Every call builds a new presenter; nothing is cached here.
    return provideInstance(getAllUserUseCaseProvider, getUserPresenceUseCaseProvider, fetcherProvider, fetcherV2Provider, getAvatarUseCaseProvider);
  }

  public static MSTPeopleModeAllPresenter_Factory create(Provider<MstMemberUseCase> getAllUserUseCaseProvider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<RequestTracker> fetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    return new MSTPeopleModeAllPresenter_Factory(getAllUserUseCaseProvider, getUserPresenceUseCaseProvider, fetcherProvider, fetcherV2Provider, getAvatarUseCaseProvider);
  }

  public static MSTPeopleModeAllPresenter provideInstance(
      Provider<MstMemberUseCase> getAllUserUseCaseProvider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<RequestTracker> fetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    // The two use-case providers are read here and again below, so the fields end up holding the
    // values from the second reads; with an unscoped provider these may be different objects from
    // the constructor arguments.
    MSTPeopleModeAllPresenter instance = new MSTPeopleModeAllPresenter(
        getAllUserUseCaseProvider.get(), getUserPresenceUseCaseProvider.get());
    // The base class member is set first, then the presenter's own fields, in the same order as
    // the members injector.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTPeopleModeAllPresenter_MembersInjector.injectGetAllUserUseCase(instance, getAllUserUseCaseProvider.get());
    MSTPeopleModeAllPresenter_MembersInjector.injectFetcherV2(instance, fetcherV2Provider.get());
    MSTPeopleModeAllPresenter_MembersInjector.injectGetUserPresenceUseCase(instance, getUserPresenceUseCaseProvider.get());
    MSTPeopleModeAllPresenter_MembersInjector.injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    return instance;
  }

  /**
   * Only the constructor runs: fetcher, fetcherV2 and getAvatarUseCase stay null until
   * injectMembers or the static inject methods fill them.
   */
  public static MSTPeopleModeAllPresenter newMSTPeopleModeAllPresenter(
      MstMemberUseCase getAllUserUseCase, UserPresenceUseCase getUserPresenceUseCase) {
    return new MSTPeopleModeAllPresenter(getAllUserUseCase, getUserPresenceUseCase);
  }
}
