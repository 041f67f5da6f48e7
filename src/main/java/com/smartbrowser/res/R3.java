/*
 * Re-exposes one layout id and two string ids from the app's R class under this package, so code
 * here can name them as R3 fields.
 */
package com.smartbrowser.res;

import jp.selrerex.android.mss.R;

public final class R3 {
    public static final class layout {
        public static final int smart_browser_activity = R.layout.smart_browser_activity;
    }

    public static final class string {
        public static final int dialog_message_have_not_set_folder_yet = R.string.dialog_message_have_not_set_folder_yet;
        public static final int smart_browser_tv_selected_folder_badge_count = R.string.smart_browser_tv_selected_folder_badge_count;
    }
}
