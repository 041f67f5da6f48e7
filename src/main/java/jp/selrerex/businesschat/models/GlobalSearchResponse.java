/*
 * Global search result split into group, chat and user sections, each starting as an empty holder
 * instead of null.
 */
package jp.selrerex.businesschat.models;

import jp.selrerex.businesschat.extendables.BaseResponse;

public class GlobalSearchResponse extends BaseResponse {
	public int page;
	public GroupChatList groups = new GroupChatList();
	public ChatList all_chats = new ChatList();
	public UserList users = new UserList();
	
}
