/*
 * Asks the system to block screenshots of one activity by broadcasting an action with the activity
 * name as an extra. It does so only when the package manager reports the matching system feature
 * or isDebug is set.
 */
package jp.selrerex.android.ui.compat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Wrapper of Sharp Model.
 *
 */
public class SharpExtension {

    private static final String TAG = "SharpExtension";

    /**
     * Disable ScreenCapture.
     * @param context context
     * @param activityName activity name
     * @param isDebug debug flag
     */
    public static void disableScreenCapture(Context context, String activityName, boolean isDebug) {
        // isDebug skips the feature check, so in debug mode the broadcast is sent on any device.
        if (isDebug
            || PackageManagerWrapper.hasSystemFeature(
                context.getPackageManager(), "jp.co.sharp.android.screenshot.disable")) {
            Intent intent = new Intent();
            intent.setAction("jp.co.sharp.android.intent.action.DISABLE_SCREENSHOT");
            intent.putExtra("jp.co.sharp.android.intent.extra.disable.PACKAGE_ACTIVITY_NAME",
                    activityName);
            context.sendBroadcast(intent);
            // The log line is written only in debug mode.
            if (isDebug) {
                Log.v(TAG, "sendBroadcast to disable SH capture");
            }
        }
    }
}
