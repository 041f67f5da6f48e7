/*
 * Looks up users by ID through a GET to /search/list with type fixed at 1, optionally tied to a
 * provider number. It hands the request to the BusinessChatManager's activity interface instead of
 * calling the network itself. recievedData then turns a raw reply into a UserSearchResponse when
 * its code is 2000.
 */
package jp.selrerex.msteam.repository.teampush;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserIdsSearchRequest extends BusinessChatSpiceRequest<UserSearchResponse> {

    /**
     * Sent as the type query value on every request.
     */
    private static final String TYPE = "1";

    private List<String> userIds;
    private String providerNo;

    public UserIdsSearchRequest(String provider, List<String> userIds) {
        super(UserSearchResponse.class);
        this.providerNo = provider;
        this.userIds = userIds;
    }

    // Joins the user IDs into one comma-separated string
    private String normalizationData() {
        // Needs a non-null list, and its only caller checks this first.
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < userIds.size(); i++) {
            data.append(userIds.get(i));
            // The comma goes between items only, so ["u1", "u2", "u3"] gives "u1,u2,u3" and a
            // single ID gives just that ID, with no trailing comma.
            if (i < userIds.size() - 1) {
                data.append(",");
            }
        }
        return data.toString();
    }

    @Override
    public int getBusinessChatCallBackType() {
        return CallbackType.DO_CALLBACK.getCallbackType();
    }

    @Override
    public UserSearchResponse loadDataFromNetwork() {
        HashMap<String, Object> paramenter = getDefaultParameter("GET", "/search/list");
        List<BasicNameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("type", TYPE));
        // A null or empty list leaves out user_ids entirely, so the search is sent with only the
        // type.
        if (userIds != null && !userIds.isEmpty()) {
            list.add(new BasicNameValuePair("user_ids", normalizationData()));
        }
        paramenter.put("params", list);

        if (!TextUtils.isEmpty(providerNo)) {
            // The provider number sits beside "params" in the top-level map, not among the query
            // pairs.
            paramenter.put("providerNo", providerNo);
        }
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface()
                .delegateChatRequest(paramenter, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        return null;
    }

    @Override
    public UserSearchResponse recievedData(Object dataRawString) {

        String response = dataRawString.toString();
        UserSearchResponse result = null;
        try {
            JSONObject responseObj = new JSONObject(response);
            int code = responseObj.getInt("code");
            // Any code other than 2000, text that is not JSON, or a missing code key leaves result
            // null.
            if (code == 2000) {
                result = new Gson().fromJson(response, UserSearchResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
