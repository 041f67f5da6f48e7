/*
 * Contract for fetching URL access control rules from the action named by ACTION_FILE and for
 * turning the raw reply text into a response object.
 */
package jp.selrerex.common.data.service3;

import jp.selrerex.common.exception.NetworkTimeoutException;

public abstract interface UrlAccessControlApi {
    public static final String ACTION_FILE = "UrlAccessControl.do";

    public abstract UrlAccessControlResponse convertTo(String response) throws NetworkTimeoutException;

    public abstract UrlAccessControlResponse getUrlAccessControl(UrlAccessControlRequest request);
}
