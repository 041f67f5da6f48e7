/*
 * Groups four int values under a nested class named id. Each value is read from the same-named
 * field of this package's R.id.
 */
package jp.selrerex.common.res;

public final class R2 {
    public static final class id {
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int edt_search = R.id.edt_search;
        public static final int rv_member_search = R.id.rv_member_search;
        public static final int tv_not_found = R.id.tv_not_found;
    }
}
