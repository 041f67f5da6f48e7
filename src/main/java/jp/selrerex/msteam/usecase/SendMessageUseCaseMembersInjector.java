/*
 * Writes the chat repository field of an existing SendMessageUseCase. injectMembers uses a value
 * from its provider, while the static injectMstRepository, called by the factory, uses the
 * caller's.
 */
package jp.selrerex.msteam.usecase;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.msteam.remote.MSTChatRepository;

public final class SendMessageUseCaseMembersInjector implements MembersInjector<SendMessageUseCase> {
    private final Provider<MSTChatRepository> mstRepositoryProvider;

    public SendMessageUseCaseMembersInjector(Provider<MSTChatRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    public static MembersInjector<SendMessageUseCase> create(Provider<MSTChatRepository> mstRepositoryProvider) {
        return new SendMessageUseCaseMembersInjector(mstRepositoryProvider);
    }

    @Override
    public void injectMembers(SendMessageUseCase instance) {
        injectMstRepository(instance, mstRepositoryProvider.get());
    }

    /**
     * Overwrites the constructor's value; no null check.
     */
    public static void injectMstRepository(SendMessageUseCase instance, MSTChatRepository mstRepository) {
        instance.mstRepository = mstRepository;
    }
}
