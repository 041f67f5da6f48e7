/*
 * Keeps WebSocket push connections in a long running service and forwards each received text to
 * NotificationService as a bundle. start() sends a start tag, using startForegroundService from
 * API 26. onStartCommand passes the intent to onStart, which queues it on a private HandlerThread
 * so onHandleIntent runs off the main thread. There the connection list is built and handed to
 * PushWebSocketManager, with this service as the text listener. stop() stops the manager before
 * the service, and restart() starts again only when WebSocket push is enabled.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.services.PermanentService;

/**
 * WebSocketのアドレスに接続、テキスト送られてきたらNotificationServiceへ渡す
 */
public class PushWsService extends PermanentService implements PushWebSocketClient.TextMessageListener {
    private static final String TAG = PushWsService.class.getSimpleName();
    private String mName;
    /**
     * Set in onCreate, which the platform runs before onStartCommand, so onStart always has a
     * handler to post to.
     */
    private volatile Looper mServiceLooper;
    private volatile ServiceHandler mServiceHandler;

    public PushWsService() {
        this.mName = PushWsService.class.getSimpleName();
    }


    public static final String EVENT_WS = "websocket";
    public static final String EVENT_WS_START = "start";

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final HandlerThread thread = new HandlerThread(this.mName);
        thread.start();
        this.mServiceLooper = thread.getLooper();
        this.mServiceHandler = new ServiceHandler(this.mServiceLooper);
    }


    public static void stop(Context context) {
        PushWebSocketManager.stop();
        context.stopService(new Intent(context, PushWsService.class));
    }

    @Override
    public void onTextMessage(String urlWebSocket, String text) {
        Log.d(TAG, "url: " + urlWebSocket + " || text: " + text);
        Bundle bundle = WebSocketUtil.convertBundle(text);
        // Only texts that convert to a non-empty bundle reach NotificationService, which then
        // routes them as an announcement, a mail or a call.
        if (bundle != null && bundle.isEmpty() == false) {
            // NotificatioinServiceへ
            NotificationService.start(getApplicationContext(), bundle);
        }
    }

    public static void start(final Context context) {
        final Intent intent = new Intent(context, PushWsService.class);
        intent.putExtra(EVENT_WS, EVENT_WS_START);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }


    @Override
    public void onStart(final Intent intent, final int startId) {
        final Message msg = this.mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        this.mServiceHandler.sendMessage(msg);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        this.onStart(intent, startId);
        // NOT_STICKY means a killed service is not recreated until start() is called again.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Quitting the looper ends the worker thread, so start requests posted after this are not
        // handled.
        kill();
        super.onTaskRemoved(rootIntent);
        this.stopSelf();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestory");
        kill();
        super.onDestroy();
    }

    private void kill() {
        this.mServiceLooper.quit();
    }


    static final public void restart(Context context, SelrerexApplication application) {
        PushWsService.stop(context);
        if (application.isPushServiceWebSocket()) {
            PushWsService.start(context);
        }
    }


    /**
     * Runs on the HandlerThread looper, so queued start requests are handled one at a time, in
     * arrival order.
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(final Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            PushWsService.this.onHandleIntent((Intent) msg.obj);
        }
    }

    protected void onHandleIntent(Intent intent) {
        long start = PerfTimer.start();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && !bundle.isEmpty()) {
                String message = bundle.getString(EVENT_WS);
                if (EVENT_WS_START.equals(message)) {
                    HashMap<String, ConnectInfo> connectInformation = WebSocketUtil.createConnectInfo(getApplicationContext());
                    // With no connection targets, nothing is started.
                    if (connectInformation.isEmpty()) {
                        return;
                    }
                    PushWebSocketManager.start(getApplicationContext(), this, connectInformation);
                }
            }
        }
        PerfTimer.end(start);
    }
}
