/*
 * Issues a GET to /search/room and parses the reply into a UserSearchResponse. type is always
 * sent, while chat_id and next_token are sent only when given. The network call is delegated and
 * returns null, and recievedData turns the reply into the result.
 */
package jp.selrerex.msteam.repository.chat;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.TextUtils;
import org.json.JSONObject;

public class SearchRoomRequest extends BusinessChatSpiceRequest<UserSearchResponse> {
	private final int type;
	private final String chatId;
	private final String nextToken;

	public SearchRoomRequest(int type, String chatId, String nextToken) {
		super(UserSearchResponse.class);
		this.type = type;
		this.chatId = chatId;
		this.nextToken = nextToken;
	}

	@Override
	public int getBusinessChatCallBackType() {
		return CallbackType.DO_CALLBACK.getCallbackType();
	}

	@Override
	public UserSearchResponse loadDataFromNetwork() throws UnsupportedEncodingException {
		HashMap<String, Object> param = getDefaultParameter("GET", "/search/room");

		List<NameValuePair> pairs = new ArrayList<>();
		pairs.add(new BasicNameValuePair("type", String.valueOf(type)));
		// This TextUtils is Apache's, whose isEmpty is true for null or zero length. In either
		// case the key is simply omitted.
		if (!TextUtils.isEmpty(chatId))
			pairs.add(new BasicNameValuePair("chat_id", chatId));

		if (!TextUtils.isEmpty(nextToken))
			pairs.add(new BasicNameValuePair("next_token", URLEncoder.encode(nextToken, "UTF-8")));
		param.put("params", pairs);

		BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(param, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
		return null;
	}

	@Override
	public UserSearchResponse recievedData(Object data) {
		String res = data.toString();
		try {
			JSONObject resJson = new JSONObject(res);
			// Only a code of 2000 yields a parsed object. Anything else, including a parse
			// failure, gives null.
			if (resJson.getInt("code") == 2000) {
				Gson gson = new Gson();
				return gson.fromJson(res, UserSearchResponse.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
