/*
 * Holds the close-reason enum that connections report to their listeners.
 */
package jp.selrerex.businesschat.webrtc.websocket.handler;

public class WebSocketHandler {
    /** Why a connection closed. */
    public enum WebSocketCloseCode {
        NORMAL, CANNOT_CONNECT, CONNECTION_LOST, PROTOCOL_ERROR, RECONNECT
    }
}
