/*
 * Holds one page of a channel search result as read by Gson from the JSON keys total_count, page
 * and search_result, with the result code kept in the inherited code field. getChannelsList
 * unwraps each ChatWrapper into its ChatChannel for callers.
 */
package jp.selrerex.msteam.repository.channelpush;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.data.ChatWrapper;

public class ChannelSearchResponse extends BaseResponse {

    @SerializedName("total_count")
    public int totalCount;

    @SerializedName("page")
    public int page;

    @SerializedName("search_result")
    public List<ChatWrapper<ChatChannel>> wrapperChatModelList;

    /**
     * Builds a fresh list on every call, so changes to it do not touch wrapperChatModelList. A
     * missing search_result gives an empty list, and wrappers whose chat is null are dropped, so
     * three wrappers with one empty chat yield two channels.
     */
    public List<ChatChannel> getChannelsList() {
        List<ChatChannel> chatList = new ArrayList<>();
        if (wrapperChatModelList != null ) {
            for (ChatWrapper<ChatChannel> wrapper : wrapperChatModelList) {
                if (wrapper.getChat() != null)
                    chatList.add(wrapper.getChat());
            }
        }
        return chatList;
    }

    @Override
    public int getCode() {
        return code;
    }

    public int getPage() {
        return page;
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
