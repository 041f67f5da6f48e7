/*
 * API response for one page of tasks: count, page number and total as plain numbers, plus an
 * ordered list of TaskItem. The add methods append a single item or a batch, or prepend a batch,
 * so several batches can be merged into one list.
 */
package jp.selrerex.common.data.task;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;

public class TaskListResponse extends ApiResponse {
    private int count;
    private int pageNo;
    private List<TaskItem> taskItems = new ArrayList<TaskItem>();
    private int total;

    public void addTaskItem(TaskItem taskItem) {
        // Recreates the list if setTaskItems stored null, so a single add still works after that.
        if (taskItems == null) {
            taskItems = new ArrayList<TaskItem>();
        }

        this.taskItems.add(taskItem);
    }

    public void addTaskItems(List<TaskItem> taskItems) {
        // A null batch is ignored and the list stays unchanged.
        if (taskItems == null) {
            return;
        }

        this.taskItems.addAll(taskItems);
    }

    public void addTaskItemsToFirst(List<TaskItem> taskItems) {
        if (taskItems == null) {
            return;
        }

        // Inserts the whole batch at index 0 keeping its order, for example [C] plus [A, B] gives
        // [A, B, C].
        this.taskItems.addAll(0, taskItems);
    }

    public int getCount() {
        return count;
    }

    public int getPageNo() {
        return pageNo;
    }

    public List<TaskItem> getTaskItems() {
        return taskItems;
    }

    public int getTotal() {
        return total;
    }

    @SuppressWarnings("unused")
    public void setCount(int count) {
        this.count = count;
    }

    @SuppressWarnings("unused")
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setTaskItems(List<TaskItem> taskItems) {
        this.taskItems = taskItems;
    }

    @SuppressWarnings("unused")
    public void setTotal(int total) {
        this.total = total;
    }
}
