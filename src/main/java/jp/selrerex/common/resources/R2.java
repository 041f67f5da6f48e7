/*
 * Holds one nested class, id, whose fields each copy the same-named field of this package's R.id.
 * That is the same source AppResources.Id in this package reads, so names shared by the two
 * classes give equal values.
 */
package jp.selrerex.common.resources;

public final class R2 {
    /**
     * Each initializer names an R.id field directly. If that field is removed from R, this class
     * fails to compile instead of keeping an old value, and the same holds when adding a name that
     * R.id lacks.
     */
    public static final class id {
        public static final int btn_reload = R.id.btn_reload;
        public static final int checked_people_all_mode = R.id.checked_people_all_mode;
        public static final int checked_people_teams_mode = R.id.checked_people_teams_mode;
        public static final int cl_reaction_root = R.id.cl_reaction_root;
        public static final int guideline = R.id.guideline;
        public static final int iv_presence = R.id.iv_presence;
        public static final int iv_reaction = R.id.iv_reaction;
        public static final int iv_user_chat = R.id.iv_user_chat;
        public static final int ll_bottom_sheet_all_mode = R.id.ll_bottom_sheet_all_mode;
        public static final int ll_bottom_sheet_teams_mode = R.id.ll_bottom_sheet_teams_mode;
        public static final int ln_container = R.id.ln_container;
        public static final int ln_right_icons = R.id.ln_right_icons;
        public static final int name_group_chat = R.id.name_group_chat;
        public static final int pb_loading = R.id.pb_loading;
        public static final int rv_reaction_header = R.id.rv_reaction_header;
        public static final int swipe_container = R.id.swipe_container;
        public static final int tv_bottom_sheet_all_mode = R.id.tv_bottom_sheet_all_mode;
        public static final int tv_bottom_sheet_teams_mode = R.id.tv_bottom_sheet_teams_mode;
        public static final int tv_last_mess = R.id.tv_last_mess;
        public static final int tv_time_created = R.id.tv_time_created;
        public static final int vp_reaction = R.id.vp_reaction;
    }
}
