/*
 * Builds DetailContactPresenter objects from four providers. Three supply the use cases passed to
 * the constructor, and the fourth supplies the RequestManager, which is set on the presenter
 * afterwards through BaseApiPresenterMembersInjector.injectFetcher. create only stores the
 * providers, and nothing is requested from them until get or provideInstance runs. Each get call
 * constructs a new presenter.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.usecase.DeleteAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetDetailAddressUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;

/**
 * Creates {@link DetailContactPresenter} instances and injects their fetcher.
 */

public final class DetailContactPresenter_Factory implements Factory<DetailContactPresenter> {
    private final Provider<GetDetailAddressUseCase> mDetailAddressUseCaseProvider;
    private final Provider<DeleteAddressUseCase> mDeleteAddressUseCaseProvider;
    private final Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider;
    /**
     * Read only in provideInstance, after the constructor returns, because the RequestManager is
     * not a constructor argument.
     */
    private final Provider<RequestManager> fetcherProvider;

    public DetailContactPresenter_Factory(
            Provider<GetDetailAddressUseCase> mDetailAddressUseCaseProvider2,
            Provider<DeleteAddressUseCase> mDeleteAddressUseCaseProvider2,
            Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider2,
            Provider<RequestManager> fetcherProvider2) {
        this.mDetailAddressUseCaseProvider = mDetailAddressUseCaseProvider2;
        this.mDeleteAddressUseCaseProvider = mDeleteAddressUseCaseProvider2;
        this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider2;
        this.fetcherProvider = fetcherProvider2;
    }

    /**
     * Delegates to provideInstance with the stored providers, so it follows the same build order.
     */
    @Override
    public DetailContactPresenter get() {
        return provideInstance(mDetailAddressUseCaseProvider,
                mDeleteAddressUseCaseProvider,
                availableFunctionUseCaseProvider,
                fetcherProvider);
    }

    public static DetailContactPresenter provideInstance(
            Provider<GetDetailAddressUseCase> mDetailAddressUseCaseProvider,
            Provider<DeleteAddressUseCase> mDeleteAddressUseCaseProvider,
            Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider,
            Provider<RequestManager> fetcherProvider) {
        // Each use case provider is asked once per build. The fetcher is injected right after the
        // constructor returns, so the instance returned here already carries it.
        DetailContactPresenter instance = new DetailContactPresenter(mDetailAddressUseCaseProvider.get(),
                mDeleteAddressUseCaseProvider.get(), availableFunctionUseCaseProvider.get());
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }

    public static DetailContactPresenter_Factory create(
            Provider<GetDetailAddressUseCase> mDetailAddressUseCaseProvider,
            Provider<DeleteAddressUseCase> mDeleteAddressUseCaseProvider,
            Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider,
            Provider<RequestManager> fetcherProvider) {
        return new DetailContactPresenter_Factory(mDetailAddressUseCaseProvider,
                mDeleteAddressUseCaseProvider,
                availableFunctionUseCaseProvider,
                fetcherProvider);
    }

    /**
     * Builds with the constructor alone. Unlike provideInstance, it injects no RequestManager, so
     * a caller that needs the fetcher must inject it itself, as provideInstance does.
     */
    public static DetailContactPresenter newDetailContactPresenter(
            GetDetailAddressUseCase mDetailAddressUseCase, DeleteAddressUseCase mDeleteAddressUseCase,
            GetAvailableFunctionUseCase availableFunctionUseCase) {
        return new DetailContactPresenter(mDetailAddressUseCase, mDeleteAddressUseCase,
                availableFunctionUseCase);
    }
}
