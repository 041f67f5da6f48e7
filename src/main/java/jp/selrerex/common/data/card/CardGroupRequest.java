package jp.selrerex.common.data.card;

import jp.selrerex.common.data.ApiRequest;

/**
 * 名刺グループ情報取得要求クラス。
 */
public class CardGroupRequest extends ApiRequest {

    /**
     * グループ番号キー
     */
    public static final String GROUP_NO_KEY = "groupNo";

    /**
     * グループ名キー
     */
    public static final String GROUP_NAME_KEY = "groupName";

    /**
     * グループ番号
     */
    private int mGroupNo = CardGroup.UNDEFINED_GROUP_NO;
    /**
     * グループ名
     */
    private String mGroupName;

    /**
     * コンストラクタ。
     *
     * @param action アクション
     */
    public CardGroupRequest(String action) {
        // Leaves the group number at UNDEFINED_GROUP_NO (-1) and the name null.
        super(action);
    }

    /**
     * コンストラクタ。
     *
     * @param action    アクション
     * @param groupNo   グループ番号
     * @param groupName グループ名
     */
    public CardGroupRequest(String action, int groupNo, String groupName) {
        super(action);
        mGroupNo = groupNo;
        mGroupName = groupName;
    }

    /**
     * グループ名の取得。
     *
     * @return グループ名
     */
    public String getGroupName() {
        // A missing name is returned as "" so callers never receive null.
        return mGroupName == null ? "" : mGroupName;
    }

    /**
     * グループ番号の取得。
     *
     * @return グループ番号
     */
    public int getGroupNo() {
        return mGroupNo;
    }
}
