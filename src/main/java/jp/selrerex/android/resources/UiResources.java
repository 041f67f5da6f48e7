/*
 * Gathers the copy, cut and select-all view ids from R.id into one nested holder of constants.
 */
package jp.selrerex.android.resources;

public final class UiResources {
    public static final class IdRes {
        public static final int copy = R.id.copy;
        public static final int cut = R.id.cut;
        public static final int select_all = R.id.select_all;
    }
}
