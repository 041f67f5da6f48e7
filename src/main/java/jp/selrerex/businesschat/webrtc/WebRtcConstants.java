package jp.selrerex.businesschat.webrtc;

import jp.selrerex.businesschat.webrtc.socket.SocketService;

/**
 * The signalling channel of one call. It rides on the chat's open call socket (SocketService): connecting hands the
 * socket this channel's events, registering lets the peer's messages through, and send goes to the call's peer.
 */
public class WebRtcConstants {
    public enum State {
        NEW, CONNECTED, REGISTERED, CLOSED, ERROR
    }

    /** What the channel tells its owner. */
    public interface Listener {
        void onWebSocketMessage(String message);

        void onWebSocketClose();

        void onWebSocketOpen();

        void onWebSocketError(String description);
    }

    /** What the socket hands to the channel: each message from the peer. */
    public interface Events {
        void onWebSocketMessage(String message);
    }

    private final SignalingOptions executor;
    private final Listener listener;
    private volatile State state = State.NEW;
    private SocketService socket;

    public WebRtcConstants(SignalingOptions executor, Listener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public State getState() {
        return state;
    }

    public void connect() {
        socket = CallManager.INSTANCE.getSocketService();
        if (socket == null || !socket.getWebSocketConnection().isConnected()) {
            state = State.ERROR;
            listener.onWebSocketError("The call socket is not connected.");
            return;
        }
        state = State.CONNECTED;
        socket.setWebRtcParameters(listener::onWebSocketMessage, executor, state);
        listener.onWebSocketOpen();
    }

    public void register() {
        if (state != State.CONNECTED) {
            return;
        }
        state = State.REGISTERED;
        socket.setState(state);
    }

    /** Sends one signalling message to the call's peer. */
    public void send(String message) {
        if (state == State.REGISTERED) {
            socket.sendWebRtcMessage(message);
        }
    }

    public void disconnect() {
        if (socket != null) {
            socket.setState(State.CLOSED);
        }
        state = State.CLOSED;
        executor.shutdown();
    }
}
