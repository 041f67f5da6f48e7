/*
 * Holds only a message passed to McopBaseException; catch blocks tell it apart by its type alone.
 */
package jp.selrerex.android.data.exception;

import jp.selrerex.common.exception.McopBaseException;

/**
 * ログインの拒否
 */
public class LoginRejectedException extends McopBaseException {
	private static final long serialVersionUID = 1L;

	public LoginRejectedException(final String msg) {
		super(msg);
	}
}
