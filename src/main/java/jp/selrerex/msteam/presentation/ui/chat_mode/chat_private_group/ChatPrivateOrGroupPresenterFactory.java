/*
 * Builds fully wired chat presenters for Dagger. The constructor or create stores seven providers,
 * and get passes them to provideInstance. That method builds a presenter with its no-argument
 * constructor, then fills its fields through the base presenter injector and
 * ChatPrivateOrGroupPresenterMembersInjector. Each call to get returns a new presenter and calls
 * get on every provider again, so whether dependencies are shared between presenters depends on
 * the providers, not on this class.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.LastMessagesUseCase;
import jp.selrerex.msteam.usecase.SaveSettingNotifyUseCase;
import jp.selrerex.msteam.usecase.TeamsUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class ChatPrivateOrGroupPresenterFactory implements Factory<MSTChatPrivateOrGroupPresenter> {
  /**
   * This provider feeds the fetcher field that the base API presenter's injector sets, not one of
   * the chat presenter's own setters.
   */
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<SaveSettingNotifyUseCase> saveSettingNotifyUseCaseProvider;

  private final Provider<TeamsUseCase> getChatPrivateUseCaseProvider;

  private final Provider<LastMessagesUseCase> getLastMessagesTeamsUseCaseProvider;

  /**
   * A single provider serves both the fetcherV2 and fetcherLastMessage fields; whether the two
   * fields end up holding one tracker depends on how this provider is scoped.
   */
  private final Provider<RequestTracker> fetcherLastMessageAndFetcherV2Provider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  private final Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider;

  /**
   * Only stores the providers; none is called until get runs, and a null provider is not checked
   * here, so it fails later inside provideInstance.
   */
  public ChatPrivateOrGroupPresenterFactory(Provider<RequestManager> fetcherProvider,
      Provider<SaveSettingNotifyUseCase> saveSettingNotifyUseCaseProvider,
      Provider<TeamsUseCase> getChatPrivateUseCaseProvider,
      Provider<LastMessagesUseCase> getLastMessagesTeamsUseCaseProvider,
      Provider<RequestTracker> fetcherLastMessageAndFetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.saveSettingNotifyUseCaseProvider = saveSettingNotifyUseCaseProvider;
    this.getChatPrivateUseCaseProvider = getChatPrivateUseCaseProvider;
    this.getLastMessagesTeamsUseCaseProvider = getLastMessagesTeamsUseCaseProvider;
    this.fetcherLastMessageAndFetcherV2Provider = fetcherLastMessageAndFetcherV2Provider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
  }

  @Override
  public MSTChatPrivateOrGroupPresenter get() {
    // Delegates to the static builder so that get and callers who hold the providers directly go
    // through the same wiring steps.
    return provideInstance(fetcherProvider, saveSettingNotifyUseCaseProvider, getChatPrivateUseCaseProvider, getLastMessagesTeamsUseCaseProvider, fetcherLastMessageAndFetcherV2Provider, getAvatarUseCaseProvider, getUserPresenceUseCaseProvider);
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order and doing
   * nothing else.
   */
  public static ChatPrivateOrGroupPresenterFactory create(
      Provider<RequestManager> fetcherProvider,
      Provider<SaveSettingNotifyUseCase> saveSettingNotifyUseCaseProvider,
      Provider<TeamsUseCase> getChatPrivateUseCaseProvider,
      Provider<LastMessagesUseCase> getLastMessagesTeamsUseCaseProvider,
      Provider<RequestTracker> fetcherLastMessageAndFetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider) {
    return new ChatPrivateOrGroupPresenterFactory(fetcherProvider, saveSettingNotifyUseCaseProvider, getChatPrivateUseCaseProvider, getLastMessagesTeamsUseCaseProvider, fetcherLastMessageAndFetcherV2Provider, getAvatarUseCaseProvider, getUserPresenceUseCaseProvider);
  }

  /**
   * Returns a presenter with no dependencies set; its fields stay unassigned until something
   * injects them, for example ChatPrivateOrGroupPresenterMembersInjector.injectMembers.
   */
  public static MSTChatPrivateOrGroupPresenter newMSTChatPrivateOrGroupPresenter() {
    return new MSTChatPrivateOrGroupPresenter();
  }

  public static MSTChatPrivateOrGroupPresenter provideInstance(
      Provider<RequestManager> fetcherProvider,
      Provider<SaveSettingNotifyUseCase> saveSettingNotifyUseCaseProvider,
      Provider<TeamsUseCase> getChatPrivateUseCaseProvider,
      Provider<LastMessagesUseCase> getLastMessagesTeamsUseCaseProvider,
      Provider<RequestTracker> fetcherLastMessageAndFetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider) {
    // The presenter is constructed before any field is assigned, so its constructor cannot rely on
    // any of the injected dependencies.
    MSTChatPrivateOrGroupPresenter instance = new MSTChatPrivateOrGroupPresenter();
    // The base class field is set first, the same order injectMembers uses; the later assignments
    // write separate fields and do not depend on one another.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    ChatPrivateOrGroupPresenterMembersInjector.injectSaveSettingNotifyUseCase(instance, saveSettingNotifyUseCaseProvider.get());
    ChatPrivateOrGroupPresenterMembersInjector.injectGetChatPrivateUseCase(instance, getChatPrivateUseCaseProvider.get());
    ChatPrivateOrGroupPresenterMembersInjector.injectGetLastMessagesTeamsUseCase(instance, getLastMessagesTeamsUseCaseProvider.get());
    // Two separate get calls on the same provider: an unscoped provider gives fetcherV2 and
    // fetcherLastMessage two distinct trackers, while a scoped one gives both the same tracker.
    ChatPrivateOrGroupPresenterMembersInjector.injectFetcherV2(instance, fetcherLastMessageAndFetcherV2Provider.get());
    ChatPrivateOrGroupPresenterMembersInjector.injectFetcherLastMessage(instance, fetcherLastMessageAndFetcherV2Provider.get());
    ChatPrivateOrGroupPresenterMembersInjector.injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    ChatPrivateOrGroupPresenterMembersInjector.injectGetUserPresenceUseCase(instance, getUserPresenceUseCaseProvider.get());
    // All seven fields are assigned by this point, with whatever each provider returned, since no
    // value is checked.
    return instance;
  }
}
