/*
 * Assigns the repository field of an existing SaveSettingPushUseCase. injectMembers takes the
 * value from its provider, and the static injectMstRepository takes it from the caller, as the
 * factory does.
 */
package jp.selrerex.msteam.usecase;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.msteam.remote.MSTRepository;

public final class SaveSettingPushUseCaseMembersInjector implements MembersInjector<SaveSettingPushUseCase> {
    private final Provider<MSTRepository> mstRepositoryProvider;

    public SaveSettingPushUseCaseMembersInjector(Provider<MSTRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    public static MembersInjector<SaveSettingPushUseCase> create(Provider<MSTRepository> mstRepositoryProvider) {
        return new SaveSettingPushUseCaseMembersInjector(mstRepositoryProvider);
    }

    @Override
    public void injectMembers(SaveSettingPushUseCase instance) {
        injectMstRepository(instance, mstRepositoryProvider.get());
    }

    /**
     * Replaces whatever the constructor stored, with no null check.
     */
    public static void injectMstRepository(SaveSettingPushUseCase instance, MSTRepository mstRepository) {
        instance.mstRepository = mstRepository;
    }
}
