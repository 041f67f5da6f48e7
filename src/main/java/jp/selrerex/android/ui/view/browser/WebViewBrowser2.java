/*
 * A variant of WebViewBrowser for any Context that is an Activity. It applies the same
 * software-rendering preference and the same logging overrides. On stopLoading it only interrupts
 * WebView connection threads and tells no activity. onMeasure simply delegates.
 */
package jp.selrerex.android.ui.view.browser;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebViewClient;

import java.util.ArrayList;

import jp.selrerex.android.ui.SelrerexApplication;

public class WebViewBrowser2 extends WebMenuCtrlView {
	
	private static String LOGTAG = "WebViewBrowser";
	
	public WebViewBrowser2(Context context) {
		super(context);
		// The context must be an Activity whose application is SelrerexApplication, or this cast
		// and the next one throw.
		Activity activity = (Activity) context;
		SelrerexApplication application = (SelrerexApplication) activity.getApplication();
		boolean isUnuseHardWareAccelerator = application.getAppPreferences().getBoolean(
				"UnuseAccelerator", false);
		// A true UnuseAccelerator preference renders this view in a software layer.
		if (isUnuseHardWareAccelerator) {
			Log.v(LOGTAG, "set LAYER_TYPE_SOFTWARE null");
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}
	
	@Override
	public void stopLoading() {
		super.stopLoading();
		// Interrupts sleeping connection threads after the WebView has stopped loading.
		BrowserUrlUtils.cancelConnection();
	}
	
	@Override
	public void onChildViewAdded(View parent, View child) {
		// Only logs; the parent view's handling of added children is not run.
		Log.v(LOGTAG, "onChildViewAdded");
	}
	
	@Override
	public void addFocusables(ArrayList<View> views, int direction) {
		Log.v(LOGTAG, "addFocusables");
		super.addFocusables(views, direction);
	}
	
	@Override
	public void addFocusables(ArrayList<View> views, int direction,
			int focusableMode) {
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
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Keeps the standard WebView measurement unchanged.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


}
