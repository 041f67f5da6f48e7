package jp.selrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.net.URLEncoder;

import jp.selrerex.android.renew.localfiles.presentation.ui.main.LocalFileActivity;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivity;
import jp.selrerex.android.test.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The intranet browser (WebBrowser.do) with its bookmarks, the home portal (HomeUI.do) and local files, from the top menu as alice. */
@RunWith(RobolectricTestRunner.class)
public class BrowserJobsTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        d.login("alice");
    }

    @After
    public void tearDown() {
        d.stop();
    }


    private String string(String name) {
        return d.app.getString(d.app.getResources().getIdentifier(name, "string", d.app.getPackageName()));
    }

    private static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    @Test
    public void intranetOpensTheHomePageThroughTheGateway() throws Exception {
        assertEquals(WebBrowserActivity.class, d.openService("Intranet").getClass());
        String url = shadowOf(web(d.current().getWindow().getDecorView())).getLastLoadedUrl();
        String home = d.gateway.baseUrl + "/web/index.html";
        assertTrue(url, url.startsWith(d.gateway.baseUrl + "/web/?") && url.contains("path=" + URLEncoder.encode(home, "UTF-8")) && url.contains("providerNo=8"));
    }

    @Test
    public void bookmarksListTheUsersFolders() throws Exception {
        d.openService("Intranet");
        d.toolbar("Menu");
        assertEquals(BookmarkListActivity.class, d.clickText(string("Bookmark_Actionsheet_List")).getClass());
        assertTrue(d.visibleText(), d.visibleText().contains("Company bookmarks"));
        d.clickText("My bookmarks");
        assertTrue(d.visibleText(), d.visibleText().contains("News") && d.visibleText().contains("Projects"));
    }

    @Test
    public void newBookmarkFolderNeedsAName() throws Exception {
        d.openService("Intranet");
        d.toolbar("Menu");
        d.clickText(string("Bookmark_Actionsheet_List"));
        d.clickText("My bookmarks");
        d.toolbar("Edit");
        assertEquals(BookmarkFolderEditActivity.class, d.toolbar("Add").getClass());
        d.click(d.find(d.id("TitledNavigation_RightBtn")));
        assertTrue(d.visibleText(), d.visibleText().contains(string("BookmarkNameError_Require")));
        ShadowDialog.getLatestDialog().dismiss();
        d.type(d.id("BMFEdit_TextName"), "Campaign");
        assertEquals(BookmarkListActivity.class, d.click(d.find(d.id("TitledNavigation_RightBtn"))).getClass());
        org.w3c.dom.NodeList all = d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("bookmarks").getElementsByTagName("browserbookmarkfolder");
        boolean found = false;
        for (int i = 0; i < all.getLength(); i++) found |= "Campaign".equals(((org.w3c.dom.Element) all.item(i)).getAttribute("title"));
        assertTrue(found);
        assertTrue(d.visibleText(), d.visibleText().contains("Campaign"));
    }

    /** Once a page has loaded (the gateway's entry hands over the intranet home), "New bookmark" keeps it; a bookmark needs a name. */
    @Test
    public void bookmarksTheShownPage() throws Exception {
        d.openService("Intranet");
        WebView w = web(d.current().getWindow().getDecorView());
        String home = d.gateway.baseUrl + "/web/index.html";
        shadowOf(w).getWebViewClient().onPageStarted(w, home, null);
        shadowOf(w).getWebViewClient().onPageFinished(w, home);
        // the page's own URL (Robolectric takes the scripts the code runs on a loaded page for the URL)
        shadowOf(w).pushEntryToHistory(home);
        d.settle();
        d.toolbar("Menu");
        assertEquals(BookmarkEditActivity.class, d.clickText(string("Bookmark_Actionsheet_New")).getClass());
        assertEquals(home, ((android.widget.TextView) d.find(d.id("BMEdit_TextUrl"))).getText().toString());
        d.type(d.id("BMEdit_TextName"), "");
        d.click(d.find(d.id("TitledNavigation_RightBtn")));
        assertTrue(d.visibleText(), d.visibleText().contains(string("BookmarkNameError_Require")));
        ShadowDialog.getLatestDialog().dismiss();
        d.type(d.id("BMEdit_TextName"), "Intranet start");
        assertEquals(WebBrowserActivity.class, d.click(d.find(d.id("TitledNavigation_RightBtn"))).getClass());
        org.w3c.dom.NodeList all = d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("bookmarks").getElementsByTagName("browserbookmark");
        boolean found = false;
        for (int i = 0; i < all.getLength(); i++) {
            org.w3c.dom.Element b = (org.w3c.dom.Element) all.item(i);
            found |= "Intranet start".equals(b.getAttribute("title")) && home.equals(b.getAttribute("url"));
        }
        assertTrue(found);
    }

    @Test
    public void homePortalOpens() {
        assertEquals(SmartBrowserActivity.class, d.openService("Home").getClass());
        assertTrue(d.visibleText(), d.visibleText().contains("Home"));
    }

    @Test
    public void localFilesOpen() {
        assertEquals(LocalFileActivity.class, d.openService("Local files").getClass());
        assertTrue(d.visibleText(), d.visibleText().contains("Local files"));
    }
}
