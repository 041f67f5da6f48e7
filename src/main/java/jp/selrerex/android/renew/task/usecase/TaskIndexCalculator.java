/*
 * Finds the slot where one task fits in a list already ordered by TaskDateUtils.compareTaskToSort.
 * The search covers only minTaskIndex through the end of the list, so a caller can insert without
 * re-sorting.
 */
package jp.selrerex.android.renew.task.usecase;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.task.date.TaskDateUtils;
import jp.selrerex.common.data.task.TaskItem;

/**
 * Calculates insert positions of tasks in an ordered task list (binary search)
 */
public class TaskIndexCalculator {

    @Inject
    public TaskIndexCalculator() {

    }

    public int getInsertIndexTask(List<TaskItem> currentOrderedTaskList, TaskItem task, int minTaskIndex) {

        // An empty list gives 0, whatever minTaskIndex is.
        if (currentOrderedTaskList.isEmpty()) {
            return 0;
        }

        int currentMinIndex = minTaskIndex;
        int currentMaxIndex = currentOrderedTaskList.size() - 1;

        // Example with a list whose sort keys are 1, 3 and 5, minTaskIndex 0 and a task with key
        // 4. Index 1 compares lower, so the minimum becomes 2. Index 2 compares higher, so the
        // maximum becomes 1 and 2 is returned, just before the 5.
        while (true) {
            int currentMiddleIndex = (currentMinIndex + currentMaxIndex) / 2;

            int comparisonResult = TaskDateUtils.compareTaskToSort(currentOrderedTaskList.get(currentMiddleIndex), task);

            if (comparisonResult > 0) {
                currentMaxIndex = currentMiddleIndex - 1;
                if(currentMinIndex > currentMaxIndex) {
                    return currentMiddleIndex;
                }
            } else if (comparisonResult < 0) {
                currentMinIndex = currentMiddleIndex + 1;
                if(currentMinIndex > currentMaxIndex) {
                    return currentMiddleIndex + 1;
                }
            } else {
                // A tie returns the slot after the matched element, which need not be the last
                // element of a run of equal tasks.
                return currentMiddleIndex + 1;
            }
        }
    }
}
