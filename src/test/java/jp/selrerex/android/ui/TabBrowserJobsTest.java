/*
 * Adds a property with id 6, key web_usetab and text "1" to each of alice's accounts whose
 * providerNo is 8, before she logs in, so the Intranet service opens TabWebBrowserActivity. One
 * test polls until a WebView has loaded a gateway URL. The other opens a bookmark in a new tab,
 * switches to it on the tab bar, then closes it through a simulated window.close. The recursive
 * helpers walk the view tree to find a WebView, a WebView by its last URL, or a view's joined
 * text.
 */
package jp.selrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import jp.selrerex.android.test.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

/** The intranet service with tabs turned on in alice's account (option 6 = "1"): the tab browser opens. */
@RunWith(RobolectricTestRunner.class)
public class TabBrowserJobsTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        // The state is changed before login, so the account settings the app receives at login
        // already include the tab option.
        for (Element a : stubs.gateway.State.kids(d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("accounts"), "account")) {
            if ("8".equals(a.getAttribute("providerNo"))) {
                Element p = (Element) a.appendChild(a.getOwnerDocument().createElement("property"));
                p.setAttribute("id", "6");
                p.setAttribute("key", "web_usetab");
                p.setAttribute("type", "text");
                p.setTextContent("1");
            }
        }
        d.login("alice");
    }

    @After
    public void tearDown() {
        d.stop();
    }

    @Test
    public void intranetOpensInTabs() throws Exception {
        assertEquals(TabWebBrowserActivity.class, d.openService("Intranet").getClass());
        String url = null;
        // Settles and looks again up to 50 times, stopping as soon as the first WebView in the
        // tree reports a loaded URL.
        for (int i = 0; i < 50 && url == null; i++) {
            android.webkit.WebView w = web(d.current().getWindow().getDecorView());
            url = w == null ? null : org.robolectric.Shadows.shadowOf(w).getLastLoadedUrl();
            if (url == null) d.settle();
        }
        assertTrue(url, url.startsWith(d.gateway.baseUrl + "/web/"));
    }

    /** A bookmark opened "in a new tab" (long press in the bookmark list) loads in a second tab; the tab bar switches to it and the menu closes it. */
    @Test
    public void bookmarkOpensInASecondTab() throws Exception {
        d.openService("Intranet");
        d.toolbar("Menu");
        d.clickText(string("Bookmark_Actionsheet_List"));
        d.clickText("My bookmarks");
        android.widget.ListView list = (android.widget.ListView) d.find(d.id("BookmarkList_ListView"));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Long-presses every row whose text contains "News"; the bookmark list is expected to
            // hold one.
            if (text(list.getChildAt(i)).contains("News")) d.longPress(list.getChildAt(i));
        }
        assertEquals(TabWebBrowserActivity.class, d.clickText(string("BookmarkSheetItem_OpenNew")).getClass());
        android.view.ViewGroup track = (android.view.ViewGroup) d.find(d.id("track"));
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) d.find(d.id("pager"));
        // The track holds one child per tab: the first intranet page and the bookmark.
        assertEquals(2, track.getChildCount());
        android.webkit.WebView news = webLoading(d.current().getWindow().getDecorView(), "https://intranet.example.test/news");
        // The new tab's page is loading, but the pager still shows item 0, so opening a tab does
        // not switch to it.
        assertTrue(news != null && pager.getCurrentItem() == 0);
        d.click(track.getChildAt(1));
        // Without drawn frames the pager's item would not yet be 1 after the click.
        d.frames(); // the pager's smooth scroll runs as the window draws
        assertEquals(1, pager.getCurrentItem());
        d.toolbar("Menu");
        d.clickText(string("WebBrowser_close_tab"));
        // the page's script closes its window: the engine tells the chrome client
        assertEquals("javascript:window.close();", shadowOf(news).getLastLoadedUrl());
        // Robolectric's WebView runs no script, so the test calls onCloseWindow itself on the
        // tab's chrome client.
        shadowOf(news).getWebChromeClient().onCloseWindow(news);
        d.settle();
        assertEquals(1, track.getChildCount());
        // After the close, one tab remains and the pager falls back to item 0.
        assertEquals(0, pager.getCurrentItem());
    }

    private static android.webkit.WebView webLoading(android.view.View v, String url) {
        if (v instanceof android.webkit.WebView && url.equals(shadowOf((android.webkit.WebView) v).getLastLoadedUrl())) return (android.webkit.WebView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView w = webLoading(((android.view.ViewGroup) v).getChildAt(i), url);
            if (w != null) return w;
        }
        return null;
    }

    private String string(String name) {
        // Resolves a string resource by its name. An unknown name gives id 0, for which getString
        // throws Resources.NotFoundException.
        return d.app.getString(d.app.getResources().getIdentifier(name, "string", d.app.getPackageName()));
    }

    private static String text(android.view.View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        // Each child's text is followed by a newline; a view that is neither a TextView nor a
        // ViewGroup adds nothing.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(text(((android.view.ViewGroup) v).getChildAt(i))).append('\n');
        return sb.toString();
    }

    private static android.webkit.WebView web(android.view.View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView w = web(((android.view.ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }
}
