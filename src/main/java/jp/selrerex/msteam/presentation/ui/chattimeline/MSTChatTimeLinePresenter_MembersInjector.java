/*
 * Sets the four field dependencies of an existing MSTChatTimeLinePresenter: the RequestManager
 * fetcher, GetAvatarUseCase, UserPresenceUseCase and RequestTracker fetcherV2. injectMembers pulls
 * one value from each stored Provider and assigns it. The static inject methods are also called
 * directly by MSTChatTimeLinePresenter_Factory.provideInstance, so both creation paths set the
 * same fields in the same order.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;

public final class MSTChatTimeLinePresenter_MembersInjector implements MembersInjector<MSTChatTimeLinePresenter> {
    private final Provider<RequestManager> fetcherProvider;

    private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

    private final Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider;

    private final Provider<RequestTracker> fetcherV2Provider;

    public MSTChatTimeLinePresenter_MembersInjector(Provider<RequestManager> fetcherProvider_, Provider<GetAvatarUseCase> getAvatarUseCaseProvider_, Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider_, Provider<RequestTracker> fetcherV2Provider_) {
        this.fetcherProvider = fetcherProvider_;
        this.getAvatarUseCaseProvider = getAvatarUseCaseProvider_;
        this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider_;
        this.fetcherV2Provider = fetcherV2Provider_;
    }

    public static MembersInjector<MSTChatTimeLinePresenter> create(Provider<RequestManager> fetcherProvider_, Provider<GetAvatarUseCase> getAvatarUseCaseProvider_, Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider_, Provider<RequestTracker> fetcherV2Provider_) {
        return new MSTChatTimeLinePresenter_MembersInjector(fetcherProvider_, getAvatarUseCaseProvider_, getUserPresenceUseCaseProvider_, fetcherV2Provider_);
    }

    /**
     * Assigns straight to the field, which therefore has to be visible from this package. The
     * argument is stored without a null check.
     */
    public static void injectFetcherV2(MSTChatTimeLinePresenter instance, RequestTracker fetcherV2) {
        instance.fetcherV2 = fetcherV2;
    }

    public static void injectGetAvatarUseCase(MSTChatTimeLinePresenter instance, GetAvatarUseCase getAvatarUseCase) {
        instance.getAvatarUseCase = getAvatarUseCase;
    }

    public static void injectGetUserPresenceUseCase(MSTChatTimeLinePresenter instance,
                                                    UserPresenceUseCase getUserPresenceUseCase) {
        instance.getUserPresenceUseCase = getUserPresenceUseCase;
    }

    @Override
    public void injectMembers(MSTChatTimeLinePresenter instance) {
        // fetcher belongs to the base presenter, hence the call into
        // MSTBaseApiPresenterMembersInjector rather than a local method.
        MSTBaseApiPresenterMembersInjector.injectFetcher(instance, this.fetcherProvider.get());
        injectGetAvatarUseCase(instance, this.getAvatarUseCaseProvider.get());
        injectGetUserPresenceUseCase(instance, this.getUserPresenceUseCaseProvider.get());
        // A dependency added to the presenter as a field needs a matching line here and in the
        // factory's provideInstance. Otherwise one of the two creation paths leaves it unset.
        injectFetcherV2(instance, this.fetcherV2Provider.get());
    }
}
