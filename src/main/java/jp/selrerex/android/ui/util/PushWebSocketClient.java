/*
 * Keeps one WebSocket connection from the nv-websocket-client library open to ConnectInfo.url,
 * sending the id and password as user info. Each text message received is passed to a
 * TextMessageListener, tagged with that URL. connect schedules connectControl on a single-thread
 * scheduler, running at once and then every 30 seconds. Each run cancels the schedule once a
 * connection succeeds, when the network is unavailable, or after stop. onDisconnected calls
 * connect again, so a dropped connection starts a new retry schedule. isStop is never cleared, so
 * once stop is called, later start calls cannot reconnect.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * websocketクライアント
 */
public class PushWebSocketClient extends com.neovisionaries.ws.client.WebSocketAdapter {

    private static final String TAG = "ax";
    /**
     * Timeout in milliseconds for each connection attempt.
     */
    private static final int CONNECTTIMEOUT = 5 * 1000;
    /**
     * Interval in milliseconds between attempts while the client is still unconnected.
     */
    private static final int CONNECTINTERVAL = 30 * 1000;
    private Context context;
    private TextMessageListener listener;
    private ConnectInfo info;
    private com.neovisionaries.ws.client.WebSocketFactory factory;

    private com.neovisionaries.ws.client.WebSocket webSocket;
    /** 接続管理用スケジューラー */
    private ScheduledExecutorService connectSch =
            Executors.newSingleThreadScheduledExecutor();
    /** 接続管理用タスク */
    private ScheduledFuture connectFuture = null;

    /**
     * Set only by stop and never reset. connectControl and onDisconnected check it to end retries.
     */
    private boolean isStop = false;


    public PushWebSocketClient(TextMessageListener listener,
                               Context context
            , ConnectInfo info) {
        this.listener = listener;
        this.context = context;
        this.info = info;
        factory = new com.neovisionaries.ws.client.WebSocketFactory();
    }

    /**
     * メッセージ受信リスナー
     */
    public interface TextMessageListener {
        /**
         * クライアントでTextメッセージを受信した場合、呼び出し
         */
        public void onTextMessage(String tag, String message);
    }

    public synchronized void start() {
        // When this branch finds a socket already open, start disconnects and returns without
        // calling connect. The reconnection then comes from onDisconnected.
        if (info != null && info.equals(info)) {
            Log.d(TAG, "ConnectInfo changed");
            setConnectInfo(info);
            if (isConnected()) {
                webSocket.disconnect();
                return;
            }
        } else {
            setConnectInfo(info);
        }
        connect();
    }

    /**
     * Sets the flag first, so the onDisconnected callback triggered by disconnect sees it and does
     * not reconnect.
     */
    public void stop() {
        Log.d(TAG, "stop");
        isStop = true;
        if (isConnected()) {
            webSocket.disconnect();
        }
    }

    private void setConnectInfo(ConnectInfo info) {
        this.info = info;
    }

    /**
     * Cancels any earlier schedule so that only one retry loop runs; cancel(true) may interrupt an
     * attempt in progress. If ConnectInfo is missing or invalid, nothing is scheduled.
     */
    private void connect() {
        if (isConnected()) {
            Log.d(TAG, "already connected");
            return;
        }
        if (connectFuture != null) {
            connectFuture.cancel(true);
        }
        if (info == null || !info.valid()) {
            Log.d(TAG, "not valid ConnectInfo");
            return;
        }
        Log.d(TAG, "connect url=" + info.url);
        // 定期実行
        connectFuture = connectSch.scheduleAtFixedRate(new Runnable() {
            public void run() {
                connectControl();
            }
        }, 0, CONNECTINTERVAL, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs on the scheduler thread. After the schedule is cancelled because the network is
     * unavailable, retrying resumes only when connect is called again.
     */
    private void connectControl() {
        if (isStop) {
            // 停止
            connectFuture.cancel(true);
            return;
        }
        if (!WebSocketUtil.isNetworkAvailable(context)) { //インターネット接続なし
            Log.d(TAG, "network not available");
            connectFuture.cancel(true);
        } else {
            if (realConnect()) {
                // 接続成功
                connectFuture.cancel(true);
            }
        }
    }

    /**
     * connect() on the socket blocks for up to CONNECTTIMEOUT and verifies the server hostname.
     * Any exception is logged and returns false, which leaves the 30-second schedule running for
     * another try.
     */
    private boolean realConnect() {
        if (isConnected()) {
            Log.d(TAG, "already connected");
            return true;
        }
        // 接続開始
        Log.d(TAG, "connect start");
        try {
            webSocket = factory.setVerifyHostname(true)
                    .createSocket(info.url, CONNECTTIMEOUT)
                    .setUserInfo(info.id, info.password)
                    .addListener(this)
                    .connect();
            Log.d(TAG, "connect success");
            return true;
        } catch (Exception e) {
            Log.w(TAG, "connect: " + e.getMessage());
            return false;
        }
    }

    private boolean isConnected() {
        if (webSocket != null && webSocket.isOpen()) {
            return true;
        }
        return false;
    }

    @Override
    public void onConnected(com.neovisionaries.ws.client.WebSocket websocket,
                            Map<String, List<String>> headers) {
        Log.d(TAG, "onConnected");
    }

    @Override
    public void onDisconnected(com.neovisionaries.ws.client.WebSocket websocket,
                               com.neovisionaries.ws.client.WebSocketFrame serverCloseFrame,
                               com.neovisionaries.ws.client.WebSocketFrame clientCloseFrame,
                               boolean closedByServer) {
        Log.d(TAG, "onDisconnected:");
        // Reconnects through the scheduled retry loop unless stop has been called.
        if (!isStop) {
            connect();
        }
    }

    @Override
    public void onError(com.neovisionaries.ws.client.WebSocket websocket, com.neovisionaries.ws.client.WebSocketException cause) {
        Log.w(TAG, "onError:" + cause.getMessage());
    }

    @Override
    public void onTextMessage(com.neovisionaries.ws.client.WebSocket websocket, String text) {
        Log.d(TAG, "onTextMessage:" + text);
        // The URL is passed as the tag so the listener can tell which connection a message came
        // from.
        listener.onTextMessage(info.url, text);
    }
}
