/*
 * Runs an in-app browser made of WebView tabs and sends a configured service's pages through proxy
 * settings and session parameters. onCreate reads the launch config, builds connection settings
 * from the service account for the intent's provider number, and sets up certificate error
 * handling and the first tab. It then either loads a direct home URL or chains proxy-property
 * loading, optional URL access control rules and proxy setup before loadHomeUrl appends the
 * session id. Public methods such as shouldOverrideUrlLoading, onPageStarted, onPageFinished,
 * onLoadResource and setProgressBarValue are the entry points for page events, and they share
 * fields such as currentWebview, isError, mUrlForLoadResource and the proxy cookie. Links using
 * the attach: scheme and downloads become conversion or download requests that pass through
 * doNetAccess and postNetAccess, while a small state machine shows or hides the bottom toolbar as
 * the page scrolls or the keyboard appears.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.co.allatro.android.httpproxyservice.ProxyServiceHelper;
import jp.co.allatro.android.localproxyservice.ProxyServiceClient;
import jp.co.allatro.android.ssl.TrustSettings;
import jp.selrerex.android.config.WebConfig;
import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.certificate.SslPolicy;
import jp.selrerex.android.data.session.UrlSessionRegistry;
import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.data.state.ConnectionSettings;
import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.async.BrowserCloseBridge;
import jp.selrerex.android.ui.bookmark.BookmarkController;
import jp.selrerex.android.ui.exception.UiException;
import jp.selrerex.android.ui.fragment.CertificateDialogFragment;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment;
import jp.selrerex.android.ui.helper.action.LinkActionHelper;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.SchemeUrls;
import jp.selrerex.android.ui.util.SchemeHelper;
import jp.selrerex.android.ui.util.ProxySettings;
import jp.selrerex.android.ui.util.ProxySettingInfo;
import jp.selrerex.android.ui.util.ProxyPropertiesManager;
import jp.selrerex.android.ui.util.ImageUtil;
import jp.selrerex.android.ui.util.KeyboardVisibility;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.browser.WebMenuCtrlView;
import jp.selrerex.android.ui.view.browser.WebViewBrowser;
import jp.selrerex.android.ui.view.browser.BrowserUrlUtils;
import jp.selrerex.android.ui.view.browser.CookieController;
import jp.selrerex.android.ui.view.browser.CertificateErrorHandler;
import jp.selrerex.android.ui.view.browser.TabChromeClient;
import jp.selrerex.android.ui.view.browser.ActivityWebViewClient;
import jp.selrerex.android.ui.view.browser.WebViewTab;
import jp.selrerex.android.ui.view.browser.custom.Capture;
import jp.selrerex.android.ui.view.browser.custom.SchemeUri;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserHandler;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserHandlerHolder;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserUtils;
import jp.selrerex.android.ui.view.browser.permission.PermissionResultListener;
import jp.selrerex.android.ui.view.browser.permission.WebPermissionCallback;
import jp.selrerex.common.api.session.SessionInfo;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.ac.CallHistoryApi;
import jp.selrerex.common.data.ac.CallHistoryRequest;
import jp.selrerex.common.data.service3.UrlAccessControlApi;
import jp.selrerex.common.data.service3.UrlAccessControlRequest;
import jp.selrerex.common.data.service3.UrlAccessControlResponse;
import jp.selrerex.common.data.service3.UrlAccessFilter;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.ssl.IgnoringRuleStore;
import jp.selrerex.common.ssl.CertErrorManager;
import jp.selrerex.common.ssl.CertError;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.callback.Acceptor;

//ブラウザ
public class WebBrowserActivity extends LinkifyBaseActivity implements FileChooserHandlerHolder, WebPermissionCallback {

    /**
     * Prefix tested by isAttachUrl. doAttachUrl splits the whole URL on ':', so this scheme
     * becomes element 0 and the message id, status and filename follow as elements 1 to 3.
     */
    public static final String ATTACH_SCHEME = "attach:";
    /**
     * Charset name passed to URLDecoder.decode in doAttachUrl. If the platform does not know the
     * name, the decoder throws UnsupportedEncodingException and doAttachUrl returns false.
     */
    public static final String UTF8 = "utf8";
    public static final String PROVIDER_NO_KEY = "ProviderNo";
    /**
     * Upper bound that canCreateNewWindow compares against the tab count. The field is static and
     * not final, so a change made through one instance affects every browser activity in the
     * process.
     */
    public static int MAX_WINDOWCOUNT = 20; // 最大ウィンドウ数
    private static String LOGTAG = "browser";
    /**
     * Activity request code used when doCapture starts the camera intent. onCaptureActivityResult
     * only processes a result when it carries this code together with RESULT_OK.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 10;
    /**
     * Request code for the capture preview activity, which the Runnable built in the capture
     * result task starts once the resized image is ready.
     */
    private static final int REQUEST_PREVIEW = 9;

    /**
     * Network request code for fetching URL access control rules. doNetAccess and postNetAccess
     * switch on it. It has the same value as REQUEST_IMAGE_CAPTURE, but that code travels through
     * activity results, a separate channel, so the two do not collide.
     */
    private static final int STATUS_GET_URL_ACCESS_CONTROL = 10;

    /**
     * Number of toolbar slots, set in onCreate to 6 when the application reports a non-zero user
     * interface type and to 5 otherwise. createToolbarItems sizes its array with it, so every slot
     * it fills must fit inside this count.
     */
    public int BOX_NUM;
    /**
     * Request code checked in onActivityResult: RESULT_OK runs initView again and RESULT_CANCELED
     * closes the browser.
     */
    private final int RESULT_FOR_LOGIN = 1;
    /**
     * Overwritten with the scale of each newly created main or sub web view, so its starting value
     * only lasts until the first tab is built.
     */
    private float orgInitialScale = -11;
    /**
     * Written into the saved-instance bundle under the key "SCALE" by onSaveInstanceState.
     */
    private int initialScale = -1;
    /**
     * Ensures the session-timeout re-login prompt in handleSessionError is shown only once. It is
     * tested and set inside synchronized(this), and nothing in this class clears it afterwards.
     */
    private boolean _relogin = false;
    /**
     * Ordered list of open tabs, newest last. Every method that touches it locks the list itself,
     * and getLastWebViewTab returns its final element.
     */
    private List<WebViewTab> webviewTabList = new ArrayList<WebViewTab>();
    private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
    private final int FP = AndroidDeviceHelper.VG_MATCH_PARENT;
    private BookmarkController bookmarkModule;
    /**
     * Last resource URL reported by onLoadResource. finishedLoadResource consumes it when the
     * progress reaches 100, and canceledLoadResource clears it when a new load starts or a
     * download begins. An empty string means nothing is pending.
     */
    private String mUrlForLoadResource = "";
    /**
     * True when the application allows tel-link actions in MCforGW mode. processMcforGWIntent sets
     * it, and shouldOverrideUrlLoading checks it together with txt050uri.
     */
    private boolean isTellink = false;
    /**
     * Prefix of the URI that a tel: link is rewritten into in MCforGW mode; the query
     * "tel=<encoded number>" is appended to it.
     */
    private String txt050uri = null;
    /**
     * When the rewritten tel intent finds no handling app, this flag decides whether the tel
     * action sheet appears. If it is false, nothing is shown at that point.
     */
    private boolean appBootMode = false;
    /**
     * Home page used when there are no connection settings. It comes from the launch config's url
     * or from the MCforGW intent, and loadHomeUrlImple also passes it to the proxy as the homeUrl
     * parameter.
     */
    private String weblinkHomeUrl = null;
    /**
     * Null means direct mode: no proxy and no account-derived host. Most branches in this class
     * test for null before reading it.
     */
    private ConnectionSettings connectInfo;
    /**
     * Records whether onCreate ran in direct mode, so OnAfterGetUrlAccessControl loads
     * weblinkHomeUrl directly instead of setting up the proxy.
     */
    private boolean mIsNoConnectInfo;
    /**
     * Pending file chooser. onActivityResult hands it the matching result and then drops it, and
     * permission request code 5998 is routed to it.
     */
    FileChooserHandler filechooserhandler = null;
    /**
     * When true, restartActivity closes the browser instead of relaunching it after a re-login.
     */
    private boolean finishAtRefreshSession = false;
    /**
     * Set once the home page load path starts. Until then createTopToolbar does nothing and
     * showActionSheet skips rebuilding the menu items, so the toolbar cannot act before the access
     * rules are known.
     */
    private boolean isUrlAccessControlLoaded;

    // URLアクセス制御のユーティリティ
    private UrlAccessFilter mUrlAccessControlUtil = null;

    /**
     * In OAuth mode no bookmark controller is created, the service-list toolbar slot stays null
     * and onPageFinished runs the page close bridge.
     */
    private boolean useOAuthMode;
    /**
     * Helper for the latest attachment conversion or download. Each start method replaces it, and
     * doNetAccess and postNetAccess consult it before their own request codes.
     */
    private AttachmentNetHelper mFileConvert;

    /**
     * Web view currently shown. The scroll listener, the toolbar placeholder and most navigation
     * actions work only on this view.
     */
    private WebViewBrowser currentWebview;
    /**
     * Tab that owns currentWebview. firstPageLoaded checks whether this tab has a sub web view.
     */
    private WebViewTab currentWebviewTab;

    // falseの場合はcookieを全削除する
    private boolean useWebServiceCache;

    /**
     * Certificate error handler given to every ActivityWebViewClient that this activity creates,
     * and wrapped in httpsSettings for the proxy.
     */
    private CertificateErrorHandler httpsHandler;
    /**
     * Trust settings handed to ProxySettings.setProxy. They combine the SSL policy's
     * checkServerTrust flag with httpsHandler.
     */
    private TrustSettings httpsSettings;
    /**
     * Random 16-character key created in onCreate. The bookmark controller receives it at
     * construction and again when it is disposed.
     */
    private String globalKeyBookmark;
    /**
     * Listener stored by requestPermissions and invoked when results for request code 6998 arrive.
     */
    private PermissionResultListener webViewPermissionListener;
    /**
     * Read from the server's available functions in onCreate. When true, navigation and the home
     * page are checked against mUrlAccessControlUtil, and everything is blocked while the rules
     * have not yet been loaded.
     */
    private boolean useUrlAccessControl;
    Application app = null;
    ProgressBar bar = null;
    LinearLayout mainLayout = null;
    LinearLayout progressLayout = null;
    /**
     * Set by the long-click listener and reset on ACTION_DOWN. The touch listener reads it on
     * ACTION_UP so that a long press keeps its own selection menu.
     */
    private boolean isLongTap = false;
    /**
     * Set when a load fails, a session times out under the appli-connect mode, or the server error
     * title is seen. The next onPageStarted or onPageFinished blanks the page body and resets the
     * flag.
     */
    private boolean isError = false;
    /**
     * Full URL last built by loadHomeUrlImple. It is the key used to read the proxy cookie back
     * from CookieManager.
     */
    private String homeurl = "";
    /**
     * Page titles that onPageFinished compares exactly against to detect a proxy session error or
     * a missing session.
     */
    final String SESSION_ERROR = "selrerex session error";
    final String SESSION_NOTFOUND = "selrerex session not found";
    /**
     * Title that applyAdditionalTitleCheck treats as a server error page in appli-connect mode.
     */
    final String NCOM_ERR_TITLE1 = "インフォメーション";
    /**
     * Web view that asked for a camera capture. doCapture stores it and clears it again when
     * parsing throws.
     */
    private WebView reciveWebview = null;
    /**
     * Capture request parsed from the scheme URI. The result handler reads its target, limits and
     * result URI.
     */
    private Capture captureSchme = null;

    private String UAIMPLETAG = "browser:UAIMPL";
    private String orgUserAgent = null;
    private String COOKIEIMPLETAG = "browser:COOKIEIMPL";
    /**
     * Canonical origins that have already received the proxy cookie. setcookie skips any origin
     * listed here, so each origin is primed at most once for the life of this activity.
     */
    private Set<String> urlset = new HashSet<String>();
    /**
     * Hidden helper web view that setcookie creates lazily and adds to mainLayout; it loads each
     * newly primed origin.
     */
    WebView w = null;

    /**
     * Reacts to certificate dialog button presses. A null event is ignored, and any other event
     * closes the browser while no real page has loaded yet.
     */
    private Acceptor<CertificateDialogFragment.ButtonEvent> certEventConsumer;
    /**
     * Id returned by ProxySettings.setProxy. It is non-null only while a local proxy registered by
     * this activity is active, and resetProxy and checkProxyInconsitancy null it after resetting.
     */
    private Integer proxyId;
    /**
     * Remembers the session URL prefixes per provider, so that session pages can be recognised and
     * skipped in cookie handling and in firstPageLoaded.
     */
    private UrlSessionRegistry sessionUrlManager;
    ToolbarState toolbarState;

    /**
     * Display means the toolbar should be shown; Displaying means it is shown and may hide on
     * downward scroll (only set on API 23 and up); ActionSheetDisplaying means a menu sheet is
     * open; Hidden means it is hidden by scrolling or by the keyboard.
     */
    protected enum ToolbarState {
        Display,
        Displaying,
        ActionSheetDisplaying,
        Hidden
    }

    /**
     * Starts with the toolbar in the Display state, before onCreate builds it.
     */
    public WebBrowserActivity() {
        toolbarState = ToolbarState.Display;
    }

    /**
     * Decides whether loadHomeUrlImple adds the selrerex session query. It adds it when there are
     * no settings or when the new proxy implementation is used; otherwise it adds it only when
     * direct view is off.
     */
    private boolean needAddSessionToUrlRequest() {
        if (connectInfo == null) {
            return true;
        }

        if (connectInfo.useNewProxyImpl()) {
            return true;
        }

        return !connectInfo.isDirectView();
    }

    /**
     * Rebuilds the progress row and reattaches the current web view after rotation or another
     * configuration change, so the margins and the scroll listener match the new display.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.v(LOGTAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        setContentView();
    }

    /**
     * Builds or refreshes the vertical root layout. It reuses mainLayout when one exists, creates
     * a fresh progress row each time, hides every other tab's views and attaches currentWebview if
     * it has no parent. It calls currentWebview.getParent directly, so currentWebview must be set
     * first, as setWebViewTab does.
     */
    public void setContentView() {
        Log.d(LOGTAG, "setContentView:" + currentWebview);
        LinearLayout viewLayout = mainLayout != null ? mainLayout : new LinearLayout(this);
        viewLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout progressLayoutA = new LinearLayout(this);
        progressLayoutA.setOrientation(LinearLayout.HORIZONTAL);
        // Maximum of 100 matches setProgressBarValue, which treats 100 as the end of a load. The
        // row starts hidden, and refreshLoadingState(true) shows it.
        bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setVisibility(View.VISIBLE);
        progressLayoutA.addView(bar, new LinearLayout.LayoutParams(FP, 10, 1f));
        progressLayoutA.setVisibility(View.GONE);

        int statusBarHeight = getStatusBarHeight();
        int displayHeight = AndroidDeviceHelper.getDisplaySize(getWindowManager().getDefaultDisplay()).getHeight();
        int toolbarHeight = getResources().getDimensionPixelSize(AppResources.DimenRes.ToolBarHeight);
        // The web view height is only logged. For example, a 1920 px display with a 72 px status
        // bar and a 144 px toolbar logs 1704.
        int webViewHeight = displayHeight - statusBarHeight - toolbarHeight;
        Log.d(LOGTAG, "statusBarHeight = " + statusBarHeight);
        Log.d(LOGTAG, "displayHeight = " + displayHeight);
        Log.d(LOGTAG, "toolbarHeight = " + toolbarHeight);
        Log.d(LOGTAG, "webViewHeight = " + webViewHeight);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FP, FP);
        // Below API 23 the toolbar space is reserved with a fixed bottom margin. From API 23 the
        // margin starts at zero, and setToolbarPlaceholder adjusts it as the scroll and keyboard
        // handlers show or hide the toolbar.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            layoutParams.setMargins(0, 0, 0, toolbarHeight);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        // Removes the previous progress row so that repeated calls, for example after each
        // rotation, keep only one row in the layout.
        if (progressLayout != null) {
            viewLayout.removeView(progressLayout);
        }
        viewLayout.addView(progressLayoutA, new LinearLayout.LayoutParams(FP, WC));

        setWebViewVisibility(currentWebview);

        // A view that already has a parent cannot be added again. The check lets a tab that is
        // already attached stay where it is.
        if (currentWebview.getParent() == null) {
            viewLayout.addView(currentWebview, layoutParams);
        }

        // Only the first call installs the root view on the activity. Later calls change
        // mainLayout in place.
        if (mainLayout == null) {
            ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(FP, FP);
            setContentView(viewLayout, vlp);
        }
        mainLayout = viewLayout;
        progressLayout = progressLayoutA;
        currentWebview.requestFocus();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.OnScrollChangeListener listener = new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY,
                                           int oldScrollX, int oldScrollY) {
                    // Scrolling up by more than 15 px shows the toolbar, and any downward movement
                    // may hide it. For example, going from 500 to 480 counts as up, while going
                    // from 500 to 490 does neither.
                    if (scrollY < oldScrollY - 15) {
                        onScrollUpDetected();
                    } else if (scrollY > oldScrollY) {
                        onScrollDownDetected();
                    }
                }
            };

            currentWebview.setOnScrollChangeListener(listener);
        }
    }

    /**
     * Reads the system status bar height dimension by name. It returns 0 when the resource id is
     * not found.
     */
    private int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Setup order matters: the bookmark controller and connection settings come first, then
     * certificate handling, then the first tab and the toolbars. Only after that does the method
     * choose between the MCforGW, direct and proxy start paths, because each of these needs
     * currentWebview.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ProxyPropertiesManager.printSupportedSessionImpl();

        app = getApplication();

        WebConfig webConfig = WebConfig.readFrom(getIntent());
        finishAtRefreshSession = webConfig.finishAtRefreshSession;
        useOAuthMode = webConfig.useOAuthMode;

        sessionUrlManager = new UrlSessionRegistry();

        // Bookmarks exist only outside OAuth mode. The controller gets callbacks that start
        // activities, load URLs into the current view and rebuild the toolbar.
        if (!useOAuthMode) {
            globalKeyBookmark = StringUtil.generateRandomString(16);
            bookmarkModule = new BookmarkController(this, getProviderNoFromIntent(), new BookmarkController.UiEventHandler() {
                @Override
                public void doPostReLogin() {
                    // The restart is posted through mHandler instead of being run inside the
                    // controller's callback.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            restartActivity();
                        }
                    });
                }

                @Override
                public void startActivityForResult(Class<? extends Activity> clazz, Map<String, Serializable> params, int requestCode) {
                    Intent intent = new Intent(WebBrowserActivity.this, clazz);
                    if (params != null) {
                        for (Map.Entry<String, Serializable> entry : params.entrySet()) {
                            intent.putExtra(entry.getKey(), entry.getValue());
                        }
                    }
                    WebBrowserActivity.this.startActivityForResult(intent, requestCode);
                }

                @Override
                public void loadUrl(String  url, boolean newWindow) {
                    // A new window is never opened; the URL always loads in the current web view.
                    if(newWindow) {
                        Log.d(LOGTAG, "openTab ignored");
                    }
                    // Bookmark navigation follows the same access rules as link clicks. While the
                    // rules are still missing the load is dropped, and a page that is not
                    // permitted is replaced with the error HTML.
                    if (useUrlAccessControl) {
                        if(mUrlAccessControlUtil == null) {
                            return;
                        }
                        if (UrlAccessFilter.isCheckAvailableWebPage(connectInfo, url)) {
                            if (!mUrlAccessControlUtil.isAvailableWebPage(url)) {
                                String html = mUrlAccessControlUtil.getPermissionErrorHtml(WebBrowserActivity.this, url);
                                getCurrentWebView().loadData(html, "text/html", "utf-8");
                                return;
                            }
                        }
                    }
                    getCurrentWebView().loadUrl(url);
                }
                private WebView getCurrentWebView() {
                    return WebBrowserActivity.this.currentWebview;
                }
                @Override
                public BookmarkController.PageStatus getCurrentWebStatus() {
                    WebView w = getCurrentWebView();
                    return w != null ? new BookmarkController.PageStatus(w) : null;
                }
                @Override
                public String getCurrentWebUrl() {
                    WebView w = getCurrentWebView();
                    return w != null ? w.getUrl() : null;
                }

                @Override
                public void onToolbarChanged() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            createTopToolbar();
                        }
                    });
                }
            }, globalKeyBookmark);
            // Switches off the controller's tab support and gives it this activity's session
            // registry. Each of its network status codes is then registered, so that the base
            // class routes those responses to the controller.
            bookmarkModule.tabEnable = false;
            bookmarkModule.sessionUrlManager = sessionUrlManager;
            for (Integer no : bookmarkModule.getNetStatusList()) {
                addNetAccessMap(no, bookmarkModule);
            }
        }

        SelrerexApplication _application = (SelrerexApplication) getApplication();
        // The extra toolbar slot is reserved whenever the application reports a non-zero user
        // interface type.
        BOX_NUM = (_application != null && _application.getUserInterfaceType() != 0) ? 6 : 5;

        boolean isDirect = false;
        // Null settings mean the provider is missing, browsing is disabled for it, or it has no
        // account, so the activity runs in direct mode.
        if ((connectInfo = createConnectInfo()) == null) {
            isDirect = true;
        }

        this.certEventConsumer = new Acceptor<CertificateDialogFragment.ButtonEvent>() {
            @Override
            public void accept(CertificateDialogFragment.ButtonEvent buttonEvent) {
                if (buttonEvent == null) {
                    Log.d(LOGTAG, "null event ignored");
                    return;
                }

                // Before the first real page, a certificate decision leaves nothing to show, so
                // the browser is closed and the proxy is released.
                if (!firstPageLoaded()) {
                    finish();
                    resetProxy();
                }
            }
        };

        // https通信対応
        String certificatePolicy = ConnectInfoHelper.getCertificatePolicy(connectInfo);
        // The policy name depends on whether the service is viewed through the proxy or directly.
        // The matching SSL policy supplies the ignoring rules and the ignorable error set for the
        // error manager.
        SslPolicy sslPolicy = mApplication.getCertificatePolicy(certificatePolicy);
        IgnoringRuleStore ignoringRuleStore = sslPolicy.getIgnoringRuleStore();
        EnumSet<CertError> ignorable = sslPolicy.getIgnorable();
        CertErrorManager manager = new CertErrorManager(ignoringRuleStore, ignorable);
        // Registered under its own id in certificateValidators, which this activity inherits.
        certificateValidators.put(manager.getManagerId(), manager);
        this.httpsHandler = new CertificateErrorHandler(this, getSupportFragmentManager(), manager, certEventConsumer);
        boolean delegateTrust = sslPolicy.checkServerTrust();
        this.httpsSettings = new TrustSettings(delegateTrust, httpsHandler);

        // With no application instance, the cache is treated as off, which means every cookie is
        // wiped in clear and initView.
        useWebServiceCache = (_application != null ? _application.getUseWebServiceCache() : false);

        BrowserUrlUtils.cancelConnection();
        CookieController.prepare(this);

        // initView creates the first tab and sets currentWebview, which clear and all the start
        // paths below rely on.
        initView(savedInstanceState);
        clear(currentWebview);

        createTopToolbar();
        // The top toolbar is built here but does nothing until isUrlAccessControlLoaded is set.
        // The bottom toolbar is disabled and then recreated.
        disableToolbar();
        createToolbar();

        if (bookmarkModule != null) {
            // ブックマーク取得
            bookmarkModule.startGetBookmark();
        }

        Uri uri = getIntent().getData();
        // In MCforGW mode a deep link or a shortcut URL is loaded straight away. Access control
        // and proxy setup are skipped, and the toolbar is marked ready.
        if (processMcforGWIntent(uri, webConfig)) {
            isUrlAccessControlLoaded = true;
            createTopToolbar();
            return;
        }

        parseMailLinkIntent(webConfig);

        useUrlAccessControl = mApplication.getServerAvailableFunctions().isFunctionAvailable("UrlAccessControl");
        // Direct mode: if a provider number was passed but no settings were built, the service
        // configuration is reported as invalid; otherwise the home URL loads, after the access
        // rules when they are in use.
        if(isDirect == true) {
            mIsNoConnectInfo = true;

            if((existsProviderNoParam())) {
                showInvalidSettingMessage(this);
                return;
            }

            if (useUrlAccessControl) {
                startGetUrlAccessControl();
            }
            else {
                isUrlAccessControlLoaded = true;
                currentWebview.loadUrl(weblinkHomeUrl);
            }
            return ;
        }

        mIsNoConnectInfo = false;

        String url = connectInfo.getHostUrl();
        // The URL whose proxy properties are fetched is the host URL, or the new proxy's home URL
        // when that implementation is used.
        if (connectInfo.useNewProxyImpl()) {
            url = connectInfo.getHomeUrlForNewProxy();
        }

        if (!ProxyPropertiesManager.isProxyDeviceCapabilitySufficient(this, connectInfo)) {
            return;
        }

        if (connectInfo.isValidSetting() == false) {
            showInvalidSettingMessage(this);
            return;
        }

        // Properties load asynchronously. OnAftergetProperties continues the start sequence and
        // dismisses this dialog.
        showNetDialog("Get proxy properties");
        ProxyPropertiesManager.loadProxyProperties(url, ignoringRuleStore, this, new Acceptor<Properties>() {
            @Override
            public void accept(Properties properties) {
                OnAftergetProperties(properties);
            }
        });
    }

    /**
     * Second step of the proxy start path. It stops on an SSL error dialog or on invalid new-proxy
     * conditions, and otherwise fetches access rules or goes straight to proxy setup.
     */
    private void OnAftergetProperties(Properties properties) {
        dismissNetDialog();

        if (ProxyPropertiesManager.showSslErrorDialog(this, properties, certEventConsumer)) {
            return;
        }

        if (!ProxyPropertiesManager.isNewProxyConditionValid(this, connectInfo, properties)) {
            return;
        }

        if (useUrlAccessControl) {
            startGetUrlAccessControl();
        } else {
            OnAfterGetUrlAccessControl();
        }
    }

    private void startGetUrlAccessControl() {
        // The request carries the current session id. The provider number is sent as -1 for a
        // reverse proxy, and in all other cases it comes from the intent.
        UrlAccessControlRequest request = new UrlAccessControlRequest(getSessionId());

        int providerNo = (connectInfo != null && connectInfo.useReverseProxy()) ? -1 : getProviderNoFromIntent();
        request.setProviderNo(providerNo);

        showNetDialog(getString(AppResources.StringRes.NetDialog_GetUrlAccessControl));
        startNetAccess(STATUS_GET_URL_ACCESS_CONTROL, request);
    }

    /**
     * Final start step, reached directly or from postNetAccess after the rules arrive. Direct mode
     * checks the home URL against the rules and loads it. Proxy mode marks the toolbar ready and
     * loads the home URL only after setProxy reports success.
     */
    private void OnAfterGetUrlAccessControl() {
        if (mIsNoConnectInfo) {
            isUrlAccessControlLoaded = true;

            // サービス側のURLアクセス制御をチェックして制御
            if (useUrlAccessControl && mUrlAccessControlUtil != null) {
                if (UrlAccessFilter.isCheckAvailableWebPage(connectInfo, weblinkHomeUrl) && !mUrlAccessControlUtil.isAvailableWebPage(weblinkHomeUrl)) {
                    String html = mUrlAccessControlUtil.getPermissionErrorHtml(getApplicationContext(), weblinkHomeUrl);
                    currentWebview.loadData(html, "text/html", "utf-8");
                    return;
                }
            }

            currentWebview.loadUrl(weblinkHomeUrl);
        } else {
            setProxy(connectInfo, new Runnable() {
                @Override
                public void run() {
                    isUrlAccessControlLoaded = true;
                    OnAfterSetProxy();
                }
            });
        }
    }

    private void OnAfterSetProxy() {
        loadHomeUrl();
    }

    /**
     * For the new proxy implementation, run is called only from the exec callback when result
     * equals 1, after the captured proxy cookie has been pushed to the proxy. Any other result
     * shows a proxy error instead. In all other cases run is called at once. An exception is
     * printed, and run is then not called.
     */
    private void setProxy(final ConnectionSettings connectInfo, final Runnable run) {
        try {
            boolean done = false;
            if (connectInfo != null) {
                if (connectInfo.useNewProxyImpl()) {
                    // The attach callback is given only when the local proxy handles attach:
                    // links. Those links then arrive through doAttachUrl instead of
                    // shouldOverrideUrlLoading.
                    ProxyServiceClient.AttachCallback callback = (useAttachSchemeLocalProxy()) ? new ProxyServiceClient.AttachCallback() {
                        @Override
                        public void attach(String uri) {
                            doAttachUrl(uri);
                        }
                    } : null;

                    // The cookie is read before the asynchronous call, so the callback pushes the
                    // value that was current when setup began.
                    final String proxyCookie = mApplication.getProxyCookie();

                    proxyId = ProxySettings.setProxy(getApplication(), connectInfo.getProxySettingInfo(),
                            new ProxyServiceClient.ExecCallback() {
                        @Override
                        public void exec(int result) {
                            if(result == 1) {
                                ProxySettings.setCookieHeader(proxyCookie, mApplication);
                                run.run();
                            }
                            else {
                                ProxyPropertiesManager.showProxyErrorMessage(WebBrowserActivity.this, result);
                            }
                        }
                    }, callback, httpsSettings, true);
                    done = true;
                } else {
                    Log.v(LOGTAG, "connectInfo.useNewProxyImpl():false: run.run()");
                }
            } else {
                Log.v(LOGTAG, "connectInfo is null: run.run()");
            }

            if (!done) {
                run.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets only a proxy this activity set up. Clearing proxyId makes repeated calls, such as
     * finish followed by another reset, harmless.
     */
    private void resetProxy() {
        try {
            if(connectInfo != null && connectInfo.useNewProxyImpl() && proxyId != null) {
                ProxySettings.resetProxy(getApplication(), proxyId);
                proxyId = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private int getProviderNoFromIntent() {
        return WebConfig.readProviderNoFromIntent(getIntent());
    }
    /**
     * readProviderNoFromIntent returns -1 when no provider number was passed.
     */
    private boolean existsProviderNoParam() {
        return getProviderNoFromIntent() != -1;
    }
    /**
     * Shows the invalid-settings alert; confirming it finishes the activity passed in.
     */
    private void showInvalidSettingMessage(final BaseActivity activityForCallback) {
        activityForCallback.showAlert(activityForCallback.getString(AppResources.StringRes.WebBrowserView_InvalidServiceSettings_Title), activityForCallback.getString(AppResources.StringRes.WebBrowserView_InvalidServiceSettings_Message), new BaseActivity.AlertAction() {
            @Override
            public void perform() {
                activityForCallback.finish();
            }
        });
    }
    /**
     * An empty or missing url leaves weblinkHomeUrl as it was.
     */
    private void parseMailLinkIntent(WebConfig webConfig) {
        String url = webConfig.url;
        if (url != null && url.length() > 0) {
            weblinkHomeUrl = url;
        }
    }
    /**
     * Back button for the given activity: it steps back in history when possible, after logging
     * every history entry, and otherwise asks closeWebView to close the current view.
     */
    public static ToolbarItem createBackToolbarItem(final WebBrowserActivity base) {
         ToolbarItem item =
                 new ToolbarItem("Collapse", base.getResources().getDrawable(AppResources.DrawableRes.toolbar_back));
         item.setActionListener(new ItemActionListener() {
             @Override
             public void onActionFired() {
                WebViewBrowser webview = base.currentWebview;
                 if(webview != null) {
                     if(webview.canGoBack()) {
                         WebBackForwardList history;
                         Log.v(LOGTAG, "canGoBack=true");
                         history = webview.copyBackForwardList();
                         int count = history.getSize();
                         Log.v(LOGTAG, "dump history");
                         for (int i = 0; i < count; i++) {
                             WebHistoryItem historyItem = history.getItemAtIndex(i);
                             Log.w(LOGTAG, "url:" + historyItem.getUrl());
                         }
                         webview.goBack();
                     } else {
                         Log.v(LOGTAG, "canGoBack=false.");
                         base.closeWebView(webview);
                     }
                 }

             }
         });
         return item;
     }

    /**
     * Forward button; it does nothing when there is no forward history.
     */
    public static ToolbarItem createGoToolbarItem(final WebBrowserActivity base) {
         ToolbarItem item =
                 new ToolbarItem("Collapse", base.getResources().getDrawable(AppResources.DrawableRes.toolbar_go));
         item.setActionListener(new ItemActionListener() {
             @Override
             public void onActionFired() {
                 WebView webview = base.currentWebview;
                 if(webview != null) {
                     if(webview.canGoForward()) {
                         webview.goForward();
                     }
                 }
             }
         });
         return item;
     }

    /**
     * Stops the current load. createToolbarItems puts this button in the last slot while the
     * progress row is visible.
     */
    public static ToolbarItem createCancelToolbarItem(final WebBrowserActivity base) {
        ToolbarItem item =
                new ToolbarItem("Collapse", base.getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_cancel));
        item.setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {
                if(base.currentWebview != null)
                    base.currentWebview.stopLoading();
            }
        });
        return item;
    }
    /**
     * Loads the home URL through loadHomeUrl when a web view exists.
     */
    public static ToolbarItem createHomeToolbarItem(final WebBrowserActivity base) {
        ToolbarItem item =
                new ToolbarItem("Menu", base.getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_home));
        item.setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {
                WebView webview = base.currentWebview;
                if(webview != null) {
                    base.loadHomeUrl();
                }
            }
        });
        return item;
    }

    /**
     * Also calls loadHomeUrl when a web view exists; it does not call reload().
     */
    public static ToolbarItem createReloadToolbarItem(final WebBrowserActivity base) {
        ToolbarItem item =
                new ToolbarItem("Menu", base.getResources().getDrawable(AppResources.DrawableRes.toolbar_reload));
        item.setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {
                WebView webview = base.currentWebview;
                if(webview != null) {
                    base.loadHomeUrl();
                }
            }
        });
        return item;
    }
    /**
     * Slot layout: base back, menu, an optional service-list slot when the UI type is 1, this
     * class's back and forward, then a last slot for cancel or bookmarks. With 5 slots and type 0
     * this fills indices 0 to 3, and the last item goes to index 4.
     */
    private ToolbarItem[] createToolbarItems() {

        ToolbarItem[] items = new ToolbarItem[BOX_NUM];

        int i = 0;
        ToolbarItem item = null;
        item = LinkifyBaseActivity.createBackToolbarItem(this);
        items[i++] = item;

        item = LinkifyBaseActivity.createIcMenuToolbarItem(this);
        items[i++] = item;

        switch (mApplication.getUserInterfaceType()) {
            case 1:
                if(useOAuthMode == true)
                    items[i++] = null;
                else
                    items[i++] = createServiceListToolbarItem(this);
                break;
        }

        items[i++] = createBackToolbarItem(this);
        items[i++] = createGoToolbarItem(this);


        if(progressLayout != null && progressLayout.getVisibility() == View.VISIBLE) {
            // While the progress row is visible the last slot is the cancel button. Otherwise the
            // bookmark controller receives the array, the value 1 and the next free index.
            items[i] = createCancelToolbarItem(this);
        }
        else {
            if(bookmarkModule != null)
                bookmarkModule.addToolbarItem(items, 1, i);
        }
        return items;
    }
    /**
     * Does nothing until the access rules are loaded or skipped, so the menu and bookmark items
     * cannot open pages too early.
     */
    private void createTopToolbar() {
        if (!isUrlAccessControlLoaded) {
            return;
        }
        replaceToolbarItems(createToolbarItems());
        updateToolbar();
    }

    /**
     * Shows or hides the progress row and rebuilds the toolbar, which swaps the last slot between
     * cancel and bookmarks. Starting a load also cancels any connection still pending in
     * BrowserUrlUtils.
     */
    private void refreshLoadingState(boolean start) {
        Log.v(LOGTAG, "refreshLoadingState:" + start);
        if (start) {
            if(progressLayout != null)
                progressLayout.setVisibility(View.VISIBLE);
            createTopToolbar();
            BrowserUrlUtils.cancelConnection();
            return;
        }
        if(progressLayout != null)
            progressLayout.setVisibility(View.GONE);
        createTopToolbar();
    }

    /**
     * Builds settings only when browsing is enabled for the intent's provider and an account
     * exists for it. It copies the account properties through ConnectInfoHelper.setData and
     * returns null otherwise.
     */
    private ConnectionSettings createConnectInfo() {
        int providerNo = getProviderNoFromIntent();

        Log.d(LOGTAG, "providerID=" + providerNo);

        if (ProxyPropertiesManager.isEnableBrowser(ServiceFilters.getServiceItem(getServiceList(), providerNo))) {

            ServiceAccount account = ServiceAccountUtil.find(getAccountList(), providerNo);
            if (account != null) {

                ConnectionSettings ret = new ConnectionSettings();
                ret.setmTargetProviderNo(providerNo);
                ConnectInfoHelper.setData(ret, account);
                return ret;
            }
        }

        Log.e(LOGTAG, "not found");
        return null;
    }


    /**
     * True once the user has something beyond the start page: several tabs, a sub web view,
     * history in either direction, or a current URL that is neither the home URL nor a registered
     * session URL. A single view with no history, still on the session URL, returns false.
     */
    boolean firstPageLoaded() {
        if (webviewTabList.size() > 1) {
            return true;
        }

        if (currentWebviewTab != null && currentWebviewTab.getSubWebView() != null) {
            return true;
        }

        if (currentWebview == null) {
            return false;
        }

        if (!(currentWebview.canGoBack() || currentWebview.canGoForward())) {
            String currentUrl = currentWebview.getUrl();
            if (currentUrl == null) {
                Log.d(LOGTAG, "loadProxyProperties ssl error");
                return false;
            }

            int providerNo = getProviderNoFromIntent();
            boolean isHomeUrl = currentUrl.equals(weblinkHomeUrl);

            UrlSessionRegistry manager = sessionUrlManager;
            if (manager.isUrlForSession(providerNo, currentUrl) || isHomeUrl) {
                return false;
            }
        }

        return true;
    }

     /**
      * The file chooser gets the first chance at a result, then the bookmark controller, then the
      * login and forced-back-login codes. Each handled result stops there except the bookmark
      * path, which also rebuilds the toolbar.
      */
     @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (filechooserhandler != null && filechooserhandler.isTargetRequest(requestCode)) {
            filechooserhandler.handleResultIntent(this, resultCode, intent);
            filechooserhandler = null;
            return;
        }
        final BookmarkController bookmarkController = bookmarkModule;
        if (bookmarkController != null && bookmarkController.isResponsibleUIRequestCode(requestCode)) {
            bookmarkController.onActivityResult(requestCode, resultCode, intent);
            createTopToolbar();
        } else {
            if(requestCode == RESULT_FOR_LOGIN) {
                if(resultCode == RESULT_OK) {
                    if (isDebugMode()) {
                        Log.d(this.getClass().getSimpleName(), "Login!!");
                    }
                    initView(null);
                }
                else if (resultCode == RESULT_CANCELED) {
                    this.finish();
                }

            }
            else if(requestCode == 1333){ //Receive ForceBackLogin on others
                if (resultCode == RESULT_OK) {
                    restartActivity();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    this.finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Relaunches this activity with the same extras and clears the stored proxy cookie so that a
     * new session starts. It disposes the bookmarks first, then finishes without resetting the
     * proxy, so the new instance can go on using it.
     */
    private void restartActivity() {
        if (finishAtRefreshSession) {
            this.finish();
        } else {
            Log.v(LOGTAG, "onResume loadHomeUrl");
            mApplication.setProxyCookie(null);
            Intent intent = new Intent(this, WebBrowserActivity.class);
            intent.putExtras(getIntent().getExtras());
            if (bookmarkModule != null) {
                bookmarkModule.dispose(globalKeyBookmark);
            }
            startActivity(intent);
            finishNoStopProxy();
        }
    }

    /**
     * Every finish variant resets the proxy first, so leaving the browser releases the local
     * proxy; only finishNoStopProxy skips this.
     */
    @Override
    public void finish() {
        resetProxy();
        super.finish();
    }

    @Override
    protected void finish(int resultCode) {
        resetProxy();
        super.finish(resultCode);
    }

    @Override
    protected void finish(int resultCode, Intent data) {
        resetProxy();
        super.finish(resultCode, data);
    }

    /**
     * Finishes while leaving the proxy running, as restartActivity needs.
     */
    public void finishNoStopProxy() {
        super.finish();
    }

    /**
     * Asks for confirmation before closing the browser and returns false.
     */
    @Override
    protected boolean onBackActionFired() {
        showYesNoDialog(getString(AppResources.StringRes.YesNo_NoticeTitle), getString(AppResources.StringRes.YesNo_CloseBrowserView), new BaseActivity.YesNoListener() {
            @Override
            public void performYes() {
                Log.v(LOGTAG, "onBackActionFired");
                finish();
                resetProxy();
            }

            @Override
            public void performNo() {

            }
        });

        return false;
    }

    @Override
    public void onStop() {
        Log.v(LOGTAG, "onStop");
        super.onStop();
    }

    /**
     * Download links are not saved. Any pending resource URL is dropped, and unless the local
     * proxy handles attach links, the URL is sent for conversion to a viewable image.
     */
    class DownloadStartHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Log.v(LOGTAG, "onDownloadStart:" + url);
            canceledLoadResource();
            if (!useAttachSchemeLocalProxy()) {
                startConvertToJpegOrSvgt(url);
            }
        }
    }

    /**
     * Resets the toolbar state each time the bottom toolbar is recreated.
     */
    @Override
    public void createToolbar() {
        super.createToolbar();
        toolbarState = ToolbarState.Display;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When isGalaho() is true, pressing 1 zooms out and pressing 3 zooms in. The key event is
        // still passed on afterwards.
        if (mApplication.isGalaho() && event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_1) {
                currentWebview.zoomOut();
            } else if (keyCode == KeyEvent.KEYCODE_3) {
                currentWebview.zoomIn();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Back goes through the web view's history first and then asks closeWebView. It returns false,
     * so the activity is never closed directly from here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (currentWebview.canGoBack()) {
            currentWebview.goBack();
        } else {
            closeWebView(currentWebview);
        }
        return false;
    }

    /**
     * Stores the listener for the later result and asks only when there is at least one
     * permission. Exceptions from the request are printed.
     */
    @Override
    public void requestPermissions(String[] Permission, int RequestCode, PermissionResultListener webViewPermissionListener) {
        this.webViewPermissionListener = webViewPermissionListener;
        try {
            if (Permission.length > 0) {
                ActivityCompat.requestPermissions(this, Permission, RequestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 6998 is the web content permission code and 5998 the file chooser's. An unknown code
        // throws only in debug mode.
        switch (requestCode) {
            case 6998:
                if (webViewPermissionListener != null) {
                    webViewPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            case 5998:
                if (filechooserhandler != null) {
                    filechooserhandler.handlePermissionResult(this, requestCode);
                }
                break;
            default:
                if (isDebugMode()) {
                    throw new RuntimeException("program error");
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        Log.v(LOGTAG, "onPause");

        // Cookie syncing pauses while the activity is in the background; onResume restarts it.
        CookieSyncManager.getInstance().stopSync();
        super.onPause();
    }


    @Override
    public void onContentChanged() {
        // When the soft keyboard opens, the toolbar is hidden and its margin removed. When it
        // closes, the toolbar is rebuilt and the margin restored.
        KeyboardVisibility.setKeyboardVisibilityListener(this, new KeyboardVisibility.OnVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    toolbarState = ToolbarState.Hidden;
                    setToolbarPlaceholder(false);
                    disableToolbar();
                }
                else {
                    createToolbar();
                    setToolbarPlaceholder(true);
                }
            }
        });
    }

    /**
     * Shows the toolbar unless it is already marked as displayed.
     */
    public void onScrollUpDetected() {
        if(toolbarState != ToolbarState.Displaying) {
            toolbarState = ToolbarState.Display;
            showToolbar();
        }
    }

    /**
     * Hides the toolbar only from the Displaying state, which showToolbar sets on API 23 and up,
     * and removes the margin kept for it.
     */
    public void onScrollDownDetected() {
        if(toolbarState == ToolbarState.Displaying) {
            setToolbarPlaceholder(false);
            toolbarState = ToolbarState.Hidden;
            hideToolbar();
        }
    }

    /**
     * Sets the current web view's bottom margin to the toolbar height or to zero, so the page
     * neither sits under the toolbar nor leaves a gap.
     */
    private void setToolbarPlaceholder(boolean enable) {
        if (currentWebview == null) {
            return;
        }

        int bottom = (enable) ? getResources().getDimensionPixelSize(AppResources.DimenRes.ToolBarHeight) : 0;
        LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams)currentWebview.getLayoutParams();

        if(layoutParams != null) {
            layoutParams.setMargins(0, 0, 0, bottom);
            currentWebview.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onResume() {
        Log.v(LOGTAG, "onResume");

        // An invalid PIN finishes the activity, but the lifecycle call still goes to the
        // superclass.
        if (isInvalidPincode()) {
            finish();
        }

        super.onResume();

         CookieSyncManager.getInstance().startSync();
    }

     /**
      * Wipes the current view's data, detaches all views, closes every tab and disposes the
      * bookmarks, then lets the application clear the proxy cookie if it needs to.
      */
     @Override
     protected void onDestroy() {
        Log.v(LOGTAG, "onDestroy");

        clear(currentWebview);
        currentWebview = null;
        currentWebviewTab = null;
        if (mainLayout != null) {
            mainLayout.removeAllViews();
        }
        synchronized (webviewTabList) {
            for (WebViewTab wvt : webviewTabList) {
                wvt.closeWebViewTab();
            }
        }
         weblinkHomeUrl = null;
         if (bookmarkModule != null) {
             bookmarkModule.dispose(globalKeyBookmark);
         }

        mApplication.clearProxyCookieIfNeeds();

        super.onDestroy();
     }

    /**
     * Wipes cookies (unless the web service cache is on), cache, form data, history, stored HTTP
     * auth credentials, web storage and pending upload files. A null view skips all of this.
     */
    void clear(WebView webView) {
        if(webView != null) {
            Log.v(LOGTAG, "clear");
            if (!useWebServiceCache) {
                CookieController.clearAllCookie(this);
            }
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearHistory();
            WebViewDatabase.getInstance(this).clearHttpAuthUsernamePassword();
            WebStorage.getInstance().deleteAllData();
            FileChooserUtils.clearUploadFile(this);
        }
    }

     @Override public void onUserInteraction() {

        // A tap shows the toolbar again when it is hidden and the page cannot scroll. While an
        // action sheet is open only the superclass handler runs, so the logout timer is not reset.
        if (toolbarState == ToolbarState.Hidden) {
            if (!isViewScrollable()) {
                setToolbarPlaceholder(true);
                toolbarState = ToolbarState.Display;
                showToolbar();
            }
        } else if (toolbarState == ToolbarState.ActionSheetDisplaying) {
            // アクションシート表示中はタイマーリセットをスキップする
            super.onUserInteraction();
            return;
        }

        updateLogoutTimer();
     }

    /**
     * On API 23 and up a page counts as scrollable when its scroll range exceeds the view height
     * by more than 1 px, for example 2000 against 1800. Below API 23 it always returns false.
     */
    private Boolean isViewScrollable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WebView webView = currentWebview;
            if (webView == null) {
                return false;
            }

            if (!(webView instanceof WebViewBrowser)) {
                return false;
            }

            int range = ((WebViewBrowser) webView).getComputeVerticalScrollRange();
            int height = webView.getHeight();

            return range - height > 1;
        }

        return false;
    }

    /**
     * Re-enables the toolbar and creates the first tab only when no view exists yet, so the login
     * result path can call it again without duplicating tabs. Errors are logged.
     */
    private void initView(Bundle savedInstanceState) {
        Log.v(LOGTAG, "initView2");
        try {
            enableToolbar();
            if (currentWebview != null) {
                return;
            }
            WebViewTab wvt = createNewWebViewTab();

            setWebViewTab(wvt);

            if (useWebServiceCache == false) {
                CookieController.clearAllCookie(this);
            }

            currentWebview.requestFocus();
        } catch(Exception e) {
            Log.v(toString(), e.getMessage(), e);
        }
    }
    /**
     * 戻る操作で履歴がない場合に、対象のWebViewを閉じる
     */
    public void closeWebView(WebView webView) {
        // Searches from the newest tab for one owning the view and asks the page to close itself
        // through window.close. It then logs the current view's history; it does not remove
        // anything itself.
        Log.w(LOGTAG, "closeWebView:" + webView);
        if (webView == null)
            return;

        Log.v(LOGTAG, "webviewTabList.size():" + webviewTabList.size());
        synchronized (webviewTabList) {
            int i = webviewTabList.size() - 1;
            for (;i >= 0; --i) {
                WebViewTab tab;
                tab = webviewTabList.get(i);
                Log.v(LOGTAG, "t:" + tab + ":i:" + i);
                if (webView == tab.getMainWebView() || webView == tab.getSubWebView()) {
                    webView.loadUrl("javascript:window.close();");
                    WebBackForwardList history;
                    history = currentWebview.copyBackForwardList();
                    int count = history.getSize();
                    Log.v(LOGTAG, "dump history");
                    for (int num = 0; num < count; num++) {
                        WebHistoryItem historyItem = history.getItemAtIndex(num);
                        Log.w(LOGTAG, "url:" + historyItem.getUrl());
                    }

                    return;
                }
            }
        }
    }

    /**
     * Configuration applied to every main and sub web view: JavaScript, popups, DOM and database
     * storage in a private directory, zoom and wide viewport; password and form saving are off and
     * media may autoplay. The session user agent or proxy cookie is applied afterwards.
     */
    private void setSettings(WebView webView) {
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);// for GPS
        settings.setSupportMultipleWindows(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(getApplicationContext().getDir("localstorage", MODE_PRIVATE).getPath());// for HTML5/localStorage
        settings.setUseWideViewPort(true);

        // HTML5 audio/videoの自動再生を許可
        settings.setMediaPlaybackRequiresUserGesture(false);
        validateSessionInfo(webView);

        // ズームコントロールの表示をリフレクションで無効化し、失敗時はAPIで無効化する
        try {
            // First tries to clear the settings' private mBuiltInZoomControls field by reflection.
            // If that fails, it falls back to setDisplayZoomControls.
            Class<?> clazz = settings.getClass();
            Log.v(LOGTAG, "WebSettings " + clazz.getName());
            Field field = clazz.getDeclaredField("mBuiltInZoomControls");
            field.setAccessible(true);
            field.set(settings, false);
        } catch (Exception e) {
            Log.w(LOGTAG, e.getMessage());
            setDisplayZoomControls(settings, false);

        }
    }

    private void setDisplayZoomControls(WebSettings settings, boolean enabled) {
        settings.setDisplayZoomControls(enabled);
    }

    /**
     * 100 ends a load, which hides the progress row and may start a resource conversion. Any lower
     * value while the row is hidden starts a new load and drops the pending resource URL.
     */
    public void setProgressBarValue(int newValue) {
        bar.setProgress(newValue);
        if (newValue == 100) {
            refreshLoadingState(false);
            finishedLoadResource();
        } else if (progressLayout.getVisibility() == View.GONE) {
            refreshLoadingState(true);
            canceledLoadResource();
        }   
    }

    /**
     * Synchronized with onLoadResource and finishedLoadResource, which read and write the same
     * pending URL.
     */
    public synchronized void canceledLoadResource() {
        Log.v(LOGTAG,"canceledLoadResource");
        mUrlForLoadResource = "";
    }

    public synchronized void finishedLoadResource() {

        Log.v(LOGTAG,"finishedLoadResource");

        // Nothing is pending, so no conversion happens.
        if (StringUtil.isEmpty(mUrlForLoadResource)) {
            return ;
        }

        if (ProxyPropertiesManager.getProxyProperties() != null) {
            // When the proxy property attach_control equals "redirect" (case ignored), the proxy
            // handles attachments and no conversion starts. If no properties are loaded, nothing
            // starts either.
            final String attachControlRedirect = "redirect";
            String attachControl = ProxyPropertiesManager.getProxyProperties().getProperty("attach_control");
            boolean isThumbnailTask = (attachControl != null && attachControl.equalsIgnoreCase(attachControlRedirect));

            if (!isThumbnailTask && isFileConvertTarget(mUrlForLoadResource)) {
                startConvertToJpegOrSvgt(mUrlForLoadResource);
            }
        }
        // The pending URL is cleared in every case that gets this far, so one finished load starts
        // at most one conversion.
        mUrlForLoadResource = "";
    }   

    /**
     * Converts only when the file name's lower-cased extension is in the configured extension
     * list. For example "/docs/Report.XLSX" gives "xlsx". A name without a dot, or one ending in a
     * dot, is rejected.
     */
    private boolean isFileConvertTarget(String url) {
        String fileName = extractFileNameFromUrl(url);

        if (fileName == null || !fileName.contains(".")) {
            return false;
        }

        String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
        ext = ext.toLowerCase();

        if (StringUtil.isEmpty(ext)) {
            return false;
        }
        if (Arrays.asList(getResources().getStringArray(AppResources.ArrayRes.BrowserFileConvertTargetExtensions)).contains(ext)) {
            return true;
        }

        return false;
    }

    private String extractFileNameFromUrl(String url) {
        URL implUrl = null;
        String ret = url;
        try {
            implUrl = new URL(url);
            ret = implUrl.toURI().getPath();
        } catch (MalformedURLException e) {
        } catch (URISyntaxException e) {
            if (implUrl != null)
                ret = implUrl.getPath();
        }
        return ret.contains("/") ? ret.substring(ret.lastIndexOf("/") + 1) : ret;
    }

    /**
     * Returns capture group 1 of the index-th match, counting from zero, or null when there are
     * fewer matches. For example, text "a1b2c3" with regex "[a-z](\\d)" and index 1 gives "2".
     */
    public static String findMatchIndex(String text, String regex, int flags, int index) {
        return internalfindMatchIndex(Pattern.compile(regex, flags).matcher(text), 0, index);
    }

    // index番目に一致したグループ1の文字列を返す
    private static String internalfindMatchIndex(Matcher matcher, int current, int index) {
        // Each recursive call consumes one match and counts up until the count equals index.
        if (matcher.find()) {
            String group = matcher.group(1);
            if (current == index) {
                return group;
            }
            return internalfindMatchIndex(matcher, current + 1, index);
        }
        return null;
    }

    /**
     * The argument is either a downloaded URL or an attachment message id. A new helper replaces
     * any earlier one, and the replacement decides which helper later responses go to.
     */
    private void startConvertToJpegOrSvgt(String url) {
        Log.v(LOGTAG, "startConvertToJpegOrSvgt");

        int providerNo = getProviderNoFromIntent();

        mFileConvert = new AttachmentNetHelper(this, providerNo, url);
        mFileConvert.startConvertToJepgOrSvgt();
    }

    /**
     * Sends the request through the current attachment helper and returns null when there is none,
     * so doNetAccess falls back to its own codes. For status 500 with code 491 or 492, a
     * read-password or read/write-password dialog is shown and the same request is sent again with
     * those passwords.
     */
    private ApiResponse doNetAccessFileConvert(final int reRequestStatus, final ApiRequest reRequest) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        if (mFileConvert == null) {
            return null;
        }
        ApiResponse reResponse = mFileConvert.doNetAccess(reRequestStatus, reRequest);
        int reErrorCode = reResponse.getCode();

        // パスワード付きファイルの場合はパスワード入力ダイアログを表示する
        if (reRequestStatus == 500 && (reErrorCode == 491 || reErrorCode == 492)) {
            FragmentManager fm = getSupportFragmentManager();
            if (reErrorCode == 491) {
                new PasswordDialogFragment.PasswordFragment(this, new PasswordDialogFragment.Callback<PasswordDialogFragment.PasswordFragment>() {
                    @Override
                    public void callback(PasswordDialogFragment.PasswordFragment dialogFragment) {
                        readPasswordCheck(reRequestStatus, reRequest, dialogFragment.getPassword());
                    }
                }).show(fm, "password_dialog");
            } else if (reErrorCode == 492) {
                new PasswordDialogFragment.ReadWritePasswordFragment(this, new PasswordDialogFragment.Callback<PasswordDialogFragment.ReadWritePasswordFragment>() {
                    @Override
                    public void callback(PasswordDialogFragment.ReadWritePasswordFragment dialogFragment) {
                        readWritePasswordCheck(reRequestStatus, reRequest, dialogFragment.getReadPassword(), dialogFragment.getWritePassword());
                    }
                }).show(fm, "password_read_write_dialog");
            }
        }

        return reResponse;
    }

    /**
     * Returns true when there is no helper, so postNetAccess continues with its own request codes.
     */
    private boolean postNetAccessFileConvert(final int requestCode, ApiResponse response) {
        if (mFileConvert == null) {
            return true;
        }

        return mFileConvert.postNetAccess(requestCode, response);
    }

    private void startConvertToPdf(final String messageId, int convertQuality, String filename) {

        // PDF conversion needs the rendering service app. Without it the user is offered an update
        // or a download, and the conversion is skipped.
        if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(mApplication)) {
            if (ApkUpdateHelper.availableUpdateApk(this, "pdfrenderingservice")) {
                ApkUpdateHelper.downloadWithConfirm(this, "pdfrenderingservice");
            } else {
                AttachmentUtils.confirmPDFRenderingServiceApplicationDownload(this);
            }
            return;
        }

        int providerNo = getProviderNoFromIntent();

        mFileConvert = new AttachmentNetHelper(this, providerNo, messageId);
        mFileConvert.startConvertToPdf(convertQuality, filename);
    }

    /**
     * Builds one sheet entry for direct viewing when that is allowed, and one for each conversion
     * method. JPEG and SVGT entries convert by message id; PDF entries use the method's quality.
     * Other methods add an entry with no action.
     */
    private void showFileBrowseActionSheet(boolean directBrowse, List<ConvertMethodInfo> convertMethods, final String messageId, final String filename) {

        ActionSheetDialog ras = createActionSheet();
        List<ActionSheetItem> actionSheetItems = new ArrayList<ActionSheetItem>();

        if (directBrowse) {
            ActionSheetItem itemDirect = new ActionSheetItem(getString(AppResources.StringRes.FileBrowse_DirectBrowse));
            itemDirect.setActinListener(new OnActionFiredListener() {
                @Override
                public void onActionFired() {
                    startDownloadAttach(messageId, filename);
                }
            });
            actionSheetItems.add(itemDirect);
        }

        for (ConvertMethodInfo convertMethod : convertMethods) {
            ActionSheetItem itemRasterize = new ActionSheetItem(convertMethod.getName());
            if (convertMethod.getMethod() == ConvertMethod.JPEG || convertMethod.getMethod() == ConvertMethod.SVGT) {
                itemRasterize.setActinListener(new OnActionFiredListener() {
                    @Override
                    public void onActionFired() {
                        startConvertToJpegOrSvgt(messageId);
                    }
                });
            } else if (convertMethod.getMethod() == ConvertMethod.PDF) {
                final int pdfConvertQuality = convertMethod.getQuality();
                itemRasterize.setActinListener(new OnActionFiredListener() {
                    @Override
                    public void onActionFired() {
                        startConvertToPdf(messageId, pdfConvertQuality, filename);
                    }
                });
            }
            actionSheetItems.add(itemRasterize);
        }

        ras.setActionSheetItems(actionSheetItems);
        ras.setLogoutButtonEnable(false);

        showActionSheet(ras);
    }

    /**
     * The menu holds home and reload, followed by any bookmark entries, and is stored through
     * setMenuActionSheetItem for the sheet.
     */
    private void prepareMenuActionSheet() {
        List<ActionSheetItem> actionSheetItems = new ArrayList<ActionSheetItem>(2);

        String home = getResources().getString(AppResources.StringRes.WebBrowser_home);
        ActionSheetItem itemHome = new ActionSheetItem(home);
        itemHome.setActinListener(new OnActionFiredListener() {
            @Override
            public void onActionFired() {
                loadHomeUrl();
            }
        });
        actionSheetItems.add(itemHome);

        String reload = getResources().getString(AppResources.StringRes.WebBrowser_reload);
        ActionSheetItem itemReload = new ActionSheetItem(reload);
        itemReload.setActinListener(new OnActionFiredListener() {
            @Override
            public void onActionFired() {
                reload();
            }
        });
        actionSheetItems.add(itemReload);

        // ブックマーク
        final BookmarkController bookmarkController = bookmarkModule;
        if (bookmarkController != null) {
            bookmarkController.addMenuActionSheet(actionSheetItems);
        }
        setMenuActionSheetItem(actionSheetItems);
    }

    /**
     * Builds a one-item mail page for the archive: type "P", file number 0, size 0, status "I" and
     * ZIP expansion on. It then opens the ZIP list screen in mode 2.
     */
    private void startZipListActivityDirect(String messageId, String filename) {
        int providerNo = getProviderNoFromIntent();
        MailPage mailPage = AttachmentNetHelper.createMailBodyResponse(providerNo, messageId);
        mailPage.getMailItem().setMailType("P");
        MailAttachment attachItem = new MailAttachment();
        attachItem.setFileNo(0);
        attachItem.setSize(0);
        attachItem.setFilename(filename);
        attachItem.setAttachStatus("I");
        attachItem.setZipExpand(true);
        mailPage.getMailItem().addAttachItem(attachItem);

        Intent intent = new Intent(this, ZipAttachListActivity.class);
        intent.putExtra("MailBody", mailPage);
        intent.putExtra("Mode", 2);
        startActivity(intent);
    }

    /**
     * PDF files need the rendering service app, as in startConvertToPdf. Other files download
     * straight through a new helper.
     */
    private void startDownloadAttach(String messageId, String filename) {
        if (AttachmentUtils.isPdfFileName(filename)) {
            if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(mApplication)) {
                if (ApkUpdateHelper.availableUpdateApk(this, "pdfrenderingservice")) {
                    ApkUpdateHelper.downloadWithConfirm(this, "pdfrenderingservice");
                } else {
                    AttachmentUtils.confirmPDFRenderingServiceApplicationDownload(this);
                }
                return;
            }
        }

        int providerNo = getProviderNoFromIntent();

        mFileConvert = new AttachmentNetHelper(this, providerNo, messageId);
        mFileConvert.startDownloadAttach(filename);
    }

    /**
     * Expects "attach:<messageId>:<status>:<filename>". The id and filename are URL-encoded so
     * that colons inside them survive the split. For example, "attach:m%3A1:I:a%20b.xlsx" gives id
     * "m:1", status "I" and filename "a b.xlsx". Fewer than four parts returns false, as an
     * unsupported encoding does.
     */
    public boolean doAttachUrl(String url) {

        try {
            String[] elements = url.split(":");

            String messageId = URLDecoder.decode(elements[1], UTF8);
            String attmStatus = elements[2];
            final String filename;
            filename = URLDecoder.decode(elements[3], UTF8);

            // Archives go to the ZIP list when ZIP browsing is allowed; otherwise an
            // unsupported-file alert is shown.
            if (AttachmentUtils.isValidArchive(filename, attmStatus, mApplication)) {
                if (!AttachmentUtils.isBrowseable("zip", mApplication, true)) {
                    showAlert(getString(AppResources.StringRes.AttachList_NotSupportAttachFileTitle), getString(AppResources.StringRes.AttachList_NotSupportAttachFileMessage));
                    return true;
                }
                startZipListActivityDirect(messageId, filename);
                return true;
            }

            if (!AttachmentUtils.isBrowseable(AttachmentUtils.extractExtension(filename), mApplication, true)) {
                showAlert(getString(AppResources.StringRes.AttachList_NotSupportAttachFileTitle), getString(AppResources.StringRes.AttachList_NotSupportAttachFileMessage));
                return true;
            }

            // With several viewing methods available, the choice between direct view and
            // conversion happens here. Without them the file is always converted to an image, at
            // the end of the method.
            if (AttachmentUtils.isMultiBrowseAvailable(mApplication)) {
                String ext = AttachmentUtils.extractExtension(filename);
                boolean directBrowse = AttachmentUtils.isDirectBrowseAvailable(ext, mApplication);
                List<ConvertMethodInfo> convertMethods = AttachmentUtils.getAvailableFileConvertMethods(ext, mApplication);

                if (!directBrowse && convertMethods.size() < 1) {
                    showAlert(getString(AppResources.StringRes.AttachList_NotSupportAttachFileTitle), getString(AppResources.StringRes.AttachList_NotSupportAttachFileMessage));
                    return true;
                }

                // In appli-connect mode the options shrink to the single primary choice: direct
                // view or one conversion method.
                if (isAppliConnect()) {
                    boolean prime = false;
                    ConvertMethodInfo m = null;
                    prime = AttachmentUtils.isDirectBrowsePrimary(ext, directBrowse, convertMethods);
                    m = AttachmentUtils.extractPrimaryFileConvertMethod(ext, directBrowse, convertMethods);
                    convertMethods.clear();
                    if (m != null) {
                        convertMethods.add(m);
                    }
                    directBrowse = prime;
                }

                // Direct view with no conversion methods downloads at once, and exactly one
                // conversion without direct view starts that conversion. Every other mix opens the
                // choice sheet.
                if (directBrowse && convertMethods.size() < 1) {
                    startDownloadAttach(messageId, filename);
                    return true;
                } else if (!directBrowse && convertMethods.size() == 1) {
                    if (convertMethods.get(0).getMethod() == ConvertMethod.JPEG || convertMethods.get(0).getMethod() == ConvertMethod.SVGT) {
                        startConvertToJpegOrSvgt(messageId);
                        return true;
                    }
                    else if (convertMethods.get(0).getMethod() == ConvertMethod.PDF) {
                        startConvertToPdf(messageId, convertMethods.get(0).getQuality(), filename);
                    }
                    return true;
                }

                showFileBrowseActionSheet(directBrowse, convertMethods, messageId, filename);
                return true;
            }

            startConvertToJpegOrSvgt(messageId);
            return true;

        } catch (UnsupportedEncodingException | ArrayIndexOutOfBoundsException e) {
            Log.e(LOGTAG, e.getMessage(), e);
            return false;
        }
    }

    /**
     * True only when the local proxy is in use and the installed proxy service supports the attach
     * scheme; in that case attach links are left to the proxy.
     */
    private boolean useAttachSchemeLocalProxy() {
        boolean attachSchemeSupported = ProxyServiceHelper.isProxyServiceAttachSchemeSupportVersion(getApplication());
        boolean newProxy = ProxyPropertiesManager.useLocalProxy(connectInfo) && attachSchemeSupported;
        return newProxy;
    }

    /**
     * Returns true when the link is handled here or blocked, and false to let the web view load
     * it. Custom scheme, tel:, mailto: and attach: links never load. For http and https links the
     * proxy cookie is set, the local proxy is checked and the access rules are applied before the
     * normal load.
     */
    public boolean shouldOverrideUrlLoading(WebView multiWebView, String url) {

        WebView webView = multiWebView;

        if (url == null) {
            Log.v(LOGTAG, "shouldOverrideUrlLoading:" + url);
            return false;
        }


        // A valid custom scheme URL is stored for the app and closes the browser. An invalid one
        // is swallowed.
        if (SchemeUrls.isSchemeUrl(mApplication.getCustomSchemeUrl(), url)) {
            if (SchemeHelper.isValid(getServiceList(), getAccountList(), mApplication.getCustomSchemeUrl(), url)) {
                SchemeHelper.setUrlScheme(url);
                finish();
            }
            return true;
        }

        if (url.startsWith("tel:") || url.startsWith("Tel:")) {
            final String mURL = url;

            if (mApplication.isMcfgwMode() && isTellink) {
                if (!StringUtil.isEmpty(txt050uri)) {
                    // Drops the 4-character prefix "tel:" or "Tel:". For example "tel:0312"
                    // becomes "0312", which is URL-encoded and appended to txt050uri as
                    // "tel=0312".
                    StringBuilder uriBuilder = new StringBuilder(mURL);
                    String telNo = uriBuilder.substring(4);
                    Uri uri = Uri.parse(txt050uri + "tel=" + mApplication.getUrlEncodeStr(telNo));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (checkImplicitIntent(getApplicationContext(), intent)) {
                        startActivity(intent);
                    } else {
                        if (appBootMode) {
                            LinkActionHelper.showTelNoActionSheet(this, url);
                        }
                    }

                    return true;
                }
            }

            LinkActionHelper.showTelNoActionSheet(this, url);

            return true;
        } else if (url.startsWith("mailto:")) {
            // Drops "mailto:". For example "mailto:a@b" gives "a@b", and the new-mail screen opens
            // only when some account allows new mail.
            if (url.length() > 7) {
                String to = url.substring(7);

                if (ServiceFilters.enableNewMail(getAccountList(), getServiceList())) {
                    SchemeHelper.mailTo(WebBrowserActivity.this, to);
                }
            }

            return true;
        } else if (isAttachUrl(url)){

            // Any pending resource URL is dropped. With the local proxy, the link is consumed here
            // and reaches doAttachUrl through the proxy's attach callback instead.
            boolean localProxy = useAttachSchemeLocalProxy();

            canceledLoadResource();

            if (localProxy) {
                return true;
            }

            return doAttachUrl(url);
        } else if (url.startsWith("http:") || url.startsWith("https:")) { // URLの先頭がhttp:またはhttps:だったら処理
            // Session URLs are skipped because they are the ones that create the proxy cookie. For
            // other URLs a missing cookie is read back from the home URL, and a known cookie is
            // set for the link's origin.
            if (sessionUrlManager.isUrlForSession(getProviderNoFromIntent(), url)) {
                Log.d(LOGTAG, "proxyCookie action skipped");
            } else {
                String proxyCookie = mApplication.getProxyCookie();
                if (proxyCookie == null) {
                    Log.v(LOGTAG, "shouldOverrideUrlLoading");
                    validatehomecookie(webView);
                } else {
                    setcookie(webView, url, proxyCookie);
                }
            }

            // With the local-proxy session mode, the current cookie is pushed to the proxy and its
            // state checked before every http(s) navigation. Any state other than 1 shows an error
            // and blocks the link.
            boolean localProxy = (connectInfo != null && connectInfo.useNewProxyImpl() && ProxyPropertiesManager.useSessionImplLocalProxy(connectInfo.getProxySettingInfo()));
            if (localProxy) {
                long checkStartTime = System.currentTimeMillis();
                Log.v(LOGTAG, "ProxySetting.check-1");
                ProxySettings.updateCookieHeader(mApplication.getProxyCookie(), this);
                int state = ProxySettings.check(connectInfo);
                long checkEndTime = System.currentTimeMillis();
                Log.v(LOGTAG, "ProxySetting.check-2:" + (checkEndTime-checkStartTime));

                if (state != 1) {
                    ProxyPropertiesManager.showProxyErrorMessage(this, state);
                    return true;
                }
            }

            if (useUrlAccessControl) {
                if(mUrlAccessControlUtil == null) {
                    return true;
                }

                if (UrlAccessFilter.isCheckAvailableWebPage(connectInfo, url)) {
                    if (!mUrlAccessControlUtil.isAvailableWebPage(url)) {
                        String html = mUrlAccessControlUtil.getPermissionErrorHtml(this, url);
                        multiWebView.loadData(html, "text/html", "utf-8");
                        return true;
                    }
                }
            }

        } else {    // HTTP(S)以外
            // A non-web, non-folder link is offered to an external app when one can handle it. The
            // web view itself never loads it.
            if(!LinkActionHelper.isFolderFile(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                return true;
            }

            // サービス側のURLアクセス制御をチェックして制御
            if (useUrlAccessControl) {
                if(mUrlAccessControlUtil == null) {
                    return true;
                }

                if (UrlAccessFilter.isCheckAvailableWebPage(connectInfo, url)) {
                    if (!mUrlAccessControlUtil.isAvailableWebPage(url)) {
                        String html = mUrlAccessControlUtil.getPermissionErrorHtml(this, url);
                        webView.loadData(html, "text/html", "utf-8");
                        return true;
                    }
                }
            }

            // When the folder-link flag is set, folder links go to the file-link handler instead
            // of loading.
            if(mApplication.isBrowserFolderFileLinkActionFlag() == true) {
                shouldOverrideUrlLoadingFileLink(url);
                return true;
            }
        }
        Log.v(LOGTAG, "shouldOverrideUrlLoading:" + url);

        return false;
    }

    /**
     * Works only when the session implementation supports cookies. It sets the cookie on the
     * link's origin root, syncs it and loads that root in the hidden helper web view. Each origin
     * is primed once, through urlset.
     */
    private void setcookie(WebView webview, String url, String proxyCookie) {
        if (ProxyPropertiesManager.isSessionImplCookieSupported()) {
            Log.v(COOKIEIMPLETAG, "setcookie:" + url);
            CookieManager cookieManage = android.webkit.CookieManager.getInstance();

            if (proxyCookie != null) {
                Log.v(COOKIEIMPLETAG, "ma.getCookie(url)");
                Log.v(COOKIEIMPLETAG, "setcookie:update using cookie manager");

                String urlNew = getCanonicalizedURL(url);
                if (!urlset.contains(urlNew)) {
                    cookieManage.setCookie(urlNew, proxyCookie);
                    CookieSyncManager.getInstance().sync();
                    if (w == null) {
                        w = new WebView(this);
                        w.setVisibility(View.INVISIBLE);
                        mainLayout.addView(w);
                    }
                    urlset.add(urlNew);
                    w.loadUrl(urlNew);
                    Log.v(COOKIEIMPLETAG, "updated;" + urlNew);
                } else {
                    Log.v(COOKIEIMPLETAG, "skip setcookie;" + urlNew);
                }
            }
        }
    }

    private String getCanonicalizedURL(String urlString) {
        try {
            URL url = new URL(urlString);
            urlString = url.getProtocol() + "://" + url.getHost() + (url.getPort() != -1 ? ":" + url.getPort() : "") + "/";
        } catch (MalformedURLException e) {
        }
        return urlString;
    }
    /**
     * attach:スキームのURLかどうかをチェック
     */
    public static boolean isAttachUrl(String url) {
        return url.startsWith(ATTACH_SCHEME);
    }

    /**
     * Primes the proxy cookie for each resource's origin and remembers the URL, so that
     * finishedLoadResource can convert it once loading reaches 100.
     */
    public synchronized void onLoadResource(WebView view, String url) {
        Log.v(LOGTAG, "onLoadResource:" + url);

        String proxyCookie = mApplication.getProxyCookie();
        setcookie(view, url, proxyCookie);
        mUrlForLoadResource = url;
    }

    /**
     * For the new proxy implementation, copies any cookie stored for the last home URL into the
     * application and reapplies the session user agent or proxy cookie header.
     */
    private void validatehomecookie(WebView view) {
        if (connectInfo != null && connectInfo.useNewProxyImpl()) {
            String proxyCookie = android.webkit.CookieManager.getInstance().getCookie(homeurl);

            if (proxyCookie != null && proxyCookie.length() > 0) {
                mApplication.setProxyCookie(proxyCookie);
                validateSessionInfo(view);
            }
        }
    }


    /**
     * Adds the tab once, even on repeated calls. When its view differs from the current one, the
     * view becomes current and the layout is refreshed, which hides every other tab's views.
     */
    public void setWebViewTab(WebViewTab wvt) {
        synchronized (webviewTabList) {
            if (!webviewTabList.contains(wvt)) {
                webviewTabList.add(wvt);
            }
        }
        WebView webview = wvt.getWebView();
        if (webview != currentWebview) {
            currentWebview = (WebViewBrowser) webview;
            setContentView();
        }
        currentWebviewTab = wvt;
    }

    /**
     * The sub view gets its own chrome and web client, download handler and settings. Unlike a
     * main view it has no touch listeners, no JavaScript bridge and no cookie configuration.
     */
    public void setSubWebView(WebViewTab wvt) {

        BrowserUrlUtils.cancelConnection();

        WebView subWebview = new WebViewBrowser(this);

        wvt.setSubWebView(subWebview);

        orgInitialScale = subWebview.getScale();

        subWebview.setClickable(true);
        subWebview.setWebChromeClient(new TabChromeClient(this, wvt));
        subWebview.setWebViewClient(new ActivityWebViewClient(this, connectInfo, httpsHandler));
        subWebview.setDownloadListener(new DownloadStartHandler());
        setSettings(subWebview);
    }

    /**
     * Builds a tab whose main view has chrome and web clients, download handling, touch handling,
     * the shared settings, cookie configuration and a JavaScript bridge. The caller adds it to the
     * list through setWebViewTab.
     */
    public WebViewTab createNewWebViewTab() {
        BrowserUrlUtils.cancelConnection();
        final WebView webview = new WebViewBrowser(this);
        WebViewTab tab = new WebViewTab(this, webview);
        orgInitialScale = webview.getScale();

        webview.setClickable(true);
        TabChromeClient tc = new TabChromeClient(this, tab);
        webview.setWebChromeClient(tc);
        tab.setWebChromeClientMain(tc);
        webview.setWebViewClient(new ActivityWebViewClient(this, connectInfo, httpsHandler));
        webview.setDownloadListener(new DownloadStartHandler());

        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Marks the gesture as a long press. The return value from isEnableCopyAndPaste
                // decides whether the long click is consumed and the default selection menu
                // suppressed.
                isLongTap = true;
                return isEnableCopyAndPaste();
            }
        });
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                WebView.HitTestResult hitResult;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isLongTap = false;
                        break;

                    // On a short tap, a text field starts an action mode and anything else closes
                    // the current one, so copy and paste menus follow the focus. The event is
                    // never consumed.
                    case MotionEvent.ACTION_UP:
                        hitResult = webview.getHitTestResult();

                        if (hitResult != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            if ((hitResult.getType() == WebView.HitTestResult.EDIT_TEXT_TYPE)) {

                                if (!isLongTap) {
                                    webview.startActionMode(null);
                                }
                            } else if (!isLongTap) {
                                ((WebMenuCtrlView) webview).finishActionMode();
                            }
                        }

                        break;
                }
                return false;
            }

        });
        setSettings(webview);
        CookieController.configureWebView(webview);

        // js-callback-bridge設定
        if (isAppliConnect()) {
            // Both bridges use the JavaScript name "mococallback": appli-connect pages get the
            // HTML sender, and others get a bridge that closes the browser on API 17 and up.
            webview.addJavascriptInterface(new HtmlSenderBridge(), "mococallback");
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webview.addJavascriptInterface(new BrowserCloseBridge(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }), "mococallback");
        }

        return tab;
    }

    /**
     * Receives page HTML that applyAdditionalTitleCheck asks for and hands it to the
     * mobile-connect error handler.
     */
    class HtmlSenderBridge {

        @JavascriptInterface
        public void sendHtml(String content) {
            handleMobileConnectError(content);
        }
    }

    public void onScaleChanged(WebView view, float oldScale, float newScale) {
    }

    /**
     * Resets the progress bar and shows the loading state. A window token error ends the method
     * early. A pending error then blanks the page as soon as the next load starts.
     */
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        Log.v(LOGTAG, "activity:onPageStarted:" + url);

        try {
            if(bar != null) {
                bar.setProgress(0);
                refreshLoadingState(true);
            }
        } catch (WindowManager.BadTokenException e) {
            Log.e(LOGTAG, "BadTokenException:" + e.getMessage());
            return;
        }
        if (isError == true) {
            Log.e(LOGTAG, "XXXXXXXXXXxx:onPageStarted:clearView");
            clearView(webView);
            isError = false;
        }
    }

    public void onPageFinished(WebView webView, String url) {
         Log.v(LOGTAG, "activity:onPageFinished:" + url + " title=" +webView.getTitle());
        // Events from views that are not current are ignored, so background tabs do not change the
        // toolbar or the session state.
        if (!isActiveWindow(webView)) {
            return;
        }

        refreshLoadingState(false);

        // The two title checks are separate ifs, so a SESSION_ERROR page also reaches the else
        // branch below, which refreshes the cookie when the URL is a session URL.
        if (webView.getTitle() != null && webView.getTitle().equals(SESSION_ERROR)) {
            handleSessionError(webView);
        }
        if (webView.getTitle() != null && webView.getTitle().equals(SESSION_NOTFOUND)) {
            handleSessionNotFound(webView, url);
        }
        else {
            Log.v(LOGTAG,"onPageFinished");
            if (sessionUrlManager.isUrlForSession(getProviderNoFromIntent(), url))
                validatehomecookie(webView);
        }

        applyAdditionalTitleCheck(webView);

        // On API 23 and up, a page whose content fits the view keeps the toolbar margin, while a
        // scrollable page has it removed; in both cases the toolbar is shown again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && webView instanceof WebViewBrowser) {
            WebViewBrowser webviewB = (WebViewBrowser)webView;
            int range = webviewB.getComputeVerticalScrollRange();
            int height = webviewB.getHeight();

            if (range - height < 1) {
                setScrollingDisabledWebview();
            } else {
                setScrollingEnabledWebview();
            }
        }

        if (isError == true) {
            Log.e(LOGTAG, "XXXXXXXXXXxx:onPageFinished:clearView");
            clearView(webView);
            isError = false;
        } else {
            if(useOAuthMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // OAuthモード: ページ側の要求でブラウザを閉じられるようにする
                BrowserCloseBridge.callCloseBrowserIfExists(webView);
            }
            else if(((SelrerexApplication)getApplication()).isBrowserFolderFileLinkActionFlag() == true) {

                // file:// やUNCパスのリンクを smb:// に書き換えるスクリプトを埋め込む
                webView.loadUrl("javascript: var frames = window.frames; var doc = window.document; " +
                        "if (frames.length > 0) { var has_iframe = doc.getElementsByTagName('iframe').length > 0 ? true : false; if (has_iframe > 0) { setOnClickEvent(doc); } getFrameDocument(frames); } else { setOnClickEvent(doc); } " +
                        "function getFrameDocument(_frames) { try { for (var i = 0; i < _frames.length; i++) { var inframe = _frames[i]; var doc = inframe.contentDocument || inframe.window.document; var has_iframe = doc.getElementsByTagName('iframe').length > 0 ? true : false; if (has_iframe == true) { setOnClickEvent(doc); } if (inframe.length > 0) { getFrameDocument(inframe); } else { setOnClickEvent(doc); } } } catch(e) { } } " +
                        "function setOnClickEvent(_doc) { try { var editable = _doc.body.getAttribute('contentEditable'); var mode = _doc.designMode; if (editable == 'true' || mode == 'on') { return; } var scElement = _doc.createElement('script'); " +
                        "scElement.innerHTML = 'document.addEventListener(\"mouseup\", function(event) { try { var x = event.clientX; var y = event.clientY; var element = document.elementFromPoint(x, y); var hrefStr = element.getAttribute(\\'href\\'); var uncTerm = \"\\\\\\\\\"; " +
                        "if (hrefStr) { if (hrefStr.startsWith(\"file:///\")) { var url = hrefStr.replace(/file:\\\\/\\\\/\\\\/\\\\\\\\\\\\\\\\\\/, \"smb://\"); url = url.replace(/\\\\\\\\/g, \"/\"); element.setAttribute(\\'href\\', url); } " +
                        "else if (hrefStr.startsWith(\"file://\")) { var url = hrefStr.replace(/file:\\\\/\\\\//, \"smb://\"); element.setAttribute(\\'href\\', url); } else if (hrefStr.startsWith(\"smb:/\")) { } " +
                        "else if (hrefStr.startsWith(uncTerm)) { var url = \"smb:\\/\\/\" + hrefStr.substring(2); url = url.replace(/\\\\\\\\/g, \"/\"); element.setAttribute(\\'href\\', url); } } } catch (e) { } }, false);'; " +
                        "scElement.type='text/javascript'; _doc.body.appendChild(scElement); } catch (e) { } }");
            }
        }
    }

    /**
     * Outside appli-connect mode, stores the cookie saved for the home URL and retries the session
     * URL. The retry uses the failing URL's host, the configured host URL's path, and the failing
     * URL's path as the path parameter, flagged as a retry.
     */
    private void handleSessionNotFound(WebView view, String url) {
        if (isAppliConnect()) {
            isError = true;
            processSelrerexSessionTimeoutForAppliConnect();
        } else {
            if (!checkProxyInconsitancy()) {
                return;
            }

            String proxyCookie = android.webkit.CookieManager.getInstance().getCookie(homeurl);

            if (proxyCookie != null && proxyCookie != null) {
                mApplication.setProxyCookie(proxyCookie);
            }

            validateSessionInfo(view);
            Log.v(LOGTAG,"retry login=" + url + " =" + connectInfo.getHostUrl());
            String host = BrowserUrlUtils.getHost(url) + BrowserUrlUtils.getPath(connectInfo.getHostUrl());
            Log.v(LOGTAG,"retry login=" + host);
            try {
                loadHomeUrlImple(host, BrowserUrlUtils.getPath(url), true);
            } catch (UnsupportedEncodingException e) {
                Log.e(LOGTAG,"UnsupportedEncodingException:" + e.getMessage());
            }
        }
    }

    /**
     * Outside appli-connect mode, the re-login prompt is shown once per activity. The check and
     * set of _relogin happen under a lock, so concurrent callers cannot both see it unset.
     */
    private void handleSessionError(WebView view) {
        if (isAppliConnect()) {
            isError = true;
            processSelrerexSessionTimeoutForAppliConnect();
        } else {
            if (!checkProxyInconsitancy()) {
                return;
            }

            boolean relogin;

            Log.v(LOGTAG,"relogin=" + _relogin);
            synchronized (this)
            {
                if (!_relogin) {
                    relogin = true;
                    _relogin = true;
                } else {
                    relogin = false;
                }
            }
            if(relogin == true) {
                showReLogin(this.getString(AppResources.StringRes.Alert_SessionAlertTitle), this.getString(AppResources.StringRes.Alert_SessionTimeout));
                Log.v(LOGTAG,"mocoanvi timeout");
            }
        }
    }

    /**
     * Without connection settings, any registered proxy is reset and the home URL loaded. It
     * returns false so that session handling stops there.
     */
    private boolean checkProxyInconsitancy() {
        if (connectInfo == null) {
            Log.w(LOGTAG,"no connect Info.");
            try {
                if (proxyId != null) {
                    ProxySettings.resetProxy(getApplication(), proxyId);
                    proxyId = null;
                }
                loadHomeUrl();
            } catch (Exception e) {
                // NOP
            }
            return false;
        }

        return true;
    }

    // バックエンド情報判定(サーバエラー)
    private void applyAdditionalTitleCheck(WebView webView) {
        // In appli-connect mode the server error title flags an error and sends the page HTML back
        // through the mococallback bridge for handling.
        if (isAppliConnect()) {
            String title = webView.getTitle();
            if(title != null && title.equals(NCOM_ERR_TITLE1)) {
                isError=true;
                webView.loadUrl("javascript:window.mococallback.sendHtml(document.documentElement.innerHTML)");
            }
        }
    }

    // 表示中のWebViewかどうか
    private boolean isActiveWindow(WebView webview) {
        // Compares object identity with the current view.
        return currentWebview == webview;
    }

    @Override
    public void showActionSheet() {
        // The menu items are rebuilt only after the access rules are ready. The state is then set
        // to ActionSheetDisplaying, so taps stop resetting the logout timer.
        if (isUrlAccessControlLoaded) {
            prepareMenuActionSheet();
        }
        toolbarState = ToolbarState.ActionSheetDisplaying;
        super.showActionSheet();
    }

    @Override
    protected void showToolbar() {
        // An open action sheet counts as Display, so the toolbar comes back after the sheet
        // closes. On API 23 and up, showing moves the state to Displaying, which lets downward
        // scrolling hide it.
        if (toolbarState == ToolbarState.ActionSheetDisplaying) {
            toolbarState = ToolbarState.Display;
        }
        if (toolbarState ==ToolbarState.Display) {
            super.showToolbar();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(toolbarState == ToolbarState.Display)
                    toolbarState =ToolbarState.Displaying;
            }
        }
    }

    /**
     * The toolbar stays visible with a reserved margin on pages that fit the view.
     */
    public void setScrollingDisabledWebview() {
        toolbarState = ToolbarState.Display;
        setToolbarPlaceholder(true);
        showToolbar();
    }

    /**
     * On scrollable pages the toolbar is shown without a margin and can hide as the user scrolls.
     */
    public void setScrollingEnabledWebview() {
        toolbarState = ToolbarState.Display;
        setToolbarPlaceholder(false);
        showToolbar();
    }

    private void reload() {
        currentWebview.reload();
    }

    public boolean canCreateNewWindow() {
        // With the limit at 20, a 20th tab is allowed while 19 exist, and creation is refused once
        // 20 exist.
        synchronized (webviewTabList) {
            if (getWebViewTabCount() < MAX_WINDOWCOUNT) {
                return true;
            } else {
                return false;
            }
        }
    }

    public int getWebViewTabCount() {
        synchronized (webviewTabList) {
            return webviewTabList.size();
        }
    }

    /**
     * Null for an empty list. Otherwise it returns the most recently added tab.
     */
    public WebViewTab getLastWebViewTab() {
        synchronized (webviewTabList) {
            int sz = webviewTabList.size();
            if (sz == 0) {
                return null;
            }
            return webviewTabList.get(webviewTabList.size() - 1);
        }
    }

    public LinearLayout getProgressLayout() {
        return progressLayout;
    }


    /**
     * Flags the error so the next page start or finish blanks the page, shows the error
     * description and code, and clears the current view and its child views.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        isError = true;
        showAlert("", String.format(getString(AppResources.StringRes.Alert_GetWebPage), description, errorCode));
        currentWebview.clearView();
        currentWebview.removeAllViews();
    }

    /**
     * WebViewクリア
     */
    public void clearView(final WebView webview) {
        if(isLooperThread()) {
            clearViewInternal(webview);
        } else {
            mHandler.post(new Runnable(){
                @Override
                public void run() {
                    clearViewInternal(webview);
                }
            });
        }
    }

    /**
     * Empties the body element of the loaded page. Any exception is swallowed.
     */
    public void clearViewInternal(WebView webview) {
        if (webview != null) {
            try {
                webview.loadUrl("javascript:"
                    + new StringBuffer()
                            .append("{")
                            .append("    var body = document.getElementsByTagName('body')[0];")
                            .append("    body.innerHTML='';").append("}")
                            .toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * The new proxy goes to its own home URL. Otherwise the host URL, or weblinkHomeUrl without
     * settings, is checked against the access rules and either loaded directly or sent through
     * loadHomeUrlImple with the configured home path.
     */
    public void loadHomeUrl() {
        Log.v(LOGTAG, "loadHomeUrl");
        isError = false;

        try {
            if (connectInfo != null && connectInfo.useNewProxyImpl()) {
                loadHomeUrlImple(connectInfo.getHomeUrlForNewProxy(), null);
            } else {
                String host = connectInfo == null ? weblinkHomeUrl : connectInfo.getHostUrl();

                // サービス側のURLアクセス制御をチェックして制御
                if (useUrlAccessControl && mUrlAccessControlUtil != null) {
                    if (UrlAccessFilter.isCheckAvailableWebPage(connectInfo, host)) {
                        if (!mUrlAccessControlUtil.isAvailableWebPage(host)) {
                            String html = mUrlAccessControlUtil.getPermissionErrorHtml(getApplicationContext(), host);
                            currentWebview.loadData(html, "text/html", "utf-8");
                            return;
                        }
                    }
                    if (connectInfo == null) {
                        currentWebview.loadUrl(weblinkHomeUrl);
                        return;
                    }
                    host = connectInfo.getHostUrl();

                    loadHomeUrlImple(host, connectInfo.getHomeUtl());
                } else {
                    if (connectInfo == null) {
                        // URLアクセス制御非対応の場合
                        currentWebview.loadUrl(weblinkHomeUrl);
                        return;
                    }
                    loadHomeUrlImple(host, connectInfo.getHomeUtl());
                }
            }
        } catch (UnsupportedEncodingException e) {
            Log.e(LOGTAG, "UnsupportedEncodingException:" + e.getMessage(), e);
        }
    }

    /**
     * Loads the home URL without marking it as a retry.
     */
    public void loadHomeUrlImple(String host, String path) throws UnsupportedEncodingException {
        loadHomeUrlImple(host, path, false);
    }

    protected void loadHomeUrlImple(String host, String path, boolean retrySet) throws UnsupportedEncodingException{
        Log.v(LOGTAG, "loadHomeUrlImple");
        isError = false;

        // In appli-connect mode the session path is first inserted after the host.
        if (isAppliConnect()) {
            SessionInfo sessionInfo = SessionInfo.getInstance();
            String appliSession = sessionInfo.getSessionPath();
            Log.v(LOGTAG,"sesseionpath:" + appliSession);
            Log.v(LOGTAG,"host1:" + host);
            host = insertNcomSessionToUrl(host, appliSession);
            Log.v(LOGTAG,"host2:" + host);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(host);
        if (needAddSessionToUrlRequest()) {
            sb.append("?selrerex=");
            // Registers the prefix ending in "?selrerex=" before the session id is appended, so
            // the registry holds the same prefix for every session id.
            sessionUrlManager.setUrlForSession(getProviderNoFromIntent(), sb.toString(), retrySet);
            sb.append(URLEncoder.encode(getSessionId(), "UTF-8"));
            if (path != null && path.length() > 0) {
                sb.append("&");
                sb.append("path=" + URLEncoder.encode(path, "UTF-8"));
            }
            sb.append("&");
            sb.append("providerNo=" + getProviderNoFromIntent());
            if (weblinkHomeUrl != null) {
                sb.append("&");
                sb.append("homeUrl=" + URLEncoder.encode(weblinkHomeUrl, "UTF-8"));
            }
        }
        host = sb.toString();
        Log.i(LOGTAG, "loadHomeUrl=" + host);
        homeurl = host;
        currentWebview.loadUrl(host);
    }

    private static String insertNcomSessionToUrl(String url, String session) {
        int domain = url.indexOf("://");
        if (domain == -1) {
            return url;
        }

        int path = url.indexOf("/", domain + 3);
        if (path == -1) {
            return new StringBuilder(url).append("/").append(session).toString();
        } else {
            StringBuilder builder = new StringBuilder(url);
            builder.insert(path + 1, session);
            return builder.toString();
        }
    }



    public void loadNotifyUrl() {
        isError = false;
        Log.v(LOGTAG, "loadNotifyUrl");
        showNetDialog(getString(AppResources.StringRes.NetDialog_GetWebPage));
    }

    /**
     * Adds the read password to the same conversion request and sends it again under the original
     * request code.
     */
    @Override
    protected void readPasswordCheck(int requestCode, ApiRequest request, String password) {
        ((ConvertRequest)request).setFilePasswordForRead(password);
        showNetDialog(getString(AppResources.StringRes.NetDialog_GetAttach));
        startNetAccess(requestCode, request);
    }

    @Override
    protected void readWritePasswordCheck(int requestCode, ApiRequest request, String readPassword, String writePassword) {
        // Sets both the read and the write password before sending the conversion request again.
        ConvertRequest cr = (ConvertRequest)request;
        cr.setFilePasswordForRead(readPassword);
        cr.setFilePasswordForWrite(writePassword);
        showNetDialog(getString(AppResources.StringRes.NetDialog_GetAttach));
        startNetAccess(requestCode, request);
    }

    @Override
    public void reloadCurrentWebView() {
        if (currentWebview != null) {
            currentWebview.reload();
        }
    }
    @Override
    public void showAlert(String title, String msg, BaseActivity.AlertAction callback) {
        super.showAlert(title, msg, callback);
    }

    protected void showAlertDirect(final String title, final String msg, final BaseActivity.AlertAction cancelCallback) {
        showAlertInternal(title, msg, cancelCallback);
    }

    /**
     * Shows a JavaScript alert. The JsResult is cancelled once the alert's action runs, which ends
     * the page's wait.
     */
    public boolean showAlertDirect(String view, final JsResult result) {

        showAlertDirect("browser", view, new BaseActivity.AlertAction(){
            @Override
            public void perform() {
                result.cancel();
            }
        });
        return true;
    }

    /**
     * Custom non-cancelable yes/no dialog. Only the No button calls onDismissYesNoDialog; the Yes
     * button only dismisses and calls the handler.
     */
    protected void showYesNoDialogDirect(String title, String message, final BaseActivity.YesNoListener handler) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(AppResources.LayoutRes.yesno_dialog);
        dialog.setTitle(title);
        dialog.setCancelable(false);

        TextView text = (TextView)dialog.findViewById(AppResources.IdRes.YesNo_Message);
        text.setText(message);

        Button yes_btn = (Button)dialog.findViewById(AppResources.IdRes.YesNo_YesBtn);
        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (handler != null) {
                    handler.performYes();
                }
            }
        });

        Button no_btn = (Button)dialog.findViewById(AppResources.IdRes.YesNo_NoBtn);
        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onDismissYesNoDialog();
                if (handler != null) {
                    handler.performNo();
                }
            }
        });

        onShowYesNoDialog();
        dialog.show();
    }

    /**
     * Maps a JavaScript confirm dialog to the custom dialog: Yes confirms the JsResult and No
     * cancels it. It returns true to mark the dialog as handled.
     */
    public boolean showYesNoDialogDirect(String view, final JsResult result) {

        showYesNoDialogDirect("browser", view, new BaseActivity.YesNoListener(){
            @Override
            public void performYes() {
                result.confirm();
            }
            @Override
            public void performNo() {
                result.cancel();
            }
        });

        return true;
    }

    @Override
    public void setFilechooserhandler(FileChooserHandler filechooserhandler) {
        this.filechooserhandler = filechooserhandler;
    }

    @Override
    public FileChooserHandler getFilechooserhandler() {
        return this.filechooserhandler;
    }

    /**
     * Reads web service settings from an account's property list by numeric property id and picks
     * the certificate policy name.
     */
    static class ConnectInfoHelper {

         // プロパティIDの対応
         // #1:Host
         // #2:Home
         // #3:UserID
         // #4:Password
         // #5:ConnectType
         // #14:直接ブラウザ表示
         // #15:SFSafariView UseFlag

        private static final int WEB_HOST = 1;
        private static final int WEB_HOMEURL = 2;
        private static final int WEB_USERID = 3;
        private static final int WEB_PASSWD = 4;
        private static final int WEB_CONNECTTYPE = 5;
        private static final int WEB_DIRECTVIEW = 14;
        private static final int WEB_USESFSAFARIVIEW = 15;

        /**
         * Without settings, or with direct view on, the direct browser policy applies. Only
         * proxied viewing uses the service policy.
         */
        public static String getCertificatePolicy(ConnectionSettings connectInfo) {

            String ret;

            if (connectInfo != null && !connectInfo.isDirectView()) {
                ret = "securebrowserservice";
            } else {
                ret = "securebrowserdirect";
            }

            return ret;
        }

        /**
         * A null account leaves the settings unchanged. Otherwise each field is read from the
         * property with the matching id and the result is logged.
         */
        public static void setData(ConnectionSettings ret, ServiceAccount account) {
            if (account == null) {
                Log.e(LOGTAG,"create illigalAgument");
                return;
            }
            List<PropertyItem> propList = account.getList();
            ret.setHostUrl(ServiceAccountUtil.getTextFromId(propList, WEB_HOST));
            ret.setHomeUrl(ServiceAccountUtil.getTextFromId(propList, WEB_HOMEURL));
            ret.setUserId(ServiceAccountUtil.getTextFromId(propList, WEB_USERID));
            ret.setPassword(ServiceAccountUtil.getTextFromId(propList, WEB_PASSWD));
            ret.setConnectType(ServiceAccountUtil.getTextFromId(propList, WEB_CONNECTTYPE));
            ret.setDirectView(ServiceAccountUtil.getTextFromId(propList, WEB_DIRECTVIEW));
            ret.setUseSfSafariView(ServiceAccountUtil.getTextFromId(propList, WEB_USESFSAFARIVIEW));
            log(ret);
        }

        /**
         * Logs each setting against its property id. The password appears only as "****", or as
         * null when absent.
         */
        public static void log(ConnectionSettings ret) {
            Log.i(LOGTAG,"1=" + ret.getHostUrl());
            Log.i(LOGTAG,"2=" + ret.getHomeUtl());
            Log.i(LOGTAG,"3=" + ret.getUserId());
            Log.i(LOGTAG,"4=" + (ret.getPassword() != null ? "****" : null));
            Log.i(LOGTAG,"5=" + ret.getConnectType());
            Log.i(LOGTAG,"14=" + ret.isDirectView());
            Log.i(LOGTAG,"15=" + ret.useSFSafariView());
        }
    }

    /**
     * For a Picture target, inserts a MediaStore image entry named with the current time, stores
     * its URI as the result and starts the capture intent. It returns true only when an intent was
     * started. A parse error clears the stored view and is rethrown.
     */
    private boolean doCapture(WebView reciveWebview, SchemeUri schemeUri) throws jp.selrerex.android.ui.exception.ResourceException {
        long m = PerfTimer.start();
        this.reciveWebview = reciveWebview;
        try {
            captureSchme = Capture.parse(schemeUri);
            switch (captureSchme.getTarget()) {
                case Picture: {
                    String title = System.currentTimeMillis() + ".jpg";
                    ContentValues values = new ContentValues();
                    values.put("title", title);
                    values.put("mime_type", captureSchme.getOutputFileMimeType());
                    Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    captureSchme.setResultUri(uri);
                    Intent intent = captureSchme.createIntent();
                    if (intent != null) {
                        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
                        return true;
                    }
                    break;
                }
                default:
                    break;
            }
            return false;
        } catch (jp.selrerex.android.ui.exception.ResourceException e) {
            this.reciveWebview = null;
            throw e;
        } finally {
            PerfTimer.end(m);
        }
    }

    private void onCaptureActivityResult(int requestCode, int resultCode, Intent data) {
        final long m = PerfTimer.start();

        // Uses the URI from the result intent when present and otherwise falls back to the URI
        // created before the capture, since the camera may not return data.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            final Uri returnUri;
            if (data != null && data.getData() != null) {
                PerfTimer.debug("result data side");
                returnUri = data.getData();
            } else {
                PerfTimer.debug("result uri side");
                returnUri = captureSchme.getResultUri();
            }

            // A non-cancelable spinner covers the background work. The task resizes the image to
            // the capture limits, saves it to a cache file named with the current time and returns
            // a Runnable for the main thread, which opens the preview or shows an error.
            captureSchme.doActivityResult(new AsyncTask<Object, Void, Runnable>() {
                private ProgressDialog progress = null;

                @Override
                protected void onPreExecute() {
                    progress = new ProgressDialog(WebBrowserActivity.this);
                    progress.setMessage(getString(AppResources.StringRes.WebBrowserView_CameraActivityResult_Progress_Message));
                    progress.setIndeterminate(false);
                    progress.setCancelable(false);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.show();
                }

                @Override
                protected Runnable doInBackground(Object... args) {
                    long m = PerfTimer.start();
                    String path = null;

                    try {
                        Uri uri = (Uri)args[0];
                        if (uri != null) {

                            switch (captureSchme.getTarget()) {
                                default:
                                    path = ImageUtil.getPath(getApplicationContext(), uri);
                                    PerfTimer.debug("Capture URI:%s", path);
                                    {
                                        // Limits come from the capture request: a size in
                                        // kilobytes and a maximum width and height. A null bitmap
                                        // means memory ran out, and an alert reports it.
                                        int sizeKb = captureSchme.getMaxSize();
                                        int maxHeight = captureSchme.getMaxHeight();
                                        int maxWidth = captureSchme.getMaxWidth();

                                        ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);

                                        Bitmap sampled = ImageUtil.sampledBitmapFromFile(activityManager, path, sizeKb, maxWidth, maxHeight, true);
                                        if (sampled == null) {
                                            throw new UiException(AppResources.StringRes.BitmapHelper_SampledBitmapFromFile_Out_Of_Resources_Faild_Message);
                                        }

                                        String tempFilename = String.format("%s/%d", getCacheDir(), System.currentTimeMillis());
                                        captureSchme.setResizingBitmap(tempFilename, sampled);
                                        sampled.recycle();

                                        final Runnable r = new Runnable() {

                                            @Override
                                            public void run() {
                                                try {
                                                    Intent intent = CapturePreviewActivity.createIntent(WebBrowserActivity.this, CapturePreviewActivity.PreviewMode.BROWSER_MODE, captureSchme);
                                                    startActivityForResult(intent, REQUEST_PREVIEW);
                                                } catch (Throwable ignored) {
                                                    PerfTimer.err(ignored);
                                                }
                                            }
                                        };

                                        return r;
                                    }
                            }
                        } else {
                            PerfTimer.debug("URI is null.");
                        }
                    } catch (UiException e) {
                       // Holds the resource id of the failure message and shows it in a plain
                       // alert on the main thread.
                       class ErrorRunnable implements Runnable {
                            UiException ex = null;
                            public ErrorRunnable(UiException e) {
                                ex = e;
                            }

                            @Override
                            public void run() {
                                try {
                                    long m = PerfTimer.start();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(WebBrowserActivity.this);
                                    builder.setTitle(getString(AppResources.StringRes.BitmapHelper_SampledBitmapFromFile_Faild_Title));
                                    builder.setMessage(getString(ex.getResId()));
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    builder.create().show();
                                    PerfTimer.end(m);
                                } catch (Throwable t) {
                                    PerfTimer.err(t);
                                }
                            }
                       }
                        PerfTimer.err(e);
                        return new ErrorRunnable(e);
                    } catch (Throwable e) {
                        PerfTimer.err(e);
                    } finally {
                        // 一時ファイルを削除する
                        if (path != null) {
                            // The source file at the resolved path is deleted whether the resize
                            // worked or not.
                            File f = new File(path);
                            if (f.exists()) {
                                f.delete();
                            }
                        }
                        PerfTimer.end(m);
                    }

                    return null;
                }

                // Hides the spinner and runs the returned action on the UI thread. A null result,
                // meaning no URI or an unexpected failure, shows nothing.
                @Override
                protected void onPostExecute(Runnable result) {
                    progress.hide();
                    if (result != null) {
                        runOnUiThread(result);
                    }
                }
            }, returnUri);
        }
        PerfTimer.end(m);
    }

    /**
     * Applies the stored proxy cookie in one of two ways, depending on the session implementation:
     * embedded in the user agent, or pushed as the local proxy's cookie header.
     */
    public void validateSessionInfo(WebView webView) {
        String cookie = mApplication.getProxyCookie();
        if (ProxyPropertiesManager.useSessionImplUserAgent(getProxySettingInfo())) {
            validateUserAgent(webView, cookie);
        } else if (ProxyPropertiesManager.useSessionImplLocalProxy(getProxySettingInfo())) {
            ProxySettings.updateCookieHeader(cookie, this);
        }
    }

    private ProxySettingInfo getProxySettingInfo() {
        if (connectInfo == null) {
            return null;
        }
        return connectInfo.getProxySettingInfo();
    }

    /**
     * The user agent becomes the original agent, "@", the cookie and "@". For example "UA/1" with
     * "k=v" gives "UA/1@k=v@". A trailing "@" means it was already set, so it is rebuilt from
     * orgUserAgent instead of nesting.
     */
    private void validateUserAgent(WebView webview, String proxyCookie) {
        if (!ProxyPropertiesManager.useSessionImplUserAgent(getProxySettingInfo())) {
            return;
        }

        Log.v(UAIMPLETAG,"validateUserAgent");

        if (connectInfo == null || !connectInfo.useNewProxyImpl()) {
            Log.v(UAIMPLETAG,"no connectInfo");
            return;
        }

        String ua = webview.getSettings().getUserAgentString();
        Log.v(UAIMPLETAG,"ws.getUserAgentString():" + ua);
        if(ua.endsWith("@")) {
            ua = orgUserAgent + "@" + proxyCookie + "@";
            dumpwebView();
            setAllwebViewUserAgent(ua);
            return;
        }

        orgUserAgent = ua;
        if (proxyCookie == null) {
            Log.v(UAIMPLETAG,"proxyCookie is null");
            return;
        }
        ua = orgUserAgent + "@" + proxyCookie + "@";
        setAllwebViewUserAgent(ua);
        ProxySettings.updateCookieHeader(proxyCookie, this);
        Log.v(UAIMPLETAG,"updateuseragent:" + ua);
    }

    /**
     * Only each tab's main view gets the agent; sub views keep their own.
     */
    public void setAllwebViewUserAgent(String ua) {
        Log.w(UAIMPLETAG, "setAllwebViewUserAgent");
        synchronized (webviewTabList) {
            for (int i = 0; i < webviewTabList.size(); i++) {
                WebViewTab tab;
                tab = webviewTabList.get(i);
                if (tab != null) {
                    WebView wv = tab.getMainWebView();
                    if (wv != null) {
                        WebSettings s = wv.getSettings();
                        s.setUserAgentString(ua);
                    }
                }
            }
        }
    }
    /**
     * Logs the title and user agent of every tab's main and sub view for troubleshooting.
     */
    public void dumpwebView(){
        Log.w(UAIMPLETAG, "dumpwebView");
        Log.v(UAIMPLETAG, "webviewTabList.size():" + webviewTabList.size());
        synchronized (webviewTabList) {
            for (int i = 0; i < webviewTabList.size(); i++) {
                WebViewTab tab;
                tab = webviewTabList.get(i);
                dumpwebview("MainWebView", tab.getMainWebView());
                dumpwebview("SubWebView", tab.getSubWebView());
            }
        }
    }

    private void dumpwebview(String tag, WebView webview) {
        Log.v(UAIMPLETAG,"");
        Log.v(UAIMPLETAG, tag);
        Log.v(UAIMPLETAG,"" + webview);
        if (webview != null) {
            Log.v(UAIMPLETAG,"title:" + webview.getTitle());
            Log.v(UAIMPLETAG,"ua:" + webview.getSettings().getUserAgentString());
        }
    }

    /**
     * Detaches the tab's main view from the layout, then removes the tab under the list lock.
     */
    public void removeWebViewTab(WebViewTab wvt) {
        removeFromMainView(wvt.getMainWebView());
        synchronized (webviewTabList) {
            webviewTabList.remove(wvt);
        }
    }

    public void removeFromMainView(WebView webview) {
        synchronized (webviewTabList) {
            mainLayout.removeView(webview);
        }
    }

    /**
     * Shows only the given view and sets every other main and sub view to GONE, so exactly one
     * page is visible.
     */
    private void setWebViewVisibility(WebView visibleWebView) {
        synchronized (webviewTabList) {
            for (WebViewTab tab : webviewTabList) {
                setVisibility(tab.getMainWebView(), visibleWebView);
                setVisibility(tab.getSubWebView(), visibleWebView);
            }
        }
    }

    private void setVisibility(WebView webview, WebView visibleWebView) {
        if (webview == null) {
            return;
        }
        int visibility = (webview == visibleWebView) ? View.VISIBLE : View.GONE;
        webview.setVisibility(visibility);
    }

    /**
     * Connection settings are stored in the application keyed by this class, not in the bundle.
     * onRestoreInstanceState reads them back from there.
     */
    @Override
    protected void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);

        Log.v(LOGTAG,"onSaveInstanceState");
        mApplication.saveInstance(this.getClass(), connectInfo);
        outstate.putInt("SCALE", initialScale);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        connectInfo = (ConnectionSettings)mApplication.restoreInstance(this.getClass());
        Log.v(LOGTAG,"onSaveInstanceState");
    }

    /**
     * Cancelling the network dialog also stops the page load and any pending browser connection.
     */
    @Override
    protected void onNetDialogCancelClicked() {
        Log.d(LOGTAG, "onNetDialogCancelClicked");
        if (currentWebview != null) {
            currentWebview.stopLoading();
        }
        BrowserUrlUtils.cancelConnection();
        super.onNetDialogCancelClicked();
    }

    /**
     * The base class and the attachment helper handle the response first; if either returns false,
     * processing stops. The access rule response then builds the filter and continues the start
     * sequence, and code 910 places the call.
     */
    @Override
    protected boolean postNetAccess(int requestCode, ApiResponse response) {
        Log.v(LOGTAG, "postNetAccess");
        if (!super.postNetAccess(requestCode, response)) {
            return false;
        }
        if (!postNetAccessFileConvert(requestCode, response)) {
            return false;
        }
        switch (requestCode) {
            case STATUS_GET_URL_ACCESS_CONTROL: {
                dismissNetDialog();
                UrlAccessControlResponse controlResponse = (UrlAccessControlResponse) response;
                mUrlAccessControlUtil = new UrlAccessFilter(controlResponse.getControlType(), controlResponse.getControlRuleList());

                OnAfterGetUrlAccessControl();
                break;
            }
            case 910:
                phoneCall();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * MCforGWモード時のインテント処理
     */
    private boolean processMcforGWIntent(Uri uri, WebConfig webConfig) {
        if (!mApplication.isMcfgwMode()) {
            return false;
        }
        isTellink = mApplication.isTelLinkActionFlag();
        txt050uri = mApplication.getZero50plusActionUri();
        appBootMode = mApplication.isAppBootMode();

        if (uri != null) {
            String uri_string = uri.getPath().substring(5);
            currentWebview.loadUrl(uri_string);
            weblinkHomeUrl = uri_string;
            return true;
        }

        if(webConfig.isShortcut == true) {
            String url = webConfig.url;
            currentWebview.loadUrl(url);
            weblinkHomeUrl = url;
            return true;
        }
        return false;
    }

    /**
     * The attachment helper is asked first, and a non-null response is returned as is. Otherwise
     * the access rules and call-history requests are served here, and any other code falls back to
     * the superclass.
     */
    @Override
    protected ApiResponse doNetAccess(int requestCode, ApiRequest request) throws McopBaseException {
        Log.v(LOGTAG, "doNetAccess");
        ApiResponse response = doNetAccessFileConvert(requestCode, request);
        if (response != null) {
            return response;
        }
        switch (requestCode) {
            case STATUS_GET_URL_ACCESS_CONTROL: {
                UrlAccessControlApi urlAccessControlInstance = (UrlAccessControlApi) getDataAccessInstance(UrlAccessControlApi.class);
                response = urlAccessControlInstance.getUrlAccessControl((UrlAccessControlRequest) request);
                break;
            }
            case 910: { // 通話履歴の保存
                // A request that is not a call-history request, or a missing API instance, yields
                // a null response.
                if (request instanceof CallHistoryRequest) {
                    CallHistoryApi callHistoryDataAccessInstance = (CallHistoryApi) getDataAccessInstance(CallHistoryApi.class);
                    if (callHistoryDataAccessInstance != null) {
                        response = callHistoryDataAccessInstance.saveCallHistory((CallHistoryRequest) request);
                    }
                }
                break;
            }
            default:
                response = super.doNetAccess(requestCode, request);
        }
        return response;
    }
}
