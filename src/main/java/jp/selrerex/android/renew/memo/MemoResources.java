/*
 * Groups memo-module resource IDs by kind into nested classes, each field holding the same int as
 * the R entry of the same name, so code can use these names instead of R. Nothing is computed
 * here. A line compiles only while the resource it names exists, so renaming or removing a
 * resource means changing its line too.
 */
package jp.selrerex.android.renew.memo;

public final class MemoResources {
    /**
     * View IDs taken from R.id, for use with lookups such as findViewById.
     */
    public static final class IdRes {
        public static final int card_view = R.id.card_view;
        public static final int divide_line = R.id.divide_line;
        public static final int ivTaskIcon = R.id.ivTaskIcon;
        public static final int iv_checkbox_bulk_mode = R.id.iv_checkbox_bulk_mode;
        public static final int iv_thumbnail = R.id.iv_thumbnail;
        public static final int ll_container = R.id.ll_container;
        public static final int progress_bar_container = R.id.progress_bar_container;
        public static final int rlContainer = R.id.rlContainer;
        public static final int rootView = R.id.rootView;
        public static final int swipe_container = R.id.swipe_container;
        public static final int tvTaskFolderName = R.id.tvTaskFolderName;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_created_date = R.id.tv_created_date;
        public static final int tv_file_name = R.id.tv_file_name;
        public static final int tv_file_size = R.id.tv_file_size;
    }

    /**
     * Layout resource IDs, the values a LayoutInflater takes.
     */
    public static final class LayoutIds {
        public static final int fragment_memo_detail = R.layout.fragment_memo_detail;
        public static final int item_memo_attach_file = R.layout.item_memo_attach_file;
        public static final int item_memo_left_menu = R.layout.item_memo_left_menu;
        public static final int item_memo_left_menu_default = R.layout.item_memo_left_menu_default;
        public static final int item_swipe_memo_list = R.layout.item_swipe_memo_list;
        public static final int memo_toolbar_detail = R.layout.memo_toolbar_detail;
    }

    /**
     * Color resource IDs rather than ARGB values, so they must be resolved through a Context or
     * Resources before drawing.
     */
    public static final class MemoColor {
        public static final int gray_200 = R.color.gray_200;
        /**
         * Each of the four color sets, amber, blue, lightgreen and red, has the same five
         * suffixes: primary, primary_dark, secondary, secondary_focused and third.
         */
        public static final int theme_amber_primary = R.color.theme_amber_primary;
        public static final int theme_amber_primary_dark = R.color.theme_amber_primary_dark;
        public static final int theme_amber_secondary = R.color.theme_amber_secondary;
        public static final int theme_amber_secondary_focused = R.color.theme_amber_secondary_focused;
        public static final int theme_amber_third = R.color.theme_amber_third;
        public static final int theme_blue_primary = R.color.theme_blue_primary;
        public static final int theme_blue_primary_dark = R.color.theme_blue_primary_dark;
        public static final int theme_blue_secondary = R.color.theme_blue_secondary;
        public static final int theme_blue_secondary_focused = R.color.theme_blue_secondary_focused;
        public static final int theme_blue_third = R.color.theme_blue_third;
        public static final int theme_lightgreen_primary = R.color.theme_lightgreen_primary;
        public static final int theme_lightgreen_primary_dark = R.color.theme_lightgreen_primary_dark;
        public static final int theme_lightgreen_secondary = R.color.theme_lightgreen_secondary;
        public static final int theme_lightgreen_secondary_focused = R.color.theme_lightgreen_secondary_focused;
        public static final int theme_lightgreen_third = R.color.theme_lightgreen_third;
        public static final int theme_red_primary = R.color.theme_red_primary;
        public static final int theme_red_primary_dark = R.color.theme_red_primary_dark;
        public static final int theme_red_secondary = R.color.theme_red_secondary;
        public static final int theme_red_secondary_focused = R.color.theme_red_secondary_focused;
        public static final int theme_red_third = R.color.theme_red_third;
        public static final int white = R.color.white;
    }

    /**
     * Drawable resource IDs, resolved through a Context or Resources before use.
     */
    public static final class MemoDrawable {
        /**
         * The four setting backgrounds are named blue, green, orange and red, not with the amber
         * and lightgreen names used in MemoColor and MemoStyles.
         */
        public static final int bg_blue_memo_setting = R.drawable.bg_blue_memo_setting;
        public static final int bg_green_memo_setting = R.drawable.bg_green_memo_setting;
        public static final int bg_orange_memo_setting = R.drawable.bg_orange_memo_setting;
        public static final int bg_red_memo_setting = R.drawable.bg_red_memo_setting;
        public static final int ext_image_renew = R.drawable.ext_image_renew;
        public static final int ext_pdf_renew = R.drawable.ext_pdf_renew;
        public static final int ic_delete_menu = R.drawable.ic_delete_menu;
        public static final int ic_direct_browser = R.drawable.ic_direct_browser;
        public static final int ic_note_default_slide_menu = R.drawable.ic_note_default_slide_menu;
        public static final int ic_note_normal_slide_menu = R.drawable.ic_note_normal_slide_menu;
        public static final int ic_ticked = R.drawable.ic_ticked;
        public static final int ic_unticked = R.drawable.ic_unticked;
    }

    /**
     * More R.id values, kept apart from IdRes; R2.id holds the same four names.
     */
    public static final class MemoIds {
        public static final int ic_back = R.id.ic_back;
        public static final int ic_edit = R.id.ic_edit;
        public static final int rl_container = R.id.rl_container;
        public static final int tv_screen_name = R.id.tv_screen_name;
    }

    /**
     * String resource IDs, turned into text by getString.
     */
    public static final class MemoStringRes {
        public static final int file_size_byte = R.string.file_size_byte;
        public static final int memo_title_detail_screen = R.string.memo_title_detail_screen;
    }

    /**
     * Style resource IDs: an AppTheme and a PickerDialogTheme for each of amber, blue, lightgreen
     * and red, plus TransparentDialog.
     */
    public static final class MemoStyles {
        public static final int AppTheme_Amber = R.style.AppTheme_Amber;
        public static final int AppTheme_Blue = R.style.AppTheme_Blue;
        public static final int AppTheme_LightGreen = R.style.AppTheme_LightGreen;
        public static final int AppTheme_Red = R.style.AppTheme_Red;
        public static final int PickerDialogTheme_Amber = R.style.PickerDialogTheme_Amber;
        public static final int PickerDialogTheme_Blue = R.style.PickerDialogTheme_Blue;
        public static final int PickerDialogTheme_LightGreen = R.style.PickerDialogTheme_LightGreen;
        public static final int PickerDialogTheme_Red = R.style.PickerDialogTheme_Red;
        public static final int TransparentDialog = R.style.TransparentDialog;
    }
}
