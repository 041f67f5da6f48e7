/*
 * Assigns the repository field of a UserOfTeamUseCase. The instance method pulls a value from the
 * stored provider on each call. The static one assigns a value supplied by the caller and is what
 * the factory uses after construction.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.msteam.remote.MSTRepository;

public final class UserOfTeamUseCaseMembersInjector implements dagger.MembersInjector<UserOfTeamUseCase> {
    private final Provider<MSTRepository> mstRepositoryProvider;

    public UserOfTeamUseCaseMembersInjector(Provider<MSTRepository> provider) {
        this.mstRepositoryProvider = provider;
    }

    @Override
    public void injectMembers(UserOfTeamUseCase instance) {
        injectMstRepository(instance, this.mstRepositoryProvider.get());
    }

    public static MembersInjector<UserOfTeamUseCase> create(Provider<MSTRepository> provider) {
        return new UserOfTeamUseCaseMembersInjector(provider);
    }

    public static void injectMstRepository(UserOfTeamUseCase instance, MSTRepository mstRepository) {
        instance.mstRepository = mstRepository;
    }
}
