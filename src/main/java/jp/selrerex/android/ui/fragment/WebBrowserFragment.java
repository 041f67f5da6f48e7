/*
 * Shows a WebView owned by a WebViewManager inside a fragment, with a thin progress strip above
 * it, and adds camera-capture and static helper routines. newInstance puts the provider number,
 * web view id and optional user agent into the arguments through FragmentState, and onCreate
 * rebuilds that state from the saved bundle or the arguments. onCreateView builds the empty
 * layout. onActivityCreated then gets the manager from the activity, fetches the WebView, attaches
 * it and registers this fragment as its weak listener. Progress and title callbacks then drive the
 * progress strip and getTitle until onDestroyView unregisters the fragment and empties the layout.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.state.ConnectionSettings;
import jp.selrerex.android.ui.ActivityHost;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.CapturePreviewActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.exception.ResourceException;
import jp.selrerex.android.ui.exception.UiException;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.ImageUtil;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.ProxyPropertiesManager;
import jp.selrerex.android.ui.util.ProxySettingInfo;
import jp.selrerex.android.ui.util.ProxySettings;
import jp.selrerex.android.ui.view.browser.BrowserUrlUtils;
import jp.selrerex.android.ui.view.browser.WebViewInfo;
import jp.selrerex.android.ui.view.browser.WebViewListener;
import jp.selrerex.android.ui.view.browser.WebViewManager;
import jp.selrerex.android.ui.view.browser.WebViewManager2;
import jp.selrerex.android.ui.view.browser.custom.Capture;
import jp.selrerex.android.ui.view.browser.custom.SchemeUri;
import jp.selrerex.android.ui.view.container.ContainerCallback;
import jp.selrerex.android.ui.view.container.ContainerPage;
import jp.selrerex.android.ui.view.container.ScrollStateListener;
import jp.selrerex.android.ui.view.container.ServiceManagerProvider;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;

/**
 * ブラウザー画面
 *
 */
public class WebBrowserFragment extends BaseFragment implements WebViewListener, ContainerPage {
	private static String LOGTAG = WebBrowserFragment.class.getSimpleName();

	/** ログイン画面の要求コード */
	private final int RESULT_FOR_LOGIN = 1;

	/**
	 * Request code given to the preview activity, which is started through the activity, so its
	 * result goes to the activity rather than to this fragment.
	 */
	private static final int REQUEST_PREVIEW = 9;
	/**
	 * Request code for the camera intent started by doCapture; onCaptureActivityResult only acts
	 * on this code.
	 */
	private static final int REQUEST_IMAGE_CAPTURE = 10;
	
	/** WebViewが管理されたマネージャ。 */
	private WebViewManager webViewManager;
	/** WebViewがアタッチされるレイアウト。 */
	LinearLayout mainlayout;

	/**
	 * コンテナからのコールバック
	 */
	private ContainerCallback mCallback;
	private String mTitle;
	/**
	 * Static, so it is shared by every instance: the four-argument newInstance overwrites it, and
	 * the two-argument one leaves whatever listener was stored last.
	 */
	private static ScrollStateListener scrollListenerCallback;

	/** WebViewの初期のズーム倍率。 */
	private float orgInitialScale = -11;
	/** 保存されるズーム倍率。 */
	private int initialScale = -1;
	/**
	 * Bundle key under which onSaveInstanceState stores initialScale next to the FragmentState
	 * keys.
	 */
	private final static String SCALE = "SCALE";

	private final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    private final int MATCH_PARENT = AndroidDeviceHelper.VG_MATCH_PARENT;
    private ProgressBar bar = null;
    private ViewGroup rootView = null;
    private LinearLayout progressLayout = null;
    private FragmentState state;
    /**
     * WebView that started the current capture; doCapture clears it again if parsing the capture
     * request fails.
     */
    private WebView reciveWebview = null;
    /**
     * Parsed capture request, shared by doCapture, the result handler and its background task,
     * which read its limits and store the resized image in it.
     */
    private Capture captureSchme = null;

    public static WebBrowserFragment newInstance(int providerNo, String webViewId) {
		// userAgent is null here, so writeTo leaves that key out and onCreate reads it back as
		// null.
		Bundle args = new FragmentState(providerNo, webViewId, null)
			.createBundle();

		WebBrowserFragment f = new WebBrowserFragment();
		f.setArguments(args);
		return f;
	}

	public static WebBrowserFragment newInstance(int providerNo, String webViewId, String userAgent, ScrollStateListener listener) {
		Bundle args = new FragmentState(providerNo, webViewId, userAgent)
			.createBundle();

		// Stored before the fragment exists because the field is static; the scroll listener set
		// up in onActivityCreated reads it.
		scrollListenerCallback = listener;
		WebBrowserFragment f = new WebBrowserFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A saved bundle takes precedence over the arguments; both carry the same keys because
		// onSaveInstanceState calls the same writeTo.
		Bundle b = savedInstanceState;
		if (b == null) {
			b = getArguments();
		}
		state = new FragmentState(b);
		
		ProxyPropertiesManager.printSupportedSessionImpl();
	}
  
	/**
	 * WebViewのコンテンツを生成します。
	 */
	private ViewGroup createContentView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
        // Builds only the vertical container and the hidden progress strip; the WebView is added
        // below the strip later, in onActivityCreated, once the manager is available.
        Log.v(LOGTAG, "createContentView");
		
		Context context = inflater.getContext();
		mainlayout = new LinearLayout(context);
		mainlayout.setOrientation(LinearLayout.VERTICAL);

	    LinearLayout p = new LinearLayout(context);
	    p.setOrientation(LinearLayout.HORIZONTAL);
	    bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
	    bar.setMax(100);
	    bar.setVisibility(View.VISIBLE);
	    // The bar is 10 pixels high and takes all the row's width through weight 1.
	    p.addView(bar, new LinearLayout.LayoutParams( MATCH_PARENT, 10, 1 ));
	    // The strip starts hidden and is shown by setProgressBarValue when a progress value under
	    // 100 arrives.
	    p.setVisibility(View.GONE);
	    mainlayout.addView(p, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
	    this.progressLayout = p;
	    
	    return mainlayout;
	}

	/**
	 * メインイベントが完了し、アクティビティへの
	 * 接続中であることを通知します。
	 */
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This cast relies on the check in onAttach.
		ServiceManagerProvider mActivity = (ServiceManagerProvider) getActivity();
		Object managerImpl = mActivity.getServiceManager(this.state.providerNo, null);
		// The provider's service manager must be a WebViewManager, otherwise the fragment fails
		// with ClassCastException.
		if (!(managerImpl instanceof WebViewManager)) {
			throw new ClassCastException(mActivity.toString() + " must support IWebViewManager");
		}
		webViewManager = (WebViewManager)managerImpl;

		WebView urlVt = null;
		try {
			WebViewInfo webViewInfo = webViewManager.getWebViewInfo(state.webViewId);
			// Without a WebViewInfo the fragment keeps only its progress strip and never registers
			// as listener.
			if(webViewInfo == null) {
				return;
			}
			urlVt = webViewInfo.getView();
			// An empty or missing user agent leaves the WebView's current user agent string
			// unchanged.
			if (!TextUtils.isEmpty(state.userAgent)) {
				urlVt.getSettings().setUserAgentString(state.userAgent);
			}
			orgInitialScale = urlVt.getScale();
			if(savedInstanceState != null) {
				Log.d(LOGTAG, "onCreate:savedInstanceState is not null.");
			}
			urlVt.requestFocus();
		}
		catch(Exception e) {
			Log.v(toString(), e.getMessage(), e);
		}

		// The shared WebView can still belong to an earlier parent layout; an Android view can
		// have only one parent, so it is detached before addView.
		if(urlVt.getParent() != null) {
			Log.e(LOGTAG, "webView(id="+state.webViewId+") has parentView");
			WebViewManager2.removeFromSuperView(urlVt);
		}

		int toolbarHeight = getResources().getDimensionPixelSize(AppResources.DimenRes.ToolBarHeight);
		Log.d(LOGTAG,  "toolbarHeight = "+toolbarHeight);

		LinearLayout.LayoutParams mainlayoutParams = new LinearLayout.LayoutParams(
    			MATCH_PARENT,
    			MATCH_PARENT);

		WebViewInfo webViewInfo = webViewManager.getWebViewInfo(urlVt);
		// From API 23 a scrollable page fills the whole area; otherwise a bottom margin equal to
		// the toolbar height keeps the page above the toolbar, e.g. a 144 px toolbar leaves the
		// WebView ending 144 px above the bottom.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && webViewInfo.getScrollable()) {
			mainlayoutParams.setMargins(0, 0, 0, 0);
		} else {
			mainlayoutParams.setMargins(0, 0, 0, toolbarHeight);
		}

		mainlayout.addView(urlVt, mainlayoutParams);
		urlVt.requestFocus();
		// setOnScrollChangeListener exists only from API 23, so older devices get no scroll
		// notifications.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			urlVt.setOnScrollChangeListener(new View.OnScrollChangeListener() {
				@Override
				public void onScrollChange(View wView, int x, int y, int oldx, int oldy) {
					// Upward movement counts only beyond 15 px, while any downward movement
					// counts. From oldy 100, y 90 reports nothing, y 80 reports scroll up, and y
					// 101 reports scroll down.
					if (y < oldy - 15) {
						if (scrollListenerCallback != null) {
							scrollListenerCallback.onScrollUpDetected();
						}
					} else if (y > oldy) {
						if (scrollListenerCallback != null) {
							scrollListenerCallback.onScrollDownDetected();
						}
					}

				}
			});
		}

		// Registers for the progress and title callbacks; onDestroyView clears this registration
		// again.
		webViewManager.setWeakListener(state.webViewId, this);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK for the login request only logs in debug mode. RESULT_CANCELED for any request
		// code finishes the screen, and other result codes only reach the superclass.
		if (resultCode == Activity.RESULT_OK ) {
			if (requestCode == this.RESULT_FOR_LOGIN) {
				if ( isDebugMode() ) {
					Log.d(this.getClass().getSimpleName(), "Login!!");
				}
			}
		} else if(resultCode == Activity.RESULT_CANCELED) {
			this.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * アタッチされるアクティビティがサービスアクティビティであることを確認します。
	 */
    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Rejects the activity at attach time, so the cast in onActivityCreated can rely on it.
		if (!(activity instanceof ServiceManagerProvider)) {
			throw new ClassCastException(activity.toString() + " must implement IServiceActivity");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.v(LOGTAG, "onConfigurationChanged");

		super.onConfigurationChanged(newConfig);
	}

	@Override
    public View onCreateView(LayoutInflater inflater,
    		ViewGroup container,
    		Bundle savedInstanceState) {

		this.rootView = createContentView( inflater, container, savedInstanceState );
		return this.rootView;
    }

	@Override
	public void onDestroyView() {
		// Unregisters first, so no progress callback reaches this fragment once its views are
		// gone.
		webViewManager.setWeakListener(state.webViewId, null);
		if(this.rootView != null) {
			// Removing all children also detaches the WebView, so a later onActivityCreated can
			// attach it to a new layout.
			this.rootView.removeAllViews();
		}
		// Clearing these makes setProgressBarValue and refreshLoadingState do nothing for
		// callbacks that still arrive.
		this.bar = null;
		this.progressLayout = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		Log.v(LOGTAG,  "onDestroy");

		super.onDestroy();
	}

	@Override
	public void onStop() {
		Log.v(LOGTAG, "onStop");

		super.onStop();
	}

	@Override
	public void onPause() {
		Log.v(LOGTAG, "onPause");

		super.onPause();
	}

	@Override
	public void onResume() {
		Log.v(LOGTAG, "onResume");
		
		super.onResume();
	}

	public void onUserInteraction() {
		Log.v(LOGTAG, "onUserInteraction");
	}

	protected void onNetDialogCancelClicked() {
		Log.d(LOGTAG, "onNetDialogCancelClicked");
		// Stops the page load in the WebView, if the manager still has it, and then cancels the
		// connection through BrowserUrlUtils.
		WebView webView = webViewManager.getWebView(state.webViewId);
		if (webView != null) {
			webView.stopLoading();
		}
		BrowserUrlUtils.cancelConnection();
	}

	@Override
	public void onProgressChanged(String url, int progress) {
		setProgressBarValue(progress);
	}

	@Override
	public void onReceivedTitle(String url, String title) {
		// Kept for getTitle, which returns null until the first title arrives.
		this.mTitle = title;
	}

	@Override
	public String getTitle() {
		return mTitle;
	}

	@Override
	public int getFragmentId() {
		// Fixed identifier reported to the container for this page type.
		return 1179648;
	}

	@Override
	public void showAlert(String title, String message, BaseActivity.AlertAction action) {
		super.showAlert(title, message, action);
	}

	@Override
	public boolean postNetAccess(int id, ApiResponse response) {
		// 使用しないメソッド。このFragmentでAPI通信は行わない
		Log.e(LOGTAG, "unexpected postNetAccess");
		return true;
	}

	@Override
	public ApiResponse doNetAccess(int id, ApiRequest request) {
		// 使用しないメソッド。このFragmentでAPI通信は行わない
		Log.e(LOGTAG, "unexpected doNetAccess");
		return null;
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * プログレスバーの値を設定し、読み込み状態の表示を切り替えます。
	 * @param progress 進捗(0-100)
	 */
	private void setProgressBarValue(int progress) {
		try {
			// The bar can already be null after onDestroyView, so the value is only set when it
			// exists.
			if(this.bar != null) {
				this.bar.setProgress(progress);
			}
			// A value of 100 or more hides the strip. Below 100 it is shown only while hidden, so
			// 40 shows it and 41, 42 and so on change nothing further.
			if(progress >= 100) {
				refreshLoadingState(false);
			} else if(this.progressLayout != null &&
					this.progressLayout.getVisibility() == View.GONE) {
				refreshLoadingState(true);
			}
		} catch(WindowManager.BadTokenException e) {
			// ignore
			Log.e(LOGTAG, "BadTokenException:" +e.getMessage());
		}
	}

	/**
	 * Shows or hides the strip and returns quietly when the strip no longer exists.
	 */
	private void refreshLoadingState(boolean isLoading) {
		Log.v(LOGTAG, "refreshLoadingState:"+isLoading);
		if(isLoading) {
			if(this.progressLayout == null) {
				return;
			}
			this.progressLayout.setVisibility(View.VISIBLE);
		} else {
			if(this.progressLayout == null) {
				return;
			}
			this.progressLayout.setVisibility(View.GONE);
		}
	}

	private boolean doCapture(WebView view, SchemeUri requestUrl) throws ResourceException {
		// Expects the host activity to be a TimerBaseActivity, otherwise the cast throws
		// ClassCastException.
		TimerBaseActivity activity = (TimerBaseActivity) getActivity();
		long startTime = PerfTimer.start();
		this.reciveWebview = view;
		boolean result = false;
        try {
			// For a Picture target it creates a MediaStore image entry, named after the current
			// millisecond clock (a clock of 123 gives "123.jpg") and typed with the requested MIME
			// type. The entry's URI goes into the capture so the camera intent writes there.
			// Returns true only when an intent was created and started; other targets return
			// false.
			captureSchme = Capture.parse(requestUrl);
			switch(captureSchme.getTarget()) {
			case Picture: {
				String outputfileMimeType = captureSchme.getOutputFileMimeType();
				String fileName = System.currentTimeMillis() + ".jpg";
				ContentValues cv = new ContentValues();
				cv.put(MediaStore.Images.Media.TITLE, fileName );
				cv.put(MediaStore.Images.Media.MIME_TYPE, outputfileMimeType );
				Uri uri = activity.getContentResolver()
						.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
				captureSchme.setResultUri(uri);
				Intent yourIntent = captureSchme.createIntent();
				if( yourIntent != null ){
					startActivityForResult( yourIntent , REQUEST_IMAGE_CAPTURE);
					result = true;
				}
				break;
			}
			default:
				break;
			}
        } catch(ResourceException e) {
        	// The WebView reference is cleared before rethrowing, so a failed parse leaves no
        	// capture pending.
        	this.reciveWebview = null;
			throw e;
		} finally {
			PerfTimer.end( startTime );
		}
		return result;
	}

	private void onCaptureActivityResult(int requestCode, final int resultCode, Intent data) {
		final TimerBaseActivity activity = (TimerBaseActivity) getActivity();
		long startTime = PerfTimer.start();
		// Only a successful image capture is processed; any other result just ends the timer.
		if(requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
			Uri targetUri = null;

			// Prefers a URI returned in the result intent and falls back to the URI that doCapture
			// inserted into MediaStore.
			if( data != null && data.getData() != null ){
				PerfTimer.debug("result data side");
				targetUri = data.getData();
			} else {
				PerfTimer.debug("result uri side");
				targetUri = captureSchme.getResultUri();
			}

			// onPreExecute shows a spinner that cannot be cancelled. doInBackground resizes the
			// image and returns the next UI step as a Runnable, and onPostExecute hides the
			// spinner and runs that step. The URI is read from the first task parameter.
			AsyncTask<Object, Void, java.lang.Runnable> task = new AsyncTask<Object, Void, java.lang.Runnable>() {
				private ProgressDialog progress = null;

				@Override
				protected java.lang.Runnable doInBackground(Object... params) {
					long startTime = PerfTimer.start();
					Uri targetUri = (Uri)params[0];
					// Shows an alert with the resize-failure title and the message resource
					// carried by the UiException; its OK button only closes it.
					class ErrorDialogRunnable implements java.lang.Runnable {
						UiException error = null;

						public ErrorDialogRunnable(UiException e) {
							this.error = e;
						}

						@Override
						public void run() {
							try {
								long startTime = PerfTimer.start();
								AlertDialog.Builder ad = new AlertDialog.Builder(activity);
								ad.setTitle(getString(AppResources.StringRes.BitmapHelper_SampledBitmapFromFile_Faild_Title));
								ad.setMessage(getString(error.getResId()));
								ad.setPositiveButton("OK", new DialogInterface.OnClickListener(){
								    @Override
								    public void onClick(DialogInterface dialog, int witch) {

								    }
								});
								ad.create().show();
								PerfTimer.end(startTime);
							} catch(Throwable e) {
								PerfTimer.err(e);
							}
						}
					};
					String uriPath = null;
					try {
						if(targetUri != null) {
							// Picture and every other target resolve the content URI to a file
							// path the same way.
							switch(captureSchme.getTarget()) {
							case Picture:
							default:
								uriPath = ImageUtil.getPath(activity.getApplicationContext(), targetUri);
								break;
							}
							PerfTimer.debug("Capture URI:%s", uriPath);
							// The size limits come from the capture request and bound both the
							// byte count and the dimensions of the decoded bitmap.
							int maxByteCount = captureSchme.getMaxSize();

							int maxHeight = captureSchme.getMaxHeight();
							int maxWidth = captureSchme.getMaxWidth();
							ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
							Bitmap bmp = ImageUtil.sampledBitmapFromFile(
								am,
								uriPath,
								maxByteCount,
								maxWidth,
								maxHeight,
								true
							);
							// A null bitmap becomes a UiException, which the catch below turns
							// into the error-dialog step.
							if(bmp == null) {
								throw new UiException(AppResources.StringRes.BitmapHelper_SampledBitmapFromFile_Out_Of_Resources_Faild_Message);
							} else {
								// 画像情報をActivityへ受け渡し
								// 一時保存して、オリジナル画像は消去
								String tmpPath = String.format("%s/%d", activity.getCacheDir(), System.currentTimeMillis());
	 							captureSchme.setResizingBitmap(tmpPath, bmp);
								bmp.recycle();
							}
						} else {
							PerfTimer.debug("URI is null.");
							// With no URI the task yields null, so onPostExecute only hides the
							// spinner.
							return null;
						}
					} catch(UiException e) {
						PerfTimer.err(e);
						return new ErrorDialogRunnable(e);
					} catch(Throwable e) {
						PerfTimer.err(e);
						return null;
					} finally {
						// The file at the resolved path is deleted whatever the outcome, so the
						// full-size photo does not stay once the resized copy is stored or the
						// attempt failed.
						if( uriPath != null ){
							File fd = new File(uriPath);
							if( fd.exists() ){
								fd.delete();
								uriPath = null;
							}
						}
						PerfTimer.end(startTime);
					}

					// On success the preview activity is started through the activity with the
					// capture request, in browser mode.
					return new java.lang.Runnable() {

						@Override
						public void run() {
							try {
								Intent intent = CapturePreviewActivity.createIntent(activity , CapturePreviewActivity.PreviewMode.BROWSER_MODE, captureSchme);
								activity.startActivityForResult(intent, REQUEST_PREVIEW);
							} catch(Throwable e) {
								PerfTimer.err(e);
							}
						}

					};
				}

				@Override
				protected void onPostExecute(java.lang.Runnable result) {
					// The spinner is hidden before the follow-up step runs, so an error alert or
					// the preview does not appear behind it.
					progress.hide();
					if(result != null) {
						activity.runOnUiThread(result);
					}
				}

				@Override
				protected void onPreExecute() {
					progress = new ProgressDialog(activity);
					progress.setMessage(
						getString(AppResources.StringRes.WebBrowserView_CameraActivityResult_Progress_Message)
					);
					progress.setIndeterminate(false);
					progress.setCancelable(false);
					progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progress.show();
				}

			};
			captureSchme.doActivityResult(task, targetUri);
		}
		PerfTimer.end(startTime);
	}

	private static ProxySettingInfo getProxySettingInfo(ConnectionSettings conn) {
		// A missing connection setting yields null proxy info, which is then handed on to
		// ProxyPropertiesManager.
		if (conn == null) {
			return null;
		}
		return conn.getProxySettingInfo();
	}

	public static void validateSessionInfo(WebViewManager manager, WebViewInfo webViewInfo, Context context) {
		ConnectionSettings connectionSettings = manager.getConnectInfo(webViewInfo.getProviderNo());
		String homeUrl = manager.getHomeCookie(webViewInfo.getProviderNo());
		boolean useSessionImplUserAgent =ProxyPropertiesManager.useSessionImplUserAgent(getProxySettingInfo(connectionSettings));
		boolean useSessionImplLocalProxy = ProxyPropertiesManager.useSessionImplLocalProxy(getProxySettingInfo(connectionSettings));
		// The cookie header for the provider's home URL is refreshed only when the local-proxy
		// session implementation is in use and the user-agent one is not.
		if (!useSessionImplUserAgent && useSessionImplLocalProxy) {
			ProxySettings.updateCookieHeader(homeUrl, context);
		}
	}

	/**
	 * The alert's action finishes the controller, so confirming the message closes the screen.
	 */
	public static void showInvalidSettingMessage(final ActivityHost controller) {
		controller.showAlert(
			controller.getString(AppResources.StringRes.WebBrowserView_InvalidServiceSettings_Title),
			controller.getString(AppResources.StringRes.WebBrowserView_InvalidServiceSettings_Message),
			new BaseActivity.AlertAction() {
				@Override
				public void perform() {
					controller.finish();
				}
			});
	}

	/**
	 * Returns capture group 1 of the match with the given zero-based index, or null when there are
	 * fewer matches. For "a(\d)" over "a1 a2 a3", index 1 gives "2". The pattern needs at least
	 * one group, otherwise group(1) throws IndexOutOfBoundsException.
	 */
	public static String findMatchIndex(String strSrch, String strPtrn, int pattrunFlag, int index ){
		Pattern p = Pattern.compile( strPtrn, pattrunFlag );
		Matcher m = p.matcher( strSrch );
		return internalfindMatchIndex( m, 0, index );
	}

	/**
	 * Recurses once per match until index reaches maxIndex. A negative maxIndex is never reached,
	 * so it runs through all matches and returns null.
	 */
	private static String internalfindMatchIndex( Matcher m, int index, int maxIndex ){
		boolean bYes = m.find();
		if (bYes == true) {
			String strBk = m.group(1);
			if( index == maxIndex ){
				return strBk;
			}
			return internalfindMatchIndex( m, index+1, maxIndex );
		}
		return null;
	}

	/**
	 * フラグメントの状態を保持する為のクラス
	 *
	 */
	private static class FragmentState {
		private final static String PROVIDER_NO_KEY = "ProviderNo";
		private final static String WEBVIEW_ID_KEY = "WebViewId";
		private final static String USER_AGENT = "USER_AGENT";
		int providerNo;
		String webViewId;
		String userAgent;

		FragmentState(int providerNo, String webViewId, String userAgent)
		{
			this.providerNo = providerNo;
			this.webViewId = webViewId;
			this.userAgent = userAgent;
		}

		FragmentState(Bundle bundle)
		{
			// A missing provider number reads back as -1.
			this.providerNo = bundle.getInt(PROVIDER_NO_KEY, -1);
			this.webViewId = bundle.getString(WEBVIEW_ID_KEY);
			this.userAgent = bundle.getString(USER_AGENT);
		}

		Bundle createBundle()
		{
			Bundle ret = new Bundle();
			writeTo(ret);
			return ret;
		}

		void writeTo(Bundle bundle)
		{
			// Only positive provider numbers are written, so 0 or a negative value comes back as
			// -1. Null strings are left out and come back as null from getString.
			if(this.providerNo > 0)
			{
				bundle.putInt(PROVIDER_NO_KEY, this.providerNo);
			}
			if(this.webViewId != null)
			{
				bundle.putString(WEBVIEW_ID_KEY, this.webViewId);
			}
			if(this.userAgent != null)
			{
				bundle.putString(USER_AGENT, this.userAgent);
			}
		}
	}

	@Override
	public void onRestoreInstance(Serializable context) {
		// The container's restore hook does nothing; all state travels through the Bundle instead.
		return;
	}

	@Override
	public Serializable onSaveInstance() {
		// Returning null gives the container nothing to keep for this page.
		return null;
	}

	@Override
	public void setCallback(ContainerCallback callback) {
		// Keeps the container's callback for this page.
		mCallback = callback;

	}

	@Override
	public Fragment castToFragment() {
		return this;
	}

	// 本メソッドで保存するBundle
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

        Log.v(LOGTAG, "onSaveInstanceState");

		// Writes the same keys as the creation arguments, so onCreate can rebuild the state from
		// either bundle.
		state.writeTo(outState);
		outState.putInt(SCALE, this.initialScale);
	}

}
