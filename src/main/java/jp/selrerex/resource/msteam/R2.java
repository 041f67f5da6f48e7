/*
 * Re-exposes four values of R.id under the same names in a nested id class, read as R2.id.
 */
package jp.selrerex.resource.msteam;

public final class R2 {
    public static final class id {
        public static final int img_copy_snippet = R.id.img_copy_snippet;
        public static final int iv_back = R.id.iv_back;
        public static final int tv_page_name = R.id.tv_page_name;
        public static final int webView = R.id.webView;
    }
}
