/*
 * Routes WebView page events for a WebBrowserActivity. Page start and finish, resource loads,
 * scale changes and URL overrides are logged and passed on to the activity. Form resubmission,
 * HTTP authentication and SSL errors are answered here. Form resubmission and HTTP authentication
 * each open an AlertDialog, and its buttons and cancel listener settle the pending Message or
 * HttpAuthHandler, so each prompt gets one answer. SSL errors are decided from the
 * ConnectionSettings and CertificateErrorHandler given to the constructor. Credentials typed into
 * the auth dialog are saved on the WebView, so a later challenge for the same host and realm can
 * proceed without a dialog.
 */
package jp.selrerex.android.ui.view.browser;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.certificate.SslErrorInfo;
import jp.selrerex.android.data.state.CertificateErrors;
import jp.selrerex.android.data.state.ConnectionSettings;
import jp.selrerex.android.ui.WebBrowserActivity;

/**
 * WebViewClient子クラス
 */
public class ActivityWebViewClient extends WebViewClient {
	/**
	 * Receives every forwarded callback and serves as the Context for strings, layouts and
	 * dialogs.
	 */
	private WebBrowserActivity _activity;

	/**
	 * connectInfo may be null; onReceivedSslError then follows the reverse-proxy path and lets
	 * httpsHandler decide.
	 */
	public ActivityWebViewClient(WebBrowserActivity activity, ConnectionSettings connectInfo, CertificateErrorHandler httpsHandler) {
		_activity = activity;
		this.connectInfo = connectInfo;
		this.httpsHandler = httpsHandler;
	}


	private static String LOGTAG = "browser";

	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		onFormResubmissionLocal(view, dontResend, resend);
	}
	/**
	 * Yes sends resend, while No and dismissing the dialog both send dontResend, so the WebView
	 * gets a single answer. The null checks skip any message that was not supplied.
	 */
	private void onFormResubmissionLocal(WebView view, final Message dontResend, final Message resend)
	{
		Log.v(LOGTAG,"onFormResubmission");

		String noticeTitle= _activity.getString(AppResources.StringRes.YesNo_NoticeTitle);
		String message =  _activity.getString(AppResources.StringRes.YesNo_ConfirmFormResubmission);
		String yesBtnLabel =  _activity.getString(AppResources.StringRes.YesNo_YesBtnLabel);
		String noBtnLabel =  _activity.getString(AppResources.StringRes.YesNo_NoBtnLabel);
		new AlertDialog.Builder(_activity)
		    .setTitle(noticeTitle)
		    .setMessage(message)
		    .setPositiveButton(yesBtnLabel, new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(android.content.DialogInterface dialog, int which) {
					if(resend != null)
					{
						resend.sendToTarget();
					}
				}

			})
		    .setNegativeButton(noBtnLabel, new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(android.content.DialogInterface dialog, int which) {
					if(dontResend != null)
					{
						dontResend.sendToTarget();
					}
				}

			})
		    .setOnCancelListener(new android.content.DialogInterface.OnCancelListener(){

				@Override
				public void onCancel(android.content.DialogInterface dialog) {
					if(dontResend != null)
					{
						dontResend.sendToTarget();
					}
				}

			})
		    .show();

	}
	/**
	 * Builds a prompt from the browser_basicauth layout. OK first stores the typed pair on the
	 * WebView under host and realm and then proceeds with it, so a later challenge can reuse it.
	 * CANCEL and dismissing the dialog both cancel the request, so the handler is answered on
	 * every path.
	 */
	private void showHttpAuthDialog(final WebView webview, final HttpAuthHandler handler,
			final String host, final String realm,
			final String title, final String name, final String password) {
    	LayoutInflater factory = LayoutInflater.from(_activity);
    	final View textEntryView = factory
    	        .inflate(AppResources.LayoutRes.browser_basicauth, null);

    	AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
    	builder.setTitle("Enter the password")
    	 	.setView(textEntryView);
    	builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The fields are read only when OK is pressed, so the values are taken as they
				// stand at that moment.
				EditText tId		= (EditText)textEntryView.findViewById(AppResources.IdRes.Auth_Id);
				EditText tPassword	= (EditText)textEntryView.findViewById(AppResources.IdRes.Auth_Password);
				String id = tId.getText().toString();
				String pw = tPassword.getText().toString();
    			// webview オブジェクトに保持する
				webview.setHttpAuthUsernamePassword(host, realm,id,pw);
				// 入力した値をhandlerに返す
				handler.proceed(id,pw);
			}
    	}).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			    // キャンセルした場合も handler に通知する
				//NOTE:cancel を呼び出すと通信を中断することが出来る。
			    handler.cancel();

			}
    		}).setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			    handler.cancel();
			}
    		});
    	builder.show();

	}
	@Override
	public void onLoadResource(WebView view, String url) {
		Log.v(LOGTAG,"onLoadResource");
		super.onLoadResource(view, url);
		_activity.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Log.v("TIME","onPageFinished:" + url +" title=" + view.getTitle());
		Log.v(LOGTAG,"onPageFinished:" + url +" title=" + view.getTitle());
		// Here the activity is notified before the default handling runs, while onPageStarted runs
		// the default handling first.
		_activity.onPageFinished(view, url);
		super.onPageFinished(view, url);

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.v("TIME","onPageStarted:" + url +"");
		Log.v(LOGTAG,"onPageStarted:" + url);
		super.onPageStarted(view, url, favicon);
		_activity.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Log.e(LOGTAG,":"+errorCode+":description:"+description+":"+failingUrl);


		// A failed attachment URL goes to the activity's URL handler instead of its error
		// handling. When that handler returns true the failed view is cleared; when it returns
		// false nothing more happens.
		if(WebBrowserActivity.isAttachUrl(failingUrl))
		{
			Log.v(LOGTAG,"onReceivedError:errorCode isAttachUrl");

			if(_activity.shouldOverrideUrlLoading( view, failingUrl ))
			{
				Log.v(LOGTAG,"onReceivedError:errorCode shouldOverrideUrlLoading stop");
				_activity.clearView(view);
			}
		}else
		{
			_activity.onReceivedError( view, errorCode, description, failingUrl);
		}
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, final String host, final String realm) {
		Log.v(LOGTAG,"onReceivedHttpAuthRequest");

	       // Saved credentials are looked up only when the handler allows reuse and a view exists.
	       // They are taken only from a two-element array; any other result, or a null element,
	       // leads to the dialog.
	       boolean useHttpAuthUsernamePassword = handler.useHttpAuthUsernamePassword();
	       String username = null;
	       String password = null;
	       if (useHttpAuthUsernamePassword && view != null) {
	           String[] credentials = view.getHttpAuthUsernamePassword(host, realm);
	           if (credentials != null && credentials.length == 2) {
	               username = credentials[0];
	               password = credentials[1];
	           }
	       }
	       if (username != null && password != null) {
	           handler.proceed(username, password);
	       } else {
	           // 保存済みの認証情報が無いので入力ダイアログを表示する
	           showHttpAuthDialog(view, handler, host, realm, null, null, null);
	       }
	}

	private final ConnectionSettings connectInfo;
	private final CertificateErrorHandler httpsHandler;

	@Override
	public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error)
	{
		// A null connectInfo or a reverse-proxy setup converts the error to SslErrorInfo and
		// proceeds only if httpsHandler chooses to ignore it. The new proxy implementation always
		// proceeds. Any other setting is logged. Every path that does not return reaches cancel,
		// so each SSL error gets exactly one answer.
		if (connectInfo == null || connectInfo.useReverseProxy()) {
			SslErrorInfo sslErrorInfo;
			sslErrorInfo = CertificateErrors.createSSLErrorInfo(error);
            if (httpsHandler.ignoreError(sslErrorInfo)) {
            	//証明書エラーを無視
            	handler.proceed();
            	return;
            }
		}
		else if (connectInfo.useNewProxyImpl()) {
			handler.proceed();
			return;
		} else {
			Log.e(LOGTAG,"unsupported connectInfo");
		}
		handler.cancel();
	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		Log.v(LOGTAG,"onScaleChanged");
		_activity.onScaleChanged(view, oldScale, newScale);
		super.onScaleChanged(view, oldScale, newScale);
	}

	/**
	 * ユーザのクリックでこの関数に到達する場合と
	 * JavaScriptでのリダイレクトで到達する場合がある
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		Log.v(LOGTAG,"shouldOverrideUrlLoading:" + url);
    	// The activity's result goes straight back to the WebView, which loads the URL itself only
    	// when the result is false.
    	return _activity.shouldOverrideUrlLoading(view, url);
	}
}
