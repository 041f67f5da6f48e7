/*
 * Drives the admin screen of the app through the test driver against its fake gateway. Setup gives
 * the device a fixed ANDROID_ID, launches the app and types the admin mode key into the login
 * form's auth key field; setup stops there unless that opens AdminActivity. Each test fills the
 * credential fields with user, then runs actions through the action picker with run. Results are
 * checked both in the screen's visible text and in the gateway's stored state.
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
import jp.selrerex.android.mss.R;
import jp.selrerex.android.ui.admin.AdminActivity;

/** Terminal registration on the admin screen (AdminActivity), opened by the admin code in the login form's auth key field. */
@RunWith(RobolectricTestRunner.class)
public class AdminTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        // This is set before launch so the app reads "device-1" as its own terminal id, which is
        // the key the first test looks up in gateway state.
        android.provider.Settings.Secure.putString(d.app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device-1");
        d.launch();
        d.type(d.id("Login_AuthKey"), d.app.getString(jp.selrerex.android.mss.R.string.AdminModeKey));
        assertEquals(AdminActivity.class, d.settle().getClass());
    }

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void registersThisTerminalAsShared() {
        user("alice");
        run(R.string.Admin_GetTerminalInfoAction);
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(R.string.Admin_TerminalUnregistered)));
        run(R.string.Admin_RegisterTerminalAsSharedManualAction);
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(R.string.Admin_TerminalUsageTypeValue_ManualShared)));
        // Reads the fake gateway's record for device-1 under alice, not the screen, so it shows
        // the registration actually reached the gateway.
        assertEquals("1", d.gateway.state.user("acme", "alice").terminal("device-1").getAttribute("status"));
    }

    @Test
    public void sharedUseNeedsTheCompanysConsent() {
        user("bob");
        run(R.string.Admin_GetTerminalInfoAction);
        // Opens the picker without choosing anything, so the visible text is the list of actions
        // offered to bob.
        d.click(d.find(d.id("Admin_ExecuteActionSelectButton")));
        String offered = d.visibleText();
        assertTrue(offered, offered.contains(d.app.getString(R.string.Admin_RegisterTerminalAction)));
        assertTrue(offered, !offered.contains(d.app.getString(R.string.Admin_RegisterTerminalAsSharedManualAction)));
    }

    /**
     * Must run before run(), so the fields hold the contract id, user id and that user's password
     * when an action executes.
     */
    private void user(String id) {
        d.type(d.id("Admin_ContractIdEditText"), AppDriver.AUTH_KEY);
        d.type(d.id("Admin_UserIdEditText"), id);
        d.type(d.id("Admin_PasswordEditText"), d.passwordOf(id));
    }

    /** Chooses this action in the action picker and executes it. */
    private void run(int action) {
        d.click(d.find(d.id("Admin_ExecuteActionSelectButton")));
        android.view.ViewGroup group = (android.view.ViewGroup) d.find(d.id("RadioModal_Group"));
        for (int i = 0; i < group.getChildCount(); i++) {
            // Each radio child whose text equals the action's string is clicked; if none matches,
            // nothing is picked but Done and Execute are still pressed.
            if (d.app.getString(action).contentEquals(((android.widget.TextView) group.getChildAt(i)).getText())) d.click(group.getChildAt(i));
        }
        d.click(d.find(d.id("RadioModal_Navigation")).findViewById(d.id("Navigation_DoneBtn")));
        d.click(d.find(d.id("Admin_ExecuteButton")));
    }
}
