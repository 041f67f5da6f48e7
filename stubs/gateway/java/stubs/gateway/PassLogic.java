// Stand-in for the gateway server: PassLogic.do and PassLogicEnterprise.do, table one-time-password login and change.
package stubs.gateway;

import java.util.Map;

/**
 * passlogic/code as PassLogicResponse reads it: 21030101 table issued, 21030115 the pattern must be changed first,
 * 21030111 unknown user, 21040101 password accepted, 21040111 wrong password, 21030301 change step done, 21030311
 * wrong current password, 21030315 the two new passwords do not agree. Errors still come with status code 200.
 */
final class PassLogic extends Endpoint {
    private final boolean enterprise;

    PassLogic(State st, boolean enterprise) {
        super(st);
        this.enterprise = enterprise;
        on("passlogicreqkey", r -> reqKey(r, false));
        on("passlogicreqkeyspecial", r -> reqKey(r, true));
        on("passlogicgetuser", this::getUser);
        on("passlogicgetuserspecial", this::getUser);
        on("passlogicauth", this::getUser);
        on("passlogicchgpass1", r -> {
            State.Session s = session(r);
            String grid = Grid.digits(st.rnd);
            return reply(ok(s), "21030301", "", grid, st.issue("pl", s.user, "grid", grid));
        });
        on("passlogicchgpass2", r -> {
            State.Session s = session(r);
            Map<String, String> t = ticket(r, s);
            if (!Grid.check(t.get("grid"), s.user.get("pattern"), r.p("passlogic_pass"))) {
                return reply(ok(s), "21030311", "The current password is incorrect.", t.get("grid"), cookie(r));
            }
            String[] pair = Grid.pair(st.rnd);
            t.put("t3", pair[0]);
            t.put("t4", pair[1]);
            return reply(ok(s), "21030301", "", pair[0], cookie(r));
        });
        on("passlogicchgpass3", r -> {
            State.Session s = session(r);
            Map<String, String> t = ticket(r, s);
            t.put("p3", r.p("passlogic_pass"));
            return reply(ok(s), "21030301", "", t.get("t4"), cookie(r));
        });
        on("passlogicchgpass4", r -> {
            State.Session s = session(r);
            Map<String, String> t = ticket(r, s);
            String pattern = Grid.derive(t.get("t3"), t.get("t4"), t.get("p3"), r.p("passlogic_pass"));
            if (pattern == null) {
                return reply(ok(s), "21030315", "The two new passwords do not agree.", t.get("t4"), cookie(r));
            }
            s.user.set("pattern", pattern);
            s.user.set("plChange", null);
            st.tickets.remove(cookie(r));
            return reply(ok(s), "21030301", "", null, null);
        });
    }

    private State.User user(Request r) {
        return enterprise ? st.user(r.p("authKey"), r.p("username")) : st.userById(r.p("username"));
    }

    private static String cookie(Request r) {
        return r.p("passlogic_pl_cookie");
    }

    private Map<String, String> ticket(Request r, State.Session s) {
        Map<String, String> t = st.ticket(cookie(r), "pl", s.user);
        if (t == null) {
            throw new Fail(203, "The password change has expired. Please start again.");
        }
        return t;
    }

    /** Issues a table; the next get-user or auth call is checked against it. */
    private Xml reqKey(Request r, boolean special) {
        State.User u = user(r);
        if (u == null) {
            return reply(ok(null), "21030111", "The user is not registered.", null, null);
        }
        String grid = Grid.digits(st.rnd);
        u.set("plGrid", grid);
        boolean change = !special && u.is("plChange");
        return reply(ok(null), change ? "21030115" : "21030101", change ? "Your password must be changed." : "", grid,
                st.issue("pl", u, "grid", grid));
    }

    /**
     * Checks the one-time password. PassLogic.do then hands back the gateway password and auth key for Account.do;
     * PassLogicEnterprise.do logs the user in itself.
     */
    private Xml getUser(Request r) {
        State.User u = user(r);
        String grid = u == null ? null : u.get("plGrid");
        if (u == null || !Grid.check(grid, u.get("pattern"), r.p("passlogic_pass"))) {
            return reply(ok(null), "21040111", "The user ID or password is incorrect.", null, null);
        }
        u.set("plGrid", null);
        // the table is used up: its ticket goes too
        st.tickets.values().removeIf(t -> "pl".equals(t.get("kind")) && t.get("user").equals(u.get("authKey") + "/" + u.id()));
        String m = r.p("mobileID");
        Xml res = profile(u, enterprise ? st.login(u, m) : null, m);
        reply(res, "21040101", "", null, null).child("passlogic").leaf("moconavipwd", u.get("password"))
                .leaf("moconaviauthkey", u.get("authKey"));
        return res;
    }

    /** Adds passlogic/{code, comment, rand1..3 (16 digits each), pl_cookie} to res and returns res. */
    private static Xml reply(Xml res, String code, String comment, String grid, String cookie) {
        Xml pl = res.add("passlogic").leaf("code", code).leaf("comment", comment);
        for (int i = 0; grid != null && i < 3; i++) {
            pl.leaf("rand" + (i + 1), grid.substring(i * 16, i * 16 + 16));
        }
        if (cookie != null) {
            pl.leaf("pl_cookie", cookie);
        }
        return res;
    }
}
