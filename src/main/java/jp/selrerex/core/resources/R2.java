/*
 * Holds a nested id class whose int fields copy view ids from the R class in this same package.
 * There is one field per id, and each field has the same name as its source, so code can refer to
 * those ids through R2.id. Nothing runs here. Each value equals the matching R.id value, and an id
 * is only reachable this way once a field for it exists.
 */
package jp.selrerex.core.resources;

public final class R2 {
    /**
     * Renaming or removing an id in R stops its line here from compiling, so the two lists have to
     * change together. An id added to R stays out of reach through R2 until a matching field is
     * written.
     */
    public static final class id {
        public static final int bt_add_message = R.id.bt_add_message;
        public static final int chipGroup = R.id.chipGroup;
        public static final int edt_change_name = R.id.edt_change_name;
        public static final int edt_day = R.id.edt_day;
        public static final int edt_search = R.id.edt_search;
        public static final int fr_back = R.id.fr_back;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_important = R.id.iv_important;
        public static final int iv_standard = R.id.iv_standard;
        public static final int iv_urgent = R.id.iv_urgent;
        public static final int layout_cancel = R.id.layout_cancel;
        public static final int layout_important = R.id.layout_important;
        public static final int layout_standard = R.id.layout_standard;
        public static final int layout_urgent = R.id.layout_urgent;
        public static final int line_view = R.id.line_view;
        public static final int mstInputView = R.id.mstInputView;
        public static final int parent = R.id.parent;
        public static final int recyclerView = R.id.recyclerView;
        public static final int rv_list_chat = R.id.rv_list_chat;
        public static final int scrollView = R.id.scrollView;
        public static final int shareChatHistoryView = R.id.shareChatHistoryView;
        public static final int swipe_layout = R.id.swipe_layout;
        public static final int toolBar = R.id.toolBar;
        public static final int tvTime = R.id.tvTime;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_chat_name = R.id.tv_chat_name;
        public static final int tv_important = R.id.tv_important;
        public static final int tv_leave_chat = R.id.tv_leave_chat;
        public static final int tv_no_item = R.id.tv_no_item;
        public static final int tv_option = R.id.tv_option;
        public static final int tv_standard = R.id.tv_standard;
        public static final int tv_suggestions = R.id.tv_suggestions;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_urgent = R.id.tv_urgent;
    }
}
