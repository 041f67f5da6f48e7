/*
 * Forwards each received broadcast intent to the BaseActivity set through setActivity, via its
 * onCallDialog; setActivity must be called before a broadcast arrives.
 */
package jp.selrerex.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * GCMを受け取ります
 */
public class GCMReceiver extends BroadcastReceiver {

    /** Activity */
    private BaseActivity activity;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onCallDialog(intent);
    }


    /**
     * ActivityのSetter
     * @param activity Activity
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

}
