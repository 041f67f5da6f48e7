/*
 * Static helpers that read a flat bookmark list as a tree, linking each item's parentIdKey to
 * another item's idKey and, where a group is known, keeping to that group. getFolderList builds
 * the folders an item may be placed in. It finds the personal root, measures how deep the item's
 * own subtree reaches, then walks folders depth first below the root. It skips the item itself and
 * stops a branch before the combined depth reaches the limit, writing depths into the shared items
 * as it goes.
 */
package jp.selrerex.common.data.service3;

import java.util.ArrayList;
import java.util.List;

public class BookmarkTree {
    /**
     * Height of the subtree under an item, counting the item itself: 1 for a bookmark or an empty
     * folder, otherwise one more than its tallest child. A folder holding a folder of bookmarks
     * gives 3. Parent links must not form a cycle, or the recursion never ends.
     */
    private static int getChildLength(List<BookmarkItem> aBookmarkList, BookmarkItem aBookmarkItem) {
        if (aBookmarkItem.type != BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER) {
            return 1;
        }

        int i = 0;

        for (BookmarkItem bt : aBookmarkList) {
            if (bt.parentIdKey != aBookmarkItem.idKey) {
                continue;
            }
            int j = getChildLength(aBookmarkList, bt);
            if (j > i) {
                i = j;
            }
        }
        return i + 1;
    }

    /**
     * Direct children of an item, in list order. A null item asks for parentIdKey -1, and an item
     * whose group is not NONE also limits the results to that group.
     */
    public static List<BookmarkItem> getChildren(List<BookmarkItem> aBookmarkList, BookmarkItem aBookmarkItem) {
        int parentKey = -1;
        BookmarkGroup group = BookmarkGroup.NONE;
        if (aBookmarkItem != null) {
            parentKey = aBookmarkItem.idKey;
            group = aBookmarkItem.group;
        }

        boolean filterByGroup = group != BookmarkGroup.NONE;

        List<BookmarkItem> list = new ArrayList();

        for (BookmarkItem bt : aBookmarkList) {
            if ((filterByGroup) && (bt.group != group)) {
                continue;
            }
            if (bt.parentIdKey != parentKey) {
                continue;
            }
            list.add(bt);
        }

        return list;
    }

    /**
     * Appends qualifying folders in pre-order and gives each one its parent's depth plus one.
     */
    private static void getFolderChildren(List<BookmarkItem> aBookmarkList, List<BookmarkItem> aRetList, BookmarkItem aParentItem, BookmarkItem aUnderItem, int aBookmarkLength, int aMaxLength) {
        int parentKey = 0;
        if (aParentItem != null) {
            parentKey = aParentItem.idKey;
        }

        for (BookmarkItem item : aBookmarkList) {
            // Skipping the item being placed also drops its whole subtree, because its children
            // are reached only through it.
            if ((aUnderItem != null) && (item.idKey == aUnderItem.idKey)) {
                continue;
            }
            if (!item.editable) {
                continue;
            }

            if (item.parentIdKey != parentKey) {
                continue;
            }
            if ((aParentItem != null) && (item.group != aParentItem.group)) {
                continue;
            }
            if (item.type != BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER) {
                continue;
            }

            if (aParentItem != null) {
                item.depth = (aParentItem.depth + 1);
            } else {
                item.depth = 1;
            }

            // Example: with a limit of 5 and a subtree length of 2, a folder at depth 3 gives 5
            // and ends this loop, so its later siblings at the same level are not visited either.
            if (item.depth + aBookmarkLength >= aMaxLength) {
                return;
            }

            aRetList.add(item);
            getFolderChildren(aBookmarkList, aRetList, item, aUnderItem, aBookmarkLength, aMaxLength);
        }
    }

    public static List<BookmarkItem> getFolderList(List<BookmarkItem> aBookmarkList, BookmarkItem aBookmarkItem, int aMaxLength) {
        List<BookmarkItem> folderList = new ArrayList();

        BookmarkItem personalRoot = getPersonalRoot(aBookmarkList);
        if (personalRoot != null) {
            // Depth -1 on the root makes its direct child folders depth 0.
            personalRoot.depth = -1;
        }

        folderList.add(personalRoot);
        getFolderChildren(aBookmarkList, folderList, personalRoot, aBookmarkItem, getMaxLength(aBookmarkList, aBookmarkItem), aMaxLength);
        return folderList;
    }

    public static BookmarkItem getItem(List<BookmarkItem> aBookmarkList, int aIdKey) {
        for (BookmarkItem bt : aBookmarkList) {
            if (bt.idKey == aIdKey) {
                return bt;
            }
        }

        return null;
    }

    /**
     * Example: a bookmark or a null item needs 1. An empty folder gets 1 from getChildLength and
     * is raised to 2, the same as a folder that holds only bookmarks.
     */
    private static int getMaxLength(List<BookmarkItem> aBookmarkList, BookmarkItem aBookmarkItem) {
        if (aBookmarkItem == null) {
            return 1;
        }
        if (aBookmarkItem.type != BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER) {
            return 1;
        }
        int i = getChildLength(aBookmarkList, aBookmarkItem);
        if (i == 1) {
            i++;
        }
        return i;
    }

    /**
     * With a null item it returns the first item with key 0 in any group. Otherwise it returns the
     * first item in the same group whose idKey equals the item's parentIdKey.
     */
    public static BookmarkItem getParentItem(List<BookmarkItem> aBookmarkList, BookmarkItem aBookmarkItem) {
        int parentKey = 0;
        BookmarkGroup group = BookmarkGroup.NONE;
        if (aBookmarkItem != null) {
            parentKey = aBookmarkItem.getParentIdKey();
            group = aBookmarkItem.group;
        }

        boolean filterByGroup = group != BookmarkGroup.NONE;

        for (BookmarkItem item : aBookmarkList) {
            if ((filterByGroup) && (item.group != group)) {
                continue;
            }
            if (item.idKey != parentKey) {
                continue;
            }
            return item;
        }

        return null;
    }

    public static BookmarkItem getPersonalRoot(List<BookmarkItem> aBookmarkList) {
        for (BookmarkItem bt : aBookmarkList) {
            if ((bt.idKey == 0) && (bt.group == BookmarkGroup.PERSONAL)) {
                return bt;
            }
        }
        return null;
    }

    /**
     * True when any item of any group has idKey 0; hasPersonalBookmark also requires the PERSONAL
     * group.
     */
    public static boolean hasBookmarks(List<BookmarkItem> aBookmarkList) {
        for (BookmarkItem bt : aBookmarkList) {
            if (bt.idKey == 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPersonalBookmark(List<BookmarkItem> aBookmarkList) {
        for (BookmarkItem bt : aBookmarkList) {
            if ((bt.group == BookmarkGroup.PERSONAL) && (bt.idKey == 0)) {
                return true;
            }
        }
        return false;
    }
}
