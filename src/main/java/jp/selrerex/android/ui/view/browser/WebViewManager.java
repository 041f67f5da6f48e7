package jp.selrerex.android.ui.view.browser;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import jp.selrerex.android.data.state.ConnectionSettings;
import jp.selrerex.android.ui.view.container.ContentPage;

/**
 * Webviewを代理で管理する
 */
public interface WebViewManager extends ContentPage {

    /**
     * Unlike closeWebView and destroyWebView, this takes the WebView itself rather than its
     * webViewId.
     */
    void clearView(final WebView webView);

    /**
     * 指定されたwebViewIdをwebViewManagerから削除。
     *
     * @param webViewId webviewId
     */
    void closeWebView(String webViewId);

    /**
     * WebView を新規に作成する
     *
     * @param providerNo 参照先のproviderNo
     * @param url 参照先
     * @param title タイトル
     * @return 新しいWebViewId
     */
    String createWebView(int providerNo, String url, String title);

    /**
     * 指定されたwebViewIdからwebViewManagerから削除。
     *
     * @param webViewId webViewId
     */
    void destroyWebView(String webViewId);

    /**
     * FileAccessHandler uses ConnectionSettings of this kind to decide whether attach URLs go
     * through the local proxy.
     */
    ConnectionSettings getConnectInfo(int providerNo);

    /**
     * HomeCookieを指定したProviderNoから取得する
     *
     * @param providerNo プロバイダNo
     * @return Cookieのstring
     */
    String getHomeCookie(int providerNo);

    /**
     * HomeUrlを指定したProviderNoから取得する
     *
     * @param providerNo プロバイダNo
     * @return URL
     */
    String getHomeUrl(int providerNo);

    /**
     * 初期UserAgentを取得する
     *
     * @return UserAgent
     */
    String getOriginalUserAgent();

    /**
     * プロバイダNo.を特定する
     *
     * @param webViewId webViewId
     * @return プロバイダNo.
     */
    int getProviderNo(String webViewId);

    /**
     * 指定されたwebViewIdのWebViewを取得する
     *
     * @param webViewId webviewId
     * @return WebView
     */
    WebView getWebView(String webViewId);

    /**
     * 指定されたwebViewInstanceのwebViewIdを取得する。
     *
     * @param webViewInstance WebView
     * @return webViewId
     */
    String getWebViewId(WebView webViewInstance);

    /**
     * 指定されたWebViewのWebViewInfoを取得する
     *
     * @param webView WebView
     * @return WebViewInfo
     */
    WebViewInfo getWebViewInfo(WebView webView);

    /**
     * 指定されたwebViewIdのWebViewInfoを取得する。
     *
     * @param webViewId webViewId
     * @return WebViewInfo
     */
    WebViewInfo getWebViewInfo(String webViewId);

    /**
     * 指定された Url を再表示
     *
     * @param url 表示Url
     */
    void loadHomeUrl(String url);

    /**
     * WebChromeClient の同名のイベントを発行する
     */
    void onCloseWindow(WebView webView);

    /**
     * WebChromeClient の同名のイベントを発行する
     */
    WebView onCreateWindow(WebView currentWebView, boolean dialog, boolean userGesture);

    /**
     * WebViewClient の同名のイベントを発行する
     *
     * @param webView WebView
     * @param url Url
     */
    void onLoadResource(WebView webView, String url);

    /**
     * WebViewClient の同名のイベントを発行する
     *
     * @param webView WebView
     * @param url Url
     */
    void onPageFinished(WebView webView, String url);

    /**
     * WebViewClient の同名のイベントを発行する
     *
     * @param webView WebView
     * @param url Url
     * @param favicon Favicon
     */
    void onPageStarted(WebView webView, String url, Bitmap favicon);

    /**
     * WebChromeClient の同名のイベントを発行する
     * @param webView WebView
     * @param percent 進捗率
     */
    void onProgressChanged(WebView webView, int percent);

    /**
     * WebViewClient の同名のイベントを発行する
     *
     * @param view WebView
     * @param errorCode エラーコード
     * @param description 説明
     * @param failingUrl 失敗Url
     */
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    /**
     * WebViewClient の同名のイベントを発行する
     *
     * @param webView WebView
     * @param handler SslErrorHandler
     * @param error エラー
     */
    void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error);

    /**
     * WebChromeClient の同名のイベントを発行する
     *
     * @param webView WebView
     * @param title Title
     */
    void onReceivedTitle(WebView webView, String title);

    /**
     * WebViewClient の同名のイベントを発行する
     *
     * @param webView WebView
     * @param oldScale 1.0f が標準
     * @param newScale 1.0f が標準
     */
    void onScaleChanged(WebView webView, float oldScale, float newScale);

    /**
     * すべてのWebViewインスタンスにUserAgentを適用する
     */
    void setAllwebViewUserAgent(String ua);

    /**
     * HomeCookieを指定したProviderNoに設定する
     *
     * @param providerNo プロバイダNo
     * @param cookie Cookieのstring
     */
    void setHomeCookie(int providerNo, String cookie);

    /**
     * Toolbarのプレースホルダを設定する
     */
    void setToolbarPlaceholder();

    /**
     * 指定されたwebViewIdに対して、WebViewListenerをセットする。
     *
     * setWeakListenerなので自分で参照を保持しないと、Listnerがガベコレしてしまう。
     *
     * @param webViewId webViewId
     * @param listener WebViewListener
     */
    boolean setWeakListener(String webViewId, WebViewListener listener);

    /**
     * WebViewClient の同名のイベントを発行する
     *
     * @param webView WebView
     * @param url Url
     * @return true＝処理したのでキャンセル、false＝処理していないのでアプリ内実行継続
     */
    boolean shouldOverrideUrlLoading(WebView webView, String url);
}
