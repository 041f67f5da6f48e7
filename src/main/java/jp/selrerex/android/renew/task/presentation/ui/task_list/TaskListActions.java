/*
 * Callbacks for the task list: a task's status change, a selection change, and a request to
 * confirm deleting tasks.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list;

import java.util.List;

import jp.selrerex.common.data.task.TaskItem;

public interface TaskListActions {
    void changeTaskItemStatus(boolean taskStatus, int taskNumber, TaskItem taskItem);

    void itemSelectionChanged();

    void showDeleteTaskConfirm(List<TaskItem> list, boolean showTabFindProgress);
}
