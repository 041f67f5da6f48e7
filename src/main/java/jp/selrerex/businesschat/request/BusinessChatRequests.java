/*
 * Builds the request asking the server to push one message: a GET to /message/push carrying the
 * chat id and message id given at construction. loadDataFromNetwork does no network work itself;
 * it passes a parameter map to the host activity through the BusinessChatManager singleton, along
 * with this request's listener and the manager's UUID.
 */
package jp.selrerex.businesschat.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.PushMessageResponse;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

public class BusinessChatRequests {
    public static class MessagePushRequest extends BusinessChatSpiceRequest<PushMessageResponse> {
        private String chatId;
        private String msgId;

        public MessagePushRequest(String chatId, String msgId) {
            super(PushMessageResponse.class);

            this.chatId = chatId;
            this.msgId = msgId;
        }

        @Override
        public PushMessageResponse loadDataFromNetwork() {
            // Starts from the shared default map for this method and path, then adds the chat_id
            // and message_id pairs as a list under the "params" key.
            HashMap<String, Object> parameter = getDefaultParameter("GET", "/message/push");
            final List<NameValuePair> array = new ArrayList<NameValuePair>();
            array.add(new BasicNameValuePair("chat_id", this.chatId));
            array.add(new BasicNameValuePair("message_id", this.msgId));
            parameter.put("params", array);
            // The request is handed to the host activity; the result arrives through the listener.
            BusinessChatManager.INSTANCE.getSelrerexActivityInterface()
                    .delegateChatRequest(parameter, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
            // Null is returned because the delegated call, not this method, produces the response.
            return null;
        }
    }
}
