// Stand-in for the gateway server: WebBrowser.do, the intranet browser's bookmarks and link actions, and the plain web pages the browser opens ({context}/web/NAME).
package stubs.gateway;

import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.w3c.dom.Element;

/**
 * The user's {@code <bookmarks next>} section holds one {@code <group name=SHARED|PERSONAL title>} each, of
 * {@code <browserbookmark id title url>} and {@code <browserbookmarkfolder id name>} (nested). Top-level items have
 * parentId 0; the shared group is read-only. Every bookmark action answers with the whole list. The root's
 * {@code <webPages>} hold the pages ({@code <page name>} HTML); "{base}" in a page becomes the context URI.
 */
final class WebBrowser extends Endpoint {
    WebBrowser(State st) {
        super(st);
        Endpoint pages = new Endpoint(st) {
            {
                plain = true;
                on("*", r -> {
                    // "web/?path=URL" is the browser's way in through the gateway: it serves the page the URL names.
                    String name = r.file.length() > 4 || r.p("path") == null ? r.file.substring("web/".length()) : r.p("path").replaceFirst(".*/", "");
                    Element page = null;
                    for (Element p : State.kids(State.child(st.root, "webPages"), "page")) {
                        page = p.getAttribute("name").equals(name) ? p : page;
                    }
                    String html = need(page, "The page").getTextContent().replace("{base}", "http://" + r.headers.getFirst("Host") + Gateway.CONTEXT);
                    return Raw.of("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                });
            }
        };
        for (Element p : State.kids(State.child(st.root, "webPages"), "page")) {
            st.endpoints.put("web/" + p.getAttribute("name"), pages);
        }
        st.endpoints.put("web/", pages);
        on("getBookmarkList", r -> list(session(r)));
        on("addBookmark", r -> add(r, "browserbookmark"));
        on("addBookmarkFolder", r -> add(r, "browserbookmarkfolder"));
        on("updateBookmark", r -> update(r, "browserbookmark"));
        on("updateBookmarkFolder", r -> update(r, "browserbookmarkfolder"));
        on("deleteBookMark", r -> delete(r));
        on("deleteBookMarkFolder", r -> delete(r));
        on("updateBookmarkOrder", r -> {
            State.Session s = session(r);
            Element item = editable(s, r.p("targetId"));
            Element parent = (Element) item.getParentNode();
            if ("first".equals(r.p("positionType"))) {
                parent.insertBefore(item, parent.getFirstChild());
            } else {
                Element after = editable(s, r.p("positionId"));
                after.getParentNode().insertBefore(item, after.getNextSibling());
            }
            return list(s);
        });
        on("queryWebLinkAction", r -> {
            State.Session s = session(r);
            String host = host(r.p("homeUrl"));
            String action = host.equals(host(r.headers.getFirst("Host") == null ? "" : "http://" + r.headers.getFirst("Host")))
                    ? "inAppBrowserDirect" : "standardBrowser";
            String provider = null;
            for (Element a : State.kids(s.user.sec("accounts"), "account")) {
                for (Element p : State.kids(a, "property")) {
                    if ("web_host".equals(p.getAttribute("key")) && !host.isEmpty() && host.equals(host(p.getTextContent().trim()))
                            && s.user.service(a.getAttribute("providerNo")) != null) {
                        action = "inAppBrowserViaService";
                        provider = a.getAttribute("providerNo");
                    }
                }
            }
            Xml res = ok(s);
            res.add("webLinkActionInfo").leaf("webLinkAction", action).leaf("providerNo", provider);
            return res;
        });
    }

    /** Puts the context URI in place of "{base}" in the users' account properties (the browser's host and home page). */
    static void fillAccounts(State st, String base) {
        for (State.User u : st.users.values()) {
            for (Element a : State.kids(u.sec("accounts"), "account")) {
                State.kids(a, "property").stream().filter(p -> p.getTextContent().contains("{base}"))
                        .forEach(p -> p.setTextContent(p.getTextContent().replace("{base}", base)));
            }
        }
    }

    private static String host(String url) {
        try {
            String h = url == null ? null : new URI(url.trim()).getHost();
            return h == null ? "" : h.toLowerCase();
        } catch (Exception e) {
            return "";
        }
    }

    private static Element group(State.Session s, String name) {
        for (Element g : State.kids(s.user.sec("bookmarks"), "group")) {
            if (g.getAttribute("name").equals(name)) {
                return g;
            }
        }
        return null;
    }

    private static Element find(Element e, String id) {
        for (Element k : State.kids(e, null)) {
            if (k.getAttribute("id").equals(id)) {
                return k;
            }
            Element f = find(k, id);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** A personal bookmark or folder; shared ones cannot be changed (213). */
    private static Element editable(State.Session s, String id) {
        Element e = find(need(group(s, "PERSONAL"), "The personal bookmarks"), id);
        if (e == null && find(s.user.sec("bookmarks"), id) != null) {
            throw new Fail(213, "Shared bookmarks cannot be changed.");
        }
        return need(e, "The bookmark");
    }

    /** Parent 0 is the personal root; otherwise a personal folder. */
    private static Element parent(State.Session s, String parentId) {
        if (Request.empty(parentId) || "0".equals(parentId)) {
            return group(s, "PERSONAL");
        }
        Element p = editable(s, parentId);
        if (!p.getTagName().equals("browserbookmarkfolder")) {
            throw new Fail(209, "The folder was not found.");
        }
        return p;
    }

    private Xml add(Request r, String tag) {
        State.Session s = session(r);
        Element parent = parent(s, r.p("parentId"));
        Element b = (Element) parent.appendChild(parent.getOwnerDocument().createElement(tag));
        Element book = s.user.sec("bookmarks");
        int id = Integer.parseInt(State.attr(book, "next", "100"));
        book.setAttribute("next", String.valueOf(id + 1));
        b.setAttribute("id", String.valueOf(id));
        return update(s, r, b);
    }

    private Xml update(Request r, String tag) {
        State.Session s = session(r);
        Element b = editable(s, r.p("id"));
        if (!b.getTagName().equals(tag)) {
            throw new Fail(209, "The bookmark was not found.");
        }
        Element parent = parent(s, r.p("parentId"));
        if (parent != b.getParentNode() && (parent == b || find(b, parent.getAttribute("id")) != null)) {
            throw new Fail(209, "A folder cannot be moved into itself.");
        }
        if (parent != b.getParentNode()) {
            parent.appendChild(b);
        }
        return update(s, r, b);
    }

    private Xml update(State.Session s, Request r, Element b) {
        String title = b.getTagName().equals("browserbookmark") ? r.p("title") : r.p("name");
        if (Request.empty(title) || b.getTagName().equals("browserbookmark") && Request.empty(r.p("url"))) {
            throw new Fail(209, "The title and URL are required.");
        }
        b.setAttribute("title", title);
        if (b.getTagName().equals("browserbookmark")) {
            b.setAttribute("url", r.p("url"));
        }
        return list(s);
    }

    private Xml delete(Request r) {
        State.Session s = session(r);
        Element b = editable(s, r.p("id"));
        b.getParentNode().removeChild(b);
        return list(s);
    }

    private static Xml list(State.Session s) {
        Xml res = ok(s);
        for (Element g : State.kids(s.user.sec("bookmarks"), "group")) {
            Xml x = res.add("browserbookmarklist").attr("group", g.getAttribute("name")).text(g.getAttribute("title"));
            items(x, g, 0);
        }
        return res;
    }

    private static void items(Xml x, Element parent, int parentId) {
        int no = 0;
        for (Element e : State.kids(parent, null)) {
            Xml i = x.add(e.getTagName()).attr("id", e.getAttribute("id")).attr("parentId", parentId).attr("displayNo", no++);
            if (e.getTagName().equals("browserbookmark")) {
                i.leaf("title", e.getAttribute("title")).leaf("url", e.getAttribute("url"));
            } else {
                i.leaf("name", e.getAttribute("title"));
                items(i, e, Integer.parseInt(e.getAttribute("id")));
            }
        }
    }
}
