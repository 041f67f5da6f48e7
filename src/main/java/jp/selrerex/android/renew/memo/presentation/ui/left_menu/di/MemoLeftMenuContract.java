/*
 * Pairs the memo left-menu view, which shows a folder tree and a reload button, with a presenter
 * that loads that tree.
 */
package jp.selrerex.android.renew.memo.presentation.ui.left_menu.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.common.data.mail.FolderItem;

/**
 * MemoLeftMenuContract.java.
 */

public interface MemoLeftMenuContract {
  interface MemoLeftMenuView extends ViewContracts.ErrorView {
    void initTree(List<FolderItem> menus);

    void hideReloadButton();

    void showReloadButton();
  }

  interface MemoLeftMenuPresenterContract extends PresenterContracts.PresenterView<MemoLeftMenuView> {
    /**
     * reloadTarget goes into the menu request, and isReload decides whether failures are reported.
     */
    void setupMenuTree(String reloadTarget, boolean isReload);
  }
}
