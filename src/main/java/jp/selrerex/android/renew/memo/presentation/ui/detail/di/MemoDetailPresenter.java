/*
 * Backs a memo detail screen: it loads the memo body and handles the memo's attachments and web
 * links by turning each view request into a use-case execution and passing the result back to the
 * view. Most requests build a params object from the session id plus the provider number, folder
 * id, message id and URL carried by a ZipMailFile. Each request then runs its use case with a
 * DisposableObserver that shows a progress indicator in onStart and clears it when a result or
 * error arrives. A successful response goes to a matching view callback, and a failed one goes to
 * handleError. handleAttachFile is the main attachment entry point and picks a convert, download,
 * PDF, edit or choice path from the options the factory returns. Two pieces of shared state are
 * used: the memoItem, which must be set before the detail load writes into it, and zip passwords,
 * which are saved in the application object after a successful zip request.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail.di;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.observers.DisposableObserver;
import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.res.AppResources;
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
import jp.selrerex.android.renew.core.usecase.WebLinkUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2;
import jp.selrerex.android.renew.memo.usecase.GetDetailMemoUseCase;
import jp.selrerex.android.renew.memo.util.ZipPassKeys;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.ActivityHost;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.android.ui.util.VersionUtils;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.service3.WebLinkActionResponse;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.config.AttachFileUploadSetting;
import jp.selrerex.common.data.convert.ConvertMethod;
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
import jp.selrerex.common.data.memo.MemoDetailResponse;
import jp.selrerex.common.data.memo.MemoItem;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;

/**
 * The use cases are injected once through the constructor and are not reassigned afterwards, so
 * every request method reuses the same instances.
 */
public class MemoDetailPresenter extends BaseApiPresenterV2<MemoDetailContract.View> implements MemoDetailContract.Presenter {
    GetDetailMemoUseCase getDetailMemoUseCase;
    /**
     * Despite its name, this only decides what to do with a tapped attachment: handleAttachFile
     * asks it for the default event and switches on the result.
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
    private OpenZipLinkUseCase openZipAttachUseCase;
    WebLinkUseCase webLinkActionUseCase;

    /**
     * Used as the store for zip passwords that the server has already accepted, keyed through
     * ZipPassKeys.
     */
    private SelrerexApplication selrerexApplication;
    /**
     * Holds the memo being shown. It stays null until setMemoItem is called, and
     * getGetDetailMemoUseCase reads its id and overwrites its content.
     */
    private MemoItem memoItem;
    private AttachFileUploadSetting attachFileUploadConfig;

    @Inject
    public MemoDetailPresenter(
            WebLinkUseCase webLinkActionUseCase,
            GetDetailMemoUseCase getDetailMemoUseCase,
            OpenZipLinkUseCase openZipAttachUseCase,
            AttachEventFactory openAttachFileUseCase,
            DownloadAttachUseCase downloadAttachUseCase,
            DownloadZipAttachUseCase downloadZipAttachUseCase,
            ViewAttachUseCase viewAttachUseCase,
            GetZipAttachUseCase getZipAttachUseCase,
            ConvertToPdfUseCase convertToPdfUseCase,
            GetPdfFileUseCase getPdfFileUseCase,
            GetUploadServicesUseCase getUploadServicesUseCase,
            EditFileUseCase fileEditUseCase) {
        this.webLinkActionUseCase = webLinkActionUseCase;
        this.getDetailMemoUseCase = getDetailMemoUseCase;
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
        // Taken from the application-core singleton at construction time, so the application must
        // already be initialised when the presenter is injected.
        selrerexApplication = SelrerexRenewApplicationCore.getInstance();
        attachFileUploadConfig = selrerexApplication.getAttachFileUploadConfig();
    }


    /**
     * Fetches one attachment for the JPEG/SVGT path. A null zipMailFile returns without any
     * request or view call, and a request is only started when inZip is true.
     */
    private void doGetAttach(String sessionId, int fileNo, boolean inZip, String zipPassword, ZipMailFile zipMailFile) {
        if (zipMailFile == null) {
            return;
        }
        String tid;
        tid = zipMailFile.getMessageId();

        // The zip use cases take a list of file numbers, so the single number is wrapped, and the
        // success callbacks read it back as element 0.
        List<Integer> fileNos = new ArrayList<>();
        fileNos.add(fileNo);

        String folderId = zipMailFile.getFolderId();
        FolderType folderType = zipMailFile.getMenuId();
        int providerNo = zipMailFile.getProviderNo();
        String url = zipMailFile.getUrl();

        if (inZip) {
            getZipAttach(url, sessionId, tid, fileNos, zipPassword, folderId, folderType, providerNo, zipMailFile);
        }
    }

    /**
     * Downloads one entry from a zip attachment. fileName is not sent to the use case and is only
     * handed to the view on success, so the view can label the downloaded file.
     */
    private void downloadZipAttach(String url,
                                   String sessionId,
                                   String tid,
                                   List<Integer> fileNos,
                                   String zipPassword,
                                   String fileName,
                                   String folderId,
                                   FolderType folderType,
                                   int providerNo) {
        // Argument order must match the params constructor. The null in sixth position is passed
        // the same way by getZipAttach and viewAttach.
        DownloadZipAttachUseCase.DownloadZipAttachParams downloadParam = new DownloadZipAttachUseCase.DownloadZipAttachParams(url,
                sessionId,
                providerNo,
                folderId,
                folderType,
                null,
                tid,
                fileNos,
                zipPassword);
        downloadZipAttachUseCase.execute(downloadParam, new DisposableObserver<DownloadResponse>() {
            @Override
            public void onNext(final DownloadResponse downloadResponse) {
                // The response can arrive after the screen is gone. Returning here skips every
                // view call, including dismissing the dialog.
                if (!isViewAttached()) {
                    return;
                }
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(downloadResponse)) {
                    // The password is remembered only after the server accepted it, so a wrong
                    // password is never stored. The key joins the provider number as text, the
                    // folder id, the first file number and the message id. For example, providerNo
                    // 3 becomes "3". An existing non-empty stored value is left as it is, and an
                    // empty stored value counts as absent.
                    if (zipPassword != null && !zipPassword.isEmpty()) {
                        String key = ZipPassKeys.createZipPassKey(String.valueOf(providerNo), folderId, fileNos.get(0), tid);
                        String zPassword = selrerexApplication.getZipPassword(key);
                        if (zPassword.isEmpty()) {
                            selrerexApplication.setZipPassword(key, zipPassword);
                        }
                    }
                    // The name passed in by doDownloadAttach is echoed here rather than read from
                    // the response.
                    getView().onDownloadAttachSuccess(downloadResponse, fileName);
                } else {
                    handleError(downloadResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error is reported first and then the dialog opened in onStart is dismissed.
                handleError(e);
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            protected void onStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(jp.selrerex.android.renew.core.base.util.AppResources.getString(AppResources.StringRes.NetDialog_DownloadAttach));
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Second step of the edit flow, called only from getUploadFileServices after it has a
     * non-empty service list. That caller already returned on a null zipMailFile, which is why it
     * is dereferenced here without a check.
     */
    private void editFile(String sessionId,
                          String method,
                          int fileNo,
                          String fileName,
                          String tid,
                          boolean inZip,
                          String zipPassword,
                          List<UploadService> uploadFileServices,
                          ZipMailFile zipMailFile) {
        String folderId = zipMailFile.getFolderId();
        int providerNo = zipMailFile.getProviderNo();
        // Unlike the zip download and view params, this one takes neither the URL nor the folder
        // type; inZip and the password travel inside the params instead.
        EditFileUseCase.EditFileParams editFileParams = new EditFileUseCase.EditFileParams(sessionId, providerNo, folderId, method, fileNo, tid, inZip, zipPassword);
        fileEditUseCase.execute(editFileParams, new DisposableObserver<jp.selrerex.common.data.fileedit.ConvertResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(jp.selrerex.common.data.fileedit.ConvertResponse editResponse) {
                if (!isViewAttached())
                    return;

                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(editResponse)) {
                    // The view receives the service list fetched in the previous step together
                    // with the edit response, the method and the file name, so it can start the
                    // edit with a chosen service.
                    getView().onStartEditFile(uploadFileServices, editResponse, method, fileName);
                } else {
                    handleError(editResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            protected void onStart() {
                if (isViewAttached()) {
                    // Uses the same message as the upload-services step, so both steps of the edit
                    // flow show the same dialog text.
                    getView().onShowProgressDialogWithMessage(jp.selrerex.android.renew.core.base.util.AppResources.getString(AppResources.StringRes.NetDialog_GetWebPage));
                }
            }
        });
    }

    /**
     * Runs the zip attachment fetch. It saves the password in the same way as downloadZipAttach,
     * and on success hands the view the page, the requested file number and the original
     * ZipMailFile.
     */
    private void getZipAttach(String url, String sessionId, String tid, List<Integer> fileNos, String zipPassword, String folderId, FolderType folderType, int providerNo, ZipMailFile zipMailFile) {
        GetZipAttachUseCase.GetZipAttachParams attachParams = new GetZipAttachUseCase.GetZipAttachParams(
                url,
                sessionId,
                providerNo,
                folderId,
                folderType,
                null,
                tid,
                fileNos,
                zipPassword);
        getZipAttachUseCase.execute(attachParams, new DisposableObserver<MailPage>() {
            @Override
            public void onNext(final MailPage mailPage) {
                if (!isViewAttached()) {
                    return;
                }
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(mailPage)) {
                    if (zipPassword != null && !zipPassword.isEmpty()) {
                        String key = ZipPassKeys.createZipPassKey(String.valueOf(providerNo), folderId, fileNos.get(0), tid);
                        String zPassword = selrerexApplication.getZipPassword(key);
                        if (zPassword.isEmpty()) {
                            selrerexApplication.setZipPassword(key, zipPassword);
                        }
                    }
                    // fileNos was built with exactly one element by doGetAttach, so index 0 is the
                    // requested file.
                    getView().onGetAttachSuccess(mailPage, fileNos.get(0), zipMailFile);
                } else {
                    handleError(mailPage);
                }
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            protected void onStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(jp.selrerex.android.renew.core.base.util.AppResources.getString(AppResources.StringRes.NetDialog_GetAttach));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * More than a check: when the PDF rendering service is missing it also prompts the user and
     * returns false. If ApkUpdateHelper reports an update package under that name, a download with
     * confirmation is offered; otherwise an install-confirmation dialog is shown. Callers stop
     * their request when this returns false.
     */
    private boolean isPDFRenderingServiceInstalled() {
        if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(SelrerexRenewApplicationCore.getInstance())) {
            ActivityHost activityHost = getView().getIControllerBase();
            if (ApkUpdateHelper.availableUpdateApk(activityHost, "pdfrenderingservice"))
                ApkUpdateHelper.downloadWithConfirm(activityHost, "pdfrenderingservice");
            else
                AttachmentUtils.confirmPDFRenderingServiceApplicationDownload(activityHost);
            return false;
        }
        return true;
    }

    @Override
    public void convertToPdf(String sessionId, ConvertMethod convertMethod, int fileNo, int quality, boolean inZip, String zipPassword, int pageNo, String pageMode, String measureUnit, ZipMailFile zipMailFile) {
        // The service check comes before the null check, so the install prompt can appear even
        // when there is nothing to convert.
        if (!isPDFRenderingServiceInstalled())
            return;

        if (zipMailFile == null) {
            return;
        }

        int providerNo = zipMailFile.getProviderNo();
        String folderId = zipMailFile.getFolderId();
        String tid = zipMailFile.getMessageId();

        // From handleAttachFile the page number arrives as -1 and the page mode and measure unit
        // as empty strings. Only the quality comes from the attach options.
        ConvertToPdfUseCase.ConvertToPdfParams convertToPdfParams = new ConvertToPdfUseCase.ConvertToPdfParams(sessionId, convertMethod, providerNo, folderId, tid, fileNo, quality, inZip, zipPassword, pageNo, pageMode, measureUnit);
        convertToPdfUseCase.execute(convertToPdfParams, new DisposableObserver<ConvertResponse>() {
            @Override
            public void onNext(ConvertResponse convertResponse) {
                if (!isViewAttached()) {
                    return;
                }
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(convertResponse)) {
                    // Unlike the zip methods, the key here uses fileNo directly, because this
                    // method has no list.
                    if (zipPassword != null && !zipPassword.isEmpty()) {
                        String key = ZipPassKeys.createZipPassKey(String.valueOf(providerNo), folderId, fileNo, tid);
                        String zPassword = selrerexApplication.getZipPassword(key);
                        if (zPassword.isEmpty()) {
                            selrerexApplication.setZipPassword(key, zipPassword);
                        }
                    }
                    getView().onConvertToPdfSuccess(convertResponse, fileNo, quality, zipMailFile);
                } else {
                    // The failed request is rebuilt for the view. The constructor lacks the zip
                    // fields, so inZip and the password are set afterwards. Page number, page mode
                    // and measure unit are not carried over.
                    ConvertRequest failedRequest = new ConvertRequest(sessionId,
                            convertMethod,
                            providerNo,
                            folderId,
                            tid,
                            fileNo,
                            quality);
                    failedRequest.setInZipFile(inZip);
                    failedRequest.setZipPassword(zipPassword);
                    // The view's failure callback runs first for every failing code. Only then is
                    // the code checked to decide whether handleError also runs.
                    getView().onConvertToPdfFail(convertResponse, failedRequest, zipMailFile);
                    int code = convertResponse.getCode();
                    // 491 and 492 are reported through onConvertToPdfFail only
                    if ((491 == code) || (492 == code)) {
                        return;
                    }
                    // Any code other than the two listed is reported twice: once through
                    // onConvertToPdfFail above and once here.
                    handleError(convertResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            protected void onStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(jp.selrerex.android.renew.core.base.util.AppResources.getString(AppResources.StringRes.NetDialog_GetAttach));
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * JPEG、SVGT形式へ変換
     */
    @Override
    public void doConvertToJpegOrSvgt(String sessionId, MailAttachment attach, boolean inZip, String zipPassword, ZipMailFile zipMailFile) {
        // The path depends on the attachment status. NONE and UNKNOWN fetch the attachment, but
        // only when the server version allows it. PRINTING and SUCCESS go straight to viewAttach.
        // Any other status falls through the switch with no action.
        int fileNo = attach.getFileNo();
        switch (attach.getAttachStatus()) {
            case NONE:
            case UNKNOWN:
                // Read from the application core on each call rather than cached, so a version
                // change is picked up on the next tap.
                String version = SelrerexRenewApplicationCore.getInstance().getServerVersion();
                if (VersionUtils.enableGetAttach(version))
                    doGetAttach(sessionId, fileNo, inZip, zipPassword, zipMailFile);
                break;
            case PRINTING:
            case SUCCESS:
                viewAttach(sessionId, fileNo, zipMailFile);
                break;
        }
    }

    /**
     * ダウンロード
     */
    @Override
    public void doDownloadAttach(String sessionId, MailAttachment attach, boolean inZip, String zipPassword, ZipMailFile zipMailFile) {
        // Only PDF file names need the rendering service before downloading. Other files skip the
        // check, and its prompt, entirely.
        if (AttachmentUtils.isPdfFileName(attach.getFilename()) && !isPDFRenderingServiceInstalled())
            return;
        if (zipMailFile == null)
            return;
        String tid = zipMailFile.getMessageId();
        String fileName = attach.getFilename();
        List<Integer> fileNos = new ArrayList<>();
        fileNos.add(attach.getFileNo());

        String folderId = zipMailFile.getFolderId();
        FolderType folderType = zipMailFile.getMenuId();
        int providerNo = zipMailFile.getProviderNo();
        String url = zipMailFile.getUrl();

        // When inZip is false the method ends without a request or any view call.
        if (inZip) {
            downloadZipAttach(url, sessionId, tid, fileNos, zipPassword, fileName, folderId, folderType, providerNo);
        }

    }

    /**
     * Fetches an already converted file. It takes no zip flag or password, unlike convertToPdf,
     * and a null zipMailFile returns silently.
     */
    @Override
    public void getPdfFile(String sessionId, ConvertMethod convertMethod, int fileNo, int quality, ZipMailFile zipMailFile) {
        if (zipMailFile == null) {
            return;
        }
        String tid = zipMailFile.getMessageId();
        String folderId = zipMailFile.getFolderId();
        int providerNo = zipMailFile.getProviderNo();
        GetPdfFileUseCase.GetPdfFileParams pdfFileParams = new GetPdfFileUseCase.GetPdfFileParams(sessionId, convertMethod, providerNo, folderId, tid, fileNo, quality);
        getPdfFileUseCase.execute(pdfFileParams, new DisposableObserver<FileData>() {
            @Override
            public void onNext(FileData fileData) {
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

            @Override
            public void onError(Throwable e) {
                handleError(e);
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            protected void onStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(jp.selrerex.android.renew.core.base.util.AppResources.getString(AppResources.StringRes.NetDialog_ViewAttach));
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 添付ファイルを取得する
     */
    @Override
    public void handleAttachFile(String sessionId, MailAttachment attach, boolean inZip, String zipPassword, ZipMailFile zipMailFile) {
        // A null event or a detached view ends the request before anything is shown.
        AttachOptions processEvent = openAttachFileUseCase.getEventForDefaultAttachFile(attach);
        if (processEvent == null || !isViewAttached()) {
            return;
        }

        switch (processEvent.getType()) {
            case DO_CONVERT_TO_JPEG_OR_SVGT:
                doConvertToJpegOrSvgt(sessionId, attach, inZip, zipPassword, zipMailFile);
                break;
            case DO_DOWNLOAD:
                doDownloadAttach(sessionId, attach, inZip, zipPassword, zipMailFile);
                break;
            case DO_CONVERT_TO_PDF:
                // The first conversion method in the options decides the quality; the list is read
                // at index 0 without a size check. PDF is forced as the method, whatever the first
                // entry's method is.
                int defaultQuality = processEvent.getAvailableFileConvertMethods().get(0).getQuality();
                convertToPdf(sessionId, ConvertMethod.PDF, attach.getFileNo(), defaultQuality, inZip, zipPassword, -1, "", "", zipMailFile);
                break;
            case GET_UPLOAD_FILE_SERVICES:
                // The first edit method in the options is used; as above, it is read at index 0
                // without a size check.
                String method = processEvent.getAvailableFileEditMethods().get(0).getMethod();
                getUploadFileServices(sessionId, method, attach.getFileNo(), attach.getFilename(), inZip, zipPassword, zipMailFile);
                break;
            case NOT_SUPPORT:
                getView().showDialogAttachFileNotSupport();
                break;
            case SHOW_MULTI_CHOOSE:
                // Every option and all the request context are passed to the view, so the action
                // sheet can start the chosen path with the same session, zip flag and password.
                getView().showFileBrowseActionSheet(processEvent.isDirectBrowseAvailable(),
                        processEvent.getAvailableFileConvertMethods(),
                        processEvent.getAvailableFileEditMethods(),
                        attach,
                        inZip,
                        zipPassword,
                        zipMailFile);
                break;
        }

    }

    /**
     * First step of the edit flow: it fetches the upload services for the method and continues to
     * editFile on success. A successful response with an empty service list shows a generic error
     * carrying the response text and stops there.
     */
    @Override
    public void getUploadFileServices(final String sessionId, final String method, final int fileNo, final String fileName, final boolean inZip, final String zipPassword, final ZipMailFile zipMailFile) {
        if (zipMailFile == null) {
            return;
        }
        GetUploadServicesUseCase.GetUploadServicesParams uploadServicesParams = new GetUploadServicesUseCase.GetUploadServicesParams(sessionId, method);
        getUploadServicesUseCase.execute(uploadServicesParams, new DisposableObserver<UploadFileServicesResponse>() {
            @Override
            public void onNext(UploadFileServicesResponse uploadFileServicesResponse) {
                if (!isViewAttached()) {
                    return;
                }
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(uploadFileServicesResponse)) {
                    if (uploadFileServicesResponse.getUploadFileServices().isEmpty()) {
                        // The false argument is passed through to showError as given.
                        getView().showError(jp.selrerex.android.renew.core.base.util.AppResources.getString(AppResources.StringRes.Generic_Error), uploadFileServicesResponse.getText(), false);
                        return;
                    }
                    // The message id is taken from the ZipMailFile here rather than passed in by
                    // the caller.
                    editFile(sessionId, method, fileNo, fileName, zipMailFile.getMessageId(), inZip, zipPassword, uploadFileServicesResponse.getUploadFileServices(), zipMailFile);
                } else {
                    handleError(uploadFileServicesResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            protected void onStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(jp.selrerex.android.renew.core.base.util.AppResources.getString(AppResources.StringRes.NetDialog_GetWebPage));
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Fetches the attachment for display. On success it echoes the request's URL, folder id,
     * provider number, folder type and message id back to the view along with the data.
     */
    @Override
    public void viewAttach(String sessionId, final int fileNo, ZipMailFile zipMailFile) {
        if (zipMailFile == null) {
            return;
        }
        final int providerNo = zipMailFile.getProviderNo();
        final String folderId = zipMailFile.getFolderId();
        final FolderType menuId = zipMailFile.getMenuId();
        final String tid = zipMailFile.getMessageId();
        String url = zipMailFile.getUrl();
        // The null in sixth position matches the zip download and zip fetch params.
        ViewAttachUseCase.ViewAttachParams viewAttachParams = new ViewAttachUseCase.ViewAttachParams(url, sessionId, providerNo, folderId, menuId, null, tid, fileNo);
        viewAttachUseCase.execute(viewAttachParams, new DisposableObserver<AttachFileData>() {
            @Override
            public void onNext(AttachFileData attachFileData) {
                if (!isViewAttached()) {
                    return;
                }
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(attachFileData)) {
                    getView().onViewAttachSuccess(attachFileData, fileNo, url, folderId, providerNo, menuId, tid);
                } else {
                    handleError(attachFileData);
                }
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
                getView().onDismissProgressDialogWithMessage();
            }

            @Override
            protected void onStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(jp.selrerex.android.renew.core.base.util.AppResources.getString(AppResources.StringRes.NetDialog_ViewAttach));
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Resolves a tapped web link on the server and hands a successful response to the delegate.
     * Unlike the attachment methods, it uses showLoading/hideLoading rather than the progress
     * dialog.
     */
    @Override
    public void webLinkClick(String sessionId, final String url, final WebLinkActionHandler webLinkQueryNetDelegate) {
        WebLinkUseCase.WebLinkParams webLinkParams = new WebLinkUseCase.WebLinkParams(sessionId, url);
        webLinkActionUseCase.execute(webLinkParams, new DisposableObserver<WebLinkActionResponse>() {
            @Override
            protected void onStart() {
                super.onStart();
                if (isViewAttached()) {
                    // Loading is hidden in onComplete after a normal end of the stream, or in
                    // onError.
                    getView().showLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    // Errors are reported only while the view is attached, unlike the attachment
                    // observers, which call handleError unconditionally.
                    handleError(e);
                    getView().hideLoading();
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onNext(WebLinkActionResponse webLinkActionResponse) {
                if (!isViewAttached()) {
                    return;
                }
                // A failed response is reported here, and loading is then cleared by onComplete if
                // the stream ends normally.
                if (!isSuccess(webLinkActionResponse)) {
                    handleError(webLinkActionResponse);
                    return;
                }
                // The URL is set on the delegate before postNetAccess so the delegate has it when
                // it handles the response. 53 is a fixed value passed as is.
                webLinkQueryNetDelegate.setQueryUrl(url);
                if (isViewAttached()) {
                    webLinkQueryNetDelegate.postNetAccess(53, webLinkActionResponse);
                }
            }
        });
    }

    @Override
    public MemoItem getMemoItem() {
        return memoItem;
    }

    /**
     * Must be called before getGetDetailMemoUseCase, which reads the id from this item.
     */
    @Override
    public void setMemoItem(MemoItem memoItem) {
        this.memoItem = memoItem;
    }

    /**
     * Loads the memo body for the current memoItem. A successful response copies only the content
     * into the existing item, leaving its other fields untouched, and then tells the view. A
     * failed response or an error shows a reload button so the user can try again.
     */
    @Override
    public void getGetDetailMemoUseCase(String sessionId, int providerNo, String folderId) {
        GetDetailMemoUseCase.GetDetailMemoParams detailMemoParams = new GetDetailMemoUseCase.GetDetailMemoParams(sessionId, providerNo, folderId, memoItem.getId());
        getDetailMemoUseCase.execute(detailMemoParams, new DisposableObserver<MemoDetailResponse>() {
            @Override
            protected void onStart() {
                super.onStart();
                // Loading is shown here without checking whether the view is attached.
                getView().showLoading();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }
                // The reload button is shown for transport errors as well as for failed responses.
                getView().onShowReloadButton();
                getView().hideLoading();
                handleError(e);
            }

            @Override
            public void onNext(MemoDetailResponse memoDetailResponse) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                if (!isSuccess(memoDetailResponse)) {
                    getView().onShowReloadButton();
                    handleError(memoDetailResponse);
                    return;
                }
                // The item is updated in place, so anything holding the same MemoItem reference
                // sees the new content.
                memoItem.setContent(memoDetailResponse.getMemoItem().getContent());
                getView().onLoadDetailSuccess();
            }
        });
    }

    /**
     * Opens a zip attachment that is referenced by message id and file name alone. A local
     * MailAttachment is built with file number 0, size 0, status "I" and zip expansion on, and it
     * is handed to the view together with the result. The request always asks for file 0 with
     * fixed values for the URL, folder id, folder type and mail type.
     */
    @Override
    public void openZipLink(String sessionId, String tid, String filename, int providerNo) {
        final MailAttachment zipAttach = new MailAttachment();
        zipAttach.setFileNo(0);
        zipAttach.setSize(0);
        zipAttach.setFilename(filename);
        zipAttach.setAttachStatus("I");
        zipAttach.setZipExpand(true);

        // File 0 here matches the file number set on the local attachment above.
        List<Integer> attachFiles = new ArrayList<>();
        attachFiles.add(0);
        OpenZipLinkUseCase.OpenZipLinkParams params = new OpenZipLinkUseCase.OpenZipLinkParams("FileManager.do", sessionId, providerNo, "", FolderType.UNKNOWN, MailType.PUBLIC_MAIL, tid, attachFiles);
        openZipAttachUseCase.execute(params, new DisposableObserver<ZipMailFile>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }
                handleError(e);
                // This flow uses the dialog-style loading indicator, so it is hidden with
                // hideDialogLoading rather than hideLoading.
                getView().hideDialogLoading();
            }

            @Override
            public void onNext(ZipMailFile zipEntriesResponse) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideDialogLoading();
                if (!isSuccess(zipEntriesResponse)) {
                    // A failed response shows the not-supported dialog first and is then also
                    // passed to handleError.
                    getView().showDialogAttachFileNotSupport();
                    handleError(zipEntriesResponse);
                    return;
                }

                // The view receives the local attachment built above, not one from the response.
                getView().onGetZipAttachFileSuccess(zipEntriesResponse, zipAttach);
            }

            @Override
            protected void onStart() {
                if (isViewAttached()) {
                    getView().showDialogLoading();
                }
            }
        });
    }
}
