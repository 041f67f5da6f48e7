// Stand-in for the gateway server: Service.do, the user's service list, a service's functions and logout.
package stubs.gateway;

import org.w3c.dom.Element;

final class Service extends Endpoint {
    Service(State st) {
        super(st);
        on("getServiceList", r -> {
            State.Session s = session(r);
            Xml res = ok(s);
            bulk(s, res);
            return res;
        });
        on("getAdapterProperties", r -> {
            State.Session s = session(r);
            Element f = State.child(need(s.user.service(r.p("providerNo")), "The service"), "availableFunctions");
            Xml res = ok(s);
            res.add(f == null ? new Xml("availableFunctions") : Xml.of(f));
            return res;
        });
        on("logoutUser", r -> {
            State.Session s = session(r);
            st.logout(s.id);
            return ok(null);
        });
    }

    @Override
    public void bulk(State.Session s, Xml res) {
        res.copy(s.user.sec("services"));
    }
}
