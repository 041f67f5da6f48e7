/*
 * Holds a WebRTC signaling payload: SDP text with its type, an IceCandidate2 and the User it
 * concerns. Jackson fills it and skips unknown properties. Any field may stay null when its
 * property is absent from the JSON, and toString prints all four fields.
 */
package jp.selrerex.businesschat.webrtc.socket.message;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import jp.selrerex.businesschat.models.User;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("WeakerAccess")
public class WebRtcSdpPayload implements Serializable {
    private static final long serialVersionUID = 1L;

    public String sdp;
    public String type;
    public IceCandidate2 candidate;
    public User user;


    public IceCandidate2 getCandidate() {
        return this.candidate;
    }

    public String getSdp() {
        return this.sdp;
    }

    public String getType() {
        return this.type;
    }

    public User getUser() {
        return this.user;
    }

    public void setCandidate(IceCandidate2 candidate2) {
        this.candidate = candidate2;
    }

    public void setSdp(String sdp) {
        this.sdp = sdp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String toString() {
        // Prints the whole SDP text, which can be many lines long, and prints "null" for any unset
        // field.
        return "WebRtcSDPPayload [type=" + this.type + ", sdp=" + this.sdp + ", user=" + this.user + ", candidate=" + this.candidate + "]";
    }

}
