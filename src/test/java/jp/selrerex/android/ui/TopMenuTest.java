package jp.selrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.test.AppDriver;

/** The home menu as a tree (TopActivity) and as tiles (IconTopActivity) with the gateway's services; the Settings service's account list and password change. */
@RunWith(RobolectricTestRunner.class)
public class TopMenuTest {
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
    public void treeMenuShowsServices() throws Exception {
        assertEquals(TopActivity.class, d.login("bob").getClass());
        String text = d.visibleText();
        assertTrue(text, text.contains("Mail") && text.contains("Intranet") && text.contains("Settings"));
    }

    @Test
    public void settingsServiceListsAccountsAndChangesPassword() {
        d.login("bob");
        d.openService("Settings");
        assertEquals(ServiceListActivity.class, d.clickText(string("Main_ActionSheet_ServiceList")).getClass());
        assertTrue(d.visibleText(), d.visibleText().contains("Intranet"));
        d.back();
        d.openService("Settings");
        assertEquals(PasswordSettingActivity.class, d.clickText(string("Main_ActionSheet_PasswordSetting")).getClass());
        d.type(d.id("PasswordSetting_Password"), "bob-new");
        d.type(d.id("PasswordSetting_Confirm"), "bob-new");
        assertEquals(TopActivity.class, d.click(d.find(d.id("Navigation_DoneBtn"))).getClass());
        assertEquals("bob-new", d.passwordOf("bob"));
    }

    @Test
    public void tileMenuShowsServices() {
        d.app.getAppPreferences().edit().putInt("UserInterface", 1).commit();
        assertEquals(jp.selrerex.android.ui.top.icontop.IconTopActivity.class, d.login("bob").getClass());
        String text = d.visibleText();
        assertTrue(text, text.contains("Mail") && text.contains("Home") && text.contains("Notices"));
    }

    private String string(String name) {
        return d.app.getString(d.app.getResources().getIdentifier(name, "string", d.app.getPackageName()));
    }
}
