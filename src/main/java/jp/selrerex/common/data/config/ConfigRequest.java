/*
 * Request for the Config.do calls: it carries the session ID through ApiRequest and names the
 * parameter keys that the config client reads from it and sends to the server.
 */
package jp.selrerex.common.data.config;

import jp.selrerex.common.data.ApiRequest;

/**
 * コンフィグ
 */
public class ConfigRequest extends ApiRequest {

    /** 署名の有効化フラグキー。 */
    public static final String ENABLE_FLAG = "enableFlag";

    /** 署名の位置キー。 */
    public static final String INSERT_POSITION = "insertPosition";

    /** 署名キー。 */
    public static final String SIGNATURE = "signature";

    public static final String USER_SETTING_NAME = "userSettingName";

    public static final String USER_SETTING_VALUE = "userSettingValue";

    /**
     * セッションIDを指定し生成します。
     *
     * @param sessionId セッションID
     */
    public ConfigRequest(String sessionId) {
        super(sessionId);
    }
}
