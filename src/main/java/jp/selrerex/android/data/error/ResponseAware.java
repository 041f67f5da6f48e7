/*
 * A getter and setter pair, so the response can be supplied after the exception is built.
 */
package jp.selrerex.android.data.error;

import jp.selrerex.common.data.ApiResponse;

/**
 * 例外の原因となった応答を保持する
 */
public interface ResponseAware {
	void setResponse(ApiResponse response);

	ApiResponse getResponse();
}
