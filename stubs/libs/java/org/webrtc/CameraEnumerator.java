// Stand-in for WebRTC's org.webrtc.CameraEnumerator (org.webrtc is not served by any reachable registry).
package org.webrtc;

public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    VideoCapturer createCapturer(String deviceName, Object eventsHandler);
}
