package jp.selrerex.businesschat.webrtc;

import android.content.Context;

import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The peer connection of a call. The media engine carries no media, so the connection is its negotiation: local and
 * remote session descriptions, one host candidate each way, then connected. Events come on the client's own thread.
 */
public class PeerConnectionClient {
    public static class PeerConnectionParameters {
        public final boolean videoCallEnabled;
        public final int videoWidth;
        public final int videoHeight;
        public final int videoFps;

        public PeerConnectionParameters(boolean videoCallEnabled, int videoWidth, int videoHeight, int videoFps) {
            this.videoCallEnabled = videoCallEnabled;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoFps = videoFps;
        }
    }

    public interface PeerConnectionEvents {
        void onLocalDescription(SessionDescription sdp);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onIceConnected();

        void onIceDisconnected();

        void onPeerConnectionClosed();

        void onPeerConnectionStatsReady(StatsReport[] reports);

        void onPeerConnectionError(String description);
    }

    private static final PeerConnectionClient INSTANCE = new PeerConnectionClient();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private PeerConnectionParameters parameters;
    private PeerConnectionEvents events;
    private boolean created;
    private SessionDescription local;
    private SessionDescription remote;
    private boolean candidateSent;
    private boolean remoteCandidate;
    private boolean connected;
    private boolean videoSending;
    private boolean audioEnabled = true;
    private Timer statsTimer;

    public static PeerConnectionClient getInstance() {
        return INSTANCE;
    }

    public void createPeerConnectionFactory(Context context, PeerConnectionParameters parameters, PeerConnectionEvents events) {
        executor.execute(() -> {
            this.parameters = parameters;
            this.events = events;
            created = false;
            local = null;
            remote = null;
            candidateSent = false;
            remoteCandidate = false;
            connected = false;
        });
    }

    public void createPeerConnection(EglBase.Context eglContext, VideoRenderer.Callbacks localRender, List<VideoRenderer.Callbacks> remoteRenders,
                                     VideoCapturer videoCapturer, CallSignalingClient.SignalingParameters signalingParameters) {
        executor.execute(() -> {
            created = true;
            videoSending = parameters != null && parameters.videoCallEnabled && videoCapturer != null;
        });
    }

    public void createOffer() {
        executor.execute(() -> describe(SessionDescription.Type.OFFER));
    }

    public void createAnswer() {
        executor.execute(() -> {
            if (remote == null) {
                events.onPeerConnectionError("createAnswer without the remote offer");
                return;
            }
            describe(SessionDescription.Type.ANSWER);
        });
    }

    public void setRemoteDescription(SessionDescription sdp) {
        executor.execute(() -> {
            remote = sdp;
            progress();
        });
    }

    public void addRemoteIceCandidate(IceCandidate candidate) {
        executor.execute(() -> {
            remoteCandidate = true;
            progress();
        });
    }

    public void enableStatsEvents(boolean enable, int periodMs) {
        executor.execute(() -> {
            if (statsTimer != null) {
                statsTimer.cancel();
                statsTimer = null;
            }
            if (enable) {
                statsTimer = new Timer();
                statsTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        executor.execute(() -> {
                            if (events != null && connected) {
                                events.onPeerConnectionStatsReady(new StatsReport[0]);
                            }
                        });
                    }
                }, 0, periodMs);
            }
        });
    }

    public void stopVideoSource() {
        executor.execute(() -> videoSending = false);
    }

    public void startVideoSource() {
        executor.execute(() -> videoSending = created && parameters != null && parameters.videoCallEnabled);
    }

    public boolean isVideoSending() {
        return videoSending;
    }

    public void setAudioEnabled(boolean enable) {
        executor.execute(() -> audioEnabled = enable);
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void close() {
        executor.execute(() -> {
            if (statsTimer != null) {
                statsTimer.cancel();
                statsTimer = null;
            }
            PeerConnectionEvents e = events;
            created = false;
            connected = false;
            local = null;
            remote = null;
            events = null;
            if (e != null) {
                e.onPeerConnectionClosed();
            }
        });
    }

    private void describe(SessionDescription.Type type) {
        if (!created || events == null || local != null) {
            return;
        }
        boolean video = parameters != null && parameters.videoCallEnabled;
        local = new SessionDescription(type, "v=0\r\no=- " + System.nanoTime() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=rtpmap:111 opus/48000/2\r\n"
                + (video ? "m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=rtpmap:96 VP8/90000\r\n" : ""));
        events.onLocalDescription(local);
        progress();
    }

    /** With both descriptions it offers its host candidate; with the peer's candidate too, the call is connected. */
    private void progress() {
        if (events == null || local == null || remote == null) {
            return;
        }
        if (!candidateSent) {
            candidateSent = true;
            events.onIceCandidate(new IceCandidate("audio", 0, "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host"));
        }
        if (remoteCandidate && !connected) {
            connected = true;
            events.onIceConnected();
        }
    }
}
