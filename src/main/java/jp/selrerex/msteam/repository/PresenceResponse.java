/*
 * Reads the JSON key "presences" into a public list, which stays null when the reply lacks the
 * key.
 */
package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.selrerex.businesschat.extendables.BaseResponse;

/** Reply of /user/presences. */
public class PresenceResponse extends BaseResponse {
    @JsonProperty("presences") @SerializedName("presences") public List<MSTPresence> presences;
}
