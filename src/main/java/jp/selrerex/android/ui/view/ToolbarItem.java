package jp.selrerex.android.ui.view;

import android.graphics.drawable.Drawable;

/**
 * ToolbarDialogアイテム
 * Dialog上に設置するボタンのラベルやアイコンとボタンがクリックされたときの処理
 * 
 */

public class ToolbarItem {
	
	/** ラベル */
	private String mLabel = null;
	/** アクションリスナ */
	private ItemActionListener mListener = null;
	/** アイコン */
	private Drawable mIcon = null;
	
	/**
	 * コンストラクタ
	 */
	public ToolbarItem() {}
	
	/**
	 * コンストラクタ
	 * @param label ラベル
	 */
	public ToolbarItem(String label, Drawable icon) {
		// ToolbarDialog uses only the icon. The label is kept for getLabel.
		this.mLabel = label;
		this.mIcon = icon;
	}
	
	/**
	 * アクション発火
	 */
	public void fireAction() {
		// Without a listener a tap does nothing. The listener may be set after the item is passed
		// to setItems, because it is read at fire time.
		if (mListener != null)
			mListener.onActionFired();
	}
	
	/**
	 * アクションリスナの取得
	 * @return アクションリスナ
	 */
	public ItemActionListener getActionListener() {
		return this.mListener;
	}
	
	/**
	 * ボタンのアイコンを取得
	 * @return ボタンのアイコン
	 */
	public Drawable getDrawable() {
		return this.mIcon;
	}

	/**
	 * ラベル文字の取得
	 * @return ラベル
	 */
	public String getLabel() {
		return this.mLabel;
	}
	
	/**
	 * アクションリスナの設定
	 * @param listener
	 */
	public void setActionListener(ItemActionListener listener) {
		mListener = listener;
	}
}
