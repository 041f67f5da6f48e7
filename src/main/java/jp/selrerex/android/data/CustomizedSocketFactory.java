/*
 * Supplies TLS sockets for Apache HttpClient connections whose certificate checks consult an
 * IgnoringRuleStore. Each socket comes from a fresh SSLSocketFactory built by
 * createSslSocketFactory around a ValidatingTrustManager. The layered createSocket wraps an
 * already connected socket and collects problems in a CertCheckResult, which it hands to that
 * trust manager and to the hostname verifier; any problem becomes an SslErrorException. Two static
 * settings are shared by every instance: the default rule store and the flag that selects the
 * plain Java TLS path. A hostname-mismatch failure sets that flag for all later factories. Sockets
 * handed out are passed to setSock, and close releases the one held in _sock.
 */
package jp.selrerex.android.data;

import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.EnumSet;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import jp.selrerex.common.ssl.CertCheckResult;
import jp.selrerex.common.ssl.CertError;
import jp.selrerex.common.ssl.IgnoringHostnameVerifier;
import jp.selrerex.common.ssl.IgnoringRuleStore;
import jp.selrerex.common.ssl.SslErrorException;
import jp.selrerex.common.ssl.ValidatingTrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

@SuppressWarnings("deprecation")
public class CustomizedSocketFactory extends HttpSocketFactory implements
        LayeredSocketFactory {
    /**
     * Called only after the layered createSocket finds no exception in the CertCheckResult, and
     * before the socket is returned.
     */
    public interface SocketCreatedListener {
        void onValidSocketCreated(CustomizedSocketFactory factory, SSLSocket sock, CertCheckResult result);
    }

    private static final String TAG = "FakeSocketFactory";
    /**
     * Shared by all instances. When true, createSslSocketFactory uses an SSLContext instead of
     * SSLCertificateSocketFactory, even on newer releases. It is set by setUseJavaSecureSocket and
     * by the hostname-mismatch path in the layered createSocket.
     */
    private static boolean useJavaSecureSocket = false;
    /**
     * Read only when the no-argument constructor runs, so setDefaultCertificateRule must be called
     * before such factories are built. Later changes do not reach factories that already exist.
     */
    private static IgnoringRuleStore defaultRule;

    private final IgnoringHostnameVerifier customizedHostnameVerifier;
    protected final IgnoringRuleStore ignoringRuleStore;
    /**
     * May be null, in which case a successful socket triggers no callback.
     */
    private final SocketCreatedListener socketCreatedAction;

    public CustomizedSocketFactory() {
        this(defaultRule, null);
    }

    public CustomizedSocketFactory(IgnoringRuleStore ruleStore) {
        this(ruleStore, null);
    }

    public CustomizedSocketFactory(IgnoringRuleStore ruleStore, SocketCreatedListener socketCreatedAction) {
        this.socketCreatedAction = socketCreatedAction;
        this.ignoringRuleStore = ruleStore;
        // The hostname verifier is obtained for the same rule store that each created trust
        // manager receives.
        customizedHostnameVerifier = IgnoringHostnameVerifier.getInstance(ruleStore);
    }

    public CustomizedSocketFactory(IgnoringRuleStore ruleStore, boolean addRule) {
        // With addRule true, each socket that passes verification registers its host and
        // certificate in ruleStore through RuleAddingCallback.
        this(ruleStore, addRule ? new RuleAddingCallback() : null);
    }

    /**
     * Builds a new factory on every call, so each socket gets its own trust manager bound to
     * result. The result is null when only a bare socket is needed, as in createSocket(). Returns
     * null when neither path nor the fallback yields an SSLSocketFactory.
     */
    private static SSLSocketFactory createSslSocketFactory(IgnoringRuleStore ruleStore, CertCheckResult result) {
        final TrustManager[] trustManagers = new TrustManager[] { new ValidatingTrustManager(ruleStore, result) };

        SSLSocketFactory factory = null;
        // Releases after JELLY_BEAN_MR1 use the platform factory with an on-disk session cache,
        // unless the static flag forces the SSLContext path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && !useJavaSecureSocket) {
            // 100 * 60 * 60 evaluates to 360000.
            int CACHE_TIMEOUT = 100 * 60 * 60; // ハンドシェイクのタイムアウト (ミリ秒)
            File sslCacheDirectory = new File(AppDataPaths.getInstance().getSSLCacheDir());
            try {
                factory = SSLCertificateSocketFactory.getDefault(CACHE_TIMEOUT, new SSLSessionCache(sslCacheDirectory));

                // The trust managers are installed only when getDefault really returned an
                // SSLCertificateSocketFactory; otherwise the returned factory is used as is.
                if (factory instanceof SSLCertificateSocketFactory) {
                    ((SSLCertificateSocketFactory)factory).setTrustManagers(trustManagers);
                }
            }
            catch (IOException e) {
                // An IOException, for example from creating the SSLSessionCache, leaves factory
                // null so the fallback below runs.
                e.printStackTrace();
            }
        } else {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key managers and a null SecureRandom select the provider defaults, so only
                // the trust side is customised.
                sslContext.init(null, trustManagers, null);

                factory = sslContext.getSocketFactory();
            }
            catch (NoSuchAlgorithmException | KeyManagementException e) {
                e.printStackTrace();
            }
        }

        // Fallback to the platform default factory with a 360000 ms handshake timeout. If that is
        // not an SSLSocketFactory, null is returned.
        if (factory == null) {
            Log.i(TAG,"failed to create CustomizedSocketFactory");
            //TODO DefaultのSocketFactoryが必ず使えるとは限らない。 
            SocketFactory sockFactory = SSLCertificateSocketFactory.getDefault(360000);
            if ( sockFactory instanceof SSLSocketFactory ) {
                factory = (SSLSocketFactory) sockFactory;
            }
        }

        return factory;
    }

    public static IgnoringRuleStore getDefaultCertificateRule() {
        return defaultRule;
    }

    public static boolean getUseJavaSecureSocket() {
        return useJavaSecureSocket;
    }

    public static void setDefaultCertificateRule(IgnoringRuleStore ignoringRuleStore) {
        CustomizedSocketFactory.defaultRule = ignoringRuleStore;
    }

    public static void setUseJavaSecureSocket(boolean flag) {
        useJavaSecureSocket = flag;
    }

    @Override
    public void close() {
        // Closes the socket the base class holds in _sock. An absent or already closed socket is
        // left alone, and a close failure is only logged, never thrown.
        if (_sock != null && !_sock.isClosed()) {
            try {
                _sock.close();
            }
            catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "socket close NG!", e);
            }
        }
    }

    @Override
    public Socket connectSocket(
            Socket sock,
            String host,
            int port,
            InetAddress localAddress,
            int localPort,
            HttpParams params) {
        try {
            // Both timeouts come from the HttpClient params: connTimeout bounds the connect call,
            // and soTimeout is applied to the socket afterwards.
            final int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
            final int soTimeout = HttpConnectionParams.getSoTimeout(params);

            InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
            // Reuses the socket HttpClient passes in, or else makes an unconnected one. Either way
            // it must be an SSLSocket; otherwise the cast throws ClassCastException, which is
            // rethrown below.
            SSLSocket sslsock = (SSLSocket)((sock != null) ? sock : createSocket());

            // Binding happens only when a local address or a positive port is given. For example,
            // a local address with localPort -1 binds to port 0, letting the system choose a port.
            if ((localAddress != null) || (localPort > 0)) {
                // we need to bind explicitly
                if (localPort < 0)
                    localPort = 0; // indicates "any"

                InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
                sslsock.bind(isa);
            }

            sslsock.connect(remoteAddress, connTimeout);
            sslsock.setSoTimeout(soTimeout);

            setSock(sslsock);

            return sslsock;
        }
        catch (Throwable t) {
            // Rethrown through sneakyThrow because this override declares no checked exceptions,
            // so an IOException reaches the caller unwrapped.
            throw sneakyThrow(t);
        }
    }

    @Override
    public Scheme createScheme(URI uri) {
        final String name = "https";
        return new Scheme(name, this, uri.getPort() > 0 ? uri.getPort() : 443);
    }

    @Override
    public Socket createSocket() {
        try {
            // No CertCheckResult is passed here; checks that fill a result happen in the layered
            // createSocket.
            Socket sock = createSslSocketFactory(ignoringRuleStore, null).createSocket();

            setSock(sock);

            return sock;
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public Socket createSocket(
            Socket socket,
            String host,
            int port,
            boolean autoClose)
            throws IOException {
        SSLSocket sslsock;

        // One CertCheckResult per call gathers errors for this host from the factory's trust
        // manager and from the hostname verifier.
        CertCheckResult result = new CertCheckResult(host);
        SSLSocketFactory factory = createSslSocketFactory(ignoringRuleStore, result);

        // Socket 作成
        try {
            // Any failure while wrapping arrives as an IOException and is sorted in the catch
            // below.
            sslsock = (SSLSocket)factory.createSocket(socket, host, port, autoClose);
        }
        catch (IOException e) {
            boolean isCaughtException = false;
            // Only an exception the result recognises as its own, or the hostname-mismatch case
            // below, becomes an SslErrorException. Any other IOException is rethrown unchanged.
            if (result.sameExceptionCaused(e)) {
                // TrustManager で自作の例外がスローされる
                isCaughtException = true;
            } else if (e instanceof SSLPeerUnverifiedException) {
                // TrustManager の呼び出し前に SSLPeerUnverifiedException がスローされる場合がある
                // ID_MISMATCH の場合
                if ((e.getMessage() != null) &&
                    (e.getMessage().startsWith("Cannot verify hostname"))) {
                    // Sets the static flag for every instance, so later createSslSocketFactory
                    // calls in any factory take the SSLContext path.
                    useJavaSecureSocket = true;

                    result.exception = e;
                    result.errorInfo.errors.add(CertError.ID_MISMATCH);

                    // CustomizedSocketFactory#createSocket において java の SSLSocket を使う。
                    result.errorInfo.isSocketFactoryError = true;
                    isCaughtException = true;
                }
            }

            if (isCaughtException) {
                throw new SslErrorException(result);
            } else {
                throw e;
            }
        }

        // ホスト名の検証
        SSLSession session = sslsock.getSession();
        // Hostname verification runs only on a non-null, valid session, and the verifier is given
        // result, which is checked next.
        if ((session != null) && session.isValid()) {
            customizedHostnameVerifier.verify(session, result);
        }

        // Socket 作成
        if (result.exception == null) {
            // On success the listener runs before setSock, so a RuleAddingCallback has registered
            // the certificate by the time the socket is returned.
            if (socketCreatedAction != null) {
                socketCreatedAction.onValidSocketCreated(this, sslsock, result);
            }
            setSock(sslsock);
            return sslsock;
        } else {
            // On a recorded error the session is invalidated, so it cannot be resumed, and the
            // socket is closed before the SslErrorException carries result to the caller.
            if ((session != null) && session.isValid()) {
                session.invalidate();
            }
            sslsock.close();
            throw new SslErrorException(result);
        }
    }

    @Override
    public boolean isSecure(Socket sock) {
        // This class is used for creating secure sockets.
        // If a plain socket is passed in, that is a programming error.
        // We don't need to check it.
        return true;
    }

    // 検査例外を宣言せずにそのまま再送出する
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged and
        // the method never returns normally. Callers write throw sneakyThrow(t) only so the
        // compiler sees a throw.
        throw (T) thrown;
    }

    /**
     * Installed by the boolean constructor when addRule is true.
     */
    static class RuleAddingCallback implements SocketCreatedListener {
        @Override
        public void onValidSocketCreated(CustomizedSocketFactory factory, SSLSocket sock, CertCheckResult result) {
            // Registers result.host with the certificate from result.errorInfo and an empty
            // CertError set. It runs only for sockets whose result holds no exception.
            factory.ignoringRuleStore.addIgnoring(result.host, result.errorInfo.certificate, EnumSet.noneOf(CertError.class));
        }
    }
}
