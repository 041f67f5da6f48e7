/*
 * Builds MSTThreadReplyChatPresenter objects for Dagger from ten Providers kept as fields. get()
 * passes all ten to provideInstance. provideInstance calls the presenter constructor with five of
 * them, then sets the fetcher field through MSTBaseApiPresenterMembersInjector and the presenter's
 * own fields through MSTThreadReplyChatPresenterMembersInjector. newMSTThreadReplyChatPresenter is
 * a constructor-only path that performs no field injection. No dependency is resolved until get()
 * or provideInstance runs, because the factory only stores the providers.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;
import jp.selrerex.msteam.usecase.BadgeUseCase;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetMessageDetailUseCase;
import jp.selrerex.msteam.usecase.SendMessageUseCase;
import jp.selrerex.msteam.usecase.ThreadMessageUseCase;
import jp.selrerex.msteam.usecase.UpdateMessagesUseCase;
import jp.selrerex.msteam.usecase.UserOfTeamUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;

/**
 * Holds no state beyond its providers, and each get() call returns a new presenter because
 * provideInstance always uses new.
 */
public final class MSTThreadReplyChatPresenterFactory implements Factory<MSTThreadReplyChatPresenter> {
  /**
   * This provider is read twice per presenter: once for the constructor argument and once for the
   * matching injected field.
   */
  private final Provider<UpdateMessagesUseCase> getUpdateMessagesUseCaseProvider;

  private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;

  private final Provider<ThreadMessageUseCase> getThreadUseCaseProvider;

  /**
   * Used only as a constructor argument; no field-injection step later in provideInstance reads
   * this provider.
   */
  private final Provider<BadgeUseCase> badgeCountUseCaseProvider;

  private final Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider;

  /**
   * Supplies the fetcher field declared on the base API presenter, so it is injected through the
   * base class's injector, not the one in this package.
   */
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<GetMessageDetailUseCase> getDetailMessagesUseCaseProvider;

  private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

  private final Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider;

  /**
   * Feeds the presenter's fetcherV2 field, which is set only by field injection and never passed
   * to the constructor.
   */
  private final Provider<RequestTracker> fetcherV2Provider;

  /**
   * The parameter order here must match create and provideInstance, because get() forwards the
   * fields positionally in this same order.
   */
  public MSTThreadReplyChatPresenterFactory(
      Provider<UpdateMessagesUseCase> getUpdateMessagesUseCaseProvider, Provider<SendMessageUseCase> sendMessageUseCaseProvider, Provider<ThreadMessageUseCase> getThreadUseCaseProvider, Provider<BadgeUseCase> badgeCountUseCaseProvider, Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider, Provider<RequestManager> fetcherProvider, Provider<GetMessageDetailUseCase> getDetailMessagesUseCaseProvider, Provider<GetAvatarUseCase> getAvatarUseCaseProvider, Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, Provider<RequestTracker> fetcherV2Provider) {
    this.getUpdateMessagesUseCaseProvider = getUpdateMessagesUseCaseProvider;
    this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
    this.getThreadUseCaseProvider = getThreadUseCaseProvider;
    this.badgeCountUseCaseProvider = badgeCountUseCaseProvider;
    this.getUserOfTeamUseCaseProvider = getUserOfTeamUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
    this.getDetailMessagesUseCaseProvider = getDetailMessagesUseCaseProvider;
    this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
    this.fetcherV2Provider = fetcherV2Provider;
  }

  /**
   * Static entry point that only wraps the constructor; it does not call get() on any provider.
   */
  public static MSTThreadReplyChatPresenterFactory create(
      Provider<UpdateMessagesUseCase> getUpdateMessagesUseCaseProvider, Provider<SendMessageUseCase> sendMessageUseCaseProvider, Provider<ThreadMessageUseCase> getThreadUseCaseProvider, Provider<BadgeUseCase> badgeCountUseCaseProvider, Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider, Provider<RequestManager> fetcherProvider, Provider<GetMessageDetailUseCase> getDetailMessagesUseCaseProvider, Provider<GetAvatarUseCase> getAvatarUseCaseProvider, Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, Provider<RequestTracker> fetcherV2Provider) {
    return new MSTThreadReplyChatPresenterFactory(getUpdateMessagesUseCaseProvider, sendMessageUseCaseProvider, getThreadUseCaseProvider, badgeCountUseCaseProvider, getUserOfTeamUseCaseProvider, fetcherProvider, getDetailMessagesUseCaseProvider, getAvatarUseCaseProvider, getUserPresenceUseCaseProvider, fetcherV2Provider);
  }

  /**
   * Calls only the constructor and skips the injection steps, so fetcher, fetcherV2, and the
   * detail, avatar and presence use cases are left as the constructor leaves them.
   */
  public static MSTThreadReplyChatPresenter newMSTThreadReplyChatPresenter(
      UpdateMessagesUseCase getUpdateMessagesUseCase, SendMessageUseCase sendMessageUseCase, ThreadMessageUseCase getThreadUseCase, BadgeUseCase badgeCountUseCase, UserOfTeamUseCase getUserOfTeamUseCase) {
    return new MSTThreadReplyChatPresenter(getUpdateMessagesUseCase, sendMessageUseCase, getThreadUseCase, badgeCountUseCase, getUserOfTeamUseCase);
  }

  public static MSTThreadReplyChatPresenter provideInstance(
      Provider<UpdateMessagesUseCase> getUpdateMessagesUseCaseProvider, Provider<SendMessageUseCase> sendMessageUseCaseProvider, Provider<ThreadMessageUseCase> getThreadUseCaseProvider, Provider<BadgeUseCase> badgeCountUseCaseProvider, Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider, Provider<RequestManager> fetcherProvider, Provider<GetMessageDetailUseCase> getDetailMessagesUseCaseProvider, Provider<GetAvatarUseCase> getAvatarUseCaseProvider, Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, Provider<RequestTracker> fetcherV2Provider) {
    // Each get() here is a separate call from the later injection calls for the same provider, so
    // an unscoped provider can give the field a different object than the constructor received.
    MSTThreadReplyChatPresenter instance = new MSTThreadReplyChatPresenter(getUpdateMessagesUseCaseProvider.get(), sendMessageUseCaseProvider.get(), getThreadUseCaseProvider.get(), badgeCountUseCaseProvider.get(), getUserOfTeamUseCaseProvider.get());
    // The base-class field is set first, in the same order injectMembers uses, so both paths leave
    // the presenter in the same state.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    // Field assignments run after the constructor, so for the five shared dependencies the
    // injected value is the one that remains on the presenter.
    MSTThreadReplyChatPresenterMembersInjector.injectGetUpdateMessagesUseCase(instance, getUpdateMessagesUseCaseProvider.get());
    MSTThreadReplyChatPresenterMembersInjector.injectGetDetailMessagesUseCase(instance, getDetailMessagesUseCaseProvider.get());
    MSTThreadReplyChatPresenterMembersInjector.injectSendMessageUseCase(instance, sendMessageUseCaseProvider.get());
    MSTThreadReplyChatPresenterMembersInjector.injectGetThreadUseCase(instance, getThreadUseCaseProvider.get());
    MSTThreadReplyChatPresenterMembersInjector.injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
    MSTThreadReplyChatPresenterMembersInjector.injectGetUserPresenceUseCase(instance, getUserPresenceUseCaseProvider.get());
    MSTThreadReplyChatPresenterMembersInjector.injectFetcherV2(instance, fetcherV2Provider.get());
    MSTThreadReplyChatPresenterMembersInjector.injectGetUserOfTeamUseCase(instance, getUserOfTeamUseCaseProvider.get());
    return instance;
  }

  @Override
  public MSTThreadReplyChatPresenter get() {
    return provideInstance(getUpdateMessagesUseCaseProvider, sendMessageUseCaseProvider, getThreadUseCaseProvider, badgeCountUseCaseProvider, getUserOfTeamUseCaseProvider, fetcherProvider, getDetailMessagesUseCaseProvider, getAvatarUseCaseProvider, getUserPresenceUseCaseProvider, fetcherV2Provider);
  }
}
