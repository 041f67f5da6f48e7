/*
 * Sets the repository field of an UpdateMessagesUseCase. injectMembers asks the stored provider
 * for a value every time it runs. The static injectMstRepository assigns a value it is handed,
 * which is how the factory overwrites the constructor's value.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.msteam.remote.MSTChatRepository;

public final class UpdateMessagesUseCaseMembersInjector implements dagger.MembersInjector<UpdateMessagesUseCase> {
    private final Provider<MSTChatRepository> mstRepositoryProvider;

    public UpdateMessagesUseCaseMembersInjector(Provider<MSTChatRepository> provider) {
        this.mstRepositoryProvider = provider;
    }

    @Override
    public void injectMembers(UpdateMessagesUseCase instance) {
        injectMstRepository(instance, this.mstRepositoryProvider.get());
    }

    public static MembersInjector<UpdateMessagesUseCase> create(Provider<MSTChatRepository> provider) {
        return new UpdateMessagesUseCaseMembersInjector(provider);
    }

    public static void injectMstRepository(UpdateMessagesUseCase instance, MSTChatRepository mstRepository) {
        instance.mstRepository = mstRepository;
    }
}
