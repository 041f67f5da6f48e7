/*
 * Takes just a message string and forwards it to McopBaseException without any other state.
 */
package jp.selrerex.android.data.exception;

import jp.selrerex.common.exception.McopBaseException;

/**
 * サーバー応答の異常
 */
public class ServerResponseException extends McopBaseException {
	private static final long serialVersionUID = 1L;

	public ServerResponseException(final String msg) {
		super(msg);
	}
}
