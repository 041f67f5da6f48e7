/*
 * Assigns the repository field of an existing GetChannelOfTeamPushUseCase. injectMembers draws a
 * value from the held provider, and the static injectMstRepository writes it; the factory also
 * calls that static method directly.
 */
package jp.selrerex.msteam.usecase;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.msteam.remote.MSTRepository;

public final class GetChannelOfTeamPushUseCaseMembersInjector implements MembersInjector<GetChannelOfTeamPushUseCase> {
    private final Provider<MSTRepository> mstRepositoryProvider;

    public GetChannelOfTeamPushUseCaseMembersInjector(Provider<MSTRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    public static MembersInjector<GetChannelOfTeamPushUseCase> create(Provider<MSTRepository> mstRepositoryProvider) {
        return new GetChannelOfTeamPushUseCaseMembersInjector(mstRepositoryProvider);
    }

    @Override
    public void injectMembers(GetChannelOfTeamPushUseCase instance) {
        injectMstRepository(instance, mstRepositoryProvider.get());
    }

    /**
     * Overwrites whatever repository the constructor set, with no null check. The write works
     * because the field is package-visible and this class sits in the same package.
     */
    public static void injectMstRepository(GetChannelOfTeamPushUseCase instance, MSTRepository mstRepository) {
        instance.mstRepository = mstRepository;
    }
}
