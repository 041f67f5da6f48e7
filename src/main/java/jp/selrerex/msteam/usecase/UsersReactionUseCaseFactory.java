/*
 * Creates UsersReactionUseCase objects from a repository provider. provideInstance constructs with
 * one provider.get() result and then calls UsersReactionUseCaseMembersInjector with a second
 * result, which overwrites the field. get uses that path, while newGetUsersReactionUseCase
 * constructs directly.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import jp.selrerex.msteam.remote.MSTRepository;

public final class UsersReactionUseCaseFactory implements dagger.internal.Factory<UsersReactionUseCase> {
    private final Provider<MSTRepository> mstRepositoryProvider;

    public UsersReactionUseCaseFactory(Provider<MSTRepository> provider) {
        this.mstRepositoryProvider = provider;
    }

    @Override
    public UsersReactionUseCase get() {
        return provideInstance(this.mstRepositoryProvider);
    }

    public static UsersReactionUseCase provideInstance(Provider<MSTRepository> provider) {
        // The constructor gets the first fetched repository; the next line replaces it with the
        // second.
        UsersReactionUseCase result = new UsersReactionUseCase(provider.get());
        UsersReactionUseCaseMembersInjector.injectMstRepository(result, provider.get());
        return result;
    }

    public static UsersReactionUseCaseFactory create(Provider<MSTRepository> provider) {
        return new UsersReactionUseCaseFactory(provider);
    }

    public static UsersReactionUseCase newGetUsersReactionUseCase(MSTRepository mstRepository) {
        return new UsersReactionUseCase(mstRepository);
    }
}
