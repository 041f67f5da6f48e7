/*
 * Declares the view and presenter sides of the mail item detail screen. The presenter receives
 * requests for attachments (listing, downloading, zip contents, viewing, converting to PDF, JPEG
 * or SVGT, uploading, and folder and service lookups). View2 receives the results as success or
 * failure callbacks plus progress-dialog control. Presenter is bound to View2 through
 * PresenterView, so any implementation reports back only through these callbacks and the inherited
 * error ones.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.android.ui.ActivityHost;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileData;
import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.data.fileedit.EditTarget;
import jp.selrerex.common.data.fileedit.UploadService;
import jp.selrerex.common.data.mail.AttachFileData;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.DownloadResponse;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.ZipMailFile;
import jp.selrerex.common.data.service2.ServiceActionResponse;

public interface MailItemDetailContract {
  /**
   * Errors reach the view through the inherited ErrorView methods; the callbacks here carry only
   * progress, results and a few specific failures.
   */
  interface View2 extends ViewContracts.ErrorView {
    void onShowProgressDialogWithMessage(String message);

    void onDismissProgressDialogWithMessage();

    /**
     * operationId carries the identifier the presenter was given for the request, and several
     * Presenter methods also take an operationId.
     */
    void onDownloadAttachSuccess(DownloadResponse result, String operationId);

    void onGetZipAttachFileSuccess(ZipMailFile zipFile, MailAttachment attachEntity);

    void onGetServiceActionMail(ServiceActionResponse response);

    void onViewAttachSuccess(AttachFileData result, int statusConvert);

    void onGetPdfFileSuccess(FileData result);

    void onGetLatestAttachListSuccess(MailPage result);

    /**
     * The MailAttachment here has the same type as the clickedAttachFile accepted by
     * Presenter.getAttachList.
     */
    void onGetAttachListSuccess(MailPage result, MailAttachment clickedAttachFile);

    void onGetAttachListSuccessIfFromUploadFileClick(MailPage result,
                                                     MailAttachment attachFileEntity);

    /**
     * Alongside the response it carries convert method, folder, start-page and queue values, so
     * the view can act on the result without keeping its own copy of the request.
     */
    void onConvertToPdfSuccess(ConvertResponse convertResponse, int convertMethodId, boolean folderInbox, int pgnStart, String message, int queueId);

    /**
     * Failure callback that hands back the original ConvertRequest together with the failed
     * response.
     */
    void onConvertToPdfFail(ConvertResponse resultResp, ConvertRequest request);

    void getEnableUploadingFileFailed();

    void getEnableUploadingFolderSuccess(List<FolderItem> fileList);

    void onActivityResultFileUpload(FileUploadResponse fileUploadResponse);

    void onActivityResultFileUploadExisted(FileUploadResponse fileUploadResponse);

    void showDialogAttachFileNotSupport();

    void onGetAttachSuccess(MailPage result, int nodeId);

    /**
     * Receives everything needed to build the file action sheet in one call: the available convert
     * methods, the edit targets, the attachment, its mail and the operationId.
     */
    void showFileBrowseActionSheet(boolean isFolderInbox, List<ConvertMethodInfo> resultData,
                                   List<EditTarget> editTargetList,
                                   MailAttachment fileEntity, MailItem mailEntity, boolean isMenuReplacePath,
                                   String operationId);

    void onGetChildFolder(List<FolderItem> listFolder);

    /**
     * Uses the fileedit ConvertResponse, which is fully qualified because the imported
     * ConvertResponse is a different class from the convert package.
     */
    void onStartEditFile(List<UploadService> data, jp.selrerex.common.data.fileedit.ConvertResponse convertResponse, String filePath, String fileName);

    /**
     * Lets the presenter reach an ActivityHost through the view.
     */
    ActivityHost getIControllerBase();
  }

  /**
   * Ties the presenter to View2 through the generic PresenterView base.
   */
  interface Presenter extends PresenterContracts.PresenterView<View2> {
    void getAttachList(String operationId, MailItem mailItem, MailAttachment clickedAttachFile,
                       boolean hasNextAttach);

    void doDownloadAttach(String operationId, MailItem mailItem, MailAttachment fileEntity, boolean isConvertByOtherApp,
                          String fileName);

    void openZipLink(String fileName, String savePath, String puid, int convertMethodId);

    void getZipAttachFileList(String operationId, MailItem mailEntity, MailAttachment fileEntity);

    void viewAttach(String operationId, MailItem mailEntity, int queueId);

    /**
     * puid and puidBak, and the pgnStart, pgcStart and pgcEnd values, are passed through
     * unchanged; this contract sets no range rules for them.
     */
    void getPdfFile(String puid, int pgnStart, boolean isStampData, ConvertMethod convertMethod,
                    String puidBak, int pgcStart, int pgcEnd);

    void doGetAttach(String operationId, MailItem mailItem, int menuId, boolean isStampData, String filePath);

    void getLatestAttachList(String operationId, MailItem mailItem);

    void getEnableUploadingFolderTree(int fileTypeTransID, String strPath, String filePath);

    void getFolderList(int fileTypeTransID, String strPath, int sortType, int sortDirec, String strSort,
                       String operationId);

    void getServiceAction(String fileId, int convertMethodId, String strPath, String filePath);

    /**
     * Takes an array of attachments rather than one, plus an isAppend flag, so one upload call can
     * cover several files.
     */
    void uploadFile(boolean isAppend, MailAttachment[] arrAttachFile, int fileTypeTransID, int sortType,
                    String strPath, String strSort, String filePath, boolean isStampData, String puid, String puidBak);

    void handleAttachFile(String operationId,
                          MailItem mailEntity,
                          MailAttachment fileEntity,
                          boolean isConverted,
                          String fileName);

    void doConvertToJpegOrSvgt(String operationId, MailItem mailEntity, MailAttachment fileEntity, boolean isJpeg, String filePath);

    void getUploadFileServices(String operationId, int convertMethodId, String strPath, int fileTypeTransID, String filePath,
                               String puid, boolean isStampActiveData, String puidBak);

    /**
     * Shares the page and identifier parameters of getPdfFile. It adds a file path, a type code, a
     * mail folder path and a puidCompress value.
     */
    void convertToPdf(String puid, int pgnStart, ConvertMethod convertMethod, String puidBak, int pgcStart,
                      int pgcEnd, boolean isStampData, String filePath, int type, String filePathFolderMail,
                      String puidCompress);
  }
}
