/*
 * Declares the presenter-side contract for the task screen, typed to TaskMvpView.
 */
package jp.selrerex.android.renew.task.presentation.ui.main.di;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface TaskContract {
    interface TaskView extends PresenterContracts.PresenterView<TaskMvpView> {
    }
}
