/*
 * An McopException for a server reply judged abnormal, carrying a message.
 */
package jp.selrerex.common.exception;

/**
 * サーバー応答の異常
 */
public class ServerResponseException extends McopException {
	private static final long serialVersionUID = 1L;

	public ServerResponseException(final String msg) {
		super(msg);
	}
}
