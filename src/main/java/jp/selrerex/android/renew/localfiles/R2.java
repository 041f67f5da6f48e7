/*
 * Copies view ids from this package's R into R2.id under the same names, so R2.id.x and R.id.x
 * hold the same value for each listed x. Names are kept in character-code order.
 */
package jp.selrerex.android.renew.localfiles;

public final class R2 {
    /**
     * The only nested class; values of any other kind still have to come from R directly.
     */
    public static final class id {
        public static final int iv_edit_file = R.id.iv_edit_file;
        public static final int iv_reverse_sort = R.id.iv_reverse_sort;
        public static final int iv_select_all = R.id.iv_select_all;
        public static final int iv_toolbar_toggle_menu = R.id.iv_toolbar_toggle_menu;
        public static final int lnBulkModeToolbar = R.id.lnBulkModeToolbar;
        public static final int ln_bottom_bar = R.id.ln_bottom_bar;
        public static final int recycler_view = R.id.recycler_view;
        public static final int toolbar_list = R.id.toolbar_list;
        public static final int tv_filter_name = R.id.tv_filter_name;
        public static final int tv_folder_name = R.id.tv_folder_name;
        public static final int tv_save_file = R.id.tv_save_file;
        public static final int tv_selected_count = R.id.tv_selected_count;
    }
}
