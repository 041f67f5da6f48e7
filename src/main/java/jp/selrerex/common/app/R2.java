/*
 * Gives eleven view ids of this package's R class a second home under R2.id. Each constant takes
 * the value of the R.id field with the same name.
 */
package jp.selrerex.common.app;

public final class R2 {
    /**
     * Bottom-sheet option, list, refresh and divider views.
     */
    public static final class id {
        public static final int icon = R.id.icon;
        public static final int item_bottom_sheet_option = R.id.item_bottom_sheet_option;
        public static final int iv_selected = R.id.iv_selected;
        public static final int root_view = R.id.root_view;
        public static final int rv_options = R.id.rv_options;
        public static final int rv_team_list = R.id.rv_team_list;
        public static final int swipe_refresh = R.id.swipe_refresh;
        public static final int tv_subtitle = R.id.tv_subtitle;
        public static final int tv_title = R.id.tv_title;
        public static final int vLine = R.id.vLine;
        public static final int vLineFinal = R.id.vLineFinal;
    }
}
