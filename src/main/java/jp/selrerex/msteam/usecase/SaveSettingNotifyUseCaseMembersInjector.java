/*
 * Sets the repository field of an already constructed SaveSettingNotifyUseCase. injectMembers gets
 * the value from the held provider, and the static injectMstRepository, which the factory calls,
 * receives it from the caller.
 */
package jp.selrerex.msteam.usecase;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.msteam.remote.MSTRepository;

public final class SaveSettingNotifyUseCaseMembersInjector implements MembersInjector<SaveSettingNotifyUseCase> {
    private final Provider<MSTRepository> mstRepositoryProvider;

    public SaveSettingNotifyUseCaseMembersInjector(Provider<MSTRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    public static MembersInjector<SaveSettingNotifyUseCase> create(Provider<MSTRepository> mstRepositoryProvider) {
        return new SaveSettingNotifyUseCaseMembersInjector(mstRepositoryProvider);
    }

    @Override
    public void injectMembers(SaveSettingNotifyUseCase instance) {
        injectMstRepository(instance, mstRepositoryProvider.get());
    }

    /**
     * Direct assignment that overwrites the constructor's value, with no null check.
     */
    public static void injectMstRepository(SaveSettingNotifyUseCase instance, MSTRepository mstRepository) {
        instance.mstRepository = mstRepository;
    }
}
