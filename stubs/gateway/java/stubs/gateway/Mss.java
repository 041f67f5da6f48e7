// Stand-in for the gateway server: Mss.do, the directory address book (folder tree, contacts, groups, phone calls).
package stubs.gateway;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Element;

/**
 * The user's {@code <directory>} section holds the folder tree ({@code <folder folderID menuID name>}, two levels;
 * menuID CompanyContacts, SharedContacts, PersonalContacts, GroupContactsFolder, GroupContacts, MakePhoneCall) and
 * {@code <contact contactID folderID kana groupNoList readonly canDelete>} elements whose children are the card
 * fields. A GroupContacts folder lists the contacts whose groupNoList names it. makePhoneCall keeps the calls in
 * {@code <call>} elements.
 */
final class Mss extends Endpoint {
    Mss(State st) {
        super(st);
        on("getMenuTree", r -> {
            State.Session s = session(r);
            Xml res = ok(s);
            menus(s, res);
            return res;
        });
        on("getContactList", r -> {
            State.Session s = session(r);
            List<Element> all = contacts(s, folder(s, r.p("folderID")));
            int offset = Math.max(0, Card.parseInt(r.p("offset")));
            int count = Card.parseInt(r.p("count"));
            int to = count > 0 ? Math.min(all.size(), offset + count) : all.size();
            return list(s, all.subList(Math.min(offset, to), to), to < all.size());
        });
        on("getContact", r -> {
            State.Session s = session(r);
            Xml res = ok(s);
            res.add("contacts").add(Xml.of(contact(s, r.p("contactID"))));
            return res;
        });
        on("saveContact", r -> {
            State.Session s = session(r);
            Element f = folder(s, r.p("folderID"));
            if (Request.empty(r.p("lastname")) && Request.empty(r.p("firstname")) && Request.empty(r.p("displayName"))) {
                throw new Fail(219, "Enter a name.");
            }
            Element c;
            if (Request.empty(r.p("contactID"))) {
                if (!"true".equals(State.attr(f, "canNew", "true"))) {
                    throw new Fail(219, "Contacts cannot be added to this folder.");
                }
                c = (Element) s.user.sec("directory").appendChild(s.user.e.getOwnerDocument().createElement("contact"));
                c.setAttribute("contactID", "m" + st.token().substring(0, 8));
                c.setAttribute("folderID", f.getAttribute("folderID"));
            } else {
                c = writable(s, r.p("contactID"));
            }
            if (r.p("groupNoList") != null) {
                c.setAttribute("groupNoList", r.p("groupNoList"));
            }
            for (String field : Card.FIELDS) {
                if (r.p(field) != null) {
                    State.el(c, field).setTextContent(r.p(field));
                }
            }
            c.setAttribute("kana", Card.indexKey(Card.reading(c)));
            return list(s, contacts(s, f), false);
        });
        on("deleteContact", r -> {
            State.Session s = session(r);
            Element c = writable(s, r.p("contactID"));
            if ("false".equals(c.getAttribute("canDelete"))) {
                throw new Fail(219, "This contact cannot be deleted.");
            }
            c.getParentNode().removeChild(c);
            return list(s, contacts(s, folder(s, r.p("folderID"))), false);
        });
        on("saveContactGroup", r -> {
            State.Session s = session(r);
            Element f = folder(s, r.p("folderID"));
            if (Request.empty(r.p("groupName"))) {
                throw new Fail(219, "Enter a group name.");
            }
            if ("false".equals(f.getAttribute("canEditGroup"))) {
                throw new Fail(219, "This group cannot be renamed.");
            }
            f.setAttribute("name", r.p("groupName"));
            Xml res = ok(s);
            menus(s, res);
            return res;
        });
        on("searchContact2", r -> {
            State.Session s = session(r);
            String k = r.p("keyword") == null ? "" : r.p("keyword").toLowerCase(Locale.ROOT);
            String target = r.p("target") == null ? "any" : r.p("target");
            List<Element> hits = new ArrayList<>();
            for (Element c : Request.empty(r.p("folderID")) ? all(s) : contacts(s, folder(s, r.p("folderID")))) {
                String name = Card.text(c, "lastname") + " " + Card.text(c, "firstname") + " " + Card.text(c, "displayName");
                String tel = Card.text(c, "phone1") + " " + Card.text(c, "phone2") + " " + Card.text(c, "phone3");
                String v = target.equals("name") ? name : target.equals("kana") ? Card.reading(c)
                        : target.equals("department") ? Card.text(c, "department") : target.startsWith("tel") ? tel
                        : name + " " + Card.reading(c) + " " + Card.text(c, "department") + " " + tel;
                boolean hit = target.equals("tel_prefix") || target.equals("tel_suffix") ? telMatch(tel, k, target) : v.toLowerCase(Locale.ROOT).contains(k);
                if (hit) {
                    hits.add(c);
                }
            }
            return list(s, hits, false);
        });
        on("makePhoneCall", r -> {
            State.Session s = session(r);
            String number = r.p("phoneNumber");
            if (Request.empty(number) || !number.matches("[0-9+*#\\- ]+")) {
                throw new Fail(219, "Enter a phone number.");
            }
            Element call = (Element) s.user.sec("directory").appendChild(s.user.e.getOwnerDocument().createElement("call"));
            call.setAttribute("phoneNumber", number);
            call.setAttribute("contactID", r.p("contactID") == null ? "" : r.p("contactID"));
            return ok(s).leaf("phoneCallResult", "Calling " + number + ".");
        });
    }

    /** Login (isbulk): the folder tree, for users with the Mss.do service. */
    @Override
    public void bulk(State.Session s, Xml res) {
        if (Card.has(s.user, "Mss.do")) {
            menus(s, res);
        }
    }

    private static boolean telMatch(String tel, String k, String target) {
        for (String t : tel.replaceAll("[^0-9 ]", "").split(" ")) {
            if (!t.isEmpty() && !k.isEmpty() && (target.equals("tel_prefix") ? t.startsWith(k) : t.endsWith(k))) {
                return true;
            }
        }
        return false;
    }

    private static void menus(State.Session s, Xml res) {
        Xml menus = res.add("menus");
        for (Element f : State.kids(s.user.sec("directory"), "folder")) {
            menus.add(Xml.of(f));
        }
    }

    private static Xml list(State.Session s, List<Element> contacts, boolean over) {
        Xml res = ok(s);
        Xml list = res.add("contacts").attr("over", over).attr("asyncSupport", false);
        for (Element c : contacts) {
            list.add(Xml.of(c));
        }
        return res;
    }

    private static List<Element> all(State.Session s) {
        return State.kids(s.user.sec("directory"), "contact");
    }

    /** The folder's contacts: by folderID, or for a GroupContacts folder by groupNoList. */
    private static List<Element> contacts(State.Session s, Element folder) {
        String id = folder.getAttribute("folderID");
        boolean group = folder.getAttribute("menuID").equals("GroupContacts");
        List<Element> l = all(s);
        l.removeIf(c -> group ? !List.of(c.getAttribute("groupNoList").split(",")).contains(id) : !c.getAttribute("folderID").equals(id));
        return l;
    }

    private static Element folder(State.Session s, String id) {
        for (Element f : State.kids(s.user.sec("directory"), "folder")) {
            for (Element e : f.getAttribute("folderID").equals(id) ? List.of(f) : State.kids(f, "folder")) {
                if (e.getAttribute("folderID").equals(id)) {
                    return e;
                }
            }
        }
        throw new Fail(209, "The folder was not found.");
    }

    private static Element contact(State.Session s, String id) {
        for (Element c : all(s)) {
            if (c.getAttribute("contactID").equals(id)) {
                return c;
            }
        }
        throw new Fail(209, "The contact was not found.");
    }

    private static Element writable(State.Session s, String id) {
        Element c = contact(s, id);
        if ("true".equals(c.getAttribute("readonly"))) {
            throw new Fail(219, "This contact cannot be changed.");
        }
        return c;
    }
}
