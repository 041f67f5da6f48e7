/*
 * Builds MSTFilesPresenter instances, making a new one on each get call. It resolves all four
 * providers and constructs the presenter with the listing use case. It then fills the fields in
 * the same order as MSTFilesPresenterMembersInjector, starting with the fetcher inherited from
 * MSTBaseApiPresenter.
 */
package jp.selrerex.msteam.presentation.ui.files;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.usecase.GetFilesUseCase;
import jp.selrerex.msteam.usecase.UploadUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTFilesPresenterFactory implements Factory<MSTFilesPresenter> {
  private final Provider<GetFilesUseCase> filesApplicationUseCaseProvider;

  /**
   * RequestManager feeds the base class fetcher used by fetch, while RequestTracker below feeds
   * fetcherV2; the presenter therefore holds two different fetchers.
   */
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<UploadUseCase> uploadFileUseCaseProvider;

  private final Provider<RequestTracker> fetcherV2Provider;

  public MSTFilesPresenterFactory(
      Provider<GetFilesUseCase> filesApplicationUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<UploadUseCase> uploadFileUseCaseProvider,
      Provider<RequestTracker> fetcherV2Provider) {
    this.filesApplicationUseCaseProvider = filesApplicationUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
    this.uploadFileUseCaseProvider = uploadFileUseCaseProvider;
    this.fetcherV2Provider = fetcherV2Provider;
  }

  @Override
  public MSTFilesPresenter get() {
    return provideInstance(filesApplicationUseCaseProvider, fetcherProvider, uploadFileUseCaseProvider, fetcherV2Provider);
  }

  public static MSTFilesPresenter provideInstance(
      Provider<GetFilesUseCase> filesApplicationUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<UploadUseCase> uploadFileUseCaseProvider,
      Provider<RequestTracker> fetcherV2Provider) {
    // The listing use case is obtained twice: once for the constructor, and again for field
    // injection, which reassigns the same field. With an unscoped binding, the field keeps the
    // second instance.
    MSTFilesPresenter instance = newMSTFilesPresenter(filesApplicationUseCaseProvider.get());
    // The base class field is set before the subclass fields, matching the order in
    // MSTFilesPresenterMembersInjector.injectMembers.
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    MSTFilesPresenterMembersInjector.injectFilesApplicationUseCase(instance, filesApplicationUseCaseProvider.get());
    MSTFilesPresenterMembersInjector.injectUploadFileUseCase(instance, uploadFileUseCaseProvider.get());
    MSTFilesPresenterMembersInjector.injectFetcherV2(instance, fetcherV2Provider.get());
    return instance;
  }

  public static MSTFilesPresenterFactory create(
      Provider<GetFilesUseCase> filesApplicationUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<UploadUseCase> uploadFileUseCaseProvider,
      Provider<RequestTracker> fetcherV2Provider) {
    return new MSTFilesPresenterFactory(filesApplicationUseCaseProvider, fetcherProvider, uploadFileUseCaseProvider, fetcherV2Provider);
  }

  /**
   * This is kept separate from provideInstance so a caller can construct the presenter without
   * field injection. The presenter's own uploadFileUseCase and fetcherV2 are then left null.
   */
  public static MSTFilesPresenter newMSTFilesPresenter(GetFilesUseCase filesApplicationUseCase) {
    return new MSTFilesPresenter(filesApplicationUseCase);
  }
}
