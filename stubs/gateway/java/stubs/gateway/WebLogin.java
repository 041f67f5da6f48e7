// Stand-in for the gateway server: WebLogin.do, the web (OAuth) login page of WEB users; a login there sends the browser back to the app.
package stubs.gateway;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Auth.do getAuthMethod hands a WEB user this page's URL with a "web" ticket. A right password turns the ticket into an
 * auth ticket (Account.do then takes it as proof) and the page sends the browser to the seed's redirect URI.
 */
final class WebLogin extends Endpoint {
    WebLogin(State st) {
        super(st);
        plain = true;
        on("form", r -> page(ticket(r), r.p("authSessionID"), ""));
        on("login", r -> {
            Map<String, String> t = ticket(r);
            State.User u = st.users.get(t.get("user"));
            if (!String.valueOf(r.p("password")).equals(u.get("password"))) {
                return page(t, r.p("authSessionID"), BAD_LOGIN);
            }
            t.put("kind", "auth");
            String to = State.attr(State.child(st.root, "webLogin"), "redirect", "") + "?authSessionID=" + r.p("authSessionID");
            return Raw.of("text/html", ("<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + to + "\"></head></html>")
                    .getBytes(StandardCharsets.UTF_8));
        });
    }

    private Map<String, String> ticket(Request r) {
        Map<String, String> t = st.tickets.get(String.valueOf(r.p("authSessionID")));
        if (t == null || !"web".equals(t.get("kind"))) {
            throw new Fail(203, "The login session is invalid. Please start again.");
        }
        return t;
    }

    private static Xml page(Map<String, String> t, String sid, String error) {
        String user = t.get("user").substring(t.get("user").indexOf('/') + 1);
        return Raw.of("text/html", ("<html><body><p>" + error + "</p><form method=\"post\" action=\"WebLogin.do\">"
                + "<input type=\"hidden\" name=\"action\" value=\"login\"><input type=\"hidden\" name=\"authSessionID\" value=\""
                + sid + "\"><p>" + user + "</p>"
                + "<input type=\"password\" name=\"password\"><input type=\"submit\"></form></body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
