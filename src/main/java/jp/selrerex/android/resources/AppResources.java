/*
 * Republishes resource ids from the R class of this same package as public static final ints,
 * sorted into nested holder classes by resource kind. Unqualified R names that class here, since
 * nothing is imported. Two naming styles sit side by side: ColorRes, IdRes, LayoutRes and
 * StringRes beside color, id, layout and string. A name can appear in both holders of one kind
 * with the same R initializer, so both copies are equal. Callers pass these ints to the usual
 * lookups such as getString, findViewById or inflate.
 */
package jp.selrerex.android.resources;

/**
 * Serves only as a namespace: it holds no state and no methods, and every member is a nested class
 * of constants. A field is a compile-time constant only when its R field is one, since the holder
 * adds no constancy of its own. Where R fields are not constant, these fields cannot be switch
 * case labels, and their values are read when the nested class is first initialized.
 */
public final class AppResources {
    /**
     * Holds color resource ids, not color values. An API taking an ARGB int, such as
     * TextView.setTextColor(int), would treat the id itself as a color. Resolve it first, for
     * example with context.getColor(ColorRes.red_dark), and pass the returned color.
     */
    public static final class ColorRes {
        public static final int black = R.color.black;
        public static final int red_dark = R.color.red_dark;
    }

    /**
     * ToolBarHeight is the id of a dimension resource, not a length.
     * Resources.getDimensionPixelSize(ToolBarHeight) converts the stored value to whole pixels for
     * the current display density, while getDimension returns the unrounded float.
     */
    public static final class DimenRes {
        public static final int ToolBarHeight = R.dimen.ToolBarHeight;
    }

    /**
     * Drawable ids, resolved with ImageView.setImageResource or Resources.getDrawable. Each field
     * keeps its R.drawable name unchanged, so a search for the R name finds the holder too.
     */
    public static final class DrawableRes {
        public static final int btn_checkbox_off = R.drawable.btn_checkbox_off;
        public static final int btn_checkbox_on = R.drawable.btn_checkbox_on;
        public static final int call_cl = R.drawable.call_cl;
        public static final int call_on_cl = R.drawable.call_on_cl;
        public static final int crmlist_even = R.drawable.crmlist_even;
        public static final int crmlist_odd = R.drawable.crmlist_odd;
        public static final int dial_history = R.drawable.dial_history;
        /**
         * Shares its name with AppResourceIds.DrawableRes.ext_zip. That field reads the R of
         * jp.selrerex.android.res while this one reads the R of jp.selrerex.android.resources, so
         * this code does not establish that the two ints are equal.
         */
        public static final int ext_zip = R.drawable.ext_zip;
        public static final int header_arrow_down = R.drawable.header_arrow_down;
        public static final int header_arrow_up = R.drawable.header_arrow_up;
        public static final int ic_miss_call = R.drawable.ic_miss_call;
        public static final int ic_toolbar_call_pickup = R.drawable.ic_toolbar_call_pickup;
        public static final int icon = R.drawable.icon;
        public static final int icon_notification = R.drawable.icon_notification;
        public static final int mail_close = R.drawable.mail_close;
        public static final int mail_open = R.drawable.mail_open;
        public static final int nil = R.drawable.nil;
        public static final int progress = R.drawable.progress;
        public static final int st_call = R.drawable.st_call;
        public static final int st_recieve = R.drawable.st_recieve;
        public static final int toolbar_back = R.drawable.toolbar_back;
        public static final int toolbar_exec_action = R.drawable.toolbar_exec_action;
        public static final int toolbar_exec_done = R.drawable.toolbar_exec_done;
        public static final int toolbar_exec_save = R.drawable.toolbar_exec_save;
        public static final int toolbar_go = R.drawable.toolbar_go;
        public static final int toolbar_ic_cancel = R.drawable.toolbar_ic_cancel;
        public static final int toolbar_ic_card50 = R.drawable.toolbar_ic_card50;
        public static final int toolbar_ic_group = R.drawable.toolbar_ic_group;
        public static final int toolbar_ic_new = R.drawable.toolbar_ic_new;
        public static final int toolbar_ic_search = R.drawable.toolbar_ic_search;
    }

    /**
     * View ids for findViewById on a view or activity. The lookup yields null when the id is
     * absent from the hierarchy being searched, for example when the layout that declares it was
     * never inflated there. Callers that reach a view from another layout must check for null.
     */
    public static final class IdRes {
        public static final int AddressEdit_Container = R.id.AddressEdit_Container;
        public static final int AddressListRow_Addr = R.id.AddressListRow_Addr;
        public static final int Button_Cancel = R.id.Button_Cancel;
        public static final int Button_OK = R.id.Button_OK;
        public static final int CardList_ExpandableList = R.id.CardList_ExpandableList;
        public static final int CardList_Search = R.id.CardList_Search;
        public static final int CrmEntityForm_FormContainer = R.id.CrmEntityForm_FormContainer;
        public static final int CrmEntityForm_FormScroll = R.id.CrmEntityForm_FormScroll;
        public static final int CrmEntityForm_TabContainer = R.id.CrmEntityForm_TabContainer;
        public static final int CrmEntityForm_TabScroll = R.id.CrmEntityForm_TabScroll;
        public static final int DateTimeView_EditBtn = R.id.DateTimeView_EditBtn;
        public static final int FileManager_Conflict_Cancel = R.id.FileManager_Conflict_Cancel;
        public static final int FileManager_Conflict_Overwrite = R.id.FileManager_Conflict_Overwrite;
        public static final int FileManager_Date = R.id.FileManager_Date;
        public static final int FileManager_ExtType = R.id.FileManager_ExtType;
        public static final int FileManager_Name = R.id.FileManager_Name;
        public static final int FileManager_Size = R.id.FileManager_Size;
        public static final int Filemanaget_Conflict_file_old = R.id.Filemanaget_Conflict_file_old;
        /**
         * When the same layout is inflated more than once on one screen, each copy carries these
         * same ids. findViewById from the activity then returns just one match, so look such views
         * up from the root of the copy that is wanted.
         */
        public static final int InputTextView_Content = R.id.InputTextView_Content;
        public static final int InputTextView_EditBtn = R.id.InputTextView_EditBtn;
        public static final int InputTextView_Title = R.id.InputTextView_Title;
        public static final int LinkyfyTextView_Body = R.id.LinkyfyTextView_Body;
        public static final int LongTextView_Content = R.id.LongTextView_Content;
        public static final int LongTextView_Title = R.id.LongTextView_Title;
        public static final int LookupItem_CheckBox = R.id.LookupItem_CheckBox;
        public static final int LookupItem_Content = R.id.LookupItem_Content;
        public static final int LookupItem_DeleteBtn = R.id.LookupItem_DeleteBtn;
        public static final int MailDetail_Header = R.id.MailDetail_Header;
        public static final int MailDetail_ShowBtn = R.id.MailDetail_ShowBtn;
        public static final int MailSearch_FromDate = R.id.MailSearch_FromDate;
        public static final int MailSearch_ToDate = R.id.MailSearch_ToDate;
        public static final int Navigation_BackBtn = R.id.Navigation_BackBtn;
        public static final int Navigation_DoneBtn = R.id.Navigation_DoneBtn;
        public static final int PasswordInput_Password = R.id.PasswordInput_Password;
        public static final int Search_Btn = R.id.Search_Btn;
        public static final int Search_Input = R.id.Search_Input;
        /**
         * btn0 through btn9 are ten separate R fields, and nothing here makes their ints
         * consecutive or ordered. Code mapping a digit to its view must use an explicit table or
         * switch, not btn0 + digit, which could land on an unrelated id.
         */
        public static final int btn0 = R.id.btn0;
        public static final int btn1 = R.id.btn1;
        public static final int btn2 = R.id.btn2;
        public static final int btn3 = R.id.btn3;
        public static final int btn4 = R.id.btn4;
        public static final int btn5 = R.id.btn5;
        public static final int btn6 = R.id.btn6;
        public static final int btn7 = R.id.btn7;
        public static final int btn8 = R.id.btn8;
        public static final int btn9 = R.id.btn9;
        public static final int btnCall = R.id.btnCall;
        public static final int btnDelete = R.id.btnDelete;
        public static final int btnHush = R.id.btnHush;
        public static final int btnRegist = R.id.btnRegist;
        public static final int btnStar = R.id.btnStar;
        /**
         * copy, cut and paste here are this package's R.id fields, distinct from
         * android.R.id.copy, android.R.id.cut and android.R.id.paste, and no equality between the
         * two sets is shown. A menu callback comparing item ids must compare against whichever set
         * the menu was built from.
         */
        public static final int copy = R.id.copy;
        public static final int cut = R.id.cut;
        public static final int editTelno = R.id.editTelno;
        public static final int file_name_text = R.id.file_name_text;
        public static final int list_display_icon_container = R.id.list_display_icon_container;
        public static final int list_display_view_container = R.id.list_display_view_container;
        public static final int overwrite_checkbox = R.id.overwrite_checkbox;
        public static final int paste = R.id.paste;
    }

    /**
     * Layout ids for LayoutInflater.inflate or Activity.setContentView. inflate(layoutId, parent,
     * false) uses the parent only for layout parameters and leaves attaching to the caller, while
     * passing true adds the inflated view to the parent at once.
     */
    public static final class LayoutRes {
        public static final int addresseditview = R.layout.addresseditview;
        public static final int cardlist_fragment = R.layout.cardlist_fragment;
        public static final int crmentity_form = R.layout.crmentity_form;
        public static final int dialer = R.layout.dialer;
        public static final int file_name_dialog = R.layout.file_name_dialog;
        public static final int inputtext_view = R.layout.inputtext_view;
        public static final int linkytextview = R.layout.linkytextview;
        public static final int longtextview = R.layout.longtextview;
        public static final int lookup_item = R.layout.lookup_item;
        public static final int mail_header = R.layout.mail_header;
        public static final int msslist_row = R.layout.msslist_row;
        public static final int passwordinput = R.layout.passwordinput;
    }

    /**
     * String ids for Context.getString and Resources.getText. getString(id, args...) formats the
     * text with the given arguments. An id missing from the running resources makes the lookup
     * throw Resources.NotFoundException rather than return null.
     */
    public static final class StringRes {
        public static final int Alert_AddressList_ErrorTitle = R.string.Alert_AddressList_ErrorTitle;
        public static final int Alert_AddressList_Tel_App_ErrorMessage = R.string.Alert_AddressList_Tel_App_ErrorMessage;
        /**
         * Alert_AddressUISettingWarning and Alert_InputErrorTitle also appear in
         * CoreResources.StringRes. That class reads the R of jp.selrerex.android.resource, not the
         * R used here, so the two copies are not shown to be equal.
         */
        public static final int Alert_AddressUISettingWarning = R.string.Alert_AddressUISettingWarning;
        public static final int Alert_GAddressNoResult = R.string.Alert_GAddressNoResult;
        public static final int Alert_GAddressTitle = R.string.Alert_GAddressTitle;
        public static final int Alert_GetWebPage = R.string.Alert_GetWebPage;
        public static final int Alert_InputErrorTitle = R.string.Alert_InputErrorTitle;
        public static final int Alert_NoService = R.string.Alert_NoService;
        public static final int Announce_Notice_Title = R.string.Announce_Notice_Title;
        /**
         * AuthMethod, SaveIdKey, SavePasswordKey, StorageLevelKey, StorePassword and StoreUserId
         * in this AppSharedPref_ group are declared again in the nested class string with the same
         * R initializers, so either copy gives the same int. The rest of this group exists only in
         * this holder.
         */
        public static final int AppSharedPref_AnyConnect_ClientLoginFlag = R.string.AppSharedPref_AnyConnect_ClientLoginFlag;
        public static final int AppSharedPref_AuthMethod = R.string.AppSharedPref_AuthMethod;
        public static final int AppSharedPref_ContextUri = R.string.AppSharedPref_ContextUri;
        public static final int AppSharedPref_HideSettingKey = R.string.AppSharedPref_HideSettingKey;
        public static final int AppSharedPref_SaveIdKey = R.string.AppSharedPref_SaveIdKey;
        public static final int AppSharedPref_SavePasswordKey = R.string.AppSharedPref_SavePasswordKey;
        public static final int AppSharedPref_SchemeUriSettingUpdateFlag = R.string.AppSharedPref_SchemeUriSettingUpdateFlag;
        public static final int AppSharedPref_StorageLevelKey = R.string.AppSharedPref_StorageLevelKey;
        public static final int AppSharedPref_StoreAuthKey = R.string.AppSharedPref_StoreAuthKey;
        public static final int AppSharedPref_StorePassword = R.string.AppSharedPref_StorePassword;
        public static final int AppSharedPref_StoreUserId = R.string.AppSharedPref_StoreUserId;
        /**
         * These names match fields in Res.StringRes and the R.string fields read by the attach
         * dialog of the task edit screen. Each of those resolves against its own package's R, so
         * the ints are not shown to match.
         */
        public static final int AttachList_NotSupportAttachFileMessage = R.string.AttachList_NotSupportAttachFileMessage;
        public static final int AttachList_NotSupportAttachFileTitle = R.string.AttachList_NotSupportAttachFileTitle;
        public static final int CardList_ModifyGroupName = R.string.CardList_ModifyGroupName;
        public static final int CardList_SearchCardNoResult = R.string.CardList_SearchCardNoResult;
        public static final int CardList_SearchCardTitle = R.string.CardList_SearchCardTitle;
        public static final int CardList_SearchContactNoResult = R.string.CardList_SearchContactNoResult;
        public static final int CardList_SearchContactTitle = R.string.CardList_SearchContactTitle;
        public static final int CardList_SearchGALContactTitle = R.string.CardList_SearchGALContactTitle;
        public static final int CardList_SearchMailAddresNoData = R.string.CardList_SearchMailAddresNoData;
        public static final int CardList_SearchMailAddressTitle = R.string.CardList_SearchMailAddressTitle;
        public static final int Card_Group = R.string.Card_Group;
        public static final int Dialer_InputErrorTelNo = R.string.Dialer_InputErrorTelNo;
        public static final int EntityObjectForm_AddDirectAction = R.string.EntityObjectForm_AddDirectAction;
        public static final int EntityObjectForm_AddFromTempleteAction = R.string.EntityObjectForm_AddFromTempleteAction;
        public static final int EntityObjectForm_HasEmptyForRequired = R.string.EntityObjectForm_HasEmptyForRequired;
        public static final int EntityObjectForm_MemoButton_NewEntity = R.string.EntityObjectForm_MemoButton_NewEntity;
        public static final int EntityObjectForm_MemoListTitle = R.string.EntityObjectForm_MemoListTitle;
        public static final int EntityObjectForm_SubjectUpdateConfirm = R.string.EntityObjectForm_SubjectUpdateConfirm;
        public static final int EntityObjectForm_TemplateTitle = R.string.EntityObjectForm_TemplateTitle;
        /**
         * FileBrowse_DirectBrowse and, further down, NetDialog_GetAttach also appear in
         * Res.StringRes, under another package's R.
         */
        public static final int FileBrowse_DirectBrowse = R.string.FileBrowse_DirectBrowse;
        public static final int FileManager_NetDiaMsg_FolderFileLink = R.string.FileManager_NetDiaMsg_FolderFileLink;
        public static final int FileManager_NetDlgMsg_GetFolderTree = R.string.FileManager_NetDlgMsg_GetFolderTree;
        public static final int FileManager_UploadConflict_Date = R.string.FileManager_UploadConflict_Date;
        public static final int FileManager_UploadConflict_Size = R.string.FileManager_UploadConflict_Size;
        public static final int GASearch_Result = R.string.GASearch_Result;
        public static final int GASearch_ResultOver = R.string.GASearch_ResultOver;
        public static final int GASearch_Results = R.string.GASearch_Results;
        public static final int Generic_Error = R.string.Generic_Error;
        public static final int Login_AlertBlackList = R.string.Login_AlertBlackList;
        public static final int Login_AlertRooted = R.string.Login_AlertRooted;
        public static final int Login_AlertRunningWhiteList = R.string.Login_AlertRunningWhiteList;
        public static final int Login_AlertUsbDebug = R.string.Login_AlertUsbDebug;
        public static final int Login_AlertWhiteList = R.string.Login_AlertWhiteList;
        public static final int Login_NullAlertMessage = R.string.Login_NullAlertMessage;
        /**
         * MailEdit_AttachCountOverMessage and its Title are also declared in
         * CoreResources.StringRes, against a different R.
         */
        public static final int MailEdit_AttachCountOverMessage = R.string.MailEdit_AttachCountOverMessage;
        public static final int MailEdit_AttachCountOverTitle = R.string.MailEdit_AttachCountOverTitle;
        public static final int MailEdit_GetFileErrorMessage = R.string.MailEdit_GetFileErrorMessage;
        public static final int MailEdit_GetFileErrorTitle = R.string.MailEdit_GetFileErrorTitle;
        public static final int MailNudgeScreen_AttachFileCheck_NoCheckPassword = R.string.MailNudgeScreen_AttachFileCheck_NoCheckPassword;
        public static final int MailNudgeScreen_AttachFileCheck_NoPassword = R.string.MailNudgeScreen_AttachFileCheck_NoPassword;
        public static final int MailNudgeScreen_NoCheck_PrevMistransmissonCheckResult = R.string.MailNudgeScreen_NoCheck_PrevMistransmissonCheckResult;
        public static final int NetDialog_AddressGetMenuTree = R.string.NetDialog_AddressGetMenuTree;
        public static final int NetDialog_DownloadAttach = R.string.NetDialog_DownloadAttach;
        public static final int NetDialog_GetAccountListMessage = R.string.NetDialog_GetAccountListMessage;
        public static final int NetDialog_GetAnnotateList = R.string.NetDialog_GetAnnotateList;
        public static final int NetDialog_GetAttach = R.string.NetDialog_GetAttach;
        public static final int NetDialog_GetAuthMethod = R.string.NetDialog_GetAuthMethod;
        public static final int NetDialog_GetCardGroupList = R.string.NetDialog_GetCardGroupList;
        public static final int NetDialog_GetCardList = R.string.NetDialog_GetCardList;
        public static final int NetDialog_GetMenuTree = R.string.NetDialog_GetMenuTree;
        public static final int NetDialog_GetServiceListMessage = R.string.NetDialog_GetServiceListMessage;
        public static final int NetDialog_GetTemplateList = R.string.NetDialog_GetTemplateList;
        public static final int NetDialog_NsasAutenticate = R.string.NetDialog_NsasAutenticate;
        public static final int NetDialog_QueryWebLinkActionMessage = R.string.NetDialog_QueryWebLinkActionMessage;
        public static final int NetDialog_SaveAddress = R.string.NetDialog_SaveAddress;
        public static final int NetDialog_SearchCard = R.string.NetDialog_SearchCard;
        public static final int NetDialog_SearchContact = R.string.NetDialog_SearchContact;
        public static final int NetDialog_SearchGALContact = R.string.NetDialog_SearchGALContact;
        public static final int NetDialog_SetResourceListMessage = R.string.NetDialog_SetResourceListMessage;
        public static final int NetDialog_ViewAttach = R.string.NetDialog_ViewAttach;
        public static final int NsasIcCardPasswordInput_BackBtnLabel = R.string.NsasIcCardPasswordInput_BackBtnLabel;
        public static final int NsasIcCardPasswordInput_LoginBtnLabel = R.string.NsasIcCardPasswordInput_LoginBtnLabel;
        public static final int NsasIcCardPasswordInput_NullPassword = R.string.NsasIcCardPasswordInput_NullPassword;
        public static final int NsasIcCardPasswordInput_PasswordHint = R.string.NsasIcCardPasswordInput_PasswordHint;
        public static final int NsasIcCardPasswordInput_SessionTimeout = R.string.NsasIcCardPasswordInput_SessionTimeout;
        public static final int NumericValidator_OverMaxValue = R.string.NumericValidator_OverMaxValue;
        public static final int NumericValidator_UnderMinValue = R.string.NumericValidator_UnderMinValue;
        /**
         * Omission is declared in the nested class string too, with the same initializer, so both
         * give the same int.
         */
        public static final int Omission = R.string.Omission;
        public static final int PatternValidator_PatternError = R.string.PatternValidator_PatternError;
        public static final int PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Message = R.string.PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Message;
        public static final int PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Message_McForGw = R.string.PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Message_McForGw;
        public static final int PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Title = R.string.PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Title;
        public static final int StringValidator_Title = R.string.StringValidator_Title;
        public static final int TemplateList_DlgTitle = R.string.TemplateList_DlgTitle;
        public static final int TemplateList_NoResult = R.string.TemplateList_NoResult;
        public static final int UpdateApk_ConfirmHttpProxyServiceApplicationUpdate_Message = R.string.UpdateApk_ConfirmHttpProxyServiceApplicationUpdate_Message;
        public static final int UpdateApk_ConfirmHttpProxyServiceApplicationUpdate_Title = R.string.UpdateApk_ConfirmHttpProxyServiceApplicationUpdate_Title;
        public static final int UpdateApk_ConfirmPDFViewerServiceApplicationUpdate_Message = R.string.UpdateApk_ConfirmPDFViewerServiceApplicationUpdate_Message;
        public static final int UpdateApk_ConfirmPDFViewerServiceApplicationUpdate_Title = R.string.UpdateApk_ConfirmPDFViewerServiceApplicationUpdate_Title;
        public static final int UpdateApk_ConfirmSelrerexApplicationUpdate_Message = R.string.UpdateApk_ConfirmSelrerexApplicationUpdate_Message;
        public static final int UpdateApk_ConfirmSelrerexApplicationUpdate_Title = R.string.UpdateApk_ConfirmSelrerexApplicationUpdate_Title;
        public static final int UpdateApk_ConfirmSettingFontSize_Message = R.string.UpdateApk_ConfirmSettingFontSize_Message;
        public static final int UpdateApk_ConfirmSettingFontSize_Title = R.string.UpdateApk_ConfirmSettingFontSize_Title;
        public static final int UpdateApk_Getting_apk = R.string.UpdateApk_Getting_apk;
        public static final int UpdateApk_Getting_info = R.string.UpdateApk_Getting_info;
        public static final int WebBrowserView_ConfirmHttpProxyServiceApplicationDownload_Message = R.string.WebBrowserView_ConfirmHttpProxyServiceApplicationDownload_Message;
        public static final int WebBrowserView_ConfirmHttpProxyServiceApplicationDownload_Title = R.string.WebBrowserView_ConfirmHttpProxyServiceApplicationDownload_Title;
        public static final int WebBrowserView_ConfirmUseGeolocation_Message = R.string.WebBrowserView_ConfirmUseGeolocation_Message;
        public static final int WebBrowserView_ConfirmUseGeolocation_Title = R.string.WebBrowserView_ConfirmUseGeolocation_Title;
        public static final int WebBrowser_change_tab_mode_force = R.string.WebBrowser_change_tab_mode_force;
        public static final int WebBrowser_change_tab_mode_normal = R.string.WebBrowser_change_tab_mode_normal;
        public static final int WebBrowser_home = R.string.WebBrowser_home;
        public static final int WebBrowser_reload = R.string.WebBrowser_reload;
        public static final int WebBrowser_too_many_subwindows_dialog_message = R.string.WebBrowser_too_many_subwindows_dialog_message;
        public static final int WebBrowser_too_many_subwindows_dialog_title = R.string.WebBrowser_too_many_subwindows_dialog_title;
        public static final int WebBrowser_too_many_windows_dialog_message = R.string.WebBrowser_too_many_windows_dialog_message;
        public static final int WebBrowser_too_many_windows_dialog_title = R.string.WebBrowser_too_many_windows_dialog_title;
        public static final int YesNo_CancelBeforeSave = R.string.YesNo_CancelBeforeSave;
        public static final int YesNo_ChangeUrlConfirm = R.string.YesNo_ChangeUrlConfirm;
        public static final int YesNo_NoticeTitle = R.string.YesNo_NoticeTitle;
        public static final int YesNo_PhoneCallMessage = R.string.YesNo_PhoneCallMessage;
        public static final int YesNo_PhoneCallTitle = R.string.YesNo_PhoneCallTitle;
        public static final int call_confirm_dialog_check_box_message = R.string.call_confirm_dialog_check_box_message;
        public static final int client_language = R.string.client_language;
        /**
         * empty also appears in CoreResources.StringRes, resolved against that package's R.
         */
        public static final int empty = R.string.empty;
        public static final int fileedit_online_0_name = R.string.fileedit_online_0_name;
        public static final int foreground_notification_id = R.string.foreground_notification_id;
        public static final int foreground_service_is_running = R.string.foreground_service_is_running;
        public static final int name_empty_error_message = R.string.name_empty_error_message;
        public static final int new_message_channel_id = R.string.new_message_channel_id;
        public static final int new_message_channel_name = R.string.new_message_channel_name;
        public static final int notification_dispmessage = R.string.notification_dispmessage;
        public static final int notification_incomming_title = R.string.notification_incomming_title;
        public static final int notification_title = R.string.notification_title;
        public static final int permission_group_is_required_message = R.string.permission_group_is_required_message;
        public static final int permission_is_required_message = R.string.permission_is_required_message;
        public static final int screen_mirror_unavailable = R.string.screen_mirror_unavailable;
    }

    /**
     * Mirrors R.styleable: the int[] lists the attribute ids of a declare-styleable group, and
     * each companion int is an index into that array. A custom view passes SecureTextView to
     * context.obtainStyledAttributes(attrs, SecureTextView). It then reads the attribute with the
     * TypedArray getter at index SecureTextView_forceSelectable and a default, and finally calls
     * recycle() on the TypedArray.
     */
    public static final class Styleable {
        /**
         * Assigning an array copies only the reference, so this field and
         * R.styleable.SecureTextView are one array. A write into it through either name is seen
         * through both, and by every attribute lookup that uses it.
         */
        public static final int[] SecureTextView = R.styleable.SecureTextView;
        /**
         * An index into SecureTextView, not an attribute id. It is valid only with a TypedArray
         * obtained from that array; used with another styleable array, it reads whatever attribute
         * sits at the same position.
         */
        public static final int SecureTextView_forceSelectable = R.styleable.SecureTextView_forceSelectable;
    }

    /**
     * A second color holder with a lower-case name that shares no field with ColorRes. Its ids
     * likewise need Resources.getColor or context.getColor before use as a color value.
     */
    public static final class color {
        public static final int color_blue = R.color.color_blue;
        public static final int text_red = R.color.text_red;
    }

    /**
     * A second view id holder in the lower-case style. Navigation_BackBtn and Navigation_DoneBtn
     * appear both here and in IdRes with the same R initializer, so a comparison such as v.getId()
     * == id.Navigation_BackBtn succeeds for either copy.
     */
    public static final class id {
        public static final int AppSetting_ApnNameText = R.id.AppSetting_ApnNameText;
        public static final int AppSetting_ChangeApnSetting = R.id.AppSetting_ChangeApnSetting;
        public static final int AppSetting_IDSetting = R.id.AppSetting_IDSetting;
        public static final int AppSetting_MailSignatureBtn = R.id.AppSetting_MailSignatureBtn;
        public static final int AppSetting_Navigation = R.id.AppSetting_Navigation;
        public static final int AppSetting_PassworddSetting = R.id.AppSetting_PassworddSetting;
        public static final int AppSetting_PrivacyPolicyBtn = R.id.AppSetting_PrivacyPolicyBtn;
        public static final int AppSetting_ScaleLarge = R.id.AppSetting_ScaleLarge;
        public static final int AppSetting_ScaleMedium = R.id.AppSetting_ScaleMedium;
        public static final int AppSetting_ScaleSmall = R.id.AppSetting_ScaleSmall;
        public static final int AppSetting_Version = R.id.AppSetting_Version;
        public static final int AppliSetting_ScaleGroup = R.id.AppliSetting_ScaleGroup;
        public static final int CBOnOff_Title = R.id.CBOnOff_Title;
        public static final int CBOnOff_bcc = R.id.CBOnOff_bcc;
        public static final int CBOnOff_cb = R.id.CBOnOff_cb;
        public static final int Navigation_BackBtn = R.id.Navigation_BackBtn;
        public static final int Navigation_DoneBtn = R.id.Navigation_DoneBtn;
        public static final int PickListView_Content = R.id.PickListView_Content;
        public static final int PickListView_EditBtn = R.id.PickListView_EditBtn;
        public static final int PickListView_Title = R.id.PickListView_Title;
        /**
         * linearLayout1 to linearLayout3 are three unrelated ints as far as this code shows, with
         * no order usable for arithmetic.
         */
        public static final int linearLayout1 = R.id.linearLayout1;
        public static final int linearLayout2 = R.id.linearLayout2;
        public static final int linearLayout3 = R.id.linearLayout3;
        public static final int omissionSavedEntry_Container = R.id.omissionSavedEntry_Container;
        public static final int user_mail_default = R.id.user_mail_default;
    }

    /**
     * Layout ids in the lower-case style, none repeated in LayoutRes; either holder's ids go to
     * setContentView or LayoutInflater.inflate.
     */
    public static final class layout {
        public static final int appsetting = R.layout.appsetting;
        public static final int picklist_view = R.layout.picklist_view;
    }

    /**
     * String ids in the lower-case style. Inside AppResources, an unqualified string, id, layout
     * or color means these nested classes. Each initializer therefore keeps the R. prefix to reach
     * the generated classes instead.
     */
    public static final class string {
        public static final int AppSetting_ChangeApn = R.string.AppSetting_ChangeApn;
        public static final int AppSetting_CheckApn = R.string.AppSetting_CheckApn;
        public static final int AppSetting_SaveId = R.string.AppSetting_SaveId;
        public static final int AppSetting_SavePassword = R.string.AppSetting_SavePassword;
        public static final int AppSetting_VersionFormat = R.string.AppSetting_VersionFormat;
        public static final int AppSetting_VersionFormatAlternate = R.string.AppSetting_VersionFormatAlternate;
        /**
         * The AppSharedPref_ keys repeated from StringRes equal their copies there, while
         * ChangeApnKey, ScaleLevel and StoreApnIdKey appear only in this holder.
         */
        public static final int AppSharedPref_AuthMethod = R.string.AppSharedPref_AuthMethod;
        public static final int AppSharedPref_ChangeApnKey = R.string.AppSharedPref_ChangeApnKey;
        public static final int AppSharedPref_SaveIdKey = R.string.AppSharedPref_SaveIdKey;
        public static final int AppSharedPref_SavePasswordKey = R.string.AppSharedPref_SavePasswordKey;
        public static final int AppSharedPref_ScaleLevel = R.string.AppSharedPref_ScaleLevel;
        public static final int AppSharedPref_StorageLevelKey = R.string.AppSharedPref_StorageLevelKey;
        public static final int AppSharedPref_StoreApnIdKey = R.string.AppSharedPref_StoreApnIdKey;
        public static final int AppSharedPref_StorePassword = R.string.AppSharedPref_StorePassword;
        public static final int AppSharedPref_StoreUserId = R.string.AppSharedPref_StoreUserId;
        public static final int ChangeApn_SelectDialogTitle = R.string.ChangeApn_SelectDialogTitle;
        public static final int ChangeApn_Unestablished = R.string.ChangeApn_Unestablished;
        public static final int FirstOpen = R.string.FirstOpen;
        public static final int FirstOpen1 = R.string.FirstOpen1;
        public static final int FirstOpen_Title = R.string.FirstOpen_Title;
        public static final int Omission = R.string.Omission;
        /**
         * Omission0 to Omission2 are separate R fields beside Omission, which also sits in
         * StringRes. Their ints are not shown to be consecutive, so pick among them by an explicit
         * mapping.
         */
        public static final int Omission0 = R.string.Omission0;
        public static final int Omission1 = R.string.Omission1;
        public static final int Omission2 = R.string.Omission2;
        public static final int Omission_Title = R.string.Omission_Title;
        /**
         * YesNo_CancelBeforeSave and YesNo_NoticeTitle repeat StringRes entries with the same
         * initializers, so both holders give equal ints.
         */
        public static final int YesNo_CancelBeforeSave = R.string.YesNo_CancelBeforeSave;
        public static final int YesNo_NoticeTitle = R.string.YesNo_NoticeTitle;
        /**
         * The seven weekday strings are listed alphabetically, not in week order, and as far as
         * this code shows their ints follow neither order. Map a day value such as
         * Calendar.DAY_OF_WEEK to its field through an explicit switch or table.
         */
        public static final int time_friday = R.string.time_friday;
        public static final int time_monday = R.string.time_monday;
        public static final int time_saturday = R.string.time_saturday;
        public static final int time_sunday = R.string.time_sunday;
        public static final int time_thursday = R.string.time_thursday;
        public static final int time_tuesday = R.string.time_tuesday;
        public static final int time_wednesday = R.string.time_wednesday;
        /**
         * user_mai_setting is also in CoreResources.StringRes, against the R of
         * jp.selrerex.android.resource.
         */
        public static final int user_mai_setting = R.string.user_mai_setting;
    }
}
