package jp.selrerex.msteam.repository;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.selrerex.businesschat.extendables.BaseResponse;

/** Reply of /user/presences. */
public class PresenceResponse extends BaseResponse {
    @SerializedName("presences") public List<MSTPresence> presences;
}
