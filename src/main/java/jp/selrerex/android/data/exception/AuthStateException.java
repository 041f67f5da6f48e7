/*
 * A McopBaseException subtype that takes only a message and, unlike the CodedException family, has
 * no status code.
 */
package jp.selrerex.android.data.exception;

import jp.selrerex.common.exception.McopBaseException;

/**
 * 認証状態の異常
 */
public class AuthStateException extends McopBaseException {
	private static final long serialVersionUID = 1L;

	public AuthStateException(final String msg) {
		super(msg);
	}
}
