/*
 * On each connectivity change, stops the WebSocket push service when isGalaho and
 * isPushServiceWebSocket are both false, and otherwise starts it if a network is available.
 */
package jp.selrerex.android.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import jp.selrerex.android.ui.SelrerexApplication;

public class PushWsConnectivityReceiver extends BroadcastReceiver {
    private static final String TAG = PushWsConnectivityReceiver.class.getSimpleName();
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
            final SelrerexApplication application = (SelrerexApplication)context.getApplicationContext();
            if(application.isGalaho() == false && application.isPushServiceWebSocket() == false){
                // Galaho以外、且つ、WebSocket：off の場合
                PushWsService.stop(context);
            }else {
                Log.d(TAG, "recieved:" + intent.getAction());
                // Losing the network only logs; the service is not stopped here. A start is sent
                // again on every change that finds a network.
                boolean isNetwork = WebSocketUtil.isNetworkAvailable(context);
                if (isNetwork) {
                    Log.d(TAG, "network available");
                    PushWsService.start(context);
                } else {
                    Log.d(TAG, "network not available");
                }
            }
        }
    }
}
