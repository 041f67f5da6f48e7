/*
 * Dagger factory for TaskDetailPresenter, built from fourteen providers: thirteen use cases go to
 * the constructor, and a CompositeDisposable is set on a base-class field afterwards. The
 * constructor and create only store the providers, so no use case is built until get runs. get
 * delegates to provideInstance, which reads each provider once, builds the presenter, then injects
 * the disposable container. newTaskDetailPresenter takes use cases that already exist and skips
 * the disposable step.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.di;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2MembersInjector;
import jp.selrerex.android.renew.core.usecase.WebLinkUseCase;
import jp.selrerex.android.renew.core.attach.AttachEventFactory;
import jp.selrerex.android.renew.core.attach.ConvertToPdfUseCase;
import jp.selrerex.android.renew.core.attach.DownloadAttachUseCase;
import jp.selrerex.android.renew.core.attach.DownloadZipAttachUseCase;
import jp.selrerex.android.renew.core.attach.EditFileUseCase;
import jp.selrerex.android.renew.core.attach.GetPdfFileUseCase;
import jp.selrerex.android.renew.core.attach.GetUploadServicesUseCase;
import jp.selrerex.android.renew.core.attach.GetZipAttachUseCase;
import jp.selrerex.android.renew.core.attach.OpenZipLinkUseCase;
import jp.selrerex.android.renew.core.attach.ViewAttachUseCase;
import jp.selrerex.android.renew.task.usecase.GetTaskDetailUseCase;
import jp.selrerex.android.renew.task.usecase.UpdateTaskCompleteStatusUseCase;

public final class TaskDetailPresenter_Factory implements Factory<TaskDetailPresenter> {
  /**
   * Providers are kept instead of instances, so each get asks every provider again; the binding's
   * scope decides whether that yields a new object.
   */
  private final Provider<GetTaskDetailUseCase> getTaskDetailUseCaseProvider;

  private final Provider<UpdateTaskCompleteStatusUseCase> updateTaskCompleteStatusUseCaseProvider;

  private final Provider<WebLinkUseCase> webLinkActionUseCaseProvider;

  private final Provider<OpenZipLinkUseCase> openZipAttachUseCaseProvider;

  /**
   * Named as an open-attachment use case, but it supplies an AttachEventFactory, which is passed
   * fifth to the presenter constructor.
   */
  private final Provider<AttachEventFactory> openAttachFileUseCaseProvider;

  private final Provider<DownloadAttachUseCase> downloadAttachUseCaseProvider;

  private final Provider<DownloadZipAttachUseCase> downloadZipAttachUseCaseProvider;

  private final Provider<ViewAttachUseCase> viewAttachUseCaseProvider;

  private final Provider<GetZipAttachUseCase> getZipAttachUseCaseProvider;

  private final Provider<ConvertToPdfUseCase> convertToPdfUseCaseProvider;

  private final Provider<GetPdfFileUseCase> getPdfFileUseCaseProvider;

  private final Provider<GetUploadServicesUseCase> getUploadServicesUseCaseProvider;

  /**
   * The field name says fileEdit while the type is EditFileUseCase; it is passed thirteenth, last
   * among the constructor arguments.
   */
  private final Provider<EditFileUseCase> fileEditUseCaseProvider;

  /**
   * Not a constructor argument; provideInstance uses it only for the field injection after
   * construction.
   */
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  /**
   * The parameter order must match provideInstance and the presenter constructor. All fourteen
   * types differ, so a swapped pair fails to compile instead of silently miswiring.
   */
  public TaskDetailPresenter_Factory(
      Provider<GetTaskDetailUseCase> getTaskDetailUseCaseProvider,
      Provider<UpdateTaskCompleteStatusUseCase> updateTaskCompleteStatusUseCaseProvider,
      Provider<WebLinkUseCase> webLinkActionUseCaseProvider,
      Provider<OpenZipLinkUseCase> openZipAttachUseCaseProvider,
      Provider<AttachEventFactory> openAttachFileUseCaseProvider,
      Provider<DownloadAttachUseCase> downloadAttachUseCaseProvider,
      Provider<DownloadZipAttachUseCase> downloadZipAttachUseCaseProvider,
      Provider<ViewAttachUseCase> viewAttachUseCaseProvider,
      Provider<GetZipAttachUseCase> getZipAttachUseCaseProvider,
      Provider<ConvertToPdfUseCase> convertToPdfUseCaseProvider,
      Provider<GetPdfFileUseCase> getPdfFileUseCaseProvider,
      Provider<GetUploadServicesUseCase> getUploadServicesUseCaseProvider,
      Provider<EditFileUseCase> fileEditUseCaseProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.getTaskDetailUseCaseProvider = getTaskDetailUseCaseProvider;
    this.updateTaskCompleteStatusUseCaseProvider = updateTaskCompleteStatusUseCaseProvider;
    this.webLinkActionUseCaseProvider = webLinkActionUseCaseProvider;
    this.openZipAttachUseCaseProvider = openZipAttachUseCaseProvider;
    this.openAttachFileUseCaseProvider = openAttachFileUseCaseProvider;
    this.downloadAttachUseCaseProvider = downloadAttachUseCaseProvider;
    this.downloadZipAttachUseCaseProvider = downloadZipAttachUseCaseProvider;
    this.viewAttachUseCaseProvider = viewAttachUseCaseProvider;
    this.getZipAttachUseCaseProvider = getZipAttachUseCaseProvider;
    this.convertToPdfUseCaseProvider = convertToPdfUseCaseProvider;
    this.getPdfFileUseCaseProvider = getPdfFileUseCaseProvider;
    this.getUploadServicesUseCaseProvider = getUploadServicesUseCaseProvider;
    this.fileEditUseCaseProvider = fileEditUseCaseProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * Static entry point that does the same as the constructor and stores the providers without
   * reading them.
   */
  public static TaskDetailPresenter_Factory create(
      Provider<GetTaskDetailUseCase> getTaskDetailUseCaseProvider,
      Provider<UpdateTaskCompleteStatusUseCase> updateTaskCompleteStatusUseCaseProvider,
      Provider<WebLinkUseCase> webLinkActionUseCaseProvider,
      Provider<OpenZipLinkUseCase> openZipAttachUseCaseProvider,
      Provider<AttachEventFactory> openAttachFileUseCaseProvider,
      Provider<DownloadAttachUseCase> downloadAttachUseCaseProvider,
      Provider<DownloadZipAttachUseCase> downloadZipAttachUseCaseProvider,
      Provider<ViewAttachUseCase> viewAttachUseCaseProvider,
      Provider<GetZipAttachUseCase> getZipAttachUseCaseProvider,
      Provider<ConvertToPdfUseCase> convertToPdfUseCaseProvider,
      Provider<GetPdfFileUseCase> getPdfFileUseCaseProvider,
      Provider<GetUploadServicesUseCase> getUploadServicesUseCaseProvider,
      Provider<EditFileUseCase> fileEditUseCaseProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new TaskDetailPresenter_Factory(getTaskDetailUseCaseProvider, updateTaskCompleteStatusUseCaseProvider, webLinkActionUseCaseProvider, openZipAttachUseCaseProvider, openAttachFileUseCaseProvider, downloadAttachUseCaseProvider, downloadZipAttachUseCaseProvider, viewAttachUseCaseProvider, getZipAttachUseCaseProvider, convertToPdfUseCaseProvider, getPdfFileUseCaseProvider, getUploadServicesUseCaseProvider, fileEditUseCaseProvider, compositeDisposableProvider);
  }

  /**
   * Builds the presenter from ready use cases but never sets the CompositeDisposable field, so the
   * caller must inject it separately.
   */
  public static TaskDetailPresenter newTaskDetailPresenter(
      GetTaskDetailUseCase getTaskDetailUseCase,
      UpdateTaskCompleteStatusUseCase updateTaskCompleteStatusUseCase,
      WebLinkUseCase webLinkActionUseCase, OpenZipLinkUseCase openZipAttachUseCase,
      AttachEventFactory openAttachFileUseCase, DownloadAttachUseCase downloadAttachUseCase,
      DownloadZipAttachUseCase downloadZipAttachUseCase, ViewAttachUseCase viewAttachUseCase,
      GetZipAttachUseCase getZipAttachUseCase, ConvertToPdfUseCase convertToPdfUseCase,
      GetPdfFileUseCase getPdfFileUseCase, GetUploadServicesUseCase getUploadServicesUseCase,
      EditFileUseCase fileEditUseCase) {
    return new TaskDetailPresenter(getTaskDetailUseCase, updateTaskCompleteStatusUseCase, webLinkActionUseCase, openZipAttachUseCase, openAttachFileUseCase, downloadAttachUseCase, downloadZipAttachUseCase, viewAttachUseCase, getZipAttachUseCase, convertToPdfUseCase, getPdfFileUseCase, getUploadServicesUseCase, fileEditUseCase);
  }

  /**
   * Every call reads all fourteen providers. For example, two get calls mean twenty-eight provider
   * reads, even if scoped bindings return the same objects.
   */
  public static TaskDetailPresenter provideInstance(
      Provider<GetTaskDetailUseCase> getTaskDetailUseCaseProvider,
      Provider<UpdateTaskCompleteStatusUseCase> updateTaskCompleteStatusUseCaseProvider,
      Provider<WebLinkUseCase> webLinkActionUseCaseProvider,
      Provider<OpenZipLinkUseCase> openZipAttachUseCaseProvider,
      Provider<AttachEventFactory> openAttachFileUseCaseProvider,
      Provider<DownloadAttachUseCase> downloadAttachUseCaseProvider,
      Provider<DownloadZipAttachUseCase> downloadZipAttachUseCaseProvider,
      Provider<ViewAttachUseCase> viewAttachUseCaseProvider,
      Provider<GetZipAttachUseCase> getZipAttachUseCaseProvider,
      Provider<ConvertToPdfUseCase> convertToPdfUseCaseProvider,
      Provider<GetPdfFileUseCase> getPdfFileUseCaseProvider,
      Provider<GetUploadServicesUseCase> getUploadServicesUseCaseProvider,
      Provider<EditFileUseCase> fileEditUseCaseProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    // The arguments are read left to right in constructor order; if any provider throws, no
    // presenter is returned.
    TaskDetailPresenter instance = new TaskDetailPresenter(getTaskDetailUseCaseProvider.get(), updateTaskCompleteStatusUseCaseProvider.get(), webLinkActionUseCaseProvider.get(), openZipAttachUseCaseProvider.get(), openAttachFileUseCaseProvider.get(), downloadAttachUseCaseProvider.get(), downloadZipAttachUseCaseProvider.get(), viewAttachUseCaseProvider.get(), getZipAttachUseCaseProvider.get(), convertToPdfUseCaseProvider.get(), getPdfFileUseCaseProvider.get(), getUploadServicesUseCaseProvider.get(), fileEditUseCaseProvider.get());
    // Field injection comes after construction, so the constructor cannot use the
    // CompositeDisposable. The V2 base-class injector is used here, while the setting screen uses
    // BaseApiPresenterMembersInjector, so changing the presenter's base class means changing this
    // call.
    BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, compositeDisposableProvider.get());
    return instance;
  }

  /**
   * Returns a new presenter on every call; one presenter per activity comes from the ActivityScope
   * on the binding in TaskDetailModule.
   */
  @Override
  public TaskDetailPresenter get() {
    return provideInstance(getTaskDetailUseCaseProvider, updateTaskCompleteStatusUseCaseProvider, webLinkActionUseCaseProvider, openZipAttachUseCaseProvider, openAttachFileUseCaseProvider, downloadAttachUseCaseProvider, downloadZipAttachUseCaseProvider, viewAttachUseCaseProvider, getZipAttachUseCaseProvider, convertToPdfUseCaseProvider, getPdfFileUseCaseProvider, getUploadServicesUseCaseProvider, fileEditUseCaseProvider, compositeDisposableProvider);
  }
}
