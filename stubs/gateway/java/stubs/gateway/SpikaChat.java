// Stand-in for the gateway server: the business chat's paths on ServiceProxy/Spika (SpikaProxy).
package stubs.gateway;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * The chat server's data is the seed's {@code <spika>} element: users (login, password, gateway = the gateway user
 * whose chat account logs in as them, temporary = must change the password), departments (nested, by code), groups
 * and chats (type 1 private, 2 group, 3 room; members = user ids, admin), messages (plain text, created in epoch
 * seconds, seen = the ids of the users who have read it), files (bytes as uploaded, base64), stickers, categories.
 * Texts go out encrypted and come in encrypted (as the clients' CryptoUtils). A sent message is there for the
 * chat's other members: unread in their lists and latest messages, and a push for each in {@link SpikaProxy#pushes}.
 */
final class SpikaChat {
    /** Items per page of the lists and searches; messages per page of a chat. */
    static final int PAGE = 20;

    private final SpikaProxy x;
    private final State st;

    private SpikaChat(SpikaProxy x, State st) {
        this.x = x;
        this.st = st;
    }

    static void register(SpikaProxy x, State st) {
        new SpikaChat(x, st).paths();
    }

    private void paths() {
        long now = System.currentTimeMillis() / 1000;
        // Seed times "-N" are N minutes ago.
        for (Element e : x.all(null)) {
            for (String a : new String[]{"created", "modified"}) {
                if (e.getAttribute(a).startsWith("-")) {
                    e.setAttribute(a, String.valueOf(now + 60L * Long.parseLong(e.getAttribute(a))));
                }
            }
        }
        x.path("POST /user/prelogin", true, c -> ok("organizations", organizations(login(c))));
        x.path("POST /user/login", true, c -> {
            Element u = login(c);
            if (!x.data.getAttribute("organization").equals(c.p("organization_id"))) {
                throw new SpikaProxy.ChatFail(1003, "The organization is not yours.");
            }
            String token = st.token();
            x.tokens.put(token, u.getAttribute("id"));
            Map<String, Object> caps = new LinkedHashMap<>();
            caps.put("pushkit", 0);
            caps.put("readpush", 1);
            caps.put("department", 1);
            caps.put("searchUsersFromDepartments", 1);
            Map<String, Object> r = ok("user_id", u.getAttribute("id"), "token", token, "organization_id", x.data.getAttribute("organization"),
                    "guest_owner_user_id", "0", "colors", "", "enableGroupCreation", true, "organizations", organizations(u),
                    "serviceInfo", Map.of("capabilities", caps));
            r.putAll(user(u));
            r.put("code", 2000);
            return r;
        });
        x.path("POST /user/logout", false, c -> {
            x.tokens.remove(c.token());
            return ok();
        });
        x.path("POST /user/password/change", true, c -> {
            Element u;
            if (c.p("temp_password") != null) {
                u = null;
                for (Element e : x.all("user")) {
                    u = "true".equals(e.getAttribute("temporary")) && matches(e, c.p("temp_password")) ? e : u;
                }
                if (u == null) {
                    throw new SpikaProxy.ChatFail(1014, "The temporary password is wrong.");
                }
            } else {
                String id = x.tokens.get(c.token());
                u = id == null ? null : x.user(id);
                if (u == null) {
                    throw new SpikaProxy.ChatFail(1000, "The token is invalid.");
                }
            }
            String pw = c.p("new_password");
            if (pw == null || pw.isEmpty() || sha1("").equals(pw)) {
                throw new SpikaProxy.ChatFail(1003, "The new password is empty.");
            }
            if (matches(u, pw)) {
                throw new SpikaProxy.ChatFail(1015, "The password is already in use.");
            }
            u.removeAttribute("password");
            u.removeAttribute("temporary");
            u.setAttribute("passwordSha1", pw);
            return ok("organizations", organizations(u));
        });
        // A temporary password is mailed to the user, who logs in with it once and then must change it.
        x.path("POST /user/password/reset", true, c -> {
            Element u = byLogin(c.p("username"));
            if (u == null) {
                throw new SpikaProxy.ChatFail(1013, "The user name does not exist.");
            }
            if (u.getAttribute("email").isEmpty()) {
                throw new SpikaProxy.ChatFail(1010, "The user has no e-mail address.");
            }
            String temp = "tmp-" + Long.toString(st.rnd.nextInt(1 << 30), 36);
            u.removeAttribute("passwordSha1");
            u.setAttribute("password", temp);
            u.setAttribute("temporary", "true");
            st.mail(u.getAttribute("email"), "Chat password reset", "Your temporary chat password is " + temp);
            return ok();
        });
        x.path("POST /user/update", false, c -> {
            for (String a : new String[]{"image", "image_thumb", "firstname", "lastname"}) {
                if (c.p(a) != null) {
                    c.user.setAttribute(a, c.p(a));
                }
            }
            return ok("user", user(c.user));
        });
        x.path("POST /user/chat/create", false, c -> {
            Element chat;
            if (c.p("group_id") != null) {
                Element g = need(x.byId("group", c.p("group_id")), "The group");
                chat = null;
                for (Element e : x.all("chat")) {
                    chat = e.getAttribute("group").equals(g.getAttribute("id")) ? e : chat;
                }
                if (chat == null) {
                    chat = x.add("chat");
                    chat.setAttribute("type", "2");
                    chat.setAttribute("group", g.getAttribute("id"));
                    chat.setAttribute("name", g.getAttribute("name"));
                    chat.setAttribute("members", g.getAttribute("members"));
                    chat.setAttribute("modified", String.valueOf(System.currentTimeMillis() / 1000));
                }
                if (!members(chat).contains(c.me())) {
                    throw new SpikaProxy.ChatFail(1005, "You are not a member of this chat.");
                }
            } else {
                Element other = need(x.user(c.p("user_id")), "The user");
                chat = privateChat(c.me(), other.getAttribute("id"));
            }
            return chatReply(chat, c.user, List.of());
        });
        x.path("POST /user/chat/member/add", false, c -> {
            Element chat = c.p("chat_id") == null ? null : x.byId("chat", c.p("chat_id"));
            Set<String> add = users(c);
            if (chat == null || chat.getAttribute("type").equals("1")) {
                // A private chat (or none) grows into a new room with the others.
                Set<String> ids = new LinkedHashSet<>(List.of(c.me()));
                if (chat != null) {
                    ids.addAll(members(chat));
                }
                ids.addAll(add);
                Element room = x.add("chat");
                room.setAttribute("type", "3");
                room.setAttribute("admin", c.me());
                room.setAttribute("members", String.join(" ", ids));
                room.setAttribute("modified", String.valueOf(System.currentTimeMillis() / 1000));
                room.setAttribute("name", c.p("name") != null && !c.p("name").isEmpty() ? c.p("name") : names(ids));
                return chatReply(room, c.user, List.of());
            }
            member(chat, c);
            Set<String> ids = new LinkedHashSet<>(members(chat));
            ids.addAll(add);
            chat.setAttribute("members", String.join(" ", ids));
            return chatReply(chat, c.user, List.of());
        });
        x.path("POST /user/chat/member/delete", false, c -> {
            Element chat = need(x.byId("chat", c.p("chat_id")), "The chat");
            member(chat, c);
            Set<String> gone = users(c);
            if (!chat.getAttribute("admin").equals(c.me()) && !gone.equals(Set.of(c.me()))) {
                throw new SpikaProxy.ChatFail(1009, "You are not the admin of this chat.");
            }
            List<String> ids = new ArrayList<>(members(chat));
            ids.removeAll(gone);
            chat.setAttribute("members", String.join(" ", ids));
            return chatReply(chat, c.user, List.of());
        });
        x.path("POST /chat/member/update", false, c -> {
            Element chat = need(x.byId("chat", c.p("chat_id")), "The chat");
            member(chat, c);
            Set<String> pins = new LinkedHashSet<>(ids(chat.getAttribute("pinnedBy")));
            if ("1".equals(c.p("is_pin_chat")) || "true".equals(c.p("is_pin_chat"))) {
                pins.add(c.me());
            } else {
                pins.remove(c.me());
            }
            chat.setAttribute("pinnedBy", String.join(" ", pins));
            return ok();
        });
        x.path("GET /lobby/list", false, c -> {
            List<Map<String, Object>> chats = new ArrayList<>();
            List<Map<String, Object>> groups = new ArrayList<>();
            List<Map<String, Object>> pins = new ArrayList<>();
            String search = lower(c.p("search"));
            List<Element> mine = new ArrayList<>();
            for (Element chat : x.all("chat")) {
                if (members(chat).contains(c.me())) {
                    mine.add(chat);
                }
            }
            mine.sort((a, b) -> Long.compare(num(b.getAttribute("modified")), num(a.getAttribute("modified"))));
            for (Element chat : mine) {
                Map<String, Object> j = chat(chat, c.user);
                if (search != null && !lower((String) j.get("chat_name")).contains(search)) {
                    continue;
                }
                chats.add(j);
                if (!chat.getAttribute("type").equals("1")) {
                    groups.add(j);
                }
                if (ids(chat.getAttribute("pinnedBy")).contains(c.me())) {
                    pins.add(j);
                }
            }
            int page = Math.max(0, c.i("page", 0));
            return ok("page", page, "all_chats", Map.of("chats", page(chats, page), "total_count", chats.size()),
                    "groups", Map.of("group_chats", page(groups, page), "total_count", groups.size()),
                    "users", Map.of("users", List.of(), "total_count", 0), "pin_chats", pins);
        });
        x.path("GET /message/latest", false, c -> {
            Element chat = need(x.byId("chat", c.p("chat_id")), "The chat");
            member(chat, c);
            List<Element> all = messages(chat, c.p("root_id"));
            List<Element> last = all.subList(Math.max(0, all.size() - PAGE), all.size());
            for (Element m : all) {
                seen(m, c.me());
            }
            return chatReply(chat, c.user, last, all.size());
        });
        x.path("GET /message/paging", false, c -> {
            Element chat = need(x.byId("chat", c.p("chat_id")), "The chat");
            member(chat, c);
            long before = num(c.p("last_message_id"));
            List<Element> older = new ArrayList<>();
            for (Element m : messages(chat, null)) {
                if (num(m.getAttribute("id")) < before) {
                    older.add(m);
                }
            }
            return chatReply(chat, c.user, older.subList(Math.max(0, older.size() - PAGE), older.size()), older.size());
        });
        x.path("POST /message/send", false, c -> {
            Element chat = need(x.byId("chat", c.p("chat_id")), "The chat");
            member(chat, c);
            String text = c.p("text") == null ? "" : SpikaProxy.decrypt(c.p("text"));
            return ok("message_model", message(send(chat, c.user, c.params, text, c.r.headers.getFirst("X-selrerexProviderNo"))));
        });
        x.sender = (userId, chatId, text) -> send(need(x.byId("chat", chatId), "The chat"), x.user(userId), Map.of(), text, "12");
        x.caller = (userId, chatId, text) -> send(need(x.byId("chat", chatId), "The chat"), x.user(userId), Map.of("type", "10", "caller_id", userId, "call_status", "2"), text, "12");
        x.path("POST /message/update", false, c -> {
            Element m = need(x.byId("message", c.p("message_id")), "The message");
            member(need(x.byId("chat", m.getAttribute("chat")), "The chat"), c);
            for (String a : new String[]{"caller_id", "callee_id", "call_status", "call_time"}) {
                if (c.p(a) != null) {
                    m.setAttribute(a, c.p(a));
                }
            }
            return ok("message_model", message(m));
        });
        x.path("GET /message/seenby", false, c -> {
            Element m = need(x.byId("message", c.p("message_id")), "The message");
            member(need(x.byId("chat", m.getAttribute("chat")), "The chat"), c);
            List<Map<String, Object>> items = new ArrayList<>();
            for (String id : ids(m.getAttribute("seen"))) {
                Element u = x.user(id);
                if (u != null && !id.equals(m.getAttribute("user"))) {
                    items.add(Map.of("type", 1, "user", user(u)));
                }
            }
            return ok("members_result", items);
        });
        x.path("GET /message/push", false, c -> {
            Element m = need(x.byId("message", c.p("message_id")), "The message");
            Element chat = need(x.byId("chat", m.getAttribute("chat")), "The chat");
            member(chat, c);
            return ok("message", message(m), "chat", chat(chat, c.user));
        });
        x.path("GET /message/stickers", false, c -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Element s : x.all("sticker")) {
                Map<String, Object> j = new LinkedHashMap<>();
                j.put("id", num(s.getAttribute("id")));
                j.put("filename", s.getAttribute("filename"));
                j.put("url", s.getAttribute("url"));
                j.put("is_deleted", 0);
                j.put("created", 0);
                j.put("organization_id", x.data.getAttribute("organization"));
                j.put("used_times", 0);
                l.add(j);
            }
            return ok("stickers", page(l, Math.max(0, c.i("page", 0))), "items_per_page", PAGE);
        });
        x.path("GET /search/list", false, c -> {
            List<Map<String, Object>> items = search(c, c.i("type", 0));
            int page = Math.max(0, c.i("page", 0));
            return ok("page", page, "total_count", items.size(), "search_result", page(items, page));
        });
        x.path("GET /search/room", false, c -> {
            Element chat = need(x.byId("chat", c.p("chat_id")), "The chat");
            member(chat, c);
            String s = lower(c.p("search"));
            long before = c.p("last_message_id") == null ? Long.MAX_VALUE : num(c.p("last_message_id"));
            List<Element> found = new ArrayList<>();
            for (Element m : messages(chat, null)) {
                if (s != null && lower(m.getTextContent()).contains(s) && num(m.getAttribute("id")) < before) {
                    found.add(m);
                }
            }
            return chatReply(chat, c.user, found.subList(Math.max(0, found.size() - PAGE), found.size()), found.size());
        });
        x.path("GET /member/list", false, c -> {
            List<String> ids;
            if (c.p("group_id") != null) {
                ids = members(need(x.byId("group", c.p("group_id")), "The group"));
            } else {
                Element chat = need(x.byId("chat", c.p("chat_id")), "The chat");
                member(chat, c);
                ids = members(chat);
            }
            String s = lower(SpikaProxy.decode(c.p("search")));
            List<Map<String, Object>> items = new ArrayList<>();
            for (String id : ids) {
                Element u = x.user(id);
                if (u != null && (s == null || lower(name(u)).contains(s))) {
                    Map<String, Object> j = user(u);
                    j.put("is_member", 1);
                    items.add(Map.of("type", 1, "user", j));
                }
            }
            int page = Math.max(0, c.i("page", 0));
            return ok("page", page, "total_count", items.size(), "members_result", page(items, page));
        });
        x.path("GET /room/add/users", false, c -> ok("user_ids", new ArrayList<>(users(c))));
        x.path("GET /category/list", false, c -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Element k : x.all("category")) {
                l.add(Map.of("id", num(k.getAttribute("id")), "name", k.getAttribute("name")));
            }
            return ok("categories", l);
        });
        x.path("GET /setting/availableFunctions", false, c -> {
            Map<String, Boolean> f = new LinkedHashMap<>();
            for (Element e : x.all("function")) {
                f.put(e.getAttribute("name"), !"false".equals(e.getAttribute("enabled")));
            }
            return ok("availableFunctions", f);
        });
        x.path("POST /file/upload", false, c -> {
            Multipart part = Multipart.first(c.r);
            if (part == null || part.data.length == 0) {
                throw new SpikaProxy.ChatFail(1017, "There is no file.");
            }
            Element f = x.add("file");
            f.setAttribute("name", part.filename == null ? "file" : part.filename);
            f.setAttribute("contentType", part.contentType == null ? "" : part.contentType);
            f.setTextContent(Base64.getEncoder().encodeToString(part.data));
            return ok("file_id", f.getAttribute("id"), "thumb_id", f.getAttribute("id"));
        });
        x.path("GET /file/download", false, c -> {
            Element f = need(x.byId("file", c.p("file_id")), "The file");
            byte[] b = Base64.getDecoder().decode(f.getTextContent().trim());
            // A seed file is kept readable; the clients get every file encrypted.
            return "true".equals(f.getAttribute("plain")) ? SpikaProxy.cipher(javax.crypto.Cipher.ENCRYPT_MODE, b) : b;
        });
    }

    // ---- logins

    private Element login(SpikaProxy.Call c) {
        Element u = byLogin(c.p("username"));
        if (u == null || c.p("password") == null || !matches(u, c.p("password"))) {
            throw new SpikaProxy.ChatFail(1003, "The user name or password is wrong.");
        }
        if ("true".equals(u.getAttribute("temporary"))) {
            throw new SpikaProxy.ChatFail(1012, "Log in with the temporary password.");
        }
        return u;
    }

    private Element byLogin(String login) {
        for (Element u : x.all("user")) {
            if (u.getAttribute("login").equals(login)) {
                return u;
            }
        }
        return null;
    }

    /** The clients send the SHA-1 (hex) of the password. */
    private static boolean matches(Element u, String sha1) {
        return sha1.equalsIgnoreCase(u.hasAttribute("passwordSha1") ? u.getAttribute("passwordSha1") : sha1(u.getAttribute("password")));
    }

    static String sha1(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte d : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", d));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private List<Map<String, Object>> organizations(Element u) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", x.data.getAttribute("organization"));
        o.put("name", x.data.getAttribute("organizationName"));
        o.put("max_pin_chat", (int) num(State.attr(x.data, "maxPinChat", "5")));
        List<Map<String, Object>> l = new ArrayList<>(List.of(o));
        for (Element e : x.all("organization")) {
            if (ids(e.getAttribute("members")).contains(u.getAttribute("id"))) {
                l.add(Map.of("id", e.getAttribute("id"), "name", e.getAttribute("name"), "max_pin_chat", 5));
            }
        }
        return l;
    }

    // ---- the JSON of users, chats and messages

    private Map<String, Object> user(Element u) {
        Map<String, Object> j = new LinkedHashMap<>();
        int id = (int) num(u.getAttribute("id"));
        j.put("id", id);
        j.put("user_id", id);
        j.put("firstname", u.getAttribute("firstname"));
        j.put("lastname", u.getAttribute("lastname"));
        j.put("displayName", name(u));
        j.put("image", u.getAttribute("image"));
        j.put("image_thumb", u.getAttribute("image_thumb"));
        j.put("department_code", u.getAttribute("department"));
        Element d = department(u.getAttribute("department"));
        j.put("department_name", d == null ? "" : d.getAttribute("name"));
        j.put("email", u.getAttribute("email"));
        j.put("phone", u.getAttribute("phone"));
        j.put("job", u.getAttribute("job"));
        return j;
    }

    private static String name(Element u) {
        return (u.getAttribute("firstname") + " " + u.getAttribute("lastname")).trim();
    }

    private String names(Set<String> ids) {
        List<String> n = new ArrayList<>();
        for (String id : ids) {
            Element u = x.user(id);
            if (u != null) {
                n.add(u.getAttribute("firstname"));
            }
        }
        return String.join(", ", n);
    }

    private Map<String, Object> chat(Element chat, Element viewer) {
        Map<String, Object> j = new LinkedHashMap<>();
        int id = (int) num(chat.getAttribute("id"));
        String me = viewer.getAttribute("id");
        j.put("id", id);
        j.put("chat_id", id);
        j.put("type", (int) num(chat.getAttribute("type")));
        String name = chat.getAttribute("name");
        if (chat.getAttribute("type").equals("1")) {
            for (String m : members(chat)) {
                Element other = m.equals(me) ? null : x.user(m);
                if (other != null) {
                    name = name(other);
                    j.put("user", user(other));
                }
            }
        }
        j.put("chat_name", name);
        j.put("image", chat.getAttribute("image"));
        j.put("image_thumb", chat.getAttribute("image"));
        j.put("is_member", members(chat).contains(me) ? 1 : 0);
        j.put("is_pin_chat", ids(chat.getAttribute("pinnedBy")).contains(me) ? 1 : 0);
        int unread = 0;
        Element last = null;
        for (Element m : messages(chat, null)) {
            last = m;
            unread += !m.getAttribute("user").equals(me) && !ids(m.getAttribute("seen")).contains(me) ? 1 : 0;
        }
        j.put("unread", unread);
        j.put("modified", num(chat.getAttribute("modified")));
        j.put("admin_id", chat.getAttribute("admin"));
        if (last != null) {
            j.put("last_message", message(last));
        }
        return j;
    }

    /** The reply of a chat's screens: the chat's fields, the chat again as "chat", its members and these messages. */
    private Map<String, Object> chatReply(Element chat, Element viewer, List<Element> messages) {
        return chatReply(chat, viewer, messages, messages.size());
    }

    private Map<String, Object> chatReply(Element chat, Element viewer, List<Element> messages, int total) {
        Map<String, Object> c = chat(chat, viewer);
        Map<String, Object> r = ok();
        r.putAll(c);
        r.put("code", 2000);
        r.put("chat", c);
        List<Map<String, Object>> ms = new ArrayList<>();
        for (Element m : messages) {
            ms.add(message(m));
        }
        r.put("messages", ms);
        r.put("total_count", total);
        List<Map<String, Object>> us = new ArrayList<>();
        for (String id : members(chat)) {
            Element u = x.user(id);
            if (u != null) {
                us.add(user(u));
            }
        }
        r.put("members", us);
        return r;
    }

    private Map<String, Object> message(Element m) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", num(m.getAttribute("id")));
        j.put("chat_id", num(m.getAttribute("chat")));
        j.put("user_id", num(m.getAttribute("user")));
        j.put("type", num(m.getAttribute("type")));
        j.put("text", SpikaProxy.encrypt(m.getTextContent()));
        j.put("created", num(m.getAttribute("created")));
        j.put("file_id", m.getAttribute("file_id"));
        j.put("thumb_id", m.getAttribute("thumb_id"));
        j.put("file_name", m.getAttribute("file_name"));
        j.put("root_id", num(m.getAttribute("root_id")));
        j.put("is_deleted", "true".equals(m.getAttribute("deleted")) ? 1 : 0);
        j.put("seen_by", String.join(",", ids(m.getAttribute("seen"))));
        Element u = x.user(m.getAttribute("user"));
        if (u != null) {
            j.put("user", user(u));
        }
        return j;
    }

    // ---- chats and messages

    private static List<String> ids(String s) {
        List<String> l = new ArrayList<>();
        for (String id : s == null ? new String[0] : s.split("[ ,]+")) {
            if (!id.isEmpty()) {
                l.add(id);
            }
        }
        return l;
    }

    private static List<String> members(Element chatOrGroup) {
        return ids(chatOrGroup.getAttribute("members"));
    }

    private static void member(Element chat, SpikaProxy.Call c) {
        if (!members(chat).contains(c.me())) {
            throw new SpikaProxy.ChatFail(1005, "You are not a member of this chat.");
        }
    }

    private Element privateChat(String a, String b) {
        for (Element chat : x.all("chat")) {
            List<String> m = members(chat);
            if (chat.getAttribute("type").equals("1") && m.contains(a) && m.contains(b) && m.size() == 2) {
                return chat;
            }
        }
        Element chat = x.add("chat");
        chat.setAttribute("type", "1");
        chat.setAttribute("members", a + " " + b);
        chat.setAttribute("modified", String.valueOf(System.currentTimeMillis() / 1000));
        return chat;
    }

    /** The chat's messages in order; of one thread when rootId is given, else those outside threads. */
    private List<Element> messages(Element chat, String rootId) {
        List<Element> l = new ArrayList<>();
        String root = rootId == null || rootId.isEmpty() ? "0" : rootId;
        for (Element m : x.all("message")) {
            String r = m.getAttribute("root_id").isEmpty() ? "0" : m.getAttribute("root_id");
            if (m.getAttribute("chat").equals(chat.getAttribute("id")) && r.equals(root)) {
                l.add(m);
            }
        }
        l.sort((p, q) -> Long.compare(num(p.getAttribute("id")), num(q.getAttribute("id"))));
        return l;
    }

    private static void seen(Element m, String userId) {
        Set<String> s = new LinkedHashSet<>(ids(m.getAttribute("seen")));
        s.add(userId);
        m.setAttribute("seen", String.join(" ", s));
    }

    /** A new message of this user in the chat, read by the sender only; a push for each other member. */
    private Element send(Element chat, Element from, Map<String, String> p, String text, String providerNo) {
        String type = p.get("type") == null ? "0" : p.get("type");
        if (type.equals("0") && text.trim().isEmpty()) {
            throw new SpikaProxy.ChatFail(1004, "The message is empty.");
        }
        Element m = x.add("message");
        m.setAttribute("chat", chat.getAttribute("id"));
        m.setAttribute("user", from.getAttribute("id"));
        m.setAttribute("type", type);
        m.setAttribute("created", String.valueOf(System.currentTimeMillis() / 1000));
        m.setAttribute("seen", from.getAttribute("id"));
        for (String a : new String[]{"file_id", "thumb_id", "file_name", "root_id", "latitude", "longitude", "sticker_url",
                "caller_id", "callee_id", "call_status", "call_time"}) {
            if (p.get(a) != null) {
                m.setAttribute(a, p.get(a));
            }
        }
        m.setTextContent(text);
        chat.setAttribute("modified", m.getAttribute("created"));
        push(chat, m, from, providerNo);
        return m;
    }

    private void push(Element chat, Element m, Element from, String providerNo) {
        for (String to : members(chat)) {
            if (to.equals(from.getAttribute("id"))) {
                continue;
            }
            Map<String, String> p = new LinkedHashMap<>();
            p.put("to", to);
            p.put("chat_id", chat.getAttribute("id"));
            p.put("message_id", m.getAttribute("id"));
            p.put("organization_id", x.data.getAttribute("organization"));
            p.put("firstname", from.getAttribute("firstname"));
            p.put("lastname", from.getAttribute("lastname"));
            p.put("sender_id", from.getAttribute("id"));
            p.put("user_id", to);
            p.put("type", m.getAttribute("type").equals("10") ? "4" : "1");
            p.put("chat_type", chat.getAttribute("type"));
            p.put("provider_no", providerNo);
            x.pushes.add(p);
        }
    }

    /** The user ids named by user_ids, plus the members of group_ids/group_all_ids and room_ids/room_all_ids. */
    private Set<String> users(SpikaProxy.Call c) {
        Set<String> ids = new LinkedHashSet<>(ids(c.p("user_ids")));
        for (String k : new String[]{"group_ids", "group_all_ids"}) {
            for (String g : ids(c.p(k))) {
                Element e = x.byId("group", g);
                ids.addAll(e == null ? List.of() : members(e));
            }
        }
        for (String k : new String[]{"room_ids", "room_all_ids"}) {
            for (String g : ids(c.p(k))) {
                Element e = x.byId("chat", g);
                ids.addAll(e == null ? List.of() : members(e));
            }
        }
        return ids;
    }

    // ---- search

    /** Users (type 1), groups (2) and rooms (3) of a search; type 0 is all of them. */
    private List<Map<String, Object>> search(SpikaProxy.Call c, int type) {
        String s = lower(SpikaProxy.decode(c.p("search")));
        Element chat = c.p("chat_id") == null ? null : x.byId("chat", c.p("chat_id"));
        List<String> inChat = chat == null ? List.of() : members(chat);
        String dept = c.p("departmentCode");
        Set<String> depts = new LinkedHashSet<>();
        if (dept != null) {
            Element d = department(dept);
            depts.add(dept);
            if (d != null && !"true".equals(c.p("getUserOfDeptOnly"))) {
                for (Element sub : State.kids(d, null)) {
                    depts.add(sub.getAttribute("code"));
                }
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        if (type == 0 || type == 1) {
            for (Element u : x.all("user")) {
                if (u.getAttribute("id").equals(c.me()) || (s != null && !lower(name(u)).contains(s))
                        || (dept != null && !depts.contains(u.getAttribute("department")))) {
                    continue;
                }
                Map<String, Object> j = user(u);
                j.put("is_member", inChat.contains(u.getAttribute("id")) ? 1 : 0);
                items.add(Map.of("type", 1, "user", j));
            }
        }
        if ((type == 0 || type == 2) && dept == null) {
            for (Element g : x.all("group")) {
                if (s != null && !lower(g.getAttribute("name")).contains(s)) {
                    continue;
                }
                Map<String, Object> j = new LinkedHashMap<>();
                j.put("id", (int) num(g.getAttribute("id")));
                j.put("groupname", g.getAttribute("name"));
                j.put("image", "");
                j.put("image_thumb", "");
                j.put("is_member", members(g).contains(c.me()) ? 1 : 0);
                items.add(Map.of("type", 2, "group", j));
            }
        }
        if ((type == 0 || type == 3) && dept == null) {
            for (Element room : x.all("chat")) {
                if (room.getAttribute("type").equals("3") && members(room).contains(c.me())
                        && (s == null || lower(room.getAttribute("name")).contains(s))) {
                    items.add(Map.of("type", 3, "chat", chat(room, c.user)));
                }
            }
        }
        return items;
    }

    private Element department(String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        org.w3c.dom.NodeList l = x.data.getElementsByTagName("department");
        for (int i = 0; i < l.getLength(); i++) {
            Element d = (Element) l.item(i);
            if (d.getAttribute("code").equals(code)) {
                return d;
            }
        }
        return null;
    }

    // ---- little helpers

    private static Map<String, Object> ok(Object... kv) {
        return SpikaProxy.ok(kv);
    }

    private static Element need(Element e, String what) {
        if (e == null) {
            throw new SpikaProxy.ChatFail(1007, what + " has been deleted.");
        }
        return e;
    }

    private static <T> List<T> page(List<T> l, int page) {
        int from = Math.min(l.size(), page * PAGE);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String lower(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim().toLowerCase(Locale.ROOT);
    }

    /** The first file part of a multipart/form-data request. */
    static final class Multipart {
        String filename;
        String contentType;
        byte[] data;

        static Multipart first(Request r) {
            String type = r.headers.getFirst("Content-Type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            if (b < 0) {
                return null;
            }
            byte[] boundary = ("--" + type.substring(b + 9).replaceAll("[\";].*$", "").replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            byte[] body = r.body;
            int start = indexOf(body, boundary, 0);
            while (start >= 0) {
                int headStart = start + boundary.length + 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                int next = headEnd < 0 ? -1 : indexOf(body, boundary, headEnd + 4);
                if (next < 0) {
                    return null;
                }
                String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                Multipart p = new Multipart();
                for (String line : head.split("\r\n")) {
                    String l = line.toLowerCase(Locale.ROOT);
                    if (l.startsWith("content-disposition") && line.contains("filename=\"")) {
                        int i = line.indexOf("filename=\"") + 10;
                        p.filename = line.substring(i, line.indexOf('"', i));
                    } else if (l.startsWith("content-type:")) {
                        p.contentType = line.substring(13).trim();
                    }
                }
                if (p.filename != null) {
                    p.data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                    return p;
                }
                start = next;
            }
            return null;
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) {
                    if (a[i + j] != b[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
