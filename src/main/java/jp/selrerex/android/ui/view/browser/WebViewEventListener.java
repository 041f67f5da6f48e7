package jp.selrerex.android.ui.view.browser;

import android.webkit.WebView;

/**
 * WebView イベントリスナーインターフェース.
 */
public interface WebViewEventListener {
    /**
     * 新しい WebView の作成要求時に呼び出される.
     *
     * @param manager {@link WebViewManager}
     * @param webViewGroupId WebView のグループID
     * @param isDialog ダイアログの作成指示フラグ.
     * @param isUserGesture ユーザージェスチャ作成フラグ
     * @param isSubWebView サブ WebView 作成指示フラグ
     * @return WebView 表示対象の WebView
     */
    WebView onCreateWindow(WebViewManager manager, String webViewGroupId, boolean isDialog, boolean isUserGesture,
                           boolean isSubWebView);

    /**
     * WebView の読み込み状態を通知する.
     *
     * @param manager {@link WebViewManager}
     * @param webViewGroupId WebView のグループID
     * @param progress 実際の読み込み状態
     */
    void onProgressChanged(WebViewManager manager, String webViewGroupId, int progress);

    /**
     * WebView 内のタイトルを受信時に呼び出される.
     *
     * @param manager {@link WebViewManager}
     * @param webViewGroupId WebView のグループID
     * @param title WebView 内から取得したタイトル文字列
     */
    void onReceivedTitle(WebViewManager manager, String webViewGroupId, String title);

    /**
     * WebView の終了を通知する.<br><br>
     *
     * Notify the host application to close the given WebView and remove it from the view system and any other
     * book-keeping structures. This is called in response to window.close() JavaScript call
     * in the associated WebView.<br>
     * ここの付帯WebView は、onCreateWindow() 内で生成されたWebView が対象となる.
     *
     * @param manager {@link WebViewManager}
     * @param webViewGroupId WebView のグループID
     */
    void onCloseWindow(WebViewManager manager, String webViewGroupId);

    /**
     * セッションタイムアウト発生を通知する.<br>
     *
     * @param manager {@link WebViewManager}
     * @param webViewGroupId WebView のグループID
     */
    void onSessionTimeout(WebViewManager manager, String webViewGroupId);
}
