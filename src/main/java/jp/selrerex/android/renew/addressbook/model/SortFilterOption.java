/*
 * Lists the sort and filter options, each carrying a display string returned by getType.
 */
package jp.selrerex.android.renew.addressbook.model;

public enum SortFilterOption {
    SORT_TITLE("Sort"),
    SORT_BY_NAME("By name"),
    SORT_BY_COMPANY("By company"),
    SORT_BY_DEPARTMENT("By department"),
    FILTER_TITLE("Filter"),
    FILTER_BY_USER_ONLINE("By user online"),
    FILTER_BY_USER_OFFLINE("By user offline"),
    FILTER_BY_FAVOURITE("By favourite");

    private String type;

    SortFilterOption(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Enum constants are single shared instances, so setType changes the string seen by every user
     * of that constant for the rest of the process.
     */
    public void setType(String type) {
        this.type = type;
    }
}
