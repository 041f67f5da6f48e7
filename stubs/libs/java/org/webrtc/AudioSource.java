// Stand-in for WebRTC's org.webrtc.AudioSource (org.webrtc is not served by any reachable registry): a source of no media.
package org.webrtc;

public class AudioSource {
    AudioSource() {
    }

    /** Holds nothing to release. */
    public void dispose() {
    }
}
