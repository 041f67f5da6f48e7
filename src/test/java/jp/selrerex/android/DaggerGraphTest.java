/*
 * Drives the app through AppDriver: setUp starts it before each test and tearDown stops it
 * afterwards, so each test begins from a fresh start. The single test logs in as mia, opens the
 * Mail service and taps Inbox. It then checks the type of the resulting activity, its mPresenter
 * field and the text on screen.
 */
package jp.selrerex.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.mss.MssApplication;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.test.AppDriver;

/** The program starts from MssApplication (its Dagger graph); a renew screen opened from the top menu is injected and loads from the gateway. */
@RunWith(RobolectricTestRunner.class)
public class DaggerGraphTest {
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
    public void renewMailListFromTopMenuIsInjected() throws Exception {
        // The app's string form is the failure message, so a wrong type shows what was actually
        // built.
        assertTrue(String.valueOf(d.app), d.app instanceof MssApplication);
        d.login("mia");
        d.openService("Mail");
        Activity mail = d.clickText("Inbox");
        assertTrue(String.valueOf(mail), mail instanceof MailActivity);
        // mPresenter is read by reflection with access checks turned off, so the test does not
        // depend on the field's visibility; assertNotNull fails if the field is still null once
        // the activity is open.
        java.lang.reflect.Field f = MailActivity.class.getDeclaredField("mPresenter");
        f.setAccessible(true);
        assertNotNull(f.get(mail));
        assertTrue(d.visibleText(), d.visibleText().contains("Quote for the spring catalogue"));
    }
}
