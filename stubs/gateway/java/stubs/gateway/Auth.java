// Stand-in for the gateway server: Auth.do, the auth method, pre-authentication, password reset and terminal checks.
package stubs.gateway;

import java.util.Map;

final class Auth extends Endpoint {
    Auth(State st) {
        super(st);
        on("getAuthMethod", r -> {
            State.User u = st.user(r.p("authKey"), r.p("username"));
            if (u == null) {
                // 218 (user ID does not match) still lets the client go on to the password step, where it fails.
                Xml res = Xml.response(218, null, "The user ID is not registered.");
                res.status().attr("authMethod", "Standard");
                return res;
            }
            if ("WEB".equals(u.get("authMethod"))) {
                String sid = st.issue("web", u);
                Xml res = replyWith(u, sid);
                res.status().attr("webLoginUrl", "http://" + r.headers.getFirst("Host") + Gateway.CONTEXT + "/WebLogin.do?action=form&authSessionID=" + sid);
                return res.copy(u.sec("pincode"));
            }
            return reply(u, null).copy(u.sec("pincode"));
        });
        on("preAuth", r -> {
            String sid = r.p("authSessionID");
            if (Request.empty(sid)) {
                return reply(named(r.p("authKey"), r.p("username"), r.p("password")), "auth");
            }
            // Password reset: the password parameter carries the code mailed by Notification.do. Reset errors are 210:
            // the reset screen (a LoginActivity) lets 201 through to its next step.
            State.User u = st.user(r.p("authKey"), r.p("username"));
            Map<String, String> t = u == null ? null : st.ticket(sid, "reset", u);
            if (t == null || !t.get("code").equals(r.p("password"))) {
                throw new Fail(210, "The verification code is incorrect.");
            }
            t.put("verified", "true");
            return replyWith(u, sid);
        });
        on("passwordRegister", r -> {
            State.User u = st.user(r.p("authKey"), r.p("username"));
            String sid = r.p("authSessionID");
            Map<String, String> t = u == null ? null : st.ticket(sid, "reset", u);
            if (t == null || !"true".equals(t.get("verified"))) {
                throw new Fail(203, "The password reset session is invalid.");
            }
            String pw = r.p("password");
            if (Request.empty(pw) || !pw.equals(r.p("password2"))) {
                throw new Fail(210, "The passwords do not match.");
            }
            u.set("password", pw);
            u.set("pwdExpired", null);
            st.tickets.remove(sid);
            return reply(u, "auth");
        });
        on("termAuth", r -> {
            State.User u = st.user(r.p("authKey"), r.p("username"));
            if (u == null || u.terminal(r.p("mobileID")) == null) {
                throw new Fail(201, "This terminal is not registered for the user.");
            }
            return reply(u, "auth");
        });
        on("regTermAuth", r -> {
            State.User u = st.user(r.p("authKey"), r.p("username"));
            if (u == null || st.ticket(r.p("authSessionID"), "auth", u) == null && st.ticket(r.p("termSessionId"), "auth", u) == null) {
                throw new Fail(201, BAD_LOGIN);
            }
            st.register(u, r, false);
            return reply(u, "auth");
        });
        on("validateTerminal", r -> {
            State.Session s = session(r);
            st.register(s.user, r, s.user.terminal(r.p("mobileID")) == null);
            Xml res = ok(s);
            res.status().attr("authMethod", s.user.get("authMethod")).attr("isSharedTerminal", st.shared(s.user, r.p("mobileID")));
            return res;
        });
    }

    /** Status with the user's auth method and authConfig section; a new auth session ID of this kind if given. */
    private Xml reply(State.User u, String ticketKind) {
        return replyWith(u, ticketKind == null ? null : st.issue(ticketKind, u));
    }

    private Xml replyWith(State.User u, String authSessionId) {
        Xml res = ok(null);
        res.status().attrs(u.sec("authConfig")).attr("authMethod", u.get("authMethod")).attr("authSessionID", authSessionId);
        return res;
    }
}
