/*
 * Produces ThreadMessageUseCase objects from a chat-repository provider. provideInstance
 * constructs with one provider.get() result and then calls ThreadMessageUseCaseMembersInjector
 * with another. Which object ends up in the field depends on whether the provider returns a shared
 * instance.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import jp.selrerex.msteam.remote.MSTChatRepository;

public final class ThreadMessageUseCaseFactory implements dagger.internal.Factory<ThreadMessageUseCase> {
    private final Provider<MSTChatRepository> repositoryProvider;

    public ThreadMessageUseCaseFactory(Provider<MSTChatRepository> provider) {
        this.repositoryProvider = provider;
    }

    @Override
    public ThreadMessageUseCase get() {
        return provideInstance(this.repositoryProvider);
    }

    public static ThreadMessageUseCase provideInstance(Provider<MSTChatRepository> provider) {
        ThreadMessageUseCase result = new ThreadMessageUseCase(provider.get());
        ThreadMessageUseCaseMembersInjector.injectRepository(result, provider.get());
        return result;
    }

    public static ThreadMessageUseCaseFactory create(Provider<MSTChatRepository> provider) {
        return new ThreadMessageUseCaseFactory(provider);
    }

    /**
     * Constructs directly; the field holds just this argument because no injector step follows.
     */
    public static ThreadMessageUseCase newGetThreadUseCase(MSTChatRepository mstpRepository) {
        return new ThreadMessageUseCase(mstpRepository);
    }
}
