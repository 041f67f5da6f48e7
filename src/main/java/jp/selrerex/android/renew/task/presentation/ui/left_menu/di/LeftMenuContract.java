/*
 * Defines the contract between the task left-menu view and its presenter: the presenter loads the
 * folder tree for a session and drives the view's tree, loading and reload-button callbacks.
 */
package jp.selrerex.android.renew.task.presentation.ui.left_menu.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.common.data.mail.FolderItem;

public interface LeftMenuContract {
  interface View2 extends ViewContracts.ErrorView {

    /**
     * Init Tree data
     *
     * @param folderItems
     */
    void initTree(List<FolderItem> folderItems);

    void showReloadButton();

    void hideReloadButton();
  }

  interface Presenter extends PresenterContracts.PresenterView<View2> {
    void setupMenuTree(String sessionId, boolean isReload);
  }
}
