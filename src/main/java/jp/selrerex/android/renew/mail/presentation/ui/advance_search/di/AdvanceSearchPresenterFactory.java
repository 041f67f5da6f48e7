/*
 * Builds AdvanceSearchPresenter instances for Dagger. Each get call creates a fresh presenter and
 * injects into it the RequestManager taken from the provider, through
 * BaseApiPresenterMembersInjector.
 */
package jp.selrerex.android.renew.mail.presentation.ui.advance_search.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class AdvanceSearchPresenterFactory implements Factory<AdvanceSearchPresenter> {
    private final Provider<RequestManager> fetcherProvider;

    public AdvanceSearchPresenterFactory(Provider<RequestManager> fetcherProvider) {
        this.fetcherProvider = fetcherProvider;
    }

    public static AdvanceSearchPresenterFactory create(Provider<RequestManager> fetcherProvider) {
        return new AdvanceSearchPresenterFactory(fetcherProvider);
    }

    /**
     * Builds a presenter without injecting a RequestManager; provideInstance is the path that adds
     * it.
     */
    public static AdvanceSearchPresenter newAdvanceSearchPresenter() {
        return new AdvanceSearchPresenter();
    }

    public static AdvanceSearchPresenter provideInstance(Provider<RequestManager> fetcherProvider) {
        AdvanceSearchPresenter instance = new AdvanceSearchPresenter();
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }

    @Override
    public AdvanceSearchPresenter get() {
        // Asks the provider for a RequestManager on every call, so whether presenters share one
        // depends on the provider passed in.
        return provideInstance(fetcherProvider);
    }
}
