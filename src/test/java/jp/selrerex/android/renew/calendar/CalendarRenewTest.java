package jp.selrerex.android.renew.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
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

    /** Fires an item of the toolbar's menu by its id name. */
    private Activity toolbar(String item) {
        Toolbar bar = (Toolbar) d.find(d.id("toolbar"));
        bar.getMenu().performIdentifierAction(d.id(item), 0);
        return d.settle();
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
        menu("Menu calendar month");
        assertTrue(d.visibleText(), d.visibleText().contains("Budget review"));
    }

    /** CalendarByAgendaFragment: the agenda lists today's event. */
    @Test
    public void agendaListsTodaysEvent() {
        open();
        menu("Menu calendar agenda");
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
        menu("Menu calendar agenda");
        // the agenda rebinds its rows when late replies land; a tap on a row already replaced opens nothing
        for (int i = 0; i < 3 && !d.visibleText().contains("Accept"); i++) {
            d.clickText("Kickoff");
            d.waitFor("Accept");
        }
        d.clickText("Accept");
        assertEquals("Accept", m.getAttribute("answer"));
    }

    /** Sets the new event's end time with its time picker. */
    private void endAt(int hour, int minute) {
        d.click(d.find(d.id("tv_end_time")));
        android.app.TimePickerDialog end = null;
        for (android.app.Dialog g : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (g instanceof android.app.TimePickerDialog) end = (android.app.TimePickerDialog) g;
        }
        end.updateTime(hour, minute);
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
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        endAt(23, 59);
        toolbar("menu_save");
        boolean saved = false;
        for (Element e : State.kids(State.el(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").e, "schedules"), "schedule")) {
            saved |= "Planning".equals(e.getAttribute("subject"));
        }
        assertTrue(d.visibleText(), saved);
    }

    /** CalendarByDayFragment as a week: the shown DayView draws today's event (its events are painted, not views). */
    @Test
    public void weekDrawsTodaysEvent() throws Exception {
        open();
        menu("Menu calendar week");
        android.widget.ViewSwitcher sw = (android.widget.ViewSwitcher) d.find(d.id("switcher"));
        java.lang.reflect.Field f = jp.selrerex.android.renew.presentation.widget.calendarweekview.DayView.class.getDeclaredField("events");
        f.setAccessible(true);
        StringBuilder names = new StringBuilder();
        for (long end = System.currentTimeMillis() + 10000; names.length() == 0 && System.currentTimeMillis() < end; d.settle()) {
            for (Object e : (java.util.List<?>) f.get(sw.getCurrentView())) {
                names.append(((jp.selrerex.android.renew.presentation.widget.calendarweekview.WeekViewEvent) e).title).append(';');
            }
        }
        assertTrue(names.toString(), names.toString().contains("Budget review"));
    }

    /** CalendarSettingFragment: the start-at-current-time switch is kept when the settings open again. */
    @Test
    public void settingIsKept() {
        open();
        menu("Menu calendar setting");
        androidx.appcompat.widget.SwitchCompat sw = (androidx.appcompat.widget.SwitchCompat) d.find(d.id("switch_current_start_time"));
        boolean was = sw.isChecked();
        d.click(d.find(d.id("layout_switch_current_start_time")));
        d.back();
        menu("Menu calendar setting");
        assertEquals(!was, ((androidx.appcompat.widget.SwitchCompat) d.find(d.id("switch_current_start_time"))).isChecked());
    }
}
