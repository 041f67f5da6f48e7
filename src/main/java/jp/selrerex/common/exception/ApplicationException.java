package jp.selrerex.common.exception;

/**
 * Extends Exception directly, outside the McopBaseException hierarchy, so McopBaseException
 * handlers never catch it.
 */
public class ApplicationException extends Exception
{

	private static final long	serialVersionUID	= 1L;

	/**
	 * エラーメッセージを持つ例外インスタンスを生成します.
	 *
	 * @param msg エラーメッセージ
	 */
	public ApplicationException(final String msg)
	{
		super(msg);
	}

	/**
	 * エラーメッセージと原因となったThrowableを持つ例外インスタンスを生成します.
	 *
	 * @param msg エラーメッセージ
	 * @param cause 原因となった例外
	 */
	public ApplicationException(final String msg, final Throwable cause)
	{
		super(msg, cause);
	}

	/**
	 * 原因となったThrowableを持つ例外インスタンスを生成します.
	 *
	 * @param cause 原因となった例外
	 */
	public ApplicationException(final Throwable cause)
	{
		super(cause);
	}
}
