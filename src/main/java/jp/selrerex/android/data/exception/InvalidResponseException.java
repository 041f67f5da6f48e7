/*
 * Wraps a single message string for McopBaseException and adds no fields or status code.
 */
package jp.selrerex.android.data.exception;

import jp.selrerex.common.exception.McopBaseException;

/**
 * 不正な応答
 */
public class InvalidResponseException extends McopBaseException {
	private static final long serialVersionUID = 1L;

	public InvalidResponseException(final String msg) {
		super(msg);
	}
}
