package jp.selrerex.android.renew.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jp.selrerex.android.mss.MssApplication;
import jp.selrerex.android.renew.mail.presentation.ui.list.LoadingMailListByMsgIdFragment;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.test.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.w3c.dom.Element;

/** The renew mail screens as rosa, whose mail service lists by message ID and sends read receipts without asking. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MssApplication.class)
public class MailByMessageIdTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        d.login("rosa");
        d.openService("Mail");
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /** A service with the message-ID function lists its folder by message ID (LoadingMailListByMsgIdFragment). */
    @Test
    public void listsMailByMessageId() {
        d.clickText("Inbox");
        boolean byId = false;
        for (androidx.fragment.app.Fragment f : ((MailActivity) d.current()).getSupportFragmentManager().getFragments()) {
            byId |= f instanceof LoadingMailListByMsgIdFragment;
        }
        String shown = d.visibleText();
        assertTrue(shown, byId && shown.contains("Stock count") && shown.contains("Shift plan") && shown.contains("Parking"));
    }

    /** Opening a mail that asks for a read receipt, in a folder whose mails can't be marked read, sends the receipt in the background: it reaches the sender. */
    @Test
    public void sendsAReadReceipt() {
        d.clickText("Shared");
        d.clickText("Safety rules");
        Element boxes = d.gateway.state.user(AppDriver.AUTH_KEY, "erin").sec("mailboxes");
        assertTrue(d.await(() -> boxes.getTextContent().contains("Read: Safety rules")));
        Element asked = (Element) d.gateway.state.user(AppDriver.AUTH_KEY, "rosa").sec("mailboxes").getElementsByTagName("mail").item(3);
        assertEquals("r10 false", asked.getAttribute("messageID") + " " + asked.getAttribute("readReceiptRequested"));
    }
}
