/*
 * Loads the memo folder tree through GetMemoMenuUseCase and drives the attached view from the
 * result. setupMenuTree sends reloadTarget and the stored providerNo, and shows loading when the
 * request starts. On success it passes a reordered copy of the menus to the view and hides the
 * reload button. On a failed result or an error it shows the reload button instead.
 */
package jp.selrerex.android.renew.memo.presentation.ui.left_menu.di;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.base.util.MailFolderUtil;
import jp.selrerex.android.renew.memo.usecase.GetMemoMenuUseCase;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MenuTree;

/**
 * MemoLeftMenuPresenter.java.
 */

public class MemoLeftMenuPresenter extends BaseApiPresenter<MemoLeftMenuContract.MemoLeftMenuView>
        implements MemoLeftMenuContract.MemoLeftMenuPresenterContract {
  private GetMemoMenuUseCase getMemoMenuUseCase;
  private String actionUrl;
  /**
   * Sent with every menu request; it stays 0 unless setProviderNo is called before setupMenuTree.
   */
  private int providerNo;

  @Inject
  public MemoLeftMenuPresenter(GetMemoMenuUseCase getMemoMenuUseCase) {
    this.getMemoMenuUseCase = getMemoMenuUseCase;
  }

  public String getActionUrl() {
    return actionUrl;
  }

  public int getProviderNo() {
    return providerNo;
  }

  public void setActionUrl(String actionUrl) {
    this.actionUrl = actionUrl;
  }

  public void setProviderNo(int providerNo) {
    this.providerNo = providerNo;
  }

  @Override
  public void setupMenuTree(String reloadTarget, boolean isReload) {
    getMemoMenuUseCase.execute(new GetMemoMenuUseCase.GetMemoMenuParams(reloadTarget, providerNo), new DisposableObserver<MenuTree>() {
      @Override
      protected void onStart() {
        if (isViewAttached()) {
          getView().showLoading();
        }
      }

      @Override
      public void onNext(MenuTree menuTree) {
        // Each callback checks attachment first, so a detached view is never touched.
        if (!isViewAttached()) {
          return;
        }
        getView().hideLoading();
        if (isSuccess(menuTree)) {
          // The menus are copied into a new list before moveDefaultFolderToFist runs on it.
          List<FolderItem> folderItemList = new ArrayList<>(menuTree.getMenus());
          MailFolderUtil.moveDefaultFolderToFist(folderItemList);
          getView().initTree(folderItemList);
          getView().hideReloadButton();
        } else {
          getView().showReloadButton();

          // Failures are passed to handleError only on a reload; a first load just leaves the
          // reload button visible.
          if (isReload) {
            handleError(menuTree);
          }
        }
      }

      @Override
      public void onError(Throwable e) {
        if (!isViewAttached()) {
          return;
        }
        getView().showReloadButton();
        getView().hideLoading();

        if (isReload) {
          handleError(e);
        }
      }

      @Override
      public void onComplete() {

      }
    });
  }
}
