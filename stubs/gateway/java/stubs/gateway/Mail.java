// Stand-in for the gateway server: a mail service (Exchange.do, Notes.do, Imap.do, Pop.do; Svgt.do builds on it).
package stubs.gateway;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Element;

/**
 * Each user has one mailbox per provider number in the section {@code <mailboxes>}: folders (nested) holding
 * {@code <mail>} elements, newest first; a mailbox the seed lacks is made on first use with the standard folders.
 * A stored mail: attributes messageID, date, read, readReceiptRequested, isMeetingRequest; children from, to, cc,
 * bcc, subject, body, html, and attach (fileNo, name; text = content, or entry children for a zip).
 */
class Mail extends Endpoint {
    static final int PAGE = 10;
    static final String[][] STANDARD = {{"inbox", "Mails", "Inbox"}, {"sent", "Sent", "Sent"},
            {"drafts", "Drafts", "Drafts"}, {"trash", "Trush", "Trash"}};

    final String file;

    Mail(State st, String file) {
        super(st);
        this.file = file;
        on("getMenuTree", r -> {
            State.Session s = session(r);
            Xml res = ok(s);
            action(res, r, null, "Menu");
            Element fn = s.user.service(r.p("providerNo")) == null ? null : State.child(s.user.service(r.p("providerNo")), "availableFunctions");
            if (fn != null) res.add(Xml.of(fn));
            Xml menus = res.add("menus");
            for (Element f : State.kids(box(s.user, r.p("providerNo")), "folder")) {
                menus.add(folderXml(f, true));
            }
            if ("true".equals(r.p("isIncludeFolderTask"))) Task.folderRows(menus, s, "tasks", "Task");
            if ("true".equals(r.p("isIncludeFolderMemo"))) Task.folderRows(menus, s, "memos", "Note");
            return res;
        });
        on("getFolderList", r -> {
            State.Session s = session(r);
            Element box = box(s.user, r.p("providerNo"));
            Element root = Request.empty(r.p("searchRoot")) ? box : need(folder(box, r.p("searchRoot")), "The folder");
            Xml res = ok(s);
            res.once = true;
            Xml folders = res.add("folders");
            for (Element f : State.kids(root, "folder")) {
                folders.add(folderXml(f, !"1".equals(r.p("nestLevel"))));
            }
            return res;
        });
        on("getRecvMail", r -> list(r, null));
        on("searchMail", r -> list(r, r));
        on("getMails", r -> {
            State.Session s = session(r);
            Element f = folderOf(s, r);
            List<Element> all = State.kids(f, "mail");
            int base = -1;
            for (int i = 0; i < all.size(); i++) {
                base = all.get(i).getAttribute("messageID").equals(r.p("baseMessageId")) ? i : base;
            }
            int count = Math.max(1, num(r.p("count"), PAGE));
            int from = "before".equals(r.p("direction")) ? Math.max(0, base - count) : "includeafter".equals(r.p("direction")) ? base : base + 1;
            List<Element> page = base < 0 ? new ArrayList<>() : all.subList(Math.min(from, all.size()), Math.min(all.size(),
                    "before".equals(r.p("direction")) ? base : from + count));
            return reply(s, r, f, page, all.size(), unread(all));
        });
        on("getMailMulti", r -> {
            State.Session s = session(r);
            Element f = folderOf(s, r);
            List<Element> all = State.kids(f, "mail");
            List<Element> page = new ArrayList<>();
            if (r.p("messageID") != null) {
                for (String id : r.p("messageID").split(",")) {
                    page.add(need(mail(f, id), "The mail"));
                }
            } else {
                int off = Math.min(num(r.p("offset"), 0), all.size());
                page = all.subList(off, Math.min(all.size(), off + num(r.p("count"), PAGE)));
            }
            return reply(s, r, f, page, all.size(), unread(all));
        });
        on("getMail", r -> page(r, false));
        on("getAttachList", r -> page(r, false));
        on("getAttach", r -> page(r, false));
        on("convAttach", r -> {
            State.Session s = session(r);
            Element m = need(mail(folderOf(s, r), r.p("messageID")), "The mail");
            for (Element a : State.kids(m, "attach")) {
                if (r.all("fileNo").isEmpty() || r.all("fileNo").contains(a.getAttribute("fileNo"))) {
                    a.setAttribute("status", "success");
                }
            }
            return action(ok(s), r, null, null);
        });
        on("getAttachConfig", r -> {
            State.Session s = session(r);
            Xml res = Svgt.attachConfig(s, ok(s));
            res.once = true;
            return res;
        });
        on("getZipAttachList", r -> {
            State.Session s = session(r);
            Element a = attach(need(mail(folderOf(s, r), r.p("messageID")), "The mail"), r.p("fileNo"));
            Xml res = ok(s);
            res.once = true;
            Xml z = res.add("zipentries").attr("messageId", r.p("messageID")).attr("mailType", "N")
                    .attr("fileNo", a.getAttribute("fileNo")).attr("encodeCharset", "UTF-8");
            int i = 0;
            for (Element e : State.kids(a, "entry")) {
                z.add("zipentry").attr("size", e.getTextContent().length()).attr("time", 0).attr("index", ++i)
                        .attr("encrypted", a.hasAttribute("password")).attr("isDir", false).attr("conv", true)
                        .text(java.net.URLEncoder.encode(e.getAttribute("name"), "UTF-8"));
            }
            return res;
        });
        on("getZipAttach", r -> page(r, true));
        on("downloadAttach", r -> {
            State.Session s = session(r);
            return Raw.of("application/octet-stream", FileManager.bytes(attach(need(mail(folderOf(s, r), r.p("messageID")), "The mail"), r.p("fileNo"))));
        });
        on("downloadZipAttach", r -> Raw.of("application/octet-stream", zipEntry(r).getTextContent().getBytes(StandardCharsets.UTF_8)));
        on("viewAttach", r -> {
            State.Session s = session(r);
            Element a = attach(need(mail(folderOf(s, r), r.p("messageID")), "The mail"), r.p("fileNo"));
            List<String> pages = FileConvert.pages(FileManager.text(a));
            int page = Math.max(1, Math.min(num(r.p("pageNo"), 1), pages.size()));
            return Raw.of("image/svg+xml", FileConvert.svg(pages.get(page - 1)).getBytes(StandardCharsets.UTF_8))
                    .attr("x-page_max", pages.size());
        });
        on("deleteMail", r -> {
            State.Session s = session(r);
            Element box = box(s.user, r.p("providerNo"));
            Element f = folderOf(s, r);
            Element trash = byMenu(box, "Trush");
            for (String id : r.all("messageID")) {
                Element m = need(mail(f, id), "The mail");
                receipt(s, r, m);
                if (f == trash) {
                    f.removeChild(m);
                } else {
                    trash.insertBefore(m, trash.getFirstChild());
                }
            }
            return "false".equals(r.p("needMailList")) ? action(ok(s), r, f, null) : list(r, null);
        });
        on("moveMail", r -> {
            State.Session s = session(r);
            Element box = box(s.user, r.p("providerNo"));
            Element f = folderOf(s, r);
            Element to = folder(box, r.p("destinationFolderID"));
            List<String> failed = new ArrayList<>();
            for (String id : r.all("messageID")) {
                Element m = mail(f, id);
                if (m == null || to == null || "false".equals(to.getAttribute("moveToEnabled"))) {
                    failed.add(id);
                } else {
                    receipt(s, r, m);
                    to.insertBefore(m, to.getFirstChild());
                }
            }
            Xml res = action(failed.isEmpty() ? ok(s) : Xml.response(439, s.id, "Some mails could not be moved."), r, f, null);
            res.once = true;
            if (!failed.isEmpty()) {
                Xml errors = res.add("moveErrorList");
                failed.forEach(id -> errors.leaf("messageID", id));
            }
            return res;
        });
        on("setReadUnread", r -> {
            State.Session s = session(r);
            Element f = folderOf(s, r);
            for (String id : r.all("messageID")) {
                need(mail(f, id), "The mail").setAttribute("read", String.valueOf("true".equals(r.p("read"))));
            }
            return action(ok(s), r, f, null);
        });
        on("getBadgeCount", r -> { // the tile home's badge: the folder's (or the inbox's) unread mails
            State.Session s = session(r);
            List<Element> mails = State.kids(folderOf(s, r), "mail");
            Xml res = ok(s);
            res.add("mails").attr("type", Request.empty(r.p("folderID")) ? "inbox" : "selected").attr("count", unread(mails))
                    .attr("total", mails.size()).attr("unreadcnt", unread(mails));
            return res;
        });
        on("sendReadReceipt", r -> {
            State.Session s = session(r);
            Element f = folderOf(s, r);
            for (String id : r.all("messageID")) {
                Element m = need(mail(f, id), "The mail");
                m.setAttribute("readReceiptRequested", "true");
                receipt(s, r, m);
            }
            return action(ok(s), r, f, null);
        });
        on("clearTrush", r -> {
            State.Session s = session(r);
            Element trash = byMenu(box(s.user, r.p("providerNo")), "Trush");
            int n = 0;
            for (Element m : State.kids(trash, "mail")) {
                trash.removeChild(m);
                n++;
            }
            Xml res = ok(s);
            res.once = true;
            res.add("trush").attr("count", 0).attr("total", n).attr("timeout", false);
            return res;
        });
        on("getContactMenu", r -> {
            Xml res = action(ok(session(r)), r, null, null);
            res.add("menus").add("folder").attr("folderID", "contacts").text("Contacts");
            res.child("menus").add("folder").attr("folderID", "suggested").text("Suggested contacts");
            return res;
        });
        on("getContactList", r -> contacts(r, ""));
        on("searchGalContact", r -> contacts(r, r.p("displayNameKey")));
    }

    /** The users with a mail address whose name contains the key, as contacts (the GAL and the contact folders). */
    private Xml contacts(Request r, String k) {
        State.Session s = session(r);
        Xml res = ok(s);
        Xml list = res.add("contacts");
        String key = k == null ? "" : k.toLowerCase(Locale.ROOT);
        int n = 0;
        for (State.User u : st.users.values()) {
            String name = u.get("name") != null ? u.get("name") : u.id();
            if (u.get("mail") != null && name.toLowerCase(Locale.ROOT).contains(key)) {
                Xml c = list.add("contact").attr("contactID", u.id()).attr("kana", "other");
                c.leaf("displayName", name).add("email1").attr("name", "E-mail").text(u.get("mail"));
                for (String e : new String[]{"lastname", "firstname", "company", "phone1", "phone2", "phone3", "email2", "email3"}) {
                    c.leaf(e, e.equals("lastname") ? name : ""); // a contact folder's row has every field
                }
                n++;
            }
        }
        list.attr("count", n).attr("overOffset", true); // every contact in one page: no page after it
        return res;
    }

    /**
     * Registers Exchange.do, Notes.do, Imap.do, Pop.do, Draft.do and New.do, and adds the mail templates of the user's
     * {@code <mailTemplates>} section to Crm.do (getTemplateList, getTemplateValue). Call it before other endpoints add
     * their actions to these files.
     */
    static void registerAll(Gateway g, State st) {
        Mail ex = null;
        for (String f : new String[] {"Exchange.do", "Notes.do", "Imap.do", "Pop.do"}) {
            g.register(f, ex = new Mail(st, f));
        }
        g.register("Draft.do", new Draft(st));
        g.register("New.do", new New(st));
        Endpoint crm = st.endpoints.get("Crm.do");
        if (crm != null) {
            crm.on("getTemplateList", ex::templateList);
            crm.on("getTemplateValue", ex::templateValue);
        }
    }

    private Xml templateList(Request r) {
        State.Session s = session(r);
        List<Element> all = State.kids(s.user.sec("mailTemplates"), "template");
        Xml res = ok(s);
        Xml objects = res.add("objects").attr("totalcount", all.size());
        for (Element t : all) {
            objects.add("object").attr("entityid", "template").attr("objectid", t.getAttribute("templateid"))
                    .attr("primaryfield", t.getAttribute("name"))
                    .add("attrval").attr("id", "templatetypecode").attr("value", t.getAttribute("typecode"));
        }
        return res;
    }

    /** The template with {attribute} replaced by the CRM record's values (entityid, objectid). */
    private Xml templateValue(Request r) {
        State.Session s = session(r);
        Element t = null;
        for (Element e : State.kids(s.user.sec("mailTemplates"), "template")) {
            t = e.getAttribute("templateid").equals(r.p("templateid")) ? e : t;
        }
        need(t, "The template");
        Element rec = null;
        for (Element e : State.kids(s.user.sec("crm"), "record")) {
            rec = e.getAttribute("objectid").equals(r.p("objectid")) ? e : rec;
        }
        Xml res = ok(s);
        res.add("template").leaf("subjectpresentationxml", fill(text(t, "subject"), rec))
                .leaf("presentationxml", fill(text(t, "body"), rec));
        return res;
    }

    private static String fill(String s, Element rec) {
        for (int i = 0; rec != null && i < rec.getAttributes().getLength(); i++) {
            s = s.replace("{" + rec.getAttributes().item(i).getNodeName() + "}", rec.getAttributes().item(i).getNodeValue());
        }
        return s;
    }

    // ------------------------------------------------------------------ replies

    /** A page of a folder (getRecvMail) or of the mails matching the search parameters (searchMail). */
    Xml list(Request r, Request search) {
        State.Session s = session(r);
        Element f = folderOf(s, r);
        List<Element> all = new ArrayList<>();
        for (Element m : State.kids(f, "mail")) {
            if (search == null || matches(m, search)) {
                all.add(m);
            }
        }
        int size = Math.max(1, num(r.p("count"), PAGE));
        int pageNo = Math.max(1, num(r.p("pageNo"), 1));
        int from = Math.min(all.size(), (pageNo - 1) * size);
        List<Element> page = all.subList(from, Math.min(all.size(), from + size));
        Xml res = reply(s, r, f, page, all.size(), unread(State.kids(f, "mail")));
        res.child("mails").attr("prev", pageNo - 1).attr("next", from + size < all.size() ? pageNo + 1 : 0)
                .attr("paging", size);
        return res;
    }

    /** {@code <mails>} with the given mails, the folder in {@code <action>}, meeting response types. */
    Xml reply(State.Session s, Request r, Element f, List<Element> page, int total, int unread) {
        Xml res = action(ok(s), r, f, null);
        res.once = true;
        Xml mails = res.add("mails").attr("total", total).attr("new", total).attr("unreadcnt", unread);
        for (Element m : page) {
            mails.add(mailXml(m, r.p("providerNo")));
        }
        Xml types = res.add("meetingResponseTypes");
        for (String t : new String[] {"Accept", "Tentative", "Decline"}) {
            types.add("meetingResponseType").attr("type", t).attr("displayName", t);
        }
        return res;
    }

    /** One mail with all its parts (getMail, getAttachList, getAttach), or a zip entry's text (getZipAttach). */
    private Xml page(Request r, boolean zipEntry) {
        State.Session s = session(r);
        Element f = folderOf(s, r);
        Element m = need(mail(f, r.p("messageID")), "The mail");
        Xml res = action(ok(s), r, f, null);
        res.once = true;
        Xml x = res.add("mails").add(mailXml(m, r.p("providerNo")));
        if (zipEntry) {
            x.kids.removeIf(k -> k.name.equals("body") || k.name.equals("attachs"));
            x.add("body").text(zipEntry(r).getTextContent());
        }
        return res;
    }

    /** The zip entry fileNo names (entry index * 10000 + the zip's fileNo); 412 when the zip's password is wrong. */
    private Element zipEntry(Request r) {
        Element m = need(mail(folderOf(session(r), r), r.p("messageID")), "The mail");
        int no = num(r.p("fileNo"), 0);
        Element a = attach(m, String.valueOf(no % 10000));
        if (a.hasAttribute("password") && !a.getAttribute("password").equals(r.p("password"))) {
            throw new Fail(412, "The password of the compressed file is incorrect.");
        }
        List<Element> entries = State.kids(a, "entry");
        return need(no >= 10000 && no / 10000 <= entries.size() ? entries.get(no / 10000 - 1) : null, "The file");
    }

    /** Adds {@code <action folderID menuID providerNo url>}; returns res. */
    Xml action(Xml res, Request r, Element f, String menuId) {
        res.add("action").attr("folderID", f == null ? r.p("folderID") : f.getAttribute("folderID"))
                .attr("menuID", f == null ? (menuId != null ? menuId : r.p("menuID")) : f.getAttribute("menuID"))
                .attr("providerNo", r.p("providerNo")).attr("url", file);
        return res;
    }

    static Xml folderXml(Element f, boolean deep) {
        Xml x = new Xml("folder").attr("folderID", f.getAttribute("folderID")).attr("menuID", f.getAttribute("menuID"))
                .attr("name", f.getAttribute("name")).attr("unreadcnt", unread(State.kids(f, "mail")))
                .attr("defaultFlag", "inbox".equals(f.getAttribute("folderID"))).attr("readUnreadEnabled", !"false".equals(f.getAttribute("readUnreadEnabled")))
                .attr("moveFromEnabled", true).attr("moveToEnabled", !"false".equals(f.getAttribute("moveToEnabled")))
                .attr("hasChild", !State.kids(f, "folder").isEmpty());
        for (Element c : deep ? State.kids(f, "folder") : new ArrayList<Element>()) {
            x.add(folderXml(c, true));
        }
        return x;
    }

    /** A stored mail as the mail parsers read it. */
    static Xml mailXml(Element m, String providerNo) {
        List<Element> attachs = State.kids(m, "attach");
        Xml x = new Xml("mail").attr("messageID", m.getAttribute("messageID")).attr("mailType", "N")
                .attr("providerNo", providerNo).attr("read", "true".equals(m.getAttribute("read")))
                .attr("attach", attachs.size()).attr("gotAll", true)
                .attr("isMeetingRequest", "true".equals(m.getAttribute("isMeetingRequest")))
                .attr("readReceiptRequested", "true".equals(m.getAttribute("readReceiptRequested")));
        for (String k : new String[] {"from", "to", "cc", "bcc", "replyTo"}) {
            for (Element a : State.kids(m, k)) {
                x.add(k).attr("addr", a.getAttribute("addr")).text(a.getTextContent());
            }
        }
        x.leaf("date", m.getAttribute("date")).leaf("subject", text(m, "subject")).leaf("body", text(m, "body"));
        if (State.child(m, "html") != null) {
            x.add("body").attr("format", "html").text(text(m, "html"));
        }
        if (!attachs.isEmpty()) {
            Xml list = x.add("attachs");
            for (Element a : attachs) {
                list.add("attach").attr("fileNo", a.getAttribute("fileNo")).attr("size", size(a)).attr("conv", true)
                        .attr("status", State.attr(a, "status", "none")).attr("zipExpand", !State.kids(a, "entry").isEmpty())
                        .text(a.getAttribute("name"));
            }
        }
        return x;
    }

    // ------------------------------------------------------------------ state

    /** The user's mailbox for this provider number, made with the standard folders when missing. */
    static Element box(State.User u, String providerNo) {
        Element boxes = State.el(u.e, "mailboxes");
        String no = Request.empty(providerNo) || "-1".equals(providerNo) ? firstBox(boxes) : providerNo;
        for (Element b : State.kids(boxes, "mailbox")) {
            if (b.getAttribute("providerNo").equals(no)) {
                return b;
            }
        }
        Element b = (Element) boxes.appendChild(boxes.getOwnerDocument().createElement("mailbox"));
        b.setAttribute("providerNo", no);
        for (String[] f : STANDARD) {
            Element e = (Element) b.appendChild(b.getOwnerDocument().createElement("folder"));
            e.setAttribute("folderID", f[0]);
            e.setAttribute("menuID", f[1]);
            e.setAttribute("name", f[2]);
        }
        return b;
    }

    private static String firstBox(Element boxes) {
        Element b = State.child(boxes, "mailbox");
        return b == null ? "1" : b.getAttribute("providerNo");
    }

    /** The folder with this ID anywhere in the tree, or null. */
    static Element folder(Element parent, String id) {
        for (Element f : State.kids(parent, "folder")) {
            Element hit = f.getAttribute("folderID").equals(id) ? f : folder(f, id);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    static Element byMenu(Element box, String menuId) {
        for (Element f : State.kids(box, "folder")) {
            if (f.getAttribute("menuID").equals(menuId)) {
                return f;
            }
        }
        return State.child(box, "folder");
    }

    /** The request's folder (folderID; else its menuID's folder, else the inbox); 209 when unknown. */
    static Element folderOf(State.Session s, Request r) {
        Element box = box(s.user, r.p("providerNo"));
        if (!Request.empty(r.p("folderID"))) {
            return need(folder(box, r.p("folderID")), "The folder");
        }
        return byMenu(box, Request.empty(r.p("menuID")) || "Unknown".equals(r.p("menuID")) ? "Mails" : r.p("menuID"));
    }

    static Element mail(Element f, String id) {
        for (Element m : State.kids(f, "mail")) {
            if (m.getAttribute("messageID").equals(id)) {
                return m;
            }
        }
        return null;
    }

    static Element attach(Element m, String fileNo) {
        for (Element a : State.kids(m, "attach")) {
            if (a.getAttribute("fileNo").equals(fileNo)) {
                return a;
            }
        }
        throw new Fail(209, "The attachment was not found.");
    }

    /** A new mail element, not yet in a folder, with a fresh message ID. */
    static Element create(State.User u, String from, String fromName, String subject, String body) {
        Element boxes = State.el(u.e, "mailboxes");
        int next = num(boxes.getAttribute("next"), 1000);
        boxes.setAttribute("next", String.valueOf(next + 1));
        Element m = boxes.getOwnerDocument().createElement("mail");
        m.setAttribute("messageID", "m" + next);
        m.setAttribute("date", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ROOT).format(new Date()));
        m.setAttribute("read", "false");
        add(m, "from", from, fromName);
        add(m, "subject", null, subject);
        add(m, "body", null, body);
        return m;
    }

    static Element add(Element parent, String name, String addr, String text) {
        Element e = (Element) parent.appendChild(parent.getOwnerDocument().createElement(name));
        if (addr != null) {
            e.setAttribute("addr", addr);
        }
        e.setTextContent(text == null ? "" : text);
        return e;
    }

    /** Puts a copy of m into the inbox of each local user it is addressed to; other addresses go to the outbox. */
    void deliver(Element m, List<String> recipients) {
        for (String addr : recipients) {
            State.User to = null;
            for (State.User u : st.users.values()) {
                to = addr.equalsIgnoreCase(u.get("mail")) ? u : to;
            }
            if (to == null) {
                st.mail(addr, text(m, "subject"), text(m, "body"));
                continue;
            }
            Element copy = (Element) to.e.getOwnerDocument().importNode(m, true);
            Element boxes = State.el(to.e, "mailboxes");
            int next = num(boxes.getAttribute("next"), 1000);
            boxes.setAttribute("next", String.valueOf(next + 1));
            copy.setAttribute("messageID", "m" + next);
            copy.setAttribute("read", "false");
            for (Element b : State.kids(copy, "bcc")) {
                copy.removeChild(b);
            }
            Element inbox = byMenu(box(to, null), "Mails");
            inbox.insertBefore(copy, inbox.getFirstChild());
        }
    }

    /** A read receipt for a mail that asks for one, when the request says so: a mail back to its sender. */
    private void receipt(State.Session s, Request r, Element m) {
        if (!"true".equals(r.p("sendingReadReceipt")) || !"true".equals(m.getAttribute("readReceiptRequested"))) {
            return;
        }
        m.setAttribute("readReceiptRequested", "false");
        Element rr = create(s.user, s.user.get("mail"), s.user.id(), "Read: " + text(m, "subject"), "Your mail was read.");
        deliver(rr, List.of(State.child(m, "from").getAttribute("addr")));
    }

    private static boolean matches(Element m, Request r) {
        String date = m.getAttribute("date").replace('-', '/');
        return has(State.child(m, "from"), r.p("fromAddr")) && hasAny(m, "to", r.p("toAddr"))
                && has(State.child(m, "subject"), r.p("subject")) && has(State.child(m, "body"), r.p("body"))
                && (Request.empty(r.p("begin")) || date.compareTo(r.p("begin").replace('-', '/')) >= 0)
                && (Request.empty(r.p("end")) || date.compareTo(r.p("end").replace('-', '/')) <= 0);
    }

    private static boolean hasAny(Element m, String name, String key) {
        boolean any = Request.empty(key);
        for (Element e : State.kids(m, name)) {
            any |= has(e, key);
        }
        return any;
    }

    /** True when key is empty or found (ignoring case) in e's text or addr. */
    private static boolean has(Element e, String key) {
        if (Request.empty(key)) {
            return true;
        }
        String k = key.toLowerCase(Locale.ROOT);
        return e != null && (e.getTextContent().toLowerCase(Locale.ROOT).contains(k) || e.getAttribute("addr").toLowerCase(Locale.ROOT).contains(k));
    }

    static int unread(List<Element> mails) {
        int n = 0;
        for (Element m : mails) {
            n += "true".equals(m.getAttribute("read")) ? 0 : 1;
        }
        return n;
    }

    static int size(Element a) {
        return FileManager.bytes(a).length;
    }

    static String text(Element m, String child) {
        Element e = State.child(m, child);
        return e == null ? "" : e.getTextContent();
    }

    static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return def;
        }
    }
}
