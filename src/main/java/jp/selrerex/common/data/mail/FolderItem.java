package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.util.EnumLookup;

/**
 * Node of a folder tree. Each child keeps a link to its parent, and the parent keeps its children
 * in a list.
 */
public class FolderItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Marks an unread count that is not known. The two-argument constructor uses it.
     */
    public static final int UNDEFINED_UNREAD_COUNT = -1;
    public boolean enableSetReadUnread;
    private String mFolderId;
    private String mName;
    private int mUnreadCount;
    /**
     * 
     * @see FolderType
     */
    private FolderType mFolderType;
    /**
     * ラベルを新規作成する場合：true
     * ラベルを新規作成しない場合：false
     */
    private boolean mCanNew;
    private boolean mDefaultFlag;
    private List<FolderItem> mChildList;
    /**
     * @brief ラベルを作成、変更、削除できるかを判断するフラグ
     * 
     */
    private boolean mCanEditGroupFlag;
    
	private boolean mMoveFromEnabled;
	private boolean mMoveToEnabled;
	
	// ツリー表示に利用
    private boolean isSelected;
    // null の場合は子リストの有無で判定する
    private Boolean mHasChild;
    
    private FolderItem mParent;

    /**
     * Creates a MENU-type folder with an unknown unread count and the default flag false.
     */
    public FolderItem(String id, String name)
    {
        this(null, FolderType.MENU.toString(),  name, UNDEFINED_UNREAD_COUNT, false);
    }

    /**
     * The type string is turned into a FolderType through EnumLookup.
     */
    public FolderItem(String id, String type, String name, int unread, boolean defalutFlag)
    {
        super();
        this.mUnreadCount = UNDEFINED_UNREAD_COUNT;
        this.isSelected = false;
        this.mCanNew = false;
        this.mHasChild = null;
        this.mParent = null;
        this.mFolderId = id;
        this.mName = name;
        this.mUnreadCount = unread;
        this.mFolderType = EnumLookup.getFolderType(type);
        this.enableSetReadUnread = false;
        this.mDefaultFlag = defalutFlag;
    }

    /**
     * Same as the five-argument constructor, plus the label edit flag.
     */
    public FolderItem(String id, String type, String name, int unread, boolean defalutFlag, boolean canEditGroupFlag)
    {
        super();
        this.mUnreadCount = UNDEFINED_UNREAD_COUNT;
        this.isSelected = false;
        this.mCanNew = false;
        this.mHasChild = null;
        this.mParent = null;
        this.mFolderId = id;
        this.mName = name;
        this.mUnreadCount = unread;
        this.mFolderType = EnumLookup.getFolderType(type);
        this.enableSetReadUnread = false;
        this.mDefaultFlag = defalutFlag;
        this.mCanEditGroupFlag = canEditGroupFlag;
    }

    /**
     * The list is created even when child is null, so afterwards it may exist but be empty. A
     * non-null child gets this node as its parent. Adding it to a second node repoints its parent
     * but leaves it in the first list.
     */
    public void addChild(FolderItem child) {
        if (this.mChildList == null) {
            this.mChildList = new Vector<FolderItem>();
        }
        if (child != null) {
            this.mChildList.add(child);
            child.setParent(this);
        }
    }

    /**
     * Returns null both before any child is added and when the list is empty. Otherwise it returns
     * a read-only view that reflects later addChild calls.
     */
    public List<FolderItem> getChildList() {
        if (this.mChildList == null || this.mChildList.size() == 0) {
            return null;
        }
        return Collections.unmodifiableList(this.mChildList);
    }

    public String getFolderId()
    {
        return this.mFolderId;
    }
    
    public FolderType getFolderType()
    {
        return this.mFolderType;
    }

    public Boolean getHasChild() {
        return this.mHasChild;
    }

    public String getName()
    {
        return this.mName;
    }
    
    public FolderItem getParent() {
        return this.mParent;
    }
    
    public int getUnreadCount()
    {
        return this.mUnreadCount;
    }

    /**
     * An explicit value from setHasChild wins even when it disagrees with the list. Only null
     * falls back to checking for children.
     */
    public boolean hasChild() {
        if (this.mHasChild != null) {
            return this.mHasChild.booleanValue();
        }
        if (this.mChildList != null && this.mChildList.size() != 0) {
            return true;
        }
        return false;
    }
    
    public boolean isCanEditGroupFlag() {
        return this.mCanEditGroupFlag;
    }
    
    public boolean isCanNew() {
        return this.mCanNew;
    }
    
    public boolean isDefaultFlag() {
        return this.mDefaultFlag;
    }
    
    public boolean isMoveFromEnabled() {
		return mMoveFromEnabled;
	}
    
    public boolean isMoveToEnabled() {
		return mMoveToEnabled;
	}
    
    public boolean isSelected() {
        return this.isSelected;
    }
    
    public void setCanNew(boolean canNew) {
        this.mCanNew = canNew;
    }

    public void setFolderType(FolderType folderType)
    {
        this.mFolderType = folderType;
    }
    
    /**
     * Passing null restores the list-based answer of hasChild.
     */
    public void setHasChild(Boolean hasChild) {
        this.mHasChild = hasChild;
    }
    
    public void setMoveFromEnabled(boolean enabled) {
    	this.mMoveFromEnabled = enabled;
	}
    
    public void setMoveToEnabled(boolean enabled) {
    	this.mMoveToEnabled = enabled;
	}
    
    public void setName(String name)
    {
        this.mName = name;
    }
    
    public void setParent(FolderItem parent) {
        this.mParent = parent;
    }
    
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    /**
     * Counts ancestors up to the root: 0 for a root, 2 for a child of a child of a root. A cycle
     * of parents would loop forever.
     */
    public int takeParentCount() {
        int count = 0;
        FolderItem fi = getParent();
        while (fi != null) {
            count++;
            fi = fi.getParent();
        }
        return count;
    }

    /**
     * Any value is accepted, including UNDEFINED_UNREAD_COUNT.
     */
    public void updateUnreadCount(int num)
    {
        this.mUnreadCount = num;
    }
}
