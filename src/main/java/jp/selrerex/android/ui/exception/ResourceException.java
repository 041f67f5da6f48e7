package jp.selrerex.android.ui.exception;

import android.content.Context;

/**
 * ユーザーインターフェイス用の例外クラス
 */
public class ResourceException extends BaseException {

	/**
	 * serialVersionUID: long
	 */
	private static final long serialVersionUID = 6380717096844191683L;

	/** メッセージのリソースID */
	private int messageResourceID = -1;

	/**
	 * コンストラクタ
	 *
	 * @param resId リソースID
	 */
	public ResourceException(int resId) {
		super(resId);
		messageResourceID = resId;
	}

	/**
	 * コンストラクタ
	 *
	 * @param detailMessage 例外が生じた時のロケール非依存な説明
	 */
	public ResourceException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * コンストラクタ
	 *
	 * @param throwable 例外を起こした基の例外
	 */
	public ResourceException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * Returns the text for messageResourceID unless it is -1, otherwise the plain detail message.
	 * Only the int constructor sets messageResourceID.
	 */
	public String getMessage(Context context){

		if(messageResourceID != -1){
			return context.getString(messageResourceID);
		}else{
			return super.getMessage();
		}
	}

}
