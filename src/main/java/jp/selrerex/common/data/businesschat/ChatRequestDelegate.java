/*
 * Hands off a chat request, given as query parameters plus a result callback, optionally naming a
 * provider.
 */
package jp.selrerex.common.data.businesschat;

import java.util.HashMap;

import jp.selrerex.common.data.ApiCallback;

public interface ChatRequestDelegate {
    void delegateChatRequest(HashMap<String, Object> queryParams, ApiCallback listener);
    void delegateChatRequest(HashMap<String, Object> queryParams, ApiCallback listener, String providerName);
}
