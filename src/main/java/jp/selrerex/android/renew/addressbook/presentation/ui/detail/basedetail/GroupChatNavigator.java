/*
 * Lets a detail screen hand off creating a new group or opening an existing group chat.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail;

import jp.selrerex.common.data.businesschat.BusinessChat;

public interface GroupChatNavigator {
    void createNewGroup();
    void openGroupChat(BusinessChat businessChatInfo);
}
