/*
 * A NetworkException for running out of memory during communication; it holds only a message.
 */
package jp.selrerex.common.exception;

/**
 * 通信中のメモリ不足
 */
public class NetOutOfMemoryException extends NetworkException
{
	private static final long	serialVersionUID	= 1L;

	public NetOutOfMemoryException(final String msg)
	{
		super(msg);
	}
}
