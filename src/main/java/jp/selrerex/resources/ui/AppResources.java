/*
 * Copies values from the imported jp.selrerex.android.mss.R into three groups, for R.id, R.layout
 * and R.string, and each entry keeps R's field name.
 */
package jp.selrerex.resources.ui;

import jp.selrerex.android.mss.R;

public final class AppResources {
    /**
     * Mirrors R.id; names keep R's mixed case, such as MailList_ListView.
     */
    public static final class IdResources {
        public static final int MailList_ListView = R.id.MailList_ListView;
        public static final int PrevNext_Btn = R.id.PrevNext_Btn;
    }

    public static final class LayoutResources {
        public static final int maillist_withsearch_fragment_ux = R.layout.maillist_withsearch_fragment_ux;
        public static final int prev_next_button = R.layout.prev_next_button;
    }

    public static final class StringRes {
        public static final int MailList_NewMailCheckASLabel = R.string.MailList_NewMailCheckASLabel;
        public static final int MailList_Next = R.string.MailList_Next;
        public static final int MailList_Prev = R.string.MailList_Prev;
    }
}
