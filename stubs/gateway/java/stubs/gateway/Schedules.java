// Stand-in for the gateway server: the schedule store behind Calendar.do and the schedule actions of Rabbit.do,
// Exchange.do and Notes.do. Each event lives in its owner's <schedules> section; a person's (or room's) calendar is
// every event they own or are a member of.
package stubs.gateway;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

final class Schedules {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The replies an invitee may give, value and display name. */
    static final String[][] ANSWERS = {{"Accept", "Accept"}, {"Tentative", "Tentative"}, {"Decline", "Decline"}};

    private final State st;

    Schedules(State st) {
        this.st = st;
    }

    static LocalDate day(String s) {
        return LocalDate.parse(s.substring(0, 10), DAY);
    }

    static LocalDateTime time(String s, String what) {
        try {
            return LocalDateTime.parse(s.trim(), TIME);
        } catch (RuntimeException e) {
            throw new Endpoint.Fail(209, what + " is not a valid date and time.");
        }
    }

    /** Every event of every user's section. */
    List<Element> all() {
        List<Element> l = new ArrayList<>();
        for (State.User u : st.users.values()) {
            l.addAll(State.kids(u.sec("schedules"), "schedule"));
        }
        return l;
    }

    Element find(String id) {
        for (Element e : all()) {
            if (e.getAttribute("scheduleID").equals(id)) {
                return e;
            }
        }
        throw new Endpoint.Fail(209, "The schedule was not found.");
    }

    static Element member(Element ev, String userId) {
        for (Element m : State.kids(ev, "member")) {
            if (m.getAttribute("userID").equals(userId)) {
                return m;
            }
        }
        return null;
    }

    boolean visibleTo(Element ev, String userId) {
        return ev.getAttribute("owner").equals(userId) || member(ev, userId) != null;
    }

    /** True when the event covers any part of day d; an end at 00:00 does not cover its day. */
    static boolean onDay(Element ev, LocalDate d) {
        LocalDateTime b = LocalDateTime.parse(ev.getAttribute("begin"), TIME);
        LocalDateTime e = LocalDateTime.parse(ev.getAttribute("end"), TIME);
        LocalDate last = e.toLocalTime().toSecondOfDay() == 0 && e.isAfter(b) ? e.toLocalDate().minusDays(1) : e.toLocalDate();
        return !d.isBefore(b.toLocalDate()) && !d.isAfter(last);
    }

    /** The events of userId on day d, by begin time. */
    List<Element> on(String userId, LocalDate d) {
        List<Element> l = new ArrayList<>();
        for (Element e : all()) {
            if (visibleTo(e, userId) && onDay(e, d)) {
                l.add(e);
            }
        }
        l.sort((a, b) -> a.getAttribute("begin").compareTo(b.getAttribute("begin")));
        return l;
    }

    /** A display name from the schedule groups, else the ID. */
    String name(String userId) {
        for (Element g : State.kids(State.child(st.root, "scheduleGroups"), "group")) {
            for (Element m : State.kids(g, "member")) {
                if (m.getAttribute("userID").equals(userId)) {
                    return m.getTextContent().trim();
                }
            }
        }
        return userId;
    }

    String type(String userId) {
        for (Element g : State.kids(State.child(st.root, "scheduleGroups"), "group")) {
            for (Element m : State.kids(g, "member")) {
                if (m.getAttribute("userID").equals(userId) && m.hasAttribute("attendeeType")) {
                    return m.getAttribute("attendeeType");
                }
            }
        }
        return "Person";
    }

    /** The reply form of an event as seen by viewer; detail adds the answer choices and classification. */
    Xml item(Element ev, String viewer, boolean detail) {
        String owner = ev.getAttribute("owner");
        Xml x = new Xml("schedule").attr("scheduleID", ev.getAttribute("scheduleID"))
                .attr("uneditable", !owner.equals(viewer)).attr("visible", true);
        x.leaf("begin", ev.getAttribute("begin")).leaf("end", ev.getAttribute("end"))
                .leaf("subject", ev.getAttribute("subject")).leaf("place", ev.getAttribute("place"));
        x.add("memo").attr("bodyformat", State.attr(ev, "bodyFormat", "Text")).text(ev.getAttribute("memo"));
        x.add("organizer").attr("userID", owner).text(name(owner));
        Xml members = x.add("members");
        for (Element m : State.kids(ev, "member")) {
            members.add("member").attr("userID", m.getAttribute("userID")).attr("attendeeType", m.getAttribute("attendeeType"))
                    .attr("authedit", owner.equals(viewer)).attr("answerState", m.getAttribute("answer")).text(name(m.getAttribute("userID")));
        }
        if (detail && !owner.equals(viewer) && member(ev, viewer) != null) {
            Xml answers = x.add("answerStates");
            for (String[] a : ANSWERS) {
                answers.add("answerState").attr("value", a[0]).text(a[1]);
            }
        }
        if (detail && ev.hasAttribute("classify")) {
            x.add("editItems").add("editItem").attr("name", ev.getAttribute("editItem")).attr("type", "select")
                    .attr("value", ev.getAttribute("classify")).text(ev.getAttribute("classify"));
        }
        return x;
    }

    /**
     * Creates (id null) or changes an event of the session's user from the request. With withMembers the members
     * become the userID, resourceID and roomID values other than the owner; else they are kept.
     */
    Element save(State.Session s, String id, String begin, String end, String subject, String place, String memo, Request r,
                 boolean withMembers) {
        LocalDateTime b = time(begin == null ? "" : begin, "The begin");
        LocalDateTime e = time(end == null ? "" : end, "The end");
        if (e.isBefore(b)) {
            throw new Endpoint.Fail(209, "The end is before the begin.");
        }
        Element ev;
        if (id == null) {
            ev = (Element) State.el(s.user.e, "schedules").appendChild(st.root.getOwnerDocument().createElement("schedule"));
            ev.setAttribute("scheduleID", "sch-" + st.token().substring(0, 10));
            ev.setAttribute("owner", s.user.id());
        } else {
            ev = find(id);
            if (!ev.getAttribute("owner").equals(s.user.id())) {
                throw new Endpoint.Fail(209, "Only the organizer can change this schedule.");
            }
        }
        ev.setAttribute("begin", b.format(TIME));
        ev.setAttribute("end", e.format(TIME));
        ev.setAttribute("subject", subject == null ? "" : subject);
        ev.setAttribute("place", place == null ? "" : place);
        ev.setAttribute("memo", memo == null ? "" : memo);
        for (String k : r.params.keySet()) {
            if (k.startsWith("editItem.")) {
                ev.setAttribute("editItem", k.substring(9));
                ev.setAttribute("classify", r.p(k));
            }
        }
        if (r.p("bodyFormat") != null) {
            ev.setAttribute("bodyFormat", r.p("bodyFormat"));
        }
        if (r.p("calendarRegistrationType") != null) {
            ev.setAttribute("registrationType", r.p("calendarRegistrationType"));
        }
        String[][] kinds = {{"userID", "Person"}, {"resourceID", "Resource"}, {"roomID", "Room"}};
        List<Element> members = new ArrayList<>();
        for (String[] k : kinds) {
            for (String m : withMembers ? r.all(k[0]) : new ArrayList<String>()) {
                if (!m.isEmpty() && !m.equals(s.user.id())) {
                    Element old = member(ev, m);
                    Element n = st.root.getOwnerDocument().createElement("member");
                    n.setAttribute("userID", m);
                    n.setAttribute("attendeeType", k[1].equals("Person") ? type(m) : k[1]);
                    n.setAttribute("answer", old == null ? "" : old.getAttribute("answer"));
                    members.add(n);
                }
            }
        }
        if (withMembers) {
            for (Element m : State.kids(ev, "member")) {
                ev.removeChild(m);
            }
            members.forEach(ev::appendChild);
        }
        return ev;
    }

    void remove(State.Session s, String id) {
        Element ev = find(id);
        if (!ev.getAttribute("owner").equals(s.user.id())) {
            throw new Endpoint.Fail(209, "Only the organizer can delete this schedule.");
        }
        ev.getParentNode().removeChild(ev);
    }
}
