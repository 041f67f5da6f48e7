// Stand-in for WebRTC's pre-2019 org.webrtc.VideoRenderer (org.webrtc is not served by any reachable registry); frames carry no pixels.
package org.webrtc;

public class VideoRenderer {
    public interface Callbacks {
        void renderFrame(I420Frame frame);
    }

    public static class I420Frame {
    }

    public static void renderFrameDone(I420Frame frame) {
    }
}
