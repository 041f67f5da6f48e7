package jp.selrerex.android.renew.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import jp.selrerex.android.mss.MssApplication;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.test.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The renew mail screens (MailActivity and its fragments), reached from the top menu as mia (mailUIDefault 0). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MssApplication.class)
public class MailRenewTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        d.login("mia");
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /** The HTML the mail bodies (web views) of the current screen have loaded. */
    private String bodies() {
        StringBuilder b = new StringBuilder();
        bodies(d.current().getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void bodies(View v, StringBuilder b) {
        if (v instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL l = Shadows.shadowOf((WebView) v).getLastLoadDataWithBaseURL();
            if (l != null) b.append(l.data).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) bodies(((ViewGroup) v).getChildAt(i), b);
    }

    /** The mail with this message ID in the user's mailboxes at the gateway. */
    private Element mail(String user, String messageId) {
        NodeList all = d.gateway.state.user(AppDriver.AUTH_KEY, user).sec("mailboxes").getElementsByTagName("mail");
        for (int i = 0; i < all.getLength(); i++) {
            if (messageId.equals(((Element) all.item(i)).getAttribute("messageID"))) return (Element) all.item(i);
        }
        throw new AssertionError(messageId);
    }

    /** The folder menu opens MailActivity on the inbox, which lists its mails. */
    @Test
    public void opensTheInboxFromTheFolderMenu() {
        d.openService("Mail");
        Activity a = d.clickText("Inbox");
        assertTrue(String.valueOf(a), a instanceof MailActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("Quote for the spring catalogue"));
    }

    /** A mail of the list opens in the detail pages, which show its sender, receivers and body; it is then read in the gateway. */
    @Test
    public void readsAMail() {
        d.openService("Mail");
        d.clickText("Inbox");
        d.clickText("Quote for the spring catalogue");
        String shown = d.visibleText();
        assertTrue(shown, shown.contains("Carol Chen") && shown.contains("Team <team@example.test>"));
        assertTrue(bodies(), bodies().contains("please find our quote"));
        assertEquals("true", mail("mia", "m12").getAttribute("read"));
    }
}
