/*
 * Holds one card group's number, name and edit flag as a serializable bean, read and written
 * through plain getters and setters with no checks. UNDEFINED_GROUP_NO marks "no group chosen";
 * CardGroupRequest starts its group number at that value.
 */
package jp.selrerex.common.data.card;

import java.io.Serializable;

public class CardGroup implements Serializable {
	/**
	 * Fixed version id: changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
     * グループ番号(未選択)
     */
    public static final int UNDEFINED_GROUP_NO = -1;
    
    /**
     * グループ名
     */
    private String mGroupName;
    
    /**
     * グループ番号
     */
    private int mGroupNo;
    
    /**
     * グループ編集フラグ
     */
    private boolean mEditable;

    /**
     * グループ編集フラグの設定。
     *
     * @param editable グループ編集フラグ(可/不可)
     */
    public void setEditable(boolean editable) {
        mEditable = editable;
    }

    /**
     * グループ名の取得。
     *
     * @return グループ名
     */
    public String getGroupName() {
        return mGroupName;
    }

    /**
     * グループ名の設定。
     *
     * @param groupName グループ名
     */
    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    /**
     * グループ番号の取得。
     *
     * @return グループ番号
     */
    public int getGroupNo() {
        return mGroupNo;
    }

    /**
     * グループ番号の設定。
     *
     * @param groupNo グループ番号
     */
    public void setGroupNo(int groupNo) {
        // A freshly created group holds 0 here, not UNDEFINED_GROUP_NO, until this setter is
        // called.
        mGroupNo = groupNo;
    }
    
    /**
     * Returns false unless setEditable(true) was called.
     */
    public boolean isEditable() {
        return mEditable;
    }
}
