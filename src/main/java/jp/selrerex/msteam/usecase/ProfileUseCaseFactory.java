/*
 * Creates ProfileUseCase objects. get calls provideInstance, which constructs with one
 * provider.get() result and then reassigns the field with a second result through
 * ProfileUseCaseMembersInjector. The object therefore keeps the second value.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import jp.selrerex.msteam.remote.MSTRepository;

public final class ProfileUseCaseFactory implements dagger.internal.Factory<ProfileUseCase> {
    private final Provider<MSTRepository> mstRepositoryProvider;

    public ProfileUseCaseFactory(Provider<MSTRepository> provider) {
        this.mstRepositoryProvider = provider;
    }

    @Override
    public ProfileUseCase get() {
        return provideInstance(this.mstRepositoryProvider);
    }

    public static ProfileUseCase provideInstance(Provider<MSTRepository> provider) {
        ProfileUseCase result = new ProfileUseCase(provider.get());
        ProfileUseCaseMembersInjector.injectMstRepository(result, provider.get());
        return result;
    }

    public static ProfileUseCaseFactory create(Provider<MSTRepository> provider) {
        return new ProfileUseCaseFactory(provider);
    }

    /**
     * Constructor-only path, with no reassignment, so exactly one repository is involved.
     */
    public static ProfileUseCase newGetProfileUserUseCase(MSTRepository mstRepository) {
        return new ProfileUseCase(mstRepository);
    }
}
