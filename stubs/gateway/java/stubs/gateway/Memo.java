// Stand-in for the gateway server: Memo.do, the user's memo folders and memos (list, read, write, update, delete).
package stubs.gateway;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * The user's {@code <memos>} section holds {@code <folder folderID name default>} and {@code <memo MemoId folderID
 * created>} elements whose text is the memo. Seed dates may be "+N"/"-N": days from today.
 */
final class Memo extends Endpoint {
    Memo(State st) {
        super(st);
        for (State.User u : st.users.values()) {
            for (Element m : State.kids(u.sec("memos"), "memo")) {
                m.setAttribute("created", Task.day(m.getAttribute("created")));
            }
        }
        on("getFolderList", r -> Task.folders(session(r), "memos", "Note"));
        on("getListNote", r -> {
            State.Session s = session(r);
            List<Element> all = State.kids(s.user.sec("memos"), "memo");
            all.removeIf(m -> !m.getAttribute("folderID").equals(r.p("folderID")));
            int from = 0;
            for (int i = 0; i < all.size() && !Request.empty(r.p("baseMemoID")); i++) {
                from = all.get(i).getAttribute("MemoId").equals(r.p("baseMemoID")) ? i + 1 : from;
            }
            Xml res = ok(s);
            Xml memos = res.add("Memos").attr("total", all.size());
            for (Element m : all.subList(Math.min(from, all.size()), Math.min(from + Task.PAGE, all.size()))) {
                memos.add(memo(m));
            }
            return res;
        });
        on("getNoteDetail", r -> {
            State.Session s = session(r);
            return one(s, find(s, r.p("MemoId")));
        });
        on("insertNote", r -> {
            State.Session s = session(r);
            if (r.p("Content") == null || State.kids(s.user.sec("memos"), "folder").stream()
                    .noneMatch(f -> f.getAttribute("folderID").equals(r.p("folderID")))) {
                throw new Fail(209, "The folder or content was not given.");
            }
            Element m = s.user.e.getOwnerDocument().createElement("memo");
            m.setAttribute("MemoId", "m" + st.token().substring(0, 8));
            m.setAttribute("folderID", r.p("folderID"));
            String created = r.p("DateTimeCreated");
            m.setAttribute("created", Request.empty(created)
                    ? LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) : created);
            m.setTextContent(r.p("Content"));
            Element first = State.child(s.user.sec("memos"), "memo");
            s.user.sec("memos").insertBefore(m, first);
            return one(s, m);
        });
        on("updateNote", r -> {
            State.Session s = session(r);
            Element m = find(s, r.p("MemoId"));
            m.setTextContent(r.p("Content") == null ? "" : r.p("Content"));
            return one(s, m);
        });
        on("deleteNote", r -> {
            State.Session s = session(r);
            List<Element> gone = new ArrayList<>();
            for (String id : r.all("MemoId")) {
                gone.add(find(s, id));
            }
            gone.forEach(m -> m.getParentNode().removeChild(m));
            return ok(s);
        });
    }

    private static Xml one(State.Session s, Element m) {
        Xml res = ok(s);
        res.add(memo(m));
        return res;
    }

    private static Element find(State.Session s, String id) {
        Element found = null;
        for (Element m : State.kids(s.user.sec("memos"), "memo")) {
            found = m.getAttribute("MemoId").equals(id) ? m : found;
        }
        return need(found, "The memo");
    }

    private static Xml memo(Element m) {
        return new Xml("memo").leaf("MemoId", m.getAttribute("MemoId")).leaf("Content", m.getTextContent())
                .leaf("DateTimeCreated", m.getAttribute("created")).leaf("IsAllProperties", true);
    }
}
