/*
 * Wraps one MemoItem in an ApiResponse; the no-argument constructor leaves it null until
 * setMemoItem is called.
 */
package jp.selrerex.common.data.memo;

import jp.selrerex.common.data.ApiResponse;

/**
 * メモ詳細取得レスポンスデータ
 *
 */
public class MemoDetailResponse extends ApiResponse {
	
	public MemoDetailResponse() {
		super();
	}
	public MemoDetailResponse(MemoItem item) {
		this.memoItem = item;
	}
	private MemoItem memoItem;
	
	public MemoItem getMemoItem() {
		return memoItem;
	}
	
	public void setMemoItem(MemoItem item) {
		this.memoItem = item;
	}
}
