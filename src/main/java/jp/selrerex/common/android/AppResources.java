/*
 * Collects resource ids from the jp.selrerex.android.mss R class into nested classes by kind:
 * drawables, view ids and layouts. Each constant takes the value of the R field with the same
 * name.
 */
package jp.selrerex.common.android;

import jp.selrerex.android.mss.R;

public final class AppResources {
    /**
     * The two group-indicator drawables.
     */
    public static final class DrawableRes {
        public static final int icon_group_indicator = R.drawable.icon_group_indicator;
        public static final int icon_group_indicator_down = R.drawable.icon_group_indicator_down;
    }

    /**
     * View ids used by the people and team rows.
     */
    public static final class Id {
        public static final int img_more = R.id.img_more;
        public static final int indicator_parent = R.id.indicator_parent;
        public static final int iv_presence = R.id.iv_presence;
        public static final int iv_user = R.id.iv_user;
        public static final int ll_container_user = R.id.ll_container_user;
        public static final int team_image = R.id.team_image;
        public static final int team_parent_name = R.id.team_parent_name;
        public static final int tv_user_name = R.id.tv_user_name;
    }

    /**
     * The parent and child row layouts.
     */
    public static final class Layout2 {
        public static final int mst_people_parent = R.layout.mst_people_parent;
        public static final int msteam_people_child = R.layout.msteam_people_child;
    }
}
