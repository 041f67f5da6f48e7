/*
 * Task screen view contract; adds no members beyond ViewContracts.ErrorView.
 */
package jp.selrerex.android.renew.task.presentation.ui.main.di;

import jp.selrerex.android.renew.core.base.mvp.ViewContracts;

public interface TaskMvpView extends ViewContracts.ErrorView {
}
