/*
 * Dagger factory for MstMemberUseCase. provideInstance builds the use case through
 * newGetAllUserUseCase, which only calls the constructor, then field-injects the repository via
 * MstMemberUseCaseMembersInjector.
 */
package jp.selrerex.msteam.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.msteam.remote.MSTRepository;

public final class MstMemberUseCaseFactory implements Factory<MstMemberUseCase> {
    private final Provider<MSTRepository> mstRepositoryProvider;

    public MstMemberUseCaseFactory(Provider<MSTRepository> mstRepositoryProvider) {
        this.mstRepositoryProvider = mstRepositoryProvider;
    }

    @Override
    public MstMemberUseCase get() {
        return provideInstance(mstRepositoryProvider);
    }

    public static MstMemberUseCase provideInstance(Provider<MSTRepository> mstRepositoryProvider) {
        // The provider is read twice, once for the constructor and once for the field, so the
        // final field value is the second result.
        MstMemberUseCase instance = newGetAllUserUseCase(mstRepositoryProvider.get());
        MstMemberUseCaseMembersInjector.injectMstRepository(instance, mstRepositoryProvider.get());
        return instance;
    }

    public static MstMemberUseCaseFactory create(Provider<MSTRepository> mstRepositoryProvider) {
        return new MstMemberUseCaseFactory(mstRepositoryProvider);
    }

    public static MstMemberUseCase newGetAllUserUseCase(MSTRepository mstRepository) {
        return new MstMemberUseCase(mstRepository);
    }
}
