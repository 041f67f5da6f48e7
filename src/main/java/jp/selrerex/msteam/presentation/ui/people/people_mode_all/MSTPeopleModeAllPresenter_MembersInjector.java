/*
 * Sets the presenter's injected fields on an existing instance: the base fetcher first, then the
 * member, presence and avatar use cases and fetcherV2. Each injectMembers call reads every
 * provider once. The static inject methods are also called by the presenter factory, so changing
 * one of them changes both paths.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import javax.inject.Provider;
import dagger.MembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.MstMemberUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;

public final class MSTPeopleModeAllPresenter_MembersInjector implements MembersInjector<MSTPeopleModeAllPresenter> {
  /**
   * This provider feeds the base class fetcher field, not one declared in the presenter.
   */
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<MstMemberUseCase> getAllUserUseCaseProvider;

  private final Provider<RequestTracker> fetcherV2Provider;

  private final Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  public MSTPeopleModeAllPresenter_MembersInjector(
      Provider<RequestManager> fetcherProvider,
      Provider<MstMemberUseCase> getAllUserUseCaseProvider,
      Provider<RequestTracker> fetcherV2Provider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
        this.fetcherProvider = fetcherProvider;
        this.getAllUserUseCaseProvider = getAllUserUseCaseProvider;
        this.fetcherV2Provider = fetcherV2Provider;
        this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
        this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
  }

  public static MembersInjector<MSTPeopleModeAllPresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<MstMemberUseCase> getAllUserUseCaseProvider,
      Provider<RequestTracker> fetcherV2Provider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    return new MSTPeopleModeAllPresenter_MembersInjector(fetcherProvider, getAllUserUseCaseProvider, fetcherV2Provider, getUserPresenceUseCaseProvider, getAvatarUseCaseProvider);
  }

  @Override
  public void injectMembers(MSTPeopleModeAllPresenter instance) {
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    // getAllUserUseCase and getUserPresenceUseCase are overwritten even when the constructor
    // already set them.
    injectGetAllUserUseCase(instance, getAllUserUseCaseProvider.get());
    injectFetcherV2(instance, fetcherV2Provider.get());
    injectGetUserPresenceUseCase(instance, getUserPresenceUseCaseProvider.get());
    injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
  }

  /**
   * These write the presenter's package-visible fields directly, which requires those fields to
   * stay non-private and this class to stay in the same package.
   */
  public static void injectGetAllUserUseCase(MSTPeopleModeAllPresenter instance,
      MstMemberUseCase getAllUserUseCase) {
    instance.getAllUserUseCase = getAllUserUseCase;
  }

  public static void injectFetcherV2(MSTPeopleModeAllPresenter instance, RequestTracker fetcherV2) {
    instance.fetcherV2 = fetcherV2;
  }

  public static void injectGetUserPresenceUseCase(MSTPeopleModeAllPresenter instance,
      UserPresenceUseCase getUserPresenceUseCase) {
    instance.getUserPresenceUseCase = getUserPresenceUseCase;
  }

  public static void injectGetAvatarUseCase(MSTPeopleModeAllPresenter instance,
      GetAvatarUseCase getAvatarUseCase) {
    // The fragment reads this field to configure the avatar loader, so it must be set before
    // onViewReady.
    instance.getAvatarUseCase = getAvatarUseCase;
  }
}
