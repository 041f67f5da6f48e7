/*
 * Fetches the available-function flags with a GET to /setting/availableFunctions and returns them
 * as an AvailableFunctionsResponse. loadDataFromNetwork delegates the call and returns null, and
 * recievedData parses the reply.
 */
package jp.selrerex.msteam.repository.functions;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.json.JSONObject;

public class AvailableFunctionsRequest extends BusinessChatSpiceRequest<AvailableFunctionsResponse> {
	private final String providerNo;

	public AvailableFunctionsRequest(String providerNo) {
		super(AvailableFunctionsResponse.class);
		this.providerNo = providerNo;
	}

	@Override
	public int getBusinessChatCallBackType() {
		return CallbackType.DO_CALLBACK.getCallbackType();
	}

	@Override
	public AvailableFunctionsResponse loadDataFromNetwork() {
		HashMap<String, Object> param = getDefaultParameter("GET", "/setting/availableFunctions");
		// The form list is sent empty. When providerNo is neither null nor empty, it is placed as
		// its own key in the parameter map rather than as a form pair.
		param.put("params", new ArrayList<>());
		if (!TextUtils.isEmpty(providerNo))
			param.put("providerNo", providerNo);
		param.put("need_show_dialog", false);

		BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(param, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
		return null;

	}

	@Override
	public AvailableFunctionsResponse recievedData(Object data) {

		String res = data.toString();

		try {
			JSONObject resJson = new JSONObject(res);
			// Only a code of 2000 yields a parsed response. Any other code or a parse error gives
			// null.
			if (resJson.getInt("code") == 2000) {
				Gson gson = new Gson();
				return gson.fromJson(res, AvailableFunctionsResponse.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
