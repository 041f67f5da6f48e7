/*
 * Builds UpdateMessagesUseCase objects for the injection graph. get defers to provideInstance,
 * which constructs with one repository and then has UpdateMessagesUseCaseMembersInjector overwrite
 * the field with a second provider.get() result. newGetUpdateMessagesUseCase only runs the
 * constructor.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import jp.selrerex.msteam.remote.MSTChatRepository;

public final class UpdateMessagesUseCaseFactory implements dagger.internal.Factory<UpdateMessagesUseCase> {
    private final Provider<MSTChatRepository> mstRepositoryProvider;

    public UpdateMessagesUseCaseFactory(Provider<MSTChatRepository> provider) {
        this.mstRepositoryProvider = provider;
    }

    @Override
    public UpdateMessagesUseCase get() {
        return provideInstance(this.mstRepositoryProvider);
    }

    public static UpdateMessagesUseCase provideInstance(Provider<MSTChatRepository> provider) {
        UpdateMessagesUseCase result = new UpdateMessagesUseCase(provider.get());
        UpdateMessagesUseCaseMembersInjector.injectMstRepository(result, provider.get());
        return result;
    }

    /**
     * Wraps the provider in a new factory; nothing is fetched until get is called.
     */
    public static UpdateMessagesUseCaseFactory create(Provider<MSTChatRepository> provider) {
        return new UpdateMessagesUseCaseFactory(provider);
    }

    public static UpdateMessagesUseCase newGetUpdateMessagesUseCase(MSTChatRepository mstRepository) {
        return new UpdateMessagesUseCase(mstRepository);
    }
}
