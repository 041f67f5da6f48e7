/*
 * Wraps an OkHttp websocket whose callbacks post each open, message and close to the listener on
 * the main looper. A generation counter, bumped by every connect, tags each socket's callbacks, so
 * a drop of an older socket cannot schedule a reconnect. A drop of the current socket calls open
 * again after the options' reconnect interval, unless disconnect has set closing.
 */
package jp.selrerex.businesschat.webrtc.websocket;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import jp.selrerex.businesschat.webrtc.websocket.handler.WebSocketHandler.WebSocketCloseCode;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okio.ByteString;

/**
 * A websocket client connection; its events reach the listener on the main thread. After a drop it connects again
 * when the options name a reconnect interval, until disconnect.
 */
public class WebSocketConnection {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OkHttpClient client;
    private WebSocket socket;
    private volatile boolean open;
    private volatile boolean closing;
    /**
     * Example: connect on a live socket first disconnects it (closing true), then resets closing
     * and moves generation from 1 to 2, so the old socket's later drop carries gen 1 and schedules
     * nothing.
     */
    private volatile int generation;

    public void connect(URI uri, WebSocketListener listener, WebSocketOptions options) throws WebSocketException {
        // The scheme must start with "ws", which admits ws and wss; a null uri or scheme fails
        // too.
        if (uri == null || uri.getScheme() == null || !uri.getScheme().startsWith("ws")) {
            throw new WebSocketException("not a websocket URI: " + uri);
        }
        if (socket != null) {
            disconnect();
        }
        closing = false;
        generation++;
        // A read timeout of 0 disables it, so an open socket that stays idle is not dropped for
        // silence.
        client = new OkHttpClient.Builder().connectTimeout(options.getConnectTimeout(), TimeUnit.MILLISECONDS).readTimeout(0, TimeUnit.MILLISECONDS).build();
        open(uri, listener, options);
    }

    private void open(URI uri, WebSocketListener listener, WebSocketOptions options) {
        final int gen = generation;
        socket = client.newWebSocket(new Request.Builder().url(uri.toString()).build(), new okhttp3.WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                open = true;
                main.post(listener::onOpen);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                main.post(() -> listener.onTextMessage(text));
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                main.post(() -> listener.onBinaryMessage(bytes.toByteArray()));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answers the peer's close with a normal close, so the handshake completes and
                // onClosed follows.
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                dropped(code == 1000 ? WebSocketCloseCode.NORMAL : WebSocketCloseCode.CONNECTION_LOST, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // A failure before onOpen means the link never came up; a failure after it means
                // an established link was lost.
                dropped(open ? WebSocketCloseCode.CONNECTION_LOST : WebSocketCloseCode.CANNOT_CONNECT, String.valueOf(t));
            }

            private void dropped(WebSocketCloseCode code, String reason) {
                open = false;
                main.post(() -> listener.onClose(code, reason));
                if (!closing && gen == generation && options.getReconnectInterval() > 0) {
                    main.postDelayed(() -> {
                        // Checked again when the delay ends, because disconnect or a new connect
                        // may have run while waiting.
                        if (!closing && gen == generation) {
                            open(uri, listener, options);
                        }
                    }, options.getReconnectInterval());
                }
            }
        });
    }

    public boolean isConnected() {
        return open;
    }

    public void sendTextMessage(String payload) {
        if (socket != null) {
            socket.send(payload);
        }
    }

    public void disconnect() {
        closing = true;
        open = false;
        if (socket != null) {
            socket.close(1000, null);
            socket = null;
        }
    }
}
