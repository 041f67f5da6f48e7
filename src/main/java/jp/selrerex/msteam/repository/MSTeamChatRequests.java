/*
 * Builds the chat server calls as request objects, and none of them sends anything itself. Each
 * loadDataFromNetwork starts from getDefaultParameter(method, path) and fills the map with a
 * "params" list of name-value pairs or a JSON "entity" body, plus flag entries and an optional
 * providerNo. It then hands the map, the request's listener and the manager UUID to
 * BusinessChatManager's activity interface through delegateChatRequest and returns null. Classes
 * that override recievedData turn the raw reply into a response object. Most of them accept only
 * code 2000, and any other code or a parse failure gives null.
 */
package jp.selrerex.msteam.repository;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.crypto.CryptoUtils;
import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.msteam.repository.team.AddOnSearchResponse;
import jp.selrerex.msteam.repository.channelpush.ChannelSearchResponse;
import jp.selrerex.msteam.repository.file.FileSearchResponse;
import jp.selrerex.msteam.repository.teampush.ChatSearchResponse;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;

/**
 * Holds no state of its own, only static nested request classes. A caller builds a request with
 * its arguments, and the request packs them into the map when loadDataFromNetwork runs.
 */
public class MSTeamChatRequests {

    /**
     * Asks "/message/paging" for one page of a chat's messages. It overrides neither recievedData
     * nor getBusinessChatCallBackType, so turning the reply into MSTChat is left to
     * BusinessChatSpiceRequest.
     */
    public static class GetMessagePagingRequest extends BusinessChatSpiceRequest<MSTChat> {

        private String providerNo;
        private String chatId;
        private String search;
        /**
         * last_msg_id default for the one- and two-argument constructors: the decimal string of
         * 99999999999L, eleven nines.
         */
        private String lastMessage = String.valueOf(99999999999L);
        /**
         * Sent as "new". Only the exact string "1" adds the direction pair below. It must not be
         * null, because loadDataFromNetwork calls equals on it.
         */
        private String newValue = "0";
        private boolean isFist = false;
        private String chatMode;
        /**
         * Only -1 leaves message_count out. The constructors without a page-size argument leave
         * this int at 0, so those requests send message_count=0.
         */
        int chatMessagesPageSize;

        public GetMessagePagingRequest(String chatId) {
            super(MSTChat.class);
            this.chatId = chatId;
        }

        public GetMessagePagingRequest(String chatId, String search) {
            super(MSTChat.class);
            this.chatId = chatId;
            this.search = search;
        }

        public GetMessagePagingRequest(String chatId, String search, String lastMessage) {
            super(MSTChat.class);
            this.chatId = chatId;
            this.search = search;
            this.lastMessage = lastMessage;
        }

        public GetMessagePagingRequest(String chatId, String search, String lastMessage, String newValue) {
            super(MSTChat.class);
            this.chatId = chatId;
            this.search = search;
            this.lastMessage = lastMessage;
            this.newValue = newValue;
        }

        /**
         * Also takes providerNo and chatMode, and each is sent only when non-empty. This
         * constructor leaves chatMessagesPageSize at 0.
         */
        public GetMessagePagingRequest(String providerNo, String chatId, String search, String lastMessage, String newValue, String chatMode) {
            super(MSTChat.class);
            this.providerNo = providerNo;
            this.chatId = chatId;
            this.search = search;
            this.lastMessage = lastMessage;
            this.newValue = newValue;
            this.chatMode = chatMode;
            this.isFist = false;
        }

        /**
         * The only constructor that lets a caller pass -1 and so drop message_count from the
         * request.
         */
        public GetMessagePagingRequest(String providerNo, String chatId, String search, String lastMessage, String newValue, String chatMode, int chatMessagesPageSize) {
            super(MSTChat.class);
            this.providerNo = providerNo;
            this.chatId = chatId;
            this.search = search;
            this.lastMessage = lastMessage;
            this.newValue = newValue;
            this.chatMode = chatMode;
            this.isFist = false;
            this.chatMessagesPageSize = chatMessagesPageSize;
        }

        @Override
        public MSTChat loadDataFromNetwork() {
            // The flag and "params" entries added below ride in the same map to
            // delegateChatRequest, next to whatever getDefaultParameter put in for method and
            // path.
            HashMap<String, Object> parameter = getDefaultParameter("GET", "/message/paging");

            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("chat_id", chatId));
            parameters.add(new BasicNameValuePair("last_msg_id", lastMessage));
            parameters.add(new BasicNameValuePair("new", newValue));
            // is_get_last_message is "false" for every paging request built here.
            parameters.add(new BasicNameValuePair("is_get_last_message", "false"));
            if (chatMessagesPageSize != -1) {
                parameters.add(new BasicNameValuePair("message_count", String.valueOf(chatMessagesPageSize)));
            }
            // Example: newValue "1", as in GetMessagePagingRequest(p, c, null, "500", "1", null),
            // adds direction=1 and sets need_show_dialog to false. With the default "0", neither
            // entry is added.
            if (newValue.equals("1")) {
                parameters.add(new BasicNameValuePair("direction", "1"));
                parameter.put("need_show_dialog", false);
            }

            // The term is URL-encoded before it becomes a pair, so "a b" goes out as "a+b", and
            // the encoded text also replaces the field. If the UTF-8 lookup failed, the raw term
            // would be sent after the stack trace.
            if (!TextUtils.isEmpty(search)) {
                try {
                    search = URLEncoder.encode(search, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                parameters.add(new BasicNameValuePair("search", search));
            }

            // chat_mode is added only when non-empty, so null and "" both leave it out.
            if (!TextUtils.isEmpty(chatMode)) {
                parameters.add(new BasicNameValuePair("chat_mode", chatMode));
            }

            parameter.put("params", parameters);
            // need_show_dialog_too_many is false for every paging call, whatever newValue is.
            parameter.put("need_show_dialog_too_many", false);
            // The providerNo key appears only when a provider is given. Null or "" leaves the map
            // without it.
            if (!TextUtils.isEmpty(providerNo)) {
                parameter.put("providerNo", providerNo);
            }

            // The map, this request's listener and the manager's UUID go to the activity
            // interface. The method returns null, so no result is produced on this path.
            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameter, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
            return null;
        }
    }

    /**
     * Posts one message to "/message/send". The same class covers text, file, thumbnail, location,
     * thread, mention, importance, subject, attachment and call fields, and each optional field is
     * added only when set.
     */
    public static class SendMessageRequest extends BusinessChatSpiceRequest<SendMessageResponse> {

        private int type;
        private String providerNo;
        private String chatId;
        private String text;
        private String longitude;
        private String latitude;
        private String fileId;
        private String thumbId;
        private String rootId;
        private String parentId;
        /**
         * Starts as null explicitly, and the pair is sent only when a constructor gave a non-empty
         * value.
         */
        private String attributes = null;
        private String call_incomming_userid;
        private String call_calling_userid;
        private String call_status;
        private String call_time_text;
        private String mention_ids;
        private String mention_types;
        private String mention_displaynames;
        private String importance;
        private String subject;
        private String attachmentIds;

        /**
         * Call-record constructor. Text, file and location stay null, so the request carries the
         * encryption of "" as text. The call fields reach the server only if type is 10.
         */
        public SendMessageRequest(int type, String chatId, String call_incomming_userid, String call_calling_userid,
                                  String call_status, String call_time_text) {
            super(SendMessageResponse.class);
            this.type = type;
            this.chatId = chatId;
            this.call_incomming_userid = call_incomming_userid;
            this.call_calling_userid = call_calling_userid;
            this.call_status = call_status;
            this.call_time_text = call_time_text;
        }

        /**
         * Plain message constructor. providerNo, attributes, mentions and the call fields stay
         * null and are not sent.
         */
        public SendMessageRequest(int type, String chatId, String text, String fileId, String thumbId, String longitude, String latitude, String rootId, String parentId) {
            super(SendMessageResponse.class);
            this.type = type;
            this.chatId = chatId;
            this.text = text;
            this.fileId = fileId;
            this.thumbId = thumbId;
            this.longitude = longitude;
            this.latitude = latitude;
            this.rootId = rootId;
            this.parentId = parentId;
        }

        /**
         * Same as the constructor above, plus attributes, which is sent only when non-empty.
         */
        public SendMessageRequest(String attributes, int type, String chatId, String text, String fileId, String thumbId, String longitude, String latitude, String rootId, String parentId) {
            super(SendMessageResponse.class);
            this.type = type;
            this.chatId = chatId;
            this.text = text;
            this.fileId = fileId;
            this.thumbId = thumbId;
            this.longitude = longitude;
            this.latitude = latitude;
            this.rootId = rootId;
            this.parentId = parentId;
            this.attributes = attributes;
        }

        /**
         * Adds providerNo and the three mention fields to the attributes form.
         */
        public SendMessageRequest(String providerNo, String attributes, int type, String chatId, String text, String fileId, String thumbId, String longitude, String latitude, String rootId, String parentId, String mention_ids, String mention_types, String mention_displaynames) {
            super(SendMessageResponse.class);
            this.providerNo = providerNo;
            this.type = type;
            this.chatId = chatId;
            this.text = text;
            this.fileId = fileId;
            this.thumbId = thumbId;
            this.longitude = longitude;
            this.latitude = latitude;
            this.rootId = rootId;
            this.parentId = parentId;
            this.attributes = attributes;
            this.mention_ids = mention_ids;
            this.mention_types = mention_types;
            this.mention_displaynames = mention_displaynames;
        }

        /**
         * Widest form. It adds importance, subject and attachmentIds, and each is sent only when
         * non-empty.
         */
        public SendMessageRequest(String providerNo, String attributes, int type, String chatId, String text, String fileId, String thumbId, String longitude, String latitude, String rootId, String parentId, String mention_ids, String mention_types, String mention_displaynames, String importance, String subject, String attachmentIds) {
            super(SendMessageResponse.class);
            this.providerNo = providerNo;
            this.type = type;
            this.chatId = chatId;
            this.text = text;
            this.fileId = fileId;
            this.thumbId = thumbId;
            this.longitude = longitude;
            this.latitude = latitude;
            this.rootId = rootId;
            this.parentId = parentId;
            this.attributes = attributes;
            this.mention_ids = mention_ids;
            this.mention_types = mention_types;
            this.mention_displaynames = mention_displaynames;
            this.importance = importance;
            this.subject = subject;
            this.attachmentIds = attachmentIds;
        }

        @Override
        public SendMessageResponse loadDataFromNetwork() {

            // パラメータ
            HashMap<String, Object> parameter = getDefaultParameter("POST", "/message/send");
            // Order of the pairs follows the code below: chat_id and type always come first.
            List<NameValuePair> httpParams = new ArrayList<NameValuePair>();
            httpParams.add(new BasicNameValuePair("chat_id", chatId));
            httpParams.add(new BasicNameValuePair("type", String.valueOf(type)));
            // The text pair is always added and always passed through CryptoUtils.encryptJN. Null
            // or "" text is replaced by encryptJN(""), so the pair is never missing.
            if (!TextUtils.isEmpty(text)) {
                httpParams.add(new BasicNameValuePair("text", CryptoUtils.encryptJN(text)));
            } else {
                httpParams.add(new BasicNameValuePair("text", CryptoUtils.encryptJN("")));
            }
            // file_id and thumb_id are independent. Either can be sent without the other.
            if (!TextUtils.isEmpty(fileId)) {
                httpParams.add(new BasicNameValuePair("file_id", fileId));
            }
            if (!TextUtils.isEmpty(thumbId)) {
                httpParams.add(new BasicNameValuePair("thumb_id", thumbId));
            }
            // Coordinates are sent only when both are non-empty, and each passes through
            // encryptJN. A lone longitude or latitude is dropped.
            if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                httpParams.add(new BasicNameValuePair("longitude", CryptoUtils.encryptJN(longitude)));
                httpParams.add(new BasicNameValuePair("latitude", CryptoUtils.encryptJN(latitude)));
            }
            if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                httpParams.add(new BasicNameValuePair("longitude", CryptoUtils.encryptJN(longitude)));
                httpParams.add(new BasicNameValuePair("latitude", CryptoUtils.encryptJN(latitude)));
            }
            // root_id and parent_id are each added only when non-empty.
            if (!TextUtils.isEmpty(rootId)) {
                httpParams.add(new BasicNameValuePair("root_id", rootId));
            }
            if (!TextUtils.isEmpty(parentId)) {
                httpParams.add(new BasicNameValuePair("parent_id", String.valueOf(parentId)));
            }
            if (!TextUtils.isEmpty(attributes)) {
                httpParams.add(new BasicNameValuePair("attributes", attributes));
            }
            // The mention lists are checked one by one, so ids, types and display names can each
            // be sent without the others.
            if (!TextUtils.isEmpty(mention_ids)) {
                httpParams.add(new BasicNameValuePair("mention_ids", mention_ids));
            }
            if (!TextUtils.isEmpty(mention_types)) {
                httpParams.add(new BasicNameValuePair("mention_types", mention_types));
            }
            if (!TextUtils.isEmpty(mention_displaynames)) {
                httpParams.add(new BasicNameValuePair("mention_displaynames", mention_displaynames));
            }

            // importance, subject and attachment_ids are filled only by the widest constructor and
            // are skipped when empty.
            if (!TextUtils.isEmpty(importance)) {
                httpParams.add(new BasicNameValuePair("importance", importance));
            }

            if (!TextUtils.isEmpty(subject)) {
                httpParams.add(new BasicNameValuePair("subject", subject));
            }

            if (!TextUtils.isEmpty(attachmentIds)) {
                httpParams.add(new BasicNameValuePair("attachment_ids", attachmentIds));
            }

            // Type 10 adds the call pairs. Incoming user, calling user and status are added even
            // when null, while call_time_text needs a non-empty value. Every other type ignores
            // the call fields, even if the call constructor set them.
            if (type == 10) {
                httpParams.add(new BasicNameValuePair("call_incomming_userid", call_incomming_userid));
                httpParams.add(new BasicNameValuePair("call_calling_userid", call_calling_userid));
                httpParams.add(new BasicNameValuePair("call_status", call_status));
                if (!TextUtils.isEmpty(call_time_text)) {
                    httpParams.add(new BasicNameValuePair("call_time_text", call_time_text));
                }
            }

            // All fields travel as name-value pairs under "params". No entity body is put in the
            // map for this POST.
            parameter.put("params", httpParams);

            // providerNo is only put in the map when non-empty, as in the paging request.
            if (!TextUtils.isEmpty(providerNo)) {
                parameter.put("providerNo", providerNo);
            }

            // Returns null after delegating. Turning the reply into SendMessageResponse is left to
            // the base class.
            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameter, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());

            return null;
        }
    }

    /**
     * Fetches the child messages under the given root message.
     */
    public static class GetChildMessagesRequest extends BusinessChatSpiceRequest<MSTChat> {

        /**
         * providerNo is optional, and messageId is the root whose children are listed.
         */
        private String providerNo;
        private String messageId;
        /**
         * Only -1 omits message_count. The two-argument constructor leaves this at 0, so it sends
         * message_count=0.
         */
        private int chatMessagesPageSize;

        public GetChildMessagesRequest(String providerNo, String messageId) {
            super(MSTChat.class);
            this.providerNo = providerNo;
            this.messageId = messageId;
        }

        public GetChildMessagesRequest(String providerNo, String messageId, int chatMessagesPageSize) {
            super(MSTChat.class);
            this.providerNo = providerNo;
            this.messageId = messageId;
            this.chatMessagesPageSize = chatMessagesPageSize;
        }

        @Override
        public MSTChat loadDataFromNetwork() {
            // GET "/message/child/list", with no override of the callback type or recievedData.
            HashMap<String, Object> parameter = getDefaultParameter("GET", "/message/child/list");

            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            // The message id is sent under the name root_id.
            parameters.add(new BasicNameValuePair("root_id", messageId));
            parameter.put("params", parameters);
            parameter.put("need_show_dialog_too_many", false);
            if (!TextUtils.isEmpty(providerNo)) {
                parameter.put("providerNo", providerNo);
            }
            // message_count is appended after the list was already stored under "params". The map
            // holds the same list object, so the late pair is still sent.
            if (chatMessagesPageSize != -1) {
                parameters.add(new BasicNameValuePair("message_count", String.valueOf(chatMessagesPageSize)));
            }

            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameter, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
            return null;
        }
    }

    /**
     * Get file list byChanel id
     */
    public static class GetFileListRequest extends BusinessChatSpiceRequest<FileSearchResponse> {

        /**
         * Ints default to 0, so the no-argument constructor sends chat_id=0 and page=0.
         */
        private int chanelId;
        private int page;
        private String folderId;

        /**
         * Leaves every field at its default. folderId stays null and folder_id is not sent.
         */
        public GetFileListRequest() {
            super(FileSearchResponse.class);
        }

        public GetFileListRequest(int page, int chanelId) {
            super(FileSearchResponse.class);
            this.chanelId = chanelId;
            this.page = page;
        }

        public GetFileListRequest(int page, int chanelId, String folderId) {
            super(FileSearchResponse.class);
            this.chanelId = chanelId;
            this.page = page;
            this.folderId = folderId;
        }

        /**
         * Returns DO_CALLBACK. The paging, send, child-list and push-message requests do not
         * override this and keep the base class value.
         */
        @Override
        public int getBusinessChatCallBackType() {
            return BusinessChatSpiceRequest.CallbackType.DO_CALLBACK.getCallbackType();
        }

        @Override
        public FileSearchResponse loadDataFromNetwork() {
            HashMap<String, Object> parameter = getDefaultParameter("GET", "/file/list");

            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            // The int channel id goes out under the name chat_id.
            parameters.add(new BasicNameValuePair("chat_id", String.valueOf(chanelId)));
            parameters.add(new BasicNameValuePair("page", String.valueOf(page)));
            // folder_id is added only for the three-argument constructor with a non-empty id.
            if (!TextUtils.isEmpty(folderId)) {
                parameters.add(new BasicNameValuePair("folder_id", String.valueOf(folderId)));
            }

            parameter.put("params", parameters);

            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameter, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
            return null;
        }

        /**
         * data must be non-null, because toString runs before the try. The text is parsed as JSON
         * and its integer "code" is read, and only 2000 returns a Gson-mapped FileSearchResponse.
         * Any other code returns null, as does text that is not JSON or lacks an integer code
         * (after the stack trace is printed).
         */
        @Override
        public FileSearchResponse recievedData(Object data) {
            String response = data.toString();
            try {
                JSONObject jsonResponse = new JSONObject(response);
                //レスポンスコード
                int code = jsonResponse.getInt("code");
                // Gson gets the whole reply text, not a sub-object, so FileSearchResponse must
                // match the top-level JSON.
                if (code == 2000) {
                    Gson gson = new Gson();
                    return gson.fromJson(response, FileSearchResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached for any non-2000 code and after any caught parse error.
            return null;
        }

    }

    /**
     * Sends type and chat_id to "/search/room" and maps a code 2000 reply to
     * ChannelSearchResponse. Any other code or a parse error gives null.
     */
    public static class SearchRoomByTeamRequest extends BusinessChatSpiceRequest<ChannelSearchResponse> {

        private int type;
        private int teamId;

        public SearchRoomByTeamRequest(int type, int teamId) {
            super(ChannelSearchResponse.class);
            this.type = type;
            this.teamId = teamId;
        }

        @Override
        public int getBusinessChatCallBackType() {
            return BusinessChatSpiceRequest.CallbackType.DO_CALLBACK.getCallbackType();
        }

        @Override
        public ChannelSearchResponse loadDataFromNetwork() {
            HashMap<String, Object> parameter = getDefaultParameter("GET", "/search/room");

            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("type", String.valueOf(type)));
            // The team id is sent under the name chat_id.
            parameters.add(new BasicNameValuePair("chat_id", String.valueOf(teamId)));
            parameter.put("params", parameters);

            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameter, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
            return null;
        }

        /**
         * Same rule as the file list: it needs non-null data, maps only code 2000, and otherwise
         * returns null.
         */
        @Override
        public ChannelSearchResponse recievedData(Object data) {
            String response = data.toString();
            try {
                JSONObject jsonResponse = new JSONObject(response);
                //レスポンスコード
                int code = jsonResponse.getInt("code");
                if (code == 2000) {
                    Gson gson = new Gson();
                    return gson.fromJson(response, ChannelSearchResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Sends the same two pairs to the same "/search/room" path as SearchRoomByTeamRequest, but
     * maps the reply into AddOnSearchResponse.
     */
    public static class SearchRoomByChatRequest extends BusinessChatSpiceRequest<AddOnSearchResponse> {

        private int type;
        private int chatId;

        public SearchRoomByChatRequest(int type, int chatId) {
            super(AddOnSearchResponse.class);
            this.type = type;
            this.chatId = chatId;
        }

        @Override
        public int getBusinessChatCallBackType() {
            return BusinessChatSpiceRequest.CallbackType.DO_CALLBACK.getCallbackType();
        }

        @Override
        public AddOnSearchResponse loadDataFromNetwork() {
            // No providerNo is added here, unlike SearchRoomByUserRequest on the same path.
            HashMap<String, Object> parameter = getDefaultParameter("GET", "/search/room");

            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("type", String.valueOf(type)));
            parameters.add(new BasicNameValuePair("chat_id", String.valueOf(chatId)));
            parameter.put("params", parameters);

            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameter, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
            return null;
        }

        /**
         * Code 2000 gives an AddOnSearchResponse. Any other code, non-JSON text or a missing
         * integer code gives null.
         */
        @Override
        public AddOnSearchResponse recievedData(Object data) {
            String response = data.toString();
            try {
                JSONObject jsonResponse = new JSONObject(response);
                //レスポンスコード
                int code = jsonResponse.getInt("code");
                if (code == 2000) {
                    Gson gson = new Gson();
                    return gson.fromJson(response, AddOnSearchResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    //get team push setting
    public static class GetTeamPushSettingRequest extends BusinessChatSpiceRequest<ChannelSearchResponse> {

        /**
         * type and teamId are both sent, teamId as chat_id.
         */
        private int type;
        private int teamId;

        public GetTeamPushSettingRequest(int type, int teamId) {
            super(ChannelSearchResponse.class);
            this.type = type;
            this.teamId = teamId;
        }

        @Override
        public int getBusinessChatCallBackType() {
            return BusinessChatSpiceRequest.CallbackType.DO_CALLBACK.getCallbackType();
        }

        @Override
        public ChannelSearchResponse loadDataFromNetwork() {
            // GET "/setting/push/room" with type and chat_id. GetPushSettingByTypeRequest uses the
            // same path without chat_id.
            HashMap<String, Object> parameter = getDefaultParameter("GET", "/setting/push/room");
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("type", String.valueOf(type)));
            parameters.add(new BasicNameValuePair("chat_id", String.valueOf(teamId)));
            parameter.put("params", parameters);
            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameter, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
            return null;
        }

        /**
         * Only code 2000 gives a ChannelSearchResponse, and anything else returns null.
         */
        @Override
        public ChannelSearchResponse recievedData(Object data) {
            String response = data.toString();
            try {
                JSONObject jsonResponse = new JSONObject(response);
                //レスポンスコード
                int code = jsonResponse.getInt("code");
                if (code == 2000) {
                    Gson gson = new Gson();
                    return gson.fromJson(response, ChannelSearchResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    //get push setting by type
    public static class GetPushSettingByTypeRequest extends BusinessChatSpiceRequest<ChatSearchResponse> {

        /**
         * The only input. No chat id or provider is sent.
         */
        private int type;

        public GetPushSettingByTypeRequest(int type) {
            super(ChatSearchResponse.class);
            this.type = type;
        }

        @Override
        public int getBusinessChatCallBackType() {
            return BusinessChatSpiceRequest.CallbackType.DO_CALLBACK.getCallbackType();
        }

        @Override
        public ChatSearchResponse loadDataFromNetwork() {
            // Only type is sent, and the reply is mapped to ChatSearchResponse instead of
            // ChannelSearchResponse.
            HashMap<String, Object> parameter = getDefaultParameter("GET", "/setting/push/room");
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("type", String.valueOf(type)));
            parameter.put("params", parameters);
            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameter, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
            return null;
        }

        /**
         * Code 2000 gives a ChatSearchResponse, and every other outcome gives null.
         */
        @Override
        public ChatSearchResponse recievedData(Object data) {
            String response = data.toString();
            try {
                JSONObject jsonResponse = new JSONObject(response);
                //レスポンスコード
                int code = jsonResponse.getInt("code");
                if (code == 2000) {
                    Gson gson = new Gson();
                    return gson.fromJson(response, ChatSearchResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * "/search/room" search that can narrow by user and can target a provider. A code 2000 reply
     * maps to UserSearchResponse.
     */
    public static class SearchRoomByUserRequest extends BusinessChatSpiceRequest<UserSearchResponse> {

        private int type;
        private int teamId;
        private String userId;
        private String providerNo;

        /**
         * Without userId, so no user_id pair is sent.
         */
        public SearchRoomByUserRequest(String providerNo, int type, int teamId) {
            super(UserSearchResponse.class);
            this.providerNo = providerNo;
            this.type = type;
            this.teamId = teamId;
        }

        /**
         * Adds userId, which is sent only when non-empty.
         */
        public SearchRoomByUserRequest(String providerNo, int type, int teamId, String userId) {
            super(UserSearchResponse.class);
            this.providerNo = providerNo;
            this.type = type;
            this.teamId = teamId;
            this.userId = userId;
        }

        @Override
        public int getBusinessChatCallBackType() {
            return BusinessChatSpiceRequest.CallbackType.DO_CALLBACK.getCallbackType();
        }

        @Override
        public UserSearchResponse loadDataFromNetwork() {
            HashMap<String, Object> parameter = getDefaultParameter("GET", "/search/room");

            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("type", String.valueOf(type)));
            parameters.add(new BasicNameValuePair("chat_id", String.valueOf(teamId)));
            // user_id is optional, so the three-argument constructor and an empty id send the same
            // query.
            if (!TextUtils.isEmpty(userId)) {
                parameters.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
            }
            parameter.put("params", parameters);

            // providerNo is added only when non-empty.
            if (!TextUtils.isEmpty(providerNo)) {
                parameter.put("providerNo", providerNo);
            }

            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameter, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
            return null;
        }

        /**
         * Same 2000-only parsing as the other search requests, with null for anything else.
         */
        @Override
        public UserSearchResponse recievedData(Object data) {
            String response = data.toString();
            try {
                JSONObject jsonResponse = new JSONObject(response);
                //レスポンスコード
                int code = jsonResponse.getInt("code");
                if (code == 2000) {
                    Gson gson = new Gson();
                    return gson.fromJson(response, UserSearchResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Downloads a file by id from "/file/download". recievedData writes the bytes under the app
     * files folder and returns the file's absolute path, or null on any failure.
     */
    public static class DownloadFileRequest extends BusinessChatSpiceRequest<String> {

        private String fileId;
        /**
         * Sent as need_show_dialog, true unless setShowErrorDialog(false) is called before
         * loadDataFromNetwork runs.
         */
        private boolean isShowErrorDialog = true;
        private Context context;

        public DownloadFileRequest(String fileId, Context context) {
            super(String.class);
            this.context = context;
            this.fileId = fileId;
        }

        @Override
        public int getBusinessChatCallBackType() {
            return BusinessChatSpiceRequest.CallbackType.DO_CALLBACK.getCallbackType();
        }

        @Override
        public String loadDataFromNetwork() {

            // This GET carries only the file id, the download type and the dialog flag.
            HashMap<String, Object> parameter = getDefaultParameter("GET", "/file/download");

            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("file_id", fileId));
            // download_file_type is always "0" for this request.
            parameters.add(new BasicNameValuePair("download_file_type", "0"));

            parameter.put("params", parameters);

            // Unlike most requests here, this one always writes need_show_dialog, with the current
            // flag value.
            parameter.put("need_show_dialog", isShowErrorDialog);

            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameter, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
            return null;
        }

        /**
         * data must be a byte[] array. A different type throws a ClassCastException inside the try
         * and yields null, and a null data throws out of the try before writing.
         */
        @Override
        public String recievedData(Object data) {
            // The local name is the file id itself, so the same id always maps to the same path.
            File file = new File(DisplayUtils.getFilesFolder(context), fileId);
            // "." canonicalizes to the folder itself and gives the base path for the containment
            // check.
            File folder = new File(DisplayUtils.getFilesFolder(context), ".");
            try {
                // An id that resolves outside the folder, such as "../x", returns null before any
                // file is created.
                if (!isInsideFolder(folder, file)) {
                    return null;
                }
                // An existing file is reused. On the http branch the FileOutputStream then
                // replaces its old content.
                if (!file.exists()) file.createNewFile();
                // Ids starting with "http" are written byte for byte. Every other id has its bytes
                // wrapped in a stream and passed, with the target file and context, to
                // CryptoUtils.decryptIsForLoader.
                if (fileId.startsWith("http")) {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write((byte[]) data);
                    out.flush();
                    out.close();
                } else {
                    ByteArrayInputStream bais = new ByteArrayInputStream((byte[]) data);
                    CryptoUtils.decryptIsForLoader(bais, file, context);
                }
            } catch (Exception e) {
                // Errors here are not printed, unlike the JSON parsers in this class. The caller
                // only sees null instead of a path.
                return null;
            }
            return file.getAbsolutePath();
        }

        /**
         * Must be called before the request is executed, because the flag is read when the map is
         * built.
         */
        public void setShowErrorDialog(boolean isShowErrorDialog) {
            this.isShowErrorDialog = isShowErrorDialog;
        }

        /**
         * Canonical paths resolve ".", ".." and symbolic links before the prefix test, so an id
         * cannot get out of the folder through them.
         */
        private static boolean isInsideFolder(File folder, File file) throws IOException {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            // A trailing separator is forced onto the base. For base "/data/files",
            // "/data/files/a" passes, while "/data/files2/a" and "/data/files" itself fail.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        }
    }

    /**
     * Posts a caller-built JSON string to "/setting/save" and maps a code 2000 reply to
     * SaveSettingPushResponse.
     */
    public static class SaveSettingRequest extends BusinessChatSpiceRequest<SaveSettingPushResponse> {

        private String requestData;

        public SaveSettingRequest(String requestData) {
            super(SaveSettingPushResponse.class);
            this.requestData = requestData;
        }

        @Override
        public int getBusinessChatCallBackType() {
            return CallbackType.DO_CALLBACK.getCallbackType();
        }

        @Override
        public SaveSettingPushResponse loadDataFromNetwork() throws UnsupportedEncodingException {
            // POST with a body instead of "params". The map carries no name-value list for this
            // request.
            HashMap<String, Object> parameter = getDefaultParameter("POST", "/setting/save");
            // requestData becomes the body through a StringEntity, whose constructor may throw
            // UnsupportedEncodingException, so this method declares that exception rather than
            // catching it. Content-Type is a separate map entry and is not set on the entity.
            parameter.put("entity", new StringEntity(requestData));
            parameter.put("Content-Type", "application/json");

            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameter, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
            return null;
        }

        /**
         * Only code 2000 gives a SaveSettingPushResponse. Other codes and parse errors give null.
         */
        @Override
        public SaveSettingPushResponse recievedData(Object data) {
            String response = data.toString();
            try {
                JSONObject jsonResponse = new JSONObject(response);
                //レスポンスコード
                int code = jsonResponse.getInt("code");
                if (code == 2000) {
                    Gson gson = new Gson();
                    return gson.fromJson(response, SaveSettingPushResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Fetches one message by chat id and message id from "/message/push". With no override of
     * recievedData or the callback type, the reply handling is left to the base class.
     */
    public static class GetPushMessageRequest extends BusinessChatSpiceRequest<MSTChat> {

        private String providerNo;
        private String chatId;
        private String messageId;

        public GetPushMessageRequest(String providerNo, String chatId, String messageId) {
            super(MSTChat.class);
            this.providerNo = providerNo;
            this.chatId = chatId;
            this.messageId = messageId;
        }

        @Override
        public MSTChat loadDataFromNetwork() {
            // GET with chat_id and message_id, plus providerNo only when non-empty.
            HashMap<String, Object> parameter = getDefaultParameter("GET", "/message/push");

            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("chat_id", chatId));
            // Both ids are added as given, with no empty check.
            parameters.add(new BasicNameValuePair("message_id", messageId));
            parameter.put("params", parameters);
            if (!TextUtils.isEmpty(providerNo)) {
                parameter.put("providerNo", providerNo);
            }

            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameter, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
            return null;
        }
    }

    /**
     * Posts a caller-built JSON presence body to "/user/presences" for an optional provider.
     */
    public static class PresenceUpdateRequest extends BusinessChatSpiceRequest<PresenceResponse> {

        private final String requestData;
        private final String providerNo;
        /**
         * Default priority is 5, used by the two-argument constructor. The three-argument
         * constructor replaces it.
         */
        private int priority = 5;

        public PresenceUpdateRequest(String providerNo, String requestData) {
            super(PresenceResponse.class);
            this.providerNo = providerNo;
            this.requestData = requestData;
        }

        public PresenceUpdateRequest(String providerNo, String requestData, int priority) {
            super(PresenceResponse.class);
            this.providerNo = providerNo;
            this.requestData = requestData;
            this.priority = priority;
        }

        @Override
        public int getBusinessChatCallBackType() {
            return CallbackType.DO_CALLBACK.getCallbackType();
        }

        @Override
        public PresenceResponse loadDataFromNetwork() throws UnsupportedEncodingException {
            // Same body handling as SaveSettingRequest: the JSON goes in as a StringEntity, with
            // Content-Type as its own map entry.
            HashMap<String, Object> parameter = getDefaultParameter("POST", "/user/presences");
            parameter.put("entity", new StringEntity(requestData));
            parameter.put("Content-Type", "application/json");
            // request_status and request_priority are extra map entries for delegateChatRequest
            // and are not part of the JSON body.
            parameter.put("request_status", "presence");
            parameter.put("request_priority", priority);
            if (!TextUtils.isEmpty(providerNo)) {
                parameter.put("providerNo", providerNo);
            }

            // The error dialog is switched off for every presence update.
            parameter.put("need_show_dialog", false);

            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameter, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
            return null;
        }

        /**
         * Code 2000 gives a PresenceResponse, and any other code or a parse failure gives null.
         */
        @Override
        public PresenceResponse recievedData(Object data) {
            String response = data.toString();
            try {
                JSONObject jsonResponse = new JSONObject(response);
                //レスポンスコード
                int code = jsonResponse.getInt("code");
                if (code == 2000) {
                    Gson gson = new Gson();
                    return gson.fromJson(response, PresenceResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Resets all badge counts with a GET that carries no arguments.
     */
    public static class ResetBadgeCountRequest extends BusinessChatSpiceRequest<BaseResponse> {

        public ResetBadgeCountRequest() {
            super(BaseResponse.class);
        }

        @Override
        public int getBusinessChatCallBackType() {
            return CallbackType.DO_CALLBACK.getCallbackType();
        }

        @Override
        public ChatSearchResponse loadDataFromNetwork() {
            // The params list is sent empty. The endpoint needs nothing beyond the defaults.
            HashMap<String, Object> parameter = getDefaultParameter("GET", "/badge/resetAllBadgeCount");
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameter.put("params", parameters);

            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameter, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
            return null;
        }

        /**
         * Code 2000 gives a BaseResponse, and anything else gives null.
         */
        @Override
        public BaseResponse recievedData(Object data) {
            String response = data.toString();
            try {
                JSONObject jsonResponse = new JSONObject(response);
                //レスポンスコード
                int code = jsonResponse.getInt("code");
                if (code == 2000) {
                    Gson gson = new Gson();
                    return gson.fromJson(response, BaseResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * One class for two POSTs. The constructor used decides whether an existing chat is renamed or
     * a new chat is created.
     */
    public static class ChatCreateOrUpdateRequest extends BusinessChatSpiceRequest<MSTeamChatResponse> {

        private String chatId;
        private final int type;
        private String chatName;
        private boolean isUpdateGroupName;
        private List<String> userIds;
        private String displayName;

        /**
         * Rename form. It sets isUpdateGroupName, which selects "/user/chat/update" with chat_id
         * and chat_name.
         */
        public ChatCreateOrUpdateRequest(int type, String chatId, String chatName) {
            super(MSTeamChatResponse.class);
            this.isUpdateGroupName = true;
            this.type = type;
            this.chatId = chatId;
            this.chatName = chatName;
        }

        /**
         * Create form. isUpdateGroupName stays false, which selects "/user/chat/create" with the
         * joined user ids.
         */
        public ChatCreateOrUpdateRequest(int type, List<String> userIds, String displayName) {
            super(MSTeamChatResponse.class);
            this.type = type;
            this.userIds = userIds;
            this.displayName = displayName;
        }

        @Override
        public int getBusinessChatCallBackType() {
            return CallbackType.DO_CALLBACK.getCallbackType();
        }

        @Override
        public MSTeamChatResponse loadDataFromNetwork() {
            // parameter starts as null, but both branches assign it, so the put below always finds
            // a map.
            HashMap<String, Object> parameter = null;
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("type", String.valueOf(type)));
            if (isUpdateGroupName) {
                parameter = getDefaultParameter("POST", "/user/chat/update");
                parameters.add(new BasicNameValuePair("chat_id", chatId));
                parameters.add(new BasicNameValuePair("chat_name", chatName));
            } else {
                parameter = getDefaultParameter("POST", "/user/chat/create");
                // The id list is turned into one value by SessionUtils.normalizationData and sent
                // as a single user_ids pair.
                parameters.add(new BasicNameValuePair("user_ids", SessionUtils.normalizationData(userIds)));
                // display_name is added only when non-empty.
                if (!TextUtils.isEmpty(displayName)) {
                    parameters.add(new BasicNameValuePair("display_name", displayName));
                }
            }

            // type was added first, so both endpoints receive it.
            parameter.put("params", parameters);
            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameter, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
            return null;
        }

        /**
         * Code 2000 gives an MSTeamChatResponse, and every other case gives null.
         */
        @Override
        public MSTeamChatResponse recievedData(Object data) {
            String response = data.toString();
            try {
                JSONObject jsonResponse = new JSONObject(response);
                //レスポンスコード
                int code = jsonResponse.getInt("code");
                if (code == 2000) {
                    Gson gson = new Gson();
                    return gson.fromJson(response, MSTeamChatResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Adds members to, or removes one member from, a chat. MemberChangeType picks the endpoint and
     * which user fields are sent.
     */
    public static class MemberChangeRequest extends BusinessChatSpiceRequest<BaseResponse> {

        /**
         * DELETE selects "/user/chat/member/delete", and ADD, or anything else, selects
         * "/user/chat/member/add".
         */
        public enum MemberChangeType {
            DELETE, ADD
        }

        private MemberChangeType typeMSTChange;
        private int type;
        private String chatId;
        private String userId;
        private List<String> userIds;
        private Integer historyFromDay;
        private Integer userType;

        /**
         * Single-user form. userIds and historyFromDay stay null.
         */
        public MemberChangeRequest(MemberChangeType typeMSTChange, int type, String chatId, String userId, Integer userType) {
            super(BaseResponse.class);
            this.typeMSTChange = typeMSTChange;
            this.type = type;
            this.chatId = chatId;
            this.userId = userId;
            this.userType = userType;
        }

        public MemberChangeRequest(MemberChangeType typeMSTChange, int type, String chatId, List<String> userIds, Integer historyFromDay, Integer userType) {
            // Chains to the single-user form with userId null and then sets the list. Only the ADD
            // branch reads userIds, while DELETE reads the userId left null here.
            this(typeMSTChange, type, chatId, null, userType);
            this.userIds = userIds;
            this.historyFromDay = historyFromDay;
        }

        @Override
        public int getBusinessChatCallBackType() {
            return CallbackType.DO_CALLBACK.getCallbackType();
        }

        @Override
        public BaseResponse loadDataFromNetwork() {
            HashMap<String, Object> parameter = null;
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            // type and chat_id are sent for both kinds of change.
            parameters.add(new BasicNameValuePair("type", String.valueOf(type)));
            parameters.add(new BasicNameValuePair("chat_id", chatId));

            // DELETE sends one user under user_id. ADD sends the list under user_ids and, when
            // set, history_from_day.
            if (typeMSTChange == MemberChangeType.DELETE) {
                parameter = getDefaultParameter("POST", "/user/chat/member/delete");
                parameters.add(new BasicNameValuePair("user_id", userId));
            } else {
                parameter = getDefaultParameter("POST", "/user/chat/member/add");
                // The list is joined by SessionUtils.normalizationData into one user_ids value, as
                // in chat creation.
                parameters.add(new BasicNameValuePair("user_ids", SessionUtils.normalizationData(userIds)));

                // history_from_day is sent only when not null, so the single-user form never sends
                // it.
                if (historyFromDay != null) {
                    parameters.add(new BasicNameValuePair("history_from_day", String.valueOf(historyFromDay)));
                }
            }

            // user_type is sent for either kind of change when not null.
            if (userType != null) {
                parameters.add(new BasicNameValuePair("user_type", userType.toString()));
            }

            parameter.put("params", parameters);
            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(parameter, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
            return null;
        }

        /**
         * Unlike the other parsers, this maps the reply for any code. The ADD-and-2000 branch and
         * the fall-through run the same Gson call, so only non-JSON text or a missing integer code
         * returns null.
         */
        @Override
        public BaseResponse recievedData(Object d) {
            String data = d.toString();
            try {
                JSONObject jsonResponse = new JSONObject(data);
                //レスポンスコード
                int code = jsonResponse.getInt("code");
                if (typeMSTChange == MemberChangeType.ADD && code == 2000) {
                    Gson gson = new Gson();
                    return gson.fromJson(data, BaseResponse.class);
                }
                // Reached for DELETE with any code and for ADD with a code other than 2000. The
                // caller must check the code inside the BaseResponse itself.
                return new Gson().fromJson(data, BaseResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

}
