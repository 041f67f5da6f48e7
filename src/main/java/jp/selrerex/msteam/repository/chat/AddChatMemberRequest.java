/*
 * Sends a POST to /user/chat/member/add through the activity interface held by BusinessChatManager
 * and turns the reply into an MSTChat. loadDataFromNetwork only hands the request off and returns
 * null. recievedData parses the reply when it arrives. The three constructor values go into the
 * form pairs unchanged, with the int type written as a decimal string.
 */
package jp.selrerex.msteam.repository.chat;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.msteam.repository.MSTChat;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AddChatMemberRequest extends BusinessChatSpiceRequest<MSTChat> {
	private final int type;
	private final String chatId;
	private final String userIds;

	public AddChatMemberRequest(int type, String chatId, String userIds) {
		super(MSTChat.class);
		this.type = type;
		this.chatId = chatId;
		this.userIds = userIds;
	}

	@Override
	public int getBusinessChatCallBackType() {
		return CallbackType.DO_CALLBACK.getCallbackType();
	}

	@Override
	public MSTChat loadDataFromNetwork() {
		HashMap<String, Object> param = getDefaultParameter("POST", "/user/chat/member/add");
		List<NameValuePair> pairs = new ArrayList<>();
		pairs.add(new BasicNameValuePair("type", String.valueOf(type)));
		pairs.add(new BasicNameValuePair("chat_id", chatId));
		pairs.add(new BasicNameValuePair("user_ids", userIds));

		param.put("params", pairs);
		param.put("need_show_dialog", false);

		// The built map is handed off together with the request listener and the manager's UUID,
		// and nothing is awaited here. The null returned is therefore not the result.
		BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(param, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
		return null;
	}

	@Override
	public MSTChat recievedData(Object data) {

		String res = data.toString();

		try {
			JSONObject resJson = new JSONObject(res);
			// Gson is used only when the top-level code is 2000. Any other code, malformed JSON or
			// a missing code field ends in null, and parse errors are only printed.
			if (resJson.getInt("code") == 2000) {
				Gson gson = new Gson();
				return gson.fromJson(res, MSTChat.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
