/*
 * A tree node holding a folder id and name, linked down to its children and up to its parent, with
 * addChild setting the child's parent link. Whether the node has children comes from an explicit
 * flag when one is set, otherwise from the child list. takeParentCount walks the parent links to
 * give the node's depth, and a selection flag is kept for views that draw the node.
 */
package jp.selrerex.android.renew.core.widget.menutree.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Menu item class
 */
public class MenuItem2 implements Serializable {
    private static final long serialVersionUID = 1L;
    private String mFolderId;
    private String mName;
    /**
     * Nullable on purpose: null means no flag was set, and hasChild then falls back to the child
     * list.
     */
    private Boolean mHasChild;
    private List<MenuItem2> mChildList;
    private MenuItem2 mParent = null;
    private boolean isSelected = false;


    public MenuItem2(String mFolderId, String mName) {
        this.mFolderId = mFolderId;
        this.mName = mName;
    }


    public void addChild(MenuItem2 child) {
        // The list is created even when child is null, so addChild(null) leaves an empty list and
        // getChildList still returns null.
        if (mChildList == null) {
            mChildList = new Vector<MenuItem2>();
        }
        if (child != null) {
            mChildList.add(child);
            child.setParent(this);
        }
    }

    public List<MenuItem2> getChildList() {
        if (mChildList != null && mChildList.size() != 0) {
            return Collections.unmodifiableList(mChildList);
        }
        return null;
    }

    public String getFolderId() {
        return mFolderId;
    }

    public Boolean getHasChild() {
        return mHasChild;
    }

    public String getName() {
        return mName;
    }

    public MenuItem2 getParent() {
        return mParent;
    }

    public boolean hasChild() {
        // A set flag wins over the real list, so a node flagged true reports children while its
        // list is empty, and one flagged false reports none even with children added.
        if (mHasChild != null) {
            return mHasChild;
        }
        return mChildList != null && mChildList.size() != 0;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setHasChild(Boolean mHasChild) {
        this.mHasChild = mHasChild;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setParent(MenuItem2 parent) {
        mParent = parent;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Counts ancestors by following parent links: a root gives 0, and a child of a child of a root
     * gives 2.
     */
    public int takeParentCount() {
        MenuItem2 parent = getParent();
        int i = 0;
        while (parent != null) {
            i++;
            parent = parent.getParent();
        }
        return i;
    }
}
