/*
 * Exposes one color, one dialog layout and one dialog style id from the jp.selrerex.android.mss R
 * class, grouped in nested classes by kind. The fields only copy the R values.
 */
package jp.selrerex.library.resources;

import jp.selrerex.android.mss.R;

public final class LibraryResources {
    public static final class ColorRes {
        public static final int color_white = R.color.color_white;
    }

    public static final class LayoutRes {
        public static final int dialog_fragment_file_save_conflict = R.layout.dialog_fragment_file_save_conflict;
    }

    public static final class StyleRes {
        public static final int AppTheme_Dialog_Custom = R.style.AppTheme_Dialog_Custom;
    }
}
