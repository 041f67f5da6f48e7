/*
 * Describes how a task list is ordered: which field to sort by, and whether the order is
 * descending. Static factories give each field its default direction, and the setters let one
 * instance be changed in place.
 */
package jp.selrerex.android.renew.task.date;

public class TaskSorting {

    /**
     * Each type carries an explicit integer value from 0 to 2, which currently matches its
     * declaration order.
     */
    public static enum SortingType {
        SORT_BY_CREATE_DATE(0),
        SORT_BY_DUE_DATE(1),
        SORT_BY_NAME(2);

        private int value;

        private SortingType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * This field is public and also has a getter and setter, so it can change without going
     * through setSortingType.
     */
    public SortingType sortingType;
    private boolean isDescSorting;

    public TaskSorting(SortingType type, boolean isDescSort) {
        this.sortingType = type;
        this.isDescSorting = isDescSort;
    }

    public static TaskSorting createDefaultSortingByDateCreate() {
        return new TaskSorting(SortingType.SORT_BY_CREATE_DATE, true);
    }

    public static TaskSorting createDefaultSortingByDueDate() {
        return new TaskSorting(SortingType.SORT_BY_DUE_DATE, true);
    }

    /**
     * Unlike the two date defaults, sorting by name starts with the descending flag off.
     */
    public static TaskSorting createDefaultSortingByName() {
        return new TaskSorting(SortingType.SORT_BY_NAME, false);
    }

    public SortingType getSortingType() {
        return sortingType;
    }

    public boolean isDescSorting() {
        return isDescSorting;
    }

    public void setDescSorting(boolean descSorting) {
        isDescSorting = descSorting;
    }

    public void setSortingType(SortingType sortingType) {
        this.sortingType = sortingType;
    }
}
