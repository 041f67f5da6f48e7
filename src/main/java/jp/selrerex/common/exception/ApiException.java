package jp.selrerex.common.exception;

import jp.selrerex.android.data.error.CodedException;

public class ApiException extends CodedException {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored separately because getLocalizedMessage returns this value, not the superclass
	 * message.
	 */
	private final String localizedMessage;
	/**
	 * JSONにして取得するときのコード結果
	 */
	private int resultCode;

	/**
	 * エラーコードを設定し、例外を生成
	 * 
	 * @param errorCode エラーコード
	 * @param localizedMessage ユーザー向けエラー説明
	 * @param cause 元例外
	 */
	public ApiException(int errorCode, String localizedMessage, Exception cause) {
		// This constructor also passes the user-facing text to the superclass as its message.
		super(errorCode, localizedMessage, cause);
		this.localizedMessage = localizedMessage;
	}

	/**
	 * エラーコードを設定し、例外を生成
	 * 
	 * @param errorCode エラーコード
	 * @param shortMessage エラーの説明（内部的な）
	 * @param localizedMessage ユーザー向けエラー説明
	 */
	public ApiException(int errorCode, String shortMessage, String localizedMessage) {
		// The user-facing text is only stored here; the superclass receives shortMessage.
		super(errorCode, shortMessage);
		this.localizedMessage = localizedMessage;
	}

	/**
	 * エラーコードを設定し、例外を生成
	 * 
	 * @param errorCode エラーコード
	 * @param shortMessage エラーの説明（内部的な）
	 * @param localizedMessage ユーザー向けエラー説明
	 * @param resultCode JSON用のコード結果
	 */
	public ApiException(int errorCode, String shortMessage, String localizedMessage, int resultCode) {
		super(errorCode, shortMessage);
		this.localizedMessage = localizedMessage;
		this.resultCode = resultCode;
	}

	@Override
	public String getLocalizedMessage() {
		return localizedMessage;
	}

	/**
	 * Returns 0 unless the instance was built with the resultCode constructor.
	 */
	public int getJsonCodeResult() {
		return resultCode;
	}
}
