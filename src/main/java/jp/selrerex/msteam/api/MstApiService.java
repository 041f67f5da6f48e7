/*
 * Declares Retrofit endpoints that all post to one shared relative path. That path is resolved
 * against the base URL the Retrofit instance was built with. The caller's header map is attached
 * to every request. The endpoints differ only in how the body is encoded (form fields, a JSON
 * object, multipart parts, or none) and in which response type Retrofit deserializes the reply
 * into.
 */
package jp.selrerex.msteam.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.PresenceResponse;
import jp.selrerex.msteam.repository.file.SessionResponse;
import jp.selrerex.msteam.repository.file.UploadResponse;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface MstApiService {
    /**
     * Relative path shared by all six endpoints, so nothing in the URL tells one call from
     * another; only the headers and the body do.
     */
    String BUSINESSCHAT_SERVER_URI = "ServiceProxy/Spika";

    @FormUrlEncoded
    @POST(BUSINESSCHAT_SERVER_URI)
    Observable<MSTChat> createTeam(@HeaderMap Map<String, String> token, @FieldMap Map<String, String> body);

    /**
     * Sends no body and returns the raw ResponseBody without decoding it, so the caller has to
     * read and close the stream.
     */
    @POST(BUSINESSCHAT_SERVER_URI)
    Observable<ResponseBody> getAvatar(@HeaderMap Map<String, String> token);

    @POST(BUSINESSCHAT_SERVER_URI)
    Observable<PresenceResponse> getUserPresence(@HeaderMap Map<String, String> token, @Body JsonObject jsonObject);

    /**
     * Multipart upload: the string fields go in the part map, and the file travels as its own
     * separate part.
     */
    @Multipart
    @POST(BUSINESSCHAT_SERVER_URI)
    Observable<UploadResponse> upload(@HeaderMap Map<String, String> token,
                                           @PartMap Map<String, okhttp3.RequestBody> fields,
                                           @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST(BUSINESSCHAT_SERVER_URI)
    Observable<BaseResponse> deleteTeam(@HeaderMap Map<String, String> token,
                                           @FieldMap Map<String, String> body
    );

    @FormUrlEncoded
    @POST(BUSINESSCHAT_SERVER_URI)
    Observable<SessionResponse> createUploadSession(@HeaderMap Map<String, String> token,
                                          @FieldMap Map<String, String> body
    );

}
