// Stand-in for the gateway server: Address.do, the address book (folders, addresses, avatars and business card images).
package stubs.gateway;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

/**
 * The user's {@code <addressBook>} section holds the folder tree ({@code <folder folderID menuID name canNew
 * canEditGroup>}, group folders nested in their parent) and {@code <address id folderID userName readonly>} elements
 * whose children are the item values ({@code <lastname>}, {@code <phone1>}, ...) and the images
 * ({@code <image kind="avatar|cardFrontSide|cardBackSide">base64</image>}). Replies list each address as
 * {@code <address><item id value dispName .../></address>}, the form AddressServiceImpl reads. Requests without a zip
 * parameter (multipart uploads and the Retrofit calls) are answered unzipped. There is no card reader here: scanCard
 * keeps the image and answers an empty address for the user to fill in.
 */
final class Address extends Endpoint {
    /** id, display name, action ("phone"/"email") of each item, in display order. */
    private static final String[][] ITEMS = {{"lastname", "Last name", ""}, {"firstname", "First name", ""},
            {"lastnameKana", "Last name (reading)", ""}, {"firstnameKana", "First name (reading)", ""},
            {"company", "Company", ""}, {"department", "Department", ""}, {"position", "Position", ""},
            {"phone1", "Phone", "phone"}, {"phone2", "Mobile", "phone"}, {"email1", "Email", "email"},
            {"email2", "Email 2", "email"}, {"postalcode", "Postal code", ""}, {"state", "State", ""},
            {"city", "City", ""}, {"street", "Street", ""}, {"url", "URL", ""}, {"about", "Notes", ""}};
    private static final String[] IMAGES = {"imageId", "cardFrontSide", "cardBackSide"};
    /** Display lines; "|" ends a line (ContactGrouping splits on it: a newline in an attribute would be read as a space). */
    private static final String FORMAT = "${lastname} ${firstname}|${company} ${department}|${phone1}";
    private static final Pattern MULTIPART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    Address(State st) {
        super(st);
        on("getMenuTree", r -> {
            State.Session s = session(r);
            Xml res = ok(s);
            res.add("action").attr("menuID", "Menu").attr("providerNo", r.p("providerNo")).attr("url", "Address.do");
            Xml menus = res.add("menus");
            for (Element f : State.kids(s.user.sec("addressBook"), "folder")) {
                menus.add(Xml.of(f));
            }
            return res;
        });
        on("getAddressList", r -> {
            State.Session s = session(r);
            Element f = folder(s, r.p("folderID"));
            return reply(s, in(s, f), "false".equals(f.getAttribute("canNew")));
        });
        on("searchAddress", r -> {
            State.Session s = session(r);
            List<Element> l = Request.empty(r.p("folderID")) ? all(s) : in(s, folder(s, r.p("folderID")));
            return reply(s, match(l, r.p("target"), r.p("keyword")), true);
        });
        on("searchFieldAddress", r -> {
            State.Session s = session(r);
            return reply(s, match(all(s), r.p("field"), r.p("keyword")), true);
        });
        on("getAddress", r -> {
            State.Session s = session(r);
            if (Request.empty(r.p("addressID"))) {
                // the add screen asks for the folder's empty items
                Element blank = s.user.e.getOwnerDocument().createElement("address");
                blank.setAttribute("folderID", folder(s, r.p("folderID")).getAttribute("folderID"));
                return reply(s, List.of(blank), false);
            }
            return reply(s, List.of(address(s, r.p("addressID"))), true);
        });
        on("getMyAddress", r -> {
            State.Session s = session(r);
            return reply(s, List.of(mine(s, r.p("selrerexUserName"))), false);
        });
        on("saveAddress", r -> save(r, false));
        on("saveMyAddress", r -> save(r, true));
        on("importBizCardImage", r -> save(r, false));
        on("deleteAddress", r -> {
            State.Session s = session(r);
            Element a = writable(s, address(s, r.p("addressID")));
            Element f = folder(s, a.getAttribute("folderID"));
            a.getParentNode().removeChild(a);
            return reply(s, in(s, f), false);
        });
        on("saveGroup", r -> {
            State.Session s = session(r);
            Element f = folder(s, r.p("folderID"));
            if (Request.empty(r.p("groupName"))) {
                throw new Fail(219, "Enter a folder name.");
            }
            if (!"true".equals(f.getAttribute("canEditGroup"))) {
                throw new Fail(219, "This folder cannot be renamed.");
            }
            f.setAttribute("name", r.p("groupName"));
            return reply(s, in(s, f), false);
        });
        on("importAddress", r -> {
            State.Session s = session(r);
            Element f = writableFolder(s);
            List<Element> added = new ArrayList<>();
            for (Map<String, String> c : flatJson(r.p("paramJson"))) {
                Element a = create(s, f);
                for (String[] item : ITEMS) {
                    if (c.containsKey(item[0])) {
                        State.el(a, item[0]).setTextContent(c.get(item[0]));
                    }
                }
                added.add(a);
            }
            return reply(s, added, false);
        });
        on("scanCard", r -> {
            State.Session s = session(r);
            Element scan = (Element) s.user.sec("addressBook").appendChild(s.user.e.getOwnerDocument().createElement("scan"));
            scan.setTextContent(image(r.p("imageData")));
            Xml res = ok(s);
            Xml a = res.add("addresses").attr("readonly", false).add("address").attr("id", "").attr("readonly", false)
                    .attr("canDelete", false).attr("format", FORMAT).attr("kana", "lastnameKana");
            items(a, s.user.e.getOwnerDocument().createElement("address"));
            return res;
        });
        on("uploadImageCard", r -> {
            State.Session s = session(r);
            Element a = writable(s, address(s, r.p("addressID")));
            setImage(a, side(r.p("imageType")), image(r.p("imageData")));
            return reply(s, List.of(a), false);
        });
        on("deleteImageCard", r -> {
            State.Session s = session(r);
            Element a = writable(s, address(s, r.p("addressID")));
            setImage(a, side(r.p("imageType")), null);
            return reply(s, List.of(a), false);
        });
        on("getImageCard", r -> picture(r, side(r.p("imageType")), false));
        on("getImage", r -> picture(r, "avatar", false));
        on("getMyImage", r -> picture(r, "avatar", true));
        on("uploadImage", r -> upload(r, false));
        on("saveMyImage", r -> upload(r, true));
    }

    /** saveAddress (new when no addressID), saveMyAddress (the user's own), importBizCardImage (with card images). */
    private Xml save(Request r, boolean my) {
        State.Session s = session(r);
        if (Request.empty(r.p("lastname")) && Request.empty(r.p("firstname")) && Request.empty(r.p("company"))) {
            throw new Fail(219, "Enter a name or a company.");
        }
        Element a;
        if (my) {
            a = mine(s, null);
        } else if (Request.empty(r.p("addressID"))) {
            Element f = Request.empty(r.p("folderID")) ? writableFolder(s) : folder(s, r.p("folderID"));
            if (!"true".equals(f.getAttribute("canNew"))) {
                throw new Fail(219, "Addresses cannot be added to this folder.");
            }
            a = create(s, f);
        } else {
            a = writable(s, address(s, r.p("addressID")));
        }
        for (String[] item : ITEMS) {
            if (r.p(item[0]) != null) {
                State.el(a, item[0]).setTextContent(r.p(item[0]));
            }
        }
        if (r.p("imageCardFrontSideData") != null) {
            setImage(a, "cardFrontSide", image(r.p("imageCardFrontSideData")));
        }
        if (r.p("imageCardBackSideData") != null) {
            setImage(a, "cardBackSide", image(r.p("imageCardBackSideData")));
        }
        return reply(s, List.of(a), false);
    }

    /** The image's bytes (unzipped). */
    private Xml picture(Request r, String kind, boolean my) {
        unzipped(r);
        State.Session s = session(r);
        Element a = my ? mine(s, null) : address(s, r.p("addressID"));
        for (Element i : State.kids(a, "image")) {
            if (i.getAttribute("kind").equals(kind)) {
                return Raw.of("image/png", Base64.getDecoder().decode(i.getTextContent()));
            }
        }
        throw new Fail(209, "There is no image.");
    }

    /** uploadImage / saveMyImage: a multipart part named imageData (or the only file part) is the avatar. */
    private Xml upload(Request r, boolean my) {
        unzipped(r);
        Map<String, byte[]> parts = multipart(r);
        for (String k : List.of("sessionID", "providerNo", "folderID", "addressID")) {
            if (r.p(k) == null && parts.containsKey(k)) {
                r.params.put(k, List.of(new String(parts.get(k), StandardCharsets.UTF_8)));
            }
        }
        State.Session s = session(r);
        Element a = my ? mine(s, null) : writable(s, address(s, r.p("addressID")));
        byte[] data = parts.containsKey("imageData") ? parts.get("imageData") : parts.get("");
        if (data == null || data.length == 0) {
            throw new Fail(219, "No image was sent.");
        }
        setImage(a, "avatar", Base64.getEncoder().encodeToString(data));
        return reply(s, List.of(a), false);
    }

    private static void unzipped(Request r) {
        if (r.p("zip") == null) {
            r.params.put("zip", List.of("false"));
        }
    }

    private Xml reply(State.Session s, List<Element> addresses, boolean readonly) {
        Xml res = ok(s);
        Xml list = res.add("addresses").attr("readonly", readonly).attr("over", false).attr("asyncSupport", false);
        for (Element a : all(s)) {
            if (a.getAttribute("userName").equals(s.user.id())) {
                list.attr("loginAddressId", a.getAttribute("id"));
            }
        }
        for (Element a : addresses) {
            boolean ro = isReadonly(s, a);
            Xml x = list.add("address").attr("id", a.getAttribute("id")).attr("readonly", ro).attr("canDelete", !ro)
                    .attr("format", FORMAT).attr("kana", "lastnameKana");
            items(x, a);
        }
        return res;
    }

    private static void items(Xml x, Element a) {
        int no = 1;
        for (String[] item : ITEMS) {
            Xml it = x.add("item").attr("id", item[0]).attr("type", "TEXT").attr("value", Card.text(a, item[0]))
                    .attr("dispNo", no++).attr("dispName", item[1]).attr("action", item[2].isEmpty() ? null : item[2])
                    .attr("addPhoneNumber", item[0].equals("phone1") ? "true" : null); // a number added from the call history goes here
            if (item[2].equals("email")) {
                it.attr("validation", "mask").add("var").leaf("varName", "mask").leaf("varValue", "^[^@ ]+@[^@ ]+$");
            }
        }
        for (String kind : IMAGES) {
            String stored = kind.equals("imageId") ? "avatar" : kind;
            boolean has = State.kids(a, "image").stream().anyMatch(i -> i.getAttribute("kind").equals(stored));
            x.add("item").attr("id", kind).attr("type", "IMG").attr("value", has ? a.getAttribute("id") + "-" + stored : "")
                    .attr("dispNo", no++).attr("dispName", kind).attr("editable", kind.equals("imageId") ? null : false); // an avatar changes with its address (uploadImage)
        }
    }

    private static boolean isReadonly(State.Session s, Element a) {
        return "true".equals(a.getAttribute("readonly")) && !a.getAttribute("userName").equals(s.user.id());
    }

    private static List<Element> match(List<Element> l, String target, String keyword) {
        String k = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        List<Element> hits = new ArrayList<>();
        for (Element a : l) {
            boolean hit = false;
            for (String[] item : ITEMS) {
                boolean field = Request.empty(target) || target.equals("all") || target.equals(item[0]);
                hit |= field && Card.text(a, item[0]).toLowerCase(Locale.ROOT).contains(k);
            }
            if (hit) {
                hits.add(a);
            }
        }
        return hits;
    }

    private static List<Element> all(State.Session s) {
        return State.kids(s.user.sec("addressBook"), "address");
    }

    private static List<Element> in(State.Session s, Element folder) {
        List<Element> l = all(s);
        l.removeIf(a -> !a.getAttribute("folderID").equals(folder.getAttribute("folderID")));
        return l;
    }

    private static Element folder(State.Session s, String id) {
        for (Element f : State.kids(s.user.sec("addressBook"), "folder")) {
            for (Element e : f.getAttribute("folderID").equals(id) ? List.of(f) : State.kids(f, "folder")) {
                if (e.getAttribute("folderID").equals(id)) {
                    return e;
                }
            }
        }
        throw new Fail(209, "The folder was not found.");
    }

    /** The first folder addresses can be added to. */
    private static Element writableFolder(State.Session s) {
        for (Element f : State.kids(s.user.sec("addressBook"), "folder")) {
            if ("true".equals(f.getAttribute("canNew"))) {
                return f;
            }
        }
        throw new Fail(219, "There is no folder to add addresses to.");
    }

    private static Element address(State.Session s, String id) {
        for (Element a : all(s)) {
            if (a.getAttribute("id").equals(id)) {
                return a;
            }
        }
        throw new Fail(209, "The address was not found.");
    }

    /** The address of this user name (the session's user when null). */
    private static Element mine(State.Session s, String userName) {
        String name = Request.empty(userName) ? s.user.id() : userName;
        for (Element a : all(s)) {
            if (a.getAttribute("userName").equals(name)) {
                return a;
            }
        }
        throw new Fail(209, "The address was not found.");
    }

    private static Element writable(State.Session s, Element a) {
        if (isReadonly(s, a)) {
            throw new Fail(219, "This address cannot be changed.");
        }
        return a;
    }

    private Element create(State.Session s, Element folder) {
        Element a = (Element) s.user.sec("addressBook").appendChild(s.user.e.getOwnerDocument().createElement("address"));
        a.setAttribute("id", "a" + st.token().substring(0, 8));
        a.setAttribute("folderID", folder.getAttribute("folderID"));
        return a;
    }

    private static String side(String imageType) {
        if (!"cardFrontSide".equals(imageType) && !"cardBackSide".equals(imageType)) {
            throw new Fail(219, "Unknown image type.");
        }
        return imageType;
    }

    /** Base64 as the client sent it (line breaks removed); 219 when it is not an image. */
    private static String image(String data) {
        String b = data == null ? "" : data.replaceAll("\\s", "");
        try {
            if (Base64.getDecoder().decode(b).length == 0) {
                throw new Fail(219, "No image was sent.");
            }
        } catch (IllegalArgumentException e) {
            throw new Fail(219, "The image could not be read.");
        }
        return b;
    }

    private static void setImage(Element a, String kind, String base64) {
        for (Element i : State.kids(a, "image")) {
            if (i.getAttribute("kind").equals(kind)) {
                a.removeChild(i);
            }
        }
        if (base64 != null) {
            Element i = (Element) a.appendChild(a.getOwnerDocument().createElement("image"));
            i.setAttribute("kind", kind);
            i.setTextContent(base64);
        }
    }

    /** The parts of a multipart/form-data body by name; a file part without a name is under "". */
    private static Map<String, byte[]> multipart(Request r) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = r.headers.getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + type.substring(b + 9).replace("\"", "").split(";")[0])) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            Matcher m = MULTIPART_NAME.matcher(part.substring(0, head));
            String data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(m.find() ? m.group(1) : "", data.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** A JSON array of flat objects with string values, as ContactSyncer writes it. */
    private static List<Map<String, String>> flatJson(String json) {
        List<Map<String, String>> l = new ArrayList<>();
        Matcher o = Pattern.compile("\\{([^}]*)\\}").matcher(json == null ? "" : json);
        while (o.find()) {
            Map<String, String> m = new HashMap<>();
            Matcher kv = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(o.group(1));
            while (kv.find()) {
                m.put(unescape(kv.group(1)), unescape(kv.group(2)));
            }
            l.add(m);
        }
        if (l.isEmpty()) {
            throw new Fail(219, "There are no addresses to import.");
        }
        return l;
    }

    private static String unescape(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\' || i + 1 == s.length()) {
                b.append(c);
                continue;
            }
            c = s.charAt(++i);
            if (c == 'u' && i + 4 < s.length()) {
                b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                b.append(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c);
            }
        }
        return b.toString();
    }
}
