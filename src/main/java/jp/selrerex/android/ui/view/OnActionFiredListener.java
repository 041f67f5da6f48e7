package jp.selrerex.android.ui.view;

/**
 * アクション発火時のイベントを処理するリスナ
 * 
 */
public interface OnActionFiredListener {
    /**
     * アクション発火時の動作を実装するためのメソッドです。
     */
	public void onActionFired();
}
