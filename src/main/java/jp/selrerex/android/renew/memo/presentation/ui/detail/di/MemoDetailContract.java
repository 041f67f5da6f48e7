/*
 * Pairs the two sides of the memo detail screen. View is what a presenter calls to drive the
 * screen: loading dialogs, the reload button, and the results of attachment download, preview,
 * conversion and editing. Presenter is what the screen calls to load a memo and act on its
 * attachments, and PresenterContracts.PresenterView ties it to this View type. Many requests and
 * callbacks carry a ZipMailFile curZipInfo, so an attachment's zip context can travel with a
 * request and come back with its result.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.android.ui.ActivityHost;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileData;
import jp.selrerex.common.data.fileedit.EditTarget;
import jp.selrerex.common.data.fileedit.UploadService;
import jp.selrerex.common.data.mail.AttachFileData;
import jp.selrerex.common.data.mail.DownloadResponse;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.ZipMailFile;
import jp.selrerex.common.data.memo.MemoItem;

public interface MemoDetailContract {
    /**
     * Error reporting is inherited from ViewContracts.ErrorView, in addition to the callbacks
     * declared here.
     */
    interface View extends ViewContracts.ErrorView {
        ActivityHost getIControllerBase();

        void onLoadDetailSuccess();

        void showDialogLoading();

        void hideDialogLoading();

        /**
         * curPos and curZipInfo come back alongside the loaded MailPage.
         */
        void onGetAttachSuccess(MailPage mailPage, int curPos, ZipMailFile curZipInfo);

        void onGetZipAttachFileSuccess(ZipMailFile items, MailAttachment parent);

        void showFileBrowseActionSheet(boolean postConvert,
                                       List<ConvertMethodInfo> infos,
                                       List<EditTarget> targets, MailAttachment attach,
                                       boolean doPreview,
                                       String param,
                                       ZipMailFile curZipInfo);

        void onViewAttachSuccess(AttachFileData data,
                                 int status,
                                 String memoId,
                                 String fileName,
                                 int type,
                                 FolderType folderType,
                                 String url);

        void onDownloadAttachSuccess(DownloadResponse downloadResponse, String darkData);

        void showDialogAttachFileNotSupport();

        /**
         * response here is the fileedit ConvertResponse, a different type from the convert
         * package's ConvertResponse used by the PDF callbacks.
         */
        void onStartEditFile(List<UploadService> services,
                             jp.selrerex.common.data.fileedit.ConvertResponse response,
                             String param1,
                             String param2);

        /**
         * Success and failure of a PDF conversion arrive through this method and
         * onConvertToPdfFail; the failure callback also gets the original ConvertRequest back.
         */
        void onConvertToPdfSuccess(ConvertResponse convertData, int doDownLoad, int pageCount, ZipMailFile curZipInfo);

        void onConvertToPdfFail(ConvertResponse convertResponse, ConvertRequest convertRequest, ZipMailFile curZipInfo);

        void onGetPdfFileSuccess(FileData data);

        void onShowProgressDialogWithMessage(String evt);

        void onDismissProgressDialogWithMessage();

        void onShowReloadButton();
    }

    /**
     * Implementations receive their View through PresenterView, and results reach the screen
     * through the View methods above.
     */
    interface Presenter extends PresenterContracts.PresenterView<View> {
        /**
         * Accessors for the MemoItem kept by the presenter.
         */
        MemoItem getMemoItem();

        void setMemoItem(MemoItem memoItem);

        void getGetDetailMemoUseCase(String memoID, int sortType, String keyword);

        void webLinkClick(String id, String url, WebLinkActionHandler handler);

        void openZipLink(String url, String extension, String id, int isLocal);

        void getUploadFileServices(String fileName, String path, int offSet, String orientation, boolean isLandscape, String param, ZipMailFile curZipInfo);

        void doDownloadAttach(String memoID, MailAttachment attachItem, boolean doPreview, String preview, ZipMailFile curZipInfo);

        void viewAttach(String jsonInfo, int edit, ZipMailFile curZipInfo);

        void doConvertToJpegOrSvgt(String postConvert, MailAttachment attach, boolean doPreview, String preview, ZipMailFile curZipInfo);

        /**
         * pageCount is taken as a String, while curPage, download and doDpPreview are ints.
         */
        void convertToPdf(String jsonInfo, ConvertMethod method, int download, int doDpPreview, boolean doPreview, String pageCount, int curPage, String param1, String param2, ZipMailFile curZipInfo);

        void getPdfFile(String fileName, ConvertMethod method, int postConvert, int curPage, ZipMailFile curZipInfo);

        void handleAttachFile(String data, MailAttachment attachItem, boolean doPreview, String preview, ZipMailFile curZipInfo);
    }
}
