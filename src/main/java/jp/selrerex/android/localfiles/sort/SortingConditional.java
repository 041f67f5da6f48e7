/*
 * Stores the sort type and direction in static fields, so the constructor and both setters change
 * one shared setting that every instance and the static getters read. getSort turns the direction
 * into Realm's Sort, and getFileSort turns the type into a field name string for queries.
 */
package jp.selrerex.android.localfiles.sort;

import io.realm.Sort;

public class SortingConditional {
    public static boolean isDescSorting ;
    /**
     * Until any instance is built, sorting is by name and ascending, since the boolean starts
     * false.
     */
    public static SortingType sortingType = SortingType.SORT_BY_NAME;
    public SortingConditional(SortingType sortingType, boolean isDescSorting) {
        this.sortingType = sortingType;
        this.isDescSorting = isDescSorting;
    }

    /**
     * Example: SORT_BY_SIZE_FILE has value 2, SORT_BY_DATE_DOWNLOAD has 1 and SORT_BY_NAME has 0,
     * and getValue returns them.
     */
    public enum SortingType {
        SORT_BY_SIZE_FILE(2),
        SORT_BY_DATE_DOWNLOAD(1),
        SORT_BY_NAME(0);

        private int value;

        private SortingType(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }
    }

    public static boolean isDescSorting() {
        return isDescSorting;
    }

    public static SortingType getSortingType() {
        return sortingType;
    }


    public static Sort getSort() {
        return (isDescSorting) ? Sort.DESCENDING : Sort.ASCENDING;
    }

    /**
     * SORT_BY_SIZE_FILE maps to "size" and SORT_BY_DATE_DOWNLOAD to "created"; SORT_BY_NAME falls
     * to the default and gives "name".
     */
    public static String getFileSort() {
        switch (sortingType) {
            case SORT_BY_SIZE_FILE:
                return "size";
            case SORT_BY_DATE_DOWNLOAD:
                return "created";
            default:
                return "name";
        }
    }

    /**
     * Each factory overwrites the shared setting: size sorts ascending, date download descending,
     * and name ascending.
     */
    public static SortingConditional createDefaultSortingByFileSize() {
        return new SortingConditional(SortingType.SORT_BY_SIZE_FILE, false);
    }

    public static SortingConditional createDefaultSortingByDateDownload() {
        return new SortingConditional(SortingType.SORT_BY_DATE_DOWNLOAD, true);
    }

    public static SortingConditional createDefaultSortingByName() {
        return new SortingConditional(SortingType.SORT_BY_NAME, false);
    }

    public void setSortingType(SortingType sortingType) {
        this.sortingType = sortingType;
    }

    public void setDescSorting(boolean descSorting) {
        isDescSorting = descSorting;
    }
}
