/*
 * Republishes two view ids and two layout ids from this package's R as constants, grouped by
 * resource kind.
 */
package jp.selrerex.android.res;

public final class AndroidResources {
    public static final class IdRes {
        public static final int indicator = R.id.indicator;
        public static final int track = R.id.track;
    }

    public static final class LayoutRes {
        public static final int tab_item = R.layout.tab_item;
        public static final int tab_track = R.layout.tab_track;
    }
}
