// Stand-in for the gateway server: a small XML tree that the replies are built from, written with escaping.
package stubs.gateway;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class Xml {
    public final String name;
    public final Map<String, String> attrs = new LinkedHashMap<>();
    public final List<Xml> kids = new ArrayList<>();
    public String text;
    /**
     * Set on a reply root whose client parses without unescaping (XmlUtil.getRoot(parser, s, false)): text and
     * attributes are then escaped once. By default they are escaped twice, because XmlDocument and
     * XmlUtil.getRoot(parser, s) unescape again what the XML parser has already decoded.
     */
    public boolean once;

    public Xml(String name) {
        this.name = name;
    }

    /** {@code <response><status code=.. sessionID=..>text</status></response>}, as ResponseParser reads it. */
    public static Xml response(int code, String sessionId, String text) {
        Xml r = new Xml("response");
        r.add("status").attr("code", code).attr("sessionID", sessionId).text(text);
        return r;
    }

    /** A deep copy of a seed/state element. */
    public static Xml of(Element e) {
        Xml x = new Xml(e.getTagName()).attrs(e);
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                x.add(of((Element) n));
            }
        }
        String t = e.getTextContent().trim();
        if (x.kids.isEmpty() && !t.isEmpty()) {
            x.text = t;
        }
        return x;
    }

    public Xml status() {
        return child("status");
    }

    /** Null values are left out. */
    public Xml attr(String k, Object v) {
        if (v != null) {
            attrs.put(k, v.toString());
        }
        return this;
    }

    /** Copies every attribute of e (none when e is null). */
    public Xml attrs(Element e) {
        NamedNodeMap m = e == null ? null : e.getAttributes();
        for (int i = 0; m != null && i < m.getLength(); i++) {
            attrs.put(m.item(i).getNodeName(), m.item(i).getNodeValue());
        }
        return this;
    }

    public Xml text(Object t) {
        text = t == null ? null : t.toString();
        return this;
    }

    /** Adds and returns a new child. */
    public Xml add(String name) {
        return add(new Xml(name));
    }

    public Xml add(Xml child) {
        kids.add(child);
        return child;
    }

    /** Adds a copy of e when it is not null; returns this. */
    public Xml copy(Element e) {
        if (e != null) {
            add(of(e));
        }
        return this;
    }

    /** Adds a text-only child and returns this, for chains. */
    public Xml leaf(String name, Object text) {
        add(name).text(text);
        return this;
    }

    public Xml child(String name) {
        for (Xml k : kids) {
            if (k.name.equals(name)) {
                return k;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        write(b, !once);
        return b.toString();
    }

    private void write(StringBuilder b, boolean twice) {
        b.append('<').append(name);
        attrs.forEach((k, v) -> b.append(' ').append(k).append("=\"").append(esc(twice ? esc(v) : v)).append('"'));
        if (kids.isEmpty() && text == null) {
            b.append("/>");
            return;
        }
        b.append('>');
        if (text != null) {
            b.append(esc(twice ? esc(text) : text));
        }
        for (Xml k : kids) {
            k.write(b, twice);
        }
        b.append("</").append(name).append('>');
    }

    public static String esc(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                case '\'': b.append("&apos;"); break;
                case '\r': break;
                default: b.append(c);
            }
        }
        return b.toString();
    }
}
