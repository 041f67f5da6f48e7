/*
 * Creates fully wired presenters. provideInstance builds the presenter with the use case, then
 * injects the fetcher into the base class, the use case again and the avatar use case. get creates
 * a new presenter on every call, so any sharing of instances has to come from scoping applied
 * outside this factory.
 */
package jp.selrerex.msteam.presentation.ui.more;

import javax.inject.Provider;

import dagger.internal.Factory;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetMoreApplicationUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTMorePresenter_Factory implements Factory<MSTMorePresenter> {
    private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;
    private final Provider<RequestManager> fetcherProvider;
    private final Provider<GetMoreApplicationUseCase> moreApplicationUseCaseProvider;

    /**
     * The parameter order here differs from MSTMorePresenter_MembersInjector, where the fetcher
     * provider comes first.
     */
    public MSTMorePresenter_Factory(Provider<GetMoreApplicationUseCase> moreApplicationUseCaseProvider, Provider<RequestManager> fetcherProvider, Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
        this.moreApplicationUseCaseProvider = moreApplicationUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
        this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    }

    public static MSTMorePresenter_Factory create(Provider<GetMoreApplicationUseCase> moreApplicationUseCaseProvider, Provider<RequestManager> fetcherProvider, Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
        return new MSTMorePresenter_Factory(moreApplicationUseCaseProvider, fetcherProvider, getAvatarUseCaseProvider);
    }

    /**
     * Calls only the constructor and does no field injection, so the fetcher and the avatar use
     * case stay unset on the returned presenter.
     */
    public static MSTMorePresenter newMSTMorePresenter(GetMoreApplicationUseCase getMoreApplicationUseCase) {
        return new MSTMorePresenter(getMoreApplicationUseCase);
    }

    public static MSTMorePresenter provideInstance(Provider<GetMoreApplicationUseCase> moreApplicationUseCaseProvider, Provider<RequestManager> fetcherProvider, Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
        // The use case provider is called twice. If it is unscoped, the instance injected into the
        // field replaces the one passed to the constructor.
        MSTMorePresenter presenter = new MSTMorePresenter(moreApplicationUseCaseProvider.get());
        MSTBaseApiPresenterMembersInjector.injectFetcher(presenter, fetcherProvider.get());
        MSTMorePresenter_MembersInjector.injectMoreApplicationUseCase(presenter, moreApplicationUseCaseProvider.get());
        MSTMorePresenter_MembersInjector.injectGetAvatarUseCase(presenter, getAvatarUseCaseProvider.get());
        return presenter;
    }

    @Override
    public MSTMorePresenter get() {
        return provideInstance(this.moreApplicationUseCaseProvider, this.fetcherProvider, this.getAvatarUseCaseProvider);
    }
}
