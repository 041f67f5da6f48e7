/*
 * Enum of bookmark groups, each holding the text that getGroup matches and toString returns.
 */
package jp.selrerex.common.data.service3;

public enum BookmarkGroup {
    NONE("NONE"),
    SHARED("SHARED"),
    PERSONAL("PERSONAL");

    private String group;

    private BookmarkGroup(String group) {
        this.group = group;
    }

    /**
     * Case-sensitive match on that text; unknown or null text gives NONE.
     */
    public static BookmarkGroup getGroup(String group) {
        for (BookmarkGroup bookmark : values()) {
            if (bookmark.group.equals(group)) {
                return bookmark;
            }
        }

        return BookmarkGroup.NONE;
    }

    @Override
    public String toString() {
        return group;
    }
}
