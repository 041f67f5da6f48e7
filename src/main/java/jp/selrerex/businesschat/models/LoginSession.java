package jp.selrerex.businesschat.models;

import jp.selrerex.common.data.ApiRequest;

/** A gateway request made with the user's gateway session only. */
public class LoginSession extends ApiRequest {
    public LoginSession(String sessionId) {
        super(sessionId);
    }
}
