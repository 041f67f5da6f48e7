// Stand-in for the gateway server: Card.do, the user's business cards and card groups (list, read, save, delete, search).
package stubs.gateway;

import java.util.List;
import java.util.Locale;

import org.w3c.dom.Element;

/**
 * The user's {@code <cardBook>} section holds {@code <group groupNo editable>name</group>} and
 * {@code <card cardNo groupNo kana>} elements whose children are the card fields, as CardItemConverter reads them.
 */
final class Card extends Endpoint {
    static final String[] FIELDS = {"lastname", "lastnameKana", "firstname", "firstnameKana", "phone1", "phone2", "phone3",
            "email1", "email2", "email3", "displayName", "company", "companyKana", "department", "position", "fax",
            "postalcode", "state", "city", "street", "url", "about", "imID"};
    static final int PAGE = 50;

    Card(State st) {
        super(st);
        on("getCardList", r -> {
            State.Session s = session(r);
            return page(s, Math.max(1, parseInt(r.p("pageNo"))));
        });
        on("getCard", r -> {
            State.Session s = session(r);
            Xml res = ok(s);
            res.add("cards").add(Xml.of(find(s, r.p("cardNo"))));
            return res;
        });
        on("saveCard", r -> {
            State.Session s = session(r);
            if (empty(r, "lastname") && empty(r, "firstname") && empty(r, "displayName") && empty(r, "company")) {
                throw new Fail(219, "Enter a name or a company.");
            }
            Element c = Request.empty(r.p("cardNo")) ? newCard(s) : find(s, r.p("cardNo"));
            if (parseInt(r.p("groupNo")) > 0) {
                group(s, r.p("groupNo"));
            }
            c.setAttribute("groupNo", String.valueOf(Math.max(0, parseInt(r.p("groupNo")))));
            for (String f : FIELDS) {
                if (r.p(f) != null) {
                    State.el(c, f).setTextContent(r.p(f));
                }
            }
            c.setAttribute("kana", indexKey(reading(c)));
            return page(s, 1);
        });
        on("deleteCard", r -> {
            State.Session s = session(r);
            Element c = find(s, r.p("cardNo"));
            c.getParentNode().removeChild(c);
            return page(s, 1);
        });
        on("searchCard", r -> search(session(r), r.p("target"), r.p("keyword")));
        on("searchFieldAddress", r -> search(session(r), r.p("field"), r.p("keyword")));
        on("getCardGroupList", r -> {
            State.Session s = session(r);
            Xml res = ok(s);
            groups(s, res);
            return res;
        });
        on("saveCardGroup", r -> {
            State.Session s = session(r);
            if (Request.empty(r.p("groupName"))) {
                throw new Fail(219, "Enter a group name.");
            }
            Element g = group(s, r.p("groupNo"));
            if (!"true".equals(State.attr(g, "editable", "true"))) {
                throw new Fail(219, "This group cannot be renamed.");
            }
            g.setTextContent(r.p("groupName"));
            Xml res = ok(s);
            groups(s, res);
            return res;
        });
    }

    /** Login (isbulk): the card groups and the first page of cards, for users with the Card.do service. */
    @Override
    public void bulk(State.Session s, Xml res) {
        if (has(s.user, "Card.do")) {
            groups(s, res);
            res.add(page(s, 1).child("cards"));
        }
    }

    static boolean has(State.User u, String url) {
        return State.kids(u.sec("services"), "service").stream().anyMatch(e -> e.getAttribute("url").equals(url));
    }

    private static void groups(State.Session s, Xml res) {
        Xml groups = res.add("groups");
        for (Element g : State.kids(s.user.sec("cardBook"), "group")) {
            groups.add(Xml.of(g));
        }
    }

    /** Page n (from 1) of the cards; next is 0 on the last page. */
    private static Xml page(State.Session s, int n) {
        List<Element> all = State.kids(s.user.sec("cardBook"), "card");
        int from = Math.min((n - 1) * PAGE, all.size());
        int to = Math.min(from + PAGE, all.size());
        Xml res = ok(s);
        Xml cards = res.add("cards").attr("next", to < all.size() ? n + 1 : 0).attr("prev", n - 1)
                .attr("paging", PAGE).attr("total", all.size());
        for (Element c : all.subList(from, to)) {
            cards.add(Xml.of(c));
        }
        return res;
    }

    /** The numbers of the cards whose field (any field when target names none) contains the keyword. */
    private static Xml search(State.Session s, String target, String keyword) {
        String k = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        Xml res = ok(s);
        Xml cards = res.add("cards");
        for (Element c : State.kids(s.user.sec("cardBook"), "card")) {
            boolean hit = false;
            for (String f : FIELDS) {
                boolean field = target == null || !List.of(FIELDS).contains(target) || f.equals(target);
                hit |= field && text(c, f).toLowerCase(Locale.ROOT).contains(k);
            }
            if (hit) {
                cards.add("card").attr("cardNo", c.getAttribute("cardNo"));
            }
        }
        return res;
    }

    /** The name's reading: the kana fields, else the name. */
    static String reading(Element c) {
        String kana = text(c, "lastnameKana") + text(c, "firstnameKana");
        return kana.isEmpty() ? text(c, "lastname") + text(c, "firstname") : kana;
    }

    /** The address-book index key ("kana" attribute) of a reading: its kana row (a, ka, sa...), else other. */
    static String indexKey(String reading) {
        String[] rows = {"a", "ka", "sa", "ta", "na", "ha", "ma", "ya", "ra", "wa"};
        String[] kana = {"あいうえおぁぃぅぇぉ", "かきくけこ", "さしすせそ", "たちつてとっ", "なにぬねの", "はひふへほ", "まみむめも", "やゆよゃゅょ", "らりるれろ", "わをん"};
        if (reading.isEmpty()) {
            return "other";
        }
        char ch = java.text.Normalizer.normalize(reading.substring(0, 1), java.text.Normalizer.Form.NFD).charAt(0);
        ch = ch >= 'ァ' && ch <= 'ヶ' ? (char) (ch - 0x60) : ch;
        for (int i = 0; i < rows.length; i++) {
            if (kana[i].indexOf(ch) >= 0) {
                return rows[i];
            }
        }
        return "other";
    }

    static String text(Element c, String f) {
        Element e = State.child(c, f);
        return e == null ? "" : e.getTextContent();
    }

    private static boolean empty(Request r, String f) {
        return Request.empty(r.p(f));
    }

    static int parseInt(String v) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Element find(State.Session s, String cardNo) {
        for (Element c : State.kids(s.user.sec("cardBook"), "card")) {
            if (c.getAttribute("cardNo").equals(cardNo)) {
                return c;
            }
        }
        throw new Fail(209, "The card was not found.");
    }

    private static Element group(State.Session s, String groupNo) {
        for (Element g : State.kids(s.user.sec("cardBook"), "group")) {
            if (g.getAttribute("groupNo").equals(groupNo)) {
                return g;
            }
        }
        throw new Fail(209, "The card group was not found.");
    }

    /** A new card with every field empty and the next free number. */
    private static Element newCard(State.Session s) {
        Element book = s.user.sec("cardBook");
        int no = 1;
        for (Element c : State.kids(book, "card")) {
            no = Math.max(no, parseInt(c.getAttribute("cardNo")) + 1);
        }
        Element c = (Element) book.appendChild(book.getOwnerDocument().createElement("card"));
        c.setAttribute("cardNo", String.valueOf(no));
        c.setAttribute("groupNo", "0");
        for (String f : FIELDS) {
            c.appendChild(book.getOwnerDocument().createElement(f));
        }
        return c;
    }
}
