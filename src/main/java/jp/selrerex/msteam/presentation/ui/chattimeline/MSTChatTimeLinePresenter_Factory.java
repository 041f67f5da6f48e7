/*
 * Builds MSTChatTimeLinePresenter instances on demand. Five use cases go in through the
 * constructor. The request manager, avatar use case, presence use case and request tracker are set
 * afterwards as fields: the first through the base presenter's injector, the other three through
 * MSTChatTimeLinePresenter_MembersInjector. get forwards the nine stored providers to
 * provideInstance, so each call builds a new presenter and calls get once on every provider.
 * newMSTChatTimeLinePresenter offers constructor-only creation.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

import dagger.internal.Factory;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;
import jp.selrerex.msteam.usecase.BadgeUseCase;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetGeneralLastMessagesUseCase;
import jp.selrerex.msteam.usecase.SendMessageUseCase;
import jp.selrerex.msteam.usecase.UpdateMessagesUseCase;
import jp.selrerex.msteam.usecase.UserOfTeamUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;

import javax.inject.Provider;

public final class MSTChatTimeLinePresenter_Factory implements Factory<MSTChatTimeLinePresenter> {
    /**
     * The nine providers are stored, passed and consumed in one fixed positional order. A change
     * to the parameter list must be mirrored in the constructor, create, provideInstance and get
     * together.
     */
    private final Provider<UpdateMessagesUseCase> getUpdateMessagesUseCaseProvider;

    private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;

    private final Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider;

    private final Provider<GetGeneralLastMessagesUseCase> getGeneralLastMessagesUseCaseProvider;

    private final Provider<BadgeUseCase> badgeCountUseCaseProvider;

    private final Provider<RequestManager> fetcherProvider;

    private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

    private final Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider;

    private final Provider<RequestTracker> fetcherV2Provider;

    public MSTChatTimeLinePresenter_Factory(Provider<UpdateMessagesUseCase> getUpdateMessagesUseCaseProvider_, Provider<SendMessageUseCase> sendMessageUseCaseProvider_, Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider_, Provider<GetGeneralLastMessagesUseCase> getGeneralLastMessagesUseCaseProvider_, Provider<BadgeUseCase> badgeCountUseCaseProvider_, Provider<RequestManager> fetcherProvider_, Provider<GetAvatarUseCase> getAvatarUseCaseProvider_, Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider_, Provider<RequestTracker> fetcherV2Provider_) {
        this.getUpdateMessagesUseCaseProvider = getUpdateMessagesUseCaseProvider_;
        this.sendMessageUseCaseProvider = sendMessageUseCaseProvider_;
        this.getUserOfTeamUseCaseProvider = getUserOfTeamUseCaseProvider_;
        this.getGeneralLastMessagesUseCaseProvider = getGeneralLastMessagesUseCaseProvider_;
        this.badgeCountUseCaseProvider = badgeCountUseCaseProvider_;
        this.fetcherProvider = fetcherProvider_;
        this.getAvatarUseCaseProvider = getAvatarUseCaseProvider_;
        this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider_;
        this.fetcherV2Provider = fetcherV2Provider_;
    }

    public static MSTChatTimeLinePresenter_Factory create(Provider<UpdateMessagesUseCase> getUpdateMessagesUseCaseProvider_, Provider<SendMessageUseCase> sendMessageUseCaseProvider_, Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider_, Provider<GetGeneralLastMessagesUseCase> getGeneralLastMessagesUseCaseProvider_, Provider<BadgeUseCase> badgeCountUseCaseProvider_, Provider<RequestManager> fetcherProvider_, Provider<GetAvatarUseCase> getAvatarUseCaseProvider_, Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider_, Provider<RequestTracker> fetcherV2Provider_) {
        return new MSTChatTimeLinePresenter_Factory(getUpdateMessagesUseCaseProvider_, sendMessageUseCaseProvider_, getUserOfTeamUseCaseProvider_, getGeneralLastMessagesUseCaseProvider_, badgeCountUseCaseProvider_, fetcherProvider_, getAvatarUseCaseProvider_, getUserPresenceUseCaseProvider_, fetcherV2Provider_);
    }

    /**
     * This method sets none of fetcher, fetcherV2, getAvatarUseCase or getUserPresenceUseCase. A
     * caller using it must inject those afterwards, for example with
     * MSTChatTimeLinePresenter_MembersInjector.injectMembers.
     */
    public static MSTChatTimeLinePresenter newMSTChatTimeLinePresenter(UpdateMessagesUseCase getUpdateMessagesUseCase, SendMessageUseCase sendMessageUseCase, UserOfTeamUseCase getUserOfTeamUseCase, GetGeneralLastMessagesUseCase getGeneralLastMessagesUseCase, BadgeUseCase badgeCountUseCase) {
        return new MSTChatTimeLinePresenter(getUpdateMessagesUseCase, sendMessageUseCase, getUserOfTeamUseCase, getGeneralLastMessagesUseCase, badgeCountUseCase);
    }

    public static MSTChatTimeLinePresenter provideInstance(Provider<UpdateMessagesUseCase> getUpdateMessagesUseCaseProvider_, Provider<SendMessageUseCase> sendMessageUseCaseProvider_, Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider_, Provider<GetGeneralLastMessagesUseCase> getGeneralLastMessagesUseCaseProvider_, Provider<BadgeUseCase> badgeCountUseCaseProvider_, Provider<RequestManager> fetcherProvider_, Provider<GetAvatarUseCase> getAvatarUseCaseProvider_, Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider_, Provider<RequestTracker> fetcherV2Provider_) {
        // The constructor runs first and field injection follows, because fields can only be set
        // on an existing object. Code inside the constructor therefore cannot see the injected
        // values yet.
        MSTChatTimeLinePresenter instance = new MSTChatTimeLinePresenter(getUpdateMessagesUseCaseProvider_.get(), sendMessageUseCaseProvider_.get(), getUserOfTeamUseCaseProvider_.get(), getGeneralLastMessagesUseCaseProvider_.get(), badgeCountUseCaseProvider_.get());
        // fetcher is declared on the base presenter type, so its injector sets it. The remaining
        // three use the presenter's own injector, in the same order as injectMembers there.
        MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider_.get());
        MSTChatTimeLinePresenter_MembersInjector.injectGetAvatarUseCase(instance, getAvatarUseCaseProvider_.get());
        MSTChatTimeLinePresenter_MembersInjector.injectGetUserPresenceUseCase(instance, getUserPresenceUseCaseProvider_.get());
        MSTChatTimeLinePresenter_MembersInjector.injectFetcherV2(instance, fetcherV2Provider_.get());
        return instance;
    }

    @Override
    public MSTChatTimeLinePresenter get() {
        // Nothing is cached, so every get() returns a fresh presenter. Any sharing of one instance
        // has to come from a scope around this factory.
        return provideInstance(getUpdateMessagesUseCaseProvider, sendMessageUseCaseProvider, getUserOfTeamUseCaseProvider, getGeneralLastMessagesUseCaseProvider, badgeCountUseCaseProvider, fetcherProvider, getAvatarUseCaseProvider, getUserPresenceUseCaseProvider, fetcherV2Provider);
    }
}
