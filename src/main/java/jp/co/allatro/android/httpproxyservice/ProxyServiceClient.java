/*
 * Binds to the separate proxy service app over an Android binder and drives its local proxy. The
 * flow is init (or setContext), then bindService, then start, and later stop and unbindService.
 * bindService makes a one-shot latch that onServiceConnected counts down. start waits on that
 * latch in a background task, asks the service to start the proxy, then on the main thread
 * registers a binder callback and passes the result to the caller. The Context, service handle,
 * bound flag, latch and callback are shared fields that these calls read and replace.
 */
package jp.co.allatro.android.httpproxyservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import jp.co.allatro.android.httpproxyservice.cert.CertChainCodec;
import jp.co.allatro.android.localproxyservice.ProxyServiceClient.AttachCallback;
import jp.co.allatro.android.localproxyservice.ProxyServiceClient.ExecCallback;
import jp.co.allatro.android.ssl.CertificateErrorHandler;
import jp.co.allatro.android.ssl.TrustSettings;
import jp.selrerex.android.ui.util.Serializer;

public class ProxyServiceClient implements jp.co.allatro.android.localproxyservice.ProxyServiceClient {

    /**
     * The component that bindService names explicitly, so the bind targets this class in
     * LOCALPROXY_PACKAGENAME.
     */
    private static final String LOCALPROXY_CLASSNAME = "jp.co.allatro.android.httpproxyservice.HttpProxyService";

    /**
     * Keys of the option maps sent by start and onPostExecute; their values are "true" or the
     * client id string.
     */
    private static final String HTTPS_SETTINGS_USE_CALLBACK = "useHttpsCallback";
    private static final String HTTPS_SETTINGS_CHECK_SERVER_TRUST = "checkServerTrust";
    private static final String HTTPS_SETTINGS_CLIENT_ID = "clientId";

    private static String TAG = "a";

    /** HTTPプロキシーのパッケージ名 */
    public static final String LOCALPROXY_PACKAGENAME = "jp.co.allatro.android.httpproxyservice";

    /**
     * Of these codes, this class itself only produces RET_ERR_NO_SERVICE and RET_ERR_UNKNOWN; any
     * other value comes back from the service.
     */
    public static final int RET_OK = 1;
    public static final int RET_ERR_UNMATCH_APPSIGNATURE = -2;
    public static final int RET_ERR_STARTPROXY = -3;
    public static final int RET_ERR_INVALID_STATE = -4;
    public static final int RET_ERR_INVALID_PARAM = -5;
    public static final int RET_ERR_PORT_NOTOPEND = -6;
    public static final int RET_ERR_UNMATCH_SERVICESIGNATURE = -100;
    public static final int RET_ERR_NO_SERVICE = -101;
    public static final int RET_ERR_UNKNOWN = -999;

    /**
     * Set by init; start's background task calls it without a null check, so init must run before
     * start.
     */
    private ProxyServiceHelper util = null;

    public ProxyServiceClient() {
        util = null;
    }

    /** サービスバインド時のコールバック */
	private ServiceConnection mConnection = new ServiceConnection() {
		// Guards only onServiceConnected; onServiceDisconnected writes the same fields without
		// taking it.
		Object lock = new Object();
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			synchronized (lock) {
				// A repeated connect while a binder is still held is ignored, so the first binder
				// and its state are kept.
				if (mService != null) {
					Log.v(TAG, "onServiceConnected mService != null.");
					return;
				}
				Log.v(TAG, "onServiceConnected:"+this);
				mService = IHttpProxyService.Stub.asInterface(service);
				mServiceBound = true;
				// Releases a start task that is waiting for the connection.
				if (latch != null) {
					Log.v(TAG, "onServiceConnected latch.countDown()");
					latch.countDown();
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			Log.v(TAG, "onServiceDisconnected");
			// The latch is left as is, so a start task that has not been released keeps waiting
			// until a reconnect or unbindService counts it down.
			mService = null;
			mServiceBound = false;
		}
	};

	/**
	 * Binder callback registered with the service by start's onPostExecute and unregistered by
	 * stop.
	 */
	IHttpProxyServiceCallback callback = null;

	/**
	 * Gate between bindService and start's background task; it is counted down by
	 * onServiceConnected, by unbindService, or by a later bindService before that call replaces
	 * it.
	 */
	CountDownLatch latch = null;

	/**
	 * Used by start when it is passed null settings.
	 */
	private final TrustSettings defaultHttpsSettings = new TrustSettings(true, null);

	/**
	 * Volatile because start's background thread reads these fields while binder callbacks and the
	 * main thread write them.
	 */
	private volatile Context mContext = null;
    /** サービスのinterface */
	private volatile IHttpProxyService mService = null;
	private volatile boolean mServiceBound = false;

	/** サービスをバインドする。 */
	@Override
	public boolean bindService() {
		if (mContext == null) {
			Log.v(TAG, "bindService mContext == null.");
			return false;
		}
		// When already bound, no new latch is made; the current one was already counted down on
		// connect.
		if (mServiceBound) {
			Log.v(TAG, "bindService mServiceBound == true.");
			return true;
		}
		Log.v(TAG, "bindService call mContext.bindService");
		// Wakes any task still waiting on the old latch before it is replaced; that task then
		// checks mService itself.
		if(latch != null) latch.countDown();
		latch = new CountDownLatch(1);
		Intent serviceIntent = new Intent(IHttpProxyService.class.getName());
		serviceIntent.setComponent(new ComponentName(
				LOCALPROXY_PACKAGENAME, LOCALPROXY_CLASSNAME));
		// If this returns false, the new latch is never counted down by a connect, and a start
		// task waits until unbindService or another bindService releases it.
		return mContext.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
	}

	/** サービスのバージョンをチェックする */
	@Override
	public int check(String packagename, String sigfingerprint) {
		Log.v(TAG, "check() was called.");
    	try {
    		// With no service yet, mService is null and the NullPointerException is caught below
    		// as RET_ERR_UNKNOWN.
    		return mService.check(packagename, sigfingerprint);
    	} catch (RemoteException e) {
    		return RET_ERR_NO_SERVICE;
    	} catch (Throwable t) {
    		return RET_ERR_UNKNOWN;
    	}
	}

	/** 初期化処理 */
	@Override
	public void init(Context c, ProxyServiceHelper helper) {
		mContext = c;
		util = helper;
	}

	/** コンテキストを設定する */
	@Override
	public void setContext(Context c) {
		mContext = c;
	}

	/** 追加ヘッダーを設定する */
	@Override
	public void setExtraHeader(Map<String, String> headers) {
		// Skipped silently while unconnected; a remote failure is rethrown unchecked.
		if (mService == null) {
			Log.v(TAG, "setExtraHeader mService == null.");
			return;
		}
		Log.v(TAG, "setExtraHeader call mService.setExtraHeaders");
		try {
			mService.setExtraHeaders(headers);
		} catch (RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	/** サービスを開始する。サービスの接続完了後に非同期でプロキシを開始する。 */
	@Override
	public void start(final String localport, final String proxyinfo, final ExecCallback run, final AttachCallback attachhandler, TrustSettings https) {
    	Log.v(TAG, "start() was called.");
    	// Without a latch, meaning bindService was never called or unbindService has run, start
    	// returns at once and run is never called.
    	if(latch == null) {
			Log.v(TAG, "startlock == null");
			return;
    	}
    	Log.v(TAG, "latch != null");
    	final TrustSettings httpsSettings = https != null ? https : defaultHttpsSettings;
		// The handler's string form identifies this client; the same value goes into the start
		// options and into setObserverWithParam so the service can link the two.
		final String clientId = (httpsSettings.httpsHandler!=null) ? httpsSettings.httpsHandler.toString() : null;
		// サービスへ接続完了後の処理を開始
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void...unused) {
			    Log.v(TAG, "doInBackground");
				try {
					Log.v(TAG, "doInBackground await start");
					// Blocks until onServiceConnected, unbindService or a new bindService counts
					// the latch down.
					latch.await();
					Log.v(TAG, "doInBackground await end");
					// A null service here means the task was released without a connection;
					// returning null makes onPostExecute skip run.exec.
					if (mService == null) {
						Log.e(TAG, "start mService == null.");
						return null;
					}
					Log.v(TAG, "start call mService.startProxy("+localport+", "+proxyinfo+").");
					try {
					    // Newer service versions take an option map. For example version "1.3"
					    // goes to plain startProxy, while "1.4" or a null version (not found) goes
					    // to startProxyWithParam.
					    if(util.isProxyServiceExtraInfoSupportVersion()){
					        Map<String, String> param = new HashMap<String, String>();
					        boolean bExtraHostHeaderSupport = util.isProxyExtraHostHeaderSupportServer();
					        Log.v(TAG, "isProxyExtraHostHeaderSupportServer:" + bExtraHostHeaderSupport);
					        if(bExtraHostHeaderSupport){
					            param.put("redirectProxyExtraHostHeader", "true");
					        }

					        boolean bHeaderProxyEnabled = util.isProxyHeaderImplSupportServer();
					        if(bHeaderProxyEnabled) {
					            Log.v(TAG, "isProxyHeaderImplSupportServer:true");
					            param.put("headerProxyEnabled", "true");
					        }
					        else {
					            Log.v(TAG, "isProxyHeaderImplSupportServer:false");
					        }

	                        // Trust keys are sent only when checking server trust, and the
	                        // callback flag and client id only when there is also a handler to
	                        // answer.
	                        if(httpsSettings.checkServerTrust) {
	                            param.put(HTTPS_SETTINGS_CHECK_SERVER_TRUST, "true");
	                            if(httpsSettings.httpsHandler!=null) {
	                                param.put(HTTPS_SETTINGS_CLIENT_ID, clientId);
	                                param.put(HTTPS_SETTINGS_USE_CALLBACK, "true");
	                            }
	                        }
					        return mService.startProxyWithParam(localport, proxyinfo, param);
					    }
					    return mService.startProxy(localport, proxyinfo);
					} catch(RemoteException e) {
						// The wrapped exception is caught by the outer catch, so a remote failure
						// also ends as RET_ERR_UNKNOWN.
						e.printStackTrace();
					    throw new RuntimeException(e);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return RET_ERR_UNKNOWN;
			}

			@Override
			protected void onPostExecute(final Integer result) {
				// onPostExecute runs on the main thread.
				final CertificateErrorHandler handler = httpsSettings.httpsHandler;
				// A callback is registered only when the service is connected and there is
				// something to receive attach or certificate events.
				if(mService != null && (attachhandler != null || handler != null)) {
					callback = new IHttpProxyServiceCallback.Stub() {
						@Override
						/**自動接続実行 */
						public void attach(final String url) {
							// Binder calls arrive on a binder thread, so attach is moved to the
							// main looper before reaching the caller.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									if(attachhandler != null) {
										attachhandler.attach(url);
									}
								}
							});
						}
						@Override
						public boolean ignoreHostnameVerificationError(String fqdn, String check, byte[] certs){
							// certs carries the packed chain that CertChainCodec decodes; with no
							// handler the answer is false, so the error is not ignored.
							final X509Certificate[] chain = CertChainCodec.unpackChain(certs);
							return handler != null && handler.ignoreHostnameVerificationError(fqdn, check, chain);
						}
						@Override
						public boolean ignoreServerTrustException(String fqdn, String check, byte[] certs, String oid, byte[] dat){
							final X509Certificate[] chain = CertChainCodec.unpackChain(certs);
							// dat is the serialized CertificateException that the handler gets as
							// the cause.
							final CertificateException cause = Serializer.deserialize(dat, CertificateException.class);
							return (handler != null && handler.ignoreServerTrustException(fqdn, check, chain, oid, cause));
						}
					};
					try {
						// Registering with the client id pairs this observer with the trust
						// options sent in startProxyWithParam.
						if(handler != null) {
							final Map<String, String> httpsParam = new HashMap<String,String>();
							httpsParam.put(HTTPS_SETTINGS_CLIENT_ID, clientId);
							mService.setObserverWithParam(callback, httpsParam);
						} else {
							mService.setObserver(callback);
						}
					} catch(RemoteException e) {
						// This throws on the main thread, and run.exec below is then never posted.
						throw new RuntimeException(e);
					}
				}
				// run.exec gets only non-null results; null means the service was missing. A start call
				// that failed gives RET_ERR_UNKNOWN.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if(run != null) {
							if(result != null) run.exec(result);
						}
					}
				});
			}
		}.execute((Void) null);
	}

    /** サービスを終了する。 */
	@Override
	public void stop() {
		// With no service nothing happens, and any registered callback reference is kept.
		if (mService == null) {
			Log.v(TAG, "stop mService == null.");
			return;
		}
		Log.v(TAG, "stop call mService.stopProxy()");
		if (callback != null) {
			try {
				// Failures are swallowed so stopProxy is still attempted, and the callback is
				// dropped either way.
				mService.removeObserver(callback);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			callback = null;
		}
		try {
			mService.stopProxy();
		} catch (Throwable e) {
		}
	}

	/** サービスを接続解除する */
	@Override
	public void unbindService() {
		// Releases a waiting start task first; setting latch to null makes a later start return
		// until bindService runs again.
		if(latch != null) {
			Log.v(TAG, "unbindService latch.countDown()");
			latch.countDown();
			latch = null;
		}
		if (mContext == null) {
			Log.v(TAG, "unbindService mContext == null.");
			return;
		}
		Log.v(TAG, "unbindService call mContext.unbindService");
		mContext.unbindService(mConnection);
		// Cleared here because Android does not call onServiceDisconnected for an explicit unbind.
		mService = null;
		mServiceBound = false;
	}
}
