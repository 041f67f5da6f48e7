/*
 * Passes the session id up to the ApiRequest base and keeps the user id and provider number as
 * final fields, fixed at construction and read back through the getters.
 */
package jp.selrerex.businesschat.models;

import jp.selrerex.common.data.ApiRequest;

/** Asks the gateway for a chat user's picture. */
public class UserAvatarRequest extends ApiRequest {
    private final String userId;
    private final int providerNo;

    public UserAvatarRequest(String sessionId, String userId, int providerNo) {
        super(sessionId);
        this.userId = userId;
        this.providerNo = providerNo;
    }

    public String getUserId() {
        return userId;
    }

    public int getProviderNo() {
        return providerNo;
    }
}
