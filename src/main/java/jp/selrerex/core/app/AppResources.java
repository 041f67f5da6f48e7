/*
 * Collects int values from this package's R.anim, R.id, R.layout and R.string into static nested
 * groups. Java names are case-sensitive, so Id and id, Layout2 and layout, and StringRes and
 * string are separate classes that coexist here.
 */
package jp.selrerex.core.app;

public final class AppResources {
    /**
     * Anim's fields are final and set once when Anim is initialized. If the R.anim fields are
     * constant variables, the values are instead inlined into callers at compile time.
     */
    public static final class Anim {
        public static final int anim_close_pop_up = R.anim.anim_close_pop_up;
        public static final int anim_show_pop_up = R.anim.anim_show_pop_up;
    }

    /**
     * Id and id both read R.id. goBack is in both and holds one value there, while every other
     * name appears in only one of them, so check both groups before adding an id.
     */
    public static final class Id {
        public static final int actionBarLayout = R.id.actionBarLayout;
        public static final int chatCallButton = R.id.chatCallButton;
        public static final int chatPopUp = R.id.chatPopUp;
        public static final int chatTalkButton = R.id.chatTalkButton;
        public static final int chatVideoButton = R.id.chatVideoButton;
        public static final int goBack = R.id.goBack;
        public static final int groupChatPopUp = R.id.groupChatPopUp;
        public static final int groupChatTalkButton = R.id.groupChatTalkButton;
        public static final int groupLoadingLayout = R.id.groupLoadingLayout;
        public static final int groupProfileImage = R.id.groupProfileImage;
        public static final int groupProfileName = R.id.groupProfileName;
        public static final int group_popup_activity_behind = R.id.group_popup_activity_behind;
        public static final int group_popup_activity_front = R.id.group_popup_activity_front;
        public static final int group_popup_menu_close_button = R.id.group_popup_menu_close_button;
        public static final int iv_avatar = R.id.iv_avatar;
        /**
         * iv_presence and iv_reaction here read jp.selrerex.core.app.R. The fields of the same
         * names in jp.selrerex.common.resources.R2.id read the R of that package, so equal names
         * do not make the values equal.
         */
        public static final int iv_presence = R.id.iv_presence;
        public static final int iv_reaction = R.id.iv_reaction;
        public static final int lnlTalk = R.id.lnlTalk;
        public static final int lnl_reaction_root = R.id.lnl_reaction_root;
        public static final int loadingLayout = R.id.loadingLayout;
        public static final int main_list_view = R.id.main_list_view;
        public static final int popup_activity_behind = R.id.popup_activity_behind;
        public static final int popup_activity_front = R.id.popup_activity_front;
        public static final int popup_menu_close_button = R.id.popup_menu_close_button;
        public static final int profileImage = R.id.profileImage;
        public static final int profileName = R.id.profileName;
        public static final int screenTitle = R.id.screenTitle;
        public static final int tvDepartment = R.id.tvDepartment;
        public static final int tv_name = R.id.tv_name;
        public static final int videoCallBlock = R.id.videoCallBlock;
        public static final int voiceCallBlock = R.id.voiceCallBlock;
        public static final int wholeScreen = R.id.wholeScreen;
    }

    /**
     * Layout2 and layout both read R.layout and share no name, so each layout value here sits in
     * one group only.
     */
    public static final class Layout2 {
        public static final int activity_deselect_users_in_group = R.layout.activity_deselect_users_in_group;
        public static final int activity_show_group_pop_up = R.layout.activity_show_group_pop_up;
        public static final int activity_show_pop_up = R.layout.activity_show_pop_up;
    }

    public static final class StringRes {
        public static final int deparment_info = R.string.deparment_info;
        /**
         * The same name in jp.selrerex.common.resources.AppResources.StringRes reads the R of its
         * own package, not this one.
         */
        public static final int e_something_went_wrong = R.string.e_something_went_wrong;
        public static final int seen_by = R.string.seen_by;
    }

    public static final class id {
        public static final int confirmBtn = R.id.confirmBtn;
        public static final int confirmNewPassword = R.id.confirmNewPassword;
        public static final int goBack = R.id.goBack;
        public static final int layoutForBackground = R.id.layoutForBackground;
        public static final int listOrganizations = R.id.listOrganizations;
        public static final int newPassword = R.id.newPassword;
    }

    public static final class layout {
        public static final int activity_change_password = R.layout.activity_change_password;
        public static final int activity_choose_organization = R.layout.activity_choose_organization;
    }

    public static final class string {
        public static final int new_password = R.string.new_password;
        public static final int new_passwords_not_identical = R.string.new_passwords_not_identical;
        public static final int re_type_password = R.string.re_type_password;
    }
}
