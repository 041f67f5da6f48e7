package jp.selrerex.common.exception;

/**
 * Extends McopBaseException directly, so handlers that catch only McopException do not catch
 * configuration failures.
 */
public class ConfigException extends McopBaseException
{
	private static final long		serialVersionUID	= 1L;

	/**
	 * エラーメッセージを持つ例外インスタンスを生成します.
	 *
	 * @param msg エラーメッセージ
	 */
	public ConfigException(final String msg)
	{
		super(msg);
	}

	/**
	 * エラーメッセージと原因となったThrowableを持つ例外インスタンスを生成します.
	 *
	 * @param msg エラーメッセージ
	 * @param cause 原因となった例外
	 */
	public ConfigException(final String msg, final Throwable cause)
	{
		super(msg, cause);
	}

	/**
	 * 原因となったThrowableを持つ例外インスタンスを生成します.
	 *
	 * @param cause 原因となった例外
	 */
	public ConfigException(final Throwable cause)
	{
		super(cause);
	}
}
