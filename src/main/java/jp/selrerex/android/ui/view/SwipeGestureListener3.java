/*
 * Turns horizontal flings into next and previous callbacks. A fling counts only if it moves more
 * than 120 px horizontally, drifts less than 100 px vertically and exceeds 200 px/s horizontally.
 * A rightward fling calls performPrev and a leftward one calls performNext.
 */
package jp.selrerex.android.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** スワイプのジェスチャ処理を行うクラス */
public class SwipeGestureListener3 extends GestureDetector.SimpleOnGestureListener {
	private final static int SWIPE_MIN_DISTANCE = 120;
	private final static int SWIPE_THRESHOLD_VELOCITY = 200;
	private final static int SWIPE_BAND_HEIGHT = 100;

	public interface SwipePerformListener {
		public void performNext();
		public void performPrev();
	}

	private SwipePerformListener mPerform = null;

	/**
	 * フリッックの処理
	 *
	 * @param [in] e1 タッチの始点
	 * @param [in] e2 タッチの終着点
	 * @param [in] velocityX 速度X
	 * @param [in] velocityY 速度Y
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// The start event can be null, so such flings go straight to the default handler.
		if (e1 == null || e2 == null) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		// 右向きのフリック
		// 水平方向へ一定距離以上移動している，
		// 縦方向の移動幅が一定以内，
		// X方向の速度が閾値を超えていたら，フリックされたと判断
		if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
				&& Math.abs(e1.getY() - e2.getY()) < SWIPE_BAND_HEIGHT
				&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

			// X軸方向にフリックされたときの処理
			if (mPerform != null) {
				mPerform.performPrev();
			}
			// Example: start x 50, end x 200, vertical drift 30, velocityX 500 gives 150 > 120, so
			// performPrev runs. True is returned even when no listener is set.
			return true;
		} else if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
				&& Math.abs(e1.getY() - e2.getY()) < SWIPE_BAND_HEIGHT
				&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

			// X軸方向にフリックされたときの処理
			if (mPerform != null) {
				mPerform.performNext();
			}
			return true;
		}

		// Flings that are too short, too slow or too vertical fall through to the default handler.
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	public void setOnPerform(SwipePerformListener listener) {
		mPerform = listener;
	}
}
