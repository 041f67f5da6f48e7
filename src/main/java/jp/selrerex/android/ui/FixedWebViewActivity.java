/*
 * Shows one URL from the intent in a full-screen WebView and blocks navigation to any other
 * address. JavaScript, storage, geolocation, extra windows and saved passwords and form data are
 * all turned off.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 外部URLを表示するためのWebViewを画面いっぱいに表示する
 */
public class FixedWebViewActivity extends TimerBaseActivity {
    public static final String URL_KEY = "url";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String baseUrl = getIntent().getStringExtra(URL_KEY);

        WebView webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setDatabaseEnabled(false);
        // The client receives the same URL that is loaded next, so only that exact page is allowed
        // to load.
        webView.setWebViewClient(new FixedUrlWebViewClient(baseUrl));
        setContentView(webView);
        webView.loadUrl(baseUrl);
    }

    /**
     * URL指定で生成された以外のWebViewの表示を禁止するクライアント
     */
    private static class FixedUrlWebViewClient extends WebViewClient {
        final String fixedUrl;

        FixedUrlWebViewClient(String fixedUrl) {
            this.fixedUrl = fixedUrl;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels the load. Any url that is not exactly equal to fixedUrl, such
            // as a link or a redirect, is refused, and when fixedUrl is null every load checked
            // here is refused.
            return fixedUrl == null || !fixedUrl.equals(url);
        }
    }
}
