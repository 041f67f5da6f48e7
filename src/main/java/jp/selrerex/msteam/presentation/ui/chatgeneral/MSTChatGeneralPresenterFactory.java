/*
 * Builds fully wired MSTChatGeneralPresenter objects for Dagger. The constructor receives three
 * use cases, and four more dependencies are then written into the new object through static
 * injector helpers. The fetcher goes through the base presenter's injector; avatar, presence and
 * fetcherV2 go through MSTChatGeneralPresenterMembersInjector. get() delegates to the static
 * provideInstance, so each call reads every provider again.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetGeneralLastMessagesUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.usecase.SendMessageUseCase;
import jp.selrerex.msteam.usecase.UpdateMessagesUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTChatGeneralPresenterFactory implements Factory<MSTChatGeneralPresenter> {
  /**
   * Providers are stored rather than values, so nothing is resolved until get() runs.
   */
  private final Provider<UpdateMessagesUseCase> getUpdateMessagesUseCaseProvider;

  private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;

  private final Provider<GetGeneralLastMessagesUseCase> getGeneralLastMessagesUseCaseProvider;

  private final Provider<RequestManager> fetcherProvider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  private final Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider;

  private final Provider<RequestTracker> fetcherV2Provider;

  public MSTChatGeneralPresenterFactory(
      Provider<UpdateMessagesUseCase> getUpdateMessagesUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<GetGeneralLastMessagesUseCase> getGeneralLastMessagesUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<RequestTracker> fetcherV2Provider) {
    this.getUpdateMessagesUseCaseProvider = getUpdateMessagesUseCaseProvider;
    this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
    this.getGeneralLastMessagesUseCaseProvider = getGeneralLastMessagesUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
    this.fetcherV2Provider = fetcherV2Provider;
  }

  @Override
  public MSTChatGeneralPresenter get() {
    // Passes the stored providers to the static path so both entry points build the presenter the
    // same way.
    return provideInstance(getUpdateMessagesUseCaseProvider, sendMessageUseCaseProvider, getGeneralLastMessagesUseCaseProvider, fetcherProvider, getAvatarUseCaseProvider, getUserPresenceUseCaseProvider, fetcherV2Provider);
  }

  public static MSTChatGeneralPresenter provideInstance(
      Provider<UpdateMessagesUseCase> getUpdateMessagesUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<GetGeneralLastMessagesUseCase> getGeneralLastMessagesUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<RequestTracker> fetcherV2Provider) {
    // Only these three use cases go through the constructor. The remaining four must be assigned
    // below, after the object exists.
    MSTChatGeneralPresenter instance = newMSTChatGeneralPresenter(getUpdateMessagesUseCaseProvider.get(), sendMessageUseCaseProvider.get(), getGeneralLastMessagesUseCaseProvider.get());
    // The fetcher is declared on the base API presenter, so its own injector sets it rather than
    // the chat-general injector.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTChatGeneralPresenterMembersInjector.injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    MSTChatGeneralPresenterMembersInjector.injectGetUserPresenceUseCase(instance, getUserPresenceUseCaseProvider.get());
    MSTChatGeneralPresenterMembersInjector.injectFetcherV2(instance, fetcherV2Provider.get());
    // By this point all seven dependencies have been set on the instance.
    return instance;
  }

  /**
   * Only wraps the seven providers. No provider is queried until get() is called.
   */
  public static MSTChatGeneralPresenterFactory create(
      Provider<UpdateMessagesUseCase> getUpdateMessagesUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<GetGeneralLastMessagesUseCase> getGeneralLastMessagesUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider,
      Provider<RequestTracker> fetcherV2Provider) {
    return new MSTChatGeneralPresenterFactory(getUpdateMessagesUseCaseProvider, sendMessageUseCaseProvider, getGeneralLastMessagesUseCaseProvider, fetcherProvider, getAvatarUseCaseProvider, getUserPresenceUseCaseProvider, fetcherV2Provider);
  }

  /**
   * Runs the constructor alone. Fields set by the injectors are not assigned here, so a caller
   * using this directly must inject them itself.
   */
  public static MSTChatGeneralPresenter newMSTChatGeneralPresenter(
      UpdateMessagesUseCase getUpdateMessagesUseCase, SendMessageUseCase sendMessageUseCase,
      GetGeneralLastMessagesUseCase getGeneralLastMessagesUseCase) {
    return new MSTChatGeneralPresenter(getUpdateMessagesUseCase, sendMessageUseCase, getGeneralLastMessagesUseCase);
  }
}
