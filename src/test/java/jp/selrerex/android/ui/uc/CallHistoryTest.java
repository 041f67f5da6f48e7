package jp.selrerex.android.ui.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Element;

import jp.selrerex.android.mss.R;
import jp.selrerex.android.test.AppDriver;
import jp.selrerex.android.ui.CallHistoryActivity;
import stubs.gateway.State;

/** The phone service's call history (alice): the dialer's "history" item shows the gateway's calls; deleting calls. */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        d.login("alice");
    }

    @After
    public void tearDown() {
        d.stop();
    }


    private String calls() {
        StringBuilder sb = new StringBuilder();
        for (Element c : State.kids(State.el(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").e, "callHistory"), "call")) {
            sb.append(c.getAttribute("_id"));
        }
        return sb.toString();
    }

    @Test
    public void searchFilterAndDeleteCalls() throws Exception {
        d.openService("Phone");
        assertTrue(d.toolbar("history") instanceof CallHistoryActivity);
        assertEquals("2024/05/20 10:05\nHana Sato\n2024/05/19 16:30\n052-987-6543\n2024/05/18 09:12\n03-5555-0100\n", d.visibleText());

        // received calls only, then made calls only
        d.click(d.find(d.id("reciveButton")));
        assertEquals("2024/05/20 10:05\nHana Sato\n2024/05/18 09:12\n03-5555-0100\n", d.visibleText());
        d.click(d.find(d.id("calledButton")));
        assertEquals("2024/05/19 16:30\n052-987-6543\n", d.visibleText());

        d.toolbar("Delete"); // choose calls
        d.toolbar("Delete"); // none chosen: the screen says so
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(R.string.CallHistory_UnselectedCall)));
        ShadowDialog.getLatestDialog().dismiss();
        d.clickText("052-987-6543");
        d.toolbar("Delete");
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(R.string.CallHistory_DeleteConfirm)));
        d.clickInDialog("YesNo_YesBtn");
        assertEquals("31", calls());
        assertTrue(d.visibleText(), !d.visibleText().contains("052-987-6543"));
    }
}
