/*
 * Request for URL access control rules, holding the session ID and a provider number; -1 makes the
 * client omit the number.
 */
package jp.selrerex.common.data.service3;

import jp.selrerex.common.data.ApiRequest;

public class UrlAccessControlRequest extends ApiRequest {
    public static final String PROVIDER_NO_KEY = "providerNo";
    private int providerNo;

    public UrlAccessControlRequest(String aSessionId) {
        super(aSessionId);
    }

    public int getProviderNo() {
        return providerNo;
    }

    public void setProviderNo(int aProviderNo) {
        providerNo = aProviderNo;
    }
}
