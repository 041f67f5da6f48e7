/*
 * Two callbacks, onTouch and onTouchOutSide, each given the MotionEvent.
 */
package jp.selrerex.android.ui.view.mail;

import android.view.MotionEvent;

public interface OutsideTouchListener {
    public void onTouch(MotionEvent ev);
    public void onTouchOutSide(MotionEvent ev);
}
