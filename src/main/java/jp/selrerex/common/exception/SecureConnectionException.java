/*
 * An McopException raised when a secure connection cannot be set up.
 */
package jp.selrerex.common.exception;

/**
 * 安全な接続を確立できない
 */
public class SecureConnectionException extends McopException {
	private static final long serialVersionUID = 1L;

	public SecureConnectionException(final String msg) {
		super(msg);
	}
}
