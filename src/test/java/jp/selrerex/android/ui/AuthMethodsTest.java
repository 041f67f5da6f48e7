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
        smx(answer("sue", "smx", "grid", null));
        smx(answer("sue", "smx", "m1", "1,14,27,40"));
        smx(answer("sue", "smx", "m2", "1,14,27,40"));
        smx(null);
        assertEquals("1,14,27,40", d.gateway.state.user("acme", "sue").get("pattern"));
        assertEquals(SecureMatrixAuthPasswordInputActivity.class, d.firstLogin("sue").getClass());
        smx(answer("sue", "smx", "grid", null));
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
        assertEquals(d.visibleText(), TopActivity.class, d.current().getClass());
        d.openService("Settings");
        d.clickText(d.app.getString(jp.selrerex.android.mss.R.string.Main_ActionSheet_PasswordSetting));
        assertEquals(PasslogicAuthPasswordInputActivity.class, d.current().getClass());
        smx(answer("pat", "pl", "grid", null));
        smx(answer("pat", "pl", "t3", "2,7,12,17"));
        smx(answer("pat", "pl", "t4", "2,7,12,17"));
        assertEquals("2,7,12,17", d.gateway.state.user("acme", "pat").get("pattern"));
    }

    @Test
    public void nsasIcCardLogin() {
        d.launch();
        assertEquals(jp.selrerex.android.ui.login.NsasFirstPasswordInputUxActivity.class, d.firstLogin("nina").getClass());
        assertEquals(jp.selrerex.android.ui.login.NsasIcCardPasswordInputUxActivity.class, d.password(d.passwordOf("nina")).getClass());
        d.password("1234");
        if (d.find(d.id("License_AgreeBtn")) != null) d.acceptLicence();
        assertEquals(d.visibleText(), TopActivity.class, d.current().getClass());
        assertEquals("true", d.gateway.state.user("acme", "nina").get("icCardVerified"));
    }

    @Test
    public void vpnSsoLogin() {
        State.child(d.gateway.state.root, "vpn").setAttribute("connected", "true");
        d.launch();
        d.firstLogin("victor");
        if (d.find(d.id("License_AgreeBtn")) != null) d.acceptLicence();
        assertEquals(d.visibleText(), TopActivity.class, d.current().getClass());
        assertEquals("VPNSSO", d.app.getAppPreferences().getString(d.app.getString(jp.selrerex.android.mss.R.string.AppSharedPref_AuthMethod), ""));
    }

    @Test
    public void oauthWebLoginReturnsToPasswordSkip() throws Exception {
        d.launch();
        FirstLoginActivity first = (FirstLoginActivity) d.firstLogin("wendy");
        String page = d.outside.get(d.outside.size() - 1).getDataString();
        // the browser: the login page's form, then the page it answers with
        String sid = page.substring(page.indexOf("authSessionID=") + 14);
        String reply = post(page.substring(0, page.indexOf('?')), "action=login&authSessionID=" + sid + "&password=" + d.passwordOf("wendy"));
        String redirect = reply.substring(reply.indexOf("url=") + 4, reply.indexOf('"', reply.indexOf("url=")));
        first.onNewIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(redirect)));
        d.settle();
        if (d.find(d.id("License_AgreeBtn")) != null) d.acceptLicence();
        assertEquals(d.visibleText(), TopActivity.class, d.current().getClass());
        assertTrue(d.app.isLogin());
    }

    private static String post(String url, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    private void smx(String password) {
        if (password != null) d.type(d.id("PasslogicAuthPasswordInput_Password"), password);
        d.click(d.find(d.id("TitledNavigation_RightBtn")));
    }

    /** The digits of a pattern (the user's own when null) on a table of the user's newest ticket of this kind. */
    private String answer(String user, String kind, String table, String pattern) {
        String key = "acme/" + user;
        String grid = null;
        for (Map<String, String> t : d.gateway.state.tickets.values()) {
            if (kind.equals(t.get("kind")) && key.equals(t.get("user"))) grid = t.get(table);
        }
        StringBuilder b = new StringBuilder();
        for (String c : (pattern != null ? pattern : d.gateway.state.user("acme", user).get("pattern")).split(",")) b.append(grid.charAt(Integer.parseInt(c)));
        return b.toString();
    }
}
