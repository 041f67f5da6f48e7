package jp.selrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.selrerex.android.test.AppDriver;

/** The tile home (IconTopActivity) opening a service, the service list overlay, a pushed service action (ServiceActionActivity), an announcement's message (from the menu and from its push), a push over the websocket, a call pushed over FCM and the logout timer. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        // a chat login left by earlier tests (a singleton) would make the app's logout wait for a chat logout
        jp.selrerex.businesschat.BusinessChatManager.INSTANCE.clearRecentLoginStatusWhenLoggedIn(d.app);
    }

    @After
    public void tearDown() {
        jp.selrerex.android.ui.util.PushWsService.stop(d.app);
        d.stop();
    }

    @Test
    public void tileOpensServiceAndTheServiceListSwitchesToAnother() {
        d.app.getAppPreferences().edit().putInt("UserInterface", 1).commit();
        d.login("bob");
        assertEquals(WebBrowserActivity.class, tap("Intranet").getClass());
        assertEquals(jp.selrerex.android.ui.servicelist.IconTopServiceListActivity.class, d.toolbar("ServiceList").getClass());
        assertEquals(jp.selrerex.android.renew.localfiles.presentation.ui.main.LocalFileActivity.class, d.clickText("Local files").getClass());
    }

    @Test
    public void pushedServiceActionRunsAfterLogin() {
        assertEquals(WebBrowserActivity.class, pushed("{\"providerno\":\"18\",\"messageid\":\"notice-1\",\"actionid\":\"open-intranet\"}").getClass());
        android.webkit.WebView web = webView(d.current().getWindow().getDecorView());
        String url = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.endsWith("homeUrl=" + android.net.Uri.encode("https://intranet.example.test/notice")));
    }

    @Test
    public void logoutTimerEndsTheSession() throws Exception {
        d.login("bob");
        assertEquals(30 * 60 * 1000L, d.app.getLogoutTimeDuration());
        java.lang.reflect.Field f = SelrerexApplication.class.getDeclaredField("mLogoutTask");
        f.setAccessible(true);
        ((jp.selrerex.android.ui.util.ActivationTimer) f.get(d.app)).execute(); // the 30 minutes are up
        assertTrue(d.await(() -> !d.app.isLogin())); // the logout request runs on the app's worker thread
        assertEquals(jp.selrerex.android.ui.login.LoginUxActivity.class, d.leaveAndReturn().getClass());
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(jp.selrerex.android.mss.R.string.Login_AutoLogoutMessage)));
    }

    @Test
    public void announcementOpensItsMessage() {
        d.login("bob");
        assertEquals(jp.selrerex.android.ui.mail.MailListUxActivity.class, d.openService("Notices").getClass());
        assertEquals(jp.selrerex.android.ui.mail.MailDetailUxActivity.class, d.clickText("Office closed on Friday").getClass());
        assertTrue(body(), body().contains("closed on Friday for the building inspection"));
    }

    @Test
    public void pushedAnnouncementOpensItsMessage() {
        assertEquals(jp.selrerex.android.ui.mail.MailDetailUxActivity.class, pushed("{\"providerno\":\"18\",\"messageid\":\"notice-1\"}").getClass());
        assertTrue(body(), body().contains("closed on Friday for the building inspection"));
    }

    @Test
    public void pushedOverTheWebsocketShowsANewMailNotification() {
        d.login("tess"); // her profile has enableWebsocket: the top screen starts PushWsService
        runStarted(jp.selrerex.android.ui.util.PushWsService.class);
        android.content.Intent net = new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        assertTrue(d.await(() -> org.robolectric.Shadows.shadowOf(d.app).getReceiversForIntent(net).stream()
                .anyMatch(r -> r instanceof jp.selrerex.android.ui.util.PushWsConnectivityReceiver)));
        d.app.sendBroadcast(net); // the sticky connectivity state the system gives the service's new receiver
        runStarted(jp.selrerex.android.ui.util.PushWsService.class);
        assertTrue(d.await(() -> !d.gateway.push.devices.isEmpty()));
        assertEquals(1, d.gateway.push.push("{\"data\":{\"newmail.title\":\"Budget\",\"newmail.message\":\"Please review it\"}}"));
        runStarted(jp.selrerex.android.ui.util.NotificationService.class);
        android.app.NotificationManager nm = (android.app.NotificationManager) d.app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertTrue(d.await(() -> org.robolectric.Shadows.shadowOf(nm).getAllNotifications().stream()
                .anyMatch(n -> "Budget".equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)))
                        && "Please review it".equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT))))));
    }

    @Test
    public void pushedCallOverFcmShowsTheCallAlertOnTheOpenScreen() {
        d.login("alice"); // her phone service: each screen registers the GCM receiver
        com.google.firebase.messaging.RemoteMessage m = new com.google.firebase.messaging.RemoteMessage.Builder("device@fcm.googleapis.com")
                .addData("cucm_callerid", "0312345678").addData("callerid", "0312345678").addData("alert", "Carol Chan").build();
        org.robolectric.Robolectric.buildService(jp.selrerex.android.ui.util.FcmIntentService.class).create().get().onMessageReceived(m);
        runStarted(jp.selrerex.android.ui.util.NotificationService.class);
        assertTrue(d.visibleText(), d.waitFor("Carol Chan"));
        android.widget.TextView msg = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(d.id("tv_alert_message"));
        assertTrue(msg.getText().toString(), msg.getText().toString().contains("Carol Chan")); // the call alert BaseActivity shows
    }

    /** Creates and starts the next started service of this class as the system would (waits until the program starts it). */
    private void runStarted(Class<? extends android.app.Service> cls) {
        android.content.Intent[] i = new android.content.Intent[1];
        assertTrue(cls.getName(), d.await(() -> {
            for (android.content.Intent s; i[0] == null && (s = org.robolectric.Shadows.shadowOf(d.app).getNextStartedService()) != null; ) {
                if (cls.getName().equals(s.getComponent().getClassName())) i[0] = s;
            }
            return i[0] != null;
        }));
        org.robolectric.Robolectric.buildService(cls, i[0]).create().startCommand(0, 1);
    }

    /** A push tapped before login (ServiceActionActivity): bob logs in, then the top screen runs it; returns the screen then. */
    private Activity pushed(String push) {
        d.start(new android.content.Intent(d.app, ServiceActionActivity.class).putExtra(ServiceActionActivity.ANNOUNCE, push));
        d.firstLogin("bob");
        d.password(d.passwordOf("bob"));
        d.acceptLicence();
        return d.focus();
    }

    /** The HTML the current screen's message view has loaded. */
    private String body() {
        return org.robolectric.Shadows.shadowOf(webView(d.current().getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
    }

    /** A finger down and up on the tile with this label, as the tile grid takes touches. */
    private Activity tap(String label) {
        View grid = d.find(d.id("IconTopSortableGridView"));
        View t = find(grid, label);
        int[] g = new int[2], p = new int[2];
        grid.getLocationInWindow(g);
        t.getLocationInWindow(p);
        float x = p[0] - g[0] + t.getWidth() / 2f, y = p[1] - g[1] + t.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return d.settle();
    }

    private static android.webkit.WebView webView(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView w = webView(((android.view.ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
