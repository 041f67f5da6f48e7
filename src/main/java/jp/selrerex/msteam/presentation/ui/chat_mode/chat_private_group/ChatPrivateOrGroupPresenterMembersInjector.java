/*
 * Fills the dependency fields of a chat presenter that already exists. injectMembers calls get
 * once on each provider, and twice on the tracker provider. It writes each value through a static
 * setter per field, and the fetcher goes through the base presenter's injector.
 * ChatPrivateOrGroupPresenterFactory.provideInstance calls the same static setters in the same
 * order, so both construction paths assign fields identically.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.LastMessagesUseCase;
import jp.selrerex.msteam.usecase.SaveSettingNotifyUseCase;
import jp.selrerex.msteam.usecase.TeamsUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

/**
 * Holds the providers that injectMembers reads; unlike the factory, it never creates the presenter
 * and only writes into one it is handed.
 */
public final class ChatPrivateOrGroupPresenterMembersInjector implements MembersInjector<MSTChatPrivateOrGroupPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<SaveSettingNotifyUseCase> saveSettingNotifyUseCaseProvider;

  private final Provider<TeamsUseCase> getChatPrivateUseCaseProvider;

  private final Provider<LastMessagesUseCase> getLastMessagesTeamsUseCaseProvider;

  /**
   * The only source for both fetcherV2 and fetcherLastMessage.
   */
  private final Provider<RequestTracker> fetcherLastMessageAndFetcherV2Provider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  private final Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider;

  /**
   * Stores the providers without calling them; no dependency is resolved until injectMembers runs.
   */
  public ChatPrivateOrGroupPresenterMembersInjector(
      Provider<RequestManager> fetcherProvider,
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

  /**
   * Returns the injector typed as Dagger's MembersInjector interface, so callers reach only
   * injectMembers and not the field setters.
   */
  public static MembersInjector<MSTChatPrivateOrGroupPresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<SaveSettingNotifyUseCase> saveSettingNotifyUseCaseProvider,
      Provider<TeamsUseCase> getChatPrivateUseCaseProvider,
      Provider<LastMessagesUseCase> getLastMessagesTeamsUseCaseProvider,
      Provider<RequestTracker> fetcherLastMessageAndFetcherV2Provider,
      Provider<GetAvatarUseCase> getAvatarUseCaseProvider,
      Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider) {
    return new ChatPrivateOrGroupPresenterMembersInjector(fetcherProvider, saveSettingNotifyUseCaseProvider, getChatPrivateUseCaseProvider, getLastMessagesTeamsUseCaseProvider, fetcherLastMessageAndFetcherV2Provider, getAvatarUseCaseProvider, getUserPresenceUseCaseProvider);
  }

  @Override
  public void injectMembers(MSTChatPrivateOrGroupPresenter instance) {
    // The fetcher field belongs to the base presenter, so its setter comes from that class's
    // injector rather than this one.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectSaveSettingNotifyUseCase(instance, saveSettingNotifyUseCaseProvider.get());
    injectGetChatPrivateUseCase(instance, getChatPrivateUseCaseProvider.get());
    injectGetLastMessagesTeamsUseCase(instance, getLastMessagesTeamsUseCaseProvider.get());
    // The tracker provider is called once here and once on the next line; with an unscoped
    // provider the two fields hold different trackers.
    injectFetcherV2(instance, fetcherLastMessageAndFetcherV2Provider.get());
    injectFetcherLastMessage(instance, fetcherLastMessageAndFetcherV2Provider.get());
    injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    injectGetUserPresenceUseCase(instance, getUserPresenceUseCaseProvider.get());
  }

  /**
   * Each static setter assigns the presenter's field directly, so those fields must be visible to
   * this class and cannot be private; the value is stored as given, including null.
   */
  public static void injectSaveSettingNotifyUseCase(MSTChatPrivateOrGroupPresenter instance,
      SaveSettingNotifyUseCase saveSettingNotifyUseCase) {
    instance.saveSettingNotifyUseCase = saveSettingNotifyUseCase;
  }

  public static void injectGetChatPrivateUseCase(MSTChatPrivateOrGroupPresenter instance,
      TeamsUseCase getChatPrivateUseCase) {
    instance.getChatPrivateUseCase = getChatPrivateUseCase;
  }

  public static void injectGetLastMessagesTeamsUseCase(MSTChatPrivateOrGroupPresenter instance,
      LastMessagesUseCase getLastMessagesTeamsUseCase) {
    instance.getLastMessagesTeamsUseCase = getLastMessagesTeamsUseCase;
  }

  public static void injectFetcherV2(MSTChatPrivateOrGroupPresenter instance,
      RequestTracker fetcherV2) {
    instance.fetcherV2 = fetcherV2;
  }

  /**
   * fetcherV2 and fetcherLastMessage have their own setters even though injectMembers fills both
   * from one provider, so a caller can set either one alone.
   */
  public static void injectFetcherLastMessage(MSTChatPrivateOrGroupPresenter instance,
      RequestTracker fetcherLastMessage) {
    instance.fetcherLastMessage = fetcherLastMessage;
  }

  public static void injectGetAvatarUseCase(MSTChatPrivateOrGroupPresenter instance,
      GetAvatarUseCase getAvatarUseCase) {
    instance.getAvatarUseCase = getAvatarUseCase;
  }

  /**
   * The last field assigned; when injectMembers returns, every dependency field it handles has
   * been written.
   */
  public static void injectGetUserPresenceUseCase(MSTChatPrivateOrGroupPresenter instance,
      UserPresenceUseCase getUserPresenceUseCase) {
    instance.getUserPresenceUseCase = getUserPresenceUseCase;
  }
}
