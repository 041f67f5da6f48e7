/*
 * Builds the category-list request: a GET to /category/list with no query pairs. It follows the
 * same delegation path as the message push request, handing the map to the host activity.
 */
package jp.selrerex.businesschat.request;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.CategoryListResponse;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

public class CategoryRequests {
    public static class CategoryListRequest extends BusinessChatSpiceRequest<CategoryListResponse> {
        public CategoryListRequest(Context context) {
            super(CategoryListResponse.class);
        }

        @Override
        public CategoryListResponse loadDataFromNetwork() {
            HashMap<String, Object> parameter = getDefaultParameter("GET", "/category/list");
            // The empty list still goes under "params", so this map has the same keys as requests
            // that do carry pairs.
            parameter.put("params", new ArrayList<NameValuePair>());
            // The request is handed to the host activity; the result arrives through the listener.
            BusinessChatManager.INSTANCE.getSelrerexActivityInterface()
                    .delegateChatRequest(parameter, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
            // Null here means callers get the list only through the listener.
            return null;
        }
    }
}
