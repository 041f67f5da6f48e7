/*
 * Adds no state; code and text go straight to CodedException, so it can be caught on its own.
 */
package jp.selrerex.android.data.error;

/**
 * クライアント側で処理すべき応答（パスワード要求など）
 */
public class ClientException extends CodedException {
	private static final long serialVersionUID = 1L;

	public ClientException(int code, String text) {
		super(code, text);
	}
}
