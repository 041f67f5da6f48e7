package jp.selrerex.common.exception;

/**
 * Extends McopBaseException directly, so handlers that catch only McopException do not catch
 * authorization failures.
 */
public class AuthorizationException extends McopBaseException
{

	private static final long	serialVersionUID	= 1L;

	/**
	 * エラーメッセージを持つ例外インスタンスを生成します.
	 *
	 * @param msg エラーメッセージ
	 */
	public AuthorizationException(final String msg)
	{
		super(msg);
	}

	/**
	 * エラーメッセージと原因となったThrowableを持つ例外インスタンスを生成します.
	 *
	 * @param msg エラーメッセージ
	 * @param cause 原因となった例外
	 */
	public AuthorizationException(final String msg, final Throwable cause)
	{
		super(msg, cause);
	}

	/**
	 * 原因となったThrowableを持つ例外インスタンスを生成します.
	 *
	 * @param cause 原因となった例外
	 */
	public AuthorizationException(final Throwable cause)
	{
		super(cause);
	}

}
