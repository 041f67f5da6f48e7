/*
 * Groups the task module's references into R by kind. ArrayRes, ColorRes, DimenRes, DrawableRes,
 * LayoutRes, StringRes and StyleRes each copy from the R sub-class that matches their name, while
 * Id and IdRes both copy from R.id. Each constant is the R field with the same name, so a name
 * added here must exist there with identical spelling or the class will not compile. The names
 * overlap with R2.id in this package: all of IdRes and many of Id, such as cb_step, iv_back and
 * tv_size, appear there with the same source.
 */
package jp.selrerex.android.renew.task;

/**
 * Only static nested classes of int constants, so nothing here has state or a call order.
 */
public final class TaskResources {
    /**
     * The int is the value of R.array.default_avatar_color, not the array's entries.
     */
    public static final class ArrayRes {
        public static final int default_avatar_color = R.array.default_avatar_color;
    }

    /**
     * Values are copied from R.color by name and are not converted in any way.
     */
    public static final class ColorRes {
        public static final int light_gray = R.color.light_gray;
        public static final int primary_blue = R.color.primary_blue;
        public static final int text_gray = R.color.text_gray;
    }

    /**
     * The single dimension constant, copied from R.dimen.
     */
    public static final class DimenRes {
        public static final int spacing_large = R.dimen.spacing_large;
    }

    /**
     * Each constant is the R.drawable field with the same name.
     */
    public static final class DrawableRes {
        public static final int ext_image_renew = R.drawable.ext_image_renew;
        public static final int ext_pdf_renew = R.drawable.ext_pdf_renew;
        public static final int ic_delete_menu = R.drawable.ic_delete_menu;
        public static final int ic_direct_browser = R.drawable.ic_direct_browser;
        public static final int ic_ticked = R.drawable.ic_ticked;
        public static final int ic_unticked = R.drawable.ic_unticked;
    }

    /**
     * Copies from R.id, the same source as IdRes. tv_deadline is listed in both groups, so
     * Id.tv_deadline and IdRes.tv_deadline are equal.
     */
    public static final class Id {
        public static final int appbar_layout = R.id.appbar_layout;
        public static final int btn_cancel_attach = R.id.btn_cancel_attach;
        public static final int cb_step = R.id.cb_step;
        public static final int cb_task = R.id.cb_task;
        public static final int divide_line = R.id.divide_line;
        public static final int drawer_layout = R.id.drawer_layout;
        public static final int fab_add_task = R.id.fab_add_task;
        public static final int fab_reload = R.id.fab_reload;
        public static final int frag_container = R.id.frag_container;
        public static final int img_header_attach = R.id.img_header_attach;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_edit_task = R.id.iv_edit_task;
        public static final int iv_encode = R.id.iv_encode;
        public static final int iv_file = R.id.iv_file;
        public static final int iv_inside_drawer_toggle = R.id.iv_inside_drawer_toggle;
        public static final int iv_line = R.id.iv_line;
        public static final int iv_reminder = R.id.iv_reminder;
        public static final int iv_thumbnail = R.id.iv_thumbnail;
        public static final int left_menu_container = R.id.left_menu_container;
        public static final int ll_container = R.id.ll_container;
        public static final int lnBottomBar = R.id.lnBottomBar;
        public static final int lnContainer = R.id.lnContainer;
        public static final int ln_memo = R.id.ln_memo;
        public static final int menu_container = R.id.menu_container;
        public static final int recycler = R.id.recycler;
        public static final int rl_content = R.id.rl_content;
        public static final int rl_detail = R.id.rl_detail;
        public static final int rl_drawer = R.id.rl_drawer;
        public static final int rl_gradient_color = R.id.rl_gradient_color;
        public static final int rl_logout = R.id.rl_logout;
        public static final int rl_setting = R.id.rl_setting;
        public static final int rv_attach_file_in_zip = R.id.rv_attach_file_in_zip;
        public static final int swipelayout = R.id.swipelayout;
        public static final int title_header_attach = R.id.title_header_attach;
        public static final int toolbar = R.id.toolbar;
        public static final int toolbar_container = R.id.toolbar_container;
        /**
         * The LayoutRes class also has a toolbar_detail, but that one is read from R.layout, so
         * the two constants with this name are different values and cannot be swapped.
         */
        public static final int toolbar_detail = R.id.toolbar_detail;
        public static final int tv_attach_pdf = R.id.tv_attach_pdf;
        public static final int tv_calendar = R.id.tv_calendar;
        public static final int tv_deadline = R.id.tv_deadline;
        public static final int tv_file_name = R.id.tv_file_name;
        public static final int tv_file_size = R.id.tv_file_size;
        public static final int tv_memo = R.id.tv_memo;
        public static final int tv_name_task = R.id.tv_name_task;
        public static final int tv_profile_avatar = R.id.tv_profile_avatar;
        public static final int tv_reminder = R.id.tv_reminder;
        public static final int tv_repeat = R.id.tv_repeat;
        public static final int tv_repeat_day = R.id.tv_repeat_day;
        public static final int tv_repeat_type = R.id.tv_repeat_type;
        public static final int tv_screen_name = R.id.tv_screen_name;
        public static final int tv_size = R.id.tv_size;
        public static final int tv_slide_address = R.id.tv_slide_address;
        public static final int tv_steps = R.id.tv_steps;
    }

    /**
     * The twelve names here are also fields of R2.id, and both copy the same R.id field.
     */
    public static final class IdRes {
        public static final int cbDelegate = R.id.cbDelegate;
        public static final int cb_done_task = R.id.cb_done_task;
        public static final int iv_alarm = R.id.iv_alarm;
        public static final int iv_attached = R.id.iv_attached;
        public static final int iv_repeat = R.id.iv_repeat;
        public static final int iv_tick_bulk = R.id.iv_tick_bulk;
        public static final int ll_dueDate_container = R.id.ll_dueDate_container;
        public static final int ll_item_task = R.id.ll_item_task;
        public static final int rl_contain_bulk = R.id.rl_contain_bulk;
        public static final int swipe_container = R.id.swipe_container;
        public static final int tv_deadline = R.id.tv_deadline;
        public static final int tv_subject = R.id.tv_subject;
    }

    /**
     * Copied from R.layout; keep each name identical to its field there.
     */
    public static final class LayoutRes {
        public static final int dialog_fragment_zip_task_attach_file = R.layout.dialog_fragment_zip_task_attach_file;
        public static final int fragment_task_detail = R.layout.fragment_task_detail;
        public static final int item_repeat_type_selection = R.layout.item_repeat_type_selection;
        public static final int item_swipe_task_list = R.layout.item_swipe_task_list;
        public static final int item_task_attach_file = R.layout.item_task_attach_file;
        public static final int task_activity = R.layout.task_activity;
        public static final int toolbar_detail = R.layout.toolbar_detail;
    }

    /**
     * Copied from R.string by name, with each name spelled exactly as it is declared there.
     */
    public static final class StringRes {
        public static final int YesNo_NoBtnLabel = R.string.YesNo_NoBtnLabel;
        public static final int YesNo_YesBtnLabel = R.string.YesNo_YesBtnLabel;
        public static final int default_avatar_name = R.string.default_avatar_name;
        public static final int file_size_byte = R.string.file_size_byte;
        public static final int no_detail = R.string.no_detail;
        public static final int no_memo = R.string.no_memo;
        public static final int no_remider = R.string.no_remider;
        public static final int no_repeat = R.string.no_repeat;
        public static final int task_detail = R.string.task_detail;
    }

    /**
     * The one style constant, read from R.style.
     */
    public static final class StyleRes {
        public static final int TransparentDialog = R.style.TransparentDialog;
    }
}
