package jp.selrerex.android.renew.mail.presentation.ui.menutree.di;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.mail.request.RequestExecutor;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.util.MenuTreeState;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MenuTree;

/**
 * Loads the top-level menu tree and child folders and sends the results to the attached View2.
 * Each callback stops early once the view is detached, so late responses are dropped.
 */
public class MenuTreePresenter extends
        BaseApiPresenter<MenuTreeContract.View2> implements MenuTreeContract.Presenter {
    /**
     * Added to a folder's parent count to give the requested depth. For example, a folder with 1
     * parent requests depth 3.
     */
    public static final int REQUEST_NEST_LEVEL = 2;

    /**
     * Only stored and returned here; no request in this class writes it.
     */
    private MenuTree folderResponse;
    private String actionUrl;
    private int providerNo;

    private FolderListUseCase menuTreeUseCase;
    RequestExecutor mailFetcher;

    @Inject
    public MenuTreePresenter(FolderListUseCase menuTreeUseCase,
                             RequestExecutor mailFetcher) {
        this.menuTreeUseCase = menuTreeUseCase;
        this.mailFetcher = mailFetcher;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    @Override
    public void getFolderList(FolderItem folderItem,
                              String sessionToken) {
        // The provider number and action come from the shared MenuTreeState, not from the
        // providerNo and actionUrl fields.
        mailFetcher.fetch(menuTreeUseCase.getFolderList(
                MenuTreeState.getInstance().getMenuTreeProvideNo(),
                sessionToken,
                folderItem.getFolderId(),
                folderItem.takeParentCount() + REQUEST_NEST_LEVEL,
                MenuTreeState.getInstance().getMenuTreeAction()
                ),
                new RequestCallback<MenuTree>() {
            @Override
            public void onRequestSuccess(MenuTree result) {
                // Skips all view work if the view was detached before the response arrived.
                if (!isViewAttached()) return;
                getView().hideLoading();
                if (isSuccess(result)) {
                    getView().onGetChildFolder(result.getMenus());
                } else {
                    handleError(result);
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                handleError(error);
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) return;
                getView().showLoading();
            }
        });
    }

    public MenuTree getFolderResponse() {
        return folderResponse;
    }

    @Override
    public void getFolderTree(FileManagerFolderItem fileManagerFolderItem, String sessionToken) {
        // Unlike getFolderList, this reads the providerNo and actionUrl fields, so set them first.
        // Otherwise they are still 0 and null.
        mailFetcher.fetch(menuTreeUseCase.getFolderTree(providerNo,
                sessionToken,
                fileManagerFolderItem.getFolderId(),
                fileManagerFolderItem.getFolderCount(),
                actionUrl),
                new RequestCallback<MenuTree>() {
                    @Override
                    public void onRequestSuccess(MenuTree result) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        if (isSuccess(result)) {
                            getView().onGetChildFolder(result.getMenus());
                        } else {
                            handleError(result);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable error) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        handleError(error);
                    }

                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) return;
                        getView().showLoading();
                    }
                });
    }

    public int getProviderNo() {
        return providerNo;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    @Override
    public void setupMenuTree(String sessionToken, boolean isReload) {
        mailFetcher.fetch(menuTreeUseCase.getMenuTree(
                MenuTreeState.getInstance().getMenuTreeProvideNo(),
                sessionToken,
                MenuTreeState.getInstance().getMenuTreeAction()),
                new RequestCallback<MenuTree>() {
                    @Override
                    public void onRequestSuccess(MenuTree result) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        if (isSuccess(result)) {
                            getView().initTree(result.getMenus());
                            getView().hideReloadButton();
                        } else {
                            // On a first load, a failure shows nothing but the reload button.
                            if (isReload) {
                                handleError(result);
                            }
                            getView().showReloadButton();
                        }
                    }

                    @Override
                    public void onRequestError(Throwable error) {
                        if (!isViewAttached()) return;
                        if (isReload) {
                            handleError(error);
                        }
                        getView().hideLoading();
                        getView().showReloadButton();
                    }

                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) return;
                        getView().showLoading();
                    }
                });
    }

    public void setFolderResponse(MenuTree folderResponse) {
        this.folderResponse = folderResponse;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }
}
