/*
 * Treats a scroll as handled only when its horizontal distance outweighs its vertical distance;
 * equal or mostly vertical moves return false.
 */
package jp.selrerex.android.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class HorizontalScrollListener extends GestureDetector.SimpleOnGestureListener {

	@Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	    if(Math.abs(distanceX) > Math.abs(distanceY)) {
	        return true;
	    } else {
	        return false;
	    }
    }
}
