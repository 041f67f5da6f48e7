/*
 * Mirrors view ids for the task screens. Each field of R2.id is copied from the field with the
 * same name in R.id, and R is reached without an import, from this same package. All twelve names
 * in TaskResources.IdRes also appear here, copied from the same R.id fields, so both classes give
 * equal numbers for them. TaskResources.Id shares several more, such as cb_step, iv_back and
 * tv_steps.
 */
package jp.selrerex.android.renew.task;

/**
 * A holder of constants only, with no state and nothing that has to be called first.
 */
public final class R2 {
    /**
     * Each name has to exist in R.id with identical spelling, or compilation fails; renaming a
     * view id there means renaming it here.
     */
    public static final class id {
        /**
         * cbDelegate, cb_done_task and the other names that TaskResources.IdRes also lists must
         * stay in step in both classes, since each copies the same R.id field.
         */
        public static final int cbDelegate = R.id.cbDelegate;
        public static final int cb_done_task = R.id.cb_done_task;
        public static final int cb_step = R.id.cb_step;
        public static final int iv_alarm = R.id.iv_alarm;
        public static final int iv_attached = R.id.iv_attached;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_blue = R.id.iv_blue;
        public static final int iv_file = R.id.iv_file;
        public static final int iv_green = R.id.iv_green;
        public static final int iv_line = R.id.iv_line;
        public static final int iv_oranges = R.id.iv_oranges;
        public static final int iv_red = R.id.iv_red;
        public static final int iv_repeat = R.id.iv_repeat;
        public static final int iv_reverse_sort = R.id.iv_reverse_sort;
        public static final int iv_select_all = R.id.iv_select_all;
        public static final int iv_show_hide_task_done = R.id.iv_show_hide_task_done;
        public static final int iv_tick_bulk = R.id.iv_tick_bulk;
        public static final int iv_toolbar_toggle_menu = R.id.iv_toolbar_toggle_menu;
        public static final int ll_dueDate_container = R.id.ll_dueDate_container;
        public static final int ll_item_task = R.id.ll_item_task;
        public static final int lnBulkModeToolbar = R.id.lnBulkModeToolbar;
        public static final int ln_bottom_bar = R.id.ln_bottom_bar;
        public static final int ln_setting = R.id.ln_setting;
        /**
         * This and the fields below follow the same rule: the value is R.id's field of the same
         * name, unchanged.
         */
        public static final int progress_bar_getting_data = R.id.progress_bar_getting_data;
        public static final int rl_bg_blue = R.id.rl_bg_blue;
        public static final int rl_bg_green = R.id.rl_bg_green;
        public static final int rl_bg_oranges = R.id.rl_bg_oranges;
        public static final int rl_bg_red = R.id.rl_bg_red;
        public static final int rl_contain_bulk = R.id.rl_contain_bulk;
        public static final int rl_setting = R.id.rl_setting;
        public static final int rv_task_list = R.id.rv_task_list;
        public static final int swipe_container = R.id.swipe_container;
        public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;
        public static final int toolbar_list = R.id.toolbar_list;
        public static final int tv_attach_pdf = R.id.tv_attach_pdf;
        public static final int tv_deadline = R.id.tv_deadline;
        public static final int tv_filter_name = R.id.tv_filter_name;
        public static final int tv_folder_name = R.id.tv_folder_name;
        public static final int tv_screen_name = R.id.tv_screen_name;
        public static final int tv_selected_count = R.id.tv_selected_count;
        public static final int tv_size = R.id.tv_size;
        public static final int tv_steps = R.id.tv_steps;
        public static final int tv_subject = R.id.tv_subject;
    }
}
