/*
 * Sends a POST to /user/chat/member/update that changes one chat member, expecting a
 * ChatUserResponse. All five values go into the form every time, with the ints type and userType
 * turned into decimal strings. The request is only delegated through BusinessChatManager, and null
 * is returned. The callback type and parsing are inherited from BusinessChatSpiceRequest.
 */
package jp.selrerex.msteam.repository.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpdateChatMemberRequest extends BusinessChatSpiceRequest<ChatUserResponse> {
	private final int type;
	private final String chatId;
	private final String userId;
	private final int userType;
	private final String membershipId;

	public UpdateChatMemberRequest(int type, String chatId, String userId, int userType, String membershipId) {
		super(ChatUserResponse.class);
		this.type = type;
		this.chatId = chatId;
		this.userId = userId;
		this.userType = userType;
		this.membershipId = membershipId;
	}

	@Override public ChatUserResponse loadDataFromNetwork() {
		HashMap<String, Object> param = getDefaultParameter("POST", "/user/chat/member/update");
		List<NameValuePair> pairs = new ArrayList<>();
		pairs.add(new BasicNameValuePair("type", String.valueOf(type)));
		pairs.add(new BasicNameValuePair("chat_id", chatId));
		pairs.add(new BasicNameValuePair("user_id", userId));
		pairs.add(new BasicNameValuePair("user_type", String.valueOf(userType)));
		// Unlike in the delete request, membershipId is added without an emptiness check. Whatever
		// the caller passed is what goes into the form.
		pairs.add(new BasicNameValuePair("membership_id", membershipId));

		param.put("params", pairs);

		BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(param, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
		return null;
	}
}
