// Stand-in for WebRTC's org.webrtc.MediaStreamTrack (org.webrtc is not served by any reachable registry): a track that
// carries no media; disabled, it would send silence or black frames.
package org.webrtc;

public class MediaStreamTrack {
    private final String id;
    private boolean enabled = true;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}
