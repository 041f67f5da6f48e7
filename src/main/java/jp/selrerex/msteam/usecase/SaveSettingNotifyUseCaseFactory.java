/*
 * Dagger factory for SaveSettingNotifyUseCase. get() delegates to provideInstance, which
 * constructs a new instance with one repository and then field-injects the same field through
 * SaveSettingNotifyUseCaseMembersInjector, so the repository is set twice on each object.
 */
package jp.selrerex.msteam.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.msteam.remote.MSTRepository;

public final class SaveSettingNotifyUseCaseFactory implements Factory<SaveSettingNotifyUseCase> {
    private final Provider<MSTRepository> mstRepositoryAndBusinessChatRepositoryProvider;

    public SaveSettingNotifyUseCaseFactory(Provider<MSTRepository> mstRepositoryAndBusinessChatRepositoryProvider) {
        this.mstRepositoryAndBusinessChatRepositoryProvider = mstRepositoryAndBusinessChatRepositoryProvider;
    }

    @Override
    public SaveSettingNotifyUseCase get() {
        return provideInstance(mstRepositoryAndBusinessChatRepositoryProvider);
    }

    public static SaveSettingNotifyUseCase provideInstance(Provider<MSTRepository> mstRepositoryAndBusinessChatRepositoryProvider) {
        // The provider is asked here and again on the next line. The field keeps the second
        // result, which may differ from the constructor's argument when the provider is unscoped.
        SaveSettingNotifyUseCase instance = newSaveSettingNotifyUseCase(mstRepositoryAndBusinessChatRepositoryProvider.get());
        SaveSettingNotifyUseCaseMembersInjector.injectMstRepository(instance, mstRepositoryAndBusinessChatRepositoryProvider.get());
        return instance;
    }

    public static SaveSettingNotifyUseCaseFactory create(Provider<MSTRepository> mstRepositoryAndBusinessChatRepositoryProvider) {
        return new SaveSettingNotifyUseCaseFactory(mstRepositoryAndBusinessChatRepositoryProvider);
    }

    public static SaveSettingNotifyUseCase newSaveSettingNotifyUseCase(MSTRepository mstRepository) {
        return new SaveSettingNotifyUseCase(mstRepository);
    }
}
