/*
 * Enum of bookmark item kinds, folder or bookmark, each tied to the text that getType matches and
 * toString returns.
 */
package jp.selrerex.common.data.service3;

public enum BookmarkItemType {
    MCNBOOKMARKITEMTYPE_FOLDER("Itemtype_Folder"),
    MCNBOOKMARKITEMTYPE_BOOKMARK("Itemtype_Bookmark");

    private String mTypeStr;

    private BookmarkItemType(String typeStr) {
        this.mTypeStr = typeStr;
    }

    /**
     * Case-sensitive lookup; unknown or null text falls back to a plain bookmark, not a folder.
     */
    public static BookmarkItemType getType(String type) {
        for (BookmarkItemType item : BookmarkItemType.values()) {
            if (item.mTypeStr.equals(type)) {
                return item;
            }
        }
        return MCNBOOKMARKITEMTYPE_BOOKMARK;
    }

    @Override
    public String toString() {
        return mTypeStr;
    }
}
