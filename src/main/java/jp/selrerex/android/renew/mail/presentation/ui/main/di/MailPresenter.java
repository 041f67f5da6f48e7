/*
 * Loads folder and file data for the mail screen and passes the results to an attached MailView.
 * Each public method builds an RxJava Observable from an injected use case and hands it to the
 * inherited fetch with a RequestCallback. That callback shows and hides loading and reports
 * success or failure to the view. requestFileListServiceResponse chains two calls. When the
 * ServiceItem lacks availableFunctions, it first fills them in from the menu tree, then requests
 * the file list with options that depend on those functions.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main.di;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.mail.usecase.FileListUseCase;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.common.data.filemanager.FileListPage;
import jp.selrerex.common.data.filemanager.FileListRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.service.ServiceItem;

public class MailPresenter extends BaseApiPresenter<MailContract.MailView>
        implements MailContract.MailPresenterContract {

    /**
     * Serves both the menu tree and the child-folder lists. It is package-private so
     * MailPresenter_MembersInjector can assign it directly.
     */
    @Inject
    FolderListUseCase menuTreeUseCase;

    @Inject
    FileListUseCase fileListUseCase;

    /**
     * The empty constructor lets the container build the presenter. Fields are injected
     * afterwards, so neither use case nor the fetcher is set while the constructor runs.
     */
    @Inject
    public MailPresenter() {
    }

    /**
     * フォルダツリーデータ取得
     *
     * @param providerNo ServiceItem.getProviderNo
     * @param sessionId セッションID
     */
    @Override
    public void getEnableUploadingFolderTree(int providerNo, String sessionId, final String uri) {
        fetch(menuTreeUseCase.getMenuTree(providerNo, sessionId, uri),
                new RequestCallback<MenuTree>() {
                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(MenuTree data) {
                        // Each callback checks isViewAttached first because a response can arrive
                        // after the view has gone; in that case it does nothing.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoading();
                        // isSuccess decides from the response body. On a failed status,
                        // handleError gets the body itself, and then the view is told the tree
                        // failed.
                        if (isSuccess(data)) {
                            getView().getEnableUploadingFolderSuccess(data.getMenus());
                        } else {
                            handleError(data);
                            getView().getEnableUploadingFileFailed();
                        }
                    }

                    @Override
                    public void onRequestError(Throwable error) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A thrown error takes the same failure path as a failed status, but
                        // handleError gets the Throwable.
                        handleError(error);
                        getView().hideLoading();
                        getView().getEnableUploadingFileFailed();
                    }
                });
    }

    /**
     * 子フォルダ取得
     *
     * @param providerNo ServiceItem.getProviderNo
     * @param sessionId セッションID
     * @param startIndex 検索開始ポジション
     * @param maxRecordCount 最大件数
     * @param folderId フォルダID
     * @param uri URI
     */
    @Override
    public void getFolderList(int providerNo, String sessionId, int startIndex, int maxRecordCount,
            String folderId, final String uri) {
        // Asks the use case for two more records than requested; for example, maxRecordCount 20
        // becomes 22. The use case takes uri before sessionId, the reverse of this method's
        // parameters.
        fetch(
                menuTreeUseCase
                        .getFileFolderList(providerNo, uri, sessionId, startIndex, maxRecordCount + 2, folderId),
                new RequestCallback<MenuTree>() {
                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(MenuTree folderListData) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoading();
                        if (isSuccess(folderListData)) {
                            getView().onGetChildFolder(folderListData.getMenus());
                        } else {
                            // A failed status here reaches the view only through handleError; no
                            // failure callback is made, unlike the folder-tree request.
                            handleError(folderListData);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable error) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoading();
                        handleError(error);
                    }
                });
    }

    @Override
    public void requestFileListServiceResponse(ServiceItem serviceItem,
            String sessionId, FolderItem folderItem) {
        RequestCallback<FileListPage> callback = new RequestCallback<FileListPage>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(FileListPage data) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onFileServiceListResponse(folderItem, data);
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                // On error the view only hides loading; the error is not passed to handleError
                // here.
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }
        };

        /** availableFunctionsがnullの場合、メニューデータ取得 */
        Observable<ServiceItem> result;
        // When availableFunctions is null, the menu tree is fetched first and its functions are
        // written into the caller's serviceItem. A later call with the same item therefore skips
        // this extra request. If the menu tree comes back null, the item is emitted unchanged.
        if (serviceItem.getAvailableFunctions() == null) {
            result = menuTreeUseCase
                    .getMenuTree(serviceItem.getProviderNo(),
                            sessionId,
                            serviceItem.getUri())
                    .flatMap(menuTreeData -> {
                        if (menuTreeData != null) {
                            serviceItem.setAvailableFunctions(menuTreeData.getAvailableFunctions());
                        }
                        return Observable.just(serviceItem);
                    });
        } else {
            result = Observable.just(serviceItem);
        }

        // Both steps go to fetch as one Observable with one callback, so the file list starts only
        // after the item has its functions.
        fetch(result
                .flatMap(item -> {
                    // Decided from the item after availableFunctions may have been filled in,
                    // which is why the menu-tree step must come first.
                    boolean includeFolder =
                            ServiceFilters.isAvailableFileListIncludeFolder(item);

                    // Only the session, provider number, folder ID and includeFolder vary; the
                    // other arguments are fixed.
                    FileListRequest request =
                            new FileListRequest(sessionId,
                                    item.getProviderNo(),
                                    folderItem.getFolderId(),
                                    "",
                                    "",
                                    0,
                                    includeFolder);

                    return fileListUseCase.getFileList(request);
                }),
                callback);
    }
}
