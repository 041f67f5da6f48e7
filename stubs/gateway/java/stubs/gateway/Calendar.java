// Stand-in for the gateway server: Calendar.do, the schedule interface 2.0 (outline by day, detail, register,
// update, remove, answer to an invitation) over the store in Schedules.
package stubs.gateway;

import java.time.LocalDate;

import org.w3c.dom.Element;

final class Calendar extends Endpoint {
    private final Schedules sch;

    Calendar(State st) {
        super(st);
        sch = new Schedules(st);
        on("getSchedulesOutline", r -> {
            State.Session s = session(r);
            LocalDate base = Schedules.day(need(r, "baseBeginDate"));
            LocalDate to = r.p("baseEndDate") != null ? Schedules.day(r.p("baseEndDate"))
                    : "daily".equals(r.p("calendarType")) ? base
                    : "weekly".equals(r.p("calendarType")) ? base.plusDays(6) : base.withDayOfMonth(base.lengthOfMonth());
            String who = Request.empty(r.p("userID")) ? s.user.id() : r.p("userID");
            Xml res = ok(s);
            Xml cals = res.add("calendars").attr("reachedMax", true).attr("timeZoneType", "None");
            for (LocalDate d = Schedules.day(need(r, "beginDate")); !d.isAfter(to); d = d.plusDays(1)) {
                Xml c = cals.add("calendar").attr("date", d.format(Schedules.DAY)).attr("more", false);
                for (Element ev : sch.on(who, d)) {
                    c.add(sch.item(ev, s.user.id(), false));
                }
            }
            return res;
        });
        on("getScheduleDetail", r -> {
            State.Session s = session(r);
            Xml res = ok(s);
            res.add(sch.item(sch.find(need(r, "scheduleID")), s.user.id(), true));
            return res;
        });
        on("registerSchedule", r -> {
            State.Session s = session(r);
            sch.save(s, null, r.p("beginDate"), r.p("endDate"), r.p("subject"), r.p("place"), r.p("memo"), r, true);
            return ok(s);
        });
        on("updateSchedule", r -> {
            State.Session s = session(r);
            sch.save(s, need(r, "scheduleID"), r.p("beginDate"), r.p("endDate"), r.p("subject"), r.p("place"), r.p("memo"), r, false);
            return ok(s);
        });
        on("removeSchedule", r -> {
            State.Session s = session(r);
            sch.remove(s, need(r, "scheduleID"));
            return ok(s);
        });
        on("updateAnswerState", r -> {
            State.Session s = session(r);
            Element ev = sch.find(need(r, "scheduleID"));
            Element m = Endpoint.need(Schedules.member(ev, s.user.id()), "The invitation");
            String answer = need(r, "answerState");
            boolean known = false;
            for (String[] a : Schedules.ANSWERS) {
                known |= a[0].equals(answer);
            }
            if (!known) {
                throw new Fail(209, "The answer is not one of the choices.");
            }
            m.setAttribute("answer", answer);
            Xml res = ok(s);
            res.add(sch.item(ev, s.user.id(), true));
            return res;
        });
    }

    /** A required parameter; 209 when missing. */
    static String need(Request r, String name) {
        if (Request.empty(r.p(name))) {
            throw new Fail(209, name + " was not given.");
        }
        return r.p(name);
    }
}
