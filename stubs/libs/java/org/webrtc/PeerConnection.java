// Stand-in for WebRTC's org.webrtc.PeerConnection (org.webrtc is not served by any reachable registry): the negotiation
// without media. An offer has a media section for each kind (audio, video) a local track sends or the constraints ask
// to receive, an answer one for each section of the remote offer; once its local description is set the connection
// gathers one host candidate on the loopback address, and with both descriptions and a remote candidate its ICE state
// goes checking, then connected. It sends and receives nothing, so its stats have no reports. Observers are called on
// the caller's thread.
package org.webrtc;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class PeerConnection {
    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    /** A STUN or TURN server (none is used: see the top). */
    public static class IceServer {
    }

    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onIceConnectionChange(IceConnectionState newState);
    }

    private static final String[] KINDS = {"audio", "video"};

    private final Observer observer;
    private final List<MediaStream> streams = new ArrayList<>();
    private final long session = new Random().nextLong() & Long.MAX_VALUE;
    private SessionDescription local;
    private SessionDescription remote;
    private boolean remoteCandidate;
    private IceConnectionState state = IceConnectionState.NEW;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public boolean addStream(MediaStream stream) {
        return streams.add(stream);
    }

    public void createOffer(SdpObserver sdp, MediaConstraints constraints) {
        List<String> kinds = new ArrayList<>();
        for (String kind : KINDS) {
            if (sender(kind) != null || wants(constraints, "OfferToReceive" + kind.substring(0, 1).toUpperCase(Locale.US) + kind.substring(1))) {
                kinds.add(kind);
            }
        }
        sdp.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, describe(kinds)));
    }

    public void createAnswer(SdpObserver sdp, MediaConstraints constraints) {
        if (remote == null || remote.type != SessionDescription.Type.OFFER) {
            sdp.onCreateFailure("no remote offer to answer");
            return;
        }
        sdp.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, describe(kinds(remote))));
    }

    public void setLocalDescription(SdpObserver sdp, SessionDescription description) {
        if (kinds(description).isEmpty()) {
            sdp.onSetFailure("no media section");
            return;
        }
        boolean first = local == null;
        local = description;
        sdp.onSetSuccess();
        if (first) {
            observer.onIceCandidate(new IceCandidate(kinds(local).get(0), 0,
                    "candidate:1 1 udp 2122260223 " + InetAddress.getLoopbackAddress().getHostAddress() + " 9 typ host"));
        }
        connect();
    }

    public void setRemoteDescription(SdpObserver sdp, SessionDescription description) {
        if (kinds(description).isEmpty()) {
            sdp.onSetFailure("no media section");
            return;
        }
        remote = description;
        sdp.onSetSuccess();
        connect();
    }

    /** A candidate is taken once the remote description is set. */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (remote == null || state == IceConnectionState.CLOSED) {
            return false;
        }
        remoteCandidate = true;
        connect();
        return true;
    }

    public boolean getStats(StatsObserver stats, MediaStreamTrack track) {
        stats.onComplete(new StatsReport[0]);
        return true;
    }

    public void dispose() {
        state = IceConnectionState.CLOSED;
    }

    private void connect() {
        if (state == IceConnectionState.NEW && local != null && remote != null && remoteCandidate) {
            for (IceConnectionState s : new IceConnectionState[]{IceConnectionState.CHECKING, IceConnectionState.CONNECTED}) {
                state = s;
                observer.onIceConnectionChange(s);
            }
        }
    }

    private String describe(List<String> kinds) {
        StringBuilder sb = new StringBuilder("v=0\r\no=- " + session + " 2 IN IP4 0.0.0.0\r\ns=-\r\nt=0 0\r\n");
        for (String kind : kinds) {
            String[] codec = kind.equals("audio") ? new String[]{"111", "opus/48000/2"} : new String[]{"96", "VP8/90000"};
            sb.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(codec[0]).append("\r\nc=IN IP4 0.0.0.0\r\na=mid:").append(kind)
                    .append("\r\na=rtpmap:").append(codec[0]).append(' ').append(codec[1]).append("\r\n");
            MediaStream stream = sender(kind);
            sb.append(stream == null ? "a=recvonly\r\n" : "a=sendrecv\r\na=msid:" + stream.label + " "
                    + (kind.equals("audio") ? stream.audioTracks : stream.videoTracks).get(0).id() + "\r\n");
        }
        return sb.toString();
    }

    /** The local stream with a track of this kind, or null. */
    private MediaStream sender(String kind) {
        for (MediaStream s : streams) {
            if (!(kind.equals("audio") ? s.audioTracks : s.videoTracks).isEmpty()) {
                return s;
            }
        }
        return null;
    }

    private static boolean wants(MediaConstraints constraints, String key) {
        for (MediaConstraints.KeyValuePair p : constraints.mandatory) {
            if (p.getKey().equals(key)) {
                return Boolean.parseBoolean(p.getValue());
            }
        }
        return false;
    }

    private static List<String> kinds(SessionDescription description) {
        List<String> kinds = new ArrayList<>();
        for (String line : description.description.split("\r?\n")) {
            if (line.startsWith("m=")) {
                kinds.add(line.substring(2).split(" ")[0]);
            }
        }
        return kinds;
    }
}
