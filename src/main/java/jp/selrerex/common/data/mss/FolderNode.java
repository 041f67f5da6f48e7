/*
 * One node of a folder tree, holding its name, id, menu type, type and a child list. It also holds
 * four permission flags for new, search, group edit and visibility, each true until a setter
 * clears it. Children are added through addChild, and hasChild lets callers test for children
 * without checking the list for null.
 */
package jp.selrerex.common.data.mss;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.FolderType;

/**
 * フォルダ 木構造ノード
 */
public class FolderNode implements Serializable {

    /**
     * A fixed serial version keeps serialized nodes readable while this class stays compatible;
     * Vector children serialize along with the node.
     */
    private static final long serialVersionUID = 1;

    private FolderType mMenuId;
    private FolderType2 mType;

    private String mName;           // フォルダ名
    private String mFolderId;       // フォルダId

    private List<FolderNode> mChildList;        // Child Nodes

    private boolean mCanNew = true;        // Flag : 新規作成可能
    private boolean mCanSearch = true;     // Flag : 検索可能
    private boolean mCanEditGroup = true;  // Flag : グループ編集可能
    private boolean mVisible = true;       // Flag : 表示可能


    public void addChild(FolderNode child) {

        if (mChildList == null) {
            // The list is created lazily on the first add, so getChildList returns null for a node
            // that never got a child.
            mChildList = new Vector<>();
        }
        mChildList.add(child);
    }

    public boolean canEditGroup() {
        return mCanEditGroup;
    }

    /**
     * 新規作成可能かどうか
     * @return true/false
     */
    public boolean canNew() {
        return mCanNew;
    }

    /**
     * 検索可能かどうか
     * @return true/false
     */
    public boolean canSearch() {
        return mCanSearch;
    }

    public List<FolderNode> getChildList() {
        return mChildList;
    }

    public String getFolderId() {
        return mFolderId;
    }

    public FolderType getMenuId() {
        return mMenuId;
    }

    public String getName() {
        return mName;
    }

    public FolderType2 getType() {
        return mType;
    }

    /**
     * 子孫ノード存在チェック
     *
     * @return true/false
     */
    public boolean hasChild() {
        // Covers both the never-created list and an empty one.
        return mChildList != null && mChildList.size() != 0;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setCanEditGroup(boolean v) {
        mCanEditGroup = v;
    }

    public void setCanNew(boolean v) {
        mCanNew = v;
    }

    public void setCanSearch(boolean v) {
        mCanSearch = v;
    }

    public void setFolderId(String v) {
        mFolderId = v;
    }

    public void setMenuId(String v) {
        // Stores the type that FolderType.getFolderType maps the string to, not the raw string.
        mMenuId = FolderType.getFolderType(v);
    }

    public void setName(String v) {
        mName = v;
    }

    public void setType(FolderType2 v) {
        mType = v;
    }

    public void setVisible(boolean v) {
        mVisible = v;
    }

}
