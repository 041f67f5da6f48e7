package jp.selrerex.android.renew.task.presentation.ui.modify.di;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.common.data.task.TaskItem;

/**
 * The view gets one callback per successful request. Failures are reported through ErrorView.
 */
public interface TaskModifyContract {
    interface View2 extends ViewContracts.ErrorView {
        void onDeleteTaskSuccess();
        void onCreateTaskSuccess(TaskItem createdItem);
        void onUpdateTaskSuccess(TaskItem updatedItem);
    }

    interface Presenter extends PresenterContracts.PresenterView<View2> {
        void deleteTask(String token);
        void modifyTask(String token);
        /**
         * A null item means a new task is being created.
         */
        void initData(TaskItem item);
    }
}
