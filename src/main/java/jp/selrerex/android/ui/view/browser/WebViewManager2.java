/*
 * Manages a group of WebViews for one activity, grouping them by provider number so that views of
 * the same service share one WebServiceInfo (connection settings, trust settings, home URL and
 * proxy id). createWebView builds and registers each view under the shared sync lock. For the
 * first view of a new service it runs an asynchronous chain: applyConnectInfo loads proxy
 * properties, OnAftergetProperties stores the continuation state, checkGetUrlAccessControl either
 * hands off to the activity or calls OnAfterGetUrlAccessControl directly, and setProxy finally
 * triggers loadHomeUrl. The WebViewClient and WebChromeClient callbacks come back into this
 * manager and drive title and progress updates, cookie injection, session recovery, SSL decisions
 * and URL interception. The manager also supplies the toolbar and action-sheet items for the page
 * that shows these views.
 */
package jp.selrerex.android.ui.view.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import jp.co.allatro.android.localproxyservice.ProxyServiceClient;
import jp.co.allatro.android.ssl.TrustSettings;
import jp.selrerex.android.certificate.SslErrorInfo;
import jp.selrerex.android.certificate.SslPolicy;
import jp.selrerex.android.resources.AppResources;
import jp.selrerex.android.data.session.UrlSessionRegistry;
import jp.selrerex.android.data.state.CertificateErrors;
import jp.selrerex.android.data.state.ConnectionSettings;
import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.ActivityHost;
import jp.selrerex.android.ui.LinkifyBaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TabWebBrowserActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.async.BrowserCloseBridge;
import jp.selrerex.android.ui.bookmark.BookmarkController;
import jp.selrerex.android.ui.fragment.CertificateDialogFragment;
import jp.selrerex.android.ui.fragment.WebBrowserFragment;
import jp.selrerex.android.ui.helper.action.LinkActionHelper;
import jp.selrerex.android.ui.util.ProxyPropertiesManager;
import jp.selrerex.android.ui.util.ProxySettings;
import jp.selrerex.android.ui.util.SchemeHelper;
import jp.selrerex.android.ui.util.SchemeUrls;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserHandler;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserHandlerHolder;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserUtils;
import jp.selrerex.android.ui.view.container.ContentPage;
import jp.selrerex.android.ui.view.container.ScrollStateListener;
import jp.selrerex.common.api.session.SessionInfo;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service3.UrlAccessFilter;
import jp.selrerex.common.ssl.CertErrorManager;
import jp.selrerex.common.ssl.IgnoringRuleStore;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.callback.Acceptor;

/**WebViewの管理クラス */
@SuppressWarnings("deprecation")
public class WebViewManager2<T extends Activity> implements WebViewManager {

    /**
     * Prefix of the fallback tab title that createTitle builds from WebViewInfo.index, so the view
     * with index 3 gets "Tab-3".
     */
    private static String TAB_TITLE_FOR_MISSING = "Tab-";

    private static final String TAG = "WebViewManager";

    /**
     * Static, so generated keys ("id_0", "id_1", ...) keep counting across every manager instance
     * in the process.
     */
    private static int count;

    /**
     * Combined with mLoggedIn in isPreLoginOAuthMode to keep cookies before login; in
     * onPageFinished it also makes the page's close bridge run instead of the title update.
     */
    private final boolean useOAuthMode;
    private final TimerBaseActivity timerBaseActivity;
    List<ServiceItem> serviceList;
    List<ServiceAccount> accountList;
    /**
     * onPageFinished compares the page title with this exact text; a match starts
     * handleSessionError.
     */
    final String SESSION_ERROR = "selrerex session error";
    /**
     * A page title equal to this text makes onPageFinished call handleSessionNotFound instead of
     * revalidating the home cookie.
     */
    final String SESSION_NOTFOUND = "selrerex session not found";
    /**
     * Page title that applyAdditionalTitleCheck treats as an error page, in app-connect mode only.
     */
    final String NCOM_ERR_TITLE1 = "インフォメーション";
    Context context;
    T activity;
    ActivityHost controller;
    public BookmarkController bookmarkModule;
    public UrlSessionRegistry sessionUrlManager;
    /**
     * Created once, by the first createWebView call that registers a new service; it then supplies
     * download listeners, attach handlers and resource tracking, which is why other methods check
     * it for null.
     */
    FileAccessHandler fileAccess;
    /**
     * Continuation state for the proxy and access-control chain, stored by OnAftergetProperties
     * and read by the Runnable that OnAfterGetUrlAccessControl hands to setProxy.
     */
    private WebViewManager2 mWebViewManager;
    /**
     * Key of the view whose home URL loadHomeUrl loads once the proxy is ready.
     */
    private String mId;
    private ProxyServiceClient.AttachCallback mAttachHandler;
    /**
     * Proxy cookie captured when proxy properties were requested; setProxy writes it as the cookie
     * header, and clearProxyCookie drops it.
     */
    private String mProxyCookie;
    /**
     * Set by createWebView for a newly registered service and read by OnAfterGetUrlAccessControl,
     * so the chain always works on the service registered last.
     */
    private WebServiceInfo mWebServiceInfo;
    /**
     * Provider number of the newest service; -1 means no provider was passed, which
     * OnAfterGetUrlAccessControl tests through existsProviderNoParam.
     */
    private int mProviderNo;
    private String mWeblinkHomeUrl;
    /**
     * Most recently created view, whatever its service; reloadCurrentWebView,
     * setToolbarPlaceholder and OnAfterGetUrlAccessControl act on it.
     */
    private WebView mWebView;

    /**
     * ServiceInfoクラス
     */
    private static class WebServiceInfo {
        final int providerNo;
        /**
         * Null when createConnectInfo found no browser-enabled service or no account; that null
         * selects the plain weblink path without a proxy everywhere in this manager.
         */
        final ConnectionSettings connectInfo;

        /**
         * Null when the caller passed nothing or an empty string; processMcforGWIntent can replace
         * it with a launch URL.
         */
        String weblinkHomeUrl;
        /**
         * Cached URL written by updateHomeUrl and loadHomeUrlOnError; getHomeUrl(int) and
         * handleSessionNotFound read only this cached value.
         */
        String homeUrl;

        /**
         * Built from the certificate policy that matches the connection settings; setProxy passes
         * it to the local proxy.
         */
        final TrustSettings httpsSettings;

        /**
         * Id returned by ProxySettings.setProxy; stays null unless the new proxy implementation is
         * in use, and resetProxy does nothing while it is null.
         */
        Integer proxyId;

        WebServiceInfo(int providerNo, ConnectionSettings connectInfo, String weblinkHomeUrl, TrustSettings httpsSettings) {
            this.providerNo = providerNo;
            this.connectInfo = connectInfo;
            this.httpsSettings = httpsSettings;
            this.weblinkHomeUrl = weblinkHomeUrl;
        }
    }

    /**
     * WebViewInfo クラス
     */
    public static class WebViewInfo implements FileChooserHandlerHolder, jp.selrerex.android.ui.view.browser.WebViewInfo {
        private final String TAG = "WebViewInfo";
        final WebView view;

        /**
         * Weak reference, so a registered listener is not kept alive by this object and may
         * disappear at any time.
         */
        WeakReference<WebViewListener> listenerRef;

        final String id;
        final int providerNo;
        /**
         * Taken from lastWebViewIndex when the view is created; starts at 1 and is shown in the
         * fallback title.
         */
        final int index;

        /**
         * Starts empty; onReceivedTitle compares against it and skips notifications when the new
         * title is the same.
         */
        private String title;
        /**
         * Last accepted progress value, 0 to 100; onProgressChanged ignores drops except to 0, and
         * getToolbarItems shows a cancel button only while it is strictly between 0 and 100.
         */
        int progress;

        /**
         * True until the first onPageStarted; while true, shouldOverrideUrlLoading never forces a
         * link into a new tab.
         */
        boolean isInitialzing;
        /**
         * Set on load errors and error pages; the next onPageStarted or onPageFinished blanks the
         * page body and resets it.
         */
        boolean isError;
        /**
         * Result of the last scroll-range check in onPageFinished; setToolbarPlaceholder adds a
         * bottom margin when it is false.
         */
        boolean isScrollable;
        boolean isLoading;

        /**
         * ページ読み込み終了時に行う処理
         */
        PageFinishedAction onPageFinishedAction;


        /**
         * コンストラクタ
         *
         * @param id         this.id
         * @param view       this.view
         * @param providerNo this.providerNo
         * @param index      this.index
         */
        WebViewInfo(String id, WebView view, int providerNo, int index) {
            this.id = id;
            this.view = view;
            this.providerNo = providerNo;
            this.index = index;

            this.title = "";
            this.isInitialzing = true;
            this.isScrollable = true;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public WebView getView() {
            return view;
        }

        /**
         * WebViewListenerを取得する
         *
         * @return WebViewListener
         */
        WebViewListener getListener() {
            // Returns null both when no listener was set and when the referenced listener has been
            // garbage collected.
            WebViewListener listener = null;

            if (listenerRef != null) {
                listener = listenerRef.get();
            }

            return listener;
        }

        /**
         * スクロール可能かを返す
         *
         * @return boolean
         */
        @Override
        public boolean getScrollable() {
            return isScrollable;
        }

        /**
         * WebViewのサービスプロバイダー番号を返す
         *
         * @return int
         */
        @Override
        public int getProviderNo() {
            return providerNo;
        }

        @Override
        public void setFilechooserhandler(FileChooserHandler handler) {
            fileChooserHandler = handler;
        }

        @Override
        public FileChooserHandler getFilechooserhandler() {
            return fileChooserHandler;
        }

        FileChooserHandler fileChooserHandler;

        /**
         * WebViewListenerを設定する
         *
         * @param listener
         * @return 設定結果
         */
        boolean setWeakListener(WebViewListener listener) {
            // Replaces any earlier listener and at once replays the current title and progress to
            // the new one, so a listener attached after loading started still gets the latest
            // state; always returns true.
            WebViewListener oldListener = null;
            if (listenerRef != null) {
                oldListener = listenerRef.get();
            }

            if (oldListener != null) {
                Log.d(TAG, "listener updated");
            }

            // A null listener is wrapped as well, which clears the previous reference.
            listenerRef = new WeakReference<>(listener);


            if (listener != null) {
                listener.onReceivedTitle(id, title);
                listener.onProgressChanged(id, progress);
            }

            return true;
        }


    }

    /**
     * PageFinished Actionインターフェース
     */
    private static abstract class PageFinishedAction {
        /**
         * Work to run when a page finishes loading, stored in WebViewInfo.onPageFinishedAction.
         */
        abstract void invoke(WebViewInfo info);
    }

    /**モコナビ用JavaScriptブリッジクラス。*/
    class JsCallbackBridge {
        private final TimerBaseActivity activity;

        JsCallbackBridge(TimerBaseActivity activity) {
            this.activity = activity;
        }

        /** ページのHTMLを受け取りエラー処理に渡す */
        @JavascriptInterface
        public void sendHtml(String html) {
            this.activity.handleMobileConnectError(html);
        }
    }

    /**
     * 様々な初期化を行うprivateコンストラクタ
     * 外部からこのコンストラクタは呼び出せない。
     */
    private WebViewManager2(TimerBaseActivity context,
                            T activity,
                            ActivityHost controller,
                            boolean isDebugMode,
                            WebViewEventListener mainListener,
                            boolean canLongClick,
                            String databasePath,
                            List<ServiceItem> serviceList,
                            List<ServiceAccount> accountList,
                            boolean isAppliConnect,
                            FragmentManager fragmentManager,
                            LaunchParams mcForGwConf,
                            boolean useOAuthMode,
                            WebView view,
                            Map<String, SslPolicy> certificatePolicies,
                            Map<String, CertErrorManager> certificateErrorManagers,
                            Acceptor<CertificateDialogFragment.ButtonEvent> certEventConsumer,
                            boolean useUrlAccessControlFlag,
                            boolean loggedIn,
                            ScrollStateListener scrollCallback
    ) {

        // Copies the settings; the proxy chain, certificate handlers and cookie store are prepared
        // below.
        this.activity = activity;
        this.context = context;
        this.controller = controller;
        this.isDebugMode = isDebugMode;
        this.mainListener = mainListener;
        this.canLongClick = canLongClick;
        this.databasePath = databasePath;
        this.serviceList = serviceList;
        this.accountList = accountList;
        this.isAppliConnect = isAppliConnect;
        this.fragmentManager = fragmentManager;
        this.timerBaseActivity = context;
        this.mcForGwConf = mcForGwConf;
        this.useOAuthMode = useOAuthMode;
        // The view passed in is used only for the cookie controller; the views this manager later
        // creates are made separately in createNewWebViewTab.
        this.cookieController = new CookieController(view);
        this.forceNewTab = false;
        // View indices start at 1, so the first view's fallback title is "Tab-1".
        this.lastWebViewIndex = 1;
        this.certificatePolicies = certificatePolicies;
        this.httpsHandlers = new HashMap<>();
        this.certEventConsumer = certEventConsumer;
        this.useUrlAccessControl = useUrlAccessControlFlag;
        this.mLoggedIn = loggedIn;
        this.scrollCallback = scrollCallback;

        // Builds one CertificateErrorHandler per policy name, using the same keys as
        // certificatePolicies, so a name from ConnectInfoHelper.getCertificatePolicy finds both
        // the policy and its handler.
        for (Map.Entry<String, CertErrorManager> userInfoEntry : certificateErrorManagers.entrySet()) {
            String key = userInfoEntry.getKey();
            CertErrorManager value = userInfoEntry.getValue();
            this.httpsHandlers.put(key, new CertificateErrorHandler(controller, fragmentManager, value, certEventConsumer));
        }
        // Read once here; clearCookieAndStorage checks it again each time it clears data.
        useWebServiceCache = context.getSelrerexApplication().getUseWebServiceCache();

        // Cookie handling is prepared before the optional clear below.
        CookieController.prepare(this.context);

        // With the cache disabled, every manager starts with an empty cookie store.
        if (useWebServiceCache == false) {
            CookieController.clearAllCookie(this.context);
        }
    }

    /**
     * アプリケーションの設定からインスタンスを生成する
     */
    public static <T2 extends Activity> WebViewManager2 newInstance(TimerBaseActivity timerActivity,
                                                                  T2 activity,
                                                                  WebViewEventListener mainListener,
                                                                  boolean isAppliConnect,
                                                                  FragmentManager fragmentManager,
                                                                  LaunchParams mcForGwConf,
                                                                  boolean useOAuthMode,
                                                                  WebView view,
                                                                  Map<String, SslPolicy> certificatePolicies,
                                                                  Map<String, CertErrorManager> certificateErrorManagers,
                                                                  Acceptor<CertificateDialogFragment.ButtonEvent> certEventConsumer,
                                                                  boolean loggedIn,
                                                                  ScrollStateListener scrollCallback) {
        SelrerexApplication application = timerActivity.getSelrerexApplication();
        boolean debugMode = application.isDebugMode();
        application.getAppPreferences();
        // URL access control is used only when the server reports the "UrlAccessControl" function
        // as available.
        boolean useUrlAccessControlFlag = application.getServerAvailableFunctions().isFunctionAvailable("UrlAccessControl");
        boolean enableCopyAndPaste = timerActivity.isEnableCopyAndPaste();
        // App-private "localstorage" directory (mode 0), later given to every view as its
        // WebSettings database path.
        String databasePath = timerActivity.getApplicationContext().getDir("localstorage", 0).getPath();
        List<ServiceItem> serviceList = timerActivity.getServiceList();
        List<ServiceAccount> accountList = timerActivity.getAccountList();
        return new WebViewManager2<>(timerActivity, activity, timerActivity, debugMode, mainListener, enableCopyAndPaste,
                databasePath, serviceList, accountList, isAppliConnect, fragmentManager, mcForGwConf, useOAuthMode, view,
                certificatePolicies, certificateErrorManagers, certEventConsumer, useUrlAccessControlFlag, loggedIn, scrollCallback);
    }

    /**
     * 新しいWebViewを生成する
     *
     * @param context  this.context
     * @param listener DownloadListener
     * @return WebView
     */
    @SuppressLint({"NewApi", "JavascriptInterface"})
    private WebView createNewWebViewTab(final Context context, DownloadListener listener) {
        final WebView webview = new WebViewBrowser2(context);
        webview.setClickable(true);
        webview.setWebChromeClient(new ControllerChromeClient<>(activity, controller, this, webview));
        webview.setWebViewClient(new WebViewManagerClient(context, this));
        webview.setDownloadListener(listener);
        // Records the long press in the manager-wide isLongTap flag; returning canLongClick
        // decides whether the event counts as consumed.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isLongTap = true;
                return canLongClick;
            }
        });
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN resets the long-press flag and ACTION_UP acts on the hit test;
                // returning false always leaves the touch to the WebView's own handling.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isLongTap = false;
                        break;

                    case MotionEvent.ACTION_UP:
                        WebView.HitTestResult result = webview.getHitTestResult();
                        if (result != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                // A plain tap (no long press) on a text field opens an action
                                // mode; a plain tap elsewhere ends one, through the cast to
                                // WebMenuCtrlView, which the WebViewBrowser2 created above must
                                // implement.
                                if (result.getType() == WebView.HitTestResult.EDIT_TEXT_TYPE) {
                                    if (isLongTap == false) {
                                        webview.startActionMode(null);
                                    }
                                } else if (isLongTap == false) {
                                    WebMenuCtrlView ctrlView = (WebMenuCtrlView) webview;
                                    ctrlView.finishActionMode();
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });
        // Settings come before the cookie configuration and the JavaScript bridge, so JavaScript
        // is already enabled when the bridge is added.
        setSettings(webview, databasePath);

        CookieController.configureWebView(webview);

        // 4.2以降のみ閉じる用のJavaScriptブリッジを登録する
        boolean useJsBridge = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1);
        // Both branches use the same script name "mococallback", so page script reaches whichever
        // bridge this mode installed; below API 17 outside app-connect mode no bridge is added.
        if (isAppliConnect) {
            // モコナビアプリコネクトの場合
            JsCallbackBridge jsBridge = new JsCallbackBridge(timerBaseActivity);
            webview.addJavascriptInterface(jsBridge, "mococallback");
        } else {
            if (useJsBridge) {
                // The close bridge finishes the whole hosting activity, not just this view.
                BrowserCloseBridge closeBridge = new BrowserCloseBridge(new Runnable() {
                    @Override
                    public void run() {
                        timerBaseActivity.finish();
                    }
                });
                webview.addJavascriptInterface(closeBridge, "mococallback");
            }
        }

        // Captured from the first view only, before setAllwebViewUserAgent can change any user
        // agent, so getOriginalUserAgent keeps reporting the default string.
        if (originalUserAgent == null) {
            originalUserAgent = webview.getSettings().getUserAgentString();
        }

        return webview;
    }


    /**
     * WebView間で利用するEventListener
     */
    private WebViewEventListener mainListener;

    /**
     * ContentPageを利用するクラス間で利用するChangeListener
     */
    private ContentPage.ToolbarChangeListener uiListener;

    /**
     * ScrollStateListener
     */
    private ScrollStateListener scrollCallback = null;


    /**
     * デバッグモード
     */
    private final boolean isDebugMode;

    /**
     * ロングクリックが許可されているかを保持する
     */
    private final boolean canLongClick;

    /**
     * データベースパス
     */
    private final String databasePath;

    /**
     * ロングタップ
     */
    private boolean isLongTap = false;

    /**
     * アプリコネクトかどうか
     */
    private final boolean isAppliConnect;

    /**
     * フラグメントマネージャ
     */
    private final FragmentManager fragmentManager;


    /**
     * Cookie制御
     */
    private final CookieController cookieController;


    /**
     * グローバルオブジェクトを同期化するためのオブジェクト
     */
    private final Object sync = new Object();

    /**
     * String WebViewIDからWebViewInfoのMap
     */
    private Map<String, WebViewInfo> id2InfoMap = new HashMap<String, WebViewInfo>();

    /**
     * WebView(View)からWebViewInfoのMap
     */
    private Map<WebView, WebViewInfo> view2InfoMap = new HashMap<WebView, WebViewInfo>();

    /**
     * providerIDからServiceのMap
     */
    private SparseArray<WebServiceInfo> webServiceInfoMap = new SparseArray<WebServiceInfo>();

    /**
     * Views waiting for a session refresh; guarded by its own monitor, filled by
     * handleSessionError and emptied by onRefreshSession.
     */
    private final List<WebViewInfo> pendings = new ArrayList<WebViewInfo>();

    /**
     * 証明書ポリシー名から証明書ポリシーのMap
     */
    private final Map<String, SslPolicy> certificatePolicies;

    /**
     * 証明書ポリシー名から証明書エラーハンドラーのMap
     */
    private final Map<String, CertificateErrorHandler> httpsHandlers;

    /**
     * Passed to ProxyPropertiesManager.showSslErrorDialog when proxy properties report a
     * certificate problem.
     */
    private final Acceptor<CertificateDialogFragment.ButtonEvent> certEventConsumer;

    private static String UAIMPLETAG = "browser:UAIMPL";
    private String originalUserAgent = null;

    /**
     * Logs a view's title and user agent for debugging; a null view logs only its name.
     */
    private void dumpwebview(String name, WebView wv) {
        Log.v(UAIMPLETAG, "");
        Log.v(UAIMPLETAG, "" + name);
        Log.v(UAIMPLETAG, "" + wv);
        if (wv != null) {
            Log.v(UAIMPLETAG, "title:" + wv.getTitle());
            WebSettings settings = wv.getSettings();
            Log.v(UAIMPLETAG, "ua:" + settings.getUserAgentString());// ユーザーエージェント取得
        }
    }

    public void dumpwebView() {
        Log.w(UAIMPLETAG, "dumpwebView");
        Log.v(UAIMPLETAG, "id2InfoMap.size():" + id2InfoMap.size());
        synchronized (sync) {
            for (Map.Entry<String, WebViewInfo> entry : id2InfoMap.entrySet()) {
                WebViewInfo info = entry.getValue();
                if (info != null) {
                    dumpwebview("WebView(" + info.id + ")", info.view);
                }
            }
        }
    }


    /**
     * Assigned from outside; while URL access control is on and this is still null,
     * shouldOverrideUrlLoading blocks every navigation it checks.
     */
    public UrlAccessFilter mUrlAccessControlUtil = null;
    public boolean useUrlAccessControl;
    private boolean mLoggedIn;
    /**
     * Set once the first home load has been decided; until then getActionSheetItems and
     * getToolbarItems return null.
     */
    public boolean isUrlAccessControlLoaded = false;

    /**
     * URLアクセス制御の取得が必要であれば開始し、不要であればそのまま続きを行う
     */
    private void checkGetUrlAccessControl() {
        if (useUrlAccessControl && mLoggedIn) {
            if (activity instanceof TabWebBrowserActivity) {
                ((TabWebBrowserActivity) activity).startGetUrlAccessControl();
            }
        } else {
            OnAfterGetUrlAccessControl();
        }
    }

    /**
     * Continuation of the chain: without connection settings it loads the weblink home URL or
     * shows a settings message; with settings it sets the proxy first and loads the home URL only
     * after the proxy is ready.
     */
    public void OnAfterGetUrlAccessControl() {
        // 接続設定がない場合は、プロキシの設定を行わずにページを読み込む
        if (mWebServiceInfo.connectInfo == null) {
            isUrlAccessControlLoaded = true;
            // A provider number other than -1 together with missing settings means the service's
            // connection settings could not be built, so an invalid-settings message is shown
            // instead of a page.
            if (existsProviderNoParam(mProviderNo)) {
                WebBrowserFragment.showInvalidSettingMessage(controller);
            } else if (mWeblinkHomeUrl != null) {
                if (useUrlAccessControl && mUrlAccessControlUtil != null) {
                    // Pages refused by the access filter are replaced with its permission error
                    // HTML instead of being requested.
                    if (UrlAccessFilter.isCheckAvailableWebPage(mWebServiceInfo.connectInfo, mWeblinkHomeUrl)
                            && mUrlAccessControlUtil.isAvailableWebPage(mWeblinkHomeUrl) == false) {
                        String html = mUrlAccessControlUtil.getPermissionErrorHtml(context, mWeblinkHomeUrl);
                        mWebView.loadData(html, "text/html", "utf-8");
                    } else {
                        mWebView.loadUrl(mWeblinkHomeUrl);
                    }
                } else {
                    mWebView.loadUrl(mWeblinkHomeUrl);
                }
            }
        } else {
            // isUrlAccessControlLoaded becomes true only inside this Runnable, so it stays false
            // when the proxy reports a failure.
            setProxy(controller, mAttachHandler, mWebServiceInfo, mProxyCookie, new Runnable() {
                @Override
                public void run() {
                    isUrlAccessControlLoaded = true;
                    WebViewManager2.OnAfterSetProxy(mWebViewManager, mId);
                }
            });
        }
    }

    /**
     * Called with the loaded proxy properties; the chain stops here when an SSL error dialog was
     * shown or the new-proxy conditions fail, otherwise the continuation state is stored before
     * access control is checked.
     */
    public void OnAftergetProperties(final ActivityHost controller, Properties properties, final ProxyServiceClient.AttachCallback mAttachHandler, final WebServiceInfo webServiceInfo, final String mProxyCookie, final WebViewManager2 mWebViewManager, final String mId) {

        boolean isSslErrorShowDialog = ProxyPropertiesManager.showSslErrorDialog(controller, properties, mWebViewManager.certEventConsumer);

        if (isSslErrorShowDialog) {
            return;
        }

        boolean isNewProxySupported = ProxyPropertiesManager.isNewProxyConditionValid(controller, webServiceInfo.connectInfo, properties);
        if (!isNewProxySupported)
            return;

        // The parameters have the same names as the fields, so this explicitly copies them into
        // the fields that the later Runnable reads.
        this.mAttachHandler = mAttachHandler;
        this.mProxyCookie = mProxyCookie;
        this.mWebViewManager = mWebViewManager;
        this.mId = mId;

        checkGetUrlAccessControl();
    }

    /**
     * プロキシを設定し、設定完了後にrunを実行する
     *
     * @param controller
     * @param mAttachHandler
     * @param mWebServiceInfo
     * @param mProxyCookie
     * @param run
     */
    private static void setProxy(ActivityHost controller, ProxyServiceClient.AttachCallback mAttachHandler, WebServiceInfo mWebServiceInfo, String mProxyCookie, Runnable run) {
        try {
            ConnectionSettings connectionSettings = mWebServiceInfo.connectInfo;
            TrustSettings trustSettings = mWebServiceInfo.httpsSettings;
            if (connectionSettings != null) {
                if (connectionSettings.useNewProxyImpl()) {
                    // Asks the proxy setup to check for a proxy loop.
                    boolean isCheckProxyLoop = true;
                    mWebServiceInfo.proxyId = ProxySettings.setProxy(controller.getApplication(), connectionSettings.getProxySettingInfo(), new ProxyServiceClient.ExecCallback() {
                        @Override
                        public void exec(int resultCode) {
                            if (resultCode == 1) {
                                // The cookie header is set before run, so the home URL loaded by
                                // run already carries it.
                                ProxySettings.setCookieHeader(mProxyCookie, controller.getApplication());
                                run.run();
                            } else {
                                ProxyPropertiesManager.showProxyErrorMessage(controller, resultCode);
                            }
                        }
                    }, mAttachHandler, trustSettings, isCheckProxyLoop);
                    return;
                } else {
                    Log.v(TAG, "connectInfo.useNewProxyImpl():false: run.run()");
                }
            } else {
                Log.v(TAG, "connectInfo is null: run.run()");
            }
            run.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * プロキシ設定後にホームURLを読み込む
     *
     * @param webViewManager2
     * @param mId
     */
    private static void OnAfterSetProxy(WebViewManager webViewManager2, String mId) {
        webViewManager2.loadHomeUrl(mId);
    }

    /**
     * 全てのWebViewSettingを行うメソッド
     *
     * @param view         初期化するWebView
     * @param databasePath データベースパス
     */
    @SuppressWarnings("NewApi")
    private void setSettings(WebView view, String databasePath) {
        WebSettings webSettings = view.getSettings();

        webSettings.setJavaScriptEnabled(true);
        //ジオロケーションを読み込めるようにする。
        webSettings.setGeolocationEnabled(true);
        //複数WebView呼び出し設定をする。
        webSettings.setSupportMultipleWindows(true);
        //パスワード保存機能を無効
        webSettings.setSavePassword(false);
        //フォームの保存機能を無効
        webSettings.setSaveFormData(false);
        //ズーム機能を有効化
        webSettings.setSupportZoom(true);
        //内蔵ズームを有効化
        webSettings.setBuiltInZoomControls(true);
        //WebStorageを有効化
        webSettings.setDomStorageEnabled(true);
        //JavaScriptからウインドウを自動で開けるように変更。
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //データベースを利用するようにする。
        webSettings.setDatabaseEnabled(true);

        // The database path points to the app-private "localstorage" directory chosen in
        // newInstance.
        webSettings.setDatabasePath(databasePath);

        webSettings.setUseWideViewPort(true);

        // メディアの再生にユーザー操作を必要としない
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // 内蔵ズームコントローラーを非表示にする。
        try {
            Log.v(TAG, "WebSettings " + webSettings.getClass().getName());
            Field zoomButtonsControllerField = webSettings.getClass().getDeclaredField("mBuiltInZoomControls");
            zoomButtonsControllerField.setAccessible(true);
            zoomButtonsControllerField.set(webSettings, false);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            setDisplayZoomControls(webSettings, false);
        }
    }

    private void setDisplayZoomControls(WebSettings webSettings, boolean visible) {
        webSettings.setDisplayZoomControls(visible);
    }

    /**
     * True while OAuth mode is on and the user has not logged in yet.
     */
    private boolean isPreLoginOAuthMode() {
        return useOAuthMode && !mLoggedIn;
    }

    /**
     * Cookies are kept before an OAuth login or when the web-service cache is on; HTTP auth
     * credentials, web storage and upload files are always cleared.
     */
    private void clearCookieAndStorage() {
        if (isPreLoginOAuthMode() == false && useWebServiceCache == false) {
            CookieController.clearAllCookie(context);
        }

        WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
        WebStorage.getInstance().deleteAllData();
        FileChooserUtils.clearUploadFile(context);
    }

    /**
     * Cookieとストレージを削除する。
     * 引数のWebViewからはHistoryとキャッシュの排除も行う。
     *
     * @param view WebView
     */
    private void clearVolatileData(WebView view) {
        clearCookieAndStorage();

        view.clearCache(true);
        view.clearFormData();
        view.clearHistory();
    }

    /**
     * テーブルのすべてのMapデータを排除しリリース。
     *
     * @see android.webkit.WebView#destroy()
     */
    public void cleanup() {
        clearCookieAndStorage();

        timerBaseActivity.getSelrerexApplication().clearProxyCookieIfNeeds();

        synchronized (sync) {
            WebView activeView = null;

            // The first entry of the map, in HashMap order, is kept aside, so the per-view
            // clearing runs once on a live view before that view is destroyed too.
            for (Map.Entry<String, WebViewInfo> entry : id2InfoMap.entrySet()) {
                WebViewInfo info = entry.getValue();
                if (activeView == null) {
                    activeView = info.view;
                } else {
                    postWebViewDestroy(info.view);
                }
            }

            if (activeView != null) {
                clearVolatileData(activeView);
                postWebViewDestroy(activeView);
            }

            id2InfoMap.clear();
            view2InfoMap.clear();

            // Each service's proxy is reset before the service map is cleared, because resetProxy
            // needs the stored connection settings and proxy id.
            for (int i = 0; i < webServiceInfoMap.size(); i++) {
                WebServiceInfo info = webServiceInfoMap.valueAt(i);
                resetProxy(controller.getApplication(), info.connectInfo, info.proxyId);
            }

            webServiceInfoMap.clear();
        }
    }

    /**
     * 接続設定のプロパティID
     */
    static class ConnectInfoHelper {
        private static final int WEB_HOST = 1;
        private static final int WEB_HOMEURL = 2;
        private static final int WEB_USERID = 3;
        private static final int WEB_PASSWD = 4;
        private static final int WEB_CONNECTTYPE = 5;
        private static final int WEB_DIRECTVIEW = 14;//ダイレクトビュー
        private static final int WEB_USESFSAFARIVIEW = 15;//SFSafariViewController

        /**
         * 証明書のポリシーを返す
         *
         * @param connectionInfo ConnectInfo
         * @return String
         */
        public static String getCertificatePolicy(ConnectionSettings connectionInfo) {
            if (connectionInfo == null || connectionInfo.isDirectView()) {
                // 単体ブラウザの証明書ポリシー
                return "securebrowserdirect";
            } else {
                // プロキシ接続時の証明書ポリシー
                return "securebrowserservice";
            }
        }


        /**
         * 接続設定をLogに出力する
         *
         * @param connectInfo ConnectInfo
         */
        public static void log(ConnectionSettings connectInfo) {
            Log.i(TAG, "1=" + connectInfo.getHostUrl());
            Log.i(TAG, "2=" + connectInfo.getHomeUtl());
            Log.i(TAG, "3=" + connectInfo.getUserId());
            Log.i(TAG, "4=" + (connectInfo.getPassword() != null ? "****" : null));
            Log.i(TAG, "5=" + connectInfo.getConnectType());
            Log.i(TAG, "14=" + connectInfo.isDirectView());
            Log.i(TAG, "15=" + connectInfo.useSFSafariView());
        }

        /**
         * 接続設定をプロパティにセットする
         *
         * @param connectInfo  ConnectInfo
         * @param serviceInfo1 SerivceInfo
         */
        public static void setData(ConnectionSettings connectInfo, ServiceAccount serviceInfo1) {
            if (serviceInfo1 == null) {
                Log.e(TAG, "create illigalAgument");
                return;
            }

            List<PropertyItem> serviceInfo = serviceInfo1.getList();
            connectInfo.setHostUrl(ServiceAccountUtil.getTextFromId(serviceInfo, WEB_HOST));
            connectInfo.setHomeUrl(ServiceAccountUtil.getTextFromId(serviceInfo, WEB_HOMEURL));
            connectInfo.setUserId(ServiceAccountUtil.getTextFromId(serviceInfo, WEB_USERID));
            connectInfo.setPassword(ServiceAccountUtil.getTextFromId(serviceInfo, WEB_PASSWD));
            connectInfo.setConnectType(ServiceAccountUtil.getTextFromId(serviceInfo, WEB_CONNECTTYPE));
            connectInfo.setDirectView(ServiceAccountUtil.getTextFromId(serviceInfo, WEB_DIRECTVIEW));
            connectInfo.setUseSfSafariView(ServiceAccountUtil.getTextFromId(serviceInfo, WEB_USESFSAFARIVIEW));

            log(connectInfo);
        }

    }

    /**
     * ConnectionSettingを生成する
     *
     * @param providerNo      ID
     * @param serviceItemList List<ServiceItem>
     * @param accounts        List<ServiceAccount>
     * @return ConnectInfo
     */
    private static ConnectionSettings createConnectInfo(int providerNo, List<ServiceItem> serviceItemList, List<ServiceAccount> accounts) {

        Log.d(TAG, "providerID=" + providerNo);
        ServiceItem item = ServiceFilters.getServiceItem(serviceItemList, providerNo);
        if (ProxyPropertiesManager.isEnableBrowser(item)) {
            ServiceAccount info = ServiceAccountUtil.find(accounts, providerNo);
            if (info != null) {
                ConnectionSettings connectInfo = new ConnectionSettings();

                connectInfo.setmTargetProviderNo(providerNo);
                ConnectInfoHelper.setData(connectInfo, info);

                return connectInfo;
            }
        }

        Log.e(TAG, "not found");
        return null;
    }

    /**
     * ホストURLからホスト名を取得する
     *
     * @param hostUrl
     * @return
     */
    private static String getHostUrlHostName(String hostUrl) {

        if (hostUrl == null)
            return null;

        hostUrl = hostUrl.trim();

        String[] ss = hostUrl.split(":");
        if (ss != null && ss.length > 0) {
            return ss[0];
        }

        return hostUrl;
    }

    /**
     * Logs and returns null for a provider that createWebView never registered; callers that use
     * the result directly depend on that registration.
     */
    private WebServiceInfo getWebServiceInfo(int providerNo) {
        WebServiceInfo info = null;

        synchronized (sync) {
            info = webServiceInfoMap.get(providerNo);

            if (info == null) {
                Log.e(TAG, "WebServiceInfo missing");
            }
        }

        return info;
    }

    /**
     * Answers false until a UrlSessionRegistry has been assigned to the public sessionUrlManager
     * field.
     */
    public boolean isUrlForSession(int providerNo, String href) {
        UrlSessionRegistry sessionUrlManager = this.sessionUrlManager;
        if (sessionUrlManager == null) {
            return false;
        }

        return sessionUrlManager.isUrlForSession(providerNo, href);
    }

    /**
     * In app-connect mode, a page with the information title is marked as an error and asked to
     * send its full HTML through the JsCallbackBridge to the activity; the error flag later blanks
     * the page in onPageFinished.
     */
    private void applyAdditionalTitleCheck(WebViewInfo info) {
        // モコナビAPPコネクトの場合
        if (isAppliConnect) {
            String title = info.view.getTitle();

            if (title != null && title.equals(NCOM_ERR_TITLE1)) {
                info.isError = true;

                info.view.loadUrl("javascript:window.mococallback.sendHtml(document.documentElement.innerHTML)");
            }
        }
    }

    /**
     * WebViewを生成する
     */
    @Override
    public String createWebView(int id, String key, String weblinkUrl) {
        final int providerNo = id;
        final boolean newService;
        WebServiceInfo info;
        int index;
        String result;

        synchronized (sync) {
            int idx = webServiceInfoMap.indexOfKey(id);
            if (idx < 0) {
                newService = true;

                ConnectionSettings connectInfo = createConnectInfo(id, serviceList, accountList);
                String certpolicy = ConnectInfoHelper.getCertificatePolicy(connectInfo);
                SslPolicy certificatePolicy = certificatePolicies.get(certpolicy);
                // A missing policy counts as "check server trust", so trust checking is turned off
                // only by a policy that says so.
                boolean checkServerTrust = certificatePolicy == null || certificatePolicy.checkServerTrust();
                CertificateErrorHandler httpsHandler = httpsHandlers.get(certpolicy);
                TrustSettings httpsSettings = new TrustSettings(checkServerTrust, httpsHandler);

                // An empty string is treated the same as no weblink URL.
                if (weblinkUrl != null && weblinkUrl.length() <= 0) {
                    weblinkUrl = null;
                }

                info = new WebServiceInfo(id, connectInfo, weblinkUrl, httpsSettings);
                webServiceInfoMap.put(id, info);

                // Computes and caches the home URL now; it stays null when the service has no
                // connection settings.
                updateHomeUrl(info);

                // The file handler is shared by all services, so it is created only once.
                if (fileAccess == null) {
                    fileAccess = new FileAccessHandler(context, controller, fragmentManager, isAppliConnect);

                    /** 通信時のアクセス情報を取得する。 */
                    fileAccess.addNetAccess(timerBaseActivity);
                }
            } else {
                // Later views of a known provider reuse its WebServiceInfo; a different weblink
                // URL is logged and ignored.
                newService = false;
                info = webServiceInfoMap.get(id);

                String oldWeblinkHomeUrl = info.weblinkHomeUrl;
                if (weblinkUrl != null) {
                    if (! weblinkUrl.equals(oldWeblinkHomeUrl)) {
                        Log.d(TAG, "new weblinkhomeUrl is ignored. (old="+oldWeblinkHomeUrl+", new="+weblinkUrl+")") ;
                    }
                }
            }

            // Without a caller key, one is generated from the static counter: a count of 0 gives
            // "id_0" and moves the counter to 1.
            if (key == null) {
                key = "id_" + count ++;
            }

            // The first view gets index 1, the next 2, and indices are never reused.
            index = lastWebViewIndex ++;
        }

        // fileAccess is already set here, because it is created together with the first registered
        // service.
        DownloadListener listener = fileAccess.new DownloadStartListener(providerNo, info.connectInfo);
        WebView webview = this.createNewWebViewTab(context, listener);
        this.mWebView = webview;


        WebViewInfo webviewInfo = new WebViewInfo(key, webview, id, index);
        // Session information is validated for the new view before it is registered in the maps.
        WebBrowserFragment.validateSessionInfo(this, webviewInfo, context);

        synchronized (sync) {
            // もしこれが最初のWebViewであれば、キャッシュを削除しておく。
            if (id2InfoMap.size() == 0) {
                clearVolatileData(webviewInfo.view);
            }

            id2InfoMap.put(webviewInfo.id, webviewInfo);
            view2InfoMap.put(webviewInfo.view, webviewInfo);
        }

        // Only a new service reaches the launch-URL and proxy logic; further views of that service
        // return right away without loading anything.
        if (newService == false) {
            // 既存の情報を流用する。
            result = key;
        } else if (processMcforGWIntent(mcForGwConf, info, webviewInfo)) {
            // 終了
            result = key;
        } else {
            // 以降の初期化処理で必要なデータを用意する。
            ConnectionSettings connectInfo = info.connectInfo;
            // These fields are the input for OnAfterGetUrlAccessControl, which may run later from
            // an asynchronous callback.
            mWeblinkHomeUrl = info.weblinkHomeUrl;
            mWebServiceInfo = info;
            mProviderNo = providerNo;

            if (info.connectInfo == null) {
                // MobileConnectを使用しない場合
                checkGetUrlAccessControl();
            } else {
                // MobileConnectを使用する場合
                ProxyServiceClient.AttachCallback attachHandler = fileAccess.createAttachHandler(providerNo, connectInfo);
                applyConnectInfo(attachHandler, info, key);
            }

            result = key;
        }

        return result;
    }

    /**
     * providerNoが指定されているかをチェックする。
     *
     * @param providerNo
     */
    private boolean existsProviderNoParam(int providerNo) {
        // パラメータとして渡されていなければ -1 を受け取る。
        return providerNo != -1;
    }

    /**
     * Requests the proxy properties for a service with connection settings, using the host URL or,
     * for the new proxy implementation, its home URL; nothing is requested when the device lacks
     * the proxy capability or the settings are invalid.
     */
    private void applyConnectInfo(ProxyServiceClient.AttachCallback attachHandler, WebServiceInfo info, String key) {
        final ConnectionSettings connectInfo = info.connectInfo;
        String requestUrl = connectInfo.getHostUrl();
        if (connectInfo.useNewProxyImpl()) {
            requestUrl = connectInfo.getHomeUrlForNewProxy();
        }

        boolean canSet = ProxyPropertiesManager.isProxyDeviceCapabilitySufficient(controller, connectInfo);
        if (!canSet) {
            return;
        }

        if (!connectInfo.isValidSetting()) {
            WebBrowserFragment.showInvalidSettingMessage(controller);
            return;
        }

        // The network dialog is dismissed only in the properties callback, so the early returns
        // above must happen before it is shown.
        controller.showNetDialog("Get proxy properties");

        // The ignoring rules always come from the proxied-service policy, and are null when that
        // policy is missing.
        final SslPolicy certificatePolicy = certificatePolicies.get("securebrowserservice");
        final IgnoringRuleStore ruleStore = certificatePolicy != null ? certificatePolicy.getIgnoringRuleStore() : null;

        // The proxy cookie is captured now and handed on, so later changes to the stored cookie do
        // not reach this chain.
        String pvCookie = timerBaseActivity.getSelrerexApplication().getProxyCookie();
        Acceptor<Properties> dismissNetDialog = new Acceptor<Properties>() {
            @Override
            public void accept(Properties properties) {
                controller.dismissNetDialog();

                OnAftergetProperties(controller, properties, attachHandler, info, pvCookie, WebViewManager2.this, key);
            }
        };

        ProxyPropertiesManager.loadProxyProperties(requestUrl, ruleStore, context, dismissNetDialog);
    }

    /**
     * WebViewを破棄する
     */
    @Override
    public void destroyWebView(String id) {
        synchronized (sync) {
            cleanupUploadTempDir(id);

            WebViewInfo info = id2InfoMap.remove(id);
            if (info != null) {
                WebView target = info.view;
                view2InfoMap.remove(target);

                if (id2InfoMap.size() == 0) {
                    clearVolatileData(target);
                }

                postWebViewDestroy(target);
            }
        }
    }

    /**
     * Clears and detaches the file chooser's upload directory of the given view, if it has one.
     */
    private void cleanupUploadTempDir(String webViewId) {
        WebViewInfo info = getWebViewInfo(webViewId);
        if (info != null) {
            FileChooserHandler fileChooserHandler = info.getFilechooserhandler();
            if (fileChooserHandler != null) {
                fileChooserHandler.clearUploadDir(context);
                info.setFilechooserhandler(null);
            }
        }
    }

    /**
     * WebView終了時に保持しているリソースの開放を行う
     *
     * @param view 対象のWebView
     */
    private void postWebViewDestroy(final WebView view) {
        view.stopLoading();

        view.clearView();
        view.removeAllViews();

        view.freeMemory();
        view.setWebChromeClient(null);
        view.setWebViewClient(null);
        boolean needDestroy = removeFromSuperView(view);
        if (!needDestroy) {
            return;
        }

        // Galahoの場合はすぐに破棄し、それ以外は遅延して破棄する。
        if(((TimerBaseActivity) activity).isGalaho()){
            view.destroy();
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.v(TAG, "webview.destroy:" + view);
                    try {
                        view.destroy();
                    } catch (Throwable t) {
                        android.util.Log.e(TAG, t.getMessage());
                    }
                }
            }, 3000);
        }
    }

    /**
     * 起動パラメータにURLが指定されていれば読み込み、WebServiceInfoのURLを変更する。
     *
     * @param forMcforGWIntent 起動パラメータ
     * @param alinfo           WebServiceInfo
     * @param vinfo            WebViewInfo
     * @return true/false
     */
    private boolean processMcforGWIntent(LaunchParams forMcforGWIntent, WebServiceInfo alinfo, WebViewInfo vinfo) {
        if (forMcforGWIntent != null) {
            String immediateUrl = null;
            if (forMcforGWIntent.uri != null) {
                // GW連携のURLを取得
                String path = forMcforGWIntent.uri.getPath();
                // Keeps the URI path from its sixth character on, so a path "/abcdX" gives "X".
                immediateUrl = path.substring(5);
            }
            // A shortcut launch overrides any URL taken from the URI.
            if (forMcforGWIntent.shortcut) {
                immediateUrl = forMcforGWIntent.url;
            }

            if (immediateUrl != null) {
                vinfo.view.loadUrl(immediateUrl);
                alinfo.weblinkHomeUrl = immediateUrl;
                return true;
            }
        }
        return false;
    }

    /**
     * 対象のViewを取り外す
     *
     * @param view 対象のView
     * @return true/false
     */
    public static boolean removeFromSuperView(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                Log.d(TAG, "removeFromSuperView:" + view);
                if (parent instanceof ViewManager) {
                    ((ViewManager) parent).removeView(view);
                } else {
                    Log.e(TAG, "removeFromSuperView failed (parent=" + view + ")");
                    return false;
                }
            }
        }

        return true;
    }


    private String createTitle(WebViewInfo info, String key, String url) {
        // about:blank はそのまま返す
        if ("about:blank".equals(key)) {
            return key;
        }

        String title = BrowserUrlUtils.ignoreTitleFromWebView(key, url);

        if ((title == null || title.length() == 0) && isUrlForSession(info.providerNo, url) == false) {
            WebServiceInfo service = getWebServiceInfo(info.providerNo);

            if (service.connectInfo == null || service.connectInfo.useReverseProxy() == false) {
                title = null;

                try {
                    URL temp = new URL(url);
                    title = temp.getHost();
                } catch (MalformedURLException ex) {
                }
            }

            if (title == null || title.length() == 0) {
                title = TAB_TITLE_FOR_MISSING + info.index;
            }
        }

        return title;
    }

    /**
     * Normalizes a null title to "" and notifies the main listener and the weak listener only when
     * the title really changed.
     */
    private void onReceivedTitle(WebViewInfo info, String key, String url) {
        String title = createTitle(info, key, url);

        if (title == null) {
            title = "";
        }

        if (title.equals(info.title)) {
            return;
        }

        info.title = title;

        if (mainListener != null) {
            mainListener.onReceivedTitle(this, info.id, title);
        }

        WebViewListener weakListener = info.getListener();
        if (weakListener != null) {
            weakListener.onReceivedTitle(info.id, title);
        }
    }


    @Override
    public void setServiceUIListener(ContentPage.ToolbarChangeListener listener) {
        this.uiListener = listener;
    }


    /**
     * Closing is left to the main listener when there is one; otherwise the view is destroyed
     * here.
     */
    private void onCloseWindow(String id) {
        if (mainListener != null) {
            mainListener.onCloseWindow(this, id);
        } else {
            Log.d(TAG, "onCloseWindow: listener missing. webView(" + id + ") destroyed");
            destroyWebView(id);
        }
    }

    /**
     * Accepts a new value only when it is higher or is 0 (a new load), so 40 then 30 keeps 40,
     * while 40 then 0 resets to 0; 0 and 100 also refresh the toolbar, and 100 tells the file
     * handler the load is complete.
     */
    private void onProgressChanged(WebViewInfo info, int value) {
        if (info != null) {
            if (info.progress != value) {
                // プログレス値の後退は受け取らないようにするが、0のみ例外で受け取るようにする。
                if (value == 0 || info.progress < value) {

                    info.progress = value;
                    if (mainListener != null) {
                        mainListener.onProgressChanged(this, info.id, value);
                    }

                    if (uiListener != null) {
                        if (value == 0 || value >= 100) {
                            uiListener.onToolbarChanged(this, info.id);
                        }
                    }

                    WebViewListener listener = info.getListener();
                    if (listener != null) {
                        listener.onProgressChanged(info.id, value);
                    }

                    // Any value under 100 ends a loading state flagged in isLoading and cancels
                    // that resource request in the file handler.
                    if (fileAccess != null) {
                        if (value >= 100) {
                            fileAccess.finishedLoadResource(info.providerNo);
                            info.isLoading = false;
                        } else if (info.isLoading) {
                            info.isLoading = false;
                            // 読み込み中のファイルのリクエストをキャンセルする。
                            fileAccess.canceledLoadResource(info.providerNo);
                        }
                    }
                }

            }
        }
    }


    /**
     * Returns false for an unknown key; the listener's first title and progress callbacks run
     * while the sync lock is held.
     */
    @Override
    public boolean setWeakListener(String id, WebViewListener listener) {
        WebViewInfo info = null;

        synchronized (sync) {
            info = id2InfoMap.get(id);
            if (info != null) {
                return info.setWeakListener(listener);
            }
        }
        return false;
    }


    /**
     * String WebViewIDから WebView(View)を取得する。
     *
     * @param id String WebViewID
     * @return WebView(View)
     */
    @Override
    public WebView getWebView(String id) {
        WebView webView = null;
        WebViewInfo info = getWebViewInfo(id);

        if (info != null) {
            webView = info.view;
        }

        return webView;
    }

    /**
     * WebView(View)の情報を返す
     *
     * @param view WebView(View)
     * @return WebViewInfo
     */
    @Override
    public WebViewInfo getWebViewInfo(WebView view) {
        synchronized (sync) {
            return view2InfoMap.get(view);
        }
    }

    @Override
    public WebViewInfo getWebViewInfo(String key) {
        synchronized (sync) {
            return id2InfoMap.get(key);
        }
    }

    @Override
    public String getWebViewId(WebView view) {
        String id = null;
        WebViewInfo info = getWebViewInfo(view);

        if (info != null) {
            id = info.id;
        }

        return id;
    }

    /**
     * Returns -1 for an unknown key, the same value that existsProviderNoParam treats as "no
     * provider".
     */
    @Override
    public int getProviderNo(String id) {
        WebViewInfo info = getWebViewInfo(id);
        return (info != null) ? info.providerNo : -1;
    }

    /**
     * 指定したキーのHomeURLに戻る。
     */
    @Override
    public void loadHomeUrl(String id) {
        WebViewInfo vinfo = getWebViewInfo(id);
        if (vinfo == null) {
            return;
        }
        clearProxyCookie(vinfo);
        loadHomeUrlOnly(vinfo);
    }

    /**
     * The cookie is stored application-wide, so clearing it for one view clears it for every
     * provider.
     */
    private void clearProxyCookie(WebViewInfo vinfo) {
        setHomeCookie(vinfo.providerNo, null);
        mProxyCookie = null;
    }

    /**
     * 指定したWebViewにHomeURLをロードする。
     *
     * @param info 対象のWebViewInfo
     */
    private void loadHomeUrlOnly(WebViewInfo info) {
        Log.v(TAG, "loadHomeUrlOnly");
        String homeUrl = getHomeUrl(info);
        if (homeUrl != null) {
            info.isError = false;
            if (useUrlAccessControl && mUrlAccessControlUtil != null
                    && UrlAccessFilter.isCheckAvailableWebPage(getWebServiceInfo(info.getProviderNo()).connectInfo, homeUrl)
                    && mUrlAccessControlUtil.isAvailableWebPage(homeUrl) == false) {
                String html = mUrlAccessControlUtil.getPermissionErrorHtml(context, homeUrl);
                info.view.loadData(html, "text/html", "utf-8");
            } else {
                info.view.loadUrl(homeUrl);
            }
        }
    }

    /**
     * HomeURLを取得する。
     *
     * @param info WebViewInfo
     * @return String
     */
    private String getHomeUrl(WebViewInfo info) {
        WebServiceInfo sinfo = getWebServiceInfo(info.providerNo);
        if (sinfo == null) {
            return null;
        }

        return (sinfo.connectInfo == null) ? sinfo.weblinkHomeUrl : updateHomeUrl(sinfo);
    }

    @Override
    public String getHomeUrl(int providerNo) {
        WebServiceInfo sinfo = getWebServiceInfo(providerNo);
        return (sinfo == null) ? null : sinfo.homeUrl;
    }

    /**
     * providerNo(id)から、提供しているサービスのConnectionSettingを取得する。
     * ConnectionSettingを用意するためのパラメータが存在しない場合は、
     * ConnectionSettingがnullになることもあるので注意が必要。
     *
     * @param providerNo
     * @return
     */
    @Override
    public ConnectionSettings getConnectInfo(int providerNo) {
        WebServiceInfo info = getWebServiceInfo(providerNo);
        return (info == null) ? null : info.connectInfo;
    }

    /**
     * 指定したサービス情報に固有のHomeURLを取得する。
     *
     * @param info WebServiceInfo
     * @return HomeURL（取得できない場合はnull）
     */
    private String updateHomeUrl(WebServiceInfo info) {
        ConnectionSettings connectInfo = info.connectInfo;
        String homeUrl = null;

        if (connectInfo == null) {
            return homeUrl;
        }

        try {
            if (connectInfo.useNewProxyImpl()) {
                String url = connectInfo.getHomeUrlForNewProxy();
                homeUrl = createHomeUrl(info, url, null, false);
            } else {
                String hosturl = connectInfo.getHostUrl();
                String pathurl = connectInfo.getHomeUtl();
                homeUrl = createHomeUrl(info, hosturl, pathurl, false);
            }
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException:" + e.getMessage(), e);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        info.homeUrl = homeUrl;

        return homeUrl;
    }

    /**
     * 指定されたPATH,URLからHomeURLを取得する。
     *
     * @param sinfo        WebServiceInfo
     * @param hostUrl      String
     * @param path         String
     * @param justClientIp setUrlForSessionに渡すフラグ
     * @return HomeURL
     * @throws UnsupportedEncodingException
     */
    private String createHomeUrl(WebServiceInfo sinfo, String hostUrl, String path, boolean justClientIp) throws UnsupportedEncodingException {
        if (sinfo == null) {
            return null;
        }
        int providerNo = sinfo.providerNo;
        String weblinkUrl = sinfo.weblinkHomeUrl;

        if (isAppliConnect) {
            String sessionPath = SessionInfo.getInstance().getSessionPath();
            Log.v(TAG, "sesseionpath:" + sessionPath);
            Log.v(TAG, "host1:" + hostUrl);
            hostUrl = insertNcomSessionToUrl(hostUrl, sessionPath);
            Log.v(TAG, "host2:" + hostUrl);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(hostUrl);

        if (needAddSessionToUrlRequest(sinfo)) {
            sb.append("?selrerex=");
            // The URL is registered as a session URL before the session id is appended, so the
            // registry receives only the prefix that ends in the parameter name.
            setUrlForSession(providerNo, sb.toString(), justClientIp);
            sb.append(URLEncoder.encode(controller.getSessionId(), "UTF-8"));
            if (path != null && path.length() > 0) {
                sb.append("&");
                sb.append("path=" + URLEncoder.encode(path, "UTF-8"));
            }
            sb.append("&");
            sb.append("providerNo=" + providerNo);
            if (weblinkUrl != null) {
                sb.append("&");
                sb.append("homeUrl=" + URLEncoder.encode(weblinkUrl, "UTF-8"));
            }
        }

        return sb.toString();
    }

    /**
     * URLにセッション情報を付加するかを返す
     *
     * @return
     */
    private boolean needAddSessionToUrlRequest(WebServiceInfo sinfo) {
        boolean result = true;

        if (sinfo != null && sinfo.connectInfo != null) {
            if (sinfo.connectInfo.useNewProxyImpl())
                return result;

            result = sinfo.connectInfo.isDirectView() == false;
        }

        return result;
    }


    /**
     * URLのホスト部の後ろにセッションパスを挿入する
     *
     * @param url
     * @param sessionId
     * @return
     */
    private static String insertNcomSessionToUrl(String url, String sessionId) {
        int pos = url.indexOf("://");
        if (pos != -1) {
            pos += "://".length();
            int pathPos = url.indexOf("/", pos);
            if (pathPos == -1) {
                StringBuilder sb = new StringBuilder(url);
                sb.append("/");
                sb.append(sessionId);
                url = sb.toString();
            } else {
                //セッションは "/(host)/" のあと。
                StringBuilder sb = new StringBuilder(url);
                pathPos += 1;
                sb.insert(pathPos, sessionId);
                url = sb.toString();
            }
        }
        return url;
    }

    /**
     * メインスレッドで処理を実行する。
     *
     * @param r
     */
    private void runOnUiThread(final Runnable r) {

        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper.equals(Looper.myLooper())) {
            r.run();
        } else {
            new Handler(mainLooper).post(r);
        }
    }

    /**
     * エラー時にHomeURLを生成して読み込む。
     *
     * @param webServiceInfo WebServiceInfo
     * @param info           WebViewInfo
     * @param hostUrl        ホストURL
     * @param redirectPath   String
     * @throws UnsupportedEncodingException
     */
    private void loadHomeUrlOnError(WebServiceInfo webServiceInfo, WebViewInfo info, String hostUrl, String redirectPath) throws UnsupportedEncodingException {

        Log.v(TAG, "loadHomeUrlImple");

        String loadurl = createHomeUrl(webServiceInfo, hostUrl, redirectPath, true);

        Log.i(TAG, "loadHomeUrl=" + loadurl);

        webServiceInfo.homeUrl = loadurl;

        info.isError = false;
        info.view.loadUrl(loadurl);
    }

    /**
     * providerNo(id)から、サービスのcookieを取得する。
     *
     * @param providerNo サービスプロバイダーNO
     * @return Cookie情報
     */
    @Override
    public String getHomeCookie(int providerNo) {
        return timerBaseActivity.getSelrerexApplication().getProxyCookie();
    }

    /**
     * providerNo(id)から、サービスのcookieをセットする。
     *
     * @param providerNo サービスプロバイダーNO
     * @param homeCookie セットするhomeCookie
     */
    @Override
    public void setHomeCookie(int providerNo, String homeCookie) {
        timerBaseActivity.getSelrerexApplication().setProxyCookie(homeCookie);
    }

    /**
     * セッション用URLを登録する
     *
     * @param providerNo
     * @param url
     * @param flag
     */
    private void setUrlForSession(int providerNo, String url, boolean flag) {
        if (sessionUrlManager == null) {
            return;
        }

        sessionUrlManager.setUrlForSession(providerNo, url, flag);
    }

    /**
     * セッション情報を更新する対象のWebViewInfo一覧を返す。
     *
     * @param curWebViewId
     * @return
     */
    private List<WebViewInfo> getInfoListForRefreshingAllSessionInfo(String curWebViewId) {

        List<Integer> providerIdList = new ArrayList<Integer>();

        for (int i = 0; i < webServiceInfoMap.size(); i++) {

            if (webServiceInfoMap.valueAt(i).connectInfo != null) {
                providerIdList.add(Integer.valueOf(webServiceInfoMap.keyAt(i)));
            }
        }

        List<WebViewInfo> result = new ArrayList<WebViewInfo>();

        // 現在のWebViewを先頭に追加する
        WebViewInfo currentWebViewInfo = getWebViewInfo(curWebViewId);
        // The current view is added even when its own provider has no connection settings.
        if (currentWebViewInfo != null) {
            result.add(currentWebViewInfo);
            providerIdList.remove(Integer.valueOf(currentWebViewInfo.providerNo));
            if (providerIdList.size() == 0)
                return result;
        }

        for (WebViewInfo info : id2InfoMap.values()) {
            if (providerIdList.contains(Integer.valueOf(info.providerNo))) {
                result.add(info);
                providerIdList.remove(Integer.valueOf(info.providerNo));
                if (providerIdList.size() == 0)
                    return result;
            }
        }

        return result;
    }

    /**
     * セッションが見つからないエラーページを受け取ったときに呼び出される。
     *
     * @param wvInfo
     * @param currentUrl
     */
    private void handleSessionNotFound(WebViewInfo wvInfo, String currentUrl) {

        // APPコネクトの場合
        if (isAppliConnect) {
            wvInfo.isError = true;
            timerBaseActivity.processSelrerexSessionTimeoutForAppliConnect();
            return;
        } else {
            // Without connection settings, checkProxyInconsitancy has already reset the proxy and
            // reloaded the home URL, so nothing more is done.
            if (!checkProxyInconsitancy(wvInfo))
                return;
        }

        final WebServiceInfo serviceInfo = getWebServiceInfo(wvInfo.providerNo);
        String homeUrl = serviceInfo.homeUrl;
        if (homeUrl == null) {
            return;
        }

        CookieManager manager = CookieManager.getInstance();

        String cookie = manager.getCookie(homeUrl);

        if (cookie != null) {
            setHomeCookie(wvInfo.providerNo, cookie);
        }

        WebBrowserFragment.validateSessionInfo(WebViewManager2.this, wvInfo, context);

        Log.v(TAG, "retry login=" + currentUrl + " =" + serviceInfo.connectInfo.getHostUrl());
        // Combines the host of the page that failed with the path of the configured host URL.
        String targetUrl = BrowserUrlUtils.getHost(currentUrl) + BrowserUrlUtils.getPath(serviceInfo.connectInfo.getHostUrl());
        Log.v(TAG, "retry login=" + targetUrl);

        try {
            String path = BrowserUrlUtils.getPath(currentUrl);
            loadHomeUrlOnError(serviceInfo, wvInfo, targetUrl, path);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException:" + e.getMessage());
        }
    }

    /**
     * Queues the view for onRefreshSession; only the first view queued while the list is empty
     * triggers onSessionTimeout, so two failing views give one notification, and a view already
     * queued is ignored.
     */
    private void handleSessionError(WebViewInfo webViewInfo) {
        // APPコネクトの場合
        if (isAppliConnect) {
            webViewInfo.isError = true;
            timerBaseActivity.processSelrerexSessionTimeoutForAppliConnect();
            return;
        } else {
            if (!checkProxyInconsitancy(webViewInfo))
                return;
        }

        Log.v(TAG, "relogin=" + webViewInfo.id);

        boolean doFlagCallBackForReloging = false;
        synchronized (pendings) {
            // 最初の1件が登録されたときだけタイムアウトを通知する。
            if (pendings.contains(webViewInfo) == false) {
                doFlagCallBackForReloging = (pendings.size() == 0);
                pendings.add(webViewInfo);
            }

        }

        if (doFlagCallBackForReloging) {
            // mainListener is used here without a null check.
            mainListener.onSessionTimeout(this, webViewInfo.id);
            Log.v(TAG, "mocoanvi timeout");
        }
    }

    /**
     * Returns true when the service has connection settings; otherwise resets any proxy, reloads
     * the home URL, swallows errors and returns false.
     */
    private boolean checkProxyInconsitancy(WebViewInfo webViewInfo) {
        WebServiceInfo sinfo = getWebServiceInfo(webViewInfo.providerNo);

        if (sinfo.connectInfo == null) {
            // 接続設定がない場合は、プロキシを解除してホームURLを読み込み直す。

            Log.w(TAG, "no connect Info.");

            try {
                if (sinfo.proxyId != null) {
                    ProxySettings.resetProxy(controller.getApplication(), sinfo.proxyId);
                    sinfo.proxyId = null;
                }

                loadHomeUrl(webViewInfo.id);
            } catch (Exception e) {
            }

            return false;
        }

        return true;
    }

    /**
     * Resets only new-proxy setups that have a proxy id, and reports whether a reset was attempted
     * without an exception.
     */
    public static boolean resetProxy(Application context, ConnectionSettings connectInfo, Integer proxyId) {
        try {
            if (connectInfo != null && connectInfo.useNewProxyImpl() && proxyId != null) {
                ProxySettings.resetProxy(context, proxyId);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Set from the application setting in the constructor; when false, cookies are cleared at
     * startup and with volatile data.
     */
    private boolean useWebServiceCache;

    //
    // @see jp.selrerex.android.ui.view.browser.WebViewManager
    //

    @Override
    public String getOriginalUserAgent() {
        return originalUserAgent;
    }

    /**
     * ページ読み込み終了時に履歴を消去するよう設定する
     */
    private static void setClearHistoryActionOnPageFinished(WebViewInfo info) {
        info.onPageFinishedAction = new PageFinishedAction() {
            @Override
            void invoke(WebViewInfo info) {
                final WebView wv = info.view;
                wv.post(new Runnable() {
                    @Override
                    public void run() {
                        wv.clearHistory();
                    }
                });
            }
        };
    }

    /**
     * When nothing is pending, queues one view per provider first; then clears the shared proxy
     * cookie and reloads each queued view's home URL with history clearing, looking each view up
     * by id again, since it may have been destroyed before the Runnable runs; the list is emptied
     * so the next session error notifies again.
     */
    public void onRefreshSession(String id) {
        Log.v(TAG, "onRefreshSession");
        synchronized (pendings) {
            if (pendings.size() == 0) {
                pendings.addAll(getInfoListForRefreshingAllSessionInfo(id));
                Log.d(TAG, "refresh all web services");
            }

            Log.v(TAG, "onRefreshSession loadHomeUrl");

            for (WebViewInfo info : pendings) {
                clearProxyCookie(info);
            }

            for (WebViewInfo info : pendings) {
                final String infoid = info.id;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        WebViewInfo info = getWebViewInfo(infoid);
                        if (info == null)
                            return;

                        setClearHistoryActionOnPageFinished(info);
                        WebViewManager2.this.loadHomeUrlOnly(info);
                    }
                });
            }

            pendings.clear();
        }
    }

    /**
     * Cookie syncing is paused here and started again in onResume.
     */
    public void onPause() {
        Log.v(TAG, "onPause");

        CookieController.stopSync();
    }

    public void onResume() {
        Log.v(TAG, "onResume");

        CookieController.startSync();
    }

    /**
     * Reloads only the newest view, not the one that is showing.
     */
    public void reloadCurrentWebView() {
        WebView webView = this.mWebView;
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Window creation is delegated to the main listener; without it, or for an unknown view, null
     * means no new window.
     */
    @Override
    public WebView onCreateWindow(WebView currentWebView, boolean isUserGesture, boolean isDialog) {
        WebViewInfo info = getWebViewInfo(currentWebView);

        if (mainListener != null && info != null) {
            return mainListener.onCreateWindow(this, info.id, isUserGesture, isDialog, false);
        } else {
            return null;
        }
    }

    /**
     * Back is always consumed, even when there is no history; key 1 zooms out, key 3 zooms in, and
     * every other key is left to the caller.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent inputKey, String id) {
        WebView view = null;

        switch (keyCode) {
            default:
                return false;

            case KeyEvent.KEYCODE_BACK:
                view = getWebView(id);
                if (view != null && view.canGoBack()) {
                    view.goBack();
                }
                return true;

            case KeyEvent.KEYCODE_1:
                view = getWebView(id);
                if (view != null) {
                    view.zoomOut();
                }
                return true;

            case KeyEvent.KEYCODE_3:
                view = getWebView(id);
                if (view != null) {
                    view.zoomIn();
                }
                return true;
        }
    }


    //
    // @see WebViewClient / WebChromeClient
    //

    @Override
    public void onLoadResource(WebView view, String url) {
        WebViewInfo info = getWebViewInfo(view);
        if (info == null) {
            return;
        }

        getWebServiceInfo(info.providerNo);
        String homeCookie = getHomeCookie(info.providerNo);
        if (homeCookie != null) {
            cookieController.setcookie(url, homeCookie);
        }

        if (fileAccess != null) {
            fileAccess.onLoadResource(info.providerNo, view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.v(TAG, "onPageStarted:" + url);
        WebViewInfo info = getWebViewInfo(view);
        if (info == null) {
            return;
        }

        info.isInitialzing = false;
        onReceivedTitle(info, null, url);
        onProgressChanged(info, 0);

        // A page that ended in an error has its body blanked as the next load starts.
        if (info.isError) {
            Log.e(TAG, "XXXXXXXXXXxx:onPageStarted:clearView");
            clearView(view);
            info.isError = false;
        }
    }

    /**
     * Order matters: progress 100 first, then the scroll check, the session-error titles, the
     * app-connect title check, the one-shot action, and last the error, OAuth or title handling.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        Log.v(TAG, "activity:onPageFinished:" + url + " title=" + view.getTitle());
        WebViewInfo info = getWebViewInfo(view);
        if (info == null) {
            return;
        }

        onProgressChanged(info, 100);

        // ページの高さからスクロール可能かを判定する
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && view instanceof WebViewBrowser2) {
            // Scrolling is turned off when the content is no taller than the view: a range of 1200
            // with height 1200 gives 0 and disables it, while 1201 enables it.
            if (((WebViewBrowser2) view).getComputeVerticalScrollRange() - view.getHeight() < 1) {
                scrollCallback.setScrollingDisabledWebview();
                info.isScrollable = false;
            } else {
                scrollCallback.setScrollingEnabledWebview();
                info.isScrollable = true;
            }
        }

        if (view.getTitle() != null && view.getTitle().equals(SESSION_ERROR)) {
            handleSessionError(info);
        }

        if (view.getTitle() != null && view.getTitle().equals(SESSION_NOTFOUND)) {
            handleSessionNotFound(info, url);
        } else {
            Log.v(TAG, "onPageFinished");
            // Outside the session-not-found case, only session URLs revalidate the home cookie.
            if (isUrlForSession(info.providerNo, url)) {
                CookieController.validatehomecookie(this, info, context);
            }
        }

        applyAdditionalTitleCheck(info);

        // The action runs once and is then removed, so a later page does not repeat it.
        if (info.onPageFinishedAction != null) {
            info.onPageFinishedAction.invoke(info);
            info.onPageFinishedAction = null;
        }

        // Error pages are blanked; in OAuth mode on API 17 and later the page's close bridge is
        // called; otherwise the final title is set and, when enabled, a link-rewrite script is
        // injected.
        if (info.isError) {
            Log.e(TAG, "XXXXXXXXXXxx:onPageFinished:clearView");
            clearView(view);
            info.isError = false;
        } else if (useOAuthMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            BrowserCloseBridge.callCloseBrowserIfExists(view);
        } else {
            onReceivedTitle(info, view.getTitle(), view.getUrl());

            // ファイルリンクをsmbのリンクに置き換えるスクリプトを埋め込む
            if (((SelrerexApplication) activity.getApplication()).isBrowserFolderFileLinkActionFlag()) {
                view.loadUrl("javascript: var frames = window.frames; var doc = window.document; if (frames.length > 0) { var has_iframe = doc.getElementsByTagName('iframe').length > 0 ? true : false; if (has_iframe > 0) { setOnClickEvent(doc); } getFrameDocument(frames); } else { setOnClickEvent(doc); } function getFrameDocument(_frames) { try { for (var i = 0; i < _frames.length; i++) { var inframe = _frames[i]; var doc = inframe.contentDocument || inframe.window.document; var has_iframe = doc.getElementsByTagName('iframe').length > 0 ? true : false; if (has_iframe == true) { setOnClickEvent(doc); } if (inframe.length > 0) { getFrameDocument(inframe); } else { setOnClickEvent(doc); } } } catch(e) { } } function setOnClickEvent(_doc) { try { var editable = _doc.body.getAttribute('contentEditable'); var mode = _doc.designMode; if (editable == 'true' || mode == 'on') { return; } var scElement = _doc.createElement('script'); scElement.innerHTML = 'document.addEventListener(\"mouseup\", function(event) { try { var x = event.clientX; var y = event.clientY; var element = document.elementFromPoint(x, y); var hrefStr = element.getAttribute(\\'href\\'); var uncTerm = \"\\\\\\\\\"; if (hrefStr) { if (hrefStr.startsWith(\"file:///\")) { var url = hrefStr.replace(/file:\\\\/\\\\/\\\\/\\\\\\\\\\\\\\\\\\/, \"smb://\"); url = url.replace(/\\\\\\\\/g, \"/\"); element.setAttribute(\\'href\\', url); } else if (hrefStr.startsWith(\"file://\")) { var url = hrefStr.replace(/file:\\\\/\\\\//, \"smb://\"); element.setAttribute(\\'href\\', url); } else if (hrefStr.startsWith(\"smb:/\")) { } else if (hrefStr.startsWith(uncTerm)) { var url = \"smb:\\/\\/\" + hrefStr.substring(2); url = url.replace(/\\\\\\\\/g, \"/\"); element.setAttribute(\\'href\\', url); } } } catch (e) { } }, false);'; scElement.type='text/javascript'; _doc.body.appendChild(scElement); } catch (e) { } }");
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        WebViewInfo info = getWebViewInfo(view);
        if (info == null) {
            return;
        }

        info.isError = true;
        String message = String.format(controller.getString(AppResources.StringRes.Alert_GetWebPage), description,
                Integer.valueOf(errorCode));
        controller.showAlert("", message, null);

        WebView target = info.getView();
        target.clearView();
        target.removeAllViews();
    }

    /**
     * Unknown views, missing services or missing trust settings cancel; non-reverse-proxy settings
     * proceed only with the new proxy implementation; with a reverse proxy or no settings the
     * policy's handler decides whether the error is ignored; every other case cancels.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        WebViewInfo info = getWebViewInfo(view);
        String message;
        if (info == null) {
            message = "onReceivedSslError:target is already closed";
        } else {
            WebServiceInfo serviceInfo = getWebServiceInfo(info.providerNo);
            if (serviceInfo != null && serviceInfo.httpsSettings != null) {
                ConnectionSettings connectInfo = serviceInfo.connectInfo;
                if (connectInfo != null && !connectInfo.useReverseProxy()) {
                    if (connectInfo.useNewProxyImpl()) {
                        handler.proceed();
                        return;
                    }
                    Log.e(TAG, "unsupported connectInfo");
                } else {
                    String certpolicy = ConnectInfoHelper.getCertificatePolicy(connectInfo);
                    CertificateErrorHandler httpsHandler = httpsHandlers.get(certpolicy);
                    SslErrorInfo errorInfo = CertificateErrors.createSSLErrorInfo(error);
                    if (httpsHandler != null && httpsHandler.ignoreError(errorInfo)) {
                        handler.proceed();
                        return;
                    }
                }
                handler.cancel();
                return;
            }
            message = "onReceivedSslError:service is already released";
        }
        Log.d(TAG, message);
        handler.cancel();
    }

    /**
     * Returning true stops the WebView from loading the URL itself and false lets it load; unknown
     * views and services are blocked, and the checks go in order: custom scheme, tel, mailto,
     * OAuth redirect, attachment, non-http and then http(s).
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebViewInfo info = getWebViewInfo(view);
        if (info == null) {
            return true;
        }

        WebServiceInfo serviceInfo = getWebServiceInfo(info.providerNo);
        if (serviceInfo == null) {
            return true;
        }

        SelrerexApplication application = timerBaseActivity.getSelrerexApplication();
        if (url != null) {
            // カスタムスキーム
            if (SchemeUrls.isSchemeUrl(application.getCustomSchemeUrl(), url)) {
                if (SchemeHelper.isValid(timerBaseActivity.getServiceList(), timerBaseActivity.getAccountList(),
                        application.getCustomSchemeUrl(), url)) {
                    SchemeHelper.setUrlScheme(url);
                    timerBaseActivity.finish();
                }
                return true;
            }

            // 電話番号
            if (url.startsWith("tel:")) {
                // With a tel-link configuration the number after "tel:" is URL-encoded and added
                // to the configured URI, so "tel:0123" adds "tel=0123"; when no app handles that
                // intent, the action sheet appears only in app-boot mode.
                if (mcForGwConf != null && mcForGwConf.isTellink
                        && !StringUtil.isEmpty(mcForGwConf.txt050uri)) {
                    String telNo = new StringBuilder(url).substring(4);
                    Uri uri = Uri.parse(mcForGwConf.txt050uri + "tel=" + application.getUrlEncodeStr(telNo));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (TimerBaseActivity.checkImplicitIntent(timerBaseActivity.getApplicationContext(), intent)) {
                        timerBaseActivity.startActivity(intent);
                    } else if (mcForGwConf.appBootMode) {
                        LinkActionHelper.showTelNoActionSheet(timerBaseActivity, url);
                    }
                    return true;
                }
                LinkActionHelper.showTelNoActionSheet(timerBaseActivity, url);
                return true;
            }

            // メールアドレス
            if (url.startsWith("mailto:")) {
                // The address is everything after "mailto:" (7 characters); a bare "mailto:" or
                // disabled mail is still consumed without action.
                if (url.length() > 7) {
                    String address = url.substring(7);
                    if (ServiceFilters.enableNewMail(accountList, serviceList)) {
                        SchemeHelper.mailTo(timerBaseActivity, address);
                    }
                }
                return true;
            }

            // OAuthログインのリダイレクト
            if (SchemeHelper.isOAuthLoginRedirectURI(application, url)) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return true;
            }

            // 添付ファイル
            if (fileAccess != null && FileAccessHandler.isAttachUrl(url)) {
                int providerNo = info.providerNo;
                ConnectionSettings connectInfo = serviceInfo.connectInfo;
                // Whether an attachment URL is consumed is decided by the file handler.
                return fileAccess.shouldOverrideUrlLoadingAttach(providerNo, connectInfo, url);
            }

            // Non-http URLs that are not folder files go to an external app when one can handle
            // them; folder files go through access control and the folder-link handler, and
            // otherwise fall through to a normal WebView load.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                if (!LinkActionHelper.isFolderFile(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(timerBaseActivity.getPackageManager()) != null) {
                        timerBaseActivity.startActivity(intent);
                    }
                    return true;
                }

                if (useUrlAccessControl) {
                    if (mUrlAccessControlUtil == null) {
                        return true;
                    }
                    if (UrlAccessFilter.isCheckAvailableWebPage(serviceInfo.connectInfo, url)
                            && !mUrlAccessControlUtil.isAvailableWebPage(url)) {
                        view.loadData(mUrlAccessControlUtil.getPermissionErrorHtml(context, url), "text/html", "utf-8");
                        return true;
                    }
                }

                if (application.isBrowserFolderFileLinkActionFlag()) {
                    ((LinkifyBaseActivity) timerBaseActivity).shouldOverrideUrlLoadingFileLink(url);
                    return true;
                }
            } else {
                ConnectionSettings connectInfo = serviceInfo.connectInfo;

                // ローカルプロキシの状態を確認する
                if (connectInfo != null && connectInfo.useNewProxyImpl()
                        && ProxyPropertiesManager.useSessionImplLocalProxy(connectInfo.getProxySettingInfo())) {
                    long startTime = System.currentTimeMillis();
                    Log.v(TAG, "ProxySetting.check-1");
                    ProxySettings.updateCookieHeader(mProxyCookie, context);
                    int check = ProxySettings.check(connectInfo);
                    Log.v(TAG, "ProxySetting.check-2:" + (System.currentTimeMillis() - startTime));
                    if (check != 1) {
                        ProxyPropertiesManager.showProxyErrorMessage(timerBaseActivity, check);
                        return true;
                    }
                }

                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                // Any hit-test type above UNKNOWN_TYPE (0) means the navigation came from a
                // touched element, such as a link.
                boolean isHit = hitTestResult != null && hitTestResult.getType() > 0;

                WebView newView = null;
                // A tapped link opens in a new window only when forced-tab mode is on, the view
                // has finished its first load and a main listener exists; when the listener
                // returns null the too-many-windows alert is shown and the link is dropped.
                if (forceNewTab && !info.isInitialzing && mainListener != null && isHit) {
                    Log.d(TAG, "shouldOverrideUrlLoading: create new window");
                    newView = mainListener.onCreateWindow(this, info.id, false, true, true);
                    if (newView == null) {
                        String title = controller.getString(AppResources.StringRes.WebBrowser_too_many_windows_dialog_title);
                        String message = controller.getString(AppResources.StringRes.WebBrowser_too_many_windows_dialog_message);
                        controller.showAlert(title, message, null);
                        return true;
                    }
                    info = getWebViewInfo(newView);
                }

                // Session URLs get no cookie; other URLs get the stored proxy cookie, or start a
                // home-cookie validation when none is stored.
                if (isUrlForSession(info.providerNo, url)) {
                    Log.d(TAG, "proxyCookie action skipped");
                } else {
                    String homeCookie = getHomeCookie(serviceInfo.providerNo);
                    if (homeCookie == null) {
                        Log.v(TAG, "shouldOverrideUrlLoading");
                        CookieController.validatehomecookie(this, info, context);
                    } else {
                        cookieController.setcookie(url, homeCookie);
                    }
                }

                // Access control applies here only to logged-in users; the error HTML is loaded
                // into the new window, or posted to the main Looper for the current view instead
                // of being loaded inside this callback.
                if (useUrlAccessControl && mLoggedIn) {
                    if (mUrlAccessControlUtil == null) {
                        return true;
                    }
                    if (UrlAccessFilter.isCheckAvailableWebPage(connectInfo, url)
                            && !mUrlAccessControlUtil.isAvailableWebPage(url)) {
                        String html = mUrlAccessControlUtil.getPermissionErrorHtml(context, url);
                        if (newView != null) {
                            newView.loadData(html, "text/html", "utf-8");
                        } else {
                            new Handler(Looper.getMainLooper())
                                    .post(() -> view.loadData(html, "text/html", "utf-8"));
                        }
                        return true;
                    }
                }

                // In forced-tab mode the URL is loaded into the new window and the original view
                // stays where it was.
                if (newView != null) {
                    newView.loadUrl(url);
                    return true;
                }
            }
        }

        Log.v(TAG, "shouldOverrideUrlLoading:" + url);
        // Leaves the load to the WebView itself.
        return false;
    }

    @Override
    public void onCloseWindow(WebView currentWebView) {

        String id = getWebViewId(currentWebView);
        onCloseWindow(id);
    }

    /**
     * ページの内容を空にする
     */
    private static void clearViewInternal(WebView view) {
        if (view != null) {
            try {
                view.loadUrl("javascript:" + new StringBuffer().append("{")
                        .append("    var body = document.getElementsByTagName('body')[0];")
                        .append("    body.innerHTML='';").append("}").toString());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void clearView(final WebView webview) {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            clearViewInternal(webview);
        } else {
            webview.post(new Runnable() {
                @Override
                public void run() {
                    clearViewInternal(webview);
                }
            });
        }
    }

    @Override
    public void closeWebView(String id) {
        synchronized (sync) {
            WebViewInfo info = id2InfoMap.get(id);
            if (info != null) {
                info.view.loadUrl("javascript:window.close();");
            }
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        WebViewInfo info = getWebViewInfo(view);

    }

    @Override
    public void onReceivedTitle(WebView view, String key) {
        WebViewInfo info = getWebViewInfo(view);
        if (info == null) {
            return;
        }

        onReceivedTitle(info, key, view.getUrl());
    }

    @Override
    public void onProgressChanged(WebView view, int value) {
        WebViewInfo info = getWebViewInfo(view);
        onProgressChanged(info, value);
    }

    @Override
    public void setAllwebViewUserAgent(String userAgent) {
        Log.w(UAIMPLETAG, "setAllwebViewUserAgent");
        synchronized (sync) {
            for (Map.Entry<String, WebViewInfo> entry : id2InfoMap.entrySet()) {
                WebViewInfo info = entry.getValue();
                if (info != null) {
                    info.view.getSettings().setUserAgentString(userAgent);
                }
            }
        }
    }

    @Override
    public void setToolbarPlaceholder() {
        if (view2InfoMap != null) {
            WebView webView = this.mWebView;
            if (webView != null) {
                // スクロールできない場合はツールバーの高さ分の余白を空ける
                WebViewInfo info = getWebViewInfo(webView);
                int bottomMargin = info != null && !info.isScrollable
                        ? context.getResources().getDimensionPixelSize(AppResources.DimenRes.ToolBarHeight) : 0;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.mWebView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.setMargins(0, 0, 0, bottomMargin);
                    this.mWebView.setLayoutParams(layoutParams);
                }
                return;
            }
        }
        Log.d("setToolbarPlaceholder", "view2InfoMap or webview null, cannot reset toolbar background (margin)");
    }

    @Override
    public List<ActionSheetItem> getActionSheetItems(Resources res, final String id) {
        if (isUrlAccessControlLoaded) {
            List<ActionSheetItem> items = new ArrayList<ActionSheetItem>(2);
            String text = res.getString(AppResources.StringRes.WebBrowser_home);
            ActionSheetItem homeItem = new ActionSheetItem(text);
            homeItem.setActinListener(new OnActionFiredListener() {
                @Override
                public void onActionFired() {
                    loadHomeUrl(id);
                }
            });
            items.add(homeItem);

            text = res.getString(AppResources.StringRes.WebBrowser_reload);
            ActionSheetItem reloadItem = new ActionSheetItem(text);
            reloadItem.setActinListener(new OnActionFiredListener() {
                @Override
                public void onActionFired() {
                    reload(id);
                }
            });
            items.add(reloadItem);

            //add favorites
            if (bookmarkModule != null) {
                bookmarkModule.addMenuActionSheet(items);
            }

            // The label names the mode the toggle switches to, so with forced tabs on it offers
            // normal mode.
            int rid = forceNewTab ? AppResources.StringRes.WebBrowser_change_tab_mode_normal : AppResources.StringRes.WebBrowser_change_tab_mode_force;
            text = res.getString(rid);
            ActionSheetItem tabModeItem = new ActionSheetItem(text);
            tabModeItem.setActinListener(new OnActionFiredListener() {
                @Override
                public void onActionFired() {
                    toggleTabMode();
                }
            });
            items.add(tabModeItem);

            return items;
        } else {
            return null;
        }
    }

    @Override
    public ContentPage.PageType getSupportPageType() {
        return ContentPage.PageType.Web;
    }

    @Override
    public List<ToolbarItem> getToolbarItems(Resources res, String id) {
        if (isUrlAccessControlLoaded) {
            List<ToolbarItem> items = new ArrayList<ToolbarItem>(3);

            items.add(createBackToolbarItem(res, id));
            items.add(createGoToolbarItem(res, id));
            ToolbarItem item = null;

            WebViewInfo info = getWebViewInfo(id);
            if (info == null || info.progress == 0 || info.progress >= 100) {
                if (bookmarkModule == null) {
                    //add a blank
                    items.add(null);
                    return items;
                }

                item = bookmarkModule.ifNeedBookmarkToolbarItem();
            } else {
                item = createCancelToolbarItem(res, id);
            }

            items.add(item);
            return items;
        } else {
            return null;
        }
    }

    @Override
    public String getTitle(Resources res, String id) {
        WebViewInfo info = getWebViewInfo(id);
        return (info != null) ? info.title : null;
    }

    private void reload(String id) {
        WebView view = getWebView(id);
        if (view != null) {
            view.reload();
        }
    }

    /**
     * Flips forced-tab mode, which shouldOverrideUrlLoading reads when a link is tapped.
     */
    private void toggleTabMode() {
        forceNewTab = forceNewTab == false;
    }

    private ToolbarItem createBackToolbarItem(Resources res, final String id) {
        Drawable icon = res.getDrawable(AppResources.DrawableRes.toolbar_back);
        ToolbarItem item = new ToolbarItem("Back", icon);

        item.setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {
                WebView view = getWebView(id);
                if (view != null) {
                    if (view.canGoBack()) {
                        view.goBack();
                    } else {
                        Log.v(TAG, "canGoBack=false.");
                    }
                }
            }
        });

        return item;
    }

    /**
     * Tells the file handler about the cancel before stopping the page load.
     */
    private ToolbarItem createCancelToolbarItem(Resources res, final String id) {
        Drawable icon = res.getDrawable(AppResources.DrawableRes.toolbar_ic_cancel);
        ToolbarItem item = new ToolbarItem("Cancel", icon);

        item.setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {
                WebViewInfo info = getWebViewInfo(id);
                if (info != null) {
                    if(fileAccess != null){
                        fileAccess.canceledLoadResource(info.providerNo);
                    }
                    info.view.stopLoading();
                }
            }
        });

        return item;
    }

    /**
     * Forward-navigation item; does nothing when there is no forward history.
     */
    private ToolbarItem createGoToolbarItem(Resources res, final String id) {
        Drawable icon = res.getDrawable(AppResources.DrawableRes.toolbar_go);
        ToolbarItem favoritesItem = new ToolbarItem("Go", icon);

        favoritesItem.setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {
                WebView view = getWebView(id);
                if (view != null) {
                    if (view.canGoForward()) {
                        view.goForward();
                    }
                }
            }
        });

        return favoritesItem;
    }

    /**
     * Launch parameters: processMcforGWIntent reads the launch URL from them and
     * shouldOverrideUrlLoading reads the tel-link settings; they may be null.
     */
    private final LaunchParams mcForGwConf;


    /**
     * Starts as false in the constructor; toggleTabMode switches it.
     */
    private boolean forceNewTab;

    /**
     * ユニークなwebview番号
     */
    private int lastWebViewIndex;
}
