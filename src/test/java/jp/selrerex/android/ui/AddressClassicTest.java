package jp.selrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import jp.selrerex.android.test.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import stubs.gateway.State;

/** The classic address screens from the tree menu as alice: business cards (Card.do), the directory (Mss.do). */
@RunWith(RobolectricTestRunner.class)
public class AddressClassicTest {
    private AppDriver d;

    @org.junit.Rule
    public org.junit.rules.TestName test = new org.junit.rules.TestName();

    /** alice; the address book's tests with the tile menu and the classic address screens. */
    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        if (test.getMethodName().startsWith("tile")) {
            // the licence was accepted at an earlier login (the first login's licence path skips the account's flags)
            d.app.getAppPreferences().edit().putInt("UserInterface", 1).putInt("ADDRESS_APP_TYPE", 1)
                    .putString(string("AppSharedPref_LicenserVersion"), "1").commit();
        }
        d.login("alice");
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /** A stand-in for the device's contacts provider, as far as the export uses it: rows kept (each with its table and _id), queries and deletes match "column=?" terms joined by "and". */
    public static final class Contacts extends android.content.ContentProvider {
        final java.util.List<android.content.ContentValues> rows = new java.util.ArrayList<>();
        private int last;

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
            String[] cols = p == null ? new String[]{"_id"} : p;
            android.database.MatrixCursor c = new android.database.MatrixCursor(cols);
            for (android.content.ContentValues v : matching(u, s, a)) {
                Object[] row = new Object[cols.length];
                for (int i = 0; i < cols.length; i++) row[i] = v.get(cols[i]);
                c.addRow(row);
            }
            return c;
        }
        @Override public String getType(android.net.Uri u) { return null; }
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) {
            v = new android.content.ContentValues(v);
            v.put("_id", ++last);
            v.put("table", u.getPathSegments().get(0));
            if (!v.containsKey("deleted")) v.put("deleted", 0);
            rows.add(v);
            return android.content.ContentUris.withAppendedId(u, last);
        }
        @Override public int delete(android.net.Uri u, String s, String[] a) {
            java.util.List<android.content.ContentValues> gone = matching(u, s, a);
            rows.removeAll(gone);
            return gone.size();
        }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }

        private java.util.List<android.content.ContentValues> matching(android.net.Uri u, String s, String[] a) {
            java.util.List<android.content.ContentValues> l = new java.util.ArrayList<>();
            String[] terms = s == null ? new String[0] : s.split("(?i) and ");
            for (android.content.ContentValues v : rows) {
                boolean hit = u.getPathSegments().get(0).equals(v.getAsString("table"));
                for (int i = 0; hit && i < terms.length; i++) {
                    Object x = v.get(terms[i].substring(0, terms[i].indexOf('=')).trim());
                    hit = a[i].equals(x instanceof Boolean ? ((Boolean) x ? "1" : "0") : String.valueOf(x));
                }
                if (hit) l.add(v);
            }
            return l;
        }
    }

    /** The text view showing this text (trimmed). */
    private static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().trim().equals(text)) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private String string(String name) {
        return d.app.getString(d.app.getResources().getIdentifier(name, "string", d.app.getPackageName()));
    }

    //@Ignore("OUAddressListActivity shows no rows for the Organization folder yet (Mss.do getContactList reply or the list's org view)")
    @Test
    public void directoryListsAFoldersContacts() {
        assertEquals(MssTopActivity.class, d.openService("Directory").getClass());
        d.clickText("Organization");
        assertEquals(OUAddressListActivity.class, d.current().getClass());
        d.type(d.id("Search_Input"), "03-1111");
        d.click(d.find(d.id("Search_Btn")));
        String text = d.visibleText();
        assertTrue(text, text.contains("Kato") && text.contains("Mori"));
    }

    /** The cards of the login's CardList under their index group; a card's detail. */
    @Test
    public void cardListAndCardDetail() {
        assertEquals(CardListActivity.class, d.openService("Business cards").getClass());
        d.clickText("Other");
        String text = d.visibleText();
        assertTrue(text, text.contains("Hana Sato") && text.contains("Ken Ito"));
        assertEquals(CardViewActivity.class, d.clickText("Hana Sato").getClass());
        text = d.visibleText();
        assertTrue(text, text.contains("Acme Corp") && text.contains("06-1234-5678"));
    }

    /** A new card: saving it empty sends nothing; a name typed in the modal and a group from the group list are saved. */
    @Test
    public void registersACardInAGroup() {
        d.openService("Business cards");
        assertEquals(CardEditActivity.class, d.toolbar("New").getClass());
        assertEquals(CardEditActivity.class, d.toolbar("Save").getClass());
        d.click(d.find(d.id("CardEdit_LastNameContainer")));
        d.type(d.id("TextBoxModal_Edit"), "Kimura");
        d.click(d.find(d.id("TextBoxModal_Navigation")).findViewById(d.id("Navigation_DoneBtn")));
        assertEquals(CardGroupListActivity.class, d.click(d.find(d.id("CardEdit_GroupContainer"))).getClass());
        d.clickText("Suppliers");
        assertEquals(CardListActivity.class, d.toolbar("Save").getClass());
        Element card = State.kids(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("cardBook"), "card").get(2);
        assertEquals("Kimura 2", State.child(card, "lastname").getTextContent() + " " + card.getAttribute("groupNo"));
        d.clickText("Other");
        assertTrue(d.visibleText(), d.visibleText().contains("Kimura"));
    }

    /** A directory folder's contacts; a contact's detail; calling its number on the phone app, mailing its address. */
    @Test
    public void personalContactCallAndMail() {
        d.installPhoneApp();
        d.openService("Directory");
        d.clickText("My contacts");
        d.clickText("Other");
        assertEquals(PersonalAddressListActivity.class, d.clickText("Hana Sato").getClass());
        assertEquals(MssViewActivity.class, d.clickText("Hana Sato").getClass());
        assertTrue(d.visibleText(), d.visibleText().contains("Acme Corp"));
        d.clickText("06-1234-5678");
        d.clickText("Mobile");
        d.clickInDialog("YesNo_YesBtn");
        assertEquals("tel:06-1234-5678", d.outside.get(d.outside.size() - 1).getDataString());
        d.leaveAndReturn(); // the phone app takes the screen for the call; the person comes back after it
        assertEquals(MailEditActivity.class, d.clickText("hana@acme.example.test").getClass());
        assertTrue(d.visibleText(), d.visibleText().contains("hana@acme.example.test"));
    }

    /** A directory contact edited: a department typed in its modal, a group ticked in the group picker, saved to Mss.do. */
    @Test
    public void editsAContactsDepartmentAndGroup() {
        d.openService("Directory");
        d.clickText("My contacts");
        d.clickText("Other");
        d.clickText("Hana Sato");
        d.clickText("Hana Sato");
        d.click(d.find(d.id("CardView_ViewDetailContainer")));
        assertEquals(MssEditActivity.class, d.toolbar("Edit").getClass());
        d.click(d.find(d.id("CardEdit_DepartmentContainer")));
        d.type(d.id("TextBoxModal_Edit"), "Logistics");
        d.click(d.find(d.id("TextBoxModal_Navigation")).findViewById(d.id("Navigation_DoneBtn")));
        assertEquals(CheckBoxModalActivity.class, d.click(d.find(d.id("CardEdit_GroupContainer"))).getClass());
        android.widget.CheckBox sales = (android.widget.CheckBox) ((android.view.ViewGroup) d.find(d.id("CheckBoxModal_Group"))).getChildAt(0);
        assertEquals("Sales team", sales.getText().toString());
        d.click(sales);
        d.click(d.find(d.id("CheckBoxModal_Navigation")).findViewById(d.id("Navigation_DoneBtn")));
        d.toolbar("Save");
        Element c = State.kids(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("directory"), "contact").get(2);
        assertEquals("Logistics mss-g-sales", State.child(c, "department").getTextContent() + " " + c.getAttribute("groupNoList"));
    }

    /** The addresses in the mail editor's To list. */
    private String to() {
        StringBuilder b = new StringBuilder();
        java.util.ArrayDeque<android.view.View> q = new java.util.ArrayDeque<>(java.util.Collections.singleton(d.find(d.id("MailEdit_ToContainer"))));
        for (android.view.View v; (v = q.poll()) != null; ) {
            if (v instanceof android.widget.TextView) b.append(((android.widget.TextView) v).getText()).append(' ');
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) q.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        return b.toString();
    }

    /** A reply to an inbox mail opens the classic mail editor; its To picker offers the address sources (classic address screens chosen). */
    private void toPicker(String source) {
        d.app.getAppPreferences().edit().putInt("ADDRESS_APP_TYPE", 1).commit();
        d.openService("Mail");
        d.clickText("Inbox");
        d.clickText("Room booking");
        d.toolbar("mailAction");
        d.clickText(string("MailDetail_Reply"));
        android.app.Dialog dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dlg.isShowing() && dlg.findViewById(d.id("YesNo_YesBtn")) != null) d.clickInDialog("YesNo_YesBtn");
        assertEquals(MailEditActivity.class, d.current().getClass());
        d.click(d.find(d.id("MailEdit_ToAddr")).findViewById(d.id("MailEditAddr_SelectBtn")));
        d.clickText(source);
    }

    /** The global address list from the mail's To picker: a search without terms is refused, a name finds the user. */
    @Test
    public void searchesTheGlobalAddressList() {
        toPicker(string("MailEdit_GlobalAddressAction"));
        assertEquals(CardListActivity.class, d.current().getClass());
        assertEquals(GALContactSearchActivity.class, d.toolbar("Search").getClass());
        d.toolbar("search");
        assertTrue(d.visibleText(), d.visibleText().contains(string("Alert_NoSearchCondition")));
        d.clickInDialog("btn_alert_confirm");
        d.click(d.find(d.id("GALContactSearch_DisplayName")).findViewById(d.id("InputTextView_EditBtn")));
        d.type(d.id("TextBoxModal_Edit"), "erin");
        d.click(d.find(d.id("Navigation_DoneBtn")));
        assertEquals(CardListActivity.class, d.toolbar("search").getClass());
        d.clickInDialog("btn_alert_confirm"); // the count of addresses found
        assertEquals(MailEditActivity.class, d.clickText("erin").getClass());
        assertTrue(to(), to().contains("erin@example.test"));
    }

    /** The mail's contact folders (ContactMenuListActivity): a folder's contact picked goes to To. */
    @Test
    public void picksFromTheContactFolders() {
        toPicker(string("MailEdit_ContactListAction"));
        assertEquals(ContactMenuListActivity.class, d.current().getClass());
        assertEquals(CardListActivity.class, d.clickText("Contacts").getClass());
        d.clickText("Other");
        assertEquals(MailEditActivity.class, d.clickText("pia").getClass());
        assertTrue(to(), to().contains("pia@example.test"));
    }

    /** The directory's holders (MssHolderListActivity) from the mail's To picker: a folder's contact picked goes to To. */
    @Test
    public void picksFromTheDirectoryHolders() {
        toPicker(string("MailEdit_AddressListAction"));
        assertEquals(MssHolderListActivity.class, d.current().getClass());
        assertEquals(PersonalAddressListActivity.class, d.clickText("My contacts").getClass());
        d.clickText("Other");
        d.clickText("Hana Sato");
        assertEquals(MailEditActivity.class, d.clickText("hana@acme.example.test").getClass());
        assertTrue(to(), to().contains("hana@acme.example.test"));
    }

    /**
     * A folder's search modal (MssSearchModalActivity): no keyword gives the code's message, a department's name finds its
     * contacts (the search runs on any field: the department-only choice shows for a company search, which no list asks for).
     */
    @Test
    public void searchesAFolderByDepartment() {
        d.openService("Directory");
        d.clickText("My contacts");
        d.clickText("Other");
        d.clickText("Hana Sato");
        assertEquals(MssSearchModalActivity.class, d.toolbar("Search").getClass());
        d.click(d.find(d.id("AddressSearch_Navigation")).findViewById(d.id("Navigation_DoneBtn")));
        assertTrue(d.visibleText(), d.visibleText().contains(string("Alert_NoSearchCondition")));
        d.clickInDialog("btn_alert_confirm");
        d.type(d.id("AddressSearch_Keyword"), "Purchasing");
        assertEquals(PersonalAddressListActivity.class, d.click(d.find(d.id("AddressSearch_Navigation")).findViewById(d.id("Navigation_DoneBtn"))).getClass());
        assertTrue(d.visibleText(), d.visibleText().contains("Hana Sato"));
    }

    /** A group folder of the address book renamed in AddressGroupListActivity (Address.do saveGroup). */
    @Test
    public void tileAddressBookRenamesAGroup() {
        d.tile("Address book");
        android.view.View row = find(d.current().getWindow().getDecorView(), "Personal");
        while (row.findViewById(d.id("TreeViewItem_ExpandBtn")) == null) row = (android.view.View) row.getParent();
        d.click(row.findViewById(d.id("TreeViewItem_ExpandBtn")));
        assertEquals(AddressListActivity.class, d.clickText("Friends").getClass());
        d.toolbar("Menu");
        assertEquals(AddressGroupListActivity.class, d.clickText(string("AddressList_ModifyGroupName")).getClass());
        d.clickText("Friends");
        d.type(d.id("TextBoxModal_Edit"), "Old friends");
        d.click(d.find(d.id("Navigation_DoneBtn")));
        org.w3c.dom.NodeList folders = d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("addressBook").getElementsByTagName("folder");
        boolean renamed = false;
        for (int i = 0; i < folders.getLength(); i++) {
            Element f = (Element) folders.item(i);
            renamed |= "addr-friends".equals(f.getAttribute("folderID")) && "Old friends".equals(f.getAttribute("name"));
        }
        assertTrue(renamed);
    }

    /** A folder's contacts exported to the device's contacts (MCNContactConfirmActivity, then the contacts provider). */
    @Test
    public void tileAddressBookExportsToTheDevice() {
        org.robolectric.shadows.ShadowContentResolver.setSyncAdapterTypes(new android.content.SyncAdapterType[0]); // no synced accounts
        Contacts contacts = org.robolectric.Robolectric.setupContentProvider(Contacts.class, android.provider.ContactsContract.AUTHORITY);
        d.tile("Address book");
        assertEquals(AddressListActivity.class, d.clickText("Personal").getClass());
        assertEquals(MCNContactConfirmActivity.class, d.toolbar("Export").getClass());
        assertEquals(AddressListActivity.class, d.click(d.find(d.id("Contct_Export_Body_OK"))).getClass());
        assertTrue(d.visibleText(), d.visibleText().contains(string("Contact_Export_Operation_Done_Message")));
        assertTrue(contacts.rows.toString(), contacts.rows.stream().anyMatch(v -> android.provider.ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE.equals(v.getAsString("mimetype"))));
    }

    /** Exporting a folder again empties the device's group first, and leaves a device contact outside it whose note happens to read the group's row ID. */
    @Test
    public void tileAddressBookExportsAgainKeepingOtherContacts() {
        org.robolectric.shadows.ShadowContentResolver.setSyncAdapterTypes(new android.content.SyncAdapterType[0]); // no synced accounts
        Contacts contacts = org.robolectric.Robolectric.setupContentProvider(Contacts.class, android.provider.ContactsContract.AUTHORITY);
        d.tile("Address book");
        d.clickText("Personal");
        d.toolbar("Export");
        d.click(d.find(d.id("Contct_Export_Body_OK")));
        assertTrue(d.visibleText(), d.waitFor(string("Contact_Export_Operation_Done_Message")));
        d.clickInDialog("btn_alert_confirm");
        String group = null;
        for (android.content.ContentValues v : contacts.rows) if ("groups".equals(v.getAsString("table"))) group = v.getAsString("_id");
        assertTrue(contacts.rows.toString(), group != null);
        // a contact the user keeps on the device, its note "<group ID>"
        android.content.ContentValues own = new android.content.ContentValues();
        android.net.Uri raw = contacts.insert(android.provider.ContactsContract.RawContacts.CONTENT_URI, own);
        android.content.ContentValues note = new android.content.ContentValues();
        note.put("raw_contact_id", android.content.ContentUris.parseId(raw));
        note.put("mimetype", android.provider.ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
        note.put("data1", group);
        contacts.insert(android.provider.ContactsContract.Data.CONTENT_URI, note);
        d.toolbar("Export");
        assertEquals(AddressListActivity.class, d.click(d.find(d.id("Contct_Export_Body_OK"))).getClass());
        assertTrue(d.visibleText(), d.visibleText().contains(string("Contact_Export_Operation_Done_Message")));
        String id = String.valueOf(android.content.ContentUris.parseId(raw));
        assertTrue(contacts.rows.toString(), contacts.rows.stream().anyMatch(v -> "raw_contacts".equals(v.getAsString("table")) && id.equals(v.getAsString("_id"))));
    }

    /** A call rings on the locked phone: ResolveNameActivity shows the caller's name found by the push server. */
    @Test
    public void showsTheCallersName() {
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) d.app.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        shadowOf((android.app.KeyguardManager) d.app.getSystemService(android.content.Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        for (String state : new String[]{"IDLE", "RINGING"}) {
            shadowOf(tm).setCallState(state.equals("IDLE") ? 0 : 1, "0612345678");
            d.app.sendBroadcast(new Intent(android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(android.telephony.TelephonyManager.EXTRA_STATE, state).putExtra(android.telephony.TelephonyManager.EXTRA_INCOMING_NUMBER, "0612345678"));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        }
        Intent shown = shadowOf(d.app).getNextStartedActivity();
        assertEquals(jp.selrerex.android.ui.view.ResolveNameActivity.class.getName(), shown.getComponent().getClassName());
        d.start(shown);
        assertTrue(d.visibleText(), d.waitFor("Sato Hana") && d.visibleText().contains("0612345678"));
    }

    /** The address book needs the tile menu: the tree menu shows the code's own warning. */
    @Test
    public void addressBookInTheTreeMenuShowsTheWarning() {
        d.openService("Address book");
        assertTrue(d.visibleText(), d.visibleText().contains(string("Alert_AddressUISettingWarning")));
    }

    /** An entry viewed (AddressViewActivity from a row of the folder) and edited (AddressEditActivity): saved on the gateway. */
    @Test
    public void tileAddressBookViewsAndEditsAnEntry() {
        d.tile("Address book");
        d.clickText("Personal");
        assertEquals(AddressViewActivity.class, d.clickText("Sato Hana\r\nAcme Corp Purchasing\r\n06-1234-5678").getClass());
        assertTrue(d.visibleText(), d.visibleText().contains("Acme Corp"));
        assertEquals(AddressEditActivity.class, d.toolbar("Edit").getClass());
        android.view.View row = find(d.current().getWindow().getDecorView(), "Department");
        while (row.findViewById(d.id("InputTextView_EditBtn")) == null) row = (android.view.View) row.getParent();
        d.click(row.findViewById(d.id("InputTextView_EditBtn")));
        d.type(d.id("TextBoxModal_Edit"), "Logistics");
        d.click(d.find(d.id("Navigation_DoneBtn")));
        assertEquals(AddressListActivity.class, d.toolbar("Save").getClass());
        assertTrue(d.visibleText(), d.waitFor("Acme Corp Logistics"));
        Element hana = State.kids(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("addressBook"), "address").get(2);
        assertEquals("Logistics", State.child(hana, "department").getTextContent());
    }
}
