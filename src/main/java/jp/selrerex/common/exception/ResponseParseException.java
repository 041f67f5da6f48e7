/*
 * An McopException for a response that could not be parsed; it holds only a message.
 */
package jp.selrerex.common.exception;

/**
 * 応答を解析できない
 */
public class ResponseParseException extends McopException {
	private static final long serialVersionUID = 1L;

	public ResponseParseException(final String msg) {
		super(msg);
	}
}
