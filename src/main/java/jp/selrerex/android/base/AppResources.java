/*
 * Copies two string ids from the R class of this same package into StringRes.
 */
package jp.selrerex.android.base;

public final class AppResources {
    public static final class StringRes {
        public static final int YesNo_WebBrowserMessage = R.string.YesNo_WebBrowserMessage;
        public static final int YesNo_WebBrowserTitle = R.string.YesNo_WebBrowserTitle;
    }
}
