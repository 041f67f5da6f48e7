package jp.selrerex.android.renew.mail.presentation.ui.menutree.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;

/**
 * Contract between the menu tree screen and its presenter.
 */
public interface MenuTreeContract {
    interface View2 extends ViewContracts.ErrorView {
        String getSessionId();

        /**
         * initTree gets the top-level folders from setupMenuTree. onGetChildFolder gets the
         * results of both getFolderList and getFolderTree.
         */
        void initTree(List<FolderItem> menus);

        void showReloadButton();

        void hideReloadButton();

        void onGetChildFolder(List<FolderItem> folderItems);
    }

    interface Presenter extends PresenterContracts.PresenterView<View2> {
        void setupMenuTree(String sessionToken, boolean isReload);

        void getFolderTree(FileManagerFolderItem fileManagerFolderItem, String sessionToken);

        void getFolderList(FolderItem folderItem, String sessionToken);
    }
}
