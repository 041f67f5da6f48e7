/*
 * An McopException signalling that the session is no longer valid; it holds only a message.
 */
package jp.selrerex.common.exception;

/**
 * 無効なセッション
 */
public class InvalidSessionException extends McopException
{
	private static final long	serialVersionUID	= 1L;

	public InvalidSessionException(final String msg)
	{
		super(msg);
	}
}
