/*
 * Builds chat-server requests for message pages and file uploads. LatestRequest and PagingRequest
 * only supply name/value pairs to SpikaRequest, which sends them and drops pairs whose value is
 * null. UploadFileRequest instead builds its own request map with an encrypted multipart body and
 * hands it to the current screen to send; recievedData turns the raw reply into an UploadResponse.
 * Every loadDataFromNetwork here returns null, and the reply goes to the request listener.
 */
package jp.selrerex.businesschat.request;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.crypto.CryptoUtils;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.UploadResponse;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.common.data.businesschat.BusinessChatClient;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/** The messages of a chat (the latest page, and the page before a message) and file uploads. */
public class MessageRequests {
    /** The newest messages of a chat (/message/latest), or of the replies to one message, with the chat. */
    public static class LatestRequest extends SpikaRequest<Chat> {
        private final String chatId;
        private final String rootId;

        public LatestRequest(String chatId, String rootId) {
            super(Chat.class, "GET", "/message/latest");
            this.chatId = chatId;
            this.rootId = rootId;
        }

        @Override
        protected String[] params() {
            // A null rootId leaves root_id out of the request, because SpikaRequest skips pairs
            // with a null value.
            return new String[]{"chat_id", chatId, "root_id", rootId};
        }
    }

    /** The messages older than one message (/message/paging). */
    public static class PagingRequest extends SpikaRequest<Chat> {
        private final String chatId;
        private final String lastMessageId;

        public PagingRequest(String chatId, String lastMessageId) {
            super(Chat.class, "GET", "/message/paging");
            this.chatId = chatId;
            this.lastMessageId = lastMessageId;
        }

        @Override
        protected String[] params() {
            // lastMessageId names the message the page is older than; if it is null the pair is
            // skipped and only chat_id is sent.
            return new String[]{"chat_id", chatId, "last_message_id", lastMessageId};
        }
    }

    /** Uploads a file, encrypted, as a multipart form (/file/upload); the reply names the stored file. */
    public static class UploadFileRequest extends BusinessChatSpiceRequest<UploadResponse> {
        private final File file;
        private final String mimeType;

        public UploadFileRequest(File file, String mimeType) {
            super(UploadResponse.class);
            this.file = file;
            this.mimeType = mimeType;
        }

        @Override
        public int getBusinessChatCallBackType() {
            return CallbackType.DO_CALLBACK.getCallbackType();
        }

        @Override
        public UploadResponse loadDataFromNetwork() {
            // An empty params list is put in because no form pairs go with an upload; the content
            // travels in the entity added below.
            HashMap<String, Object> data = getDefaultParameter("POST", BusinessChatClient.USER_UPLOAD_FILE);
            data.put("params", new ArrayList<>());
            try {
                // The whole file is read into memory before it is encrypted, so memory use grows
                // with file size; any read or encryption failure is rethrown below as
                // IllegalStateException.
                byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
                // A null mimeType falls back to application/octet-stream; the part is named file
                // and keeps the local file name, but its bytes are the encrypted ones.
                data.put(BusinessChatClient.BUSINESSCHAT_CONNECTION_PROG_ENTITY, MultipartEntityBuilder.create()
                        .addBinaryBody("file", CryptoUtils.encrypt(bytes), ContentType.create(mimeType == null ? "application/octet-stream" : mimeType), file.getName())
                        .build());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(data, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
            // Returning null is expected here: the reply reaches the request listener passed in
            // the call above.
            return null;
        }

        @Override
        public UploadResponse recievedData(Object data) {
            try {
                // A reply of raw bytes is decoded as UTF-8; any other object is parsed as JSON
                // through its toString.
                String json = data instanceof byte[] ? new String((byte[]) data, StandardCharsets.UTF_8) : data.toString();
                return new ObjectMapper().readValue(json, UploadResponse.class);
            } catch (Exception e) {
                // Any parse failure, a null reply included, gives an UploadResponse with code 1111
                // instead of an exception, so callers must check the code.
                UploadResponse failed = new UploadResponse();
                failed.setCode(1111);
                return failed;
            }
        }
    }
}
