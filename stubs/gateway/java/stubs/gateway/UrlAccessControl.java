// Stand-in for the gateway server: UrlAccessControl.do, the browser's allow/deny URL rules for a service.
package stubs.gateway;

import org.w3c.dom.Element;

final class UrlAccessControl extends Endpoint {
    UrlAccessControl(State st) {
        super(st);
        on("getUrlAccessControl", r -> {
            State.Session s = session(r);
            // A ruleset of this provider, else one for every provider; without either there is no control.
            Element pick = null;
            for (Element e : State.kids(s.user.sec("urlAccessControl"), "ruleset")) {
                if (e.getAttribute("providerNo").equals(String.valueOf(r.p("providerNo")))
                        || pick == null && !e.hasAttribute("providerNo")) {
                    pick = e;
                }
            }
            return ok(s).copy(pick);
        });
    }
}
