/*
 * Exercises the HTTP client layer in three ways. The first goes through ServiceLocator against the
 * Gateway from stubs.gateway. The second feeds status elements straight into ResponseParser and
 * then AuthModel.checkResponseCode. The third drives HttpRequestClient against a local HttpServer
 * whose reply code and gzip behaviour the test controls. The helpers client, parse and expect
 * build a probe request, fill a response object from a response wrapper, and assert the exception
 * type a status raises. Each server is stopped in a finally block, so a failed assertion does not
 * leave it running.
 */
package jp.selrerex.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.error.ServerException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.account.AccountParams;
import jp.selrerex.common.data.account.AccountResponse;
import jp.selrerex.common.data.account.AccountService;
import jp.selrerex.common.data.auth.AuthApi;
import jp.selrerex.common.data.auth.AuthConfig;
import jp.selrerex.common.data.auth.AuthRequest;
import jp.selrerex.common.data.config.ConfigApi;
import jp.selrerex.common.data.config.ConfigRequest;
import jp.selrerex.common.data.config.ConfigResponse;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.login.AuthModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParserFactory;

import stubs.gateway.Gateway;

@RunWith(RobolectricTestRunner.class)
public class GatewayClientTest {
    /**
     * Minimal body the local server sends; doExecute is expected to return it with one trailing
     * newline appended.
     */
    private static final String REPLY = "<response><status code=\"200\"/></response>";

    /** Login (gzipped reply), a call on the new session, and a bad session answered with 203. */
    @Test
    public void roundTripThroughServiceLocator() throws Exception {
        Gateway g = Gateway.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            ServiceLocator locator = new ServiceLocator(app, "UTF-8", "2.1", g.baseUrl, null, false, null);
            AccountParams p = new AccountParams();
            p.setParamter("username", "alice");
            p.setParamter("password", "alice-pass");
            p.setParamter("authKey", "acme");
            p.setParamter("mobileID", "test-device");
            p.setParamter("version", "2.1");
            AccountResponse login = locator.getInstance(AccountService.class).loginUser(p);
            assertEquals(200, login.getCode());
            assertNotNull(login.getSessionId());

            ConfigResponse config = locator.getInstance(ConfigApi.class)
                    .getMailLinkActionFlag(new ConfigRequest(login.getSessionId()));
            assertEquals(200, config.getCode());
            assertTrue(config.isTelephoneLinkActionEnable());

            // A session id the gateway never issued: the call returns normally with code 203, and
            // only checkResponseCode turns that code into an AuthException carrying 203.
            AuthRequest stale = new AuthRequest("no-such-session");
            stale.setParamter(AuthRequest.MOBILEID_KEY, "test-device");
            AuthConfig reply = locator.getInstance(AuthApi.class).validateTerminal(stale);
            assertEquals(203, reply.getCode());
            try {
                new AuthModel(app).checkResponseCode(reply);
                fail();
            } catch (AuthException e) {
                assertEquals(203, e.getCode());
            }
        } finally {
            g.stop();
        }
    }

    /** The status codes the login and the screens branch on. */
    @Test
    public void statusCodesMapToOutcomes() throws Exception {
        AuthModel model = new AuthModel(RuntimeEnvironment.getApplication());
        // 298 with a url passes as true on a plain ApiResponse. 280 passes only on an AuthConfig
        // that carries a warning-over-time id; without one, the expect call below sees
        // ServerException.
        assertTrue(model.checkResponseCode(parse("<status code=\"298\" url=\"https://new.example.test\"/>", new ApiResponse())));
        AuthConfig overtime = parse("<status code=\"280\">overtime</status>", new AuthConfig());
        overtime.setWarningOverTimeID("w1");
        assertTrue(model.checkResponseCode(overtime));
        expect(model, "<status code=\"280\">overtime</status>", ServerException.class);
        expect(model, "<status code=\"202\">timeout</status>", AuthException.class);
        expect(model, "<status code=\"219\">changed</status>", ResponseException.class);
        // For 290, the web URL and provider number are read from attributes and exposed on the
        // thrown exception, the number parsed to the Integer 7.
        WebProviderException web = (WebProviderException) expect(model,
                "<status code=\"290\" oauthWebUrl=\"https://idp.example.test\" oauthWebProviderNo=\"7\"/>", WebProviderException.class);
        assertEquals("https://idp.example.test", web.getWebUrl());
        assertEquals(Integer.valueOf(7), web.getWebProviderNo());
    }

    /** Gzipped and plain bodies, and HTTP errors: 502-504 are gateway errors, others McopException. */
    @Test
    public void httpRepliesAndGatewayErrors() throws Exception {
        // One-element arrays let the handler lambda read the status to send and record what it
        // received, because captured locals must be effectively final.
        final int[] status = {200};
        final String[] seen = {null};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            seen[0] = ex.getRequestURI() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = REPLY.getBytes(StandardCharsets.UTF_8);
            // The reply is gzipped only when the recorded URI or body contains zip=true, so equal
            // results from both kinds of reply show that the client unpacks gzip.
            if (seen[0].contains("zip=true")) {
                ByteArrayOutputStream z = new ByteArrayOutputStream();
                try (GZIPOutputStream out = new GZIPOutputStream(z)) {
                    out.write(body);
                }
                body = z.toByteArray();
            }
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            ex.sendResponseHeaders(status[0], body.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(body);
            }
        });
        server.start();
        try {
            String ctx = "http://127.0.0.1:" + server.getAddress().getPort() + "/gateway";
            // No zip parameter is set here, yet the client still sends zip=true, as the next
            // assertion checks; the gzipped reply must decode to REPLY plus a newline.
            assertEquals(REPLY + "\n", client(ctx, null).doExecute());
            assertTrue(seen[0], seen[0].startsWith("/gateway/Test.do?action=probe ") && seen[0].contains("zip=true"));
            assertEquals(REPLY + "\n", client(ctx, "false").doExecute());
            // Each of 502, 503 and 504 must raise ValidationException with the code in its
            // message, e.g. Gateway error[503].
            for (int code : new int[] {502, 503, 504}) {
                status[0] = code;
                try {
                    client(ctx, null).doExecute();
                    fail();
                } catch (ValidationException e) {
                    assertEquals("Gateway error[" + code + "]", e.getMessage());
                }
            }
            // 500 is outside 502-504, so it must surface as McopException with the message
            // HttpStatus [500]. The ValidationException catch comes first and fails the test if
            // 500 is treated as a gateway error.
            status[0] = 500;
            try {
                client(ctx, null).doExecute();
                fail();
            } catch (ValidationException e) {
                fail();
            } catch (McopException e) {
                assertEquals("HttpStatus [500]", e.getMessage());
            }
        } finally {
            server.stop(0);
        }
    }

    /**
     * Builds a new POST client for action probe on Test.do under ctx, with session s1; zip is
     * added only when non-null, so passing null tests the client's default.
     */
    private static HttpRequestClient client(String ctx, String zip) {
        HttpRequestClient c = new HttpRequestClient("en", "UTF-8", "2.1", false, null);
        c.setContextUri(ctx);
        c.setActionFile("Test.do");
        c.setAction("probe");
        c.setMethod("POST");
        c.setRequestParameter("sessionID", "s1");
        if (zip != null) {
            c.setRequestParameter("zip", zip);
        }
        return c;
    }

    /**
     * Wraps the status element in a response element and lets ResponseParser fill the given
     * object, returning it typed so callers keep a subtype such as AuthConfig.
     */
    private static <T extends ApiResponse> T parse(String status, T res) throws Exception {
        ResponseParser.xmlObject2Respose(XmlUtil.getRoot(XmlPullParserFactory.newInstance().newPullParser(),
                "<response>" + status + "</response>"), res);
        return res;
    }

    /**
     * Returns the exception that checkResponseCode throws after checking its exact class, so a
     * subclass does not match; a call that returns normally fails with the status text.
     */
    private static Exception expect(AuthModel model, String status, Class<? extends Exception> type) throws Exception {
        try {
            model.checkResponseCode(parse(status, new ApiResponse()));
        } catch (Exception e) {
            assertEquals(status, type, e.getClass());
            return e;
        }
        throw new AssertionError(status);
    }
}
