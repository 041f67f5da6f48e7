/*
 * Ties the memo presenter contract to MemoView through PresenterContracts.PresenterView and adds
 * no methods of its own.
 */
package jp.selrerex.android.renew.memo.presentation.ui.main.di;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface MemoContract {

    interface MemoPresenterContract extends PresenterContracts.PresenterView<MemoView> {
    }
}
