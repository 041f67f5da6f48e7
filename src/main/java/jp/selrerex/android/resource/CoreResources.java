/*
 * Republishes string resource ids as public static final ints in one nested holder. They come from
 * the R class of jp.selrerex.android.resource, the package of this file. Nothing is computed: each
 * field mirrors one R.string field.
 */
package jp.selrerex.android.resource;

public final class CoreResources {
    /**
     * Several names here, such as Alert_InputErrorTitle, MailEdit_AttachCountOverTitle,
     * YesNo_NoticeTitle, empty and user_mai_setting, also occur in AppResources. That class reads
     * a different package's R, so a value from one holder is not shown to equal its namesake in
     * the other.
     */
    public static final class StringRes {
        public static final int Alert_AddressUISettingWarning = R.string.Alert_AddressUISettingWarning;
        public static final int Alert_InputErrorTitle = R.string.Alert_InputErrorTitle;
        public static final int MailEdit_AddrSizeOverMessage = R.string.MailEdit_AddrSizeOverMessage;
        public static final int MailEdit_AddrSizeOverTitle = R.string.MailEdit_AddrSizeOverTitle;
        /**
         * Each title or message id goes through its own lookup, as the attach dialog does with
         * setTitle(id) and setMessage(context.getString(id)). Showing one message therefore needs
         * both of its ints passed separately.
         */
        public static final int MailEdit_AttachCountOverMessage = R.string.MailEdit_AttachCountOverMessage;
        public static final int MailEdit_AttachCountOverTitle = R.string.MailEdit_AttachCountOverTitle;
        public static final int MailEdit_AttachSizeOverMessage = R.string.MailEdit_AttachSizeOverMessage;
        public static final int MailEdit_AttachSizeOverTitle = R.string.MailEdit_AttachSizeOverTitle;
        public static final int MailEdit_DialogMessage_SendMailConfirm = R.string.MailEdit_DialogMessage_SendMailConfirm;
        public static final int MailEdit_DialogTitle_SendMailConfirm = R.string.MailEdit_DialogTitle_SendMailConfirm;
        public static final int MailEdit_ForwardSubject = R.string.MailEdit_ForwardSubject;
        public static final int MailEdit_NoAddressSetting = R.string.MailEdit_NoAddressSetting;
        public static final int MailEdit_ReplySubject = R.string.MailEdit_ReplySubject;
        public static final int MailEdit_UnsupportedFileMessage = R.string.MailEdit_UnsupportedFileMessage;
        public static final int MailEdit_UnsupportedFileTitle = R.string.MailEdit_UnsupportedFileTitle;
        public static final int YesNo_BccConfirmMessage = R.string.YesNo_BccConfirmMessage;
        public static final int YesNo_NoticeTitle = R.string.YesNo_NoticeTitle;
        public static final int YesNo_QuoteDelete_ConfirmMessage = R.string.YesNo_QuoteDelete_ConfirmMessage;
        public static final int YesNo_QuoteEdit_ConfirmMessage = R.string.YesNo_QuoteEdit_ConfirmMessage;
        public static final int YesNo_SaveMailForceMessage = R.string.YesNo_SaveMailForceMessage;
        public static final int YesNo_SaveMailForceTitle = R.string.YesNo_SaveMailForceTitle;
        public static final int empty = R.string.empty;
        public static final int setting_default_address = R.string.setting_default_address;
        public static final int user_mai_setting = R.string.user_mai_setting;
    }
}
