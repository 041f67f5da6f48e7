/*
 * Marks a network call dropped by cancellation, as BadgeCountClient throws after cancel().
 */
package jp.selrerex.common.exception;

/**
 * 通信のキャンセル
 */
public class NetCanceledException extends McopBaseException
{
	private static final long	serialVersionUID	= 1L;

	public NetCanceledException(final String msg)
	{
		super(msg);
	}
}
