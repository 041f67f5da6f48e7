// Stand-in for the gateway server: the random digit tables of the one-time-password logins (SecureMatrix, PassLogic).
package stubs.gateway;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * A table is 48 digits; a user's pattern is a list of cell indexes ("0,13,26,39") and the password for a table is the
 * digits in those cells, in order. To set a new pattern the client types it on two tables whose (digit, digit) pairs
 * are all different, so each typed pair names exactly one cell.
 */
final class Grid {
    static final int CELLS = 48;

    static String digits(Random r) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < CELLS; i++) {
            b.append((char) ('0' + r.nextInt(10)));
        }
        return b.toString();
    }

    static String[] pair(Random r) {
        List<Integer> pairs = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            pairs.add(i);
        }
        Collections.shuffle(pairs, r);
        StringBuilder a = new StringBuilder();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < CELLS; i++) {
            a.append(pairs.get(i) / 10);
            b.append(pairs.get(i) % 10);
        }
        return new String[] {a.toString(), b.toString()};
    }

    static String answer(String table, String pattern) {
        StringBuilder b = new StringBuilder();
        for (String c : pattern == null || pattern.isEmpty() ? new String[0] : pattern.split(",")) {
            b.append(table.charAt(Integer.parseInt(c.trim())));
        }
        return b.toString();
    }

    static boolean check(String table, String pattern, String password) {
        return table != null && pattern != null && !pattern.isEmpty() && answer(table, pattern).equals(password);
    }

    /** The pattern typed as p1 on table t1 and p2 on t2 (made by pair), or null when they do not agree. */
    static String derive(String t1, String t2, String p1, String p2) {
        if (t1 == null || p1 == null || p2 == null || p1.isEmpty() || p1.length() != p2.length()) {
            return null;
        }
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < p1.length(); i++) {
            int c = 0;
            while (c < CELLS && (t1.charAt(c) != p1.charAt(i) || t2.charAt(c) != p2.charAt(i))) {
                c++;
            }
            if (c == CELLS) {
                return null;
            }
            cells.add(String.valueOf(c));
        }
        return String.join(",", cells);
    }
}
