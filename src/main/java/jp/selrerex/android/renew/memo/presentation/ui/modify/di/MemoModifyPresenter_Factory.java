/*
 * Builds a MemoModifyPresenter straight from its three use cases, without going through the
 * injection graph.
 */
package jp.selrerex.android.renew.memo.presentation.ui.modify.di;

import jp.selrerex.android.renew.memo.usecase.CreateMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.DeleteMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.UpdateMemoUseCase;

public final class MemoModifyPresenter_Factory {

    /**
     * Skips member injection, so the returned presenter has no composite disposable set.
     */
    public static MemoModifyPresenter newMemoModifyPresenter(DeleteMemoUseCase deleteMemoUseCase,
            UpdateMemoUseCase updateMemoUseCase, CreateMemoUseCase createMemoUseCase) {
        // The arguments keep the constructor's order: delete, update, create.
        return new MemoModifyPresenter(deleteMemoUseCase, updateMemoUseCase, createMemoUseCase);
    }
}
