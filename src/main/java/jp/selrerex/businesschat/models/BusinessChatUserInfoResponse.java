package jp.selrerex.businesschat.models;

import java.util.List;

import jp.selrerex.common.data.ApiResponse;

/** The gateway's list of the user's chat accounts and their chat user ids (Spika.do getUserServiceList). */
public class BusinessChatUserInfoResponse extends ApiResponse {
    private List<BusinessChatUserInfo> businessChatUserInfoList;

    public List<BusinessChatUserInfo> getBusinessChatUserInfoList() {
        return businessChatUserInfoList;
    }

    public void setBusinessChatUserInfoList(List<BusinessChatUserInfo> list) {
        businessChatUserInfoList = list;
    }
}
