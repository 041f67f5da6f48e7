// Stand-in for the gateway server: Spika.do, the XML side of business chat (a user's picture).
package stubs.gateway;

import java.util.Base64;
import java.util.List;

import org.w3c.dom.Element;

/**
 * getUserImage answers the avatar that Address.do keeps on the user's own address ({@code userName}), unzipped.
 */
final class Spika extends Endpoint {
    Spika(State st) {
        super(st);
        on("getUserImage", r -> {
            if (r.p("zip") == null) {
                r.params.put("zip", List.of("false"));
            }
            State.Session s = session(r);
            for (Element a : State.kids(s.user.sec("addressBook"), "address")) {
                for (Element i : a.getAttribute("userName").equals(r.p("userName")) ? State.kids(a, "image") : List.<Element>of()) {
                    if (i.getAttribute("kind").equals("avatar")) {
                        return Raw.of("image/png", Base64.getDecoder().decode(i.getTextContent()));
                    }
                }
            }
            throw new Fail(209, "There is no image.");
        });
    }
}
