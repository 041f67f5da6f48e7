/*
 * Fills the injectable fields of an already constructed MSTUserProfilePresenter: first the base
 * presenter's RequestManager through MSTBaseApiPresenterMembersInjector, then its own four fields
 * through static setters. The factory reuses these setters after calling the constructor, and
 * injectMembers lets a presenter built elsewhere receive the same fields.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import dagger.MembersInjector;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.ProfileUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTUserProfilePresenter_MembersInjector implements MembersInjector<MSTUserProfilePresenter> {
  private final javax.inject.Provider<RequestManager> fetcherProvider;

  private final javax.inject.Provider<ProfileUseCase> getProfileUserUseCaseProvider;

  private final javax.inject.Provider<RequestTracker> fetcherV2Provider;

  private final javax.inject.Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider;

  private final javax.inject.Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  /**
   * Only stores the providers; each injectMembers call queries every one of them again.
   */
  public MSTUserProfilePresenter_MembersInjector(javax.inject.Provider<RequestManager> fetcherProvider, javax.inject.Provider<ProfileUseCase> getProfileUserUseCaseProvider, javax.inject.Provider<RequestTracker> fetcherV2Provider, javax.inject.Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, javax.inject.Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getProfileUserUseCaseProvider = getProfileUserUseCaseProvider;
    this.fetcherV2Provider = fetcherV2Provider;
    this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
  }

  public static MembersInjector<MSTUserProfilePresenter> create(javax.inject.Provider<RequestManager> fetcherProvider, javax.inject.Provider<ProfileUseCase> getProfileUserUseCaseProvider, javax.inject.Provider<RequestTracker> fetcherV2Provider, javax.inject.Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, javax.inject.Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    return new MSTUserProfilePresenter_MembersInjector(fetcherProvider, getProfileUserUseCaseProvider, fetcherV2Provider, getUserPresenceUseCaseProvider, getAvatarUseCaseProvider);
  }

  @Override
  public void injectMembers(MSTUserProfilePresenter instance) {

    // The superclass field goes first, then the subclass fields in their declaration order.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    // This replaces the use case set by the constructor with the provider's current value.
    injectGetProfileUserUseCase(instance, getProfileUserUseCaseProvider.get());
    injectFetcherV2(instance, fetcherV2Provider.get());
    injectGetUserPresenceUseCase(instance, getUserPresenceUseCaseProvider.get());
    injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
  }

  /**
   * These setters assign package-private fields, so the presenter's injected fields must not
   * become private while these setters stay in this package.
   */
  public static void injectGetProfileUserUseCase(MSTUserProfilePresenter instance, ProfileUseCase getProfileUserUseCase) {
    instance.getProfileUserUseCase = getProfileUserUseCase;
  }

  /**
   * fetcherV2 is the tracker that getUserPresence hands to PresenceFetcher and that
   * onPresenterDestroy disposes.
   */
  public static void injectFetcherV2(MSTUserProfilePresenter instance, RequestTracker fetcherV2) {
    instance.fetcherV2 = fetcherV2;
  }

  public static void injectGetUserPresenceUseCase(MSTUserProfilePresenter instance, UserPresenceUseCase getUserPresenceUseCase) {
    instance.getUserPresenceUseCase = getUserPresenceUseCase;
  }

  /**
   * getAvatarUseCase is set only here or by the factory; the constructor never takes it, and the
   * activity reads it when preparing the avatar loader.
   */
  public static void injectGetAvatarUseCase(MSTUserProfilePresenter instance, GetAvatarUseCase getAvatarUseCase) {
    instance.getAvatarUseCase = getAvatarUseCase;
  }
}
