/*
 * Republishes one drawable id from this package's R as a constant.
 */
package jp.selrerex.android.res;

public final class AppResourceIds {
    public static final class DrawableRes {
        public static final int ext_zip = R.drawable.ext_zip;
    }
}
