/*
 * Defines the contract between the files screen and its presenter: the view gets success and
 * failure callbacks for file listing, folder browsing and folder creation, and the presenter
 * offers the matching requests plus a way to cancel a folder load.
 */
package jp.selrerex.msteam.presentation.ui.files;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.msteam.repository.file.FileItem2;
import jp.selrerex.msteam.repository.file.FileSearchResponse;

public interface MSTFilesContract {

    interface View2 extends PresenterContracts.OAuthErrorView {

        void onGetFilesSuccess(List<FileItem2> data2);

        void onGetFileFailed();

        void onGetFoldersSuccess(FileSearchResponse data, String folderId, boolean isUpdate);

        void onGetFoldersFailed();

        void onCreateFolderSuccess(FileItem2 response);

        /**
         * MSTFilesPresenter passes the server's code and message here, or -1 with an empty message
         * when the request itself throws.
         */
        void onCreateFolderFailed(int code, String errorMessages);
    }

    interface Presenter extends PresenterContracts.PresenterView<View2> {
        void getFilesData(int offset);

        void getFoldersData(int offset, String folderId, boolean isUpdate);

        void createFolder(String parentFolderId, String folderName, String ownerName);

        void cancelRequestFolder();
    }
}
