/*
 * Sets the field-injected dependencies of an already-built MSTMainPresenter. The six providers are
 * stored at construction. injectMembers asks each for a value and writes it: the base presenter's
 * fetcher through that class's injector, and the five presenter fields through the static setters
 * here. MSTMainPresenter_Factory also uses the same static setters, so both paths assign fields
 * the same way.
 */
package jp.selrerex.msteam.presentation.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.android.renew.core.mailbox.ServiceFunctionUseCase;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.MstMemberUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTMainPresenter_MembersInjector implements MembersInjector<MSTMainPresenter> {
  /**
   * Its value goes to the base presenter through MSTBaseApiPresenterMembersInjector, not through a
   * setter in this class.
   */
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider;

  private final Provider<RequestTracker> fetcherV2Provider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  private final Provider<MstMemberUseCase> getAllUserUseCaseProvider;

  private final Provider<ServiceFunctionUseCase> availableFunctionUseCaseProvider;

  public MSTMainPresenter_MembersInjector(
      Provider<RequestManager> fetcherProvider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<RequestTracker> fetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<MstMemberUseCase> getAllUserUseCaseProvider,
      Provider<ServiceFunctionUseCase> availableFunctionUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
    this.fetcherV2Provider = fetcherV2Provider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    this.getAllUserUseCaseProvider = getAllUserUseCaseProvider;
    this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider;
  }

  public static MembersInjector<MSTMainPresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<RequestTracker> fetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<MstMemberUseCase> getAllUserUseCaseProvider,
      Provider<ServiceFunctionUseCase> availableFunctionUseCaseProvider) {
    return new MSTMainPresenter_MembersInjector(
        fetcherProvider,
        getUserPresenceUseCaseProvider,
        fetcherV2Provider,
        getAvatarUseCaseProvider,
        getAllUserUseCaseProvider,
        availableFunctionUseCaseProvider);
  }

  /**
   * Static, so the factory can set this field without an injector instance. It assigns a
   * package-visible field, so callers must be in the same package.
   */
  public static void injectGetUserPresenceUseCase(
      MSTMainPresenter instance, UserPresenceUseCase getUserPresenceUseCase) {
    instance.getUserPresenceUseCase = getUserPresenceUseCase;
  }

  public static void injectFetcherV2(MSTMainPresenter instance, RequestTracker fetcherV2) {
    instance.fetcherV2 = fetcherV2;
  }

  public static void injectGetAvatarUseCase(
      MSTMainPresenter instance, GetAvatarUseCase getAvatarUseCase) {
    instance.getAvatarUseCase = getAvatarUseCase;
  }

  public static void injectGetAllUserUseCase(
      MSTMainPresenter instance, MstMemberUseCase getAllUserUseCase) {
    instance.getAllUserUseCase = getAllUserUseCase;
  }

  public static void injectAvailableFunctionUseCase(MSTMainPresenter instance,
      ServiceFunctionUseCase availableFunctionUseCase) {
    instance.availableFunctionUseCase = availableFunctionUseCase;
  }

  /**
   * The badge use case is not set here because it is a constructor argument; this only completes
   * an instance that has already been constructed.
   */
  @Override
  public void injectMembers(MSTMainPresenter instance) {
    // The fetcher is set first through the base injector, in the same order as the factory's
    // provideInstance.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetUserPresenceUseCase(instance, getUserPresenceUseCaseProvider.get());
    injectFetcherV2(instance, fetcherV2Provider.get());
    injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    injectGetAllUserUseCase(instance, getAllUserUseCaseProvider.get());
    injectAvailableFunctionUseCase(instance, availableFunctionUseCaseProvider.get());
  }
}
