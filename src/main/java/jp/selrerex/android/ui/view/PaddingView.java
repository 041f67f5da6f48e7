/*
 * Invisible spacer view that takes up layout space but draws nothing, with its minimum height
 * defaulting to the ActivityPadding dimension. When inflated from XML, it applies that default
 * only if the layout gives no android:minHeight.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.common.util.StringUtil;

/**
 * 余白用 View
 *
 */
public class PaddingView extends View {

	/**
	 * Namespace and attribute name used to read the raw minHeight value from the layout
	 * attributes.
	 */
	private static final String sAndroidNS = "http://schemas.android.com/apk/res/android";
	private static final String sMinHeight = "minHeight";


	public PaddingView(Context context) {
		super(context);
		init(context);
		setDefaultMinHeight();
	}

	public PaddingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		setMinHeightByAttr(attrs);
	}

	public PaddingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		setMinHeightByAttr(attrs);
	}

	private void init(Context context) {
		// INVISIBLE, unlike GONE, keeps the view's size in the layout.
		setVisibility(View.INVISIBLE);
	}

	private void setDefaultMinHeight() {
		setMinimumHeight(getResources().getDimensionPixelSize(AppResources.DimenRes.ActivityPadding));
	}

	/**
	 * layoutファイルでminHeightが設定されていなければ設定を適用
	 */
	private void setMinHeightByAttr(AttributeSet attrs) {
		final String stringValue = attrs.getAttributeValue(sAndroidNS, sMinHeight);
		// When the layout sets minHeight, View's own attribute handling has already applied it, so
		// this only fills in the default.
		if ( StringUtil.isEmpty(stringValue) ) {
			setDefaultMinHeight();
		}
	}

}
