/*
 * Injects dependencies into the fields of an already constructed MSTThreadReplyChatPresenter. It
 * holds nine Providers, and injectMembers pulls one value from each. The base-class fetcher is set
 * through MSTBaseApiPresenterMembersInjector, and the eight presenter fields are set through the
 * static inject helpers. Those helpers are public and static, so the presenter factory calls them
 * directly without creating this injector. The constructor and create take the providers in a
 * different order from the factory's, so each list must be kept aligned with its own field
 * assignments.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetMessageDetailUseCase;
import jp.selrerex.msteam.usecase.SendMessageUseCase;
import jp.selrerex.msteam.usecase.ThreadMessageUseCase;
import jp.selrerex.msteam.usecase.UpdateMessagesUseCase;
import jp.selrerex.msteam.usecase.UserOfTeamUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;

/**
 * Keeps no state except providers, so one injector can fill any number of presenter instances;
 * each fill calls every provider's get() again.
 */
public final class MSTThreadReplyChatPresenterMembersInjector implements MembersInjector<MSTThreadReplyChatPresenter> {
  /**
   * This provider goes to the base presenter's fetcher field, not to a field on the thread-reply
   * presenter.
   */
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<UpdateMessagesUseCase> getUpdateMessagesUseCaseProvider;

  private final Provider<GetMessageDetailUseCase> getDetailMessagesUseCaseProvider;

  private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;

  private final Provider<ThreadMessageUseCase> getThreadUseCaseProvider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  private final Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider;

  private final Provider<RequestTracker> fetcherV2Provider;

  private final Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider;

  /**
   * Parameter order here starts with the fetcher and ends with the team-user provider, unlike the
   * factory, so callers must follow this signature and not the factory's.
   */
  public MSTThreadReplyChatPresenterMembersInjector(
      Provider<RequestManager> fetcherProvider, Provider<UpdateMessagesUseCase> getUpdateMessagesUseCaseProvider, Provider<GetMessageDetailUseCase> getDetailMessagesUseCaseProvider, Provider<SendMessageUseCase> sendMessageUseCaseProvider, Provider<ThreadMessageUseCase> getThreadUseCaseProvider, Provider<GetAvatarUseCase> getAvatarUseCaseProvider, Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, Provider<RequestTracker> fetcherV2Provider, Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getUpdateMessagesUseCaseProvider = getUpdateMessagesUseCaseProvider;
    this.getDetailMessagesUseCaseProvider = getDetailMessagesUseCaseProvider;
    this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
    this.getThreadUseCaseProvider = getThreadUseCaseProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
    this.fetcherV2Provider = fetcherV2Provider;
    this.getUserOfTeamUseCaseProvider = getUserOfTeamUseCaseProvider;
  }

  /**
   * Same as the constructor, returned under the MembersInjector interface type.
   */
  public static MembersInjector<MSTThreadReplyChatPresenter> create(
      Provider<RequestManager> fetcherProvider, Provider<UpdateMessagesUseCase> getUpdateMessagesUseCaseProvider, Provider<GetMessageDetailUseCase> getDetailMessagesUseCaseProvider, Provider<SendMessageUseCase> sendMessageUseCaseProvider, Provider<ThreadMessageUseCase> getThreadUseCaseProvider, Provider<GetAvatarUseCase> getAvatarUseCaseProvider, Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, Provider<RequestTracker> fetcherV2Provider, Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider) {
    return new MSTThreadReplyChatPresenterMembersInjector(fetcherProvider, getUpdateMessagesUseCaseProvider, getDetailMessagesUseCaseProvider, sendMessageUseCaseProvider, getThreadUseCaseProvider, getAvatarUseCaseProvider, getUserPresenceUseCaseProvider, fetcherV2Provider, getUserOfTeamUseCaseProvider);
  }

  /**
   * Each inject helper writes straight to a presenter field, with no null check and no guard
   * against repeat calls; a later call overwrites the value.
   */
  public static void injectFetcherV2(MSTThreadReplyChatPresenter instance,
      RequestTracker fetcherV2) {
    instance.fetcherV2 = fetcherV2;
  }

  /**
   * The factory uses this helper and the ones below directly after constructing the presenter.
   */
  public static void injectGetAvatarUseCase(MSTThreadReplyChatPresenter instance,
      GetAvatarUseCase getAvatarUseCase) {
    instance.getAvatarUseCase = getAvatarUseCase;
  }

  public static void injectGetDetailMessagesUseCase(MSTThreadReplyChatPresenter instance,
      GetMessageDetailUseCase getDetailMessagesUseCase) {
    instance.getDetailMessagesUseCase = getDetailMessagesUseCase;
  }

  public static void injectGetThreadUseCase(MSTThreadReplyChatPresenter instance,
      ThreadMessageUseCase getThreadUseCase) {
    instance.getThreadUseCase = getThreadUseCase;
  }

  public static void injectGetUpdateMessagesUseCase(MSTThreadReplyChatPresenter instance,
      UpdateMessagesUseCase getUpdateMessagesUseCase) {
    instance.getUpdateMessagesUseCase = getUpdateMessagesUseCase;
  }

  public static void injectGetUserOfTeamUseCase(MSTThreadReplyChatPresenter instance,
      UserOfTeamUseCase getUserOfTeamUseCase) {
    instance.getUserOfTeamUseCase = getUserOfTeamUseCase;
  }

  public static void injectGetUserPresenceUseCase(MSTThreadReplyChatPresenter instance,
      UserPresenceUseCase getUserPresenceUseCase) {
    instance.getUserPresenceUseCase = getUserPresenceUseCase;
  }

  public static void injectSendMessageUseCase(MSTThreadReplyChatPresenter instance,
      SendMessageUseCase sendMessageUseCase) {
    instance.sendMessageUseCase = sendMessageUseCase;
  }

  /**
   * Overwrites every injectable field on the given presenter, including fields its constructor may
   * already have set.
   */
  @Override
  public void injectMembers(MSTThreadReplyChatPresenter instance) {
    // The base-class field is assigned first, then the presenter's own fields in the same sequence
    // provideInstance uses.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetUpdateMessagesUseCase(instance, getUpdateMessagesUseCaseProvider.get());
    injectGetDetailMessagesUseCase(instance, getDetailMessagesUseCaseProvider.get());
    injectSendMessageUseCase(instance, sendMessageUseCaseProvider.get());
    injectGetThreadUseCase(instance, getThreadUseCaseProvider.get());
    injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    injectGetUserPresenceUseCase(instance, getUserPresenceUseCaseProvider.get());
    injectFetcherV2(instance, fetcherV2Provider.get());
    // The team-user use case is injected last, after fetcherV2, in the same position as in the
    // factory's injection sequence.
    injectGetUserOfTeamUseCase(instance, getUserOfTeamUseCaseProvider.get());
  }
}
