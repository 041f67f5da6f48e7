/*
 * Dagger factory for ExternalDomainCheckPresenter. Each get() call constructs a new presenter and
 * then injects a RequestManager from the provider into its BaseApiPresenter fetcher. The provider
 * is read once per presenter built.
 */
package jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class ExternalDomainCheckPresenter_Factory implements Factory<ExternalDomainCheckPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  public ExternalDomainCheckPresenter_Factory(Provider<RequestManager> fetcherProvider) {
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public ExternalDomainCheckPresenter get() {
    return provideInstance(fetcherProvider);
  }

  public static ExternalDomainCheckPresenter provideInstance(
      Provider<RequestManager> fetcherProvider) {
    ExternalDomainCheckPresenter instance = new ExternalDomainCheckPresenter();
    // Member injection runs after construction, so the fetcher is still unset while the
    // constructor runs.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static ExternalDomainCheckPresenter_Factory create(
      Provider<RequestManager> fetcherProvider) {
    return new ExternalDomainCheckPresenter_Factory(fetcherProvider);
  }

  /**
   * Returns a presenter whose fetcher has not been injected.
   */
  public static ExternalDomainCheckPresenter newExternalDomainCheckPresenter() {
    return new ExternalDomainCheckPresenter();
  }
}
