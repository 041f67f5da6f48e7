/*
 * Collects resource ids from the R class of this same package into nested holders, one or more per
 * resource kind: theme attributes, an animation, colors, dimensions, view ids, layouts, menus,
 * drawables, strings, styles and a styleable. Each field copies R's value when its holder is first
 * initialized, so the values match R and must be resolved through Resources, an inflater or the
 * theme before use. Some ids appear in two holders under the same name, such as bg_focused in
 * Color2 and Colors2, img_ava in Id and Ids, ok in ResString and StringRes, and TransparentDialog
 * in StyleRes and Styles; either field gives the same id.
 */
package jp.selrerex.android.renew.addressbook;

public final class AppResources {
    /**
     * Theme attribute ids from R.attr, not drawable ids. The drawable behind each one comes from
     * the active theme, so resolve it with Theme.resolveAttribute or obtainStyledAttributes under
     * a Context whose theme sets these attributes; under a theme that leaves one unset,
     * resolveAttribute returns false and no value is found.
     */
    public static final class AddressBookIcons {
        public static final int iconAccount = R.attr.iconAccount;
        public static final int iconBusiness = R.attr.iconBusiness;
        public static final int iconCard = R.attr.iconCard;
        public static final int iconGroup = R.attr.iconGroup;
        public static final int iconLocation = R.attr.iconLocation;
        public static final int iconMail = R.attr.iconMail;
        public static final int iconMessage = R.attr.iconMessage;
        public static final int iconPhone = R.attr.iconPhone;
    }

    /**
     * One animation id, loaded with AnimationUtils.loadAnimation before it can be started on a
     * view.
     */
    public static final class Anim {
        public static final int image_click = R.anim.image_click;
    }

    /**
     * Color ids, converted to ARGB with getColor or ContextCompat.getColor before drawing.
     * bg_focused and white repeat Colors2, while black and color_black are separate R entries.
     * Each ds_ color here shares its suffix with a bg_circle_ds_ drawable in ResDrawable, but this
     * file does not link them.
     */
    public static final class Color2 {
        public static final int bg_focused = R.color.bg_focused;
        public static final int black = R.color.black;
        public static final int color_black = R.color.color_black;
        public static final int ds_blue_light = R.color.ds_blue_light;
        public static final int ds_gray = R.color.ds_gray;
        public static final int ds_gray_dark = R.color.ds_gray_dark;
        public static final int ds_gray_light = R.color.ds_gray_light;
        public static final int ds_green = R.color.ds_green;
        public static final int ds_orange = R.color.ds_orange;
        public static final int ds_red = R.color.ds_red;
        public static final int theme_amber_primary = R.color.theme_amber_primary;
        public static final int theme_amber_secondary = R.color.theme_amber_secondary;
        public static final int theme_amber_secondary_focused = R.color.theme_amber_secondary_focused;
        public static final int theme_blue_primary = R.color.theme_blue_primary;
        public static final int theme_blue_secondary = R.color.theme_blue_secondary;
        public static final int theme_blue_secondary_focused = R.color.theme_blue_secondary_focused;
        public static final int theme_lightgreen_primary = R.color.theme_lightgreen_primary;
        public static final int theme_lightgreen_secondary = R.color.theme_lightgreen_secondary;
        public static final int theme_lightgreen_secondary_focused = R.color.theme_lightgreen_secondary_focused;
        public static final int theme_red_primary = R.color.theme_red_primary;
        public static final int theme_red_secondary = R.color.theme_red_secondary;
        public static final int theme_red_secondary_focused = R.color.theme_red_secondary_focused;
        public static final int white = R.color.white;
    }

    /**
     * Both fields equal the same-named fields of Color2, since both classes read
     * R.color.bg_focused and R.color.white.
     */
    public static final class Colors2 {
        public static final int bg_focused = R.color.bg_focused;
        public static final int white = R.color.white;
    }

    /**
     * Dimension ids, not sizes. getDimensionPixelSize rounds to whole pixels while
     * getDimensionPixelOffset truncates, so the choice matters for sizes that are not whole pixels
     * at the current density.
     */
    public static final class Dimen {
        public static final int business_card_height = R.dimen.business_card_height;
        public static final int business_card_width = R.dimen.business_card_width;
        public static final int business_view_card_height = R.dimen.business_view_card_height;
        public static final int business_view_card_width = R.dimen.business_view_card_width;
        public static final int contact_item_height = R.dimen.contact_item_height;
        public static final int contact_item_padding = R.dimen.contact_item_padding;
        public static final int dimen_10 = R.dimen.dimen_10;
        public static final int dimen_30 = R.dimen.dimen_30;
        public static final int dimen_35 = R.dimen.dimen_35;
        public static final int dimen_5 = R.dimen.dimen_5;
        public static final int dimen_50 = R.dimen.dimen_50;
        public static final int dimen_55 = R.dimen.dimen_55;
        public static final int dimen_60 = R.dimen.dimen_60;
        public static final int dimen_90 = R.dimen.dimen_90;
        public static final int height_of_address_services = R.dimen.height_of_address_services;
        public static final int option_menu_icon_size = R.dimen.option_menu_icon_size;
        public static final int spacing_large = R.dimen.spacing_large;
        public static final int sticky_header_height = R.dimen.sticky_header_height;
        public static final int toolbar_height = R.dimen.toolbar_height;
        public static final int width_of_address_services = R.dimen.width_of_address_services;
    }

    /**
     * View ids for findViewById, which searches only below the view it is called on, so an id that
     * several layouts can share, such as container or text, resolves within that view's subtree.
     * img_ava, img_presence and tv_line_1 to tv_line_3 also appear in Ids.
     */
    public static final class Id {
        public static final int action_divider = R.id.action_divider;
        public static final int btnClose = R.id.btnClose;
        public static final int btnDelete = R.id.btnDelete;
        public static final int btn_back = R.id.btn_back;
        public static final int btn_phone = R.id.btn_phone;
        public static final int btn_talk = R.id.btn_talk;
        public static final int btn_video = R.id.btn_video;
        public static final int cb_sort = R.id.cb_sort;
        public static final int child_item_container = R.id.child_item_container;
        public static final int chk = R.id.chk;
        public static final int chk_company = R.id.chk_company;
        public static final int chk_name = R.id.chk_name;
        public static final int choose_color = R.id.choose_color;
        public static final int container = R.id.container;
        public static final int container_identify = R.id.container_identify;
        public static final int container_option = R.id.container_option;
        public static final int draw_layout = R.id.draw_layout;
        public static final int edtGroupName = R.id.edtGroupName;
        public static final int edt_search = R.id.edt_search;
        public static final int edt_title = R.id.edt_title;
        public static final int elv_options = R.id.elv_options;
        public static final int fab_1 = R.id.fab_1;
        public static final int fab_2 = R.id.fab_2;
        public static final int fab_3 = R.id.fab_3;
        public static final int fab_4 = R.id.fab_4;
        public static final int fab_reload = R.id.fab_reload;
        public static final int fab_scan_card = R.id.fab_scan_card;
        public static final int fl_container = R.id.fl_container;
        public static final int icReload = R.id.icReload;
        public static final int imgIcon = R.id.imgIcon;
        public static final int imgIdentifyScan = R.id.imgIdentifyScan;
        public static final int img_ava = R.id.img_ava;
        public static final int img_back = R.id.img_back;
        public static final int img_businesscard = R.id.img_businesscard;
        public static final int img_camera = R.id.img_camera;
        public static final int img_card_scan = R.id.img_card_scan;
        public static final int img_chat_service = R.id.img_chat_service;
        public static final int img_choose = R.id.img_choose;
        public static final int img_clear = R.id.img_clear;
        public static final int img_close = R.id.img_close;
        public static final int img_delegate = R.id.img_delegate;
        public static final int img_edit_card = R.id.img_edit_card;
        public static final int img_expand = R.id.img_expand;
        public static final int img_filter_1 = R.id.img_filter_1;
        public static final int img_filter_2 = R.id.img_filter_2;
        public static final int img_gallery = R.id.img_gallery;
        public static final int img_mail_service = R.id.img_mail_service;
        public static final int img_menu = R.id.img_menu;
        public static final int img_more_option = R.id.img_more_option;
        public static final int img_phone_service = R.id.img_phone_service;
        public static final int img_presence = R.id.img_presence;
        public static final int img_preview = R.id.img_preview;
        public static final int img_row_handle = R.id.img_row_handle;
        public static final int img_schedule_service = R.id.img_schedule_service;
        public static final int img_search = R.id.img_search;
        public static final int img_un_choose = R.id.img_un_choose;
        public static final int ivScanChildCard = R.id.ivScanChildCard;
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int iv_camera = R.id.iv_camera;
        public static final int iv_tick_bulk = R.id.iv_tick_bulk;
        public static final int ll_contact = R.id.ll_contact;
        public static final int ll_list = R.id.ll_list;
        public static final int ll_map = R.id.ll_map;
        public static final int ll_option_group_contact = R.id.ll_option_group_contact;
        public static final int ll_search = R.id.ll_search;
        public static final int lnAddCard = R.id.lnAddCard;
        public static final int lnCardView = R.id.lnCardView;
        public static final int lnListCard = R.id.lnListCard;
        public static final int lnRootView = R.id.lnRootView;
        public static final int lnViewImage = R.id.lnViewImage;
        public static final int mRippleLayoutCancel = R.id.mRippleLayoutCancel;
        public static final int mRlImageCard = R.id.mRlImageCard;
        public static final int map = R.id.map;
        public static final int menu_add_contact = R.id.menu_add_contact;
        public static final int menu_filter = R.id.menu_filter;
        public static final int menu_more = R.id.menu_more;
        public static final int parent_item_container = R.id.parent_item_container;
        public static final int pb_loading = R.id.pb_loading;
        public static final int progressBarStatus = R.id.progressBarStatus;
        public static final int rcvCardList = R.id.rcvCardList;
        public static final int recycler_view = R.id.recycler_view;
        public static final int rl_background = R.id.rl_background;
        public static final int rl_chat_service = R.id.rl_chat_service;
        public static final int rl_contain_ava = R.id.rl_contain_ava;
        public static final int rl_container = R.id.rl_container;
        public static final int rl_container_list = R.id.rl_container_list;
        public static final int rl_dump = R.id.rl_dump;
        public static final int rl_group_mail = R.id.rl_group_mail;
        public static final int rl_item = R.id.rl_item;
        public static final int rl_item_search = R.id.rl_item_search;
        public static final int rl_mail_service = R.id.rl_mail_service;
        public static final int rl_phone_service = R.id.rl_phone_service;
        public static final int rl_root = R.id.rl_root;
        public static final int rl_schedule_service = R.id.rl_schedule_service;
        public static final int rl_toolbar_folder_name = R.id.rl_toolbar_folder_name;
        public static final int rl_toolbar_mail_group = R.id.rl_toolbar_mail_group;
        public static final int rl_toolbar_setting = R.id.rl_toolbar_setting;
        public static final int root_container = R.id.root_container;
        public static final int rv_sort = R.id.rv_sort;
        public static final int scroll_container = R.id.scroll_container;
        public static final int search_container = R.id.search_container;
        public static final int swipe_container = R.id.swipe_container;
        public static final int tabDot = R.id.tabDot;
        public static final int tabDots = R.id.tabDots;
        public static final int tag_group = R.id.tag_group;
        public static final int text = R.id.text;
        public static final int toolbar = R.id.toolbar;
        public static final int toolbar_search = R.id.toolbar_search;
        public static final int tvAlert = R.id.tvAlert;
        public static final int tvCancel = R.id.tvCancel;
        public static final int tvCardSide = R.id.tvCardSide;
        public static final int tvContentScan = R.id.tvContentScan;
        public static final int tvCurrentTextLength = R.id.tvCurrentTextLength;
        public static final int tvNumberCard = R.id.tvNumberCard;
        public static final int tvOk = R.id.tvOk;
        public static final int tvStatusScan = R.id.tvStatusScan;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_cancel_search = R.id.tv_cancel_search;
        public static final int tv_group_name = R.id.tv_group_name;
        public static final int tv_item_load_more = R.id.tv_item_load_more;
        public static final int tv_line_1 = R.id.tv_line_1;
        public static final int tv_line_2 = R.id.tv_line_2;
        public static final int tv_line_3 = R.id.tv_line_3;
        public static final int tv_menu = R.id.tv_menu;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_ok = R.id.tv_ok;
        public static final int tv_option = R.id.tv_option;
        public static final int tv_search = R.id.tv_search;
        public static final int tv_status_mess = R.id.tv_status_mess;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_toolbar_title = R.id.tv_toolbar_title;
        public static final int tv_value = R.id.tv_value;
        public static final int viewCardPager = R.id.viewCardPager;
        public static final int view_choose_theme = R.id.view_choose_theme;
        public static final int view_decoration = R.id.view_decoration;
        public static final int view_divider = R.id.view_divider;
        public static final int view_dump = R.id.view_dump;
        public static final int view_presence = R.id.view_presence;
        public static final int vpImageCard = R.id.vpImageCard;
    }

    /**
     * A second view-id holder: five of its eight fields repeat Id, and ll_my_contact, rv_contact
     * and rv_quick_search appear only here.
     */
    public static final class Ids {
        public static final int img_ava = R.id.img_ava;
        public static final int img_presence = R.id.img_presence;
        public static final int ll_my_contact = R.id.ll_my_contact;
        public static final int rv_contact = R.id.rv_contact;
        public static final int rv_quick_search = R.id.rv_quick_search;
        public static final int tv_line_1 = R.id.tv_line_1;
        public static final int tv_line_2 = R.id.tv_line_2;
        public static final int tv_line_3 = R.id.tv_line_3;
    }

    /**
     * One layout id, for setContentView or LayoutInflater.inflate.
     */
    public static final class Layout {
        public static final int activity_choose_avatar = R.layout.activity_choose_avatar;
    }

    /**
     * More layout ids. Inflating one as a list or recycler item with LayoutInflater.inflate(id,
     * parent, false) keeps the layout parameters of its root without attaching it to the parent.
     */
    public static final class Layout2 {
        public static final int activity_camera_detect_card = R.layout.activity_camera_detect_card;
        public static final int activity_contact_menu_list = R.layout.activity_contact_menu_list;
        public static final int activity_detail_contact = R.layout.activity_detail_contact;
        public static final int activity_list_contact = R.layout.activity_list_contact;
        public static final int address_item_action_sheet = R.layout.address_item_action_sheet;
        public static final int dialog_enter_name_group_chat = R.layout.dialog_enter_name_group_chat;
        public static final int dialog_filter_and_sort = R.layout.dialog_filter_and_sort;
        public static final int dialog_image_card = R.layout.dialog_image_card;
        public static final int dialog_only_sort = R.layout.dialog_only_sort;
        public static final int dialog_single_action_sheet = R.layout.dialog_single_action_sheet;
        public static final int dialog_sort_with_sort_item = R.layout.dialog_sort_with_sort_item;
        public static final int fragment_address_list = R.layout.fragment_address_list;
        public static final int fragment_contact_setting = R.layout.fragment_contact_setting;
        public static final int fragment_detail_contact = R.layout.fragment_detail_contact;
        public static final int fragment_link_service = R.layout.fragment_link_service;
        public static final int item_action_sheet = R.layout.item_action_sheet;
        public static final int item_address_business_card = R.layout.item_address_business_card;
        public static final int item_address_detail = R.layout.item_address_detail;
        public static final int item_address_group_detail = R.layout.item_address_group_detail;
        public static final int item_child_contact = R.layout.item_child_contact;
        public static final int item_child_filter_sort = R.layout.item_child_filter_sort;
        public static final int item_detail_block_adddress = R.layout.item_detail_block_adddress;
        public static final int item_group_filter_sort = R.layout.item_group_filter_sort;
        public static final int item_image_pager = R.layout.item_image_pager;
        public static final int item_parent_contact = R.layout.item_parent_contact;
        public static final int item_quick_search = R.layout.item_quick_search;
        public static final int item_scan_child_card = R.layout.item_scan_child_card;
        public static final int item_simple_text = R.layout.item_simple_text;
        public static final int item_sort = R.layout.item_sort;
        public static final int item_swipe_scan_card_list = R.layout.item_swipe_scan_card_list;
        public static final int layout_card_list = R.layout.layout_card_list;
        public static final int layout_fab_card = R.layout.layout_fab_card;
        public static final int layout_fab_contact = R.layout.layout_fab_contact;
        public static final int menu_contact_item = R.layout.menu_contact_item;
        public static final int spinner_item = R.layout.spinner_item;
    }

    /**
     * Holds one R.menu id; the class name Menu matches android.view.Menu, so a file that imports
     * both must qualify one of them.
     */
    public static final class Menu {
        public static final int calendar_settings = R.menu.calendar_settings;
    }

    /**
     * Another menu id holder; MenuInflater.inflate adds the items of this menu to the Menu passed
     * to it.
     */
    public static final class MenuRes {
        public static final int menu_list_contact = R.menu.menu_list_contact;
    }

    /**
     * Drawable ids for setImageResource, setBackgroundResource or getDrawable; an id here cannot
     * stand in for a color or size id, even though all are plain ints.
     */
    public static final class ResDrawable {
        public static final int bg_circle_ds_blue_light = R.drawable.bg_circle_ds_blue_light;
        public static final int bg_circle_ds_gray = R.drawable.bg_circle_ds_gray;
        public static final int bg_circle_ds_green = R.drawable.bg_circle_ds_green;
        public static final int bg_circle_ds_orange = R.drawable.bg_circle_ds_orange;
        public static final int bg_circle_ds_red = R.drawable.bg_circle_ds_red;
        public static final int bg_focused_oval_blue = R.drawable.bg_focused_oval_blue;
        public static final int bg_focused_oval_green = R.drawable.bg_focused_oval_green;
        public static final int bg_focused_oval_orange = R.drawable.bg_focused_oval_orange;
        public static final int bg_focused_oval_red = R.drawable.bg_focused_oval_red;
        public static final int default_user_image = R.drawable.default_user_image;
        public static final int ic_black_export = R.drawable.ic_black_export;
        public static final int ic_black_import = R.drawable.ic_black_import;
        public static final int ic_camera_scan_card = R.drawable.ic_camera_scan_card;
        public static final int ic_contact_white = R.drawable.ic_contact_white;
        public static final int ic_delete_black = R.drawable.ic_delete_black;
        public static final int ic_delete_menu = R.drawable.ic_delete_menu;
        public static final int ic_down = R.drawable.ic_down;
        public static final int ic_edit_black_2 = R.drawable.ic_edit_black_2;
        public static final int ic_mail_white = R.drawable.ic_mail_white;
        public static final int ic_message_white_flip = R.drawable.ic_message_white_flip;
        public static final int ic_more_white_2 = R.drawable.ic_more_white_2;
        public static final int ic_phone_white_flip = R.drawable.ic_phone_white_flip;
        public static final int ic_setting_black_2 = R.drawable.ic_setting_black_2;
        public static final int ic_ticked = R.drawable.ic_ticked;
        public static final int ic_unticked = R.drawable.ic_unticked;
        public static final int ic_up = R.drawable.ic_up;
        public static final int icon_group = R.drawable.icon_group;
    }

    /**
     * One more menu id, kept apart from Menu and MenuRes; all three read R.menu.
     */
    public static final class ResMenu {
        public static final int menu_detail_contact = R.menu.menu_detail_contact;
    }

    /**
     * String ids for getString or setText; CardList_Name, cancel and ok repeat StringRes. The
     * resource file decides whether a string takes format arguments, so calls to getString(id,
     * args) must match it.
     */
    public static final class ResString {
        public static final int AddressList_AlertTitle = R.string.AddressList_AlertTitle;
        public static final int AddressList_DeleteConfirm = R.string.AddressList_DeleteConfirm;
        public static final int CardList_Name = R.string.CardList_Name;
        public static final int CardList_SearchGroup = R.string.CardList_SearchGroup;
        public static final int EntityObjectForm_HasEmptyForRequired = R.string.EntityObjectForm_HasEmptyForRequired;
        public static final int NumericValidator_OverMaxValue = R.string.NumericValidator_OverMaxValue;
        public static final int NumericValidator_UnderMinValue = R.string.NumericValidator_UnderMinValue;
        public static final int PatternValidator_PatternError = R.string.PatternValidator_PatternError;
        public static final int YesNo_NoBtnLabel = R.string.YesNo_NoBtnLabel;
        public static final int YesNo_YesBtnLabel = R.string.YesNo_YesBtnLabel;
        public static final int back = R.string.back;
        public static final int back_side = R.string.back_side;
        public static final int cancel = R.string.cancel;
        public static final int card = R.string.card;
        public static final int card_name = R.string.card_name;
        public static final int confirm_exit_data = R.string.confirm_exit_data;
        public static final int create_new_group = R.string.create_new_group;
        public static final int edit_foldername_empty_error = R.string.edit_foldername_empty_error;
        public static final int error_image_card_size_too_large = R.string.error_image_card_size_too_large;
        public static final int exit = R.string.exit;
        public static final int filter_by_favorite = R.string.filter_by_favorite;
        public static final int filter_by_user_offline = R.string.filter_by_user_offline;
        public static final int filter_by_user_online = R.string.filter_by_user_online;
        public static final int front = R.string.front;
        public static final int front_side = R.string.front_side;
        public static final int ip_call = R.string.ip_call;
        public static final int label_filter = R.string.label_filter;
        public static final int label_sort = R.string.label_sort;
        public static final int max_number_card = R.string.max_number_card;
        public static final int menu_delete_contact = R.string.menu_delete_contact;
        public static final int menu_edit_contact = R.string.menu_edit_contact;
        public static final int menu_export = R.string.menu_export;
        public static final int menu_folder_name = R.string.menu_folder_name;
        public static final int menu_import = R.string.menu_import;
        public static final int menu_setting = R.string.menu_setting;
        public static final int notice = R.string.notice;
        public static final int notice_find_not_card = R.string.notice_find_not_card;
        public static final int ok = R.string.ok;
        public static final int room_name_empty = R.string.room_name_empty;
        public static final int scan_card = R.string.scan_card;
        public static final int sort_by_company = R.string.sort_by_company;
        public static final int sort_by_department = R.string.sort_by_department;
        public static final int sort_by_name = R.string.sort_by_name;
        public static final int status_upload = R.string.status_upload;
        public static final int title_dialog_choose_theme = R.string.title_dialog_choose_theme;
        public static final int user_item = R.string.user_item;
    }

    /**
     * Twelve string ids; three of them equal same-named fields of ResString because both read the
     * same R.string entries.
     */
    public static final class StringRes {
        public static final int CardList_Name = R.string.CardList_Name;
        public static final int CardList_SearchMailAddresNoData = R.string.CardList_SearchMailAddresNoData;
        public static final int CardList_SearchMailAddressTitle = R.string.CardList_SearchMailAddressTitle;
        public static final int Contact_Operation_Error_Title = R.string.Contact_Operation_Error_Title;
        public static final int cancel = R.string.cancel;
        public static final int msg_error_user_id = R.string.msg_error_user_id;
        public static final int no_item_chosen_mail = R.string.no_item_chosen_mail;
        public static final int no_item_chosen_phone = R.string.no_item_chosen_phone;
        public static final int ok = R.string.ok;
        public static final int service_schedule_title_error = R.string.service_schedule_title_error;
        public static final int service_title_error = R.string.service_title_error;
        public static final int warning_ui_not_support = R.string.warning_ui_not_support;
    }

    /**
     * Style ids, passed for example to setTheme or to a Dialog constructor; setTheme must run
     * before views are inflated for the theme to apply to them. TransparentDialog repeats Styles.
     */
    public static final class StyleRes {
        public static final int ContactTheme_Amber = R.style.ContactTheme_Amber;
        public static final int ContactTheme_Blue = R.style.ContactTheme_Blue;
        public static final int ContactTheme_LightGreen = R.style.ContactTheme_LightGreen;
        public static final int ContactTheme_Red = R.style.ContactTheme_Red;
        public static final int Theme_Dialog = R.style.Theme_Dialog;
        public static final int TransparentDialog = R.style.TransparentDialog;
    }

    /**
     * ShutterButtonImageView is the attribute array for obtainStyledAttributes, and
     * ShutterButtonImageView_strokeWidthValue is the index of one attribute in the returned
     * TypedArray, which should be recycled after reading. The array field refers to the same array
     * object as R's field, so changing its elements would change R's array.
     */
    public static final class Styleable {
        public static final int[] ShutterButtonImageView = R.styleable.ShutterButtonImageView;
        public static final int ShutterButtonImageView_strokeWidthValue = R.styleable.ShutterButtonImageView_strokeWidthValue;
    }

    /**
     * Repeats TransparentDialog from StyleRes; both fields hold the same R.style id.
     */
    public static final class Styles {
        public static final int TransparentDialog = R.style.TransparentDialog;
    }
}
