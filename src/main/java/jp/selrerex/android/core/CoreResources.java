/*
 * Mirrors nine string ids from the R class of this same package in StringRes; each field keeps R's
 * number, so it must go through getString or a similar Resources call before it can be shown as
 * text.
 */
package jp.selrerex.android.core;

public final class CoreResources {
    /**
     * Because the values are read from R when the class initializes, they are constant
     * expressions, usable as switch labels, only if R's fields are.
     */
    public static final class StringRes {
        public static final int AppSharedPref_StoreAuthKey = R.string.AppSharedPref_StoreAuthKey;
        public static final int CardList_Name = R.string.CardList_Name;
        public static final int Contact_Import_Confirm_Message = R.string.Contact_Import_Confirm_Message;
        public static final int Contact_Import_Confirm_Title = R.string.Contact_Import_Confirm_Title;
        public static final int Contact_Import_Operation_Done_Message = R.string.Contact_Import_Operation_Done_Message;
        public static final int Contact_Import_Operation_Done_Title = R.string.Contact_Import_Operation_Done_Title;
        public static final int Contact_Operation_Error_Message = R.string.Contact_Operation_Error_Message;
        public static final int Contact_Operation_Error_Title = R.string.Contact_Operation_Error_Title;
        public static final int Contact_Operation_NoData_Error_Message = R.string.Contact_Operation_NoData_Error_Message;
    }
}
