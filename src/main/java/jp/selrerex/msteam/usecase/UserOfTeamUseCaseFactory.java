/*
 * Produces UserOfTeamUseCase objects. provideInstance constructs with one provider.get() result
 * and then passes a second result to UserOfTeamUseCaseMembersInjector, which replaces the field.
 * get calls provideInstance, while newGetUserOfTeamUseCase skips the replacement.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import jp.selrerex.msteam.remote.MSTRepository;

public final class UserOfTeamUseCaseFactory implements dagger.internal.Factory<UserOfTeamUseCase> {
    private final Provider<MSTRepository> mstRepositoryProvider;

    public UserOfTeamUseCaseFactory(Provider<MSTRepository> provider) {
        this.mstRepositoryProvider = provider;
    }

    @Override
    public UserOfTeamUseCase get() {
        return provideInstance(this.mstRepositoryProvider);
    }

    public static UserOfTeamUseCase provideInstance(Provider<MSTRepository> provider) {
        // Construction must come before the injector call below, since that call assigns into the
        // object built here.
        UserOfTeamUseCase result = new UserOfTeamUseCase(provider.get());
        UserOfTeamUseCaseMembersInjector.injectMstRepository(result, provider.get());
        return result;
    }

    public static UserOfTeamUseCaseFactory create(Provider<MSTRepository> provider) {
        return new UserOfTeamUseCaseFactory(provider);
    }

    public static UserOfTeamUseCase newGetUserOfTeamUseCase(MSTRepository mstRepository) {
        return new UserOfTeamUseCase(mstRepository);
    }
}
