/*
 * Turns each connectivity-change broadcast into an in-app local broadcast with action
 * "internetConnectionChangeAction" and an int "internetState" extra, which is rebuilt from the
 * ConnectivityManager's current active network.
 */
package jp.selrerex.businesschat.webrtc.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ConnectToInternetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() == null) {
            return;
        }

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        Intent messageIntent = new Intent();
        messageIntent.setAction("internetConnectionChangeAction");
        // 1 means an active network exists and is connected; -1 covers both a null active network
        // and one that is present but not connected.
        int state = networkInfo != null && networkInfo.isConnected() ? 1 : -1;
        messageIntent.putExtra("internetState", state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(messageIntent);
    }
}
