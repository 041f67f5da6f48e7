/*
 * Builds a POST to /user/chat/member/delete that removes one user from a chat, and hands it to the
 * activity interface held by BusinessChatManager. Unlike UpdateChatMemberRequest, this request
 * treats user_type and membership_id as optional. Neither the callback type nor reply parsing is
 * overridden, so both come from BusinessChatSpiceRequest. loadDataFromNetwork returns null once
 * the request has been delegated.
 */
package jp.selrerex.msteam.repository.chat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DeleteChatMemberRequest extends BusinessChatSpiceRequest<BaseResponse> {
	private final int type;
	private final String chatId;
	private final String userId;
	private final String userType;
	private final String membershipId;

	public DeleteChatMemberRequest(int type, String chatId, String userId, String userType, String membershipId) {
		super(BaseResponse.class);
		this.type = type;
		this.chatId = chatId;
		this.userId = userId;
		this.userType = userType;
		this.membershipId = membershipId;
	}

	@Override public BaseResponse loadDataFromNetwork() {
		HashMap<String, Object> param = getDefaultParameter("POST", "/user/chat/member/delete");
		List<NameValuePair> pairs = new ArrayList<>();
		pairs.add(new BasicNameValuePair("type", String.valueOf(type)));
		pairs.add(new BasicNameValuePair("chat_id", chatId));
		pairs.add(new BasicNameValuePair("user_id", userId));

		// TextUtils.isEmpty treats both null and "" as empty. A blank userType or membershipId
		// therefore leaves its key out of the form entirely instead of sending an empty value.
		if (!TextUtils.isEmpty(userType))
			pairs.add(new BasicNameValuePair("user_type", String.valueOf(userType)));

		if (!TextUtils.isEmpty(membershipId))
			pairs.add(new BasicNameValuePair("membership_id", membershipId));

		param.put("params", pairs);

		BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(param, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
		return null;
	}
}
