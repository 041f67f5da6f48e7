// Stand-in for the gateway server: its state, loaded from the seed file (users, their sections) plus sessions and tickets.
package stubs.gateway;

import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The seed's root element stays the live state: every {@code <user>} element gets a copy of each child of
 * {@code <defaults>} it lacks, and actions read and change those elements. Access is serialized by Gateway.
 */
public final class State {
    /** Device parameters a terminal registration keeps. */
    private static final String[] DEVICE = {"carrier", "maker", "modelName", "osVersion", "model", "androidId",
            "macAddress", "snsDeviceToken", "webSocketDeviceToken", "version"};

    public final Element root;
    public final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    /** Short-lived ids handed to the client (auth sessions, matrix cookies, launch tokens): id to its data. */
    public final Map<String, Map<String, String>> tickets = new HashMap<>();
    /** Mails the server "sent": "to|subject|body". */
    public final List<String> outbox = new ArrayList<>();
    public final SecureRandom rnd = new SecureRandom();
    public long timeoutMillis;

    public State(Path seed) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setIgnoringComments(true);
        root = f.newDocumentBuilder().parse(seed.toFile()).getDocumentElement();
        timeoutMillis = 60_000L * Integer.parseInt(attr(root, "sessionTimeout", "30"));
        Element defaults = child(root, "defaults");
        for (Element e : kids(root, "user")) {
            for (Element d : kids(defaults, null)) {
                if (child(e, d.getTagName()) == null) {
                    e.appendChild(d.cloneNode(true));
                }
            }
            User u = new User(e);
            users.put(u.get("authKey") + "/" + u.id(), u);
        }
    }

    public User user(String authKey, String id) {
        return users.get(authKey + "/" + id);
    }

    /** For actions that name no auth key (PassLogic.do). */
    public User userById(String id) {
        for (User u : users.values()) {
            if (u.id().equals(id)) {
                return u;
            }
        }
        return null;
    }

    public String token() {
        return Long.toString(rnd.nextLong() & Long.MAX_VALUE, 36) + Long.toString(rnd.nextLong() & Long.MAX_VALUE, 36);
    }

    public Session login(User u, String mobileId) {
        if (u.get("accessToken") == null) {
            u.set("accessToken", token());
        }
        Session s = new Session(token(), u, mobileId);
        sessions.put(s.id, s);
        return s;
    }

    /** The session named by the client; 203 when unknown, 202 when it has timed out. */
    public Session session(String id) {
        Session s = id == null ? null : sessions.get(id);
        if (s == null) {
            throw new Endpoint.Fail(203, "The session is invalid. Please log in again.");
        }
        long now = System.currentTimeMillis();
        if (now - s.last > timeoutMillis) {
            sessions.remove(id);
            throw new Endpoint.Fail(202, "The session has timed out. Please log in again.");
        }
        s.last = now;
        return s;
    }

    public void logout(String id) {
        sessions.remove(id);
    }

    /** Lets tests age a session past the timeout. */
    public void expire(String id) {
        sessions.get(id).last = 0;
    }

    public String issue(String kind, User u, String... keyValues) {
        Map<String, String> t = new HashMap<>();
        t.put("kind", kind);
        t.put("user", u.get("authKey") + "/" + u.id());
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            t.put(keyValues[i], keyValues[i + 1]);
        }
        String id = token();
        tickets.put(id, t);
        return id;
    }

    /** The ticket's data when id names a ticket of this kind for this user, else null. */
    public Map<String, String> ticket(String id, String kind, User u) {
        Map<String, String> t = id == null ? null : tickets.get(id);
        boolean mine = t != null && kind.equals(t.get("kind")) && t.get("user").equals(u.get("authKey") + "/" + u.id());
        return mine ? t : null;
    }

    public void mail(String to, String subject, String body) {
        outbox.add(to + "|" + subject + "|" + body);
        System.out.println("gateway mail to " + to + ": " + subject + ": " + body);
    }

    public String licenseVersion() {
        return attr(child(root, "license"), "version", null);
    }

    /** Account.do "status": V = this terminal is registered, D = no terminal yet, T = another terminal is. */
    public String terminalStatus(User u, String mobileId) {
        if (mobileId == null || mobileId.isEmpty() || u.terminal(mobileId) != null) {
            return "V";
        }
        return kids(u.e, "terminal").isEmpty() ? "D" : "T";
    }

    public boolean shared(User u, String mobileId) {
        Element t = mobileId == null ? null : u.terminal(mobileId);
        return t != null && !"0".equals(t.getAttribute("usageType"));
    }

    /** Registers (or updates) the request's terminal; replace drops the user's other terminals. */
    public Element register(User u, Request r, boolean replace) {
        String m = r.p("mobileID");
        if (m == null || m.isEmpty()) {
            return null;
        }
        for (Element t : kids(u.e, "terminal")) {
            if (replace && !m.equals(t.getAttribute("mobileID"))) {
                u.e.removeChild(t);
            }
        }
        Element t = u.terminal(m);
        if (t == null) {
            t = el(u.e, "terminal");
            t.setAttribute("mobileID", m);
            t.setAttribute("usageType", "0");
            t.setAttribute("status", "1");
        }
        for (String k : DEVICE) {
            if (r.p(k) != null) {
                t.setAttribute(k, r.p(k));
            }
        }
        return t;
    }

    public static Element child(Element e, String name) {
        List<Element> l = kids(e, name);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Child elements of e with this tag (all when name is null); none when e is null. */
    public static List<Element> kids(Element e, String name) {
        List<Element> l = new ArrayList<>();
        for (Node n = e == null ? null : e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(((Element) n).getTagName()))) {
                l.add((Element) n);
            }
        }
        return l;
    }

    /** The child with this tag, created when missing. */
    public static Element el(Element parent, String name) {
        Element c = child(parent, name);
        if (c == null) {
            c = (Element) parent.appendChild(parent.getOwnerDocument().createElement(name));
        }
        return c;
    }

    public static String attr(Element e, String name, String def) {
        return e != null && e.hasAttribute(name) ? e.getAttribute(name) : def;
    }

    /** A user: the seed's {@code <user>} element, its attributes (password, authMethod, …) and sections. */
    public static final class User {
        public final Element e;

        User(Element e) {
            this.e = e;
        }

        public String id() {
            return e.getAttribute("id");
        }

        public String get(String a) {
            return attr(e, a, null);
        }

        public void set(String a, String v) {
            if (v == null) {
                e.removeAttribute(a);
            } else {
                e.setAttribute(a, v);
            }
        }

        public boolean is(String a) {
            return "true".equals(get(a));
        }

        /** The user's own copy of a section (services, accounts, config, profile, …), or null. */
        public Element sec(String name) {
            return child(e, name);
        }

        public Element terminal(String mobileId) {
            for (Element t : kids(e, "terminal")) {
                if (t.getAttribute("mobileID").equals(mobileId)) {
                    return t;
                }
            }
            return null;
        }

        /** The {@code <service>} of the user's service list with this provider number, or null. */
        public Element service(String providerNo) {
            for (Element s : kids(sec("services"), "service")) {
                if (s.getAttribute("providerNo").equals(providerNo)) {
                    return s;
                }
            }
            return null;
        }
    }

    public static final class Session {
        public final String id;
        public final User user;
        public final String mobileId;
        long last = System.currentTimeMillis();

        Session(String id, User user, String mobileId) {
            this.id = id;
            this.user = user;
            this.mobileId = mobileId;
        }
    }
}
