// Stand-in for the UC push server's caller-name lookup, served beside the gateway: {context}/push/incomingcall/name.
package stubs.gateway;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The phone account's pushserverUrl is the context URI. A JSON POST whose phoneMessage holds callerNumber is answered
 * with {@code {"phoneMessageRes":{"phonenumber","name","messageId"}}} from the first address-book entry with that
 * number (separators ignored), or an empty phoneMessageRes when none has it.
 */
final class PushCall extends Endpoint {
    private static final Pattern CALLER = Pattern.compile("\"callerNumber\"\\s*:\\s*\"([^\"]*)\"");

    private PushCall(State st) {
        super(st);
        plain = true;
        on("*", r -> {
            Matcher m = CALLER.matcher(new String(r.body, StandardCharsets.UTF_8));
            String number = m.find() ? m.group(1) : "";
            String res = "{}";
            NodeList all = st.root.getElementsByTagName("address");
            for (int i = 0; i < all.getLength() && res.equals("{}") && !number.isEmpty(); i++) {
                Element a = (Element) all.item(i);
                for (String p : new String[]{"phone1", "phone2", "phone3"}) {
                    Element n = State.child(a, p);
                    if (n != null && n.getTextContent().replace("-", "").equals(number.replace("-", ""))) {
                        String name = State.child(a, "lastname").getTextContent() + " " + State.child(a, "firstname").getTextContent();
                        res = "{\"phonenumber\":\"" + number + "\",\"name\":\"" + name + "\",\"messageId\":\"call-" + System.nanoTime() + "\"}";
                    }
                }
            }
            return Raw.of("application/json", ("{\"phoneMessageRes\":" + res + "}").getBytes(StandardCharsets.UTF_8));
        });
    }

    static void register(Gateway g, State st) {
        g.register("push/incomingcall/name", new PushCall(st));
    }
}
