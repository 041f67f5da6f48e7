/*
 * Wraps one TaskItem so it can be passed around as an event; the item can be replaced, and nothing
 * here rejects null.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.item;

import jp.selrerex.common.data.task.TaskItem;

public class TaskItemEvent {
    private TaskItem taskItem;

    public TaskItemEvent(TaskItem taskItem) {
        this.taskItem = taskItem;
    }

    public TaskItem getTaskItem() {
        return taskItem;
    }

    public void setTaskItem(TaskItem taskItem) {
        this.taskItem = taskItem;
    }
}
