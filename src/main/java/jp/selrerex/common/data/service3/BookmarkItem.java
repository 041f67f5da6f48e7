/*
 * Record for one bookmark or folder, with public fields and matching getters. Items form a tree
 * through idKey and parentIdKey and are ordered by displayNo. BookmarkTree reads these fields and
 * rewrites depth while it builds folder lists, so an item's depth can change after construction.
 */
package jp.selrerex.common.data.service3;

import java.io.Serializable;

public class BookmarkItem implements Serializable {
    public String displayString;
    public String urlString;
    public int idKey;
    public int parentIdKey;
    public BookmarkItemType type;
    public BookmarkGroup group;
    public int displayNo;
    public boolean editable;
    public int depth;

    /**
     * Defaults are an editable personal bookmark at depth 1, with both keys 0 and empty strings.
     */
    public BookmarkItem() {
        displayString = "";
        urlString = "";
        idKey = 0;
        parentIdKey = 0;
        type = BookmarkItemType.MCNBOOKMARKITEMTYPE_BOOKMARK;
        group = BookmarkGroup.PERSONAL;
        displayNo = 0;
        editable = true;
        depth = 1;
    }

    /**
     * Assigns every argument as given, with no null or range checks.
     */
    public BookmarkItem(int aIdKey, int aParentIdKey, BookmarkItemType aType, BookmarkGroup aGroup, boolean aEditable, int aDisplayNo, int aDepth, String aDisplayString, String aUrlString) {
        displayString = aDisplayString;
        urlString = aUrlString;
        idKey = aIdKey;
        parentIdKey = aParentIdKey;
        type = aType;
        group = aGroup;
        displayNo = aDisplayNo;
        editable = aEditable;
        depth = aDepth;
    }

    /**
     * A null display string becomes empty; every other field takes the same defaults as the
     * no-argument constructor.
     */
    public BookmarkItem(String aDisplayString) {
        this.displayString = ((aDisplayString != null) ? aDisplayString : "");
        this.urlString = "";
        this.idKey = 0;
        this.parentIdKey = 0;
        this.type = BookmarkItemType.MCNBOOKMARKITEMTYPE_BOOKMARK;
        this.group = BookmarkGroup.PERSONAL;
        this.displayNo = 0;
        this.editable = true;
        this.depth = 1;
    }

    public int getDepth() {
        return depth;
    }

    public int getDisplayNo() {
        return displayNo;
    }

    public String getDisplayString() {
        return displayString;
    }

    public boolean getEditable() {
        return editable;
    }

    public BookmarkGroup getGroup() {
        return group;
    }

    public int getIdKey() {
        return idKey;
    }

    public int getParentIdKey() {
        return parentIdKey;
    }

    public BookmarkItemType getType() {
        return type;
    }

    public String getUrlString() {
        return urlString;
    }
}
