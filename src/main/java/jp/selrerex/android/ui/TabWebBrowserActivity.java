/*
 * Runs a tabbed in-app browser in which each tab is a WebBrowserFragment bound to a window id
 * created by a single WebViewManager2, shown through a ViewPager with its adapter and mirrored by
 * a TabBar. mCurrentWindowId records the visible tab, and toolbar rebuilding, key routing, WebView
 * lookup and file-chooser results all use it. Tabs are added by openContent and removed by
 * closeContent, both keeping adapter, tab bar and WebView manager in step. Network work (URL
 * access control, call history) runs through doNetAccess/postNetAccess by status id, and session
 * re-login flows back through refreshSessionDependentModule. A small toolbar state machine, driven
 * by scrolling, keyboard visibility, user touches and the action sheet, decides when the toolbar
 * shows and whether the WebView keeps a bottom margin for it.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.certificate.SslPolicy;
import jp.selrerex.android.config.WebConfig;
import jp.selrerex.android.data.session.UrlSessionRegistry;
import jp.selrerex.android.data.state.ConnectionSettings;
import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.bookmark.BookmarkController;
import jp.selrerex.android.ui.fragment.CertificateDialogFragment;
import jp.selrerex.android.ui.fragment.WebBrowserFragment;
import jp.selrerex.android.ui.util.KeyboardVisibility;
import jp.selrerex.android.ui.util.ProxyPropertiesManager;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.browser.LaunchParams;
import jp.selrerex.android.ui.view.browser.WebViewBrowser2;
import jp.selrerex.android.ui.view.browser.WebViewEventListener;
import jp.selrerex.android.ui.view.browser.WebViewManager;
import jp.selrerex.android.ui.view.browser.WebViewManager2;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserHandler;
import jp.selrerex.android.ui.view.browser.permission.PermissionResultListener;
import jp.selrerex.android.ui.view.browser.permission.WebPermissionCallback;
import jp.selrerex.android.ui.view.container.ContainerCallback;
import jp.selrerex.android.ui.view.container.ContainerPage;
import jp.selrerex.android.ui.view.container.ContentFragmentPagerAdapter;
import jp.selrerex.android.ui.view.container.ContentPage;
import jp.selrerex.android.ui.view.container.ScrollStateListener;
import jp.selrerex.android.ui.view.container.ServiceManagerProvider;
import jp.selrerex.android.ui.view.container.TabBar;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.ac.CallHistoryApi;
import jp.selrerex.common.data.ac.CallHistoryRequest;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service3.UrlAccessControlApi;
import jp.selrerex.common.data.service3.UrlAccessControlRequest;
import jp.selrerex.common.data.service3.UrlAccessControlResponse;
import jp.selrerex.common.data.service3.UrlAccessFilter;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.ssl.CertError;
import jp.selrerex.common.ssl.CertErrorManager;
import jp.selrerex.common.ssl.IgnoringRuleStore;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.callback.Acceptor;

/**
 * Acts as its own WebView event sink, permission requester, container callback, service-manager
 * provider and scroll listener, so the manager and fragments it creates call straight back into
 * it.
 */
public class TabWebBrowserActivity extends LinkifyBaseActivity implements WebPermissionCallback,
		WebViewEventListener, ContainerCallback, ServiceManagerProvider, ScrollStateListener {

	private static final String TAG = "TabWebBrowserActivity";

	/**
	 * Tab limit checked by addWebTab; once the adapter holds this many tabs, no new window is
	 * opened.
	 */
	public static int MAX_WINDOWCOUNT = 20;

	/**
	 * Status id passed to startNetAccess and matched again in doNetAccess and postNetAccess for
	 * the access-control fetch.
	 */
	private final static int STATUS_GET_URL_ACCESS_CONTROL = 10;

	/**
	 * Intent extra key for a user agent string; it is read back in onCreate and addWebTab and
	 * handed to each WebBrowserFragment.
	 */
	private static final String USER_AGENT = "USER_AGENT";

	private WebViewManager2 mWebViewManager;
	private TabBar mTabBar;
	private ViewPager mPager;
	private ContentFragmentPagerAdapter mAdapter;

	/**
	 * Filled from intent extras in onCreate and returned by getAccountList only while
	 * oAuthPreLogin is set.
	 */
	private List<ServiceAccount> mServiceAccountList;
	private List<ServiceItem> mServiceItemList;

	private static final String SERVICE_ACC_LIST = "ServiceAccList";
	private static final String SERVICE_ITEM_LIST = "ServiceList";
	private static final String OAUTH_PRE_LOGIN = "OAuthPreLogin";


	/**
	 * When true, prepareToolbar appends a close button and getToolbarDefaultSize reserves one
	 * extra slot for it.
	 */
	boolean useCloseButton = false;
	boolean useCloseMenu = true;
	/**
	 * Taken from WebConfig; when set, a successful re-login closes the activity instead of
	 * refreshing it.
	 */
	private boolean finishAtRefreshSession = false;


	/**
	 * Connection settings for the provider, stored by startGetUrlAccessControl and used by the
	 * bookmark loadUrl check to decide whether a URL must pass the access filter.
	 */
	private ConnectionSettings mConnectInfo;
	private String mCurrentWindowId;


	/** true:OAUTHモード false:通常利用モード */
	boolean useOAuthMode = false;
	/**
	 * Read from the OAUTH_PRE_LOGIN extra; switches login check, account/service lists and session
	 * id to their pre-login sources.
	 */
	private boolean oAuthPreLogin = false;

	/**
	 * Only the most recent listener is kept; each requestPermissions call replaces it.
	 */
	private PermissionResultListener webViewPermissionListener;
	private final int RESULT_FOR_LOGIN = 1;

	/** 連携機能 */
	private BookmarkController bookmarkModule;
	/**
	 * Random 16-character key given to the BookmarkController at creation and passed again to
	 * dispose in onDestroy.
	 */
	private String globalKeyBookmark;

	/**
	 * Guards against stacked re-login dialogs: set in showReLogin and cleared on create and after
	 * a refresh, always under synchronized(this).
	 */
	private boolean onReLogin;

	/**
	 * Starts as Displaying; createToolbar, scroll events, keyboard changes and the action sheet
	 * move it between states.
	 */
	ToolbarState toolbarState = ToolbarState.Displaying;

	// ActionSheetDisplaying：ActionSheet表示中。showToolbar()でDisplayへ
	// Hidden：非表示中
	// Display：表示要求中。showToolbar()でDisplayingへ
	// Displaying：表示中
	protected enum ToolbarState {
		Display,
		Displaying,
		ActionSheetDisplaying,
		Hidden,
	}

	@Override
	protected void checkLogin() {
		// In pre-login OAuth mode the inherited login check is skipped entirely.
		if (!oAuthPreLogin) {
			super.checkLogin();
		} else {
			Log.d(TAG, "skipping TimerBaseActivity login check");
		}
	}

	private ContentPage getServiceUI(String windowId) {
		// Looks up the live fragment for the window; when it is not a ContentPage the WebView
		// manager itself serves as the page, so callers only get null once the manager has been
		// cleared in onDestroy.
		Fragment fragment = mAdapter.getActiveFragment(windowId);
		ContentPage contentPage = null;
		if (fragment != null && fragment instanceof ContentPage) {
			contentPage = (ContentPage) fragment;
		}
		if (contentPage == null) {
			// ContentPageでなければWebViewManagerを返す
			return mWebViewManager;
		}
		return contentPage;
	}

	private boolean isPreLoginOAuthMode() {
		// True only when OAuth mode is on and the application reports no login yet; session
		// timeouts then show a plain alert and closing that alert ends the activity.
		return useOAuthMode && !mApplication.isLogin();
	}

	@Override
	public int getToolbarDefaultSize() {
		if (useCloseButton) {
			return super.getToolbarDefaultSize()+1;
		} else {
			return super.getToolbarDefaultSize();
		}
	}

	@Override
	protected ToolbarItem[] initializeDefaultToolbarItems() {
		// Default toolbar items are passed false in OAuth mode and true otherwise.
		return initializeDefaultToolbarItems(useOAuthMode ? false : true);
	}

	/**
	 * Toolbarの更新
	 */
	private void prepareToolbar(String windowId) {
		prepareToolbar(getServiceUI(windowId), windowId);
	}

	private void prepareToolbar(final ContentPage page, String windowId) {
		// Builds the toolbar from the page's own items plus an optional close button, then resets
		// and redraws the bar.
		List<ToolbarItem> items = new ArrayList<ToolbarItem>();
		// 表示するContentPageのToolbarの追加
		if (page != null) {
			List<ToolbarItem> pageItems = page.getToolbarItems(getResources(), windowId);
			if (pageItems != null) {
				items.addAll(pageItems);
			}
		}

		// 閉じるボタンの追加
		if (useCloseButton) {
			ToolbarItem backItem = createCloseToolbarItem(getResources(), mCurrentWindowId);
			if (backItem != null) {
				items.add(backItem);
			}
		}

		// Example: with 2 default items, a default size of 5 and 2 page items, uiItemNum is 4 and
		// maxItemNum is 3.
		final int uiItemNum = getToolbarDefaultItemNum() + items.size();
		final int maxItemNum = getToolbarDefaultSize() - getToolbarDefaultItemNum();

		resetToolbarItems(uiItemNum);
		// toArray into an array of length maxItemNum leaves unused trailing slots null; with 2
		// items and maxItemNum 3 the array is [a, b, null], while more items than slots yields a
		// new array sized to the list.
		addToolbarItems(items.toArray(new ToolbarItem[maxItemNum]));
		updateToolbar();
	}

	private void prepareMenuActionSheet(String windowId) {
		ContentPage page = getServiceUI(windowId);
		List<ActionSheetItem> actionSheetItems = new ArrayList<ActionSheetItem>();
		if (page != null) {
			List<ActionSheetItem> pageItems = page.getActionSheetItems(getResources(), windowId);
			if (pageItems != null) {
				actionSheetItems.addAll(pageItems);
			}
		}
		// Until the access-control filter has loaded, setMenuActionSheetItem is never reached, so
		// the sheet keeps whatever items it had before.
		if (!mWebViewManager.isUrlAccessControlLoaded) {
			return;
		}
		if (useCloseMenu) {
			ActionSheetItem closeItem = createCloseActionSheetItem(getResources(), windowId);
			if (closeItem != null) {
				actionSheetItems.add(closeItem);
			}
		}
		setMenuActionSheetItem(actionSheetItems);
	}

	private ToolbarItem createCloseToolbarItem(Resources res, final String targetWindowId) {
		// No window means no close item; callers skip the null.
		if (targetWindowId == null) {
			return null;
		}
		ToolbarItem closeItem = new ToolbarItem("Close", res.getDrawable(AppResources.DrawableRes.toolbar_ic_delete));
		closeItem.setActionListener(new ItemActionListener() {
			@Override
			public void onActionFired() {
				// The window id is captured when the item is built, so the button closes that tab
				// even if another tab is current by the time it fires.
				closeContentWithCheck(targetWindowId);
			}
		});
		return closeItem;
	}

	private ActionSheetItem createCloseActionSheetItem(Resources res, final String targetWindowId) {
		if (targetWindowId == null) {
			return null;
		}
		ActionSheetItem closeItem = new ActionSheetItem(res.getString(AppResources.StringRes.WebBrowser_close_tab));
		closeItem.setActinListener(new OnActionFiredListener() {
			@Override
			public void onActionFired() {
				closeContentWithCheck(targetWindowId);
			}
		});
		return closeItem;
	}

	public static void startActivity(Activity activity, WebConfig config, boolean useOAuthMode, int requestCode, List<ServiceAccount> serviceAccounts, List<ServiceItem> serviceItems) {
		// The lists are copied into ArrayLists so they can be stored as Serializable extras;
		// onCreate casts them back.
		ArrayList<ServiceAccount> serviceAccountList
			= new ArrayList<ServiceAccount>(serviceAccounts);
		ArrayList<ServiceItem> serviceItemList
			= new ArrayList<ServiceItem>(serviceItems);

		Intent intent = new Intent(activity, TabWebBrowserActivity.class);
		intent.putExtra(SERVICE_ACC_LIST, serviceAccountList);
		intent.putExtra(SERVICE_ITEM_LIST, serviceItemList);
		// The useOAuthMode argument travels under the OAUTH_PRE_LOGIN key and becomes
		// oAuthPreLogin in the new activity.
		intent.putExtra(OAUTH_PRE_LOGIN, useOAuthMode);
		intent.putExtra("PageType", ContentPage.PageType.Web);
		config.writeTo(intent);

		// Started for a result so the caller gets requestCode back when the browser closes.
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startActivity(Activity activity, WebConfig config) {
		// A null activity silently starts nothing.
		if (activity == null) {
			return;
		}
		Bundle b = activity.getIntent().getExtras();
		String userAgent = b == null ? null : b
				.getString(TabWebBrowserActivity.USER_AGENT);
		Intent intent = new Intent(activity, TabWebBrowserActivity.class);
		intent.putExtra("PageType", ContentPage.PageType.Web);
		// The calling screen's user agent extra is forwarded only when non-empty.
		if (!TextUtils.isEmpty(userAgent))
			intent.putExtra(TabWebBrowserActivity.USER_AGENT, userAgent);

		// ブラウザ画面に必要な引数をintentに設定
		config.writeTo(intent);

		activity.startActivity(intent);
	}

	/**
	 * UrlAccessControlを取得する
	 */
	public void startGetUrlAccessControl() {
		UrlAccessControlRequest request = new UrlAccessControlRequest(getSessionId());
		// The provider number comes from the launching WebConfig, not from the current tab.
		int providerNo = WebConfig.readFrom(getIntent()).getProviderNo();
		mConnectInfo = mWebViewManager.getConnectInfo(providerNo);
		boolean putProviderNo = mConnectInfo != null && mConnectInfo.useReverseProxy();
		// When the connection uses a reverse proxy the request carries -1 rather than the provider
		// number.
		request.setProviderNo(putProviderNo ? -1 : providerNo);
		showNetDialog(getString(AppResources.StringRes.NetDialog_GetUrlAccessControl));
		// The response arrives in postNetAccess, which dismisses the progress dialog shown just
		// above.
		startNetAccess(STATUS_GET_URL_ACCESS_CONTROL, request);
	}

	@Override
	protected ApiResponse doNetAccess(int statusId, ApiRequest request)
			throws McopBaseException {
		ApiResponse response = null;
		switch (statusId) {
		case STATUS_GET_URL_ACCESS_CONTROL:
			// Request and response are cast to the access-control types; the status id is the only
			// thing linking them.
			UrlAccessControlApi controlApi = (UrlAccessControlApi)getDataAccessInstance(UrlAccessControlApi.class);
			response = controlApi.getUrlAccessControl((UrlAccessControlRequest)request);
			break;
		// Status 910 saves call history; the response stays null when the request is not a
		// CallHistoryRequest or no API instance is returned.
		case 910:
			// 通話履歴の保存
			if (request instanceof CallHistoryRequest) {
				CallHistoryApi callApi = (CallHistoryApi)getDataAccessInstance(CallHistoryApi.class);
				if (callApi != null) {
					response = callApi.saveCallHistory((CallHistoryRequest) request);
				}
			}
			break;
		default:
			// Any other status id, including the bookmark module's, goes to the base class.
			response = super.doNetAccess(statusId, request);
			break;
		}
		return response;
	}

	@Override
	protected boolean postNetAccess(int statusId, ApiResponse response) {
		// When the base class reports failure, none of the cases below run and that failure is
		// returned.
		final boolean isSuccess = super.postNetAccess(statusId, response);
		if (!isSuccess) {
			return isSuccess;
		}

		switch (statusId) {
		case STATUS_GET_URL_ACCESS_CONTROL:
			dismissNetDialog();
			final UrlAccessControlResponse controlResponse = (UrlAccessControlResponse) response;
			// Installing the filter is what later lets prepareMenuActionSheet and the bookmark
			// loadUrl check proceed; the manager is then told the filter is ready.
			mWebViewManager.mUrlAccessControlUtil = new UrlAccessFilter(
					controlResponse.getControlType(), controlResponse.getControlRuleList());
			mWebViewManager.OnAfterGetUrlAccessControl();
			break;
		case 910:
			// After a successful call-history save the phone call itself is made.
			phoneCall();
			break;
		default:
			// do nothing
			break;
		}
		return true;
	}

	/**
	 * 再ログイン後にWebViewManager、Toolbar、ブックマークを更新する
	 */
	private void refreshSessionDependentModule() {
		// Closing wins over refreshing when the launch config asked for it.
		if (finishAtRefreshSession) {
			finish();
		} else {
			// Posted to the handler so the refresh runs on the handler's thread after the re-login
			// result has been processed.
			mHandler.post(new Runnable() {
				@Override
				public void run() {

					// While URL access control is enabled but its filter is not loaded yet, the
					// fetch starts alongside the toolbar and bookmark refresh, and postNetAccess
					// installs the filter later.
					if (mWebViewManager.useUrlAccessControl && mWebViewManager.mUrlAccessControlUtil == null) {
						synchronized (TabWebBrowserActivity.this) {
							// The re-login flag is cleared before anything else in both branches,
							// so a fresh timeout can show the dialog again.
							onReLogin = false;
						}
						// UrlAccessControl取得
						startGetUrlAccessControl();
						prepareToolbar(mCurrentWindowId);
						if (bookmarkModule != null) {
							bookmarkModule.startGetBookmark();
						}
					} else {
						// 再ログイン表示中フラグを解除
						synchronized (TabWebBrowserActivity.this) {
							onReLogin = false;
						}

						// WebViewManager再ログイン後処理
						if (mWebViewManager != null) {
							// In this branch the manager's own post-login handling runs for the
							// current window instead of the access-control fetch.
							mWebViewManager.onRefreshSession(mCurrentWindowId);
						}

						// Toolbar更新
						prepareToolbar(mCurrentWindowId);

						// ブックマーク取得
						if (bookmarkModule != null) {
							bookmarkModule.startGetBookmark();
						}
					}
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		final Intent intent = getIntent();
		final WebConfig args = WebConfig.readFrom(intent);
		final int providerNo = args.getProviderNo();
		// PageType, the account and service lists and the OAuth flag are all placed by
		// startActivity; a launch without lists leaves both fields null.
		ContentPage.PageType pageType = (ContentPage.PageType) intent.getSerializableExtra("PageType");
		ArrayList<ServiceAccount> serviceAccountList
			= (ArrayList<ServiceAccount>) intent.getSerializableExtra(SERVICE_ACC_LIST);
		ArrayList<ServiceItem> serviceItemList
			= (ArrayList<ServiceItem>) intent.getSerializableExtra(SERVICE_ITEM_LIST);
		mServiceAccountList = serviceAccountList;
		mServiceItemList = serviceItemList;
		this.oAuthPreLogin = intent.getBooleanExtra(OAUTH_PRE_LOGIN, false);

		final String url = args.url;

		// onReLogin is shared with showReLogin and the refresh runnable, so even this reset takes
		// the lock.
		synchronized (this) {
			onReLogin = false;
		}

		// These flags are set before super.onCreate, so overrides that read them, such as
		// checkLogin and initializeDefaultToolbarItems, already see the launch values if the base
		// class calls them during creation.
		finishAtRefreshSession = args.finishAtRefreshSession;
		useOAuthMode = args.useOAuthMode;

		super.onCreate(savedInstanceState);

		setContentView(AppResources.LayoutRes.tabactivity_main);

		// One registry instance is shared by the bookmark controller and the WebView manager
		// below.
		final UrlSessionRegistry sessionUrlManager = new UrlSessionRegistry();

		// 連携機能初期化
		if (!useOAuthMode) {
			// The bookmark controller, and everything that depends on it, exists only outside
			// OAuth mode; bookmarkModule stays null otherwise.
			globalKeyBookmark = StringUtil.generateRandomString(16);
			// The controller reaches the activity only through this handler, which starts
			// activities, loads URLs and reads the current page.
			this.bookmarkModule = new BookmarkController(this, providerNo, new BookmarkController.UiEventHandler() {
				@Override
				public void startActivityForResult(
						Class<? extends Activity> cls,
						Map<String, Serializable> extras,
						int requestCode) {
					Intent intent = new Intent(getActivity(), cls);
					if (extras != null) {
						for (Map.Entry<String, Serializable> ent : extras.entrySet()) {
							intent.putExtra(ent.getKey(), ent.getValue());
						}
					}
					getActivity().startActivityForResult(intent, requestCode);
				}
				@Override
				public void loadUrl(String url, boolean isNewTab) {
					// With access control on but its filter not yet loaded, the URL is dropped
					// without loading anything.
					if (mWebViewManager.useUrlAccessControl) {
						if (mWebViewManager.mUrlAccessControlUtil == null) {
							return;
						}
						// アクセス許可確認
						if (UrlAccessFilter.isCheckAvailableWebPage(mConnectInfo, url)
								&& !mWebViewManager.mUrlAccessControlUtil.isAvailableWebPage(url)) {
							// A rejected URL is replaced by the filter's error page loaded into
							// the current WebView, and the tab is not changed.
							Context context = getCurrentWebView().getContext();
							String html = mWebViewManager.mUrlAccessControlUtil.getPermissionErrorHtml(context, url);
							getCurrentWebView().loadData(html, "text/html", "utf-8");
							return;
						}
					}
					// Allowed URLs load in the current tab or a new one through the handler.
					loadUrlOnActivityHandler(url, isNewTab);
				}
				@Override
				public BookmarkController.PageStatus getCurrentWebStatus() {
					WebView webView = getCurrentWebView();
					if (webView != null) {
						return new BookmarkController.PageStatus(webView);
					}
					return null;
				}
				@Override
				public String getCurrentWebUrl() {
					WebView webView = getCurrentWebView();
					return webView != null ? webView.getUrl() : null;

				}
				@Override
				public void onToolbarChanged() {
					onBookmarkToolbarChanged();
				}

				@Override
				public void doPostReLogin() {
					// A finished bookmark re-login reuses the activity's normal refresh path.
					refreshSessionDependentModule();
				}

				private TimerBaseActivity getActivity() {
					return TabWebBrowserActivity.this;
				}
			}, globalKeyBookmark);
			// Tab mode is switched on before the controller is given the session registry and its
			// network statuses are registered.
			bookmarkModule.tabEnable = true;
			// Cookie,url対マップを設定
			bookmarkModule.sessionUrlManager = sessionUrlManager;
			// ブックマークモジュールの通信を登録
			for(int type : bookmarkModule.getNetStatusList()) {
				// Each bookmark status id is mapped to the controller, so the base class's network
				// dispatch can route those responses to it.
				addNetAccessMap(type, bookmarkModule );
			}


		}

		final boolean isWithoutPatternMatching = isAppliConnect();
		final FragmentManager fragmentManager = getSupportFragmentManager();
		final PagerTabListener pageTabListener = new PagerTabListener();
		final LaunchParams params = LaunchParams.newInstance(getSelrerexApplication(), getIntent());

		final WebView httpProxyWebView;
		// An invisible zero-size WebView is added to the layout only when ProxyPropertiesManager
		// reports cookie support; otherwise the manager receives null.
		if (ProxyPropertiesManager.isSessionImplCookieSupported()) {
			httpProxyWebView = new WebView(this);
			httpProxyWebView.setVisibility(View.INVISIBLE);
			addContentView(httpProxyWebView, new ViewGroup.LayoutParams(0, 0));
		} else {
			httpProxyWebView = null;
		}

		// SSL証明書検証ポリシー初期化
		String[] policyNames = {"securebrowserservice", "securebrowserdirect"};
		Map<String, SslPolicy> sslPolices = new HashMap<String, SslPolicy>();
		Map<String, CertErrorManager> ditricts = new HashMap<String, CertErrorManager>();

		// For each of the two policy names, a CertErrorManager is built from the policy's ignoring
		// rules and ignorable error set; both maps are keyed by policy name and handed to the
		// manager.
		for (String policyName : policyNames) {
			SslPolicy policy = mApplication.getCertificatePolicy(policyName);
			IgnoringRuleStore ruleStore = policy.getIgnoringRuleStore();
			EnumSet<CertError> ignorable = policy.getIgnorable();
			CertErrorManager manager = new CertErrorManager(ruleStore, ignorable);
			sslPolices.put(policyName, policy);
			ditricts.put(policyName, manager);
		}
		// The same managers are also registered in the inherited certificateValidators map.
		certificateValidators.putAll(ditricts);

		Acceptor<CertificateDialogFragment.ButtonEvent> handle = new Acceptor<CertificateDialogFragment.ButtonEvent>() {
			@Override
			public void accept(CertificateDialogFragment.ButtonEvent event) {
				// A null button event is only logged.
				if (event == null) {
					Log.d(TAG, "null event ignored");
					return;
				}
				// 初回ページ未表示の場合は終了
				if (!firstPageLoaded()) {
					// The activity ends whenever firstPageLoaded() returns false after a
					// certificate dialog button.
					finish();
				}
			}
		};
		// The activity is passed three times because it serves as context, event listener and
		// permission callback; the maps and the dialog handler above go in as built.
		mWebViewManager = WebViewManager2.newInstance(this, this, this, isWithoutPatternMatching, fragmentManager, params, useOAuthMode, httpProxyWebView,
				sslPolices, ditricts, handle, mApplication.isLogin(), this);
		mWebViewManager.sessionUrlManager = sessionUrlManager;
		mWebViewManager.bookmarkModule = bookmarkModule;

		// Toolbar変更時に対象ウィンドウのToolbarを再描画する
		mWebViewManager.setServiceUIListener(new ContentPage.ToolbarChangeListener() {
			@Override
			public void onToolbarChanged(ContentPage page, String windowId){
				// Every page toolbar change is forwarded, and refreshToolbar later drops it unless
				// it concerns the visible window.
				onWebToolbarChanged(page, windowId);
			}
		});

		// TabBar、ViewPagerの組み立て
		mTabBar = (TabBar) findViewById(AppResources.IdRes.tabbar);
		// One listener object handles both tab taps and pager swipes so they update each other.
		mTabBar.setOnTabBarListener(pageTabListener);
		mAdapter = new ContentFragmentPagerAdapter(fragmentManager);
		mPager = (ViewPager) findViewById(AppResources.IdRes.pager);
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(pageTabListener);

		// 最初の画面へ遷移
		Bundle b = getIntent().getExtras();
		String userAgent = b == null ? null : b
				.getString(TabWebBrowserActivity.USER_AGENT);

		// Only the Web page type opens a first tab; any other or missing type leaves the browser
		// without tabs and mCurrentWindowId null.
		if (pageType != null) {
			ContainerPage page = null;
			String windowId = null;
			String title = null;
			switch (pageType) {
			case Web:
				// The manager creates the WebView for the target URL first, and its window id then
				// names the fragment and the tab.
				windowId = mWebViewManager.createWebView(providerNo, null, url);
				title = mWebViewManager.getTitle(getResources(), windowId);
				page = WebBrowserFragment.newInstance(providerNo, windowId, userAgent, this);
				break;
			default:
				break;
			}
			if (page != null) {
				mCurrentWindowId = openContent(page, windowId, title);
			}
		}

		// Runs even when no tab was opened, building the toolbar for a null window.
		updateTabActivityStatus(mCurrentWindowId);

		// ブックマーク取得
		if (bookmarkModule != null) {
			bookmarkModule.startGetBookmark();
		}
	}

	private boolean firstPageLoaded() {
		boolean finish = true;
		// With more than one pager child the result is true; otherwise it depends on the single
		// current WebView.
		if (mPager.getChildCount() > 1) {
			finish = true;
		} else {
			WebView webView = getCurrentWebView();
			if (webView != null) {
				// Only a WebView with no back or forward history is checked; any history leaves
				// the result true.
				if (!webView.canGoBack() && !webView.canGoForward()) {
					String actualTargetUrl = webView.getUrl();
					if (actualTargetUrl != null) {
						// urlからセッションが生成されたか
						final WebConfig config = WebConfig.readFrom(getIntent());
						int _providerno = config.getProviderNo();
						final String targetedUrl = config.url;
						final boolean matchTargetUrl = actualTargetUrl.equals(targetedUrl);
						// Precedence makes this (isUrlForSession || matchTargetUrl) ? false :
						// true; a URL that is the configured target or a session URL gives false,
						// anything else gives true.
						finish = mWebViewManager.isUrlForSession(_providerno, actualTargetUrl) || matchTargetUrl ? false : true;
					} else {
						// A WebView with no URL yet, or no current WebView at all, gives false.
						finish = false;
						Log.d(TAG, "loadProxyProperties ssl error");
					}
				}
			} else {
				finish = false;
			}
		}

		return finish;
	}


	@Override
	protected void onDestroy() {
		Log.v(TAG, "onDestroy");
		// The manager is cleaned up and nulled after super.onDestroy; the null checks in lifecycle
		// and callback methods rely on this.
		super.onDestroy();
		if (mWebViewManager != null) {
			mWebViewManager.cleanup();
			mWebViewManager = null;
		}
		if (bookmarkModule != null) {
			// The same random key given at construction identifies what the controller disposes.
			bookmarkModule.dispose(globalKeyBookmark);
		}
	}


	@Override
	public void requestPermissions(String[] permissions, int requestCode, PermissionResultListener webViewPermissionListener) {
		this.webViewPermissionListener = webViewPermissionListener;
		try {
			// An empty permission array sends no request, but the listener has already been
			// stored.
			if (permissions.length > 0) {
				ActivityCompat.requestPermissions(this, permissions, requestCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,  String permissions[], int[] grantResults ) {
		switch (requestCode) {
			// Results for request code 6998 go to the listener stored by requestPermissions.
			case 6998: {
				if (webViewPermissionListener != null) {
					webViewPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
				break;
			}
			// Results for 5998 go to the file chooser of the current window, which must still be
			// the same tab that asked.
			case 5998: {
				if(mWebViewManager != null) {
					WebViewManager2.WebViewInfo info = mWebViewManager.getWebViewInfo(mCurrentWindowId);
					if(info != null) {
						FileChooserHandler handler = info.getFilechooserhandler();
						if(handler != null) {
							handler.handlePermissionResult(this, requestCode);
						}
					}
				}
				break;
			}
			default :
				// 該当しない権限のリクエストは無視
				if (isDebugMode()) {
					// Unknown request codes throw only in debug mode and are ignored otherwise.
					throw new RuntimeException("program error");
				}
				break;
		}
	}

	@Override
	public List<ServiceAccount> getAccountList() {
		// Before OAuth login, the lists supplied by the launching screen replace the inherited
		// ones.
		if (oAuthPreLogin) {
			return mServiceAccountList;
		}
		return super.getAccountList();
	}

	@Override
	public List<ServiceItem> getServiceList() {
		if (oAuthPreLogin) {
			return mServiceItemList;
		}
		return super.getServiceList();
	}

	@Override
	public Object getServiceManager(int providerNo, String itemKey) {
		// Provider number and item key are ignored; every caller gets the one manager.
		return mWebViewManager;
	}

	/* OAuthログイン前は認証セッションIDを使う */
	@Override
	public String getSessionId() {
		if (oAuthPreLogin) {
			// Pre-login network calls, including the access-control request, use the OAuth
			// authentication session id.
			return mApplication.getOAuthInfo().getAuthSessionId();
		}
		return super.getSessionId();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		ContentPage page = getServiceUI(mCurrentWindowId);
		// A page that exists consumes the key completely; super.onKeyDown runs only when
		// getServiceUI returns null.
		if (page != null) {
			// ContentPageのonKeyDownが最初に呼び出される
			return page.onKeyDown(keyCode, event, mCurrentWindowId);
		} else {
			// それ以外はsuper.onKeyDownを呼び出す
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Galaho端末では数字キー1・3をContentPageへ渡す
		if (mApplication.isGalaho()) {
			ContentPage page = getServiceUI(mCurrentWindowId);
			if (page != null) {
				String windowId = mCurrentWindowId;
				int keyCode = event.getKeyCode();
				// No key action is checked, so both press and release of keys 1 and 3 reach the
				// page, and normal dispatch still follows.
				if (keyCode == KeyEvent.KEYCODE_1 || keyCode == KeyEvent.KEYCODE_3) {
					page.onKeyDown(event.getKeyCode(), event, windowId);
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}


	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		Log.v(TAG, "onPause");
		super.onPause();
		// The manager is paused before the adapter, and the adapter is paused even when the
		// manager is gone.
		if (mWebViewManager != null)
			mWebViewManager.onPause();
		mAdapter.onPause();
	}

	@Override
	protected void onResume() {
		Log.v(TAG, "onResume");
		// finish() only requests closing, so the rest of onResume still runs on an invalid
		// pincode.
		if (isInvalidPincode()) {
			finish();
		}
		super.onResume();
		if (mWebViewManager != null) {
			mWebViewManager.onResume();
		}
		mAdapter.onResume();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mWebViewManager != null) {
			final WebViewManager2.WebViewInfo info = mWebViewManager.getWebViewInfo(mCurrentWindowId);
			if (info != null) {
				final FileChooserHandler fileChooserHandler = info.getFilechooserhandler();
				// A file chooser result is consumed here and returns early, so neither the
				// branches below nor super.onActivityResult see it.
				if (fileChooserHandler != null && fileChooserHandler.isTargetRequest(requestCode)) {
					fileChooserHandler.handleResultIntent(this, resultCode, data);
					return;
				}
			}
		}

		if (bookmarkModule != null && bookmarkModule.isResponsibleUIRequestCode(requestCode)) {
			bookmarkModule.onActivityResult(requestCode, resultCode, data);
			// Bookmark results may change the toolbar, so it is redrawn for the current web page.
			onBookmarkToolbarChanged();
		} else if (requestCode == RESULT_FOR_LOGIN) {
			// Cancelling the login screen closes the browser; success only logs in debug mode.
			if (resultCode == RESULT_OK) {
				if (isDebugMode()) {
					Log.d(getClass().getSimpleName(), "Login!!");
				}
			} else if(resultCode == RESULT_CANCELED) {
				finish();
			}
		} else if (requestCode == 1333) {
			// Request 1333 returning OK triggers the post-login refresh, and a cancel closes the
			// browser.
			if(resultCode == RESULT_OK) {
				refreshSessionDependentModule();
			} else if(resultCode == RESULT_CANCELED) {
				// ブラウザ画面を終了
				finish();
			}
		}
		// Every result except a file chooser one also reaches the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean onBackActionFired() {
		final int alertTitle = AppResources.StringRes.YesNo_NoticeTitle;
		final int alertMessage = AppResources.StringRes.YesNo_CloseBrowserView;
		// Back always asks for confirmation; only Yes finishes the activity.
		showYesNoDialog(getString(alertTitle), getString(alertMessage),
				new BaseActivity.YesNoListener() {
					@Override
					public void performYes() {
						Log.v(TAG,"onBackActionFired");
						finish();

					}
					@Override
					public void performNo() {
					}
		});
		// Returning false leaves the dialog to decide whether the screen closes.
		return false;
	}

	@Override
	public void onSessionTimeout(WebViewManager wvm, String url) {
		int alertTitle = AppResources.StringRes.Alert_SessionAlertTitle;
		final String title = getString(alertTitle);

		// Posted to the handler so the dialog is shown there whatever thread reported the timeout.
		mHandler.post(new Runnable(){
			@Override
			public void run() {
				String message;
				if (isPreLoginOAuthMode()) {
					message = getString(AppResources.StringRes.Alert_SessionTimeoutOk);
					// In pre-login OAuth mode a plain alert is shown, and onDismissAlertDialog
					// then finishes the activity.
					showAlert(title, message);
				} else {
					message = getString(AppResources.StringRes.Alert_SessionTimeout);
					// Otherwise the re-login dialog opens, and showReLogin suppresses duplicates.
					showReLogin(title, message);
				}
			}
			});
	}

	/**
	 * URLを現在のWebView、または新しいタブで読み込む
	 */
	private void loadUrlOnActivityHandler(final String url, final boolean openTab) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				WebView webView;
				if (openTab) {
					WebViewManager manager = mWebViewManager;
					// A new tab inherits the provider number of the current window; null means the
					// tab limit was hit.
					String windowId = addWebTab(manager, mCurrentWindowId);
					if (windowId == null) {
						// タブ数の上限に達している
						String title = getString(AppResources.StringRes.WebBrowser_too_many_windows_dialog_title);
						String message = getString(AppResources.StringRes.WebBrowser_too_many_windows_dialog_message);
						showAlert(title, message, null);
						Log.d(TAG, "");
						return;
					}
					// The URL loads into the new tab's WebView, but the pager stays on the current
					// tab.
					webView = manager.getWebView(windowId);
					if (webView == null) {
						return;
					}
				} else {
					// Without openTab the current tab's WebView is used.
					webView = getCurrentWebView();
				}
				webView.loadUrl(url);
			}
		});
	}

	/**
	 * ブックマークによるToolbar変更時に再描画する
	 */
	private void onBookmarkToolbarChanged() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Bookmark changes only matter for web pages, so other page types are left alone.
				final ContentPage page = getServiceUI(mCurrentWindowId);
				// typeWeb時のみ再描画を行う
				if (page != null && page.getSupportPageType() == ContentPage.PageType.Web) {
					refreshToolbar(page, mCurrentWindowId);
				}
			}
		});
	}

	private void onWebToolbarChanged(ContentPage page, String windowId) {
		final ContentPage url = page;
		final String id = windowId;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Marshalled onto the UI thread because the change can be reported from another
				// thread.
				refreshToolbar(url, id);
			}
		});
	}

	private void refreshToolbar(ContentPage page, String windowId) {
		// 現在のContentが表示中の場合のみ更新
		if (mCurrentWindowId != null && mCurrentWindowId.equals(windowId)) {
			// Changes for background tabs are dropped, so they never overwrite the visible
			// toolbar.
			prepareToolbar(page, windowId);
		}
	}


	public void showPage(String windowId) {
		if (windowId != null) {
			// The adapter's position for the window id becomes the pager's current item.
			int position = mAdapter.getItemPosition(windowId);
			mPager.setCurrentItem(position);
		}
	}

	/** タブのタイトルを更新する */
	private void updateTitle(String windowId, String title) {
		int position = mAdapter.getItemPosition(windowId);
		// The tab bar is indexed by the same adapter position as the pager.
		mTabBar.updateTabBarItem(position, title);
	}

	/** 表示中のウィンドウを更新しToolbarを再構築する */
	private void updateTabActivityStatus(String windowId) {
		// The current window changes before the toolbar is rebuilt, because prepareToolbar reads
		// mCurrentWindowId for the close button.
		mCurrentWindowId = windowId;
		prepareToolbar(windowId);
	}


	@Override
	protected void onDismissAlertDialog() {
		enableToolbar();
		if (isPreLoginOAuthMode()) {
			finish();
		}
	}

	/**
	 * 新しいコンテンツを開く。
	 * @param containerPage コンテンツ
	 * @param windowId ウィンドウID
	 * @param title コンテンツのタイトル
	 * @return contentId 作成したfragmentのコンテンツに割り振られたID
	 */
	public String openContent(ContainerPage containerPage, String windowId, String title) {
		Fragment fragment = containerPage.castToFragment();

		Bundle args = fragment.getArguments();

		// The fragment is registered by class and arguments together with the window id and title;
		// a null id means nothing was added.
		String contentId = mAdapter.addContent(fragment.getClass(), args, -1, windowId, title);
		if (contentId != null) {
			// The callback and tab bar entry are added only for content the adapter accepted.
			containerPage.setCallback(this);
			// TabBarにタブを追加する。
			int position = mAdapter.getItemPosition(contentId);
			mTabBar.addTabBarItem(position, title, contentId);
		}
		return contentId;
	}


	/**
	 * タブを削除しページを移動する。
	 * @param contentId コンテントのID
	 * @return int　削除したコンテントのもともとのインデックス
	 */
	public int closeContent(String contentId) {
		if (contentId == null) {
			// A null id returns -1, the same value as an id that is not found.
			return -1;
		}

		// 削除対象のコンテントの位置
		int target = mAdapter.getItemPosition(contentId);
		if (target >= 0) {
			// current and last are read before removal, so they describe the tab list as it was.
			int current = mAdapter.getItemPosition(mCurrentWindowId);
			int last = mAdapter.getCount() - 1;

			// 対象のタブを削除する
			mTabBar.removeTabBarItem(target);
			// The adapter entry is removed after the tab bar item, and the WebView is destroyed
			// last.
			mAdapter.removeContent(contentId);

			// Sessionなどの削除
			mWebViewManager.destroyWebView(contentId);

			// Only closing the visible tab moves the view; example with tabs 0..3, closing 3 shows
			// 2, while closing 1 shows position 1, now holding the tab that was at 2.
			if (contentId.equals(mCurrentWindowId)) {
				// 表示しているタブが削除された場合
				// 対象が最右の場合はひとつ左、それ以外は同じ位置を表示
				int show = (target != last) ? target	: target-1;

				// 現在表示しているウィンドウを更新
				updateTabActivityStatus(mAdapter.getItemId(show));

				// 表示するページを変更
				mPager.setCurrentItem(show);
				// タブのスクロール
				mTabBar.updateIndicatorPosition(show, 0, true);
			}
		}
		else {
			// An unknown id still resyncs the current window with whatever the pager is showing.
			Log.d(TAG, "closeContent: id(" + contentId + ") not found");
			// 現在のページで状態を更新
			updateTabActivityStatus(mAdapter.getItemIdFromPagerPosition(mPager
					.getCurrentItem()));
		}
		return target;
	}

	/**
	 * コンテントを閉じる
	 * @param contentId コンテント番号
	 */
	private void closeContentWithCheck(String contentId) {
		// With more than one tab the manager closes the WebView; closing the last tab asks for
		// confirmation instead.
		if (mAdapter.getCount() > 1) {
			mWebViewManager.closeWebView(contentId);
		} else {
			// 最後のコンテンツの場合は終了確認
			onBackActionFired();
		}
	}


	/** ViewPagerとTabBarのリスナー */
	private class PagerTabListener implements ViewPager.OnPageChangeListener, TabBar.OnTabSelectedListener {
		/** viewPagerのステータス */
		private int mScrollingState = ViewPager.SCROLL_STATE_IDLE;
		/**
		 * The id is mapped to a position; an unknown id returns false and moves nothing.
		 */
		@Override
		public boolean onTabSelected(String id) {

			// IDからpositionを取得
			int position = mAdapter.getItemPosition(id);
			
			// On Android M and newer the manager adjusts its toolbar placeholder before the page
			// changes.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				mWebViewManager.setToolbarPlaceholder();
			}
			if (position >= 0) {
				// タブのスクロール
				mTabBar.updateIndicatorPosition(position, 0, true);
				// 表示画面を変更
				mPager.setCurrentItem(position);
				return true;
			}
			return false;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// 現在の状態を保持
			mScrollingState = state;
			// The current window and toolbar update only when scrolling settles, not on every
			// intermediate page.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				int position = mPager.getCurrentItem();
				// 変更されたPagerのPositionからContentIdを取得
				String contentId = mAdapter.getItemIdFromPagerPosition(position);

				updateTabActivityStatus(contentId);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// The third argument is true only while the user is dragging, so programmatic settling
			// passes false.
			mTabBar.updateIndicatorPosition(position, positionOffset, mScrollingState == ViewPager.SCROLL_STATE_DRAGGING);
		}


		@Override
		public void onPageSelected(int position) {
		}
	}

	/** ページのタイトル変更時に呼び出される */
	@Override
	public void updateTitle(ContainerPage smuiPage) {
		// The fragment tag is used as the window id when looking up the tab to retitle.
		String tag = smuiPage.castToFragment().getTag();
		String title = smuiPage.getTitle();
		updateTitle(tag, title);
	}

	@Override
	public void requestClose(ContainerPage page, boolean isCurrent) {
		String tag = page.castToFragment().getTag();
		// The isCurrent flag is not used; closing always goes through the tab-count check.
		closeContentWithCheck(tag);
	}

	@Override
	public void reloadCurrentWebView() {
		if (mWebViewManager != null) {
			mWebViewManager.reloadCurrentWebView();
		}
	}

	private String addWebTab(WebViewManager wvManager, String parentId) {
		// Example: with the limit at 20, a 20th open tab makes this return null and nothing is
		// created.
		if (mAdapter.getCount() >= MAX_WINDOWCOUNT) {
			return null;
		}
		int providerNo = wvManager.getProviderNo(parentId);
		// Created without a URL; callers load one or hand the WebView back to the page that asked
		// for a window.
		String windowId = wvManager.createWebView(providerNo, null, null);
		Bundle b = getIntent().getExtras();
		String userAgent = b == null ? null : b.getString(TabWebBrowserActivity.USER_AGENT);
		WebBrowserFragment frag = WebBrowserFragment.newInstance(providerNo, windowId, userAgent, this);
		openContent(frag, windowId, wvManager.getTitle(getResources(), windowId));
		return windowId;
	}

	@Override
	public WebView onCreateWindow(WebViewManager wvManager, String parentId, boolean isDialog, boolean isUserGesture, boolean inSameProcess) {
		final String contentId = addWebTab(wvManager, parentId);
		// Only when not in the same process is the new tab brought to front, posted so the tab
		// exists first.
		if (contentId != null && !inSameProcess) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					showPage(contentId);
				}
			});
		}
		// Whatever addWebTab returned, including null at the tab limit, is passed to getWebView.
		return wvManager.getWebView(contentId);
	}

	/** WebChromeClient.onCloseWindow(WebView)用 */
	private void closeContentByWebChromeClient(String windowId) {
		// 複数タブの場合のみタブを閉じる
		if (mAdapter.getCount() > 1) {
			// A page closing its own window removes the tab without confirmation, and closing the
			// last one ends the activity.
			closeContent(windowId);
		} else {
			finish();
		}
	}

	@Override
	public void onCloseWindow(WebViewManager wvm, String sameProcessId) {
		closeContentByWebChromeClient(sameProcessId);
	}

	/**
	 * UserInteraction発生(物理キーか画面タッチが発生)時の処理
	 * 非表示中でスクロールできない場合にToolBarを表示する
	 */
	@Override
	public void onUserInteraction() {
		// From Hidden the toolbar comes back only when the page cannot scroll, since scroll-up
		// would never fire then.
		if (toolbarState == ToolbarState.Hidden ) {
			if (!isViewScrollable()) {
				setToolbarPlaceholder(true);
				toolbarState = ToolbarState.Display;
				showToolbar();
			}
		} else {
			// While the action sheet shows, the base handling runs and the logout timer is not
			// updated here.
			if (toolbarState == ToolbarState.ActionSheetDisplaying)  {
				super.onUserInteraction();
				return;
			}
		}
		// Every other interaction resets the logout timer without calling the base method.
		updateLogoutTimer();
	}

	private Boolean isViewScrollable() {
		Boolean scrollable = false;
		// Below Android M, or for a WebView that is not a WebViewBrowser2, the result is false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			WebView webView = getCurrentWebView();
			if (webView == null) {
				return scrollable;
			}
			if (webView instanceof WebViewBrowser2) {
				// Example: scroll range 2000 and height 1800 give 200, so the page counts as
				// scrollable; a difference of 1 or less does not.
				int ScrollViewHeight = ((WebViewBrowser2) webView).getComputeVerticalScrollRange() - webView.getHeight();
				scrollable = ScrollViewHeight > 1;
			}
		}
		return scrollable;
	}

	private WebView getCurrentWebView() {
		// Depends on mWebViewManager, which is null after onDestroy.
		return mWebViewManager.getWebView(mCurrentWindowId);
	}

	@Override
	public void onScrollDownDetected() {
		// 下にスクロール時
		if (toolbarState == ToolbarState.Displaying) {
			// Toolbar表示中
			setToolbarPlaceholder(false);
			// Hiding happens only from Displaying; the bottom margin is released so the page fills
			// the space.
			toolbarState = ToolbarState.Hidden;
			hideToolbar();
		}
	}

	@Override
	public void onScrollUpDetected() {
		// 上にスクロール時
		if (toolbarState != ToolbarState.Displaying) {
			// Toolbar非表示中
			toolbarState = ToolbarState.Display;
			// Any state other than Displaying, including Hidden and ActionSheetDisplaying, is
			// moved to Display before showing.
			showToolbar();
		}
	}

	@Override
	public void setScrollingDisabledWebview() {
		toolbarState = ToolbarState.Display;
		// Non-scrolling pages keep a bottom margin so the toolbar does not cover content.
		setToolbarPlaceholder(true);
		showToolbar();
	}

	@Override
	public void setScrollingEnabledWebview() {
		toolbarState = ToolbarState.Display;
		// Scrollable pages get no margin, since the toolbar hides on scroll.
		setToolbarPlaceholder(false);
		showToolbar();
	}

	public void setToolbarPlaceholder(boolean on) {
		WebView currentWebView = getCurrentWebView();
		// Without a current WebView nothing changes.
		if (currentWebView == null) {
			return;
		}
		int toolBarHeight = 0;
		if (on) {
			toolBarHeight = getResources().getDimensionPixelSize(AppResources.DimenRes.ToolBarHeight);
		}
		// The cast assumes the WebView sits in a LinearLayout; the margin is the toolbar height
		// when on and 0 when off.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)currentWebView.getLayoutParams();
		if (params != null) {
			params.setMargins(0, 0, 0, toolBarHeight);
			currentWebView.setLayoutParams(params);
		}
	}

	@Override
	public void showActionSheet() {
		// Items are rebuilt for the current window every time the sheet opens.
		prepareMenuActionSheet(mCurrentWindowId);
		toolbarState = ToolbarState.ActionSheetDisplaying;
		super.showActionSheet();
	}

	@Override
	public void createToolbar() {
		super.createToolbar();
		// Display means the next showToolbar call will show the bar and move to Displaying.
		toolbarState = ToolbarState.Display;
	}

	@Override
	protected void showToolbar() {
		// Leaving the action sheet counts as a show request.
		if (toolbarState == ToolbarState.ActionSheetDisplaying) {
			toolbarState = ToolbarState.Display;
		}
		if (toolbarState == ToolbarState.Display) {
			super.showToolbar();
			// Below Android M the state stays Display after showing, so a later scroll-down does
			// not hide the bar.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
				return;
			}
			if (toolbarState == ToolbarState.Display) {
				toolbarState = ToolbarState.Displaying;
			}
		}
	}

	/**
	 * ReLoginAlertを重複して表示しないようにする
	 */
	@Override
	protected void showReLogin(String title, String message) {
		// onReLoginがtrueの間は次のReLoginを実行しない
		synchronized (this) {
			// Check and set happen under one lock, so two timeouts cannot both pass.
			if (onReLogin) {
				return;
			}
			onReLogin = true;
		}
		// The dialog is shown outside the lock; the flag stays set until onCreate or
		// refreshSessionDependentModule clears it.
		super.showReLogin(title, message);
	}

	@Override
	public void onProgressChanged(WebViewManager manager, String windowId, int progress) {
		// 現在は何もしない
	}

	@Override
	public void onReceivedTitle(WebViewManager manager, String windowId, String title) {
		// Titles from any window go through the adapter lookup, so background tabs are retitled
		// too.
		updateTitle(windowId,title);
	}

	/**
	 * キーボードの表示状態に合わせてToolbarを切り替える
	 */
	@Override
	public void onContentChanged() {
		// A new keyboard listener is registered on each content change of the activity.
		KeyboardVisibility.setKeyboardVisibilityListener(this, new KeyboardVisibility.OnVisibilityChangedListener() {
			@Override
			public void onVisibilityChanged(boolean visible) {
				if (visible) {
					// Toolbarを無効にする
					disableToolbar();
					// While the keyboard is up the toolbar is disabled, marked Hidden and its
					// margin removed.
					toolbarState = ToolbarState.Hidden;
					// Toolbarのスペースを解除
					setToolbarPlaceholder(false);
				} else {
					// Toolbarを再生成する
					createToolbar();
					// Toolbarのスペースを予約
					setToolbarPlaceholder(true);
				}
			}
		});
	}
}
