/*
 * Horizontal scroll view that takes a touch stream away from its children only when two checks
 * agree: the standard HorizontalScrollView test and a GestureDetector built with
 * HorizontalScrollListener.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {

	private GestureDetector mDetector;

	public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomHorizontalScrollView(Context context) {
		super(context);
		init();
	}

	private void init() {
		mDetector = new GestureDetector(new HorizontalScrollListener());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The superclass is called on every event, before the detector, so it sees the whole touch
		// stream even when its result is dropped.
		boolean superResult = super.onInterceptTouchEvent(ev);
		// If the detector does not report the event as handled, the children keep the touch
		// whatever the superclass decided.
		if (mDetector.onTouchEvent(ev)) {
			return superResult;
		}
		return false;
	}
}
