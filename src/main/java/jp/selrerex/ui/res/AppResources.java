/*
 * Copies values from the imported jp.selrerex.android.mss.R into three groups mirroring R.id,
 * R.layout and R.string, and each entry keeps R's field name.
 */
package jp.selrerex.ui.res;

import jp.selrerex.android.mss.R;

public final class AppResources {
    /**
     * Four R.id entries; swipe_refresh here comes from the imported R, not from the same-package R
     * that jp.selrerex.resources.app reads.
     */
    public static final class Id {
        public static final int edt_search_people = R.id.edt_search_people;
        public static final int iv_clear_search = R.id.iv_clear_search;
        public static final int recycler_view = R.id.recycler_view;
        public static final int swipe_refresh = R.id.swipe_refresh;
    }

    public static final class Layout {
        public static final int fragment_mst_people_mode_all = R.layout.fragment_mst_people_mode_all;
    }

    public static final class StringRes {
        public static final int all = R.string.all;
    }
}
