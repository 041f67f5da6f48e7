/*
 * Re-exports resource ids from this package's R class as int fields grouped in nested classes, so
 * other code can reach them under these group names. Several groups draw on the same R section
 * under different holder names, and two ids appear in two groups each. Each field is a
 * compile-time constant only when the R field it copies is one. Otherwise it is set when its group
 * class is first initialized and cannot serve as a switch case label.
 */
package jp.selrerex.app.res;

/**
 * Each nested group initializes on its own, so touching one group does not load the others.
 */
public final class AppResources {
    /**
     * Reads R.anim. The names on the right must match animation resources exactly, so renaming or
     * removing one in the resources breaks compilation here.
     */
    public static final class AnimResources {
        public static final int mailbulk_select = R.anim.mailbulk_select;
        public static final int maildetail_activity_open_enter = R.anim.maildetail_activity_open_enter;
        public static final int maildetail_activity_open_exit = R.anim.maildetail_activity_open_exit;
    }

    /**
     * Reads R.color; only one color is re-exported.
     */
    public static final class ColorRes {
        public static final int transparent = R.color.transparent;
    }

    /**
     * The largest drawable group. DrawableRes and DrawableResources also read R.drawable, and
     * toolbar_ic_back appears both here and in DrawableResources with the same value.
     */
    public static final class DrawableIds {
        public static final int accts_uploaded = R.drawable.accts_uploaded;
        public static final int attach_status_lock_uploaded = R.drawable.attach_status_lock_uploaded;
        public static final int attach_status_notsupport_uploaded = R.drawable.attach_status_notsupport_uploaded;
        public static final int attach_status_success_uploaded = R.drawable.attach_status_success_uploaded;
        /**
         * Three numbered ids, each read separately; nothing here relates them.
         */
        public static final int background_bitmap1 = R.drawable.background_bitmap1;
        public static final int background_bitmap2 = R.drawable.background_bitmap2;
        public static final int background_bitmap3 = R.drawable.background_bitmap3;
        public static final int bg_ux_cellitem_am = R.drawable.bg_ux_cellitem_am;
        public static final int bg_ux_cellitem_ampm = R.drawable.bg_ux_cellitem_ampm;
        public static final int bg_ux_cellitem_pm = R.drawable.bg_ux_cellitem_pm;
        /**
         * The off and on ids are separate fields; code choosing between them must pick one itself.
         */
        public static final int btn_checkbox_off = R.drawable.btn_checkbox_off;
        public static final int btn_checkbox_on = R.drawable.btn_checkbox_on;
        /**
         * Two separate ids for alternating rows; choosing by position is left to the code using
         * them.
         */
        public static final int crmlist_even = R.drawable.crmlist_even;
        public static final int crmlist_odd = R.drawable.crmlist_odd;
        public static final int desktop_address = R.drawable.desktop_address;
        public static final int desktop_address_folder = R.drawable.desktop_address_folder;
        public static final int desktop_browser = R.drawable.desktop_browser;
        public static final int desktop_businesschat = R.drawable.desktop_businesschat;
        public static final int desktop_card = R.drawable.desktop_card;
        public static final int desktop_ciscodial = R.drawable.desktop_ciscodial;
        public static final int desktop_contents = R.drawable.desktop_contents;
        public static final int desktop_crm = R.drawable.desktop_crm;
        public static final int desktop_draft = R.drawable.desktop_draft;
        public static final int desktop_exchange = R.drawable.desktop_exchange;
        public static final int desktop_filemanager = R.drawable.desktop_filemanager;
        public static final int desktop_filemanager_close = R.drawable.desktop_filemanager_close;
        public static final int desktop_filemanager_favorite = R.drawable.desktop_filemanager_favorite;
        public static final int desktop_filemanager_open = R.drawable.desktop_filemanager_open;
        /**
         * Closed and open folder ids are paired, like the filemanager close and open ids above.
         */
        public static final int desktop_folderclose = R.drawable.desktop_folderclose;
        public static final int desktop_folderopen = R.drawable.desktop_folderopen;
        public static final int desktop_globaladdress_folder = R.drawable.desktop_globaladdress_folder;
        public static final int desktop_home_ui = R.drawable.desktop_home_ui;
        public static final int desktop_imap = R.drawable.desktop_imap;
        public static final int desktop_launchapp = R.drawable.desktop_launchapp;
        public static final int desktop_maintenance = R.drawable.desktop_maintenance;
        public static final int desktop_note_folder_default = R.drawable.desktop_note_folder_default;
        public static final int desktop_note_folder_normal = R.drawable.desktop_note_folder_normal;
        public static final int desktop_notes = R.drawable.desktop_notes;
        public static final int desktop_pop = R.drawable.desktop_pop;
        public static final int desktop_schedule = R.drawable.desktop_schedule;
        public static final int desktop_schedule_folder = R.drawable.desktop_schedule_folder;
        public static final int desktop_svgt = R.drawable.desktop_svgt;
        public static final int desktop_task_folder_default = R.drawable.desktop_task_folder_default;
        public static final int desktop_task_folder_normal = R.drawable.desktop_task_folder_normal;
        public static final int desktop_trash = R.drawable.desktop_trash;
        public static final int desktop_write = R.drawable.desktop_write;
        public static final int ic_local_service_top = R.drawable.ic_local_service_top;
        public static final int icon = R.drawable.icon;
        public static final int icon_httpproxy = R.drawable.icon_httpproxy;
        public static final int icon_pdfviewer = R.drawable.icon_pdfviewer;
        public static final int toolbar_charset = R.drawable.toolbar_charset;
        public static final int toolbar_ic_attach_upload = R.drawable.toolbar_ic_attach_upload;
        public static final int toolbar_ic_back = R.drawable.toolbar_ic_back;
        public static final int toolbar_ic_bulkaction = R.drawable.toolbar_ic_bulkaction;
        public static final int toolbar_ic_cancel = R.drawable.toolbar_ic_cancel;
        public static final int toolbar_ic_mail_move = R.drawable.toolbar_ic_mail_move;
        public static final int ux_progress = R.drawable.ux_progress;
    }

    /**
     * A second drawable holder with names not found in DrawableIds.
     */
    public static final class DrawableRes {
        public static final int default_group_image = R.drawable.default_group_image;
        public static final int default_user_image = R.drawable.default_user_image;
    }

    /**
     * Holds the same toolbar_ic_back value as DrawableIds, so either name gives the same id.
     */
    public static final class DrawableResources {
        public static final int toolbar_ic_back = R.drawable.toolbar_ic_back;
    }

    /**
     * View ids with lower-case names; IdResources also reads R.id and shares none of these names.
     */
    public static final class Id {
        public static final int edit_search = R.id.edit_search;
        public static final int img_back = R.id.img_back;
        public static final int img_next = R.id.img_next;
        public static final int layout_done = R.id.layout_done;
        public static final int ln_change = R.id.ln_change;
        public static final int pb_loading = R.id.pb_loading;
        public static final int rv_mention = R.id.rv_mention;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_total_selected = R.id.tv_total_selected;
    }

    /**
     * View ids with mixed-case names. Each right-hand side must name an id declared in some
     * layout, or compilation fails here.
     */
    public static final class IdResources {
        public static final int AddressFragment_Container = R.id.AddressFragment_Container;
        public static final int AddressList_ListView = R.id.AddressList_ListView;
        public static final int ApkUpdate_Btn = R.id.ApkUpdate_Btn;
        public static final int ApkUpdate_Image = R.id.ApkUpdate_Image;
        public static final int AppSetting_AddressApp_Type = R.id.AppSetting_AddressApp_Type;
        public static final int AppSetting_ApkUpdateHttpProxy = R.id.AppSetting_ApkUpdateHttpProxy;
        public static final int AppSetting_ApkUpdatePdf = R.id.AppSetting_ApkUpdatePdf;
        public static final int AppSetting_ApkUpdateSelrerex = R.id.AppSetting_ApkUpdateSelrerex;
        public static final int AppSetting_ApkUpdate_ChkBox = R.id.AppSetting_ApkUpdate_ChkBox;
        public static final int AppSetting_BusinessChat_Default_Service = R.id.AppSetting_BusinessChat_Default_Service;
        public static final int AppSetting_CBBlockUnknownCallers = R.id.AppSetting_CBBlockUnknownCallers;
        public static final int AppSetting_CBUnuseAccelerator = R.id.AppSetting_CBUnuseAccelerator;
        public static final int AppSetting_CalendarApp_Type = R.id.AppSetting_CalendarApp_Type;
        public static final int AppSetting_CallChangePincodeBtn = R.id.AppSetting_CallChangePincodeBtn;
        public static final int AppSetting_ChangePincodeBtn = R.id.AppSetting_ChangePincodeBtn;
        public static final int AppSetting_MailApp_Type = R.id.AppSetting_MailApp_Type;
        public static final int AppSetting_MailTimeZone = R.id.AppSetting_MailTimeZone;
        public static final int AppSetting_MailandScheduleTimeZone = R.id.AppSetting_MailandScheduleTimeZone;
        public static final int AppSetting_ScheduleTimeZone = R.id.AppSetting_ScheduleTimeZone;
        public static final int AppSetting_ScrollView = R.id.AppSetting_ScrollView;
        public static final int AppSetting_ShowLicensesBtn = R.id.AppSetting_ShowLicensesBtn;
        /**
         * Three numbered tile ids, each its own field.
         */
        public static final int AppSetting_Tile1 = R.id.AppSetting_Tile1;
        public static final int AppSetting_Tile2 = R.id.AppSetting_Tile2;
        public static final int AppSetting_Tile3 = R.id.AppSetting_Tile3;
        public static final int AppSetting_UILabel = R.id.AppSetting_UILabel;
        public static final int AppSetting_UILabel2 = R.id.AppSetting_UILabel2;
        public static final int AppSetting_UseAddressNew = R.id.AppSetting_UseAddressNew;
        public static final int AppSetting_UseAddressOld = R.id.AppSetting_UseAddressOld;
        /**
         * The Old and New ids are separate fields; nothing here ties each pair together.
         */
        public static final int AppSetting_UseCalendarNew = R.id.AppSetting_UseCalendarNew;
        public static final int AppSetting_UseCalendarOld = R.id.AppSetting_UseCalendarOld;
        public static final int AppSetting_UseDesktopUI = R.id.AppSetting_UseDesktopUI;
        public static final int AppSetting_UseMailNew = R.id.AppSetting_UseMailNew;
        public static final int AppSetting_UseMailOld = R.id.AppSetting_UseMailOld;
        public static final int AppSetting_UseTreeUI = R.id.AppSetting_UseTreeUI;
        public static final int AppliSetting_MailTimeZoneGroup = R.id.AppliSetting_MailTimeZoneGroup;
        public static final int AppliSetting_UIGroup = R.id.AppliSetting_UIGroup;
        public static final int AppliSetting_UIImageGroup = R.id.AppliSetting_UIImageGroup;
        public static final int AttachListRow_CheckBoxContainer = R.id.AttachListRow_CheckBoxContainer;
        public static final int AttachListRow_CheckCircle = R.id.AttachListRow_CheckCircle;
        public static final int AttachListRow_NewCheckBox = R.id.AttachListRow_NewCheckBox;
        public static final int AttachListRow_Status = R.id.AttachListRow_Status;
        public static final int Btn_Calendar_Ux_Next = R.id.Btn_Calendar_Ux_Next;
        public static final int Btn_Calendar_Ux_Prev = R.id.Btn_Calendar_Ux_Prev;
        public static final int Btn_WCalendar_Ux_Next = R.id.Btn_WCalendar_Ux_Next;
        public static final int Btn_WCalendar_Ux_Prev = R.id.Btn_WCalendar_Ux_Prev;
        /**
         * The CBOnOff ids are listed apart from the AppSetting ones and share no names with them.
         */
        public static final int CBOnOff_CucmCallSound = R.id.CBOnOff_CucmCallSound;
        public static final int CBOnOff_ShowCallDialogConfirm = R.id.CBOnOff_ShowCallDialogConfirm;
        public static final int CBOnOff_addressListExpand = R.id.CBOnOff_addressListExpand;
        public static final int CBOnOff_pincodeAppliLock = R.id.CBOnOff_pincodeAppliLock;
        public static final int CBOnOff_pincodeSimpleLogin = R.id.CBOnOff_pincodeSimpleLogin;
        public static final int CBOnOff_pincodeTouchid = R.id.CBOnOff_pincodeTouchid;
        public static final int CBOnOff_timeZone = R.id.CBOnOff_timeZone;
        public static final int CalendarMonth_DaySelect_DateRange = R.id.CalendarMonth_DaySelect_DateRange;
        public static final int CalendarMonth_DaySelect_Place = R.id.CalendarMonth_DaySelect_Place;
        public static final int CalendarMonth_DaySelect_Title = R.id.CalendarMonth_DaySelect_Title;
        public static final int CalendarMonth_Day_Message = R.id.CalendarMonth_Day_Message;
        public static final int CalendarMonth_EmptyView = R.id.CalendarMonth_EmptyView;
        public static final int CalendarMonth_ListView = R.id.CalendarMonth_ListView;
        public static final int CalendarMonth_MonthContainer = R.id.CalendarMonth_MonthContainer;
        public static final int CalendarUX_Animation = R.id.CalendarUX_Animation;
        public static final int CalendarUX_MonthViewItemDate = R.id.CalendarUX_MonthViewItemDate;
        public static final int CalendarUX_MonthViewItems = R.id.CalendarUX_MonthViewItems;
        public static final int CalendarWeek_CalendarViewUX = R.id.CalendarWeek_CalendarViewUX;
        public static final int CalendarWeek_EmptyViewUX = R.id.CalendarWeek_EmptyViewUX;
        public static final int CalendarWeek_GroupContainerViewUX = R.id.CalendarWeek_GroupContainerViewUX;
        public static final int CalendarWeek_GroupScrollViewUX = R.id.CalendarWeek_GroupScrollViewUX;
        public static final int CalendarWeek_ListViewUX = R.id.CalendarWeek_ListViewUX;
        public static final int DateTime_Calendar_Ux_Top = R.id.DateTime_Calendar_Ux_Top;
        public static final int DateTime_WCalendar_Ux_GroupName = R.id.DateTime_WCalendar_Ux_GroupName;
        public static final int DateTime_WCalendar_Ux_Top = R.id.DateTime_WCalendar_Ux_Top;
        public static final int DesktopServiceListView = R.id.DesktopServiceListView;
        public static final int IconTopBackground = R.id.IconTopBackground;
        public static final int IconTopBalloon = R.id.IconTopBalloon;
        public static final int IconTopMenu = R.id.IconTopMenu;
        public static final int IconTopNodeBadgeCount = R.id.IconTopNodeBadgeCount;
        public static final int IconTopNodeBadgeCountContainer = R.id.IconTopNodeBadgeCountContainer;
        public static final int IconTopNodeBadgeImage = R.id.IconTopNodeBadgeImage;
        public static final int IconTopNodeContentsImage = R.id.IconTopNodeContentsImage;
        public static final int IconTopNodeServiceName = R.id.IconTopNodeServiceName;
        public static final int IconTopSortableGridViewContents = R.id.IconTopSortableGridViewContents;
        public static final int LinkyfyMailView_Body = R.id.LinkyfyMailView_Body;
        public static final int MailDetail_FragmentUx = R.id.MailDetail_FragmentUx;
        public static final int MailDetail_ViewpagerFragmentUx = R.id.MailDetail_ViewpagerFragmentUx;
        public static final int MailListWithSearchFragmentUx = R.id.MailListWithSearchFragmentUx;
        /**
         * Six numbered row ids, Row1 through Row6, each read separately.
         */
        public static final int Row1_Calendar_Ux_Main = R.id.Row1_Calendar_Ux_Main;
        public static final int Row2_Calendar_Ux_Main = R.id.Row2_Calendar_Ux_Main;
        public static final int Row3_Calendar_Ux_Main = R.id.Row3_Calendar_Ux_Main;
        public static final int Row4_Calendar_Ux_Main = R.id.Row4_Calendar_Ux_Main;
        public static final int Row5_Calendar_Ux_Main = R.id.Row5_Calendar_Ux_Main;
        public static final int Row6_Calendar_Ux_Main = R.id.Row6_Calendar_Ux_Main;
        public static final int UploadableServiceListView = R.id.UploadableServiceListView;
        public static final int WeekCalendar_UserName = R.id.WeekCalendar_UserName;
        /**
         * Each weekday has two ids, the cell and its container. Names such as WeekCell_Weadnesday
         * must stay spelt as in R, because the right-hand side is looked up by that exact name.
         */
        public static final int WeekCell_Friday = R.id.WeekCell_Friday;
        public static final int WeekCell_FridayContainer = R.id.WeekCell_FridayContainer;
        public static final int WeekCell_Monday = R.id.WeekCell_Monday;
        public static final int WeekCell_MondayContainer = R.id.WeekCell_MondayContainer;
        public static final int WeekCell_Saturday = R.id.WeekCell_Saturday;
        public static final int WeekCell_SaturdayContainer = R.id.WeekCell_SaturdayContainer;
        public static final int WeekCell_Sunday = R.id.WeekCell_Sunday;
        public static final int WeekCell_SundayContainer = R.id.WeekCell_SundayContainer;
        public static final int WeekCell_Thursday = R.id.WeekCell_Thursday;
        public static final int WeekCell_ThursdayContainer = R.id.WeekCell_ThursdayContainer;
        public static final int WeekCell_Tuesday = R.id.WeekCell_Tuesday;
        public static final int WeekCell_TuesdayContainer = R.id.WeekCell_TuesdayContainer;
        public static final int WeekCell_Weadnesday = R.id.WeekCell_Weadnesday;
        public static final int WeekCell_WeadnesdayContainer = R.id.WeekCell_WeadnesdayContainer;
        public static final int list_display_icon_container = R.id.list_display_icon_container;
        public static final int list_display_view_container = R.id.list_display_view_container;
        public static final int list_paddingview = R.id.list_paddingview;
        public static final int trash_icon = R.id.trash_icon;
    }

    /**
     * Reads R.layout. LayoutResources reads the same section, and the two share no names.
     */
    public static final class Layout2 {
        public static final int dialog_selection_mention = R.layout.dialog_selection_mention;
    }

    /**
     * Layout ids passed to inflation by other code. A layout renamed in resources must be renamed
     * here too.
     */
    public static final class LayoutResources {
        public static final int address_tree_container = R.layout.address_tree_container;
        public static final int attachlistux_row = R.layout.attachlistux_row;
        public static final int calendar_cell = R.layout.calendar_cell;
        public static final int calendar_dialogitem = R.layout.calendar_dialogitem;
        public static final int calendar_hasmore_dialogitem = R.layout.calendar_hasmore_dialogitem;
        public static final int calendar_month_ux = R.layout.calendar_month_ux;
        public static final int calendar_monthview_ux = R.layout.calendar_monthview_ux;
        public static final int calendar_week_ux = R.layout.calendar_week_ux;
        public static final int calendar_weekview_ux_item = R.layout.calendar_weekview_ux_item;
        public static final int icontop_appsetting = R.layout.icontop_appsetting;
        public static final int icontop_balloon = R.layout.icontop_balloon;
        public static final int icontop_node = R.layout.icontop_node;
        public static final int icontop_servicelist = R.layout.icontop_servicelist;
        public static final int icontop_servicelist_item = R.layout.icontop_servicelist_item;
        public static final int linkymailview = R.layout.linkymailview;
        public static final int mail_detail_ux = R.layout.mail_detail_ux;
        public static final int maillist2_ux = R.layout.maillist2_ux;
        public static final int maillist_ux = R.layout.maillist_ux;
        public static final int msslist = R.layout.msslist;
        public static final int uploadable_servicelist = R.layout.uploadable_servicelist;
    }

    /**
     * Reads R.string. StringResources reads the same section, and NetDialog_GetMenuTree appears in
     * both with the same value.
     */
    public static final class StringRes {
        public static final int AppSharedPrefsName = R.string.AppSharedPrefsName;
        public static final int AttachList_ErrorTitle = R.string.AttachList_ErrorTitle;
        public static final int AttachList_NotSupportAttachFileMessage = R.string.AttachList_NotSupportAttachFileMessage;
        public static final int AttachList_NotSupportAttachFileTitle = R.string.AttachList_NotSupportAttachFileTitle;
        public static final int AttachList_UploadCountOverMessage = R.string.AttachList_UploadCountOverMessage;
        public static final int AttachList_UploadCountOverTitle = R.string.AttachList_UploadCountOverTitle;
        public static final int AttachList_UploadSelectErrorMessage = R.string.AttachList_UploadSelectErrorMessage;
        public static final int AttachList_UploadSelectErrorTitle = R.string.AttachList_UploadSelectErrorTitle;
        public static final int AttachList_UploadToError = R.string.AttachList_UploadToError;
        public static final int AttachList_Upload_Failed_FilesMessage = R.string.AttachList_Upload_Failed_FilesMessage;
        public static final int Calendar_MonthName = R.string.Calendar_MonthName;
        public static final int Calendar_WeekName = R.string.Calendar_WeekName;
        public static final int FileManager_NetDiaMsg_Upload = R.string.FileManager_NetDiaMsg_Upload;
        public static final int FileManager_UnselectedFile = R.string.FileManager_UnselectedFile;
        public static final int FileManager_UnselectedFileTitle = R.string.FileManager_UnselectedFileTitle;
        public static final int IconTop_DeleteIcon = R.string.IconTop_DeleteIcon;
        public static final int IconTop_delFolder_message = R.string.IconTop_delFolder_message;
        public static final int IconTop_delFolder_title = R.string.IconTop_delFolder_title;
        public static final int MailMove_ErrorTitle = R.string.MailMove_ErrorTitle;
        public static final int MailMove_FolderError = R.string.MailMove_FolderError;
        public static final int MailMove_FolderMoveError = R.string.MailMove_FolderMoveError;
        public static final int NetDialog_CancelLabel = R.string.NetDialog_CancelLabel;
        public static final int NetDialog_DeleteMail = R.string.NetDialog_DeleteMail;
        public static final int NetDialog_GetMail = R.string.NetDialog_GetMail;
        public static final int NetDialog_GetMailList = R.string.NetDialog_GetMailList;
        public static final int NetDialog_GetMailList_PubFolder = R.string.NetDialog_GetMailList_PubFolder;
        public static final int NetDialog_GetMenuTree = R.string.NetDialog_GetMenuTree;
        public static final int NetDialog_MoveMail = R.string.NetDialog_MoveMail;
        public static final int Schedule_MoreData = R.string.Schedule_MoreData;
        public static final int Schedule_NoData = R.string.Schedule_NoData;
        public static final int Schedule_PeriodLabel = R.string.Schedule_PeriodLabel;
        public static final int Schedule_Today = R.string.Schedule_Today;
        /**
         * The two button label ids are separate fields.
         */
        public static final int YesNo_NoBtnLabel = R.string.YesNo_NoBtnLabel;
        public static final int YesNo_YesBtnLabel = R.string.YesNo_YesBtnLabel;
        /**
         * Singular and plural ids are separate entries; picking one by count is left to the code
         * using them.
         */
        public static final int member = R.string.member;
        public static final int members = R.string.members;
        public static final int mode_people = R.string.mode_people;
        public static final int mode_selected = R.string.mode_selected;
    }

    /**
     * Holds only NetDialog_GetMenuTree, which equals the StringRes field of the same name.
     */
    public static final class StringResources {
        public static final int NetDialog_GetMenuTree = R.string.NetDialog_GetMenuTree;
    }

    /**
     * Reads R.style; only one style is re-exported.
     */
    public static final class StyleRes {
        public static final int AppTheme_Dialog_Custom = R.style.AppTheme_Dialog_Custom;
    }
}
