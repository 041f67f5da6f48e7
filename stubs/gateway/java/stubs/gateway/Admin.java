// Stand-in for the gateway server: Admin.do, terminal registration and usage type (proprietary or shared).
package stubs.gateway;

import org.w3c.dom.Element;

final class Admin extends Endpoint {
    Admin(State st) {
        super(st);
        on("getTerminalInfo", r -> info(user(r), r.p("mobileID")));
        on("registerTerminal", r -> {
            State.User u = user(r);
            usage(u, r).setAttribute("status", "1");
            return info(u, r.p("mobileID"));
        });
        on("updateTerminalUsageType", r -> {
            State.User u = user(r);
            need(u.terminal(r.p("mobileID")), "The terminal");
            usage(u, r);
            return info(u, r.p("mobileID"));
        });
    }

    private State.User user(Request r) {
        return named(r.p("contractID"), r.p("userID"), r.p("password"));
    }

    private Element usage(State.User u, Request r) {
        String type = r.p("terminalUsageType");
        if (!"0".equals(type) && !u.is("enabledSharedTerminal")) {
            throw new Fail(209, "Shared terminals are not enabled for this user.");
        }
        Element t = need(st.register(u, r, false), "The terminal");
        t.setAttribute("usageType", type);
        return t;
    }

    private Xml info(State.User u, String mobileId) {
        Xml res = ok(null).leaf("enabledSharedTerminal", u.is("enabledSharedTerminal"));
        Element t = u.terminal(mobileId);
        Xml info = res.add("terminalInfo").attr("unregistered", t == null);
        if (t != null) {
            info.leaf("status", t.getAttribute("status")).leaf("usageType", t.getAttribute("usageType"));
        }
        return res;
    }
}
