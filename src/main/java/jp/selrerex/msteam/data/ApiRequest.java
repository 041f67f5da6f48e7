/*
 * Builds the header map for a request to the Spika server from an HTTP method and a path given at
 * construction. prepareHeaderRequest joins the path to a fixed server prefix. When no provider
 * number was passed, it uses the one from BusinessChatManager. It adds the login session, the app
 * version and the device id from shared preferences.
 */
package jp.selrerex.msteam.data;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.utils.SessionUtils;

public class ApiRequest {

    public static final String HTTP_METHOD_GET = "GET";
    public static final String HTTP_METHOD_POST = "POST";

    private final String method;
    private final String path;
    private String providerNo;

    public ApiRequest(String method, String path) {
        this.method = method;
        this.path = path;
    }

    public ApiRequest(String method, String path, String providerNo) {
        this.method = method;
        this.path = path;
        this.providerNo = providerNo;
    }

    public Map<String, String> prepareHeaderRequest() {
        Map<String, String> map = new HashMap<>();
        SelrerexRenewApplicationCore core = SelrerexRenewApplicationCore.getInstance();

        // The path is joined with no separator, so "/rooms" becomes "/Server/wwwroot/v1/rooms"; a
        // path must carry its own leading slash.
        final String reqUrlPath = "/Server/wwwroot/v1" + path;
        // A null or empty providerNo, as left by the two-argument constructor, falls back to the
        // manager's provider number, turned into a string.
        final String providerNoHeader = TextUtils.isEmpty(providerNo)
                ? String.valueOf(BusinessChatManager.INSTANCE.getProviderNo())
                : providerNo;

        //Header
        map.put("X-SpikaReqMethod", method);
        map.put("X-SpikaReqUrlPath", reqUrlPath);
        map.put("X-selrerexProviderNo", providerNoHeader);
        map.put("X-selrerexSession", core.getLoginSession());
        map.put("Encoding", "UTF-8");
        map.put("app_version", SessionUtils.getAppVersion());
        map.put("platform", "android");
        map.put("USER_AGENT", "SpikaEnterprise Android v1.0");

        final String deviceId = SpikaEnterpriseApp.getSharedPreferences().getDeviceId();
        final String token = SpikaEnterpriseApp.getSharedPreferences().getToken();

        // The deviceid header is added only when a stored token is non-empty; the device id itself
        // is not checked and may be put as null.
        if (!TextUtils.isEmpty(token)) {
            map.put("deviceid", deviceId);
        }

        return map;
    }
}
