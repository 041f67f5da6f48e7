// Stand-in for the gateway server: Crm.do, the CRM site map, workspaces, grids, records, forms, notes and appointments.
package stubs.gateway;

import java.io.StringReader;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The user's {@code <crm>} section: the {@code <sitemap>}, {@code <workspace>}s, {@code <view>} filters (an
 * attribute that must equal a value), {@code <grid>}s (their columns, and the views they serve), one {@code <form>}
 * template per entity, the {@code <record>}s (entityid, objectid and one attribute per field) and the
 * {@code <annotation>}s (notes on a record). Forms are the template with the record's values filled in. Seed dates
 * may be "+N"/"-N": days from today.
 */
final class Crm extends Endpoint {
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy/M/d");
    private static final String CONTROLS = "inputctrl|inputareactrl|picklistctrl|checkboxctrl|datetimectrl|lookupctrl";

    Crm(State st) {
        super(st);
        for (State.User u : st.users.values()) {
            for (Element e : State.kids(u.sec("crm"), null)) {
                for (String a : new String[] {"startdate", "enddate", "createdon", "modifiedon"}) {
                    if (e.getAttribute(a).matches("[+-]\\d+")) {
                        e.setAttribute(a, LocalDate.now().plusDays(Integer.parseInt(e.getAttribute(a).replace("+", ""))).format(YMD));
                    }
                }
            }
        }
        on("getSiteMap", r -> {
            State.Session s = session(r);
            return reply(s, r).copy(need(State.child(crm(s), "sitemap"), "The site map"));
        });
        on("getWorkSpace", r -> {
            State.Session s = session(r);
            return reply(s, r).copy(need(find(s, "workspace", "id", r.p("workspaceid")), "The workspace"));
        });
        on("getGridXml", r -> {
            State.Session s = session(r);
            Element grid = null;
            for (Element g : State.kids(crm(s), "grid")) {
                boolean view = !Request.empty(r.p("viewfilterid")) && (" " + g.getAttribute("views") + " ").contains(" " + r.p("viewfilterid") + " ");
                grid = grid == null && (view || Request.empty(r.p("viewfilterid")) && g.getAttribute("entityid").equals(r.p("entityid"))) ? g : grid;
            }
            return reply(s, r).copy(need(grid, "The grid"));
        });
        on("getEntityObjects", r -> {
            State.Session s = session(r);
            List<Element> found = records(s, r.p("entityid"));
            for (String id : Request.empty(r.p("filterids")) ? new String[0] : r.p("filterids").split(",")) {
                Element v = find(s, "view", "id", id);
                if (v != null && v.hasAttribute("attr")) {
                    found.removeIf(e -> !e.getAttribute(v.getAttribute("attr")).equals(v.getAttribute("value")));
                }
            }
            return objects(s, r, found);
        });
        on("findEntityObjects", r -> {
            State.Session s = session(r);
            String key = r.p("crmkeyword") == null ? "" : r.p("crmkeyword").replace("*", "").toLowerCase(Locale.ROOT);
            List<Element> found = records(s, r.p("entityid"));
            found.removeIf(e -> !primaryOf(s, e).toLowerCase(Locale.ROOT).contains(key));
            return objects(s, r, found);
        });
        on("getAssocEntityObjects", r -> {
            State.Session s = session(r);
            List<Element> found = records(s, r.p("entityid"));
            found.removeIf(e -> !e.getAttribute(r.p("relationkey") == null ? "" : r.p("relationkey")).equals(r.p("objectid")));
            return objects(s, r, found);
        });
        on("getEntityObjectDetailView", r -> {
            State.Session s = session(r);
            Element rec = record(s, r.p("objectid"));
            Xml res = reply(s, r);
            res.add("detailview").attr("entityid", r.p("entityid")).add("workspace").attr("id", "ws-" + r.p("entityid"))
                    .add(form(s, r.p("entityid"), rec));
            return res;
        });
        on("getEntityObjectDetailForm", r -> {
            State.Session s = session(r);
            Xml res = reply(s, r);
            res.add(form(s, r.p("entityid"), Request.empty(r.p("objectid")) ? null : record(s, r.p("objectid"))));
            return res;
        });
        on("updateEntityObject", r -> {
            State.Session s = session(r);
            Element de = parse(r.p("paramxml"));
            String entity = de.getAttribute("entity");
            Element rec = Request.empty(r.p("objectid")) ? create(s, entity) : record(s, r.p("objectid"));
            for (Element p : State.kids(de, "Prop")) {
                Element val = State.child(p, "Val");
                if (p.getAttribute("Name").matches("[A-Za-z_][\\w.-]*") && !p.getAttribute("Name").matches("entityid|objectid")) {
                    rec.setAttribute(p.getAttribute("Name"), val == null ? "" : val.getTextContent());
                }
            }
            Xml res = reply(s, r);
            res.add(form(s, entity, rec));
            return res;
        });
        on("getAnnotationList", r -> {
            State.Session s = session(r);
            return notes(s, r);
        });
        on("updateAnnotation", r -> {
            State.Session s = session(r);
            Element de = parse(r.p("paramxml"));
            String id = prop(de, "annotationid");
            if (Request.empty(prop(de, "subject"))) {
                throw new Fail(209, "The note has no subject.");
            }
            Element note = id == null ? null : find(s, "annotation", "annotationid", id);
            if (note == null) {
                note = (Element) crm(s).appendChild(crm(s).getOwnerDocument().createElement("annotation"));
                note.setAttribute("annotationid", "note-" + st.token().substring(0, 8));
                note.setAttribute("objectid", need(record(s, r.p("objectid")), "The record").getAttribute("objectid"));
                note.setAttribute("createdby", s.user.id());
                note.setAttribute("createdon", LocalDate.now().format(YMD));
            }
            note.setAttribute("subject", prop(de, "subject"));
            note.setAttribute("modifiedby", s.user.id());
            note.setAttribute("modifiedon", LocalDate.now().format(YMD));
            note.setTextContent(prop(de, "notetext") == null ? "" : prop(de, "notetext"));
            return notes(s, r);
        });
        on("getScheduledObjectList", r -> {
            State.Session s = session(r);
            LocalDate from = LocalDate.parse(r.p("startdate"), YMD);
            LocalDate to = LocalDate.parse(r.p("enddate"), YMD);
            List<Element> found = records(s, "appointment");
            found.removeIf(e -> LocalDate.parse(e.getAttribute("startdate"), YMD).isBefore(from)
                    || LocalDate.parse(e.getAttribute("startdate"), YMD).isAfter(to));
            Xml res = objects(s, r, found);
            for (Xml o : res.child("objects").kids) {
                o.add("attrval").attr("id", "displaytext").attr("value", o.attrs.get("primaryfield"));
            }
            return res;
        });
        on("getMapUrl", r -> {
            State.Session s = session(r);
            Element rec = record(s, r.p("objectid"));
            Xml res = reply(s, r);
            if (!rec.getAttribute("lat").isEmpty() && !rec.getAttribute("lon").isEmpty()) {
                res.leaf("url", "https://map.example.test/show?lat=" + rec.getAttribute("lat") + "&lon=" + rec.getAttribute("lon"));
            }
            return res;
        });
        on("createEmail", r -> {
            State.Session s = session(r);
            Element to = record(s, r.p("objectid"));
            Xml res = reply(s, r).attr("id", "ws-email");
            Xml form = res.add(form(s, "email", null));
            for (Xml c : controls(form, new ArrayList<>())) {
                if ("to".equals(c.attrs.get("id"))) {
                    c.add("partyids").attr("num", 1).add("partyid").attr("name", primaryOf(s, to))
                            .attr("type", to.getAttribute("entityid")).text(to.getAttribute("objectid"));
                }
            }
            return res;
        });
        on("updateAndSendEmail", r -> {
            State.Session s = session(r);
            Element de = parse(r.p("paramxml"));
            Element mail = create(s, "email");
            List<String> to = new ArrayList<>();
            for (Element p : State.kids(de, "Prop")) {
                for (Element v : State.kids(p, "Val")) {
                    if ("to".equals(p.getAttribute("Name"))) {
                        to.add(record(s, v.getTextContent()).getAttribute("emailaddress1"));
                    } else if (p.getAttribute("Name").matches("subject|description")) {
                        mail.setAttribute(p.getAttribute("Name"), v.getTextContent());
                    }
                }
            }
            if (to.isEmpty()) {
                throw new Fail(209, "The e-mail has no recipient.");
            }
            mail.setAttribute("to", String.join(",", to));
            st.mail(String.join(",", to), mail.getAttribute("subject"), mail.getAttribute("description"));
            Xml res = reply(s, r);
            res.add(form(s, "email", mail));
            return res;
        });
    }

    private static Element crm(State.Session s) {
        return need(s.user.sec("crm"), "The CRM service");
    }

    private static Xml reply(State.Session s, Request r) {
        Xml res = ok(s);
        res.add("action").attr("providerNo", r.p("providerNo"));
        return res;
    }

    private static Element find(State.Session s, String tag, String key, String value) {
        Element found = null;
        for (Element e : State.kids(crm(s), tag)) {
            found = found == null && e.getAttribute(key).equals(value) ? e : found;
        }
        return found;
    }

    private static List<Element> records(State.Session s, String entity) {
        List<Element> l = State.kids(crm(s), "record");
        l.removeIf(e -> !e.getAttribute("entityid").equals(entity));
        return l;
    }

    private static Element record(State.Session s, String objectId) {
        return need(find(s, "record", "objectid", objectId), "The record");
    }

    private Element create(State.Session s, String entity) {
        Element e = (Element) crm(s).appendChild(crm(s).getOwnerDocument().createElement("record"));
        e.setAttribute("entityid", entity);
        e.setAttribute("objectid", entity.substring(0, Math.min(3, entity.length())) + "-" + st.token().substring(0, 8));
        return e;
    }

    /** The value of a record's primary field: the first column of its entity's grid, else its subject. */
    private static String primaryOf(State.Session s, Element rec) {
        Element grid = find(s, "grid", "entityid", rec.getAttribute("entityid"));
        Element col = grid == null ? null : State.child(State.child(grid, "attributes"), "attribute");
        return rec.getAttribute(col == null ? "subject" : col.getAttribute("attributeid"));
    }

    /** One page (page, count) of records as objects/object/attrval. */
    private static Xml objects(State.Session s, Request r, List<Element> found) {
        int count = Math.max(1, parse(r.p("count"), found.size()));
        int from = Math.max(0, parse(r.p("page"), 1) - 1) * count;
        Xml res = reply(s, r);
        Xml objects = res.add("objects").attr("ordertype", r.p("ordertype")).attr("orderattr", r.p("orderattr"))
                .attr("totalcount", found.size());
        for (Element e : found.subList(Math.min(from, found.size()), Math.min(from + count, found.size()))) {
            Xml o = objects.add("object").attr("entityid", e.getAttribute("entityid"))
                    .attr("objectid", e.getAttribute("objectid")).attr("primaryfield", primaryOf(s, e));
            for (int i = 0; i < e.getAttributes().getLength(); i++) {
                String k = e.getAttributes().item(i).getNodeName();
                if (!k.matches("entityid|objectid")) {
                    o.add("attrval").attr("id", k).attr("value", e.getAttribute(k));
                }
            }
        }
        return res;
    }

    private static int parse(String v, int def) {
        return v != null && v.matches("\\d+") ? Integer.parseInt(v) : def;
    }

    /** The notes of the request's record, newest last, as annotation objects. */
    private static Xml notes(State.Session s, Request r) {
        List<Element> found = State.kids(crm(s), "annotation");
        found.removeIf(e -> !e.getAttribute("objectid").equals(r.p("objectid")));
        Xml res = reply(s, r);
        Xml objects = res.add("objects").attr("totalcount", found.size());
        for (Element e : found) {
            Xml o = objects.add("object").attr("entityid", "annotation").attr("objectid", e.getAttribute("annotationid"))
                    .attr("primaryfield", e.getAttribute("subject"));
            for (String k : new String[] {"annotationid", "subject", "createdby", "createdon", "modifiedby", "modifiedon"}) {
                o.add("attrval").attr("id", k).attr("value", e.getAttribute(k));
            }
            o.add("attrval").attr("id", "notetext").attr("value", e.getTextContent());
        }
        return res;
    }

    /** The entity's form template with the record's values (none for a new record). */
    private static Xml form(State.Session s, String entity, Element rec) {
        Element f = need(find(s, "form", "entityid", entity), "The form");
        Xml form = Xml.of(need(State.child(f, "formview"), "The form"));
        for (Xml c : controls(form, new ArrayList<>())) {
            String v = rec == null ? "" : rec.getAttribute(c.attrs.get("id"));
            if (c.name.equals("lookupctrl") && !v.isEmpty() && "LookupProperty".equals(c.attrs.get("proptype"))) {
                Element ref = find(s, "record", "objectid", v);
                c.attr("valuetype", ref == null ? null : ref.getAttribute("entityid")).attr("name", ref == null ? null : primaryOf(s, ref));
            }
            if (!c.name.equals("lookupctrl") || "LookupProperty".equals(c.attrs.get("proptype"))) {
                c.attr("value", v);
            }
        }
        return form;
    }

    private static List<Xml> controls(Xml x, List<Xml> out) {
        if (x.name.matches(CONTROLS) && x.attrs.containsKey("id")) {
            out.add(x);
        }
        for (Xml k : x.kids) {
            controls(k, out);
        }
        return out;
    }

    /** The {@code <DE entity>} root of a paramxml. */
    private static Element parse(String xml) throws Exception {
        if (Request.empty(xml)) {
            throw new Fail(209, "The update data was not given.");
        }
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
                .getDocumentElement();
    }

    private static String prop(Element de, String name) {
        for (Element p : State.kids(de, "Prop")) {
            if (p.getAttribute("Name").equals(name)) {
                return State.child(p, "Val") == null ? "" : State.child(p, "Val").getTextContent();
            }
        }
        return null;
    }
}
