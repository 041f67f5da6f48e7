/*
 * A ServerException for an XML reply that could not be parsed, carrying only its message.
 */
package jp.selrerex.common.exception;

/**
 * 応答XMLの解析エラー
 */
public class XmlParseException extends ServerException
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * エラーメッセージを持つ例外インスタンスを生成します.
	 *
	 * @param msg エラーメッセージ
	 */
	public XmlParseException(final String msg)
	{
		super(msg);
	}
}
