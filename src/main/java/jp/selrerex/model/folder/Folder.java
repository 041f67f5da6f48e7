/*
 * Serializable node of a folder tree: each Folder knows its parent and an optional list of
 * children, and addChild keeps both links in step. convert walks the subtree depth first into
 * FolderItem objects and rebuilds the parent links on the item side. Child presence has two
 * sources: an explicit mHasChild that wins when set, and the actual child list used when it is
 * null. An unread count of -1 means unknown until updateUnreadCount sets it.
 */
package jp.selrerex.model.folder;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import jp.selrerex.model.FolderType2;
import jp.selrerex.common.data.mail.FolderItem;

public class Folder implements Serializable {

    /**
     * Marker for an unknown unread count; mUnreadCount starts at this value.
     */
    public static final int UNDEFINED_UNREAD_COUNT = -1;
    /** serialVersionUID. */
    private static final long serialVersionUID = 1L;
    /** フォルダID. */
    private String mFolderId;
    /** フォルダ種別. */
    private FolderType2 mFolderType;
    /** フォルダ名. */
    private String mName;
    /** 未読数. */
    private int mUnreadCount = UNDEFINED_UNREAD_COUNT;
    /** 子フォルダを有するかどうか. */
    private Boolean mHasChild = null;
    /** 親フォルダ. */
    private Folder mParent = null;
    /** 本フォルダの子フォルダリスト. */
    private List<Folder> mChildList;
    /** 既読・未読にするメニューの表示・非表示設定（true:表示、false:非表示） */
    public boolean enableSetReadUnread;
    /** デフォルトフォルダかどうか。 true の場合、デフォルトフォルダ */
    private boolean mDefaultFlag;

    /**
     * 本クラスの指定子フォルダを追加する.
     * 
     * @param child 子フォルダ
     */
    public void addChild(Folder child) {
        // The list is created lazily, even when child is null, so after addChild(null) the list
        // exists but is empty and getChildList still returns null.
        if (mChildList == null) {
            mChildList = new Vector<Folder>();
        }
        if (child != null) {
            mChildList.add(child);
            // Sets the back link so takeParentCount and getParent work; a child added to two
            // parents keeps only the later one as parent.
            child.setParent(this);
        }
    }

    /**
     * 自身をfolderItemに変換。
     */
    public FolderItem convert() {

        // mFolderType must be set before this call, since its toString is used without a null
        // check; children convert recursively, so the whole subtree is copied.
        FolderItem result =
                new FolderItem(mFolderId, mFolderType.toString(), mName, mUnreadCount, mDefaultFlag);

        result.setHasChild(mHasChild);

        if (mChildList != null) {
            for (Folder folder : mChildList) {
                FolderItem child = folder.convert();
                child.setParent(result);
                result.addChild(child);
            }
        }
        return result;
    }

    /**
     * 本クラスの子フォルダリストを取得する.
     * 
     * @return 子フォルダリスト
     */
    public List<Folder> getChildList() {
        // Both an absent list and an empty list give null, so callers must check for null; the
        // returned view cannot be modified, which leaves addChild as the public way to add
        // children.
        if (mChildList == null || mChildList.size() == 0) {
            return null;
        }
        List<Folder> result = Collections.unmodifiableList(mChildList);
        return result;
    }

    /**
     * フォルダIDを取得する.
     * 
     * @return フォルダID
     */
    public String getFolderId() {
        return mFolderId;
    }

    /**
     * フォルダ種別を取得する.
     * 
     * @return フォルダ種別
     */
    public FolderType2 getFolderType() {
        return mFolderType;
    }

    /**
     * 子フォルダを有しているか否か取得する.
     * 
     * @return null: 不明、true: 子フォルダ1つ以上あり、 false: 子フォルダは無い
     */
    public Boolean getHasChild() {
        return mHasChild;
    }

    /**
     * フォルダ名を取得する.
     * 
     * @return フォルダ名
     */
    public String getName() {
        return mName;
    }

    /**
     * 本クラスの親フォルダを取得する.
     * 
     * @return 親フォルダ. 定義されていない場合null
     */
    public Folder getParent() {
        return mParent;
    }

    /**
     * 未読数を取得する.
     * 
     * @return 未読数. 不明な場合は -1 が返る
     */
    public int getUnreadCount() {
        return mUnreadCount;
    }

    /**
     * 子フォルダを有しているか否か返す.
     * 
     * @return 子フォルダが設定されていればtrue, なければfalse
     */
    public boolean hasChild() {

        // A value set through setHasChild wins, even false when children exist; only when it is
        // null does the real list decide.
        if (mHasChild != null) {
            return mHasChild;
        }
        if (mChildList == null || mChildList.size() == 0) {
            return false;
        }

        return true;
    }

    public boolean isDefaultFlag() {
        return mDefaultFlag;
    }

    /**
     * 子フォルダ保持有無を更新する.
     * 
     * @param hasChild 子フォルダ保持ステータス
     */
    public void setHasChild(Boolean hasChild) {
        this.mHasChild = hasChild;
    }

    /**
     * 本クラスのフォルダ名を指定子の値を使って変更する.
     * 
     * @param name フォルダ名
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * 本クラスの親フォルダを指定する.
     * 
     * @param parent 親フォルダ
     */
    public void setParent(Folder parent) {
        this.mParent = parent;
    }

    /**
     * 本フォルダの親の数をカウントして返す.
     * 
     * @return 本フォルダの親の数
     */
    public int takeParentCount() {

        // Counts the steps up to the root: a top folder gives 0, its child 1, and a grandchild 2.
        int result = 0;
        Folder parent = getParent();
        while (parent != null) {
            result++;
            parent = parent.getParent();
        }
        return result;
    }

    /**
     * 未読数を更新する.
     * 
     * @param unreadCount 未読数
     */
    public void updateUnreadCount(int unreadCount) {
        this.mUnreadCount = unreadCount;
    }
}
