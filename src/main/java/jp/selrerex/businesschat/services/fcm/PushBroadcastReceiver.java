/*
 * Broadcast receiver whose onReceive does nothing with any intent it is given.
 */
package jp.selrerex.businesschat.services.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context mContext, Intent mIntent) {

    }


}
