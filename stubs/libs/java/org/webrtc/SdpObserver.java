// Stand-in for WebRTC's org.webrtc.SdpObserver (org.webrtc is not served by any reachable registry).
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
