/*
 * Holds shared constants for crypto settings and app file names, plus a helper that hands the
 * password out as characters.
 */
package jp.selrerex.android.renew.util;

public class AppConstants {
    public static final int S_ITERATIONS = 3;
    public static final String S_PASSWORD = "PLACEHOLDER_PASSWORD";
    public static final String APP_FILES_DIRECTORY = "BusinessChat/";
    public static final String APP_SPEN_FILE = "spen.txt";
    public static final String APP_SPEN_TEMP_FILE = "spentemp.txt";
    public static final boolean DEBUG_CRYPTO = false;

    /**
     * Builds a new array on each call, so clearing it leaves later calls unaffected.
     */
    public static char[] getPassword() {
        StringBuilder s = new StringBuilder();
        s.append(S_PASSWORD);
        return s.toString().toCharArray();
    }
}
