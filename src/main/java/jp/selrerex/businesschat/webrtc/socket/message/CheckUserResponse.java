package jp.selrerex.businesschat.webrtc.socket.message;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.LinkedHashMap;
import java.util.Map;

/** The sockets in a room, by socket session id. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckUserResponse {
    public Map<String, Object> clients = new LinkedHashMap<>();

    public Map<String, Object> getClients() {
        return clients;
    }
}
