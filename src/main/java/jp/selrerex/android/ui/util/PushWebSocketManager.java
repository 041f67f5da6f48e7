/*
 * Process-wide singleton that keeps one PushWebSocketClient for each ConnectInfo URL. The first
 * call to start creates the instance, which registers a connectivity broadcast receiver. Each call
 * to start then walks the ConnectInfo map, reusing clients by URL or creating new ones, and starts
 * each client. Later start calls ignore the context, listener and map they are given, because the
 * instance already exists. stop stops every client, unregisters the receiver and drops the
 * instance, so the next start builds everything fresh.
 */
package jp.selrerex.android.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import java.util.HashMap;

/**
 *
 * websocket Manager
 *
 */
public class PushWebSocketManager
{

    private static final String TAG = "ay";

    private final Context context;
    private final PushWebSocketClient.TextMessageListener listener;
    /**
     * The map passed to the first start call; connect reads only its values, not its keys.
     */
    private final HashMap<String, ConnectInfo> pushWsConnectInfoList;
    private final BroadcastReceiver connectReceiver;

    private static PushWebSocketManager instance;
    /**
     * Keyed by ConnectInfo.url. Only start assigns it, after construction, so connect depends on
     * start having created it.
     */
    private HashMap<String, PushWebSocketClient> pushWsClientMap;

    /**
     * constructor
     * @param context
     * @param listener
     * @param pushWsConnectInfoList
     */
    public PushWebSocketManager(Context context, PushWebSocketClient.TextMessageListener listener
            , HashMap<String, ConnectInfo> pushWsConnectInfoList) {
        this.context = context;
        this.listener = listener;
        this.pushWsConnectInfoList = pushWsConnectInfoList;
        // Registered here and unregistered only in stop, so each instance must be followed by a
        // stop call to release the receiver.
        connectReceiver = new PushWsConnectivityReceiver();
        context.registerReceiver(connectReceiver
                , new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void connect() {
        if (pushWsConnectInfoList == null || pushWsConnectInfoList.isEmpty()) {
            return;
        }
        PushWebSocketClient pushWsClient;
        for (ConnectInfo info : pushWsConnectInfoList.values()) {
            // Two entries with the same URL share one client; the second only calls start again on
            // the existing client.
            if (pushWsClientMap.containsKey(info.url)) {
                pushWsClient = pushWsClientMap.get(info.url);
                Log.d(TAG, "connect old");
                pushWsClient.start();
            } else {
                pushWsClient
                        = new PushWebSocketClient(listener, context, info);
                pushWsClientMap.put(info.url, pushWsClient);
                Log.d(TAG, "connect new");
                pushWsClient.start();
            }
        }
    }

    /**
     * start
     * @param context
     * @param listener
     * @param pushWsConnectInfoList
     */
    public synchronized static void start(Context context, PushWebSocketClient.TextMessageListener listener
            , HashMap<String, ConnectInfo> pushWsConnectInfoList) {
        Log.d(TAG, "start");
        // The instance is created once. Later calls skip creation and only run connect again.
        if (instance == null) {
            instance = new PushWebSocketManager(context, listener
                    , pushWsConnectInfoList);
            // Must be assigned before connect, which reads the map without a null check.
            instance.pushWsClientMap = new HashMap<String, PushWebSocketClient>();
        }
        instance.connect();
    }

    /**
     * stop
     */
    public static void stop() {
        Log.d(TAG, "stop");
        if (instance != null) {
            // Each client's stop sets its own stop flag, which ends its retry loop and prevents
            // reconnection.
            for (PushWebSocketClient client : instance.pushWsClientMap.values()) {
                client.stop();
            }
            if (instance.connectReceiver != null) {
                instance.context.unregisterReceiver(instance.connectReceiver);
            }
            // Clearing the instance makes the next start build a new manager, client map and
            // receiver.
            instance = null;
        }
    }
}
