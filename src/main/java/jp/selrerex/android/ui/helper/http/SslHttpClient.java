/*
 * Supplies an Apache DefaultHttpClient whose connection manager registers plain http on port 80
 * and, when an SSL socket factory exists, https on port 443. The factory comes from the
 * constructor or, failing that, is fetched lazily from the application stored by the static
 * setApplication, which must run first. close releases the factory only when it is a
 * CustomizedSocketFactory.
 */
package jp.selrerex.android.ui.helper.http;

import java.io.Closeable;

import jp.selrerex.android.data.CustomizedSocketFactory;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.PerfTimer;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

/**
 * Httpクライアントオブジェクト取得クラス
 */
public class SslHttpClient extends DefaultHttpClient implements Closeable {

	/** アプリ */
	private static SelrerexApplication application;

	/** SSLソケットファクトリ */
	private SocketFactory sslScoketFactory = null;

	/**
	 * 暗号化する場合に使用.
	 * 
	 * @param scf SSLソケットファクトリ
	 */
	public SslHttpClient(CustomizedSocketFactory scf) {
		// createClientConnectionManager reads the field assigned after this call. A non-null
		// factory there means the application is never asked for one.
		super();

		// SSLソケットファクトリを、メンバへ保持
		sslScoketFactory = scf ;
	}

	/**
	 * アプリのセッター.
	 * 
	 * @param app アプリ
	 */
	public static void setApplication(SelrerexApplication app) {
		long startTime = PerfTimer.start();
		
		SslHttpClient.application = app;
		
		PerfTimer.end(startTime);
	}
	
	/**
	 * ソケットファクトリを生成して返す
	 * @return ソケットファクトリ
	 */
	private SocketFactory getSslSocketFactory() {
		long startTime = PerfTimer.start();
		
		try {
			// Without a prior setApplication this throws NullPointerException. That, like any
			// Throwable, is passed to PerfTimer.err and rethrown wrapped in a RuntimeException.
			return application.makeSslSocketFactory();
		} catch (Throwable e) {
			PerfTimer.err(e);
			throw new RuntimeException(e);
		} finally {
			PerfTimer.end(startTime);	
		}
	}

	/**
	 * すべての SSLソースをクローズする.
	 * 
	 * @see java.io.Closeable#close()
	 */
	@Override
	public void close() {
		long startTime = PerfTimer.start();

		try {
			// A null factory, or one of another type, is left untouched.
			if (this.sslScoketFactory instanceof CustomizedSocketFactory) {

				CustomizedSocketFactory csf = (CustomizedSocketFactory) this.sslScoketFactory;
				// すべての SSLソースを、クローズする.
				if (csf != null) {
					csf.close();
				}
			}
		} finally {
			PerfTimer.end(startTime);
		}
	}

    /**
     * コネクションマネージャを生成して返す
     * 
     * @return コネクションマネージャ
     */
    @Override
    protected ClientConnectionManager createClientConnectionManager() {
		long startTime = PerfTimer.start();

		try {
	        SchemeRegistry registry = new SchemeRegistry();
	        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

			// SSLソケットファクトリ生成
			if (sslScoketFactory == null) {
				// The fetched factory is cached in the field, so close can release it later.
				sslScoketFactory = getSslSocketFactory();
			}
			
	        // The factory is null only if makeSslSocketFactory returned null. Then https is not
	        // registered and a SingleClientConnManager is used instead of the thread-safe manager.
	        if (sslScoketFactory != null) {
		        // SSLソケットファクトリを通信プロトコル(https)で登録
		        registry.register(new Scheme("https", sslScoketFactory, 443));
		
		        // SSL通信
		        return new ThreadSafeClientConnManager(getParams(), registry);
	        }
	        else {
		        // SSL通信ではない
		        return new SingleClientConnManager(getParams(), registry);
	        }
    	} finally {
    		PerfTimer.end(startTime);
    	}
    }
}
