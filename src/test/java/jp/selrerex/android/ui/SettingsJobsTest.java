/*
 * Exercises settings screens against the stub gateway's XML state. account logs in if no screen is
 * current, then opens Settings, its service list and one service's ServiceSetting2Activity. edit
 * finds a row by its title text and presses that row's edit button. property reads a saved value
 * back from the gateway's account elements. The tests cover the text picker, the radio picker, a
 * required field left empty, the desktop-UI switch in app settings and the time picker of a new
 * schedule.
 */
package jp.selrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import jp.selrerex.android.test.AppDriver;
import jp.selrerex.android.ui.setting.ServiceSetting2Activity;
import stubs.gateway.State;

/** Per-service account settings (ServiceSetting2Activity) with the text and radio pickers, the time picker, and app settings (AppSetting2Activity). */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
    }

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void accountSettingsSavedThroughTheTextPicker() {
        account("bob", "Mail");
        edit("Mail user", "InputTextView_EditBtn");
        assertEquals(TextBoxModalActivity.class, d.current().getClass());
        d.type(d.id("TextBoxModal_Edit"), "bob.mail");
        d.click(d.find(d.id("TextBoxModal_Navigation")).findViewById(d.id("Navigation_DoneBtn")));
        assertEquals(ServiceSetting2Activity.class, d.current().getClass());
        d.toolbar("Done");
        assertEquals(TopActivity.class, d.current().getClass());
        // Done on the settings toolbar sends the form, and property id "101" in bob's accounts now
        // holds the text typed in the picker.
        assertEquals("bob.mail", property("bob", "101").getTextContent());
    }

    @Test
    public void radioPickerAndARequiredFieldLeftEmpty() {
        account("alice", "Expenses app");
        edit("Sign-on", "PickListView_EditBtn");
        assertEquals(RadioModalActivity.class, d.current().getClass());
        // findTitle returns the first TextView in the modal whose whole text is "App", which is
        // that radio choice.
        d.click(findTitle(d.current().getWindow().getDecorView(), "App"));
        d.click(d.find(d.id("RadioModal_Navigation")).findViewById(d.id("Navigation_DoneBtn")));
        assertTrue(d.visibleText(), d.visibleText().contains("App"));
        d.toolbar("Done");
        // "App" is the second value element (index 1) of property 1701, and the gateway marks it
        // checked="true".
        assertEquals("true", State.kids(property("alice", "1701"), "value").get(1).getAttribute("checked"));
        account("alice", "Mail");
        d.toolbar("Done");
        // alice's Mail account has an empty Mail user, so Done shows the RequiredNull message
        // formatted with that field title and stays on ServiceSetting2Activity.
        assertTrue(d.visibleText(), d.visibleText().contains(String.format(d.app.getString(jp.selrerex.android.mss.R.string.ServiceSetting_RequiredNull), "Mail user")));
        assertEquals(ServiceSetting2Activity.class, d.current().getClass());
    }

    @Test
    public void appSettingsSwitchTheHomeToTiles() {
        d.login("bob");
        d.openService("Settings");
        assertEquals(jp.selrerex.android.ui.setting.AppSetting2Activity.class,
                d.clickText(d.app.getString(jp.selrerex.android.mss.R.string.Main_ActionSheet_AppSetting)).getClass());
        d.click(d.find(d.id("AppSetting_UseDesktopUI")));
        d.click(d.find(d.id("Navigation_DoneBtn")));
        // The desktop-UI switch stores 1 under "UserInterface"; the 0 given here is only the
        // fallback when the key is missing.
        assertEquals(1, d.app.getAppPreferences().getInt("UserInterface", 0));
        assertEquals(jp.selrerex.android.ui.top.icontop.IconTopActivity.class, d.current().getClass());
        String text = d.visibleText(); // the tiles show
        assertTrue(text, text.contains("Mail") && text.contains("Home") && text.contains("Notices"));
    }

    /** The time picker (TimeBoxModalActivity) from a new schedule's begin (ScheduleEditActivity): the picked time shows there. */
    @Test
    public void timePickerSetsTheScheduleBegin() {
        // Reuses the static helper of CalendarJobsTest to reach the calendar with this driver.
        CalendarJobsTest.openSchedule(d, false);
        d.toolbar("Day");
        assertEquals(ScheduleEditActivity.class, d.toolbar("New").getClass());
        View begin = d.find(d.id("ScheduleEdit_Begin"));
        assertEquals(TimeBoxModalActivity.class, d.click(begin.findViewById(d.id("DateTimeView_EditBtn"))).getClass());
        d.setTime((android.widget.TimePicker) d.find(d.id("TimeBoxModal_TimePicker")), 14, 45);
        d.click(d.find(d.id("TimeBoxModal_Navigation")).findViewById(d.id("Navigation_DoneBtn")));
        assertEquals(ScheduleEditActivity.class, d.current().getClass());
        // The picker's 14 and 45 come back on the begin field formatted as "14:45".
        assertEquals("14:45", ((android.widget.TextView) begin.findViewById(d.id("DateTimeView_TimeLabel"))).getText().toString());
    }

    private void account(String user, String name) {
        // Logs in only when no activity exists yet, so in a second call within the same test (as
        // in the radio test) the current login is reused.
        if (d.current() == null) d.login(user);
        d.openService("Settings");
        d.clickText(d.app.getString(jp.selrerex.android.mss.R.string.Main_ActionSheet_ServiceList));
        assertEquals(ServiceSetting2Activity.class, d.clickText(name).getClass());
    }

    /** Presses the edit button of the setting row with this title. */
    private void edit(String title, String button) {
        // Climbs from the title's view through its parents and searches each ancestor's subtree
        // for the button, so the nearest ancestor that holds one, the title's own row, wins. If
        // the title is missing, v starts as null and the loop does not run, so the error is
        // thrown.
        for (View v = findTitle(d.current().getWindow().getDecorView(), title); v != null; v = (View) v.getParent()) {
            View b = v.findViewById(d.id(button));
            if (b != null) {
                d.click(b);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static View findTitle(View v, String text) {
        // contentEquals compares the whole text as a CharSequence, so a partial match does not
        // count. Children are searched depth-first, and the first match in child order is
        // returned.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = findTitle(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private Element property(String user, String id) {
        // Looks through every account of the user under the "acme" key and returns the first
        // property with this id, or null when no account has one.
        for (Element a : State.kids(d.gateway.state.user("acme", user).sec("accounts"), "account")) {
            for (Element p : State.kids(a, "property")) {
                if (p.getAttribute("id").equals(id)) return p;
            }
        }
        return null;
    }
}
