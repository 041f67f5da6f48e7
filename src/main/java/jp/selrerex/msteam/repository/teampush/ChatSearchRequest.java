/*
 * Builds a GET request to /search/list from paging, filter and search values, and hands it with
 * this request's listener to the BusinessChatManager's activity interface rather than calling the
 * network itself. recievedData turns a raw reply into a UserSearchResponse only when its code is
 * 2000.
 */
package jp.selrerex.msteam.repository.teampush;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.TextUtils;
import org.json.JSONObject;

public class ChatSearchRequest extends BusinessChatSpiceRequest<UserSearchResponse> {

    private int page;
    private String nextToken;
    private int type;
    private String chatId;
    private String categoryId;
    private String filterName;
    private String searchTerm;

    /**
     * Empty or null strings are allowed for chatId, categoryId, searchTerm, filterName and
     * nextToken, and each is then left out of the query.
     */
    public ChatSearchRequest(int page, String chatId, String categoryId, int type, String searchTerm, String filterName, String nextToken) {
        super(UserSearchResponse.class);
        this.page = page;
        this.chatId = chatId;
        this.categoryId = categoryId;
        this.type = type;
        this.searchTerm = searchTerm;
        this.filterName = filterName;
        this.nextToken = nextToken;
    }

    @Override
    public int getBusinessChatCallBackType() {
        return CallbackType.DO_CALLBACK.getCallbackType();
    }

    @Override
    public UserSearchResponse loadDataFromNetwork() throws UnsupportedEncodingException {
        // getDefaultParameter supplies the method and path, and the query pairs are stored under
        // the "params" key below.
        HashMap<String, Object> paramenter = getDefaultParameter("GET", "/search/list");

        List<BasicNameValuePair> params = new ArrayList<>();

        // page and type are always sent, even when zero.
        params.add(new BasicNameValuePair("page", String.valueOf(page)));

        if (!TextUtils.isEmpty(nextToken)) {
            // The token is URL-encoded here, and a failure to encode is thrown to the caller
            // rather than caught like the search and filter values below.
            params.add(new BasicNameValuePair("next_token", URLEncoder.encode(nextToken, "UTF-8")));
        }

        params.add(new BasicNameValuePair("type", String.valueOf(type)));

        if (!TextUtils.isEmpty(chatId)) {
            // chat_id and category_id are passed as given, without URL encoding.
            params.add(new BasicNameValuePair("chat_id", chatId));
        }

        if (!TextUtils.isEmpty(categoryId)) {
            params.add(new BasicNameValuePair("category_id", categoryId));
        }

        if (!TextUtils.isEmpty(searchTerm)) {
            try {
                // URLEncoder turns spaces into plus signs and escapes other characters as UTF-8
                // percent codes, so "team a&b" becomes "team+a%26b", and the encoded text replaces
                // the field.
                searchTerm = URLEncoder.encode(searchTerm, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.add(new BasicNameValuePair("search", searchTerm));
        }

        if (!TextUtils.isEmpty(filterName)) {
            try {
                filterName = URLEncoder.encode(filterName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.add(new BasicNameValuePair("filter_name", filterName));
        }

        paramenter.put("params", params);
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface()
                .delegateChatRequest(paramenter, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        // The request is handed off above, so no response is produced here.
        return null;
    }

    @Override
    public UserSearchResponse recievedData(Object object) {
        String response = object.toString();
        try {
            JSONObject responseObj = new JSONObject(response);
            int code = responseObj.getInt("code");
            // Only code 2000 is deserialized. Any other code, text that is not JSON, or a missing
            // code key ends in null.
            if (code == 2000) {
                return new Gson().fromJson(response, UserSearchResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
