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

    @org.junit.Rule
    public org.junit.rules.TestName test = new org.junit.rules.TestName();

    /** mia; for the move test her mail service can move mails (which the detail's move needs with message-ID paging). */
    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        if (test.getMethodName().startsWith("moves")) {
            Element functions = stubs.gateway.State.el(d.gateway.state.user(AppDriver.AUTH_KEY, "mia").service("1"), "availableFunctions");
            for (String name : new String[]{"MoveMail", "MailsAcquisitionSpecifiedMessageIdAsOffset"}) {
                stubs.gateway.State.el((Element) functions.appendChild(functions.getOwnerDocument().createElement("function")), "name").setTextContent(name);
            }
        }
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
        d.clickText(d.app.getString(d.app.getResources().getIdentifier("view_details", "string", d.app.getPackageName())));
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
        d.click(d.find(d.id("iv_toggle")));
        d.frames(); // the drawer slides open
        d.click(d.find(d.id("rlSettingContainer")));
        d.frames(); // the drawer slides shut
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
        d.swipe(swipe, -160); // uncovers the row's right-hand buttons
        for (int i = 0; i < swipe.getChildCount(); i++) {
            ViewGroup.LayoutParams lp = swipe.getChildAt(i).getLayoutParams();
            int gravity = lp instanceof android.widget.FrameLayout.LayoutParams ? ((android.widget.FrameLayout.LayoutParams) lp).gravity : -1;
            if (gravity != -1 && (gravity & android.view.Gravity.END) == android.view.Gravity.END) { // not the row itself, whose gravity is unset (-1)
                ViewGroup right = (ViewGroup) swipe.getChildAt(i);
                d.click(right.getChildAt(right.getChildCount() - 1));
            }
        }
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.click(ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Thread.sleep(500);
        d.settle();
        assertEquals("trash", ((Element) mail("mia", "m12").getParentNode()).getAttribute("folderID"));
    }

    /** Writes a new mail from the list's compose button (MailCompositionFragment). */
    private void write(String to, String subject) {
        newMail();
        d.type((android.widget.TextView) d.find(d.id("ust_mail_to")).findViewById(d.id("edt_email_selection")), to);
        d.type(d.id("edt_subject"), subject);
        d.type(d.id("edt_mail_body"), "Sent from the renew screens.");
    }

    /** Sends the mail being written, agreeing to the confirmation. */
    private void send() {
        d.click(d.find(d.id("iv_toolbar_send_mail")));
        d.click(((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    private void newMail() {
        d.openService("Mail");
        d.clickText("Inbox");
        d.click(fab(d.current().getWindow().getDecorView()));
    }

    private static View fab(View v) {
        if (v instanceof com.google.android.material.floatingactionbutton.FloatingActionButton && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = fab(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    /** A new mail with a file picked from the device arrives in the recipient's inbox and stays in the sender's Sent folder. */
    @Test
    public void composesAndSendsAMail() throws Exception {
        write("bob@example.test", "Hello from renew");
        d.click(d.find(d.id("iv_toolbar_attach_file")));
        d.clickText(d.app.getString(d.app.getResources().getIdentifier("MailEdit_AttachFire", "string", d.app.getPackageName())));
        java.io.File f = new java.io.File(d.app.getCacheDir(), "notes.txt");
        java.nio.file.Files.write(f.toPath(), "Meeting notes".getBytes("UTF-8"));
        d.answer(d.outside.get(d.outside.size() - 1), new android.content.Intent().setData(android.net.Uri.fromFile(f)));
        assertTrue(d.visibleText(), d.waitFor("notes.txt"));
        send();
        Element got = (Element) d.gateway.state.user(AppDriver.AUTH_KEY, "bob").sec("mailboxes").getElementsByTagName("mail").item(0);
        assertEquals("Hello from renew", stubs.gateway.State.child(got, "subject").getTextContent());
        assertEquals("notes.txt", stubs.gateway.State.child(got, "attach").getAttribute("name"));
        assertEquals("Sent", ((Element) mail("mia", "m100").getParentNode()).getAttribute("name"));
    }

    /** A mail to another domain stops at the external-domain check, which refuses to send unticked (the code's message) and sends once ticked. */
    @Test
    public void checksExternalDomainsBeforeSending() {
        write("carol@partner.example.com", "Catalogue order");
        send();
        assertTrue(d.visibleText(), d.visibleText().contains("Some recipients are outside the company."));
        assertTrue(d.gateway.state.outbox.isEmpty());
        View check = null;
        for (androidx.fragment.app.Fragment f : ((MailActivity) d.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment) check = f.getView();
        }
        d.click(check.findViewById(d.id("iv_toolbar_send_mail")));
        String message = d.app.getString(d.app.getResources().getIdentifier("MailNudgeScreen_NoCheck_PrevMistransmissonCheckResult", "string", d.app.getPackageName()));
        assertTrue(d.visibleText(), d.visibleText().contains(message) && d.gateway.state.outbox.isEmpty());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        d.click(check.findViewById(d.id("cbAddressCheck")));
        d.click(check.findViewById(d.id("iv_toolbar_send_mail")));
        assertEquals("carol@partner.example.com|Catalogue order|Sent from the renew screens.", d.gateway.state.outbox.get(0));
    }

    /** At the check for many visible recipients, moving To and Cc to BCC keeps the BCC recipients the user entered. */
    @Test
    public void movesRecipientsToBccKeepingTheOwnBcc() {
        stubs.gateway.State.el(d.gateway.state.user(AppDriver.AUTH_KEY, "mia").e, "mailCheck").setAttribute("bccThreshold", "1");
        write("bob@example.test", "Price list");
        d.type((android.widget.TextView) d.find(d.id("ust_mail_bcc")).findViewById(d.id("edt_email_selection")), "dan@partner.example.com");
        send();
        assertTrue(d.visibleText(), d.visibleText().contains("Many recipients can see each other.") && d.gateway.state.outbox.isEmpty());
        View check = null;
        for (androidx.fragment.app.Fragment f : ((MailActivity) d.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment) check = f.getView();
        }
        d.click(check.findViewById(d.id("cbBccCheck")));
        d.click(check.findViewById(d.id("iv_toolbar_send_mail")));
        assertEquals("[dan@partner.example.com|Price list|Sent from the renew screens.]", d.gateway.state.outbox.toString());
    }

    /** The To field's address-book picker needs the tree interface (else the code's message); a contact ticked in a folder of the tree (ListContactActivity) becomes the recipient. */
    @Test
    public void picksARecipientFromTheAddressTree() {
        newMail();
        View book = d.find(d.id("ust_mail_to")).findViewById(d.id("edt_address_book_user"));
        d.click(book);
        d.clickText("Address book");
        String message = d.app.getString(d.app.getResources().getIdentifier("Alert_AddressUISettingWarning", "string", d.app.getPackageName()));
        assertTrue(d.visibleText(), d.visibleText().contains(message));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        d.app.getAppPreferences().edit().putInt("UserInterface", 1).commit();
        d.click(book);
        d.clickText("Address book");
        d.click(folderNode("Company"));
        assertTrue(String.valueOf(d.current()), d.current() instanceof jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity);
        assertTrue(d.visibleText(), d.waitFor("Adams Alice"));
        View row = containing(d.current().getWindow().getDecorView(), "Adams Alice");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        d.click(row);
        d.click(d.find(d.id("tv_ok"))); // the picker's OK, which takes the ticked contacts to the mail
        d.click(shownTree().findViewById(d.id("btnCancelFolderTree"))); // the tree stays open for picks from other folders until closed
        d.type(d.id("edt_subject"), "Picked from the tree");
        send();
        Element got = (Element) d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("mailboxes").getElementsByTagName("mail").item(0);
        assertEquals("Picked from the tree", stubs.gateway.State.child(got, "subject").getTextContent());
    }

    /** The detail's move refuses the mail's own folder (the code's message) and moves it to another one in the background. */
    @Test
    public void movesAMailInTheBackground() throws Exception {
        d.openService("Mail");
        d.clickText("Inbox");
        d.clickText("Quote for the spring catalogue");
        d.click(d.find(d.id("iv_toolbar_detail_folder")));
        d.click(folderNode("Inbox"));
        String message = d.app.getString(d.app.getResources().getIdentifier("MailMove_FolderError", "string", d.app.getPackageName()));
        assertTrue(d.visibleText(), d.visibleText().contains(message));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the tree takes one tap per 500 ms
        d.click(folderNode("Sent"));
        d.click(((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(d.await(() -> "sent".equals(((Element) mail("mia", "m12").getParentNode()).getAttribute("folderID"))));
    }

    /** The clickable row of this folder in the shown folder tree dialog. */
    private View folderNode(String name) {
        View node = containing(shownTree(), name);
        while (!node.hasOnClickListeners()) node = (View) node.getParent();
        return node;
    }

    /** The window of the folder tree dialog that shows. */
    private static View shownTree() {
        View tree = null;
        for (android.app.Dialog dlg : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dlg instanceof jp.selrerex.android.renew.mail.presentation.custom.dialog.FolderTreeDialog && dlg.isShowing()) {
                tree = dlg.getWindow().getDecorView();
            }
        }
        return tree;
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

    /** The advanced search's sent-date picker opens on the date shown, so confirming it keeps 31 March. */
    @Test
    public void sentDatePickerOpensOnShownDate() {
        d.openService("Mail");
        d.clickText("Inbox");
        ((MailActivity) d.current()).moveToAdvanceSearchFragment();
        d.settle();
        for (int day : new int[] {31, 0}) {
            d.click(d.find(d.id("btnAsSentDate")));
            android.app.DatePickerDialog dlg = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (day > 0) d.shown(dlg.getDatePicker()).updateDate(2026, 2, day);
            d.click(dlg.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        }
        assertEquals("2026/03/31", ((android.widget.TextView) d.find(d.id("btnAsSentDate"))).getText().toString());
    }
}
