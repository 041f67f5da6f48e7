package jp.selrerex.businesschat.webrtc;

import android.app.Activity;

/** Ends the call before a crash of the call screen goes on to the handler that was there before. */
public class CallExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    private final Activity activity;

    public CallExceptionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            activity.runOnUiThread(CallManager.INSTANCE::disconnect);
        } finally {
            if (previous != null && !(previous instanceof CallExceptionHandler)) {
                previous.uncaughtException(thread, e);
            }
        }
    }
}
