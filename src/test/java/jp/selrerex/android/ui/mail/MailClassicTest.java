package jp.selrerex.android.ui.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import jp.selrerex.android.data.supported.SupportedActivityRegistry;
import jp.selrerex.android.test.AppDriver;
import jp.selrerex.android.ui.MailNudgeScreenActivity;
import jp.selrerex.android.ui.MailSearchActivity;
import jp.selrerex.common.task.ServiceType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.w3c.dom.Element;

import stubs.gateway.State;

/** The classic mail screens, reached from the top menu's "Mail" service (Exchange.do) as alice. */
@RunWith(RobolectricTestRunner.class)
public class MailClassicTest {
    private AppDriver d;

    @org.junit.Rule
    public org.junit.rules.TestName test = new org.junit.rules.TestName();

    /** alice, or bob (whose mail service can move mails) for the move test. */
    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        d.login(test.getMethodName().startsWith("moves") ? "bob" : "alice");
    }

    @After
    public void tearDown() {
        d.stop();
    }

    private Activity inbox() {
        d.openService("Mail");
        return d.clickText("Inbox");
    }


    /** Presses Send on the editor and agrees to the send confirmation when the code asks for it. */
    private void send() throws Exception {
        d.toolbar("Send");
        android.app.Dialog dlg = ShadowDialog.getLatestDialog();
        if (dlg != null && dlg.isShowing() && dlg.findViewById(d.id("YesNo_YesBtn")) != null) inDialog(null);
    }

    /** Clicks the view with this text (or the yes button) in the dialog on top. */
    private Activity inDialog(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View v = text == null ? root.findViewById(d.id("YesNo_YesBtn")) : find(root, text);
        assertTrue("no " + text + " in the dialog", v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return d.click(v);
    }

    /** The HTML the mail bodies (web views) of the current screen have loaded. */
    private String bodies() {
        StringBuilder b = new StringBuilder();
        collectBodies(d.current().getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void collectBodies(View v, StringBuilder b) {
        if (v instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL l = Shadows.shadowOf((WebView) v).getLastLoadDataWithBaseURL();
            if (l != null) b.append(l.data).append('\n');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collectBodies(((ViewGroup) v).getChildAt(i), b);
    }

    private static ListView list(View v) {
        for (int i = 0; !(v instanceof ListView) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return v instanceof ListView ? (ListView) v : null;
    }

    /** The detail pager's current page (the pager holds the pages next to it too). */
    private View page() throws Exception {
        Field f = jp.selrerex.android.ui.MailDetailActivity.class.getDeclaredField("mdfViewPager");
        f.setAccessible(true);
        ViewGroup pager = (ViewGroup) f.get(d.current());
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no current page");
    }

    private static View containing(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = containing(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private Element folder(String user, String folderId) {
        Element boxes = d.gateway.state.user(AppDriver.AUTH_KEY, user).sec("mailboxes");
        for (Element f : State.kids(State.child(boxes, "mailbox"), null)) {
            if (folderId.equals(f.getAttribute("folderID"))) return f;
        }
        throw new AssertionError(folderId);
    }

    private static String subjects(Element folder) {
        StringBuilder b = new StringBuilder();
        for (Element m : State.kids(folder, "mail")) b.append(State.child(m, "subject").getTextContent()).append('\n');
        return b.toString();
    }

    @Test
    public void listsAFolderByPages() {
        assertTrue(String.valueOf(inbox()), d.current() instanceof MailListUxActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("Quote for the spring catalogue"));
        assertFalse(d.visibleText().contains("Welcome"));
        ListView list = list(d.current().getWindow().getDecorView());
        list.setSelection(list.getCount() - 1);
        d.settle();
        d.clickText(d.app.getString(d.app.getResources().getIdentifier("MailList_Next", "string", d.app.getPackageName())));
        assertTrue(d.visibleText(), d.visibleText().contains("Welcome"));
    }

    /** The mail list is one of the screens the task switch keeps for POP and Exchange services. */
    @Test
    public void theMailListIsATaskSwitchScreen() {
        inbox();
        for (ServiceType t : new ServiceType[] {ServiceType.Pop, ServiceType.Exchange}) {
            java.util.List<?> screens = SupportedActivityRegistry.getType2supported().get(t);
            assertTrue(t + ": " + screens, screens != null && screens.contains(d.current().getClass()));
        }
    }

    @Test
    public void readsAMailAndDeletesIt() throws Exception {
        inbox();
        Activity detail = d.clickText("Catalogue samples");
        assertTrue(String.valueOf(detail), detail instanceof MailDetailUxActivity);
        assertTrue(bodies(), bodies().contains("We will send ten samples next week."));
        d.toolbar("Delete");
        inDialog(null);
        assertFalse(subjects(folder("alice", "inbox")).contains("Catalogue samples"));
        assertTrue(subjects(folder("alice", "trash")).contains("Catalogue samples"));
    }

    /** An HTML mail shows under a policy that lets none of the sender's script run beside the page's bridge. */
    @Test
    public void readsAnHtmlMailWithoutItsScript() throws Exception {
        for (Element m : State.kids(folder("alice", "inbox"), "mail")) {
            if ("m3".equals(m.getAttribute("messageID"))) {
                State.el(m, "html").setTextContent("<html><body><p>Ten samples</p><script>MyApp.getSelection('x')</script></body></html>");
            }
        }
        inbox();
        d.clickText("Catalogue samples");
        assertTrue(bodies(), bodies().contains("<p>Ten samples</p>"));
        assertTrue(bodies(), bodies().contains("content=\"script-src 'none'; object-src 'none'; frame-src 'none'\""));
    }

    @Test
    public void searchesBySender() {
        inbox();
        d.type(d.id("Search_Input"), "carol");
        d.click(d.find(d.id("Search_Btn")));
        assertTrue(d.visibleText(), d.visibleText().contains("Delivery schedule"));
        assertFalse(d.visibleText(), d.visibleText().contains("Lunch on Thursday"));
    }

    /** The detail search refuses an empty form with the message the screen shows. */
    @Test
    public void detailSearchNeedsACondition() throws Exception {
        inbox();
        assertTrue(String.valueOf(d.toolbar("Search")), d.current() instanceof MailSearchActivity);
        d.toolbar("search");
        String message = d.app.getString(d.app.getResources().getIdentifier("Alert_NoSearchCondition", "string", d.app.getPackageName()));
        assertTrue(d.visibleText(), d.visibleText().contains(message));
    }

    @Test
    public void aReplyArrivesInTheSendersInbox() throws Exception {
        inbox();
        d.clickText("Room booking");
        d.toolbar("mailAction");
        inDialog(d.app.getString(d.app.getResources().getIdentifier("MailDetail_Reply", "string", d.app.getPackageName())));
        inDialog(null);
        assertTrue(String.valueOf(d.current()), d.current() instanceof jp.selrerex.android.ui.MailEditActivity);
        send();
        Element first = State.child(folder("bob", "inbox"), "mail");
        assertTrue(subjects(folder("bob", "inbox")), State.child(first, "subject").getTextContent().contains("Room booking"));
        assertEquals("alice@example.test", State.child(first, "from").getAttribute("addr"));
    }

    /** A reply going outside the company stops at the pre-send check, and is sent once confirmed. */
    @Test
    public void mailOutsideTheCompanyIsCheckedBeforeSending() throws Exception {
        inbox();
        d.clickText("Delivery schedule");
        d.toolbar("mailAction");
        inDialog(d.app.getString(d.app.getResources().getIdentifier("MailDetail_Reply", "string", d.app.getPackageName())));
        inDialog(null);
        send();
        assertTrue(String.valueOf(d.current()), d.current() instanceof MailNudgeScreenActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("carol@partner.example.com"));
        assertTrue(d.gateway.state.outbox.isEmpty());
        d.click(d.find(d.id("MailNudgeScreen_PreventMistransmissionCheck")));
        send();
        assertTrue(String.valueOf(d.gateway.state.outbox), d.gateway.state.outbox.get(0).startsWith("carol@partner.example.com|"));
    }

    private String str(String name) {
        return d.app.getString(d.app.getResources().getIdentifier(name, "string", d.app.getPackageName()));
    }

    /** Opens a mail of the inbox and starts an answer of this kind (a string name) from the mail action sheet. */
    private Activity answer(String subject, String kind) throws Exception {
        inbox();
        d.clickText(subject);
        d.toolbar("mailAction");
        inDialog(str(kind));
        android.app.Dialog dlg = ShadowDialog.getLatestDialog();
        if (dlg.isShowing() && dlg.findViewById(d.id("YesNo_YesBtn")) != null) inDialog(null);
        return d.current();
    }

    /** Types an address into the editor's To field through its text box screen. */
    private void typeTo(String address) {
        d.click(d.find(d.id("MailEdit_ToAddr")).findViewById(d.id("MaileditAddr_InputBtn")));
        d.type(d.id("TextBoxModal_Edit"), address);
        d.click(d.find(d.id("Navigation_DoneBtn")));
    }

    /** Opening an unread mail marks it read at the gateway; its status icon marks it unread again. */
    @Test
    public void marksAMailReadAndUnread() {
        inbox();
        d.clickText("Quote for the spring catalogue");
        Element m = State.child(folder("alice", "inbox"), "mail");
        assertEquals("true", m.getAttribute("read"));
        d.click(d.find(d.id("MailDetail_MailStatus")));
        assertEquals("false", m.getAttribute("read"));
    }

    @Test
    public void repliesToAll() throws Exception {
        answer("Project kickoff", "MailDetail_ReplyAll");
        assertTrue(d.visibleText(), d.visibleText().contains("bob@example.test") && d.visibleText().contains("team@example.test"));
        send();
        assertTrue(subjects(folder("bob", "inbox")), State.child(State.child(folder("bob", "inbox"), "mail"), "subject").getTextContent().contains("Project kickoff"));
        assertTrue(String.valueOf(d.gateway.state.outbox), d.gateway.state.outbox.toString().contains("team@example.test|"));
    }

    /** A forward needs a recipient (the code's message), then arrives with the mail's attachments. */
    @Test
    public void forwardsAMailWithItsAttachments() throws Exception {
        answer("Monthly report", "MailDetail_Forward");
        send();
        assertTrue(d.visibleText(), d.visibleText().contains(str("MailEdit_NoAddressSetting")));
        ShadowDialog.getLatestDialog().dismiss();
        typeTo("bob@example.test");
        send();
        Element got = State.child(folder("bob", "inbox"), "mail");
        assertTrue(State.child(got, "subject").getTextContent().contains("Monthly report"));
        assertEquals(2, State.kids(got, "attach").size());
    }

    /** Leaving an answer saves it as a draft at the gateway, which opens again in the editor from the "Saved drafts" service. */
    @Test
    public void savesADraftAndReopensIt() throws Exception {
        answer("Lunch on Thursday", "MailDetail_Reply");
        d.current().onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        d.settle();
        inDialog(str("MailEdit_SaveDraftAction"));
        Element draft = State.child(State.el(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").e, "drafts"), "mail");
        assertTrue(State.child(draft, "subject").getTextContent().contains("Lunch on Thursday"));
        while (!(d.current() instanceof jp.selrerex.android.ui.BaseTopActivity)) d.back();
        d.openService("Saved drafts");
        d.clickText(State.child(draft, "subject").getTextContent());
        assertTrue(String.valueOf(d.current()), d.current() instanceof jp.selrerex.android.ui.MailEditActivity);
    }

    /** bob's mail service can move mails: a mail moved to another folder from the detail screen leaves the inbox. */
    @Test
    public void movesAMailToAFolder() throws Exception {
        inbox();
        d.clickText("Room booking");
        d.toolbar("New");
        d.clickText("Sent");
        assertFalse(subjects(folder("bob", "inbox")).contains("Room booking"));
        assertTrue(subjects(folder("bob", "sent")).contains("Room booking"));
    }

    /** A meeting request is accepted from the detail screen; the answer reaches the organiser. */
    @Test
    public void answersAMeetingRequest() throws Exception {
        inbox();
        d.clickText("Project kickoff");
        d.click(page().findViewById(d.id("MailDetail_MeetingResponseBtn")));
        inDialog("Accept");
        send();
        Element asked = null;
        for (Element m : State.kids(folder("alice", "inbox"), "mail")) if ("m11".equals(m.getAttribute("messageID"))) asked = m;
        assertFalse(asked.getAttribute("response").isEmpty());
        assertTrue(subjects(folder("bob", "inbox")), subjects(folder("bob", "inbox")).contains("Project kickoff"));
    }

    /** The attachment list shows a mail's files and a zip's entries; an entry opens only with the zip's password (a wrong one gets the gateway's message). */
    @Test
    public void listsAttachmentsAndOpensTheZip() throws Exception {
        inbox();
        d.clickText("Monthly report");
        d.click(page().findViewById(d.id("MailDetail_AttachListBtn")));
        assertTrue(String.valueOf(d.current()), d.current() instanceof jp.selrerex.android.ui.AttachListActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("report.txt") && d.visibleText().contains("docs.zip"));
        d.clickText("docs.zip");
        assertTrue(d.visibleText(), d.visibleText().contains("plan.txt") && d.visibleText().contains("budget.txt"));
        assertEquals("", openEntry("plan.txt", "nope"));
        assertTrue(d.visibleText(), d.visibleText().contains("The password of the compressed file is incorrect."));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("secret", openEntry("plan.txt", "secret"));
    }

    /** The phone turns while a zip entry asks for its password: the screen comes back and the entry still opens. */
    @Test
    public void zipPasswordPromptOutlivesTurningThePhone() throws Exception {
        inbox();
        d.clickText("Monthly report");
        d.click(page().findViewById(d.id("MailDetail_AttachListBtn")));
        d.clickText("docs.zip");
        d.clickText("plan.txt");
        d.current().recreate();
        d.settle();
        assertEquals("secret", openEntry("plan.txt", "secret"));
    }

    /** Opens an encrypted zip entry with this password; returns the password the program then keeps for the zip. */
    @SuppressWarnings("unchecked")
    private String openEntry(String name, String password) throws Exception {
        d.clickText(name);
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        d.type(asked.findViewById(d.id("Password_text")), password);
        d.click(asked.findViewById(d.id("Button_OK")));
        Field f = jp.selrerex.android.ui.SelrerexApplication.class.getDeclaredField("mZipPassword");
        f.setAccessible(true);
        return String.join(",", ((java.util.Map<String, String>) f.get(null)).values());
    }

    /** A CRM mail to a contact takes a template into its body (TemplateListActivity) and is sent with it. */
    @Test
    public void insertsACrmTemplate() {
        d.openService("CRM");
        d.clickText("Contacts");
        d.clickText("Hana Sato");
        d.waitFor("Company");
        d.toolbar("Action");
        d.clickText("Write an e-mail");
        d.waitFor("Message");
        java.util.ArrayList<View> hits = new java.util.ArrayList<>();
        d.find(d.id("CrmEntityForm_FormContainer")).findViewsWithText(hits, "Message", View.FIND_VIEWS_WITH_TEXT);
        d.click(((View) hits.get(0).getParent()).findViewById(d.id("InputTextView_EditBtn")));
        d.clickText(str("EntityObjectForm_AddFromTempleteAction"));
        assertTrue(String.valueOf(d.current()), d.current() instanceof jp.selrerex.android.ui.TemplateListActivity);
        d.clickText("Thank you");
        assertTrue(d.visibleText(), d.visibleText().contains("thank you for your order."));
        d.toolbar("Action");
        d.clickText("Send");
        String sent = d.gateway.state.outbox.get(0);
        assertTrue(sent, sent.startsWith("hana@acme.example.test|Thank you") && sent.contains("thank you for your order."));
    }

    /** The signature is edited from the settings and saved at the gateway. */
    @Test
    public void editsTheSignature() {
        d.openService("Settings");
        d.clickText(str("Main_ActionSheet_AppSetting"));
        d.click(d.find(d.id("AppSetting_MailSignatureBtn")));
        assertTrue(String.valueOf(d.current()), d.current() instanceof jp.selrerex.android.ui.MailSignatureSettingActivity);
        d.click(d.find(d.id("InputTextView_EditBtn")));
        d.type(d.id("TextBoxModal_Edit"), "Best regards, Alice");
        d.click(d.find(d.id("Navigation_DoneBtn")));
        d.click(d.find(d.id("Navigation_DoneBtn")));
        Element sig = State.el(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("config"), "signature");
        assertEquals("Best regards, Alice", sig.getAttribute("signature"));
    }

    /** A recipient is picked from the address book's tree into the editor. */
    @Test
    public void picksARecipientFromTheAddressTree() throws Exception {
        d.app.getAppPreferences().edit().putInt("UserInterface", 1).putInt("ADDRESS_APP_TYPE", 1).commit();
        answer("Lunch on Thursday", "MailDetail_Forward");
        d.click(d.find(d.id("MailEdit_ToAddr")).findViewById(d.id("MailEditAddr_SelectBtn")));
        inDialog("Address book");
        d.clickText("Company");
        assertTrue(String.valueOf(d.current()), d.current() instanceof jp.selrerex.android.ui.AddressListActivity);
        d.clickText(((TextView) containing(d.current().getWindow().getDecorView(), "Brown Bob")).getText().toString());
        d.toolbar("Selected");
        assertTrue(d.visibleText(), d.visibleText().contains("bob@example.test"));
        d.toolbar("Back");
        send();
        assertTrue(subjects(folder("bob", "inbox")).contains("Lunch on Thursday"));
    }

    /** The mail's address list (MailAddressListUxActivity, from the detail's menu) turns the sender into a new business card at the gateway. */
    @Test
    public void addsTheSenderAsABusinessCard() {
        inbox();
        d.clickText("Delivery schedule");
        d.toolbar("More");
        d.clickText(str("MailDetail_AddCard"));
        assertTrue(String.valueOf(d.current()), d.current() instanceof MailAddressListUxActivity);
        d.clickText("Carol Chen<carol@partner.example.com>");
        d.toolbar("Save");
        assertTrue(String.valueOf(d.current()), d.current() instanceof MailDetailUxActivity);
        Element card = State.kids(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("cardBook"), "card").get(2);
        assertEquals("Carol Chen carol@partner.example.com", State.child(card, "lastname").getTextContent() + " "
                + State.child(card, "firstname").getTextContent() + " " + State.child(card, "email1").getTextContent());
    }

    /** CameraImageChooser: a camera photo (a JPEG in a file without an extension) is handed on as a .jpg file. */
    @Test
    public void aCameraPhotoIsHandedOnAsAJpeg() throws Exception {
        Activity a = d.current();
        Shadows.shadowOf(d.app).grantPermissions(android.Manifest.permission.CAMERA);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        Shadows.shadowOf(d.app.getPackageManager()).addResolveInfoForIntent(new android.content.Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        jp.selrerex.android.ui.view.mail.CameraImageChooser chooser = new jp.selrerex.android.ui.view.mail.CameraImageChooser(400, 402, "attach_camera");
        chooser.startActivity(a);
        android.net.Uri out = Shadows.shadowOf(a).getNextStartedActivityForResult().intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream o = d.app.getContentResolver().openOutputStream(out)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        }
        String path = String.valueOf(chooser.handleResultUri(a, Activity.RESULT_OK, null));
        assertTrue(path, path.endsWith(".jpg"));
    }
}
