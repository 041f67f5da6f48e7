/*
 * Pairs a numeric status code with message text. The text goes to McopBaseException as the message
 * and is also kept in its own field for getText; the second constructor also passes a cause.
 */
package jp.selrerex.android.data.error;

import jp.selrerex.common.exception.McopBaseException;

/**
 * サーバー応答のステータスコードを持つ例外
 */
public class CodedException extends McopBaseException {
	private static final long serialVersionUID = 1L;

	private final int code;
	private final String text;

	public CodedException(int code, String text) {
		super(text);
		this.code = code;
		this.text = text;
	}

	public CodedException(int code, String text, Throwable cause) {
		super(text, cause);
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
