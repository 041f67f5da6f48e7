// Stand-in for the business chat's call server: socket.io 0.9 on a websocket, port 32400, with stand-in phones.
package stubs.gateway;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The client (SocketService) always calls port {@link #PORT} of the chat account's call server (rtcServer), so each
 * instance listens on its own loopback address (127.x.y.z) and the gateway writes {@code ws://{host}} into the chat
 * accounts. {@code GET /socket.io/1/} hands out a session id ("sid:60:60:websocket"); the websocket
 * {@code /socket.io/1/websocket/{sid}} then carries frames "type:id:endpoint:data": 5 = event
 * {@code {"name":..,"args":[..]}}, 6 = ack ("id" or "id+[args]" when the id ends in "+"). Events:
 * join {room, user} (a room per chat user id), leave, checkRoom {room} (acked with the room's sockets) and message
 * {to, type, payload} (passed to the socket "to", with "from" set). A {@link Phone} is a stand-in for another user's
 * phone on the same server: it answers calls and the signalling, and can call the program.
 */
public final class CallSocket {
    public static final int PORT = 32400;
    static final ObjectMapper JSON = new ObjectMapper();

    /** The loopback address this instance listens on. */
    public final String host;
    /** Every event as "sid name {args}", in the order the server saw them. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final ServerSocket server;
    private final Map<String, Client> clients = new ConcurrentHashMap<>();
    /** Stand-in phones react one at a time, in arrival order. */
    private final ExecutorService phones = Executors.newSingleThreadExecutor();
    private final ExecutorService readers = Executors.newCachedThreadPool();

    private CallSocket(ServerSocket server) {
        this.server = server;
        this.host = server.getInetAddress().getHostAddress();
        readers.execute(this::accept);
    }

    /** Listens on port 32400 of a free loopback address. */
    public static CallSocket start() throws IOException {
        IOException last = null;
        for (int i = 0; i < 20; i++) {
            ThreadLocalRandom r = ThreadLocalRandom.current();
            InetAddress a = InetAddress.getByAddress(new byte[]{127, (byte) r.nextInt(1, 255), (byte) r.nextInt(1, 255), (byte) r.nextInt(2, 255)});
            ServerSocket s = new ServerSocket();
            try {
                s.bind(new InetSocketAddress(a, PORT));
                return new CallSocket(s);
            } catch (IOException e) {
                s.close();
                last = e;
            }
        }
        throw last;
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Client c : clients.values()) {
            c.close();
        }
        readers.shutdownNow();
        phones.shutdownNow();
    }

    /** A socket of the server: a websocket of the program or a stand-in phone. */
    abstract class Client {
        final String sid;
        volatile String room;
        volatile JsonNode user;

        Client(String sid) {
            this.sid = sid;
        }

        abstract void send(String frame);

        void close() {
        }
    }

    /** The sockets that joined this room (a chat user id). */
    public List<String> room(String room) {
        List<String> l = new ArrayList<>();
        for (Client c : clients.values()) {
            if (room.equals(c.room)) {
                l.add(c.sid);
            }
        }
        return l;
    }

    /** Handles one frame from a client. */
    void receive(Client from, String frame) {
        String[] p = frame.split(":", 4);
        if (!p[0].equals("5")) {
            return;
        }
        String id = p.length > 1 ? p[1] : "";
        boolean wantsData = id.endsWith("+");
        if (!id.isEmpty() && !wantsData) {
            from.send("6:::" + id);
        }
        JsonNode ev;
        try {
            ev = JSON.readTree(p.length > 3 ? p[3] : "{}");
        } catch (IOException e) {
            return;
        }
        String name = ev.path("name").asText();
        JsonNode arg = ev.path("args").path(0);
        log.add(from.sid + " " + name + " " + arg);
        ArrayNode ack = JSON.createArrayNode();
        switch (name) {
            case "join":
                from.room = arg.path("room").asText(null);
                from.user = arg.path("user");
                break;
            case "leave":
                from.room = null;
                from.send("5:::{\"name\":\"leave\",\"args\":[]}");
                break;
            case "checkRoom": {
                ObjectNode clientsNode = ack.addObject().putObject("clients");
                for (String sid : room(arg.path("room").asText())) {
                    clientsNode.putObject(sid);
                }
                break;
            }
            case "message": {
                Client to = clients.get(arg.path("to").asText());
                if (to != null && arg.isObject()) {
                    ((ObjectNode) arg).put("from", from.sid);
                    ObjectNode out = JSON.createObjectNode().put("name", "message");
                    out.putArray("args").add(arg);
                    to.send("5:::" + out);
                }
                break;
            }
            default:
                break;
        }
        if (wantsData) {
            from.send("6:::" + id + ack);
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                readers.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket sock = s) {
            InputStream in = sock.getInputStream();
            OutputStream out = sock.getOutputStream();
            List<String> head = new ArrayList<>();
            for (String line = line(in); line != null && !line.isEmpty(); line = line(in)) {
                head.add(line);
            }
            if (head.isEmpty()) {
                return;
            }
            String path = head.get(0).split(" ")[1];
            String key = null;
            for (String h : head) {
                if (h.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = h.substring(h.indexOf(':') + 1).trim();
                }
            }
            if (key == null) {
                // The handshake: a new session id, heartbeat and close timeouts, the transports.
                byte[] body = (Long.toString(ThreadLocalRandom.current().nextLong() & Long.MAX_VALUE, 36) + ":60:60:websocket").getBytes(StandardCharsets.UTF_8);
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            String sid = path.substring(path.lastIndexOf('/') + 1);
            WsClient c = new WsClient(sid, sock, out);
            clients.put(sid, c);
            try {
                c.send("1::");
                for (String text = c.read(in); text != null; text = c.read(in)) {
                    receive(c, text);
                }
            } finally {
                clients.remove(sid);
            }
        } catch (Exception e) {
            // the connection is gone
        }
    }

    static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    /** A websocket of the program: text frames in both directions (client frames masked). */
    private final class WsClient extends Client {
        private final Socket sock;
        private final OutputStream out;

        WsClient(String sid, Socket sock, OutputStream out) {
            super(sid);
            this.sock = sock;
            this.out = out;
        }

        @Override
        synchronized void send(String text) {
            try {
                byte[] b = text.getBytes(StandardCharsets.UTF_8);
                out.write(0x81);
                if (b.length < 126) {
                    out.write(b.length);
                } else if (b.length < 65536) {
                    out.write(126);
                    out.write(b.length >> 8);
                    out.write(b.length & 0xff);
                } else {
                    out.write(127);
                    for (int i = 7; i >= 0; i--) {
                        out.write((int) ((long) b.length >> (8 * i)) & 0xff);
                    }
                }
                out.write(b);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        /** The next text message, or null when the socket closes. */
        String read(InputStream in) throws IOException {
            ByteArrayOutputStream msg = new ByteArrayOutputStream();
            while (true) {
                int b0 = in.read();
                int b1 = in.read();
                if (b0 < 0 || b1 < 0) {
                    return null;
                }
                long len = b1 & 0x7f;
                if (len == 126) {
                    len = (in.read() << 8) | in.read();
                } else if (len == 127) {
                    len = 0;
                    for (int i = 0; i < 8; i++) {
                        len = (len << 8) | in.read();
                    }
                }
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) {
                    readFully(in, mask);
                }
                byte[] data = new byte[(int) len];
                readFully(in, data);
                for (int i = 0; i < data.length; i++) {
                    data[i] ^= mask[i % 4];
                }
                int op = b0 & 0x0f;
                if (op == 8) {
                    return null;
                }
                if (op == 9) {
                    synchronized (this) {
                        out.write(0x8a);
                        out.write(data.length);
                        out.write(data);
                        out.flush();
                    }
                    continue;
                }
                if (op == 10) {
                    continue;
                }
                msg.write(data);
                if ((b0 & 0x80) != 0) {
                    return msg.toString(StandardCharsets.UTF_8);
                }
            }
        }

        @Override
        void close() {
            try {
                sock.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void readFully(InputStream in, byte[] b) throws IOException {
        for (int off = 0; off < b.length; ) {
            int n = in.read(b, off, b.length - off);
            if (n < 0) {
                throw new IOException("closed");
            }
            off += n;
        }
    }

    /**
     * Another chat user's phone, in its own room: it rings and answers each call it gets (unless {@link #busy}),
     * answers an SDP offer with an answer (with video for a video offer) and one host candidate, and {@link #call} calls
     * a user of the program. {@link #events} keeps the types of the messages it got.
     */
    public Phone phone(String userId, String firstname, String lastname) {
        Phone p = new Phone("phone" + userId + "-" + Integer.toString(ThreadLocalRandom.current().nextInt(1 << 20), 36));
        p.room = userId;
        p.user = JSON.createObjectNode().put("id", Integer.parseInt(userId)).put("firstname", firstname).put("lastname", lastname);
        clients.put(p.sid, p);
        return p;
    }

    public final class Phone extends Client {
        /** The types of the messages this phone got ("callOffer", "offer", "candidate", "callEnd", ...). */
        public final List<String> events = Collections.synchronizedList(new ArrayList<>());
        /** When set, calls to this phone are declined. */
        public volatile boolean busy;

        Phone(String sid) {
            super(sid);
        }

        @Override
        void send(String frame) {
            if (!frame.startsWith("5:")) {
                return;
            }
            phones.execute(() -> {
                try {
                    JsonNode arg = JSON.readTree(frame.split(":", 4)[3]).path("args").path(0);
                    String type = arg.path("type").asText();
                    String peer = arg.path("from").asText();
                    events.add(type);
                    switch (type) {
                        case "callOffer":
                            if (busy) {
                                message(peer, "callDecline", null);
                            } else {
                                message(peer, "callRinging", null);
                                message(peer, "callAnswer", null);
                            }
                            break;
                        case "callAnswer":
                            message(peer, "offer", sdp("offer", false));
                            break;
                        case "offer": { // a video offer gets a video answer, and the peer hears that its camera is on
                            boolean video = arg.path("payload").path("sdp").asText().contains("m=video");
                            message(peer, "answer", sdp("answer", video));
                            message(peer, "candidate", candidate());
                            if (video) {
                                message(peer, "unmute", JSON.createObjectNode().put("name", "video").put("mute", "0"));
                            }
                            break;
                        }
                        case "answer":
                            message(peer, "candidate", candidate());
                            break;
                        case "callReceiverHasBeenActive": // the user it rang while offline is online now: it calls again
                            message(peer, "callOffer", null);
                            break;
                        default:
                            break;
                    }
                } catch (IOException ignored) {
                }
            });
        }

        /** Calls the program's user in this room (a chat user id); false when nobody is there. */
        public boolean call(String userId) {
            List<String> there = room(userId);
            there.remove(sid);
            if (there.isEmpty()) {
                return false;
            }
            phones.execute(() -> message(there.get(0), "callOffer", null));
            return true;
        }

        /** Ends the call with this user's socket. */
        public void hangUp(String userId) {
            for (String s : room(userId)) {
                if (!s.equals(sid)) {
                    phones.execute(() -> message(s, "callEnd", null));
                }
            }
        }

        private ObjectNode sdp(String type, boolean video) {
            return JSON.createObjectNode().put("type", type)
                    .put("sdp", "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 RTP/AVP 0\r\nc=IN IP4 127.0.0.1\r\n"
                            + (video ? "m=video 9 RTP/AVP 96\r\na=rtpmap:96 VP8/90000\r\n" : ""));
        }

        private ObjectNode candidate() {
            ObjectNode p = JSON.createObjectNode();
            p.putObject("candidate").put("sdpMid", "audio").put("sdpMLineIndex", "0").put("candidate", "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host");
            return p;
        }

        private void message(String to, String type, ObjectNode payload) {
            ObjectNode arg = JSON.createObjectNode().put("to", to).put("type", type);
            ObjectNode pl = payload == null ? JSON.createObjectNode() : payload;
            pl.set("user", user);
            arg.set("payload", pl);
            ObjectNode ev = JSON.createObjectNode().put("name", "message");
            ev.putArray("args").add(arg);
            receive(this, "5:::" + ev);
        }
    }
}
