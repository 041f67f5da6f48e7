/*
 * Turns requests from the files screen into network calls and relays the results back to the
 * attached view. Listing and folder browsing use the base class's fetch with the same use case and
 * differ only in the folder id. Folder creation goes through the separate fetcherV2 tracker. Each
 * callback that reaches the view checks isViewAttached first, so results that arrive after
 * detachment are dropped.
 */
package jp.selrerex.msteam.presentation.ui.files;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.msteam.data.constant.ChatKind;
import jp.selrerex.msteam.usecase.GetFilesUseCase;
import jp.selrerex.msteam.usecase.UploadUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.file.FileItem2;
import jp.selrerex.msteam.repository.file.FileSearchResponse;
import jp.selrerex.msteam.repository.file.SessionResponse;

public class MSTFilesPresenter extends MSTBaseApiPresenter<MSTFilesContract.View2>
        implements MSTFilesContract.Presenter {

    /**
     * Every request sends this as the page number; paging is driven by the offset argument
     * instead.
     */
    public static final int DEFAULT_PAGE = 1;

    @Inject
    GetFilesUseCase filesApplicationUseCase;
    @Inject
    UploadUseCase uploadFileUseCase;
    @Inject
    RequestTracker fetcherV2;

    /**
     * Holds only the most recent folder request. A new getFoldersData call replaces it, so
     * cancelRequestFolder can stop only that latest one.
     */
    Disposable getFolderDataDisposable;

    @Inject
    MSTFilesPresenter(GetFilesUseCase filesApplicationUseCase) {
        this.filesApplicationUseCase = filesApplicationUseCase;
    }

    @Override
    public void cancelRequestFolder() {
        // The null check covers calls made before any folder load has started, and the isDisposed
        // check skips a request that is already disposed.
        if (getFolderDataDisposable != null && !getFolderDataDisposable.isDisposed()) {
            getFolderDataDisposable.dispose();
        }
    }

    @Override
    public void createFolder(String parentFolderId, String folderName, String ownerName) {
        // This goes through fetcherV2 rather than the base fetch, which is why onPresenterDestroy
        // cancels that tracker.
        fetcherV2.fetch(
                uploadFileUseCase.createFolder("", ChatKind.FOLDER.getValue(), parentFolderId, folderName, ownerName),
                new RequestCallback<SessionResponse>() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestSuccess(SessionResponse response) {
                        if (isViewAttached()) {
                            // 2000 marks a successfully created folder
                            if (response.code == 2000) {
                                // The new item is built from the response instead of reloading the
                                // folder. Its modified time is the creation time converted to a
                                // string, and its modifier is the current session user's display
                                // name, trimmed.
                                FileItem2 folderItem = new FileItem2(response.getFolderId(), response.getFolderName(), "folder");
                                folderItem.setModifiedTime(String.valueOf(response.getCreatedTime()));
                                folderItem.setModifiedBy(SessionUtils.getMSTUser().getNameDisplay().trim());
                                getView().onCreateFolderSuccess(folderItem);
                            } else {
                                // Any other code is forwarded together with the server's message,
                                // so the view decides how to present it.
                                getView().onCreateFolderFailed(response.code, response.message);
                            }
                        }
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        if (isViewAttached()) {
                            // A thrown error yields code -1 and an empty message, which keeps it
                            // apart from the codes the server returns.
                            getView().onCreateFolderFailed(-1, "");
                        }
                    }
                });
    }

    @Override
    public void getFilesData(int offset) {
        // This passes a null folder id, where getFoldersData passes the caller's id. Only the file
        // list from the response reaches the view.
        fetch(filesApplicationUseCase.getFilesData(DEFAULT_PAGE, offset, null), new RequestCallback<FileSearchResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(FileSearchResponse response) {
                if (isViewAttached()) {
                    getView().onGetFilesSuccess(response.getFileList());
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().onGetFileFailed();
                }
            }
        });
    }

    @Override
    public void getFoldersData(int offset, String folderId, boolean isUpdate) {
        getFolderDataDisposable = fetch(filesApplicationUseCase.getFilesData(DEFAULT_PAGE, offset, folderId), new RequestCallback<FileSearchResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(FileSearchResponse response) {
                if (isViewAttached()) {
                    // folderId and isUpdate are echoed back unchanged with the whole response, so
                    // the view can tell which folder the result belongs to and how to apply it.
                    getView().onGetFoldersSuccess(response, folderId, isUpdate);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().onGetFoldersFailed();
                }
            }
        });
    }

    @Override
    public void onPresenterDestroy() {
        super.onPresenterDestroy();
        // The base cleanup runs first. Then every request on fetcherV2 is cancelled, including any
        // folder creation still pending.
        fetcherV2.cancelAllRequest();
    }
}
