/*
 * A socket command as Jackson reads it: a command name and a list of SocketCommandArg. Properties
 * not declared here are skipped.
 */
package jp.selrerex.businesschat.webrtc.socket.message;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("WeakerAccess")
public class SocketCommand implements Serializable {
    private static final long serialVersionUID = 1L;
    public String name;
    /**
     * Stays null when the JSON has no args property, so callers must check before iterating.
     */
    public List<SocketCommandArg> args;


    public List<SocketCommandArg> getArgs() {
        return this.args;
    }

    public String getName() {
        return this.name;
    }

    public void setArgs(List<SocketCommandArg> args) {
        this.args = args;
    }

    public void setName(String name) {
        this.name = name;
    }

}
