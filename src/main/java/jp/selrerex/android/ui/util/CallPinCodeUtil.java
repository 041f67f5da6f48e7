/*
 * Keeps a call PIN code in the app's SharedPreferences, together with the login id and auth key of
 * the user who saved it. The two checks report whether a PIN is stored or still needs registering.
 * Both need a non-null spika manager, PincodeUtil.isPincode false and isCallAnywhereModeDisable
 * true, and they differ only in whether the stored PIN is empty. updateCallPinCode records the
 * current user and removes the stored PIN when the login id or auth key differs from what was
 * recorded, so a PIN is not kept across a change of user.
 */
package jp.selrerex.android.ui.util;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.businesschat.BusinessChatInterface;

/**
 * Android 通話エニワェアモード　非PinCode端末
 *
 */

public class CallPinCodeUtil {

    /**
     * Preference keys. The user name and company keys record the login id and auth key that were
     * current when the PIN was saved.
     */
    public static final String SHAREDPREF_KEY_CALL_PINCODE        = "SHAREDPREF_KEY_CALL_PINCODE";
    public static final String SHAREDPREF_KEY_USER_NAME       = "SHAREDPREF_KEY_USER_NAME";
    public static final String SHAREDPREF_KEY_USER_COMPANY    = "SHAREDPREF_KEY_USER_COMPANY";

    /**
     * 通話用PinCodeが登録済みか確認する
     * @param app
     * @return true（登録済み）/false
     */
    public static boolean isCallPinCode(SelrerexApplication app){
        // With no spika manager, both checks return false.
        BusinessChatInterface spika =  app.getSpikaManager();
        if(spika == null){
            return false;
        }
        // True only when all three conditions hold. For example, isPincode false, call-anywhere
        // disabled and a stored PIN "1234" give true.
        return (!PincodeUtil.isPincode(app) && spika.isCallAnywhereModeDisable() && !TextUtils.isEmpty(getCallPinCode(app))) ? true : false;
    }

    /**
     * 登録が必要か確認する
     * @param app
     * @return true（登録が必要）/false
     */
    public static boolean isRegisterCallPinCode(SelrerexApplication app){
        BusinessChatInterface spika =  app.getSpikaManager();
        if(spika == null){
            return false;
        }
        // Differs from isCallPinCode only in requiring the stored PIN to be empty. When isPincode
        // is true, both checks return false.
        return (!PincodeUtil.isPincode(app) && spika.isCallAnywhereModeDisable() && TextUtils.isEmpty(getCallPinCode(app))) ? true : false;
    }

    /**
     * PinCodeを削除する
     * @param appSetting
     */
    public static void removeCallPinCode(SharedPreferences appSetting){
        // Removes only the PIN; the stored user name and company stay. apply() commits the change
        // asynchronously.
        Editor editor = appSetting.edit();
        editor.remove(SHAREDPREF_KEY_CALL_PINCODE);
        editor.apply();
    }

    /**
     * 現在PinCode
     *
     * @param app
     *            SelrerexApplication
     */
    public static String getCallPinCode(SelrerexApplication app) {
        SharedPreferences setting = app.getAppPreferences();
        // Returns "" when no PIN was ever saved or after removal, and both checks treat that as
        // not registered.
        return setting.getString(SHAREDPREF_KEY_CALL_PINCODE, "");
    }

    /**
     * 現在PinCode保存
     *
     * @param app
     *            SelrerexApplication
     */
    public static void setCallPinCode(SelrerexApplication app, String callPinCode) {
        // An empty PIN is ignored. A null PIN throws NullPointerException here.
        if(callPinCode.isEmpty()){
            return;
        }

        SharedPreferences appSettings = app.getAppPreferences();
        if(appSettings == null) {
            return;
        }

        // The login id is stored as the user name and the auth key as the company, which are the
        // values updateCallPinCode compares later.
        String userName = app.getLoginId();
        String userCompany = app.getAuthKey();

        Editor editor = appSettings.edit();
        editor.putString(SHAREDPREF_KEY_CALL_PINCODE, callPinCode);
        editor.putString(SHAREDPREF_KEY_USER_NAME, userName);
        editor.putString(SHAREDPREF_KEY_USER_COMPANY, userCompany);
        editor.apply();
    }

    /**
     * 現在ユーザー情報 保存
     *
     * @param app
     *            SelrerexApplication
     */
    public static void updateCallPinCode(SelrerexApplication app) {
        if(app == null) {
            return;
        }

        SharedPreferences appSettings = app.getAppPreferences();
        if(appSettings == null) {
            return;
        }

        String userName = app.getLoginId();
        String userCompany = app.getAuthKey();
        // Without a complete current identity, nothing is recorded and the PIN is kept.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userCompany)) {
            return;
        }

        // The previous values are read before the overwrite below; they are null if never saved.
        String nowUserName = appSettings.getString(SHAREDPREF_KEY_USER_NAME, null);
        String nowUserCompany = appSettings.getString(SHAREDPREF_KEY_USER_COMPANY, null);

        Editor editor = appSettings.edit();
        editor.putString(SHAREDPREF_KEY_USER_NAME, userName);
        editor.putString(SHAREDPREF_KEY_USER_COMPANY, userCompany);
        editor.apply();

        // A change in either value clears the PIN. For example, stored "userA"/"X" against current
        // "userB"/"X" removes it. A null previous value also counts as a change.
        if (!userName.equals(nowUserName) || !userCompany.equals(nowUserCompany )) {
            removeCallPinCode(appSettings);
        }
    }

}
