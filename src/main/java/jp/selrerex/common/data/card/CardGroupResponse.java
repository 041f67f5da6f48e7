/*
 * Carries the list of card groups returned by the group-list and group-save operations, alongside
 * the shared ApiResponse data.
 */
package jp.selrerex.common.data.card;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;

public class CardGroupResponse extends ApiResponse implements Serializable {
	 private static final long serialVersionUID = 1L;
	private List<CardGroup> mGroupList;
	
	public List<CardGroup> getGroupList() {
        return mGroupList;
    }
	
	public void setGroupList(List<CardGroup> groupList) {
        mGroupList = groupList;
    }
}
