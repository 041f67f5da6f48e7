/*
 * Builds MSTChatPresenter instances for Dagger, giving each one a RequestManager taken from the
 * provider as its fetcher.
 */
package jp.selrerex.msteam.presentation.ui.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

@SuppressWarnings("NullableProblems")
public final class ChatPresenterFactory implements Factory<MSTChatPresenter> {
    private final Provider<RequestManager> fetcherProvider;

    public ChatPresenterFactory(Provider<RequestManager> fetcherProvider) {
        this.fetcherProvider = fetcherProvider;
    }

    @Override
    public MSTChatPresenter get() {
        // No caching: each call builds a new presenter and pulls a fresh value from
        // fetcherProvider.
        return provideInstance(fetcherProvider);
    }

    public static MSTChatPresenter provideInstance(Provider<RequestManager> fetcherProvider) {
        MSTChatPresenter instance = new MSTChatPresenter();
        // The no-argument constructor cannot take the fetcher, so it is set afterwards through the
        // base presenter's injector.
        MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }

    public static MSTChatPresenter newMSTChatPresenter() {
        // Unlike provideInstance, this leaves the fetcher unset.
        return new MSTChatPresenter();
    }

    public static ChatPresenterFactory create(Provider<RequestManager> fetcherProvider) {
        return new ChatPresenterFactory(fetcherProvider);
    }
}
