/*
 * Declares the local-proxy client: binding and unbinding the service, running a check, setting the
 * context and extra headers, and starting or stopping the proxy with callbacks for the exec result
 * and an attached URL, plus TrustSettings.
 */
package jp.co.allatro.android.localproxyservice;

import android.content.Context;

import java.util.Map;

import jp.co.allatro.android.httpproxyservice.ProxyServiceHelper;
import jp.co.allatro.android.ssl.TrustSettings;

public interface ProxyServiceClient {

    interface AttachCallback {
        void attach(String url);
    }

    interface ExecCallback {
        void exec(int result);
    }

    boolean bindService();

    int check(String packagename, String sigfingerprint);

    void init(Context c, ProxyServiceHelper helper);

    void setContext(Context c);

    void setExtraHeader(Map<String, String> headers);

    void start(String localport, String proxyinfo, ExecCallback run, AttachCallback attachhandler, TrustSettings https);

    void stop();

    void unbindService();
}
