package jp.selrerex.common.exception;

/**
 * Subtype of McopException, so handlers for McopException or McopBaseException also catch request
 * failures.
 */
public class RequestException extends McopException
{

	private static final long	serialVersionUID	= 1L;

	/**
	 * エラーメッセージを持つ例外インスタンスを生成します.
	 *
	 * @param msg エラーメッセージ
	 */
	public RequestException(final String msg)
	{
		super(msg);
	}

	/**
	 * エラーメッセージと原因となったThrowableを持つ例外インスタンスを生成します.
	 *
	 * @param msg エラーメッセージ
	 * @param cause 原因となったThrowable
	 */
	public RequestException(final String msg, final Throwable cause)
	{
		super(msg, cause);
	}

	/**
	 * 原因となったThrowableを持つ例外インスタンスを生成します.
	 *
	 * @param cause 原因となったThrowable
	 */
	public RequestException(final Throwable cause)
	{
		super(cause);
	}
}
