/*
 * Writes the repository into a TeamsUseCase's package-visible field. injectMembers fetches from
 * the stored provider on each call, while injectMstRepository assigns a value the caller already
 * has. The factory uses the latter after constructing.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.msteam.remote.MSTRepository;

public final class TeamsUseCaseMembersInjector implements dagger.MembersInjector<TeamsUseCase> {
    private final Provider<MSTRepository> mstRepositoryProvider;

    public TeamsUseCaseMembersInjector(Provider<MSTRepository> provider) {
        this.mstRepositoryProvider = provider;
    }

    @Override
    public void injectMembers(TeamsUseCase instance) {
        injectMstRepository(instance, this.mstRepositoryProvider.get());
    }

    public static MembersInjector<TeamsUseCase> create(Provider<MSTRepository> provider) {
        return new TeamsUseCaseMembersInjector(provider);
    }

    public static void injectMstRepository(TeamsUseCase instance, MSTRepository mstRepository) {
        instance.mstRepository = mstRepository;
    }
}
