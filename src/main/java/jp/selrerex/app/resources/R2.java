/*
 * Copies five view ids from R.id under their R names; all five are also in AppResources.Id with
 * equal values.
 */
package jp.selrerex.app.resources;

import jp.selrerex.android.mss.R;

public final class R2 {
    public static final class id {
        public static final int bottomContent = R.id.bottomContent;
        public static final int icon_selected = R.id.icon_selected;
        public static final int root_view = R.id.root_view;
        public static final int rv_privacy = R.id.rv_privacy;
        public static final int tv_title = R.id.tv_title;
    }
}
