// Stand-in for WebRTC's org.webrtc.StatsReport (org.webrtc is not served by any reachable registry).
package org.webrtc;

public class StatsReport {
}
