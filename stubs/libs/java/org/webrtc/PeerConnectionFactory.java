// Stand-in for WebRTC's org.webrtc.PeerConnectionFactory (org.webrtc is not served by any reachable registry): makes the
// media-less peer connections, streams, tracks and sources of PeerConnection's stand-in.
package org.webrtc;

import java.util.List;

public class PeerConnectionFactory {
    /** The ICE servers are not used: the stand-in gathers its loopback host candidate only. */
    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers, MediaConstraints constraints, PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream(label);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public VideoSource createVideoSource(VideoCapturer capturer) {
        return new VideoSource();
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id);
    }

    /** Holds nothing to release. */
    public void dispose() {
    }
}
