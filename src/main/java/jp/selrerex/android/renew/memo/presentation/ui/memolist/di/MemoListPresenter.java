/*
 * Holds the memo list for one folder and runs load and delete requests through two use cases,
 * reporting each change to the attached view by position. getMemoList pages through the folder:
 * each request sends the last held item's id as the base. A non-empty page is appended and the
 * next page is requested at once, until an empty page sets isOver. setFolderParams must be called
 * before either request, since both read the provider number and folder id from it. clearData
 * resets the list and the end flag. Starting a delete cancels any running list request.
 */
package jp.selrerex.android.renew.memo.presentation.ui.memolist.di;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2;
import jp.selrerex.android.renew.memo.usecase.DeleteMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.GetMemoListUseCase;
import jp.selrerex.common.data.ServiceFolder;
import jp.selrerex.common.data.memo.DeleteMemoResponse;
import jp.selrerex.common.data.memo.MemoItem;
import jp.selrerex.common.data.memo.MemoListResponse;

public class MemoListPresenter extends BaseApiPresenterV2<MemoListContract.View2> implements MemoListContract.Presenter {

    private GetMemoListUseCase memoListUseCase;
    private DeleteMemoUseCase deleteMemoUseCase;
    private ServiceFolder folderParams;
    /**
     * getMemoItemList returns this list itself, so a caller holding it sees every add and remove
     * made here.
     */
    private List<MemoItem> memoItemList;
    /**
     * Set once a page comes back empty. It blocks further getMemoList calls until clearData runs.
     */
    private boolean isOver;

    @Inject
    public MemoListPresenter(GetMemoListUseCase memoListUseCase, DeleteMemoUseCase deleteMemoUseCase) {
        this.memoListUseCase = memoListUseCase;
        this.deleteMemoUseCase = deleteMemoUseCase;
        memoItemList = new ArrayList<>();
    }

    @Override
    public void addItemToList(MemoItem memoItem) {
        // Inserted at the front and reported to the view as the range 0 to 1.
        memoItemList.add(0, memoItem);
        if (isViewAttached()) {
            getView().onGetMemoListSuccess(0, 1);
        }
    }

    public void cancelRequestGetList() {
        memoListUseCase.cancelCurrentRequest();
    }

    @Override
    public void clearData() {
        isOver = false;
        memoItemList.clear();
    }

    @Override
    public void deleteItems(String memoId, List<MemoItem> memoItems) {
        List<String> listIds = new ArrayList<>();
        for (MemoItem item : memoItems) {
            listIds.add(item.getId());
        }

        // Ids are sent in the order of memoItems. folderParams must already be set.
        deleteMemoUseCase.execute(new DeleteMemoUseCase.DeleteMemoParams(memoId, folderParams.getProviderNo(), folderParams.getFolderId(), listIds), new DisposableObserver<DeleteMemoResponse>() {
            @Override
            public void onComplete() {
                getView().hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) return;
                getView().hideProgressDialog();
                handleError(e);
            }

            @Override
            protected void onStart() {
                super.onStart();
                if (isViewAttached()) {
                    getView().showProgressDialog();
                }
                // Starting a delete cancels any list request still in flight.
                memoListUseCase.cancelCurrentRequest();
            }

            @Override
            public void onNext(DeleteMemoResponse rs) {
                if (!isViewAttached()) return;
                getView().hideProgressDialog();
                if (!isSuccess(rs)) {
                    handleError(rs);
                } else {
                    // Each item is found by equality and reported at its position at the moment of
                    // removal. Later positions therefore reflect earlier removals: deleting items
                    // at 2 and 5 reports 2, then 4.
                    for (MemoItem memoItem : memoItems) {
                        int poss = memoItemList.indexOf(memoItem);
                        memoItemList.remove(poss);
                        getView().onDeleteMemoItemSuccess(poss);
                    }
                    // true only when more than one item was requested for deletion.
                    getView().onDeleteMemoSuccess(memoItems.size() > 1);
                }
            }
        });
    }

    @Override
    public void deleteItems(String memoId, MemoItem memoItem) {
        // A single delete goes through the list version, so onDeleteMemoSuccess receives false.
        deleteItems(memoId, Collections.singletonList(memoItem));
    }

    /**
     * Supplies the paging base as the id of the last held item. With nothing held it returns an
     * empty string, which is what the first request sends.
     */
    public String getBaseMemoId() {
        if (memoItemList.isEmpty()) {
            return "";
        }
        return memoItemList.get(memoItemList.size() - 1).getId();
    }

    public ServiceFolder getFolderParams() {
        return folderParams;
    }

    public List<MemoItem> getMemoItemList() {
        return memoItemList;
    }

    @Override
    public void getMemoList(String sessionId) {
        // Returns without a request once the last page has been reached.
        if (isOver) return;
        memoListUseCase.execute(new GetMemoListUseCase.GetMemoListParams(sessionId, folderParams.getProviderNo(), folderParams.getFolderId(), getBaseMemoId()), new DisposableObserver<MemoListResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                handleError(e);
                getView().onShowReloadButton();
            }

            @Override
            protected void onStart() {
                super.onStart();
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onNext(MemoListResponse memoListResponse) {
                if (!isViewAttached()) return;
                // A failed response ends this chain of page requests without setting isOver, so a
                // later call retries the same base.
                if (!isSuccess(memoListResponse)) {
                    getView().hideLoading();
                    getView().onShowReloadButton();
                    handleError(memoListResponse);
                    return;
                }
                List<MemoItem> listItem = memoListResponse.getMemoItems();
                int sizeBefore = 0;
                int sizeAfter = 0;
                // Example: holding 20 items and receiving 10 reports (20, 30). An empty page
                // reports (0, 0).
                if (!listItem.isEmpty()) {
                    sizeBefore = memoItemList.size();
                    memoItemList.addAll(listItem);
                    sizeAfter = memoItemList.size();
                }
                getView().onGetMemoListSuccess(sizeBefore, sizeAfter);
                getView().onHideReloadButton();
                // An empty page marks the end; any other page is followed by a request for the
                // next one.
                if (listItem.isEmpty()) {
                    isOver = true;
                    if (isViewAttached()) {
                        getView().hideLoading();
                    }
                } else {
                    // Keep requesting the next page until an empty page comes back.
                    getMemoList(sessionId);
                }
            }
        });
    }

    @Override
    public void removeItemFromList(MemoItem memoItem) {
        // Removes locally without a server call and reports the index the item had.
        int poss = memoItemList.indexOf(memoItem);
        memoItemList.remove(poss);
        if (isViewAttached()) {
            getView().onDeleteMemoItemSuccess(poss);
        }
    }

    /**
     * Must be set before getMemoList or deleteItems, which both read from it.
     */
    public void setFolderParams(ServiceFolder folderParams) {
        this.folderParams = folderParams;
    }
}
