// Stand-in for the push server of websocket push (PushWebSocketClient): a websocket on its own loopback port.
package stubs.gateway;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;

/**
 * The accounts' push_server_url "{push}" becomes {@link #url}. The program connects to {@code ws://…/ws?token=T} with
 * basic authentication "push_auth_key:{the account's push_auth_key}"; {@link #push} sends a text message to every
 * connected device: JSON whose "data" the program turns into a notification.
 */
public final class PushSocket {
    public final String url;
    private final ServerSocket server;
    private final List<String> keys = new ArrayList<>();
    /** The connected devices' sockets by their token. */
    public final Map<String, OutputStream> devices = new ConcurrentHashMap<>();

    PushSocket(State st) throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        url = "http://127.0.0.1:" + server.getLocalPort();
        for (State.User u : st.users.values()) {
            for (Element a : State.kids(u.sec("accounts"), "account")) {
                for (Element p : State.kids(a, "property")) {
                    if (p.getAttribute("key").equals("push_server_url")) p.setTextContent(p.getTextContent().replace("{push}", url));
                    if (p.getAttribute("key").equals("push_auth_key")) keys.add(p.getTextContent());
                }
            }
        }
        Thread t = new Thread(this::accept, "push-socket");
        t.setDaemon(true);
        t.start();
    }

    /** Sends this text to each connected device; returns how many got it. */
    public int push(String text) {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        int n = 0;
        for (Map.Entry<String, OutputStream> d : devices.entrySet()) {
            try {
                OutputStream o = d.getValue();
                synchronized (o) {
                    o.write(0x81);
                    if (b.length < 126) {
                        o.write(b.length);
                    } else {
                        o.write(126);
                        o.write(b.length >> 8);
                        o.write(b.length & 0xff);
                    }
                    o.write(b);
                    o.flush();
                }
                n++;
            } catch (IOException e) {
                devices.remove(d.getKey());
            }
        }
        return n;
    }

    void stop() {
        try {
            server.close();
            for (OutputStream o : devices.values()) o.close();
        } catch (IOException ignored) {
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "push-device");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        String token = null;
        try (Socket sock = s) {
            InputStream in = sock.getInputStream();
            OutputStream out = sock.getOutputStream();
            String path = "", key = null, auth = "";
            for (String line = CallSocket.line(in); line != null && !line.isEmpty(); line = CallSocket.line(in)) {
                String h = line.toLowerCase();
                if (path.isEmpty()) path = line.split(" ")[1];
                if (h.startsWith("sec-websocket-key:")) key = line.substring(line.indexOf(':') + 1).trim();
                if (h.startsWith("authorization: basic ")) auth = new String(Base64.getDecoder().decode(line.substring(21).trim()), StandardCharsets.UTF_8);
            }
            int q = path.indexOf("?token=");
            boolean ok = key != null && path.startsWith("/ws?") && q > 0 && auth.startsWith("push_auth_key:") && keys.contains(auth.substring(14));
            if (!ok) {
                out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                return;
            }
            token = java.net.URLDecoder.decode(path.substring(q + 7), "UTF-8");
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            devices.put(token, out);
            // the device only closes (opcode 8) or pings; the connection ends with its stream
            for (int b0 = in.read(), b1 = in.read(); b0 >= 0 && b1 >= 0 && (b0 & 0x0f) != 8; b0 = in.read(), b1 = in.read()) {
                long len = b1 & 0x7f;
                if (len >= 126) return;
                in.readNBytes((int) len + ((b1 & 0x80) != 0 ? 4 : 0));
            }
        } catch (Exception e) {
            // the connection is gone
        } finally {
            if (token != null) devices.remove(token);
        }
    }
}
