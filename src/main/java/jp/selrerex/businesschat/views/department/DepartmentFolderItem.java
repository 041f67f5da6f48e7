package jp.selrerex.businesschat.views.department;

import jp.selrerex.android.renew.core.widget.menutree.model.MenuItem2;

/** A department of the organization tree, with how many users it has and its depth in the tree. */
public class DepartmentFolderItem extends MenuItem2 {
    private final int userCount;
    private int level;

    public DepartmentFolderItem(String folderId, String name, int userCount) {
        super(folderId, name);
        this.userCount = userCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
