// Stand-in for the gateway server: Rabbit.do, the group schedule service (groups, its menu, schedules by
// month/week/day for a user or a group, save, delete). The same schedule actions are added to Exchange.do and
// Notes.do by onSchedules.
package stubs.gateway;

import java.time.LocalDate;

import org.w3c.dom.Element;

final class Rabbit extends Endpoint {
    private final Schedules sch;
    private final String file;

    Rabbit(State st) {
        this(st, "Rabbit.do");
        on("getMenuTree", r -> {
            State.Session s = session(r);
            Xml res = ok(s);
            res.add("menus").add("folder").attr("folderID", "calendar-" + s.user.id()).attr("menuID", "Calendar")
                    .attr("name", "Schedule").attr("unreadcnt", 0);
            Xml functions = res.add("availableFunctions");
            if ("true".equals(State.attr(s.user.sec("schedule"), "interface2", "false"))) {
                functions.add("function").leaf("name", "CalendarInterface2.0");
            }
            return res;
        });
    }

    private Rabbit(State st, String file) {
        super(st);
        this.file = file;
        sch = new Schedules(st);
        on("getScheduleGroupList", r -> {
            State.Session s = session(r);
            Xml res = reply(s, r);
            Element seed = State.child(st.root, "scheduleGroups");
            Xml groups = res.add("groups");
            Xml own = groups.add("group").attr("groupID", "").attr("name", sch.name(s.user.id())).add("members");
            own.add("member").attr("userID", s.user.id()).attr("owner", true).attr("attendeeType", "Person").text(sch.name(s.user.id()));
            for (Element g : State.kids(seed, "group")) {
                Xml ms = groups.add("group").attr("groupID", g.getAttribute("groupID")).attr("name", g.getAttribute("name")).add("members");
                for (Element m : State.kids(g, "member")) {
                    String id = m.getAttribute("userID");
                    ms.add("member").attr("userID", id).attr("owner", id.equals(s.user.id())).attr("attendeeType", sch.type(id))
                            .attr("authedit", id.equals(s.user.id())).text(m.getTextContent().trim());
                }
            }
            res.copy(State.child(seed, "calendarRegistrationTypes")).copy(State.child(seed, "editItems"));
            return res;
        });
        on("getSchedule", r -> calendars(session(r), r));
        on("saveSchedule", r -> {
            State.Session s = session(r);
            sch.save(s, Request.empty(r.p("scheduleID")) ? null : r.p("scheduleID"), r.p("begin"), r.p("end"),
                    r.p("scheduleSubject"), r.p("schedulePlace"), r.p("scheduleMemo"), r, true);
            return calendars(s, r);
        });
        on("deleteSchedule", r -> {
            State.Session s = session(r);
            sch.remove(s, Calendar.need(r, "scheduleID"));
            return calendars(s, r);
        });
    }

    /** Adds the schedule actions to the endpoints of these files (registering a bare one where none exists). */
    static void onSchedules(State st, String... files) {
        for (String f : files) {
            Endpoint e = st.endpoints.get(f);
            Rabbit actions = new Rabbit(st, f);
            if (e == null) {
                st.endpoints.put(f, actions);
                continue;
            }
            for (String a : new String[]{"getScheduleGroupList", "getSchedule", "saveSchedule", "deleteSchedule"}) {
                e.on(a, r -> actions.dispatch(r));
            }
        }
    }

    /** ok(s) with the action element the classic screens read the service's URL, provider and folder from. */
    private Xml reply(State.Session s, Request r) {
        Xml res = ok(s);
        res.add("action").attr("url", file).attr("providerNo", r.p("providerNo")).attr("folderID", r.p("folderID"))
                .attr("menuID", r.p("menuID"));
        return res;
    }

    /**
     * The schedules around the base date: its month (from the 1st), its week (7 days from base) or the day, for the
     * userID given, else each member of groupID, else the session's user.
     */
    private Xml calendars(State.Session s, Request r) {
        Xml res = reply(s, r);
        LocalDate base = Request.empty(r.p("base")) ? LocalDate.now() : Schedules.day(r.p("base"));
        String type = r.p("type");
        LocalDate from = "monthly".equals(type) || type == null ? base.withDayOfMonth(1) : base;
        LocalDate to = "daily".equals(type) ? base : "weekly".equals(type) ? base.plusDays(6) : base.withDayOfMonth(base.lengthOfMonth());
        Xml cals = res.add("calendars").attr("startdate", from.format(Schedules.DAY)).attr("enddate", to.format(Schedules.DAY))
                .attr("groupID", r.p("groupID"));
        java.util.List<String> who = new java.util.ArrayList<>();
        Element group = null;
        for (Element g : State.kids(State.child(st.root, "scheduleGroups"), "group")) {
            group = g.getAttribute("groupID").equals(r.p("groupID")) ? g : group;
        }
        if (!Request.empty(r.p("userID"))) {
            who.add(r.p("userID"));
        } else if (group != null) {
            State.kids(group, "member").forEach(m -> who.add(m.getAttribute("userID")));
        } else {
            who.add(s.user.id());
        }
        for (String id : who) {
            Xml c = cals.add("calendar").attr("userID", id);
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                Xml day = c.add("schedules").attr("date", d.format(Schedules.DAY)).attr("more", false);
                for (Element ev : sch.on(id, d)) {
                    day.add(sch.item(ev, s.user.id(), false));
                }
            }
        }
        return res;
    }
}
