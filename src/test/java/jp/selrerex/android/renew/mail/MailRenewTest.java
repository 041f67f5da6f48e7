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
@Config(application = MssApplication.class, shadows = MailRenewTest.StringFilter.class)
public class MailRenewTest {
    /** Android's Filter hands performFiltering the constraint as a String; Robolectric's shadow passes the typed text itself. */
    @org.robolectric.annotation.Implements(android.widget.Filter.class)
    public static class StringFilter extends org.robolectric.shadows.ShadowFilter {
        @Override
        @org.robolectric.annotation.Implementation
        protected void filter(CharSequence constraint, android.widget.Filter.FilterListener listener) {
            super.filter(constraint == null ? null : constraint.toString(), listener);
        }
    }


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

    /** A mail of the list opens in the detail pages, which show its sender, receivers and body; it is then read in the gateway, and so is the next one paged to. */
    @Test
    public void readsAMail() {
        d.openService("Mail");
        d.clickText("Inbox");
        d.clickText("Quote for the spring catalogue");
        String shown = d.visibleText();
        assertTrue(shown, shown.contains("Carol Chen") && shown.contains("Team <team@example.test>"));
        assertTrue(bodies(), bodies().contains("please find our quote"));
        assertEquals("true", mail("mia", "m12").getAttribute("read"));
        androidx.viewpager.widget.ViewPager pages = pager(d.current().getWindow().getDecorView());
        pages.setCurrentItem(pages.getCurrentItem() + 1);
        d.settle();
        assertEquals("true", mail("mia", "m11").getAttribute("read"));
    }

    private static androidx.viewpager.widget.ViewPager pager(View v) {
        if (v instanceof androidx.viewpager.widget.ViewPager) return (androidx.viewpager.widget.ViewPager) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            androidx.viewpager.widget.ViewPager p = pager(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    /** The theme chosen in the mail settings (opened from the drawer) is kept in the app settings. */
    @Test
    public void choosesTheMailTheme() {
        d.openService("Mail");
        d.clickText("Inbox");
        d.click(d.find(d.id("rlSettingContainer")));
        d.click(d.find(d.id("rl_bg_red")));
        assertEquals(2, new jp.selrerex.android.renew.core.preferences.AppSettings().getMailTheme());
        assertEquals(View.VISIBLE, ((ViewGroup) d.find(d.id("rl_bg_red"))).getChildAt(1).getVisibility());
    }

    /** A mail deleted from its row's swipe menu leaves the inbox at the gateway (the background mail jobs). */
    @Test
    public void deletesAMailInTheBackground() throws Exception {
        d.openService("Mail");
        d.clickText("Inbox");
        View row = containing(d.current().getWindow().getDecorView(), "Quote for the spring catalogue");
        while (!(row instanceof jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout)) row = (View) row.getParent();
        ViewGroup swipe = (ViewGroup) row;
        for (int i = 0; i < swipe.getChildCount(); i++) {
            ViewGroup.LayoutParams lp = swipe.getChildAt(i).getLayoutParams();
            if (lp instanceof android.widget.FrameLayout.LayoutParams && (((android.widget.FrameLayout.LayoutParams) lp).gravity & android.view.Gravity.END) == android.view.Gravity.END) {
                ViewGroup right = (ViewGroup) swipe.getChildAt(i);
                d.click(right.getChildAt(right.getChildCount() - 1));
            }
        }
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        Thread.sleep(500);
        d.settle();
        assertEquals("trash", ((Element) mail("mia", "m12").getParentNode()).getAttribute("folderID"));
    }

    private static View containing(View v, String text) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = containing(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The advanced search refuses an empty form with the code's message, then lists the mails whose subject matches. */
    @Test
    public void searchesBySubject() {
        d.openService("Mail");
        d.clickText("Inbox");
        ((MailActivity) d.current()).moveToAdvanceSearchFragment();
        d.settle();
        d.click(d.find(d.id("btnAsSearch")));
        String message = d.app.getString(d.app.getResources().getIdentifier("Alert_NoSearchCondition", "string", d.app.getPackageName()));
        assertTrue(d.visibleText(), d.visibleText().contains(message));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        d.type(d.id("edtAsSubject"), "Delivery");
        d.click(d.find(d.id("btnAsSearch")));
        String shown = d.visibleText();
        assertTrue(shown, shown.contains("Delivery schedule") && !shown.contains("Lunch on Thursday"));
    }
}
