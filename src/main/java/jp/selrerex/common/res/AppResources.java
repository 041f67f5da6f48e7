/*
 * Collects Android resource ids from this package's generated R class into nested holder classes
 * grouped by kind, so other code can reach them through one class. Every field is a static final
 * int copied from the matching R entry. It therefore holds the same id, not the colour, size, text
 * or view itself, and resolves only through a Context's Resources or a view lookup. Several kinds
 * have two holders each: colours, drawables, layouts and strings.
 */
package jp.selrerex.common.res;

/**
 * A field can only be added here once its resource exists. Removing or renaming a resource makes
 * this class fail to compile, because the R field it copies is gone.
 */
public final class AppResources {
    /**
     * Colour ids. Gray and white here are the same ids as ColorRes.gray and ColorRes.white,
     * because both copy R.color.gray and R.color.white.
     */
    public static final class Color {
        /**
         * A colour id must be turned into a colour through Resources or ContextCompat.getColor.
         * Used directly as an ARGB value, it gives a meaningless colour.
         */
        public static final int black = R.color.black;
        public static final int gray = R.color.gray;
        public static final int white = R.color.white;
    }

    /**
     * A second colour holder whose six fields include the two shared with Color, so either holder
     * works for gray and white.
     */
    public static final class ColorRes {
        /**
         * The three chat_ colours and default_blue exist only here, not in Color.
         */
        public static final int chat_bgr_reply = R.color.chat_bgr_reply;
        public static final int chat_color_mention = R.color.chat_color_mention;
        public static final int chat_date_color = R.color.chat_date_color;
        public static final int default_blue = R.color.default_blue;
        public static final int gray = R.color.gray;
        public static final int white = R.color.white;
    }

    /**
     * Dimension ids. Resources.getDimension or getDimensionPixelSize returns the resource's
     * defined value scaled to pixels for the device, not the id stored here.
     */
    public static final class Dimen {
        public static final int dimen_20 = R.dimen.dimen_20;
        public static final int max_height_web_view = R.dimen.max_height_web_view;
        public static final int member_divider_margin = R.dimen.member_divider_margin;
    }

    /**
     * Drawable ids. No entry here also appears in DrawableRes, so each drawable is reachable
     * through exactly one of the two holders.
     */
    public static final class Drawable {
        public static final int ic_bell_off_outline = R.drawable.ic_bell_off_outline;
        public static final int ic_bell_on_outline = R.drawable.ic_bell_on_outline;
        public static final int ic_notification = R.drawable.ic_notification;
        public static final int ic_notification_off = R.drawable.ic_notification_off;
        public static final int icon_importance_high = R.drawable.icon_importance_high;
        public static final int icon_importance_urgent = R.drawable.icon_importance_urgent;
        public static final int mst_badge_count_background = R.drawable.mst_badge_count_background;
    }

    /**
     * Fourteen more drawable ids, each copied from R.drawable like those in Drawable.
     */
    public static final class DrawableRes {
        public static final int bg_button_link_disable = R.drawable.bg_button_link_disable;
        public static final int bg_button_link_mail = R.drawable.bg_button_link_mail;
        public static final int bg_button_link_tel = R.drawable.bg_button_link_tel;
        public static final int chat_mention_time_line = R.drawable.chat_mention_time_line;
        public static final int chat_mention_time_line_me = R.drawable.chat_mention_time_line_me;
        public static final int chat_mention_time_line_me_important = R.drawable.chat_mention_time_line_me_important;
        public static final int chat_mention_time_line_white = R.drawable.chat_mention_time_line_white;
        public static final int default_group_image = R.drawable.default_group_image;
        public static final int default_user_image = R.drawable.default_user_image;
        public static final int ic_importance_timeline = R.drawable.ic_importance_timeline;
        public static final int ic_mention_channel_timeline_mode = R.drawable.ic_mention_channel_timeline_mode;
        public static final int ic_mention_me_timeline_mode = R.drawable.ic_mention_me_timeline_mode;
        public static final int ic_mention_team_timeline_mode = R.drawable.ic_mention_team_timeline_mode;
        public static final int ic_urgent = R.drawable.ic_urgent;
    }

    /**
     * Eighty-nine view ids. A lookup such as findViewById finds a view only inside a layout that
     * declares that id and returns null otherwise. Switch case labels need constant expressions,
     * so these fields work there only if the R field they copy is itself final.
     */
    public static final class Id {
        /**
         * Many ids come in pairs with an _other suffix, such as layout_chat and layout_chat_other.
         * Each is a separate id, so code written for one of a pair does not reach the other view.
         */
        public static final int btn_add = R.id.btn_add;
        public static final int btn_play = R.id.btn_play;
        public static final int cgMember = R.id.cgMember;
        public static final int chat_view_pager = R.id.chat_view_pager;
        public static final int circleAvatar = R.id.circleAvatar;
        public static final int divider = R.id.divider;
        public static final int edtInput = R.id.edtInput;
        public static final int ibDone = R.id.ibDone;
        public static final int img_ava = R.id.img_ava;
        public static final int img_back = R.id.img_back;
        public static final int img_edit = R.id.img_edit;
        public static final int img_edit_other = R.id.img_edit_other;
        public static final int img_file = R.id.img_file;
        public static final int img_location = R.id.img_location;
        public static final int img_mention = R.id.img_mention;
        public static final int img_mention_other = R.id.img_mention_other;
        public static final int img_more = R.id.img_more;
        public static final int img_private = R.id.img_private;
        public static final int img_reaction = R.id.img_reaction;
        public static final int img_user_mention = R.id.img_user_mention;
        public static final int img_user_other = R.id.img_user_other;
        public static final int itemLayoutPinChat = R.id.itemLayoutPinChat;
        /**
         * ivBack, iv_back and img_back are three separate ids; mixing them up finds a different
         * view or none.
         */
        public static final int ivBack = R.id.ivBack;
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_mail = R.id.iv_mail;
        public static final int iv_presence = R.id.iv_presence;
        public static final int iv_reaction = R.id.iv_reaction;
        public static final int iv_tel = R.id.iv_tel;
        public static final int layout_chat = R.id.layout_chat;
        public static final int layout_chat_other = R.id.layout_chat_other;
        public static final int layout_content = R.id.layout_content;
        public static final int layout_content_other = R.id.layout_content_other;
        public static final int layout_deleted = R.id.layout_deleted;
        public static final int layout_deleted_other = R.id.layout_deleted_other;
        public static final int layout_files = R.id.layout_files;
        public static final int layout_files_other = R.id.layout_files_other;
        /**
         * Not the same as Layout2.layout_reactions: this one comes from R.id, that one from
         * R.layout, so the two values are not interchangeable.
         */
        public static final int layout_reactions = R.id.layout_reactions;
        public static final int layout_reactions_other = R.id.layout_reactions_other;
        public static final int layout_time_day = R.id.layout_time_day;
        public static final int layout_web_view = R.id.layout_web_view;
        public static final int layout_web_view_other = R.id.layout_web_view_other;
        public static final int ln_container = R.id.ln_container;
        public static final int ln_right_icons = R.id.ln_right_icons;
        public static final int lnl_root = R.id.lnl_root;
        public static final int pb_loading = R.id.pb_loading;
        public static final int root_container = R.id.root_container;
        public static final int root_layout = R.id.root_layout;
        public static final int rvMemberSuggestion = R.id.rvMemberSuggestion;
        public static final int svMemberTag = R.id.svMemberTag;
        public static final int sw_mode = R.id.sw_mode;
        public static final int team_child_name = R.id.team_child_name;
        public static final int tvContent = R.id.tvContent;
        public static final int tvNotFound = R.id.tvNotFound;
        public static final int tvSuggestion = R.id.tvSuggestion;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tv_all = R.id.tv_all;
        public static final int tv_chat = R.id.tv_chat;
        public static final int tv_count = R.id.tv_count;
        public static final int tv_count_reaction = R.id.tv_count_reaction;
        public static final int tv_duration = R.id.tv_duration;
        public static final int tv_files = R.id.tv_files;
        public static final int tv_full_name = R.id.tv_full_name;
        public static final int tv_general = R.id.tv_general;
        public static final int tv_important = R.id.tv_important;
        public static final int tv_important_other = R.id.tv_important_other;
        public static final int tv_more = R.id.tv_more;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_name_file = R.id.tv_name_file;
        public static final int tv_name_other = R.id.tv_name_other;
        public static final int tv_owner = R.id.tv_owner;
        public static final int tv_reply = R.id.tv_reply;
        public static final int tv_reply_other = R.id.tv_reply_other;
        public static final int tv_short_name = R.id.tv_short_name;
        public static final int tv_show_less_more = R.id.tv_show_less_more;
        public static final int tv_show_less_more_other = R.id.tv_show_less_more_other;
        public static final int tv_subject = R.id.tv_subject;
        public static final int tv_subject_other = R.id.tv_subject_other;
        public static final int tv_team = R.id.tv_team;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_time_day = R.id.tv_time_day;
        public static final int tv_time_other = R.id.tv_time_other;
        public static final int tv_user_name = R.id.tv_user_name;
        public static final int tv_you = R.id.tv_you;
        public static final int txtName = R.id.txtName;
        public static final int vp_detail_channel = R.id.vp_detail_channel;
        public static final int wv_content = R.id.wv_content;
        public static final int wv_content_other = R.id.wv_content_other;
    }

    /**
     * Layout ids for inflation. Layout and Layout2 share no entry, so each layout appears in only
     * one of them.
     */
    public static final class Layout {
        public static final int fragment_mst_chat = R.layout.fragment_mst_chat;
        public static final int item_channel_list = R.layout.item_channel_list;
        public static final int item_swipe_team_child = R.layout.item_swipe_team_child;
        public static final int mst_team_parent = R.layout.mst_team_parent;
    }

    /**
     * Fifteen further layout ids, copied from R.layout in the same way.
     */
    public static final class Layout2 {
        public static final int activity_mst_chat = R.layout.activity_mst_chat;
        public static final int activity_mst_profile = R.layout.activity_mst_profile;
        public static final int fragment_member_add = R.layout.fragment_member_add;
        public static final int fragment_mst_create_team = R.layout.fragment_mst_create_team;
        public static final int item_member = R.layout.item_member;
        public static final int item_member_tag = R.layout.item_member_tag;
        public static final int item_pin_chat = R.layout.item_pin_chat;
        public static final int item_reaction_header = R.layout.item_reaction_header;
        public static final int layout_audio_chat = R.layout.layout_audio_chat;
        public static final int layout_files_chat_time_line = R.layout.layout_files_chat_time_line;
        public static final int layout_location_chat = R.layout.layout_location_chat;
        public static final int layout_reactions = R.layout.layout_reactions;
        public static final int mst_item_chat_time_line = R.layout.mst_item_chat_time_line;
        public static final int mst_item_mention = R.layout.mst_item_mention;
        public static final int section_mst_user_profile = R.layout.section_mst_user_profile;
    }

    /**
     * As a nested class named String, this hides java.lang.String by simple name anywhere inside
     * AppResources. A text-typed member added to this file would need java.lang.String written
     * out.
     */
    public static final class String {
        /**
         * A string id. Text is fetched with getString on a Context or Resources, or passed to a
         * method taking a resource id, such as TextView.setText(int).
         */
        public static final int mst_badge_count_overflow = R.string.mst_badge_count_overflow;
    }

    /**
     * String ids, none of which repeats the entry in String. Passing one where a CharSequence is
     * expected does not compile, because it is an int.
     */
    public static final class StringRes {
        public static final int all = R.string.all;
        public static final int channel_name = R.string.channel_name;
        public static final int client_language = R.string.client_language;
        public static final int e_something_went_wrong = R.string.e_something_went_wrong;
        public static final int enter_channel_description_hint = R.string.enter_channel_description_hint;
        public static final int enter_channel_name_hint = R.string.enter_channel_name_hint;
        public static final int error = R.string.error;
        public static final int given_name = R.string.given_name;
        public static final int important = R.string.important;
        public static final int job = R.string.job;
        public static final int mail = R.string.mail;
        public static final int more_ten_replies = R.string.more_ten_replies;
        public static final int mst_create_channel_title = R.string.mst_create_channel_title;
        public static final int mst_create_team = R.string.mst_create_team;
        public static final int mst_error_channel_name_end_with_dot = R.string.mst_error_channel_name_end_with_dot;
        public static final int mst_error_channel_name_has_special_characters = R.string.mst_error_channel_name_has_special_characters;
        public static final int mst_error_channel_name_is_existed = R.string.mst_error_channel_name_is_existed;
        public static final int mst_error_channel_name_start_with_dot_or_hyphen = R.string.mst_error_channel_name_start_with_dot_or_hyphen;
        public static final int mst_error_create_channel = R.string.mst_error_create_channel;
        public static final int mst_error_create_team = R.string.mst_error_create_team;
        public static final int mst_error_update_channel = R.string.mst_error_update_channel;
        public static final int mst_not_process_request = R.string.mst_not_process_request;
        public static final int mst_update_channel = R.string.mst_update_channel;
        public static final int mst_update_team = R.string.mst_update_team;
        public static final int phone = R.string.phone;
        public static final int replies = R.string.replies;
        public static final int reply = R.string.reply;
        public static final int send_failed = R.string.send_failed;
        public static final int sending = R.string.sending;
        public static final int show_less = R.string.show_less;
        public static final int show_more = R.string.show_more;
        public static final int surname = R.string.surname;
        public static final int text_hint_search = R.string.text_hint_search;
        public static final int urgent = R.string.urgent;
        public static final int view_details = R.string.view_details;
    }

    /**
     * A style id that can be passed where a theme resource id is taken, such as Activity.setTheme.
     */
    public static final class StyleRes {
        public static final int CreateTeamTheme = R.style.CreateTeamTheme;
    }
}
