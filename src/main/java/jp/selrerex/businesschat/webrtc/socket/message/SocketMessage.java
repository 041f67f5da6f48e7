package jp.selrerex.businesschat.webrtc.socket.message;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * One socket.io 0.9 frame, "type:id:endpoint:data": 2 heartbeat, 5 event (data is {"name":..,"args":[..]}), 6 ack
 * (data is "id+[args]"). An id ending in "+" asks for an ack.
 */
public class SocketMessage {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final int type;
    private final String id;
    private final String endpoint;
    private final String data;

    public SocketMessage(int type, String id, String endpoint, String data) {
        this.type = type;
        this.id = id;
        this.endpoint = endpoint;
        this.data = data;
    }

    public SocketMessage(String frame) {
        String[] p = frame.split(":", 4);
        type = Integer.parseInt(p[0]);
        id = p.length > 1 ? p[1] : "";
        endpoint = p.length > 2 ? p[2] : "";
        data = p.length > 3 ? p[3] : "";
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    /** The first argument of an ack: the clients in the room asked about; null for a plain ack ("id", no args). */
    public CheckUserResponse parseCheckUser(String ackData) throws IOException {
        if (ackData.indexOf('+') < 0) {
            return null;
        }
        CheckUserResponse[] args = MAPPER.readValue(ackData.substring(ackData.indexOf('+') + 1), CheckUserResponse[].class);
        return args.length == 0 ? null : args[0];
    }

    public SocketCommand parseCallMessage(String eventData) throws IOException {
        return MAPPER.readValue(eventData, SocketCommand.class);
    }

    @Override
    public String toString() {
        return type + ":" + id + ":" + endpoint + (data == null || data.isEmpty() ? "" : ":" + data);
    }
}
