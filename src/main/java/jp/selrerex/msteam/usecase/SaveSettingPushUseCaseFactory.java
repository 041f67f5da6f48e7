/*
 * Dagger factory for SaveSettingPushUseCase. provideInstance builds the object through
 * newSaveSettingPushUserCase, which just calls the constructor, then field-injects it through
 * SaveSettingPushUseCaseMembersInjector.
 */
package jp.selrerex.msteam.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.msteam.remote.MSTRepository;

public final class SaveSettingPushUseCaseFactory implements Factory<SaveSettingPushUseCase> {
    private final Provider<MSTRepository> mstRepositoryProvider;

    public SaveSettingPushUseCaseFactory(Provider<MSTRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    @Override
    public SaveSettingPushUseCase get() {
        return provideInstance(mstRepositoryProvider);
    }

    public static SaveSettingPushUseCase provideInstance(Provider<MSTRepository> mstRepositoryProvider) {
        // Two provider calls happen, here and on the next line; the field ends with the later
        // value, equal to the first only if the provider returns the same object.
        SaveSettingPushUseCase instance = newSaveSettingPushUserCase(mstRepositoryProvider.get());
        SaveSettingPushUseCaseMembersInjector.injectMstRepository(instance, mstRepositoryProvider.get());
        return instance;
    }

    public static SaveSettingPushUseCaseFactory create(Provider<MSTRepository> mstRepositoryProvider) {
        return new SaveSettingPushUseCaseFactory(mstRepositoryProvider);
    }

    public static SaveSettingPushUseCase newSaveSettingPushUserCase(MSTRepository mstRepository) {
        return new SaveSettingPushUseCase(mstRepository);
    }
}
