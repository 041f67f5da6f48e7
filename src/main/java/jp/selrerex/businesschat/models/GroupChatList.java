/*
 * Pairs a list of group chats with a separately stored total count, read and written through
 * getter/setter pairs.
 */
package jp.selrerex.businesschat.models;

import java.util.ArrayList;
import java.util.List;

public class GroupChatList {

	/**
	 * Starts empty so callers can iterate without a null check; setChatsList can still replace it
	 * with any value, including null.
	 */
	public List<Chat> group_chats = new ArrayList<>();
	public int total_count;

	public List<Chat> getChatsList() {
		return group_chats;
	}

	public int getTotalCount() {
		return total_count;
	}

	public void setChatsList(List<Chat> group_chats) {
		this.group_chats = group_chats;
	}

	public void setTotalCount(int total_count) {
		this.total_count = total_count;
	}
}
