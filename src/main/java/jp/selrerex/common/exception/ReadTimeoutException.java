/*
 * A NetworkTimeoutException for a read that timed out, holding just a message.
 */
package jp.selrerex.common.exception;

/**
 * 読み込みタイムアウト
 */
public class ReadTimeoutException extends NetworkTimeoutException {
	private static final long serialVersionUID = 1L;

	public ReadTimeoutException(final String msg) {
		super(msg);
	}
}
