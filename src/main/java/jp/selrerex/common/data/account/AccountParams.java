package jp.selrerex.common.data.account;

import jp.selrerex.common.data.ApiRequest;

/**
 *
 * アカウント関連の呼び出しパラメータ格納クラス。
 */
public class AccountParams extends ApiRequest {

    /** リクエストパラメータキー */
    public static final String USERNAME_KEY         = "username";
    /** リクエストパラメータキー */
    public static final String PASSWORD_KEY         = "password";
    /** リクエストパラメータキー */
    public static final String MACADDRESS_KEY       = "macAddress";
    /** リクエストパラメータキー */
    public static final String CARRIER_KEY          = "carrier";
    /** リクエストパラメータキー */
    public static final String ANDROID_ID_KEY       = "androidId";
    /** リクエストパラメータキー */
    public static final String MOBILEID_KEY         = "mobileID";
    /** リクエストパラメータキー */
    public static final String MODEL_KEY            = "model";
    /** リクエストパラメータキー */
    public static final String MAKER_KEY            = "maker";
    /** リクエストパラメータキー */
    public static final String OS_VERSION_KEY       = "osVersion";
    /** リクエストパラメータキー */
    public static final String VERSION_KEY          = "version";
    /** リクエストパラメータキー */
    public static final String ISBULK_KEY           = "isbulk";
    /** リクエストパラメータキー */
    public static final String ISBULK2_KEY          = "isbulk2";
    /** リクエストパラメータキー */
    public static final String AUTHKEY_KEY          = "authKey";
    /** リクエストパラメータキー */
    public static final String MODEL_NAME_KEY       = "modelName";
    /** WebSocket用 デバイストークン */
    public static final String WEBSOCKET_DEVICE_TOKEN = "webSocketDeviceToken";
    /** SNS用 デバイストークン */
    public static final String SNS_DEVICE_TOKEN = "snsDeviceToken";
    /** 時間外警告ID */
    public static final String WARNING_OVER_TIMEID  = "warningOverTimeID";
    /** 認証方式 */
    public static final String AUTH_METHOD_KEY = "authMethod";
    /**  accessToken */
    public static final String ACCESS_TOKEN = "accessToken";
    /** 認証セッションID */
    public static final String AUTH_SESSION_ID = "authSessionID";
}
