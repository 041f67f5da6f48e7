/*
 * Creates MSTUserProfilePresenter instances. The constructor takes the two use cases, then the
 * base class's RequestManager and the presenter's four injected fields are filled from the
 * providers. get and provideInstance follow this full path, while newMSTUserProfilePresenter only
 * calls the constructor.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import dagger.internal.Factory;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.ProfileUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTUserProfilePresenter_Factory implements Factory<MSTUserProfilePresenter> {
  private final javax.inject.Provider<ProfileUseCase> getProfileUserUseCaseProvider;

  private final javax.inject.Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider;

  private final javax.inject.Provider<RequestManager> fetcherProvider;

  private final javax.inject.Provider<RequestTracker> fetcherV2Provider;

  private final javax.inject.Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  /**
   * Providers are only stored here; nothing is resolved until get is called.
   */
  public MSTUserProfilePresenter_Factory(javax.inject.Provider<ProfileUseCase> getProfileUserUseCaseProvider, javax.inject.Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, javax.inject.Provider<RequestManager> fetcherProvider, javax.inject.Provider<RequestTracker> fetcherV2Provider, javax.inject.Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    this.getProfileUserUseCaseProvider = getProfileUserUseCaseProvider;
    this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
    this.fetcherV2Provider = fetcherV2Provider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
  }

  @Override
  public MSTUserProfilePresenter get() {
    // Each call constructs a new presenter instance.
    return provideInstance(getProfileUserUseCaseProvider, getUserPresenceUseCaseProvider, fetcherProvider, fetcherV2Provider, getAvatarUseCaseProvider);
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static MSTUserProfilePresenter_Factory create(javax.inject.Provider<ProfileUseCase> getProfileUserUseCaseProvider, javax.inject.Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, javax.inject.Provider<RequestManager> fetcherProvider, javax.inject.Provider<RequestTracker> fetcherV2Provider, javax.inject.Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    return new MSTUserProfilePresenter_Factory(getProfileUserUseCaseProvider, getUserPresenceUseCaseProvider, fetcherProvider, fetcherV2Provider, getAvatarUseCaseProvider);
  }

  /**
   * Calls the constructor only, so fetcherV2, getAvatarUseCase and the base fetcher stay unset
   * until a members injector fills them.
   */
  public static MSTUserProfilePresenter newMSTUserProfilePresenter(ProfileUseCase getProfileUserUseCase, UserPresenceUseCase getUserPresenceUseCase) {
    return new MSTUserProfilePresenter(getProfileUserUseCase, getUserPresenceUseCase);
  }

  /**
   * Used by get; callers that already hold the providers can build a presenter without a factory
   * instance.
   */
  public static MSTUserProfilePresenter provideInstance(javax.inject.Provider<ProfileUseCase> getProfileUserUseCaseProvider, javax.inject.Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, javax.inject.Provider<RequestManager> fetcherProvider, javax.inject.Provider<RequestTracker> fetcherV2Provider, javax.inject.Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
    // Both use case providers are queried twice, once for the constructor and once for field
    // injection; the later field values replace the constructor's, which matters only if a
    // provider returns a new instance per call.
    MSTUserProfilePresenter instance = new MSTUserProfilePresenter(getProfileUserUseCaseProvider.get(), getUserPresenceUseCaseProvider.get());
    // The base-class fetcher is injected before the subclass fields, the same order the members
    // injector uses.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTUserProfilePresenter_MembersInjector.injectGetProfileUserUseCase(instance, getProfileUserUseCaseProvider.get());
    MSTUserProfilePresenter_MembersInjector.injectFetcherV2(instance, fetcherV2Provider.get());
    MSTUserProfilePresenter_MembersInjector.injectGetUserPresenceUseCase(instance, getUserPresenceUseCaseProvider.get());
    MSTUserProfilePresenter_MembersInjector.injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    return instance;
  }
}
