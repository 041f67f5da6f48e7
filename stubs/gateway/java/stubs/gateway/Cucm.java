// Stand-in for the CUCM call-control server's callback API, served beside the gateway: {context}/cucm/callback/{call,cancel}.
package stubs.gateway;

import java.nio.charset.StandardCharsets;

import org.w3c.dom.Element;

/**
 * The program's call-control server URL is {@code {context URI}/cucm}. A callback request (form POST extensionNum,
 * remoteNum) is kept as {@code <callback callId extensionNum remoteNum state="calling">} in the state's
 * {@code <cucm>} element, and a cancel (callId) marks it cancelled; the reply is the call id as plain text.
 */
final class Cucm extends Endpoint {
    static final String BASE = "cucm";

    private Cucm(State st, boolean cancel) {
        super(st);
        plain = true;
        on("*", r -> {
            Element cucm = State.el(st.root, "cucm");
            Element c;
            if (cancel) {
                c = null;
                for (Element e : State.kids(cucm, "callback")) {
                    c = e.getAttribute("callId").equals(r.p("callId")) ? e : c;
                }
                if (c == null) {
                    return Raw.of("text/plain", "no such call".getBytes(StandardCharsets.UTF_8));
                }
                c.setAttribute("state", "cancelled");
            } else {
                if (Request.empty(r.p("extensionNum")) || Request.empty(r.p("remoteNum"))) {
                    return Raw.of("text/plain", "extensionNum and remoteNum are required".getBytes(StandardCharsets.UTF_8));
                }
                c = (Element) cucm.appendChild(cucm.getOwnerDocument().createElement("callback"));
                c.setAttribute("callId", "cb" + State.kids(cucm, "callback").size());
                c.setAttribute("extensionNum", r.p("extensionNum"));
                c.setAttribute("remoteNum", r.p("remoteNum"));
                c.setAttribute("state", "calling");
            }
            return Raw.of("text/plain", c.getAttribute("callId").getBytes(StandardCharsets.UTF_8));
        });
    }

    static void register(Gateway g, State st) {
        g.register(BASE + "/callback/call", new Cucm(st, false));
        g.register(BASE + "/callback/cancel", new Cucm(st, true));
    }
}
