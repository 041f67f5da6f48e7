/*
 * Builds the headers of chat requests and sends chat API calls through the gateway rather than
 * straight to the chat server. call packs the HTTP method, path, the headers from getGetHeaders
 * and the parameters into a BusinessChatRequest for the current provider and login session, and
 * returns the reply body. httpGetRequest, httpGetFile and httpPostRequest turn that body into text
 * or bytes. httpPostRequest runs the call on a new thread and reports to a callback on the main
 * thread, while httpGetRequestWithRawResponse fetches a URL directly, without the gateway.
 */
package jp.selrerex.businesschat.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.squareup.okhttp.Headers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.common.data.ApiCallback;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.businesschat.BusinessChatApi;
import jp.selrerex.common.data.businesschat.BusinessChatClient;
import jp.selrerex.common.data.businesschat.BusinessChatRequest;
import jp.selrerex.common.data.businesschat.BusinessChatResult;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The headers every chat request carries (app version, platform, the chat login token and this device's id), and
 * direct calls to the chat server through the gateway's proxy for code that runs outside a screen.
 */
public final class BusinessChatHeaders {
    private BusinessChatHeaders() {
    }

    public static Headers getGetHeaders() {
        Headers.Builder b = new Headers.Builder()
                .add("Encoding", "UTF-8")
                .add("app_version", SessionUtils.getAppVersion())
                .add("platform", "android")
                .add("USER_AGENT", "SpikaEnterprise Android v1.0");
        // token and deviceid are added only when a token is stored, so requests made before login
        // carry just the four fixed headers.
        String token = SpikaEnterpriseApp.getSharedPreferences().getToken();
        if (!TextUtils.isEmpty(token)) {
            b.add("token", token).add("deviceid", SpikaEnterpriseApp.getSharedPreferences().getDeviceId());
        }
        return b.build();
    }

    public static Headers getPostHeaders() {
        // POST requests use exactly the same headers as GET.
        return getGetHeaders();
    }

    /** GET of a chat API path through the proxy; the reply's JSON text. Call it off the main thread. */
    public static String httpGetRequest(String path, Map<String, String> params, String token) throws IOException {
        return text(call("GET", path, params));
    }

    /** The bytes of a file the chat server keeps (GET /file/download); call it off the main thread. */
    public static byte[] httpGetFile(String fileId) throws IOException {
        Map<String, String> params = new HashMap<>();
        params.put("file_id", fileId);
        Object body = call("GET", BusinessChatClient.FILE_DOWNLOAD, params);
        // A byte body is returned as it is; any other body is turned into its text and encoded as
        // UTF-8.
        return body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String text(Object body) {
        // Bytes are decoded as UTF-8, and any other body gives its toString.
        return body instanceof byte[] ? new String((byte[]) body, StandardCharsets.UTF_8) : body.toString();
    }

    /** POST of a chat API path through the proxy on a worker thread; the callback gets the reply (its text is the JSON) on the main thread. */
    public static void httpPostRequest(final String path, final HashMap<String, String> data, Map<String, String> extraHeaders, final ApiCallback callback) throws IOException {
        final Handler main = new Handler(Looper.getMainLooper());
        // A new thread per call, because call blocks until the gateway replies.
        new Thread(() -> {
            try {
                final String json = text(call("POST", path, data));
                // The JSON text is wrapped in an anonymous ApiResponse whose toString returns it,
                // since the callback takes an ApiResponse.
                main.post(() -> callback.receivedResponseData(new ApiResponse() {
                    @Override
                    public String toString() {
                        return json;
                    }
                }));
            } catch (IOException e) {
                // Only IOException is caught, and the callback gets null. call wraps runtime
                // failures of the gateway into IOException, so those arrive here too.
                main.post(() -> callback.onRequestFailure(null));
            }
        }).start();
    }

    /** A plain GET of a full URL; the body as text, null when the answer is not 200. */
    public static String httpGetRequestWithRawResponse(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200, including other 2xx codes, gives null rather than an
            // exception.
            if (c.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // Reads until read returns -1. All bytes are collected first and decoded once, so
                // a multi-byte character split across two chunks still decodes correctly.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // The connection is released on every path, including the early null return.
            c.disconnect();
        }
    }

    private static Object call(String method, String path, Map<String, String> params) throws IOException {
        SelrerexRenewApplicationCore app = SelrerexRenewApplicationCore.getInstance();
        HashMap<String, Object> data = new HashMap<>();
        // The provider number is sent here as text and also set as a number on the request below.
        data.put(BusinessChatClient.BUSINESSCHAT_CONNECTION_PROVIDER_NO, String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));
        data.put(BusinessChatClient.BUSINESSCHAT_API_NAME, path);
        data.put(BusinessChatClient.BUSINESSCHAT_CONNECTION_HTTP_METHOD, method);
        List<NameValuePair> headers = new ArrayList<>();
        // The OkHttp headers are copied pair by pair into NameValuePairs, keeping their order and
        // any repeated names.
        Headers h = getGetHeaders();
        for (int i = 0; i < h.size(); i++) {
            headers.add(new BasicNameValuePair(h.name(i), h.value(i)));
        }
        data.put(BusinessChatClient.BUSINESSCHAT_CONNECTION_HEADERS, headers);
        List<NameValuePair> pairs = new ArrayList<>();
        // params must not be null; an empty map sends no parameters.
        for (Map.Entry<String, String> e : params.entrySet()) {
            pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
        }
        data.put(BusinessChatClient.BUSINESSCHAT_CONNECTION_PARAMS, pairs);
        BusinessChatRequest request = new BusinessChatRequest(app.getLoginSession());
        request.setProviderNo(BusinessChatManager.INSTANCE.getProviderNo());
        request.setBusinessChatConnectionParameter(data);
        try {
            BusinessChatResult result = app.getDataAccessController().getInstance(BusinessChatApi.class)
                    .getBusinessChatResponse(request, app.getContextUri(), app.getLoginSession());
            Object body = result.getData();
            // A missing body is treated as a failure, and the result's code and text go into the
            // exception message.
            if (body == null) {
                throw new IOException("no reply: " + result.getCode() + " " + result.getText());
            }
            return body;
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }
}
