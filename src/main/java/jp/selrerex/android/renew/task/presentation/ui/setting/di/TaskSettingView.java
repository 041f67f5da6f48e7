/*
 * View contract for the task setting screen, adding nothing beyond ErrorView.
 */
package jp.selrerex.android.renew.task.presentation.ui.setting.di;

import jp.selrerex.android.renew.core.base.mvp.ViewContracts;

public interface TaskSettingView extends ViewContracts.ErrorView {
}
