/*
 * Declares the task list screen's view and presenter roles. The view side covers what a presenter
 * drives: toolbar and refresh indicators, the reload button, and adding, removing or updating rows
 * by index or task id. The presenter side covers what the screen asks for: loading, deleting,
 * toggling done, filtering and retrying.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.task.TaskItem;

public interface TaskListContract {

    interface TaskListView extends ViewContracts.ErrorView {
        void removeItem(String taskId);

        void showToolbarLoading();

        void hideToolbarLoading();

        void hideRefreshIcon();

        void removeListTaskItem(List<String> taskIdList);

        void insertOneItem(int index);

        void insertItem(int startIndex, int count);

        void updateItem(int position, boolean isDone);

        void changeDisplaySelectedCount();

        void showReloadButton();

        void hideReloadButton();

        /**
         * When true, the presenter marks newly arrived tasks selected so they join the current
         * selection.
         */
        boolean isSelectAllMode();

        /**
         * The presenter reads the session id from here for each request it builds.
         */
        String getSessionId();

        void onGetTaskListSuccessfully(List<TaskItem> displayTaskItem);
    }

    interface TaskListPresenterContract extends PresenterContracts.PresenterView<TaskListView> {

        void getFirstTaskList(boolean isRefresh);

        void removeTaskFromCurrentList(TaskItem taskItems);

        void removeTaskAPI(List<String> items);

        void showHideTaskDone();

        void getUpdateTask();

        void insertCreatedItem(TaskItem taskItem);

        void reloadData();

        void updateTaskDoneStatus(TaskItem taskItem, int position);

        void updateTaskParams(FolderItem selectedItem);
    }
}
