/*
 * Checks recovery from a dropped session against the stub gateway. bob logs in, then the gateway
 * forgets every session, and a password change from the Settings service shows the session-timeout
 * alert. Yes on that alert opens ReLoginUxActivity, and bob's password entered there leads back to
 * PasswordSettingActivity with the app still logged in.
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

/** After the gateway drops the session, the next request leads to the re-login screen, and logging in again works. */
@RunWith(RobolectricTestRunner.class)
public class ReLoginTest {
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
    public void sessionTimeoutLeadsToReLogin() {
        d.login("bob");
        // The app still holds its session, but the gateway no longer knows it, so the next request
        // is the first one to fail.
        d.gateway.state.sessions.clear();
        d.openService("Settings");
        d.clickText(d.app.getString(jp.selrerex.android.mss.R.string.Main_ActionSheet_PasswordSetting));
        d.type(d.id("PasswordSetting_Password"), "x");
        d.type(d.id("PasswordSetting_Confirm"), "x");
        d.click(d.find(d.id("Navigation_DoneBtn")));
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(jp.selrerex.android.mss.R.string.Alert_SessionTimeout)));
        d.clickInDialog("YesNo_YesBtn");
        assertEquals(jp.selrerex.android.ui.login.ReLoginUxActivity.class, d.current().getClass());
        // d.password returns the screen reached after the re-login, which here is the password
        // screen that made the failed request.
        assertEquals(PasswordSettingActivity.class, d.password(d.passwordOf("bob")).getClass());
        assertTrue(d.app.isLogin());
    }
}
