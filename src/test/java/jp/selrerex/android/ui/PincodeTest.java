/*
 * Drives the app in Robolectric through one AppDriver that setUp, each test and tearDown share, to
 * check the PIN lock. Every test begins with pia logged in: PincodeActivity asks for a new PIN,
 * 1234 is entered twice, and the app reaches TopActivity. Each test then calls leaveAndReturn so
 * the lock screen shows again. The tests unlock it with the PIN, with a simulated fingerprint, or
 * by entering wrong PINs until the app logs out.
 */
package jp.selrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowLooper;

import jp.selrerex.android.test.AppDriver;

/** PIN set-up after a login whose company asks for one (PincodeActivity), and the PIN or an enrolled fingerprint that unlocks the app. */
@RunWith(RobolectricTestRunner.class)
public class PincodeTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        // the device has no fingerprint sensor unless a test enrolls one (Robolectric's reports one enrolled)
        ((ShadowBiometricManager) Shadow.extract(d.app.getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(false);
        d.login("pia");
        assertEquals(PincodeActivity.class, d.current().getClass());
        pin("1234");
        // The re-input subtitle appears between the two entries, which shows the first 1234 was
        // taken as the new PIN and not checked against a stored one; the second entry confirms it.
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(jp.selrerex.android.mss.R.string.PincodereInputSubTitle)));
        pin("1234");
        assertEquals(TopActivity.class, d.current().getClass());
    }

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void pinUnlocksTheApp() {
        assertEquals(PincodeActivity.class, d.leaveAndReturn().getClass());
        pin("9999");
        assertEquals(PincodeActivity.class, d.current().getClass());
        // One wrong PIN leaves the lock screen up and stores the error count in the app's global
        // objects as the string "1", not as a number.
        assertEquals("1", d.app.getGlobalObject("PincodeErrorCount"));
        pin("1234");
        assertEquals(TopActivity.class, d.current().getClass());
        assertTrue(d.app.isLogin());
    }

    @Test
    public void enrolledFingerprintUnlocksTheApp() {
        ((ShadowBiometricManager) Shadow.extract(d.app.getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(true);
        assertEquals(PincodeActivity.class, d.leaveAndReturn().getClass());
        assertTrue(((PincodeActivity) d.current()).getSupportFragmentManager().findFragmentByTag("biometricFragment") != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // Runs the main looper for up to two seconds so work posted by the successful prompt is
        // done before settle reads the screen.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(TopActivity.class, d.settle().getClass());
        assertTrue(d.app.isLogin());
    }

    @Test
    public void wrongPinsUpToTheCompanyLimitLogOut() {
        d.leaveAndReturn();
        pin("9999");
        pin("9999");
        assertTrue(d.app.isLogin());
        // With pia's company settings, two wrong PINs still leave the user logged in and the third
        // one logs out.
        pin("9999");
        assertFalse(d.app.isLogin());
    }

    private void pin(String digits) {
        // Each character becomes a keypad id, so "1234" clicks btn1, btn2, btn3 and btn4 in that
        // order.
        for (char c : digits.toCharArray()) d.click(d.find(d.id("btn" + c)));
    }
}
