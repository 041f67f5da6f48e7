/*
 * Builds MSTChatAllMemberPresenter instances from three providers. Each get() calls
 * provideInstance, which creates a new presenter through the constructor with the use case and
 * then sets the two fetcher fields: the base-class RequestManager first and the RequestTracker
 * second. Because these fields are filled after the constructor returns, neither fetcher is
 * available while the constructor runs. newMSTChatAllMemberPresenter is the bare constructor call,
 * with no field injection.
 */
package jp.selrerex.msteam.presentation.ui.chatdetail.member;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTChatAllMemberPresenter_Factory implements Factory<MSTChatAllMemberPresenter> {
    private final Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider;

    /**
     * Supplies the RequestManager, which is set through the base presenter's injector rather than
     * on a field of this class.
     */
    private final Provider<RequestManager> fetcherProvider;

    private final Provider<RequestTracker> fetcherV2Provider;

    public MSTChatAllMemberPresenter_Factory(
            Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider,
            Provider<RequestManager> fetcherProvider,
            Provider<RequestTracker> fetcherV2Provider) {
        this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
        this.fetcherV2Provider = fetcherV2Provider;
    }

    @Override
    public MSTChatAllMemberPresenter get() {
        // Returns a fresh presenter on every call, since provideInstance always calls the
        // constructor.
        return provideInstance(getUserPresenceUseCaseProvider, fetcherProvider, fetcherV2Provider);
    }

    public static MSTChatAllMemberPresenter provideInstance(
            Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider,
            Provider<RequestManager> fetcherProvider,
            Provider<RequestTracker> fetcherV2Provider) {
        MSTChatAllMemberPresenter instance =
                newMSTChatAllMemberPresenter(getUserPresenceUseCaseProvider.get());
        // Field injection uses the same static helpers as the members injector, so both paths set
        // the same fields in the same order.
        MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        MSTChatAllMemberPresenter_MembersInjector.injectFetcherV2(instance, fetcherV2Provider.get());
        return instance;
    }

    public static MSTChatAllMemberPresenter_Factory create(
            Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider,
            Provider<RequestManager> fetcherProvider,
            Provider<RequestTracker> fetcherV2Provider) {
        return new MSTChatAllMemberPresenter_Factory(getUserPresenceUseCaseProvider, fetcherProvider, fetcherV2Provider);
    }

    public static MSTChatAllMemberPresenter newMSTChatAllMemberPresenter(UserPresenceUseCase getUserPresenceUseCase) {
        return new MSTChatAllMemberPresenter(getUserPresenceUseCase);
    }
}
