package jp.selrerex.businesschat.webrtc;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.util.List;

import jp.selrerex.businesschat.webrtc.socket.message.WebRtcSdpMessage;

/** The signalling of one call with one peer: the session descriptions and ICE candidates they exchange. */
public interface CallSignalingClient {
    /** The call as it starts: who offers, and the peer's offer and candidates when this side answers. */
    class SignalingParameters {
        public final boolean initiator;
        public final SessionDescription offerSdp;
        public final List<IceCandidate> iceCandidates;

        public SignalingParameters(boolean initiator, SessionDescription offerSdp, List<IceCandidate> iceCandidates) {
            this.initiator = initiator;
            this.offerSdp = offerSdp;
            this.iceCandidates = iceCandidates;
        }
    }

    interface Events {
        void onConnectedToRoom(SignalingParameters params);

        void onRemoteDescription(SessionDescription sdp);

        void onRemoteIceCandidate(IceCandidate candidate);

        void onChannelClose();

        void onChannelError(String description);
    }

    /** The parameters of a call started by the peer's offer, or of a call this side offers (no message). */
    SignalingParameters setRoomParameters(WebRtcSdpMessage message);

    void sendOfferSdp(SessionDescription sdp);

    void sendAnswerSdp(SessionDescription sdp);

    void sendLocalIceCandidate(IceCandidate candidate);

    void disconnect();
}
