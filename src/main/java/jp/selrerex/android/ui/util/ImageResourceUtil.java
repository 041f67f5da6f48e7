/*
 * Turns folder types, attachment statuses, file names and service interface names into drawable
 * resource ids from AppResources. Every method is static and works alone, except that the
 * extension lookup reads a shared map of lowercase suffixes that is filled once in its
 * initializer. The opened-folder lookup hands every type except file manager folders to the plain
 * folder mapping. The file-name lookup tries the map first, then an archive check through
 * AttachmentUtils, and otherwise falls back to a generic icon. Unmatched input gives either
 * UNKNOWN_IMAGE_RESOURCE_ID or a generic folder icon, depending on the method.
 */
package jp.selrerex.android.ui.util;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.FileItem;
import jp.selrerex.common.util.StringUtil;

/**
 * No instance state is kept, so the methods can be called in any order.
 */
public class ImageResourceUtil {
    
    /**
     * Returned by getFolderImageResouceId for unmatched folder types, and by
     * getServiceImageResouceId for an empty interface name, so callers can compare against this
     * constant.
     */
    public static final int UNKNOWN_IMAGE_RESOURCE_ID = 0;
    /**
     * ファイルの拡張子をキーにして、アイコン画像が格納されたMapを準備
     */
    private static Map<String, Integer> mFileExtensionMap = new HashMap<String, Integer>() {
        /**
         * シリアルバージョンUID
         */
        private static final long serialVersionUID = 1;

        {
            // MS-Office 系
            put(".doc",   AppResources.DrawableRes.ext_doc);
            // Keys keep the leading dot and are all lowercase, because the lookup takes the
            // substring from the last dot and lowercases it. For example, "Report.DOCX" becomes
            // ".docx" and finds ext_doc.
            put(".docx",  AppResources.DrawableRes.ext_doc);
            // The g-prefixed suffixes map to their own icons (ext_gdoc, ext_gxls, ext_gppt) rather
            // than sharing the plain document icons.
            put(".gdoc",  AppResources.DrawableRes.ext_gdoc);
            put(".xls",   AppResources.DrawableRes.ext_xls);
            put(".xlsx",  AppResources.DrawableRes.ext_xls);
            put(".gxls",  AppResources.DrawableRes.ext_gxls);
            put(".ppt",   AppResources.DrawableRes.ext_ppt);
            put(".pptx",  AppResources.DrawableRes.ext_ppt);
            put(".gppt",  AppResources.DrawableRes.ext_gppt);
            
            // PDF
            put(".pdf",   AppResources.DrawableRes.ext_pdf);
            
            // イメージ系
            put(".jpg",   AppResources.DrawableRes.ext_image);
            // All of these image formats share the single ext_image icon.
            put(".jpeg",  AppResources.DrawableRes.ext_image);
            put(".gif",   AppResources.DrawableRes.ext_image);
            put(".png",   AppResources.DrawableRes.ext_image);
            put(".tif",   AppResources.DrawableRes.ext_image);
            put(".tiff",  AppResources.DrawableRes.ext_image);
            put(".bmp",   AppResources.DrawableRes.ext_image);
            
            // テキスト
            put(".txt",   AppResources.DrawableRes.ext_txt);
            
            // DOCUWORKS
            put(".xdw",   AppResources.DrawableRes.ext_docuworks);
            // Both suffixes under the existing DOCUWORKS heading share one icon.
            put(".xbd",   AppResources.DrawableRes.ext_docuworks);
            
            // ZIP
            put(".zip",   AppResources.DrawableRes.ext_zip);
            
            // ﾛｸﾞ
            put(".log",   AppResources.DrawableRes.ext_txt);
            
            // CSV
            put(".csv",   AppResources.DrawableRes.ext_csv);
            
            // xml
            put(".xml",   AppResources.DrawableRes.ext_xml);
            
            // ai
            put(".ai",    AppResources.DrawableRes.ext_ai);
            // psd
            put(".psd",   AppResources.DrawableRes.ext_ps);
            // dxf
            put(".dxf",   AppResources.DrawableRes.ext_dxf);
            // vsd
            put(".vsd",   AppResources.DrawableRes.ext_vsd);
            // drw
            put(".drw",   AppResources.DrawableRes.ext_drw);
            // gdrw
            put(".gdrw",   AppResources.DrawableRes.ext_drw);
            // 一太郎
            put(".jtdc",  AppResources.DrawableRes.ext_jtdc);
            // Every remaining suffix under the existing 一太郎 heading reuses ext_jtdc, so only that
            // one icon is needed for the whole group.
            put(".jttc",  AppResources.DrawableRes.ext_jtdc);
            put(".jtd",   AppResources.DrawableRes.ext_jtdc);
            put(".jtt",   AppResources.DrawableRes.ext_jtdc);
            put(".jfw",   AppResources.DrawableRes.ext_jtdc);
            put(".jvw",   AppResources.DrawableRes.ext_jtdc);
            put(".jbw",   AppResources.DrawableRes.ext_jtdc);
            put(".juw",   AppResources.DrawableRes.ext_jtdc);
            put(".jaw",   AppResources.DrawableRes.ext_jtdc);
            put(".jtw",   AppResources.DrawableRes.ext_jtdc);
            put(".jsd",   AppResources.DrawableRes.ext_jtdc);
            put(".jst",   AppResources.DrawableRes.ext_jtdc);
        }
    };

    /**
     * 閉じたフォルダのアイコンIDを返却
     * @param folderType フォルダタイプ
     * @return アイコンID
     */
    public static int getClosedFolderImageResouceId(FolderType folderType) {
        // Closed folders have no special cases, so this simply returns the shared mapping,
        // including 0 for unmatched types.
        return getFolderImageResouceId(folderType);
    }

    /**
     * 開いたフォルダのアイコンIDを返却
     * @param folderType フォルダタイプ
     * @return アイコンID
     */
    public static int getOpenedFolderImageResouceId(FolderType folderType) {

        // Every branch below overwrites this initial value.
        int resourceId = 0;

        // Switching on a null enum throws NullPointerException, so folderType must not be null.
        switch (folderType) {

        // ファイラー系
        case FILEMANAGER_FOLDER:
            // File manager folders are the only type with a distinct open icon.
            resourceId = AppResources.DrawableRes.tree_filemanager_open;
            break;

            // 上記以外は下記関数にて
        default:
            // All other types show the same icon whether open or closed.
            resourceId = getFolderImageResouceId(folderType);
            break;

        }

        return resourceId;
    }

    /**
     * フォルダタイプをリソースIDへ変換
     * @param folderType フォルダタイプ
     * @return アイコンID
     */
    public static int getFolderImageResouceId(FolderType folderType) {
        // Every branch, including default, assigns a value, so the variable is definitely assigned
        // before the return.
        int resourceId;
        switch (folderType) {
        case CALENDAR:
            resourceId = AppResources.DrawableRes.tree_schedule;
            break;

        case CONTACT:
            resourceId = AppResources.DrawableRes.tree_contactcard;
            break;

        case GALCONTACT:
            resourceId = AppResources.DrawableRes.tree_galcontacts;
            break;

        case TRASH:
            resourceId = AppResources.DrawableRes.tree_trash;
            break;

        // These four types share the generic closed-folder icon, which getServiceImageResouceId
        // also uses as its default.
        case PUBLIC:
        case MAIL:
        case SENT:
        case MENU:
            resourceId = AppResources.DrawableRes.tree_folderclose;
            break;

        // The ordinary draft and the service draft share one icon.
        case DRAFT:
        case SERVICEDRAFT:
            resourceId = AppResources.DrawableRes.tree_draft;
            break;

            // ファイラー系
        case FILEMANAGER_FOLDER:
            resourceId = AppResources.DrawableRes.tree_filemanager_close;
            break;
        // A favourites group in the file manager gets its own icon rather than the closed file
        // manager folder icon.
        case FILEMANAGER_FAVOLITE_GROUP:
            resourceId = AppResources.DrawableRes.tree_filemanager_favorite;
            break;
            
            // タスク
        case TASK_DEFAULT:
            // The default task folder and ordinary task folders get different icons; the same
            // split applies to notes below.
            resourceId = AppResources.DrawableRes.tree_task_folder_default;
            break;

        case TASK:
            resourceId = AppResources.DrawableRes.tree_task_folder_normal;
            break;
            
            // メモ
        case NOTE_DEFAULT:
            resourceId = AppResources.DrawableRes.tree_note_folder_default;
            break;

        case NOTE:
            resourceId = AppResources.DrawableRes.tree_note_folder_normal;
            break;
            
            // それ以外
        default:
            // Any FolderType constant not listed above lands here and yields 0.
            resourceId = UNKNOWN_IMAGE_RESOURCE_ID;
        }

        return resourceId;
    }


    /**
     * 添付ステータスをリソースIDへ変換
     */
    public static int getImageResourceFromAttachStatus(FileItem.AttachStatus attachStatus, boolean hasImage) {
        int resourceId = 0;
        // A null status would throw NullPointerException at this switch.
        switch (attachStatus) {
        case DOING:
            resourceId = AppResources.DrawableRes.attach_status_doing;
            break;
        case FAILURE:
            resourceId = AppResources.DrawableRes.attach_status_failure;
            break;
        // Any status other than DOING or FAILURE is shown as a success.
        default:
            resourceId = AppResources.DrawableRes.attach_status_success;
            break;
        }
        return resourceId;
    }
    

    /**
     * 添付ステータスをリソースIDへ変換
     */
    public static int getImageResourceFromAttachStatus(jp.selrerex.common.data.mail.MailAttachment.AttachStatus attachStatus, boolean hasImage) {
        // Same mapping as the FileItem overload, but for the MailAttachment status enum; which
        // overload runs depends on the argument's static type.
        int resourceId = 0;
        switch (attachStatus) {
        case DOING:
            resourceId = AppResources.DrawableRes.attach_status_doing;
            break;
        case FAILURE:
            resourceId = AppResources.DrawableRes.attach_status_failure;
            break;
        default:
            resourceId = AppResources.DrawableRes.attach_status_success;
            break;
        }
        return resourceId;
    }
    
    /**
     * 渡されたファイル名より拡張子を裏でもって、ファイルアイコンを決定する。
     * @param fileName ファイル名
     * @param app アプリケーション
     * @return fileNameに対応した画像ID
     */
    public static int getImageResourceIdFromFileExtension(String fileName, SelrerexApplication app) {
        // ext_other is returned for an empty name, a name without a dot, or an unknown extension
        // that is not an archive.
        int imageResourceId = AppResources.DrawableRes.ext_other;
        
        if (StringUtil.isEmpty(fileName)) {
            return imageResourceId;
        }
        
        // ファイル名より拡張子部分のみを抽出
        int pos = fileName.lastIndexOf(".");
        // A name without any dot has no extension to look up.
        if (pos < 0) {
            return imageResourceId; // ファイル名に拡張子がないので"その他"へ
        }
        // The substring keeps the dot, so "a.tar.GZ" yields ".gz". A name ending in a dot yields
        // ".", which matches no key.
        String extension = fileName.substring(pos).toLowerCase();
        
        // 上記MapにそのExtensionが存在すれば、画像アイコンIDを返却
        Integer resourceId = mFileExtensionMap.get(extension);
        // A match is unboxed from Integer and returned at once, so the archive check below is
        // skipped.
        if (resourceId != null) {
            return resourceId;
        }
        
        // 設定にない拡張子の場合にはアーカイブデータの拡張子かどうかを判断して、ZIPアイコンを返す。
        extension = AttachmentUtils.extractExtension(fileName);
        // For suffixes not in the map, the extension is extracted again by AttachmentUtils and
        // checked against the application; a valid archive extension gets the zip icon.
        if (AttachmentUtils.isValidArchiveExtension(extension, app)) {
            imageResourceId = AppResources.DrawableRes.ext_zip;
        }
        
        // ZIPアイコン、またはデフォルトであるOTHERを返す。
        return imageResourceId;
    }

    /**
     * Maps a service interface name to its tree icon by exact, case-sensitive String matching. An
     * empty name returns 0, while any unlisted non-empty name returns the generic closed-folder
     * icon.
     */
    public static int getServiceImageResouceId(String ifName) {
        if (StringUtil.isEmpty(ifName)) {
            return UNKNOWN_IMAGE_RESOURCE_ID;
        }

        switch (ifName) {
            // FilerManager
            case "LocalFile.do":
                return AppResources.DrawableRes.ic_local_service_top_tree;

            // These three interface names share the business card icon.
            case "Card.do":
            case "Mss.do":
            case "Address.do":
                return AppResources.DrawableRes.tree_businesscard;

            case "New.do":
                return AppResources.DrawableRes.tree_write;

            // Both mail protocol services share one icon.
            case "Pop.do":
            case "Imap.do":
                return AppResources.DrawableRes.tree_pop;

            case "FileManager.do":
                return AppResources.DrawableRes.tree_filemanager;

            case "Draft.do":
                return AppResources.DrawableRes.tree_draft;

            case "Rabbit.do":
                return AppResources.DrawableRes.tree_scheduleservice;

            case "UnifiedCom.do":
                return AppResources.DrawableRes.ciscodial_old;

            // Contents and Announce services share one icon.
            case "Contents.do":
            case "Announce.do":
                return AppResources.DrawableRes.tree_contents;

            case "Notes.do":
                return AppResources.DrawableRes.tree_notes;

            case "BusinessChat.do":
                return AppResources.DrawableRes.tree_businesschat;

            case "HomeUI.do":
                return AppResources.DrawableRes.tree_home_ui;

            case "Svgt.do":
                return AppResources.DrawableRes.tree_svg;

            case "Exchange.do":
                return AppResources.DrawableRes.tree_exchange;

            case "LaunchApp.do":
                return AppResources.DrawableRes.tree_launchapp;

            case "WebBrowser.do":
                return AppResources.DrawableRes.tree_browser;

            case "Preference.do":
                return AppResources.DrawableRes.tree_maintenance;

            // Unlisted names fall back to the same icon used for generic mail folders.
            default:
                return AppResources.DrawableRes.tree_folderclose;
        }
    }
}
