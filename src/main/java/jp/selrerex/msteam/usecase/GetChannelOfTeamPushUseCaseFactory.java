/*
 * Builds GetChannelOfTeamPushUseCase for Dagger. get() and provideInstance construct the use case
 * through its constructor, then run field injection on that same object via the members injector,
 * so the repository reaches the instance twice.
 */
package jp.selrerex.msteam.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.msteam.remote.MSTRepository;

public final class GetChannelOfTeamPushUseCaseFactory implements Factory<GetChannelOfTeamPushUseCase> {
    private final Provider<MSTRepository> mstRepositoryAndBusinessChatRepositoryProvider;

    public GetChannelOfTeamPushUseCaseFactory(Provider<MSTRepository> mstRepositoryAndBusinessChatRepositoryProvider) {
        this.mstRepositoryAndBusinessChatRepositoryProvider = mstRepositoryAndBusinessChatRepositoryProvider;
    }

    @Override
    public GetChannelOfTeamPushUseCase get() {
        return provideInstance(mstRepositoryAndBusinessChatRepositoryProvider);
    }

    public static GetChannelOfTeamPushUseCase provideInstance(Provider<MSTRepository> mstRepositoryAndBusinessChatRepositoryProvider) {
        // The provider is asked once here and again on the next line, so the field holds whatever
        // the second get() returns. With an unscoped provider that may be a different repository
        // object from the one given to the constructor.
        GetChannelOfTeamPushUseCase instance = newGetChannelOfTeamPushUseCase(mstRepositoryAndBusinessChatRepositoryProvider.get());
        GetChannelOfTeamPushUseCaseMembersInjector.injectMstRepository(instance, mstRepositoryAndBusinessChatRepositoryProvider.get());
        return instance;
    }

    public static GetChannelOfTeamPushUseCaseFactory create(Provider<MSTRepository> mstRepositoryAndBusinessChatRepositoryProvider) {
        return new GetChannelOfTeamPushUseCaseFactory(mstRepositoryAndBusinessChatRepositoryProvider);
    }

    public static GetChannelOfTeamPushUseCase newGetChannelOfTeamPushUseCase(MSTRepository mstRepository) {
        return new GetChannelOfTeamPushUseCase(mstRepository);
    }
}
