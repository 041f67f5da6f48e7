/*
 * API response for task deletion, holding the deleted items as a list of strings.
 */
package jp.selrerex.common.data.task;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;

public class TaskDeleteResponse extends ApiResponse {
    /**
     * Starts empty, so reading before any set gives an empty list rather than null.
     */
    private List<String> deletedItemList = new ArrayList<String>();

    public List<String> getDeletedItemList() {
        return deletedItemList;
    }

    public void setDeletedItemList(List<String> deletedItemList) {
        this.deletedItemList = deletedItemList;
    }
}
