// Stand-in for the gateway server the program talks to: {context URI}/{X}.do?action=… with XML replies, on 127.0.0.1.
package stubs.gateway;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves {@code http://127.0.0.1:PORT/gateway/{file}}: the program's context URI is {@link #baseUrl}. Each endpoint
 * is registered under its file name below. Replies are gzipped unless the request says zip=false, and carry no
 * Content-Encoding header: HttpRequestClient unzips any non-HTML body itself.
 */
public final class Gateway {
    public static final String CONTEXT = "/gateway";

    public final State state;
    /** The business chat's JSON server (ServiceProxy/Spika) and its call server (chat parts add their paths here). */
    public final SpikaProxy spika;
    public final CallSocket calls;
    /** The push server of websocket push (the accounts' push_server_url). */
    public final PushSocket push;
    /** The context URI, e.g. http://127.0.0.1:40123/gateway */
    public final String baseUrl;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private Gateway(int port, State state) throws IOException {
        this.state = state;
        register("Auth.do", new Auth(state));
        register("WebLogin.do", new WebLogin(state));
        register("Account.do", new Account(state));
        register("NSASAuth.do", new NsasAuth(state));
        register("SecureMatrixAuth.do", new SecureMatrixAuth(state));
        register("PassLogic.do", new PassLogic(state, false));
        register("PassLogicEnterprise.do", new PassLogic(state, true));
        register("Admin.do", new Admin(state));
        register("Notification.do", new Notification(state));
        register("Service.do", new Service(state));
        register("Preference.do", new Preference(state));
        register("Config.do", new Config(state));
        register("Resource.do", new Resource(state));
        register("HomeUI.do", new HomeUi(state));
        register("Announce.do", new Announce(state));
        register("LaunchApp.do", new LaunchApp(state));
        register("UrlAccessControl.do", new UrlAccessControl(state));
        register("FileManager.do", new FileManager(state));
        register("FileConvert.do", new FileConvert(state));
        register("FileEdit.do", new FileEdit(state));
        register("WebBrowser.do", new WebBrowser(state));
        register("Svgt.do", new Svgt(state));
        register("Task.do", new Task(state));
        register("Memo.do", new Memo(state));
        register("Crm.do", new Crm(state));
        register("apkinfo.xml", new ApkInfo(state));
        register("Card.do", new Card(state));
        register("Mss.do", new Mss(state));
        register("Address.do", new Address(state));
        register("Spika.do", new Spika(state));
        register("Calendar.do", new Calendar(state));
        register("Rabbit.do", new Rabbit(state));
        Mail.registerAll(this, state);
        spika = new SpikaProxy(state);
        register("ServiceProxy/Spika", spika);
        SpikaChat.register(spika, state);
        new SpikaTeams(spika);
        register("UnifiedCom.do", new UnifiedCom(state));
        Cucm.register(this, state);
        PushCall.register(this, state);
        calls = CallSocket.start();
        spika.fillAccounts(calls.host);
        push = new PushSocket(state);
        // Keep this after every register line: it adds the schedule actions to the Exchange.do and Notes.do endpoints.
        Rabbit.onSchedules(state, "Exchange.do", "Notes.do");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + CONTEXT;
        WebBrowser.fillAccounts(state, baseUrl);
    }

    public void register(String file, Endpoint e) {
        state.endpoints.put(file, e);
    }

    /** Starts on this port (0 = any free one) with the seed from -Dgateway.seed or stubs/gateway/seed.xml. */
    public static Gateway start(int port) throws Exception {
        return start(port, Paths.get(System.getProperty("gateway.seed", "stubs/gateway/seed.xml")));
    }

    public static Gateway start(int port, Path seed) throws Exception {
        return new Gateway(port, new State(seed));
    }

    public void stop() {
        calls.stop();
        push.stop();
        server.stop(0);
        pool.shutdownNow();
    }

    /** Arguments: [port, default 0] [seed file]. Prints the context URI to give the program. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Gateway g = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println(g.baseUrl);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            Endpoint e = path.startsWith(CONTEXT + "/") ? state.endpoints.get(path.substring(CONTEXT.length() + 1)) : null;
            Request r = new Request(ex, e == null ? path : path.substring(CONTEXT.length() + 1));
            Xml reply;
            synchronized (state) {
                reply = e == null ? null : e.dispatch(r);
            }
            if (reply == null) {
                send(ex, 404, "text/plain", ("no action " + r.action + " in " + path).getBytes(StandardCharsets.UTF_8));
                System.err.println("gateway: 404 " + path + " action=" + r.action);
                return;
            }
            boolean raw = Raw.TAG.equals(reply.name);
            byte[] body = raw ? Raw.body(reply, ex) : ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + reply).getBytes(StandardCharsets.UTF_8);
            if (!e.plain && !"false".equals(r.p("zip"))) {
                ByteArrayOutputStream z = new ByteArrayOutputStream();
                try (GZIPOutputStream g = new GZIPOutputStream(z)) {
                    g.write(body);
                }
                body = z.toByteArray();
            }
            Xml status = reply.status();
            if (status != null) {
                ex.getResponseHeaders().add("X-Selrerex-Status", status.attrs.get("code"));
            }
            send(ex, 200, raw ? reply.attrs.get("Content-Type") : "text/xml; charset=UTF-8", body);
        } catch (Exception | Error t) {
            t.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }
}
