/*
 * Compares dot-separated version strings segment by segment and derives server feature checks from
 * those comparisons. compare returns a signed int, and only its sign is used by the isAndUnder,
 * isAndOver, isUnnder and isOver wrappers, which back the enable checks. Segments compare
 * numerically when they parse as ints, by their leading digits when only those parse, and as
 * strings otherwise.
 */
package jp.selrerex.android.ui.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class VersionUtils {
    // Compares dot-separated version strings; a null version sorts after any non-null one.
    public static int compare(String left, String right) {
        if (left == null && right == null) {
            return 0;
        }
        if (left == null) {
            return 1;
        }
        if (right == null) {
            return -1;
        }
        if (left.equals(right)) {
            return 0;
        }
        // Example: "1.10" against "1.9" reaches segment "10" versus "9" and returns 10 - 9 = 1,
        // although as strings "10" sorts before "9".
        String[] leftArrays = left.split("\\.");
        String[] rightArrays = right.split("\\.");
        int int1, int2;
        for (int i = 0; i != leftArrays.length; i++) {
            if (rightArrays.length < i + 1) {
                return 1;
            }
            // Equal segments go on to the next one, and so do segments like "01" and "1" whose
            // parsed values match.
            if (!leftArrays[i].equals(rightArrays[i])) {
                try {
                    int1 = Integer.parseInt(leftArrays[i]);
                    int2 = Integer.parseInt(rightArrays[i]);
                } catch (NumberFormatException e) {
                    String prefixNumber1 = extractHeadNumber(leftArrays[i]);
                    String prefixNumber2 = extractHeadNumber(rightArrays[i]);
                    // If either segment has no leading digits, plain String.compareTo decides the
                    // whole comparison.
                    if (prefixNumber1.length() < 1 || prefixNumber2.length() < 1) {
                        return leftArrays[i].compareTo(rightArrays[i]);
                    }
                    try {
                        int1 = Integer.parseInt(prefixNumber1);
                        int2 = Integer.parseInt(prefixNumber2);
                        // The same leading number, as in "2a" against "2b", falls back to string
                        // order and returns a negative value.
                        if (int1 == int2) {
                            return leftArrays[i].compareTo(rightArrays[i]);
                        }
                    } catch (NumberFormatException e2) {
                        // Leading digits too long for an int leave this segment undecided and move
                        // to the next.
                        continue;
                    }
                }
                if (int1 != int2) {
                    return int1 - int2;
                }
            }
        }
        return -1;
    }

    public static boolean isAndUnder(String left, String right) {
        return compare(left, right) <= 0;
    }

    public static boolean isAndOver(String left, String right) {
        return compare(left, right) >= 0;
    }

    public static boolean isUnnder(String left, String right) {
        return compare(left, right) < 0;
    }

    public static boolean isOver(String left, String right) {
        return compare(left, right) > 0;
    }

    /**
     * serverVersion must be non-null because split is called on it directly. Fewer than three
     * segments returns false, and three segments get ".0" appended so they compare as four; the
     * Logger calls don't affect the result.
     */
    public static boolean isUTF8CharsetSupportedServer(String serverVersion, boolean compareGateway) {
        String v = serverVersion;
        Logger.debug("serverVersion:%s", serverVersion);
        try {
            String[] versionSplit = serverVersion.split("\\.", 0);
            for (String split : versionSplit) {
                Logger.debug("versionSplit[%s]", split);
            }
            Logger.debug("versionSplit.length=[%d]", Integer.valueOf(versionSplit.length));
            if (versionSplit.length < 3) {
                return false;
            }
            if (versionSplit.length < 4) {
                Logger.debug("version lownner");
                v = serverVersion + ".0";
            } else {
                Logger.debug("version now lownner");
            }
            // These use compare, which compares numerically per segment.
            int hVersion = compare(v, "1.9.4.0");
            int mVersion = compare(v, "1.9.1.0");
            int lVersion = compare(v, "1.9.0.5");
            int fgwVersion = compare(v, "1.9.3.4");
            Logger.debug("hVersion[%d]", Integer.valueOf(hVersion));
            Logger.debug("mVersion[%d]", Integer.valueOf(mVersion));
            Logger.debug("lVersion[%d]", Integer.valueOf(lVersion));
            Logger.debug("fgwVersion[%d]", Integer.valueOf(fgwVersion));
            return compareGateway ? fgwVersion >= 0 : hVersion >= 0 || (mVersion < 0 && lVersion >= 0);
        } catch (PatternSyntaxException e) {
            Logger.err(e);
            return false;
        }
    }

    public static boolean enableLookupGridView(String serverVersion) {
        // Trims first, so " 1.8.9 " passes; an equal version gives 0 and counts as enabled, while
        // "1.8" gives -1 against "1.8.9" and is disabled.
        return isAndOver(serverVersion.trim(), "1.8.9");
    }

    public static boolean enableMemoControl(String serverVersion) {
        return isAndOver(serverVersion.trim(), "1.8.6");
    }

    public static boolean enableGetAttach(String serverVersion) {
        return isAndOver(serverVersion.trim(), "1.8.0");
    }

    /**
     * Returns the run of digits at the start of data, or an empty string if data starts with
     * anything else; "12rc" gives "12".
     */
    private static String extractHeadNumber(String data) {
        Matcher matcher = Pattern.compile("^([0-9]+).*$").matcher(data);
        String res = "";
        if (matcher.find()) {
            res = matcher.group(1);
        }
        return res;
    }
}
