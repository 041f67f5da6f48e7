/*
 * Drives the renewed address book end to end under Robolectric through an AppDriver that logs in
 * against a stubbed gateway, then walks the folder list, detail, edit, avatar, quick-action,
 * settings and card-scan screens by finding views by text or resource id. Most tests check both
 * what the screen shows and the gateway's State document, the user's addressBook section with its
 * address and scan elements, so a UI action is shown to reach the server side. The helpers row,
 * edit and grid search a view tree depth-first, and field pairs a label with the input that
 * follows it. Each test gets a fresh driver from setUp and loses it in tearDown, so no state is
 * shared between tests.
 */
package jp.selrerex.android.renew.addressbook;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardActivity;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactContract;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.ChooseAvatarActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingThemes;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.test.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import stubs.gateway.State;

/** The renew address book (Address.do), reached from the tile menu's "Address book" service and its folder tree, as alice. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookRenewTest {
    /**
     * One driver per test, created in setUp and stopped in tearDown; the helpers below all act on
     * its current activity.
     */
    private AppDriver d;

    @org.junit.Rule
    public org.junit.rules.TestName test = new org.junit.rules.TestName();

    /** The tile menu, or the tree menu for the mail editor's contact picker. */
    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        // Written before login; mailPicksFromTheContactFolders is the only test here whose name
        // starts with "mail", so it alone keeps the stored default instead of UserInterface 1.
        if (!test.getMethodName().startsWith("mail")) d.app.getAppPreferences().edit().putInt("UserInterface", 1).commit();
        d.login("alice");
    }

    @After
    public void tearDown() {
        // JUnit runs this after failed tests too, so the driver is stopped either way.
        d.stop();
    }

    /** Taps the address book's tile, then the folder in the tree it opens. */
    private Activity folder(String name) {
        d.tile("Address book");
        // Returns whatever clickText reports after the tap; callers mostly check d.current()
        // instead.
        return d.clickText(name);
    }

    /** The view showing this text (trimmed; list rows pad it). */
    private static View row(View v, String text) {
        // Pre-order search: a TextView matches only when its trimmed text equals the target
        // exactly, so "  X  " matches "X" but "X Y" does not.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return v;
        // The loop condition doubles as the ViewGroup test, so a leaf that did not match skips it
        // and yields null; the first match in child order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = row(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private Activity open(String text) {
        // Only the current activity's window is searched, so text in a dialog, which has its own
        // window, is not found here.
        View v = row(d.current().getWindow().getDecorView(), text);
        assertTrue("no " + text + ": " + d.visibleText(), v != null);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The loop above climbs from the matched TextView to the nearest ancestor with a click
        // listener, because list rows put the listener on the row container rather than on the
        // text; that ancestor gets the click.
        return d.click(v);
    }

    /** The edit box after this item label. */
    private android.widget.EditText field(String label) {
        View l = row(d.current().getWindow().getDecorView(), label);
        assertTrue("no item " + label + ": " + d.visibleText(), l != null);
        // Climbs until the view has a following sibling. Example: a parent holding only [label]
        // makes it climb to that parent; a grandparent holding [wrapper, input] stops it at the
        // wrapper, whose next sibling is then taken to hold the input.
        while (!(l.getParent() instanceof ViewGroup) || ((ViewGroup) l.getParent()).indexOfChild(l) + 1 >= ((ViewGroup) l.getParent()).getChildCount()) {
            l = (View) l.getParent();
        }
        ViewGroup p = (ViewGroup) l.getParent();
        // The sibling after the label is searched for the first EditText; this is null if it holds
        // none.
        return edit(p.getChildAt(p.indexOfChild(l) + 1));
    }

    /**
     * Pre-order search returning the first EditText under v, or v itself; null when there is none.
     */
    private static android.widget.EditText edit(View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /** A new contact from the toolbar's add item; an empty form offers no Save. */
    @Test
    public void addsAContactToTheFolder() {
        folder("Personal");
        // The click's result is used only as the assertion message, so a failure shows which
        // activity the tap reached.
        assertTrue(String.valueOf(d.click(d.find(d.id("menu_add_contact")))), d.current() instanceof EditContactActivity);
        // Save (tv_ok) is hidden rather than disabled, so isShown is the check.
        assertTrue("Save offered for an empty form", !d.find(d.id("tv_ok")).isShown());
        d.type(field("Last name"), "Kimura");
        d.type(field("Company"), "Initech");
        // A successful save returns to the folder's list, not to a detail screen.
        assertTrue(String.valueOf(d.click(d.find(d.id("tv_ok")))), d.current() instanceof ListContactActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("Kimura"));
        // The stub gateway's stored book for the logged-in user, looked up with
        // AppDriver.AUTH_KEY, shows whether the save reached the server side.
        Element book = d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("addressBook");
        // Entries without a lastname child map to null, so they never match and getTextContent is
        // not called on a missing node.
        Element added = State.kids(book, "address").stream().filter(a -> "Kimura".equals(State.child(a, "lastname") == null ? null
                : State.child(a, "lastname").getTextContent())).findFirst().orElse(null);
        // The new entry must carry the folder the list was opened from as its folderID.
        assertTrue(added != null && "PersonalContacts".equals(added.getAttribute("folderID")));
    }

    @Test
    public void listsAFolderWithTheUsersOwnEntry() {
        assertTrue(String.valueOf(folder("Personal")), d.current() instanceof ListContactActivity);
        String text = d.visibleText();
        assertTrue(text, text.contains("Sato Hana") && text.contains("06-1234-5678") && text.contains("Adams Alice"));
        // The list must be limited to this folder, so an entry seeded elsewhere must not appear.
        assertTrue(text, !text.contains("Brown Bob"));
    }

    @Test
    public void detailShowsTheContactsItems() {
        folder("Personal");
        // open taps the row through its clickable ancestor and returns the activity the driver
        // reports.
        assertTrue(String.valueOf(open("Sato Hana")), d.current() instanceof DetailContactActivity);
        // a person scrolls down the items to each
        assertTrue(d.visibleText(), d.waitFor("Acme Corp") && d.waitFor("hana@acme.example.test") && d.waitFor("Purchasing"));
    }

    private String string(String name) {
        // Resolves a string resource by name at run time, so the tests can use the app's labels
        // without its R class; an unknown name gives id 0, and getString then throws
        // Resources.NotFoundException.
        return d.app.getString(d.app.getResources().getIdentifier(name, "string", d.app.getPackageName()));
    }

    /** Picks this entry of the toolbar's "more" menu (its drop-down). */
    private Activity more(String toolbar, String name) {
        // The "more" item is an action view, so the drop-down opens by clicking that view; its
        // entries are then found by their localized label.
        d.click(((androidx.appcompat.widget.Toolbar) d.find(d.id(toolbar))).getMenu().findItem(d.id("menu_more")).getActionView());
        return d.clickText(string(name));
    }

    private Activity more(String name) {
        // Screens whose toolbar has the id "toolbar"; the list screen's toolbar is
        // "toolbar_search", passed explicitly in settingsChangeTheTheme.
        return more("toolbar", name);
    }

    private Element address(String id) {
        Element book = d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("addressBook");
        // Finds an address by its id attribute; null once the gateway no longer holds it, which
        // deletesAContact relies on.
        return State.kids(book, "address").stream().filter(a -> id.equals(a.getAttribute("id"))).findFirst().orElse(null);
    }

    /** Edit from the detail's menu: an e-mail address the form's mask refuses hides Save and explains why; a new phone number is saved. */
    @Test
    public void editsAContact() {
        folder("Personal");
        open("Sato Hana");
        assertTrue(String.valueOf(more("menu_edit_contact")), d.current() instanceof EditContactActivity);
        android.widget.EditText mail = field("Email");
        // A value without "@", which the form refuses.
        d.type(mail, "hana.acme.example.test");
        // The warning is looked up in the field's own parent, so it is this field's icon and not
        // another item's.
        View warning = ((View) mail.getParent()).findViewById(d.id("img_warning"));
        assertTrue(warning.isShown() && !d.find(d.id("tv_ok")).isShown());
        d.click(warning);
        // Advances the paused main looper's clock by 150 ms, running anything posted within that
        // time before the latest popup is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(d.app).getLatestPopupWindow();
        // The popup's content must contain the localized pattern-error message.
        assertTrue(row(popup.getContentView(), string("PatternValidator_PatternError")) != null);
        d.type(mail, "hana@acme.example.test");
        d.type(field("Phone"), "06-9999-0000");
        // With a valid address Save shows again, and saving returns to the detail.
        assertTrue(String.valueOf(d.click(d.find(d.id("tv_ok")))), d.current() instanceof DetailContactActivity);
        assertTrue(d.visibleText(), d.waitFor("06-9999-0000"));
        // The stored entry's phone1 child holds the new number.
        assertTrue("06-9999-0000".equals(State.child(address("addr-hana"), "phone1").getTextContent()));
    }

    /** Delete from the detail's menu after the confirmation: the list and the gateway lose the contact. */
    @Test
    public void deletesAContact() {
        folder("Personal");
        open("Sato Hana");
        more("menu_delete_contact");
        // The confirmation's text must be showing before it is accepted.
        assertTrue(d.visibleText(), d.visibleText().contains(string("AddressList_DeleteConfirm")));
        assertTrue(String.valueOf(d.clickText(string("ok"))), d.current() instanceof ListContactActivity);
        assertTrue(d.visibleText(), !d.visibleText().contains("Sato Hana") && d.visibleText().contains("Adams Alice"));
        // The gateway no longer holds the entry.
        assertTrue(address("addr-hana") == null);
    }

    /** A delete the gateway refuses (the contact was made read-only meanwhile) keeps the detail and says why. */
    @Test
    public void refusedDeleteKeepsTheDetail() {
        folder("Personal");
        open("Sato Hana");
        // The gateway's state is changed after the detail has loaded, so the screen still offers
        // deletion.
        address("addr-hana").setAttribute("readonly", "true");
        more("menu_delete_contact");
        d.clickText(string("ok"));
        // isFinishing is checked as well, so a detail that has started closing also fails.
        assertTrue(String.valueOf(d.current()), d.current() instanceof DetailContactActivity && !d.current().isFinishing());
        // the message's dialog (another may show over it)
        assertTrue(d.visibleText(), d.await(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .anyMatch(x -> x.isShowing() && row(x.getWindow().getDecorView(), "This address cannot be changed.") != null)));
    }

    /** Available functions the gateway refuses (an unknown service) reach the view's error callback, as a thrown error does. */
    @Test
    public void refusedAvailableFunctionsReachTheErrorCallback() throws Exception {
        folder("Personal");
        DetailContactActivity a = (DetailContactActivity) open("Sato Hana");
        // The presenter is private, so reflection reaches it to attach a recording view.
        java.lang.reflect.Field f = DetailContactActivity.class.getDeclaredField("mDetailContactPresenter");
        f.setAccessible(true);
        DetailContactPresenter p = (DetailContactPresenter) f.get(a);
        java.util.List<String> calls = new java.util.ArrayList<>();
        // The proxy records each view callback's method name and then forwards it to the real
        // activity, so the screen still reacts as usual.
        p.attachView((DetailContactContract.DetailContactView) java.lang.reflect.Proxy.newProxyInstance(a.getClassLoader(),
                new Class<?>[]{DetailContactContract.DetailContactView.class}, (o, m, args) -> { calls.add(m.getName()); return m.invoke(a, args); }));
        p.getAvailableFunction(a.getSessionId(), 999);
        // Waits until the generic error callback has been recorded before the calls are checked.
        d.await(() -> calls.contains("showError"));
        // Reattaching the activity stops later callbacks from going through the proxy.
        p.attachView(a);
        // Besides showError, the contract's specific error callback must also have been reached.
        assertTrue(String.valueOf(calls), calls.contains("onGetAvailableFunctionError"));
    }

    /** A row's quick actions (LinkServiceFragment): the phone button calls on the phone app, the mail button opens a mail to the address. */
    @Test
    public void quickActionsCallAndMail() {
        // Without an app to receive it, the call intent could not be sent.
        d.installPhoneApp();
        folder("Personal");
        // Climbs from the row's name to the row container holding the quick-action button.
        View v = row(d.current().getWindow().getDecorView(), "Sato Hana");
        while (v.findViewById(d.id("img_more_option")) == null) v = (View) v.getParent();
        d.click(v.findViewById(d.id("img_more_option")));
        d.click(d.find(d.id("fab_3")));
        d.clickText("Mobile");
        // Confirms the call in the yes/no dialog.
        d.clickText(string("YesNo_YesBtnLabel"));
        // d.outside records intents sent out of the app; the last one must carry the tel: URI of
        // the contact's mobile number.
        assertTrue("tel:06-1234-5678".equals(d.outside.get(d.outside.size() - 1).getDataString()));
        // The same row view is reused to open the quick actions again.
        d.click(v.findViewById(d.id("img_more_option")));
        assertTrue(String.valueOf(d.click(d.find(d.id("fab_1")))), d.current() instanceof jp.selrerex.android.ui.mail.MailEditUxActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("hana@acme.example.test"));
    }

    /** The addresses in the mail editor's To list. */
    private String to() {
        // Breadth-first walk of the To container that joins every TextView's text with spaces, so
        // a contains check finds an address anywhere in it.
        StringBuilder b = new StringBuilder();
        java.util.ArrayDeque<android.view.View> q = new java.util.ArrayDeque<>(java.util.Collections.singleton(d.find(d.id("MailEdit_ToContainer"))));
        // poll returns null once the queue is empty, which ends the loop.
        for (android.view.View v; (v = q.poll()) != null; ) {
            if (v instanceof android.widget.TextView) b.append(((android.widget.TextView) v).getText()).append(' ');
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) q.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        return b.toString();
    }

    /** The classic mail editor's To picker: the mail's contact folders (ContactMenuListActivity); a contact picked in a folder's list goes to To. */
    @Test
    public void mailPicksFromTheContactFolders() {
        d.openService("Mail");
        d.clickText("Inbox");
        d.clickText("Room booking");
        d.toolbar("mailAction");
        d.clickText(string("MailDetail_Reply"));
        android.app.Dialog dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A yes/no dialog may or may not follow Reply; it is answered only if the latest dialog is
        // showing and has the yes button.
        if (dlg.isShowing() && dlg.findViewById(d.id("YesNo_YesBtn")) != null) d.clickInDialog("YesNo_YesBtn");
        // The select button is looked up inside the To row, so Cc and Bcc rows are not used.
        d.click(d.find(d.id("MailEdit_ToAddr")).findViewById(d.id("MailEditAddr_SelectBtn")));
        d.clickText(string("MailEdit_ContactListAction"));
        assertTrue(String.valueOf(d.current()), d.current() instanceof jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity);
        assertTrue(String.valueOf(d.clickText("Contacts")), d.current() instanceof ListContactActivity);
        d.clickText("alice");
        // Saving the pick returns to the classic editor, not to MailEditUxActivity.
        assertTrue(String.valueOf(d.click(d.find(d.id("tv_ok")))), d.current() instanceof jp.selrerex.android.ui.MailEditActivity);
        assertTrue(to(), to().contains("alice@example.test"));
    }

    /** Settings from the list's menu: a colour picked in the theme picker is kept as the address book's theme. */
    @Test
    public void settingsChangeTheTheme() {
        folder("Personal");
        // On the list screen the menu lives on the "toolbar_search" toolbar.
        more("toolbar_search", "menu_setting");
        d.click(d.find(d.id("choose_color")));
        // The colour grid is found inside the latest dialog's window, which the current activity's
        // window does not contain.
        android.view.ViewGroup grid = (android.view.ViewGroup) grid(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Index 2 is the third cell, matching the position checked below.
        d.click(grid.getChildAt(2));
        assertTrue(ContactSettingThemes.getInstance().getPositionSave() == 2);
        // The kept primary colour must be the entry of primaryColors at that same position.
        assertTrue(ContactSettingThemes.getInstance().getPrimaryColorRes() == ContactSettingThemes.primaryColors[2]);
    }

    /**
     * Pre-order search for the first GridLayout; null when there is none.
     */
    private static View grid(View v) {
        if (v instanceof android.widget.GridLayout) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = grid(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    /** A new avatar: picked from the gallery in ChooseAvatarActivity, cropped, and uploaded with the contact. */
    @Test
    public void choosesAnAvatar() throws Exception {
        folder("Personal");
        open("Sato Hana");
        more("menu_edit_contact");
        d.click(d.find(d.id("img_ava")));
        assertTrue(String.valueOf(d.clickText(string("avatar_pick_photo"))), d.current() instanceof ChooseAvatarActivity);
        // The last intent sent out must be the gallery's pick request.
        Intent pick = d.outside.get(d.outside.size() - 1);
        assertTrue(Intent.ACTION_PICK.equals(pick.getAction()));
        // A real PNG in the cache directory serves as the picked photo, so decoding and cropping
        // get readable bytes.
        java.io.File png = new java.io.File(d.app.getCacheDir(), "face.png");
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xff3366cc);
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(png)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        // Answers the pick request with the file's URI, as the gallery would.
        d.answer(pick, new Intent().setData(android.net.Uri.fromFile(png)));
        d.click(d.find(d.id("tv_ok")));
        // The return to the form is awaited rather than assumed right after the tap.
        assertTrue(String.valueOf(d.current()), d.await(() -> d.current() instanceof EditContactActivity));
        d.click(d.find(d.id("tv_ok")));
        // the avatar is uploaded on the program's own threads
        assertTrue(String.valueOf(d.current()), d.await(() -> d.current() instanceof DetailContactActivity));
        // The stored entry must now have an image whose kind is "avatar".
        assertTrue(State.kids(address("addr-hana"), "image").stream().anyMatch(i -> "avatar".equals(i.getAttribute("kind"))));
    }

    /** On Android 13 and later the storage permissions are always refused: ChooseAvatarActivity still opens the gallery. */
    @Test
    public void choosesAnAvatarWithoutStorageAccess() {
        // Both storage permissions are denied, so any request for them is refused.
        org.robolectric.Shadows.shadowOf(d.app).denyPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        folder("Personal");
        open("Sato Hana");
        more("menu_edit_contact");
        d.click(d.find(d.id("img_ava")));
        Activity a = d.clickText(string("avatar_pick_photo"));
        assertTrue(String.valueOf(a), a instanceof ChooseAvatarActivity);
        // The count of outgoing intents before the refusal, so a pick sent afterwards can be told
        // apart.
        int asked = d.outside.size();
        // the system answers the request for the storage permissions with a refusal
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = org.robolectric.Shadows.shadowOf(a).getLastRequestedPermission();
        // One PERMISSION_DENIED result for each permission the activity asked for.
        int[] refused = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
        // Delivers the refusal through the activity's own callback, as the system would.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        d.settle();
        assertTrue("avatar picker closed", !a.isFinishing());
        // A new outgoing intent, and the last one must be a gallery pick.
        assertTrue(String.valueOf(d.outside), d.outside.size() > asked && Intent.ACTION_PICK.equals(d.outside.get(d.outside.size() - 1).getAction()));
    }

    /** Refusing the camera for a card scan only cancels the scan: the edit form stays with what was typed. */
    @Test
    public void refusedCameraKeepsTheEdits() {
        // Camera access is denied before the edit form opens.
        org.robolectric.Shadows.shadowOf(d.app).denyPermissions(android.Manifest.permission.CAMERA);
        folder("Personal");
        open("Sato Hana");
        EditContactActivity a = (EditContactActivity) more("menu_edit_contact");
        // Typed first, so the check below shows whether the typed value survived the refused scan.
        d.type(field("Phone"), "06-9999-0000");
        // the gateway's card images are not editable, so no camera shows: the card list's tap is made directly
        a.onAddCardClick(null, null, 0);
        d.settle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = org.robolectric.Shadows.shadowOf(a).getLastRequestedPermission();
        // A single denial is passed as the answer to the last request.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        d.settle();
        assertTrue("edit screen closed", !a.isFinishing() && d.current() == a);
        // The field is looked up again, so it must still show the typed number.
        assertTrue("06-9999-0000".equals(field("Phone").getText().toString()));
    }

    /**
     * Scan a business card: the camera's photo is uploaded by UploadCardService (scanCard), listed in ScanCardListActivity,
     * matched in IdentifyContactActivity, named in the edit form and saved with its card image.
     */
    @Test
    public void scansACardAndSavesItAsAContact() throws Exception {
        // Lets the upload service be bound under Robolectric.
        d.serveBinding(jp.selrerex.android.renew.addressbook.presentation.service.upload.UploadCardService.class);
        folder("Personal");
        d.click(d.find(d.id("fab_scan_card")));
        assertTrue(String.valueOf(d.clickText(string("scan_card"))), d.current() instanceof ScanBusinessCardActivity);
        // The private cameraPreview field is also the PictureCallback that receives the photo.
        java.lang.reflect.Field camera = ScanBusinessCardActivity.class.getDeclaredField("cameraPreview");
        camera.setAccessible(true);
        // A plain 320x200 image compressed to JPEG stands in for the camera's photo bytes.
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(320, 200, android.graphics.Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xffeeeeee);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        // the camera hands over its photo
        ((android.hardware.Camera.PictureCallback) camera.get(d.current())).onPictureTaken(jpeg.toByteArray(), null);
        Element book = d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("addressBook");
        // Settles up to 100 times until a scan element appears.
        for (int i = 0; i < 100 && State.kids(book, "scan").isEmpty(); i++) d.settle(); // the upload runs on the service's thread
        // One more settle after the scan appears, so the screen's callbacks run before it is
        // checked.
        d.settle();
        // Exactly one scan, so a repeated upload would fail.
        assertTrue(State.kids(book, "scan").size() == 1);
        assertTrue(String.valueOf(d.click(d.find(d.id("iv_next_screen")))), d.current() instanceof ScanCardListActivity);
        assertTrue(d.visibleText(), d.visibleText().contains(string("status_upload")));
        // The card's row label is the card_name string followed by " 1".
        assertTrue(String.valueOf(d.clickText(string("card_name") + " 1")), d.current() instanceof IdentifyContactActivity);
        assertTrue(String.valueOf(d.click(d.find(d.id("tv_ok")))), d.current() instanceof EditContactActivity);
        d.type(field("Last name"), "Suzuki");
        // Saving a scanned contact returns to the card list rather than to a detail.
        assertTrue(String.valueOf(d.click(d.find(d.id("tv_ok")))), d.current() instanceof ScanCardListActivity);
        Element added = State.kids(book, "address").stream().filter(a -> "Suzuki".equals(State.child(a, "lastname") == null ? null
                : State.child(a, "lastname").getTextContent())).findFirst().orElse(null);
        // The new entry must carry an image whose kind is "cardFrontSide".
        assertTrue(added != null && State.kids(added, "image").stream().anyMatch(i -> "cardFrontSide".equals(i.getAttribute("kind"))));
    }
}
