package jp.selrerex.msteam.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One search result entry: a chat or channel and its chat type. */
public class ChatWrapper<T> implements Serializable {
    @JsonProperty("type") @SerializedName("type") public int type;
    @JsonProperty("chat") @SerializedName("chat") public T chat;

    public int getType() {
        return type;
    }

    public T getChat() {
        return chat;
    }
}
