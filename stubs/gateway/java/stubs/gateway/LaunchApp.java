// Stand-in for the gateway server: LaunchApp.do getLaunchUrl, a launch URL carrying a one-time token for the app.
package stubs.gateway;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

final class LaunchApp extends Endpoint {
    LaunchApp(State st) {
        super(st);
        on("getLaunchUrl", r -> {
            State.Session s = session(r);
            Element svc = need(s.user.service(r.p("providerNo")), "The service");
            Map<String, String> p = new HashMap<>();
            for (Element e : State.kids(State.child(svc, "params"), "param")) {
                p.put(State.child(e, "key").getTextContent().trim(), State.child(e, "value").getTextContent().trim());
            }
            String launch = p.get("launch_url");
            if (Request.empty(launch)) {
                throw new Fail(209, "The service has no launch URL.");
            }
            String token = st.issue("launch", s.user, "providerNo", r.p("providerNo"));
            String url = launch + (launch.contains("?") ? "&" : "?") + "token=" + token;
            if (r.p("callbackurl") != null) {
                url += "&callbackurl=" + URLEncoder.encode(r.p("callbackurl"), StandardCharsets.UTF_8);
            }
            Xml res = ok(s);
            res.add("launchapp").attr("isuniversallink", "true".equals(r.p("isuniversallinksupported")) && launch.startsWith("http"))
                    .leaf("launchurl", url).leaf("downloadurl", p.getOrDefault("download_url", ""))
                    .leaf("registurl", p.getOrDefault("regist_url", ""));
            return res;
        });
    }
}
