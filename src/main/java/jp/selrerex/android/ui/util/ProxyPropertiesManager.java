/*
 * Fetches a server's "/properties" resource over HTTP or HTTPS, parses it into a Properties object
 * and caches it in a static field guarded by a lock; loadProxyProperties runs the fetch in a
 * background task whose result is cached and then handed to a callback. A failed TLS handshake is
 * stored in the returned Properties as host, exception and store id entries, which
 * showSslErrorDialog later turns into a certificate dialog. The other methods check whether the
 * HTTP proxy service app is installed, signed with the expected fingerprint and new enough,
 * showing an alert or update prompt on each failure, and decide whether the tab browser and local
 * proxy are used.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.SSLException;

import jp.co.allatro.android.httpproxyservice.ProxyServiceHelper;
import jp.selrerex.android.certificate.ConnectionHeaders;
import jp.selrerex.android.data.CustomizedSocketFactory;
import jp.selrerex.android.data.HttpRequestClient;
import jp.selrerex.android.data.HttpSocketFactory;
import jp.selrerex.android.data.state.ConnectionSettings;
import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.res.ResourceIds;
import jp.selrerex.android.ui.ActivityHost;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.fragment.CertificateDialogFragment;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.ssl.IgnoringRuleStore;
import jp.selrerex.common.util.callback.Acceptor;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ProxyPropertiesManager {
    private static final String DISABLE_TAB = "2";
    /**
     * Text that, stored under item id WEB_USETAB in a service account's list, turns the tab
     * browser on.
     */
    private static final String ENABLE_TAB = "1";
    private static final String LOGTAG = "bn";
    /**
     * Fallback body, parsed when the fetch fails or the server answers with a non-200 status; it
     * gives status, version and attach_control keys.
     */
    private static final String OLD_PROXY_PROPERTIES = "status=Failed get proxy properties. old mode.\nversion=0.0.x\nattach_control=response";
    /**
     * These three keys are written only after a TLS failure and are read back by
     * showSslErrorDialog.
     */
    private static final String SSL_EXCEPTION_KEY = "sslException";
    private static final String SSL_HOST_KEY = "sslHost";
    private static final String SSL_STORE_KEY = "sslStoreId";
    private static final int WEB_USETAB = 6;
    /**
     * Last loaded properties; reset to null when a new load starts, so readers see null until that
     * load completes.
     */
    private static Properties singleton;

    /**
     * Guards every read and write of singleton.
     */
    private static Object lock = new Object();

    private ProxyPropertiesManager() {}

    public static HttpSocketFactory createSocketFactory(URI requestUri,
        IgnoringRuleStore ignoringRuleStore) {
        // Only the exact lowercase "https" scheme selects the factory that applies the ignoring
        // rules; every other scheme gets the plain factory.
        if ("https".equals(requestUri.getScheme())) {
            return new CustomizedSocketFactory(ignoringRuleStore);
        } else {
            return new HttpSocketFactory();
        }
    }

    public static boolean enableTabBrowserFromServiceAccount(
        List<ServiceAccount> servicesAcounts, int menuNotifyIndex) {
        // Returns true only when the account found for the index has "1" as the text of item
        // WEB_USETAB; a missing account or item gives false.
        ServiceAccount serviceAccount =
            ServiceAccountUtil.find(servicesAcounts, menuNotifyIndex);
        if (serviceAccount != null) {
            String value =
                ServiceAccountUtil.getTextFromId(serviceAccount.getList(), WEB_USETAB);
            return null != value && ENABLE_TAB.equalsIgnoreCase(value);
        }
        return false;
    }

    private static String getHttpProxyServiceDownloadUrl(Properties props) {
        if (props == null) {
            return null;
        }
        return props.getProperty("android.httpProxyServiceAppli.downloadUrl");
    }

    public static Properties getProxyProperties() {
        synchronized (lock) {
            // May return null while a load started by loadProxyProperties is still running.
            return singleton;
        }
    }

    /**
     * A 200 response yields the server's properties; a bad URI, an I/O error or any other status
     * yields the parsed fallback; a TLS failure yields only the SSL entries. The network call runs
     * on the calling thread.
     */
    public static Properties getProxyProperties(String serverAddress,
        IgnoringRuleStore ignoringRuleStore, Context context) {
        SSLException sslException = null;
        Properties props = new Properties();
        HttpSocketFactory socketFactory = null;
        URI requestUri = null;
        // Starting from the fallback lets the URI and I/O catch blocks leave the result in old
        // mode with no extra code.
        String string = OLD_PROXY_PROPERTIES;
        try {
            requestUri = new URI(serverAddress);
            socketFactory = createSocketFactory(requestUri, ignoringRuleStore);
            DefaultHttpClient httpclient = HttpRequestClient.getDefaultHttpClient(
                socketFactory.createScheme(requestUri),
                null, "UTF-8", null,
                (socketFactory instanceof CustomizedSocketFactory)
                    ? (CustomizedSocketFactory) socketFactory : null);
            final String url = serverAddress + "/properties";
            Log.i(LOGTAG, "getProxyProperties: url=" + url);
            HttpGet get = new HttpGet(url);
            ConnectionHeaders.setExtraHeaderIfNeed(get, context);
            string = httpclient.execute(get, new ResponseHandler<String>() {
                @Override
                public String handleResponse(HttpResponse response) throws IOException {
                    int status = response.getStatusLine().getStatusCode();
                    if (status == HttpStatus.SC_OK) {
                        return EntityUtils.toString(response.getEntity(), "UTF-8");
                    }
                    Log.w(LOGTAG, "Status=" + status + " url=" + url);
                    return OLD_PROXY_PROPERTIES;
                }
            });
        } catch (URISyntaxException e) {
            // fall back to the old-mode properties
        } catch (SSLException e) {
            // This catch must come before the IOException one because SSLException is a subclass
            // of it; clearing the string sends the result to the SSL branch below.
            sslException = e;
            string = null;
        } catch (IOException e) {
            // fall back to the old-mode properties
        } finally {
            if (socketFactory != null) {
                try {
                    // The factory is closed whenever it was created, and errors from closing are
                    // dropped so they cannot replace the result.
                    socketFactory.close();
                } catch (Exception ignore) {
                }
            }
        }
        if (string != null) {
            try {
                // Properties.load parses key=value lines, so the fallback gives status, version
                // and attach_control.
                props.load(new ByteArrayInputStream(string.getBytes()));
            } catch (IOException e) {
                Log.e(LOGTAG, "getProxyProperties: ignore", e);
            }
        } else if (sslException != null) {
            // requestUri is set here, since a TLS failure can only happen after the URI was
            // parsed.
            props.put(SSL_HOST_KEY, requestUri.getHost());
            // Properties is a Hashtable, so the exception object can be stored, but getProperty
            // would not return it; readers must use get.
            props.put(SSL_EXCEPTION_KEY, sslException);
            Object storeId = ignoringRuleStore != null ? ignoringRuleStore.getStoreId() : null;
            // Properties rejects null values
            if (storeId != null) {
                props.put(SSL_STORE_KEY, storeId);
            }
        } else {
            Log.e(LOGTAG, "unexpected");
        }
        return props;
    }

    public static boolean isEnableBrowser(ServiceItem serviceItem) {
        // A null item or any other URI gives false.
        if (null != serviceItem && ("WebBrowser.do".equals(serviceItem.getUri())
            || "LaunchApp.do".equals(serviceItem.getUri())
            || "Contents.do".equals(serviceItem.getUri()))) {
            return true;
        }
        return false;
    }

    public static boolean isLocalProxySamePort(ProxySettingInfo proxySettingInfo) {
        if (proxySettingInfo == null) {
            return false;
        }
        // The same-port question only matters when the local proxy setup is valid and supported on
        // this OS.
        if (!proxySettingInfo.isValidSettinfForLocalProxy()
            || !isSessionImplLocalProxySupported()) {
            return false;
        }
        return ProxySettingInfo.isProxySamePort(
            proxySettingInfo.getServerproxyHttp(), proxySettingInfo.getServerproxyHttps());
    }

    public static boolean isNewProxyConditionValid(final ActivityHost controller,
        ConnectionSettings connectionSettings, Properties props) {
        // With no settings, or with the old proxy implementation, none of the proxy service checks
        // apply.
        if (connectionSettings == null) {
            return true;
        }
        if (!connectionSettings.useNewProxyImpl()) {
            return true;
        }
        // The checks run in this order and stop at the first failure, so the user sees a single
        // prompt; the signature is checked only once the app is installed.
        if (!isProxyServiceInstalled(controller, connectionSettings, props)) {
            return false;
        }
        if (!isProxyServiceSignatureValid(controller, connectionSettings, props)) {
            return false;
        }
        if (!isProxyServiceCapabilitySufficient(controller, connectionSettings, props)) {
            return false;
        }
        return true;
    }

    public static boolean isProxyDeviceCapabilitySufficient(final ActivityHost controller,
        ConnectionSettings connectionSettings) {
        // connectionSettings must be non-null here, unlike in isNewProxyConditionValid.
        if (!connectionSettings.useNewProxyImpl()) {
            return true;
        }
        if (!ProxySettings.isLessThanFroyo) {
            return true;
        }
        // The alert is shown and false is returned at once; the alert's action finishes the
        // activity.
        controller.showAlert(
            controller.getString(ResourceIds.StringRes.WebBrowserView_NotSupportedOnThisOSversion_Title),
            controller.getString(ResourceIds.StringRes.WebBrowserView_NotSupportedOnThisOSversion_Message),
            new BaseActivity.AlertAction() {
                @Override
                public void perform() {
                    controller.finish();
                }
            });
        return false;
    }

    private static boolean isProxyServiceCapabilitySufficient(final ActivityHost controller,
        ConnectionSettings connectionSettings, Properties props) {
        // Each failed check prompts an update of the proxy service app with the download URL from
        // props, which is null when props is null or lacks the key.
        if (!ProxyServiceHelper.isProxyServiceExtraInfoSupportVersion(
            controller.getApplication())) {
            ProxyServiceHelper.confirmHttpProxyServiceApplicationUpdate(
                controller, getHttpProxyServiceDownloadUrl(props));
            return false;
        }
        // When the HTTP and HTTPS proxies share a port, both the server and the installed service
        // must support the extra host header.
        if (isLocalProxySamePort(connectionSettings.getProxySettingInfo())) {
            if (!controller.getSelrerexApplication().isProxyExtraHostHeaderSupportServer()) {
                controller.showAlert(
                    controller.getString(ResourceIds.StringRes.WebBrowserView_NotSupportedOnThisServer_Title),
                    controller.getString(ResourceIds.StringRes.WebBrowserView_NotSupportedOnThisServer_Message),
                    new BaseActivity.AlertAction() {
                        @Override
                        public void perform() {
                            controller.finish();
                        }
                    });
                return false;
            } else if (!ProxyServiceHelper.isProxyServiceExtraHostHeaderSupportVersion(
                controller.getApplication())) {
                ProxyServiceHelper.confirmHttpProxyServiceApplicationUpdate(
                    controller, getHttpProxyServiceDownloadUrl(props));
                return false;
            }
        }
        if (useSslforHttp(connectionSettings.getProxySettingInfo())
            && !ProxyServiceHelper.isProxyServiceSslForHttpSupportVersion(
            controller.getApplication())) {
            ProxyServiceHelper.confirmHttpProxyServiceApplicationUpdate(
                controller, getHttpProxyServiceDownloadUrl(props));
            return false;
        }
        return true;
    }

    private static boolean isProxyServiceInstalled(ActivityHost controller,
        ConnectionSettings connectionSettings, Properties props) {
        if (ProxyServiceHelper.isProxyServiceInstalled(
            controller.getApplication())) {
            return true;
        }
        // When ApkUpdateHelper reports an available "httpproxyservice" package, that download is
        // offered; otherwise the user is asked to download from the server's URL.
        if (ApkUpdateHelper.availableUpdateApk(controller, "httpproxyservice")) {
            ApkUpdateHelper.downloadWithConfirm(controller, "httpproxyservice");
        } else {
            ProxyServiceHelper.confirmHttpProxyServiceApplicationDownload(
                controller, getHttpProxyServiceDownloadUrl(props));
        }
        return false;
    }

    private static boolean isProxyServiceSignatureValid(final ActivityHost controller,
        ConnectionSettings connectionSettings, Properties props) {
        boolean result;
        // Debug mode skips the fingerprint comparison.
        if (controller.getSelrerexApplication().isDebugMode()) {
            result = true;
        } else {
            String proxyServiceFingerPrint = controller.getResources().getString(
                ResourceIds.StringRes.PROXYSERVICE_FINGERPRINT);
            PackageManager packageManager = controller.getPackageManager();
            result =
                ProxyServiceHelper.isMatchProxyServiceFingerPrint(packageManager, proxyServiceFingerPrint);
        }
        if (result) {
            Log.v(LOGTAG, "isMatchProxyServiceFingerPrint:true");
            return true;
        }
        Log.v(LOGTAG, "isMatchProxyServiceFingerPrint:false");
        // The alert shows the unknown-error message followed by "[-100]" and finishes the activity
        // when acted on.
        showProxyErrorMessage(controller, -100);
        return false;
    }

    /**
     * Returns false on every branch, whatever the OS flags are.
     */
    public static boolean isSessionImplCookieSupported() {
        if (ProxySettings.isLessThanFroyo) {
            return false;
        } else if (ProxySettings.isGINGERBREADorHONEYCOMB) {
            return false;
        } else if (!ProxySettings.isICSorJB) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * False only under the pre-Froyo flag; every other branch returns true.
     */
    public static boolean isSessionImplLocalProxySupported() {
        if (ProxySettings.isLessThanFroyo) {
            return false;
        } else if (ProxySettings.isGINGERBREADorHONEYCOMB) {
            return true;
        } else if (!ProxySettings.isICSorJB) {
            return true;
        } else {
            return true;
        }
    }

    /**
     * Returns true on every branch.
     */
    public static boolean isSessionImplUserAgentSupported() {
        if (ProxySettings.isLessThanFroyo) {
            return true;
        } else if (ProxySettings.isGINGERBREADorHONEYCOMB) {
            return true;
        } else if (!ProxySettings.isICSorJB) {
            return true;
        } else {
            return true;
        }
    }

    public static void loadProxyProperties(String serverAddress,
        IgnoringRuleStore ignoringRuleStore, Context context, Acceptor<Properties> consumer) {
        // The cache is cleared before the task starts; if loads overlap, whichever task finishes
        // last sets the cached value.
        synchronized (lock) {
            singleton = null;
            new ProxyPropertiesTask(consumer, ignoringRuleStore, context).execute(
                new String[] {
                    serverAddress
                });
        }
    }

    public static void printSupportedSessionImpl() {
        if (isSessionImplUserAgentSupported()) {
            Log.i(LOGTAG, "SessionImplUserAgent");
        }
        if (isSessionImplCookieSupported()) {
            Log.i(LOGTAG, "SessionImplCookie");
        }
        if (isSessionImplLocalProxySupported()) {
            Log.i(LOGTAG, "SessionImplLocalProxy");
        }
    }

    public static void setProxyProperties(Properties properties) {
        synchronized (lock) {
            singleton = properties;
        }
    }

    public static void showProxyErrorMessage(final ActivityHost controller, int status) {
        // The status is appended in brackets, so status 404 shows the message followed by "[404]".
        controller.showAlert(controller.getString(ResourceIds.StringRes.WebBrowserView_Proxy_Error_Title),
            controller.getString(ResourceIds.StringRes.WebBrowserView_Proxy_UnknowError_Message)
                + "["
                + status
                + "]",
            new BaseActivity.AlertAction() {
                @Override
                public void perform() {
                    controller.finish();
                }
            });
    }

    public static boolean showSslErrorDialog(ActivityHost controller, Properties props,
        Acceptor<CertificateDialogFragment.ButtonEvent> callback) {
        // props must be non-null; a missing exception entry means no TLS failure was recorded, and
        // no dialog is shown.
        SSLException exception = (SSLException) props.get(SSL_EXCEPTION_KEY);
        if (exception == null) {
            return false;
        }
        // The store id is null when none was saved.
        controller.showCertificateDialog((String) props.get(SSL_HOST_KEY), exception,
            (String) props.get(SSL_STORE_KEY), callback);
        return true;
    }

    public static boolean useLocalProxy(ConnectionSettings connectionSettings) {
        // True only with settings present, the new proxy implementation in use and a local proxy
        // chosen.
        if (connectionSettings != null
            && connectionSettings.useNewProxyImpl()
            && useSessionImplLocalProxy(connectionSettings.getProxySettingInfo())) {
            return true;
        }
        return false;
    }

    public static boolean useSessionImplLocalProxy(ProxySettingInfo proxySettingInfo) {
        if (proxySettingInfo == null) {
            return false;
        }
        // The chained-proxy branch also returns false, so the result is true only for a valid,
        // supported local proxy.
        if (proxySettingInfo.isValidSettinfForLocalProxy()
            && isSessionImplLocalProxySupported()) {
            return true;
        } else {
            if (proxySettingInfo.isValidSettinfForChainedProxy()
                && isSessionImplUserAgentSupported()) {
                return false;
            }
            return false;
        }
    }

    public static boolean useSessionImplUserAgent(ProxySettingInfo proxySettingInfo) {
        // Always false; the argument is not read.
        return false;
    }

    public static boolean useSslforHttp(ProxySettingInfo proxySettingInfo) {
        if (proxySettingInfo == null) {
            return false;
        }
        if (proxySettingInfo.isValidSettinfForLocalProxy()
            && isSessionImplLocalProxySupported()) {
            String proxyHttp = proxySettingInfo.getServerproxyHttp();
            if (proxyHttp == null) {
                return false;
            }
            if (proxyHttp.startsWith("https://")) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean useTabBrowser(List<ServiceItem> serviceItems,
        List<ServiceAccount> serviceAccounts, int servicesIndex) {
        // Index -1 selects the tab browser outright; otherwise the same index must find a service
        // whose URI is a browser URI and an account that enables tabs.
        if (servicesIndex == -1) {
            return true;
        }
        if (isEnableBrowser(ServiceFilters.getServiceItem(serviceItems, servicesIndex))
            && enableTabBrowserFromServiceAccount(serviceAccounts, servicesIndex)) {
            return true;
        }
        return false;
    }

    /**
     * Fetches the properties on a background thread, then on the main thread caches them and
     * passes them to the consumer.
     */
    static class ProxyPropertiesTask extends AsyncTask<String, Void, Properties> implements
        Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Held weakly so a pending task does not keep the context alive; if the context was
         * collected, null is passed on in its place.
         */
        WeakReference<Context> contextReference = null;
        private Acceptor<Properties> consumer;
        private IgnoringRuleStore ignoringRuleStore;

        public ProxyPropertiesTask(Acceptor<Properties> consumer,
            IgnoringRuleStore ignoringRuleStore, Context context) {
            this.consumer = consumer;
            this.ignoringRuleStore = ignoringRuleStore;
            this.contextReference = new WeakReference<Context>(context);
        }

        @Override
        protected Properties doInBackground(String... params) {
            // params[0] is the single server address passed in by loadProxyProperties.
            return ProxyPropertiesManager.getProxyProperties(
                params[0], this.ignoringRuleStore, this.contextReference.get());
        }

        @Override
        protected void onPostExecute(Properties result) {
            Log.i(LOGTAG, "getProxyProperties=" + result);
            // Cached before the consumer runs, so the consumer can also read the result through
            // getProxyProperties().
            ProxyPropertiesManager.setProxyProperties(result);
            if (this.consumer != null) {
                this.consumer.accept(result);
            }
        }

        @Override
        protected void onPreExecute() {}
    }
}
