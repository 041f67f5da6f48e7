/*
 * Dagger factory for GetChannelOfTeamUseCase. Each get() goes through provideInstance, which
 * builds a new instance with the constructor and then field-injects the repository on that same
 * object through GetChannelOfTeamUseCaseMembersInjector.
 */
package jp.selrerex.msteam.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.msteam.remote.MSTRepository;

public final class GetChannelOfTeamUseCaseFactory implements Factory<GetChannelOfTeamUseCase> {
    private final Provider<MSTRepository> mstRepositoryAndBusinessChatRepositoryProvider;

    public GetChannelOfTeamUseCaseFactory(Provider<MSTRepository> mstRepositoryAndBusinessChatRepositoryProvider) {
        this.mstRepositoryAndBusinessChatRepositoryProvider = mstRepositoryAndBusinessChatRepositoryProvider;
    }

    @Override
    public GetChannelOfTeamUseCase get() {
        return provideInstance(mstRepositoryAndBusinessChatRepositoryProvider);
    }

    public static GetChannelOfTeamUseCase provideInstance(Provider<MSTRepository> mstRepositoryAndBusinessChatRepositoryProvider) {
        // Two separate provider calls happen, here and on the next line. The field therefore ends
        // up holding the later value, which matches the constructor's argument only if the
        // provider returns the same object each time.
        GetChannelOfTeamUseCase instance = newGetChannelOfTeamUseCase(mstRepositoryAndBusinessChatRepositoryProvider.get());
        GetChannelOfTeamUseCaseMembersInjector.injectMstRepository(instance, mstRepositoryAndBusinessChatRepositoryProvider.get());
        return instance;
    }

    public static GetChannelOfTeamUseCaseFactory create(Provider<MSTRepository> mstRepositoryAndBusinessChatRepositoryProvider) {
        return new GetChannelOfTeamUseCaseFactory(mstRepositoryAndBusinessChatRepositoryProvider);
    }

    public static GetChannelOfTeamUseCase newGetChannelOfTeamUseCase(MSTRepository mstRepository) {
        return new GetChannelOfTeamUseCase(mstRepository);
    }
}
