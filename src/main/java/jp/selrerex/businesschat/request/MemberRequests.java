/*
 * Builds requests for member lookup. MemberSearchRequest sends GET /search/list with filters read
 * from a GlobalSearchRequest, and MemberListRequest sends GET /member/list for a chat or group.
 * Both put a params list into the map from getDefaultParameter, pass it to delegateChatRequest
 * with the listener and the manager's UUID, and return null. MemberListRequest also reports the
 * DO_CALLBACK callback type and overrides recievedData. That method turns a JSON reply into a
 * SearchResponse holding page, total count, an optional sort and a list of SearchItem built from
 * members_result.
 */
package jp.selrerex.businesschat.request;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.data.requests.GlobalSearchRequests.GlobalSearchRequest;
import jp.selrerex.businesschat.models.SearchItem;
import jp.selrerex.businesschat.models.SearchResponse;
import jp.selrerex.businesschat.models.Sort;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.TextUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class MemberRequests {

    public static class MemberSearchRequest extends
            BusinessChatSpiceRequest<SearchResponse> {
        /**
         * Every filter is read from this object when the request runs, not when it is built. Any
         * change made to it in between is what gets sent.
         */
        private GlobalSearchRequest globalSearch;

        public MemberSearchRequest(GlobalSearchRequest globalSearch) {
            super(SearchResponse.class);
            this.globalSearch = globalSearch;
        }

        @Override
        public SearchResponse loadDataFromNetwork() {

            HashMap<String, Object> data = getDefaultParameter("GET", "/search/list");

            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
            BasicNameValuePair nameValuePair;
            //page
            nameValuePair = new BasicNameValuePair("page", String.valueOf(globalSearch.getPage()));
            nameValuePairs.add(nameValuePair);
            //type
            nameValuePair = new BasicNameValuePair("type", String.valueOf(globalSearch.getType()));
            nameValuePairs.add(nameValuePair);

            //chatId
            if (!TextUtils.isEmpty(globalSearch.getChatId()))
            {
                nameValuePair = new BasicNameValuePair("chat_id", globalSearch.getChatId());
                nameValuePairs.add(nameValuePair);
            }

            //departmentCode
            if (!TextUtils.isEmpty(globalSearch.getDepartmentCode()))
            {
                nameValuePair = new BasicNameValuePair("departmentCode", globalSearch.getDepartmentCode());
                nameValuePairs.add(nameValuePair);
            }

            //isGetUserInOnlySeletectedDepartment
            if (globalSearch.isGetUserInOnlySeletectedDepartment())
            {
                // Sent only as "true". When the flag is false the key is left out rather than sent
                // as "false".
                nameValuePair = new BasicNameValuePair("getUserOfDeptOnly", "true");
                nameValuePairs.add(nameValuePair);
            }

            //categoryId
            if (!TextUtils.isEmpty(globalSearch.getCategoryId()))
            {
                nameValuePair = new BasicNameValuePair("category_id", globalSearch.getCategoryId());
                nameValuePairs.add(nameValuePair);
            }

            //keyword
            if (!TextUtils.isEmpty(globalSearch.getSearchTerm())) {
                // Starts empty so that if UTF-8 encoding throws, search is still sent, with an
                // empty value. Otherwise the term is form-encoded, e.g. "a b" becomes "a+b".
                String keyword = "";
                try {
                    keyword = URLEncoder.encode(globalSearch.getSearchTerm(),
                            "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                nameValuePair = new BasicNameValuePair("search",
                        keyword);
                nameValuePairs.add(nameValuePair);
            }

            data.put("params", nameValuePairs);

            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(
                    data, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());

            return null;
        }
    }

    public static class MemberListRequest extends
            BusinessChatSpiceRequest<SearchResponse> {
        private int page;
        private int type;
        private String chatId;
        private String groupId;
        private String search;

        public MemberListRequest(int page, String chatId, String groupId,
                                 int type, String search) {
            super(SearchResponse.class);
            this.page = page;
            this.chatId = chatId;
            this.groupId = groupId;
            this.type = type;
            this.search = search;
        }

        @Override
        public int getBusinessChatCallBackType() {
            // Reports the value of CallbackType.DO_CALLBACK for this request.
            return CallbackType.DO_CALLBACK.getCallbackType();
        }

        @Override
        public SearchResponse loadDataFromNetwork() {

            HashMap<String, Object> data = getDefaultParameter("GET", "/member/list");

            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
            BasicNameValuePair nameValuePair;
            nameValuePair = new BasicNameValuePair("page", String.valueOf(page));
            nameValuePairs.add(nameValuePair);

            nameValuePair = new BasicNameValuePair("type", String.valueOf(type));
            nameValuePairs.add(nameValuePair);

            // chat_id and group_id are each optional and independent of each other, so both,
            // either or neither may be sent.
            if (!TextUtils.isEmpty(chatId)) {
                nameValuePair = new BasicNameValuePair("chat_id", chatId);
                nameValuePairs.add(nameValuePair);
            }

            if (!TextUtils.isEmpty(groupId)) {
                nameValuePair = new BasicNameValuePair("group_id", groupId);
                nameValuePairs.add(nameValuePair);
            }

            if (!TextUtils.isEmpty(search)) {
                try {
                    // The field is replaced by its encoded form. If an encoding exception occurs,
                    // the raw term is sent.
                    search = URLEncoder.encode(search, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                nameValuePair = new BasicNameValuePair("search", search);
                nameValuePairs.add(nameValuePair);
            }

            data.put("params", nameValuePairs);

            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(
                    data, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());

            return null;
        }

        @Override
        public SearchResponse recievedData(Object data) {
            // data must not be null: toString is called before the try, so a null raises an
            // exception out of this method instead of returning null.
            String result = data.toString();

            try {
                JSONObject json = new JSONObject(result);
                int kService = json.getInt("code");
                SearchResponse mItems = new SearchResponse();

                // Only a code of 2000 yields a filled response. Any other code returns null, as
                // does any exception while parsing, such as a missing page, total_count or
                // members_result key.
                if (kService == 2000) {

                    mItems.setCode(kService);
                    mItems.setPage(json.getInt("page"));
                    mItems.setTotalCount(json.getInt("total_count"));

                    // sort is optional. When present, its JSON text is mapped onto Sort by
                    // Jackson, and a mapping failure falls to the catch and gives null.
                    if(json.has("sort")){
                        ObjectMapper objectMapper = new ObjectMapper();
                        mItems.setSort(objectMapper.readValue(json.getJSONObject("sort")
                                .toString(), Sort.class));
                    }

                    List<SearchItem> mResult = new ArrayList<SearchItem>();
                    JSONArray usersResult = json.getJSONArray("members_result");
                    // Each element must be a JSONObject; otherwise the cast throws and the whole
                    // reply gives null. Items keep the order of the array.
                    for (int i = 0; i < usersResult.length(); i++) {
                        SearchItem item = new SearchItem((JSONObject) usersResult.get(i));
                        mResult.add(item);
                    }

                    mItems.setModelsList(mResult);

                    return mItems;
                } else {
                    mItems.setCode(1111);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
