/*
 * Holds a label and an optional listener; fireAction calls the listener only when one is set, so
 * an item without one does nothing when clicked.
 */
package jp.selrerex.android.ui.view;

public class ActionSheetItem {
	/**
	 * コンストラクタ
	 */
	public ActionSheetItem() {}
	
	/**
	 * コンストラクタ
	 * @param label ラベル
	 */
	public ActionSheetItem(String label) {
		mLabel = label;
	}
	
	// ラベル
	private String mLabel = null;
	/** ラベル文字の取得 */
	public String getLabel() { return mLabel; }
	
	// アクションリスナ
	private OnActionFiredListener mListener = null;
	/** アクションリスナの設定 */
	public void setActinListener( OnActionFiredListener listener ) {
		mListener = listener;
	}
	
	/** アクションシートの発火 */
	public void fireAction() {
		if (mListener != null) {
			mListener.onActionFired();
		}
	}
}
