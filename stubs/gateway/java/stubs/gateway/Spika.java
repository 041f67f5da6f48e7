// Stand-in for the gateway server: Spika.do, the XML side of business chat (a user's picture).
package stubs.gateway;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.w3c.dom.Element;

/**
 * getUserImage answers the avatar that Address.do keeps on the user's own address ({@code userName}), unzipped.
 * The chat's actions (getDepartmentTree, getUserServiceList, getGroupChatList) read the seed's {@code <spika>}.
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
        // The chat's department tree (the <department> elements of <spika>), with each department's user count.
        on("getDepartmentTree", r -> {
            State.Session s = session(r);
            Xml res = ok(s);
            Element spika = State.child(st.root, "spika");
            folders(spika, res.add("menus"), State.kids(spika, "user"));
            return res;
        });
        // The chat users (chat user id per chat account) of gateway users: userIDs (comma-joined) or userID, else the
        // session's user. A gateway user without a chat login is left out.
        on("getUserServiceList", r -> {
            State.Session s = session(r);
            Xml res = ok(s);
            Xml services = res.add("services");
            String ids = r.p("userIDs") != null ? r.p("userIDs") : r.p("userID") != null ? r.p("userID") : s.user.id();
            for (String id : ids.split(",")) {
                Element chatUser = chatUser(id.trim());
                for (Element a : chatUser == null ? List.<Element>of() : State.kids(s.user.sec("accounts"), "account")) {
                    if (isChat(a)) {
                        String no = a.getAttribute("providerNo");
                        services.add("service").attr("providerNo", no).attr("providerno", no).attr("userID", chatUser.getAttribute("id"))
                                .attr("userid", chatUser.getAttribute("id")).attr("moconaviuserid", id.trim());
                    }
                }
            }
            return res;
        });
        // The chat groups the session's chat user is in (with every gateway user of userIDs, when given).
        on("getGroupChatList", r -> {
            State.Session s = session(r);
            Xml res = ok(s);
            Xml groups = res.add("groups");
            List<String> need = new ArrayList<>();
            Element me = chatUser(s.user.id());
            if (me != null) {
                need.add(me.getAttribute("id"));
            }
            for (String id : r.p("userIDs") == null ? new String[0] : r.p("userIDs").split(",")) {
                Element u = chatUser(id.trim());
                need.add(u == null ? "-" : u.getAttribute("id"));
            }
            for (Element g : State.kids(State.child(st.root, "spika"), "group")) {
                if (me != null && List.of(g.getAttribute("members").split(" ")).containsAll(need)) {
                    groups.add("group").attr("id", g.getAttribute("id")).attr("name", g.getAttribute("name"));
                }
            }
            return res;
        });
    }

    private static void folders(Element parent, Xml into, List<Element> users) {
        for (Element d : State.kids(parent, "department")) {
            Xml f = into.add("folder").attr("folderid", d.getAttribute("code")).attr("name", d.getAttribute("name"));
            int n = 0;
            for (Element u : users) {
                n += d.getAttribute("code").equals(u.getAttribute("department")) ? 1 : 0;
            }
            f.attr("numberuserofdepart", n);
            folders(d, f, users);
        }
    }

    /** The chat user that this gateway user's chat accounts log in as, or null. */
    private Element chatUser(String gatewayUser) {
        for (Element u : State.kids(State.child(st.root, "spika"), "user")) {
            if (u.getAttribute("gateway").equals(gatewayUser)) {
                return u;
            }
        }
        return null;
    }

    private static boolean isChat(Element account) {
        for (Element p : State.kids(account, "property")) {
            if (p.getAttribute("key").equals("spikaUserName")) {
                return true;
            }
        }
        return false;
    }
}
