/*
 * Performs field injection on a presenter that already exists. It applies the same three
 * assignments in the same order as MSTMorePresenter_Factory.provideInstance, which also calls the
 * static helpers below. Each provider's get runs on every injectMembers call.
 */
package jp.selrerex.msteam.presentation.ui.more;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetMoreApplicationUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTMorePresenter_MembersInjector implements MembersInjector<MSTMorePresenter> {
    private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;
    private final Provider<RequestManager> fetcherProvider;
    private final Provider<GetMoreApplicationUseCase> moreApplicationUseCaseProvider;

    public MSTMorePresenter_MembersInjector(Provider<RequestManager> fetcherProvider, Provider<GetMoreApplicationUseCase> moreApplicationUseCaseProvider, Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
        this.fetcherProvider = fetcherProvider;
        this.moreApplicationUseCaseProvider = moreApplicationUseCaseProvider;
        this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    }

    public static MembersInjector<MSTMorePresenter> create(Provider<RequestManager> fetcherProvider, Provider<GetMoreApplicationUseCase> moreApplicationUseCaseProvider, Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
        return new MSTMorePresenter_MembersInjector(fetcherProvider, moreApplicationUseCaseProvider, getAvatarUseCaseProvider);
    }

    /**
     * A static helper that the factory also calls. It writes the presenter field directly, so the
     * field cannot be private.
     */
    public static void injectGetAvatarUseCase(MSTMorePresenter presenter, GetAvatarUseCase getAvatarUseCase) {
        presenter.getAvatarUseCase = getAvatarUseCase;
    }

    public static void injectMoreApplicationUseCase(MSTMorePresenter presenter, GetMoreApplicationUseCase getMoreApplicationUseCase) {
        presenter.moreApplicationUseCase = getMoreApplicationUseCase;
    }

    @Override
    public void injectMembers(MSTMorePresenter presenter) {
        // The base class fetcher is injected before this class's own fields.
        MSTBaseApiPresenterMembersInjector.injectFetcher(presenter, this.fetcherProvider.get());
        injectMoreApplicationUseCase(presenter, this.moreApplicationUseCaseProvider.get());
        injectGetAvatarUseCase(presenter, this.getAvatarUseCaseProvider.get());
    }
}
