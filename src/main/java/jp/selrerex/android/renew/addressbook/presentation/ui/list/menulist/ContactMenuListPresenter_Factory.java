/*
 * Supplies ContactMenuListPresenter objects for injection. get calls provideInstance, which builds
 * a presenter with the no-argument constructor. It then sets a RequestManager obtained from
 * fetcherProvider through injectFetcher, so every get returns a new presenter.
 * newContactMenuListPresenter skips that injection and returns a presenter with no fetcher set.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist;

import dagger.internal.Factory;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class ContactMenuListPresenter_Factory implements Factory<ContactMenuListPresenter> {
    private final javax.inject.Provider<RequestManager> fetcherProvider;

    public ContactMenuListPresenter_Factory(
            javax.inject.Provider<RequestManager> fetcherProvider) {
        this.fetcherProvider = fetcherProvider;
    }

    public static ContactMenuListPresenter_Factory create(
            javax.inject.Provider<RequestManager> fetcherProvider) {
        return new ContactMenuListPresenter_Factory(fetcherProvider);
    }

    public static ContactMenuListPresenter newContactMenuListPresenter() {
        return new ContactMenuListPresenter();
    }

    public static ContactMenuListPresenter provideInstance(
            javax.inject.Provider<RequestManager> fetcherProvider) {
        ContactMenuListPresenter instance =
                new ContactMenuListPresenter();

        // Runs after construction because it writes into the built instance.
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }

    @Override
    public ContactMenuListPresenter get() {
        return provideInstance(fetcherProvider);
    }
}
