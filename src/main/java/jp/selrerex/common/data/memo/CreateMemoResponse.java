/*
 * Wraps one MemoItem in an ApiResponse; the no-argument constructor leaves the item null until
 * setItem is called.
 */
package jp.selrerex.common.data.memo;

import jp.selrerex.common.data.ApiResponse;

public class CreateMemoResponse extends ApiResponse {

	public CreateMemoResponse() {
	}

	public CreateMemoResponse(MemoItem item) {
		this.item = item;
	}

	private MemoItem item;

	public MemoItem getItem() {
		return item;
	}

	public void setItem(MemoItem item) {
		this.item = item;
	}

}
