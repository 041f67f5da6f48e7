/*
 * Assigns the repository field of a TeamsPushUseCase. The instance method draws a value from the
 * stored provider each time. The static method assigns a given value and is the one the factory
 * calls right after construction.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.msteam.remote.MSTRepository;

public final class TeamsPushUseCaseMembersInjector implements dagger.MembersInjector<TeamsPushUseCase> {
    private final Provider<MSTRepository> mstRepositoryProvider;

    public TeamsPushUseCaseMembersInjector(Provider<MSTRepository> provider) {
        this.mstRepositoryProvider = provider;
    }

    @Override
    public void injectMembers(TeamsPushUseCase instance) {
        injectMstRepository(instance, this.mstRepositoryProvider.get());
    }

    public static MembersInjector<TeamsPushUseCase> create(Provider<MSTRepository> provider) {
        return new TeamsPushUseCaseMembersInjector(provider);
    }

    public static void injectMstRepository(TeamsPushUseCase instance, MSTRepository mstRepository) {
        instance.mstRepository = mstRepository;
    }
}
