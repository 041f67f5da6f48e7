package jp.selrerex.android.renew.core.widget.colorpicker;

import android.app.Activity;

/**
 * Paints the status bar of a screen in a theme colour.
 */
public final class StatusBarColorUtils {

    private StatusBarColorUtils() {
    }

    public static void changeStatusBarColor(Activity activity, int colorRes) {
        if (activity != null) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }
}
