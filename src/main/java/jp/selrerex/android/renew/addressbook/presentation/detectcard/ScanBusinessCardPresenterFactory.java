/*
 * Builds a ScanBusinessCardPresenter on each get: the use case goes to the constructor, then the
 * RequestManager is set through BaseApiPresenterMembersInjector.injectFetcher. Nothing is cached,
 * so each call gives a new presenter and takes fresh values from both providers.
 */
package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import dagger.internal.Factory;
import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class ScanBusinessCardPresenterFactory implements Factory<ScanBusinessCardPresenter> {
  private final Provider<SequenceUploadScanCardUseCase> useCaseProvider;

  private final Provider<RequestManager> fetcherProvider;

  public ScanBusinessCardPresenterFactory(Provider<SequenceUploadScanCardUseCase> useCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.useCaseProvider = useCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public ScanBusinessCardPresenter get() {
    // Delegates so that scoped and unscoped callers build the presenter in the same two steps.
    return provideInstance(useCaseProvider, fetcherProvider);
  }

  public static ScanBusinessCardPresenter provideInstance(Provider<SequenceUploadScanCardUseCase> useCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    ScanBusinessCardPresenter instance = new ScanBusinessCardPresenter(useCaseProvider.get());
    // The fetcher is set only after construction, so the presenter's constructor cannot rely on
    // it.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static ScanBusinessCardPresenterFactory create(Provider<SequenceUploadScanCardUseCase> useCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    // Stores the providers without calling them; no presenter exists until get is called.
    return new ScanBusinessCardPresenterFactory(useCaseProvider, fetcherProvider);
  }

  /**
   * Unlike provideInstance, this skips injectFetcher, so the presenter it returns has no fetcher
   * set by this class.
   */
  public static ScanBusinessCardPresenter newScanBusinessCardPresenter(SequenceUploadScanCardUseCase useCase) {
    return new ScanBusinessCardPresenter(useCase);
  }
}
