/*
 * Republishes one array id and five string ids from this package's R as constants, grouped by
 * resource kind.
 */
package jp.selrerex.android.res;

public final class Res {
    public static final class ArrayRes {
        /**
         * An array resource id: resolve it with the Resources array getter that matches the
         * array's declared type.
         */
        public static final int BrowserFileConvertTargetExtensions = R.array.BrowserFileConvertTargetExtensions;
    }

    public static final class StringRes {
        public static final int AttachList_NotSupportAttachFileMessage = R.string.AttachList_NotSupportAttachFileMessage;
        public static final int AttachList_NotSupportAttachFileTitle = R.string.AttachList_NotSupportAttachFileTitle;
        public static final int Certificate_Alert_Title = R.string.Certificate_Alert_Title;
        public static final int FileBrowse_DirectBrowse = R.string.FileBrowse_DirectBrowse;
        public static final int NetDialog_GetAttach = R.string.NetDialog_GetAttach;
    }
}
