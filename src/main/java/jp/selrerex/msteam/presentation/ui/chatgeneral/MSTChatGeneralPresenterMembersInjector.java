/*
 * Fills the four field-injected dependencies of an already constructed MSTChatGeneralPresenter.
 * injectMembers takes one value from each provider and hands it to a static helper. The factory's
 * provideInstance calls the same helpers, so both paths write the same fields. The helpers assign
 * presenter fields directly, which requires those fields to be reachable from this package.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTChatGeneralPresenterMembersInjector implements MembersInjector<MSTChatGeneralPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  private final Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider;

  private final Provider<RequestTracker> fetcherV2Provider;

  public MSTChatGeneralPresenterMembersInjector(Provider<RequestManager> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<RequestTracker> fetcherV2Provider) {
    this.fetcherProvider = fetcherProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
    this.fetcherV2Provider = fetcherV2Provider;
  }

  @Override
  public void injectMembers(MSTChatGeneralPresenter instance) {
    // fetcher belongs to the base API presenter, so its injector is reused here instead of a local
    // helper.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    injectGetUserPresenceUseCase(instance, getUserPresenceUseCaseProvider.get());
    injectFetcherV2(instance, fetcherV2Provider.get());
  }

  /**
   * Returned as the MembersInjector interface, so callers depend only on injectMembers.
   */
  public static MembersInjector<MSTChatGeneralPresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<RequestTracker> fetcherV2Provider) {
    return new MSTChatGeneralPresenterMembersInjector(fetcherProvider, getAvatarUseCaseProvider, getUserPresenceUseCaseProvider, fetcherV2Provider);
  }

  public static void injectGetAvatarUseCase(MSTChatGeneralPresenter instance,
      GetAvatarUseCase getAvatarUseCase) {
    // Plain assignment with no check. A null argument leaves the field null, and a second call
    // overwrites the previous value.
    instance.getAvatarUseCase = getAvatarUseCase;
  }

  public static void injectGetUserPresenceUseCase(MSTChatGeneralPresenter instance,
      UserPresenceUseCase getUserPresenceUseCase) {
    instance.getUserPresenceUseCase = getUserPresenceUseCase;
  }

  public static void injectFetcherV2(MSTChatGeneralPresenter instance, RequestTracker fetcherV2) {
    // Same direct write as the helpers above, for the RequestTracker used as fetcherV2.
    instance.fetcherV2 = fetcherV2;
  }
}
