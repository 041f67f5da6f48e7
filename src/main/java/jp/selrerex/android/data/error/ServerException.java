/*
 * Adds nothing to CodedException; only its type tells it apart in catch blocks.
 */
package jp.selrerex.android.data.error;

/**
 * サービス利用不可などのサーバーエラー
 */
public class ServerException extends CodedException {
	private static final long serialVersionUID = 1L;

	public ServerException(int code, String text) {
		super(code, text);
	}
}
