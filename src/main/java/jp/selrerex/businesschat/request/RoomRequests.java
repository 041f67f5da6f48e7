/*
 * Builds the GET /room/add/users request from five id strings given at construction. It puts them
 * as a params list into the map from getDefaultParameter and hands that map to delegateChatRequest
 * with this request's listener and the manager's UUID.
 */
package jp.selrerex.businesschat.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.RoomAddUsersResult;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

public class RoomRequests {

    public static class RoomAddUsersRequest extends
            BusinessChatSpiceRequest<RoomAddUsersResult> {


        private String userIds;
        private String groupIds;
        private String roomIds;
        private String groupAllIds;
        private String roomAllIds;

        /**
         * The strings are stored exactly as given; no splitting, trimming or checks happen here.
         */
        public RoomAddUsersRequest(String userIds, String groupIds, String roomIds,
                String groupAllIds, String roomAllIds) {
            super(RoomAddUsersResult.class);

            this.userIds = userIds;
            this.groupIds = groupIds;
            this.roomIds = roomIds;
            this.groupAllIds = groupAllIds;
            this.roomAllIds = roomAllIds;
        }

        @Override
        public RoomAddUsersResult loadDataFromNetwork() {

            HashMap<String, Object> data = getDefaultParameter("GET","/room/add/users");
            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
            BasicNameValuePair nameValuePair;
            // All five pairs are added whether or not their values are null or empty. The
            // group_all_ids pair comes before room_ids, unlike the constructor's argument order.
            nameValuePair = new BasicNameValuePair("user_ids",userIds);
            nameValuePairs.add(nameValuePair);
            nameValuePair = new BasicNameValuePair("group_ids",groupIds);
            nameValuePairs.add(nameValuePair);
            nameValuePair = new BasicNameValuePair("group_all_ids",groupAllIds);
            nameValuePairs.add(nameValuePair);

            nameValuePair = new BasicNameValuePair("room_ids",roomIds);
            nameValuePairs.add(nameValuePair);
            nameValuePair = new BasicNameValuePair("room_all_ids",roomAllIds);
            nameValuePairs.add(nameValuePair);


            data.put("params", nameValuePairs);

            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(data, getBusinessChatRequestListener(),BusinessChatManager.INSTANCE.getUUID());

            // Always returns null; no RoomAddUsersResult is built here.
            return null;

        }
    }
}
