/*
 * Copies values from this package's R into nested classes grouped by kind, each field holding the
 * value of R's field with the same name. Because R is not imported, it resolves to the R class in
 * this file's own package. Some values appear in two classes: default_avatar_color in Array2 and
 * MailArrayResources, tv_avatar in Id and MailIdResources, and four ids in both Id and Id2. Such
 * pairs read the same R field, so either spelling gives the same value. Class and field names are
 * kept in character-code order.
 */
package jp.selrerex.android.renew.mail;

public final class MailResources {
    /**
     * Holds the same value as MailArrayResources.default_avatar_color.
     */
    public static final class Array2 {
        public static final int default_avatar_color = R.array.default_avatar_color;
    }

    /**
     * Plain colours first, then four theme colour families and white, all under the field names
     * R.color uses.
     */
    public static final class Color2 {
        public static final int blue = R.color.blue;
        public static final int dark_gray = R.color.dark_gray;
        public static final int gray = R.color.gray;
        public static final int gray_slight = R.color.gray_slight;
        public static final int primary_blue = R.color.primary_blue;
        public static final int red = R.color.red;
        /**
         * Each theme family has the same five suffixes: primary, primary_dark, secondary,
         * secondary_focused and third. A colour added to one family needs a field under the same
         * suffix in the other three to keep the sets in step.
         */
        public static final int theme_amber_primary = R.color.theme_amber_primary;
        public static final int theme_amber_primary_dark = R.color.theme_amber_primary_dark;
        public static final int theme_amber_secondary = R.color.theme_amber_secondary;
        public static final int theme_amber_secondary_focused = R.color.theme_amber_secondary_focused;
        public static final int theme_amber_third = R.color.theme_amber_third;
        /**
         * The blue family, with the same five suffixes as amber.
         */
        public static final int theme_blue_primary = R.color.theme_blue_primary;
        public static final int theme_blue_primary_dark = R.color.theme_blue_primary_dark;
        public static final int theme_blue_secondary = R.color.theme_blue_secondary;
        public static final int theme_blue_secondary_focused = R.color.theme_blue_secondary_focused;
        public static final int theme_blue_third = R.color.theme_blue_third;
        /**
         * The lightgreen family; its theme word is written as one lowercase token here but as
         * LightGreen in MailStyleResources.
         */
        public static final int theme_lightgreen_primary = R.color.theme_lightgreen_primary;
        public static final int theme_lightgreen_primary_dark = R.color.theme_lightgreen_primary_dark;
        public static final int theme_lightgreen_secondary = R.color.theme_lightgreen_secondary;
        public static final int theme_lightgreen_secondary_focused = R.color.theme_lightgreen_secondary_focused;
        public static final int theme_lightgreen_third = R.color.theme_lightgreen_third;
        /**
         * The red family, the last of the four.
         */
        public static final int theme_red_primary = R.color.theme_red_primary;
        public static final int theme_red_primary_dark = R.color.theme_red_primary_dark;
        public static final int theme_red_secondary = R.color.theme_red_secondary;
        public static final int theme_red_secondary_focused = R.color.theme_red_secondary_focused;
        public static final int theme_red_third = R.color.theme_red_third;
        public static final int white = R.color.white;
    }

    /**
     * The four bg_*_mail_setting names use the words blue, green, orange and red, which differ
     * from the amber, blue, lightgreen and red theme words above, so neither set of names can be
     * built from the other.
     */
    public static final class Drawable2 {
        public static final int bg_blue_mail_setting = R.drawable.bg_blue_mail_setting;
        public static final int bg_green_mail_setting = R.drawable.bg_green_mail_setting;
        public static final int bg_orange_mail_setting = R.drawable.bg_orange_mail_setting;
        public static final int bg_red_mail_setting = R.drawable.bg_red_mail_setting;
        /**
         * Icons listed by name only; ic_update_read_swipe and icon_update_unread_swipe use
         * different prefixes, so both spellings must be used exactly as written.
         */
        public static final int ic_cloud_done = R.drawable.ic_cloud_done;
        public static final int ic_cloud_upload = R.drawable.ic_cloud_upload;
        public static final int ic_delete_menu = R.drawable.ic_delete_menu;
        public static final int ic_move_folder_swipe = R.drawable.ic_move_folder_swipe;
        public static final int ic_read = R.drawable.ic_read;
        public static final int ic_snooze_menu = R.drawable.ic_snooze_menu;
        public static final int ic_star_yellow_full = R.drawable.ic_star_yellow_full;
        public static final int ic_unread = R.drawable.ic_unread;
        public static final int ic_update_read_swipe = R.drawable.ic_update_read_swipe;
        public static final int icon_update_unread_swipe = R.drawable.icon_update_unread_swipe;
        public static final int small_icon_x = R.drawable.small_icon_x;
    }

    /**
     * The largest group of view ids; the names mix camelCase and underscore forms exactly as R.id
     * spells them, so a lookup must use the same spelling.
     */
    public static final class Id {
        public static final int appBarLayout = R.id.appBarLayout;
        public static final int btnCancelFolderTree = R.id.btnCancelFolderTree;
        public static final int btn_cancel_attach = R.id.btn_cancel_attach;
        public static final int cbAddressCheck = R.id.cbAddressCheck;
        public static final int cbAttachCheck = R.id.cbAttachCheck;
        public static final int cbBccCheck = R.id.cbBccCheck;
        public static final int container = R.id.container;
        public static final int contentLayout = R.id.contentLayout;
        public static final int copy = R.id.copy;
        public static final int cut = R.id.cut;
        public static final int divide_line = R.id.divide_line;
        public static final int drawer_mail = R.id.drawer_mail;
        public static final int edtRespondMessage = R.id.edtRespondMessage;
        public static final int edt_address_book_user = R.id.edt_address_book_user;
        public static final int edt_email_selection = R.id.edt_email_selection;
        public static final int fabReload = R.id.fabReload;
        public static final int frAvatarContainer = R.id.frAvatarContainer;
        /**
         * img_header_attach and title_header_attach are separate fields despite their shared
         * suffix.
         */
        public static final int img_header_attach = R.id.img_header_attach;
        public static final int isTabletView = R.id.isTabletView;
        public static final int ivExpandDetail = R.id.ivExpandDetail;
        public static final int ivForward = R.id.ivForward;
        public static final int ivReply = R.id.ivReply;
        public static final int ivReplyAll = R.id.ivReplyAll;
        public static final int ivRespondMailMeeting = R.id.ivRespondMailMeeting;
        public static final int ivUpdateReadStatus = R.id.ivUpdateReadStatus;
        public static final int iv_back_composition = R.id.iv_back_composition;
        public static final int iv_back_detail = R.id.iv_back_detail;
        public static final int iv_change_file_size = R.id.iv_change_file_size;
        public static final int iv_encode = R.id.iv_encode;
        public static final int iv_mail_status_secret = R.id.iv_mail_status_secret;
        public static final int iv_mail_status_signed = R.id.iv_mail_status_signed;
        public static final int iv_remove_token = R.id.iv_remove_token;
        public static final int iv_selector_toggle = R.id.iv_selector_toggle;
        /**
         * iv_thumbnail and iv_upload also appear in Id2 with the same value.
         */
        public static final int iv_thumbnail = R.id.iv_thumbnail;
        public static final int iv_toolbar_attach_file = R.id.iv_toolbar_attach_file;
        public static final int iv_toolbar_compose_mail = R.id.iv_toolbar_compose_mail;
        public static final int iv_toolbar_detail_folder = R.id.iv_toolbar_detail_folder;
        public static final int iv_toolbar_detail_trash = R.id.iv_toolbar_detail_trash;
        public static final int iv_toolbar_send_mail = R.id.iv_toolbar_send_mail;
        public static final int iv_upload = R.id.iv_upload;
        public static final int lineView = R.id.lineView;
        public static final int ll_attach_file = R.id.ll_attach_file;
        public static final int ll_container = R.id.ll_container;
        public static final int lnAddressCheckSection = R.id.lnAddressCheckSection;
        public static final int lnAttachCheckSection = R.id.lnAttachCheckSection;
        public static final int lnBccCheckSection = R.id.lnBccCheckSection;
        public static final int lnBottom = R.id.lnBottom;
        public static final int lnContainer = R.id.lnContainer;
        public static final int lnReceiverList = R.id.lnReceiverList;
        public static final int lnSearchSuggestion = R.id.lnSearchSuggestion;
        public static final int paste = R.id.paste;
        public static final int prgLoading = R.id.prgLoading;
        public static final int rbBccCheck = R.id.rbBccCheck;
        public static final int rbCbbNoCheck = R.id.rbCbbNoCheck;
        public static final int rgBccGroup = R.id.rgBccGroup;
        public static final int rlContainer = R.id.rlContainer;
        public static final int rlGradientColor = R.id.rlGradientColor;
        public static final int rlHeader = R.id.rlHeader;
        public static final int rlLogOut = R.id.rlLogOut;
        public static final int rlMeetingContainer = R.id.rlMeetingContainer;
        public static final int rlSettingContainer = R.id.rlSettingContainer;
        public static final int rl_content = R.id.rl_content;
        public static final int rl_drawer = R.id.rl_drawer;
        public static final int rl_menu_tree = R.id.rl_menu_tree;
        public static final int rl_toolbar_detail = R.id.rl_toolbar_detail;
        public static final int rvAttachFileNoCheckPasswordList = R.id.rvAttachFileNoCheckPasswordList;
        public static final int rvAttachFileNoPasswordList = R.id.rvAttachFileNoPasswordList;
        public static final int rvDetailAttachFile = R.id.rvDetailAttachFile;
        public static final int rvResponseType = R.id.rvResponseType;
        public static final int rvSearchSuggestion = R.id.rvSearchSuggestion;
        public static final int rv_attach_file_in_zip = R.id.rv_attach_file_in_zip;
        public static final int title_header_attach = R.id.title_header_attach;
        public static final int toolbar = R.id.toolbar;
        public static final int toolbar_composition = R.id.toolbar_composition;
        public static final int transparentView = R.id.transparentView;
        public static final int tvAddressCheckAddresses = R.id.tvAddressCheckAddresses;
        public static final int tvAddressCheckMessage = R.id.tvAddressCheckMessage;
        public static final int tvAddressToBccCheck = R.id.tvAddressToBccCheck;
        public static final int tvAttachFileMessage = R.id.tvAttachFileMessage;
        public static final int tvAttachFileNoCheckPassword = R.id.tvAttachFileNoCheckPassword;
        public static final int tvAttachFileNoPassword = R.id.tvAttachFileNoPassword;
        public static final int tvBccCheckMessage = R.id.tvBccCheckMessage;
        public static final int tvDetailDate = R.id.tvDetailDate;
        public static final int tvDisplayAddress = R.id.tvDisplayAddress;
        public static final int tvDisplayName = R.id.tvDisplayName;
        public static final int tvProfileAvatar = R.id.tvProfileAvatar;
        public static final int tvScreenMessage = R.id.tvScreenMessage;
        public static final int tvShowHideReceiverDetail = R.id.tvShowHideReceiverDetail;
        public static final int tvShowTmpAddress = R.id.tvShowTmpAddress;
        /**
         * tvSizeFile also appears in Id2, with the same value as this field.
         */
        public static final int tvSizeFile = R.id.tvSizeFile;
        public static final int tvSlideAddress = R.id.tvSlideAddress;
        public static final int tv_attach_file_count = R.id.tv_attach_file_count;
        public static final int tv_avatar = R.id.tv_avatar;
        public static final int tv_description = R.id.tv_description;
        /**
         * tv_file_name is duplicated in Id2, and tv_file_size is a separate id that exists only
         * here.
         */
        public static final int tv_file_name = R.id.tv_file_name;
        public static final int tv_file_size = R.id.tv_file_size;
        public static final int tv_mail = R.id.tv_mail;
        public static final int tv_mail_sender = R.id.tv_mail_sender;
        public static final int tv_popup_address_name = R.id.tv_popup_address_name;
        public static final int tv_popup_user_name = R.id.tv_popup_user_name;
        public static final int tv_remove_item = R.id.tv_remove_item;
        public static final int tv_subject = R.id.tv_subject;
        public static final int tv_token_name = R.id.tv_token_name;
        public static final int tv_toolbar_compose_title = R.id.tv_toolbar_compose_title;
        public static final int tv_toolbar_current_email = R.id.tv_toolbar_current_email;
        public static final int vpMailDetail = R.id.vpMailDetail;
        public static final int wvMailBody = R.id.wvMailBody;
    }

    /**
     * Five ids, four of them duplicates of Id fields; attach_container is found only here.
     */
    public static final class Id2 {
        public static final int attach_container = R.id.attach_container;
        public static final int iv_thumbnail = R.id.iv_thumbnail;
        public static final int iv_upload = R.id.iv_upload;
        public static final int tvSizeFile = R.id.tvSizeFile;
        public static final int tv_file_name = R.id.tv_file_name;
    }

    /**
     * Layout values, each equal to the same-named field of R.layout.
     */
    public static final class Layout2 {
        public static final int dialog_fragment_zip_attach_file = R.layout.dialog_fragment_zip_attach_file;
        public static final int dialog_menu_tree = R.layout.dialog_menu_tree;
        public static final int fragment_mail_composition = R.layout.fragment_mail_composition;
        public static final int item_attach_file = R.layout.item_attach_file;
        public static final int item_email_token = R.layout.item_email_token;
        public static final int item_mail_address_popup = R.layout.item_mail_address_popup;
        public static final int item_mail_address_suggestion = R.layout.item_mail_address_suggestion;
        public static final int item_mail_detail_attach_file = R.layout.item_mail_detail_attach_file;
        public static final int item_mail_from_selection = R.layout.item_mail_from_selection;
        public static final int item_response_action = R.layout.item_response_action;
        public static final int item_swipe_mail_list = R.layout.item_swipe_mail_list;
        public static final int progress_bar_item = R.layout.progress_bar_item;
    }

    /**
     * The same value as Array2.default_avatar_color, under a longer class name.
     */
    public static final class MailArrayResources {
        public static final int default_avatar_color = R.array.default_avatar_color;
    }

    /**
     * tv_avatar here equals Id.tv_avatar; the other three ids exist only in this class.
     */
    public static final class MailIdResources {
        public static final int address_avatar = R.id.address_avatar;
        public static final int rl_toolbar_normal_mode = R.id.rl_toolbar_normal_mode;
        public static final int rl_toolbar_search = R.id.rl_toolbar_search;
        public static final int tv_avatar = R.id.tv_avatar;
    }

    /**
     * String values whose names keep R.string's own mixed spellings, such as the capitalised
     * MailDetail_ and YesNo_ prefixes next to lowercase names.
     */
    public static final class MailStringResources {
        public static final int MailDetail_Forward = R.string.MailDetail_Forward;
        public static final int MailDetail_Reply = R.string.MailDetail_Reply;
        public static final int MailDetail_ReplyAll = R.string.MailDetail_ReplyAll;
        public static final int MailEdit_GetFileErrorMessage = R.string.MailEdit_GetFileErrorMessage;
        public static final int MailEdit_GetFileErrorTitle = R.string.MailEdit_GetFileErrorTitle;
        public static final int MailEdit_SaveDraftAction = R.string.MailEdit_SaveDraftAction;
        public static final int MailEdit_WithoutSaveAction = R.string.MailEdit_WithoutSaveAction;
        public static final int MailItem_NoSubject = R.string.MailItem_NoSubject;
        public static final int YesNo_NoBtnLabel = R.string.YesNo_NoBtnLabel;
        public static final int YesNo_YesBtnLabel = R.string.YesNo_YesBtnLabel;
        public static final int bcc = R.string.bcc;
        public static final int cc = R.string.cc;
        public static final int default_avatar_name = R.string.default_avatar_name;
        public static final int default_encoding = R.string.default_encoding;
        /**
         * file_size_byte and file_size_kbyte sit next to each other only because of name order.
         */
        public static final int file_size_byte = R.string.file_size_byte;
        public static final int file_size_kbyte = R.string.file_size_kbyte;
        public static final int ic_delete = R.string.ic_delete;
        public static final int ic_keyboard_arrow_down = R.string.ic_keyboard_arrow_down;
        public static final int ic_keyboard_arrow_up = R.string.ic_keyboard_arrow_up;
        public static final int invalid_address = R.string.invalid_address;
        public static final int mail_address_error_message = R.string.mail_address_error_message;
        public static final int mail_address_warning_message = R.string.mail_address_warning_message;
        public static final int mail_was_moved = R.string.mail_was_moved;
        public static final int mark_read = R.string.mark_read;
        public static final int mark_unread = R.string.mark_unread;
        public static final int new_message_title = R.string.new_message_title;
        public static final int original_date_format = R.string.original_date_format;
        public static final int search_result_count = R.string.search_result_count;
        /**
         * Three send_reading_receipt_confirm values share one prefix; the two with a _dialog_ part
         * are separate fields.
         */
        public static final int send_reading_receipt_confirm = R.string.send_reading_receipt_confirm;
        public static final int send_reading_receipt_confirm_dialog_checkbox = R.string.send_reading_receipt_confirm_dialog_checkbox;
        public static final int send_reading_receipt_confirm_dialog_content = R.string.send_reading_receipt_confirm_dialog_content;
        public static final int target_date_format = R.string.target_date_format;
        public static final int to = R.string.to;
    }

    /**
     * Each of AppTheme, PickerDialogTheme and checkBoxStyle has one value for each of Amber, Blue,
     * LightGreen and Red. These are the same four theme words as the Color2 families, in
     * capitalised form.
     */
    public static final class MailStyleResources {
        public static final int AppTheme_Amber = R.style.AppTheme_Amber;
        public static final int AppTheme_Blue = R.style.AppTheme_Blue;
        public static final int AppTheme_LightGreen = R.style.AppTheme_LightGreen;
        public static final int AppTheme_Red = R.style.AppTheme_Red;
        public static final int PickerDialogTheme_Amber = R.style.PickerDialogTheme_Amber;
        public static final int PickerDialogTheme_Blue = R.style.PickerDialogTheme_Blue;
        public static final int PickerDialogTheme_LightGreen = R.style.PickerDialogTheme_LightGreen;
        public static final int PickerDialogTheme_Red = R.style.PickerDialogTheme_Red;
        /**
         * TransparentDialog and TreeNodeStyleCustom belong to no theme family.
         */
        public static final int TransparentDialog = R.style.TransparentDialog;
        public static final int TreeNodeStyleCustom = R.style.TreeNodeStyleCustom;
        public static final int checkBoxStyle_Amber = R.style.checkBoxStyle_Amber;
        public static final int checkBoxStyle_Blue = R.style.checkBoxStyle_Blue;
        public static final int checkBoxStyle_LightGreen = R.style.checkBoxStyle_LightGreen;
        public static final int checkBoxStyle_Red = R.style.checkBoxStyle_Red;
    }
}
