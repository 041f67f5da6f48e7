// Stand-in for the gateway server: ServiceProxy/Spika, the JSON chat server behind the gateway's proxy.
package stubs.gateway;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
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
 * The client POSTs {@code {context}/ServiceProxy/Spika} with the gateway session (sessionID, or the X-selrerexSession
 * header) and the chat request in headers: X-SpikaReqMethod, X-SpikaReqUrlPath ({@code /Server/wwwroot/v1{path}[?query]}),
 * X-selrerexProviderNo and the chat login token ({@code token}); its parameters come as the form body (and the query).
 * <p>
 * Each path is a handler registered with {@link #path}, for a flavour of chat server: "spika" (the business chat,
 * SpikaChat) or "teams" (the team chat; a chat account whose property isGroupChat is checked). A request is served by
 * its flavour's handler, else by the "spika" one (login and the shared paths). A handler answers a JSON object
 * ({@code code} 2000 on success) or a file's bytes. The live data is the seed's {@code <spika>} element; texts and
 * files travel and are kept encrypted with the chat's shared key (as the clients' CryptoUtils).
 */
public final class SpikaProxy extends Endpoint {
    public static final String SPIKA = "spika";
    public static final String TEAMS = "teams";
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

    /** One chat request: its gateway session, flavour, parameters and (unless the path is open) the chat user. */
    public final class Call {
        public final Request r;
        public final State.Session session;
        public final String flavour;
        public final Map<String, String> params = new HashMap<>();
        public Element user;

        Call(Request r, State.Session session, String flavour) {
            this.r = r;
            this.session = session;
            this.flavour = flavour;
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
            String t = r.headers.getFirst("token");
            return t != null ? t : p("token");
        }

        /** The chat user's id. */
        public String me() {
            return user.getAttribute("id");
        }
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    /** Chat login token to chat user id. */
    final Map<String, String> tokens = new HashMap<>();
    /**
     * The pushes the chat server sent: the FCM data of each (chat_id, message_id, organization_id, firstname,
     * lastname, sender_id, user_id, type, chat_type, provider_no), plus "to", the chat user it is for.
     */
    public final List<Map<String, String>> pushes = Collections.synchronizedList(new ArrayList<>());
    interface Sender {
        Element send(String userId, String chatId, String text);
    }

    Sender sender;
    Sender caller;

    /** A member calls a chat while its other members are offline (as their client does): the call message and its call pushes. */
    public Element ring(String userId, String chatId) {
        synchronized (st) {
            return caller.send(userId, chatId, "");
        }
    }

    /** Another member writes in a chat (as their own client would): the message and its pushes, as for a sent one. */
    public Element say(String userId, String chatId, String text) {
        synchronized (st) {
            return sender.send(userId, chatId, text);
        }
    }

    /** The {@code <spika>} element: the chat server's data. */
    public final Element data;

    SpikaProxy(State st) {
        super(st);
        plain = true;
        data = State.child(st.root, "spika");
        on("*", r -> {
            State.Session s = st.session(r.p("sessionID") != null ? r.p("sessionID") : r.headers.getFirst("X-selrerexSession"));
            String full = r.headers.getFirst("X-SpikaReqUrlPath");
            String path = full == null ? "" : full.replaceFirst("^" + PREFIX, "");
            Call c = new Call(r, s, flavour(s, r.headers.getFirst("X-selrerexProviderNo")));
            int q = path.indexOf('?');
            if (q >= 0) {
                form(path.substring(q + 1), c.params);
                path = path.substring(0, q);
            }
            r.params.forEach((k, v) -> c.params.put(k, v.get(0)));
            String key = r.headers.getFirst("X-SpikaReqMethod") + " " + path;
            Object reply;
            try {
                String full2 = c.flavour + " " + key;
                String found = handlers.containsKey(full2) ? full2 : SPIKA + " " + key;
                Handler h = handlers.get(found);
                if (h == null) {
                    throw new ChatFail(1008, "No API " + key);
                }
                if (!open.get(found)) {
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

    /** "teams" when the user's account of this provider has isGroupChat checked, else "spika". */
    private static String flavour(State.Session s, String providerNo) {
        for (Element a : State.kids(s.user.sec("accounts"), "account")) {
            if (a.getAttribute("providerNo").equals(providerNo)) {
                for (Element p : State.kids(a, "property")) {
                    if (p.getAttribute("key").equals("isGroupChat") && "true".equals(p.getAttribute("checked"))) {
                        return TEAMS;
                    }
                }
            }
        }
        return SPIKA;
    }

    /** Registers a path of the business chat ("GET /message/latest"); an open path needs no chat login. */
    public void path(String methodAndPath, boolean isOpen, Handler h) {
        path(SPIKA, methodAndPath, isOpen, h);
    }

    /** Registers a path for one flavour of chat server (SPIKA or TEAMS). */
    public void path(String flavour, String methodAndPath, boolean isOpen, Handler h) {
        handlers.put(flavour + " " + methodAndPath, h);
        open.put(flavour + " " + methodAndPath, isOpen);
    }

    /**
     * Writes the chat logins into the gateway users' chat accounts (every account with a spikaUserName property):
     * a chat user with gateway="X" is X's login; the call server is the given socket's host.
     */
    void fillAccounts(String callHost) {
        for (State.User u : st.users.values()) {
            Element chatUser = null;
            for (Element cu : all("user")) {
                chatUser = cu.getAttribute("gateway").equals(u.id()) ? cu : chatUser;
            }
            for (Element a : State.kids(u.sec("accounts"), "account")) {
                for (Element p : State.kids(a, "property")) {
                    String k = p.getAttribute("key");
                    if (k.equals("rtcServer") && callHost != null) {
                        p.setTextContent("ws://" + callHost);
                    } else if (k.equals("spikaUserName") && chatUser != null) {
                        p.setTextContent(chatUser.getAttribute("login"));
                    } else if (k.equals("spikaUserPassword") && chatUser != null) {
                        p.setTextContent(chatUser.getAttribute("password"));
                    }
                }
            }
        }
    }

    private static void form(String query, Map<String, String> into) {
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                into.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
            }
        }
    }

    /** URL-decodes; a text that is not valid URL encoding stays as it is. */
    public static String decode(String s) {
        try {
            return s == null ? null : URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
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
        return byId("user", id);
    }

    /** The child of {@code <spika>} with this tag and id, or null. */
    public Element byId(String tag, String id) {
        for (Element e : all(tag)) {
            if (e.getAttribute("id").equals(id)) {
                return e;
            }
        }
        return null;
    }

    public List<Element> all(String tag) {
        return State.kids(data, tag);
    }

    /** A new element under {@code <spika>} with a new id. */
    public Element add(String tag) {
        Element e = (Element) data.appendChild(data.getOwnerDocument().createElement(tag));
        e.setAttribute("id", next());
        return e;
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
