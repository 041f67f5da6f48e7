/*
 * Dagger factory for GetFilesUseCase. Each get() constructs a new instance with one repository
 * from the provider, then field-injects a value from a second provider call through
 * GetFilesUseCaseMembersInjector.
 */
package jp.selrerex.msteam.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.msteam.remote.MSTRepository;

public final class GetFilesUseCaseFactory implements Factory<GetFilesUseCase> {
    private final Provider<MSTRepository> businessChatRepositoryProvider;

    public GetFilesUseCaseFactory(Provider<MSTRepository> businessChatRepositoryProvider) {
        this.businessChatRepositoryProvider = businessChatRepositoryProvider;
    }

    @Override
    public GetFilesUseCase get() {
        return provideInstance(businessChatRepositoryProvider);
    }

    public static GetFilesUseCase provideInstance(Provider<MSTRepository> businessChatRepositoryProvider) {
        // The provider is read here and again on the next line. The field keeps the later value,
        // which equals the constructor's argument only if the provider hands back the same object
        // both times.
        GetFilesUseCase instance = newGetFilesUseCase(businessChatRepositoryProvider.get());
        GetFilesUseCaseMembersInjector.injectBusinessChatRepository(instance, businessChatRepositoryProvider.get());
        return instance;
    }

    public static GetFilesUseCaseFactory create(Provider<MSTRepository> businessChatRepositoryProvider) {
        return new GetFilesUseCaseFactory(businessChatRepositoryProvider);
    }

    public static GetFilesUseCase newGetFilesUseCase(MSTRepository mstRepository) {
        return new GetFilesUseCase(mstRepository);
    }
}
