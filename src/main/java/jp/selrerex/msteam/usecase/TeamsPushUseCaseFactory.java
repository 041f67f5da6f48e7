/*
 * Supplies TeamsPushUseCase objects to the injection graph. get routes through provideInstance,
 * and create wraps a provider in a new factory. newGetTeamsPushUseCase constructs directly without
 * the injection step.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import jp.selrerex.msteam.remote.MSTRepository;

public final class TeamsPushUseCaseFactory implements dagger.internal.Factory<TeamsPushUseCase> {
    private final Provider<MSTRepository> mstRepositoryAndBusinessChatRepositoryProvider;

    public TeamsPushUseCaseFactory(Provider<MSTRepository> provider) {
        this.mstRepositoryAndBusinessChatRepositoryProvider = provider;
    }

    @Override
    public TeamsPushUseCase get() {
        return provideInstance(this.mstRepositoryAndBusinessChatRepositoryProvider);
    }

    /**
     * Calls provider.get() twice: once for the constructor and once for the injector, which
     * overwrites the field. The object ends up with the second value, which is the same object
     * only if the provider hands back a shared instance.
     */
    public static TeamsPushUseCase provideInstance(Provider<MSTRepository> provider) {
        TeamsPushUseCase result = new TeamsPushUseCase(provider.get());
        TeamsPushUseCaseMembersInjector.injectMstRepository(result, provider.get());
        return result;
    }

    public static TeamsPushUseCaseFactory create(Provider<MSTRepository> provider) {
        return new TeamsPushUseCaseFactory(provider);
    }

    public static TeamsPushUseCase newGetTeamsPushUseCase(MSTRepository mstRepository) {
        return new TeamsPushUseCase(mstRepository);
    }
}
