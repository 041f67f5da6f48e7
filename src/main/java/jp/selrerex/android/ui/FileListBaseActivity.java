/*
 * Runs file actions for a file-list screen. An action sheet copies the chosen file into shared
 * fields such as mFileId and mFileName. A do* method then builds a request, shows a progress
 * dialog and calls startNetAccess with an integer status code. The inherited network flow passes
 * that code to doNetAccess for the blocking service call and then to postNetAccess, which sends
 * the response to a handler that opens a viewer or starts the next request. Two chains exist: PDF
 * conversion followed by fetching the PDF, and fetching upload services followed by starting an
 * edit or creating a file. The URL, menu, provider and folder must be set through the setters
 * before any request is made.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.data.state.FolderKey;
import jp.selrerex.android.resource.AppResources.StringRes;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.convert.ConvertFile;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileConverter;
import jp.selrerex.common.data.convert.FileData;
import jp.selrerex.common.data.filemanager.ConvertFileRequest;
import jp.selrerex.common.data.filemanager.FileItem;
import jp.selrerex.common.data.filemanager.FileListRequest;
import jp.selrerex.common.data.filemanager.FileManager;
import jp.selrerex.common.data.filemanager.FileResponse;
import jp.selrerex.common.data.filemanager.GetFileRequest;
import jp.selrerex.common.data.fileedit.EditTarget;
import jp.selrerex.common.data.fileedit.FileEditService;
import jp.selrerex.common.data.fileedit.NewFileRequest;
import jp.selrerex.common.data.fileedit.StartEditRequest;
import jp.selrerex.common.data.fileedit.UploadFileServicesRequest;
import jp.selrerex.common.data.fileedit.UploadFileServicesResponse;
import jp.selrerex.common.data.fileedit.UploadService;
import jp.selrerex.common.data.fileedit.UploadServiceList;
import jp.selrerex.common.data.mail.AttachmentRequest;
import jp.selrerex.common.data.mail.DownloadResponse;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

/**
 * Base activity whose fields are shared by action-sheet callbacks, request builders and response
 * handlers. Status codes not matched in doNetAccess fall through to the superclass, so the codes
 * defined here take precedence over any equal code there.
 */
public class FileListBaseActivity extends TimerBaseActivity {

    /**
     * File number sent with every start-edit request, so doFileEdit always asks for file 0.
     */
    public static final int EDIT_FILE_NO_DEFAULT = 0;
    /**
     * Name of the file last picked from the action sheet. It decides whether a download opens the
     * PDF viewer, names the converted PDF and is passed to the editor.
     */
    protected String mFileName;
    /**
     * Id of the picked file. It is the message id in edit requests and the file id in conversion,
     * PDF fetch and re-fetch requests.
     */
    protected String mFileId;
    /**
     * Quality saved by doConvertToPdf so that the GETPDFFILE request sent after conversion asks
     * for the same quality.
     */
    private int mConvertQuality;
    /**
     * Edit method taken from the chosen EditTarget. It is sent with upload-services, start-edit
     * and new-file requests and passed to the editor activity.
     */
    protected String editMethod;

    /**
     * Parent folder of the file being edited. Only doFileEdit reads it, as the folder id of the
     * start-edit request.
     */
    protected String fileFolderId;

    /**
     * Endpoint name. The FileManager wrappers call the service only when it equals
     * "FileManager.do".
     */
    private String mUrl;
    private FolderType mMenuId;
    /**
     * Stays 0 until setProviderNo is called.
     */
    private int mProviderNo = 0;
    private String mFolderId;
    /**
     * Starts empty and is replaced by the list from the last upload-services response. Both
     * editor-launch handlers wrap it for the editor intent.
     */
    private List<UploadService> uploadFileServiceItemList = new ArrayList<>();
    private WebLinkActionHandler weblinkdelegate = new WebLinkActionHandler(this);

    private DownloadResponse downloadAttach(AttachmentRequest req) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        // Stays null, and no call is made, when the URL is anything other than "FileManager.do".
        // getFile, getFileWithConvert and getFileList follow the same rule.
        DownloadResponse ret = null;
        if (getUrl().equals("FileManager.do")) {
            FileManager manager = (FileManager) getDataAccessInstance(FileManager.class);
            ret = manager.downloadAttach(req);
        }
        return ret;
    }

    private ApiResponse getFile(GetFileRequest req) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {

        ApiResponse ret = null;
        if (getUrl().equals("FileManager.do")) {
            FileManager manager = (FileManager) getDataAccessInstance(FileManager.class);
            ret = manager.getFile(req);
        }
        return ret;

    }

    private ApiResponse getFileWithConvert(ConvertFileRequest req) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {

        ApiResponse ret = null;
        if (getUrl().equals("FileManager.do")) {
            FileManager manager = (FileManager) getDataAccessInstance(FileManager.class);
            ret = manager.convertFile(req);
        }
        return ret;

    }

    private ApiResponse getFileList(FileListRequest req) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {

        ApiResponse ret = null;
        if (getUrl().equals("FileManager.do")) {
            FileManager manager = (FileManager) getDataAccessInstance(FileManager.class);
            ret = manager.getFileList(req);
        }
        return ret;

    }

    /**
     * Has no URL check, unlike the FileManager wrappers, so conversion always goes to
     * FileConverter.
     */
    private ConvertResponse convertToPdf(ConvertRequest req) throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        FileConverter manager = (FileConverter) getDataAccessInstance(FileConverter.class);
        return manager.convert(req);
    }

    private FileData getPdfFile(ConvertFile req) throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        FileConverter manager = (FileConverter) getDataAccessInstance(FileConverter.class);
        return manager.getFile(req);
    }

    private ApiResponse startCreateNewFile(NewFileRequest req) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        FileEditService manager =(FileEditService) getDataAccessInstance(FileEditService.class);
        return manager.createNewFile(req);
    }

    protected ApiResponse startEditFile(StartEditRequest req) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        FileEditService manager =(FileEditService) getDataAccessInstance(FileEditService.class);
        return manager.startEdit(req);
    }

    private UploadFileServicesResponse startGetUploadFileServices(UploadFileServicesRequest req) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        FileEditService manager = (FileEditService) getDataAccessInstance(FileEditService.class);
        return manager.getUploadFileServices(req);
    }

    /**
     * Status code for the conversion step, and the only code whose result is checked for password
     * errors in doNetAccess.
     */
    private static final int CONVERTTOPDF = 67;

    /**
     * Without the rendering service installed, this offers an update download when ApkUpdateHelper
     * reports one, or else a download confirmation, and returns without a request. Otherwise it
     * asks for PDF conversion of mFileId as file number 0, outside a zip, at the given quality.
     */
    protected void doConvertToPdf(int quality) {
        if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(mApplication)) {
            if (ApkUpdateHelper.availableUpdateApk(this, "pdfrenderingservice")) {
                ApkUpdateHelper.downloadWithConfirm(this, "pdfrenderingservice");
            } else {
                AttachmentUtils.confirmPDFRenderingServiceApplicationDownload(this);
            }
            return;
        }
        // Must be stored before the request, because postNetAccessConvertToPdf hands it to
        // doGetPdfFile once conversion succeeds.
        mConvertQuality = quality;

        int providerNo = getProviderNo();
        String folderId = getFolderId();
        ConvertRequest convertReq = new ConvertRequest(
                getSessionId(), ConvertMethod.PDF, providerNo, folderId,
                mFileId, 0, quality);
        convertReq.setInZipFile(false);
        showNetDialog(getString(StringRes.NetDialog_GetAttach));
        startNetAccess(CONVERTTOPDF, convertReq);
    }

    private static final int DOWNLOADATTACH = 66;

    /**
     * Only PDF names need the rendering service; any other name goes straight to the download. The
     * request asks for a single file number, 0, with MailType.UNKNOWN.
     */
    protected void doDownloadAttach(String fileId, String fileName) {
        if (AttachmentUtils.isPdfFileName(fileName)
                && !PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(mApplication)) {
            if (ApkUpdateHelper.availableUpdateApk(this, "pdfrenderingservice")) {
                ApkUpdateHelper.downloadWithConfirm(this, "pdfrenderingservice");
            } else {
                AttachmentUtils.confirmPDFRenderingServiceApplicationDownload(this);
            }
            return;
        }

        int providerNo = getProviderNo();
        String folderId = getFolderId();
        FolderType menuId = getMenuId();
        MailType type = MailType.UNKNOWN;
        List<Integer> fileNoList = new ArrayList<>();
        fileNoList.add(0);
        AttachmentRequest attachReq = new AttachmentRequest(getSessionId(), providerNo, folderId, menuId, type, fileId, fileNoList);
        showNetDialog(getString(StringRes.NetDialog_DownloadAttach));
        startNetAccess(DOWNLOADATTACH, attachReq);
    }

    /**
     * Uses the literal status 65, which matches the literal case 65 in both doNetAccess and
     * postNetAccess. Changing one of the three means changing all of them.
     */
    protected void doGetFile(String fileId) {
        int providerNo = getProviderNo();
        GetFileRequest req = new GetFileRequest(getSessionId(), providerNo, fileId, 1);
        showNetDialog(getString(StringRes.FileManager_NetDiaMsg_GetFile));
        this.startNetAccess(65, req);
    }

    private static final int GET_UPLOAD_FILE_SERVICES = 87;
    protected static final int START_EDIT_FILE = 85;
    private static final int CREATE_NEW_FILE = 96;
    private static final int GET_FILE_WITH_CONVERT = 64;

    /**
     * Its response goes to postNetAccessGetFileWithConvert, which starts doGetFile when the
     * conversion status is acceptable.
     */
    protected void doGetFileWithConvert(String fileId) {
        int providerNo = getProviderNo();
        ConvertFileRequest req = new ConvertFileRequest(getSessionId(), providerNo, fileId, 1);
        showNetDialog(getString(StringRes.FileManager_NetDiaMsg_CnvFile));
        this.startNetAccess(GET_FILE_WITH_CONVERT, req);
    }

    /**
     * Reads editMethod, mFileId and fileFolderId, which the edit action-sheet callback sets. It is
     * reached after an upload-services response flagged as edit.
     */
    protected void doFileEdit() {
        String sessionId = getSessionId();
        StartEditRequest req = new StartEditRequest(sessionId);
        req.setFileEditMethod(editMethod);
        req.setFileNo(EDIT_FILE_NO_DEFAULT);
        req.setMessageId(mFileId);
        req.setProviderNo(getProviderNo());
        req.setFolderId(fileFolderId);
        req.setInZipFile(false);
        showNetDialog(getString(StringRes.NetDialog_GetWebPage));
        startNetAccess(START_EDIT_FILE, req);
    }

    /**
     * Asks with a null extension and the edit flag set, so a non-empty response leads to
     * doFileEdit.
     */
    protected void getUploadFileServicesForEdit() {
        getUploadFileServices(null, true);
    }

    /**
     * Asks with the edit flag cleared, so a response with a non-empty extension leads to
     * createNewFile.
     */
    protected void getUploadFileServicesForAddNew(String extension) {
        getUploadFileServices(extension,false);
    }

    /**
     * The handler picks editing or creation from response.isEdit() and response.getExtension(),
     * not from local fields.
     */
    private void getUploadFileServices(String extnsion, boolean isEdit) {
        String sessionId = getSessionId();
        UploadFileServicesRequest req = new UploadFileServicesRequest(sessionId);
        req.setFileEditMethod(editMethod);
        req.setEdit(isEdit);
        req.setExtension(extnsion);
        showNetDialog(getString(StringRes.NetDialog_GetWebPage));
        startNetAccess(GET_UPLOAD_FILE_SERVICES, req);
    }

    /**
     * Its fileedit ConvertResponse goes to postNetAccessCreateNewFile, which opens the editor.
     */
    protected void createNewFile(String ext) {
        String sessionId = getSessionId();
        NewFileRequest req = new NewFileRequest(sessionId);
        req.setFileEditMethod(editMethod);
        req.setExtension(ext);
        showNetDialog(getString(StringRes.NetDialog_GetWebPage));
        startNetAccess(CREATE_NEW_FILE, req);
    }

    /**
     * Performs the blocking call for each status code, and any unmatched code goes to the
     * superclass. For CONVERTTOPDF only, result code 491 opens a single-password dialog and 492
     * opens a read/write dialog. The response is still returned for postNetAccess either way.
     */
    @Override
    protected ApiResponse doNetAccess(int reStatus, ApiRequest reRequest) throws McopBaseException {

        ApiResponse ret = null;

        switch (reStatus) {
            case DOWNLOADATTACH:
                ret = downloadAttach((AttachmentRequest) reRequest);
                break;
            case GET_FILE_WITH_CONVERT:
                ret = getFileWithConvert((ConvertFileRequest) reRequest);
                break;
            case CONVERTTOPDF:
                ret = convertToPdf((ConvertRequest) reRequest);
                break;
            case 65:
                ret = getFile((GetFileRequest) reRequest);
                break;
            case GETPDFFILE:
                ret = getPdfFile((ConvertFile) reRequest);
                break;
            case START_EDIT_FILE:
                ret = startEditFile((StartEditRequest) reRequest);
                break;
            case CREATE_NEW_FILE:
                ret = startCreateNewFile((NewFileRequest) reRequest);
                break;
            case GET_UPLOAD_FILE_SERVICES:
                ret = startGetUploadFileServices((UploadFileServicesRequest) reRequest);
                break;
            default:
                ret = super.doNetAccess(reStatus, reRequest);
        }

        // パスワード付きファイルの場合、ダイアログを開く
        int errCode = ret.getCode();
        if (reStatus == CONVERTTOPDF && (errCode == 491 || errCode == 492)) {
            androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
            if (errCode == 491) {
                // 閲覧用
                new PasswordDialogFragment.PasswordFragment(this, fragment -> {
                    String password = fragment.getPassword();
                    readPasswordCheck(reStatus, reRequest, password);
                }).show(fm, "password_dialog");
            } else if (errCode == 492) {
                // 閲覧用・編集用
                new PasswordDialogFragment.ReadWritePasswordFragment(this, fragment -> {
                    String readPassword = fragment.getReadPassword();
                    String writePassword = fragment.getWritePassword();
                    readWritePasswordCheck(reStatus, reRequest, readPassword, writePassword);
                }).show(fm, "password_read_write_dialog");
            }
        }

        return ret;
    }

    /**
     * Sets the password on the original request in place and resubmits it under the same status.
     * If the server answers 491 again, doNetAccess opens the dialog again.
     */
    protected void readPasswordCheck(int reStatus, ApiRequest reRequest, String password) {
        ConvertRequest req = (ConvertRequest) reRequest;
        // 入力されたパスワードをセットし、状態を進める
        req.setFilePasswordForRead(password);
        showNetDialog(getString(StringRes.NetDialog_GetAttach));
        startNetAccess(reStatus, reRequest);
    }

    /**
     * Sets both passwords and resubmits. The cast holds for the dialogs in doNetAccess, which only
     * open for CONVERTTOPDF requests.
     */
    protected void readWritePasswordCheck(int reStatus, ApiRequest reRequest, String readPassword, String writePassword) {
        ConvertRequest req = (ConvertRequest) reRequest;
        // 入力されたパスワードをセットし、状態を進める
        req.setFilePasswordForRead(readPassword);
        req.setFilePasswordForWrite(writePassword);
        showNetDialog(getString(StringRes.NetDialog_GetAttach));
        startNetAccess(reStatus, reRequest);
    }

    /**
     * The superclass looks at the result first. If it returns false, this returns false without
     * dismissing the dialog or dispatching. Unmatched codes only dismiss the dialog and return
     * true.
     */
    @Override
    protected boolean postNetAccess(int reStatus, ApiResponse reResult) {

        if (!super.postNetAccess(reStatus, reResult)) {
            return false;
        }
        dismissNetDialog();

        switch (reStatus) {
            case DOWNLOADATTACH:
                postNetAccessDownloadAttach((DownloadResponse) reResult);
                break;
            case GET_FILE_WITH_CONVERT:
                postNetAccessGetFileWithConvert((FileResponse) reResult);
                break;
            case CONVERTTOPDF:
                postNetAccessConvertToPdf((ConvertResponse) reResult);
                break;
            case 65:
                postNetAccessGetFile((FileResponse) reResult);
                break;
            case GETPDFFILE:
                postNetAccessGetPdfFile((FileData) reResult);
                break;
            case START_EDIT_FILE:
                // START_EDIT_FILE and CREATE_NEW_FILE use the fileedit ConvertResponse, which is a
                // different type from the convert-package ConvertResponse used for CONVERTTOPDF.
                postNetAccessStartEditFile((jp.selrerex.common.data.fileedit.ConvertResponse)reResult);
                break;
            case CREATE_NEW_FILE:
                postNetAccessCreateNewFile((jp.selrerex.common.data.fileedit.ConvertResponse)reResult);
                break;
            case GET_UPLOAD_FILE_SERVICES:
                postNetAccessGetUploadFileServices((UploadFileServicesResponse)reResult);
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * A null response is ignored. Otherwise the list is stored, and nothing more happens when it
     * is empty. For example, an edit-sheet tap sends isEdit true and reaches doFileEdit, while
     * getUploadFileServicesForAddNew("docx") reaches createNewFile only if the response carries a
     * non-empty extension.
     */
    protected void postNetAccessGetUploadFileServices(UploadFileServicesResponse response) {
        if (response == null) {
            return;
        } else {
            uploadFileServiceItemList = response.getUploadFileServices();
            if (!response.getUploadFileServices().isEmpty()) {
                if (response.isEdit()) {
                    doFileEdit();
                } else {
                    if (!response.getExtension().isEmpty()) {
                        createNewFile(response.getExtension());
                    }
                }
            }
        }
    }

    /**
     * Wraps the stored services list and starts, for result with request code 108, the activity
     * chosen by dispatchActivity. The intent carries the response, edit method, file name and
     * services.
     */
    private void postNetAccessCreateNewFile(jp.selrerex.common.data.fileedit.ConvertResponse convertResponse) {
        if (convertResponse == null) {
            return;
        }

        UploadServiceList uploadServiceList = new UploadServiceList();
        uploadServiceList.setServiceItemList(uploadFileServiceItemList);
        Class<?> preferredClass = getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.LIBRE_OFFICE_BROWSER_ACTIVITY);
        Intent fileEditIntent = new Intent(FileListBaseActivity.this, preferredClass);
        fileEditIntent.putExtra("START_EDIT_RESPONSE", convertResponse);
        fileEditIntent.putExtra("EDIT_METHOD",editMethod);
        fileEditIntent.putExtra("FILE_NAME",mFileName);
        fileEditIntent.putExtra("UPLOAD_FILE_SERVICE_ITEM_LIST",uploadServiceList);
        startActivityForResult(fileEditIntent, 108);
    }

    /**
     * Builds the same editor intent as postNetAccessCreateNewFile; the two differ only in which
     * status code leads to them.
     */
    private void postNetAccessStartEditFile(jp.selrerex.common.data.fileedit.ConvertResponse convertResponse) {
        if (convertResponse == null) {
            return;
        }

        UploadServiceList uploadServiceList = new UploadServiceList();
        uploadServiceList.setServiceItemList(uploadFileServiceItemList);
        Class<?> preferredClass = getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.LIBRE_OFFICE_BROWSER_ACTIVITY);
        Intent fileEditIntent = new Intent(FileListBaseActivity.this, preferredClass);
        fileEditIntent.putExtra("START_EDIT_RESPONSE", convertResponse);
        fileEditIntent.putExtra("EDIT_METHOD",editMethod);
        fileEditIntent.putExtra("FILE_NAME",mFileName);
        fileEditIntent.putExtra("UPLOAD_FILE_SERVICE_ITEM_LIST",uploadServiceList);
        startActivityForResult(fileEditIntent, 108);
    }

    /**
     * Empty here. The JPEG and SVGT action-sheet items call it with the list position, so those
     * items do nothing unless a subclass overrides it.
     */
    protected void doConvertToJpegOrSvgt(int mListPos) {
    }

    /**
     * Relies on mFileName being set by the action-sheet callback before doDownloadAttach. Only PDF
     * names lead anywhere: the data and name are stored under "PdfData" and "PdfName" before
     * PdfViewerActivity starts.
     */
    private void postNetAccessDownloadAttach(ApiResponse result) {
        DownloadResponse res = (DownloadResponse) result;
        if (AttachmentUtils.isPdfFileName(mFileName)) {
            // PDF形式のファイルの場合は、PdfViewerActivityを呼び出す
            setGlobalObject("PdfData", res.getData());
            setGlobalObject("PdfName", mFileName);
            startActivity(new Intent(this, PdfViewerActivity.class));
        }
    }

    /**
     * Empty hook, called with the server status and then with SUCCESS once data arrives.
     */
    protected void updateConvertStatus(String fileId, String status) {

    }

    /**
     * Reports the server status first. With no data it only logs. Otherwise it reports SUCCESS,
     * builds a FolderKey from the current URL, provider, folder and menu, and stores the response
     * as "SvgtResponse". It then starts SvgtActivity with a MailItem whose message id is the file
     * id.
     */
    private void postNetAccessGetFile(FileResponse res) {
        String status = res.getStatus();

        updateConvertStatus(res.getFileId(), status);

        if(res.getData() == null){
            Log.e(getClass().getSimpleName(), "postNetAccessGetFile NotFound File");
        }else{
            updateConvertStatus(res.getFileId(), FileItem.AttachStatus.SUCCESS.toString());

            ApiResponse action = new ApiResponse();
            action.setUrl(getUrl());
            action.setProviderNo(getProviderNo());
            action.setFolderId(getFolderId());
            action.setMenuId(getMenuId());
            FolderKey fKey = new FolderKey(action);
            Intent intent = new Intent(this, SvgtActivity.class);
            setGlobalObject("SvgtResponse", res);
            MailItem item = new MailItem();
            item.setMessageId(res.getFileId());
            item.setMailType(MailType.UNKNOWN.toString());
            intent.putExtra("MailItem", item);
            intent.putExtra("Action", fKey);
            this.startActivity(intent);
        }
    }

    /**
     * DOING, PRINTING and SUCCESS count as acceptable. Any other value, including null, gives
     * false, because equals is called on the constant's string.
     */
    private boolean isOkStatus(String status) {
        if (FileItem.AttachStatus.DOING.toString().equals(status)
                || FileItem.AttachStatus.PRINTING.toString().equals(status)
                || FileItem.AttachStatus.SUCCESS.toString().equals(status)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Ignores the response content and always moves on to fetching the PDF, using the saved
     * quality.
     */
    private void postNetAccessConvertToPdf(ConvertResponse result) {
        doGetPdfFile(mConvertQuality);
    }

    private static final int GETPDFFILE = 68;

    /**
     * Passes mFileId as the name argument and repeats the method, provider, folder, file number 0
     * and quality used by the ConvertRequest in doConvertToPdf.
     */
    private void doGetPdfFile(int quality) {
        int providerNo = getProviderNo();
        String folderId = getFolderId();
        String fileName = mFileId;
        ConvertFile file = new ConvertFile(getSessionId(), ConvertMethod.PDF, providerNo, folderId, fileName, 0, quality);
        showNetDialog(getString(StringRes.NetDialog_ViewAttach));
        startNetAccess(GETPDFFILE, file);
    }

    /**
     * The viewer's name comes from mFileName: getFileName takes its name part and
     * convertFilenameToPdf turns it into a PDF name.
     */
    private void postNetAccessGetPdfFile(FileData result) {
        setGlobalObject("PdfData", result.getFileData());
        setGlobalObject("PdfName", AttachmentUtils.convertFilenameToPdf(AttachmentUtils.getFileName(mFileName)));
        startActivity(new Intent(this, PdfViewerActivity.class));
    }

    /**
     * Reports the status, then re-requests the file by mFileId when the status is acceptable. The
     * re-request is posted to mHandler, so it starts after this handler returns rather than inside
     * it.
     */
    private void postNetAccessGetFileWithConvert(FileResponse res) {
        String status = res.getStatus();

        updateConvertStatus(res.getFileId(), status);

        if (isOkStatus(status)) {
            //ファイル情報取得を再度促す
            mHandler.post(new Runnable() {
                public void run() {
                    doGetFile(mFileId);
                }
            });
        } else {
            Log.e(getClass().getSimpleName(), "postNetAccessGetFileWithConvert convert failed");
        }
    }

    /**
     * The getters and setters below hold the context that every request builder reads: endpoint,
     * menu, provider and folder.
     */
    protected String getUrl() {
        return mUrl;
    }

    protected void setUrl(String url) {
        mUrl = url;
    }

    protected FolderType getMenuId() {
        return mMenuId;
    }

    protected void setMenuId(FolderType menuId) {
        mMenuId = menuId;
    }

    protected int getProviderNo() {
        return mProviderNo;
    }

    protected void setProviderNo(int providerNo) {
        mProviderNo = providerNo;
    }

    protected String getFolderId() {
        return mFolderId;
    }

    protected void setFolderId(String folderId) {
        mFolderId = folderId;
    }

    /**
     * Items are added in this order: direct download when allowed, one per convert method, then
     * one per edit target. Each callback copies the file's fields into the shared fields at tap
     * time, because the request builders read those fields.
     */
    protected void showFileBrowseActionSheet(boolean canFullPathDownload, List<ConvertMethodInfo> availableConvertMethodInfos, final FileItem fileItem, final int listPos, final List<EditTarget> editTargets) {
        ActionSheetDialog sheet = createActionSheet();
        List<ActionSheetItem> items = new ArrayList<>();

        if (canFullPathDownload) {
            ActionSheetItem downloadItem = new ActionSheetItem(getString(StringRes.FileBrowse_DirectBrowse));
            downloadItem.setActinListener(new OnActionFiredListener() {
                @Override
                public void onActionFired() {
                    mFileId = fileItem.getFileId();
                    mFileName = fileItem.getFilename();
                    doDownloadAttach(mFileId, mFileName);
                }
            });
            items.add(downloadItem);
        }

        for (final ConvertMethodInfo cmi : availableConvertMethodInfos) {
            ActionSheetItem item = new ActionSheetItem(cmi.getName());
            // A convert method other than JPEG, SVGT or PDF still gets an item, but with no
            // listener.
            if (cmi.getMethod() == ConvertMethod.JPEG || cmi.getMethod() == ConvertMethod.SVGT) {
                item.setActinListener(new OnActionFiredListener() {
                    @Override
                    public void onActionFired() {
                        doConvertToJpegOrSvgt(listPos);
                    }
                });
            } else if (cmi.getMethod() == ConvertMethod.PDF) {
                // Captured per item, so each PDF option converts at its own quality.
                final int quality;
                quality = cmi.getQuality();
                item.setActinListener(new OnActionFiredListener() {
                    @Override
                    public void onActionFired() {
                        mFileId = fileItem.getFileId();
                        mFileName = fileItem.getFilename();
                        doConvertToPdf(quality);
                    }
                });
            }
            items.add(item);
        }

        for (final EditTarget editTarget : editTargets) {
            String label = "";
            // Any other key leaves the label as an empty string.
            if (editTarget.getKey().equals("fileEdit.online.0.name")) {
                label = getString(StringRes.fileedit_online_0_name);
            }

            ActionSheetItem item = new ActionSheetItem(label);
            item.setActinListener(new OnActionFiredListener() {
                @Override
                public void onActionFired() {
                    mFileId = fileItem.getFileId();
                    editMethod = editTarget.getMethod();
                    mFileName = fileItem.getFilename();
                    fileFolderId = fileItem.getParentFolderId();
                    // Sends an empty extension with the edit flag set, so a non-empty services
                    // response leads to doFileEdit.
                    getUploadFileServices("", true);
                }
            });
            items.add(item);
        }

        sheet.setActionSheetItems(items);
        sheet.setLogoutButtonEnable(false);
        showActionSheet(sheet);
    }

    /**
     * Builds a page for the given message id through AttachmentNetHelper and adds one attachment
     * with file number 0, size 0 and zip expansion on. ZipAttachListActivity then opens in
     * CONV_MODE.
     */
    protected void startZipListActivity(String messageId, String fileName) {
        MailPage page = AttachmentNetHelper.createMailBodyResponse(getProviderNo(), messageId);
        page.getMailItem().setMailType("P");
        page.setUrl("FileManager.do");
        MailAttachment attachitem = new MailAttachment();
        attachitem.setFileNo(0);
        attachitem.setSize(0);
        attachitem.setFilename(fileName);
        attachitem.setAttachStatus("I");
        attachitem.setZipExpand(true);
        page.getMailItem().addAttachItem(attachitem);
        Intent intent = new Intent(this, ZipAttachListActivity.class);
        intent.putExtra("MailBody", page);
        intent.putExtra("Mode", AttachListActivity.CONV_MODE);
        startActivity(intent);
    }
}
