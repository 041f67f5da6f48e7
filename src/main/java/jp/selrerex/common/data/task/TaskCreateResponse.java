/*
 * API response for task creation, carrying the created task as one TaskItem that the caller sets.
 */
package jp.selrerex.common.data.task;

import jp.selrerex.common.data.ApiResponse;

public class TaskCreateResponse extends ApiResponse {
    private TaskItem taskItem;

    public TaskItem getTaskItem() {
        return taskItem;
    }

    public void setTaskItem(TaskItem taskItem) {
        this.taskItem = taskItem;
    }
}
