// Stand-in for the gateway server: one request, its parameters taken from the query and the form body.
package stubs.gateway;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

public final class Request {
    private static final Pattern CHARSET = Pattern.compile("charset=([^;\\s]+)");

    /** The path after the context, e.g. "Auth.do". */
    public final String file;
    public final String method;
    public final String action;
    public final Headers headers;
    public final byte[] body;
    public final Map<String, List<String>> params = new LinkedHashMap<>();

    Request(HttpExchange ex, String file) throws IOException {
        this.file = file;
        method = ex.getRequestMethod();
        headers = ex.getRequestHeaders();
        body = ex.getRequestBody().readAllBytes();
        String type = headers.getFirst("Content-Type");
        Matcher m = CHARSET.matcher(type == null ? "" : type);
        String charset = m.find() ? m.group(1) : "UTF-8";
        form(ex.getRequestURI().getRawQuery(), charset);
        if (type == null || type.contains("x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.ISO_8859_1), charset);
        }
        action = p("action");
    }

    private void form(String s, String charset) throws IOException {
        for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), charset);
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), charset));
        }
    }

    /** The first value of a parameter, or null. */
    public String p(String name) {
        List<String> v = params.get(name);
        return v == null ? null : v.get(0);
    }

    public List<String> all(String name) {
        return params.getOrDefault(name, List.of());
    }

    public static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
