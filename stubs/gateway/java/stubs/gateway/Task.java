// Stand-in for the gateway server: Task.do, the user's task folders and tasks (list, read, create, update, complete, delete).
package stubs.gateway;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * The user's {@code <tasks>} section holds {@code <folder folderID name default>} and {@code <task>} elements whose
 * attributes are the task's fields and whose text is the body. Seed dates may be "+N"/"-N": days from today.
 * TaskServiceImpl parses without unescaping, so replies are escaped once.
 */
final class Task extends Endpoint {
    static final int PAGE = 20;
    private static final String[] FIELDS = {"subject", "dueDate", "dateReminder", "repeatType", "interval", "daysOfWeek",
            "repetitionFrom", "dayOfMonth", "month"};

    Task(State st) {
        super(st);
        for (State.User u : st.users.values()) {
            for (Element t : State.kids(u.sec("tasks"), "task")) {
                for (String a : new String[] {"dueDate", "dateReminder", "created", "repetitionFrom"}) {
                    t.setAttribute(a, day(t.getAttribute(a)));
                }
            }
        }
        on("getFolderList", r -> folders(session(r), "tasks", "Task"));
        on("getTaskList", r -> {
            State.Session s = session(r);
            Xml res = reply(s, r);
            Xml tasks = res.add("tasks").attr("pageNo", 1);
            List<Element> all = State.kids(s.user.sec("tasks"), "task");
            all.removeIf(t -> !t.getAttribute("folderID").equals(r.p("folderID")));
            int from = 0;
            for (int i = 0; i < all.size() && !Request.empty(r.p("baseTaskId")); i++) {
                from = all.get(i).getAttribute("taskID").equals(r.p("baseTaskId")) ? i + 1 : from;
            }
            tasks.attr("total", all.size());
            for (Element t : all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size()))) {
                tasks.add(task(t));
            }
            return res;
        });
        on("getTask", r -> {
            State.Session s = session(r);
            Xml res = reply(s, r);
            res.add(task(find(s, r.p("taskId"))));
            return res;
        });
        on("createTask", r -> {
            State.Session s = session(r);
            if (r.p("subject") == null || State.kids(s.user.sec("tasks"), "folder").stream()
                    .noneMatch(f -> f.getAttribute("folderID").equals(r.p("folderID")))) {
                throw new Fail(209, "The folder or subject was not given.");
            }
            Element t = (Element) s.user.sec("tasks").appendChild(s.user.e.getOwnerDocument().createElement("task"));
            t.setAttribute("taskID", "t" + st.token().substring(0, 8));
            t.setAttribute("folderID", r.p("folderID"));
            t.setAttribute("created", day("+0"));
            Xml res = reply(s, r);
            res.add(task(save(t, r)));
            return res;
        });
        on("updateTask", r -> {
            State.Session s = session(r);
            Xml res = reply(s, r);
            res.add(task(save(find(s, r.p("taskId")), r)));
            return res;
        });
        on("markComplete", r -> {
            State.Session s = session(r);
            Element t = find(s, r.p("taskId"));
            t.setAttribute("isComplete", String.valueOf(Boolean.parseBoolean(r.p("isComplete"))));
            Xml res = reply(s, r);
            res.add(task(t));
            return res;
        });
        on("deleteTask", r -> {
            State.Session s = session(r);
            List<Element> gone = new ArrayList<>();
            for (String id : r.all("taskIds")) {
                gone.add(find(s, id));
            }
            gone.forEach(t -> t.getParentNode().removeChild(t));
            return reply(s, r);
        });
    }

    /** Today plus the days of a "+N"/"-N" value, at 09:00; other values unchanged. */
    static String day(String v) {
        return v.matches("[+-]\\d+") ? LocalDate.now().plusDays(Integer.parseInt(v.replace("+", ""))) + " 09:00:00" : v;
    }

    /** getFolderList as MailServiceImpl reads it: menus/folder, the default folder typed {type}Default. */
    static Xml folders(State.Session s, String section, String type) {
        Xml res = ok(s);
        folderRows(res.add("menus"), s, section, type);
        return res;
    }

    /** The folders of a section as menu rows (also in Exchange.do's menu tree, isIncludeFolderTask/Memo). */
    static void folderRows(Xml menus, State.Session s, String section, String type) {
        for (Element f : State.kids(s.user.sec(section), "folder")) {
            boolean def = "true".equals(f.getAttribute("default"));
            menus.add("folder").attr("folderID", f.getAttribute("folderID")).attr("menuID", def ? type + "Default" : type)
                    .attr("name", f.getAttribute("name")).attr("defaultFlag", def).attr("hasChild", false);
        }
    }

    private static Xml reply(State.Session s, Request r) {
        Xml res = ok(s);
        res.once = true;
        res.add("action").attr("providerNo", r.p("providerNo")).attr("folderID", r.p("folderID"));
        return res;
    }

    private static Element find(State.Session s, String id) {
        Element found = null;
        for (Element t : State.kids(s.user.sec("tasks"), "task")) {
            found = t.getAttribute("taskID").equals(id) ? t : found;
        }
        return need(found, "The task");
    }

    /** Takes the request's fields; a date without a time gets 00:00:00, absent ones are cleared. */
    private static Element save(Element t, Request r) {
        for (String f : FIELDS) {
            String v = r.p(f);
            t.setAttribute(f, v == null ? "" : f.matches("dueDate|repetitionFrom") && v.length() == 10 ? v + " 00:00:00" : v);
        }
        t.setAttribute("isReminder", String.valueOf(Boolean.parseBoolean(r.p("reminder"))));
        t.setAttribute("isComplete", String.valueOf(Boolean.parseBoolean(r.p("isComplete"))));
        t.setTextContent(r.p("body") == null ? "" : r.p("body"));
        return t;
    }

    private static Xml task(Element t) {
        String repeat = t.getAttribute("repeatType");
        return new Xml("task").leaf("taskID", t.getAttribute("taskID")).leaf("subject", t.getAttribute("subject"))
                .leaf("body", t.getTextContent()).leaf("dueDate", t.getAttribute("dueDate"))
                .leaf("dateTimeCreated", t.getAttribute("created")).leaf("dateReminder", t.getAttribute("dateReminder"))
                .leaf("repetitionFrom", t.getAttribute("repetitionFrom")).leaf("isNeedUpdate", false)
                .leaf("isReminder", "true".equals(t.getAttribute("isReminder")))
                .leaf("isComplete", "true".equals(t.getAttribute("isComplete"))).leaf("isAllProperties", true)
                .leaf("isRecurring", !repeat.isEmpty() && !"None".equals(repeat)).leaf("repeatType", repeat)
                .leaf("interval", t.getAttribute("interval").isEmpty() ? "1" : t.getAttribute("interval"))
                .leaf("daysOfWeek", t.getAttribute("daysOfWeek"));
    }
}
