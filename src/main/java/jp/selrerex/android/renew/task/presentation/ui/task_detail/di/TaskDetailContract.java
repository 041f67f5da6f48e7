/*
 * Defines both sides of the task detail screen. The presenter side takes requests from the
 * fragment: load a task, change its done status, follow web or zip links, and download, convert,
 * view or edit mail attachments. The view side holds the callbacks that the presenter reports
 * results and failures through. Many presenter calls take a session id and a ZipMailFile, several
 * view callbacks take a ZipMailFile back, and getSessionId lets the presenter read the session
 * from the view.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.android.data.task.FolderParams;
import jp.selrerex.android.ui.ActivityHost;
import jp.selrerex.android.ui.WebLinkActionHandler;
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
import jp.selrerex.common.data.task.TaskItem;

public interface TaskDetailContract {
    /**
     * Presenter side, tied to TaskDetailView through PresenterView.
     */
    interface TaskDetailMvpPresenter extends PresenterContracts.PresenterView<TaskDetailContract.TaskDetailView> {

        void getPdfFile(String sessionId,
                        ConvertMethod convertMethod,
                        int page,
                        int total,
                        ZipMailFile zipMailFile);

        void doConvertToJpegOrSvgt(String sessionId,
                                   MailAttachment mailAttachment,
                                   boolean isMobigroup,
                                   String caption,
                                   ZipMailFile zipMailFile);

        void doDownloadAttach(String sessionId,
                              MailAttachment mailAttachment,
                              boolean isMobigroup,
                              String caption,
                              ZipMailFile zipMailFile);

        /**
         * The flag here is noAction, while the neighbouring attachment calls take isMobigroup in
         * the same position.
         */
        void handleAttachFile(String sessionId,
                              MailAttachment mailAttachment,
                              boolean noAction,
                              String caption,
                              ZipMailFile zipMailFile);

        void getTaskDetail(String taskId, String sessionId);

        void getUploadFileServices(String sessionId,
                                   String fileId,
                                   int count,
                                   String buid,
                                   boolean isMobigroup,
                                   String caption,
                                   ZipMailFile zipMailFile);

        /**
         * Shares its name and signature with TaskDetailView.updateTaskDoneStatus; implementers of
         * each side must keep the two apart.
         */
        void updateTaskDoneStatus(TaskItem taskItem);

        void webLinkClick(String sessionId, String href, WebLinkActionHandler webLinkActionHandler);

        void openZipLink(String sessionId, String name, String mobigroupUrl, int mailId);

        /**
         * Takes a page range through startPage and endPage and also a separate convertAll flag,
         * along with the file, mail and box identifiers.
         */
        void convertToPdf(String sessionId,
                          ConvertMethod convertMethod,
                          int startPage,
                          int endPage,
                          boolean convertAll,
                          String fileId,
                          int mailId,
                          String boxName,
                          String fileName,
                          ZipMailFile zipMailFile);

        void viewAttach(String sessionId, int page, ZipMailFile zipMailFile);

    }

    /**
     * View side; extending ErrorView adds the shared error-reporting methods on top of those
     * below.
     */
    interface TaskDetailView extends ViewContracts.ErrorView {

        void onDownloadAttachSuccess(DownloadResponse result, String label);

        void onGetTaskDetailSuccess(TaskItem taskItem);

        /**
         * The final modifiers on parameters in an interface have no effect on implementers, who
         * may declare them either way.
         */
        void onViewAttachSuccess(AttachFileData result, final int viewMode, final String fileName, final FolderParams folderParams, String urlPath);

        void updateTaskDoneStatus(TaskItem taskItem);

        /**
         * Takes no argument, so the cause of the failure does not reach the view through this
         * call.
         */
        void onGetTaskDetailFail();

        void onGetPdfFileSuccess(FileData result);

        void onConvertToPdfFail(ConvertResponse error, ConvertRequest convertRequest, ZipMailFile zipMailFile);

        void onConvertToPdfSuccess(ConvertResponse sendData, int pageNum, int pageTotal, ZipMailFile zipMailFile);

        /**
         * position is a boxed Integer, so implementers must allow for null before unboxing it.
         */
        void onGetAttachSuccess(MailPage data, Integer position, ZipMailFile zipMailFile);

        void onGetZipAttachFileSuccess(ZipMailFile zipMailFile, MailAttachment attachFile);

        /**
         * Returns the hosting ActivityHost, which the presenter side can reach only through this
         * method.
         */
        ActivityHost getIControllerBase();

        /**
         * エクスプローラ起動起動
         */
        void showFileBrowseActionSheet(boolean noAction,
                                       List<ConvertMethodInfo> convertMethodInfos,
                                       List<EditTarget> editTargets,
                                       MailAttachment mailAttachment,
                                       boolean isMobigroup,
                                       String fileName,
                                       ZipMailFile zipMailFile);

        /**
         * ファイルの編集の開始
         *
         * @param serviceTypes   編集を行うサービス種類
         */
        void onStartEditFile(List<UploadService> serviceTypes, jp.selrerex.common.data.fileedit.ConvertResponse data, String accessToken, String requestId);


        void showDialogAttachFileNotSupport();

        void onDismissProgressDialogWithMessage();

        void onShowProgressDialogWithMessage(String msg);

        /**
         * Lets the presenter read the session id from the view.
         */
        String getSessionId();
    }
}
