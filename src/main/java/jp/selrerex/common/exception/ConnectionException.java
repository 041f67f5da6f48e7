/*
 * A NetworkException for a connection that could not be made; it holds only a message.
 */
package jp.selrerex.common.exception;

/**
 * 接続できない
 */
public class ConnectionException extends NetworkException {
	private static final long serialVersionUID = 1L;

	public ConnectionException(final String msg) {
		super(msg);
	}
}
