/*
 * Small helpers for stripping a scheme prefix and URL-encoding a string as UTF-8.
 */
package jp.selrerex.android.ui.helper.action;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtil {

    private static final String TAG = "LinkyfyStringUtil";

    /**
     * Null or empty input gives an empty string. Only one leading scheme is removed: tel:0312
     * gives 0312, and tel:tel:1 gives tel:1.
     */
    public static String excludeSchem(String value, String schem) {
        if (value == null || value.length() == 0) {
            return "";
        }
        if (value.startsWith(schem)) {
            return value.substring(schem.length());
        }
        return value;
    }

    public static String getEncodeStr(String baseStr) {

        String encoded = baseStr;
        try {
            // Uses form encoding, so a b becomes a+b. If encoding fails, the input is returned
            // unchanged.
            encoded = URLEncoder.encode(baseStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage());
        }
        return encoded;
    }
}
