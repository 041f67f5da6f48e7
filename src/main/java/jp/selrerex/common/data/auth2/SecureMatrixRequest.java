/*
 * Holds the parameter key names for SecureMatrix requests; the values themselves are kept in the
 * inherited ApiRequest parameter table.
 */
package jp.selrerex.common.data.auth2;

import jp.selrerex.common.data.ApiRequest;

/**
 * SecureMatrixAuthServiceのリクエストパラメータクラスです
 *.
 */
public class SecureMatrixRequest extends ApiRequest {

    /**
     * These literals must stay equal to the strings SecureMatrixAuthClient passes to putParam,
     * which reads each value back with getParameter under the same key.
     */
    public static final String USERNAME_KEY = "username";
    public static final String AUTHKEY_KEY = "authKey";
    public static final String PASSWORD_KEY = "password";
    public static final String MATRIXSEED_KEY = "matrixSeed";
    public static final String CHARCHECK_KEY = "charCheck";
    public static final String CONFTYPE_KEY = "confType";
    public static final String SECUREMATRIXSESSIONCOOKIE_KEY = "secureMatrixSessionCookie";
    public static final String VERSION_KEY = "version";
    public static final String MOBILEID_KEY = "mobileID";
    public static final String NEWPASSWORD1_KEY = "newPassword1";
    public static final String NEWPASSWORD2_KEY = "newPassword2";
}
