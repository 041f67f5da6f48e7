/*
 * Lets a web page close the hosting browser: Java can ask the page to run its close function, and
 * the page can call back into closeBrowser, which runs the supplied action.
 */
package jp.selrerex.android.ui.async;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * ブラウザを閉じる
 */
public class BrowserCloseBridge {
	public static final String JS_INTERFACE_NAME = "mococallback";

	/** ブラウザを閉じる際に呼び出すJavaScript関数名。 */
	private static final String JS_FUNC_CLOSE_BROWSER = "mcnclosebrowser";
	
	/** ブラウザを閉じる処理 */
	private final Runnable closeBrowser;

	public BrowserCloseBridge(Runnable closeBrowser) {
		this.closeBrowser = closeBrowser;
	}

	/**
	 * WebViewが持っているHTMLドキュメントに対し、関数が存在すればJavascriptとして コールする。
	 * 
	 * @param webview
	 *            呼び出し処理の書き込み先
	 */
	public static void callCloseBrowserIfExists(WebView webview) {
		// The page function is called only when defined, and its errors are swallowed; the
		// trailing void(0) keeps the javascript: URL from replacing the loaded page.
		webview.loadUrl("javascript:if("
				+ JS_FUNC_CLOSE_BROWSER
				+ ")try{"
				+ JS_FUNC_CLOSE_BROWSER
				+ "()}catch(e){};void(0)");
	}

	@JavascriptInterface
	public void closeBrowser() {
		// Runs on the thread WebView uses for JavaScript bridge calls, not necessarily the UI
		// thread.
		closeBrowser.run();
	}
}
