/*
 * Wraps the WebView cookie managers. Static methods set up and toggle the shared
 * CookieSyncManager, clear all cookies, allow third-party cookies and check the home URL cookie.
 * Each instance writes a cookie once per origin into its own WebView. prepare must run before
 * startSync, stopSync or setcookie call CookieSyncManager.getInstance; clearAllCookie runs it on
 * demand through the instanceated flag.
 */
package jp.selrerex.android.ui.view.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import jp.selrerex.android.data.state.ConnectionSettings;
import jp.selrerex.android.ui.fragment.WebBrowserFragment;
import jp.selrerex.android.ui.util.ProxyPropertiesManager;

public class CookieController {

	/**
	 * Creates the sync manager with the application context, starts syncing, turns cookie
	 * acceptance on and records that setup has run.
	 */
	public static synchronized void prepare(Context context){
	    CookieSyncManager.createInstance(context.getApplicationContext());
	    CookieSyncManager.getInstance().startSync();
	    CookieManager.getInstance().setAcceptCookie(true);
	    instanceated = true;
	}
	
	public static void startSync() {
		CookieSyncManager.getInstance().startSync();
	}

	public static void stopSync() {
		CookieSyncManager.getInstance().stopSync();
	}

	private static boolean instanceated = false;
	private final WebView webview;
	private static String COOKIEIMPLETAG = "browser:COOKIEIMPL";
	private final String TAG="CookieController";

	@SuppressLint("NewApi")
	public static synchronized void clearAllCookie(Context context) {
		if (!instanceated) {
			prepare(context);
		}		
		try {
			CookieManager cookiemgr = CookieManager.getInstance();
			cookiemgr.removeExpiredCookie();
			cookiemgr.removeAllCookie();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	CookieController(WebView webview) {
		this.webview = webview;
	}

	/**
	 * Acts only when session cookies are supported and cookievalue is non-null. The first call for
	 * an origin sets the cookie, syncs it, records the origin and loads it in this WebView; later
	 * calls for that origin are skipped.
	 */
	public void setcookie(String url, String cookievalue) {
		if (ProxyPropertiesManager.isSessionImplCookieSupported()) {
			Log.v(COOKIEIMPLETAG, "setcookie:" + url);
				CookieManager cookieManager = CookieManager.getInstance();
				if (cookievalue != null) {
					Log.v(COOKIEIMPLETAG, "ma.getCookie(url)");
					Log.v(COOKIEIMPLETAG, "setcookie:update using cookie manager");
					String key = getCanonicalizedURL(url);
					if (!urlset.contains(key)) {
						cookieManager.setCookie(key, cookievalue);
						CookieSyncManager.getInstance().sync();
						urlset.add(key);
						webview.loadUrl(key);
						Log.v(COOKIEIMPLETAG, "updated;"+ key);
					} else {
						Log.v(COOKIEIMPLETAG, "skip setcookie;"+ key);
					}
				}
		}
	}
	
	private static String getCanonicalizedURL (String url) {
		try {
			URL urlref = new URL(url);
			return urlref.getProtocol() + "://" + urlref.getHost() + (urlref.getPort() == -1 ? "" : ":" + urlref.getPort()) + "/";
		} catch (MalformedURLException e) {
		}
		return url;
	}
	
	/**
	 * Origins already written by setcookie for this controller; never cleared, so a newer value
	 * for the same origin is not written.
	 */
	private Set<String> urlset = new HashSet<String>();
	
    @SuppressLint("NewApi")
	public static synchronized void configureWebView(WebView webview) {
		// Third-party cookies are allowed only above Lollipop, that is on API 22 and later.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptThirdPartyCookies(webview,true);
		}
    }
    
    
	public static void validatehomecookie(final WebViewManager manager,
			final WebViewInfo webViewInfo, Context context) {
		int providerNo = webViewInfo.getProviderNo();
		final ConnectionSettings settings = manager.getConnectInfo(providerNo);
		String homeUrl = manager.getHomeUrl(providerNo);
		// A non-empty home cookie is stored on the manager before the session is validated.
		if (settings != null && settings.useNewProxyImpl() && homeUrl != null) {
			// ホームURLのCookieを取得
			CookieManager ma = CookieManager.getInstance();
			String cookievalue = ma.getCookie(homeUrl);
			if (cookievalue != null && cookievalue.length() > 0) {
				// Cookieが取得できた場合は、セッションの整合性を確認する
				manager.setHomeCookie(providerNo,cookievalue);
				WebBrowserFragment.validateSessionInfo(manager, webViewInfo, context);
			}
		}
	}

}
