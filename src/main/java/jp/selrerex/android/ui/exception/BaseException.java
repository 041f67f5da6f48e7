package jp.selrerex.android.ui.exception;

/**
 * アプリケーション用の例外基本クラス
 */
public class BaseException extends Throwable {

	/**
	 * serialVersionUID: long
	 */
	private static final long serialVersionUID = -501343136360629725L;

	/** リソースID */
	private int resId = -1;

	/**
	 * コンストラクタ
	 *
	 * @param resId リソースID
	 */
	public BaseException(int resId) {
		super();
		// Only this constructor sets a resource ID; the message and cause constructors leave resId
		// at -1, which marks it as unset.
		this.resId = resId;
	}

	/**
	 * コンストラクタ
	 *
	 * @param detailMessage 例外が生じた時のロケール非依存な説明
	 */
	public BaseException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * コンストラクタ
	 *
	 * @param throwable 例外を起こした基の例外
	 */
	public BaseException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * リソースIDを取得する
	 *
	 * @return resId リソースID
	 */
	public int getResId() {
		return resId;
	}

	/**
	 * リソースIDを設定する
	 *
	 * @param resId リソースID
	 */
	public void setResId(int resId) {
		this.resId = resId;
	}

}
