/*
 * Gathers int values into static nested groups so callers write AppResources.Id.btn_save instead
 * of naming R directly. Each field is a final copy of the same-named field under R.attr, R.color,
 * R.dimen, R.drawable, R.id, R.layout, R.string or R.style. R here means the class R of this
 * package, since no import names another one. Several R subclasses feed more than one group.
 * Groups and fields both sit in ASCII name order, with uppercase before underscore before
 * lowercase.
 */
package jp.selrerex.common.resources;

public final class AppResources {
    /**
     * Every group holds plain int, so the compiler lets a value from AttrRes go anywhere an int
     * from Id or ColorRes is accepted. The group name is the only marker of what kind of value a
     * field holds.
     */
    public static final class AttrRes {
        /**
         * textHint is set when AttrRes is initialized. If R.attr.textHint is itself a constant
         * variable, the value is instead inlined into callers at compile time, and callers built
         * against an old R keep the old number until they are recompiled.
         */
        public static final int textHint = R.attr.textHint;
    }

    /**
     * Each group is initialized on its own, apart from AppResources, on first access to one of its
     * fields that is not a constant variable. Until then none of its five values is read from
     * R.color.
     */
    public static final class ColorRes {
        public static final int black = R.color.black;
        public static final int chat_color_mention_other = R.color.chat_color_mention_other;
        public static final int color_bg_mst_input_view = R.color.color_bg_mst_input_view;
        /**
         * chat_color_mention_other and color_mst_mention read two different R.color fields, so
         * they can hold different values even though both names contain mention.
         */
        public static final int color_mst_mention = R.color.color_mst_mention;
        public static final int gray = R.color.gray;
    }

    public static final class Dimen {
        public static final int dimen_20 = R.dimen.dimen_20;
        /**
         * The four padding fields come in name order bottom, left, right, top. Copying them by
         * position into a call that takes sides in another order would mix up the sides, so match
         * them by name.
         */
        public static final int rect_border_tv_padding_bottom = R.dimen.rect_border_tv_padding_bottom;
        public static final int rect_border_tv_padding_left = R.dimen.rect_border_tv_padding_left;
        public static final int rect_border_tv_padding_right = R.dimen.rect_border_tv_padding_right;
        public static final int rect_border_tv_padding_top = R.dimen.rect_border_tv_padding_top;
    }

    /**
     * Drawable and DrawableRes both read R.drawable. ic_status_unknown, the only name in both,
     * holds the same int in each.
     */
    public static final class Drawable {
        public static final int ic_bell_off_outline = R.drawable.ic_bell_off_outline;
        public static final int ic_bell_on_outline = R.drawable.ic_bell_on_outline;
        public static final int ic_status_unknown = R.drawable.ic_status_unknown;
        public static final int icon_importance_high = R.drawable.icon_importance_high;
        public static final int icon_importance_urgent = R.drawable.icon_importance_urgent;
        public static final int icon_metion = R.drawable.icon_metion;
        public static final int vertical_addon_divider = R.drawable.vertical_addon_divider;
    }

    /**
     * Of the eight ic_status_ values, seven exist only here, so a status icon other than
     * ic_status_unknown must be taken from DrawableRes.
     */
    public static final class DrawableRes {
        public static final int angry = R.drawable.angry;
        public static final int bgr_input_chat = R.drawable.bgr_input_chat;
        public static final int bgr_input_chat_mode_subject = R.drawable.bgr_input_chat_mode_subject;
        public static final int bgr_mst_input_view_mode = R.drawable.bgr_mst_input_view_mode;
        public static final int bgr_mst_input_view_only_bottom = R.drawable.bgr_mst_input_view_only_bottom;
        public static final int bgr_mst_input_view_only_top = R.drawable.bgr_mst_input_view_only_top;
        public static final int bgr_mst_layout_mode_subject = R.drawable.bgr_mst_layout_mode_subject;
        public static final int create_room = R.drawable.create_room;
        public static final int heart = R.drawable.heart;
        public static final int ic_close_option_mst_chat = R.drawable.ic_close_option_mst_chat;
        public static final int ic_edit = R.drawable.ic_edit;
        public static final int ic_folder = R.drawable.ic_folder;
        public static final int ic_leave = R.drawable.ic_leave;
        public static final int ic_manager_channel_mst = R.drawable.ic_manager_channel_mst;
        public static final int ic_members = R.drawable.ic_members;
        public static final int ic_option_mst_chat = R.drawable.ic_option_mst_chat;
        public static final int ic_status_available = R.drawable.ic_status_available;
        public static final int ic_status_available_idle = R.drawable.ic_status_available_idle;
        public static final int ic_status_away = R.drawable.ic_status_away;
        public static final int ic_status_busy = R.drawable.ic_status_busy;
        public static final int ic_status_busy_idle = R.drawable.ic_status_busy_idle;
        public static final int ic_status_do_not_disturb = R.drawable.ic_status_do_not_disturb;
        public static final int ic_status_offline = R.drawable.ic_status_offline;
        public static final int ic_status_unknown = R.drawable.ic_status_unknown;
        public static final int ic_white_trash = R.drawable.ic_white_trash;
        public static final int laugh = R.drawable.laugh;
        public static final int like = R.drawable.like;
        public static final int mst_browser = R.drawable.mst_browser;
        public static final int sad = R.drawable.sad;
        public static final int surprise = R.drawable.surprise;
    }

    /**
     * btn_cancel here reads this package's R.id, while btn_cancel in jp.selrerex.common.res.R2.id
     * reads the R of that other package. The two are equal only if those R classes agree.
     */
    public static final class Id {
        public static final int addon_name = R.id.addon_name;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_save = R.id.btn_save;
        /**
         * cancelBtn and btn_cancel read two separate R.id fields and are not aliases of one
         * another.
         */
        public static final int cancelBtn = R.id.cancelBtn;
        public static final int drawer_team = R.id.drawer_team;
        public static final int image_button_back = R.id.image_button_back;
        public static final int image_button_check = R.id.image_button_check;
        public static final int img_more = R.id.img_more;
        public static final int img_private = R.id.img_private;
        public static final int indicator_parent = R.id.indicator_parent;
        public static final int iv_addon = R.id.iv_addon;
        public static final int iv_chat = R.id.iv_chat;
        public static final int iv_create_chat = R.id.iv_create_chat;
        public static final int iv_left = R.id.iv_left;
        public static final int iv_people = R.id.iv_people;
        /**
         * iv_presence, iv_user_chat, ln_container, ln_right_icons, name_group_chat,
         * swipe_container, tv_last_mess and tv_time_created also appear in R2.id of this package.
         * They equal the fields here, because both classes read this package's R.id.
         */
        public static final int iv_presence = R.id.iv_presence;
        public static final int iv_profile_picture = R.id.iv_profile_picture;
        public static final int iv_right = R.id.iv_right;
        public static final int iv_swich_mode = R.id.iv_swich_mode;
        public static final int iv_teams = R.id.iv_teams;
        public static final int iv_toggle = R.id.iv_toggle;
        public static final int iv_user_chat = R.id.iv_user_chat;
        public static final int ll_container_addon = R.id.ll_container_addon;
        public static final int ll_people_mode = R.id.ll_people_mode;
        public static final int ln_container = R.id.ln_container;
        public static final int ln_right_icons = R.id.ln_right_icons;
        public static final int main_view_pager = R.id.main_view_pager;
        public static final int mst_container = R.id.mst_container;
        public static final int mst_main_parent = R.id.mst_main_parent;
        public static final int name_group_chat = R.id.name_group_chat;
        public static final int notification_setting = R.id.notification_setting;
        public static final int page_chat = R.id.page_chat;
        public static final int recycler_view = R.id.recycler_view;
        /**
         * rlBack through rlTeams sort before rl_calendar because uppercase letters come before the
         * underscore in ASCII. Keep that order when adding rl fields.
         */
        public static final int rlBack = R.id.rlBack;
        public static final int rlChatGroup = R.id.rlChatGroup;
        public static final int rlPeople = R.id.rlPeople;
        public static final int rlRemainChatMode = R.id.rlRemainChatMode;
        public static final int rlTeams = R.id.rlTeams;
        public static final int rl_calendar = R.id.rl_calendar;
        public static final int rl_drawer = R.id.rl_drawer;
        public static final int rv_channels = R.id.rv_channels;
        public static final int rv_team_list = R.id.rv_team_list;
        public static final int submitBtn = R.id.submitBtn;
        /**
         * swipe_container and swipe_refresh copy two distinct R.id fields, so one cannot stand in
         * for the other.
         */
        public static final int swipe_container = R.id.swipe_container;
        public static final int swipe_refresh = R.id.swipe_refresh;
        public static final int team_badge = R.id.team_badge;
        public static final int team_child_name = R.id.team_child_name;
        public static final int team_image = R.id.team_image;
        public static final int team_parent_name = R.id.team_parent_name;
        public static final int tvRemainingMode = R.id.tvRemainingMode;
        public static final int tvRemainingModeOther = R.id.tvRemainingModeOther;
        public static final int tv_addon_default_thumbnail = R.id.tv_addon_default_thumbnail;
        public static final int tv_chat_badge = R.id.tv_chat_badge;
        public static final int tv_last_mess = R.id.tv_last_mess;
        public static final int tv_mute_unmute = R.id.tv_mute_unmute;
        public static final int tv_page_name = R.id.tv_page_name;
        public static final int tv_people_mode = R.id.tv_people_mode;
        public static final int tv_time_created = R.id.tv_time_created;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_user_name = R.id.tv_user_name;
        public static final int tv_user_status = R.id.tv_user_status;
        public static final int username = R.id.username;
    }

    /**
     * Layout, Layout2 and LayoutRes all read R.layout and share no field name, so each layout
     * value lives in exactly one of the three groups. Check all three before adding a value, or it
     * may end up held twice.
     */
    public static final class Layout {
        public static final int fragment_mst_chat_all_member = R.layout.fragment_mst_chat_all_member;
        public static final int item_swipe_chat_mode = R.layout.item_swipe_chat_mode;
    }

    public static final class Layout2 {
        public static final int activity_forgot_password = R.layout.activity_forgot_password;
        public static final int activity_incoming_call_over_lock_screen = R.layout.activity_incoming_call_over_lock_screen;
        public static final int activity_notification_setting = R.layout.activity_notification_setting;
        public static final int dialog_private_group_setting_notify = R.layout.dialog_private_group_setting_notify;
        public static final int fragment_channel_list = R.layout.fragment_channel_list;
        public static final int fragment_mst_channel_more = R.layout.fragment_mst_channel_more;
        public static final int fragment_mst_chat_pager = R.layout.fragment_mst_chat_pager;
        public static final int fragment_mst_create_team = R.layout.fragment_mst_create_team;
        public static final int mst_addon_view_item = R.layout.mst_addon_view_item;
    }

    public static final class LayoutRes {
        public static final int layout_keyboard = R.layout.layout_keyboard;
    }

    /**
     * StringRes and Strings both read R.string and share no name. A second copy of a string value
     * in the other group would only hold the same int.
     */
    public static final class StringRes {
        public static final int delete_channel = R.string.delete_channel;
        /**
         * e_something_went_wrong also exists in jp.selrerex.core.app.AppResources.StringRes, but
         * there it reads that package's R, so the two fields need not hold the same int.
         */
        public static final int e_something_went_wrong = R.string.e_something_went_wrong;
        public static final int edit_channel = R.string.edit_channel;
        public static final int email_sent = R.string.email_sent;
        public static final int error = R.string.error;
        public static final int file_confirm_exit = R.string.file_confirm_exit;
        public static final int file_confirm_exit_title = R.string.file_confirm_exit_title;
        public static final int file_upload_failure = R.string.file_upload_failure;
        public static final int file_upload_preparing = R.string.file_upload_preparing;
        public static final int file_uploading_status = R.string.file_uploading_status;
        public static final int important = R.string.important;
        public static final int kick_member_confirm_msg = R.string.kick_member_confirm_msg;
        public static final int leave_channel = R.string.leave_channel;
        public static final int manage_members = R.string.manage_members;
        public static final int modify_info = R.string.modify_info;
        public static final int mst_delete_channel_message = R.string.mst_delete_channel_message;
        public static final int mst_delete_channel_title = R.string.mst_delete_channel_title;
        public static final int mst_leave_channel_last_owner_error = R.string.mst_leave_channel_last_owner_error;
        public static final int mst_leave_channel_message = R.string.mst_leave_channel_message;
        public static final int mst_leave_channel_title = R.string.mst_leave_channel_title;
        public static final int mst_leave_team_but_user_is_last_owner_channel_error = R.string.mst_leave_team_but_user_is_last_owner_channel_error;
        public static final int mst_leave_team_error = R.string.mst_leave_team_error;
        public static final int mst_leave_team_last_owner_error = R.string.mst_leave_team_last_owner_error;
        public static final int mst_member_not_found_error = R.string.mst_member_not_found_error;
        public static final int private_channel_subtitle = R.string.private_channel_subtitle;
        /**
         * public_channel_subtitle also sits in jp.selrerex.core.res.AppResources.StringRes, whose
         * copy reads the R of that package rather than this one.
         */
        public static final int public_channel_subtitle = R.string.public_channel_subtitle;
        public static final int text_notice_participant = R.string.text_notice_participant;
        public static final int turn_off_channel_notification = R.string.turn_off_channel_notification;
        public static final int turn_on_channel_notification = R.string.turn_on_channel_notification;
        public static final int urgent = R.string.urgent;
        public static final int view_channel = R.string.view_channel;
        public static final int view_detail_channels = R.string.view_detail_channels;
        public static final int view_members = R.string.view_members;
    }

    public static final class Strings {
        public static final int attachment = R.string.attachment;
        public static final int key_user_me = R.string.key_user_me;
        public static final int text_photo = R.string.text_photo;
    }

    /**
     * StyleRes is the only group fed by R.style, and both of its fields are final copies taken
     * when StyleRes is initialized.
     */
    public static final class StyleRes {
        public static final int AppTheme_Blue = R.style.AppTheme_Blue;
        public static final int SheetDialog = R.style.SheetDialog;
    }
}
