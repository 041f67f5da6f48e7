/*
 * Builds MSTCreateChatPresenter objects for Dagger. The two use cases go through the constructor,
 * and the two request objects are written afterwards by member injection. get() hands its stored
 * providers to provideInstance, which calls each provider once per build. So each get() call asks
 * every provider again rather than reusing earlier values.
 */
package jp.selrerex.msteam.presentation.ui.createchat;

import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;
import jp.selrerex.msteam.usecase.MstMemberUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import javax.inject.Provider;

public final class CreateChatPresenterFactory implements dagger.internal.Factory<MSTCreateChatPresenter> {
  private final Provider<MstMemberUseCase> getAllUserUseCaseProvider;

  private final Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider;

  private final Provider<RequestManager> fetcherProvider;

  private final Provider<RequestTracker> fetcherV2Provider;

  public CreateChatPresenterFactory(
      Provider<MstMemberUseCase> getAllUserUseCaseProvider, 
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, 
      Provider<RequestManager> fetcherProvider, 
      Provider<RequestTracker> fetcherV2Provider) {  
    this.getAllUserUseCaseProvider = getAllUserUseCaseProvider;
    this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
    this.fetcherV2Provider = fetcherV2Provider;
  }

  @Override
  public MSTCreateChatPresenter get() {  
    // Whether each call gives a new presenter depends on the providers and the scoping set up
    // around this factory, not on anything here.
    return provideInstance(getAllUserUseCaseProvider, getUserPresenceUseCaseProvider, fetcherProvider, fetcherV2Provider);
  }

  public static CreateChatPresenterFactory create(
      Provider<MstMemberUseCase> getAllUserUseCaseProvider, 
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, 
      Provider<RequestManager> fetcherProvider, 
      Provider<RequestTracker> fetcherV2Provider) {  
    return new CreateChatPresenterFactory(getAllUserUseCaseProvider, getUserPresenceUseCaseProvider, fetcherProvider, fetcherV2Provider);
  }

  /**
   * This builds a presenter with only its constructor arguments. The injected request fields stay
   * unset until something like CreateChatPresenterMembersInjector fills them.
   */
  public static MSTCreateChatPresenter newMSTCreateChatPresenter(MstMemberUseCase getAllUserUseCase, UserPresenceUseCase getUserPresenceUseCase) {  
    return new MSTCreateChatPresenter(getAllUserUseCase, getUserPresenceUseCase);
  }

  public static MSTCreateChatPresenter provideInstance(Provider<MstMemberUseCase> getAllUserUseCaseProvider, Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, Provider<RequestManager> fetcherProvider, Provider<RequestTracker> fetcherV2Provider) {
    // Both use cases are resolved before construction, so they are already set when the
    // constructor body runs.
    MSTCreateChatPresenter instance = new MSTCreateChatPresenter(getAllUserUseCaseProvider.get(), getUserPresenceUseCaseProvider.get());
    // The fetcher set in the base class is injected before the subclass's fetcherV2, in the same
    // order as injectMembers. Both are set only after the constructor has returned, so the
    // constructor cannot use them.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    CreateChatPresenterMembersInjector.injectFetcherV2(instance, fetcherV2Provider.get());
    return instance;
  }
}
