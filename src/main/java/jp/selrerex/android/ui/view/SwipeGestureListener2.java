/*
 * Turns a fling into one of two callbacks: a rightward or downward fling calls performPrev, and a
 * leftward or upward one calls performNext. A fling counts only if it travels more than 120 pixels
 * along one axis, drifts less than 100 on the other, and is faster than 200 pixels per second
 * along the main axis.
 */
package jp.selrerex.android.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * スワイプイベントを検出するためのリスナーです。
 * このリスナーはスワイプを検出した際に、上下左右の移動を検出するものです。
 */
public class SwipeGestureListener2 extends GestureDetector.SimpleOnGestureListener {
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private static final int SWIPE_BAND_HEIGHT = 100;

	private SwipeAction mPerform = null;

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end,
			float velocityX, float velocityY) {
		boolean isSwipe = true;
		if((start == null)||(end == null)){
			return super.onFling(start, end, velocityX, velocityY);
		}
		
		// Example: start at x 300 and end at x 120 with a y change of 40 and velocityX -900. The
		// first test fails, and the left branch calls performNext. A matched fling returns true
		// even with no action set.
		if ((end.getX() - start.getX() > SWIPE_MIN_DISTANCE)
				&&(Math.abs(start.getY() - end.getY()) < SWIPE_BAND_HEIGHT)
				&& (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)) {
			// 右向きのフリック
			if(mPerform != null){
				mPerform.performPrev();
			}
			isSwipe = true;
		} else if ((start.getX() - end.getX() > SWIPE_MIN_DISTANCE)
				&& (Math.abs(start.getY() - end.getY()) < SWIPE_BAND_HEIGHT)
				&& (Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)) {
			// 左向きのフリック
			if(mPerform != null){
				mPerform.performNext();
			}
			isSwipe = true;
		} else if ((start.getY() - end.getY() > SWIPE_MIN_DISTANCE)
				&& (Math.abs(start.getX() - end.getX()) < SWIPE_BAND_HEIGHT)
				&& (Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY)) {
			// 上向きのフリック
			if(mPerform != null){
				mPerform.performNext();
			}
			isSwipe = true;
		} else if ((end.getY() - start.getY() > SWIPE_MIN_DISTANCE)
				&& (Math.abs(start.getX() - end.getX()) < SWIPE_BAND_HEIGHT)
				&& (Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY)) {
			// 下向きのフリック
			if(mPerform != null){
				mPerform.performPrev();
			}
			isSwipe = true;
		} else {
			// 誤動作
			isSwipe = super.onFling(start, end, velocityX, velocityY);
		}
		return isSwipe;
	}

	/**
	 * このリスナーが検出する対象となるスワイプアクションを、設定します。
	 * @param action
	 */
	public void setOnPerform(SwipeAction action) {
		mPerform = action;
	}

	/**
	 * このリスナーがスワイプを検出した際に、実行する処理のインターフェイスです。
	 */
	public interface SwipeAction {
		void performNext();

		void performPrev();
	}
}
