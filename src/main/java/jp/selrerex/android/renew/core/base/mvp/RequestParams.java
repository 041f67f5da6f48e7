package jp.selrerex.android.renew.core.base.mvp;

/**
 * Base of the use case parameters; every request carries the session id.
 */
public class RequestParams {
    public String sessionId;

    public RequestParams(String sessionId) {
        this.sessionId = sessionId;
    }
}
