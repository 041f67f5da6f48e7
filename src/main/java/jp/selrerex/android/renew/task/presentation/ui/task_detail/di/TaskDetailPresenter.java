/*
 * Drives a task detail screen: it loads a task, toggles its completion state, follows web links,
 * and opens, downloads, converts or edits attachments, including files inside zip archives, by
 * running injected use cases and passing the results to the attached view. Every request follows
 * one pattern: an RxJava DisposableObserver shows a loading indicator or progress dialog in
 * onStart. Then onNext or onError return early when the view has detached; otherwise they hide
 * that indicator and pass either the payload to a view callback or the failure to handleError.
 * handleAttachFile is the entry point for a tapped attachment and picks the download, view,
 * convert, PDF or edit path; those paths read provider number, folder id and message id from a
 * ZipMailFile and do nothing when it is null. taskParams must be set before the task calls, and
 * zip passwords that led to a successful response are remembered in the application object under a
 * key built from the attachment's location.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.di;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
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
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.usecase.WebLinkUseCase;
import jp.selrerex.android.renew.task.date.TaskDateUtils;
import jp.selrerex.android.renew.task.usecase.GetTaskDetailUseCase;
import jp.selrerex.android.renew.task.usecase.UpdateTaskCompleteStatusUseCase;
import jp.selrerex.android.data.task.FolderParams;
import jp.selrerex.android.resource.R;
import jp.selrerex.android.ui.ActivityHost;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.android.ui.util.VersionUtils;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.config.AttachFileUploadSetting;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileData;
import jp.selrerex.common.data.fileedit.UploadFileServicesResponse;
import jp.selrerex.common.data.fileedit.UploadService;
import jp.selrerex.common.data.mail.AttachFileData;
import jp.selrerex.common.data.mail.AttachOptions;
import jp.selrerex.common.data.mail.DownloadResponse;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.ZipMailFile;
import jp.selrerex.common.data.service3.WebLinkActionResponse;
import jp.selrerex.common.data.task.TaskGetResponse;
import jp.selrerex.common.data.task.TaskItem;
import jp.selrerex.common.data.task.UpdateTaskResponse;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;

/**
 * Relies on inherited helpers (isViewAttached, getView, isSuccess, handleError) for every view
 * update and error report below.
 */
public class TaskDetailPresenter extends BaseApiPresenterV2<TaskDetailContract.TaskDetailView> implements TaskDetailContract.TaskDetailMvpPresenter {

  /**
   * Application singleton taken in the constructor; it also stores zip passwords that worked,
   * keyed per attachment.
   */
  private SelrerexApplication selrerexApplication;

  /**
   * Task set from outside through setTaskItem and returned by getTaskItem; the request methods
   * here take the task as an argument rather than reading this field.
   */
  private TaskItem taskItem;

  /**
   * Source of the provider number for task requests; getTaskDetail and updateTaskDoneStatus
   * dereference it, so setTaskParams must run before either or they throw NullPointerException.
   */
  private FolderParams taskParams;

  private GetTaskDetailUseCase getTaskDetailUseCase;
  private UpdateTaskCompleteStatusUseCase updateTaskCompleteStatusUseCase;

  private WebLinkUseCase webLinkActionUseCase;

  private OpenZipLinkUseCase openZipAttachUseCase;
  /**
   * Not executed like the other use cases: handleAttachFile asks it which action suits an
   * attachment.
   */
  private AttachEventFactory openAttachFileUseCase;
  private DownloadAttachUseCase downloadAttachUseCase;
  private DownloadZipAttachUseCase downloadZipAttachUseCase;
  private ViewAttachUseCase viewAttachUseCase;
  private GetZipAttachUseCase getZipAttachUseCase;
  private ConvertToPdfUseCase convertToPdfUseCase;
  private GetPdfFileUseCase getPdfFileUseCase;
  private GetUploadServicesUseCase getUploadServicesUseCase;
  private EditFileUseCase fileEditUseCase;

  /**
   * Read once from the application object at construction.
   */
  private AttachFileUploadSetting attachFileUploadConfig;

  /**
   * Keeps each injected use case; the application singleton and upload settings are fetched here
   * rather than injected, so the application object must already be initialised when the presenter
   * is built.
   */
  @Inject public TaskDetailPresenter(
      GetTaskDetailUseCase getTaskDetailUseCase,
      UpdateTaskCompleteStatusUseCase updateTaskCompleteStatusUseCase,
      WebLinkUseCase webLinkActionUseCase,
      OpenZipLinkUseCase openZipAttachUseCase, AttachEventFactory openAttachFileUseCase,
      DownloadAttachUseCase downloadAttachUseCase,
      DownloadZipAttachUseCase downloadZipAttachUseCase,
      ViewAttachUseCase viewAttachUseCase, GetZipAttachUseCase getZipAttachUseCase,
      ConvertToPdfUseCase convertToPdfUseCase, GetPdfFileUseCase getPdfFileUseCase,
      GetUploadServicesUseCase getUploadServicesUseCase, EditFileUseCase fileEditUseCase) {

    this.getTaskDetailUseCase = getTaskDetailUseCase;    this.updateTaskCompleteStatusUseCase = updateTaskCompleteStatusUseCase;

    this.webLinkActionUseCase = webLinkActionUseCase;
    this.openZipAttachUseCase = openZipAttachUseCase;
    this.openAttachFileUseCase = openAttachFileUseCase;
    this.downloadAttachUseCase = downloadAttachUseCase;
    this.downloadZipAttachUseCase = downloadZipAttachUseCase;
    this.viewAttachUseCase = viewAttachUseCase;
    this.getZipAttachUseCase = getZipAttachUseCase;
    this.convertToPdfUseCase = convertToPdfUseCase;
    this.getPdfFileUseCase = getPdfFileUseCase;
    this.getUploadServicesUseCase = getUploadServicesUseCase;
    this.fileEditUseCase = fileEditUseCase;
    selrerexApplication = SelrerexRenewApplicationCore.getInstance();
    attachFileUploadConfig = selrerexApplication.getAttachFileUploadConfig();
  }

  /**
   * Loads one task, with sessionId from the caller and the provider number from taskParams. A
   * response that isSuccess rejects and a thrown error both end in handleError followed by
   * onGetTaskDetailFail, so the view gets one failure signal either way.
   */
  @Override public void getTaskDetail(String sessionId, String taskId) {
    getTaskDetailUseCase.execute(
        new GetTaskDetailUseCase.GetTaskDetailRequest(sessionId, taskParams.getProviderNo(), taskId),
        new io.reactivex.observers.DisposableObserver<TaskGetResponse>() {
          // onStart runs when the use case subscribes this observer, before any result arrives, so
          // the spinner always appears first.
          @Override protected void onStart() {
            if (isViewAttached()) getView().showLoading();
          }

          @Override public void onComplete() {

          }

          @Override public void onError(Throwable e) {
            // The view may have detached while the request was in flight; all UI work is skipped
            // then.
            if (!isViewAttached()) return;
            getView().hideLoading();
            handleError(e);
            getView().onGetTaskDetailFail();
          }

          // Only a successful response reaches onGetTaskDetailSuccess, with the task item
          // unwrapped from the response.
          @Override public void onNext(TaskGetResponse response) {
            if (!isViewAttached()) return;
            getView().hideLoading();
            if (isSuccess(response)) {
              getView().onGetTaskDetailSuccess(response.getTaskItem());
            } else {
              handleError(response);
              getView().onGetTaskDetailFail();
            }
          }
        });
  }

  /**
   * Sends the completion flag the passed item already carries, so the caller sets the wanted state
   * on the item before calling. The view is updated with the item the server returns, not the one
   * passed in. The session comes from getSessionId rather than a parameter.
   */
  @Override public void updateTaskDoneStatus(TaskItem taskItem) {
    updateTaskCompleteStatusUseCase.execute(
        new UpdateTaskCompleteStatusUseCase.UpdateTaskCompleteStatusRequest(getSessionId(),
            taskParams.getProviderNo(), taskItem.getTaskId(), taskItem.isComplete()),
        new io.reactivex.observers.DisposableObserver<UpdateTaskResponse>() {
          @Override protected void onStart() {
            if (isViewAttached()) getView().showLoading();
          }

          @Override public void onComplete() {

          }

          // On failure the view only gets the error handling and the spinner hidden; no separate
          // failure callback exists for this request.
          @Override public void onError(Throwable e) {
            if (!isViewAttached()) return;
            handleError(e);
            getView().hideLoading();
          }

          @Override public void onNext(UpdateTaskResponse response) {
            if (!isViewAttached()) return;
            getView().hideLoading();
            if (isSuccess(response)) {
              TaskItem updatedTaskItem = response.getTaskItem();
              getView().updateTaskDoneStatus(updatedTaskItem);
            } else {
              handleError(response);
            }
          }
        });
  }

  /**
   * Opens a zip file linked from a task when only its name is known. A placeholder attachment is
   * built locally with file number 0, size 0 and zip expansion on, and the request selects file
   * number 0 with an empty folder id and FolderType.UNKNOWN. On success the placeholder goes to
   * the view together with the zip listing.
   */
  @Override public void openZipLink(String sessionId, String taskId, String filename,
      int providerNo) {
    MailAttachment attachFile = new MailAttachment();
    attachFile.setFileNo(0);
    attachFile.setSize(0);
    attachFile.setFilename(filename);
    attachFile.setAttachStatus("I");
    attachFile.setZipExpand(true);
    List<Integer> selectedFileNoList = new ArrayList<>();
    selectedFileNoList.add(0);
    openZipAttachUseCase.execute(
        new OpenZipLinkUseCase.OpenZipLinkParams("FileManager.do", sessionId, providerNo, "",
            FolderType.UNKNOWN, MailType.PUBLIC_MAIL, taskId, selectedFileNoList),
        new io.reactivex.observers.DisposableObserver<ZipMailFile>() {
          @Override protected void onStart() {
            if (isViewAttached()) getView().showLoading();
          }

          @Override public void onComplete() {

          }

          @Override public void onError(Throwable e) {
            if (!isViewAttached()) return;
            handleError(e);
            getView().hideLoading();
          }

          @Override public void onNext(ZipMailFile zipMailFile) {
            if (!isViewAttached()) return;
            getView().hideLoading();
            // A rejected response shows the not-supported dialog first and then runs the generic
            // error handling.
            if (isSuccess(zipMailFile)) {
              getView().onGetZipAttachFileSuccess(zipMailFile, attachFile);
            } else {
              getView().showDialogAttachFileNotSupport();
              handleError(zipMailFile);
            }
          }
        });
  }

  /**
   * Resolves a web link through the server and, on success, hands the response to the caller's
   * handler. The loading indicator is hidden in onComplete, which follows onNext.
   */
  @Override public void webLinkClick(String sessionId, String url,
      WebLinkActionHandler webLinkQueryNetDelegate) {
    webLinkActionUseCase.execute(new WebLinkUseCase.WebLinkParams(sessionId, url),
        new io.reactivex.observers.DisposableObserver<WebLinkActionResponse>() {

          @Override protected void onStart() {
            super.onStart();
            if (isViewAttached()) getView().showLoading();
          }

          @Override public void onComplete() {
            if (isViewAttached()) {
              getView().hideLoading();
            }
          }

          @Override public void onError(Throwable e) {
            if (isViewAttached()) {
              handleError(e);
            }
          }

          @Override public void onNext(WebLinkActionResponse response) {
            if (!isViewAttached()) {
              return;
            }
            // A rejected response stops here, so the handler is never given the URL or the
            // response.
            if (!isSuccess(response)) {
              handleError(response);
              return;
            }
            // The URL is set on the handler before postNetAccess so it is present when the
            // response is processed; 53 is passed through as given.
            webLinkQueryNetDelegate.setQueryUrl(url);
            if (isViewAttached()) {
              webLinkQueryNetDelegate.postNetAccess(53, response);
            }
          }
        });
  }

  /**
   * Routes a tapped attachment by the action the factory chooses for it. Returns without effect
   * when the factory yields no options or the view is gone, so every branch below may use getView
   * directly.
   */
  @Override public void handleAttachFile(String sessionId, MailAttachment attachFile,
      boolean inZipFile, String zipPassword, ZipMailFile zipMailResponse) {
    AttachOptions options = openAttachFileUseCase.getEventForDefaultAttachFile(attachFile);

    if (options == null || !isViewAttached()) {
      return;
    }

    switch (options.getType()) {
      case DO_DOWNLOAD:
        doDownloadAttach(sessionId, attachFile, inZipFile, zipPassword, zipMailResponse);
        break;
      case NOT_SUPPORT:
        getView().showDialogAttachFileNotSupport();
        break;
      case DO_CONVERT_TO_JPEG_OR_SVGT:
        doConvertToJpegOrSvgt(sessionId, attachFile, inZipFile, zipPassword, zipMailResponse);
        break;
      case DO_CONVERT_TO_PDF:
        // Only the quality of the first listed convert method is taken; the method is fixed to
        // PDF, and -1 plus two empty strings are passed for orientation, paper size and image
        // size. get(0) requires the list to be non-empty for this type.
        ConvertMethodInfo attachInfo = options.getAvailableFileConvertMethods().get(0);
        ConvertMethod method = ConvertMethod.PDF;
        convertToPdf(sessionId, method, attachFile.getFileNo(), attachInfo.getQuality(), inZipFile,
            zipPassword, -1, "", "", zipMailResponse);
        break;
      case SHOW_MULTI_CHOOSE:
        // When several actions apply the user chooses from a sheet; the view receives the
        // attachment, zip flag, password and zip context so the chosen action can be started with
        // the same arguments.
        getView().showFileBrowseActionSheet(options.isDirectBrowseAvailable(),
            options.getAvailableFileConvertMethods(), options.getAvailableFileEditMethods(), attachFile,
            inZipFile, zipPassword, zipMailResponse);
        break;
      case GET_UPLOAD_FILE_SERVICES:
        // Requests upload services for the first listed edit method without showing a sheet;
        // get(0) requires that list to be non-empty for this type.
        getUploadFileServices(sessionId, options.getAvailableFileEditMethods().get(0).getMethod(),
            attachFile.getFileNo(), attachFile.getFilename(), inZipFile, zipPassword,
            zipMailResponse);
        break;
    }
  }

  /**
   * Asks the server to convert one attachment to PDF. The rendering-service check runs first, so a
   * missing service prompts an install and stops here even when zipMailResponse is null. Provider
   * number, folder id and message id for the request and for the password key come from
   * zipMailResponse.
   */
  @Override public void convertToPdf(String sessionId, ConvertMethod method, int fileNo,
      int quality, boolean inZipFile, String zipPassword, int orientation, String paperSize,
      String imageSize, ZipMailFile zipMailResponse) {
    boolean result = isPDFRenderingServiceInstalled();
    if (!result) {
      return;
    }

    if (zipMailResponse == null) {
      return;
    }

    int providerNo = zipMailResponse.getProviderNo();
    String folderId = zipMailResponse.getFolderId();
    String messageId = zipMailResponse.getMessageId();

    convertToPdfUseCase.execute(
        new ConvertToPdfUseCase.ConvertToPdfParams(sessionId, method, providerNo, folderId,
            messageId, fileNo, quality, inZipFile, zipPassword, orientation, paperSize, imageSize),
        new io.reactivex.observers.DisposableObserver<ConvertResponse>() {
          @Override protected void onStart() {
            if (isViewAttached()) {
              getView().onShowProgressDialogWithMessage(
                  AppResources.getString(R.string.NetDialog_GetAttach));
            }
          }

          @Override public void onComplete() {

          }

          @Override public void onError(Throwable e) {
            if (!isViewAttached()) return;
            handleError(e);
            getView().onDismissProgressDialogWithMessage();
          }

          @Override public void onNext(ConvertResponse convertResponse) {
            if (!isViewAttached()) {
              return;
            }
            getView().onDismissProgressDialogWithMessage();
            if (isSuccess(convertResponse)) {
              String passKey = "";
              // A non-empty zip password that led to a successful conversion is stored under a key
              // built from the provider number as text, folder id, file number and message id; for
              // provider 3 the first part is "3". An existing entry is left untouched, so the
              // first stored password for that file stays.
              if (zipPassword != null && !zipPassword.isEmpty()) {
                passKey = TaskDateUtils.createZipPassKey(String.valueOf(providerNo), folderId, fileNo,
                    messageId);

                if (selrerexApplication.getZipPassword(passKey).isEmpty()) {
                  selrerexApplication.setZipPassword(passKey, zipPassword);
                }
              }
              getView().onConvertToPdfSuccess(convertResponse, fileNo, quality, zipMailResponse);
            } else {
              int errorCode = convertResponse.getCode();

              // On failure the request is rebuilt from the call's arguments, with zip flag and
              // password added through setters, and handed to the view with the failed response;
              // orientation, paper size and image size are not part of it.
              ConvertRequest requestToSave =
                  new ConvertRequest(sessionId, method, providerNo, folderId, messageId, fileNo,
                      quality);
              requestToSave.setInZipFile(inZipFile);
              requestToSave.setZipPassword(zipPassword);
              // The view hears of the failure before handleError runs.
              getView().onConvertToPdfFail(convertResponse, requestToSave, zipMailResponse);

              // codes 491 and 492 are left to the view's failure handling only
              if (errorCode != 491
                  && errorCode != 492) {
                handleError(convertResponse);
              }
            }
          }
        });
  }

  /**
   * Fetches a PDF for a file number, conversion method and quality from the location held in
   * zipEntriesResponse, returning without a request if that is null. Unlike convertToPdf it does
   * not check for the rendering service.
   */
  @Override public void getPdfFile(String sessionId, ConvertMethod method, int fileNo, int quality,
      ZipMailFile zipEntriesResponse) {
    if (zipEntriesResponse == null) {
      return;
    }

    String messageId = zipEntriesResponse.getMessageId();
    String folderId = zipEntriesResponse.getFolderId();
    int providerNo = zipEntriesResponse.getProviderNo();
    getPdfFileUseCase.execute(
        new GetPdfFileUseCase.GetPdfFileParams(sessionId, method, providerNo, folderId, messageId,
            fileNo, quality),
        new io.reactivex.observers.DisposableObserver<FileData>() {

          @Override protected void onStart() {
            if (isViewAttached()) {
              getView().onShowProgressDialogWithMessage(
                  AppResources.getString(R.string.NetDialog_ViewAttach));
            }
          }

          @Override public void onComplete() {

          }

          @Override public void onError(Throwable e) {
            if (!isViewAttached()) return;
            handleError(e);
            getView().onDismissProgressDialogWithMessage();
          }

          @Override public void onNext(FileData fileData) {
            if (!isViewAttached()) {
              return;
            }
            getView().onDismissProgressDialogWithMessage();
            if (isSuccess(fileData)) {
              getView().onGetPdfFileSuccess(fileData);
            } else {
              handleError(fileData);
            }
          }
        });
  }

  /**
   * Reports whether the PDF rendering service app is installed. When it is not, the user is
   * prompted: an update download when ApkUpdateHelper reports one available, otherwise a download
   * confirmation; either way false is returned and the caller stops. It asks getView for the host
   * activity without an attachment check, so a view must be attached when this runs.
   */
  private boolean isPDFRenderingServiceInstalled() {
    if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(
        SelrerexRenewApplicationCore.getInstance())) {
      ActivityHost hostActivity = getView().getIControllerBase();
      if (ApkUpdateHelper.availableUpdateApk(hostActivity, "pdfrenderingservice")) {
        ApkUpdateHelper.downloadWithConfirm(hostActivity, "pdfrenderingservice");
      } else {
        AttachmentUtils.confirmPDFRenderingServiceApplicationDownload(hostActivity);
      }

      return false;
    } else {
      return true;
    }
  }

  /**
   * First step of the edit flow: lists upload services for the edit method, then chains editFile
   * with them. A null zipMailResponse returns before any request; it is also where the message id
   * passed to editFile comes from.
   */
  @Override public void getUploadFileServices(String sessionId, String method, int fileNo,
      String filename, boolean inZipFile, String zipPassword, ZipMailFile zipMailResponse) {
    if (zipMailResponse == null) {
      return;
    }

    getUploadServicesUseCase.execute(
        new GetUploadServicesUseCase.GetUploadServicesParams(sessionId, method),
        new io.reactivex.observers.DisposableObserver<UploadFileServicesResponse>() {
          @Override protected void onStart() {
            if (isViewAttached()) {
              getView().onShowProgressDialogWithMessage(
                  AppResources.getString(R.string.NetDialog_GetWebPage));
            }
          }

          @Override public void onComplete() {

          }

          @Override public void onError(Throwable e) {
            if (!isViewAttached()) return;
            handleError(e);
            getView().onDismissProgressDialogWithMessage();
          }

          @Override public void onNext(UploadFileServicesResponse fileServicesResponse) {
            if (!isViewAttached()) {
              return;
            }
            getView().onDismissProgressDialogWithMessage();
            if (isSuccess(fileServicesResponse)) {
              List<UploadService> uploadFileServices =
                  fileServicesResponse.getUploadFileServices();
              // An empty service list is shown as a generic error carrying the response text, and
              // editFile is not called.
              if (uploadFileServices.isEmpty()) {
                getView().showError(
                    AppResources.getString(R.string.Generic_Error),
                    fileServicesResponse.getText(), false);
              } else {
                String messageId = zipMailResponse.getMessageId();
                editFile(sessionId, method, fileNo, filename, messageId, inZipFile, zipPassword,
                    uploadFileServices, zipMailResponse);
              }
            } else {
              handleError(fileServicesResponse);
            }
          }
        });
  }

  /**
   * Downloads one attachment. A file whose name marks it as PDF first requires the rendering
   * service, while other files skip that check. The selected list holds just this file's number,
   * and inZipFile picks the zip download, which carries the password, over the plain one.
   */
  @Override public void doDownloadAttach(String sessionId, MailAttachment attachFile,
      boolean inZipFile, String zipPassword, ZipMailFile zipMailResponse) {
    String filename = attachFile.getFilename();

    if (AttachmentUtils.isPdfFileName(filename)) {
      boolean result = isPDFRenderingServiceInstalled();
      if (!result) {
        return;
      }
    }

    if (zipMailResponse == null) {
      return;
    }

    String messageId = zipMailResponse.getMessageId();
    List<Integer> selectedFileNoList = new ArrayList<>();
    selectedFileNoList.add(attachFile.getFileNo());
    String folderId = zipMailResponse.getFolderId();
    FolderType menuId = zipMailResponse.getMenuId();
    int providerNo = zipMailResponse.getProviderNo();
    String url = zipMailResponse.getUrl();
    if (inZipFile) {
      downloadZipAttach(url, sessionId, messageId, selectedFileNoList, zipPassword, filename,
          folderId, menuId, providerNo);
    } else {
      downloadAttach(url, sessionId, messageId, selectedFileNoList, filename, folderId, menuId,
          providerNo);
    }
  }

  /**
   * Shows an attachment as converted images. PRINTING and SUCCESS go straight to viewAttach; NONE
   * and UNKNOWN fetch the attachment first, and only when the server version allows it. Any other
   * status does nothing.
   */
  @Override public void doConvertToJpegOrSvgt(String sessionId, MailAttachment attachFile,
      boolean inZipFile, String zipPassword, ZipMailFile zipMailResponse) {
    int fileNo = attachFile.getFileNo();
    switch (attachFile.getAttachStatus()) {
      case PRINTING:
      case SUCCESS:
        viewAttach(sessionId, fileNo, zipMailResponse);
        break;
      case NONE:
      case UNKNOWN:
        if (VersionUtils.enableGetAttach(
            SelrerexRenewApplicationCore.getInstance().getServerVersion())) {
          doGetAttach(sessionId, fileNo, inZipFile, zipPassword, zipMailResponse);
        }
        break;
    }
  }

  /**
   * Fetches an attachment before it is viewed; a request is made only for a file inside a zip,
   * through getZipAttach with the password.
   */
  private void doGetAttach(String sessionId, int fileNo, boolean inZipFile, String zipPassword,
      ZipMailFile zipMailResponse) {
    if (zipMailResponse == null) {
      return;
    }

    String messageId = zipMailResponse.getMessageId();

    List<Integer> selectedFileNoList = new ArrayList<>();
    selectedFileNoList.add(fileNo);
    String folderId = zipMailResponse.getFolderId();
    FolderType menuId = zipMailResponse.getMenuId();
    int providerNo = zipMailResponse.getProviderNo();
    String url = zipMailResponse.getUrl();

    if (inZipFile) {
      getZipAttach(url, sessionId, messageId, selectedFileNoList, zipPassword, folderId, menuId,
          providerNo, zipMailResponse);
    }
  }

  /**
   * Requests an attachment for viewing from the location in zipMailResponse. On success a
   * FolderParams built from folder id, provider number and menu id goes to the view together with
   * the data, file number, URL and message id.
   */
  @Override public void viewAttach(String sessionId, int fileNo, ZipMailFile zipMailResponse) {
    if (zipMailResponse == null) {
      return;
    }
    int providerNo = zipMailResponse.getProviderNo();
    String folderId = zipMailResponse.getFolderId();
    FolderType menuId = zipMailResponse.getMenuId();
    String messageId = zipMailResponse.getMessageId();
    String url = zipMailResponse.getUrl();
    viewAttachUseCase.execute(new ViewAttachUseCase.ViewAttachParams(url, sessionId, providerNo,
            folderId, menuId, null, messageId, fileNo),
        new io.reactivex.observers.DisposableObserver<AttachFileData>() {
          @Override public void onComplete() {

          }

          @Override public void onError(Throwable e) {
            if (!isViewAttached()) return;
            handleError(e);
            getView().onDismissProgressDialogWithMessage();
          }

          @Override public void onNext(AttachFileData attachFileData) {
            if (!isViewAttached()) {
              return;
            }
            getView().onDismissProgressDialogWithMessage();
            // The builder rebuilds the folder context from the local copies taken before the
            // request, so later changes to zipMailResponse do not affect it.
            if (isSuccess(attachFileData)) {
              FolderParams.Builder builder = new FolderParams.Builder();
              builder.setFolderId(folderId).setProviderNo(providerNo).setFolderType(menuId);
              getView().onViewAttachSuccess(attachFileData, fileNo, url, builder.build(), messageId);
            } else {
              handleError(attachFileData);
            }
          }

          @Override protected void onStart() {
            if (isViewAttached()) {
              getView().onShowProgressDialogWithMessage(
                  AppResources.getString(R.string.NetDialog_ViewAttach));
            }
          }
        });
  }

  public FolderParams getTaskParams() {
    return taskParams;
  }

  public void setTaskParams(FolderParams taskParams) {
    this.taskParams = taskParams;
  }

  public TaskItem getTaskItem() {
    return taskItem;
  }

  public void setTaskItem(TaskItem taskItem) {
    this.taskItem = taskItem;
  }

  /**
   * Plain non-zip download; the view gets the response with the filename the caller took from the
   * attachment, because the response itself is not asked for a name here.
   */
  private void downloadAttach(String url, String sessionId, String messageId,
      List<Integer> selectedFileNoList, String filename,
      String folderId, FolderType menuId, int providerNo) {
    downloadAttachUseCase.execute(
        new DownloadAttachUseCase.DownloadAttachParams(url, sessionId, providerNo, folderId,
            menuId, null, messageId, selectedFileNoList),
        new io.reactivex.observers.DisposableObserver<DownloadResponse>() {
          @Override public void onComplete() {

          }

          @Override public void onError(Throwable e) {
            if (!isViewAttached()) return;
            handleError(e);
            getView().onDismissProgressDialogWithMessage();
          }

          @Override public void onNext(DownloadResponse downloadResponse) {
            if (!isViewAttached()) {
              return;
            }
            getView().onDismissProgressDialogWithMessage();
            if (isSuccess(downloadResponse)) {
              getView().onDownloadAttachSuccess(downloadResponse, filename);
            } else {
              handleError(downloadResponse);
            }
          }

          @Override protected void onStart() {
            if (isViewAttached()) {
              getView().onShowProgressDialogWithMessage(
                  AppResources.getString(R.string.NetDialog_DownloadAttach));
            }
          }
        });
  }

  /**
   * Loads a file inside a zip using its password. Only element 0 of selectedFileNoList is used for
   * the password key and the success callback, so callers put exactly one file number in it.
   */
  private void getZipAttach(String url, String sessionId, String messageId,
      List<Integer> selectedFileNoList, String zipPassword, String folderId, FolderType menuId,
      int providerNo, ZipMailFile zipMailFile) {
    getZipAttachUseCase.execute(
        new GetZipAttachUseCase.GetZipAttachParams(url, sessionId, providerNo, folderId, menuId,
            null, messageId, selectedFileNoList, zipPassword),
        new io.reactivex.observers.DisposableObserver<MailPage>() {
          @Override public void onComplete() {

          }

          @Override public void onError(Throwable e) {
            if (!isViewAttached()) return;
            handleError(e);
            getView().onDismissProgressDialogWithMessage();
          }

          @Override public void onNext(MailPage zipMailPage) {
            if (!isViewAttached()) {
              return;
            }
            getView().onDismissProgressDialogWithMessage();
            if (isSuccess(zipMailPage)) {
              // Same store-once password caching as in convertToPdf, keyed by the selected file
              // number, and done before the view is told of success.
              String passKey = "";
              if (zipPassword != null && !zipPassword.isEmpty()) {
                passKey = TaskDateUtils.createZipPassKey(String.valueOf(providerNo), folderId,
                    selectedFileNoList.get(0), messageId);

                if (selrerexApplication.getZipPassword(passKey).isEmpty()) {
                  selrerexApplication.setZipPassword(passKey, zipPassword);
                }
              }
              getView().onGetAttachSuccess(zipMailPage, selectedFileNoList.get(0), zipMailFile);
            } else {
              handleError(zipMailPage);
            }
          }

          @Override protected void onStart() {
            if (isViewAttached()) {
              getView().onShowProgressDialogWithMessage(
                  AppResources.getString(R.string.NetDialog_GetAttach));
            }
          }
        });
  }

  /**
   * Zip variant of downloadAttach. It sends the password and, after a successful download, caches
   * it under the same kind of key.
   */
  private void downloadZipAttach(String url, String sessionId, String messageId,
      List<Integer> selectedFileNoList, String zipPassword, String filename,
      String folderId, FolderType menuId, int providerNo) {
    downloadZipAttachUseCase.execute(
        new DownloadZipAttachUseCase.DownloadZipAttachParams(url, sessionId, providerNo, folderId,
            menuId, null, messageId, selectedFileNoList, zipPassword),
        new io.reactivex.observers.DisposableObserver<DownloadResponse>() {

          @Override public void onComplete() {

          }

          @Override public void onError(Throwable e) {
            if (!isViewAttached()) return;
            handleError(e);
            getView().onDismissProgressDialogWithMessage();
          }

          @Override public void onNext(DownloadResponse response) {
            if (!isViewAttached()) {
              return;
            }
            getView().onDismissProgressDialogWithMessage();
            if (isSuccess(response)) {
              String passKey = "";
              if (zipPassword != null && !zipPassword.isEmpty()) {
                passKey = TaskDateUtils.createZipPassKey(String.valueOf(providerNo), folderId,
                    selectedFileNoList.get(0), messageId);

                if (selrerexApplication.getZipPassword(passKey).isEmpty()) {
                  selrerexApplication.setZipPassword(passKey, zipPassword);
                }
              }
              getView().onDownloadAttachSuccess(response, filename);
            } else {
              handleError(response);
            }
          }

          @Override protected void onStart() {
            if (isViewAttached()) {
              getView().onShowProgressDialogWithMessage(
                  AppResources.getString(R.string.NetDialog_DownloadAttach));
            }
          }
        });
  }

  /**
   * Last step of the edit flow, reached only from getUploadFileServices after a non-empty service
   * list. The result type is the fileedit ConvertResponse, a different class from the convert
   * package's ConvertResponse imported above. On success the service list, edit response, method
   * and filename all go to onStartEditFile.
   */
  private void editFile(String sessionId, String method, int fileNo, String filename,
      String messageId, boolean inZipFile, String zipPassword,
      List<UploadService> uploadFileServices, ZipMailFile zipMailResponse) {
    String folderId = zipMailResponse.getFolderId();
    int providerNo = zipMailResponse.getProviderNo();
    fileEditUseCase.execute(
        new EditFileUseCase.EditFileParams(sessionId, providerNo, folderId, method, fileNo,
            messageId, inZipFile, zipPassword),
        new io.reactivex.observers.DisposableObserver<jp.selrerex.common.data.fileedit.ConvertResponse>() {
          @Override protected void onStart() {
            if (isViewAttached()) {
              getView().onShowProgressDialogWithMessage(
                  AppResources.getString(R.string.NetDialog_GetWebPage));
            }
          }

          @Override public void onComplete() {

          }

          @Override public void onError(Throwable e) {
            if (!isViewAttached()) return;
            handleError(e);
            getView().onDismissProgressDialogWithMessage();
          }

          @Override public void onNext(jp.selrerex.common.data.fileedit.ConvertResponse editFileResponse) {
            if (!isViewAttached()) return;
            getView().onDismissProgressDialogWithMessage();
            if (isSuccess(editFileResponse)) {
              getView().onStartEditFile(uploadFileServices, editFileResponse, method, filename);
            } else {
              handleError(editFileResponse);
            }
          }
        });
  }

  /**
   * Used by updateTaskDoneStatus; yields an empty string when no view is attached, and the request
   * is then sent with that value.
   */
  private String getSessionId() {
    return isViewAttached() ? getView().getSessionId() : "";
  }
}
