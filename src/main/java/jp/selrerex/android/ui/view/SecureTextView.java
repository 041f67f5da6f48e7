/*
 * A TextView that can be forced to stay selectable and whose context-menu text actions are
 * filtered by the application's copy-and-paste settings. init reads the forceSelectable attribute,
 * which defaults to true, takes the SelrerexApplication from the context and installs a selection
 * action-mode callback. onDraw switches selection on at each draw when forced, and
 * onTextContextMenuItem checks the configuration on every menu action.
 */
package jp.selrerex.android.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import jp.selrerex.android.resources.AppResources;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.actionmode.TextSelectionActionModeCallback;
import jp.selrerex.common.data.config.CopyAndPasteConfig;

/**
 * コピーアンドペーストの制御が入ったTextView
 * 
 */
public class SecureTextView extends TextView {

	/* テキストの選択ができるかどうか */
	private boolean forceSelectable = true;

	/**
	 * Taken from the Activity context, or otherwise from the application context of the given
	 * context.
	 */
	private SelrerexApplication mApplication = null;

	/** テキストを選択した時のダイアログ */
	TextSelectionActionModeCallback mActionModeCallback;

	/**
	 * コンストラクタ
	 */
	public SecureTextView(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * コンストラクタ
	 */
	public SecureTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * コンストラクタ
	 */
	public SecureTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private String getSelection() {

		if (hasSelection()) {
			// 選択方向によっては開始位置が終了位置より後ろになる
			int start = Math.min(getSelectionStart(), getSelectionEnd());
			int end = Math.max(getSelectionStart(), getSelectionEnd());
			// With selection start 7 and end 3, start becomes 3 and end 7, giving the characters
			// at indexes 3 to 6.
			return getText().toString().substring(start, end);
		} else {
			// An empty result makes the copy branch skip setClipData.
			return "";
		}
	}

	/**
	 * プライベートイニシャライザ
	 */
	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray ar = context
					.obtainStyledAttributes(attrs, AppResources.Styleable.SecureTextView);
			forceSelectable = ar.getBoolean(AppResources.Styleable.SecureTextView_forceSelectable,
					true);
			// The TypedArray is recycled once the one attribute has been read.
			ar.recycle();
		}

		// An Activity context supplies its Application through a cast; any other context is used
		// only if its application context is a SelrerexApplication, otherwise mApplication stays
		// null.
		if (context instanceof Activity) {
			mApplication = ((SelrerexApplication) ((Activity) context).getApplication());
		} else if (context.getApplicationContext() instanceof SelrerexApplication) {
			mApplication = (SelrerexApplication) context.getApplicationContext();
		}

		// ダイアログ設置
		mActionModeCallback = new TextSelectionActionModeCallback(this, 0);
		setCustomSelectionActionModeCallback(mActionModeCallback);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 設定でテキストを選択可能とする
		if (forceSelectable) {
			// This runs on every draw, so selection is switched back on even if something turned
			// it off.
			this.setTextIsSelectable(true);
		}
	}

	@Override
	public boolean onTextContextMenuItem(int id) {

		CopyAndPasteConfig copyAndPasteConfig = mApplication.getCopyAndPasteConfig();
		// When copy and paste is disabled, control 0 swallows every action by reporting it
		// handled, and control 1 lets paste, cut and select-all through. In that case copy goes to
		// the application's setClipData and ends the selection, and every other action is
		// swallowed; any other control value uses the default handling.
		if (copyAndPasteConfig.isCopyAndPasteDisable) {
			switch (copyAndPasteConfig.copyAndPasteControl) {
			case 0:
				return true;
			case 1:
				switch (id) {
				// コピーのみ有効
				case android.R.id.copy:
				case AppResources.IdRes.copy:
					String selection = getSelection();
					if (selection.length() > 0) {
						mApplication.setClipData(selection);
					}
					// 選択状態を解除する
					if (mActionModeCallback != null) {
						mActionModeCallback.finishActionMode();
					}
					return true;
				// 貼り付け・切り取り・全選択は通常処理
				case android.R.id.paste:
				case android.R.id.cut:
				case android.R.id.selectAll:
					return super.onTextContextMenuItem(id);

				// 他のテキスト処理に関しては無効化
				default:
					return true;
				}
			default:
				return super.onTextContextMenuItem(id);
			}
		} else {
			return super.onTextContextMenuItem(id);
		}
	}
}
