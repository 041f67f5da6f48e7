/*
 * Holds one page of chat search results read by Gson, including a next_token for the following
 * page alongside total_count and page. getChatList unwraps each ChatWrapper into an MSTChat and
 * copies the wrapper's type onto it.
 */
package jp.selrerex.msteam.repository.teampush;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.data.ChatWrapper;
import jp.selrerex.msteam.repository.MSTChat;

public class ChatSearchResponse extends BaseResponse {

    @SerializedName("total_count")
    public int totalCount;

    @SerializedName("next_token")
    public String nextToken;

    @SerializedName("page")
    public int page;

    @SerializedName("search_result")
    public List<ChatWrapper<MSTChat>> wrapperChatModelList;

    /**
     * Writes each wrapper's type into its chat before adding it, so the chat objects held in
     * wrapperChatModelList change too, and calling this again rewrites the same values. A null
     * search_result gives an empty list, and wrappers with no chat are skipped.
     */
    public List<MSTChat> getChatList() {
        List<MSTChat> chatList = new ArrayList<>();
        if (wrapperChatModelList != null) {
            for (ChatWrapper<MSTChat> wrapper : wrapperChatModelList) {
                if (wrapper.getChat() != null) {
                    wrapper.getChat().setType(wrapper.getType());
                    chatList.add(wrapper.getChat());
                }
            }
        }
        return chatList;
    }

    public String getNextToken() {
        return nextToken;
    }

    public int getPage() {
        return page;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
