package jp.selrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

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

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        d.login("alice");
    }

    @After
    public void tearDown() {
        d.stop();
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
        ComponentName phone = new ComponentName("com.android.phone", "com.android.phone.Call");
        IntentFilter f = new IntentFilter(Intent.ACTION_CALL);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("tel");
        shadowOf(d.app.getPackageManager()).addActivityIfNotPresent(phone);
        shadowOf(d.app.getPackageManager()).addIntentFilterForActivity(phone, f);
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

    /** The address book needs the tile menu: the tree menu shows the code's own warning. */
    @Test
    public void addressBookInTheTreeMenuShowsTheWarning() {
        d.openService("Address book");
        assertTrue(d.visibleText(), d.visibleText().contains(string("Alert_AddressUISettingWarning")));
    }
}
