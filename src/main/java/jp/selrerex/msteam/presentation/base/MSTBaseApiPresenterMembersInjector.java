/*
 * Injects the request manager into the fetcher field of an API presenter. injectMembers takes a
 * fresh value from the provider on each call and hands it to the static injectFetcher. Factories
 * can call injectFetcher directly when they build a presenter themselves.
 */
package jp.selrerex.msteam.presentation.base;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class MSTBaseApiPresenterMembersInjector<VIEW extends PresenterContracts.OAuthErrorView>
        implements MembersInjector<MSTBaseApiPresenter<VIEW>> {
    private final Provider<RequestManager> fetcherProvider;

    public MSTBaseApiPresenterMembersInjector(
            Provider<RequestManager> fetcherProvider) {
        this.fetcherProvider = fetcherProvider;
    }

    public static <VIEW extends PresenterContracts.OAuthErrorView> MembersInjector<MSTBaseApiPresenter<VIEW>>
            create(Provider<RequestManager> fetcherProvider) {
        return new MSTBaseApiPresenterMembersInjector<VIEW>(fetcherProvider);
    }

    /**
     * Assigns the field directly, so the presenter must expose fetcher to this package.
     */
    public static <VIEW extends PresenterContracts.OAuthErrorView> void injectFetcher(
            MSTBaseApiPresenter<VIEW> instance, RequestManager fetcher) {
        instance.fetcher = fetcher;
    }

    @Override
    public void injectMembers(MSTBaseApiPresenter<VIEW> instance) {
        // Takes one value per injected instance from the provider.
        injectFetcher(instance, fetcherProvider.get());
    }
}
