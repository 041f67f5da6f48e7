package jp.selrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;

import jp.selrerex.android.test.AppDriver;
import jp.selrerex.android.ui.calendar.CalendarMonthUxActivity;
import jp.selrerex.android.ui.calendar.CalendarWeekUxActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import stubs.gateway.State;

/** The schedule screens reached from the top menu's "Group schedule" service (Rabbit.do), logged in as alice. */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        // a new process has no cached month or week (finish() drops them; the driver's stop only destroys)
        for (Class<?> c : new Class<?>[]{CalendarMonthActivity.class, CalendarWeekActivity.class}) {
            Field f = c.getDeclaredField("mData");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /** Puts an event of today at 10:00-11:00 into the owner's calendar on the gateway. */
    public static void seed(AppDriver d, String owner, String subject) {
        Element list = State.el(d.gateway.state.user(AppDriver.AUTH_KEY, owner).e, "schedules");
        Element ev = (Element) list.appendChild(list.getOwnerDocument().createElement("schedule"));
        ev.setAttribute("scheduleID", "seed-" + subject.hashCode());
        ev.setAttribute("owner", owner);
        ev.setAttribute("begin", LocalDate.now() + " 10:00:00");
        ev.setAttribute("end", LocalDate.now() + " 11:00:00");
        ev.setAttribute("subject", subject);
    }

    /**
     * Logs in, opens the service and its "Schedule" folder, the last "Schedule" of the top menu (the menu may also list
     * a "Schedule" service, Calendar.do, above it); interface2 makes the service offer Calendar.do.
     */
    public static Activity openSchedule(AppDriver d, boolean interface2) {
        State.el(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").e, "schedule").setAttribute("interface2", String.valueOf(interface2));
        d.login("alice");
        d.openService("Group schedule");
        ArrayList<View> rows = new ArrayList<>();
        d.current().getWindow().getDecorView().findViewsWithText(rows, "Schedule", View.FIND_VIEWS_WITH_TEXT);
        return d.click(rows.get(rows.size() - 1));
    }


    @Test
    public void monthViewShowsTodaysEvent() {
        seed(d, "alice", "Budget review");
        Activity month = openSchedule(d, false);
        assertTrue(String.valueOf(month), month instanceof CalendarMonthUxActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("Budget review"));
    }

    @Test
    public void dayViewShowsTheFocusedDaysEvent() throws Exception {
        seed(d, "alice", "Dentist");
        openSchedule(d, false);
        Activity day = d.toolbar("Day");
        assertTrue(String.valueOf(day), day instanceof CalendarDayActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("Dentist"));
    }

    /** Week: the toolbar's group list, then the chosen group's week with each member's events. */
    @Test
    public void groupWeekShowsEachMembersEvents() throws Exception {
        seed(d, "bob", "Client visit");
        openSchedule(d, false);
        assertTrue(String.valueOf(d.current()), d.toolbar("Week") instanceof CalendarGroupListActivity);
        Activity week = d.clickText("Team");
        assertTrue(String.valueOf(week), week instanceof CalendarWeekUxActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("Client visit"));
    }

    /** Types a value into the edit screen's text field box (TextBoxModalActivity) opened from this row. */
    private void input(String row, String text) {
        d.click(d.find(d.id(row)).findViewById(d.id("InputTextView_EditBtn")));
        d.type(d.id("TextBoxModal_Edit"), text);
        d.click(d.find(d.id("Navigation_DoneBtn")));
    }

    /** ScheduleEditActivity from the day view's "New": the new event is saved on the gateway and shows in the day. */
    @Test
    public void newEventFromTheDayView() {
        openSchedule(d, false);
        d.toolbar("Day");
        Activity edit = d.toolbar("New");
        assertTrue(String.valueOf(edit), edit instanceof ScheduleEditActivity);
        input("ScheduleEdit_Subject", "Kickoff");
        Activity back = d.toolbar("Save");
        assertTrue(String.valueOf(back) + d.visibleText(), back instanceof CalendarDayActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("Kickoff"));
    }

    /** ScheduleEditActivity: another member group relabels the rows; the owner's former row is not kept checked for someone else. */
    @Test
    public void newEventWithAnotherMemberGroup() {
        Element groups = State.child(d.gateway.state.root, "scheduleGroups");
        // registering as attendee (the first type offered) lists every member, not only the editable ones
        State.kids(State.child(groups, "calendarRegistrationTypes"), "type").get(0).setAttribute("name", "AsAttendee");
        Element team = State.kids(groups, "group").get(0);
        team.appendChild(State.kids(team, "member").get(0)); // Team lists alice, the owner, last: Bob, Erin, Alice
        openSchedule(d, false);
        d.toolbar("Day");
        assertTrue(String.valueOf(d.current()), d.toolbar("New") instanceof ScheduleEditActivity);
        d.click(d.find(d.id("ScheduleEdit_UserGroupBtn")));
        d.clickText("Team");
        d.click(d.find(d.id("RadioModal_Navigation")).findViewById(d.id("Navigation_DoneBtn")));
        View rows = d.find(d.id("ScheduleEdit_UserListContainer"));
        assertTrue(d.visibleText(), d.visibleText().contains("Team"));
        assertEquals(d.visibleText(), false, checked(rows, "Bob"));
        assertEquals(d.visibleText(), true, checked(rows, "Alice"));
    }

    /** Whether the member row with this name is checked. */
    private static boolean checked(View rows, String name) {
        ArrayList<View> found = new ArrayList<>();
        rows.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(name, 1, found.size());
        return ((android.widget.CheckBox) found.get(0)).isChecked();
    }

    /** Sets the end hour in the date and time box (TimeBoxModalActivity). */
    private void endAt(int hour) {
        d.click(d.find(d.id("ScheduleEdit_End")).findViewById(d.id("DateTimeView_EditBtn")));
        android.widget.TimePicker picker = (android.widget.TimePicker) d.find(d.id("TimeBoxModal_TimePicker"));
        d.setTime(picker, hour, picker.getMinute());
        d.click(d.find(d.id("Navigation_DoneBtn")));
    }

    /** ScheduleEditActivity on a tapped event: an end before the begin shows the code's message; mended, the change is saved. */
    @Test
    public void editEventRefusingEndBeforeBegin() {
        seed(d, "alice", "Dentist");
        openSchedule(d, false);
        d.toolbar("Day");
        assertTrue(String.valueOf(d.current()), d.clickText("Dentist") instanceof ScheduleEditActivity);
        endAt(9);
        d.toolbar("Save");
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(jp.selrerex.android.mss.R.string.Alert_InvalidDateOrder)));
        d.clickInDialog("btn_alert_confirm");
        endAt(12);
        input("ScheduleEdit_Place", "Clinic");
        d.toolbar("Save");
        Element ev = State.kids(State.el(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").e, "schedules"), "schedule").get(0);
        assertEquals(LocalDate.now() + " 12:00:00 Clinic", ev.getAttribute("end") + " " + ev.getAttribute("place"));
    }

    /** Calendar2ScheduleEditActivity (Calendar.do in the classic screens, calendarUIDefault 1): a new event from the day view. */
    @Test
    public void newEventOfInterface2FromTheDayView() {
        State.el(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").e, "profile").setAttribute("calendarUIDefault", "1");
        openSchedule(d, true);
        d.toolbar("Day");
        Activity edit = d.toolbar("New");
        assertTrue(String.valueOf(edit), edit instanceof jp.selrerex.android.ui.calendar2.Calendar2ScheduleEditActivity);
        input("ScheduleEdit_Subject", "Retro");
        d.toolbar("Save");
        assertTrue(d.visibleText(), d.waitFor("Retro"));
        assertEquals("Retro", State.kids(State.el(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").e, "schedules"), "schedule").get(0).getAttribute("subject"));
    }

    /** Interface 2 (Calendar.do, calendarUIDefault 1): the month shows the event on its day, so do its day and its group's week. */
    @Test
    public void interface2MonthDayAndWeekShowTheEvent() {
        State.el(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").e, "profile").setAttribute("calendarUIDefault", "1");
        seed(d, "alice", "Standup");
        Activity month = openSchedule(d, true);
        assertTrue(String.valueOf(month), month instanceof jp.selrerex.android.ui.calendar.Calendar2MonthUxActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("Standup"));
        Activity day = d.toolbar("Day");
        assertTrue(String.valueOf(day), day instanceof jp.selrerex.android.ui.calendar2.Calendar2DayActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("Standup"));
        d.back();
        d.toolbar("Week");
        Activity week = d.clickText("Team");
        assertTrue(String.valueOf(week), week instanceof jp.selrerex.android.ui.calendar.Calendar2WeekUxActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("Standup"));
    }
}
