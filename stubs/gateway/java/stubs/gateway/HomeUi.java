// Stand-in for the gateway server: HomeUI.do, the home portal's badge counts from the user's badges section.
package stubs.gateway;

import org.w3c.dom.Element;

final class HomeUi extends Endpoint {
    HomeUi(State st) {
        super(st);
        on("getBadgeCount", r -> {
            State.Session s = session(r);
            need(s.user.service(r.p("providerNo")), "The service");
            Xml res = ok(s);
            for (Element m : State.kids(s.user.sec("badges"), "mails")) {
                if (!m.hasAttribute("providerNo") || m.getAttribute("providerNo").equals(r.p("providerNo"))) {
                    res.copy(m);
                }
            }
            return res;
        });
    }
}
