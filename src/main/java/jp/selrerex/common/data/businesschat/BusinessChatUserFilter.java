/*
 * Holds user filter options on an ApiRequest: whether to ignore user info, a provider number, a
 * numeric user ID and a userIds string. It only stores and returns these values.
 */
package jp.selrerex.common.data.businesschat;

import jp.selrerex.common.data.ApiRequest;

public class BusinessChatUserFilter extends ApiRequest {

    /** ユーザ情報を無視するか */
    private boolean isIgnoreUser;

    /** ユーザの提供者番号 */
    private int providerNo;

    /** MoconaviのuserID */
    private int userID;

    /**
     * Null until setUserIds is called, and its format is not checked here.
     */
    private String userIds;

    public BusinessChatUserFilter(String aUrl) {
        super(aUrl);
        // isIgnoreUser starts true, while providerNo and userID start at 0 and userIds at null.
        isIgnoreUser = true;
    }

    public int getProviderNo() {
        return providerNo;
    }

    public int getUserID() {
        return userID;
    }

    public String getUserIds() {
        return userIds;
    }

    public boolean isIgnoreUser() {
        return isIgnoreUser;
    }

    public void setIgnoreUser(boolean isIgnoreUser) {
        this.isIgnoreUser = isIgnoreUser;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

}
