/*
 * Builds the parameters that rewrite an existing call record, addressed by message id rather than
 * by chat id.
 */
package jp.selrerex.businesschat.api.request.chat;

import jp.selrerex.businesschat.models.MessageResponse;
import jp.selrerex.businesschat.request.SpikaRequest;

/** Updates the status and length of a call record message (/message/update). */
public class UpdateChatMessageRequest extends SpikaRequest<MessageResponse> {
    private final String[] params;

    public UpdateChatMessageRequest(String messageId, String callerId, String userId, String callStatus, String callTime) {
        super(MessageResponse.class, "POST", "/message/update");
        // Carries the same caller, callee, status and time fields as the call-record send, here
        // posted to /message/update.
        params = new String[]{"message_id", messageId, "caller_id", callerId, "callee_id", userId, "call_status", callStatus, "call_time", callTime};
    }

    @Override
    protected String[] params() {
        return params;
    }
}
