/*
 * Sets the injectable fields of a MSTUsersReactionPresenter that already exists. injectMembers
 * pulls one value from each provider and writes them in order: the fetcher through the base-class
 * injector, then this class's three static setters. Those static setters are also called by
 * MSTUsersReactionPresenterFactory, so both paths assign fields the same way.
 */
package jp.selrerex.msteam.presentation.ui.reaction;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.usecase.UsersReactionUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTUsersReactionPresenterMembersInjector implements MembersInjector<MSTUsersReactionPresenter> {
    private final Provider<RequestManager> fetcherProvider;

    private final Provider<UsersReactionUseCase> getUsersReactionUseCaseProvider;

    private final Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider;

    private final Provider<RequestTracker> fetcherV2Provider;

    /**
     * The provider order here differs from the factory's constructor, because the fetcher comes
     * first.
     */
    public MSTUsersReactionPresenterMembersInjector(Provider<RequestManager> fetcherProvider, Provider<UsersReactionUseCase> getUsersReactionUseCaseProvider, Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, Provider<RequestTracker> fetcherV2Provider) {
        this.fetcherProvider = fetcherProvider;
        this.getUsersReactionUseCaseProvider = getUsersReactionUseCaseProvider;
        this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
        this.fetcherV2Provider = fetcherV2Provider;
    }

    @Override
    public void injectMembers(MSTUsersReactionPresenter instance) {
        // The superclass field goes first, so the base presenter's dependency is set before the
        // subclass's own fields.
        MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        injectGetUsersReactionUseCase(instance, getUsersReactionUseCaseProvider.get());
        injectGetUserPresenceUseCase(instance, getUserPresenceUseCaseProvider.get());
        injectFetcherV2(instance, fetcherV2Provider.get());
    }

    /**
     * Returns the MembersInjector interface type, so callers depend only on injectMembers.
     */
    public static MembersInjector<MSTUsersReactionPresenter> create(Provider<RequestManager> fetcherProvider, Provider<UsersReactionUseCase> getUsersReactionUseCaseProvider, Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, Provider<RequestTracker> fetcherV2Provider) {
        return new MSTUsersReactionPresenterMembersInjector(fetcherProvider, getUsersReactionUseCaseProvider, getUserPresenceUseCaseProvider, fetcherV2Provider);
    }

    /**
     * Writes the presenter's field directly from another class in the same package, so that field
     * must stay non-private and inside this package.
     */
    public static void injectGetUsersReactionUseCase(MSTUsersReactionPresenter instance, UsersReactionUseCase getUsersReactionUseCase) {
        instance.getUsersReactionUseCase = getUsersReactionUseCase;
    }

    public static void injectGetUserPresenceUseCase(MSTUsersReactionPresenter instance, UserPresenceUseCase getUserPresenceUseCase) {
        instance.getUserPresenceUseCase = getUserPresenceUseCase;
    }

    /**
     * Also a direct field write. It does no null check, so whatever the provider returned is
     * stored as is.
     */
    public static void injectFetcherV2(MSTUsersReactionPresenter instance, RequestTracker fetcherV2) {
        instance.fetcherV2 = fetcherV2;
    }
}
