/*
 * Holds one page of user search results read by Gson: total_count, page, a next_token for
 * continuing the search, and wrapped users under search_result. Both search requests in this
 * package deserialize into it, and getUserList unwraps each UserWrapper into its ChatUser.
 */
package jp.selrerex.msteam.repository.teampush;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.data.people.UserWrapper;
import jp.selrerex.msteam.repository.ChatUser;

public class UserSearchResponse extends BaseResponse {

    @SerializedName("total_count")
    public int totalCount;

    @SerializedName("next_token")
    public String nextToken;

    @SerializedName("page")
    public int page;

    @SerializedName("search_result")
    public List<UserWrapper<ChatUser>> wrapperUserModelList;

    @Override
    public int getCode() {
        return code;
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

    /**
     * Returns a new list on each call. A null search_result gives an empty list, and wrappers
     * whose user is null are dropped, so the list can be shorter than the page.
     */
    public List<ChatUser> getUserList() {
        List<ChatUser> userList = new ArrayList<>();
        if (wrapperUserModelList != null) {
            for (UserWrapper<ChatUser> wrapper : wrapperUserModelList) {
                if (wrapper.getUser() != null) {
                    userList.add(wrapper.getUser());
                }
            }
        }
        return userList;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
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
