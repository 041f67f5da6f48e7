/*
 * Builds two pin-related chat requests. PinChatUpdateRequest sets or clears the pin flag of one
 * chat through POST /chat/member/update. Before sending it, a caller can run checkPinChatLimit,
 * which counts locally stored pinned chats and shows an alert when pinning would go past the
 * manager's limit. PinChatLobbyListRequest asks GET /lobby/list for pinned chats only. Both hand
 * their map to delegateChatRequest with the listener and the manager's UUID, and return null.
 */
package jp.selrerex.businesschat.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.app.R;
import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.businesschat.models.PinnedChatsResponse;
import jp.selrerex.businesschat.models.greendao.ChatDao;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

/**
 * All requests interact with data for pin chat
 */
public class PinChatRequests {
    /** Update chat to change pin request
     * @param chatId: id of chat to change pin status
     * @param isPinChat: the new status of pin
     */
    public static class PinChatUpdateRequest extends
            BusinessChatSpiceRequest<BaseResponse> {
        private int chatId;
        private boolean isPinChat;
        public PinChatUpdateRequest(int chatId, boolean isPinChat) {
            super(BaseResponse.class);
            this.chatId = chatId;
            this.isPinChat = isPinChat;
        }

        private int countPinChat(BaseActivity instance)
        {
            // Counts rows of the local CHAT table whose pin column equals "1". It does this by
            // loading every matching row and taking the size of the list.
            String query = "SELECT * FROM CHAT WHERE " + ChatDao.Properties.Is_pin_chat.columnName + " =?";
            int count = instance.getDaoSession().getChatDao().rawQuery(query, String.valueOf(1)).size();
            return count;
        }

        /**
         * Shows an alert and returns false only when pinning while the pinned count is already at
         * or over the limit. For example, a limit of 5 rejects with 5 pinned but allows with 4.
         * Unpinning always returns true. Nothing is sent from here.
         */
        public boolean checkPinChatLimit(BaseActivity instance)
        {
            int pinChatnum = countPinChat(instance);
            int limit = BusinessChatManager.INSTANCE.getMaxPinChat();
            if (pinChatnum >= limit && isPinChat == true) {
                // The limit is passed into the error string as text, e.g. "5".
                instance.showAlert(instance.getString(R.string.Generic_Error), instance.getString(R.string.error_pin_limited, String.valueOf(limit)));
                return false;
            }
            return true;
        }

        @Override
        public PinnedChatsResponse loadDataFromNetwork() {
            // The boolean goes on the wire as 1 or 0; this local shadows the field of the same
            // name.
            int isPinChat = this.isPinChat? 1:0;
            HashMap<String, Object> data = getDefaultParameter("POST","/chat/member/update");
            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
            BasicNameValuePair nameValuePair;
            nameValuePair = new BasicNameValuePair("chat_id", String.valueOf(this.chatId));
            nameValuePairs.add(nameValuePair);
            nameValuePair = new BasicNameValuePair("is_pin_chat", String.valueOf(isPinChat));
            nameValuePairs.add(nameValuePair);
            data.put("params", nameValuePairs);
            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(data, getBusinessChatRequestListener(),BusinessChatManager.INSTANCE.getUUID());
            return null;
        }
    }

    /** Get lobby list to get pin chats only request
     */
    public static class PinChatLobbyListRequest extends
            BusinessChatSpiceRequest<PinnedChatsResponse> {

        private int page;
        private int type;

        public PinChatLobbyListRequest(int page, int type) {
            super(PinnedChatsResponse.class);
            this.page = page;
            this.type = type;
        }

        @Override
        public PinnedChatsResponse loadDataFromNetwork() {
            HashMap<String, Object> data = getDefaultParameter("GET","/lobby/list");
            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
            BasicNameValuePair nameValuePair;
            nameValuePair = new BasicNameValuePair("page", String.valueOf(page));
            nameValuePairs.add(nameValuePair);
            nameValuePair = new BasicNameValuePair("type", String.valueOf(type));
            nameValuePairs.add(nameValuePair);
            // Fixed to the text "true". Apart from having no search, this pair is the only
            // difference from the params of LobbyListRequest.
            nameValuePair = new BasicNameValuePair("is_get_pin_chat", String.valueOf(true));
            nameValuePairs.add(nameValuePair);

            data.put("params", nameValuePairs);

            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(data, getBusinessChatRequestListener(),BusinessChatManager.INSTANCE.getUUID());
            return null;
        }
    }
}
