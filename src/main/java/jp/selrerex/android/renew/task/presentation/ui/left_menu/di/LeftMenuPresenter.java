/*
 * Loads the task folder tree through GetTaskTreeUseCase for the stored provider number and pushes
 * the result to the attached view. The fragment sets providerNo before it calls setupMenuTree,
 * because the request is built from that field at call time. Each callback checks isViewAttached
 * first, so a result that arrives after the view detaches is dropped.
 */
package jp.selrerex.android.renew.task.presentation.ui.left_menu.di;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.base.util.MailFolderUtil;
import jp.selrerex.android.renew.task.usecase.GetTaskTreeUseCase;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MenuTree;

public class LeftMenuPresenter extends BaseApiPresenter<LeftMenuContract.View2> implements LeftMenuContract.Presenter {

    private GetTaskTreeUseCase taskTreeUseCase;

    private int providerNo;
    private String actionUrl;

    @Inject
    public LeftMenuPresenter(GetTaskTreeUseCase taskTreeUseCase) {
        this.taskTreeUseCase = taskTreeUseCase;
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
    public void setupMenuTree(String sessionId, final boolean isReload) {
        // isReload decides whether errors are shown: a first load that fails only shows the reload
        // button, while a reload also passes the failure to handleError.
        taskTreeUseCase.execute(new GetTaskTreeUseCase.GetTaskTreeRequest(sessionId, providerNo), new io.reactivex.observers.DisposableObserver<MenuTree>() {
            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) return;

                getView().showReloadButton();
                getView().hideLoading();
                if (isReload) {
                    handleError(e);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            protected void onStart() {
                if (!isViewAttached()) return;

                getView().showLoading();
            }

            @Override
            public void onNext(MenuTree menuTree) {
                if (!isViewAttached()) return;

                getView().hideLoading();

                if (isSuccess(menuTree)) {
                    // Copies the menus so that moving the default folder to the front reorders
                    // this list and not the MenuTree's own list.
                    List<FolderItem> folderItems = new ArrayList<>(menuTree.getMenus());

                    MailFolderUtil.moveDefaultFolderToFist(folderItems);

                    getView().initTree(folderItems);
                    getView().hideReloadButton();

                } else {
                    // A response that fails isSuccess is handled like a thrown error: the reload
                    // button appears, and handleError runs only on a reload.
                    getView().showReloadButton();
                    if (isReload) {
                        handleError(menuTree);
                    }
                }
            }
        });
    }
}
