package jp.selrerex.businesschat.webrtc.socket.message;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** One argument of a signalling event: its type, the sender's socket session and the payload. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SocketCommandArg implements Serializable {
    private static final long serialVersionUID = 1L;
    public String type;
    public String from;
    public String to;
    public CallMessageArg payload;

    public String getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public CallMessageArg getPayload() {
        return payload;
    }
}
