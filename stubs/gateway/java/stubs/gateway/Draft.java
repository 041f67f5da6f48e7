// Stand-in for the gateway server: Draft.do, the gateway's own draft store (the user's <drafts> section), which
// New.do saveMail fills and sendMail empties.
package stubs.gateway;

import java.util.List;

import org.w3c.dom.Element;

final class Draft extends Mail {
    Draft(State st) {
        super(st, "Draft.do");
        on("getMailList", r -> list(session(r), false));
        on("deleteMail", r -> {
            State.Session s = session(r);
            Element d = need(find(s.user, r.p("seqNo")), "The draft");
            d.getParentNode().removeChild(d);
            return list(s, false);
        });
    }

    static Element find(State.User u, String seqNo) {
        for (Element d : State.kids(State.el(u.e, "drafts"), "mail")) {
            if (d.getAttribute("seqNo").equals(seqNo)) {
                return d;
            }
        }
        return null;
    }

    /** The drafts, newest first; once for the New.do parsers, which read without unescaping again. */
    static Xml list(State.Session s, boolean once) {
        List<Element> drafts = State.kids(State.el(s.user.e, "drafts"), "mail");
        Xml res = ok(s);
        res.once = once;
        res.add("action").attr("menuID", "Draft").attr("url", "Draft.do");
        Xml mails = res.add("mails").attr("prev", 0).attr("next", 0).attr("new", drafts.size()).attr("paging", drafts.size())
                .attr("total", drafts.size()).attr("unreadcnt", 0);
        for (Element d : drafts) {
            Xml m = mailXml(d, d.getAttribute("providerNo")).attr("seqNo", d.getAttribute("seqNo"))
                    .attr("messageID", "draft-" + d.getAttribute("seqNo")).attr("read", true);
            m.kids.removeIf(k -> k.name.equals("from"));
            m.kids.add(0, new Xml("from").attr("providerNo", d.getAttribute("providerNo")).attr("addr", s.user.get("mail")));
            mails.add(m);
        }
        return res;
    }
}
