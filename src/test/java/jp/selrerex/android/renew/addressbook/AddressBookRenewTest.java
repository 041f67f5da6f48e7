package jp.selrerex.android.renew.addressbook;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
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
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        d.app.getAppPreferences().edit().putInt("UserInterface", 1).commit();
        d.login("alice");
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /** Taps the tile with this name (the grid takes touches, not clicks), then the folder in the tree it opens. */
    private Activity folder(String name) {
        View v = row(d.current().getWindow().getDecorView(), "Address book");
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        d.settle();
        return d.clickText(name);
    }

    /** The view showing this text (trimmed; list rows pad it). */
    private static View row(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = row(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private Activity open(String text) {
        View v = row(d.current().getWindow().getDecorView(), text);
        assertTrue("no " + text + ": " + d.visibleText(), v != null);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return d.click(v);
    }

    /** The edit box after this item label. */
    private android.widget.EditText field(String label) {
        View l = row(d.current().getWindow().getDecorView(), label);
        assertTrue("no item " + label + ": " + d.visibleText(), l != null);
        while (!(l.getParent() instanceof ViewGroup) || ((ViewGroup) l.getParent()).indexOfChild(l) + 1 >= ((ViewGroup) l.getParent()).getChildCount()) {
            l = (View) l.getParent();
        }
        ViewGroup p = (ViewGroup) l.getParent();
        return edit(p.getChildAt(p.indexOfChild(l) + 1));
    }

    private static android.widget.EditText edit(View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /** A new contact from the toolbar's add item; saving it empty shows the gateway's refusal and stores nothing. */
    @Test
    public void addsAContactToTheFolder() {
        folder("Personal");
        ((androidx.appcompat.widget.Toolbar) d.find(d.id("toolbar_search"))).getMenu().performIdentifierAction(d.id("menu_add_contact"), 0);
        assertTrue(String.valueOf(d.settle()), d.current() instanceof EditContactActivity);
        d.click(d.find(d.id("tv_ok")));
        assertTrue(d.visibleText(), d.visibleText().contains("Enter a name or a company."));
        field("Last name").setText("Kimura");
        field("Company").setText("Initech");
        assertTrue(String.valueOf(d.click(d.find(d.id("tv_ok")))), d.current() instanceof ListContactActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("Kimura"));
        Element book = d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("addressBook");
        Element added = State.kids(book, "address").stream().filter(a -> "Kimura".equals(State.child(a, "lastname") == null ? null
                : State.child(a, "lastname").getTextContent())).findFirst().orElse(null);
        assertTrue(added != null && "PersonalContacts".equals(added.getAttribute("folderID")));
    }

    @Test
    public void listsAFolderWithTheUsersOwnEntry() {
        assertTrue(String.valueOf(folder("Personal")), d.current() instanceof ListContactActivity);
        String text = d.visibleText();
        assertTrue(text, text.contains("Sato Hana") && text.contains("06-1234-5678") && text.contains("Adams Alice"));
        assertTrue(text, !text.contains("Brown Bob"));
    }

    @Test
    public void detailShowsTheContactsItems() {
        folder("Personal");
        assertTrue(String.valueOf(open("Sato Hana")), d.current() instanceof DetailContactActivity);
        String text = d.visibleText();
        assertTrue(text, text.contains("Acme Corp") && text.contains("hana@acme.example.test") && text.contains("Purchasing"));
    }
}
