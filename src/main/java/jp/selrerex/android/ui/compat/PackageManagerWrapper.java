/*
 * Calls PackageManager.hasSystemFeature through reflection only when SDK_INT is above 4. It
 * returns false on older releases or when the lookup or call throws, and resolves the method again
 * on every call.
 */
package jp.selrerex.android.ui.compat;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Wrapper of PackageManager.
 *
**/
public class PackageManagerWrapper {
    private static String TAG = "PackageManagerWrapper";
    /**
     * @see android.content.pm.PackageManager#hasSystemFeature
     * @return has or not
     */
    public static boolean hasSystemFeature(PackageManager pm, String featName) {
        // false is returned for every failure too, so callers cannot tell "feature absent" from
        // "could not check".
        boolean result = false;
        int sdkVer = Build.VERSION.SDK_INT;
        if (sdkVer > 4) {
            try {
                Class<?> args[] = new Class<?>[1];
                args[0] = String.class;
                Method hasSystemFeature =  PackageManager.class.getMethod("hasSystemFeature", args);
                result = (Boolean)hasSystemFeature.invoke(pm, featName);
            } catch (Throwable e) {
                Log.e(TAG, String.format("hasSystemFeature Exception", e));
            }
        }
        return result;
    }
}
