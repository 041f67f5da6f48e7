/*
 * Builds the form parameters of a message send as a flat array of alternating names and values,
 * which params() hands to the base request.
 */
package jp.selrerex.businesschat.api.request.chat;

import jp.selrerex.businesschat.crypto.CryptoUtils;
import jp.selrerex.businesschat.models.MessageResponse;
import jp.selrerex.businesschat.request.SpikaRequest;

/**
 * Sends a message to a chat (/message/send); its text goes encrypted. A call record (type 10) carries the caller,
 * the callee, the call status and its length instead of a text.
 */
public class ChatMessageRequest extends SpikaRequest<MessageResponse> {
    /**
     * Holds name, value pairs in order; every even index is a name and the following index is its
     * value.
     */
    private final String[] params;

    public ChatMessageRequest(String text, int type, String chatId, String fileId, String thumbId, String latitude, String longitude,
                              String rootId, String fileName, String stickerUrl) {
        super(MessageResponse.class, "POST", "/message/send");
        // The text is always encrypted, and a null text is sent as the cipher of an empty string.
        // Optional ids and names pass through empty(), so an empty string is sent as null; the
        // chat id and coordinates go unchanged.
        params = new String[]{"chat_id", chatId, "type", String.valueOf(type), "text", CryptoUtils.encryptJN(text), "file_id", empty(fileId),
                "thumb_id", empty(thumbId), "latitude", latitude, "longitude", longitude, "root_id", empty(rootId),
                "file_name", empty(fileName), "sticker_url", empty(stickerUrl)};
    }

    /**
     * Call-record form: it has no text, file or location fields, only the caller, the callee and
     * the call outcome.
     */
    public ChatMessageRequest(int type, String chatId, String callerId, String userId, String callStatus, String callTime) {
        super(MessageResponse.class, "POST", "/message/send");
        params = new String[]{"chat_id", chatId, "type", String.valueOf(type), "caller_id", callerId, "callee_id", userId,
                "call_status", callStatus, "call_time", callTime};
    }

    /**
     * Normalises optional values: "" and null both become null, while "12" stays "12".
     */
    private static String empty(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    @Override
    protected String[] params() {
        return params;
    }
}
