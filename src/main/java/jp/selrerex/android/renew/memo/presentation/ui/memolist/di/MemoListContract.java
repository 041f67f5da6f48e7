/*
 * Pairs the memo list screen's callbacks with the presenter operations that drive them. The
 * presenter loads pages, deletes one or several memos, and adds or removes items locally. It
 * reports back through View2 with list positions and size ranges, so the view can refresh only
 * what changed.
 */
package jp.selrerex.android.renew.memo.presentation.ui.memolist.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.common.data.memo.MemoItem;

public interface MemoListContract {
    interface View2 extends ViewContracts.ErrorView {
        void onDeleteMemoItemSuccess(int posReal);

        void hideProgressDialog();

        void onDeleteMemoSuccess(boolean isMutipleDelete);

        void onShowReloadButton();

        void onHideReloadButton();

        /**
         * sizeBefore and sizeAfter bound the inserted range. Both are 0 when a page brings no
         * items.
         */
        void onGetMemoListSuccess(int sizeBefore, int sizeAfter);

        void showProgressDialog();
    }

    interface Presenter extends PresenterContracts.PresenterView<View2> {

        void deleteItems(String memoId, List<MemoItem> items);

        void deleteItems(String memoId, MemoItem items);

        void addItemToList(MemoItem memoItem);

        void removeItemFromList(MemoItem memoItem);

        void getMemoList(String memoId);

        void clearData();
    }
}
