/*
 * Dagger factory for MailItemDetailFragmentPresenter that holds twelve providers. Eleven of them
 * feed the constructor and the twelfth supplies the RequestManager fetcher. provideInstance reads
 * every provider, builds the presenter, then sets the fetcher through the base presenter's member
 * injector; get() just delegates to it. newMailItemDetailFragmentPresenter builds from ready
 * instances and leaves the fetcher unset. Nothing is cached here, so each get() returns a new
 * presenter.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di;

import javax.inject.Provider;

import dagger.internal.Factory;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.mail.usecase.AttachFileActionUseCase;
import jp.selrerex.android.renew.mail.usecase.AttachListUseCase;
import jp.selrerex.android.renew.mail.usecase.AttachViewUseCase;
import jp.selrerex.android.renew.mail.usecase.AttachmentUploadUseCase;
import jp.selrerex.android.renew.mail.usecase.DownloadAttachUseCase;
import jp.selrerex.android.renew.mail.usecase.FileConvertUseCase;
import jp.selrerex.android.renew.mail.usecase.FileEditUseCase;
import jp.selrerex.android.renew.mail.usecase.FileUploadServicesUseCase;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase;
import jp.selrerex.android.renew.mail.usecase.ZipAttachUseCase;

public final class MailItemDetailFragmentPresenter_Factory implements Factory<MailItemDetailFragmentPresenter> {
  /**
   * Each provider field is named after the presenter constructor parameter it feeds, not after its
   * use case type; menuTreeUseCaseProvider, for example, supplies a FolderListUseCase.
   */
  private final Provider<AttachListUseCase> getAttachUseCaseProvider;

  private final Provider<ZipAttachUseCase> getZipAttachFileListUseCaseProvider;

  private final Provider<DownloadAttachUseCase> downloadAttachUseCaseProvider;

  private final Provider<AttachViewUseCase> viewAttachUseCaseProvider;

  private final Provider<FileConvertUseCase> fileConvertUseCaseProvider;

  private final Provider<FileUploadServicesUseCase> fileUploadServicesUseCaseProvider;

  private final Provider<FileEditUseCase> fileEditUseCaseProvider;

  private final Provider<AttachFileActionUseCase> openAttachFileUseCaseProvider;

  private final Provider<FolderListUseCase> menuTreeUseCaseProvider;

  private final Provider<AttachmentUploadUseCase> uploadAttachFileUseCaseProvider;

  private final Provider<ServiceActionUseCase> serviceActionUseCaseProvider;

  /**
   * Unlike the other eleven providers, this one is not a constructor argument; the fetcher is
   * injected after construction.
   */
  private final Provider<RequestManager> fetcherProvider;

  /**
   * Only stores the providers; no provider is read until get() is called.
   */
  public MailItemDetailFragmentPresenter_Factory(
      Provider<AttachListUseCase> getAttachUseCaseProvider,
      Provider<ZipAttachUseCase> getZipAttachFileListUseCaseProvider,
      Provider<DownloadAttachUseCase> downloadAttachUseCaseProvider,
      Provider<AttachViewUseCase> viewAttachUseCaseProvider,
      Provider<FileConvertUseCase> fileConvertUseCaseProvider,
      Provider<FileUploadServicesUseCase> fileUploadServicesUseCaseProvider,
      Provider<FileEditUseCase> fileEditUseCaseProvider,
      Provider<AttachFileActionUseCase> openAttachFileUseCaseProvider,
      Provider<FolderListUseCase> menuTreeUseCaseProvider,
      Provider<AttachmentUploadUseCase> uploadAttachFileUseCaseProvider,
      Provider<ServiceActionUseCase> serviceActionUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.getAttachUseCaseProvider = getAttachUseCaseProvider;
    this.getZipAttachFileListUseCaseProvider = getZipAttachFileListUseCaseProvider;
    this.downloadAttachUseCaseProvider = downloadAttachUseCaseProvider;
    this.viewAttachUseCaseProvider = viewAttachUseCaseProvider;
    this.fileConvertUseCaseProvider = fileConvertUseCaseProvider;
    this.fileUploadServicesUseCaseProvider = fileUploadServicesUseCaseProvider;
    this.fileEditUseCaseProvider = fileEditUseCaseProvider;
    this.openAttachFileUseCaseProvider = openAttachFileUseCaseProvider;
    this.menuTreeUseCaseProvider = menuTreeUseCaseProvider;
    this.uploadAttachFileUseCaseProvider = uploadAttachFileUseCaseProvider;
    this.serviceActionUseCaseProvider = serviceActionUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  /**
   * Static entry point taking the same twelve providers in the same order as the constructor.
   */
  public static MailItemDetailFragmentPresenter_Factory create(
      Provider<AttachListUseCase> getAttachUseCaseProvider,
      Provider<ZipAttachUseCase> getZipAttachFileListUseCaseProvider,
      Provider<DownloadAttachUseCase> downloadAttachUseCaseProvider,
      Provider<AttachViewUseCase> viewAttachUseCaseProvider,
      Provider<FileConvertUseCase> fileConvertUseCaseProvider,
      Provider<FileUploadServicesUseCase> fileUploadServicesUseCaseProvider,
      Provider<FileEditUseCase> fileEditUseCaseProvider,
      Provider<AttachFileActionUseCase> openAttachFileUseCaseProvider,
      Provider<FolderListUseCase> menuTreeUseCaseProvider,
      Provider<AttachmentUploadUseCase> uploadAttachFileUseCaseProvider,
      Provider<ServiceActionUseCase> serviceActionUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    return new MailItemDetailFragmentPresenter_Factory(getAttachUseCaseProvider, getZipAttachFileListUseCaseProvider, downloadAttachUseCaseProvider, viewAttachUseCaseProvider, fileConvertUseCaseProvider, fileUploadServicesUseCaseProvider, fileEditUseCaseProvider, openAttachFileUseCaseProvider, menuTreeUseCaseProvider, uploadAttachFileUseCaseProvider, serviceActionUseCaseProvider, fetcherProvider);
  }

  /**
   * Takes the eleven use cases directly and sets no fetcher. A caller using it must set the
   * fetcher itself, for example with BaseApiPresenterMembersInjector.injectFetcher as
   * provideInstance does.
   */
  public static MailItemDetailFragmentPresenter newMailItemDetailFragmentPresenter(AttachListUseCase getAttachUseCase,
      ZipAttachUseCase getZipAttachFileListUseCase, DownloadAttachUseCase downloadAttachUseCase,
      AttachViewUseCase viewAttachUseCase, FileConvertUseCase fileConvertUseCase,
      FileUploadServicesUseCase fileUploadServicesUseCase, FileEditUseCase fileEditUseCase,
      AttachFileActionUseCase openAttachFileUseCase, FolderListUseCase menuTreeUseCase,
      AttachmentUploadUseCase uploadAttachFileUseCase, ServiceActionUseCase serviceActionUseCase) {
    return new MailItemDetailFragmentPresenter(getAttachUseCase, getZipAttachFileListUseCase, downloadAttachUseCase, viewAttachUseCase, fileConvertUseCase, fileUploadServicesUseCase, fileEditUseCase, openAttachFileUseCase, menuTreeUseCase, uploadAttachFileUseCase, serviceActionUseCase);
  }

  /**
   * Shared by get(). It reads every provider exactly once per call, so twelve get() calls are made
   * for each presenter built.
   */
  public static MailItemDetailFragmentPresenter provideInstance(
      Provider<AttachListUseCase> getAttachUseCaseProvider,
      Provider<ZipAttachUseCase> getZipAttachFileListUseCaseProvider,
      Provider<DownloadAttachUseCase> downloadAttachUseCaseProvider,
      Provider<AttachViewUseCase> viewAttachUseCaseProvider,
      Provider<FileConvertUseCase> fileConvertUseCaseProvider,
      Provider<FileUploadServicesUseCase> fileUploadServicesUseCaseProvider,
      Provider<FileEditUseCase> fileEditUseCaseProvider,
      Provider<AttachFileActionUseCase> openAttachFileUseCaseProvider,
      Provider<FolderListUseCase> menuTreeUseCaseProvider,
      Provider<AttachmentUploadUseCase> uploadAttachFileUseCaseProvider,
      Provider<ServiceActionUseCase> serviceActionUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    // The arguments must stay in the constructor's parameter order, because adjacent parameters of
    // different use case types are not interchangeable.
    MailItemDetailFragmentPresenter instance = new MailItemDetailFragmentPresenter(getAttachUseCaseProvider.get(), getZipAttachFileListUseCaseProvider.get(), downloadAttachUseCaseProvider.get(), viewAttachUseCaseProvider.get(), fileConvertUseCaseProvider.get(), fileUploadServicesUseCaseProvider.get(), fileEditUseCaseProvider.get(), openAttachFileUseCaseProvider.get(), menuTreeUseCaseProvider.get(), uploadAttachFileUseCaseProvider.get(), serviceActionUseCaseProvider.get());
    // The fetcher is a base-class field set only after construction, so it is still unset while
    // the constructor runs.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    // Returned only once both construction and fetcher injection are complete.
    return instance;
  }

  @Override
  public MailItemDetailFragmentPresenter get() {
    // Delegates with the stored providers and keeps no result, so two calls yield two distinct
    // presenters.
    return provideInstance(getAttachUseCaseProvider, getZipAttachFileListUseCaseProvider, downloadAttachUseCaseProvider, viewAttachUseCaseProvider, fileConvertUseCaseProvider, fileUploadServicesUseCaseProvider, fileEditUseCaseProvider, openAttachFileUseCaseProvider, menuTreeUseCaseProvider, uploadAttachFileUseCaseProvider, serviceActionUseCaseProvider, fetcherProvider);
  }
}
