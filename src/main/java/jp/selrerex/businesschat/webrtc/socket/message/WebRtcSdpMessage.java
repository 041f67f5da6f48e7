/*
 * Holds a WebRTC SDP message read from the socket: a name and a list of SdpArgument. Jackson
 * ignores unknown properties, and toString prints both fields for logging.
 */
package jp.selrerex.businesschat.webrtc.socket.message;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("WeakerAccess")
public class WebRtcSdpMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<SdpArgument> args;
    public String name;


    public List<SdpArgument> getArgs() {
        return this.args;
    }

    public String getName() {
        return this.name;
    }

    public void setArgs(List<SdpArgument> args) {
        this.args = args;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toString() {
        // The args part comes from List.toString, which calls each SdpArgument's toString, and
        // prints "null" when the list is unset.
        return "WebRtcSDPMessage [name=" + this.name + ", args=" + this.args + "]";
    }

}
