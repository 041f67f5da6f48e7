/*
 * Forwards code and text; the same-named class in data.exception takes only a message.
 */
package jp.selrerex.android.data.error;

/**
 * サーバーエラー応答
 */
public class ServerErrorException extends CodedException {
	private static final long serialVersionUID = 1L;

	public ServerErrorException(int code, String text) {
		super(code, text);
	}
}
