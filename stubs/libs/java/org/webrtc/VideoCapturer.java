// Stand-in for WebRTC's org.webrtc.VideoCapturer (org.webrtc is not served by any reachable registry); captures nothing.
package org.webrtc;

public interface VideoCapturer {
    /** Nothing is captured, so there is nothing to stop or release. */
    default void stopCapture() throws InterruptedException {
    }

    default void dispose() {
    }
}
