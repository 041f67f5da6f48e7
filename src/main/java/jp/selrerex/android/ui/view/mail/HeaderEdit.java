/*
 * An EditText that takes no input from its own touches. Each event it is given goes to the
 * TouchGestureListener's onBegin, and onTouch forwards a later event to the listener's onTouch.
 * onTouchOutSide does nothing, and with no callback every touch is dropped.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Custom EditText that forwards its touches to a header callback.
 */
public class HeaderEdit extends EditText implements OutsideTouchListener {

    private TouchGestureListener mOnHeaderCallback;

    public HeaderEdit(Context context) {
        super(context);
    }

    public HeaderEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnHeaderCallback != null) {
            mOnHeaderCallback.onBegin(ev);
        }
        // False tells the parent that ACTION_DOWN was not consumed here, so this view does not get
        // the rest of that gesture.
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
