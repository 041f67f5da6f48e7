/*
 * Gathers int constants copied from R into six nested groups, so callers pick a value by group and
 * name instead of reading R directly. Each group mirrors one nested class of R, sometimes under a
 * different name, and each constant holds the value of the like-named field there. The groups hold
 * no state beyond these copies, and nothing has to be called in any order.
 */
package jp.selrerex.resources.app;

public final class AppResources {
    /**
     * Mirrors R.color; the entry keeps R's name, so if that field is renamed in R, compilation
     * breaks here rather than at the callers.
     */
    public static final class Color {
        public static final int transparent = R.color.transparent;
    }

    /**
     * Mirrors R.dimen with four entries; the group is named Dimen, so callers go through
     * AppResources.Dimen, not a lowercase dimen class.
     */
    public static final class Dimen {
        public static final int dimen_50 = R.dimen.dimen_50;
        public static final int height_of_services = R.dimen.height_of_services;
        public static final int people_item_height = R.dimen.people_item_height;
        public static final int width_of_services = R.dimen.width_of_services;
    }

    /**
     * Mirrors R.id. rcv_chat_list, swipe_refresh and tv_load_more also appear in R2.id of this
     * package, and both classes read the same unqualified R, so each pair of copies holds equal
     * values.
     */
    public static final class Id {
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_save = R.id.btn_save;
        public static final int cancel = R.id.cancel;
        public static final int cancelBtn = R.id.cancelBtn;
        public static final int deptContainer = R.id.deptContainer;
        public static final int iv_next = R.id.iv_next;
        public static final int iv_phone = R.id.iv_phone;
        public static final int iv_talk = R.id.iv_talk;
        public static final int iv_video = R.id.iv_video;
        public static final int linearHolder = R.id.linearHolder;
        public static final int option1 = R.id.option1;
        public static final int option2 = R.id.option2;
        public static final int parent = R.id.parent;
        public static final int rcv_chat_list = R.id.rcv_chat_list;
        public static final int rl_root = R.id.rl_root;
        public static final int swipe_refresh = R.id.swipe_refresh;
        public static final int tv_load_more = R.id.tv_load_more;
        public static final int tv_msg_empty_department = R.id.tv_msg_empty_department;
        public static final int tv_mute_unmute = R.id.tv_mute_unmute;
        public static final int view_dump = R.id.view_dump;
    }

    /**
     * Mirrors R.layout despite the name Layout2; every entry names the R.layout field of the same
     * spelling.
     */
    public static final class Layout2 {
        public static final int dialog_department_option = R.layout.dialog_department_option;
        public static final int dialog_department_tree_layout = R.layout.dialog_department_tree_layout;
        public static final int dialog_fragment_link_service = R.layout.dialog_fragment_link_service;
        public static final int dialog_message_option = R.layout.dialog_message_option;
        public static final int dialog_private_group_setting_notify = R.layout.dialog_private_group_setting_notify;
        public static final int dialog_service_option = R.layout.dialog_service_option;
        public static final int fragment_mst_chat_private_group = R.layout.fragment_mst_chat_private_group;
    }

    /**
     * Mirrors R.string; entry names keep R's spelling exactly, including the capitals of
     * Generic_Error, because each must match a field in R.string to compile.
     */
    public static final class StringRes {
        public static final int Generic_Error = R.string.Generic_Error;
        public static final int create_room_from_all_user = R.string.create_room_from_all_user;
        public static final int create_room_from_department_user = R.string.create_room_from_department_user;
        public static final int error_too_many_request = R.string.error_too_many_request;
        public static final int mode_all = R.string.mode_all;
        public static final int mode_group = R.string.mode_group;
        public static final int mode_private = R.string.mode_private;
        public static final int mute_chat_notifications = R.string.mute_chat_notifications;
        public static final int notice_create_group_from_only_paren_dept = R.string.notice_create_group_from_only_paren_dept;
        public static final int notice_create_group_from_parent_and_child_dept = R.string.notice_create_group_from_parent_and_child_dept;
        public static final int pop_up_call_button = R.string.pop_up_call_button;
        public static final int pop_up_video_call_button = R.string.pop_up_video_call_button;
        public static final int unmute_chat_notifications = R.string.unmute_chat_notifications;
        public static final int view_file = R.string.view_file;
        public static final int view_location = R.string.view_location;
        public static final int view_photo = R.string.view_photo;
        public static final int view_video = R.string.view_video;
    }

    /**
     * Mirrors R.style; names such as AppTheme_Dialog_Custom keep the underscores R uses.
     */
    public static final class StyleRes {
        public static final int AppTheme_Dialog_Custom = R.style.AppTheme_Dialog_Custom;
        public static final int SheetDialog = R.style.SheetDialog;
        public static final int Theme_Dialog = R.style.Theme_Dialog;
    }
}
