/*
 * Request that adds a provider number to the session id held by ApiRequest; getBadgeCount sends it
 * under PROVIDER_NO_KEY.
 */
package jp.selrerex.common.data.home;

import jp.selrerex.common.data.ApiRequest;

public class ProviderRequest extends ApiRequest {

    public final static String PROVIDER_NO_KEY = "providerNo";

    private int providerNo;

    public ProviderRequest(String sessionId, int providerNo) {
        super(sessionId);
        this.providerNo = providerNo;
    }

    public int getProviderNo() {
        return providerNo;
    }
}
