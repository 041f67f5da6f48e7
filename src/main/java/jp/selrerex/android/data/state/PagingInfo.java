/*
 * Serializable paging state: the total count, the current SearchResult page data, the current
 * page, a target row and an object id. Setters store values without checking them.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.form.SearchResult;

public class PagingInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private int mTotalCount;
    private SearchResult mData;
    /**
     * Starts at 1, so a fresh object reports page 1 rather than 0.
     */
    private int mCurrentPage = 1;
	/**
	 * Starts at -1 rather than int's default 0, until setTargetRow replaces it.
	 */
	private int mTargetRow= -1;
	private String mObjectId;

    public int getCurrentPage() {
        return mCurrentPage;
    }
    public SearchResult getData() {
        return mData;
    }

	public String getObjectId() {
		return mObjectId;
	}

	public int getTargetRow() {
		return mTargetRow;
	}

	public int getTotalCount() {
		return mTotalCount;
	}
    public void setCurrentPage(int currentPage) {
        this.mCurrentPage = currentPage;
    }
    public void setData(SearchResult data) {
        this.mData = data;
    }
	public void setObjectId(String objectId) {
		this.mObjectId = objectId;
	}
	public void setTargetRow(int targetRow) {
		this.mTargetRow = targetRow;
	}
	public void setTotalCount(int totalCount) {
		this.mTotalCount = totalCount;
	}
}
