/*
 * Fills the businessChatRepository field of an already built GetFilesUseCase. The value comes from
 * the held provider in injectMembers, or from the caller in the static method the factory uses.
 */
package jp.selrerex.msteam.usecase;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.msteam.remote.MSTRepository;

public final class GetFilesUseCaseMembersInjector implements MembersInjector<GetFilesUseCase> {
    private final Provider<MSTRepository> businessChatRepositoryProvider;

    public GetFilesUseCaseMembersInjector(Provider<MSTRepository> businessChatRepositoryProvider) {
        this.businessChatRepositoryProvider = businessChatRepositoryProvider;
    }

    public static MembersInjector<GetFilesUseCase> create(Provider<MSTRepository> businessChatRepositoryProvider) {
        return new GetFilesUseCaseMembersInjector(businessChatRepositoryProvider);
    }

    @Override
    public void injectMembers(GetFilesUseCase instance) {
        injectBusinessChatRepository(instance, businessChatRepositoryProvider.get());
    }

    /**
     * Plain field assignment, so a later call replaces the repository passed to the constructor;
     * no null check is made.
     */
    public static void injectBusinessChatRepository(GetFilesUseCase instance, MSTRepository businessChatRepository) {
        instance.businessChatRepository = businessChatRepository;
    }
}
