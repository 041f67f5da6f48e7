/*
 * WebChromeClient for one WebViewTab shown inside a WebBrowserActivity. Progress, JavaScript
 * dialogs, geolocation prompts and permission requests are passed to the activity. window.close()
 * closes the tab's WebView. A window.open request is checked against limits and then becomes a new
 * tab, which the activity displays and links to this tab as its parent. File chooser handlers are
 * stored on the activity, and only after the chooser activity has started.
 */
package jp.selrerex.android.ui.view.browser;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import jp.selrerex.android.resources.AppResources.StringRes;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.WebBrowserActivity;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserHandler;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserUtils;
import jp.selrerex.android.ui.view.browser.permission.WebViewPermissionManager;

public class TabChromeClient extends WebChromeClient {

    private static String LOGTAG = "browser";
    private WebBrowserActivity _activity = null;
    /**
     * This is the tab this client serves. Closing, sub-window checks, parent links and file
     * chooser ids all refer to it.
     */
    private WebViewTab webviewTab;

    public TabChromeClient(WebBrowserActivity activity, WebViewTab tab) {
        _activity = activity;
        webviewTab = tab;

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The view argument is ignored, so any WebView using this client drives the same progress
        // bar.
        _activity.setProgressBarValue(newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Log.v(LOGTAG, "setWebChromeClient " + message);
        // The JsResult is handed to the activity, and the activity's return value tells WebView
        // whether it will resolve the result.
        return _activity.showAlertDirect(message, result);
    }


    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        Log.v(LOGTAG, "onJsConfirm");
        return _activity.showYesNoDialogDirect(message, result);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissions.Callback callback) {

        Log.v(LOGTAG, "onGeolocationPermissionsShowPrompt " + origin);
        String locationProviders = Settings.Secure.getString(_activity.getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

        Log.v(LOGTAG, "locationProviders: " + locationProviders);

        // Null or empty LOCATION_PROVIDERS_ALLOWED is taken as location switched off. The origin
        // is then denied with retain=false so it is asked again later.
        boolean isGeolocationSettingOFF = (locationProviders == null || locationProviders.equals(""));
        if (isGeolocationSettingOFF) {
            Log.v(LOGTAG, "isGeolocationSettingOFF=true; return;");
            callback.invoke(origin, false, false);
            return;
        }


        String title = _activity.getString(StringRes.WebBrowserView_ConfirmUseGeolocation_Title);
        String message = String.format(_activity.getString(StringRes.WebBrowserView_ConfirmUseGeolocation_Message), origin);

        // Both answers are retained by WebView for this origin.
        _activity.showYesNoDialog(title, message, new BaseActivity.YesNoListener() {
            @Override
            public void performNo() {

                // retain = true
                callback.invoke(origin, false, true);
            }

            @Override
            public void performYes() {
                // retain = true
                callback.invoke(origin, true, true);
            }
        });
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // The activity is passed both as the context and as the third argument.
        WebViewPermissionManager.newInstance().onWebViewPermissionRequest(_activity, request, _activity);
    }

    ///////ペイン生成//////////////////////////////////////////////////////////////////

    @Override
    public void onCloseWindow(WebView window) {
        Log.e(LOGTAG, "onCloseWindow:" + window);
        // The window argument is only logged. The tab's own WebView is closed whichever window
        // asked.
        webviewTab.closeWebView();
    }


    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                  Message resultMsg) {
        Log.e(LOGTAG, "onCreateWindow:dialog:" + isDialog);

        // A dialog request is treated as a request for a sub-window.
        boolean createSubWebView = isDialog;

        //サブウィンドウ作成要求で、サブウィンドウがすでに存在している
        boolean hasSubWebView = (createSubWebView && webviewTab.getSubWebView() != null);

        //サブウィンドウの重複制限があり、サブウィンドウがすでに存在している。
        boolean tooManySubWebViews = (enableMultipleDialogCheck() && hasSubWebView);

        //クライアント側による総数制限チェック
        boolean maxWindowReached = (enableMaxWindowCountCheck() && !_activity.canCreateNewWindow());

        String title = "";
        String message = "";

        // The sub-window check is tested first. enableMultipleDialogCheck returns false, so
        // tooManySubWebViews is always false, and only the window-count limit can block a request.
        // For example, with isDialog true, an existing sub-window and canCreateNewWindow false,
        // the too-many-windows alert is shown.
        if (tooManySubWebViews) {
            //サブウィンドウ重複警告
            title = _activity.getString(StringRes.WebBrowser_too_many_subwindows_dialog_title);
            message = _activity.getString(StringRes.WebBrowser_too_many_subwindows_dialog_message);
        } else if (maxWindowReached) {
            //アプリ制限による総数制限警告
            title = _activity.getString(StringRes.WebBrowser_too_many_windows_dialog_title);
            message = _activity.getString(StringRes.WebBrowser_too_many_windows_dialog_message);
        } else {
            createWindow(createSubWebView, resultMsg);

            return true;
        }

        // After the alert, returning false tells WebView that no window is delivered through
        // resultMsg.
        _activity.showAlert(title, message, null);
        return false;
    }

    private boolean enableMaxWindowCountCheck() {
        return true;
    }

    /**
     * Because this is false, createWindow never takes its sub-window branch, and every accepted
     * request becomes a new tab.
     */
    private boolean enableMultipleDialogCheck() {
        return false;
    }

    /**
     * ペイン生成
     *
     * @param isSubWindow サブウィンドウの場合 true
     * @param resultMsg   {@link Message}
     */
    private void createWindow(boolean isSubWindow, Message resultMsg) {

        WebView newWebView = null;

        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        WebViewTab tab = null;

        // In this branch the existing tab is kept and redisplayed, and its sub WebView is handed
        // to the opener.
        if (isSubWindow && enableMultipleDialogCheck()) {//サブウィンドウ重複

            //モーダル（サブウィンドウ多重) … 今サブを置け替える。
            _activity.setSubWebView(webviewTab);
            _activity.setWebViewTab(webviewTab);
            _activity.setContentView();

            newWebView = webviewTab.getSubWebView();

        } else {

            //モーダルレス / 別ウィンドウ　… 作成ウィンドウを主ウィンドウにする
            tab = _activity.createNewWebViewTab();
            // The current tab is recorded as the new tab's parent before the new tab is made the
            // displayed one.
            tab.setParentWevViewTab(webviewTab);

            _activity.setWebViewTab(tab);
            _activity.setContentView();

            newWebView = tab.getWebView();

        }

        // The chosen WebView is placed in the transport from resultMsg, and sending the message
        // delivers it to the opener.
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
    }

    /**
     * WebView ID を生成して返す.
     *
     * @param webView 対象の {@link WebView}
     * @return WebView ID
     */
    private String getWebViewId(WebView webView) {
        // The id is "dir_" followed by the view's hashCode. For example, hashCode 12345 gives
        // "dir_12345".
        return "dir_" + Integer.toString(webView.hashCode());
    }

    /**
     * A null tab, or a tab without a WebView, maps to "dir_unknown".
     */
    private String getWebViewId(WebViewTab tab) {
        if (tab != null && tab.getWebView() != null)
            return "dir_" + Integer.toString(tab.getWebView().hashCode());
        return "dir_unknown";
    }


    /**
     * These request codes are passed unchanged to FileChooserUtils.createHandler on every launch
     * from this class.
     */
    private static final int INTENT_CODE = 5999;
    public static final int REQUEST_FOR_CAMERA = 5998;

    //↓↓↓↓USE INPUT FILE//////////////////////////////////////////////////////////////
    private boolean enableFileUpload() {
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback) {
        Log.v("", "getFileChooser: 3.0 > current");
        if (!enableFileUpload()) {
            Log.v("", "FileUpload is disable.");
            return;
        }

        // The oldest callback form carries no type information, so it delegates with an empty
        // acceptType and capture.
        this.openFileChooser(filePathCallback, "", "");
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
        Log.v("", "getFileChooser: 3.0 =< current ");
        Log.v("", "acceptType:" + acceptType);

        if (!enableFileUpload()) {
            Log.v("", "FileUpload is disable.");
            return;
        }

        // This form delegates with a null capture.
        this.openFileChooser(filePathCallback, acceptType, null);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        Log.v("", "getFileChooser: 4.1 =< current ");
        Log.v("", "acceptType:" + acceptType);
        Log.v("", "capture:" + capture);

        if (!enableFileUpload()) {
            Log.v("", "FileUpload is disable.");
            return;
        }

        FileChooserHandler fileChooserHandler = FileChooserUtils.createHandler(
                INTENT_CODE, REQUEST_FOR_CAMERA, getWebViewId(webviewTab),
                filePathCallback, acceptType, capture);

        // The launch comes first and the handler is stored afterwards. If the launch throws
        // ActivityNotFoundException, no handler is kept and filePathCallback is not invoked here.
        try {
            fileChooserHandler.startActivity(_activity);

            //メンバーに保持
            _activity.setFilechooserhandler(fileChooserHandler);
        } catch (ActivityNotFoundException e) {
            // No application can handle the intent
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {

        Log.v("", "getFileChooser: 5.0 =< current ");
        if (!enableFileUpload()) {
            Log.v("", "FileUpload is disable.");
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // SDK 21 =   android 5.0 Lollipop
            Log.v("", "getFilenameHint:" + fileChooserParams.getFilenameHint());
            Log.v("", "isCaptureEnabled:" + fileChooserParams.isCaptureEnabled());
            Log.v("", "mode:" + fileChooserParams.getMode());
            Log.v("", " MODE_OPEN:" + FileChooserParams.MODE_OPEN);
            Log.v("", " MODE_SAVE:" + FileChooserParams.MODE_SAVE);
            Log.v("", " MODE_OPEN_MULTIPLE:" + FileChooserParams.MODE_OPEN_MULTIPLE);

            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes != null) {
                for (int i = 0; i < acceptTypes.length; i++) {
                    Log.v("", "acceptTypes[" + i + "]:" + acceptTypes[i]);
                }
            }
        }
        // The id is taken from this client's tab, not from the WebView passed to this callback.
        String webViewGroupId = getWebViewId(webviewTab);

        FileChooserHandler fileChooserHandler = FileChooserUtils.createHandler(
                INTENT_CODE, REQUEST_FOR_CAMERA, webViewGroupId,
                filePathCallback, fileChooserParams);

        try {
            fileChooserHandler.startActivity(_activity);

            //メンバーに保持
            _activity.setFilechooserhandler(fileChooserHandler);
            // true means filePathCallback will be answered later through the stored handler. A
            // missing handler app returns false instead.
            return true;

        } catch (ActivityNotFoundException e) {
            // No application can handle the intent
            return false;
        }
    }

    //↑↑↑↑↑//////////////////////////////////////////////////////////////////////////
}
