/*
 * Copies values from this package's R into nested classes grouped by kind, each field holding the
 * value of R's field with the same name. Because R is not imported, it resolves to the R class in
 * this file's own package. Class and field names are kept in character-code order.
 */
package jp.selrerex.android.renew.localfiles;

public final class LocalFilesR {
    /**
     * Three colour values; white here is separate from the black held in the lowercase color class
     * below.
     */
    public static final class LocalFilesRColor {
        public static final int gray_200 = R.color.gray_200;
        public static final int light_gray = R.color.light_gray;
        public static final int white = R.color.white;
    }

    /**
     * Background and icon drawables, each the same-named field of R.drawable.
     */
    public static final class LocalFilesRDrawable {
        public static final int bg_focused = R.drawable.bg_focused;
        public static final int bg_focused_in_bulk_mode = R.drawable.bg_focused_in_bulk_mode;
        public static final int bg_selected = R.drawable.bg_selected;
        public static final int bg_white = R.drawable.bg_white;
        public static final int ic_delete_menu = R.drawable.ic_delete_menu;
        public static final int ic_task_normal_slide_menu = R.drawable.ic_task_normal_slide_menu;
        public static final int ic_ticked = R.drawable.ic_ticked;
        public static final int ic_unticked = R.drawable.ic_unticked;
    }

    /**
     * View ids mixing camelCase and underscore names exactly as R.id spells them.
     */
    public static final class LocalFilesRId {
        public static final int ivFileIcon = R.id.ivFileIcon;
        public static final int lnBottomBar = R.id.lnBottomBar;
        public static final int rcv_list_file = R.id.rcv_list_file;
        public static final int rlContainer = R.id.rlContainer;
        public static final int tvFileFolderName = R.id.tvFileFolderName;
    }

    public static final class LocalFilesRLayout {
        public static final int item_file_left_menu_default = R.layout.item_file_left_menu_default;
        public static final int item_swipe_file_list = R.layout.item_swipe_file_list;
    }

    /**
     * The lowercase names color and layout match R's own nested class names, so
     * LocalFilesR.color.black reads like R.color.black, unlike the LocalFilesR-prefixed classes
     * above.
     */
    public static final class color {
        public static final int black = R.color.black;
    }

    public static final class layout {
        public static final int dialog_file_sorting = R.layout.dialog_file_sorting;
    }
}
