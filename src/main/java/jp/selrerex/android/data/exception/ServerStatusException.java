/*
 * Unlike the other classes in its package, it extends CodedException, so it carries a status code
 * and getText.
 */
package jp.selrerex.android.data.exception;

import jp.selrerex.android.data.error.CodedException;

/**
 * サーバーステータス異常（209/280/621）
 */
public class ServerStatusException extends CodedException {
	private static final long serialVersionUID = 1L;

	public ServerStatusException(int code, String text) {
		super(code, text);
	}
}
