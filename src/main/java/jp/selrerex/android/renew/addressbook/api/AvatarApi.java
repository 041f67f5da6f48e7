/*
 * Declares the Retrofit call that fetches a contact image: a POST to Address.do with every
 * argument sent in the query string, returning the raw response body for the caller to read.
 */
package jp.selrerex.android.renew.addressbook.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AvatarApi {
    String ACTION_GET_AVATAR = "getImage";

    @POST("Address.do")
    Observable<ResponseBody> createService(
            @Query("sessionID") String sessionId,
            @Query("action") String action,
            @Query("providerNo") String providerNo,
            @Query("folderID") String folderId,
            @Query("addressID") String addressId);
}
