/*
 * Switches views in and out of focus in touch mode, giving the enabled ones a selector background
 * so the focused view is visible.
 */
package jp.selrerex.android.renew.core.focus;

import android.view.View;

import jp.selrerex.android.renew.core.ResourceIds;

public class GalahoViewUtils {

    /**
     * Leaves the background unchanged, so a selector set by the enable methods stays.
     */
    public static void setViewDisableForGalaho(View... views) {
        for (View v: views) {
            v.setFocusableInTouchMode(false);
            v.setFocusable(false);
        }
    }

    /**
     * setFocusableInTouchMode(true) also makes the view focusable, so no separate setFocusable
     * call is needed.
     */
    public static void setViewEnableForGalaho(View... views) {
        for (View v: views) {
            v.setFocusableInTouchMode(true);
            v.setBackgroundResource(ResourceIds.Drawable2.bg_selector);
        }
    }

    /**
     * Works like the method above, but with the app-bar selector background.
     */
    public static void setViewInAppBarEnableForGalaho(View... views) {
        for (View v : views) {
            v.setFocusableInTouchMode(true);
            v.setBackgroundResource(ResourceIds.Drawable2.bg_selector_app_bar_item);
        }
    }
}
