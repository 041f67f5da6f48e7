/*
 * Full-screen activity that handles a call received while the device was offline, shown over the
 * lock screen. start() can launch it from any context. onCreate clears the offline-call
 * notification and, if CallManager has no such call recorded, opens the normal launch screen and
 * finishes. Otherwise it reconnects the sockets, registers itself in a static weak reference and
 * wakes the screen. Other code calls isShowing and onCallEnded through that reference, and
 * onDestroy empties it again.
 */
package jp.selrerex.businesschat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.LaunchIntentUtils;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.webrtc.CallManager;
import jp.selrerex.common.resources.AppResources;

/**
 * A activity feature implement over lock screen that handle incoming call
 * For call when device's offline.
 */
public class IncomingCallOverLockScreenActivity extends TimerBaseActivity {
    /**
     * Holds the live instance without keeping it from being garbage collected. It starts empty, is
     * set only after onCreate passes its check, and is emptied in onDestroy.
     */
    private static WeakReference<IncomingCallOverLockScreenActivity> weakInstanceActivity = new WeakReference<IncomingCallOverLockScreenActivity>(null);

    private static final String TAG = IncomingCallOverLockScreenActivity.class.getSimpleName();

    private final IncomingCallOverLockScreenActivity activity = this;

    public static boolean isShowing() {
        // The static field is read once, so the null check and get() act on the same reference.
        final WeakReference<IncomingCallOverLockScreenActivity> weakInstanceActivity = IncomingCallOverLockScreenActivity.weakInstanceActivity;
        return weakInstanceActivity != null && weakInstanceActivity.get() != null;
    }

    /**
     * Does nothing when no instance is registered or it has already been collected.
     */
    public static void onCallEnded() {
        final WeakReference<IncomingCallOverLockScreenActivity> weakInstanceActivity = IncomingCallOverLockScreenActivity.weakInstanceActivity;
        if (weakInstanceActivity == null) return;
        final IncomingCallOverLockScreenActivity activity = weakInstanceActivity.get();
        if (activity != null) {
            activity.finish();
        }
    }

    private void setCurrentInstance(final IncomingCallOverLockScreenActivity activity) {
        weakInstanceActivity = new WeakReference<IncomingCallOverLockScreenActivity>(activity);
    }

    public static void start(Context context) {
        final Intent intent = new Intent(context, IncomingCallOverLockScreenActivity.class);
        // NEW_TASK is required when the context is not an activity, such as a service or receiver
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // These flags let the window appear over the keyguard, turn the screen on and keep it on
        // while the call is pending.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(AppResources.Layout2.activity_incoming_call_over_lock_screen);
        // The notification is cleared before the check, so it is removed on the fallback path too.
        CallManager.INSTANCE.removeNotificationReceivedCallWhenOffline(this);
        if (!CallManager.INSTANCE.wasReceivedCallWhenOffline()) {
            startActivity(LaunchIntentUtils.getLaunchIntent(this));
            finish();
            // Returning here keeps a finishing activity from reconnecting sockets or registering
            // itself.
            return;
        }
        CallManager.INSTANCE.restartAllConnectionToSocket(getApplicationContext());
        setCurrentInstance(IncomingCallOverLockScreenActivity.this);
        DisplayUtils.wakeUpScreen(this);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        // An empty reference replaces the old one, so isShowing returns false from now on.
        weakInstanceActivity = new WeakReference<IncomingCallOverLockScreenActivity>(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }
}
