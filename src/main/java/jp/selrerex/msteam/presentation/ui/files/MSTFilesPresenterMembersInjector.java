/*
 * Injects the fields of an existing MSTFilesPresenter from four providers, resolving them on each
 * injectMembers call. The base class fetcher is set through MSTBaseApiPresenterMembersInjector.
 * The three fields declared in MSTFilesPresenter are assigned directly by static helpers, which
 * MSTFilesPresenterFactory also calls, so those fields must stay package-visible.
 */
package jp.selrerex.msteam.presentation.ui.files;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.usecase.GetFilesUseCase;
import jp.selrerex.msteam.usecase.UploadUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTFilesPresenterMembersInjector
      implements MembersInjector<MSTFilesPresenter> {

  private final Provider<RequestManager> fetcherProvider;

  private final Provider<GetFilesUseCase> filesApplicationUseCaseProvider;

  private final Provider<UploadUseCase> uploadFileUseCaseProvider;

  private final Provider<RequestTracker> fetcherV2Provider;

  public MSTFilesPresenterMembersInjector(
      Provider<RequestManager> fetcherProvider,
      Provider<GetFilesUseCase> filesApplicationUseCaseProvider,
      Provider<UploadUseCase> uploadFileUseCaseProvider,
      Provider<RequestTracker> fetcherV2Provider) {
    this.fetcherProvider = fetcherProvider;
    this.filesApplicationUseCaseProvider = filesApplicationUseCaseProvider;
    this.uploadFileUseCaseProvider = uploadFileUseCaseProvider;
    this.fetcherV2Provider = fetcherV2Provider;
  }

  /**
   * filesApplicationUseCase is overwritten here even though the constructor already set it. A
   * presenter that is constructed and then injected ends up holding this provider's instance.
   */
  @Override
  public void injectMembers(MSTFilesPresenter instance) {
    MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectFilesApplicationUseCase(instance, filesApplicationUseCaseProvider.get());
    injectUploadFileUseCase(instance, uploadFileUseCaseProvider.get());
    injectFetcherV2(instance, fetcherV2Provider.get());
  }

    /**
     * The parameter order follows the constructor with the fetcher first, which differs from the
     * order MSTFilesPresenterFactory.create takes.
     */
    public static MembersInjector<MSTFilesPresenter> create(
          Provider<RequestManager> fetcherProvider,
      Provider<GetFilesUseCase> filesApplicationUseCaseProvider,
          Provider<UploadUseCase> uploadFileUseCaseProvider,
          Provider<RequestTracker> fetcherV2Provider) {
      return new MSTFilesPresenterMembersInjector(
              fetcherProvider, filesApplicationUseCaseProvider, uploadFileUseCaseProvider, fetcherV2Provider);
    }

  public static void injectFilesApplicationUseCase(
      MSTFilesPresenter instance, GetFilesUseCase filesApplicationUseCase) {
    instance.filesApplicationUseCase = filesApplicationUseCase;
  }

  public static void injectUploadFileUseCase(
      MSTFilesPresenter instance, UploadUseCase uploadFileUseCase) {
    instance.uploadFileUseCase = uploadFileUseCase;
  }

  /**
   * Until this runs, fetcherV2 is null, and createFolder and onPresenterDestroy both call it.
   */
  public static void injectFetcherV2(MSTFilesPresenter instance, RequestTracker fetcherV2) {
    instance.fetcherV2 = fetcherV2;
  }

}
