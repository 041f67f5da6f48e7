/*
 * Holds one page of last messages read by Gson from total_count, page and messages. Unlike the
 * other responses, it has no base class or result code.
 */
package jp.selrerex.msteam.repository.teampush;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.selrerex.msteam.repository.MSTThreadMessage;

public class LastMessagesResponse {

    @SerializedName("total_count")
    public int totalCount;

    @SerializedName("page")
    public int page;

    @SerializedName("messages")
    public List<MSTThreadMessage> lastMessages;

    public LastMessagesResponse() {
    }

}
