/*
 * Coded exception whose response is set afterwards through ResponseAware.
 */
package jp.selrerex.android.data.error;

import jp.selrerex.common.data.ApiResponse;

/**
 * 認証方式変更（219）などの応答エラー。応答を保持する。
 */
public class ResponseException extends CodedException implements ResponseAware {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so the response is dropped when the exception is serialized and reads back as
	 * null.
	 */
	private transient ApiResponse response;

	public ResponseException(int code, String text) {
		super(code, text);
	}

	@Override
	public void setResponse(ApiResponse response) {
		this.response = response;
	}

	@Override
	public ApiResponse getResponse() {
		return response;
	}
}
