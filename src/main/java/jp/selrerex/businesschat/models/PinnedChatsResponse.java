/*
 * Response holding the pinned chats, a list that starts empty and is reached through a
 * getter/setter pair.
 */
package jp.selrerex.businesschat.models;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.extendables.BaseResponse;

public class PinnedChatsResponse extends BaseResponse {
	private List<Chat> pin_chats = new ArrayList<>();

	public List<Chat> getPin_chats() {
		return pin_chats;
	}

	public void setPin_chats(List<Chat> pin_chats) {
		this.pin_chats = pin_chats;
	}
}
