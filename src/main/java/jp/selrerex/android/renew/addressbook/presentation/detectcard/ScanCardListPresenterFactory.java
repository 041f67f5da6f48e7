/*
 * Builds a ScanCardListPresenter on every get: the use case is passed to the constructor and the
 * RequestManager is set afterwards through BaseApiPresenterMembersInjector.injectFetcher. No
 * instance is cached, so each get yields a new presenter with fresh provider values.
 */
package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import dagger.internal.Factory;
import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.usecase.SequenceUploadScanCardUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class ScanCardListPresenterFactory implements Factory<ScanCardListPresenter> {
  private final Provider<SequenceUploadScanCardUseCase> useCaseProvider;

  private final Provider<RequestManager> fetcherProvider;

  public ScanCardListPresenterFactory(Provider<SequenceUploadScanCardUseCase> useCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.useCaseProvider = useCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public ScanCardListPresenter get() {
    // Routes through provideInstance so every path builds the presenter in the same two steps.
    return provideInstance(useCaseProvider, fetcherProvider);
  }

  public static ScanCardListPresenter provideInstance(Provider<SequenceUploadScanCardUseCase> useCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    ScanCardListPresenter instance = new ScanCardListPresenter(useCaseProvider.get());
    // Set after construction, so the fetcher is absent while the constructor runs.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static ScanCardListPresenterFactory create(Provider<SequenceUploadScanCardUseCase> useCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    // Stores the providers without calling them.
    return new ScanCardListPresenterFactory(useCaseProvider, fetcherProvider);
  }

  /**
   * Skips injectFetcher, so the returned presenter has no fetcher set by this class.
   */
  public static ScanCardListPresenter newScanCardListPresenter(SequenceUploadScanCardUseCase useCase) {
    return new ScanCardListPresenter(useCase);
  }
}
