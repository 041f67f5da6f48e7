package jp.selrerex.android.ui.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import jp.selrerex.android.mss.R;
import jp.selrerex.android.test.AppDriver;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.ui.CallHistoryActivity;
import stubs.gateway.State;

/** The phone service's call history (alice): the dialer's "history" item shows the gateway's calls; deleting calls; naming a number. */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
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
        linkAddressBook();
        d.login("alice");
        d.openService("Phone");
        assertTrue(d.toolbar("history") instanceof CallHistoryActivity);
        assertEquals("2024/05/20 10:05\nHana Sato\n2024/05/19 16:30\n052-987-6543\n2024/05/18 09:12\n03-5555-0100\n", d.visibleText());

        // the classic screens can't add a number to the contacts: they say to switch to the new ones
        d.click(rowButton("03-5555-0100", "call_history_add_button"));
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(R.string.Alert_AddressUISettingWarning)));
        d.clickInDialog("btn_alert_confirm");

        // received calls only, then made calls only
        d.click(d.find(d.id("reciveButton")));
        assertEquals("2024/05/20 10:05\nHana Sato\n2024/05/18 09:12\n03-5555-0100\n", d.visibleText());
        d.click(d.find(d.id("calledButton")));
        assertEquals("2024/05/19 16:30\n052-987-6543\n", d.visibleText());

        d.toolbar("Delete"); // choose calls
        d.toolbar("Delete"); // none chosen: the screen says so
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(R.string.CallHistory_UnselectedCall)));
        d.clickInDialog("btn_alert_confirm");
        d.clickText("052-987-6543");
        d.toolbar("Delete");
        assertTrue(d.visibleText(), d.visibleText().contains(d.app.getString(R.string.CallHistory_DeleteConfirm)));
        d.clickInDialog("YesNo_YesBtn");
        assertEquals("31", calls());
        assertTrue(d.visibleText(), !d.visibleText().contains("052-987-6543"));
    }

    /** The address book (provider 6) gets an account whose radios link it with the phone and let it take new contacts. */
    private void linkAddressBook() {
        Element accounts = d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("accounts");
        Element book = (Element) accounts.appendChild(accounts.getOwnerDocument().createElement("account"));
        book.setAttribute("providerNo", "6");
        for (String key : new String[]{"useUCLink", "canAddAddresses"}) {
            Element p = (Element) book.appendChild(book.getOwnerDocument().createElement("property"));
            p.setAttribute("id", key);
            p.setAttribute("key", key);
            p.setAttribute("type", "radio");
            Element on = (Element) p.appendChild(p.getOwnerDocument().createElement("value"));
            on.setAttribute("checked", "true");
            on.setTextContent("1");
        }
    }

    /** The button with this id name in the list row that shows this text. */
    private View rowButton(String text, String id) {
        View v = find(d.current().getWindow().getDecorView(), text);
        while (v.findViewById(d.id(id)) == null) v = (View) v.getParent();
        return v.findViewById(d.id(id));
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The edit field next to this label of the contact form. */
    private EditText field(String label) {
        View l = find(d.current().getWindow().getDecorView(), label);
        while (((ViewGroup) l.getParent()).indexOfChild(l) + 1 >= ((ViewGroup) l.getParent()).getChildCount()) l = (View) l.getParent();
        ViewGroup p = (ViewGroup) l.getParent();
        View v = p.getChildAt(p.indexOfChild(l) + 1);
        while (!(v instanceof EditText)) v = ((ViewGroup) v).getChildAt(0);
        return (EditText) v;
    }

    /** A number not in the contacts, added to a contacts folder from the history: its calls take the contact's name. */
    @Test
    public void addANumberToContactsNamesItsCalls() {
        linkAddressBook();
        d.app.getAppPreferences().edit().putInt("UserInterface", 1).commit();
        d.login("alice");
        d.tile("Phone");
        assertTrue(d.toolbar("history") instanceof CallHistoryUxActivity);
        d.click(rowButton("03-5555-0100", "call_history_add_button"));
        assertTrue(d.clickText("Personal") instanceof EditContactActivity);
        assertEquals("03-5555-0100", field("Phone").getText().toString());
        d.type(field("Last name"), "Mori");
        d.type(field("First name"), "Mia");
        assertTrue(d.click(d.find(d.id("tv_ok"))) instanceof CallHistoryUxActivity);
        assertTrue(d.visibleText(), d.visibleText().endsWith("2024/05/18 09:12\nMori Mia\n"));
        Element call = State.kids(State.el(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").e, "callHistory"), "call").get(2);
        assertEquals("Mori Mia 6", call.getAttribute("otherDisplayName") + " " + call.getAttribute("contactProviderId"));
    }
}
