/*
 * Passes code and text to CodedException unchanged and defines nothing else.
 */
package jp.selrerex.android.data.error;

/**
 * セッション状態の異常
 */
public class SessionStateException extends CodedException {
	private static final long serialVersionUID = 1L;

	public SessionStateException(int code, String text) {
		super(code, text);
	}
}
