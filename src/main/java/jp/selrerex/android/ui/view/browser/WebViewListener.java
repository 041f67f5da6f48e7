/*
 * Declares callbacks relaying each WebView's load progress and page title by id.
 */
package jp.selrerex.android.ui.view.browser;

public interface WebViewListener {
    // WebChromeClient のイベントを伝える
    void onProgressChanged(String webViewId, int percent);
    void onReceivedTitle(String webViewId, String title);
}
