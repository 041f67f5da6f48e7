package jp.selrerex.common.exception;

/**
 * Extends McopBaseException directly; it is not an McopException. Parent of
 * NetworkTimeoutException.
 */
public class NetworkException extends McopBaseException
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * エラーメッセージを持つ例外インスタンスを生成します.
	 *
	 * @param msg エラーメッセージ
	 */
	public NetworkException(final String msg)
	{
		super(msg);
	}

	/**
	 * エラーメッセージと原因となったThrowableを持つ例外インスタンスを生成します.
	 *
	 * @param msg エラーメッセージ
	 * @param cause 原因となった例外
	 */
	public NetworkException(final String msg, final Throwable cause)
	{
		super(msg, cause);
	}

	/**
	 * 原因となったThrowableを持つ例外インスタンスを生成します.
	 *
	 * @param cause 原因となった例外
	 */
	public NetworkException(final Throwable cause)
	{
		super(cause);
	}
}
