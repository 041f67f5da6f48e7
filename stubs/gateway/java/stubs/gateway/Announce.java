// Stand-in for the gateway server: Announce.do getServiceAction, the action an announcement opens, and the
// announcements' messages, a mailbox of provider 18 served as Mail.java serves a mail service.
package stubs.gateway;

import org.w3c.dom.Element;

final class Announce extends Endpoint {
    Announce(State st) {
        super(st);
        Mail messages = new Mail(st, "Announce.do");
        for (String a : new String[] {"getRecvMail", "getMails", "getMail", "setReadUnread", "sendReadReceipt"}) {
            on(a, messages::dispatch);
        }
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
