/*
 * Collects MemoItems for a list reply together with an over flag. The default constructor starts
 * with an empty ArrayList, and setMemoItems replaces it with whatever list is passed, including
 * null.
 */
package jp.selrerex.common.data.memo;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;

public class MemoListResponse extends ApiResponse {
	
	public MemoListResponse() {
		this.memoItems = new ArrayList<MemoItem>();
	}
	
	private List<MemoItem> memoItems;
	
	private boolean over;
	
	public List<MemoItem> getMemoItems() {
		return memoItems;
	}
	
	public boolean isOver() {
		return over;
	}
	
	public void setMemoItems(List<MemoItem> memoItems) {
		this.memoItems = memoItems;
	}
	
	public void setOver(boolean over) {
		this.over = over;
	}
}
