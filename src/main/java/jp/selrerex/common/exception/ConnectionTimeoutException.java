/*
 * A NetworkTimeoutException for a timeout while connecting, carrying just the message text.
 */
package jp.selrerex.common.exception;

/**
 * 接続タイムアウト
 */
public class ConnectionTimeoutException extends NetworkTimeoutException
{
	private static final long	serialVersionUID	= 1L;

	public ConnectionTimeoutException(final String msg)
	{
		super(msg);
	}
}
