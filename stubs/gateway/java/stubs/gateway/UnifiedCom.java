// Stand-in for the gateway server: UnifiedCom.do, the phone service's call history.
package stubs.gateway;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * The user's {@code <callHistory>} section holds the calls, newest first: {@code <call _id type kind otherPhoneNum
 * otherDisplayName startDate ...>} with type CALLING (made) or CALLED (received). A search answers one page of
 * {@link #PAGING} calls of the type asked for (ALL, CALLING, CALLED), pages counted from 0.
 */
final class UnifiedCom extends Endpoint {
    static final int PAGING = 20;
    private static final String[] FIELDS = {"kind", "otherPhoneNum", "otherDisplayName", "startDate", "alertTimeSecond",
            "connTimeSecond", "contactId", "contactProviderId"};

    UnifiedCom(State st) {
        super(st);
        on("callHistorySearch", r -> {
            State.Session s = session(r);
            String type = r.p("type") == null ? "ALL" : r.p("type");
            List<Element> calls = new ArrayList<>();
            for (Element c : State.kids(history(s), "call")) {
                if (type.equals("ALL") || type.equals(c.getAttribute("type"))) {
                    calls.add(c);
                }
            }
            int page = Math.max(0, parse(r.p("pageNo")));
            int from = Math.min(calls.size(), page * PAGING);
            int to = Math.min(calls.size(), from + PAGING);
            Xml res = ok(s);
            res.add("action").attr("providerNo", r.p("providerNo"));
            Xml list = res.add("callhistorys").attr("paging", PAGING).attr("total", calls.size()).attr("canNew", "true")
                    .attr("next", to < calls.size() ? page + 1 : 0).attr("prev", page > 0 ? page - 1 : 0);
            for (Element c : calls.subList(from, to)) {
                list.add(new Xml("callhistory").attrs(c));
            }
            return res;
        });
        on("callHistorySave", r -> {
            State.Session s = session(r);
            if (Request.empty(r.p("startDate")) || Request.empty(r.p("otherPhoneNum"))) {
                throw new Fail(209, "The number and the start date are required.");
            }
            Element h = history(s);
            Element c = h.getOwnerDocument().createElement("call");
            int id = parse(State.attr(h, "next", "1"));
            h.setAttribute("next", String.valueOf(id + 1));
            c.setAttribute("_id", String.valueOf(id));
            c.setAttribute("type", Request.empty(r.p("type")) ? "CALLING" : r.p("type"));
            for (String f : FIELDS) {
                c.setAttribute(f, r.p(f) == null ? "" : r.p(f));
            }
            c.setAttribute("missed", "false");
            c.setAttribute("read", "true");
            h.insertBefore(c, h.getFirstChild());
            return ok(s);
        });
        on("callHistoryDelete", r -> {
            State.Session s = session(r);
            Element c = need(call(s, r.p("_id")), "The call");
            c.getParentNode().removeChild(c);
            return ok(s);
        });
        // The name shown for a number: every call with this number takes the name of the contact it is now linked to.
        on("callHistoryUpdateDisplayName", r -> {
            State.Session s = session(r);
            String number = r.p("otherPhoneNum");
            String name = contactName(s, number);
            for (Element c : State.kids(history(s), "call")) {
                if (c.getAttribute("otherPhoneNum").equals(number)) {
                    c.setAttribute("otherDisplayName", name == null ? "" : name);
                    c.setAttribute("contactProviderId", r.p("contactProviderId") == null ? "0" : r.p("contactProviderId"));
                }
            }
            return ok(s);
        });
        on("resetBadgeCount", r -> {
            State.Session s = session(r);
            for (Element c : State.kids(history(s), "call")) {
                c.setAttribute("read", "true");
            }
            return ok(s);
        });
    }

    private static Element history(State.Session s) {
        return State.el(s.user.e, "callHistory");
    }

    private static Element call(State.Session s, String id) {
        for (Element c : State.kids(history(s), "call")) {
            if (c.getAttribute("_id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** The name of the user's address-book entry with this phone number, or null. */
    private static String contactName(State.Session s, String number) {
        for (Element a : State.kids(s.user.sec("addressBook"), "address")) {
            for (Element p : State.kids(a, null)) {
                if (p.getTagName().startsWith("phone") && p.getTextContent().trim().equals(number)) {
                    String last = text(State.child(a, "lastname"));
                    String first = text(State.child(a, "firstname"));
                    return (last + " " + first).trim();
                }
            }
        }
        return null;
    }

    private static String text(Element e) {
        return e == null ? "" : e.getTextContent().trim();
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
