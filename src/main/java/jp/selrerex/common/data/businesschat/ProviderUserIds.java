/*
 * Request built from a provider name that also carries a provider number and a user-id string,
 * both held as plain get/set values.
 */
package jp.selrerex.common.data.businesschat;

import jp.selrerex.common.data.ApiRequest;

public class ProviderUserIds extends ApiRequest {
    /**
     * Kept as one String exactly as passed in, without splitting or checking.
     */
    private String userIds;
    private int providerNo;

    public ProviderUserIds(String provider, int providerNo, String userIds){
        super(provider);
        this.userIds = userIds;
        this.providerNo = providerNo;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public int getProviderNo() {
        return providerNo;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }
}
