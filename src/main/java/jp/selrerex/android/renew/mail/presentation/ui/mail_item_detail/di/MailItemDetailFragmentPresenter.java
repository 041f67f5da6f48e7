/*
 * Presenter for a mail item's detail screen that carries out the attachment actions the view asks
 * for: listing attachments, opening zip contents, viewing, converting to PDF or image,
 * downloading, preparing a file for editing, uploading to a file service, browsing upload folders
 * and fetching a service action. Each request method asks an injected use case for a request and
 * hands it to the inherited fetch with a RequestCallback. That callback shows a progress indicator
 * on start, hides it on completion, and sends a successful result to a view method or a failed one
 * to handleError. The request context (actionUrl, folderId, folderType, providerNo) is held in
 * fields that are filled through setters and shared by most requests. After a successful zip
 * access, the password used is stored once in the application object under a key made from
 * provider, folder, file number and message ID. handleAttachFile is the entry point that picks one
 * of these flows from the attachment's default action.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.mail.usecase.AttachViewUseCase;
import jp.selrerex.android.renew.mail.usecase.DownloadAttachUseCase;
import jp.selrerex.android.renew.mail.usecase.FileConvertUseCase;
import jp.selrerex.android.renew.mail.usecase.FileEditUseCase;
import jp.selrerex.android.renew.mail.usecase.FileUploadServicesUseCase;
import jp.selrerex.android.renew.mail.usecase.AttachListUseCase;
import jp.selrerex.android.renew.mail.usecase.ZipAttachUseCase;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.AttachFileActionUseCase;
import jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase;
import jp.selrerex.android.renew.mail.usecase.AttachmentUploadUseCase;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.ActivityHost;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.VersionUtils;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.config.AttachFileUploadSetting;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileData;
import jp.selrerex.common.data.fileedit.UploadFileServicesResponse;
import jp.selrerex.common.data.fileedit.UploadService;
import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.data.mail.AttachFileData;
import jp.selrerex.common.data.mail.AttachOptions;
import jp.selrerex.common.data.mail.DownloadResponse;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.ZipMailFile;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service2.ServiceActionResponse;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.util.TimeZoneUtil2;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * Bound to MailItemDetailContract.View2. Success callbacks return early when no view is attached,
 * so a response that arrives after the view detaches changes nothing on screen.
 */
public class MailItemDetailFragmentPresenter extends BaseApiPresenter<MailItemDetailContract.View2>
        implements MailItemDetailContract.Presenter {

    /**
     * Request context fields, filled only through the setters near the end of the class. Until a
     * setter runs, the field keeps its Java default (null, or 0 for providerNo), and that value is
     * sent as is.
     */
    private String actionUrl;
    private String folderId;
    private FolderType folderType;
    /**
     * Used by getAttachList, getLatestAttachList, viewAttach, getAttach and downloadAttach. The
     * zip flows, convertToPdf and uploadFile take a provider number from the mail item or from a
     * parameter instead.
     */
    private int providerNo;

    /**
     * Use cases that build the requests. They are set once in the constructor and never
     * reassigned.
     */
    private AttachListUseCase getAttachUseCase;
    private ZipAttachUseCase getZipAttachFileListUseCase;
    private DownloadAttachUseCase downloadAttachUseCase;
    private AttachViewUseCase viewAttachUseCase;
    private FileConvertUseCase fileConvertUseCase;
    private AttachFileActionUseCase openAttachFileUseCase;
    private FolderListUseCase menuTreeUseCase;
    private AttachmentUploadUseCase uploadAttachFileUseCase;
    private FileUploadServicesUseCase fileUploadServicesUseCase;
    private FileEditUseCase fileEditUseCase;
    private ServiceActionUseCase serviceActionUseCase;

    /**
     * Application singleton. It stores zip passwords between requests and supplies the upload
     * configuration.
     */
    private SelrerexApplication selrerexApplication;

    /**
     * Upload configuration read once at construction. canUpload checks its enable flag and
     * isExistEnableUploadingService reads its serviceID array.
     */
    private AttachFileUploadSetting attachFileUploadConfig;

    /**
     * Constructor injection only stores the collaborators. No request is sent until a presenter
     * method is called.
     */
    @Inject
    public MailItemDetailFragmentPresenter(
            AttachListUseCase getAttachUseCase,
            ZipAttachUseCase getZipAttachFileListUseCase,
            DownloadAttachUseCase downloadAttachUseCase,
            AttachViewUseCase viewAttachUseCase,
            FileConvertUseCase fileConvertUseCase,
            FileUploadServicesUseCase fileUploadServicesUseCase,
            FileEditUseCase fileEditUseCase,
            AttachFileActionUseCase openAttachFileUseCase,
            FolderListUseCase menuTreeUseCase,
            AttachmentUploadUseCase uploadAttachFileUseCase,
            ServiceActionUseCase serviceActionUseCase
    ) {
        this.getAttachUseCase = getAttachUseCase;
        this.getZipAttachFileListUseCase = getZipAttachFileListUseCase;
        this.downloadAttachUseCase = downloadAttachUseCase;
        this.viewAttachUseCase = viewAttachUseCase;
        this.fileConvertUseCase = fileConvertUseCase;
        this.openAttachFileUseCase = openAttachFileUseCase;
        this.menuTreeUseCase = menuTreeUseCase;
        this.uploadAttachFileUseCase = uploadAttachFileUseCase;
        this.fileUploadServicesUseCase = fileUploadServicesUseCase;
        this.fileEditUseCase = fileEditUseCase;
        this.serviceActionUseCase = serviceActionUseCase;
        // Taken from SelrerexRenewApplicationCore rather than injected. The next line reads the
        // upload configuration from it.
        this.selrerexApplication = SelrerexRenewApplicationCore.getInstance();
        this.attachFileUploadConfig = selrerexApplication.getAttachFileUploadConfig();

    }

    /**
     * Asks for the contents of one zip attachment. On success the view gets both the listing and
     * the attachment it was opened from.
     */
    @Override
    public void getZipAttachFileList(String sessionId, MailItem mailItem, MailAttachment currentAttachItem) {
        // The request takes a list of file numbers, but it only ever holds this one attachment's
        // number.
        List<Integer> fileNoList = new ArrayList<>();
        fileNoList.add(currentAttachItem.getFileNo());

        // Uses the actionUrl, folderId and folderType fields, but takes the provider number from
        // the mail item, not from the providerNo field.
        fetch(getZipAttachFileListUseCase.getZipAttachFileList(actionUrl, sessionId, mailItem.getProviderNo(), folderId, folderType,
                mailItem.getMailType(), mailItem.getMessageId(), fileNoList), new RequestCallback<ZipMailFile>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(ZipMailFile zipMailFile) {
                // Returns before hideLoading when the view is gone, because there is nothing left
                // to update.
                if (!isViewAttached()) return;
                getView().hideLoading();
                if (isSuccess(zipMailFile)) {
                    getView().onGetZipAttachFileSuccess(zipMailFile, currentAttachItem);
                } else {
                    // A failed listing shows the not-supported dialog and also passes the response
                    // to handleError, so both happen.
                    getView().showDialogAttachFileNotSupport();
                    handleError(zipMailFile);
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                // The error path calls handleError first and then hides loading on the current
                // view.
                handleError(error);
                getView().hideLoading();
            }
        });
    }

    /**
     * Opens a zip that is reached through a link rather than through a listed attachment, so it
     * does not depend on the presenter's context fields.
     */
    @Override
    public void openZipLink(String sessionId, String messageId, String fileName, int providerNo) {
        //Make fake MailAttachment for zip file
        MailAttachment zipAttach = new MailAttachment();
        // The placeholder has file number 0 and size 0, attach status "I" and zip expansion on.
        // The file-number list below holds the same 0, so request and placeholder agree.
        zipAttach.setFileNo(0);
        zipAttach.setSize(0);
        zipAttach.setFilename(fileName);
        zipAttach.setAttachStatus("I");
        zipAttach.setZipExpand(true);

        List<Integer> fileNoList = new ArrayList<>();
        fileNoList.add(0);
        // The action "FileManager.do", an empty folder ID, FolderType.UNKNOWN and PUBLIC_MAIL are
        // fixed here. The fields set through the setters are not read by this request.
        fetch(getZipAttachFileListUseCase.openZipAttach("FileManager.do", sessionId, providerNo, "", FolderType.UNKNOWN,
                MailType.PUBLIC_MAIL, messageId, fileNoList), new RequestCallback<ZipMailFile>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(ZipMailFile zipMailFile) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                if (isSuccess(zipMailFile)) {
                    // Passes the placeholder attachment, so the view receives the same pair of
                    // arguments as from getZipAttachFileList.
                    getView().onGetZipAttachFileSuccess(zipMailFile, zipAttach);
                } else {
                    getView().showDialogAttachFileNotSupport();
                    handleError(zipMailFile);
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                handleError(error);
                getView().hideLoading();
            }
        });
    }

    /**
     * Dispatches one attachment to the flow chosen by openAttachFileUseCase. isZipExpand and
     * zipPassword are passed through to the flows that accept them.
     */
    @Override
    public void handleAttachFile(String sessionId, MailItem mailItem, MailAttachment attachItem, boolean isZipExpand, String zipPassword) {
        AttachOptions options = openAttachFileUseCase.getEventForDefaultAttachFile(attachItem);
        // Nothing happens when no options are returned or the view is detached. No dialog is shown
        // in either case.
        if (options != null && isViewAttached()) {
            switch (options.getType()) {
                // Zip expansion opens the archive listing. isZipExpand and zipPassword are not
                // passed to this flow.
                case OPEN_ZIP_EXPAND:
                    getZipAttachFileList(sessionId, mailItem, attachItem);
                    break;
                case SHOW_MULTI_CHOOSE:
                    // Lets the user choose between direct browsing and the convert and edit
                    // methods offered in the options.
                    getView().showFileBrowseActionSheet(options.isDirectBrowseAvailable(), options.getAvailableFileConvertMethods(), options.getAvailableFileEditMethods(), attachItem, mailItem, isZipExpand, zipPassword);
                    break;
                case DO_DOWNLOAD:
                    doDownloadAttach(sessionId, mailItem, attachItem, isZipExpand, zipPassword);
                    break;
                case DO_CONVERT_TO_JPEG_OR_SVGT:
                    doConvertToJpegOrSvgt(sessionId, mailItem, attachItem, isZipExpand, zipPassword);
                    break;
                case DO_CONVERT_TO_PDF:
                    // For example, if the first convert method has quality 2, convertToPdf runs
                    // with ConvertMethod.PDF, quality 2, page -1 and empty date and target
                    // strings. get(0) needs at least one convert method in the options.
                    int fileNo = attachItem.getFileNo();
                    int convertQuality = options.getAvailableFileConvertMethods().get(0).getQuality();
                    convertToPdf(sessionId, mailItem.getProviderNo(), ConvertMethod.PDF, mailItem.getMessageId(),
                            fileNo, convertQuality, isZipExpand, zipPassword, -1, "", "");
                    break;
                case GET_UPLOAD_FILE_SERVICES:
                    // Uses the first edit method, so the options must list at least one. The
                    // result feeds the two-step flow of getUploadFileServices then editFile.
                    String editMethod = options.getAvailableFileEditMethods().get(0).getMethod();
                    // fileNo was declared in the DO_CONVERT_TO_PDF case and is in scope for the
                    // whole switch block, so it is assigned here rather than declared again.
                    fileNo = attachItem.getFileNo();
                    String fileName = attachItem.getFilename();
                    String messageId = mailItem.getMessageId();
                    getUploadFileServices(sessionId, mailItem.getProviderNo(), editMethod, fileNo, fileName, messageId, isZipExpand, zipPassword);

                    break;
                case NOT_SUPPORT:
                    // An unsupported file only shows the dialog. No request is sent.
                    getView().showDialogAttachFileNotSupport();
                    break;
                // Any other option type does nothing.
                default:
                    break;
            }
        }
    }

    /**
     * Loads the attachment list for the mail. The isClickForUploadFile flag chooses which view
     * callback receives the result.
     */
    @Override
    public void getAttachList(String sessionId, MailItem mailItem, MailAttachment attachItem, boolean isClickForUploadFile) {
        // Sends the default time zone only when TimeZoneUtil2.checkMailTimeZone() returns true.
        // Otherwise it sends an empty string.
        String timeZone = TimeZoneUtil2.checkMailTimeZone() ? TimeZoneUtil.getDefaultTimeZone() : "";
        fetch(getAttachUseCase.getAttachList(actionUrl, sessionId, providerNo, folderId, folderType,
                mailItem.getMailType(), mailItem.getMessageId(), timeZone), new RequestCallback<MailPage>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(MailPage mailPage) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                if (isSuccess(mailPage)) {
                    // The same MailPage goes to a different view callback when the list was
                    // requested from the upload-file action.
                    if (isClickForUploadFile) {
                        getView().onGetAttachListSuccessIfFromUploadFileClick(mailPage, attachItem);
                    } else {
                        getView().onGetAttachListSuccess(mailPage, attachItem);
                    }
                } else {
                    // A failed list shows no dialog of its own and leaves the rest to handleError.
                    handleError(mailPage);
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                handleError(error);
                getView().hideLoading();
            }
        });
    }

    /**
     * Sends the same request as getAttachList but quietly. It shows no loading indicator and makes
     * no hideLoading call.
     */
    @Override
    public void getLatestAttachList(String sessionId, MailItem mailItem) {
        String timeZone = TimeZoneUtil2.checkMailTimeZone() ? TimeZoneUtil.getDefaultTimeZone() : "";
        fetch(getAttachUseCase.getAttachList(actionUrl, sessionId, providerNo, folderId, folderType,
                mailItem.getMailType(), mailItem.getMessageId(), timeZone), new RequestCallback<MailPage>() {
            // Left empty on purpose, so that a background refresh does not show a loading
            // indicator.
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(MailPage mailPage) {
                if (!isViewAttached()) return;
                if (isSuccess(mailPage)) {
                    getView().onGetLatestAttachListSuccess(mailPage);
                } else {
                    handleError(mailPage);
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                handleError(error);
            }


        });
    }


    /**
     * Uploads the given attachments. Every value comes from the parameters, not from the
     * presenter's fields, and is passed to the use case unchanged.
     */
    @Override
    public void uploadFile(boolean isConfirmed, MailAttachment[] attachFiles,
            int providerNo, int serviceNo,
            String sessionId, String fid,
            String folder, boolean isZipped,
            String password, String filename) {
        fetch(uploadAttachFileUseCase.uploadFile(isConfirmed, attachFiles, providerNo, serviceNo, sessionId,
                fid, folder, isZipped, password, filename), new RequestCallback<FileUploadResponse>() {
            @Override
            public void onRequestStart() {
                // Unlike most start callbacks, this one returns early instead of wrapping the call
                // in an if. The effect is the same.
                if (!isViewAttached()) return;
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(FileUploadResponse fileUploadResponse) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                if (isSuccess(fileUploadResponse)) {
                    getView().onActivityResultFileUpload(fileUploadResponse);
                } else {
                    // A failed response with code 639 goes to onActivityResultFileUploadExisted
                    // instead of handleError. Every other failure code goes to handleError.
                    if (639 == fileUploadResponse.getCode()) {
                        getView().onActivityResultFileUploadExisted(fileUploadResponse);
                    } else {
                        handleError(fileUploadResponse);
                    }
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                // This error path checks that the view is attached before hiding loading.
                if (!isViewAttached()) return;
                getView().hideLoading();
                handleError(error);
            }

        });

    }

    /**
     * First step of the edit flow. It fetches the upload services for the edit method and, if any
     * come back, continues with editFile using the same arguments.
     */
    @Override
    public void getUploadFileServices(String sessionId, int providerNo, String method, int fileNo, String fileName, String messageId, boolean inZipFile, String zipPassword) {
        fetch(fileUploadServicesUseCase.getUploadServices(sessionId, method), new RequestCallback<UploadFileServicesResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    // Uses a progress dialog with the NetDialog_GetWebPage message, not the plain
                    // loading indicator. The dialog is dismissed on success and on error.
                    getView().onShowProgressDialogWithMessage(AppResources.getString(R.string.NetDialog_GetWebPage));
                }
            }

            @Override
            public void onRequestSuccess(UploadFileServicesResponse uploadFileServicesResponse) {
                if (!isViewAttached()) return;
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(uploadFileServicesResponse)) {
                    // A successful response with an empty service list does not continue. It shows
                    // a Generic_Error dialog with the server text, and the last argument is false.
                    if (!uploadFileServicesResponse.getUploadFileServices().isEmpty()) {
                        // The service list is carried into editFile so that onStartEditFile later
                        // receives it together with the edit response.
                        editFile(sessionId, providerNo, method, fileNo, fileName, messageId, inZipFile, zipPassword, uploadFileServicesResponse.getUploadFileServices());
                    } else {
                        getView().showError(AppResources.getString(R.string.Generic_Error), uploadFileServicesResponse.getText(), false);
                    }
                } else {
                    handleError(uploadFileServicesResponse);
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                handleError(error);
                getView().onDismissProgressDialogWithMessage();
            }
        });
    }

    /**
     * Second step of the edit flow. It asks fileEditUseCase for the edit data, then hands the
     * services, the response, the method and the file name to the view.
     */
    private void editFile(String sessionId, int providerNo, String method, int fileNo, String fileName, String messageId,
            boolean inZipFile, String zipPassword, List<UploadService> uploadFileServices) {
        // The response type is written in full because the simple name ConvertResponse already
        // refers to the imported convert-package class. The folder comes from the folderId field.
        fetch(fileEditUseCase.getUploadServices(sessionId, providerNo, folderId, method, fileNo, messageId, inZipFile, zipPassword), new RequestCallback<jp.selrerex.common.data.fileedit.ConvertResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(AppResources.getString(R.string.NetDialog_GetWebPage));
                }
            }

            @Override
            public void onRequestSuccess(jp.selrerex.common.data.fileedit.ConvertResponse fileEditResponse) {
                if (!isViewAttached()) return;
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(fileEditResponse)) {
                    getView().onStartEditFile(uploadFileServices, fileEditResponse, method, fileName);
                } else {
                    handleError(fileEditResponse);
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                handleError(error);
                getView().onDismissProgressDialogWithMessage();
            }
        });
    }

    /**
     * Converts an attachment to PDF. When the PDF rendering service is missing, it only prompts
     * for it and sends no request.
     */
    @Override
    public void convertToPdf(String sessionId, int providerNo, ConvertMethod fileType, String messageId, int fileNo,
            int quality, boolean isZipExpand, String zipPassword, int pageNo, String convertedPageDate, String eventTarget) {
        if (!isPDFRenderingServiceInstalled()) {
            return;
        }

        // For a file inside a zip the folder ID is sent as an empty string; otherwise the folderId
        // field is used.
        fetch(fileConvertUseCase.convertToPdf(sessionId, fileType, providerNo,
                isZipExpand ? "" : folderId, messageId, fileNo, quality, isZipExpand, zipPassword, pageNo, convertedPageDate, eventTarget), new RequestCallback<ConvertResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(AppResources.getString(R.string.NetDialog_GetAttach));
                }
            }

            @Override
            public void onRequestSuccess(ConvertResponse convertResponse) {
                if (!isViewAttached()) return;
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(convertResponse)) {
                    //Save zip password.
                    if (zipPassword != null && !zipPassword.isEmpty()) {
                        // The key uses the folderId field even though the zip request sent an
                        // empty folder. That keeps it the same as the keys built in getZipAttach
                        // and downloadZipAttach.
                        String key = MailUtils.createZipPassKey(String.valueOf(providerNo), folderId, fileNo, messageId);
                        // Stores the password only if nothing is stored under the key yet. So if
                        // "a" was saved first, a later success with "b" leaves "a" in place.
                        if (selrerexApplication.getZipPassword(key).isEmpty()) {
                            selrerexApplication.setZipPassword(key, zipPassword);
                        }
                    }
                    getView().onConvertToPdfSuccess(convertResponse, providerNo, isZipExpand, fileNo, messageId, quality);
                } else {
                    // Builds a request object for the view on failure from the values at hand: the
                    // folderId field, zip flag and password. The page, date and target arguments
                    // are not set on it.
                    ConvertRequest convertRequest = new ConvertRequest(sessionId, fileType, providerNo, folderId, messageId,
                            fileNo, quality);
                    convertRequest.setInZipFile(isZipExpand);
                    convertRequest.setZipPassword(zipPassword);
                    // The view is told about the failure before the code is checked, so it hears
                    // of every failed conversion.
                    getView().onConvertToPdfFail(convertResponse, convertRequest);

                    // For codes 491 and 492 the method returns here, and handleError is skipped.
                    // All other codes fall through to handleError.
                    switch (convertResponse.getCode()) {
                        case 491:
                        case 492:
                            return;
                        default:
                            break;
                    }

                    handleError(convertResponse);
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                handleError(error);
                getView().onDismissProgressDialogWithMessage();
            }
        });
    }

    /**
     * Fetches the converted file's data. Zip entries send an empty folder ID, the same rule as in
     * convertToPdf. There is no rendering-service check here.
     */
    @Override
    public void getPdfFile(String sessionId, int providerNo, boolean isZipExpand, ConvertMethod convertMethod,
            String messageId, int fileNo, int quality) {
        fetch(fileConvertUseCase.getPdfFile(sessionId, convertMethod, providerNo, isZipExpand ? "" : folderId, messageId, fileNo, quality),
                new RequestCallback<FileData>() {
                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().onShowProgressDialogWithMessage(AppResources.getString(R.string.NetDialog_ViewAttach));
                        }
                    }

                    @Override
                    public void onRequestSuccess(FileData fileData) {
                        if (!isViewAttached()) return;
                        getView().onDismissProgressDialogWithMessage();
                        if (isSuccess(fileData)) {
                            getView().onGetPdfFileSuccess(fileData);
                        } else {
                            handleError(fileData);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable error) {
                        handleError(error);
                        getView().onDismissProgressDialogWithMessage();
                    }
                });
    }

    /**
     * Fetches an attachment for viewing using the presenter's context fields. fileNo is final so
     * the callback can hand it back to onViewAttachSuccess.
     */
    @Override
    public void viewAttach(String sessionId, MailItem mailItem, final int fileNo) {
        fetch(viewAttachUseCase.viewAttach(actionUrl, sessionId, providerNo, folderId, folderType, mailItem.getMailType(),
                mailItem.getMessageId(), fileNo), new RequestCallback<AttachFileData>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(AppResources.getString(R.string.NetDialog_ViewAttach));
                }
            }

            @Override
            public void onRequestSuccess(AttachFileData attachFileData) {
                if (!isViewAttached()) return;
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(attachFileData)) {
                    getView().onViewAttachSuccess(attachFileData, fileNo);
                } else {
                    handleError(attachFileData);
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                handleError(error);
                getView().onDismissProgressDialogWithMessage();
            }
        });
    }


    /**
     * Chooses by attachment status. NONE fetches the attachment first, SUCCESS and PRINTING view
     * it at once, and any other status does nothing.
     */
    @Override
    public void doConvertToJpegOrSvgt(String sessionId, MailItem mailItem, MailAttachment attachItem,
            boolean isZipExpand, String zipPassword) {
        final int fileNo = attachItem.getFileNo();

        switch (attachItem.getAttachStatus()) {
            case NONE:
                // When the server version does not enable the request, the NONE case silently does
                // nothing.
                if (VersionUtils.enableGetAttach(SelrerexRenewApplicationCore.getInstance().getServerVersion())) {
                    doGetAttach(sessionId, mailItem, fileNo, isZipExpand, zipPassword);
                }
                break;
            case SUCCESS:
            case PRINTING:
                // viewAttach takes no zip flag or password, so this branch always uses the plain
                // attachment request.
                viewAttach(sessionId, mailItem, fileNo);
                break;
            default:
                break;
        }
    }

    /**
     * Downloads one attachment, using the zip variant when the file is inside an archive.
     */
    @Override
    public void doDownloadAttach(String sessionId, MailItem mailItem, MailAttachment attachItem,
            boolean isZipExpand, String zipPassword) {
        String fileName = attachItem.getFilename();
        // Only file names that AttachmentUtils recognises as PDF need the rendering service. Other
        // files go straight to the download.
        if (AttachmentUtils.isPdfFileName(fileName)) {
            if (!isPDFRenderingServiceInstalled()) {
                return;
            }
        }

        MailType mailType = mailItem.getMailType();
        String messageId = mailItem.getMessageId();
        // The attachment's file name is read again under this name and passed through to
        // onDownloadAttachSuccess.
        String googleDocFileName = attachItem.getFilename();
        List<Integer> fileNoList = new ArrayList<>();
        fileNoList.add(attachItem.getFileNo());
        if (isZipExpand) {
            downloadZipAttach(sessionId, mailItem.getProviderNo(), mailType, messageId, fileNoList, zipPassword, googleDocFileName);
        } else {
            downloadAttach(sessionId, mailType, messageId, fileNoList, googleDocFileName);
        }
    }

    /**
     * Fetches one attachment, using the zip variant with its password when the file is inside an
     * archive.
     */
    @Override
    public void doGetAttach(String sessionId, MailItem mailItem, final int fileNo, boolean isZipExpand, String zipPassword) {
        MailType mailType = mailItem.getMailType();
        String messageId = mailItem.getMessageId();
        List<Integer> fileNoList = new ArrayList<>();
        fileNoList.add(fileNo);
        if (isZipExpand) {
            getZipAttach(sessionId, mailItem.getProviderNo(), mailType, messageId, fileNoList, zipPassword);
        } else {
            getAttach(sessionId, mailType, messageId, fileNoList);
        }
    }

    /**
     * Plain attachment fetch using all the context fields. The view gets the first, and only, file
     * number from the list.
     */
    private void getAttach(String sessionId, MailType mailType, String messageId, List<Integer> fileNoList) {
        fetch(getAttachUseCase.getAttach(actionUrl, sessionId, providerNo, folderId, folderType, mailType,
                messageId, fileNoList), new RequestCallback<MailPage>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(AppResources.getString(R.string.NetDialog_GetAttach));
                }
            }

            @Override
            public void onRequestSuccess(MailPage mailPage) {
                if (!isViewAttached()) return;
                getView().onDismissProgressDialogWithMessage();

                if (isSuccess(mailPage)) {
                    getView().onGetAttachSuccess(mailPage, fileNoList.get(0));
                } else {
                    handleError(mailPage);
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                handleError(error);
                getView().onDismissProgressDialogWithMessage();
            }
        });
    }

    /**
     * Zip fetch. The provider number from the parameter is used for both the request and the
     * password key, together with the folderId field.
     */
    private void getZipAttach(String sessionId, int providerNo, MailType mailType, String messageId, List<Integer> fileNoList, String zipPassword) {
        fetch(getAttachUseCase.getZipAttach(actionUrl, sessionId, providerNo, folderId, folderType, mailType,
                messageId, fileNoList, zipPassword), new RequestCallback<MailPage>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(AppResources.getString(R.string.NetDialog_GetAttach));
                }
            }

            @Override
            public void onRequestSuccess(MailPage mailPage) {
                if (!isViewAttached()) return;
                getView().onDismissProgressDialogWithMessage();

                if (isSuccess(mailPage)) {
                    //Save zip password.
                    if (zipPassword != null && !zipPassword.isEmpty()) {
                        // Builds the same kind of key as convertToPdf and downloadZipAttach, so a
                        // password saved by any of them is found by the others.
                        String key = MailUtils.createZipPassKey(String.valueOf(providerNo), folderId, fileNoList.get(0), messageId);
                        if (selrerexApplication.getZipPassword(key).isEmpty()) {
                            selrerexApplication.setZipPassword(key, zipPassword);
                        }
                    }
                    getView().onGetAttachSuccess(mailPage, fileNoList.get(0));
                } else {
                    handleError(mailPage);
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                handleError(error);
                getView().onDismissProgressDialogWithMessage();
            }
        });
    }

    /**
     * Zip download. On success it saves the password under the shared key, then passes the
     * response and file name to the view.
     */
    private void downloadZipAttach(String sessionId, int providerNo, MailType mailType, String messageId, List<Integer> fileNoList, String zipPassword, String googleDocFileName) {
        fetch(downloadAttachUseCase.downloadZipAttach(actionUrl, sessionId, providerNo, folderId, folderType, mailType,
                messageId, fileNoList, zipPassword), new RequestCallback<DownloadResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(AppResources.getString(R.string.NetDialog_DownloadAttach));
                }
            }

            @Override
            public void onRequestSuccess(DownloadResponse downloadResponse) {
                if (!isViewAttached()) return;
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(downloadResponse)) {
                    //Save zip password.
                    if (zipPassword != null && !zipPassword.isEmpty()) {
                        String key = MailUtils.createZipPassKey(String.valueOf(providerNo), folderId, fileNoList.get(0), messageId);
                        if (selrerexApplication.getZipPassword(key).isEmpty()) {
                            selrerexApplication.setZipPassword(key, zipPassword);
                        }
                    }
                    getView().onDownloadAttachSuccess(downloadResponse, googleDocFileName);
                } else {
                    handleError(downloadResponse);
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                handleError(error);
                getView().onDismissProgressDialogWithMessage();
            }
        });
    }

    /**
     * Plain download using all the context fields. It saves no password.
     */
    private void downloadAttach(String sessionId, MailType mailType, String messageId, List<Integer> fileNoList, String googleDocFileName) {
        fetch(downloadAttachUseCase.downloadAttach(actionUrl, sessionId, providerNo, folderId, folderType, mailType,
                messageId, fileNoList), new RequestCallback<DownloadResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().onShowProgressDialogWithMessage(AppResources.getString(R.string.NetDialog_DownloadAttach));
                }
            }

            @Override
            public void onRequestSuccess(DownloadResponse downloadResponse) {
                if (!isViewAttached()) return;
                getView().onDismissProgressDialogWithMessage();
                if (isSuccess(downloadResponse)) {
                    getView().onDownloadAttachSuccess(downloadResponse, googleDocFileName);
                } else {
                    handleError(downloadResponse);
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                handleError(error);
                getView().onDismissProgressDialogWithMessage();
            }
        });
    }

    /**
     * Sets the context used by the request methods. No method in this class calls these setters,
     * so they must be called from outside before requests that read the fields.
     */
    public void setFolderType(FolderType folderType) {
        this.folderType = folderType;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    /**
     * All three conditions must hold: the server list allows upload for the mail's provider, the
     * configuration flag is exactly 1, and a listed service is configured. If any one fails, the
     * result is false.
     */
    public boolean canUpload(List<ServiceItem> serviceItemList, MailItem mailItem) {
        boolean isUploadServiceEnable = false;
        if (ServiceFilters.isAvailableAttachmentUpload(serviceItemList, mailItem.getProviderNo())) {
            // Only the value 1 counts as enabled. Any other value, such as 0 or 2, makes canUpload
            // return false.
            if (attachFileUploadConfig.enable == 1) {
                isUploadServiceEnable = isExistEnableUploadingService(serviceItemList);
            }
        }
        return isUploadServiceEnable;
    }

    /**
     * Returns true as soon as any server service ID, written as a decimal string, is found in the
     * configured serviceID array. For example, IDs 12 and 34 against {"34"} match at index 1. A
     * null list returns false.
     */
    private boolean isExistEnableUploadingService(List<ServiceItem> serviceItemList) {
        boolean isExist = false;
        String[] serviceIdList = attachFileUploadConfig.serviceID;
        String serviceIdFromServer;

        if (serviceItemList != null) {
            for (int index = 0; index < serviceItemList.size(); index++) {
                // The int ID is turned into a string because the configured IDs are strings. So 7
                // matches "7" but not "07".
                serviceIdFromServer = Integer.toString(serviceItemList.get(index).getServiceId());
                if (Arrays.asList(serviceIdList).contains(serviceIdFromServer)) {
                    isExist = true;
                    break;
                }
            }
        }

        return isExist;
    }

    /**
     * Lists the child folders of parentFolderId for the upload picker.
     */
    @Override
    public void getFolderList(int providerNo, String sessionId, int offsetNumber, int count, String sortKey, String parentFolderId) {
        // Asks for two more entries than requested. For example, a count of 20 asks the use case
        // for 22.
        fetch(menuTreeUseCase.getFileFolderList(providerNo, parentFolderId, sessionId, offsetNumber, count + 2, sortKey),
                new RequestCallback<MenuTree>() {
                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) return;
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(MenuTree menuTree) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();

                        if (isSuccess(menuTree)) {
                            getView().onGetChildFolder(menuTree.getMenus());
                        } else {
                            handleError(menuTree);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable error) {
                        // This error path checks that the view is attached before hiding loading.
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        handleError(error);
                    }


                });
    }

    /**
     * Loads the folder tree allowed for uploads. Any failure, whether a failed response or an
     * error, also calls getEnableUploadingFileFailed.
     */
    @Override
    public void getEnableUploadingFolderTree(int providerNo, String sessionId, String folderId) {
        fetch(menuTreeUseCase.getMenuTree(providerNo, sessionId, folderId),
                new RequestCallback<MenuTree>() {
                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(MenuTree menuTree) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();

                        if (isSuccess(menuTree)) {
                            getView().getEnableUploadingFolderSuccess(menuTree.getMenus());
                        } else {
                            // handleError runs before the failure callback, so the view gets both.
                            handleError(menuTree);
                            getView().getEnableUploadingFileFailed();
                        }
                    }

                    @Override
                    public void onRequestError(Throwable error) {
                        handleError(error);
                        getView().hideLoading();
                        getView().getEnableUploadingFileFailed();
                    }
                });
    }

    /**
     * Works as a guard with side effects. When the rendering service is missing, it starts a
     * prompt and returns false so the caller stops.
     */
    private boolean isPDFRenderingServiceInstalled() {
        if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(SelrerexRenewApplicationCore.getInstance())) {
            // Uses the view's ActivityHost, so a view must be attached when this runs.
            ActivityHost activityHost = getView().getIControllerBase();
            // If an update package for "pdfrenderingservice" is available, it downloads it with a
            // confirmation. Otherwise it asks the user to confirm downloading the application.
            if (ApkUpdateHelper.availableUpdateApk(activityHost, "pdfrenderingservice")) {
                ApkUpdateHelper.downloadWithConfirm(activityHost, "pdfrenderingservice");
            } else {
                AttachmentUtils.confirmPDFRenderingServiceApplicationDownload(activityHost);
            }
            return false;
        }
        return true;
    }

    /**
     * Fetches the service action for a message. Provider number and session come from the
     * parameters, not the fields.
     */
    @Override
    public void getServiceAction(String sessionId, int providerNo, String messageId, String externalParam) {
        fetch(serviceActionUseCase.getServiceAction(sessionId, providerNo, messageId, externalParam),
                new RequestCallback<ServiceActionResponse>() {
                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(ServiceActionResponse serviceActionResponse) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();

                        if (isSuccess(serviceActionResponse)) {
                            getView().onGetServiceActionMail(serviceActionResponse);
                        } else {
                            handleError(serviceActionResponse);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable error) {
                        // Like uploadFile, this error path checks that the view is attached before
                        // hiding loading and calling handleError.
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        handleError(error);
                    }

                });
    }
}
