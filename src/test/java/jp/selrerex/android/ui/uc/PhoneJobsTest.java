package jp.selrerex.android.ui.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowSettings;
import org.w3c.dom.Element;

import jp.selrerex.android.mss.R;
import jp.selrerex.android.test.AppDriver;

import jp.selrerex.android.ui.CucmCallBackActivity;
import jp.selrerex.android.ui.view.PickupActivity;
import jp.selrerex.common.util.st500.ST465ServiceConnector;
import jp.selrerex.common.util.st500.ST500ServiceConnector;
import jp.selrerex.common.util.st500.UnivergeBackgroundService;
import stubs.apps.Softphone;
import stubs.gateway.State;

/** The phone service (alice): dial by mobile or softphone, a CUCM callback link, the softphone's caller-ID popup, call pickup. */
@RunWith(RobolectricTestRunner.class)
public class PhoneJobsTest {
    private AppDriver d;
    private Softphone softphone;
    private org.robolectric.android.controller.ServiceController<UnivergeBackgroundService> univerge;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        softphone = Softphone.install(d.app, Softphone.ST465);
        ShadowSettings.setCanDrawOverlays(true); // the user lets the app draw the caller-ID popup
        d.installPhoneApp();
    }

    @After
    public void tearDown() {
        if (univerge != null) univerge.destroy(); // it binds only once while it lives
        d.stop();
    }

    /** The system starts the background service the top screen asked for: it binds the softphone. */
    private void startUniverge() {
        Intent started;
        while ((started = shadowOf(d.app).getNextStartedService()) != null
                && !UnivergeBackgroundService.class.getName().equals(started.getComponent().getClassName())) ;
        univerge = Robolectric.buildService(UnivergeBackgroundService.class, started).create().startCommand(0, 1);
        d.settle();
    }

    /** Whether the program is bound to the ST465's and to the ST500's service. */
    private String bound() {
        java.util.List<android.content.ServiceConnection> l = shadowOf(d.app).getBoundServiceConnections();
        return l.contains(ST465ServiceConnector.mOpenAPIConnection) + " " + l.contains(ST500ServiceConnector.mOpenAPIConnection);
    }

    /** Types the number on the dialer's keys and presses call; returns the way chosen's intent after yes. */
    private Intent dial(String number, String way) {
        for (char c : number.toCharArray()) d.click(d.find(d.id("btn" + c)));
        d.click(d.find(d.id("btnCall")));
        d.clickText(way);
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(R.string.YesNo_PhoneCallMessage, number)));
        d.clickInDialog("YesNo_YesBtn");
        return d.outside.get(d.outside.size() - 1);
    }

    @Test
    public void dialByMobileAndSoftphone() {
        d.app.getAppPreferences().edit().putInt("UserInterface", 1).commit();
        d.login("alice");
        assertTrue(d.tile("Phone") instanceof DialerUxActivity);
        d.click(d.find(d.id("btnCall")));
        assertTrue(d.visibleText().contains(d.app.getString(R.string.Dialer_InputErrorTelNo)));
        d.clickInDialog("btn_alert_confirm");

        Intent mobile = dial("0312", "Mobile");
        assertEquals(Intent.ACTION_CALL, mobile.getAction());
        assertEquals("tel:0312", mobile.getDataString());
        Element made = State.kids(State.el(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").e, "callHistory"), "call").get(0);
        assertEquals("CALLING 0312", made.getAttribute("type") + " " + made.getAttribute("otherPhoneNum"));

        Intent soft = dial("0456", "Softphone");
        assertEquals("st465call:0456", soft.getDataString());
        assertEquals(Softphone.ST465, d.app.getPackageManager().resolveActivity(soft, 0).activityInfo.packageName);
    }

    @Test
    public void cucmCallbackLink() {
        d.login("alice");
        // a page or app hands the app a callback link: the app asks the call server to ring the extension, then the number
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("selrerexmss://cucmcallback?extensionNum=2001&remoteNum=0789"));
        ComponentName to = link.resolveActivity(d.app.getPackageManager());
        assertEquals(CucmCallBackActivity.class.getName(), to.getClassName());
        d.current().startActivity(link.setComponent(to));
        d.settle();
        Element cb = State.kids(State.el(d.gateway.state.root, "cucm"), "callback").get(0);
        assertEquals("2001 0789 calling", cb.getAttribute("extensionNum") + " " + cb.getAttribute("remoteNum") + " " + cb.getAttribute("state"));
    }

    @Test
    public void callerIdPopupFromSoftphone() {
        d.login("alice");
        // the top screen started the background service that binds the softphone (ST465)
        startUniverge();
        assertEquals("true false", bound());
        ShadowWindowManagerImpl wm = Shadow.extract(d.app.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(softphone.ring("0612345678"));
        d.settle();
        View popup = null;
        for (View v : wm.getViews()) if (v.findViewById(d.id("phoneNumber")) != null) popup = v;
        assertEquals("0612345678", ((TextView) popup.findViewById(d.id("phoneNumber"))).getText().toString());
        assertEquals("Sato Hana", ((TextView) popup.findViewById(d.id("displayName"))).getText().toString());
        // an unknown caller: the popup closes
        int shown = wm.getViews().size();
        assertTrue(softphone.ring("0399999999"));
        assertTrue(d.await(() -> wm.getViews().size() == shown)); // after the name lookup
    }

    @Test
    public void callerIdPopupFromST500() throws Exception {
        Softphone st500 = Softphone.install(d.app, Softphone.ST500);
        // the phone account's softphone way is an ST500 one: with both apps there, the ST500 is bound
        org.w3c.dom.NodeList props = d.gateway.state.root.getElementsByTagName("property");
        for (int i = 0; i < props.getLength(); i++) {
            Element p = (Element) props.item(i);
            if ("launcher_tel_url_2".equals(p.getAttribute("key"))) p.setTextContent("st500call:#TELNO#");
        }
        d.login("alice");
        startUniverge();
        assertEquals("false true", bound());
        ShadowWindowManagerImpl wm = Shadow.extract(d.app.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(st500.ring("0612345678"));
        assertTrue(d.await(() -> wm.getViews().stream().anyMatch(v -> v.findViewById(d.id("displayName")) != null
                && "Sato Hana".equals(((TextView) v.findViewById(d.id("displayName"))).getText().toString()))));
    }

    @Test
    public void pickUpACall() {
        d.app.getAppPreferences().edit().putInt("UserInterface", 1).commit();
        d.login("alice");
        d.tile("Phone");
        assertTrue(d.toolbar("pickup") instanceof PickupActivity);
        d.clickText("Sales group");
        Intent call = d.outside.get(d.outside.size() - 1);
        assertEquals(Intent.ACTION_CALL + " *81", call.getAction() + " " + call.getData().getSchemeSpecificPart());
    }
}
