/*
 * Declares a presenter contract that adds nothing beyond the generic presenter-view contract
 * parameterized with MemoSettingView.
 */
package jp.selrerex.android.renew.memo.presentation.ui.setting.di;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface MemoSettingContract {
    interface Presenter extends PresenterContracts.PresenterView<MemoSettingView> {
    }
}
