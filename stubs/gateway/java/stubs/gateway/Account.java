// Stand-in for the gateway server: Account.do, the user check, licence and login (session) actions.
package stubs.gateway;

import java.util.LinkedHashSet;

import org.w3c.dom.Element;

final class Account extends Endpoint {
    Account(State st) {
        super(st);
        on("getUser", r -> profile(check(r), null, r.p("mobileID")));
        on("getLicense", r -> {
            // AccountApiImpl sends a session ID, AccountApiClient the login credentials.
            if (r.p("username") == null) {
                return license(session(r));
            }
            Element profile = check(r).sec("profile");
            Xml res = license(null);
            res.status().attrs(profile); // the licence reply carries the user's status too
            return res;
        });
        on("getStaticLicense", r -> license(null));
        on("validUser", r -> login(r, true));
        on("loginUser", r -> login(r, false));
        on("getMcopUser", r -> {
            State.Session s = session(r);
            return profile(s.user, s, s.mobileId);
        });
    }

    /**
     * The user of username/authKey, proved by password, access token (921 when wrong) or auth session ID; a request
     * naming no user of that key comes from the VPN user (seed's connected vpn, VPNSSO) when there is one.
     */
    private State.User check(Request r) {
        State.User u = st.user(r.p("authKey"), r.p("username"));
        Element vpn = State.child(st.root, "vpn");
        State.User tunnel = vpn == null || !"true".equals(vpn.getAttribute("connected")) ? null : st.user(r.p("authKey"), vpn.getAttribute("user"));
        if (u == null && tunnel != null && "VPNSSO".equals(tunnel.get("authMethod"))) {
            return tunnel;
        }
        String token = r.p("accessToken");
        String ticket = r.p("authSessionID");
        if (u != null && !Request.empty(token)) {
            if (!token.equals(u.get("accessToken"))) {
                throw new Fail(921, "The access token is invalid. Please log in with your password.");
            }
            return u;
        }
        // a WEB user's client sends a placeholder password with the auth session of the web login
        if (u != null && (Request.empty(r.p("password")) || "WEB".equals(u.get("authMethod"))) && st.ticket(ticket, "auth", u) != null) {
            return u;
        }
        return named(r.p("authKey"), r.p("username"), r.p("password"));
    }

    /** The licence text as status text, with its version. */
    private Xml license(State.Session s) {
        Xml res = ok(s);
        res.status().attr("license_version", st.licenseVersion()).attr("server_version", st.root.getAttribute("server_version"))
                .text(State.child(st.root, "license").getTextContent().trim());
        return res;
    }

    /** validUser moves the user to this terminal; loginUser adds it when the user has none. */
    private Xml login(Request r, boolean valid) {
        State.User u = check(r);
        String m = r.p("mobileID");
        if (valid || !"T".equals(st.terminalStatus(u, m))) {
            st.register(u, r, valid);
        }
        State.Session s = st.login(u, m);
        Xml res = profile(u, s, m);
        if ("true".equals(r.p("isbulk"))) {
            for (Endpoint e : new LinkedHashSet<>(st.endpoints.values())) {
                e.bulk(s, res);
            }
        }
        return res;
    }
}
