/*
 * Exposes four int values under a nested class id, each copied from the same-named field of this
 * package's R.id.
 */
package jp.selrerex.core.res;

public final class R2 {
    public static final class id {
        public static final int btnReload = R.id.btnReload;
        public static final int mstInputView = R.id.mstInputView;
        public static final int rvChatTimeLine = R.id.rvChatTimeLine;
        public static final int swipeLayout = R.id.swipeLayout;
    }
}
