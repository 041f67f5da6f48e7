/*
 * A CodedException subtype whose constructor only forwards the status code and message text.
 */
package jp.selrerex.android.data.error;

/**
 * セッションタイムアウト・無効セッション（202/203）
 */
public class AuthException extends CodedException {
	private static final long serialVersionUID = 1L;

	public AuthException(int code, String text) {
		super(code, text);
	}
}
