/*
 * Checks the login screens through the AppDriver against the stub gateway. It covers a first login
 * with user ID and auth key, followed by password and licence, and the refusal of an empty user ID
 * and of a wrong password. It also covers a VPN login whose typed password is handed to the VPN
 * app inside a link, and how a handshake failure on an expired certificate is classified. Each
 * test starts a fresh driver and stops it afterwards.
 */
package jp.selrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.test.AppDriver;
import jp.selrerex.android.ui.login.FirstLoginUxActivity;
import jp.selrerex.android.ui.login.FirstPasswordInputUxActivity;

/** First login (user ID and auth key, then the method the server names) and password login with the licence. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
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
    public void firstLoginThenPasswordWithLicence() {
        // With no saved login, launch opens the first-login screen; bob's ID and key lead to the
        // password screen, and the right password leads to the licence.
        assertEquals(FirstLoginUxActivity.class, d.launch().getClass());
        assertEquals(FirstPasswordInputUxActivity.class, d.firstLogin("bob").getClass());
        assertEquals(LicenseViewActivity.class, d.password(d.passwordOf("bob")).getClass());
        Activity top = d.acceptLicence();
        assertEquals(d.visibleText(), TopActivity.class, top.getClass());
        assertTrue(d.app.isLogin());
    }

    @Test
    public void emptyUserIdIsRefused() {
        d.launch();
        // An empty user ID is refused on the device: its message shows and the screen stays the
        // first-login one.
        d.firstLogin("");
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(jp.selrerex.android.mss.R.string.Login_NullUserId)));
        assertEquals(FirstLoginUxActivity.class, d.current().getClass());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        d.launch();
        d.firstLogin("bob");
        d.password("not-" + d.passwordOf("bob"));
        // The server's refusal text is shown as sent, and no session is started.
        assertTrue(d.visibleText(), d.visibleText().contains(stubs.gateway.Endpoint.BAD_LOGIN));
        assertTrue(!d.app.isLogin());
    }

    @Test
    public void vpnLoginHandsTheTypedPasswordBackIntact() {
        // the VPN app (AnyConnect) is installed and takes anyconnect: links
        android.content.ComponentName vpnApp = new android.content.ComponentName("com.cisco.anyconnect.vpn.android.avf", "com.cisco.anyconnect.vpn.android.ui.Main");
        android.content.IntentFilter f = new android.content.IntentFilter(android.content.Intent.ACTION_VIEW);
        f.addDataScheme("anyconnect");
        // Registers the VPN app and its anyconnect filter so that a view intent with that scheme
        // resolves to it.
        org.robolectric.Shadows.shadowOf(d.app.getPackageManager()).addActivityIfNotPresent(vpnApp);
        org.robolectric.Shadows.shadowOf(d.app.getPackageManager()).addIntentFilterForActivity(vpnApp, f);
        // VPN login on, as the server URL screen saves it (its radio buttons are not in the layout)
        d.app.getAppPreferences().edit().putInt(d.str("AppSharedPref_AnyConnect_ClientLoginFlag"), 1)
                .putString(d.str("AppSharedPref_AuthMethod"), jp.selrerex.android.ui.util.AuthType.STANDARD.getValue()).commit();
        // With VPN login on, launch opens the standard login screen, where the ID and auth key are
        // typed directly.
        assertEquals(jp.selrerex.android.ui.login.LoginUxActivity.class, d.launch().getClass());
        d.type(d.id("Login_Id"), "bob");
        d.type(d.id("Login_AuthKey"), AppDriver.AUTH_KEY);
        // The ampersand would split a query if left unencoded, so the password is read back from
        // the onsuccess link nested inside the anyconnect link.
        d.password("tom&jerry");
        android.net.Uri connect = d.outside.get(d.outside.size() - 1).getData();
        assertEquals("tom&jerry", android.net.Uri.parse(connect.getQueryParameter("onsuccess")).getQueryParameter("password"));
    }

    /** A handshake failing on an expired server certificate is shown and ruled on as expired, not as unknown. */
    @Test
    public void expiredServerCertificateIsClassified() throws Exception {
        // The expired cause is wrapped in a path failure with an empty certificate path and index
        // -1, which names no certificate of the chain.
        java.security.cert.CertPathValidatorException path = new java.security.cert.CertPathValidatorException("Chain validation failed",
                new java.security.cert.CertificateExpiredException(),
                java.security.cert.CertificateFactory.getInstance("X.509").generateCertPath(java.util.Collections.emptyList()), -1);
        javax.net.ssl.SSLHandshakeException handshake = new javax.net.ssl.SSLHandshakeException("handshake failed");
        // The expired cause sits two layers under the handshake exception, inside
        // CertificateException and the path failure, and the classifier is expected to reach it.
        handshake.initCause(new java.security.cert.CertificateException(path));
        assertEquals(java.util.EnumSet.of(jp.selrerex.common.ssl.CertError.EXPIRED),
                jp.selrerex.common.ssl.CertErrorManager.createErrorInfo("gw.example.test", handshake).errors);
    }
}
