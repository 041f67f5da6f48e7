/*
 * Runs a call's peer connection on one shared instance whose steps are queued on a single
 * executor; after construction, the client's fields change only inside those tasks. Steps are
 * expected in order: createPeerConnectionFactory, createPeerConnection, then createOffer or
 * createAnswer, with setRemoteDescription and addRemoteIceCandidate as signalling delivers them,
 * and close last. Because tasks run in queue order, callers may issue the steps back to back
 * without waiting. After the first error, isError makes each later step do nothing until
 * createPeerConnectionFactory clears it.
 */
package jp.selrerex.businesschat.webrtc;

import android.content.Context;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The peer connection of a call over the WebRTC API: a factory, one peer connection sending the local audio (and video)
 * track, the offer or answer it makes set locally and sent, the peer's description set, ICE candidates passed both ways
 * (the peer's held until its description is set). WebRTC's callbacks and the events come on the client's own thread.
 */
public class PeerConnectionClient {
    /**
     * videoCallEnabled decides both whether video is asked of the peer and whether a local video
     * track is added.
     */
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

    private static final String STREAM_ID = "ARDAMS";
    private static final String AUDIO_TRACK_ID = "ARDAMSa0";
    private static final String VIDEO_TRACK_ID = "ARDAMSv0";
    /**
     * One shared client; each new call resets its state through createPeerConnectionFactory and
     * createPeerConnection.
     */
    private static final PeerConnectionClient INSTANCE = new PeerConnectionClient();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final PeerConnection.Observer pcObserver = new PCObserver();
    private PeerConnectionParameters parameters;
    private PeerConnectionEvents events;
    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    private MediaConstraints sdpMediaConstraints;
    /**
     * The offer or answer this side made; a second one for the same connection is reported as an
     * error.
     */
    private SessionDescription localSdp;
    /**
     * Non-null until the peer's description is set, and remote candidates collect here meanwhile.
     * drainCandidates then sets it to null, after which candidates go straight to the connection.
     */
    private List<IceCandidate> queuedRemoteCandidates;
    private AudioTrack localAudioTrack;
    private VideoTrack localVideoTrack;
    private AudioSource audioSource;
    private VideoSource videoSource;
    private VideoCapturer videoCapturer;
    /**
     * Wanted state of the local audio track, so a mute before createPeerConnection is applied when
     * the track is made.
     */
    private boolean enableAudio = true;
    private boolean isError;
    private Timer statsTimer;

    public static PeerConnectionClient getInstance() {
        return INSTANCE;
    }

    public void createPeerConnectionFactory(Context context, PeerConnectionParameters parameters, PeerConnectionEvents events) {
        executor.execute(() -> {
            this.parameters = parameters;
            this.events = events;
            // Resets the audio and error state so a new call on the shared client starts clean.
            enableAudio = true;
            isError = false;
            factory = new PeerConnectionFactory();
        });
    }

    public void createPeerConnection(EglBase.Context eglContext, VideoRenderer.Callbacks localRender, List<VideoRenderer.Callbacks> remoteRenders,
                                     VideoCapturer videoCapturer, CallSignalingClient.SignalingParameters signalingParameters) {
        executor.execute(() -> {
            // Runs after the factory task when both are queued in a row; after an error it does
            // nothing.
            if (factory == null || isError) {
                return;
            }
            localSdp = null;
            queuedRemoteCandidates = new ArrayList<>();
            sdpMediaConstraints = new MediaConstraints();
            // Used for both offer and answer: audio is always asked of the peer, video only for a
            // video call.
            sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
            sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", String.valueOf(parameters.videoCallEnabled)));
            // No ICE servers are given, so only this device's own addresses become candidates.
            peerConnection = factory.createPeerConnection(new ArrayList<PeerConnection.IceServer>(), new MediaConstraints(), pcObserver);
            MediaStream stream = factory.createLocalMediaStream(STREAM_ID);
            audioSource = factory.createAudioSource(new MediaConstraints());
            localAudioTrack = factory.createAudioTrack(AUDIO_TRACK_ID, audioSource);
            localAudioTrack.setEnabled(enableAudio);
            stream.addTrack(localAudioTrack);
            localVideoTrack = null;
            // Without a capturer, a video call sends audio only while still asking to receive
            // video.
            if (parameters.videoCallEnabled && videoCapturer != null) {
                this.videoCapturer = videoCapturer;
                videoSource = factory.createVideoSource(videoCapturer);
                localVideoTrack = factory.createVideoTrack(VIDEO_TRACK_ID, videoSource);
                stream.addTrack(localVideoTrack);
            }
            peerConnection.addStream(stream);
        });
    }

    public void createOffer() {
        executor.execute(() -> {
            if (peerConnection != null && !isError) {
                // No onSet action here: a made description is handled in onCreateSuccess.
                peerConnection.createOffer(new SDPObserver(null), sdpMediaConstraints);
            }
        });
    }

    public void createAnswer() {
        executor.execute(() -> {
            if (peerConnection != null && !isError) {
                peerConnection.createAnswer(new SDPObserver(null), sdpMediaConstraints);
            }
        });
    }

    public void setRemoteDescription(SessionDescription sdp) {
        executor.execute(() -> {
            if (peerConnection != null && !isError) {
                // When the peer's description is set, drainCandidates runs on the executor and
                // adds the held candidates.
                peerConnection.setRemoteDescription(new SDPObserver(this::drainCandidates), sdp);
            }
        });
    }

    public void addRemoteIceCandidate(IceCandidate candidate) {
        executor.execute(() -> {
            if (peerConnection != null && !isError) {
                // Candidates are held while the queue exists, as WebRTC rejects candidates added
                // before the remote description is set.
                if (queuedRemoteCandidates != null) {
                    queuedRemoteCandidates.add(candidate);
                } else {
                    peerConnection.addIceCandidate(candidate);
                }
            }
        });
    }

    /**
     * Cancels any running timer first, so enabling again replaces it and false just stops it;
     * periodMs must be positive when enabling, or Timer.schedule throws.
     */
    public void enableStatsEvents(boolean enable, int periodMs) {
        executor.execute(() -> {
            if (statsTimer != null) {
                statsTimer.cancel();
                statsTimer = null;
            }
            if (enable) {
                statsTimer = new Timer();
                // Fires at once and then every periodMs; each firing queues the stats request so
                // it runs in order with the other steps.
                statsTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        executor.execute(() -> {
                            if (peerConnection != null && !isError) {
                                peerConnection.getStats(reports -> events.onPeerConnectionStatsReady(reports), null);
                            }
                        });
                    }
                }, 0, periodMs);
            }
        });
    }

    public void stopVideoSource() {
        executor.execute(() -> {
            // Only disables the track; the capturer keeps running until close.
            if (localVideoTrack != null) {
                localVideoTrack.setEnabled(false);
            }
        });
    }

    public void setAudioEnabled(boolean enable) {
        executor.execute(() -> {
            // Stored even when no track exists yet, so createPeerConnection can apply it.
            enableAudio = enable;
            if (localAudioTrack != null) {
                localAudioTrack.setEnabled(enable);
            }
        });
    }

    public void close() {
        executor.execute(() -> {
            // Teardown goes from the stats timer and the connection down to the sources, and
            // finally to the factory that made them.
            if (statsTimer != null) {
                statsTimer.cancel();
                statsTimer = null;
            }
            if (peerConnection != null) {
                peerConnection.dispose();
                peerConnection = null;
            }
            if (audioSource != null) {
                audioSource.dispose();
                audioSource = null;
            }
            if (videoCapturer != null) {
                try {
                    videoCapturer.stopCapture();
                } catch (InterruptedException e) {
                    // An interrupted stopCapture restores the interrupt flag, and disposal still
                    // goes ahead.
                    Thread.currentThread().interrupt();
                }
                videoCapturer.dispose();
                videoCapturer = null;
            }
            if (videoSource != null) {
                videoSource.dispose();
                videoSource = null;
            }
            localAudioTrack = null;
            localVideoTrack = null;
            if (factory != null) {
                factory.dispose();
            }
            factory = null;
            // events stays set after close, so this notice reaches the listener.
            if (events != null) {
                events.onPeerConnectionClosed();
            }
        });
    }

    private void reportError(String description) {
        // Queued rather than run directly because failures arrive on WebRTC's threads; the check
        // runs when the task does, so two queued errors are still reported once.
        executor.execute(() -> {
            if (!isError && events != null) {
                isError = true;
                events.onPeerConnectionError(description);
            }
        });
    }

    /** The peer's description is set: the candidates held until now go in. */
    private void drainCandidates() {
        // Runs on the executor from SDPObserver; nulling the queue switches addRemoteIceCandidate
        // to direct adds, and a second call does nothing.
        if (queuedRemoteCandidates != null && peerConnection != null) {
            for (IceCandidate candidate : queuedRemoteCandidates) {
                peerConnection.addIceCandidate(candidate);
            }
            queuedRemoteCandidates = null;
        }
    }

    private class PCObserver implements PeerConnection.Observer {
        @Override
        public void onIceCandidate(IceCandidate candidate) {
            executor.execute(() -> events.onIceCandidate(candidate));
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            executor.execute(() -> {
                // Only CONNECTED, DISCONNECTED and FAILED are passed on; FAILED becomes an error,
                // which stops all later steps.
                if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                    events.onIceConnected();
                } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                    events.onIceDisconnected();
                } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                    reportError("ICE connection failed.");
                }
            });
        }
    }

    /** Made descriptions are set locally, then sent to the peer; a set one runs onSet. */
    private class SDPObserver implements SdpObserver {
        private final Runnable onSet;

        SDPObserver(Runnable onSet) {
            this.onSet = onSet;
        }

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            executor.execute(() -> {
                if (peerConnection == null || isError) {
                    return;
                }
                if (localSdp != null) {
                    reportError("Multiple SDP create.");
                    return;
                }
                // Stored before setting, so a second create is caught even while this one is still
                // being set.
                localSdp = sdp;
                // The new observer runs onLocalDescription only after WebRTC confirms the local
                // set.
                peerConnection.setLocalDescription(new SDPObserver(() -> events.onLocalDescription(sdp)), sdp);
            });
        }

        @Override
        public void onSetSuccess() {
            // Runs the action on the executor: either the local-description event or the draining
            // of held candidates.
            executor.execute(onSet);
        }

        @Override
        public void onCreateFailure(String error) {
            reportError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            reportError("setSDP error: " + error);
        }
    }
}
