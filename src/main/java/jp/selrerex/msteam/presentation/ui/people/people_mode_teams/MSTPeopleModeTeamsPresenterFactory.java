/*
 * Builds a fully wired MSTPeopleModeTeamsPresenter for Dagger from six stored providers. get
 * creates the presenter through its two-argument constructor. It then fills the presenter's
 * injectable fields through the static inject methods of MSTBaseApiPresenterMembersInjector and
 * MSTPeopleModeTeamsPresenterMembersInjector. The factory keeps no presenter of its own: each get
 * call asks every provider for a value again.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.TeamsUseCase;
import jp.selrerex.msteam.usecase.UserOfTeamUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTPeopleModeTeamsPresenterFactory implements Factory<MSTPeopleModeTeamsPresenter> {
    /**
     * Providers are stored unchanged and none is read until get or provideInstance runs, so
     * creating the factory creates no dependencies.
     */
    final private Provider<TeamsUseCase> getTeamsUseCaseProvider;

    final private Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider;

    final private Provider<RequestManager> fetcherProvider;

    final private Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider;

    final private Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

    final private Provider<RequestTracker> fetcherV2Provider;

    public MSTPeopleModeTeamsPresenterFactory(Provider<TeamsUseCase> getTeamsUseCaseProvider, Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider, Provider<RequestManager> fetcherProvider, Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, Provider<GetAvatarUseCase> getAvatarUseCaseProvider, Provider<RequestTracker> fetcherV2Provider) {
        this.getTeamsUseCaseProvider = getTeamsUseCaseProvider;
        this.getUserOfTeamUseCaseProvider = getUserOfTeamUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
        this.getUserPresenceUseCaseProvider = getUserPresenceUseCaseProvider;
        this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
        this.fetcherV2Provider = fetcherV2Provider;
    }

    /**
     * Static equivalent of the constructor, taking the same parameter order;
     * MSTPeopleModeTeamsPresenterMembersInjector.create takes the fetcher provider first instead.
     */
    public static MSTPeopleModeTeamsPresenterFactory create(Provider<TeamsUseCase> getTeamsUseCaseProvider, Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider, Provider<RequestManager> fetcherProvider, Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, Provider<GetAvatarUseCase> getAvatarUseCaseProvider, Provider<RequestTracker> fetcherV2Provider) {
        return new MSTPeopleModeTeamsPresenterFactory(getTeamsUseCaseProvider, getUserOfTeamUseCaseProvider, fetcherProvider, getUserPresenceUseCaseProvider, getAvatarUseCaseProvider, fetcherV2Provider);
    }

    /**
     * Proxies {@link MSTPeopleModeTeamsPresenter#MSTPeopleModeTeamsPresenter(TeamsUseCase, UserOfTeamUseCase)}.
     */
    public static MSTPeopleModeTeamsPresenter newMSTPeopleModeTeamsPresenter(TeamsUseCase getTeamsUseCase, UserOfTeamUseCase getUserOfTeamUseCase) {
        // Creates the presenter with only its constructor arguments; unlike provideInstance it
        // performs no field injection, so the fetcher, presence, avatar and fetcherV2 fields stay
        // as the constructor leaves them.
        return new MSTPeopleModeTeamsPresenter(getTeamsUseCase, getUserOfTeamUseCase);
    }

    @Override
    public MSTPeopleModeTeamsPresenter get() {
        // Delegates to the static provideInstance so both entry points share one wiring sequence.
        return provideInstance(getTeamsUseCaseProvider, getUserOfTeamUseCaseProvider, fetcherProvider, getUserPresenceUseCaseProvider, getAvatarUseCaseProvider, fetcherV2Provider);
    }

    public static MSTPeopleModeTeamsPresenter provideInstance(Provider<TeamsUseCase> getTeamsUseCaseProvider, Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider, Provider<RequestManager> fetcherProvider, Provider<UserPresenceUseCase> getUserPresenceUseCaseProvider, Provider<GetAvatarUseCase> getAvatarUseCaseProvider, Provider<RequestTracker> fetcherV2Provider) {
        // The teams and user-of-team providers are asked again below for the same fields, so the
        // constructor argument and the injected field come from separate get calls and are the
        // same object only if the provider returns the same instance.
        MSTPeopleModeTeamsPresenter instance = new MSTPeopleModeTeamsPresenter(getTeamsUseCaseProvider.get(), getUserOfTeamUseCaseProvider.get());
        // The base-class fetcher is injected before the presenter's own fields, the same order
        // injectMembers in MSTPeopleModeTeamsPresenterMembersInjector uses.
        MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        MSTPeopleModeTeamsPresenterMembersInjector.injectGetTeamsUseCase(instance, getTeamsUseCaseProvider.get());
        MSTPeopleModeTeamsPresenterMembersInjector.injectGetUserOfTeamUseCase(instance, getUserOfTeamUseCaseProvider.get());
        MSTPeopleModeTeamsPresenterMembersInjector.injectGetUserPresenceUseCase(instance, getUserPresenceUseCaseProvider.get());
        MSTPeopleModeTeamsPresenterMembersInjector.injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
        MSTPeopleModeTeamsPresenterMembersInjector.injectFetcherV2(instance, fetcherV2Provider.get());
        return instance;
    }
}
