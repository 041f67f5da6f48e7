// Stand-in for WebRTC's org.webrtc.AudioTrack (org.webrtc is not served by any reachable registry).
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }
}
