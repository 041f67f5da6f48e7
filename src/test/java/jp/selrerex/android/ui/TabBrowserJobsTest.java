package jp.selrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        for (int i = 0; i < 50 && url == null; i++) {
            android.webkit.WebView w = web(d.current().getWindow().getDecorView());
            url = w == null ? null : org.robolectric.Shadows.shadowOf(w).getLastLoadedUrl();
            if (url == null) d.settle();
        }
        assertTrue(url, url.startsWith(d.gateway.baseUrl + "/web/"));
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
