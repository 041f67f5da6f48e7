// Stand-in for the gateway server: Svgt.do, the mail actions of Mail plus its own mail list and the attachment settings the login fetches (getAttachConfig).
package stubs.gateway;

final class Svgt extends Mail {
    Svgt(State st) {
        super(st, "Svgt.do");
        on("getAttachConfig", r -> {
            State.Session s = session(r);
            Xml res = ok(s);
            bulk(s, res);
            return res;
        });
        on("getMailList", r -> {
            Xml res = list(r, null);
            res.once = false;
            String folder = res.child("action").attrs.get("folderID");
            res.child("mails").kids.forEach(m -> m.attr("folderID", folder));
            return res;
        });
    }

    /** A bulk login carries the same settings. */
    @Override
    public void bulk(State.Session s, Xml res) {
        attachConfig(s, res);
    }

    /** The attachConfig element; its children (the file convert/edit methods, PDF viewer architectures) go beside it. */
    static Xml attachConfig(State.Session s, Xml res) {
        org.w3c.dom.Element c = s.user.sec("attachConfig");
        if (c != null) {
            res.add("attachConfig").attrs(c);
            State.kids(c, null).forEach(res::copy);
        }
        return res;
    }
}
