/*
 * A McopBaseException built from one message; it holds no code, response or cause.
 */
package jp.selrerex.android.data.exception;

import jp.selrerex.common.exception.McopBaseException;

/**
 * セッションエラー
 */
public class SessionErrorException extends McopBaseException {
	private static final long serialVersionUID = 1L;

	public SessionErrorException(final String msg) {
		super(msg);
	}
}
