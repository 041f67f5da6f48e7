// Stand-in for the gateway server: SecureMatrixAuth.do, matrix one-time-password login and pattern change.
package stubs.gateway;

import java.util.Arrays;
import java.util.Map;

/**
 * secureMatrix/status: 0 success, 7 the pattern must be changed, 1 wrong password, 2 new passwords do not agree.
 * The secureMatrixSessionCookie names a ticket that holds the tables shown to the user.
 */
final class SecureMatrixAuth extends Endpoint {
    SecureMatrixAuth(State st) {
        super(st);
        on("getMatrix", r -> matrix(named(r), null));
        on("getMatrixForPasswordChange", r -> {
            State.Session s = session(r);
            return matrix(s.user, s);
        });
        on("authenticate", r -> {
            State.User u = named(r);
            Map<String, String> t = ticket(r, u);
            if (!Grid.check(t.get("grid"), u.get("pattern"), r.p("password"))) {
                return retry(u, t, r);
            }
            st.tickets.remove(r.p("secureMatrixSessionCookie"));
            Xml res = profile(u, st.login(u, null), null);
            body(res, "0", "", t, r.p("secureMatrixSessionCookie"));
            return res;
        });
        on("authenticateForPasswordChange", r -> forChange(session(r).user, r));
        on("authenticateForPasswordChangeBeforeLogin", r -> forChange(named(r), r));
        on("changePassword", r -> change(session(r).user, r));
        on("changePasswordBeforeLogin", r -> change(named(r), r));
        on("fixPassword", r -> fix(session(r).user, r));
        on("fixPasswordBeforeLogin", r -> fix(named(r), r));
    }

    private State.User named(Request r) {
        State.User u = st.user(r.p("authKey"), r.p("username"));
        if (u == null) {
            throw new Fail(201, BAD_LOGIN);
        }
        return u;
    }

    private Map<String, String> ticket(Request r, State.User u) {
        Map<String, String> t = st.ticket(r.p("secureMatrixSessionCookie"), "smx", u);
        if (t == null) {
            throw new Fail(203, "The matrix has expired. Please start again.");
        }
        return t;
    }

    private Xml matrix(State.User u, State.Session s) {
        String grid = Grid.digits(st.rnd);
        String cookie = st.issue("smx", u, "grid", grid, "seed", st.token());
        Xml res = ok(s);
        Xml m = body(res, s == null && u.is("smxChange") ? "7" : "0", "", st.tickets.get(cookie), cookie);
        table(m, "matrix", grid);
        return res;
    }

    /** A wrong password: the same cookie with a new table. */
    private Xml retry(State.User u, Map<String, String> t, Request r) {
        t.put("grid", Grid.digits(st.rnd));
        Xml res = ok(null);
        table(body(res, "1", "The password is incorrect.", t, r.p("secureMatrixSessionCookie")), "matrix", t.get("grid"));
        return res;
    }

    /** Checks the current pattern, then shows the two tables the new one is typed on. */
    private Xml forChange(State.User u, Request r) {
        Map<String, String> t = ticket(r, u);
        if (!Grid.check(t.get("grid"), u.get("pattern"), r.p("password"))) {
            return retry(u, t, r);
        }
        return tables(t, r, "0", "");
    }

    private Xml tables(Map<String, String> t, Request r, String status, String message) {
        String[] pair = Grid.pair(st.rnd);
        t.put("m1", pair[0]);
        t.put("m2", pair[1]);
        Xml res = ok(null);
        Xml m = body(res, status, message, t, r.p("secureMatrixSessionCookie"));
        table(m, "matrix1", pair[0]);
        table(m, "matrix2", pair[1]);
        return res;
    }

    /** Derives the new pattern and shows it back cell by cell (confirmMatrixN) before fixPassword stores it. */
    private Xml change(State.User u, Request r) {
        Map<String, String> t = ticket(r, u);
        String pattern = Grid.derive(t.get("m1"), t.get("m2"), r.p("newPassword1"), r.p("newPassword2"));
        if (pattern == null) {
            return tables(t, r, "2", "The two new passwords do not agree.");
        }
        t.put("new", pattern);
        Xml res = ok(null);
        Xml m = body(res, "0", "", t, r.p("secureMatrixSessionCookie"));
        String[] cells = pattern.split(",");
        char[] shown = new char[Grid.CELLS];
        Arrays.fill(shown, ' ');
        for (int i = 0; i < cells.length && i < 64; i++) {
            shown[Integer.parseInt(cells[i])] = (char) ('0' + (i + 1) % 10);
            table(m, "confirmMatrix" + (i + 1), new String(shown));
        }
        m.leaf("passwordInfo", cells.length + " cells");
        return res;
    }

    private Xml fix(State.User u, Request r) {
        Map<String, String> t = ticket(r, u);
        if (t.get("new") == null) {
            throw new Fail(209, "No new password was given.");
        }
        u.set("pattern", t.get("new"));
        u.set("smxChange", null);
        st.tickets.remove(r.p("secureMatrixSessionCookie"));
        Xml res = ok(null);
        body(res, "0", "", t, r.p("secureMatrixSessionCookie"));
        return res;
    }

    private static Xml body(Xml res, String status, String message, Map<String, String> t, String cookie) {
        return res.add("secureMatrix").leaf("status", status).leaf("message", message).leaf("matrixSeed", t.get("seed"))
                .leaf("charCheck", "0").leaf("confType", "1").leaf("secureMatrixSessionCookie", cookie);
    }

    /** rand1..3: the table's three 4x4 blocks of 16 cells; a confirm table (with blanks) as 16 comma-separated cells. */
    private static void table(Xml m, String name, String grid) {
        Xml x = m.add(name);
        for (int b = 0; b < 3; b++) {
            String block = grid.substring(b * 16, b * 16 + 16);
            x.leaf("rand" + (b + 1), grid.indexOf(' ') < 0 ? block : String.join(",", block.split("")));
        }
    }
}
