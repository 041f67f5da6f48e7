/*
 * Response holding the list of BusinessChat entries; the setter stores and the getter returns the
 * same list reference.
 */
package jp.selrerex.common.data.businesschat;

import java.util.List;

import jp.selrerex.common.data.ApiResponse;

public class BusinessChatList extends ApiResponse {

    private List<BusinessChat> groupsChats;

    public List<BusinessChat> getBusinessChats() {
        return groupsChats;
    }

    public void setGroupsChat(List<BusinessChat> groupsChats) {
        this.groupsChats = groupsChats;
    }
}
