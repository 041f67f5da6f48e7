/*
 * Tests each login method the gateway can assign, through first login, password change, re-login
 * after a session timeout and relaunch, with the driver and the gateway's in-memory state. answer
 * builds a one-time password by reading the user's matrix ticket from that state, and smx types it
 * and presses the navigation button. timeout clears the gateway's sessions and opens Mail so the
 * timeout alert appears. relaunch clears the app's session and launches again. When a licence
 * screen appears, the tests accept it before checking the top screen.
 */
package jp.selrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.test.AppDriver;
import stubs.gateway.State;

/** The one-time-password, IC-card, VPN SSO and OAuth web logins the gateway names for a user. */
@RunWith(RobolectricTestRunner.class)
public class AuthMethodsTest {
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
    public void secureMatrixPasswordChangeBeforeLogin() {
        d.launch();
        d.firstLogin("sue");
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(jp.selrerex.android.mss.R.string.Alert_SecureMatrixRandamTable_DlgMessage_ChangePasswordRequired)));
        d.clickInDialog("btn_alert_confirm");
        assertEquals(SecureMatrixPasswordSettingInputActivity.class, d.current().getClass());
        // The change flow takes four presses. The first answers the grid with the current pattern
        // (null reads the stored one), the next two give the new pattern on tables m1 and m2, and
        // the last presses the button without typing anything.
        smx(answer("sue", "smx", "grid", null));
        smx(answer("sue", "smx", "m1", "1,14,27,40"));
        smx(answer("sue", "smx", "m2", "1,14,27,40"));
        smx(null);
        assertEquals("1,14,27,40", d.gateway.state.user("acme", "sue").get("pattern"));
        // With the pattern now set, the same first login leads straight to the matrix password
        // input instead of the change request.
        assertEquals(SecureMatrixAuthPasswordInputActivity.class, d.firstLogin("sue").getClass());
        smx(answer("sue", "smx", "grid", null));
        // Whether the licence screen shows depends on earlier state, so it is accepted only when
        // its button is found.
        if (d.find(d.id("License_AgreeBtn")) != null) d.acceptLicence();
        assertEquals(d.visibleText(), TopActivity.class, d.current().getClass());
        assertTrue(d.app.isLogin());
    }

    @Test
    public void passLogicLoginAndPasswordChange() {
        d.launch();
        assertEquals(PasslogicAuthPasswordInputActivity.class, d.firstLogin("pat").getClass());
        smx(answer("pat", "pl", "grid", null));
        if (d.find(d.id("License_AgreeBtn")) != null) d.acceptLicence();
        assertEquals(d.visibleText(), TopActivity.class, d.declineOverlay().getClass());
        d.openService("Settings");
        d.clickText(d.app.getString(jp.selrerex.android.mss.R.string.Main_ActionSheet_PasswordSetting));
        assertEquals(PasslogicAuthPasswordInputActivity.class, d.current().getClass());
        smx(answer("pat", "pl", "grid", null));
        // Tables t3 and t4 carry the new pattern, which the gateway stores as the user's pattern.
        smx(answer("pat", "pl", "t3", "2,7,12,17"));
        smx(answer("pat", "pl", "t4", "2,7,12,17"));
        assertEquals("2,7,12,17", d.gateway.state.user("acme", "pat").get("pattern"));
    }

    @Test
    public void nsasIcCardLogin() {
        d.launch();
        assertEquals(jp.selrerex.android.ui.login.NsasFirstPasswordInputUxActivity.class, d.firstLogin("nina").getClass());
        // The first password() call submits nina's password and returns the IC-card password
        // screen; the next call finishes the IC-card step, which the gateway marks as
        // icCardVerified.
        assertEquals(jp.selrerex.android.ui.login.NsasIcCardPasswordInputUxActivity.class, d.password(d.passwordOf("nina")).getClass());
        d.password("1234");
        if (d.find(d.id("License_AgreeBtn")) != null) d.acceptLicence();
        assertEquals(d.visibleText(), TopActivity.class, d.current().getClass());
        assertEquals("true", d.gateway.state.user("acme", "nina").get("icCardVerified"));
    }

    @Test
    public void vpnSsoLoginAndAgainOnRelaunch() {
        // The gateway's vpn element holds the connection flag, and the login outcome follows it.
        // While it is true, victor's login completes, and the stored auth method becomes VPNSSO.
        org.w3c.dom.Element vpn = State.child(d.gateway.state.root, "vpn");
        vpn.setAttribute("connected", "true");
        d.launch();
        d.firstLogin("victor");
        if (d.find(d.id("License_AgreeBtn")) != null) d.acceptLicence();
        assertEquals(d.visibleText(), TopActivity.class, d.current().getClass());
        assertEquals("VPNSSO", d.app.getAppPreferences().getString(d.app.getString(jp.selrerex.android.mss.R.string.AppSharedPref_AuthMethod), ""));
        // Disconnected, the relaunch lands on the VPN SSO login screen and the gateway's bad-login
        // text shows. Reconnecting and pressing login then succeeds.
        vpn.setAttribute("connected", "false");
        assertEquals(VPNSSOLoginActivity.class, relaunch().getClass());
        assertTrue(d.visibleText(), d.visibleText().contains(stubs.gateway.Endpoint.BAD_LOGIN));
        d.clickInDialog("btn_alert_confirm");
        vpn.setAttribute("connected", "true");
        d.click(d.find(d.id("VPNSSOLogin_LoginBtn")));
        assertEquals(TopActivity.class, d.current().getClass());
        assertTrue(d.app.isLogin());
    }

    @Test
    public void oauthWebLoginReturnsToPasswordSkip() throws Exception {
        d.launch();
        FirstLoginActivity first = (FirstLoginActivity) d.firstLogin("wendy");
        // The newest intent the app sent outside is the browser opening the login page, and its
        // data string is that page's URL.
        String page = d.outside.get(d.outside.size() - 1).getDataString();
        // the browser: the login page's form, then the page it answers with
        String sid = page.substring(page.indexOf("authSessionID=") + 14);
        // The form goes to the page URL without its query string.
        String reply = post(page.substring(0, page.indexOf('?')), "action=login&authSessionID=" + sid + "&password=" + d.passwordOf("wendy"));
        // The redirect is the text after "url=" up to the next double quote in the reply.
        String redirect = reply.substring(reply.indexOf("url=") + 4, reply.indexOf('"', reply.indexOf("url=")));
        // The redirect is handed to the first-login screen as a VIEW intent, as the browser's
        // return to the app would be.
        first.onNewIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(redirect)));
        d.settle();
        if (d.find(d.id("License_AgreeBtn")) != null) d.acceptLicence();
        assertEquals(d.visibleText(), TopActivity.class, d.current().getClass());
        assertTrue(d.app.isLogin());
    }

    @Test
    public void secureMatrixReLoginAfterATimeoutAndLoginOnRelaunch() {
        d.launch();
        d.firstLogin("sam");
        smx(answer("sam", "smx", "grid", null));
        // After the timeout, the login button on the re-login screen leads to a fresh grid answer,
        // and that returns to the top screen.
        assertEquals(ReLoginSecureMatrixActivity.class, timeout().getClass());
        d.click(d.find(d.id("Login_LoginBtn")));
        smx(answer("sam", "smx", "grid", null));
        assertEquals(TopActivity.class, d.current().getClass());
        // With no session, the stored secure-matrix method brings up its own login screen, where
        // only the user id is typed before the grid.
        assertEquals(jp.selrerex.android.ui.login.SecureMatrixLoginUxActivity.class, relaunch().getClass());
        d.type(d.id("Login_Id"), "sam");
        d.click(d.find(d.id("Login_LoginImageBtn")));
        smx(answer("sam", "smx", "grid", null));
        assertEquals(TopActivity.class, d.current().getClass());
        assertTrue(d.app.isLogin());
    }

    @Test
    public void passLogicReLoginAfterATimeout() {
        d.launch();
        d.firstLogin("pat");
        smx(answer("pat", "pl", "grid", null));
        assertEquals(ReLoginPassLogicActivity.class, timeout().getClass());
        d.click(d.find(d.id("Login_LoginBtn")));
        smx(answer("pat", "pl", "grid", null));
        assertEquals(TopActivity.class, d.current().getClass());
        assertTrue(d.app.isLogin());
    }

    @Test
    public void nsasReLoginAfterATimeoutAndLoginOnRelaunch() {
        d.launch();
        d.firstLogin("nina");
        d.password(d.passwordOf("nina"));
        d.password("1234");
        // For NSAS, the re-login after a timeout again asks for the password and then the IC-card
        // step, on the re-login variants of those screens.
        assertEquals(jp.selrerex.android.ui.login.NsasReLoginUxActivity.class, timeout().getClass());
        assertEquals(jp.selrerex.android.ui.login.NsasReIcCardPasswordInputUxActivity.class, d.password(d.passwordOf("nina")).getClass());
        d.password("1234");
        assertEquals(TopActivity.class, d.current().getClass());
        assertEquals(jp.selrerex.android.ui.login.NsasLoginUxActivity.class, relaunch().getClass());
        d.type(d.id("Login_Id"), "nina");
        assertEquals(jp.selrerex.android.ui.login.NsasIcCardPasswordInputUxActivity.class, d.password(d.passwordOf("nina")).getClass());
        d.password("1234");
        assertEquals(TopActivity.class, d.current().getClass());
        assertTrue(d.app.isLogin());
    }

    /** The program starts again after a first login (a new process has no session): the stored method's login screen. */
    private android.app.Activity relaunch() {
        if (d.find(d.id("License_AgreeBtn")) != null) d.acceptLicence();
        // Clearing the session before launch makes the app start as a fresh process would, with
        // only the stored auth method left.
        d.app.clearSession();
        d.launch();
        return d.declineOverlay();
    }

    /** The gateway drops the session; the next request's timeout alert leads to the re-login screen. */
    private android.app.Activity timeout() {
        if (d.find(d.id("License_AgreeBtn")) != null) d.acceptLicence();
        d.declineOverlay();
        // With the gateway's sessions gone, the request that opening Mail makes fails with a
        // timeout, and answering Yes on that alert returns the re-login screen.
        d.gateway.state.sessions.clear();
        d.openService("Mail");
        return d.clickInDialog("YesNo_YesBtn");
    }

    /**
     * setDoOutput makes the request a POST. The body is the form in UTF-8, and the whole response
     * body is returned as a UTF-8 string.
     */
    private static String post(String url, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /**
     * A null password only presses the button, for steps that need no input.
     */
    private void smx(String password) {
        if (password != null) d.type(d.id("PasslogicAuthPasswordInput_Password"), password);
        d.click(d.find(d.id("TitledNavigation_RightBtn")));
    }

    /** The digits of a pattern (the user's own when null) on a table of the user's newest ticket of this kind. */
    private String answer(String user, String kind, String table, String pattern) {
        // Tickets record their user as "acme/" plus the user id.
        String key = "acme/" + user;
        String grid = null;
        // All tickets are scanned, and the last one matching the kind and user in iteration order
        // supplies the grid. With no match, grid stays null and charAt throws.
        for (Map<String, String> t : d.gateway.state.tickets.values()) {
            if (kind.equals(t.get("kind")) && key.equals(t.get("user"))) grid = t.get(table);
        }
        StringBuilder b = new StringBuilder();
        // Each comma-separated number is a character index into the grid string, so "1,14,27,40"
        // yields four characters, taken from indices 1, 14, 27 and 40, in that order.
        for (String c : (pattern != null ? pattern : d.gateway.state.user("acme", user).get("pattern")).split(",")) b.append(grid.charAt(Integer.parseInt(c)));
        return b.toString();
    }
}
