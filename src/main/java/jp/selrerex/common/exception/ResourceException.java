package jp.selrerex.common.exception;

/**
 * Subtype of McopException, so handlers for McopException or McopBaseException also catch resource
 * failures.
 */
public class ResourceException extends McopException
{

	private static final long	serialVersionUID	= 1L;

	/**
	 * コンストラクタ
	 *
	 * @param msg エラーメッセージ
	 * @see Exception#Exception(String)
	 */
	public ResourceException(final String msg)
	{
		super(msg);
	}

	/**
	 * コンストラクタ
	 *
	 * @param msg エラーメッセージ
	 * @param cause 原因となった例外
	 * @see Exception#Exception(String,Throwable)
	 */
	public ResourceException(final String msg, final Throwable cause)
	{
		super(msg, cause);
	}

	/**
	 * コンストラクタ
	 *
	 * @param cause 原因となった例外
	 * @see Exception#Exception(Throwable)
	 */
	public ResourceException(final Throwable cause)
	{
		super(cause);
	}

}
