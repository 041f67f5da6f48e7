/*
 * A NetworkException raised when a host name cannot be resolved; it holds only a message.
 */
package jp.selrerex.common.exception;

/**
 * ホスト名を解決できない
 */
public class HostUnresolvedException extends NetworkException
{
	private static final long	serialVersionUID	= 1L;

	public HostUnresolvedException(final String msg)
	{
		super(msg);
	}
}
