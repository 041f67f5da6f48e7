/*
 * Checks the home menu as a tree and as tiles, with the services the stub gateway gives bob and
 * alice. It also checks the Settings service's account list and password change, and that every
 * visible service of alice's default list opens without a network error. The tile badge is
 * compared with a count of unread mails taken from the gateway state. The last test builds a
 * ServiceItemAdapter by hand and checks the row image it draws.
 */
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
        // Going back closes the service list, and Settings is opened again to reach the password
        // action.
        d.back();
        d.openService("Settings");
        assertEquals(PasswordSettingActivity.class, d.clickText(string("Main_ActionSheet_PasswordSetting")).getClass());
        d.type(d.id("PasswordSetting_Password"), "bob-new");
        d.type(d.id("PasswordSetting_Confirm"), "bob-new");
        // Done returns to TopActivity, and the gateway then holds the new password.
        assertEquals(TopActivity.class, d.click(d.find(d.id("Navigation_DoneBtn"))).getClass());
        assertEquals("bob-new", d.passwordOf("bob"));
    }

    @Test
    public void tileMenuShowsServices() {
        // The preference is written before login, so the home screen that follows the login opens
        // as tiles.
        d.app.getAppPreferences().edit().putInt("UserInterface", 1).commit();
        assertEquals(jp.selrerex.android.ui.top.icontop.IconTopActivity.class, d.login("bob").getClass());
        String text = d.visibleText();
        assertTrue(text, text.contains("Mail") && text.contains("Home") && text.contains("Notices"));
    }

    /** Each entry of the default service list opens what the code opens for it: a screen, a dialog, a tree, an outside app. */
    @Test
    public void everyServiceOfTheDefaultListOpens() {
        d.login("alice");
        String netError = string("Alert_NetAlertTitle");
        // Goes through alice's service elements in the gateway's order and skips those marked
        // visibleservice="false".
        for (org.w3c.dom.Element service : stubs.gateway.State.kids(stubs.gateway.State.el(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").e, "services"), "service")) {
            if ("false".equals(service.getAttribute("visibleservice"))) continue;
            String before = d.visibleText();
            int outside = d.outside.size();
            android.app.Activity opened = d.openService(service.getAttribute("name"));
            String after = d.visibleText();
            // A service passes when no network-error title shows and one of these holds: it left
            // TopActivity, it changed the visible text (a dialog or a tree), or it sent an outside
            // intent.
            assertTrue(service.getAttribute("name") + ": " + after, !after.contains(netError)
                    && (!(opened instanceof TopActivity) || !after.equals(before) || d.outside.size() > outside));
            while (!(d.current() instanceof TopActivity)) d.back();
            android.app.Dialog dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dlg != null && dlg.isShowing()) dlg.cancel(); // the back key on a dialog
            d.settle();
        }
    }

    /** The tile home's mail badge counts the unread mails of the inbox. */
    @Test
    public void tileMailBadgeCountsUnreadMail() {
        d.app.getAppPreferences().edit().putInt("UserInterface", 1).commit();
        d.login("alice");
        org.w3c.dom.Element box = stubs.gateway.State.el(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").e, "mailboxes");
        int unread = 0;
        // Counts mails with read="false" in the first folder of the first mailbox; with three such
        // mails the badge must read "3".
        for (org.w3c.dom.Element m : stubs.gateway.State.kids(stubs.gateway.State.kids(stubs.gateway.State.kids(box, "mailbox").get(0), "folder").get(0), "mail")) {
            unread += "false".equals(m.getAttribute("read")) ? 1 : 0;
        }
        java.util.ArrayList<android.view.View> names = new java.util.ArrayList<>();
        d.current().getWindow().getDecorView().findViewsWithText(names, "Mail", android.view.View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches text containing "Mail" without regard to case, so the first
        // hit is taken, and the badge is looked up in that view's parent.
        android.view.View badge = ((android.view.View) names.get(0).getParent()).findViewById(d.id("IconTopNodeBadgeCount"));
        assertTrue(AppDriver.seen(badge));
        assertEquals(String.valueOf(unread), ((android.widget.TextView) badge).getText().toString());
    }

    private String string(String name) {
        return d.app.getString(d.app.getResources().getIdentifier(name, "string", d.app.getPackageName()));
    }

    /** ServiceItemAdapter: a service without a stored icon shows its built-in image, which stays drawable. */
    @Test
    public void aServiceWithoutAStoredIconKeepsItsBuiltInImage() {
        android.app.Activity top = d.login("bob");
        jp.selrerex.android.ui.servicelist.ServiceItemAdapter adapter = new jp.selrerex.android.ui.servicelist.ServiceItemAdapter(top, 0,
                new jp.selrerex.common.data.service.ServiceItem[]{new jp.selrerex.common.data.service.ServiceItem("Exchange.do", "Mail")});
        android.view.View row = adapter.getView(0, null, new android.widget.FrameLayout(top));
        android.widget.ImageView image = row.findViewById(d.id("ServiceListItem_MainImage"));
        // The drawable is cast to BitmapDrawable, and its bitmap must still be usable after
        // getView returns.
        assertTrue(!((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().isRecycled());
    }
}
