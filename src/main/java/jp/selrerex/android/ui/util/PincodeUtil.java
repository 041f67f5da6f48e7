/*
 * Stores and reads the PIN-lock settings and the user's credentials. The static helpers encrypt or
 * decrypt values with EncryptUtil and keep them in SharedPreferences under fixed keys. On failure
 * they log the exception and return an empty string or skip the write. The per-user PIN sits in
 * the application's URL-info map, keyed by the context URI and then by a composite key built from
 * the encrypted auth key and user ID. A PIN kept under the single "PINCODE" preference is moved
 * into that map the first time getPincode finds it. Instances collect the values of a settings
 * form through setters; savePincode commits them in one write, or clears everything when the PIN
 * is turned off.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.util.StringUtil;

public class PincodeUtil {

    /**
     * These instance fields mirror the preference keys written by savePincode; nothing in this
     * class loads them from preferences, so the caller must fill them through the setters before
     * saving.
     */
    private int mPincodeAppliLock;
    private int mPincodeSimpleLogin;
    private int mPincodeTouchID;
    private int mPincodeTouchIDRetry;
    private int mPincodeTouchIDUsedStandard;
    private int mPincodeMaxLen;
    private int mPincodeLogoutMax;

    private boolean mIsPincode;

    /**
     * Put under the global key "PincodeNewSetting" when savePincode runs with no stored PIN
     * length, which marks a first-time setup.
     */
    public static final String NEWSETTING = "NEWSETTING";

    /**
     * The value of "PINCODE_ACCESSTOKEN_ENABLE" that isPincodeAccessTokenEnable treats as enabled.
     */
    public static final int PINCODE_ACCESS_TOKEN_ENABLE = 1;

    private static final String TAG = "PincodeUtli";

    /**
     * 暗号化したアクセストークンを取得
     * @param prefs
     * @return String 取得値
     */
    public static String getAccessToken(SharedPreferences prefs, Context context) {

        // A missing preference is passed to decrypt as an empty string; any exception from decrypt
        // leaves this empty result.
        String accessToken = "";
        String encryptAccessToken = "";
        try {
            encryptAccessToken = prefs.getString("PINCODE_ACCESSTOKEN", "");
            accessToken = EncryptUtil.decrypt(context, encryptAccessToken);
        } catch (Exception e) {
            Log.d(TAG, "accessToken decrypt Error:" + e);
        }

        return accessToken;
    }

    /**
     * アクセストークン利用可否を取得
     * @param prefs
     * @return int 取得値
     */
    public static int getAccessTokenEnable(SharedPreferences prefs, Context context) {

        int accessTokenEnable = 0;

        // Returns 0 when the key was never saved.
        accessTokenEnable = prefs.getInt("PINCODE_ACCESSTOKEN_ENABLE", 0);

        return accessTokenEnable;
    }

    /**
     * 暗号化した認証キーを取得
     * @param prefs
     * @return String 取得値
     */
    public static String getAuthKey(SharedPreferences prefs, Context context) {

        String authKey = "";
        String encryptAuthKey = "";
        try {
            encryptAuthKey = prefs.getString("PINCODE_AUTHKEY", "");
            authKey = EncryptUtil.decrypt(context, encryptAuthKey);
        } catch (Exception e) {
            Log.d(TAG, "authKey decrypt Error:" + e);
        }

        return authKey;
    }

    /**
     * 暗号化したキーを元にpincodeを取得(新規登録用)
     * @param context Context
     * @param application SelrerexApplication
     * @param key pincodeキー
     * @return String 取得値
     */
    private static String getNewPincode(Context context, SelrerexApplication application, String key) {

        // Each lookup that finds nothing returns the empty result right away: the map for the
        // context URI, then the entry for key, then its "PINCODE" value.
        String pincode = "";

        HashMap<String, HashMap<String, String>> urlInfo = null;
        HashMap<String, String> info = null;
        String uriKey = "";
        String encryptPincode = "";
        String unEncryptPincode = "";
        try {
            uriKey = application.getContextUri();
            urlInfo = application.getURLInfo(uriKey);
            if(urlInfo == null) {
                return pincode;
            }

            info = urlInfo.get(key);
            if(info == null) {
                return pincode;
            }

            encryptPincode = info.get("PINCODE");
            if(encryptPincode == null) {
                return pincode;
            }

            unEncryptPincode = EncryptUtil.decrypt(context, encryptPincode);
            pincode = unEncryptPincode;

        } catch (Exception e) {
            Log.d(TAG, "pincode decrypt Error:" + e);
        }

        return pincode;
    }

    /**
     * 暗号化した認証キーとユーザIDを元にpincodeを取得(新規登録用)
     * @param context Context
     * @param application SelrerexApplication
     * @param authKey 認証キー
     * @param userId ユーザID
     * @return String 取得値
     */
    public static String getNewPincode(Context context, SelrerexApplication application, String authKey, String userId) {

        // The composite key is rebuilt from the plain values, so the lookup finds only entries
        // saved through the same key format.
        String key = getUserPincodeKey(context, authKey, userId);
        String pincode = getNewPincode(context, application, key);

        return pincode;
    }

    /**
     * 認証キーとユーザIDを元にpincodeを取得(新規登録用)
     * @param prefs SharedPreferences
     * @param context Context
     * @param application SelrerexApplication
     * @return String 取得値
     */
    public static String getNewPincode(SharedPreferences prefs, Context context, SelrerexApplication application) {

        // Uses the auth key and user ID decrypted from preferences, so setUserInfo must have
        // stored them first.
        String key = getUserPincodeKey(prefs, context);
        String pincode = getNewPincode(context, application, key);

        return pincode;
    }

    /**
     * 暗号化したpincodeを取得(旧機能用)
     * @param prefs
     * @return String 取得値
     */
    public static String getOldPincode(SharedPreferences prefs, Context context) {

        String pincode = "";
        String encryptPincode = "";
        try {
            encryptPincode = prefs.getString("PINCODE", "");
            pincode = EncryptUtil.decrypt(context, encryptPincode);
        } catch (Exception e) {
            Log.d(TAG, "pincode decrypt Error:" + e);
        }

        return pincode;
    }

    /**
     * 暗号化したパスワードを取得
     * @param prefs
     * @return String 取得値
     */
    public static String getPassword(SharedPreferences prefs, Context context) {

        String password = "";
        String encryptPassword = "";
        try {
            encryptPassword = prefs.getString("PINCODE_PASSWORD", "");
            password = EncryptUtil.decrypt(context, encryptPassword);
        } catch (Exception e) {
            Log.d(TAG, "userid decrypt Error:" + e);
        }

        return password;
    }

    /**
     * 暗号化したpincodeを取得
     * @param prefs
     * @return String 取得値
     */
    public static String getPincode(SharedPreferences prefs, Context context, SelrerexApplication application) {

        String pincode;
        // The per-user store is tried first; the old single preference is a fallback.
        pincode = getNewPincode(prefs, context, application);
        if(pincode == null || pincode.isEmpty()) {
            pincode = getOldPincode(prefs, context);
            if(pincode == null || pincode.isEmpty()) {
                pincode = "";
            } else {
                // Moves an old PIN into the per-user store, then deletes the old preference, so
                // later calls find it through getNewPincode. For example, if the new lookup is
                // empty and "PINCODE" decrypts to a value, that value is saved under the current
                // user's key and returned.
                setPincode(prefs, context, application, pincode);
                removeOldPincode(prefs);
            }
        }

        return pincode;
    }

    /**
     * 暗号化したユーザIDを取得
     * @param prefs
     * @return String 取得値
     */
    public static String getUserId(SharedPreferences prefs, Context context) {

        String userId = "";
        String encryptUserId = "";
        try {
            encryptUserId = prefs.getString("PINCODE_USERID", "");
            userId = EncryptUtil.decrypt(context, encryptUserId);
        } catch (Exception e) {
            Log.d(TAG, "userid decrypt Error:" + e);
        }

        return userId;
    }

    /**
     * 暗号化した認証キーとユーザIDを元にpincodeキーを取得
     * @param authKey 認証キー
     * @param userId ユーザID
     * @return String キー
     */
    public static String getUserPincodeKey(Context context, String authKey, String userId) {

        String pincodeKey = "";
        try {
            // The key has the form AuthAndUser_, then the encrypted auth key, an underscore and
            // the encrypted user ID. A match therefore needs EncryptUtil.encrypt to give the same
            // output for the same input. Any exception leaves the key empty.
            pincodeKey = String.format("%s_%s_%s", "AuthAndUser", EncryptUtil.encrypt(context, authKey), EncryptUtil.encrypt(context, userId));
        } catch (Exception e) {
            Log.d(TAG, "key encrypt Error:" + e);
        }

        return pincodeKey;
    }

    /**
     * 認証キーとユーザIDを元にpincodeキーを取得
     * @param prefs SharedPreferences
     * @param context Context
     * @return String キー
     */
    private static String getUserPincodeKey(SharedPreferences prefs, Context context) {

        String authKey = getAuthKey(prefs, context);
        String userId = getUserId(prefs, context);
        String pincodeKey = getUserPincodeKey(context, authKey, userId);

        return pincodeKey;
    }

    /**
     * pincode有無を確認
     * @return boolean 取得値
     */
    public static boolean isPincode(SelrerexApplication application) {

        boolean pincode;
        // A null application gives false instead of throwing.
        if(application == null) {
            pincode = false;
        } else {
            pincode = application.getAppPreferences().getBoolean("SHAREDPREF_KEY_SETTING_PINCODE", false);
        }

        return pincode;
    }

    public static boolean isPincodeAccessTokenEnable(int enable) {

        return enable == PincodeUtil.PINCODE_ACCESS_TOKEN_ENABLE;
    }

    /**
     * 暗号化したアクセストークンを削除
     * @param prefs
     */
    public static void removeAccessToken(SharedPreferences prefs, Context context) {

        SharedPreferences.Editor editor = prefs.edit();
        // Only the token is removed; "PINCODE_ACCESSTOKEN_ENABLE" is left as it was.
        editor.remove("PINCODE_ACCESSTOKEN");
        editor.commit();
    }

    /**
     * 暗号化したpincodeを削除(旧機能用)
     * @param prefs
     */
    public static void removeOldPincode(SharedPreferences prefs) {

        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("PINCODE");
            editor.commit();
        } catch (Exception e) {
            Log.d(TAG, "pincode encrypt Error:" + e);
        }
    }

    /**
     * 暗号化したキーを元にpincodeを削除(新規登録用)
     * @param context Context
     * @param application SelrerexApplication
     * @param key キー
     */

    private static void removePincode(Context context, SelrerexApplication application, String key) {

        try {
            String uriKey = "";
            HashMap<String, HashMap<String, String>> urlInfo = null;
            HashMap<String, String> info = null;

            uriKey = application.getContextUri();
            urlInfo = application.getURLInfo(uriKey);
            if(urlInfo == null) {
                return;
            }

            info = urlInfo.get(key);
            if(info == null) {
                return;
            }

            // The whole entry for this user key is dropped, not just its "PINCODE" value, and the
            // changed map is written back with setURLInfo.
            urlInfo.remove(key);
            application.setURLInfo(uriKey, urlInfo);

        } catch (Exception e) {
            Log.d(TAG, "pincode encrypt Error:" + e);
        }
    }

    /**
     * 暗号化した認証キーとユーザIDを元にpincodeを削除(新規登録用)
     * @param context Context
     * @param application SelrerexApplication
     * @param authKey 認証キー
     * @param userId ユーザーID
     */
    public static void removePincode(Context context, SelrerexApplication application, String authKey, String userId) {

        String key = getUserPincodeKey(context, authKey, userId);
        removePincode(context, application, key);
    }

    /**
     * 複雑性解除
     * @param prefs
     */
    public static void resetPincode(SharedPreferences prefs) {

        // Writes 0 straight to preferences, unlike the instance resetPincode, which only changes
        // the field until savePincode runs.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("PincodeSimpleLogin", 0);
        editor.commit();
    }

    public static void savePincodeMaxLen(SharedPreferences prefs, int maxLen) {

        SharedPreferences.Editor editor = prefs.edit();
        // Also serves as the "PIN configured" check: isUsedTouchID and savePincode treat 0 as not
        // set up.
        editor.putInt("PincodeSize", maxLen);
        editor.commit();
    }

    /**
     * 暗号化したアクセストークンを保存
     * @param prefs
     */
    public static void setAccessToken(SharedPreferences prefs, String accessToken, Context context) {

        try {
            SharedPreferences.Editor editor = prefs.edit();
            String encryptAccessToken = "";
            // A null or empty token is stored as an empty string without encryption, so an empty
            // value clears the stored token.
            if(!StringUtil.isEmpty(accessToken)) {
                encryptAccessToken = EncryptUtil.encrypt(context, accessToken);
            }
            editor.putString("PINCODE_ACCESSTOKEN", encryptAccessToken);
            editor.commit();
        } catch (Exception e) {
            Log.d(TAG, "accessToken encrypt Error:" + e);
        }
    }

    /**
     * アクセストークン利用可否を保存
     * @param prefs
     */
    public static void setAccessTokenEnable(SharedPreferences prefs, int enable) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("PINCODE_ACCESSTOKEN_ENABLE", enable);
        editor.commit();
    }

    /**
     * 暗号化した認証キーを保存
     * @param prefs
     */
    public static void setAuthKey(SharedPreferences prefs, String authKey, Context context) {

        try {
            SharedPreferences.Editor editor = prefs.edit();
            // Unlike setAccessToken, there is no empty check here; the value goes to encrypt as
            // given.
            String encryptAuthKey = EncryptUtil.encrypt(context, authKey);
            editor.putString("PINCODE_AUTHKEY", encryptAuthKey);
            editor.commit();
        } catch (Exception e) {
            Log.d(TAG, "authKey encrypt Error:" + e);
        }
    }

    /**
     * 暗号化したパスワードを保存
     * @param prefs
     */
    public static void setPassword(SharedPreferences prefs, String password, Context context) {

        try {
            SharedPreferences.Editor editor = prefs.edit();
            String encryptPassword = EncryptUtil.encrypt(context, password);
            editor.putString("PINCODE_PASSWORD", encryptPassword);
            editor.commit();
        } catch (Exception e) {
            Log.d(TAG, "password encrypt Error:" + e);
        }

    }

    /**
     * 暗号化したキーを元にpincodeを保存(新規登録用)
     * @param context Context
     * @param application SelrerexApplication
     * @param pincode 設定pincod
     * @param uri URL
     * @param key キー
     */
    public static void setPincode(Context context, SelrerexApplication application, String pincode, String uri, String key) {

        try {
            String encryptPincode = EncryptUtil.encrypt(context, pincode);
            HashMap<String, HashMap<String, String>> urlInfo = application.getURLInfo(uri);
            if(urlInfo == null) {
                // Missing maps are created, so the first save for a URI or user still works.
                urlInfo =  new HashMap<String, HashMap<String, String>>();
            }

            HashMap<String, String> info = urlInfo.get(key);
            if(info == null) {
                info =  new HashMap<String, String>();
            }

            // Other values in this user's entry are kept; only "PINCODE" is replaced.
            info.put("PINCODE", encryptPincode);
            urlInfo.put(key, info);

            application.setURLInfo(uri, urlInfo);
        } catch (Exception e) {
            Log.d(TAG, "pincode encrypt Error:" + e);
        }
    }

    /**
     * 暗号化したキーを元にpincodeを保存(新規登録用)
     * @param context Context
     * @param application SelrerexApplication
     * @param pincode 設定pincode
     * @param uri URL
     * @param authKey 認証ユーザキー
     * @param userId ユーザID
     */
    public static void setPincode(Context context, SelrerexApplication application, String pincode, String uri, String authKey, String userId) {

        String key = getUserPincodeKey(context, authKey, userId);
        setPincode(context, application, pincode, uri, key);
    }

    /**
     * 暗号化したpincodeを保存
     * @param prefs
     */
    public static void setPincode(SharedPreferences prefs, Context context, SelrerexApplication application, String pincode) {

        // The key comes from the credentials already in preferences, so the PIN is bound to
        // whichever user setUserInfo saved last.
        setPincode(context, application, pincode, application.getContextUri(), getUserPincodeKey(prefs, context));
    }

    /**
     * 暗号化したユーザIDを保存
     * @param prefs
     */
    public static void setUserId(SharedPreferences prefs, String userId, Context context) {

        try {
            SharedPreferences.Editor editor = prefs.edit();
            String encryptUserId = EncryptUtil.encrypt(context, userId);
            editor.putString("PINCODE_USERID", encryptUserId);
            editor.commit();
        } catch (Exception e) {
            Log.d(TAG, "userid encrypt Error:" + e);
        }
    }

    /**
     * ユーザ情報を保存
     * @param prefs
     * @param userId
     * @param password
     * @param authKey
     */
    public static void setUserInfo(SharedPreferences prefs, Context context, String userId, String password, String authKey) {

        // Each setter commits on its own, so a failure in one leaves the values saved before it in
        // place.
        setUserId(prefs, userId, context);
        setPassword(prefs, password, context);
        setAuthKey(prefs, authKey, context);
    }

    /**
     * ユーザ情報を保存
     * @param prefs
     * @param userId
     * @param password
     * @param authKey
     */
    public static void setUserInfo(SharedPreferences prefs, Context context, String userId, String password, String authKey, String accessToken) {

        // The access token is written after the other three values, again in its own commit.
        setUserInfo(prefs, context, userId, password, authKey);
        setAccessToken(prefs, accessToken, context);
    }

    /**
     * Pincode取得処理(アプリロック)
     *
     * @return int アプリロック
     */
    public int getPincodeAppliLock() {

        return this.mPincodeAppliLock;
    }

    /**
     * Pincode取得処理(ログアウトリミット)
     *
     * @return int ログアウトリミット
     */
    public int getPincodeLogoutMax() {

        return this.mPincodeLogoutMax;
    }

    /**
     * 最大桁数取得
     *
     * @return int 最大桁数
     */
    public int getPincodeMaxLen() {

        return this.mPincodeMaxLen;
    }

    /**
     * Pincode取得処理(複雑性解除)
     *
     * @return int 複雑性解除
     */
    public int getPincodeSimpleLogin() {

        return this.mPincodeSimpleLogin;
    }

    /**
     * Pincode取得処理(touchid)
     *
     * @return int touchid
     */
    public int getPincodeTouchID() {

        return this.mPincodeTouchID;
    }

    /**
     * Pincode取得処理(無効化残回数)
     *
     * @return int 無効化残回数
     */
    public int getPincodeTouchIDRetry() {

        return this.mPincodeTouchIDRetry;
    }

    /**
     * Pincode取得処理(標準生体認証使用有無)
     *
     * @return int 標準生体認証使用有無
     */
    public int getPincodeTouchIDUsedStandard() {

        return this.mPincodeTouchIDUsedStandard;
    }

    /**
     * Pincode有無を取得
     *
     * @return boolean 有無
     */
    public boolean isPincode() {

        return this.mIsPincode;
    }

    /**
     * Pincodeを削除
     *
     * @param prefs
     * @param context
     * @param authKey
     * @param userId
     */
    public void removePincode(SharedPreferences prefs, Context context, SelrerexApplication application, String authKey, String userId) {

        // The old single-preference PIN is always removed. The per-user entry is removed only when
        // both authKey and userId are non-null.
        removeOldPincode(prefs);

        if(authKey != null && userId != null) {
            removePincode(context, application, authKey, userId);
        }

        // Clears the first-time setup marker that savePincode may have set.
        application.removeGlobalObject("PincodeNewSetting");

        // All setting keys go in one commit; the stored user ID, password, auth key and access
        // token are left untouched.
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("PincodeAppliLock");
        editor.remove("PincodeSimpleLogin");
        editor.remove("PincodeTouchID");
        editor.remove("PincodeTouchIDRetry");
        editor.remove("PincodeTouchIDUsedStandard");
        editor.remove("PincodeSize");
        editor.remove("PincodeLogoutMax");
        editor.remove("SHAREDPREF_KEY_SETTING_PINCODE");
        editor.commit();
    }

    /**
     * 複雑性解除
     *
     *
     */
    public void resetPincode() {

        // Changes only the field; preferences are not written until savePincode.
        this.mPincodeSimpleLogin = 0;
    }

    /**
     * Pincodeを保存
     *
     * @param prefs
     * @param context
     * @param application
     * @param authKey
     * @param userId
     */
    public void savePincode(SharedPreferences prefs, Context context, SelrerexApplication application, String authKey, String userId) {

        // When the PIN is turned off, nothing is saved and removePincode clears the settings
        // instead.
        if(isPincode()) {
            SharedPreferences.Editor editor = prefs.edit();

            editor.putInt("PincodeTouchIDRetry", this.mPincodeTouchIDRetry);
            editor.putInt("PincodeTouchIDUsedStandard", this.mPincodeTouchIDUsedStandard);
            editor.putInt("PincodeLogoutMax", this.mPincodeLogoutMax);
            // A save resets the shared error count to "0".
            application.setGlobalObject("PincodeErrorCount", Integer.toString(0));

            // A nonzero stored length means a PIN already exists, so some previously stored values
            // take priority over the new ones. For example, a stored "PincodeTouchID" of 3 with a
            // new value of 2 keeps 3. App lock keeps a stored 2 over a new 1, and simple login
            // keeps a stored 3 over a new 2.
            if(prefs.getInt("PincodeSize", 0) != 0) {
                int oldAppliLock = prefs.getInt("PincodeAppliLock", 0);
                if(this.mPincodeAppliLock == 1 && oldAppliLock == 2) {
                    this.mPincodeAppliLock = oldAppliLock;
                }

                int oldSimpleLogin = prefs.getInt("PincodeSimpleLogin", 0);
                if(this.mPincodeSimpleLogin == 2 && oldSimpleLogin == 3) {
                    this.mPincodeSimpleLogin = oldSimpleLogin;
                }

                int oldTouchID = prefs.getInt("PincodeTouchID", 0);
                if(this.mPincodeTouchID == 2 && oldTouchID == 3) {
                    this.mPincodeTouchID = oldTouchID;
                }

            } else {
                // No PIN was stored before, so this save is marked as a new setting.
                application.setGlobalObject("PincodeNewSetting", PincodeUtil.NEWSETTING);
            }

            // Written after the adjustment above, so the kept old values are the ones committed
            // and the fields now hold them as well.
            editor.putInt("PincodeAppliLock", this.mPincodeAppliLock);
            editor.putInt("PincodeSimpleLogin", this.mPincodeSimpleLogin);
            editor.putInt("PincodeTouchID", this.mPincodeTouchID);
            // The new length is stored, which makes the next save take the existing-PIN path.
            editor.putInt("PincodeSize", this.mPincodeMaxLen);
            editor.putBoolean("SHAREDPREF_KEY_SETTING_PINCODE", this.mIsPincode);
            editor.commit();

        } else {
            removePincode(prefs, context, application, authKey, userId);
        }

    }

    /**
     * Pincode有無を設定
     *
     * @param flg
     */
    public void setIsPincode(boolean flg) {

        this.mIsPincode = flg;
    }

    /**
     * Pincode設定処理(アプリロック)
     *
     *
     * @param lock
     */
    public void setPincodeAppliLock(int lock) {

        this.mPincodeAppliLock = lock;
    }

    /**
     * Pincode設定処理(ログアウトリミット)
     *
     *
     * @param logoutMax
     */
    public void setPincodeLogoutMax(int logoutMax) {

        this.mPincodeLogoutMax = logoutMax;
    }

    /**
     * 最大桁数設定
     *
     * @param maxLen
     */
    public void setPincodeMaxLen(int maxLen) {

        this.mPincodeMaxLen = maxLen;
    }

    /**
     * Pincode設定処理(複雑性解除)
     *
     * @param login
     */
    public void setPincodeSimpleLogin(int login) {

        this.mPincodeSimpleLogin = login;
    }

    /**
     * Pincode設定処理(touchid)
     *
     * @param id
     */
    public void setPincodeTouchID(int id) {

        this.mPincodeTouchID = id;
    }

    /**
     * Pincode設定処理(無効化残回数)
     *
     * @param retry
     */
    public void setPincodeTouchIDRetry(int retry) {

        this.mPincodeTouchIDRetry = retry;
    }

    /**
     * Pincode設定処理(標準生体認証使用有無)
     *
     * @param used
     */
    public void setPincodeTouchIDUsedStandard(int used) {

        this.mPincodeTouchIDUsedStandard = used;
    }
}
