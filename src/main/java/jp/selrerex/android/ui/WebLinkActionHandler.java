/*
 * Opens URLs in one of two ways: the in-app browser, as a tab or as a plain activity, or the
 * system ACTION_VIEW intent. Static helpers open a given URL at once; the OAuth helper picks the
 * in-app browser only when a provider number and a TimerBaseActivity are both given. For action
 * links, doQueryWeblinkAction stores the URL and queues a query under code 53, through the
 * fragment if one was given, otherwise through the activity. The host then calls
 * doNetqueryWebLinkAction and passes the response to postNetAccess, which opens the stored
 * queryUrl as the returned link type directs. queryUrl is the state shared between starting the
 * query and handling its response.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import jp.selrerex.android.config.WebConfig;
import jp.selrerex.android.resources.AppResources;
import jp.selrerex.android.ui.fragment.BaseFragment;
import jp.selrerex.android.ui.util.ProxyPropertiesManager;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.service3.LinkActionInfo;
import jp.selrerex.common.data.service3.LinkActionType;
import jp.selrerex.common.data.service3.WebService;
import jp.selrerex.common.data.service3.WebLinkActionRequest;
import jp.selrerex.common.data.service3.WebLinkActionResponse;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;

/**
 * アクションリンクによるURLへの遷移をサポートする。
 */
public class WebLinkActionHandler {
    /**
     * Request code for the link-type query; isWebLinkRequest compares against it.
     */
    public static final int STATUS_QUERY_WEBLINKACTION = 53;
    /**
     * Used for dialogs, data access and starting browsers even when a fragment is set.
     */
    TimerBaseActivity activity;
    /**
     * Null when built from an activity; when set, net access is started through it.
     */
    BaseFragment fragment;
    /**
     * URL opened once the query response arrives; set by doQueryWeblinkAction or setQueryUrl.
     */
    String queryUrl = null;

    public WebLinkActionHandler(TimerBaseActivity activity) {
        this.activity = activity;
    }

    public WebLinkActionHandler(BaseFragment fragment) {
        this.fragment = fragment;
        // The fragment's host must be a TimerBaseActivity at construction, or the cast throws
        // ClassCastException.
        this.activity = (TimerBaseActivity) fragment.getActivity();
    }

    /**
     * URLがhttpまたはhttpsスキームかどうかを判定する。
     *
     * @param url 判定するURL
     * @return httpまたはhttpsスキームの場合は true, それ以外の場合は false。urlが null の場合は false。
     */
    public static boolean isHttpOrHttpsScheme(String url) {
        if (url == null) return false;

        if (url.startsWith("http://")) return true;
        if (url.startsWith("https://")) return true;
        return false;
    }

    /**
     * WebLinkActionリクエストかどうかを判定する。
     *
     * @param requestCode リクエストコード
     * @return WebLinkActionリクエストの場合は true, それ以外の場合は false。
     */
    public static boolean isWebLinkRequest(int requestCode) {
        return requestCode == STATUS_QUERY_WEBLINKACTION;
    }

    /**
     * WebLinkActionリクエストかどうかを判定する。
     *
     * @param request リクエスト
     * @return WebLinkActionリクエストの場合は true, それ以外の場合は false。
     */
    public static boolean isWebLinkRequest(ApiRequest request) {
        return request instanceof WebLinkActionRequest;
    }

    /**
     * OAuth認証用のURLを開く。providerNo が指定され、activity が TimerBaseActivity の場合はMoconaviBrWを利用して開く。
     * providerNo が null または activity が TimerBaseActivity でない場合は ACTION_VIEW により開く。
     *
     * @param activity 　呼び出しを行うActivity
     * @param providerNo プロバイダ番号
     * @param url        開くURL
     */
    public static void openOAuthURL(BaseActivity activity, Integer providerNo, String url) {
        if (providerNo != null && activity instanceof TimerBaseActivity) {
            // Opens with launch flag false, service flag false and the OAuth flag true.
            WebLinkActionHandler.openURLWithSelrerexBrW((TimerBaseActivity) activity, url, providerNo, false, false, true);
        } else {
            WebLinkActionHandler.openURLWithViewIntent(activity, url);
        }
    }

    /**
     * SelrerexBrowserを使ってhttpまたはhttpsのURLを開く。
     *
     * @param activity 呼び出しを行うActivityオブジェクト
     * @param url      URL
     */
    public static void openURLWithSelrerexBrW(TimerBaseActivity activity, String url) {
        boolean isUseService = false;
        // Provider number -1 with all flags false.
        final int providerNo = -1;
        final boolean isOpenURLForOAuth = false;
        final boolean isLaunchForWeborb = false;
        openURLWithSelrerexBrW(activity, url, providerNo, isLaunchForWeborb, isUseService, isOpenURLForOAuth);
    }

    /**
     * SelrerexBrowserを使ってhttpまたはhttpsのURLを開く。
     *
     * @param activity 　呼び出しを行うActivity
     * @param url      URL
     */
    public static void openURLWithSelrerexBrW(TimerBaseActivity activity, String url, int providerNo) {
        // Keeps the caller's provider number but turns off service use, OAuth and the launch flag.
        boolean isUseService = false;
        final boolean isOpenURLForOAuth = false;
        final boolean isLaunchForWeborb = false;
        openURLWithSelrerexBrW(activity, url, providerNo, isLaunchForWeborb, isUseService, isOpenURLForOAuth);
    }

    /**
     * SelrerexBrowserを使ってhttpまたはhttpsのURLを開く。
     *
     * @param activity 　呼び出しを行うActivity
     * @param url      URL
     */
    public static void openURLWithSelrerexBrW(TimerBaseActivity activity, String url, int providerNo, boolean isUseService) {
        final boolean isOpenURLForOAuth = false;
        final boolean isLaunchForWeborb = false;
        openURLWithSelrerexBrW(activity, url, providerNo, isLaunchForWeborb, isUseService, isOpenURLForOAuth);
    }

    /**
     * SelrerexBrowserを使ってhttpまたはhttpsのURLを開く。
     *
     * @param activity            　　呼び出しを行うActivity
     * @param url                 URL
     * @param providerNo          プロバイダ番号
     * @param isLaunchForWebBrowr ブラウザ起動フラグ
     * @param isUseService        サービス利用フラグ
     * @param isOpenURLForOAuth   OAuth用URLの場合は true。
     */
    private static void openURLWithSelrerexBrW(TimerBaseActivity activity, String url, int providerNo, boolean isLaunchForWebBrowr, boolean isUseService, boolean isOpenURLForOAuth) {
        WebConfig config = new WebConfig(url, providerNo, isLaunchForWebBrowr, isUseService, isOpenURLForOAuth);
        // The tab browser is used only when the application enables browser tabs and
        // ProxyPropertiesManager allows it for this provider.
        boolean isUseTabBrowser = activity.getSelrerexApplication().isBrowserTabEnable() && ProxyPropertiesManager.useTabBrowser(activity.getServiceList(), activity.getAccountList(), providerNo);
        if (isUseTabBrowser) {
            TabWebBrowserActivity.startActivity(activity, config);
        } else {
            final Intent intent = new Intent(activity, WebBrowserActivity.class);
            // The config reaches WebBrowserActivity as intent extras; the tab path receives the
            // config object directly.
            config.writeTo(intent);
            activity.startActivity(intent);
        }
    }

    /**
     * ACTION_VIEWインテントを使ってhttpまたはhttpsのURLを開く。
     *
     * @param activity 呼び出しを行うActivity
     * @param url      httpまたはhttpsのURL
     */
    public static void openURLWithViewIntent(Activity activity, String url) {
        // Uri.parse does not validate the URL, and startActivity throws ActivityNotFoundException
        // if no app handles the intent.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    private void startNetAccess(int requestCode, ApiRequest request) {
        if (fragment != null) {
            fragment.startNetAccess(requestCode, request);
        } else {
            activity.startNetAccess(requestCode, request);
        }
    }

    private void startQueryWeblinkAction(String providerNo, String queryUrl) {
        final WebLinkActionRequest request = new WebLinkActionRequest(providerNo, queryUrl);
        // The progress dialog is shown before the request is queued.
        activity.showNetDialog(activity.getString(AppResources.StringRes.NetDialog_QueryWebLinkActionMessage));
        startNetAccess(STATUS_QUERY_WEBLINKACTION, request);
    }

    //アクションリンク・URLパターンサーチ
    public WebLinkActionResponse doNetqueryWebLinkAction(WebLinkActionRequest req) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        // Called by the host for code 53 with the request built in startQueryWeblinkAction.
        return ((WebService) activity.getDataAccessInstance(WebService.class)).queryWebLinkAction(req);
    }

    //関連WebLinkActionを実行する
    public boolean doQueryWeblinkAction(String id, String strURL) {
        // Stored before the query starts so postNetAccess can open it when the response arrives;
        // always returns true.
        queryUrl = strURL;
        //クエリーを実行する
        startQueryWeblinkAction(id, strURL);
        return true;
    }

    public boolean postNetAccess(int netKey, ApiResponse result) {
        // Other codes are ignored, and every call returns true.
        if (netKey == STATUS_QUERY_WEBLINKACTION) {
            //クエリーの結果を取得する
            LinkActionInfo queryLink = ((WebLinkActionResponse) result).getWeblinkactionInfo();
            LinkActionType linkType = queryLink.getLinkactionType();
            //アプリ内ブラウザの場合
            if (LinkActionType.INAPPBROWSERVIASERVICE == linkType) {
                // Service-routed in-app browsing uses the provider number from the response with
                // the service flag on.
                WebLinkActionHandler.openURLWithSelrerexBrW(activity, queryUrl, queryLink.getProviderNo(), true);
            }
            //アプリ内ブラウザの場合
            else if (LinkActionType.INAPPBROWSERDIRECT == linkType) {
                // Direct in-app browsing uses provider -1 and no service.
                WebLinkActionHandler.openURLWithSelrerexBrW(activity, queryUrl);
            }
            //スタンダードブラウザの場合
            else if (LinkActionType.STANDARDBROWSER == linkType) {
                WebLinkActionHandler.openURLWithViewIntent(activity, queryUrl);
            }
            //UNKNOWN（未設定状態。なにもしない）
            else if (LinkActionType.UNKNOWN == linkType) {
                //何もしない
            }
        }
        return true;
    }

    /**
     * Sets the URL that a later query response will open.
     */
    public void setQueryUrl(String queryUrl) {
        this.queryUrl = queryUrl;
    }
}
