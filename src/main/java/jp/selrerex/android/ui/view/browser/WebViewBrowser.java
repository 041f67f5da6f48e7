/*
 * The WebView used by WebBrowserActivity. It can switch to software rendering by preference, and
 * on stopLoading it also tells the activity and interrupts WebView connection threads. The
 * remaining overrides log the call and delegate to the parent view. The menu scripts of
 * WebMenuCtrlView reach loadUrl here, so they are logged too.
 */
package jp.selrerex.android.ui.view.browser;

import android.util.Log;
import android.view.View;
import android.webkit.WebViewClient;

import java.util.ArrayList;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.WebBrowserActivity;

/**
 * WebBrowserActivityのコンテント表示を行うWebViewクラスです。
 */
public class WebViewBrowser extends WebMenuCtrlView {
    
    private static String LOGTAG = "WebViewBrowser";

    /**
     * Always the activity passed to the constructor; stopLoading notifies it.
     */
    private WebBrowserActivity _activity;
    
    /**
     * WebViewBrowserオブジェクトを構築します。
     * @param activity 親画面のActivity
     */
    public WebViewBrowser(WebBrowserActivity activity) {
        // The parent constructor registers the MyApp bridge; an Activity context also makes the
        // application available to the copy-and-paste menu.
        super(activity);
        _activity = activity;
        SelrerexApplication application = (SelrerexApplication) activity.getApplication();
        // A true UnuseAccelerator preference renders this view in a software layer instead of with
        // hardware acceleration.
        boolean isUnuseHardWareAccelerator = application.getAppPreferences().getBoolean("UnuseAccelerator", false);
        if (isUnuseHardWareAccelerator) {
            Log.v(LOGTAG, "set LAYER_TYPE_SOFTWARE null");
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        // The activity is told about the cancel after the WebView stops, and then sleeping
        // connection threads are interrupted.
        _activity.canceledLoadResource();
        BrowserUrlUtils.cancelConnection();
    }
    
    @Override
    public void onChildViewAdded(View parent, View child) {
        Log.v(LOGTAG, "onChildViewAdded");
    }
    
    @Override
    public void addFocusables(ArrayList<View> views, int direction) {
        Log.v(LOGTAG, "addFocusables");
        super.addFocusables(views, direction);
    }
    
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        Log.v(LOGTAG, "addFocusables");
        super.addFocusables(views, direction, focusableMode);
    }
    
    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        // focused must be non-null and attached, since its parent and root view are read for
        // logging.
        Log.v(LOGTAG, "dispatchUnhandledMove:" + focused + ":direction:" + direction);
        Log.v(LOGTAG, "Parent:" + focused.getParent().getClass().getName());
        Log.v(LOGTAG, "RootView:" + focused.getRootView().getClass().getName());
        return super.dispatchUnhandledMove(focused, direction);
    }
    
    @Override
    public void loadData(String data, String mimeType, String encoding) {
        Log.v(LOGTAG, "loadData=" + encoding);
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data,
            String mimeType, String encoding, String historyUrl) {
        Log.v(LOGTAG, "loadDataWithBaseURL=" + encoding);
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        Log.v(LOGTAG, "loadUrl:" + url);
        
        Log.v(LOGTAG, "loadUrl2:" + url);
        super.loadUrl(url);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        Log.v(LOGTAG, "postUrl");
        super.postUrl(url, postData);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        Log.i(LOGTAG, "setWebViewClient" + client);
        super.setWebViewClient(client);
     }
}
