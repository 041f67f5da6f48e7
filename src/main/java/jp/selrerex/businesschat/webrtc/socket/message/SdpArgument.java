package jp.selrerex.businesschat.webrtc.socket.message;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** One argument of a WebRTC signalling message: offer, answer, candidate or bye, from a socket session. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SdpArgument implements Serializable {
    private static final long serialVersionUID = 1L;
    public String type;
    public String from;
    public String to;
    public WebRtcSdpPayload payload;

    public String getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public WebRtcSdpPayload getPayload() {
        return payload;
    }

    public String toString() {
        return "SdpArgument [type=" + type + ", from=" + from + ", payload=" + payload + "]";
    }
}
