/*
 * Declares the Retrofit call that uploads a contact image as a multipart POST to Address.do; the
 * identifying values travel in the query string and the file goes in the single part.
 */
package jp.selrerex.android.renew.addressbook.api;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ImageUploadApi {
    String ACTION_UPLOAD_IMAGE = "uploadImage";

    @Multipart
    @POST("Address.do")
    Observable<Object> createService(
            @Query("sessionID") String sessionId,
            @Query("action") String action,
            @Query("providerNo") String providerNo,
            @Query("folderID") String folderId,
            @Query("addressID") String addressId,
            @Part MultipartBody.Part part);
}
