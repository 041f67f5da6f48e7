/*
 * Reads the message under the key "message_model"; getMessage_model returns that field itself,
 * null when the key is absent.
 */
package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import jp.selrerex.businesschat.extendables.BaseResponse;

/** Reply of /message/send: the stored message. */
public class SendMessageResponse extends BaseResponse {
    @JsonProperty("message_model") @SerializedName("message_model") public MSTThreadMessage messageModel;

    public MSTThreadMessage getMessage_model() {
        return messageModel;
    }
}
