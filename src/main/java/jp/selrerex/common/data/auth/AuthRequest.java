/*
 * Carries the inputs for the authentication calls. Username, auth key and redirect URL are held as
 * fields, while passwords, device details and session IDs travel as named parameters handled by
 * ApiRequest and looked up with the key constants declared here. AuthApiImpl sends these key
 * strings as form field names, so changing a value changes what the server receives.
 */
package jp.selrerex.common.data.auth;

import jp.selrerex.common.data.ApiRequest;

/**
 * 認証用APIのリクエストクラス。{@link ApiRequest}<br>
 */
public class AuthRequest extends ApiRequest {

    /** ユーザー名のKey */
    public static final String USERNAME_KEY = "username";

    /** 認証キーのKey */
    public static final String AUTHKEY_KEY = "authKey";

    /** 認証成功後のリダイレクト先URLのKey */
    public static final String REDIRECTURL_KEY = "redirectUrl";

    /** パスワードのKey */
    public static final String PASSWORD_KEY = "password";

    /** パスワード確認のKey */
    public static final String PASSWORD_CONFIRM_KEY = "password2";

    /** 認証セッションIDのKey */
    public static final String AUTHSESSIONID_KEY = "authSessionID";

    /** モバイルIDのKey */
    public static final String MOBILEID_KEY = "mobileID";

    /** ターミナルセッションIDのKey */
    public static final String TERMSESSIONID_KEY = "termSessionId";

    /** キャリアのKey */
    public static final String CARRIER_KEY = "carrier";

    /** メーカーのKey */
    public static final String MAKER_KEY = "maker";

    /** 機種名のKey */
    public static final String MODEL_NAME_KEY = "modelName";

    /** OSバージョンのKey */
    public static final String OS_VERSION_KEY = "osVersion";

    /** MACアドレスのKey */
    public static final String MACADDRESS_KEY = "macAddress";

    /** 期限切れ警告IDのKey */
    public static final String WARNING_OVER_TIMEID = "warningOverTimeID";

    /** 機種IDのKey */
    public static final String MODEL_KEY = "model";

    /** AndroidIDのKey */
    public static final String ANDROID_ID_KEY = "androidId";
    
    /** SNSデバイストークン*/
    public static final String SNS_DEVICE_TOKEN = "snsDeviceToken";
    
    /** ユーザー名 */
    private String mUserName;

    /** 認証キー */
    private String mAuthKey;

    /** 認証成功後のリダイレクト先URL */
    private String mRedirectURL;

    /** コンストラクタ */
    public AuthRequest(final String serviceID) {
        // Sets only the service ID in ApiRequest; username and authKey stay null, so
        // getAuthMethod, preAuth, regTermAuth and termAuth reject a request built this way, while
        // validateTerminal needs only mobileID.
        super(serviceID);
    }

    /** コンストラクタ */
    public AuthRequest(final String userName, final String authKey) {
        // Calls ApiRequest's no-argument constructor implicitly, so no service ID is set; the
        // redirect URL stays null and getAuthMethod leaves it out.
        mUserName = userName;
        mAuthKey = authKey;
    }

    /** コンストラクタ */
    public AuthRequest(final String userName, final String authKey, final String redirectURL) {
        // A null or empty redirectURL is accepted here; AuthApiImpl then omits the redirect
        // parameter.
        mUserName = userName;
        mAuthKey = authKey;
        mRedirectURL = redirectURL;
    }

    /**
     * 認証キーの取得
     *
     * @return 認証キー
     */
    public String getAuthKey() {
        // May be null; the validating calls in AuthApiImpl reject null or empty values with
        // IllegalArgumentException.
        return mAuthKey;
    }

    /**
     * 認証成功後のリダイレクト先URLの取得
     *
     * @return URL
     */
    public String getRedirectURL() {
        return mRedirectURL;
    }

    /**
     * ユーザー名の取得
     *
     * @return ユーザー名
     */
    public String getUserName() {
        return mUserName;
    }
}
