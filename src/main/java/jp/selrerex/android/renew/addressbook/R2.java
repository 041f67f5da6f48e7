/*
 * Re-exports a fixed set of view ids from the R.id class as fields of the nested R2.id class. Each
 * R2.id field holds the same int as the R.id field with the same name, so a view can be referred
 * to through either class. Nothing else is declared, and no code here reads these values.
 */
package jp.selrerex.android.renew.addressbook;

/**
 * The class is final and holds only the nested id class, so it is used only as a container for
 * those names.
 */
public final class R2 {
    /**
     * Field names match the R.id names one to one. An id that has no field here cannot be reached
     * through R2, so add it under the same name.
     */
    public static final class id {
        public static final int btnClose = R.id.btnClose;
        public static final int btnDelete = R.id.btnDelete;
        public static final int container_preview = R.id.container_preview;
        public static final int fl_root_view = R.id.fl_root_view;
        public static final int iv_backSaveContacts = R.id.iv_backSaveContacts;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_flash = R.id.iv_flash;
        public static final int iv_last_taken_photo = R.id.iv_last_taken_photo;
        public static final int iv_next_screen = R.id.iv_next_screen;
        public static final int iv_photo = R.id.iv_photo;
        public static final int iv_select_all = R.id.iv_select_all;
        public static final int labeled_switch = R.id.labeled_switch;
        public static final int line_button = R.id.line_button;
        public static final int lnBottomBar = R.id.lnBottomBar;
        public static final int lnBulkModeToolbar = R.id.lnBulkModeToolbar;
        public static final int ln_Identify = R.id.ln_Identify;
        public static final int pb_loading = R.id.pb_loading;
        /**
         * Each value is copied directly from R.id with no mapping or offset, so a changed layout
         * id carries through unchanged.
         */
        public static final int rcvScanList = R.id.rcvScanList;
        public static final int rl_camera_focus = R.id.rl_camera_focus;
        public static final int rl_camera_view = R.id.rl_camera_view;
        public static final int rl_header_camera_bar = R.id.rl_header_camera_bar;
        public static final int rl_image_card_view = R.id.rl_image_card_view;
        public static final int rl_scan_card = R.id.rl_scan_card;
        public static final int rl_switch_camera = R.id.rl_switch_camera;
        public static final int root_view = R.id.root_view;
        public static final int tabDots = R.id.tabDots;
        public static final int toolbarTop = R.id.toolbarTop;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tv_card_side = R.id.tv_card_side;
        public static final int tv_count_image = R.id.tv_count_image;
        public static final int tv_dialog_save = R.id.tv_dialog_save;
        public static final int tv_selected_count = R.id.tv_selected_count;
        public static final int tv_switch_camera = R.id.tv_switch_camera;
        public static final int viewCardPager = R.id.viewCardPager;
        /**
         * Fields run in alphabetical order, and being final they are never reassigned after R2.id
         * is initialized.
         */
        public static final int vp_image_card = R.id.vp_image_card;
    }
}
