/*
 * Sets the package-visible repository field on an existing ProfileUseCase. injectMembers pulls a
 * fresh value from the stored provider on every call. The static injectMstRepository takes the
 * value directly, which is the form the factory uses after construction.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.msteam.remote.MSTRepository;

public final class ProfileUseCaseMembersInjector implements dagger.MembersInjector<ProfileUseCase> {
    private final Provider<MSTRepository> mstRepositoryProvider;

    public ProfileUseCaseMembersInjector(Provider<MSTRepository> provider) {
        this.mstRepositoryProvider = provider;
    }

    @Override
    public void injectMembers(ProfileUseCase instance) {
        injectMstRepository(instance, this.mstRepositoryProvider.get());
    }

    public static MembersInjector<ProfileUseCase> create(Provider<MSTRepository> provider) {
        return new ProfileUseCaseMembersInjector(provider);
    }

    public static void injectMstRepository(ProfileUseCase instance, MSTRepository mstRepository) {
        instance.mstRepository = mstRepository;
    }
}
