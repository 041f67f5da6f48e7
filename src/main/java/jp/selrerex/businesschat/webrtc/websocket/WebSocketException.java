/*
 * Checked exception that connect throws when the URI is not a websocket URI.
 */
package jp.selrerex.businesschat.webrtc.websocket;

public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}
