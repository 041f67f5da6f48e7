/*
 * An McopException for a service call that went wrong.
 */
package jp.selrerex.common.exception;

/**
 * サービス呼び出しの異常
 */
public class ServiceException extends McopException {
	private static final long serialVersionUID = 1L;

	public ServiceException(final String msg) {
		super(msg);
	}
}
