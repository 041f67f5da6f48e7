/*
 * Holds in-memory task display settings in one lazily created instance shared by all callers: the
 * font scale level and the current sort condition. Nothing here persists them, so both stay null
 * until a setter or the default-sorting method runs.
 */
package jp.selrerex.android.renew.task.date;

import jp.selrerex.android.ui.util.TextScaler;

public final class TaskSettings {

    private static TaskSettings instance;

    private TextScaler.FontSize scaleLevel;

    private TaskSorting taskSortingConditional;

    public static TaskSettings getInstance() {
        if (instance == null) {
            instance = new TaskSettings();
        }

        return instance;
    }

    public void createDefaultSortingByDateCreate() {
        taskSortingConditional = new TaskSorting(TaskSorting.SortingType.SORT_BY_CREATE_DATE, true);
    }

    public TextScaler.FontSize getScaleLevel() {
        return scaleLevel;
    }

    public TaskSorting getTaskSortingConditional() {
        return taskSortingConditional;
    }

    /**
     * Flips only the descending flag and keeps the sort type, so a created-date descending sort
     * becomes created-date ascending. Before any sort is set this does nothing.
     */
    public void revertConditional() {
        if (taskSortingConditional != null) {
            taskSortingConditional.setDescSorting(!taskSortingConditional.isDescSorting());
        }
    }

    public void setScaleLevel(TextScaler.FontSize scaleLevel) {
        this.scaleLevel = scaleLevel;
    }

    public void setTaskSortingConditional(TaskSorting taskSortingConditional) {
        this.taskSortingConditional = taskSortingConditional;
    }
}
