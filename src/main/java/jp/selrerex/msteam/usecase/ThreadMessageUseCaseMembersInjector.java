/*
 * Fills the repository field of an existing ThreadMessageUseCase. The instance path asks the
 * stored provider for a value on each call. The static injectRepository assigns a supplied value
 * and is what the factory invokes after construction.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.msteam.remote.MSTChatRepository;

public final class ThreadMessageUseCaseMembersInjector implements dagger.MembersInjector<ThreadMessageUseCase> {
    private final Provider<MSTChatRepository> repositoryProvider;

    public ThreadMessageUseCaseMembersInjector(Provider<MSTChatRepository> provider) {
        this.repositoryProvider = provider;
    }

    @Override
    public void injectMembers(ThreadMessageUseCase instance) {
        injectRepository(instance, this.repositoryProvider.get());
    }

    public static MembersInjector<ThreadMessageUseCase> create(Provider<MSTChatRepository> provider) {
        return new ThreadMessageUseCaseMembersInjector(provider);
    }

    public static void injectRepository(ThreadMessageUseCase instance, MSTChatRepository repository) {
        instance.repository = repository;
    }
}
