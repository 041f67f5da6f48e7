/*
 * Declares the task setting screen's presenter contract, tying its presenter type to
 * TaskSettingView.
 */
package jp.selrerex.android.renew.task.presentation.ui.setting.di;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface TaskSettingContract {
    interface TaskSettingMvpPresenter extends PresenterContracts.PresenterView<TaskSettingView> {
    }
}
