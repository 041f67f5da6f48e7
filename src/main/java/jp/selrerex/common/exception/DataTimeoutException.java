/*
 * A NetworkTimeoutException for a timeout while receiving data, with only a message.
 */
package jp.selrerex.common.exception;

/**
 * データ受信タイムアウト
 */
public class DataTimeoutException extends NetworkTimeoutException
{
	private static final long	serialVersionUID	= 1L;

	public DataTimeoutException(final String msg)
	{
		super(msg);
	}
}
