/*
 * A Button that does not handle touches itself but passes them to a TouchGestureListener, and dims
 * its background while a touch is pending. dispatchTouchEvent reports the event through onBegin
 * and lowers the alpha. A later onTouch forwards the event and restores full opacity, while
 * onTouchOutSide only restores opacity. With no callback set, the button ignores touches.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * Custom Button that forwards its touches to a header callback.
 */
public class HeaderButton extends Button implements OutsideTouchListener {

    private TouchGestureListener mOnHeaderCallback;

    public HeaderButton(Context context) {
        super(context);
    }

    public HeaderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnHeaderCallback != null) {
            mOnHeaderCallback.onBegin(ev);
            getBackground().setAlpha(188);
            return false;
        }
        return false;
    }

    @Override
    public void onTouch(MotionEvent ev) {
        if (mOnHeaderCallback != null) {
            mOnHeaderCallback.onTouch(ev);
            getBackground().setAlpha(255);
        }
    }

    @Override
    public void onTouchOutSide(MotionEvent ev) {
        if (mOnHeaderCallback != null) {
            getBackground().setAlpha(255);
        }
    }

    public void setOnHeaderCallback(TouchGestureListener headerCallback) {
        mOnHeaderCallback = headerCallback;
    }
}
