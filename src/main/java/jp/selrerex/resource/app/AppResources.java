/*
 * Re-exposes drawable, id, layout and string entries of the imported R class as same-named int
 * constants in nested classes, used as AppResources.StringRes.Generic_Error and so on. It shares
 * its simple name with jp.selrerex.res.app.AppResources, which copies other entries of the same R,
 * so a file that needs both must qualify one by package.
 */
package jp.selrerex.resource.app;

import jp.selrerex.android.mss.R;

public final class AppResources {
    /**
     * Suffixes differ across the groups, Res for drawables and strings and Resources for ids and
     * layouts; references must match them exactly.
     */
    public static final class DrawableRes {
        public static final int toolbar_ic_cancel = R.drawable.toolbar_ic_cancel;
        public static final int toolbar_ic_mail_move = R.drawable.toolbar_ic_mail_move;
    }

    /**
     * Holds PrevNext_Btn; the other PrevNext ids are in the res.app class.
     */
    public static final class IdResources {
        public static final int AddressFragment_Container = R.id.AddressFragment_Container;
        public static final int MailList_ListView = R.id.MailList_ListView;
        public static final int PrevNext_Btn = R.id.PrevNext_Btn;
    }

    /**
     * Each line reads its R field directly, so renaming or removing a layout or any other
     * referenced entry breaks compilation here until the line is updated.
     */
    public static final class LayoutResources {
        public static final int auto_loading_button = R.layout.auto_loading_button;
        public static final int prev_next_button = R.layout.prev_next_button;
    }

    /**
     * Constant names keep the R names exactly, spelling included, so a search for an R string name
     * finds its constant here.
     */
    public static final class StringRes {
        public static final int Alert_CancelMessage = R.string.Alert_CancelMessage;
        public static final int Alert_CancelTitle = R.string.Alert_CancelTitle;
        public static final int Alert_ItemListNoItem = R.string.Alert_ItemListNoItem;
        public static final int Alert_ItemListTitle = R.string.Alert_ItemListTitle;
        public static final int Alert_MailListNoMail = R.string.Alert_MailListNoMail;
        public static final int Alert_MailListTitle = R.string.Alert_MailListTitle;
        public static final int Alert_SearchNoItem = R.string.Alert_SearchNoItem;
        public static final int Alert_SearchNoMail = R.string.Alert_SearchNoMail;
        public static final int Alert_SearchResultItem = R.string.Alert_SearchResultItem;
        /**
         * Alert_SearchResultMail0, Alert_SearchResultMail1 and Alert_SearchResultMails are three
         * separate strings; nothing here picks between them, so the caller chooses which one to
         * use.
         */
        public static final int Alert_SearchResultMail0 = R.string.Alert_SearchResultMail0;
        public static final int Alert_SearchResultMail1 = R.string.Alert_SearchResultMail1;
        public static final int Alert_SearchResultMails = R.string.Alert_SearchResultMails;
        public static final int Alert_SearchTitle = R.string.Alert_SearchTitle;
        public static final int Generic_Error = R.string.Generic_Error;
        public static final int MailActionList_UnselectedMail = R.string.MailActionList_UnselectedMail;
        public static final int MailActionList_UnselectedMailTitle = R.string.MailActionList_UnselectedMailTitle;
        public static final int MailList_NewMailCheckASLabel = R.string.MailList_NewMailCheckASLabel;
        public static final int MailList_Next = R.string.MailList_Next;
        public static final int MailMove_ErrorTitle = R.string.MailMove_ErrorTitle;
        public static final int MailMove_FolderError = R.string.MailMove_FolderError;
        public static final int MailMove_FolderMoveError = R.string.MailMove_FolderMoveError;
        public static final int NetDialog_CancelLabel = R.string.NetDialog_CancelLabel;
        public static final int NetDialog_DeleteMail = R.string.NetDialog_DeleteMail;
        public static final int NetDialog_GetMailList = R.string.NetDialog_GetMailList;
        public static final int NetDialog_GetMailList_PubFolder = R.string.NetDialog_GetMailList_PubFolder;
        public static final int NetDialog_GetMenuTree = R.string.NetDialog_GetMenuTree;
        public static final int NetDialog_MoveMail = R.string.NetDialog_MoveMail;
        public static final int NetDialog_NetTitle = R.string.NetDialog_NetTitle;
        public static final int NetDialog_SearchItemDetail = R.string.NetDialog_SearchItemDetail;
        public static final int NetDialog_SearchMail = R.string.NetDialog_SearchMail;
        public static final int NetDialog_SerchMailDetail = R.string.NetDialog_SerchMailDetail;
    }
}
