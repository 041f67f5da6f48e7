/*
 * Reports a failed authentication as an McopException carrying only a message.
 */
package jp.selrerex.common.exception;

/**
 * 認証の失敗
 */
public class AuthenticationException extends McopException {
	private static final long serialVersionUID = 1L;

	public AuthenticationException(final String msg) {
		super(msg);
	}
}
