/*
 * Routes chrome events from one WebView to a WebViewManager and an ActivityHost. Progress, title,
 * close and new-window events go to the manager. JavaScript alerts and confirms, and geolocation
 * prompts, become host dialogs. A file input request builds a FileChooserHandler, stores it on the
 * page's WebViewInfo, and only then launches the chooser activity. The three openFileChooser
 * overloads all end in the three-argument one. That one identifies the page through the webView
 * field, while onShowFileChooser uses the WebView it is given.
 */
package jp.selrerex.android.ui.view.browser;

import android.annotation.TargetApi;
import android.app.Activity;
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
import jp.selrerex.android.ui.ActivityHost;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.TabWebBrowserActivity;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserHandler;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserHandlerHolder;
import jp.selrerex.android.ui.view.browser.filechooser.FileChooserUtils;
import jp.selrerex.android.ui.view.browser.permission.WebViewPermissionManager;

/**
 * T is the concrete activity type. It is used as the context that launches file chooser activities
 * and that receives WebView permission requests.
 */
public class ControllerChromeClient<T extends Activity> extends WebChromeClient {

    private static String LOGTAG = "WebChromeClientMain2";
    /**
     * Both request codes are passed unchanged to FileChooserUtils.createHandler on every chooser
     * launch from this class.
     */
    private final int INTENT_CODE = 5999;
    private final int REQUEST_FOR_CAMERA = 5998;
    /**
     * The progress, close and title callbacks accept a null manager. onCreateWindow and both file
     * chooser paths call it without a check, so those callbacks require a non-null manager.
     */
    private WebViewManager webViewManager = null;
    private ActivityHost controller = null;
    /**
     * This is the WebView this client was built for. The legacy openFileChooser callbacks receive
     * no WebView argument, so they use this field to look up the page id and its WebViewInfo.
     */
    private WebView webView = null;
    private T activity = null;

    public ControllerChromeClient(T activity, ActivityHost controller, WebViewManager webViewManager, WebView webView) {

        this.activity = activity;
        this.controller = controller;
        this.webViewManager = webViewManager;
        this.webView = webView;

    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {

        // Forwarding is skipped when there is no manager, so progress then has no visible effect.
        if (webViewManager != null) {
            webViewManager.onProgressChanged(webView, newProgress);
        }
    }


    @Override
    public void onCloseWindow(WebView window) {

        Log.e(LOGTAG, "onCloseWindow:" + window);

        if (webViewManager != null) {
            // The manager receives the WebView being closed, so it can decide which of its views
            // to remove.
            webViewManager.onCloseWindow(window);
        }
    }

    /**
     * ペイン生成
     *
     */
    @Override
    public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

        // 判定・UI生成はユーザーにまかせる
        WebView webView = webViewManager.onCreateWindow(view, isDialog, isUserGesture);

        // A null result means the manager declined to create a window. The user gets an alert, and
        // returning false tells WebView that no new window will be delivered through resultMsg.
        if (webView == null) {
            // webView生成不可だったか。
            String title = controller.getString(StringRes.WebBrowser_too_many_windows_dialog_title);
            String message = controller.getString(StringRes.WebBrowser_too_many_windows_dialog_message);
            controller.showAlert(title, message, null);
            return false;
        }


        // For a window request, resultMsg.obj holds a WebView.WebViewTransport. Setting the new
        // WebView on it and then sending the message hands the window to the opener. Returning
        // true confirms that this was done.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(webView);

        resultMsg.sendToTarget();
        return true;
    }


    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (webViewManager != null) {
            webViewManager.onReceivedTitle(webView, title);
        }
    }

    //====================================================================
    //　- popup webpane系処理
    //====================================================================

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        Log.v(LOGTAG, "setWebChromeClient " + message);
        // Returning true tells WebView the app shows the dialog itself, so the script waits until
        // the JsResult is resolved. Dismissing the alert cancels the result, which releases the
        // script.
        controller.showAlertOnUiThread("browser", message, new BaseActivity.AlertAction() {
            @Override
            public void perform() {
                result.cancel();
            }
        });
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        Log.v(LOGTAG, "onJsConfirm");
        // A yes answer maps to confirm(), which the page sees as true. A no answer maps to
        // cancel(), which the page sees as false.
        controller.showYesNoDialogOnUiThread("browser", message, new BaseActivity.YesNoListener() {
            @Override
            public void performNo() {
                result.cancel();
            }

            @Override
            public void performYes() {
                result.confirm();
            }
        });
        return true;
    }


    //====================================================================
    //　- 位置情報取得権限判定
    //====================================================================

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissions.Callback callback) {

        Log.v(LOGTAG, "onGeolocationPermissionsShowPrompt " + origin);
        // LOCATION_PROVIDERS_ALLOWED lists the enabled location providers. Null or an empty string
        // is taken to mean location is switched off on the device.
        String locationProviders = Settings.Secure.getString(controller.getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

        Log.v(LOGTAG, "locationProviders: " + locationProviders);

        boolean isGeolocationSettingOFF = (locationProviders == null || locationProviders.equals(""));
        if (isGeolocationSettingOFF) {
            Log.v(LOGTAG, "isGeolocationSettingOFF=true; return;");
            // When location is off, the origin is denied with retain=false, so a later request
            // from it is checked again instead of being remembered as denied.
            callback.invoke(origin, false, false);
            return;
        }


        String title = controller.getString(StringRes.WebBrowserView_ConfirmUseGeolocation_Title);
        // The origin is substituted into the message format, so the user sees which site is
        // asking.
        String message = String.format(controller.getString(StringRes.WebBrowserView_ConfirmUseGeolocation_Message), origin);

        // Both answers pass retain=true. WebView then keeps the decision for this origin and does
        // not call this prompt again for it while the decision is held.
        controller.showYesNoDialog(title, message, new BaseActivity.YesNoListener() {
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

    //====================================================================
    //　- WebView 権限リクエスト
    //====================================================================

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // A new manager is created for each request. The third argument is null whenever the
        // activity is not a TabWebBrowserActivity.
        WebViewPermissionManager.newInstance().onWebViewPermissionRequest(activity, request, tabWebBrowserActivity());
    }

    //====================================================================
    //　　- fileインプットタグ対応
    //====================================================================

    private boolean enableFileUpload() {
        // This returns true unconditionally, so every chooser method below always gets past its
        // upload guard.
        return true;
    }

    /**
     * FileChooserのアクティビティのイベント処理用ハンドラーを設定します。
     *
     * @param fileChooserHandler FileChooserのアクティビティのイベント処理用ハンドラー
     */
    private void setFileChooserHandler(WebView webView, FileChooserHandler fileChooserHandler) {

        // The page's WebViewInfo is found through its id, and the handler is stored there so the
        // result of the chooser activity can later be routed back to this page.
        String viewId = webViewManager.getWebViewId(webView);
        WebViewInfo tab = webViewManager.getWebViewInfo(viewId);

        // A null info also fails the instanceof test. The resulting IllegalArgumentException is
        // not an ActivityNotFoundException, so it propagates out of the chooser callback instead
        // of being caught there.
        if (!(tab instanceof FileChooserHandlerHolder)) {
            throw new IllegalArgumentException("controller must implement " +
                    "IFileChooserHandlerHolder interface");
        }
        ((FileChooserHandlerHolder) tab).setFilechooserhandler(fileChooserHandler);
    }

    /**
     * The oldest callback form carries no type information. It delegates with an empty acceptType
     * and an empty capture.
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback) {
        Log.v("", "getFileChooser: 3.0 > current");
        if (!enableFileUpload()) {
            Log.v("", "FileUpload is disable.");
            return;
        }

        this.openFileChooser(filePathCallback, "", "");
    }

    /**
     * This form delegates with the given acceptType and a null capture, unlike the one-argument
     * form, which passes an empty string.
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
        Log.v("", "getFileChooser: 3.0 =< current ");
        Log.v("", "acceptType:" + acceptType);

        if (!enableFileUpload()) {
            Log.v("", "FileUpload is disable.");
            return;
        }

        this.openFileChooser(filePathCallback, acceptType, null);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        Log.v("", "getFileChooser: 4.1 =< current ");
        Log.v("", "acceptType:" + acceptType);
        Log.v("", "capture:" + capture);

        // Here acceptType and capture come straight from the page's input element and are handed
        // to createHandler unchanged.
        if (!enableFileUpload()) {
            Log.v("", "FileUpload is disable.");
            return;
        }

        // ユーザーへファイルチューザーを促す。

        FileChooserHandler fileChooserHandler = FileChooserUtils.createHandler(
                INTENT_CODE, REQUEST_FOR_CAMERA, webViewManager.getWebViewId(webView),
                filePathCallback, acceptType, capture);

        // Only ActivityNotFoundException is caught. In that case the handler stays registered on
        // the page's info, and filePathCallback is not invoked by this method.
        try {
            // The handler is registered before the launch so it is already in place when the
            // chooser activity returns its result.
            setFileChooserHandler(webView, fileChooserHandler);
            fileChooserHandler.startActivity(activity);
        } catch (ActivityNotFoundException e) {
            // No application can handle the intent
        }
    }


    /**
     * Returning true promises WebView that filePathCallback will be invoked later. Returning false
     * leaves the request unhandled by this client.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {

        Log.v("", "getFileChooser: 5.0 =< current ");
        if (!enableFileUpload()) {
            Log.v("", "FileUpload is disable.");
            return false;
        }

        // This block only logs the chooser parameters; fileChooserParams is passed to
        // createHandler as a whole below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // SDK 21 =   android 5.0 Lollipop
            Log.v("", "getFilenameHint:" + fileChooserParams.getFilenameHint());
            Log.v("", "isCaptureEnabled:" + fileChooserParams.isCaptureEnabled());
            Log.v("", "mode:" + fileChooserParams.getMode());
            Log.v("", " MODE_OPEN:" + FileChooserParams.MODE_OPEN);
            Log.v("", " MODE_SAVE:" + FileChooserParams.MODE_SAVE);
            Log.v("", " MODE_OPEN_MULTIPLE:" + FileChooserParams.MODE_OPEN_MULTIPLE);

            // getAcceptTypes may return null, which is checked here before iterating.
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes != null) {
                for (int i = 0; i < acceptTypes.length; i++) {
                    Log.v("", "acceptTypes[" + i + "]:" + acceptTypes[i]);
                }
            }
        }

        // Unlike the legacy path, the id comes from the WebView passed to this callback, which may
        // differ from the webView field.
        FileChooserHandler fileChooserHandler = FileChooserUtils.createHandler(
                INTENT_CODE, REQUEST_FOR_CAMERA, webViewManager.getWebViewId(webView),
                filePathCallback, fileChooserParams);
        try {
            setFileChooserHandler(webView, fileChooserHandler);
            fileChooserHandler.startActivity(activity);
            // true is returned only after the chooser activity started. A missing handler app
            // gives false.
            return true;
        } catch (ActivityNotFoundException e) {
            // No application can handle the intent
            return false;
        }
    }

    /**
     * This returns null when the activity is not a TabWebBrowserActivity. The permission manager
     * then receives null as its third argument.
     */
    private TabWebBrowserActivity tabWebBrowserActivity() {

        if (activity instanceof TabWebBrowserActivity) {
            return (TabWebBrowserActivity) activity;
        }
        return null;
    }

}
