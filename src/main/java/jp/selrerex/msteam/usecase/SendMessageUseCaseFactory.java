/*
 * Dagger factory for SendMessageUseCase. Each get() constructs a new instance with a chat
 * repository from the provider, then field-injects the same field via
 * SendMessageUseCaseMembersInjector.
 */
package jp.selrerex.msteam.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.msteam.remote.MSTChatRepository;

public final class SendMessageUseCaseFactory implements Factory<SendMessageUseCase> {
    private final Provider<MSTChatRepository> mstRepositoryProvider;

    public SendMessageUseCaseFactory(Provider<MSTChatRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    @Override
    public SendMessageUseCase get() {
        return provideInstance(mstRepositoryProvider);
    }

    public static SendMessageUseCase provideInstance(Provider<MSTChatRepository> mstRepositoryProvider) {
        // The provider is read here and again on the next line, so the field holds the second
        // result; that equals the constructor's argument only if the provider returns one shared
        // object.
        SendMessageUseCase instance = newSendMessageUseCase(mstRepositoryProvider.get());
        SendMessageUseCaseMembersInjector.injectMstRepository(instance, mstRepositoryProvider.get());
        return instance;
    }

    public static SendMessageUseCaseFactory create(Provider<MSTChatRepository> mstRepositoryProvider) {
        return new SendMessageUseCaseFactory(mstRepositoryProvider);
    }

    public static SendMessageUseCase newSendMessageUseCase(MSTChatRepository mstRepository) {
        return new SendMessageUseCase(mstRepository);
    }
}
