/*
 * Writes the repository field of an already built GetChannelOfTeamUseCase. injectMembers takes a
 * value from its provider, while the static injectMstRepository takes one from the caller and is
 * the path the factory uses.
 */
package jp.selrerex.msteam.usecase;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.msteam.remote.MSTRepository;

public final class GetChannelOfTeamUseCaseMembersInjector implements MembersInjector<GetChannelOfTeamUseCase> {
    private final Provider<MSTRepository> mstRepositoryProvider;

    public GetChannelOfTeamUseCaseMembersInjector(Provider<MSTRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    public static MembersInjector<GetChannelOfTeamUseCase> create(Provider<MSTRepository> mstRepositoryProvider) {
        return new GetChannelOfTeamUseCaseMembersInjector(mstRepositoryProvider);
    }

    @Override
    public void injectMembers(GetChannelOfTeamUseCase instance) {
        injectMstRepository(instance, mstRepositoryProvider.get());
    }

    /**
     * Plain assignment that replaces the constructor's value, with no null check.
     */
    public static void injectMstRepository(GetChannelOfTeamUseCase instance, MSTRepository mstRepository) {
        instance.mstRepository = mstRepository;
    }
}
