/*
 * Collects parameters for a notification request. Each setParamter call passes the pair to
 * ApiRequest and also records it in an insertion-ordered map, which NotificationApiClient sends in
 * that order.
 */
package jp.selrerex.common.data.notification;

import java.util.LinkedHashMap;
import java.util.Map;

import jp.selrerex.common.data.ApiRequest;

public class NotificationRequest extends ApiRequest {
    /** パラメータ【username】 */
    public static final String USERNAME_KEY = "username";
    /** パラメータ【authKey】 */
    public static final String AUTHKEY_KEY = "authKey";
    /** パラメータ【type】 */
    public static final String TYPE_D_KEY = "type";
    /** パラメータ【sendAddress】 */
    public static final String SENDADDRESS_KEY = "sendAddress";

    protected Map<String, String> map = new LinkedHashMap<String, String>();

    protected Map<String, String> getParameters() {
        return map;
    }

    @Override
    public void setParamter(String aKey, String value) {
        super.setParamter(aKey, value);
        // A repeated key keeps its original position in the map but takes the newest value.
        map.put(aKey, value);
    }

}
