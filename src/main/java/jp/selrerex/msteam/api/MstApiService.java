package jp.selrerex.msteam.api;

import com.google.gson.o;

import io.reactivex.ab;

import java.util.Map;

import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.PresenceResponse;
import jp.selrerex.msteam.repository.file.SessionResponse;
import jp.selrerex.msteam.repository.file.UploadResponse;

import okhttp3.MultipartBody;
import okhttp3.ad;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * All methods post to the same relative path, so the server can tell operations apart only by the
 * header map and body each one sends.
 */
public interface MstApiService {
    String BUSINESSCHAT_SERVER_URI = "ServiceProxy/Spika";

    /**
     * Retrofit rejects a null field map. Each entry becomes a form field.
     */
    @FormUrlEncoded
    @POST(BUSINESSCHAT_SERVER_URI)
    ab<MSTChat> createTeam(@HeaderMap Map<String, String> token, @FieldMap Map<String, String> body);

    /**
     * There is no body parameter, so the post carries an empty body and the headers alone select
     * the request.
     */
    @POST(BUSINESSCHAT_SERVER_URI)
    ab<ad> getAvatar(@HeaderMap Map<String, String> token);

    @POST(BUSINESSCHAT_SERVER_URI)
    ab<PresenceResponse> getUserPresence(@HeaderMap Map<String, String> token, @Body o jsonObject);

    /**
     * Each field-map entry becomes its own named part, sent next to the file part.
     */
    @Multipart
    @POST(BUSINESSCHAT_SERVER_URI)
    ab<UploadResponse> upload(@HeaderMap Map<String, String> token,
                                           @PartMap Map<String, okhttp3.ab> fields,
                                           @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST(BUSINESSCHAT_SERVER_URI)
    ab<BaseResponse> deleteTeam(@HeaderMap Map<String, String> token,
                                           @FieldMap Map<String, String> body
    );

    @FormUrlEncoded
    @POST(BUSINESSCHAT_SERVER_URI)
    ab<SessionResponse> createUploadSession(@HeaderMap Map<String, String> token,
                                          @FieldMap Map<String, String> body
    );

}
