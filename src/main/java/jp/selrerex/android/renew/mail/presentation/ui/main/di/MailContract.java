/*
 * Declares the pair of interfaces that join the mail screen's view and presenter. The presenter
 * starts three kinds of request: the upload-enabled folder tree, a page of child folders, and a
 * folder's file list. Their answers come back as calls on the view, which also gets error display
 * from ViewContracts.ErrorView.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.common.data.filemanager.FileListPage;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * ViewとPresenterのinterfaceを宣言
  */
public interface MailContract {

  interface MailView extends ViewContracts.ErrorView {

    /**
     * Called when the upload-enabled folder tree could not be fetched, whether the response had a
     * failed status or the request threw.
     */
    void getEnableUploadingFileFailed();

    void getEnableUploadingFolderSuccess(List<FolderItem> folderItems);

    void onGetChildFolder(List<FolderItem> data);

    /**
     * Receives the folder that was asked about along with its file page, so the view can tell
     * which request the page answers.
     */
    void onFileServiceListResponse(FolderItem folderItem, FileListPage data);
  }

  interface MailPresenterContract extends PresenterContracts.PresenterView<MailView> {

    void getEnableUploadingFolderTree(int providerNo, String sessionId, String uri);

    void getFolderList(int providerNo, String sessionId, int startIndex, int maxRecordCount,
        String folderId, String uri);

    void requestFileListServiceResponse(ServiceItem serviceItem,
        String sessionId, FolderItem folderItem);
  }
}
