/*
 * Turns the call's WebRTC events into signalling messages: each outgoing offer, answer, candidate
 * or bye becomes one SdpArgument, serialized to JSON and queued on the single-thread executor,
 * where the channel passes it on only once it is registered. Because sends and the final channel
 * disconnect share that executor, they run in the order they were queued.
 */
package jp.selrerex.businesschat.webrtc;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.util.ArrayList;

import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.businesschat.webrtc.socket.message.IceCandidate2;
import jp.selrerex.businesschat.webrtc.socket.message.SdpArgument;
import jp.selrerex.businesschat.webrtc.socket.message.WebRtcSdpMessage;
import jp.selrerex.businesschat.webrtc.socket.message.WebRtcSdpPayload;

/** Signalling over the call socket: each message is one SdpArgument (offer, answer, candidate or bye) to the peer. */
public class WebSocketRoomClient implements CallSignalingClient {
    private final Events events;
    private final SignalingOptions executor;
    private final WebRtcConstants channel;

    public WebSocketRoomClient(Events events, SignalingOptions executor, WebRtcSdpMessage message, WebRtcConstants channel) {
        this.events = events;
        this.executor = executor;
        this.channel = channel;
    }

    @Override
    public SignalingParameters setRoomParameters(WebRtcSdpMessage message) {
        // A null message, null args or empty args all give a null first argument.
        SdpArgument arg = message == null || message.getArgs() == null || message.getArgs().isEmpty() ? null : message.getArgs().get(0);
        // With no first argument, or one whose type is not "offer", this side starts the call:
        // initiator true and no remote SDP. For an offer it answers instead, using the offer's SDP
        // as the remote description.
        if (arg == null || !"offer".equals(arg.getType())) {
            return new SignalingParameters(true, null, new ArrayList<>());
        }
        return new SignalingParameters(false, new SessionDescription(SessionDescription.Type.OFFER, arg.getPayload().getSdp()), new ArrayList<>());
    }

    @Override
    public void sendOfferSdp(SessionDescription sdp) {
        send("offer", sdp.description, null);
    }

    @Override
    public void sendAnswerSdp(SessionDescription sdp) {
        send("answer", sdp.description, null);
    }

    @Override
    public void sendLocalIceCandidate(IceCandidate candidate) {
        send("candidate", null, new IceCandidate2(candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp));
    }

    @Override
    public void disconnect() {
        send("bye", null, null);
        // Queued after the bye, so the bye reaches the channel before the channel closes and shuts
        // the executor down; anything queued after that is dropped.
        executor.execute(channel::disconnect);
    }

    private void send(String type, String sdp, IceCandidate2 candidate) {
        SdpArgument arg = new SdpArgument();
        arg.type = type;
        arg.payload = new WebRtcSdpPayload();
        arg.payload.setType(type);
        arg.payload.setSdp(sdp);
        arg.payload.setCandidate(candidate);
        arg.payload.setUser(SessionUtils.getUser());
        try {
            final String text = new ObjectMapper().writeValueAsString(arg);
            executor.execute(() -> channel.send(text));
        } catch (JsonProcessingException e) {
            // A serialization failure is reported through the events listener rather than thrown,
            // and nothing is sent.
            events.onChannelError(e.toString());
        }
    }
}
