/*
 * Blocks repeat clicks for one second through a shared instance: callers check isClickAble, then
 * call setClickAble. That clears the flag and posts a runnable that sets it back after
 * TIME_TO_NEXT_CLICK milliseconds.
 */
package jp.selrerex.msteam.throttle;

import android.os.Handler;

public class ClickThrottle {

    private static ClickThrottle instance;
    private boolean isClickAble = true;
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isClickAble = true;
        }
    };
    private static final int TIME_TO_NEXT_CLICK = 1000;

    private ClickThrottle() {
    }

    public static ClickThrottle getInstance() {
        if (instance == null) {
            instance = new ClickThrottle();
        }
        return instance;
    }

    public synchronized boolean isClickAble() {
        return isClickAble;
    }

    /**
     * Does nothing while already blocked, so repeated calls do not extend the one-second window.
     */
    public void setClickAble() {
        if (isClickAble) {
            isClickAble = false;
            handler.postDelayed(runnable, TIME_TO_NEXT_CLICK);
        }
    }
}
