// Stand-in for the gateway server: Announce.do getServiceAction, the action an announcement opens.
package stubs.gateway;

import org.w3c.dom.Element;

final class Announce extends Endpoint {
    Announce(State st) {
        super(st);
        on("getServiceAction", r -> {
            State.Session s = session(r);
            Element found = null;
            for (Element a : State.kids(s.user.sec("announcements"), "announcement")) {
                for (Element act : State.kids(a, "serviceAction")) {
                    boolean provider = Request.empty(r.p("providerNo")) || r.p("providerNo").equals(a.getAttribute("providerNo"));
                    if (provider && a.getAttribute("messageId").equals(r.p("messageId")) && act.getAttribute("id").equals(r.p("actionId"))) {
                        found = act;
                    }
                }
            }
            Xml res = ok(s);
            Xml action = res.add("serviceAction").attr("providerNo", need(found, "The announcement action").getAttribute("providerNo"));
            for (Element p : State.kids(found, "param")) {
                action.add(Xml.of(p));
            }
            return res;
        });
    }
}
