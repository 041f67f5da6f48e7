/*
 * Carries a list of BusinessChatInfo alongside the common ApiResponse fields. The list reference
 * is stored and returned as given.
 */
package jp.selrerex.common.data.businesschat;

import java.util.List;

import jp.selrerex.common.data.ApiResponse;

/**
 * 施策チャットユーザレスポンスデータ
 */
public class BusinessChatListData extends ApiResponse {

    private List<BusinessChatInfo> businessChats;

    public List<BusinessChatInfo> getBusinessChats() {
        return businessChats;
    }

    public void setBusinessChats(List<BusinessChatInfo> businessChats) {
        this.businessChats = businessChats;
    }
}
