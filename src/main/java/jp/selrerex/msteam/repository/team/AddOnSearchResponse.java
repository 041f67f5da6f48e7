/*
 * Holds one page of an add-on search result read by Gson from total_count, page and search_result,
 * where each result is a TypedAddOn carrying a User. getAddOnList unwraps them, and the code comes
 * from the inherited base response.
 */
package jp.selrerex.msteam.repository.team;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.data.api.TypedAddOn;
import jp.selrerex.msteam.repository.User;

public class AddOnSearchResponse extends BaseResponse {

    @SerializedName("total_count")
    public int totalCount;

    @SerializedName("page")
    public int page;

    @SerializedName("search_result")
    public List<TypedAddOn<User>> wrapperMoreModelList;

    /**
     * Returns a new list on each call. A null search_result yields an empty list, and any wrapper
     * whose add-on is null is skipped, keeping the remaining users in server order.
     */
    public List<User> getAddOnList() {
        List<User> addOnList = new ArrayList<>();
        if (wrapperMoreModelList != null) {
            for (TypedAddOn<User> wrapper : wrapperMoreModelList) {
                if (wrapper.getAddOn() != null) {
                    addOnList.add(wrapper.getAddOn());
                }
            }
        }
        return addOnList;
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
