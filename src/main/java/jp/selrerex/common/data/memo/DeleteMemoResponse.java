/*
 * An ApiResponse that adds no fields of its own.
 */
package jp.selrerex.common.data.memo;

import jp.selrerex.common.data.ApiResponse;

/**
 * メモ削除APIレスポンスデータ
 * 
 */
public class DeleteMemoResponse extends ApiResponse {

	public DeleteMemoResponse() {
		super();
	}

}
