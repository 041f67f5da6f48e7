/*
 * A ScrollView that, while touchable, sorts each finished press. A press shorter than 200 ms that
 * moved less than 15 dp goes to the registered OutsideTouchListener's onTouch; a longer or farther
 * one goes to onTouchOutSide. The listener is dropped after each ACTION_UP or ACTION_CANCEL, so it
 * must be set again for every gesture. All events still reach the superclass.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Custom ScrollView for the header.
 * Reports a short, still press as a tap to the callback, anything else as a touch outside.
 */
public class HeaderScroll extends ScrollView {

    private static final int MAX_CLICK_DURATION = 200;
    private static final int MAX_CLICK_DISTANCE = 15;
    /**
     * Set only on ACTION_DOWN while touchable. If an UP arrives without a recorded DOWN, the
     * duration is measured from an older press or from 0, which counts as too long for a tap.
     */
    private long pressStartTime;
    private float pressedX;
    private float pressedY;
    private OutsideTouchListener mOnTapedCallback;
    private boolean mTouchable = false;

    public HeaderScroll(Context context) {
        super(context);
    }

    public HeaderScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Converting to dp keeps the threshold the same across densities. For example, 30 px at
     * density 2.0 is 15 dp, which is not below MAX_CLICK_DISTANCE, so the press counts as a move.
     */
    private float distance(Context context, float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        float distanceInPx = (float) Math.sqrt(dx * dx + dy * dy);
        return pxToDp(context, distanceInPx);
    }

    private float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means this ScrollView never takes events away from its children.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mTouchable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    pressStartTime = System.currentTimeMillis();
                    pressedX = ev.getX();
                    pressedY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                // A cancelled gesture is judged like a release, using the cancel event's
                // coordinates.
                case MotionEvent.ACTION_CANCEL:
                    long pressDuration = System.currentTimeMillis() - pressStartTime;
                    float travelDistance = distance(getContext(), pressedX, pressedY, ev.getX(), ev.getY());
                    if (pressDuration < MAX_CLICK_DURATION && travelDistance < MAX_CLICK_DISTANCE) {
                        if (mOnTapedCallback != null) {
                            mOnTapedCallback.onTouch(ev);
                        }
                    } else {
                        if (mOnTapedCallback != null) {
                            mOnTapedCallback.onTouchOutSide(ev);
                        }
                    }
                    // Cleared whether the press was a tap or not, so each listener serves one
                    // gesture at most.
                    removeOnTapedCallback();
                    break;
            }
        }
        // When not touchable, scrolling still works but no tap is tracked.
        return super.dispatchTouchEvent(ev);
    }

    public OutsideTouchListener getOnTapedCallback() {
        return mOnTapedCallback;
    }

    public void setOnTapedCallback(OutsideTouchListener onTapedCallback) {
        mOnTapedCallback = onTapedCallback;
    }

    public void removeOnTapedCallback() {
        mOnTapedCallback = null;
    }

    public void setTouchable(boolean touchable) {
        mTouchable = touchable;
    }
}
