/*
 * Dagger MembersInjector that sets the package-private RequestManager field of a BaseApiPresenter,
 * asking the wrapped Provider for a value each time injectMembers runs.
 */
package jp.selrerex.android.renew.core.base.mvp;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class BaseApiPresenterMembersInjector<VIEW extends ViewContracts.ErrorView> implements MembersInjector<BaseApiPresenter<VIEW>> {
  private final Provider<RequestManager> fetcherProvider;

  public BaseApiPresenterMembersInjector(Provider<RequestManager> fetcherProvider) {
    this.fetcherProvider = fetcherProvider;
  }

  public static <VIEW extends ViewContracts.ErrorView> MembersInjector<BaseApiPresenter<VIEW>> create(
      Provider<RequestManager> fetcherProvider) {
    return new BaseApiPresenterMembersInjector<VIEW>(fetcherProvider);
  }

  @Override
  public void injectMembers(BaseApiPresenter<VIEW> instance) {
    injectFetcher(instance, fetcherProvider.get());
  }

  /**
   * Static so a caller already holding a RequestManager can set the field without a Provider; the
   * direct write works because this class shares the presenter's package.
   */
  public static <VIEW extends ViewContracts.ErrorView> void injectFetcher(BaseApiPresenter<VIEW> instance, RequestManager fetcher) {
    instance.fetcher = fetcher;
  }
}
