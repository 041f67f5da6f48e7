/*
 * Carries an ICE candidate's media id, m-line index and candidate line as public fields that
 * Jackson writes and reads, ignoring unknown properties.
 */
package jp.selrerex.businesschat.webrtc.socket.message;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** An ICE candidate as it travels in a signalling message. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IceCandidate2 implements Serializable {
    private static final long serialVersionUID = 1L;
    public String sdpMid;
    public String sdpMLineIndex;
    public String candidate;

    public IceCandidate2() {
    }

    public IceCandidate2(String sdpMid, int sdpMLineIndex, String candidate) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = String.valueOf(sdpMLineIndex);
        this.candidate = candidate;
    }

    public String getSdmMid() {
        return sdpMid;
    }

    public String getSdpMLineIndex() {
        return sdpMLineIndex;
    }

    public String getCandidate() {
        return candidate;
    }
}
