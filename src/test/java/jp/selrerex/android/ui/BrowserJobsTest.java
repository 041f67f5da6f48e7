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

    /** A local proxy client given only its context: a start that fails still reports its result to the caller. */
    @Test
    public void localProxyStartReportsAFailure() {
        stubs.apps.HttpProxyService.install(d.app, "1.4.0");
        jp.co.allatro.android.httpproxyservice.ProxyServiceClient proxy = new jp.co.allatro.android.httpproxyservice.ProxyServiceClient();
        proxy.setContext(d.app);
        assertTrue(proxy.bindService());
        int[] got = {0};
        proxy.start("18080", d.gateway.baseUrl, r -> got[0] = r, null, null);
        assertTrue(d.await(() -> got[0] != 0));
        assertEquals(jp.co.allatro.android.httpproxyservice.ProxyServiceClient.RET_ERR_UNKNOWN, got[0]);
        proxy.unbindService();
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
        d.clickInDialog("btn_alert_confirm");
        d.type(d.id("BMFEdit_TextName"), "Campaign");
        assertEquals(BookmarkListActivity.class, d.click(d.find(d.id("TitledNavigation_RightBtn"))).getClass());
        org.w3c.dom.NodeList all = d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("bookmarks").getElementsByTagName("browserbookmarkfolder");
        boolean found = false;
        for (int i = 0; i < all.getLength(); i++) found |= "Campaign".equals(((org.w3c.dom.Element) all.item(i)).getAttribute("title"));
        assertTrue(found);
        assertTrue(d.visibleText(), d.visibleText().contains("Campaign"));
    }

    /** Once a page has loaded (the gateway's entry hands over the intranet home), "New bookmark" (not offered on the entry URL) keeps it; a bookmark needs a name. */
    @Test
    public void bookmarksTheShownPage() throws Exception {
        String home = newBookmark();
        assertEquals(home, ((android.widget.TextView) d.find(d.id("BMEdit_TextUrl"))).getText().toString());
        d.type(d.id("BMEdit_TextName"), "");
        d.click(d.find(d.id("TitledNavigation_RightBtn")));
        assertTrue(d.visibleText(), d.visibleText().contains(string("BookmarkNameError_Require")));
        d.clickInDialog("btn_alert_confirm");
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

    /** The app settings' privacy policy button opens the manifest's policy page in the fixed web view. */
    @Test
    public void privacyPolicyShowsInTheFixedWebView() {
        d.openService("Settings");
        d.clickText(string("Main_ActionSheet_AppSetting"));
        assertEquals(FixedWebViewActivity.class, d.click(d.find(d.id("AppSetting_PrivacyPolicyBtn"))).getClass());
        assertEquals(d.app.getPrivacyPolicyUrl(), shadowOf(web(d.current().getWindow().getDecorView())).getLastLoadedUrl());
    }

    /** Reloading the portal linked to mail shows the gateway's badge counts: the inbox's unread on the badge, the other folders' in the text. */
    /** The folder picker (BookmarkFolderListActivity) from the new bookmark's folder puts it into the picked folder. */
    @Test
    public void bookmarkGoesIntoThePickedFolder() throws Exception {
        newBookmark();
        d.type(d.id("BMEdit_TextName"), "Intranet start");
        assertEquals(BookmarkFolderListActivity.class, d.click(d.find(d.id("BMEdit_TextParson"))).getClass());
        assertEquals(BookmarkEditActivity.class, d.clickText("Projects").getClass());
        assertEquals("Projects", ((android.widget.TextView) d.find(d.id("BMEdit_TextParson"))).getText().toString());
        d.click(d.find(d.id("TitledNavigation_RightBtn")));
        org.w3c.dom.NodeList all = d.gateway.state.user(AppDriver.AUTH_KEY, "alice").sec("bookmarks").getElementsByTagName("browserbookmark");
        String folder = null;
        for (int i = 0; i < all.getLength(); i++) {
            if ("Intranet start".equals(((org.w3c.dom.Element) all.item(i)).getAttribute("title"))) folder = ((org.w3c.dom.Element) all.item(i).getParentNode()).getAttribute("title");
        }
        assertEquals("Projects", folder);
    }

    /** Once a page has loaded (the gateway's entry hands over the intranet home; its entry URL is no page to keep), "New bookmark" opens the editor; returns the page's URL. */
    private String newBookmark() {
        d.openService("Intranet");
        WebView w = web(d.current().getWindow().getDecorView());
        d.toolbar("Menu");
        assertTrue(d.visibleText(), d.visibleText().contains(string("Bookmark_Actionsheet_List")) && !d.visibleText().contains(string("Bookmark_Actionsheet_New")));
        d.clickInDialog("ActionSheet_CancelBtn");
        String home = d.gateway.baseUrl + "/web/index.html";
        shadowOf(w).getWebViewClient().onPageStarted(w, home, null);
        shadowOf(w).getWebViewClient().onPageFinished(w, home);
        // the page's own URL (Robolectric takes the scripts the code runs on a loaded page for the URL)
        shadowOf(w).pushEntryToHistory(home);
        d.settle();
        d.toolbar("Menu");
        assertEquals(BookmarkEditActivity.class, d.clickText(string("Bookmark_Actionsheet_New")).getClass());
        return home;
    }

    @Test
    public void homePortalShowsTheMailBadges() {
        assertEquals(SmartBrowserActivity.class, d.openService("Home").getClass());
        assertTrue(d.visibleText(), d.visibleText().contains("Home"));
        d.click(d.find(d.id("iv_reload")));
        String folders = string("smart_browser_tv_selected_folder_badge_count") + " 1";
        assertTrue(d.visibleText(), d.waitFor(folders));
        assertEquals("2", ((android.widget.TextView) d.find(d.id("badge_count_mail_total"))).getText().toString());
        assertTrue(d.find(d.id("badge_mail_container")).isShown());
    }

    /** Local files' settings (LocalFileSettingFragment): the picked colour theme is marked, stored and colours the screen. */
    @Test
    public void localFilesThemeSetting() {
        assertEquals(LocalFileActivity.class, d.openService("Local files").getClass());
        assertTrue(d.visibleText(), d.visibleText().contains("Local files"));
        d.click(d.find(d.id("iv_toolbar_toggle_menu"))); // the settings are in the drawer the menu button opens
        d.frames();
        d.click(d.find(d.id("rl_setting")));
        d.frames();
        ViewGroup green = (ViewGroup) d.find(d.id("rl_bg_green"));
        assertTrue(green.getChildAt(1).getVisibility() != View.VISIBLE);
        d.click(green);
        assertEquals(View.VISIBLE, green.getChildAt(1).getVisibility());
        assertEquals(1, jp.selrerex.android.renew.memo.util.ThemeManager.getInstance().getPositionSave());
        assertEquals(d.app.getColor(jp.selrerex.android.renew.memo.util.ThemeManager.primaryDarkColors[1]), d.current().getWindow().getStatusBarColor());
    }
}
