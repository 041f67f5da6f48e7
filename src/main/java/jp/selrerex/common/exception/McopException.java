package jp.selrerex.common.exception;

/**
 * Thrown by AccountApiImpl when a request returns no body. Parent of most errors in this package.
 */
public class McopException extends McopBaseException
{

	private static final long	serialVersionUID	= 1L;

	/**
	 * エラーメッセージを持つ例外インスタンスを生成します.
	 *
	 * @param msg エラーメッセージ
	 */
	public McopException(final String msg)
	{
		super(msg);
	}

	/**
	 * エラーメッセージと原因となったThrowableを持つ例外インスタンスを生成します.
	 *
	 * @param msg エラーメッセージ
	 * @param cause 原因となった例外
	 */
	public McopException(final String msg, final Throwable cause)
	{
		super(msg, cause);
	}

	/**
	 * 原因となったThrowableを持つ例外インスタンスを生成します.
	 *
	 * @param cause 原因となった例外
	 */
	public McopException(final Throwable cause)
	{
		super(cause);
	}
}
