/*
 * Drives three ways of showing a mail's first attachment through the controller's net-access
 * mechanism. Each start method builds a request from the stored MailPage, shows a progress dialog
 * and queues the request under a status code. The host later calls doNetAccess to run the matching
 * API call, then postNetAccess with the response. The SVGT path gets the attachment list and, if
 * the first entry's status is acceptable, posts a view request that opens SvgtActivity. The
 * download path opens the PDF viewer for PDF-named files, and the PDF path converts the file and
 * then fetches the converted file for the same viewer. mFileName and mConvertQuality are set by
 * the start methods and read in later response handlers, so a start call must come before its
 * response is handled.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.selrerex.android.resources.AppResources;
import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.data.state.FolderKey;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.convert.ConvertFile;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileConverter;
import jp.selrerex.common.data.convert.FileData;
import jp.selrerex.common.data.mail.AttachFileData;
import jp.selrerex.common.data.mail.AttachmentRequest;
import jp.selrerex.common.data.mail.DownloadResponse;
import jp.selrerex.common.data.mail.MailAttachRequest;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailAttachment.AttachStatus;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.service3.WebService;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.SessionException;

/**
 * 添付ファイルの表示イベントと、そのために必要なＡＰＩアクセス処理をまとめます。
 */
public class AttachmentNetHelper {
    /**
     * Status codes used as request codes for each API step; startNetAccess ORs them with
     * mFragmentId before queuing, while doNetAccess and postNetAccess switch on the bare values.
     */
    public static final int STATUS_VIEW_ATTACH = 200;
    public static final int STATUS_GET_ATTACH = 300;
    public static final int STATUS_DOWNLOAD_ATTACH = 400;
    public static final int STATUS_CONVERT_TO_PDF = 500;
    public static final int STATUS_GET_PDF_FILE = 600;
    /**
     * Returned as-is by supportStatusCode so the host can tell which request codes this helper
     * handles.
     */
    public static final int[] mStatusCodes = {
            STATUS_VIEW_ATTACH,
            STATUS_GET_ATTACH,
            STATUS_DOWNLOAD_ATTACH,
            STATUS_CONVERT_TO_PDF,
            STATUS_GET_PDF_FILE
    };
    /**
     * ORed into every outgoing request code; the activity constructor sets 0, which leaves codes
     * unchanged.
     */
    private final int mFragmentId;
    private Context mContext;
    private ActivityHost mController;
    /**
     * Built once at construction; every request takes provider number, folder id, menu id, mail
     * type and message id from it, and the SVGT screen receives its MailItem.
     */
    private MailPage mMailBodyResponse;
    /**
     * Set by startConvertToPdf and read again by startGetPdfFile once the conversion response
     * arrives.
     */
    private int mConvertQuality;
    /**
     * Set by startConvertToPdf and startDownloadAttach and read by the PDF response handlers for
     * the PDF check and the viewer's file name; null until one of them runs.
     */
    private String mFileName;//メールの添付ファイル名

    /**
     * 添付ファイルの取得を行うためのヘルパークラスを作成する。
     *
     * @param context      コンテキスト
     * @param controller   コントローラ
     * @param fragmentId   NetAccessの識別のために使用
     * @param providerNo   メールプロバイダ番号
     * @param mailBodyHtml 対象のメッセージID
     */
    public AttachmentNetHelper(Context context, ActivityHost controller, int fragmentId, int providerNo, String mailBodyHtml) {
        mContext = context;
        mController = controller;
        // The mailBodyHtml argument becomes the message id of the minimal MailPage.
        mMailBodyResponse = createMailBodyResponse(providerNo, mailBodyHtml);
        mFragmentId = fragmentId;
    }

    /**
     * The activity serves as both context and controller, and fragment id 0 keeps request codes
     * equal to the bare status values.
     */
    public AttachmentNetHelper(TimerBaseActivity controller, int providerNo, String messageId) {
        mContext = controller;
        mController = controller;
        mMailBodyResponse = createMailBodyResponse(providerNo, messageId);
        mFragmentId = 0;
    }

    /**
     * Fetches the FileConverter from the controller; the returned ConvertResponse is not read by
     * postNetAccessConvertToPdf.
     */
    private ConvertResponse convertToPdf(ConvertRequest convertRequest) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        return ((FileConverter) mController.getDataAccessInstance(FileConverter.class)).convert(convertRequest);
    }

    /**
     * APIで必要なMailBodyResponseの引数のみもつMailBodyResponseを作成する。
     *
     * @param providerNo プロバイダー番号
     * @param hdm        取得したい対象のメッセージID
     * @return MailBodyResponseオブジェクト
     */
    public static MailPage createMailBodyResponse(int providerNo, String hdm) {
        // Folder type and mail type stay UNKNOWN and the folder id empty, so only the provider
        // number and message id carry real values into later requests.
        final FolderType type = FolderType.UNKNOWN;
        final MailType mailType = MailType.UNKNOWN;
        MailPage response = new MailPage();
        response.setProviderNo(providerNo);
        response.setFolderId("");
        response.setMenuId(type);
        response.setMailItem(new MailItem());
        response.getMailItem().setMailType(mailType.toString());
        response.getMailItem().setMessageId(hdm);
        response.setUrl("WebBrowser.do");

        return response;
    }

    /**
     * Second step of the SVGT path, run only from postNetAccessGetAttach after the first
     * attachment passes isOkStatus.
     */
    private void doViewAttach() {

        final int providerNo = mMailBodyResponse.getProviderNo();
        final String folderId = mMailBodyResponse.getFolderId();
        final FolderType menuId = mMailBodyResponse.getMenuId();
        final MailType mailType = mMailBodyResponse.getMailItem().getMailType();
        final String messageId = mMailBodyResponse.getMailItem().getMessageId();
        final MailAttachRequest request = new MailAttachRequest(mController.getSessionId(), providerNo, folderId, menuId, mailType, messageId, 0);
        //開始
        mController.showNetDialog(mController.getString(AppResources.StringRes.NetDialog_ViewAttach));
        startNetAccess(STATUS_VIEW_ATTACH, request);
    }

    private DownloadResponse downloadAttach(AttachmentRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        return ((WebService) mController.getDataAccessInstance(WebService.class)).downloadAttach(request);
    }

    private MailPage getAttach(final AttachmentRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        return ((WebService) mController.getDataAccessInstance(WebService.class)).getAttach(request);
    }

    private FileData getPdfFile(ConvertFile convertFile) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        return ((FileConverter) mController.getDataAccessInstance(FileConverter.class)).getFile(convertFile);
    }

    /**
     * True only for PRINTING or SUCCESS; equals is called on the constants, so a null status
     * yields false instead of throwing.
     */
    private boolean isOkStatus(MailAttachment mailAttachment) {
        final AttachStatus status = mailAttachment.getAttachStatus();
        return (AttachStatus.PRINTING.equals(status) || AttachStatus.SUCCESS.equals(status));
    }

    /**
     * The conversion result is ignored; the converted file is requested with the quality
     * remembered from startConvertToPdf.
     */
    private void postNetAccessConvertToPdf(ConvertResponse result) {
        startGetPdfFile(mConvertQuality);
    }

    /**
     * Only PDF-named files are shown; for any other name nothing further happens, and the dialog
     * was already dismissed by postNetAccess.
     */
    private void postNetAccessDownloadAttach(ApiResponse result) {
        DownloadResponse downloadResponse = (DownloadResponse) result;
        //PDFの場合
        if (AttachmentUtils.isPdfFileName(mFileName)) {
            // Data and name go to the viewer through global objects rather than intent extras,
            // under the same keys postNetAccessGetPdfFile uses.
            mController.setGlobalObject("PdfData", downloadResponse.getData());
            mController.setGlobalObject("PdfName", mFileName);
            final Intent intent = new Intent(mContext, PdfViewerActivity.class);
            mController.startActivity(intent);
        }
    }

    /**
     * Only the first attachment is checked; an empty list or a status other than PRINTING or
     * SUCCESS just logs an error and stops.
     */
    private void postNetAccessGetAttach(ApiResponse result) {

        MailPage mRes;
        mRes = (MailPage) result;
        if (mRes.getMailItem().getAttachList().size() == 0) {
            Log.e(getClass().getSimpleName(), "postNetAccess NotFound AttachList");
        } else {
            if (isOkStatus(mRes.getMailItem().getAttachList().get(0))) {
                // doViewAttach is posted to the controller's handler rather than called directly,
                // so the next request starts after this callback returns.
                mController.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        doViewAttach();
                    }
                });
            } else {
                Log.e(getClass().getSimpleName(), "postNetAccess NotFound AttachList");
            }
        }
    }

    private void postNetAccessGetPdfFile(FileData fileResponrse) {
        mController.setGlobalObject("PdfData", fileResponrse.getFileData());
        // The name shown comes from mFileName passed through getFileName and then
        // convertFilenameToPdf.
        mController.setGlobalObject("PdfName", AttachmentUtils.convertFilenameToPdf(AttachmentUtils.getFileName(mFileName)));
        final Intent intent = new Intent(mContext, PdfViewerActivity.class);
        mController.startActivity(intent);
    }

    /**
     * Uses the same provider, folder, message id, file number 0 and quality as the conversion
     * request from startConvertToPdf.
     */
    private void startGetPdfFile(int convertQuality) {
        final int providerNo = mMailBodyResponse.getProviderNo();
        final String folderId = mMailBodyResponse.getFolderId();
        final String messageId = mMailBodyResponse.getMailItem().getMessageId();
        final ConvertMethod convertMethod = ConvertMethod.PDF;
        final int fileNo = 0;
        final ConvertFile convertFile = new ConvertFile(mController.getSessionId(), convertMethod, providerNo, folderId, messageId, fileNo, convertQuality);
        //開始
        mController.showNetDialog(mController.getString(AppResources.StringRes.NetDialog_ViewAttach));
        startNetAccess(STATUS_GET_PDF_FILE, convertFile);
    }

    private void startNetAccess(int opKey, ApiRequest request) {
        // Bitwise OR, not addition: with fragment id 0 the code stays 400, and with id 3 it
        // becomes 403 because the low bits of 400 (binary 110010000) are clear.
        final int pageNoRequestCode = opKey | mFragmentId;
        mController.startNetAccess(pageNoRequestCode, request);
    }

    /**
     * このヘルパーがサポートするリクエストコードを取得する。
     */
    public static int[] supportStatusCode() {
        return mStatusCodes;
    }

    private AttachFileData viewAttach(MailAttachRequest req) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        return ((WebService) mController.getDataAccessInstance(WebService.class)).viewAttach(req);
    }

    /**
     * Casts the request to the type its start method built, so a request of another type throws
     * ClassCastException; any code not in the switch returns null.
     */
    public ApiResponse doNetAccess(int requestCode, ApiRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        switch (requestCode) {
            case STATUS_VIEW_ATTACH:
                return viewAttach((MailAttachRequest) request);
            case STATUS_DOWNLOAD_ATTACH:
                return downloadAttach((AttachmentRequest) request);
            case STATUS_GET_ATTACH:
                return getAttach((AttachmentRequest) request);
            case STATUS_CONVERT_TO_PDF:
                return convertToPdf((ConvertRequest) request);
            case STATUS_GET_PDF_FILE:
                return getPdfFile((ConvertFile) request);
        }
        return null;
    }

    public boolean postNetAccess(int requestCode, ApiResponse result) {
        // The dialog is dismissed first for every code, including codes this helper does not
        // handle; the method always returns true.
        mController.dismissNetDialog();
        switch (requestCode) {
            case STATUS_VIEW_ATTACH:
                //SVGT表示画面へ遷移する
                final AttachFileData attachFileResponse = (AttachFileData) result;

                // The FolderKey and MailItem come from the stored minimal page, not from the
                // response.
                final FolderKey key = new FolderKey(mMailBodyResponse);
                final Intent intent = new Intent(mContext, SvgtActivity.class);

                // The response travels as a global object, while the mail item, file number 0 and
                // folder key travel as intent extras.
                mController.setGlobalObject("SvgtResponse", attachFileResponse);
                intent.putExtra("MailItem", mMailBodyResponse.getMailItem());
                intent.putExtra("fileNo", 0);
                intent.putExtra("Action", key);
                mController.startActivity(intent);
                break;
            case STATUS_GET_ATTACH:
                postNetAccessGetAttach(result);
                break;
            case STATUS_DOWNLOAD_ATTACH:
                postNetAccessDownloadAttach(result);
                break;
            case STATUS_CONVERT_TO_PDF:
                postNetAccessConvertToPdf((ConvertResponse) result);
                break;
            case STATUS_GET_PDF_FILE:
                postNetAccessGetPdfFile((FileData) result);
                break;
        }
        return true;
    }

    /**
     * 添付ファイルをSVGTベースで取得するための処理を開始する。
     */
    public void startConvertToJepgOrSvgt() {

        final int providerNo = mMailBodyResponse.getProviderNo();
        final String folderId = mMailBodyResponse.getFolderId();
        final FolderType menuId = mMailBodyResponse.getMenuId();
        final MailType mailType = mMailBodyResponse.getMailItem().getMailType();
        final String messageId = mMailBodyResponse.getMailItem().getMessageId();
        List<Integer> fileNo = new ArrayList<Integer>();
        fileNo.add(0);

        final AttachmentRequest request = new AttachmentRequest(mController.getSessionId(), providerNo, folderId, menuId, mailType, messageId, fileNo);
        //開始
        mController.showNetDialog(mController.getString(AppResources.StringRes.NetDialog_GetAttach));
        startNetAccess(STATUS_GET_ATTACH, request);
    }

    /**
     * 添付ファイルをＰＤＦに変換するための処理を開始する。
     */
    public void startConvertToPdf(int quality, String fileName) {

        // Stored for postNetAccessGetPdfFile and startGetPdfFile, which run after the conversion
        // response.
        this.mFileName = fileName;
        this.mConvertQuality = quality;
        final int providerNo = mMailBodyResponse.getProviderNo();
        final String folderId = mMailBodyResponse.getFolderId();
        final String messageId = mMailBodyResponse.getMailItem().getMessageId();
        final ConvertMethod convertMethod = ConvertMethod.PDF;
        final int fileNo = 0;
        final ConvertRequest request = new ConvertRequest(mController.getSessionId(), convertMethod, providerNo, folderId, messageId, fileNo, quality);
        // The request targets a file outside any zip, so no zip password is given.
        request.setInZipFile(false);
        request.setZipPassword(null);
        //開始
        mController.showNetDialog(mController.getString(AppResources.StringRes.NetDialog_GetAttach));
        startNetAccess(STATUS_CONVERT_TO_PDF, request);
    }

    /**
     * 添付ファイルをダウンロードするための処理を開始する。
     */
    public void startDownloadAttach(String fileName) {

        // Stored so postNetAccessDownloadAttach can decide from the name whether the PDF viewer
        // opens.
        this.mFileName = fileName;
        final int providerNo = mMailBodyResponse.getProviderNo();
        final String folderId = mMailBodyResponse.getFolderId();
        final FolderType menuId = mMailBodyResponse.getMenuId();
        final MailType mailType = mMailBodyResponse.getMailItem().getMailType();
        final String messageId = mMailBodyResponse.getMailItem().getMessageId();
        List<Integer> fileNo = new ArrayList<Integer>();
        fileNo.add(0);
        final AttachmentRequest request = new AttachmentRequest(mController.getSessionId(), providerNo, folderId, menuId, mailType, messageId, fileNo);
        //開始
        mController.showNetDialog(mController.getString(AppResources.StringRes.NetDialog_DownloadAttach));
        startNetAccess(STATUS_DOWNLOAD_ATTACH, request);
    }
}
