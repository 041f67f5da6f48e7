package jp.selrerex.common.exception;

/**
 * Extends NetworkException, not McopException, so McopException handlers miss it, while
 * NetworkException handlers catch it.
 */
public class NetworkTimeoutException extends NetworkException
{

	private static final long	serialVersionUID	= 1L;

	/**
	 * エラーメッセージを持つ例外インスタンスを生成します.
	 *
	 * @param msg エラーメッセージ
	 */
	public NetworkTimeoutException(final String msg)
	{
		super(msg);
	}

	/**
	 * エラーメッセージと原因となったThrowableを持つ例外インスタンスを生成します.
	 *
	 * @param msg エラーメッセージ
	 * @param cause 原因となった例外
	 */
	public NetworkTimeoutException(final String msg, final Throwable cause)
	{
		super(msg, cause);
	}

	/**
	 * 原因となったThrowableを持つ例外インスタンスを生成します.
	 *
	 * @param cause 原因となった例外
	 */
	public NetworkTimeoutException(final Throwable cause)
	{
		super(cause);
	}

}
