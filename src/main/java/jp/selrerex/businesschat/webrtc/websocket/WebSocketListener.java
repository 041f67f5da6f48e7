package jp.selrerex.businesschat.webrtc.websocket;

import jp.selrerex.businesschat.webrtc.websocket.handler.WebSocketHandler;

/** Events of a connection, delivered on the main thread. */
public interface WebSocketListener {
    void onOpen();

    void onClose(WebSocketHandler.WebSocketCloseCode code, String reason);

    void onTextMessage(String payload);

    void onRawTextMessage(byte[] payload);

    void onBinaryMessage(byte[] payload);
}
