/*
 * Re-exposes nine values of R.id in a nested id class; rcv_chat_list, swipe_refresh and
 * tv_load_more duplicate AppResources.Id of this package and hold equal values.
 */
package jp.selrerex.resources.app;

public final class R2 {
    public static final class id {
        public static final int btn_back = R.id.btn_back;
        public static final int btn_reload = R.id.btn_reload;
        public static final int mst_input_view = R.id.mst_input_view;
        public static final int rcv_chat_list = R.id.rcv_chat_list;
        public static final int rv_thread_reply = R.id.rv_thread_reply;
        public static final int swipe_layout = R.id.swipe_layout;
        public static final int swipe_refresh = R.id.swipe_refresh;
        public static final int tv_load_more = R.id.tv_load_more;
        public static final int tv_team_channel = R.id.tv_team_channel;
    }
}
