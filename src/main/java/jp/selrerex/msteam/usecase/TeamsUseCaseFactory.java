/*
 * Builds TeamsUseCase objects. get goes through provideInstance, which constructs with one
 * repository and then sets the field again from a second provider.get() call via
 * TeamsUseCaseMembersInjector. newGetTeamsUseCase stops after the constructor.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import jp.selrerex.msteam.remote.MSTRepository;

public final class TeamsUseCaseFactory implements dagger.internal.Factory<TeamsUseCase> {
    private final Provider<MSTRepository> mstRepositoryAndBusinessChatRepositoryProvider;

    public TeamsUseCaseFactory(Provider<MSTRepository> provider) {
        this.mstRepositoryAndBusinessChatRepositoryProvider = provider;
    }

    @Override
    public TeamsUseCase get() {
        return provideInstance(this.mstRepositoryAndBusinessChatRepositoryProvider);
    }

    public static TeamsUseCase provideInstance(Provider<MSTRepository> provider) {
        // Order matters: construction first, then field reassignment, so the second fetched
        // repository is the one kept.
        TeamsUseCase result = new TeamsUseCase(provider.get());
        TeamsUseCaseMembersInjector.injectMstRepository(result, provider.get());
        return result;
    }

    public static TeamsUseCaseFactory create(Provider<MSTRepository> provider) {
        return new TeamsUseCaseFactory(provider);
    }

    public static TeamsUseCase newGetTeamsUseCase(MSTRepository mstRepository) {
        return new TeamsUseCase(mstRepository);
    }
}
