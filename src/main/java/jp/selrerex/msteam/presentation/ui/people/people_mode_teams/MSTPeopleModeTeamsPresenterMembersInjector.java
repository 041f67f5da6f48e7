/*
 * Fills the injectable fields of an already created MSTPeopleModeTeamsPresenter. injectMembers
 * reads one value from each stored provider and passes it to a static setter, starting with the
 * fetcher held by the base presenter. MSTPeopleModeTeamsPresenterFactory.provideInstance calls the
 * same static setters, so both creation paths write the fields identically.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.TeamsUseCase;
import jp.selrerex.msteam.usecase.UserOfTeamUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTPeopleModeTeamsPresenterMembersInjector implements MembersInjector<MSTPeopleModeTeamsPresenter> {

    final private Provider<TeamsUseCase> getTeamsUseCaseProvider;

    final private Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider;

    final private Provider<RequestManager> fetcherProvider;

    final private Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider;

    final private Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

    final private Provider<RequestTracker> fetcherV2Provider;

    /**
     * The fetcher provider comes first here, unlike in the factory; every parameter has a distinct
     * Provider type argument, so a misordered call fails to compile rather than miswiring a field.
     */
    public MSTPeopleModeTeamsPresenterMembersInjector(Provider<RequestManager> fetcherProvider, Provider<TeamsUseCase> getTeamsUseCaseProvider, Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider, Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, Provider<GetAvatarUseCase> getAvatarUseCaseProvider, Provider<RequestTracker> fetcherV2Provider) {

        this.fetcherProvider = fetcherProvider;

        this.getTeamsUseCaseProvider = getTeamsUseCaseProvider;

        this.getUserOfTeamUseCaseProvider = getUserOfTeamUseCaseProvider;

        this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;

        this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;

        this.fetcherV2Provider = fetcherV2Provider;
    }

    public static MembersInjector<MSTPeopleModeTeamsPresenter> create(Provider<RequestManager> fetcherProvider, Provider<TeamsUseCase> getTeamsUseCaseProvider, Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider, Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, Provider<GetAvatarUseCase> getAvatarUseCaseProvider, Provider<RequestTracker> fetcherV2Provider) {
        return new MSTPeopleModeTeamsPresenterMembersInjector(fetcherProvider, getTeamsUseCaseProvider, getUserOfTeamUseCaseProvider, getUserPresenceUseCaseProvider, getAvatarUseCaseProvider, fetcherV2Provider);
    }

    @Override
    public void injectMembers(MSTPeopleModeTeamsPresenter instance) {
        // Every call pulls fresh values from all six providers, so injecting the same presenter
        // twice replaces each field with whatever the providers return at that moment.
        MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        injectGetTeamsUseCase(instance, getTeamsUseCaseProvider.get());
        injectGetUserOfTeamUseCase(instance, getUserOfTeamUseCaseProvider.get());
        injectGetUserPresenceUseCase(instance, getUserPresenceUseCaseProvider.get());
        injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
        injectFetcherV2(instance, fetcherV2Provider.get());
    }

    /**
     * Writes the field directly instead of through a setter, so the presenter fields touched by
     * these static methods must remain visible to this package.
     */
    public static void injectGetTeamsUseCase(MSTPeopleModeTeamsPresenter instance, TeamsUseCase getTeamsUseCase) {
        instance.getTeamsUseCase = getTeamsUseCase;
    }

    public static void injectGetUserOfTeamUseCase(MSTPeopleModeTeamsPresenter instance, UserOfTeamUseCase getUserOfTeamUseCase) {
        instance.getUserOfTeamUseCase = getUserOfTeamUseCase;
    }

    public static void injectGetUserPresenceUseCase(MSTPeopleModeTeamsPresenter instance, UserPresenceUseCase getUserPresenceUseCase) {
        instance.getUserPresenceUseCase = getUserPresenceUseCase;
    }

    public static void injectGetAvatarUseCase(MSTPeopleModeTeamsPresenter instance, GetAvatarUseCase getAvatarUseCase) {
        instance.getAvatarUseCase = getAvatarUseCase;
    }

    /**
     * fetcherV2 is a RequestTracker, a separate type from the RequestManager fetcher injected on
     * the base class; both end up set on the same instance.
     */
    public static void injectFetcherV2(MSTPeopleModeTeamsPresenter instance, RequestTracker fetcherV2) {
        instance.fetcherV2 = fetcherV2;
    }
}
