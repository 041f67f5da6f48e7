// Stand-in for WebRTC's org.webrtc.VideoTrack (org.webrtc is not served by any reachable registry).
package org.webrtc;

public class VideoTrack extends MediaStreamTrack {
    VideoTrack(String id) {
        super(id);
    }
}
