/*
 * An McopException for a response that is not as expected.
 */
package jp.selrerex.common.exception;

/**
 * 応答の異常
 */
public class ResponseException extends McopException {
	private static final long serialVersionUID = 1L;

	public ResponseException(final String msg) {
		super(msg);
	}
}
