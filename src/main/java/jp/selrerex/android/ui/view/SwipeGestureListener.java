/*
 * Recognizes a horizontal swipe in a GestureDetector: a fling is consumed when it moves more than
 * 120 px sideways, drifts less than 100 px vertically and travels faster than 200 px/s
 * horizontally.
 */
package jp.selrerex.android.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private static final int SWIPE_BAND_HEIGHT = 100;

	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {

		// A fling missing either event is rejected.
		if (e1 == null || e2 == null) {
			return false;
		}

		// only range both dy and velocityX
        if (Math.abs(e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE
            && Math.abs(e1.getY() - e2.getY()) < SWIPE_BAND_HEIGHT
            && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
        	// Returning true marks the fling as handled; any other fling falls to the superclass,
        	// which returns false.
        	return true;
        }

		return super.onFling(e1, e2, velocityX, velocityY);
	}

}
