/*
 * Holds one browser tab: a main WebView, an optional sub WebView shown above it, a chrome client
 * and a link to a parent tab. Closing asks the owning WebBrowserActivity to remove views, switch
 * the current tab and reset the content view. The WebViews are then torn down through
 * postWebviewDestroy. Closing the sub view returns the tab to its main view. Closing the main view
 * removes the whole tab unless it is the activity's last one.
 */
package jp.selrerex.android.ui.view.browser;

import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import jp.selrerex.android.ui.WebBrowserActivity;

public class WebViewTab {
	private final String LOGTAG="browser";
	
	private WebView mainWebView = null;
	private WebView subWebView = null;
	private TabChromeClient webChromeClientMain = null;
	private WebViewTab parentWevViewTab;

	private WebBrowserActivity _activity =null;
	public WebViewTab( WebBrowserActivity activity )
	{
		this._activity = activity;
	}
	public WebViewTab( WebBrowserActivity activity, WebView mainWebView )
	{
		this.mainWebView = mainWebView;
		this._activity = activity;
	}
	/**
	 * Detaches both clients and frees the content first. When isGalaho() is true, destroy runs at
	 * once; otherwise it runs 3000 ms later through a Handler on the calling thread. Any Throwable
	 * from the delayed destroy is logged so it cannot escape the posted runnable.
	 */
	private void postWebviewDestroy(WebView webview) {
		webview.clearView();
		webview.removeAllViews();
		webview.freeMemory();//これはdeprecated
		webview.setWebChromeClient(null);
		webview.setWebViewClient(null);
		if (_activity.isGalaho()) {
			webview.destroy();
		}else{
			// destroy は少し遅らせて実行する
    		new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.v(LOGTAG, "webview.destroy:" + webview);
					try {
						webview.destroy();
					} catch (Throwable e) {
						Log.e(LOGTAG, e.getMessage());
					}

				}
			}, 3000);
		}

	}
	/**
	 * 現在表示の中のviewを閉じる
	 * 1)mainWebViewとsubWebviewが存在する場合は、subWebviewだけを閉じる
	 * 2)mainWebViewだけ存在する場合
	 */
	public void closeWebView()
	{
		WebViewTab closeTarget;
		WebView closeWebView;
		closeTarget = this;
		closeWebView = closeTarget.getWebView();
		closeWebView( closeWebView );
	}
	/**
	 * Matches the view by reference against this tab's sub and main views; a view belonging to
	 * neither is ignored.
	 */
	public void closeWebView(WebView webView) {
		Log.w(LOGTAG, "WebViewTab.closeWebView");
		WebView closeWebView = webView;
		WebViewTab closeTarget = this;
		
		if(closeTarget.getSubWebView() == closeWebView)
		{
			Log.w(LOGTAG, "subWebView == webview");
			//subWbeViewを削除しmainWebViewに切り替える
			
			// subWebViewをviewGroupから削除する
			_activity.removeFromMainView(closeWebView);
			closeTarget.setSubWebView(null);
			
			// mainWebViewに切り替える
			closeTarget = this;
			_activity.setWebViewTab(closeTarget);
			// 画面を再セットする
			_activity.setContentView();
			
			postWebviewDestroy(closeWebView);
		}
		
		if(closeTarget.getMainWebView() == closeWebView)
		{
			Log.w(LOGTAG, "mainWebView == webview");
			
			// このタブを閉じて、次のタブを表示する
			// mainWebViewをviewGroupから削除する
			
			if(_activity.getWebViewTabCount() > 1)
			{
				_activity.removeFromMainView(closeWebView);
				_activity.removeWebViewTab(closeTarget);
				//次のタブのwebviewを表示する
				closeWebView = null;
				closeTarget = null;
				
				// The tab shown next is whichever one the activity reports as last once this tab
				// has been removed.
				closeTarget = _activity.getLastWebViewTab();
				_activity.setWebViewTab(closeTarget);
				
				// 画面を再セットする
				_activity.setContentView();
				
				// This tab's remaining WebViews, including any sub view, are destroyed only after
				// the screen has moved to the other tab.
				closeWebViewTab();
			}else{
				Log.w(LOGTAG, "closeWebView skip.");
				//最後のタブはスキップする
			}
		}
	}

	public void closeWebViewTab() {
		if(subWebView != null){
		  Log.v(LOGTAG, "closeWebViewTab:subWebView:" + subWebView);
		  subWebView.stopLoading();
		  postWebviewDestroy(subWebView);
		}
		if(mainWebView != null){
		  Log.v(LOGTAG, "closeWebViewTab:mainWebView4:" + mainWebView);
		  mainWebView.stopLoading();// 途中の時もあるので、停止処理を呼ぶ
		  postWebviewDestroy(mainWebView);
		}
	}

	public WebView getMainWebView() {
		return mainWebView;
	}

	public WebViewTab getParentWevViewTab() {
		return parentWevViewTab;
	}

	public WebView getSubWebView() {
		return subWebView;
	}
	public TabChromeClient getWebChromeClientMain() {
		return webChromeClientMain;
	}
	
	/**
	 * When a sub view is set it is the visible one, so closeWebView() with no argument closes it
	 * before the main view.
	 */
	public WebView getWebView(){
		if(subWebView != null){
			return subWebView;
		}else{
			return mainWebView;
		}
	}

	public void setParentWevViewTab(WebViewTab parentWevViewTab) {
		this.parentWevViewTab = parentWevViewTab;
	}
	public void setSubWebView(WebView subWebView) {
		this.subWebView = subWebView;
	}
	public void setWebChromeClientMain(TabChromeClient webChromeClientMain) {
		this.webChromeClientMain = webChromeClientMain;
	}


}
