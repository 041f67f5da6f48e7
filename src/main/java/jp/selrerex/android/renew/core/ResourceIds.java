/*
 * Groups resource ids by kind into nested classes, each field copying the R field of the same name
 * from color, style, dimen, drawable, id, layout or string. A field holds only the int id, never
 * the resource itself, so the colour, size, text or drawable must still be looked up through
 * Resources. Renaming or deleting a resource breaks the field here that reads it, so both must
 * change together.
 */
package jp.selrerex.android.renew.core;

public final class ResourceIds {
    /**
     * Fifteen colour ids, kept in alphabetical order; new entries should keep that order so
     * duplicates are easy to see.
     */
    public static final class Color2 {
        public static final int bg_focused_not_transparent = R.color.bg_focused_not_transparent;
        /**
         * black and ds_black read separate R.color entries, so changing one resource does not
         * change the other.
         */
        public static final int black = R.color.black;
        public static final int close_service_list_menu = R.color.close_service_list_menu;
        public static final int dark_gray = R.color.dark_gray;
        public static final int ds_black = R.color.ds_black;
        /**
         * The theme colours come in primary and primary_dark pairs for amber, blue, lightgreen and
         * red; each colour has both entries here.
         */
        public static final int theme_amber_primary = R.color.theme_amber_primary;
        public static final int theme_amber_primary_dark = R.color.theme_amber_primary_dark;
        public static final int theme_blue_primary = R.color.theme_blue_primary;
        public static final int theme_blue_primary_dark = R.color.theme_blue_primary_dark;
        public static final int theme_lightgreen_primary = R.color.theme_lightgreen_primary;
        public static final int theme_lightgreen_primary_dark = R.color.theme_lightgreen_primary_dark;
        public static final int theme_red_primary = R.color.theme_red_primary;
        public static final int theme_red_primary_dark = R.color.theme_red_primary_dark;
        /**
         * white and white_color are distinct ids, each read from its own R.color field.
         */
        public static final int white = R.color.white;
        public static final int white_color = R.color.white_color;
    }

    /**
     * Four picker themes named for the same four colours as the theme pairs in Color2, plus
     * TransparentDialog; all are R.style ids, and no style object is held here.
     */
    public static final class DialogThemeStyles {
        public static final int PickerDialogTheme_Amber = R.style.PickerDialogTheme_Amber;
        public static final int PickerDialogTheme_Blue = R.style.PickerDialogTheme_Blue;
        public static final int PickerDialogTheme_LightGreen = R.style.PickerDialogTheme_LightGreen;
        public static final int PickerDialogTheme_Red = R.style.PickerDialogTheme_Red;
        /**
         * Listed with the picker themes although its name does not follow their pattern.
         */
        public static final int TransparentDialog = R.style.TransparentDialog;
    }

    /**
     * These are ids of dimension resources, not sizes, so the pixel value must be resolved through
     * Resources.
     */
    public static final class Dimen {
        public static final int action_button_margin = R.dimen.action_button_margin;
        /**
         * dimen_2 is the id of the resource named dimen_2, not the number 2; the same holds for
         * dimen_40 and dimen_50.
         */
        public static final int dimen_2 = R.dimen.dimen_2;
        public static final int dimen_40 = R.dimen.dimen_40;
        public static final int dimen_50 = R.dimen.dimen_50;
        /**
         * The two action sheet heights read separate resources, so a long sheet's height can
         * change without affecting the normal one.
         */
        public static final int mail_item_bottom_actionsheet_height = R.dimen.mail_item_bottom_actionsheet_height;
        public static final int mail_item_bottom_actionsheet_long_height = R.dimen.mail_item_bottom_actionsheet_long_height;
    }

    /**
     * Drawable ids in two alphabetical groups, the ext_..._renew entries and then the ic_ entries;
     * each field only names a resource, which must still be loaded to get the image.
     */
    public static final class Drawable2 {
        public static final int bg_selector = R.drawable.bg_selector;
        public static final int bg_selector_app_bar_item = R.drawable.bg_selector_app_bar_item;
        /**
         * There are 22 ext_..._renew entries, ext_other_renew among them, each reading the
         * R.drawable field of the same name.
         */
        public static final int ext_ai_renew = R.drawable.ext_ai_renew;
        public static final int ext_audio_renew = R.drawable.ext_audio_renew;
        public static final int ext_csv_renew = R.drawable.ext_csv_renew;
        public static final int ext_doc_renew = R.drawable.ext_doc_renew;
        public static final int ext_docuworks_renew = R.drawable.ext_docuworks_renew;
        public static final int ext_drw_renew = R.drawable.ext_drw_renew;
        public static final int ext_dxf_renew = R.drawable.ext_dxf_renew;
        public static final int ext_gdoc_renew = R.drawable.ext_gdoc_renew;
        public static final int ext_gppt_renew = R.drawable.ext_gppt_renew;
        public static final int ext_gxls_renew = R.drawable.ext_gxls_renew;
        public static final int ext_image_renew = R.drawable.ext_image_renew;
        public static final int ext_jtdc_renew = R.drawable.ext_jtdc_renew;
        public static final int ext_other_renew = R.drawable.ext_other_renew;
        public static final int ext_pdf_renew = R.drawable.ext_pdf_renew;
        public static final int ext_ppt_renew = R.drawable.ext_ppt_renew;
        public static final int ext_ps_renew = R.drawable.ext_ps_renew;
        public static final int ext_txt_renew = R.drawable.ext_txt_renew;
        public static final int ext_video_renew = R.drawable.ext_video_renew;
        public static final int ext_vsd_renew = R.drawable.ext_vsd_renew;
        public static final int ext_xls_renew = R.drawable.ext_xls_renew;
        public static final int ext_xml_renew = R.drawable.ext_xml_renew;
        public static final int ext_zip_renew = R.drawable.ext_zip_renew;
        public static final int ic_address_slide_menu = R.drawable.ic_address_slide_menu;
        public static final int ic_calendar_slide_menu = R.drawable.ic_calendar_slide_menu;
        public static final int ic_draft_slide_menu = R.drawable.ic_draft_slide_menu;
        public static final int ic_folder_slide_menu = R.drawable.ic_folder_slide_menu;
        /**
         * close and more for the gray fab are separate drawables, each with its own id.
         */
        public static final int ic_gray_fab_close = R.drawable.ic_gray_fab_close;
        public static final int ic_gray_fab_more = R.drawable.ic_gray_fab_more;
        public static final int ic_home = R.drawable.ic_home;
        public static final int ic_launcher_float_button = R.drawable.ic_launcher_float_button;
        /**
         * note and task each have a default and a normal slide menu icon, held as separate ids.
         */
        public static final int ic_note_default_slide_menu = R.drawable.ic_note_default_slide_menu;
        public static final int ic_note_normal_slide_menu = R.drawable.ic_note_normal_slide_menu;
        public static final int ic_sent_slide_menu = R.drawable.ic_sent_slide_menu;
        public static final int ic_task_default_slide_menu = R.drawable.ic_task_default_slide_menu;
        public static final int ic_task_normal_slide_menu = R.drawable.ic_task_normal_slide_menu;
        public static final int ic_trash_slide_menu = R.drawable.ic_trash_slide_menu;
        public static final int ic_white_close = R.drawable.ic_white_close;
    }

    /**
     * View ids from R.id; a lookup by one of them finds only a view declared with that id.
     */
    public static final class Id {
        public static final int DesktopServiceFrameLayout = R.id.DesktopServiceFrameLayout;
        public static final int container = R.id.container;
        public static final int container_option = R.id.container_option;
        /**
         * ed_password and ed_password_for_write are separate ids, so each names a different view.
         */
        public static final int ed_password = R.id.ed_password;
        public static final int ed_password_for_write = R.id.ed_password_for_write;
        /**
         * An id like every other field here; its value is a resource id and not a flag.
         */
        public static final int isTabletView = R.id.isTabletView;
        public static final int iv_option_thumbnail = R.id.iv_option_thumbnail;
        /**
         * mRippleLayoutCancel, mTvCancel and tv_cancel are three distinct ids.
         */
        public static final int mRippleLayoutCancel = R.id.mRippleLayoutCancel;
        public static final int mTvCancel = R.id.mTvCancel;
        public static final int prg_loading = R.id.prg_loading;
        public static final int rl_menu_tree = R.id.rl_menu_tree;
        /**
         * Distinct from mTvCancel, although both names end in cancel.
         */
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_message = R.id.tv_message;
        public static final int tv_ok = R.id.tv_ok;
        public static final int tv_option = R.id.tv_option;
        public static final int tv_option_without_icon = R.id.tv_option_without_icon;
        public static final int view_divider = R.id.view_divider;
    }

    /**
     * Holds only fragment_menu_tree; the other layout ids are in Layout2, and both classes read
     * R.layout.
     */
    public static final class Layout {
        public static final int fragment_menu_tree = R.layout.fragment_menu_tree;
    }

    /**
     * Eight layout ids read from R.layout; an id identifies the layout to inflate and holds no
     * view.
     */
    public static final class Layout2 {
        public static final int dialog_mail_single_actionsheet = R.layout.dialog_mail_single_actionsheet;
        public static final int dialog_password_zip = R.layout.dialog_password_zip;
        public static final int dialog_single_action_sheet = R.layout.dialog_single_action_sheet;
        public static final int dialog_single_action_sheet_default = R.layout.dialog_single_action_sheet_default;
        public static final int floating_button = R.layout.floating_button;
        public static final int item_action_sheet = R.layout.item_action_sheet;
        public static final int item_bottom_mail_actionsheet = R.layout.item_bottom_mail_actionsheet;
        public static final int layout_dialog_progress = R.layout.layout_dialog_progress;
    }

    /**
     * Shares six names with Ids.String, all reading the same R.string fields, so both classes give
     * equal values for them; the two session entries are only in Ids.String.
     */
    public static final class StringIds {
        public static final int Alert_NetAlertConnTimeout = R.string.Alert_NetAlertConnTimeout;
        public static final int Alert_NetAlertDataTimeout = R.string.Alert_NetAlertDataTimeout;
        public static final int Alert_NetAlertDefault = R.string.Alert_NetAlertDefault;
        public static final int Alert_NetAlertTitle = R.string.Alert_NetAlertTitle;
        public static final int Alert_UnknownHost = R.string.Alert_UnknownHost;
        /**
         * The seven weekday labels are listed alphabetically, not in week order, so their position
         * here says nothing about the day.
         */
        public static final int Calendar_FridayLabel = R.string.Calendar_FridayLabel;
        public static final int Calendar_MondayLabel = R.string.Calendar_MondayLabel;
        public static final int Calendar_SaturdayLabel = R.string.Calendar_SaturdayLabel;
        public static final int Calendar_SundayLabel = R.string.Calendar_SundayLabel;
        public static final int Calendar_ThursdayLabel = R.string.Calendar_ThursdayLabel;
        public static final int Calendar_TuesdayLabel = R.string.Calendar_TuesdayLabel;
        public static final int Calendar_WednesdayLabel = R.string.Calendar_WednesdayLabel;
        public static final int Generic_Error = R.string.Generic_Error;
        /**
         * The name is kept as it stands with its mixed case; it reads the R.string field of the
         * same name.
         */
        public static final int Password_Reading_label = R.string.Password_Reading_label;
        public static final int confirm = R.string.confirm;
        public static final int ok = R.string.ok;
    }

    /**
     * TreeNodeStyleCustom is also an R.style id but sits apart from DialogThemeStyles, so it must
     * be looked for here.
     */
    public static final class Style {
        public static final int TreeNodeStyleCustom = R.style.TreeNodeStyleCustom;
    }
}
