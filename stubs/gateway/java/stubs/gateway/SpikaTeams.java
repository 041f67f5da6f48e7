// Stand-in for the gateway server: the team chat's paths of ServiceProxy/Spika (teams, channels, chats, messages,
// reactions, members, files, presence, badges and settings).
package stubs.gateway;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.w3c.dom.Element;

/**
 * Live data in the {@code <msteam>} child of the chat server's data: {@code <chat>} (type 3 a team, or with parent a
 * team's channel; 5 private, 6 group), {@code <member chat user role>} (role 2 owner), {@code <message>} (its
 * {@code <attachment>} children: code snippets, their code as text),
 * {@code <reaction>}, {@code <read chat user at>}, {@code <push chat user off>}, {@code <file>}, {@code <addon>}.
 * Users are the chat users ({@code <user>}); the seed names them by their chat login. Served for the "teams" flavour
 * (an account with isGroupChat). Calls through the app's Retrofit service carry no chat token: their user is the chat
 * user of the gateway session ({@code gateway=}).
 */
final class SpikaTeams {
    private final SpikaProxy p;
    private final Element d;

    SpikaTeams(SpikaProxy proxy) {
        p = proxy;
        Element seed = State.child(p.st.root, "msteam");
        if (seed != null && State.child(p.data, "msteam") == null) p.data.appendChild(seed);
        d = State.el(p.data, "msteam");
        for (Element m : all("message")) if (m.hasAttribute("plain")) m.setAttribute("text", SpikaProxy.encrypt(m.getAttribute("plain")));
        for (Element e : all(null)) {
            for (String a : new String[]{"user", "owner"}) {
                if (e.hasAttribute(a) && p.user(e.getAttribute(a)) == null) e.setAttribute(a, State.attr(byLogin(e.getAttribute(a)), "id", e.getAttribute(a)));
            }
        }
        p.path(SpikaProxy.TEAMS, "GET /search/room", false, c -> searchRoom(c));
        p.path(SpikaProxy.TEAMS, "GET /search/list", false, c -> users(c, u -> c.p("user_ids") == null || Arrays.asList(c.p("user_ids").split(",")).contains(id(u))));
        p.path(SpikaProxy.TEAMS, "GET /setting/push/room", false, c -> searchRoom(c));
        p.path(SpikaProxy.TEAMS, "POST /setting/save", false, c -> saveSetting(c));
        p.path(SpikaProxy.TEAMS, "GET /setting/availableFunctions", true, c -> SpikaProxy.ok("availableFunctions", Map.of("getBadgeCount", true,
                "resetAllBadgeCount", true, "createChat", true, "getAllChats", true, "sendMessageWithSubjectAndImportant", true, "getReactionUsers", true)));
        p.path(SpikaProxy.TEAMS, "POST /user/chat/create", true, c -> createChat(c, me(c)));
        p.path(SpikaProxy.TEAMS, "POST /user/chat/update", true, c -> updateChat(c, me(c)));
        p.path(SpikaProxy.TEAMS, "POST /user/chat/delete", true, c -> {
            Element ch = ownChat(c, me(c));
            for (Element e : all(null)) if (ch.getAttribute("id").equals(e.getAttribute("chat")) || ch.getAttribute("id").equals(e.getAttribute("parent"))) d.removeChild(e);
            d.removeChild(ch);
            return SpikaProxy.ok();
        });
        p.path(SpikaProxy.TEAMS, "POST /user/chat/member/add", false, c -> {
            Element ch = chat(c.p("chat_id"));
            for (String u : c.p("user_ids").split(",")) if (!u.isEmpty() && member(ch, u) == null) add("member", "chat", id(ch), "user", u, "role", "1");
            Map<String, Object> j = chatJson(ch, c.user);
            List<Object> members = new ArrayList<>();
            for (Element e : all("member")) if (e.getAttribute("chat").equals(id(ch))) members.add(userJson(p.user(e.getAttribute("user")), e));
            j.put("members", members);
            return SpikaProxy.ok("chat", j);
        });
        p.path(SpikaProxy.TEAMS, "POST /user/chat/member/delete", false, c -> {
            Element ch = chat(c.p("chat_id"));
            Element m = member(ch, c.p("user_id"));
            if (m == null) throw new SpikaProxy.ChatFail(4002, "Not a member.");
            if (!c.p("user_id").equals(id(c.user)) && !owner(ch, c.user)) throw new SpikaProxy.ChatFail(4003, "Only an owner can remove members.");
            d.removeChild(m);
            return SpikaProxy.ok();
        });
        p.path(SpikaProxy.TEAMS, "POST /user/chat/member/update", false, c -> {
            Element m = member(chat(c.p("chat_id")), c.p("user_id"));
            if (m == null) throw new SpikaProxy.ChatFail(4002, "Not a member.");
            m.setAttribute("role", c.p("user_type"));
            return SpikaProxy.ok("user", userJson(p.user(c.p("user_id")), m));
        });
        p.path(SpikaProxy.TEAMS, "GET /message/paging", false, c -> paging(c));
        p.path(SpikaProxy.TEAMS, "GET /message/latest", false, c -> {
            List<Object> l = new ArrayList<>();
            for (String id : c.p("chat_ids").split(",")) {
                Element last = last(chat(id.trim()), null);
                if (last != null) l.add(msgJson(last));
            }
            return SpikaProxy.ok("messages", l);
        });
        p.path(SpikaProxy.TEAMS, "GET /message/child/list", false, c -> {
            Element root = msg(c.p("root_id"));
            List<Object> l = new ArrayList<>(); // its replies, newest first
            for (Element m : all("message")) if (id(root).equals(m.getAttribute("parent"))) l.add(0, msgJson(m));
            if (c.p("message_count") != null) l = l.subList(0, Math.min(l.size(), c.i("message_count", 20)));
            return SpikaProxy.ok("chat", anyJson(chat(root.getAttribute("chat")), c.user), "messages", l);
        });
        p.path(SpikaProxy.TEAMS, "GET /message/push", false, c -> SpikaProxy.ok("chat", anyJson(chat(c.p("chat_id")), c.user), "messages", List.of(msgJson(msg(c.p("message_id"))))));
        p.path(SpikaProxy.TEAMS, "POST /message/send", false, c -> send(c));
        p.path(SpikaProxy.TEAMS, "GET /badge/getBadgeCount", false, c -> badges(c));
        p.path(SpikaProxy.TEAMS, "GET /badge/resetBadgeCount", false, c -> {
            read(chat(c.p("chat_id")), c.user);
            return SpikaProxy.ok();
        });
        p.path(SpikaProxy.TEAMS, "GET /badge/resetAllBadgeCount", false, c -> {
            for (Element ch : chats(c.user, 7)) read(ch, c.user);
            for (Element ch : chats(c.user, 3)) for (Element n : channels(ch)) read(n, c.user);
            return SpikaProxy.ok();
        });
        p.path(SpikaProxy.TEAMS, "POST /user/presences", true, c -> {
            List<Object> l = new ArrayList<>();
            for (Object id : (List<?>) SpikaProxy.JSON.readValue(c.r.body, Map.class).get("user_ids")) {
                Element u = p.user(String.valueOf(id));
                if (u != null) l.add(Map.of("user_id", id(u), "availability", State.attr(u, "presence", "Available"), "activity", State.attr(u, "activity", "Available")));
            }
            return SpikaProxy.ok("presences", l);
        });
        p.path(SpikaProxy.TEAMS, "GET /file/list", false, c -> {
            Element ch = chat(c.p("chat_id"));
            String folder = str(c.p("folder_id"));
            List<Object> files = new ArrayList<>();
            for (Element f : all("file")) if (f.getAttribute("chat").equals(id(ch)) && State.attr(f, "folder", "").equals(folder)) files.add(fileJson(f));
            Map<String, Object> entry = Map.of("type", "folder", "searchResultFolder", Map.of("folder_id", folder, "files", files));
            return SpikaProxy.ok("total_count", files.size(), "page", 1, "search_result", List.of(entry));
        });
        p.path(SpikaProxy.TEAMS, "POST /file/create", true, c -> {
            Element u = me(c);
            Element ch = c.p("chat_id") == null ? null : chat(c.p("chat_id"));
            if (Request.empty(c.p("name"))) throw new SpikaProxy.ChatFail(4001, "The name is empty.");
            String folder = str(c.p("folder_id"));
            if ("1".equals(c.p("type"))) { // 1 a folder, 2 an upload session
                Element f = add("file", "chat", ch == null ? "" : id(ch), "folder", folder, "name", c.p("name"), "kind", "folder", "by", id(u), "created", now());
                return SpikaProxy.ok("folder_id", id(f), "folder_name", c.p("name"), "created", Long.parseLong(now()));
            }
            Element f = add("file", "chat", ch == null ? "" : id(ch), "folder", folder, "name", c.p("name"), "kind", "file", "by", id(u), "created", now(), "partial", "true");
            return SpikaProxy.ok("upload_url", "upload/" + id(f));
        });
        p.path(SpikaProxy.TEAMS, "POST /file/upload", true, c -> upload(c, me(c)));
        p.path(SpikaProxy.TEAMS, "GET /file/download", false, c -> {
            Element f = one("file", e -> id(e).equals(c.p("file_id")) && !e.hasAttribute("partial"));
            if (f == null) throw new SpikaProxy.ChatFail(4004, "No such file.");
            return SpikaProxy.cipher(javax.crypto.Cipher.ENCRYPT_MODE, Base64.getDecoder().decode(f.getTextContent())); // the clients get every file encrypted
        });
    }

    private List<Element> all(String tag) {
        return State.kids(d, tag);
    }

    private Element one(String tag, Predicate<Element> t) {
        for (Element e : all(tag)) if (t.test(e)) return e;
        return null;
    }

    private Element add(String tag, String... kv) {
        Element e = d.getOwnerDocument().createElement(tag);
        if (!tag.equals("member") && !tag.equals("reaction") && !tag.equals("read") && !tag.equals("push")) e.setAttribute("id", p.next());
        for (int i = 0; i + 1 < kv.length; i += 2) e.setAttribute(kv[i], kv[i + 1]);
        return (Element) d.appendChild(e);
    }

    private static String id(Element e) {
        return e.getAttribute("id");
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private Element byLogin(String login) {
        for (Element u : p.all("user")) if (login.equals(State.attr(u, "login", id(u)))) return u;
        return null;
    }

    /** The caller: the chat token's user, else the chat user of the gateway session the app's header names. */
    private Element me(SpikaProxy.Call c) {
        if (c.user == null) {
            for (Element u : c.session == null ? List.<Element>of() : p.all("user")) if (c.session.user.id().equals(u.getAttribute("gateway"))) c.user = u;
        }
        if (c.user == null) throw new SpikaProxy.ChatFail(1000, "The token is invalid.");
        return c.user;
    }

    private Element chat(String id) {
        Element ch = one("chat", e -> id(e).equals(id));
        if (ch == null) throw new SpikaProxy.ChatFail(4004, "No such chat.");
        return ch;
    }

    private Element msg(String id) {
        Element m = one("message", e -> id(e).equals(id));
        if (m == null) throw new SpikaProxy.ChatFail(4004, "No such message.");
        return m;
    }

    /** A channel's membership is its team's. */
    private Element member(Element ch, String user) {
        String chat = State.attr(ch, "parent", "").isEmpty() ? id(ch) : ch.getAttribute("parent");
        return one("member", e -> e.getAttribute("chat").equals(chat) && e.getAttribute("user").equals(user));
    }

    private boolean owner(Element ch, Element u) {
        Element m = member(ch, id(u));
        return m != null && "2".equals(m.getAttribute("role"));
    }

    private Element ownChat(SpikaProxy.Call c, Element u) {
        Element ch = chat(c.p("chat_id"));
        if (!owner(ch, u)) throw new SpikaProxy.ChatFail(4003, "Only an owner can change this chat.");
        return ch;
    }

    /** The caller's teams (3) or chats (5, 6; 7 both), newest activity first. */
    private List<Element> chats(Element u, int type) {
        List<Element> l = new ArrayList<>();
        for (Element ch : all("chat")) {
            int t = Integer.parseInt(ch.getAttribute("type"));
            if (State.attr(ch, "parent", "").isEmpty() && (t == type || type == 7 && t > 3) && member(ch, id(u)) != null) l.add(ch);
        }
        l.sort((a, b) -> Long.compare(Long.parseLong(State.attr(b, "modified", "0")), Long.parseLong(State.attr(a, "modified", "0"))));
        return l;
    }

    private List<Element> channels(Element team) {
        List<Element> l = new ArrayList<>();
        for (Element ch : all("chat")) if (id(team).equals(ch.getAttribute("parent"))) l.add(ch);
        return l;
    }

    private Object searchRoom(SpikaProxy.Call c) {
        int type = c.i("type", 3);
        String chatId = c.p("chat_id");
        List<Object> l = new ArrayList<>();
        if (type == 1 || c.p("user_id") != null) {
            Element ch = chatId == null ? null : chat(chatId);
            return users(c, u -> ch == null || member(ch, id(u)) != null);
        } else if (type == 4) {
            for (Element a : all("addon")) if (a.getAttribute("chat").equals(chatId)) l.add(Map.of("type", 4, "tab", Map.of("id", id(a), "displayName", a.getAttribute("name"), "webUrl", a.getAttribute("url"))));
        } else if (type == 3 && chatId != null) {
            for (Element ch : channels(chat(chatId))) l.add(Map.of("type", 3, "chat", channelJson(ch, c.user)));
        } else {
            for (Element ch : chats(c.user, type)) l.add(Map.of("type", Integer.parseInt(ch.getAttribute("type")), "chat", chatJson(ch, c.user)));
        }
        return SpikaProxy.ok("total_count", l.size(), "page", 1, "next_token", "", "search_result", l);
    }

    private Object users(SpikaProxy.Call c, Predicate<Element> t) {
        String f = c.p("filter_name") != null ? c.p("filter_name") : c.p("search");
        List<Object> l = new ArrayList<>();
        for (Element u : p.all("user")) {
            String name = State.attr(u, "firstname", "") + " " + State.attr(u, "lastname", "");
            if (t.test(u) && (Request.empty(f) || name.toLowerCase().contains(f.toLowerCase()))) {
                Element m = c.p("chat_id") == null ? null : member(chat(c.p("chat_id")), id(u));
                l.add(Map.of("user", userJson(u, m)));
            }
        }
        return SpikaProxy.ok("total_count", l.size(), "page", 1, "next_token", "", "search_result", l);
    }

    private Object createChat(SpikaProxy.Call c, Element u) {
        String name = c.p("chat_name") != null ? c.p("chat_name") : c.p("display_name");
        if (c.p("user_ids") != null) {
            List<String> ids = new ArrayList<>(Arrays.asList(c.p("user_ids").split(",")));
            if (!ids.contains(id(u))) ids.add(id(u));
            if (ids.size() == 2) {
                for (Element ch : chats(u, 5)) {
                    String other = ids.get(0).equals(id(u)) ? ids.get(1) : ids.get(0);
                    if (member(ch, other) != null) return SpikaProxy.ok("chat", chatJson(ch, u));
                }
            }
            Element ch = add("chat", "type", ids.size() == 2 ? "5" : "6", "name", name == null ? "" : name, "modified", now());
            for (String id : ids) add("member", "chat", id(ch), "user", id, "role", id.equals(id(u)) ? "2" : "1");
            return SpikaProxy.ok("chat", chatJson(ch, u));
        }
        if (Request.empty(name)) throw new SpikaProxy.ChatFail(4001, "The name is empty.");
        String parent = c.p("chat_id");
        if (parent != null) {
            Element team = chat(parent);
            if (member(team, id(u)) == null) throw new SpikaProxy.ChatFail(4002, "Not a member.");
            Element ch = add("chat", "type", "3", "parent", id(team), "name", name, "description", str(c.p("description")), "visibility", str(c.p("visibility")), "modified", now());
            return SpikaProxy.ok("chat", channelJson(ch, u));
        }
        for (Element t : chats(u, 3)) if (t.getAttribute("name").equalsIgnoreCase(name)) throw new SpikaProxy.ChatFail(4005, "A team with this name exists.");
        Element team = add("chat", "type", "3", "name", name, "description", str(c.p("description")), "visibility", str(c.p("visibility")), "modified", now());
        add("member", "chat", id(team), "user", id(u), "role", "2");
        Element general = add("chat", "type", "3", "parent", id(team), "name", "General", "visibility", "public", "modified", now());
        return SpikaProxy.ok("chat", chatJson(team, u), "general_channel", channelJson(general, u));
    }

    private Object updateChat(SpikaProxy.Call c, Element u) {
        Element ch = chat(c.p("chat_id"));
        if (member(ch, id(u)) == null) throw new SpikaProxy.ChatFail(4002, "Not a member.");
        if (c.p("chat_name") != null) {
            if (c.p("chat_name").isEmpty()) throw new SpikaProxy.ChatFail(4001, "The name is empty.");
            ch.setAttribute("name", c.p("chat_name"));
        }
        for (String a : new String[]{"description", "visibility"}) if (c.p(a) != null) ch.setAttribute(a, c.p(a));
        ch.setAttribute("modified", now());
        return SpikaProxy.ok("chat", anyJson(ch, u));
    }

    private Object paging(SpikaProxy.Call c) {
        Element ch = chat(c.p("chat_id"));
        if (member(ch, id(c.user)) == null) throw new SpikaProxy.ChatFail(4002, "Not a member.");
        String lastId = str(c.p("last_msg_id"));
        boolean newer = "1".equals(c.p("new")) || "1".equals(c.p("direction"));
        int count = c.i("message_count", 20);
        String search = c.p("search") == null ? null : java.net.URLDecoder.decode(c.p("search"), StandardCharsets.UTF_8);
        List<Element> roots = new ArrayList<>(); // the posts older (or newer) than last_msg_id, oldest first
        boolean seen = lastId.isEmpty();
        for (Element m : all("message")) {
            if (!m.getAttribute("chat").equals(id(ch)) || !State.attr(m, "parent", "").isEmpty()) continue;
            if (id(m).equals(lastId)) {
                seen = true;
                if (!newer) break;
            } else if ((!newer || seen && !lastId.isEmpty()) && (search == null || SpikaProxy.decrypt(m.getAttribute("text")).contains(search))) roots.add(m);
        }
        List<Object> l = new ArrayList<>();
        for (int i = newer ? 0 : Math.max(0, roots.size() - count); i < roots.size() && l.size() < count; i++) l.add(0, msgJson(roots.get(i)));
        read(ch, c.user);
        return SpikaProxy.ok("chat", anyJson(ch, c.user), "messages", l);
    }

    private Object send(SpikaProxy.Call c) {
        Element ch = chat(c.p("chat_id"));
        if (member(ch, id(c.user)) == null) throw new SpikaProxy.ChatFail(4002, "Not a member.");
        String text = c.p("text") == null ? "" : c.p("text");
        if (SpikaProxy.decrypt(text).trim().isEmpty() && Request.empty(c.p("attachment_ids")) && Request.empty(c.p("file_id"))) {
            throw new SpikaProxy.ChatFail(4001, "The message is empty.");
        }
        Element m = add("message", "chat", id(ch), "user", id(c.user), "text", text, "type", str(c.p("type")), "created", now(),
                "parent", str(c.p("parent_id")), "root", str(c.p("root_id")), "importance", str(c.p("importance")), "subject", str(c.p("subject")),
                "attachments", str(c.p("attachment_ids")), "mention_ids", str(c.p("mention_ids")), "mention_types", str(c.p("mention_types")),
                "mention_names", str(c.p("mention_displaynames")));
        m.setAttribute("modified", m.getAttribute("created"));
        ch.setAttribute("modified", m.getAttribute("created"));
        Element team = State.attr(ch, "parent", "").isEmpty() ? null : chat(ch.getAttribute("parent"));
        if (team != null) team.setAttribute("modified", m.getAttribute("created"));
        read(ch, c.user);
        return SpikaProxy.ok("message_model", msgJson(m));
    }

    private Object upload(SpikaProxy.Call c, Element u) throws Exception {
        String type = c.r.headers.getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        byte[] b = c.r.body;
        String all = new String(b, StandardCharsets.ISO_8859_1);
        for (int at = all.indexOf(boundary); at >= 0; ) {
            int next = all.indexOf(boundary, at + boundary.length());
            if (next < 0) break;
            String part = all.substring(at + boundary.length() + 2, next - 2);
            int head = part.indexOf("\r\n\r\n");
            String h = part.substring(0, head);
            int n = h.indexOf("name=\"") + 6;
            parts.put(h.substring(n, h.indexOf('"', n)), part.substring(head + 4).getBytes(StandardCharsets.ISO_8859_1));
            at = next;
        }
        String url = new String(parts.get("upload_url"), StandardCharsets.UTF_8);
        Element f = one("file", e -> url.equals("upload/" + id(e)) && e.hasAttribute("partial"));
        if (f == null) throw new SpikaProxy.ChatFail(4004, "No such upload session.");
        String range = new String(parts.get("content_range"), StandardCharsets.UTF_8);
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        got.write(Base64.getDecoder().decode(f.getTextContent()));
        got.write(parts.get("file_data"));
        f.setTextContent(Base64.getEncoder().encodeToString(got.toByteArray()));
        int total = Integer.parseInt(range.substring(range.indexOf('/') + 1));
        if (got.size() < total) return SpikaProxy.ok();
        f.removeAttribute("partial");
        f.setAttribute("size", String.valueOf(total));
        f.setAttribute("modified", now());
        return SpikaProxy.ok("file_id", id(f), "file_name", f.getAttribute("name"), "mime_type", mime(f), "uploaded", Long.parseLong(now()));
    }

    private Object saveSetting(SpikaProxy.Call c) throws Exception {
        Map<?, ?> root = SpikaProxy.JSON.readValue(c.r.body, Map.class);
        for (Object item : (List<?>) root.get("values")) {
            Map<?, ?> m = (Map<?, ?>) item;
            Element ch = chat(String.valueOf(m.get("id")));
            for (Object kv : (List<?>) m.get("values")) {
                Map<?, ?> e = (Map<?, ?>) kv;
                if (String.valueOf(e.get("key")).endsWith("Notification")) {
                    Element push = one("push", x -> x.getAttribute("chat").equals(id(ch)) && x.getAttribute("user").equals(id(c.user)));
                    if (push == null) push = add("push", "chat", id(ch), "user", id(c.user));
                    push.setAttribute("off", "off".equals(e.get("value")) ? "1" : "0");
                }
            }
        }
        return SpikaProxy.ok();
    }

    private Object badges(SpikaProxy.Call c) {
        int type = c.i("type", 3);
        List<Object> l = new ArrayList<>();
        if (type == 3) {
            int n = 0;
            for (Element team : chats(c.user, 3)) for (Element ch : channels(team)) n += unread(ch, c.user);
            l.add(Map.of("type", 3, "badge_count", n));
        } else {
            for (int t : new int[]{5, 6}) {
                int n = 0;
                for (Element ch : chats(c.user, t)) n += unread(ch, c.user);
                l.add(Map.of("type", t, "badge_count", n));
            }
        }
        return SpikaProxy.ok("result", l);
    }

    private Element readMark(Element ch, Element u) {
        return one("read", e -> e.getAttribute("chat").equals(id(ch)) && e.getAttribute("user").equals(id(u)));
    }

    private int unread(Element ch, Element u) {
        String at = State.attr(readMark(ch, u), "at", "");
        int n = 0;
        for (Element m : all("message")) {
            if (!m.getAttribute("chat").equals(id(ch))) continue;
            if (id(m).equals(at)) n = 0; // read up to here
            else if (!m.getAttribute("user").equals(id(u))) n++;
        }
        return n;
    }

    private void read(Element ch, Element u) {
        Element last = last(ch, null);
        Element mark = readMark(ch, u);
        if (mark == null) mark = add("read", "chat", id(ch), "user", id(u));
        mark.setAttribute("at", last == null ? "0" : id(last));
    }

    /** The newest message of a chat (with a parent: its newest reply). */
    private Element last(Element ch, String parent) {
        Element last = null;
        for (Element m : all("message")) {
            if (m.getAttribute("chat").equals(id(ch)) && (parent == null || parent.equals(m.getAttribute("parent")))) last = m;
        }
        return last;
    }

    private static String mime(Element file) {
        String t = java.net.URLConnection.guessContentTypeFromName(file.getAttribute("name"));
        return t == null ? "application/octet-stream" : t;
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private Map<String, Object> userJson(Element u, Element member) {
        Map<String, Object> m = new LinkedHashMap<>();
        int id = Integer.parseInt(id(u));
        m.put("id", id);
        m.put("user_id", id);
        m.put("firstname", State.attr(u, "firstname", ""));
        m.put("lastname", State.attr(u, "lastname", ""));
        m.put("image", State.attr(u, "image", ""));
        m.put("image_thumb", State.attr(u, "image_thumb", ""));
        m.put("email", State.attr(u, "email", ""));
        m.put("phone", State.attr(u, "phone", ""));
        m.put("job", State.attr(u, "job", ""));
        m.put("type", 1);
        m.put("is_user", 1);
        m.put("is_member", member != null);
        if (member != null) {
            m.put("membership_id", member.getAttribute("chat") + "-" + id);
            m.put("roles", "2".equals(member.getAttribute("role")) ? List.of("owner") : List.of("member"));
        }
        return m;
    }

    private Map<String, Object> chatJson(Element ch, Element u) {
        Map<String, Object> m = new LinkedHashMap<>();
        int id = Integer.parseInt(id(ch));
        m.put("id", id);
        m.put("chat_id", id);
        m.put("raw_chat_id", id(ch));
        m.put("type", Integer.parseInt(ch.getAttribute("type")));
        m.put("chat_name", ch.getAttribute("name"));
        m.put("description", State.attr(ch, "description", ""));
        m.put("visibility", State.attr(ch, "visibility", "public"));
        m.put("modified", State.attr(ch, "modified", "0"));
        m.put("is_owner", u != null && owner(ch, u));
        int unread = 0;
        if (u != null) {
            for (Element n : "3".equals(ch.getAttribute("type")) ? channels(ch) : List.of(ch)) unread += unread(n, u);
            Element push = one("push", x -> x.getAttribute("chat").equals(id(ch)) && x.getAttribute("user").equals(id(u)));
            m.put("is_push_off", Integer.parseInt(State.attr(push, "off", "0")));
        }
        m.put("badge_count", unread);
        m.put("is_read", unread == 0 ? "1" : "0");
        if (!"3".equals(ch.getAttribute("type"))) {
            List<Object> members = new ArrayList<>();
            for (Element e : all("member")) if (e.getAttribute("chat").equals(id(ch))) members.add(userJson(p.user(e.getAttribute("user")), e));
            m.put("members", members);
            Element last = last(ch, null);
            if (last != null) m.put("last_message", msgJson(last));
        } else {
            List<Element> channels = channels(ch);
            if (!channels.isEmpty()) m.put("general_channel", channelJson(channels.get(0), u));
            if (State.attr(ch, "parent", "").isEmpty()) m.put("channels", List.of()); // a team's channels come by search/room
        }
        return m;
    }

    private Map<String, Object> anyJson(Element ch, Element u) {
        return State.attr(ch, "parent", "").isEmpty() ? chatJson(ch, u) : channelJson(ch, u);
    }

    private Map<String, Object> channelJson(Element ch, Element u) {
        Map<String, Object> m = chatJson(ch, u);
        m.put("id", id(ch));
        m.put("chat_name", chat(ch.getAttribute("parent")).getAttribute("name") + "/" + ch.getAttribute("name"));
        m.remove("members");
        m.remove("last_message");
        return m;
    }

    private Map<String, Object> msgJson(Element msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        Element u = p.user(msg.getAttribute("user"));
        m.put("id", id(msg));
        m.put("chat_id", msg.getAttribute("chat"));
        m.put("user_id", msg.getAttribute("user"));
        m.put("firstname", State.attr(u, "firstname", ""));
        m.put("lastname", State.attr(u, "lastname", ""));
        m.put("user", Map.of("id", Integer.parseInt(msg.getAttribute("user")), "user_id", Integer.parseInt(msg.getAttribute("user")),
                "firstname", State.attr(u, "firstname", ""), "lastname", State.attr(u, "lastname", ""), "image_thumb", State.attr(u, "image_thumb", "")));
        m.put("text", SpikaProxy.decrypt(msg.getAttribute("text"))); // the team chat clients read texts plain
        m.put("type", Integer.parseInt(State.attr(msg, "type", "1").isEmpty() ? "1" : msg.getAttribute("type")));
        for (String a : new String[]{"created", "modified", "importance", "subject"}) m.put(a, msg.getAttribute(a));
        m.put("parent_id", msg.getAttribute("parent"));
        m.put("root_id", msg.getAttribute("root"));
        m.put("attachment_ids", msg.getAttribute("attachments"));
        List<String> children = new ArrayList<>(); // a post's thread: the post, then its replies
        if (State.attr(msg, "parent", "").isEmpty()) children.add(id(msg));
        for (Element r : all("message")) if (id(msg).equals(r.getAttribute("parent"))) children.add(id(r));
        m.put("child_list", String.join(",", children));
        if (children.size() > (State.attr(msg, "parent", "").isEmpty() ? 1 : 0)) {
            Map<String, Object> latest = msgJson(msg(children.get(children.size() - 1)));
            m.put("child_message_latest", latest);
        }
        List<Object> mentions = new ArrayList<>();
        String[] ids = msg.getAttribute("mention_ids").split(","), types = msg.getAttribute("mention_types").split(","), names = msg.getAttribute("mention_names").split(",");
        for (int i = 0; i < ids.length && !ids[i].isEmpty(); i++) {
            mentions.add(Map.of("mentionId", ids[i], "mentionType", i < types.length ? types[i] : "user", "mentionDisplayName", i < names.length ? names[i] : ""));
        }
        m.put("mentions", mentions);
        Map<String, List<Object>> byType = new LinkedHashMap<>();
        for (Element r : all("reaction")) if (id(msg).equals(r.getAttribute("message"))) byType.computeIfAbsent(r.getAttribute("type"), k -> new ArrayList<>()).add(Map.of("user_id", r.getAttribute("user")));
        List<Object> reactions = new ArrayList<>();
        byType.forEach((t, users) -> reactions.add(Map.of("reaction_type", t, "users", users)));
        m.put("reactions", reactions);
        List<Object> attachments = new ArrayList<>();
        for (Element a : State.kids(msg, "attachment")) {
            attachments.add(Map.of("id", id(a), "name", a.getAttribute("name"), "type", a.getAttribute("type"), "content", Map.of("id", a.getAttribute("ref"),
                    "language", a.getAttribute("language"), "lines", a.getAttribute("lines"), "codeSnippetContent", a.getTextContent())));
        }
        m.put("attachments", attachments);
        return m;
    }

    private Map<String, Object> fileJson(Element f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("file_id", id(f));
        m.put("file_name", f.getAttribute("name"));
        m.put("file_type", f.getAttribute("kind"));
        m.put("mime_type", mime(f));
        m.put("size", Long.parseLong(State.attr(f, "size", "0")));
        m.put("created_time", f.getAttribute("created"));
        m.put("modified_time", State.attr(f, "modified", f.getAttribute("created")));
        m.put("created_by", f.getAttribute("by"));
        Element u = p.user(f.getAttribute("by"));
        m.put("modified_by", (State.attr(u, "firstname", "") + " " + State.attr(u, "lastname", "")).trim());
        m.put("parent_id", f.getAttribute("folder"));
        return m;
    }
}
