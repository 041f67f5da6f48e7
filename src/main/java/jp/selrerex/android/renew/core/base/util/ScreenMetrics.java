/*
 * Reads screen size in pixels from the default display through the application's WindowManager,
 * and converts dp to px with the resource density. Sizes come back as 0 when no WindowManager is
 * available.
 */
package jp.selrerex.android.renew.core.base.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;

public class ScreenMetrics {

    public static int getScreenWidthInPx() {
        // Each call builds fresh DisplayMetrics, so this reads the display twice.
        if (getDisplayMetrics() != null) {
            return getDisplayMetrics().widthPixels;
        }
        return 0;
    }

    public static int getScreenHeightInPx() {
        DisplayMetrics metrics = getDisplayMetrics();
        if (metrics != null) {
            return metrics.heightPixels;
        }
        return 0;
    }

    /**
     * Returns null when the window service is unavailable. Callers above turn that into 0.
     */
    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics = null;
        WindowManager wm = (WindowManager) SelrerexRenewApplicationCore.getInstance()
                .getSystemService(Context.WINDOW_SERVICE);

        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            metrics = new DisplayMetrics();
            display.getMetrics(metrics);
        }
        return metrics;
    }

    public static int dpToPx(int intDp) {
        float density = SelrerexRenewApplicationCore.getInstance().getResources()
                .getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to nearest. At density 1.5, 3dp
        // gives 4.5 + 0.5 = 5 px. Negative values are truncated toward zero instead.
        return (int) ((intDp * density) + 0.5);
    }
}
