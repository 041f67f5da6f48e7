/*
 * Wraps a chat server reply as an ApiResponse. initWithData reads the JSON "code" field and stores
 * the raw body, then validateJsonData turns that code into status 200 or 590 and copies the
 * server's "message" into the text on failure. errorMessageWithDefault later maps the same stored
 * code to a localized string from the activity's resources. The payload can instead be held as
 * bytes, and getData prefers the object form. The chat UUID and ApiCallback are only carried for
 * callers.
 */
package jp.selrerex.common.data.businesschat;

import android.app.Activity;
import android.content.res.Resources;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.common.data.ApiCallback;
import jp.selrerex.common.data.ApiResponse;

public class BusinessChatResult extends ApiResponse implements Serializable {
    /**
     * Zero is also what getJsonCode returns when the body has no code field or fails to parse, so
     * such a body passes validateJsonData as a success.
     */
    public static final int STICKER_IMAGE_SUCCESS = 0;
    /**
     * This code, 0 and E_PAGE_NOT_FOUND are the only three values validateJsonData maps to status
     * 200; every other code yields 590.
     */
    public static final int API_SUCCESS = 2000;
    /**
     * Lives in the same space as the server's code field; errorMessageWithDefault maps it to the
     * contact-operation message rather than a chat-specific one.
     */
    public static final int E_TOO_MANY_REQUEST = 429;
    public static final int E_INVALID_TOKEN = 1000;

    public static final int E_EXPIRED_TOKEN = 1001;
    public static final int E_DIR_NOT_WRITABLE = 1002;
    public static final int E_INVALID_LOGIN = 1003;
    public static final int E_NO_CHILD_MSGS = 1004;
    public static final int E_NOT_CHAT_MEMBER = 1005;
    public static final int E_CHAT_INACTIVE = 1006;
    public static final int E_CHAT_DELETED = 1007;
    public static final int E_PAGE_NOT_FOUND = 1008;
    public static final int E_NOT_GROUP_ADMIN = 1009;
    public static final int E_EMAIL_MISSING = 1010;
    public static final int E_TEMP_PASSWORD_NOT_VALID = 1011;
    public static final int E_LOGIN_WITH_TEMP_PASS = 1012;
    public static final int E_USERNAME_NOT_EXIST = 1013;
    public static final int E_INVALID_TEMP_PASSWORD = 1014;
    public static final int E_PASSWORD_EXIST = 1015;

    public static final int E_ROOM_LIMIT_EXCEEDED = 1016;
    public static final int E_FILE_LIMIT_EXCEEDED = 1017;
    public static final int E_ORGANIZATION_SUSPENDED = 1018;
    public static final int E_ORGANIZATION_DELETED = 1019;

    /**
     * Neither these codes nor the E_FILE_FOLDER_NAME ones have a branch in
     * errorMessageWithDefault, so for them the caller's default text comes back.
     */
    public static final int E_MST_MEMBER_NOT_FOUNT = 1024;
    public static final int E_MST_LAST_OWNER = 1025;
    public static final int E_MST_LAST_CHANNEL_OWNER = 1026;
    public static final int E_MST_ACTION_WITH_CHANNEL = 1028;
    public static final int E_MST_CHANNEL_NAME_ALREADY_EXISTS = 1029;
    public static final int E_MST_CHANNEL_NAME_NOT_AVAILABLE = 1030;
    public static final int E_MST_LAST_OWNER_OF_CHANNEL_LEAVE_TEAM = 1031;
    public static final int E_MST_ACTION_WITH_TEAM = 1032;

    /**
     * E_FAILED and E_SOMETHING_WENT_WRONG resolve to the same localized string in
     * errorMessageWithDefault.
     */
    public static final int E_FAILED = 999;
    public static final int E_SOMETHING_WENT_WRONG = 1111;

    public static final int E_FILE_FOLDER_NAME_TOO_LONG = 1201;
    public static final int E_FILE_FOLDER_NAME_INVALID = 1202;

    /**
     * Set only by initWithData; until then it stays 0, which errorMessageWithDefault treats as no
     * match.
     */
    private int jsonCodeResult = 0;
    /**
     * Holds the server message extracted on failure and stays empty otherwise.
     */
    private String jsonResult = "";

    /**
     * Byte form of the payload, returned by getData only when the object payload is null.
     */
    public byte[] businessChatConnectionResponseByteData = null;

    /**
     * Set through setData; getMaxPinChat and validateJsonData cast it to String and parse it as
     * JSON.
     */
    private Object businessChatConnectionResponseData;
    private String chatUUID ="";

    /**
     * Only stored and returned; nothing in this class invokes it.
     */
    private ApiCallback mBusinessChatRequestListener;

    public BusinessChatResult() {

    }
    /**
     * Falls back to the byte array, which can itself be null, so callers may receive null.
     */
    public Object getData() {
        if (businessChatConnectionResponseData != null) {
            return businessChatConnectionResponseData;
        }
        return businessChatConnectionResponseByteData;
    }
    /**
     * Each known code replaces defaultString with a resource string from the activity, and any
     * other code, such as 1201 or 1024, returns defaultString unchanged. Example: a stored code of
     * 1003 returns businesschat_invalid_login.
     */
    public String errorMessageWithDefault(String defaultString, Activity activity) {


        if (jsonCodeResult == BusinessChatResult.E_INVALID_TOKEN) {
            defaultString = activity.getResources().getString(AppResources.StringRes.businesschat_invalid_token);
        } else if (jsonCodeResult == BusinessChatResult.E_EXPIRED_TOKEN) {
            defaultString = activity.getResources().getString(AppResources.StringRes.businesschat_expired_token);
        } else if (jsonCodeResult == BusinessChatResult.E_CHAT_INACTIVE) {
            defaultString = activity.getResources().getString(AppResources.StringRes.businesschat_chat_inactive);
        } else if (jsonCodeResult == BusinessChatResult.E_NOT_CHAT_MEMBER) {
            defaultString = activity.getResources().getString(AppResources.StringRes.businesschat_not_chat_member);
        } else if (jsonCodeResult == BusinessChatResult.E_EMAIL_MISSING) {
            defaultString = activity.getResources().getString(AppResources.StringRes.businesschat_email_missing);
        } else if (jsonCodeResult == BusinessChatResult.E_USERNAME_NOT_EXIST) {
            defaultString = activity.getResources().getString(AppResources.StringRes.businesschat_username_not_exist);
        } else if (jsonCodeResult == BusinessChatResult.E_SOMETHING_WENT_WRONG) {
            defaultString = activity.getResources().getString(AppResources.StringRes.businesschat_something_went_wrong);
        } else if (jsonCodeResult == BusinessChatResult.E_CHAT_DELETED) {
            defaultString = activity.getResources().getString(AppResources.StringRes.businesschat_has_been_deleted);
        } else if (jsonCodeResult == BusinessChatResult.E_NOT_GROUP_ADMIN) {
            defaultString = activity.getResources().getString(AppResources.StringRes.businesschat_you_are_not_a_group_admin);
        } else if (jsonCodeResult == BusinessChatResult.E_TEMP_PASSWORD_NOT_VALID) {
            defaultString = activity.getResources().getString(AppResources.StringRes.businesschat_temp_password_is_not_valid);
        } else if (jsonCodeResult == BusinessChatResult.E_LOGIN_WITH_TEMP_PASS) {
            defaultString = activity.getResources().getString(AppResources.StringRes.businesschat_login_with_temp_password);
        } else if (jsonCodeResult == BusinessChatResult.E_FAILED) {
            defaultString = activity.getResources().getString(AppResources.StringRes.businesschat_something_went_wrong);
        } else if (jsonCodeResult == BusinessChatResult.E_DIR_NOT_WRITABLE) {
            defaultString = activity.getResources().getString(AppResources.StringRes.businesschat_dir_not_writable_on_the_server);
        } else if (jsonCodeResult == BusinessChatResult.E_INVALID_LOGIN) {
            defaultString = activity.getResources().getString(AppResources.StringRes.businesschat_invalid_login);
        } else if (jsonCodeResult == BusinessChatResult.E_INVALID_TEMP_PASSWORD) {
            defaultString = activity.getResources().getString(AppResources.StringRes.businesschat_invalid_temp_password);
        } else if (jsonCodeResult == BusinessChatResult.E_PASSWORD_EXIST) {
            defaultString = activity.getResources().getString(AppResources.StringRes.businesschat_password_already_in_use);
        } else if (jsonCodeResult == BusinessChatResult.E_ORGANIZATION_SUSPENDED) {
            defaultString = activity.getResources().getString(AppResources.StringRes.businesschat_organization_suspended);
        } else if (jsonCodeResult == BusinessChatResult.E_ORGANIZATION_DELETED) {
            defaultString = activity.getResources().getString(AppResources.StringRes.businesschat_organization_deleted);
        } else if (jsonCodeResult == BusinessChatResult.E_ROOM_LIMIT_EXCEEDED) {
            defaultString = activity.getResources().getString(AppResources.StringRes.businesschat_room_limit_exceeded);
        } else if (jsonCodeResult == BusinessChatResult.E_FILE_LIMIT_EXCEEDED) {
            defaultString = activity.getResources().getString(AppResources.StringRes.businesschat_file_limit_exceeded);
        } else if (jsonCodeResult == BusinessChatResult.E_TOO_MANY_REQUEST) {
            defaultString = activity.getResources().getString(AppResources.StringRes.Contact_Operation_Error_Message);
        }
        return defaultString;
    }


    public int getJsonCodeResult() {
        return jsonCodeResult;
    }
    /**
     * Requires the payload to be a JSON String; a missing max_pin_chat key or unparseable text
     * gives 0. Example: {"max_pin_chat":5} returns 5.
     */
    public int getMaxPinChat() {
        int maxPinChat = 0;
        JSONObject json = null;
        try {
            json = new JSONObject((String) businessChatConnectionResponseData);
            if (json.has("max_pin_chat")) {
                maxPinChat = json.getInt("max_pin_chat");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return maxPinChat;
    }
    /**
     * Returns 0 when the key is absent or the text is not a JSON object; {"code":1005} gives 1005.
     */
    public int getJsonCode(String jsonString) {
        int postCode = 0;
        JSONObject json = null;
        try {
            json = new JSONObject(jsonString);
            if (json.has("code")) {
                postCode = json.getInt("code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postCode;
    }

    /**
     * The code is read first because validateJsonData compares it, and the data is stored before
     * validating because validation returns early on a null payload. setCode(0) is a placeholder
     * that validation overwrites with 200 or 590 whenever the data is non-null. Returns this so
     * calls can be chained.
     */
    public BusinessChatResult initWithData(String businessChatConnectionResponseData) {
        this.jsonCodeResult = getJsonCode(businessChatConnectionResponseData);

        setData(businessChatConnectionResponseData);
        setCode(0);
        validateJsonData();
        return this;
    }
    public void validateJsonData() {
        // With no payload the status is left as it was, which is 0 right after initWithData.
        if (businessChatConnectionResponseData == null) return;

        // Example: {"code":1005,"message":"m"} sets status 590 and text m, while {"code":2000}
        // sets 200.
        if (jsonCodeResult != API_SUCCESS && jsonCodeResult != STICKER_IMAGE_SUCCESS && this.jsonCodeResult != E_PAGE_NOT_FOUND) {
            this.jsonResult = parseJsonData((String) businessChatConnectionResponseData);
            setCode(590);
            setText(this.jsonResult);
        } else {
            setCode(200);
        }
    }

    /**
     * getString throws when message is missing, so that case and malformed text both yield an
     * empty string.
     */
    public String parseJsonData(String jsonString) {

        JSONObject json;
        String result = "";
        try {
            json = new JSONObject(jsonString);
            result = json.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Does not re-read the code or rerun validation, so the stored code and status still reflect
     * the earlier body.
     */
    public void setData(Object data) {
        this.businessChatConnectionResponseData = data;
    }

    /**
     * Defaults to an empty string; no method in this class reads it.
     */
    public String getChatUUID() {
        return chatUUID;
    }

    public void setChatUUID(String chatUUID) {
        this.chatUUID = chatUUID;
    }

    public ApiCallback getBusinessChatRequestListener() {
        return mBusinessChatRequestListener;
    }

    public void setBusinessChatRequestListener(ApiCallback mBusinessChatRequestListener) {
        this.mBusinessChatRequestListener = mBusinessChatRequestListener;
    }
}
