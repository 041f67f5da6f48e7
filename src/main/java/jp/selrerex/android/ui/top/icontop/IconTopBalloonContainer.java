/*
 * Holds the balloon text view (found by the id IconTopBalloon among its children), fades it in or
 * out, tracks whether it is open, and tells a registered callback the state when each fade ends.
 * showView and hideView change mIsOpen before they start the animation, so the start delay and the
 * listener both see the new state.
 */
package jp.selrerex.android.ui.top.icontop;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.selrerex.app.res.R;

/**
 * アイコントップの吹き出し
 */
public class IconTopBalloonContainer extends FrameLayout {

	// Fields
	private boolean mIsOpen = false;
	private BalloonCallback mBalloonCallback;

	/** アニメーションリスナ. */
	Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
		// アニメーションが始まる時に呼び出されます
		@Override
		public void onAnimationStart(Animation animation) {

		}

		// アニメーションが繰り返される度に呼ばれます
		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		// アニメーションが終わった時に呼び出されます
		@Override
		public void onAnimationEnd(Animation animation) {
			// Reports mIsOpen as it reads when the fade ends, not a value captured when the fade
			// began.
			if (mBalloonCallback != null)
				mBalloonCallback.onComplete(mIsOpen);
		}
	};

	public interface BalloonCallback {
		public void onComplete(boolean isOpen);
	}

	/**
	 * コンストラクタ。
	 *
	 * @param context
	 *            アプリケーションコンテキスト。
	 */
	public IconTopBalloonContainer(Context context) {
		super(context);
		init(context);
	}

	/**
	 * コンストラクタ。
	 *
	 * @param context
	 *            アプリケーションコンテキスト。
	 * @param attrs
	 *            追加の属性。
	 */
	public IconTopBalloonContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 初期化。
	 */
	private void init(Context context) {

	}

	public int convDpi(float dip) {
		final float scale = getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 11 dip at density 1.5 gives 16.5 + 0.5 = 17.0, which
		// truncates to 17.
		return (int) (dip * scale + 0.5f);
	}

	public int getDesiredWidth() {
		TextView balloon = (TextView) findViewById(R.id.IconTopBalloon);
		// 左右のpadding（天地は不要）
		final int padding = balloon.getCompoundPaddingLeft() + balloon.getCompoundPaddingRight();
		// Measures the text as one line with the view's own paint, then adds the left and right
		// compound padding, which includes any side drawables.
		final int width = (int) (Layout.getDesiredWidth(balloon.getText(), balloon
				.getPaint()) + padding);
		return width;
	}

	public void setOnBalloonCallback(BalloonCallback callback) {
		mBalloonCallback = callback;
	}

	/**
	 * Viewを非表示にする時に呼び出します.
	 */
	public void hideView() {
		if (mIsOpen == false)
			return;
		mIsOpen = false;
		animation(1.0f, 0.0f);
	}

	/**
	 * Viewを表示する時に呼び出します.
	 */
	public void showView() {
		if (mIsOpen == true)
			return;
		mIsOpen = true;
		animation(0.0f, 1.0f);
	}

	private void animation(float from, float to) {
		AlphaAnimation anim = new AlphaAnimation(from, to);
		anim.setDuration(300);
		// The caller has already set mIsOpen, so only a hide waits 500 ms before its 300 ms fade,
		// and a show starts at once.
		if (mIsOpen == false)
			anim.setStartOffset(500);
		anim.setAnimationListener(mAnimationListener);
		((TextView) findViewById(R.id.IconTopBalloon)).startAnimation(anim);
	}
}
