package jp.selrerex.android.ui.exception;

/**
 * ユーザーインターフェイス用の例外クラス
 */
public class UiException extends BaseException {

	/**
	 * serialVersionUID: long
	 */
	private static final long serialVersionUID = 6993348226154824408L;

	/**
	 * コンストラクタ
	 *
	 * @param resId リソースID
	 */
	public UiException(int resId) {
		super(resId);
	}

	/**
	 * コンストラクタ
	 *
	 * @param detailMessage 例外が生じた時のロケール非依存な説明
	 */
	public UiException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * コンストラクタ
	 * @param uiException 例外を起こした基の例外
	 */
	public UiException(UiException uiException) {
		// Accepts only another UiException as the cause, and resId is not copied from it, so it
		// stays -1.
		super(uiException);
	}
}
