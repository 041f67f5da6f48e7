/*
 * Gathers int resource ids read from R into nested classes, one group per resource kind. Each
 * field takes the value of the R field with the same name, so the two names always match and a
 * renamed resource must be renamed here too. Some kinds are split over two classes: Id and
 * IdResources both read R.id, and Layout2 and LayoutResources both read R.layout. Several ids,
 * such as tv_title, root_view and NetDialog_GetMenuTree, are copied again in other resource
 * classes; every copy reads the same R field, so they hold equal values.
 */
package jp.selrerex.app.resources;

import jp.selrerex.android.mss.R;

public final class AppResources {
    /**
     * Array ids from R.array; the view ids license_name and license_content in IdResources read
     * R.id instead, so an array id and a view id of similar name are different kinds.
     */
    public static final class ArrayIds {
        public static final int LicensesContent = R.array.LicensesContent;
        public static final int LicensesName = R.array.LicensesName;
    }

    /**
     * Color ids from R.color; serviceitemlist_activityBackgroundColor, from the same R.color
     * class, is kept apart in BaseResources.
     */
    public static final class ColorResources {
        public static final int serviceitemlist_task_can_save = R.color.serviceitemlist_task_can_save;
        public static final int serviceitemlist_task_cannot_save = R.color.serviceitemlist_task_cannot_save;
        public static final int serviceitemlist_transparent = R.color.serviceitemlist_transparent;
    }

    /**
     * Drawable ids from R.drawable, a collapse and an expand image kept as a pair; toolbar
     * drawables are copied in other resource classes.
     */
    public static final class DrawableIds {
        public static final int desktop_tree_collapse = R.drawable.desktop_tree_collapse;
        public static final int desktop_tree_expand = R.drawable.desktop_tree_expand;
    }

    /**
     * View ids from R.id. bottomContent, icon_selected, root_view, rv_privacy and tv_title are
     * also copied in R2.id, and tv_title once more in the attachment resources, each from the same
     * R field.
     */
    public static final class Id {
        public static final int bottomContent = R.id.bottomContent;
        public static final int divider_file = R.id.divider_file;
        public static final int edt_message = R.id.edt_message;
        public static final int edt_subject = R.id.edt_subject;
        public static final int icon_selected = R.id.icon_selected;
        public static final int img_add_mention = R.id.img_add_mention;
        public static final int img_format = R.id.img_format;
        public static final int img_option = R.id.img_option;
        public static final int img_send_message = R.id.img_send_message;
        public static final int layout_attach = R.id.layout_attach;
        public static final int layout_format = R.id.layout_format;
        public static final int layout_input = R.id.layout_input;
        public static final int layout_media = R.id.layout_media;
        public static final int layout_option = R.id.layout_option;
        public static final int layout_priority = R.id.layout_priority;
        public static final int ll_input_message_attach = R.id.ll_input_message_attach;
        public static final int root_view = R.id.root_view;
        public static final int rv_attach_file = R.id.rv_attach_file;
        public static final int rv_privacy = R.id.rv_privacy;
        public static final int tv_priority = R.id.tv_priority;
        public static final int tv_recipient = R.id.tv_recipient;
        public static final int tv_title = R.id.tv_title;
    }

    /**
     * More view ids, also read from R.id; no name appears in both Id and IdResources.
     */
    public static final class IdResources {
        public static final int DialerBtn = R.id.DialerBtn;
        public static final int Licenses_ListView = R.id.Licenses_ListView;
        public static final int Login_AppLogo = R.id.Login_AppLogo;
        public static final int Login_LoginImageBtn = R.id.Login_LoginImageBtn;
        public static final int Navigation_BackBtn = R.id.Navigation_BackBtn;
        public static final int ReLogin_LoginImageBtn = R.id.ReLogin_LoginImageBtn;
        public static final int SelectLayout = R.id.SelectLayout;
        public static final int SelectLayoutScroll = R.id.SelectLayoutScroll;
        public static final int ServiceListItem_BadgeImage = R.id.ServiceListItem_BadgeImage;
        public static final int ServiceListItem_Description = R.id.ServiceListItem_Description;
        public static final int ServiceListItem_MainImage = R.id.ServiceListItem_MainImage;
        public static final int ServiceListItem_Thumbnail = R.id.ServiceListItem_Thumbnail;
        public static final int TreeLayoutParent = R.id.TreeLayoutParent;
        public static final int TreeViewItem_ChildContainer = R.id.TreeViewItem_ChildContainer;
        public static final int TreeViewItem_ExpandBtn = R.id.TreeViewItem_ExpandBtn;
        public static final int TreeViewItem_ItemImage = R.id.TreeViewItem_ItemImage;
        public static final int TreeViewItem_ItemText = R.id.TreeViewItem_ItemText;
        public static final int TreeViewItem_MailNum = R.id.TreeViewItem_MailNum;
        public static final int TreeViewItem_Selected = R.id.TreeViewItem_Selected;
        public static final int license_content = R.id.license_content;
        public static final int license_name = R.id.license_name;
    }

    /**
     * Layout ids from R.layout; dialog_privacy and item_privacy sit apart from LayoutResources,
     * though both classes read the same R.layout.
     */
    public static final class Layout2 {
        public static final int dialog_privacy = R.layout.dialog_privacy;
        public static final int item_privacy = R.layout.item_privacy;
    }

    /**
     * Layout ids from R.layout; address_tree here is a different R field from
     * address_tree_container, which the app.res and app.resource classes copy.
     */
    public static final class LayoutResources {
        public static final int address_tree = R.layout.address_tree;
        public static final int icon_passwordinput = R.layout.icon_passwordinput;
        public static final int icontop_firstlogin = R.layout.icontop_firstlogin;
        public static final int icontop_login = R.layout.icontop_login;
        public static final int icontop_relogin = R.layout.icontop_relogin;
        public static final int icontop_servicelist_item = R.layout.icontop_servicelist_item;
        public static final int licenses_view = R.layout.licenses_view;
        public static final int list_item_licenses = R.layout.list_item_licenses;
        public static final int treeview_item_ux = R.layout.treeview_item_ux;
    }

    /**
     * String ids from R.string; NetDialog_GetMenuTree is copied in three resource classes from the
     * same field, so all copies hold one value.
     */
    public static final class StringRes {
        public static final int Alert_AddressTree_CanNewError = R.string.Alert_AddressTree_CanNewError;
        public static final int Alert_AddressTree_ErrorTitle = R.string.Alert_AddressTree_ErrorTitle;
        public static final int FileManager_NetDlgMsg_GetFolderTree = R.string.FileManager_NetDlgMsg_GetFolderTree;
        public static final int Login_Dialer_Faild_Message = R.string.Login_Dialer_Faild_Message;
        public static final int Login_Dialer_Faild_Title = R.string.Login_Dialer_Faild_Title;
        public static final int NetDialog_GetMenuTree = R.string.NetDialog_GetMenuTree;
        public static final int NetDialog_GetWithParam = R.string.NetDialog_GetWithParam;
        public static final int NowLoading = R.string.NowLoading;
    }
}
