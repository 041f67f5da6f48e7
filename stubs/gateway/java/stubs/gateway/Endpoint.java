// Stand-in for the gateway server: base of one {X}.do endpoint, a map from action name to its handler.
package stubs.gateway;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * A subclass registers its actions with {@link #on} in its constructor and is registered in Gateway under its file
 * name. An action returns the reply tree, or throws {@link Fail} for an error status.
 */
public abstract class Endpoint {
    public interface Action {
        Xml run(Request r) throws Exception;
    }

    /** An error reply: {@code <response><status code=code>text</status></response>}. */
    public static final class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    public static final String BAD_LOGIN = "The user ID or password is incorrect.";

    protected final State st;
    private final Map<String, Action> actions = new HashMap<>();
    /** A static file: the reply is never gzipped. */
    protected boolean plain;

    protected Endpoint(State st) {
        this.st = st;
    }

    /** Registers an action; "*" answers any action. */
    protected final void on(String action, Action a) {
        actions.put(action, a);
    }

    /** Adds this endpoint's sections to an Account.do bulk login reply (isbulk=true). */
    public void bulk(State.Session s, Xml res) {
    }

    /** Null when the action is unknown. */
    Xml dispatch(Request r) throws Exception {
        Action a = actions.containsKey(r.action) ? actions.get(r.action) : actions.get("*");
        if (a == null) {
            return null;
        }
        try {
            return a.run(r);
        } catch (Fail f) {
            return Xml.response(f.code, null, f.getMessage());
        }
    }

    protected State.Session session(Request r) {
        return st.session(r.p("sessionID"));
    }

    protected static Xml ok(State.Session s) {
        return Xml.response(200, s == null ? null : s.id, null);
    }

    /** The user with this auth key and ID whose password matches; 201 otherwise. */
    protected State.User named(String authKey, String id, String password) {
        State.User u = st.user(authKey, id);
        if (u == null || password == null || !password.equals(u.get("password"))) {
            throw new Fail(201, BAD_LOGIN);
        }
        return u;
    }

    /**
     * The reply of a login (Account.do, SecureMatrixAuth.do, PassLogic*.do): the user's profile section as status
     * attributes with the server, license, terminal and password state, and the pincode and apiKeys sections.
     */
    protected Xml profile(State.User u, State.Session s, String mobileId) {
        Xml res = ok(s);
        res.status().attrs(u.sec("profile"))
                .attr("status", st.terminalStatus(u, mobileId))
                .attr("server_version", st.root.getAttribute("server_version"))
                .attr("license_version", st.licenseVersion())
                .attr("pwdExpired", u.is("pwdExpired"))
                .attr("isSharedTerminal", st.shared(u, mobileId))
                .attr("accessToken", s == null ? null : u.get("accessToken"));
        return res.copy(u.sec("pincode")).copy(u.sec("apiKeys"));
    }

    protected static Element need(Element e, String what) {
        if (e == null) {
            throw new Fail(209, what + " was not found.");
        }
        return e;
    }
}
