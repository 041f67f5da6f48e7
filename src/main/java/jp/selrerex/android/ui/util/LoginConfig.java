/*
 * Reads a string resource as the flag that enables the old login method.
 */
package jp.selrerex.android.ui.util;

import android.app.Application;

import jp.selrerex.android.res.ResourceIds;

public class LoginConfig {
    public static boolean isOldLoginMethodEnabled(Application app) {
        return toBoolean(app.getResources().getString(ResourceIds.StringRes.oldLoginMethodEnabled), false);
    }

    private static boolean toBoolean(final String value, final boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        // Trims and ignores case, so " TRUE " is true and any other text false; the default
        // applies only to null.
        return (value.trim().toLowerCase().equals("true")) ? true : false;
    }
}
