/*
 * Creates IdentifyContactPresenter instances for Dagger: the presenter has an empty constructor,
 * so provideInstance builds it and then sets its RequestManager through
 * BaseApiPresenterMembersInjector.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.identify;

import dagger.internal.Factory;
import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class IdentifyContactPresenterFactory implements Factory<IdentifyContactPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  public IdentifyContactPresenterFactory(Provider<RequestManager> fetcherProvider) {
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public IdentifyContactPresenter get() {
    // Every call builds a new presenter and takes a fresh value from the fetcher provider.
    return provideInstance(fetcherProvider);
  }

  public static IdentifyContactPresenterFactory create(Provider<RequestManager> fetcherProvider) {
    return new IdentifyContactPresenterFactory(fetcherProvider);
  }

  /** Proxies {@link IdentifyContactPresenter#IdentifyContactPresenter()}. */
  public static IdentifyContactPresenter newIdentifyContactPresenter() {
    // Unlike provideInstance, this path does not call injectFetcher, so the caller must supply any
    // RequestManager itself.
    return new IdentifyContactPresenter();
  }

  public static IdentifyContactPresenter provideInstance(Provider<RequestManager> fetcherProvider) {
    IdentifyContactPresenter instance = new IdentifyContactPresenter();
    // Runs after construction, so the presenter's constructor cannot use this fetcher.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }
}
