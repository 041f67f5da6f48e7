/*
 * Starts with a context URI that is not the stub gateway's, opens UriSettingActivity from the
 * first login screen, enters the gateway's base URL and confirms. It then checks that the app
 * stored that URL and that a first login as bob, now sent there, reaches
 * FirstPasswordInputUxActivity.
 */
package jp.selrerex.android.ui;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.test.AppDriver;
import jp.selrerex.android.ui.login.FirstPasswordInputUxActivity;

/** Set the server URL from the first login screen (UriSettingActivity); the next request goes there. */
@RunWith(RobolectricTestRunner.class)
public class UriSettingTest {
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
    public void serverUrlIsSavedAndUsed() {
        d.setContextUri("http://127.0.0.1:1/gateway");
        d.launch();
        assertEquals(UriSettingActivity.class, d.click(d.find(d.id("Login_EditUriBtn"))).getClass());
        d.type(d.id("UriSetting_Uri"), d.gateway.baseUrl);
        d.click(d.find(d.id("Navigation_DoneBtn")));
        // Saving asks a yes/no question; the stored URI is checked only after Yes.
        d.clickInDialog("YesNo_YesBtn");
        assertEquals(d.gateway.baseUrl, d.app.getContextUri());
        // This login can succeed only if its request goes to the newly saved URL.
        assertEquals(FirstPasswordInputUxActivity.class, d.firstLogin("bob").getClass());
    }
}
