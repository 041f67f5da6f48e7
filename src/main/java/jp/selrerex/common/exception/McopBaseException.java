package jp.selrerex.common.exception;

/**
 * 当システムの例外基底クラス
 *
 */
public class McopBaseException extends RuntimeException
{

	private static final long	serialVersionUID	= 1L;

	/**
	 * エラーメッセージを持つ例外インスタンスを生成します.
	 *
	 * @param msg エラーメッセージ
	 */
	public McopBaseException(final String msg)
	{
		super(msg);
	}

	/**
	 * エラーメッセージと原因となったThrowableを持つ例外インスタンスを生成します.
	 *
	 * @param msg エラーメッセージ
	 * @param cause 原因となった例外
	 */
	public McopBaseException(final String msg, final Throwable cause)
	{
		super(msg, cause);
	}

	/**
	 * 原因となったThrowableを持つ例外インスタンスを生成します.
	 *
	 * @param cause 原因となった例外
	 */
	public McopBaseException(final Throwable cause)
	{
		super(cause);
	}
}
