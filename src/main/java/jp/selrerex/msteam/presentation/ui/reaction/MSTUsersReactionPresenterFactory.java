/*
 * Builds a fully injected MSTUsersReactionPresenter from four providers. The reaction use case is
 * passed to the constructor, and then the fields are filled in a fixed order: first the base-class
 * fetcher through MSTBaseApiPresenterMembersInjector, then the reaction use case, the presence use
 * case and fetcherV2 through MSTUsersReactionPresenterMembersInjector. get() forwards the stored
 * providers to the static provideInstance, so both paths build the presenter the same way.
 */
package jp.selrerex.msteam.presentation.ui.reaction;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.usecase.UsersReactionUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

/**
 * Holds one provider per dependency, and get() calls each provider only when it builds a
 * presenter.
 */
public final class MSTUsersReactionPresenterFactory implements Factory<MSTUsersReactionPresenter> {
    private final Provider<UsersReactionUseCase> getUsersReactionUseCaseProvider;

    private final Provider<RequestManager> fetcherProvider;

    private final Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider;

    private final Provider<RequestTracker> fetcherV2Provider;

    public MSTUsersReactionPresenterFactory(Provider<UsersReactionUseCase> getUsersReactionUseCaseProvider, Provider<RequestManager> fetcherProvider, Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, Provider<RequestTracker> fetcherV2Provider) {
        this.getUsersReactionUseCaseProvider = getUsersReactionUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
        this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
        this.fetcherV2Provider = fetcherV2Provider;
    }

    @Override
    public MSTUsersReactionPresenter get() {
        // Each call to get() builds a new presenter and calls get() on every provider again.
        return provideInstance(getUsersReactionUseCaseProvider, fetcherProvider, getUserPresenceUseCaseProvider, fetcherV2Provider);
    }

    public static MSTUsersReactionPresenter provideInstance(Provider<UsersReactionUseCase> getUsersReactionUseCaseProvider, Provider<RequestManager> fetcherProvider, Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, Provider<RequestTracker> fetcherV2Provider) {
        // The reaction use case is fetched here for the constructor and fetched again by a second
        // get() on the next injection step, so the constructor argument and the field come from
        // separate provider calls.
        MSTUsersReactionPresenter instance = newMSTUsersReactionPresenter(getUsersReactionUseCaseProvider.get());
        // The base-class field is set before the subclass fields, matching the order used by
        // MSTUsersReactionPresenterMembersInjector.injectMembers.
        MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        MSTUsersReactionPresenterMembersInjector.injectGetUsersReactionUseCase(instance, getUsersReactionUseCaseProvider.get());
        MSTUsersReactionPresenterMembersInjector.injectGetUserPresenceUseCase(instance, getUserPresenceUseCaseProvider.get());
        MSTUsersReactionPresenterMembersInjector.injectFetcherV2(instance, fetcherV2Provider.get());
        return instance;
    }

    /**
     * Static entry point that only wraps the four providers; the parameter order must match the
     * constructor's order.
     */
    public static MSTUsersReactionPresenterFactory create(Provider<UsersReactionUseCase> getUsersReactionUseCaseProvider, Provider<RequestManager> fetcherProvider, Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, Provider<RequestTracker> fetcherV2Provider) {
        return new MSTUsersReactionPresenterFactory(getUsersReactionUseCaseProvider, fetcherProvider, getUserPresenceUseCaseProvider, fetcherV2Provider);
    }

    /**
     * Plain constructor call with no field injection, so a presenter made here has no fetcher,
     * presence use case or fetcherV2 until they are injected.
     */
    public static MSTUsersReactionPresenter newMSTUsersReactionPresenter(UsersReactionUseCase getUsersReactionUseCase) {
        return new MSTUsersReactionPresenter(getUsersReactionUseCase);
    }
}
