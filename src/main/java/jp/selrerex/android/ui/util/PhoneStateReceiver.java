/*
 * Receives phone state broadcasts. When the reported state differs from the previous one, it
 * registers a single, lazily created PhoneStateReceiver2 with the telephony manager. Boot
 * completion is only logged.
 */
package jp.selrerex.android.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneStateReceiver extends BroadcastReceiver {
    private static final String TAG = PhoneStateReceiver.class.getSimpleName();

    /**
     * Static because the platform may deliver each broadcast to a new receiver instance. It keeps
     * the last state across instances, so a repeated RINGING, OFFHOOK or IDLE broadcast is
     * skipped.
     */
    private static String lastState;
    private static PhoneStateReceiver2 myPhoneStateListener = null;
    TelephonyManager manager;

    //
    // PhoneStateReceiver
    //   PHONE_STATE受信(着信)           -----> TelephonyManger.listenに登録
    //
    // RINGING : android.intent.action.PHONE_STATE
    // OFFHOOK : android.intent.action.PHONE_STATE
    // IDLE    : android.intent.action.PHONE_STATE
    //
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            Log.d(TAG, "extra state=" + state);            // RINGING OFFHOOK IDLE

            if (!state.equals(lastState)) {
                lastState = state;
                if (myPhoneStateListener == null) {
                    // Created once, with the context of the first broadcast that changes state,
                    // and reused for every later change.
                    myPhoneStateListener = new PhoneStateReceiver2(context);
                }
                manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                manager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                manager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            } else {
                Log.d(TAG, "duplicate state=" + state + " skip");
            }

        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            Log.d(TAG, "ACTION_BOOT_COMPLETED received");
        }
        Log.d(TAG, "onReceive end");
    }

}
