package jp.selrerex.common.exception;

/**
 * Subtype of McopException, so handlers for McopException or McopBaseException also catch
 * communication failures.
 */
public class CommunicationException extends McopException
{

	private static final long	serialVersionUID	= 1L;

	/**
	 * エラーメッセージを持つ例外インスタンスを生成します.
	 *
	 * @param msg エラーメッセージ
	 */
	public CommunicationException(final String msg)
	{
		super(msg);
	}

	/**
	 * エラーメッセージと原因となったThrowableを持つ例外インスタンスを生成します.
	 *
	 * @param msg エラーメッセージ
	 * @param cause 原因
	 */
	public CommunicationException(final String msg, final Throwable cause)
	{
		super(msg, cause);
	}

	/**
	 * 原因となったThrowableを持つ例外インスタンスを生成します.
	 *
	 * @param cause 原因
	 */
	public CommunicationException(final Throwable cause)
	{
		super(cause);
	}
}
