/*
 * Mirrors view IDs from R.id into R2.id under the same names, so a reference reads R2.id.name
 * exactly like R.id.name and holds the same int.
 */
package jp.selrerex.android.renew.memo;

public final class R2 {
    /**
     * The lower-case nested name matches R's own id class, so switching a reference between R and
     * R2 changes only the outer name.
     */
    public static final class id {
        public static final int card_view = R.id.card_view;
        public static final int drawer_memo = R.id.drawer_memo;
        public static final int fabReload = R.id.fabReload;
        public static final int fab_add = R.id.fab_add;
        public static final int frag_container = R.id.frag_container;
        /**
         * ic_back, ic_edit, rl_container and tv_screen_name also appear in MemoResources.MemoIds
         * with the same values, since both read R.id.
         */
        public static final int ic_back = R.id.ic_back;
        public static final int ic_edit = R.id.ic_edit;
        public static final int iv_checkbox_bulk_mode = R.id.iv_checkbox_bulk_mode;
        public static final int iv_select_all = R.id.iv_select_all;
        public static final int iv_selector_toggle = R.id.iv_selector_toggle;
        public static final int iv_toolbar_toggle_menu = R.id.iv_toolbar_toggle_menu;
        public static final int lnBottomBar = R.id.lnBottomBar;
        public static final int memo_appbar_layout = R.id.memo_appbar_layout;
        public static final int progress_bar = R.id.progress_bar;
        public static final int progress_bar_container = R.id.progress_bar_container;
        public static final int recycler = R.id.recycler;
        public static final int rlGradientColor = R.id.rlGradientColor;
        public static final int rlLogOut = R.id.rlLogOut;
        public static final int rl_container = R.id.rl_container;
        public static final int rl_content = R.id.rl_content;
        public static final int rl_drawer = R.id.rl_drawer;
        public static final int rl_setting = R.id.rl_setting;
        public static final int rootView = R.id.rootView;
        public static final int swipe_container = R.id.swipe_container;
        public static final int swipelayout = R.id.swipelayout;
        public static final int toolbar = R.id.toolbar;
        public static final int toolbar_container = R.id.toolbar_container;
        public static final int toolbar_list = R.id.toolbar_list;
        public static final int tvProfileAvatar = R.id.tvProfileAvatar;
        public static final int tvSlideAddress = R.id.tvSlideAddress;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_created_date = R.id.tv_created_date;
        public static final int tv_folder_name = R.id.tv_folder_name;
        public static final int tv_screen_name = R.id.tv_screen_name;
        public static final int tv_selected_count = R.id.tv_selected_count;
    }
}
