/*
 * Holds the two CardList string ids from the R class of this same package, for getString.
 */
package jp.selrerex.android.common;

public final class CommonResources {
    public static final class StringRes {
        public static final int CardList_SearchContactNoResult = R.string.CardList_SearchContactNoResult;
        public static final int CardList_SearchContactTitle = R.string.CardList_SearchContactTitle;
    }
}
