/*
 * Fills the repository field on an existing UsersReactionUseCase. injectMembers fetches a value
 * from the stored provider each time. The static injectMstRepository assigns a given value and is
 * the form the factory calls right after construction.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.msteam.remote.MSTRepository;

public final class UsersReactionUseCaseMembersInjector implements MembersInjector<UsersReactionUseCase> {
    private final Provider<MSTRepository> mstRepositoryProvider;

    public UsersReactionUseCaseMembersInjector(Provider<MSTRepository> provider) {
        this.mstRepositoryProvider = provider;
    }

    @Override
    public void injectMembers(UsersReactionUseCase instance) {
        injectMstRepository(instance, this.mstRepositoryProvider.get());
    }

    public static MembersInjector<UsersReactionUseCase> create(Provider<MSTRepository> provider) {
        return new UsersReactionUseCaseMembersInjector(provider);
    }

    public static void injectMstRepository(UsersReactionUseCase instance, MSTRepository mstRepository) {
        instance.mstRepository = mstRepository;
    }
}
