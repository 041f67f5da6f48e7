/*
 * Reports double taps and single tap-ups as handled, so a GestureDetector treats them as consumed.
 */
package jp.selrerex.android.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}
}
