/*
 * Copies one color, one drawable and one layout id from R under their R names; none of them is
 * held in any other resource class.
 */
package jp.selrerex.base.res;

import jp.selrerex.android.mss.R;

public final class BaseResources {
    public static final class ColorResources {
        public static final int serviceitemlist_activityBackgroundColor = R.color.serviceitemlist_activityBackgroundColor;
    }

    public static final class DrawableIds {
        public static final int login_button = R.drawable.login_button;
    }

    public static final class LayoutResources {
        public static final int overray_servicelist = R.layout.overray_servicelist;
    }
}
