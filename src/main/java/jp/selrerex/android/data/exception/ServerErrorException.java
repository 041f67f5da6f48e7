/*
 * Message-only exception; the data.error class of the same name adds a status code instead.
 */
package jp.selrerex.android.data.exception;

import jp.selrerex.common.exception.McopBaseException;

/**
 * サーバーエラー
 */
public class ServerErrorException extends McopBaseException {
	private static final long serialVersionUID = 1L;

	public ServerErrorException(final String msg) {
		super(msg);
	}
}
