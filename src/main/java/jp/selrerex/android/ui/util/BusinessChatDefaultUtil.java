/*
 * Stores and reads a default business chat selection for each signed-in user, inside the map of
 * settings that SelrerexApplication keeps for each context URI. Each user's entry is keyed by a
 * string built from a fixed prefix plus the encrypted auth key and login id. The value is stored
 * encrypted under "BusinessChatDefault". A read fetches the map for the context URI, walks down
 * two levels and decrypts. A write creates any missing level, then hands the whole map back
 * through setURLInfo; removal drops the user's entry the same way. Failures are logged and turn
 * into an empty string or no effect, instead of being thrown.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * 業務チャットのDefault会社選択・ユーザ選択時の選択値保存クラス
 *
 */

public class BusinessChatDefaultUtil {

    private static final String TAG = "BusinessChatDefaultUtil";

    /**
     * Takes the context URI, auth key and login id from the app session. It returns "" if any of
     * them is empty, so this path never yields null.
     */
    public static String getBusinessChatDefault(SelrerexApplication app){
        String contextUri = app.getContextUri();
        String authKey = app.getAuthKey();
        String loginId = app.getLoginId();

        if (TextUtils.isEmpty(contextUri) || TextUtils.isEmpty(authKey) || TextUtils.isEmpty(loginId)) {
            return "";
        }

        return getBusinessChatDefault(app, contextUri, authKey, loginId);
    }

    /**
     * Same as the previous overload, except that the auth key and login id come from the caller;
     * only the context URI is read from the app.
     */
    public static String getBusinessChatDefault(SelrerexApplication app, String authKey, String loginId){
        String contextUri = app.getContextUri();

        if (TextUtils.isEmpty(contextUri) || TextUtils.isEmpty(authKey) || TextUtils.isEmpty(loginId)) {
            return "";
        }

        return getBusinessChatDefault(app, contextUri, authKey, loginId);
    }

    /**
     * Returns "" when the outer map, the user's inner map or the stored value is missing, or when
     * decryption throws. Otherwise it returns the decrypted text.
     */
    private static String getBusinessChatDefault(SelrerexApplication app,
            String contextUri, String authKey, String loginId){
        String loadData = "";
        String key = getUserBizKey(app, authKey, loginId);

        try {
            // The outer map is keyed by the per-user key; each inner map is keyed by setting name.
            HashMap<String, HashMap<String, String>> userBizDefaultMap = app.getURLInfo(contextUri);
            if(userBizDefaultMap == null){
                return "";
            }

            HashMap<String, String> businessChatDefaultSetting = userBizDefaultMap.get(key);
            if(businessChatDefaultSetting == null){
                return "";
            }

            String businessChatDefault = businessChatDefaultSetting.get("BusinessChatDefault");
            if(businessChatDefault == null){
                return "";
            }

            // If decrypt throws, the catch below only logs it, so loadData stays "".
            loadData = EncryptUtil.decrypt(app, businessChatDefault);

        } catch(Exception e){
            Log.d(TAG, "businessChat default decrypt Error:" + e);
        }

        return loadData;
    }

    /**
     * Builds "DefaultBusinessChatAuthAndUserEncodeKey_<encrypted auth key>_<encrypted login id>".
     * Reads, writes and removal meet at the same entry only if encryption gives identical text for
     * identical input. If encryption throws, this returns "".
     */
    private static String getUserBizKey(Context context, String authKey, String loginId){
        String ret = "";

        try {
            ret = String.format("%s_%s_%s",
                    "DefaultBusinessChatAuthAndUserEncodeKey",
                    EncryptUtil.encrypt(context, authKey),
                    EncryptUtil.encrypt(context, loginId));
        } catch(Exception e){
            Log.d(TAG, "key encrypt Error:" + e);
        }

        return ret;
    }

    /**
     * Unlike the other public methods, this one makes no emptiness checks. It writes the map back
     * only when the user had an entry.
     */
    public static void removeBusinessChatDefault(SelrerexApplication app, String authKey, String loginId){
        try {
            String key = getUserBizKey(app, authKey, loginId);
            String contextUri = app.getContextUri();

            HashMap<String, HashMap<String, String>> userBizDefaultMap = app.getURLInfo(contextUri);
            if(userBizDefaultMap == null){
                return;
            }

            HashMap<String, String> businessChatDefaultSetting = userBizDefaultMap.get(key);
            if(businessChatDefaultSetting == null){
                return;
            }

            // Removes the user's whole inner map, so every setting stored under this key goes, not
            // just "BusinessChatDefault".
            userBizDefaultMap.remove(key);
            // Hands the changed map back to the app under the same context URI.
            app.setURLInfo(contextUri, userBizDefaultMap);

        } catch(Exception e){
            Log.d(TAG, "remove businessChat default Error:" + e);
        }

    }

    /**
     * Takes the identity from the app session and does nothing if the context URI, auth key or
     * login id is empty.
     */
    public static void setBusinessChatDefault(SelrerexApplication app, String businessChatKey){
        String contextUri = app.getContextUri();
        String authKey = app.getAuthKey();
        String loginId = app.getLoginId();

        if (TextUtils.isEmpty(contextUri) || TextUtils.isEmpty(authKey) || TextUtils.isEmpty(loginId)) {
            return;
        }

        setBusinessChatDefault(app, businessChatKey, contextUri, authKey, loginId);
    }

    /**
     * This overload makes no emptiness checks. It creates the outer and inner maps when they are
     * missing, then overwrites the stored value.
     */
    public static void setBusinessChatDefault(SelrerexApplication app, String businessChatKey,
            String contextUri, String authKey, String loginId){
        String key = getUserBizKey(app, authKey, loginId);

        try {
            // Encryption runs first, so if it throws, nothing has been changed yet.
            String businessChatDefaultEncripted = EncryptUtil.encrypt(app, businessChatKey);
            HashMap<String, HashMap<String, String>> userBizDefaultMap = app.getURLInfo(contextUri);

            if(userBizDefaultMap == null){
                userBizDefaultMap = new HashMap<String, HashMap<String, String>>();
            }

            HashMap<String, String> businessChatDefaultSetting = userBizDefaultMap.get(key);
            if(businessChatDefaultSetting == null){
                businessChatDefaultSetting = new HashMap<String, String>();
            }

            // Replaces any earlier default; other entries in the inner map are left as they are.
            businessChatDefaultSetting.put("BusinessChatDefault", businessChatDefaultEncripted);
            userBizDefaultMap.put(key, businessChatDefaultSetting);
            app.setURLInfo(contextUri, userBizDefaultMap);

        } catch(Exception e){
            Log.d(TAG, "businessChat default encrypt Error:" + e);
        }

    }

}
