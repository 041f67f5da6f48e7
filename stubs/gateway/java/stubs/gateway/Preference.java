// Stand-in for the gateway server: Preference.do, the per-service account settings and the password.
package stubs.gateway;

import org.w3c.dom.Element;

final class Preference extends Endpoint {
    Preference(State st) {
        super(st);
        on("getAccountList", r -> {
            State.Session s = session(r);
            Xml res = ok(s);
            bulk(s, res);
            return res;
        });
        on("saveAccount", r -> {
            State.Session s = session(r);
            Element a = null;
            for (Element e : State.kids(s.user.sec("accounts"), "account")) {
                a = e.getAttribute("providerNo").equals(r.p("providerNo")) ? e : a;
            }
            need(a, "The account");
            if (r.p("name") != null) {
                a.setAttribute("name", r.p("name"));
            }
            if (r.p("newArrival") != null) {
                a.setAttribute("new", r.p("newArrival"));
            }
            // Properties are sent under their id; radio values by their text, check boxes as true/false.
            for (Element p : State.kids(a, "property")) {
                String v = r.p(p.getAttribute("id"));
                String type = p.getAttribute("type").toLowerCase();
                if (v == null || "true".equals(p.getAttribute("readonly"))) {
                    continue;
                }
                if (type.equals("radio")) {
                    for (Element o : State.kids(p, "value")) {
                        o.setAttribute("checked", String.valueOf(v.equals(o.getTextContent().trim())));
                    }
                } else if (type.equals("checkbox")) {
                    p.setAttribute("checked", v);
                } else if (type.matches("text|alltext|password|number")) {
                    p.setTextContent(v);
                }
            }
            Xml res = ok(s);
            bulk(s, res);
            return res;
        });
        on("savePassword", r -> {
            State.Session s = session(r);
            String pw = r.p("password");
            if (Request.empty(pw) || !pw.equals(r.p("password2"))) {
                throw new Fail(201, "The passwords do not match.");
            }
            s.user.set("password", pw);
            s.user.set("pwdExpired", null);
            return ok(s);
        });
    }

    @Override
    public void bulk(State.Session s, Xml res) {
        // only the accounts of the services the user has
        java.util.Set<String> mine = new java.util.HashSet<>();
        for (Element e : State.kids(s.user.sec("services"), "service")) {
            mine.add(e.getAttribute("providerNo"));
        }
        Xml accounts = res.add("accounts");
        for (Element a : State.kids(s.user.sec("accounts"), "account")) {
            if (mine.contains(a.getAttribute("providerNo"))) {
                accounts.add(Xml.of(a));
            }
        }
    }
}
