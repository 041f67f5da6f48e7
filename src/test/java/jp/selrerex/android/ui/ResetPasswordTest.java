/*
 * Walks the forgotten-password flow against the stub gateway. setUp starts a first login as bob,
 * opens ResetPasswordActivity and submits bob's mail address, which leaves the screen waiting for
 * a code. One test reads the code from the gateway's outbox and sets a new password, ending on the
 * licence screen and then the top screen. The other test sends a wrong code and checks that the
 * server's message shows and that the password stays unchanged.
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

/** Resetting a forgotten password (ResetPasswordActivity): mail address, the mailed code, a new password, then the licence text. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        d.launch();
        d.firstLogin("bob");
        assertEquals(ResetPasswordActivity.class, d.click(d.find(d.id("tvResetPassword"))).getClass());
        d.type(d.id("edt_email"), "bob@example.test");
        d.click(d.find(d.id("bt_right")));
    }

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void mailedCodeSetsANewPassword() {
        // The last outbox entry is the mail triggered by setUp's submit; the text after its last
        // '|' is typed in as the code.
        String mail = d.gateway.state.outbox.get(d.gateway.state.outbox.size() - 1);
        d.type(d.id("edt_verify_code"), mail.substring(mail.lastIndexOf('|') + 1));
        d.click(d.find(d.id("bt_right")));
        d.type(d.id("edt_password"), "bob-reset");
        d.type(d.id("edt_verify_password"), "bob-reset");
        // The same bt_right button moves the flow on at each step: after the address, after the
        // code and after the new password.
        d.click(d.find(d.id("bt_right")));
        assertEquals("bob-reset", d.passwordOf("bob"));
        assertEquals(LicenseViewActivity.class, d.current().getClass());
        assertTrue(d.visibleText(), d.visibleText().contains("Terms of use"));
        assertEquals(TopActivity.class, d.acceptLicence().getClass());
    }

    @Test
    public void wrongCodeShowsTheServerMessage() {
        d.type(d.id("edt_verify_code"), "x");
        d.click(d.find(d.id("bt_right")));
        assertTrue(d.visibleText(), d.visibleText().contains("The verification code is incorrect."));
        // A rejected code does not reach the password step, so bob keeps the password the gateway
        // stub starts with.
        assertEquals("bob-pass", d.passwordOf("bob"));
    }
}
