/*
 * Another CommunicationException for a failed HTTP response; it differs from its two siblings only
 * by type.
 */
package jp.selrerex.common.exception;

/**
 * HTTP応答が正常に取得できなかった場合の例外
 */
public class HttpException extends CommunicationException
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * エラーメッセージを持つ例外インスタンスを生成します.
	 *
	 * @param msg エラーメッセージ
	 */
	public HttpException(final String msg)
	{
		super(msg);
	}
}
