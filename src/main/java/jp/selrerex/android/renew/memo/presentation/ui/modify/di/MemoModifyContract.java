/*
 * Defines the calls between the memo modify screen and its presenter. The presenter saves or
 * deletes a memo, and it answers through one success callback per action or through the inherited
 * error view.
 */
package jp.selrerex.android.renew.memo.presentation.ui.modify.di;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.common.data.memo.MemoItem;

public interface MemoModifyContract {
    interface View extends ViewContracts.ErrorView {
        void onCreateMemoSuccess(MemoItem createdItem);

        void onUpdateMemoSuccess(MemoItem updatedItem);

        /**
         * MemoModifyPresenter passes the item given to deleteMemo, not one read from the server
         * response.
         */
        void onDeleteMemoSuccess(MemoItem deletedItem);
    }

    /**
     * A null item means a new memo is written; otherwise that memo is updated or deleted.
     */
    interface Presenter extends PresenterContracts.PresenterView<View> {
        /**
         * MemoModifyPresenter passes sessionId, providerNo and folderId unchanged into the request
         * parameters.
         */
        void saveMemo(String sessionId, int providerNo, String folderId, MemoItem item, String content);

        void deleteMemo(String sessionId, int providerNo, String folderId, MemoItem item);
    }
}
