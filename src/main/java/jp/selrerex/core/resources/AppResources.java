/*
 * Groups int values read from this package's R.color, R.dimen, R.drawable, R.id, R.layout and
 * R.string into static nested classes. Several groups draw on one R subclass: Id, IdRes and
 * IdResources all read R.id, and Layout2 and LayoutResources both read R.layout. No name is
 * repeated across those groups.
 */
package jp.selrerex.core.resources;

public final class AppResources {
    public static final class ColorRes {
        public static final int green_in_people_row = R.color.green_in_people_row;
        public static final int light_light_gray = R.color.light_light_gray;
        public static final int red_in_people_row = R.color.red_in_people_row;
    }

    public static final class Dimen {
        public static final int max_height_web_view = R.dimen.max_height_web_view;
    }

    public static final class DrawableRes {
        public static final int default_user_image = R.drawable.default_user_image;
    }

    /**
     * Id, IdRes and IdResources share no field name, so the group a caller must name depends on
     * where the value was placed, not on its kind. Search all three before adding an R.id value.
     */
    public static final class Id {
        public static final int actionRing = R.id.actionRing;
        public static final int backToSearchSummary = R.id.backToSearchSummary;
        public static final int callAcceptRing = R.id.callAcceptRing;
        public static final int callDeclineRing = R.id.callDeclineRing;
        public static final int imageRing = R.id.imageRing;
        public static final int mainListView = R.id.mainListView;
        public static final int nameRing = R.id.nameRing;
        public static final int notificationLayout = R.id.notificationLayout;
        public static final int root_view = R.id.root_view;
        public static final int rv_options = R.id.rv_options;
        public static final int searchText = R.id.searchText;
        /**
         * title and tv_title read different R.id fields and are not interchangeable.
         */
        public static final int title = R.id.title;
        public static final int tv_subtitle = R.id.tv_subtitle;
        /**
         * tv_title also appears in jp.selrerex.common.resources.AppResources.Id, but that one
         * reads the R of its own package, so the values can differ.
         */
        public static final int tv_title = R.id.tv_title;
        public static final int videoAcceptRing = R.id.videoAcceptRing;
    }

    public static final class IdRes {
        public static final int iv_select_all = R.id.iv_select_all;
        public static final int ll_changeDepartments = R.id.ll_changeDepartments;
        public static final int separatorChangeDepartment = R.id.separatorChangeDepartment;
        public static final int tv_change_departments = R.id.tv_change_departments;
    }

    /**
     * AppSetting_ names come before AppliSetting_UIGroup because uppercase S sorts before
     * lowercase l in ASCII. Follow that order when adding names.
     */
    public static final class IdResources {
        public static final int AppSetting_Tile1 = R.id.AppSetting_Tile1;
        public static final int AppSetting_Tile2 = R.id.AppSetting_Tile2;
        public static final int AppSetting_Tile3 = R.id.AppSetting_Tile3;
        public static final int AppSetting_UseDesktopUI = R.id.AppSetting_UseDesktopUI;
        public static final int AppSetting_UseTreeUI = R.id.AppSetting_UseTreeUI;
        public static final int AppliSetting_UIGroup = R.id.AppliSetting_UIGroup;
        public static final int InputTextView_Content = R.id.InputTextView_Content;
        public static final int folderContainer = R.id.folderContainer;
        public static final int imgBtnShowMenuTree = R.id.imgBtnShowMenuTree;
        public static final int rootView = R.id.rootView;
        public static final int service_setting_container = R.id.service_setting_container;
        public static final int tv_title_folder_setting = R.id.tv_title_folder_setting;
    }

    public static final class Layout2 {
        public static final int recent_search_result_layout = R.layout.recent_search_result_layout;
        public static final int www_ringing_socker_layout = R.layout.www_ringing_socker_layout;
    }

    public static final class LayoutResources {
        public static final int service_setting_folder_item = R.layout.service_setting_folder_item;
        public static final int service_setting_folder_layout = R.layout.service_setting_folder_layout;
        public static final int urisetting2 = R.layout.urisetting2;
    }

    /**
     * These values are copied from R.string once. If those R.string fields are constant variables,
     * callers get the numbers inlined and must be recompiled to see a changed value.
     */
    public static final class StringRes {
        public static final int add_member_confirm_msg = R.string.add_member_confirm_msg;
        public static final int call_end = R.string.call_end;
        public static final int call_received_when_offline_banner_message = R.string.call_received_when_offline_banner_message;
        public static final int calling = R.string.calling;
        public static final int connecting = R.string.connecting;
    }
}
