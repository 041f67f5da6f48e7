// Stand-in for the gateway server: Config.do, the user's client settings (link actions, signature, user settings).
package stubs.gateway;

import org.w3c.dom.Element;

final class Config extends Endpoint {
    Config(State st) {
        super(st);
        Action get = r -> {
            State.Session s = session(r);
            Xml res = ok(s);
            bulk(s, res);
            return res;
        };
        on("getMailLinkActionFlag", get);
        on("getMcForGwSettingData", get);
        on("savaSignatureData", r -> {
            State.Session s = session(r);
            String position = r.p("insertPosition");
            if (position == null || !position.matches("\\d+") || r.p("enableFlag") == null || r.p("signature") == null) {
                throw new Fail(209, "The signature settings are incomplete.");
            }
            Element g = State.el(s.user.sec("config"), "signature");
            g.setAttribute("enableFlag", r.p("enableFlag"));
            g.setAttribute("insertPosition", position);
            g.setAttribute("signature", r.p("signature"));
            return ok(s);
        });
        on("updateUserSettings", r -> {
            State.Session s = session(r);
            String name = r.p("userSettingName");
            if (Request.empty(name) || !name.matches("[A-Za-z_][\\w.-]*")) {
                throw new Fail(209, "The setting name is invalid.");
            }
            State.el(s.user.sec("config"), "userSettings").setAttribute(name, String.valueOf(r.p("userSettingValue")));
            return ok(s);
        });
    }

    @Override
    public void bulk(State.Session s, Xml res) {
        res.copy(s.user.sec("config"));
    }
}
