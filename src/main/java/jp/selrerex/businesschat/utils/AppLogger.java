/*
 * Thin wrappers over Android's Log. d and e always write under one fixed app tag, while the custom
 * overloads let the caller choose the tag and, in the three-argument form, the level.
 */
package jp.selrerex.businesschat.utils;

import android.util.Log;

public final class AppLogger {
    private static final String TAG = "BusinessChat";

    private AppLogger() {
    }

    /** level is "d", "i", "w" or "e". */
    public static void custom(String level, String tag, String message) {
        switch (level) {
            case "e": Log.e(tag, message); break;
            case "w": Log.w(tag, message); break;
            case "i": Log.i(tag, message); break;
            // Any level other than "e", "w" or "i", including unknown letters, is logged as debug;
            // a null level throws NullPointerException from the string switch.
            default: Log.d(tag, message); break;
        }
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void custom(String tag, String message) {
        Log.d(tag, message);
    }
}
