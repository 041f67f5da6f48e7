/*
 * API response for a single task lookup, carrying the found task as one TaskItem.
 */
package jp.selrerex.common.data.task;

import jp.selrerex.common.data.ApiResponse;

public class TaskGetResponse extends ApiResponse {
    private TaskItem taskItem;

    public TaskItem getTaskItem() {
        return taskItem;
    }

    public void setTaskItem(TaskItem taskItem) {
        this.taskItem = taskItem;
    }
}
