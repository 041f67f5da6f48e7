/*
 * Two callbacks, onBegin and onTouch, each given the MotionEvent.
 */
package jp.selrerex.android.ui.view.mail;

import android.view.MotionEvent;

public interface TouchGestureListener {
    public void onTouch(MotionEvent ev);
    public void onBegin(MotionEvent ev);
}
