package jp.selrerex.android.ui.view.browser;

import android.webkit.WebView;

/**
 * WebView の所属情報を提供する
 */
public interface WebViewInfo {
    /**
     * このWebViewIDが持つProviderNoを取得する
     *
     * @return ProviderNo
     */
    int getProviderNo();

    /**
     * Returns the WebView that this info belongs to.
     */
    WebView getView();

    /**
     * webViewIdを取得する。
     *
     * @return webViewId
     */
    String getId();

    /**
     * このWebViewIDのスクロール可否を取得する
     *
     * @return スクロール可否
     */
    boolean getScrollable();
}
