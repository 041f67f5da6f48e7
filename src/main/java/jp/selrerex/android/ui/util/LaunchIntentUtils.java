package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.Intent;

/** The intent that opens the app as its launcher icon does, from outside a screen. */
public final class LaunchIntentUtils {
    private LaunchIntentUtils() {
    }

    public static Intent getLaunchIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName()).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
