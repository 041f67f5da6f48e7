/*
 * Builds MSTChatModePresenter instances for Dagger, giving each one a RequestManager from the
 * provider as its fetcher.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

@SuppressWarnings("NullableProblems")
public final class ChatModePresenterFactory implements Factory<MSTChatModePresenter> {
    private final Provider<RequestManager> fetcherProvider;

    public ChatModePresenterFactory(Provider<RequestManager> fetcherProvider) {
        this.fetcherProvider = fetcherProvider;
    }

    @Override
    public MSTChatModePresenter get() {
        // No caching: every call to get builds a new presenter and pulls a fresh value from
        // fetcherProvider.
        return provideInstance(fetcherProvider);
    }

    public static MSTChatModePresenter provideInstance(Provider<RequestManager> fetcherProvider) {
        MSTChatModePresenter instance = new MSTChatModePresenter();
        // The no-argument constructor cannot take the fetcher, so it is set afterwards through the
        // base presenter's injector.
        MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }

    public static MSTChatModePresenter newMSTChatModePresenter() {
        // Returns a presenter whose fetcher is left unset.
        return new MSTChatModePresenter();
    }

    public static ChatModePresenterFactory create(Provider<RequestManager> fetcherProvider) {
        return new ChatModePresenterFactory(fetcherProvider);
    }
}
