/*
 * Exercises the schedule clients that the app's service locator hands out once alice has logged in
 * through the AppDriver. setUp starts the driver and logs in before each test, and tearDown stops
 * it. Each test writes events through a client, then reads them back through day outlines or a
 * group's week. It checks subjects per day and reply codes: 200 where the change is taken, 209
 * where it is refused. session and day build the session IDs and times that every request needs.
 */
package jp.selrerex.android.renew.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.ServiceLocator;
import jp.selrerex.android.test.AppDriver;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule.ScheduleDetailRequest;
import jp.selrerex.common.data.schedule.ScheduleRegisterRequest;
import jp.selrerex.common.data.schedule.ScheduleRemoveRequest;
import jp.selrerex.common.data.schedule.ScheduleUpdateRequest;
import jp.selrerex.common.data.schedule.SchedulesOutlineRequest;
import jp.selrerex.common.data.schedule2.CalendarQuery;
import jp.selrerex.common.data.schedule2.CalendarRequest;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.RabbitService;
import jp.selrerex.common.data.schedule2.ScheduleService;
import jp.selrerex.common.data.schedule2.RecurrenceType;
import jp.selrerex.common.data.schedule2.ScheduleDeleteRequest;
import jp.selrerex.common.data.schedule2.ScheduleEntry;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.data.schedule2.UserSchedule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The schedule clients the calendar screens use, after alice's login, against the stand-in gateway: state kept per day, and refusals. */
@RunWith(RobolectricTestRunner.class)
public class CalendarRulesTest {
    /**
     * Holds the running app, its current activity and the gateway state that the tests read and
     * change directly.
     */
    private AppDriver d;
    private ServiceLocator locator;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        // Login must come first, because the locator and alice's session ID are both read from the
        // logged-in app.
        d.login("alice");
        locator = d.app.getDataAccessController();
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /** alice's session is the program's own; another user's is opened on the gateway. */
    private String session(String user) {
        // Another user gets a fresh login on the gateway state, found under the "acme" key with a
        // null second argument, and its id is used. Alice's ID comes from the current activity, so
        // that activity must be a BaseActivity.
        return "alice".equals(user) ? ((BaseActivity) d.current()).getSessionId() : d.gateway.state.login(d.gateway.state.user("acme", user), null).id;
    }

    /**
     * Returns now, shifted by offset days and set to the given hour, with minutes and seconds
     * zeroed; milliseconds are left as they are. For example, day(1, 9) is tomorrow at 09:00:00.
     */
    private static Calendar day(int offset, int hour) {
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_MONTH carries across month ends, so an offset of 1 from the 31st gives
        // the 1st of the next month.
        c.add(Calendar.DAY_OF_MONTH, offset);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c;
    }

    /** Subjects per day of the outline of user (null: the session's own) for days 0..3 from today. */
    private List<String> outline(ScheduleApi api, String sessionId, String user) throws Exception {
        // Starts and ends on today, but setBaseEndDate then widens the range to day 3. The outline
        // therefore returns four days, and the list keeps them in order, 0 to 3.
        SchedulesOutlineRequest r = new SchedulesOutlineRequest(sessionId, 3, day(0, 0), day(0, 0), RecurrenceType.DAILY);
        r.setBaseEndDate(day(3, 0));
        r.setUserId(user);
        List<String> days = new ArrayList<>();
        for (DailySchedules d : api.getSchedulesOutline(r).getCalendars()) {
            StringBuilder b = new StringBuilder();
            for (ScheduleItem i : d.getSchedulesData()) {
                // Subjects are joined with no separator, so an empty day gives "" and two events
                // on one day would merge into one string.
                b.append(i.getSubject());
            }
            days.add(b.toString());
        }
        return days;
    }

    /** Calendar.do: an event shows on each day it covers, for its owner and its members; moved and removed it leaves them. */
    @Test
    public void eventsStayOnTheirDays() throws Exception {
        ScheduleApi api = locator.getInstance(ScheduleApi.class);
        String alice = session("alice");
        // Runs from tomorrow at 09:00 to the day after at 10:00, so it covers outline days 1 and
        // 2, with bob as a member.
        ScheduleRegisterRequest add = new ScheduleRegisterRequest(alice, 3, day(1, 9), day(2, 10), null, null, "Offsite", "Hall", "");
        add.setUserIds(Arrays.asList("bob"));
        add.setResourceIds(new ArrayList<String>());
        add.setRoomIds(Arrays.asList("room-a"));
        assertEquals(200, api.registerSchedule(add).getCode());
        assertEquals(Arrays.asList("", "Offsite", "Offsite", ""), outline(api, alice, null));
        // Bob's own session and user ID must show the same two days as the owner's.
        assertEquals(Arrays.asList("", "Offsite", "Offsite", ""), outline(api, session("bob"), "bob"));

        // An outline of day 1 alone yields the event's ID from its first item; this relies on
        // Offsite being the only event that day.
        String id = api.getSchedulesOutline(new SchedulesOutlineRequest(alice, 3, day(1, 0), day(1, 0), RecurrenceType.DAILY))
                .getCalendars().get(0).getSchedulesData().get(0).getScheduleID();
        // Moving the event to day 3, 09:00 to 10:00, must clear it from days 1 and 2.
        ScheduleUpdateRequest move = new ScheduleUpdateRequest(alice, 3, id, day(3, 9), day(3, 10), null, null, "Offsite", "Hall", "");
        move.setUserId("alice");
        assertEquals(200, api.updateSchedule(move).getCode());
        assertEquals(Arrays.asList("", "", "", "Offsite"), outline(api, alice, null));

        assertEquals(200, api.removeSchedule(new ScheduleRemoveRequest(alice, 3, id)).getCode());
        assertEquals(Arrays.asList("", "", "", ""), outline(api, alice, null));
    }

    /** An invitee answers from the offered choices; other answers, a reversed period and changes by others are refused. */
    @Test
    public void invitationAnswersAndRefusals() throws Exception {
        ScheduleApi api = locator.getInstance(ScheduleApi.class);
        String alice = session("alice");
        String bob = session("bob");
        ScheduleRegisterRequest add = new ScheduleRegisterRequest(alice, 3, day(0, 13), day(0, 14), null, null, "Review", "", "");
        add.setUserIds(Arrays.asList("bob"));
        api.registerSchedule(add);
        String id = api.getSchedulesOutline(new SchedulesOutlineRequest(alice, 3, day(0, 0), day(0, 0), RecurrenceType.DAILY))
                .getCalendars().get(0).getSchedulesData().get(0).getScheduleID();

        ScheduleDetailRequest detail = new ScheduleDetailRequest(bob, 3, id);
        // Bob, as invitee, is offered three answer choices.
        assertEquals(3, api.getScheduleDetail(detail).getSchedule().getAnswerStateList().size());
        detail.setAnswerState("Accept");
        assertEquals(200, api.updateAnswerState(detail).getCode());
        detail.setAnswerState("Maybe");
        // After "Accept" returned 200, the answer "Maybe" gets 209.
        assertEquals(209, api.updateAnswerState(detail).getCode());

        // Begin at 15:00 falls after end at 14:00, which makes the period reversed.
        ScheduleRegisterRequest reversed = new ScheduleRegisterRequest(alice, 3, day(0, 15), day(0, 14), null, null, "Bad", "", "");
        assertEquals(209, api.registerSchedule(reversed).getCode());
        // Bob is a member but not the owner, so his removal is refused.
        assertEquals(209, api.removeSchedule(new ScheduleRemoveRequest(bob, 3, id)).getCode());
    }

    /** Rabbit.do: the groups (own first), a group's week per member, and save/delete through the classic client. */
    @Test
    public void groupWeekSaveAndDelete() throws Exception {
        // The RabbitService instance is cast to ScheduleService to reach the classic save, list
        // and delete calls.
        ScheduleService rabbit = (ScheduleService) locator.getInstance(RabbitService.class);
        String alice = session("alice");
        ScheduleGroupList groups = rabbit.getScheduleGroupList(new CalendarRequest(alice, 3, "f1", FolderType.CALENDAR));
        // The first group has an empty ID and the owner as its first member.
        assertEquals("", groups.getGroup().get(0).getGroupID());
        assertTrue(groups.getGroup().get(0).getGroupMember().get(0).ismOwner());
        assertEquals(3, groups.getGroup().get(1).getGroupMember().size());

        // A 10:00 to 11:00 entry today in folder f1, with bob added as a member.
        ScheduleEntry entry = new ScheduleEntry(alice, 3, "f1", day(0, 0), RecurrenceType.WEEKLY);
        entry.setDate(day(0, 0));
        entry.setBegin(day(0, 10));
        entry.setEnd(day(0, 11));
        entry.setScheduleSubject("Standup");
        entry.setSchedulePlace("");
        entry.setScheduleMemo("");
        entry.setUserIdList(Arrays.asList("bob"));
        entry.setResourceIdList(new ArrayList<String>());
        entry.setRoomIdList(new ArrayList<String>());
        assertEquals(200, rabbit.saveSchedule(entry).getCode());

        CalendarQuery week = new CalendarQuery(alice, 3, "f1", day(0, 0), RecurrenceType.WEEKLY);
        // Asks for the week of group "team", which returns one calendar per member.
        week.setGroupID("team");
        UserCalendarList list = rabbit.getSchedule(week);
        assertEquals("Rabbit.do", list.getUrl());
        StringBuilder seen = new StringBuilder();
        for (UserSchedule u : list.getCalendar()) {
            // Records each member's ID with the number of items on the first day only, for example
            // "bob:1 ".
            seen.append(u.getUserID()).append(':').append(u.getCalendar().get(0).getSchedulesData().size()).append(' ');
        }
        assertEquals("alice:1 bob:1 erin:0 ", seen.toString());

        // Alice's first calendar day holds the Standup saved above.
        String id = list.getCalendar().get(0).getCalendar().get(0).getSchedulesData().get(0).getScheduleID();
        // The delete returns the refreshed list, so alice's first day must now be empty.
        UserCalendarList after = rabbit.deleteSchedule(new ScheduleDeleteRequest(alice, 3, "f1", day(0, 0), RecurrenceType.DAILY, id));
        assertEquals(0, after.getCalendar().get(0).getCalendar().get(0).getSchedulesData().size());
    }
}
