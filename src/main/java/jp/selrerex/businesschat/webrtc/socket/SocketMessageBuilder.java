package jp.selrerex.businesschat.webrtc.socket;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

import jp.selrerex.businesschat.models.User;

/**
 * The data of the call socket's events: {"name":event,"args":[arg]}. "message" events go to the socket session in
 * "to"; "join", "leave" and "checkRoom" are for the server's rooms (one per user id).
 */
final class SocketMessageBuilder {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private SocketMessageBuilder() {
    }

    private static String event(String name, ObjectNode arg) {
        ObjectNode e = MAPPER.createObjectNode().put("name", name);
        ArrayNode args = e.putArray("args");
        if (arg != null) {
            args.add(arg);
        }
        return e.toString();
    }

    private static ObjectNode message(String to, String type, User user) {
        ObjectNode arg = MAPPER.createObjectNode().put("to", to).put("type", type);
        arg.putObject("payload").set("user", MAPPER.valueToTree(user));
        return arg;
    }

    static String callMessage(String toSession, String type, int id, User user) {
        return event("message", message(toSession, type, user));
    }

    static String checkIsRoomAvailableMessage(String room) {
        return event("checkRoom", MAPPER.createObjectNode().put("room", room));
    }

    static String createLeaveMessage() {
        return event("leave", null);
    }

    /** Joins room "from" as user "to" (first name, images, last name). */
    static String joinRoomMessage(String from, String to, String firstName, String image, String imageThumb, String lastName, String type, int id) {
        ObjectNode arg = MAPPER.createObjectNode().put("room", from);
        arg.putObject("user").put("id", to).put("firstname", firstName).put("lastname", lastName).put("image", image).put("image_thumb", imageThumb);
        return event(type, arg);
    }

    /** A signalling message (one SdpArgument as JSON) to the call's peer. */
    static String createWebRtcMessage(String argument, String toSession, User user) {
        try {
            ObjectNode arg = (ObjectNode) MAPPER.readTree(argument);
            arg.put("to", toSession);
            return event("message", arg);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Tells a caller whose call arrived while this user was offline that the user is now reachable. */
    static String createWebRtcMessageWhenOffline(String toSession, User user) {
        return event("message", message(toSession, "callReceiverHasBeenActive", user));
    }

    static String sendWebRtcMessageOffer(String sdp, String toSession, User user) {
        ObjectNode arg = message(toSession, "offer", user);
        ((ObjectNode) arg.get("payload")).put("sdp", sdp).put("type", "offer");
        return event("message", arg);
    }

    static String sendWebRtcMessageOfferForAnswer(String sdp, String toSession, String fromSession, User user) {
        ObjectNode arg = message(toSession, "answer", user);
        arg.put("from", fromSession);
        ((ObjectNode) arg.get("payload")).put("sdp", sdp).put("type", "answer");
        return event("message", arg);
    }

    /** A mute change of one medium ("video" or "audio"): type "mute" or "unmute". */
    static String createMuteMessage(String medium, String type, String toSession, String fromSession, User user) {
        ObjectNode arg = message(toSession, type, user);
        arg.put("from", fromSession);
        ((ObjectNode) arg.get("payload")).put("name", medium).put("mute", "mute".equals(type) ? "1" : "0");
        return event("message", arg);
    }
}
