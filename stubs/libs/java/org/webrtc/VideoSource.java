// Stand-in for WebRTC's org.webrtc.VideoSource (org.webrtc is not served by any reachable registry): a source of no media.
package org.webrtc;

public class VideoSource {
    VideoSource() {
    }

    /** Holds nothing to release. */
    public void dispose() {
    }
}
