/*
 * Builds channel list presenters for dependency injection. get delegates to provideInstance, which
 * calls each of the four providers and constructs a new presenter from the three use cases. It
 * then sets the presenter's fetcher through the base presenter's injector, so every get returns a
 * separate, fully injected instance. The fetcher is set after construction because the constructor
 * does not take it.
 */
package jp.selrerex.msteam.presentation.ui.teams.channellist;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.msteam.usecase.DeleteMemberOfTeamUseCase;
import jp.selrerex.msteam.usecase.DeleteTeamUseCase;
import jp.selrerex.msteam.usecase.GetChannelOfTeamUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class ChannelListPresenter_Factory implements Factory<ChannelListPresenter> {
    private final Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider;
    private final Provider<DeleteTeamUseCase> deleteUseCaseProvider;
    private final Provider<DeleteMemberOfTeamUseCase> deleteMemberUserCaseProvider;
    /**
     * Supplies the RequestManager handed to the base presenter after construction.
     */
    private final Provider<RequestManager> fetcherProvider;

    public ChannelListPresenter_Factory(Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider, Provider<DeleteTeamUseCase> deleteUseCaseProvider, Provider<DeleteMemberOfTeamUseCase> deleteMemberUserCaseProvider, Provider<RequestManager> fetcherProvider) {
        this.getChannelOfTeamUseCaseProvider = getChannelOfTeamUseCaseProvider;
        this.deleteUseCaseProvider = deleteUseCaseProvider;
        this.deleteMemberUserCaseProvider = deleteMemberUserCaseProvider;
        this.fetcherProvider = fetcherProvider;
    }

    /**
     * Keeps the providers unresolved; nothing is taken from them until get is called.
     */
    public static ChannelListPresenter_Factory create(Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider, Provider<DeleteTeamUseCase> deleteUseCaseProvider, Provider<DeleteMemberOfTeamUseCase> deleteMemberUserCaseProvider, Provider<RequestManager> fetcherProvider) {
        return new ChannelListPresenter_Factory(getChannelOfTeamUseCaseProvider, deleteUseCaseProvider, deleteMemberUserCaseProvider, fetcherProvider);
    }

    /**
     * Only runs the constructor, so this method sets no fetcher on the returned presenter.
     */
    public static ChannelListPresenter newChannelListPresenter(GetChannelOfTeamUseCase getChannelOfTeamUseCase, DeleteTeamUseCase deleteUseCase, DeleteMemberOfTeamUseCase deleteMemberUserCase) {
        return new ChannelListPresenter(getChannelOfTeamUseCase, deleteUseCase, deleteMemberUserCase);
    }

    public static ChannelListPresenter provideInstance(Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider, Provider<DeleteTeamUseCase> deleteUseCaseProvider, Provider<DeleteMemberOfTeamUseCase> deleteMemberUserCaseProvider, Provider<RequestManager> fetcherProvider) {
        ChannelListPresenter instance = new ChannelListPresenter(getChannelOfTeamUseCaseProvider.get(), deleteUseCaseProvider.get(), deleteMemberUserCaseProvider.get());
        MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }

    @Override
    public ChannelListPresenter get() {
        return provideInstance(getChannelOfTeamUseCaseProvider, deleteUseCaseProvider, deleteMemberUserCaseProvider, fetcherProvider);
    }
}
