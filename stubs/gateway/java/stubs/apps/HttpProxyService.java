// Stand-in for the local HTTP proxy app (jp.co.allatro.android.httpproxyservice): its bound service, a forwarding HTTP proxy on 127.0.0.1.
package stubs.apps;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.allatro.android.httpproxyservice.IHttpProxyService;
import jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * startProxy listens on 127.0.0.1:localport and forwards each proxied request (absolute URI) with the extra headers
 * set by setExtraHeaders; it answers 1, -5 for a bad port, -6 when the port cannot be opened. check answers 1 while
 * the proxy runs for that port and proxy info, else -4.
 */
public class HttpProxyService extends Service {
    static final String PACKAGE = "jp.co.allatro.android.httpproxyservice";

    private final IHttpProxyService.Stub binder = new IHttpProxyService.Stub() {
        private final Map<String, String> headers = new HashMap<>();
        private final List<IHttpProxyServiceCallback> observers = new ArrayList<>();
        private HttpServer server;
        private String running;

        @Override
        public synchronized int check(String localport, String proxyinfo) {
            return server != null && (localport + "|" + proxyinfo).equals(running) ? 1 : -4;
        }

        @Override
        public synchronized void setExtraHeaders(Map h) {
            headers.clear();
            h.forEach((k, v) -> headers.put(String.valueOf(k), String.valueOf(v)));
        }

        @Override
        public int startProxy(String localport, String proxyinfo) {
            return startProxyWithParam(localport, proxyinfo, null);
        }

        @Override
        public synchronized int startProxyWithParam(String localport, String proxyinfo, Map param) {
            int port;
            try {
                port = Integer.parseInt(localport);
            } catch (NumberFormatException e) {
                return -5;
            }
            stopProxy();
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (IOException e) {
                return -6;
            }
            server.createContext("/", this::forward);
            server.start();
            running = localport + "|" + proxyinfo;
            return 1;
        }

        private void forward(HttpExchange ex) throws IOException {
            HttpURLConnection c = (HttpURLConnection) new URL(ex.getRequestURI().toString()).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            ex.getRequestHeaders().forEach((k, v) -> v.forEach(x -> c.addRequestProperty(k, x)));
            synchronized (this) {
                headers.forEach(c::setRequestProperty);
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length > 0) {
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            int code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            byte[] reply = in == null ? new byte[0] : in.readAllBytes();
            c.getHeaderFields().forEach((k, v) -> {
                if (k != null && !k.equalsIgnoreCase("Transfer-Encoding")) {
                    ex.getResponseHeaders().put(k, v);
                }
            });
            ex.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(reply);
            }
        }

        @Override
        public synchronized void stopProxy() {
            if (server != null) {
                server.stop(0);
            }
            server = null;
            running = null;
        }

        @Override
        public synchronized void setObserver(IHttpProxyServiceCallback callback) {
            observers.add(callback);
        }

        @Override
        public synchronized void setObserverWithParam(IHttpProxyServiceCallback callback, Map param) {
            observers.add(callback);
        }

        @Override
        public synchronized void removeObserver(IHttpProxyServiceCallback callback) {
            observers.removeIf(o -> o.asBinder() == callback.asBinder());
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        try {
            binder.stopProxy();
        } catch (android.os.RemoteException ignored) {
            // a local call does not fail
        }
        super.onDestroy();
    }

    /** Installs the app on the Robolectric device and routes its bind intent to a running instance of this service. */
    public static void install(Application app, String versionName) {
        PDFRenderingService.install(app, PACKAGE, versionName);
        ComponentName cn = new ComponentName(PACKAGE, PACKAGE + ".HttpProxyService");
        Intent i = new Intent(IHttpProxyService.class.getName()).setComponent(cn);
        HttpProxyService s = Robolectric.setupService(HttpProxyService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(i, cn, s.onBind(i));
    }
}
