/*
 * Wraps AppModule.getTeamRepository as a Dagger Factory. The factory first pulls an MstApiService
 * from the provider it was given and then passes that service to the module.
 */
package jp.selrerex.msteam.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.selrerex.msteam.api.MstApiService;
import jp.selrerex.msteam.remote.TeamRepository;

public final class TeamRepositoryFactory implements Factory<TeamRepository> {
    private final AppModule module;
    /**
     * Resolved again on every get(): a scoped provider hands back its cached service, while an
     * unscoped one builds a new service each time.
     */
    private final Provider<MstApiService> teamsServiceProvider;

    public TeamRepositoryFactory(AppModule module, Provider<MstApiService> teamsServiceProvider) {
        this.module = module;
        this.teamsServiceProvider = teamsServiceProvider;
    }

    public static TeamRepositoryFactory create(AppModule module, Provider<MstApiService> teamsServiceProvider) {
        return new TeamRepositoryFactory(module, teamsServiceProvider);
    }

    public static TeamRepository provideInstance(AppModule module, Provider<MstApiService> teamsServiceProvider) {
        return proxyGetTeamRepository(module, teamsServiceProvider.get());
    }

    /**
     * A null from the module becomes a NullPointerException with the message below. Otherwise the
     * module returns a new TeamDataSource on every call.
     */
    public static TeamRepository proxyGetTeamRepository(AppModule instance, MstApiService mstApiService) {
        return Preconditions.checkNotNull(instance.getTeamRepository(mstApiService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TeamRepository get() {
        return provideInstance(module, teamsServiceProvider);
    }
}
