/*
 * Copies the three mode string ids, all, group and private, from R.string under their R names.
 */
package jp.selrerex.app.resources;

import jp.selrerex.android.mss.R;

public final class AppResourceIds {
    public static final class StringRes {
        public static final int mode_all = R.string.mode_all;
        public static final int mode_group = R.string.mode_group;
        public static final int mode_private = R.string.mode_private;
    }
}
