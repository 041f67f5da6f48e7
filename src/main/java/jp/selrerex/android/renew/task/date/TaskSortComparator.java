/*
 * Exposes TaskDateUtils.compareTaskToSort as a Comparator, so TaskItem lists can be sorted with
 * standard collection APIs.
 */
package jp.selrerex.android.renew.task.date;

import java.util.Comparator;

import jp.selrerex.common.data.task.TaskItem;

public class TaskSortComparator implements Comparator<TaskItem> {

    @Override
    public int compare(TaskItem task1, TaskItem task2) {
        return TaskDateUtils.compareTaskToSort(task1, task2);
    }
}
