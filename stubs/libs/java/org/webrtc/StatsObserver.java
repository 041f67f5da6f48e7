// Stand-in for WebRTC's org.webrtc.StatsObserver (org.webrtc is not served by any reachable registry).
package org.webrtc;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
