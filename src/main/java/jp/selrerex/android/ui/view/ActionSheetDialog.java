/*
 * Bottom-anchored, full-width dialog with a logout button, a cancel button and a layout filled
 * with one button per ActionSheetItem. Each constructor sets the content view and then calls
 * initDocWindow. initDocWindow sets the window attributes and looks the views up, so the layout
 * must already be in place. Every button dismisses the dialog first and then runs its listener or
 * item action. setGravity, setSize and getSize read the gravity from the window attributes to
 * decide whether the size is a height or a width.
 */
package jp.selrerex.android.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;

/**
 * アクションシートのダイアログ
 * 
 */
public class ActionSheetDialog extends Dialog {

	/** シートをキャンセルするボタン */
	private Button mCancelBtn;
	/** ログアウトするボタン */
	private Button mLogoutBtn;
	/** シートをキャンセルするアクションのリスナ */
	private OnActionFiredListener mCancelListener = null;
	/** ログアウトするアクションのリスナ */
	private OnActionFiredListener mLogoutListener = null;
	/** アクションのレイアウト */
	private ViewGroup mActionLayout = null;
	/** ログアウトボタンが有効/無効 */
	private boolean mLogoutEnable = true;
	/** ウィンドウ */
	private Window mWindow = super.getWindow();
	
	/**
	 * コンストラクタ
	 * @param context
	 */
	public ActionSheetDialog(Context context) {
		// Field initializers run after super returns, so mWindow already holds the dialog's window
		// when the next line uses it.
		super(context);
		mWindow.setContentView(AppResources.LayoutRes.actionsheet);
		this.initDocWindow();
	}
	
	/**
	 * コンストラクタ
	 * @param context
	 * @param theme 
	 */
	public ActionSheetDialog(Context context,int theme) {
		super(context,theme);
		mWindow.setContentView(AppResources.LayoutRes.actionsheet);
		this.initDocWindow();
	}
	
	/**
	 * キャンセル押下時の処理
	 */
	private void fireCancel() {
		// The sheet is dismissed before the listener runs, so it is already closed when the
		// listener runs; with no listener the click only closes the sheet.
		dismiss();
		if (mCancelListener != null) {
			mCancelListener.onActionFired();
		}
	}
	
	/**
	 * ログアウト押下時の処理
	 */
	private void fireLogout(){
		dismiss();
		if (mLogoutListener != null) {
			mLogoutListener.onActionFired();
		}
	}
	
	/**
	 * ダイアログ表示領域のサイズを取得
	 * @return ダイアログ表示領域のサイズ(px)
	 */
	public int getSize() {
		WindowManager.LayoutParams attr = super.getWindow().getAttributes();
		if (attr.gravity == Gravity.TOP || attr.gravity == Gravity.BOTTOM) {
			return attr.height;
		}
		return attr.width;
	}
	
	/**
	 * ダイアログの設定
	 */
	protected void initDocWindow() {
		// レイアウト, フラグ
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// setGravity counts the start gravity BOTTOM | FILL_HORIZONTAL as horizontal. getSize and
		// setSize compare with TOP or BOTTOM exactly, so they use the width until setGravity(TOP
		// or BOTTOM) is called.
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		lp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
		lp.width = AndroidDeviceHelper.WM_MATCH_PARENT;
		mWindow.setAttributes(lp);

		int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {//Androidバージョンごとに出し分け
			flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		}
		// Window.setFlags takes the new values first and the mask second, so only bits in flags
		// change. On API 29 and lower FLAG_LAYOUT_IN_SCREEN is set and FLAG_NOT_FOCUSABLE is
		// cleared; on later versions only FLAG_NOT_FOCUSABLE is cleared.
		mWindow.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, flags);

		// ログアウトボタン
		mLogoutBtn  = (Button)ActionSheetDialog.this.findViewById(AppResources.IdRes.ActionSheet_LogoutBtn);
		mLogoutBtn.setOnClickListener(new Button.OnClickListener() {
			
			public void onClick(View v) {
				fireLogout();
			}
		});
		
		// キャンセルボタン
		mCancelBtn  = (Button)ActionSheetDialog.this.findViewById(AppResources.IdRes.ActionSheet_CancelBtn);
		mCancelBtn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				fireCancel();
			}
		});
		
		// アクションレイアウト
		mActionLayout = (ViewGroup)ActionSheetDialog.this.findViewById(AppResources.IdRes.ActionSheet_ActionLayout);
	}
	
	/** 
	 * ログアウトボタンが有効/無効
	 * @return　ログアウトボタンが有効な場合true
	 */
	public boolean isLogoutButtonEnable() {
		return this.mLogoutEnable;
	}
	
	/**
	 * アクションシートに表示するアイテムを設定
	 * @param list
	 */
	public void setActionSheetItems(List<ActionSheetItem> list) {
		// 既存のボタンを削除
		mActionLayout.removeAllViews();
		
		// nullの場合は何もせずに終了
		if (list == null) return;
		
		// ボタンを追加
		for (ActionSheetItem item:list) {
			// Buttons are rebuilt from scratch in list order. The final copy lets each click
			// handler capture its own item, and a click closes the sheet before that item's action
			// runs.
			final ActionSheetItem as = item;
			Button btn = new Button(mWindow.getContext());
			btn.setText(item.getLabel());
			btn.setOnClickListener(new Button.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
					as.fireAction();
				}
			});
			mActionLayout.addView(btn);
		}
	}
	
	/**
	 * 表示位置を指定
	 * @param gravity　左か右か上か下を指定
	 */
	public void setGravity(int gravity) {
		WindowManager.LayoutParams attr = super.getWindow().getAttributes();
		// The old gravity counts as horizontal for exact TOP or BOTTOM and also for the start
		// value BOTTOM | FILL_HORIZONTAL. The new gravity counts only if it is exactly TOP or
		// BOTTOM.
		boolean isHorizonLayout = (attr.gravity == Gravity.TOP || attr.gravity == Gravity.BOTTOM
				|| attr.gravity == (Gravity.BOTTOM | Gravity.FILL_HORIZONTAL)) ? true : false;
		// Gravityのセット
		attr.gravity = gravity;
		
		// ポップアップダイアログの横幅・高さを変更するかの判別
		boolean isSetHorizonLayout = (attr.gravity == Gravity.TOP || attr.gravity == Gravity.BOTTOM) ? true : false;
		// Crossing between horizontal and vertical swaps width and height: width MATCH_PARENT and
		// height 200 at BOTTOM become width 200 and height MATCH_PARENT at LEFT.
		if  (isHorizonLayout != isSetHorizonLayout) {
			int width = attr.width;
			attr.width = attr.height;
			attr.height = width;
			
			// Attributesのセット
			super.getWindow().setAttributes(attr);
		}
	}
	
	/**
	 * ログアウトボタンの有効・無効を指定
	 * @param enable ログアウトボタンが有効にする場合はtrue
	 */
	public void setLogoutButtonEnable(boolean enable) {
		this.mLogoutEnable = enable;
		
		// GONE also frees the button's space, so the buttons around it close up; the flag is only
		// stored for isLogoutButtonEnable.
		if(!mLogoutEnable) {
			mLogoutBtn.setVisibility(View.GONE);
			return;
		}
		mLogoutBtn.setVisibility(View.VISIBLE);
	}
	
	/** 
	 * キャンセル処理のリスナの設定
	 * @param listener キャンセル処理のリスナ
	 */
	public void setOnCancelActionListener(OnActionFiredListener listener) {
		this.mCancelListener = listener;
	}
	
	/**
	 * ログアウト処理のリスナの設定
	 * @param listener ログアウト処理のリスナ
	 */
	public void setOnLogoutActionListener(OnActionFiredListener listener) {
		this.mLogoutListener = listener;
	}
	
	/**
	 * ポップアップダイアログのサイズ(px)指定
	 * @param size ポップアップダイアログのサイズ(px)
	 */
	public void setSize(int size) {
		WindowManager.LayoutParams attr = super.getWindow().getAttributes();
		int height =AndroidDeviceHelper.WM_MATCH_PARENT;
		// setSize(150) at TOP gives a full-width bar 150 px tall; at LEFT it gives a column 150 px
		// wide and full height.
		if (attr.gravity == Gravity.TOP || attr.gravity == Gravity.BOTTOM) {
			attr.width = AndroidDeviceHelper.WM_MATCH_PARENT;
			height = size;
		} else {
			attr.width = size;
		}
		attr.height = height;
		// Attributesのセット
		super.getWindow().setAttributes(attr);
	}

}
