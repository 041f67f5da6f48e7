package jp.selrerex.common.exception;

import javax.net.ssl.SSLException;

public class SslConnectionException extends McopException
{
	private static final long	serialVersionUID	= 1L;
	private final String		destDomain;

	/**
	 * コンストラクタ
	 *
	 * @param message エラーメッセージ
	 * @param destDomain 接続先ドメイン
	 * @param cause 起因となったSSLException
	 * @see Exception#Exception(String, Throwable)
	 */
	public SslConnectionException(final String message, final String destDomain, final SSLException cause)
	{
		super(message, cause);
		this.destDomain = destDomain;
	}

	/**
	 * 接続先ドメインを取得します.
	 *
	 * @return 接続先のドメイン
	 */
	public String getDestDomain()
	{
		return destDomain;
	}

	/**
	 * 起因となったSSLExceptionを取得します.
	 *
	 * @return SSLException
	 * @see java.lang.Throwable#getCause()
	 */
	public SSLException getSSLException()
	{
		// The only constructor takes an SSLException as the cause, so this cast always succeeds; a
		// null cause returns null.
		return (SSLException) getCause();
	}
}
