/*
 * Sends call-control requests to a server as UTF-8 form POSTs over HTTP or HTTPS. postCallBack and
 * postCallBackCancel append a fixed path to the base URL given at construction, build the form
 * fields and pass them to doPost. doPost creates a fresh client from getNewHttpClient for every
 * request, applies timeouts, sends, and shuts that client's connection manager down afterwards. A
 * status of 400 or above becomes an IOException. SSL failures are rethrown as
 * SslConnectionException carrying the host, and every other exception is wrapped in
 * McopBaseException.
 */
package jp.selrerex.android.ui.util;

import android.util.Log;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLException;

import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.SslConnectionException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class CucmCallbackUtil {

	final String tag = "CucmCallBackUtil";

	/**
	 * Both timeouts are in milliseconds: 10 s to establish the connection and 60 s of socket
	 * inactivity while waiting for data.
	 */
	final int HTTP_CONNECTION_TIMEOUT  = 10000;
	final int HTTP_DATA_TIMEOUT = 60000;

	private String callCtlServerUrl = null;

	public CucmCallbackUtil(String serverUrl) {
		callCtlServerUrl = serverUrl;
	}

	/**
	 * Returns normally for 200 and for any other code below 400, such as 204 or 302, which are
	 * only logged. A code of 400 or above throws IOException with the code in its message, and the
	 * response body is read only on 200 and only for logging.
	 */
	private void doPost(String url, List<NameValuePair> formParams)
			throws IOException {
		HttpPost request = null;
		HttpResponse httpResponse = null;
		UrlEncodedFormEntity entity = null;
		DefaultHttpClient httpClient = null;
		try {
			httpClient = getNewHttpClient();

			// The timeouts are set on this client's params after it is built, so they apply only
			// to this one-off client.
			HttpParams params = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(params,
					HTTP_CONNECTION_TIMEOUT);             // 接続タイムアウト
			HttpConnectionParams.setSoTimeout(params,
					HTTP_DATA_TIMEOUT);                   // データタイムアウト

			request = new HttpPost(url);
			request.setHeader("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");

			// The fields travel in the request body, encoded as UTF-8. The trailing "?" in the URL
			// carries no query.
			entity = new UrlEncodedFormEntity(formParams, "UTF-8");
			request.setEntity(entity);

			// Post送信
			httpResponse = httpClient.execute(request);
			Log.d(tag, "StatusCode=" + httpResponse.getStatusLine().getStatusCode());

			if (HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode()) {
				Log.d(tag, "Response=" + EntityUtils.toString(httpResponse.getEntity()));
			} else if (httpResponse.getStatusLine().getStatusCode() >= HttpStatus.SC_BAD_REQUEST) {
				throw new IOException("StatusCode=" + httpResponse.getStatusLine().getStatusCode());
			}
		} finally {
			// Shutting the manager down in finally releases the connections whether execute
			// succeeded, returned an error code or threw. The client is never reused.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
	
	/**
	 * Builds a client whose registry maps http to port 80 and https to port 443 (with the default
	 * SSL socket factory), using HTTP/1.1 and a UTF-8 content charset. If building throws any
	 * exception, a DefaultHttpClient with default settings is returned instead.
	 */
	public DefaultHttpClient getNewHttpClient() {
	
    try {
        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
        
        // register the sockets
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");         
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", sf, 443));
        
        // connection manager
        ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params,
                registry);

        return new DefaultHttpClient(ccm, params);
    } catch (Exception e) {

        return new DefaultHttpClient();
    }
}

	/**
	 * Posts extensionNum and remoteNum to "<base>/callback/call?".
	 */
	public void postCallBack(String extensionNum, String remoteNum) throws McopBaseException {
		String url = callCtlServerUrl + "/callback/call?";
		ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("extensionNum", extensionNum));
		param.add(new BasicNameValuePair("remoteNum", remoteNum));

		try {
			doPost(url, param);
		} catch (SSLException e) {
			String host = null;
			try {
				// Extracting the host is best effort. If the URL cannot be parsed, host stays null
				// and the SSL exception is still thrown.
				host = (new URI(url)).getHost();
			} catch (URISyntaxException ignored) { }
			throw new SslConnectionException(e.getMessage(), host, e);
		} catch (Exception e) {
			throw new McopBaseException(e);
		}
	}

	/**
	 * Same flow as postCallBack, but sends only callId to "<base>/callback/cancel?".
	 */
	public void postCallBackCancel(String callId) throws McopBaseException {
		String url = callCtlServerUrl + "/callback/cancel?";
		ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("callId", callId));

		try {
			doPost(url, param);
		} catch (SSLException e) {
			String host = null;
			try {
				host = (new URI(url)).getHost();
			} catch (URISyntaxException ignored) { }
			throw new SslConnectionException(e.getMessage(), host, e);
		} catch (Exception e) {
			throw new McopBaseException(e);
		}
	}
}
