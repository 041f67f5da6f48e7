package jp.selrerex.businesschat.webrtc.websocket;

/** Options of a connection: the connect timeout and how long to wait before connecting again after a drop (0 = never). */
public class WebSocketOptions {
    private int reconnectInterval;
    private int connectTimeout = 10000;

    public int getReconnectInterval() {
        return reconnectInterval;
    }

    public void setReconnectInterval(int ms) {
        reconnectInterval = ms;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int ms) {
        connectTimeout = ms;
    }
}
