/*
 * Callback that receives the Result of an asynchronous API request.
 */
package jp.selrerex.businesschat.api;

import jp.selrerex.businesschat.models.Result;

public interface ApiResponseListener<T> {

    /**
     * リクエストからAPIが応答したことを知らせる。
     * @param response APIの応答
     */
    void onApiResponse(Result<T> response);
}
