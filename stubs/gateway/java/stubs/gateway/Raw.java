// Stand-in for the gateway server: a reply that is not XML (a file's bytes, a web page) with its own headers.
package stubs.gateway;

import java.util.Base64;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/** Marks an Xml as raw content; Gateway sends its bytes instead of the XML text. */
final class Raw {
    static final String TAG = "#raw";

    static Xml of(String type, byte[] data) {
        Xml x = new Xml(TAG).attr("Content-Type", type);
        x.text = Base64.getEncoder().encodeToString(data);
        return x;
    }

    /** The bytes to send; every attribute but the content type becomes a response header. */
    static byte[] body(Xml raw, HttpExchange ex) {
        for (Map.Entry<String, String> h : raw.attrs.entrySet()) {
            if (!h.getKey().equals("Content-Type")) {
                ex.getResponseHeaders().add(h.getKey(), h.getValue());
            }
        }
        return Base64.getDecoder().decode(raw.text);
    }
}
