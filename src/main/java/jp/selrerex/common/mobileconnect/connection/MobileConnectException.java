/*
 * A McopBaseException for errors of this package's connection, holding only a message text.
 */
package jp.selrerex.common.mobileconnect.connection;

import jp.selrerex.common.exception.McopBaseException;

/**
 * モバイル接続の接続エラー
 */
public class MobileConnectException extends McopBaseException
{
	private static final long	serialVersionUID	= 1L;

	public MobileConnectException(final String msg)
	{
		super(msg);
	}
}
