package jp.selrerex.android.renew.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.DayView;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.WeekViewEvent;
import jp.selrerex.android.test.AppDriver;
import jp.selrerex.android.ui.CalendarJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import stubs.gateway.State;

/** The renew calendar (CalendarActivity, the modern UI by default) reached from "Group schedule" when it offers Calendar.do. */
@RunWith(RobolectricTestRunner.class)
public class CalendarRenewTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        CalendarJobsTest.seed(d, "alice", "Budget review");
    }

    @After
    public void tearDown() {
        d.stop();
    }

    private void open() {
        Activity cal = CalendarJobsTest.openSchedule(d, true);
        assertTrue(String.valueOf(cal), cal instanceof CalendarActivity);
    }

    /** Taps the toolbar's button of the menu item with this id name. */
    private Activity toolbar(String item) {
        return d.click(((Toolbar) d.find(d.id("toolbar"))).findViewById(d.id(item)));
    }

    /** Presses the positive button of the message dialog on top. */
    private Activity ok() {
        return d.click(((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    /** Picks an entry of the screen's "more" popup menu. */
    private Activity menu(String label) {
        toolbar("menu_more");
        return d.clickText(label);
    }

    /** CalendarByMonthFragment: the month grid shows today's event in its cell. */
    @Test
    public void monthShowsTodaysEvent() {
        open();
        menu(d.str("menu_calendar_month"));
        assertTrue(d.visibleText(), d.visibleText().contains("Budget review"));
    }

    /** CalendarByAgendaFragment: the agenda lists today's event. */
    @Test
    public void agendaListsTodaysEvent() {
        open();
        menu(d.str("menu_calendar_agenda"));
        assertTrue(d.visibleText(), d.visibleText().contains("Budget review"));
    }

    /** CalendarItemDetailFragment: an invitee opens bob's event from the agenda and accepts it; the gateway keeps the answer. */
    @Test
    public void detailAnswersAnInvitation() {
        CalendarJobsTest.seed(d, "bob", "Kickoff");
        Element ev = null;
        for (Element e : State.kids(State.el(d.gateway.state.user(AppDriver.AUTH_KEY, "bob").e, "schedules"), "schedule")) ev = e;
        Element m = (Element) ev.appendChild(ev.getOwnerDocument().createElement("member"));
        m.setAttribute("userID", "alice");
        m.setAttribute("attendeeType", "Person");
        open();
        menu(d.str("menu_calendar_agenda"));
        d.clickText("Kickoff");
        d.clickText("Accept");
        assertEquals("Accept", m.getAttribute("answer"));
    }

    /** CalendarDetailClassifyRightView: a schedule's text item shows its name and its text. */
    @Test
    public void detailTextItemShowsNameAndText() {
        open();
        jp.selrerex.common.data.schedule2.ScheduleEditItem item = new jp.selrerex.common.data.schedule2.ScheduleEditItem();
        item.setType("text");
        item.setDisplayName("Agenda");
        item.setTextNode("Quarterly figures");
        android.view.View row = new jp.selrerex.android.renew.presentation.widget.scheduleedititemview.CalendarDetailClassifyRightView(d.current(), item);
        assertEquals("Agenda", ((android.widget.TextView) row.findViewById(d.id("tv_display_name"))).getText().toString());
        assertEquals("Quarterly figures", ((android.widget.TextView) row.findViewById(d.id("tv_text_node"))).getText().toString());
    }

    /** Sets the new event's end time with its time picker. */
    private void endAt(int hour, int minute) {
        d.click(d.find(d.id("tv_end_time")));
        android.app.TimePickerDialog end = null;
        for (android.app.Dialog g : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (g instanceof android.app.TimePickerDialog) end = (android.app.TimePickerDialog) g;
        }
        d.setTime((android.widget.TimePicker) end.findViewById(android.content.res.Resources.getSystem().getIdentifier("timePicker", "id", "android")), hour, minute);
        d.click(end.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    /** CalendarModifyFragment: an end before the begin shows the code's message; mended, the new event is saved on the gateway. */
    @Test
    public void createEventRefusingEndBeforeBegin() {
        open();
        d.click(d.find(d.id("fab")));
        d.type(d.id("et_title"), "Planning");
        endAt(0, 0);
        toolbar("menu_save");
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(jp.selrerex.android.renew.R.string.error_enddate_startdate)));
        ok();
        endAt(23, 59);
        toolbar("menu_save");
        boolean saved = false;
        for (Element e : State.kids(State.el(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").e, "schedules"), "schedule")) {
            saved |= "Planning".equals(e.getAttribute("subject"));
        }
        assertTrue(d.visibleText(), saved);
    }

    /** Opens the begin date's picker, sets it if a date is given, and confirms it. */
    private void pickBegin(int year, int month, int day) {
        d.click(d.find(d.id("tv_begin_date")));
        android.app.DatePickerDialog dlg = null;
        for (android.app.Dialog g : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (g instanceof android.app.DatePickerDialog && g.isShowing()) dlg = (android.app.DatePickerDialog) g;
        }
        if (year > 0) d.shown(dlg.getDatePicker()).updateDate(year, month, day);
        d.click(dlg.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    /** CalendarModifyFragment: the begin date's picker opens on the date shown, so confirming it keeps 31 March. */
    @Test
    public void beginDatePickerOpensOnShownDate() {
        open();
        d.click(d.find(d.id("fab")));
        pickBegin(2026, 2, 31);
        pickBegin(0, 0, 0);
        assertEquals("2026-03-31", ((android.widget.TextView) d.find(d.id("tv_begin_date"))).getText().toString());
    }

    /** AgendaItemWeek: a week with an event survives parcelling. */
    @Test
    public void agendaWeekParcelsItsEvents() {
        org.joda.time.DateTime day = new org.joda.time.DateTime(2026, 3, 1, 0, 0);
        jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemWeek week =
                new jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemWeek("Week", day, day, day.plusDays(6));
        jp.selrerex.common.data.schedule2.ScheduleItem item = new jp.selrerex.common.data.schedule2.ScheduleItem();
        item.setSubject("Budget review");
        week.listEventOfWeek.add(new jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaEventItem(0, item));
        android.os.Parcel p = android.os.Parcel.obtain();
        week.writeToParcel(p, 0);
        p.setDataPosition(0);
        week = jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaItemWeek.CREATOR.createFromParcel(p);
        assertEquals("Week", week.title);
        assertEquals("Budget review", week.listEventOfWeek.get(0).schedulesData.getSubject());
    }

    /** The titles of the events the shown DayView draws (its events are painted, not views), once some are loaded. */
    private String drawn() throws Exception {
        java.lang.reflect.Field f = DayView.class.getDeclaredField("events");
        f.setAccessible(true);
        StringBuilder names = new StringBuilder();
        for (long end = System.currentTimeMillis() + 10000; names.length() == 0 && System.currentTimeMillis() < end; d.settle()) {
            android.widget.ViewSwitcher sw = (android.widget.ViewSwitcher) d.find(d.id("switcher"));
            for (Object e : (java.util.List<?>) f.get(sw.getCurrentView())) {
                names.append(((WeekViewEvent) e).title).append(';');
            }
        }
        return names.toString();
    }

    /** CalendarByDayFragment as a week: the shown DayView draws today's event. */
    @Test
    public void weekDrawsTodaysEvent() throws Exception {
        open();
        menu(d.str("menu_calendar_week"));
        assertTrue(drawn(), drawn().contains("Budget review"));
    }

    /** CalendarByDayFragment as a day, the calendar's first screen: it draws today's event. */
    @Test
    public void dayDrawsTodaysEvent() throws Exception {
        open();
        assertTrue(String.valueOf(((CalendarActivity) d.current()).getCurrentFragment()),
                ((CalendarActivity) d.current()).getCurrentFragment() instanceof CalendarByDayFragment);
        assertTrue(drawn(), drawn().contains("Budget review"));
    }

    /** CalendarGroupListFragment: a group without members shows the code's message; a picked group opens its day with a column per member. */
    @Test
    public void pickedGroupsDayDrawsMembersEvents() throws Exception {
        CalendarJobsTest.seed(d, "bob", "Client visit");
        Element groups = State.child(d.gateway.state.root, "scheduleGroups");
        Element empty = (Element) groups.appendChild(groups.getOwnerDocument().createElement("group"));
        empty.setAttribute("groupID", "left");
        empty.setAttribute("name", "Former staff");
        open();
        menu(d.str("menu_calendar_group"));
        d.clickText("Former staff");
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(jp.selrerex.android.renew.R.string.message_group_list_error)));
        ok();
        d.clickText("Team");
        assertTrue(drawn(), drawn().contains("Client visit"));
    }

    /** CalendarByGroupWeekFragment: the picked group's week lists each member's events. */
    @Test
    public void groupWeekListsMembersEvents() throws Exception {
        CalendarJobsTest.seed(d, "bob", "Client visit");
        open();
        menu(d.str("menu_calendar_group"));
        d.clickText("Team");
        menu(d.str("menu_calendar_week_group"));
        assertTrue(String.valueOf(((CalendarActivity) d.current()).getCurrentFragment()),
                ((CalendarActivity) d.current()).getCurrentFragment() instanceof CalendarByGroupWeekFragment);
        assertTrue(d.visibleText(), d.waitFor("Client visit"));
    }

    /** CalendarSettingFragment: the start-at-current-time switch is kept when the settings open again. */
    @Test
    public void settingIsKept() {
        open();
        menu(d.str("menu_calendar_setting"));
        androidx.appcompat.widget.SwitchCompat sw = (androidx.appcompat.widget.SwitchCompat) d.find(d.id("switch_current_start_time"));
        boolean was = sw.isChecked();
        d.click(d.find(d.id("layout_switch_current_start_time")));
        d.back();
        menu(d.str("menu_calendar_setting"));
        assertEquals(!was, ((androidx.appcompat.widget.SwitchCompat) d.find(d.id("switch_current_start_time"))).isChecked());
    }

    /** Long-presses the first event the shown DayView draws and drops it this many columns right and hours lower. */
    private void drag(int columns, int hours) throws Exception {
        drawn();
        if (((CalendarActivity) d.current()).isExpanded()) {
            d.click(d.find(d.id("toolbar_toggle_frame"))); // a long press on an open month header only closes it
        }
        DayView day = (DayView) ((android.widget.ViewSwitcher) d.find(d.id("switcher"))).getCurrentView();
        java.lang.reflect.Field f = DayView.class.getDeclaredField("events");
        f.setAccessible(true);
        WeekViewEvent ev = (WeekViewEvent) ((java.util.List<?>) f.get(day)).get(0);
        day.setFirstVisibleHour(ev.startTime / 60); // the day opens at the current hour: scroll the event into sight first
        day.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(day.getWidth(), day.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        float x = (ev.left + ev.right) / 2;
        day.onLongPress(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, (ev.top + ev.bottom) / 2, 0));
        d.settle();
        x += columns * day.getColumnWidth();
        float y = ev.top + hours * DayView.getmCellHeight() + 2 + d.app.getResources().getDimension(jp.selrerex.android.renew.R.dimen.toolbar_height);
        for (int action : new int[]{android.view.DragEvent.ACTION_DRAG_STARTED, android.view.DragEvent.ACTION_DRAG_LOCATION, android.view.DragEvent.ACTION_DRAG_ENDED}) {
            ((CalendarActivity) d.current()).onDrag(day, org.robolectric.shadows.DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y).build());
        }
        d.settle();
    }

    /** CalendarDragSupportFragment: today's event dropped two hours lower moves to 12:00 once confirmed. */
    @Test
    public void dragMovesAnEvent() throws Exception {
        open();
        drag(0, 2);
        d.clickText(d.app.getString(jp.selrerex.android.renew.R.string.YesNo_YesBtnLabel));
        Element moved = State.kids(State.el(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").e, "schedules"), "schedule").get(0);
        assertEquals(java.time.LocalDate.now() + " 12:00:00", moved.getAttribute("begin"));
        assertEquals(java.time.LocalDate.now() + " 13:00:00", moved.getAttribute("end"));
    }

    /** In a group's day an event dropped into another member's column is refused with the code's message and stays. */
    @Test
    public void dragToAnotherMemberIsRefused() throws Exception {
        open();
        menu(d.str("menu_calendar_group"));
        d.clickText("Team");
        drag(1, 0);
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(jp.selrerex.android.renew.R.string.message_invalid_drag_event_user)));
        assertEquals(java.time.LocalDate.now() + " 10:00:00",
                State.kids(State.el(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").e, "schedules"), "schedule").get(0).getAttribute("begin"));
    }
}
