/*
 * Writes the repository field of an existing MstMemberUseCase. injectMembers pulls a value from
 * the provider, while the static injectMstRepository, also used by the factory, takes one supplied
 * by the caller.
 */
package jp.selrerex.msteam.usecase;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.msteam.remote.MSTRepository;

public final class MstMemberUseCaseMembersInjector implements MembersInjector<MstMemberUseCase> {
    private final Provider<MSTRepository> mstRepositoryProvider;

    public MstMemberUseCaseMembersInjector(Provider<MSTRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    public static MembersInjector<MstMemberUseCase> create(Provider<MSTRepository> mstRepositoryProvider) {
        return new MstMemberUseCaseMembersInjector(mstRepositoryProvider);
    }

    @Override
    public void injectMembers(MstMemberUseCase instance) {
        injectMstRepository(instance, mstRepositoryProvider.get());
    }

    /**
     * Replaces the value the constructor stored.
     */
    public static void injectMstRepository(MstMemberUseCase instance, MSTRepository mstRepository) {
        instance.mstRepository = mstRepository;
    }
}
