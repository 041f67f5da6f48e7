/*
 * Drives the CRM screens as alice through the AppDriver against the stub gateway, tapping text,
 * toolbar items and view ids the way a user would. Each test opens the CRM service's site map,
 * then walks to a grid, a record form, the calendar, the filter, the notes or a lookup. Saves are
 * checked by reading the gateway's XML state for the user's "crm" section, where records are found
 * by their objectid attribute. Form fields are located by their title text, so the helper waits
 * for that text before it searches.
 */
package jp.selrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import jp.selrerex.android.test.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The CRM screens, reached from the top menu's "CRM" service (Crm.do) as alice. */
@RunWith(RobolectricTestRunner.class)
public class CrmJobsTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        // Every test begins logged in as alice, so openService is called from her top menu.
        d.login("alice");
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /** SitemapActivity: the site map's areas and subareas; a list subarea opens its records grid (CrmEntityListActivity). */
    @Test
    public void sitemapOpensTheRecordsGrid() {
        Activity map = d.openService("CRM");
        assertTrue(String.valueOf(map), map instanceof SitemapActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("Sales"));
        // Accounts is a list subarea under Sales; tapping it opens the records grid with the
        // seeded accounts.
        Activity grid = d.clickText("Accounts");
        assertTrue(String.valueOf(grid), grid instanceof CrmEntityListActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("Acme Corp") && d.visibleText().contains("Globex"));
    }


    /** Types into the form field with this title through its text box. */
    private void edit(String title, String value) {
        // Waits for the title to appear so that the form's rows exist before they are searched by
        // text.
        d.waitFor(title);
        android.view.View row = d.find(d.id("CrmEntityForm_FormContainer"));
        java.util.ArrayList<android.view.View> hits = new java.util.ArrayList<>();
        row.findViewsWithText(hits, title, android.view.View.FIND_VIEWS_WITH_TEXT);
        // The first view showing the title is the field label; its parent is the field row, which
        // holds the edit button that opens the text box.
        d.click(((android.view.View) hits.get(0).getParent()).findViewById(d.id("InputTextView_EditBtn")));
        d.type(d.id("TextBoxModal_Edit"), value);
        d.click(d.find(d.id("Navigation_DoneBtn")));
    }

    /** EntityObjectFormActivity: a record opens in its form, an edit is saved on the gateway; an empty required field shows the code's message. */
    @Test
    public void recordFormSavesAndNeedsRequiredFields() throws Exception {
        d.openService("CRM");
        d.clickText("Accounts");
        Activity form = d.clickText("Acme Corp");
        assertTrue(String.valueOf(form), form instanceof EntityObjectFormActivity);
        edit("City", "Kobe");
        d.toolbar("Action");
        d.clickText("Save");
        // Reads alice's records in the gateway state after the save; the loop keeps the last
        // record whose objectid is acc-acme.
        org.w3c.dom.Element acme = null;
        for (org.w3c.dom.Element r : stubs.gateway.State.kids(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("crm"), "record")) {
            if ("acc-acme".equals(r.getAttribute("objectid"))) acme = r;
        }
        assertTrue(d.visibleText(), "Kobe".equals(acme.getAttribute("city")));

        // The save may have taken the app off the form, so the record is reopened only in that
        // case.
        if (!(d.current() instanceof EntityObjectFormActivity)) d.clickText("Acme Corp");
        edit("Account name", "");
        d.toolbar("Action");
        d.clickText("Save");
        // The required-field message is a format string filled in with the field's title.
        String msg = String.format(d.app.getString(jp.selrerex.android.mss.R.string.EntityObjectForm_HasEmptyForRequired), "Account name");
        // The gateway element is read again live: a name still equal to Acme Corp shows that the
        // refused save did not reach the gateway.
        assertTrue(d.visibleText(), d.visibleText().contains(msg) && "Acme Corp".equals(acme.getAttribute("name")));
    }

    /** EntityObjectFormActivity: "Show on map" opens the map at the record's position, given to hundredths of a second. */
    @Test
    public void mapShowsTheRecordsPosition() {
        for (org.w3c.dom.Element r : stubs.gateway.State.kids(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("crm"), "record")) {
            if ("acc-acme".equals(r.getAttribute("objectid"))) {
                // Positions are a hemisphere letter, then degrees, minutes, seconds and hundredths
                // of a second.
                r.setAttribute("lat", "N34.41.38.50");
                r.setAttribute("lon", "E135.30.8.25");
            }
        }
        d.openService("CRM");
        d.clickText("Accounts");
        d.clickText("Acme Corp");
        d.waitFor("Osaka");
        d.toolbar("Action");
        d.clickText("Show on map");
        // d.outside collects the intents sent out of the app; checking that it is not empty first
        // makes a failure show the list instead of an index error.
        assertTrue(d.outside.toString(), !d.outside.isEmpty());
        // Worked: 34 + 41/60 + 38.50/3600 = 34.694028 and 135 + 30/60 + 8.25/3600 = 135.502292,
        // six decimals each.
        assertEquals("geo:34.694028,135.502292", d.outside.get(d.outside.size() - 1).getDataString());
    }

    /** CrmCalendarActivity: the appointments subarea shows today's appointment. */
    @Test
    public void appointmentsByMonth() {
        d.openService("CRM");
        Activity cal = d.clickText("Appointments");
        assertTrue(String.valueOf(cal), cal instanceof CrmCalendarActivity);
        assertTrue(d.visibleText(), d.waitFor("Quarterly review"));
    }

    /** CrmFilterActivity: the grid's filter switches the view to all accounts, which shows the inactive one. */
    @Test
    public void filterSwitchesTheView() throws Exception {
        d.openService("CRM");
        d.clickText("Accounts");
        // Waiting for Globex first means the grid has loaded, so Initech's absence is a real
        // result rather than an empty screen.
        assertTrue(d.visibleText(), d.waitFor("Globex") && !d.visibleText().contains("Initech"));
        Activity filter = d.toolbar("Filter");
        assertTrue(String.valueOf(filter), filter instanceof CrmFilterActivity);
        // The view picker opens; choosing All accounts and then Done sets the grid's view.
        d.click(d.find(d.id("PickListView_EditBtn")));
        d.clickText("All accounts");
        d.click(d.find(d.id("Navigation_DoneBtn")));
        d.toolbar("Filter");
        assertTrue(d.visibleText(), d.waitFor("Initech"));
    }

    /** AnnotationListActivity and AnnotationEditActivity: a record's notes list, and a new note saved on the gateway. */
    @Test
    public void notesOnARecord() throws Exception {
        d.openService("CRM");
        d.clickText("Accounts");
        d.clickText("Acme Corp");
        d.waitFor("Osaka");
        Activity notes = d.click(d.find(d.id("MemoCtrl_Button")));
        assertTrue(String.valueOf(notes), notes instanceof AnnotationListActivity);
        assertTrue(d.visibleText(), d.waitFor("First call"));
        d.toolbar("Add");
        d.click(d.find(d.id("AnnotationEdit_Subject")).findViewById(d.id("InputTextView_EditBtn")));
        d.type(d.id("TextBoxModal_Edit"), "Second call");
        d.click(d.find(d.id("Navigation_DoneBtn")));
        d.toolbar("Save");
        StringBuilder subjects = new StringBuilder();
        // Joins every annotation subject with ';' so that the assertion message shows what was
        // saved.
        for (org.w3c.dom.Element n : stubs.gateway.State.kids(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("crm"), "annotation")) {
            subjects.append(n.getAttribute("subject")).append(';');
        }
        assertTrue(subjects.toString(), subjects.toString().contains("Second call"));
    }

    /** LookupControlModalActivity and LookupSearchActivity: a contact's company is looked up by name and saved on the gateway. */
    @Test
    public void lookupFieldPicksARecord() throws Exception {
        d.openService("CRM");
        d.clickText("Contacts");
        d.clickText("Hana Sato");
        d.waitFor("Company");
        java.util.ArrayList<android.view.View> hits = new java.util.ArrayList<>();
        d.find(d.id("CrmEntityForm_FormContainer")).findViewsWithText(hits, "Company", android.view.View.FIND_VIEWS_WITH_TEXT);
        // As in edit(), the label's parent row holds the field's pick button, which here opens the
        // lookup modal.
        Activity lookup = d.click(((android.view.View) hits.get(0).getParent()).findViewById(d.id("PickListView_EditBtn")));
        assertTrue(String.valueOf(lookup), lookup instanceof LookupControlModalActivity);
        d.click(d.find(d.id("LookupModal_SearchText")).findViewById(d.id("InputTextView_EditBtn")));
        // Glob is a partial name; the search screen lists the matching Globex.
        d.type(d.id("TextBoxModal_Edit"), "Glob");
        d.click(d.find(d.id("Navigation_DoneBtn")));
        Activity search = d.click(d.find(d.id("LookupModal_SearchBtn")));
        assertTrue(String.valueOf(search), search instanceof LookupSearchActivity);
        d.clickText("Globex");
        // Picking a result may leave the search screen open, so its Done is tapped only then; the
        // next Done closes the lookup modal.
        if (d.current() instanceof LookupSearchActivity) d.click(d.find(d.id("Navigation_DoneBtn")));
        d.click(d.find(d.id("Navigation_DoneBtn")));
        d.toolbar("Action");
        d.clickText("Save");
        org.w3c.dom.Element hana = null;
        for (org.w3c.dom.Element r : stubs.gateway.State.kids(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("crm"), "record")) {
            if ("con-hana".equals(r.getAttribute("objectid"))) hana = r;
        }
        // The lookup stores the picked record's objectid, acc-globex, in the contact's
        // parentcustomerid.
        assertTrue(d.visibleText(), "acc-globex".equals(hana.getAttribute("parentcustomerid")));
    }
}
