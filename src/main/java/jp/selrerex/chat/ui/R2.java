/*
 * Gives eight view ids of this package's R class a second home under R2.id. Each constant takes
 * the value of the R.id field with the same name.
 */
package jp.selrerex.chat.ui;

public final class R2 {
    public static final class id {
        public static final int iv_close = R.id.iv_close;
        public static final int iv_done = R.id.iv_done;
        public static final int iv_next_detail = R.id.iv_next_detail;
        public static final int layout_page_name = R.id.layout_page_name;
        public static final int progress_bar = R.id.progress_bar;
        public static final int tv_close_detail = R.id.tv_close_detail;
        public static final int tv_name_group_chat = R.id.tv_name_group_chat;
        public static final int tv_total_member = R.id.tv_total_member;
    }
}
