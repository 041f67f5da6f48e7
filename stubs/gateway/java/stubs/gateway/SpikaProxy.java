// Stand-in for the gateway server: ServiceProxy/Spika, the JSON chat server behind the gateway's proxy.
package stubs.gateway;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.w3c.dom.Element;

/**
 * The client POSTs {@code {context}/ServiceProxy/Spika} with the gateway session (sessionID) and the chat request in
 * headers: X-SpikaReqMethod, X-SpikaReqUrlPath ({@code /Server/wwwroot/v1{path}[?query]}), X-selrerexProviderNo and
 * the chat login token ({@code token}); its parameters come as the form body (and the query). Each path is a handler
 * registered with {@link #path}: the chat's own ones in SpikaChat, the team chat's in their own class; a handler
 * answers a JSON object ({@code code} 2000 on success) or a file's bytes. The live data is the seed's {@code <spika>}
 * element. Texts and files travel and are kept encrypted with the chat's shared key (as the clients' CryptoUtils).
 */
public final class SpikaProxy extends Endpoint {
    private static final String PREFIX = "/Server/wwwroot/v1";
    private static final byte[] KEY = "SpikaEnterprise!".getBytes(StandardCharsets.UTF_8);
    static final ObjectMapper JSON = new ObjectMapper();

    public interface Handler {
        /** A Map (the JSON reply) or a byte[] (a file). */
        Object run(Call c) throws Exception;
    }

    /** An error reply: {"code":code,"message":text}. */
    public static final class ChatFail extends RuntimeException {
        final int code;

        public ChatFail(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    /** One chat request: its gateway session, parameters and (unless the path is open) the logged-in chat user. */
    public final class Call {
        public final Request r;
        public final State.Session session;
        public final Map<String, String> params = new HashMap<>();
        public Element user;

        Call(Request r, State.Session session) {
            this.r = r;
            this.session = session;
        }

        public String p(String name) {
            return params.get(name);
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String token() {
            return r.headers.getFirst("token");
        }
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    /** Chat login token to chat user id. */
    final Map<String, String> tokens = new HashMap<>();
    /** The {@code <spika>} element: the chat server's data. */
    final Element data;

    SpikaProxy(State st) {
        super(st);
        plain = true;
        data = State.child(st.root, "spika");
        on("*", r -> {
            State.Session s = session(r);
            String full = r.headers.getFirst("X-SpikaReqUrlPath");
            String path = full == null ? "" : full.replaceFirst("^" + PREFIX, "");
            Call c = new Call(r, s);
            int q = path.indexOf('?');
            if (q >= 0) {
                form(path.substring(q + 1), c.params);
                path = path.substring(0, q);
            }
            r.params.forEach((k, v) -> c.params.put(k, v.get(0)));
            String key = r.headers.getFirst("X-SpikaReqMethod") + " " + path;
            Handler h = handlers.get(key);
            Object reply;
            try {
                if (h == null) {
                    throw new ChatFail(1008, "No API " + key);
                }
                if (!open.get(key)) {
                    String id = tokens.get(c.token());
                    c.user = id == null ? null : user(id);
                    if (c.user == null) {
                        throw new ChatFail(1000, "The token is invalid.");
                    }
                }
                reply = h.run(c);
            } catch (ChatFail f) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", f.code);
                m.put("message", f.getMessage());
                reply = m;
            }
            return reply instanceof byte[] ? Raw.of("application/octet-stream", (byte[]) reply)
                    : Raw.of("application/json; charset=UTF-8", JSON.writeValueAsBytes(reply));
        });
    }

    /** Registers a path ("GET /message/latest"); an open path needs no chat login. */
    public void path(String methodAndPath, boolean isOpen, Handler h) {
        handlers.put(methodAndPath, h);
        open.put(methodAndPath, isOpen);
    }

    private static void form(String query, Map<String, String> into) {
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** A reply of code 2000 with these keys and values. */
    public static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 2000);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The chat user with this id, or null. */
    public Element user(String id) {
        for (Element u : State.kids(data, "user")) {
            if (u.getAttribute("id").equals(id)) {
                return u;
            }
        }
        return null;
    }

    public List<Element> all(String tag) {
        return State.kids(data, tag);
    }

    /** A new id for a chat, message or file. */
    public String next() {
        int n = Integer.parseInt(State.attr(data, "next", "100"));
        data.setAttribute("next", String.valueOf(n + 1));
        return String.valueOf(n);
    }

    public static byte[] cipher(int mode, byte[] b) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(KEY));
            return c.doFinal(b);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A text as the clients send and keep it: Base64 of the ciphertext. */
    public static String encrypt(String text) {
        return java.util.Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The readable text of a kept one; a text that is not encrypted stays as it is. */
    public static String decrypt(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, java.util.Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return text;
        }
    }
}
