/*
 * Builds the GET request for the lobby list and hands it off instead of performing it.
 * loadDataFromNetwork takes the base map from getDefaultParameter and attaches a params list of
 * page, type and, when present, a URL-encoded search term. It then passes the map, this request's
 * listener and the manager's UUID to delegateChatRequest.
 */
package jp.selrerex.businesschat.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.GlobalSearchResponse;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.TextUtils;

/**
 * All requests interact with data for lobby list using lobby api
 */
public class LobbyRequests {
    /** Lobby list request
     */
    public static class LobbyListRequest extends
            BusinessChatSpiceRequest<GlobalSearchResponse> {
        private int page;
        private int type;
        private String search;

        public LobbyListRequest(int page, int type) {
            super(GlobalSearchResponse.class);
            this.page = page;
            this.type = type;
        }

        /**
         * Both constructors set page and type, but only this one sets search. With the
         * two-argument form search stays null, so no search pair is sent.
         */
        public LobbyListRequest(int page, int type, String search) {
            super(GlobalSearchResponse.class);
            this.page = page;
            this.type = type;
            this.search = search;
        }

        @Override
        public GlobalSearchResponse loadDataFromNetwork() {
            HashMap<String, Object> data = getDefaultParameter("GET", "/lobby/list");
            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
            BasicNameValuePair nameValuePair;
            nameValuePair = new BasicNameValuePair("page", String.valueOf(page));
            nameValuePairs.add(nameValuePair);
            nameValuePair = new BasicNameValuePair("type", String.valueOf(type));
            nameValuePairs.add(nameValuePair);

            // TextUtils.isEmpty treats null and "" alike, so neither adds a search pair. The
            // encoded form is written back into the field. If UTF-8 encoding throws, the raw term
            // is sent instead.
            if (!TextUtils.isEmpty(search)) {
                try {
                    search = URLEncoder.encode(search, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                nameValuePair = new BasicNameValuePair("search", search);
                nameValuePairs.add(nameValuePair);
            }
            data.put("params", nameValuePairs);
            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(data, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
            // Always returns null; no GlobalSearchResponse is built here.
            return null;
        }
    }
}
