/*
 * Carries the session and the home URL for a web-link query. HOME_URL is the parameter name that
 * queryWebLinkAction sends the URL under.
 */
package jp.selrerex.common.data.service3;

import jp.selrerex.common.data.ApiRequest;

public class WebLinkActionRequest extends ApiRequest {

    public static final String HOME_URL = "homeUrl";

    private String mHomeUrl;

    public WebLinkActionRequest(String sessionId, String homeUrl) {
        super(sessionId);
        this.mHomeUrl = homeUrl;
    }

    public String getHomeUrl() {
        return mHomeUrl;
    }

    public void setHomeUrl(String homeurl) {
        this.mHomeUrl = homeurl;
    }
}
