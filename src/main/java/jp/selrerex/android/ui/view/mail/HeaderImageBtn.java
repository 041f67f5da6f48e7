/*
 * An ImageButton that sends touches to a TouchGestureListener rather than acting on them.
 * dispatchTouchEvent calls onBegin and returns false, so the button's own click handling never
 * runs. onTouch forwards to the listener's onTouch, and onTouchOutSide is empty.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * Custom ImageButton that forwards its touches to a header callback.
 */
public class HeaderImageBtn extends ImageButton implements OutsideTouchListener {

    private TouchGestureListener mOnHeaderCallback;

    public HeaderImageBtn(Context context) {
        super(context);
    }

    public HeaderImageBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Logs the current callback, null included, on every event dispatched to this button.
        Log.d("23213", "dispatchTouchEvent" + mOnHeaderCallback);
        if (mOnHeaderCallback != null) {
            mOnHeaderCallback.onBegin(ev);
        }
        return false;
    }

    @Override
    public void onTouch(MotionEvent ev) {
        if (mOnHeaderCallback != null) {
            mOnHeaderCallback.onTouch(ev);
        }
    }

    @Override
    public void onTouchOutSide(MotionEvent ev) {
    }

    public void setOnHeaderCallback(TouchGestureListener headerCallback) {
        mOnHeaderCallback = headerCallback;
    }
}
