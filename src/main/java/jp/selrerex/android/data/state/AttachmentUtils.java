/*
 * Static helpers that decide how a mail attachment can be shown, converted, edited or unpacked,
 * mostly by reading the AttachConfig held by the SelrerexApplication. Public methods that take the
 * application fetch that config through getAttachConfig and pass it to private overloads, so each
 * decision reads one config per call. Extension checks ignore case, and the PDF viewer download
 * flow goes from a yes/no dialog to an ACTION_VIEW intent. The only shared state is isBrowseable's
 * static cache of results by login session and path, so its answers stay fixed until the session
 * changes.
 */
package jp.selrerex.android.data.state;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.android.ui.ActivityHost;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.fileedit.EditExtension;
import jp.selrerex.common.data.fileedit.EditTarget;
import jp.selrerex.common.data.mail.AttachConfig;
import jp.selrerex.common.util.StringUtil;

/**
 * 添付ファイルの判定・取得をやるクラス。
 */
public class AttachmentUtils {

    /**
     * Top-level MIME type names in the form isTypeValid takes as its prefix; for example
     * "image/png" starts with "image".
     */
    public static final String FILE_TYPE_VIDEO = "video";
    public static final String FILE_TYPE_IMAGE = "image";
    public static final String FILE_TYPE_AUDIO = "audio";

    //動画形式Spec
    public static final String FILE_TYPE_VIDEO_FLV = "application/x-shockwave-flash";

    /**
     * Log tag for the exceptions the archive checks catch and log.
     */
    private static final String TAG = "y";
    /**
     * Cache for isBrowseable, mapping login session to (path to result). It is created lazily and
     * holds at most one session at a time, because a call under a different session clears it
     * before adding a fresh inner map.
     */
    private static Map<String, Map<String, Boolean>> browseableMap;

    //標準アーカイブ形式
    public static final String DEFAULT_ARCHIVE_MIME_TYPE = "application/zip";
    public static final String DEFAULT_ARCHIVE_EXT = "zip";

    /**
     * MIME Typeが指定の文字列で始まるか判定します。
     *
     * @param mimeType        MIME Type
     * @param typeCheckString 判定に使う先頭文字列
     * @return 指定の文字列で始まる場合true
     */
    public static boolean isTypeValid(String mimeType, String typeCheckString) {
        // A MIME type that StringUtil.isEmpty treats as empty gives false before startsWith runs;
        // "image/png" with "image" gives true, "application/pdf" with "image" gives false.
        return (!StringUtil.isEmpty(mimeType)) && mimeType.startsWith(typeCheckString);
    }

    /**
     * ファイル名の拡張子をPDFに置き換えます。
     *
     * @param filename ファイル名
     * @return 最初の "." 以降を ".pdf" に置き換えたファイル名
     */
    public static String convertFilenameToPdf(String filename) {
        // Null yields an empty string rather than an exception.
        if (filename == null) {
            return "";
        }

        // The regex removes everything from the first dot on, so "report.v2.docx" becomes
        // "report.pdf"; a name with no dot comes back unchanged.
        return filename.replaceFirst("\\..*", ".pdf");
    }

    /**
     * 指定添付ファイルの拡張子を取得します。
     *
     * @param filename ファイル名
     * @return 拡張子
     */
    public static String extractExtension(String filename) {
        if (filename == null) {
            return "";
        }

        // Without this check the whole name would come back, since lastIndexOf gives -1 and
        // substring would then start at 0.
        if (!filename.contains(".")) {
            return "";
        }

        // Uses the last dot, so "a.tar.gz" gives "gz" and "name." gives an empty string; the dot
        // itself is never included.
        return filename.substring(filename.lastIndexOf(".") + 1);
    }

    /**
     * 指定ファイルの変換メソッドを取得します。
     *
     * @param filename        ファイル名
     * @param isDirectBrowse  PDFをそのまま閲覧するか
     * @param convertMethods  利用可能な変換メソッドの、変換メソッド情報リスト
     * @return 利用可能な変換メソッドの、変換メソッド情報
     */
    public static ConvertMethodInfo extractPrimaryFileConvertMethod(String filename, boolean isDirectBrowse, List<ConvertMethodInfo> convertMethods) {
        // Preference order: a PDF with direct browsing needs no conversion and gets null; a PDF
        // otherwise tries JPEG; an Office extension tries PDF, then JPEG; anything else tries
        // JPEG. Any branch that finds nothing falls back to SVGT, and null then means none of
        // these methods are in convertMethods.
        ConvertMethodInfo result = null;

        //PDFファイルの閲覧メソッドはPDFそのままの場合と、イメージとして見られるように展開する場合の大きく2パターンある。
        //他のファイルはイメージとして展開し、なければSVGTを使う。
        if (AttachmentUtils.isPdfFileExtension(filename)) {
            if (isDirectBrowse) {
                return null; //直接開くので指定の必要なし
            }
            else {
                result = extractFileConvertMethod(convertMethods, ConvertMethod.JPEG);
                if (result != null) {
                    return result;
                }
            }
        }
        else if (AttachmentUtils.isOfficeFileExtension(filename)) { //OfficeファイルはなるべくPDFにして読むようにする
            result = extractFileConvertMethod(convertMethods, ConvertMethod.PDF);
            if (result == null) {
                result = extractFileConvertMethod(convertMethods, ConvertMethod.JPEG);
            }
            if (result != null) {
                return result;
            }
        }
        else {
            result = extractFileConvertMethod(convertMethods, ConvertMethod.JPEG);
            if (result != null) {
                return result;
            }
        }

        // Reached when the chosen branch found nothing: with convertMethods holding only an SVGT
        // entry, input "docx" returns that SVGT entry.
        result = extractFileConvertMethod(convertMethods, ConvertMethod.SVGT);

        return result;
    }

    /**
     * 指定変換メソッドに対応する、変換メソッド情報を取得します。
     *
     * @param convertMethods 利用可能な変換メソッドの、変換メソッド情報リスト
     * @param method         変換メソッド
     * @return 変換メソッド情報
     */
    private static ConvertMethodInfo extractFileConvertMethod(List<ConvertMethodInfo> convertMethods, ConvertMethod method) {
        // Returns the first entry whose method matches, in list order, so later duplicates are
        // ignored; null when no entry matches.
        for (ConvertMethodInfo convertMethodInfo : convertMethods) {
            if (convertMethodInfo.getMethod() == method) {
                //利用可能な一覧に指定メソッドがあるなら、そのメソッドを使う
                return convertMethodInfo;
            }
        }
        return null;
    }

    /**
     * PDFのそのまま閲覧を優先して使うか判定します。
     *
     * @param filename       ファイル名
     * @param isDirectBrowse PDFをそのまま閲覧するか
     * @param convertMethods 利用可能な変換メソッドの、変換メソッド情報リスト
     * @return そのまま閲覧を優先する場合true
     */
    public static boolean isDirectBrowsePrimary(String filename, boolean isDirectBrowse, List<ConvertMethodInfo> convertMethods) {
        // True only when direct browsing is requested and the value equals "pdf" ignoring case.
        if (!isDirectBrowse) {
            return false;
        }
        if (AttachmentUtils.isPdfFileExtension(filename)) {
            return true;
        }
        return false;
    }

    /**
     * PDF Viewerアプリケーションの配布ページを表示します。
     *
     * @param activity ダウンロードを開始するビュー
     */
    private static void startPDFRenderingServiceApplicationDownload(final ActivityHost activity) {
        // 該当するダウンロードURLがあればそのページへ移動、なければ何もしない
        AttachConfig attachConfig = getAttachConfig((SelrerexApplication) activity.getApplication());
        // Without a config there is no download page to look up, so the method returns without
        // doing anything.
        if (attachConfig == null) {
            return;
        }
        // PDFRenderingServiceUtil picks the URL from the architectures listed in the config; an
        // empty result means no matching download, and nothing is opened.
        String url = PDFRenderingServiceUtil.extractPDFRenderingServiceAppliDownloadUrl(attachConfig.getPDFRenderingServiceAppliSupportedArchitectures());

        if (StringUtil.isEmpty(url)) {
            return;
        }

        // ACTION_VIEW with the URL as data lets the system open the page in whatever app handles
        // it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * PDF Viewerアプリケーションのダウンロード確認ダイアログを表示します。
     *
     * @param activity ダウンロードを開始するビュー
     */
    public static void confirmPDFRenderingServiceApplicationDownload(final ActivityHost activity) {
        String message;
        // Only the message text depends on isMcfgwMode; the title is the same in both cases.
        if (((SelrerexApplication) activity.getApplication()).isMcfgwMode()) {
            message = activity.getString(StringRes.PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Message_McForGw);
        }
        else {
            message = activity.getString(StringRes.PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Message);
        }

        // Nothing happens until the user answers: performYes opens the download page and performNo
        // does nothing.
        activity.showYesNoDialog(activity.getString(StringRes.PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Title), message, new BaseActivity.YesNoListener() {
            @Override
            public void performYes() {
                startPDFRenderingServiceApplicationDownload(activity);
            }

            @Override
            public void performNo() {
            }
        });

    }

    /**
     * ローカルの添付ファイル設定を取得する。
     *
     * @return ローカルの添付ファイル設定
     */
    private static AttachConfig getAttachConfig(SelrerexApplication application) {
        // The one place the config is read; several callers treat a null result as having no
        // config.
        return application.getAttachConfigResponse();
    }

    /**
     * 指定ファイルの利用可能な変換メソッドを取得します。
     *
     * @param filename ファイル名
     * @return 変換メソッド
     */
    public static List<ConvertMethodInfo> getAvailableFileConvertMethods(String filename, SelrerexApplication application) {
        return getAvailableFileConvertMethods(filename, getAttachConfig(application));
    }

    /**
     * 指定ファイルの利用可能な変換メソッドを取得します。
     *
     * @param filename 	ファイル名
     * @param attachConfig ローカルの添付ファイル設定
     * @return 変換メソッド
     */
    private static List<ConvertMethodInfo> getAvailableFileConvertMethods(String filename, AttachConfig attachConfig) {
        // Every early return hands back an empty, modifiable list rather than null.
        List<ConvertMethodInfo> result = new ArrayList<ConvertMethodInfo>();

        if (StringUtil.isEmpty(filename)) {
            return result;
        }

        // そもそもファイルブラウズ機能が使えないのに利用可能か尋ねるのはおかしい
        if (!isMultiBrowseAvailable(attachConfig)) {
            return result;
        }

        //ファイル変換が禁止されている場合は何も返さない
        if (attachConfig.isProhibitFileConvert()) {
            return result;
        }

        // Computed once so every PDF entry can be dropped when the rendering service cannot run on
        // this device.
        boolean pdf = PDFRenderingServiceUtil.isPDFRenderingServiceAvailable(attachConfig.getPDFRenderingServiceAppliSupportedArchitectures());

        List<ConvertMethodInfo> convertMethods = attachConfig.getAvailableFileConvertMethods();
        for (ConvertMethodInfo info : convertMethods) {
            //そのファイルの対象の拡張子が無いならその変換メソッドは対象外
            if (info.getTargetExtensions() == null) {
                continue;
            }

            //PDFは別途利用可能かチェック
            if (info.getMethod() == ConvertMethod.PDF && !pdf) {
                continue;
            }

            //あとはファイル名の拡張子ごとに対象を調べる 大文字小文字の差は無視
            for (String ext : info.getTargetExtensions()) {
                // The whole filename argument is compared to each extension ignoring case, so
                // "PDF" matches an entry listing "pdf"; an entry listing the same extension twice
                // is added twice.
                if (filename.equalsIgnoreCase(ext)) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    /**
     * 指定ファイルの利用可能な編集メソッドを取得します。
     *
     * @param filename 編集対象のファイル名
     * @return 利用可能な編集メソッドリスト
     */
    public static List<EditTarget> getAvailableFileEditMethod(String filename, SelrerexApplication application) {
        AttachConfig attachConfig = getAttachConfig(application);
        List<EditTarget> result = new ArrayList<EditTarget>();

        if (StringUtil.isEmpty(filename)) {
            return result;
        }

        // ファイル編集が禁止されている場合は何も返さない
        if (attachConfig.isProhibitFileEdit()) {
            return result;
        }

        // 編集メソッドリスト取得
        if (attachConfig.getAvailableFileEditMethods() != null) {
            for (EditTarget info : attachConfig.getAvailableFileEditMethods()) {
                //そのファイルの対象の拡張子が無いならその編集メソッドは対象外
                if (info.getTargetExtensions() == null) {
                    continue;
                }
                // あとはファイル名の拡張子ごとに対象を調べる 大文字小文字の差は無視
                for (EditExtension ext : info.getTargetExtensions()) {
                    // The whole filename argument is compared to each EditExtension value ignoring
                    // case; a target is added once per matching extension.
                    if (filename.equalsIgnoreCase(ext.getValue())) {
                        result.add(info);
                    }
                }
            }
        }

        return result;
    }

    /**
     * 編集対象ファイルの新規作成の種類一覧を取得します。
     *
     * @return 新規作成の種類一覧
     */
    public static List<EditExtension> getAvailableFileNewMethod(SelrerexApplication application) {
        // Collects, across all edit targets, every extension that allows creating a new file; no
        // filename is involved.
        AttachConfig attachConfig = getAttachConfig(application);
        List<EditExtension> result = new ArrayList<EditExtension>();

        // Edit prohibition also blocks creating new files.
        if (attachConfig.isProhibitFileEdit()) {
            return result;
        }

        if (attachConfig.getAvailableFileEditMethods() != null) {
            for (EditTarget info : attachConfig.getAvailableFileEditMethods()) {
                //そのファイルの対象の拡張子が無いならその編集メソッドは対象外
                if (info.getTargetExtensions() == null) {
                    continue;
                }
                // 拡張子ごとに編集メソッドを設定し、新規作成可能なものを集める
                for (EditExtension ext : info.getTargetExtensions()) {
                    // Each extension is given its target's edit method before the canNew test, so
                    // a caller can tell from a returned extension which method creates it.
                    ext.setEditMethod(info.getMethod());
                    if (ext.isCanNew()) {
                        result.add(ext);
                    }
                }
            }
        }

        return result;
    }

    /**
     * ファイル名に対するPDF Viewerアプリケーションでの変換可否を返します。
     *
     * @param filename ファイル名
     * @return true ファイル変換可能
     * @see #convertFilenameToPdf(String)
     */
    public static boolean isDirectBrowseAvailable(String filename, SelrerexApplication application) {
        return isDirectBrowseAvailable(filename, getAttachConfig(application));
    }

    /**
     * ファイル名に対するPDF Viewerアプリケーションでの変換可否を返します。
     *
     * @param filename     ファイル名
     * @param attachConfig 添付ファイル設定情報
     * @return true ファイル変換可能
     * @see #convertFilenameToPdf(String)
     */
    private static boolean isDirectBrowseAvailable(String filename, AttachConfig attachConfig) {
        // The checks each return false on failure, in this order: empty name, missing config or
        // browse feature, convert prohibition, direct attach disabled.
        if (StringUtil.isEmpty(filename)) {
            return false;
        }

        // そもそもファイルブラウズ機能が使えないのに変換可能か尋ねるのはおかしい
        if (!isMultiBrowseAvailable(attachConfig)) {
            return false;
        }

        if (attachConfig.isProhibitFileConvert()) {
            return false;
        }

        if (!attachConfig.isAttachDirect()) {
            return false;
        }

        // もし拡張子がpdfで、現在の端末が変換可能な場合のみtrue
        return isPdfFileExtension(filename) && PDFRenderingServiceUtil.isPDFRenderingServiceAvailable(attachConfig.getPDFRenderingServiceAppliSupportedArchitectures());
    }

    /**
     * Only the last extension is checked, so "Plan.v2.XLSX" counts as Office through "XLSX".
     */
    public static boolean isOfficeFileName(String filename) {
        return isOfficeFileExtension(extractExtension(filename));
    }

    public static boolean isOfficeFileExtension(String ext) {
        if (StringUtil.isEmpty(ext)) {
            return false;
        }
        // Six fixed extensions compared ignoring case; anything else, such as "docm" or "rtf",
        // gives false.
        return ext.equalsIgnoreCase("doc") || ext.equalsIgnoreCase("docx") //doc, docx(Word)
                || ext.equalsIgnoreCase("xls") || ext.equalsIgnoreCase("xlsx") //xls, xlsx(Excel)
                || ext.equalsIgnoreCase("ppt") || ext.equalsIgnoreCase("pptx");//ppt, pptx(PowerPoint)
    }

    /**
     * "scan.PDF" gives true; "scan.pdf.zip" gives false because only the last extension counts.
     */
    public static boolean isPdfFileName(String filename) {
        return isPdfFileExtension(extractExtension(filename));
    }

    public static boolean isPdfFileExtension(String extension) {
        if (StringUtil.isEmpty(extension)) {
            return false;
        }
        return extension.equalsIgnoreCase("pdf");
    }

    /**
     * 添付ファイル設定としてファイルマネージャ機能を利用可能か判定します。
     *
     * @return 利用可能な場合true
     */
    public static boolean isMultiBrowseAvailable(SelrerexApplication application) {
        return isMultiBrowseAvailable(getAttachConfig(application));
    }

    /**
     * 添付ファイル設定としてファイルマネージャ機能を利用可能か判定します。
     *
     * @return 利用可能な場合true
     */
    private static boolean isMultiBrowseAvailable(AttachConfig attachConfig) {
        // A null config means the feature is unavailable.
        if (attachConfig == null) {
            return false;
        }
        // Only the existence of the list matters, so an empty but non-null convert method list
        // still counts as available.
        return (attachConfig.getAvailableFileConvertMethods() != null);
    }

    /**
     * 拡張子がアーカイブかを返します。
     *
     * @param extension ファイル拡張子
     * @return true アーカイブの場合
     */
    public static boolean isValidArchiveExtension(String extension, SelrerexApplication application) {
        // Any exception from the config lookup is logged under TAG, and the method then answers
        // false.
        boolean result = false;

        try {
            if (StringUtil.isEmpty(extension)) {
                return false;
            }

            AttachConfig attachConfig = getAttachConfig(application);
            if (attachConfig == null) {
                return false;
            }

            // Whether the extension counts as an archive is decided entirely by the config's
            // supported-extension check.
            result = attachConfig.isSupportedFileExtension(extension);
        } catch (Exception ex) {
            Log.e(TAG, ex.getLocalizedMessage());
        }

        return result;
    }

    /**
     * 拡張子もしくはMIMETypeがアーカイブかを返します。
     *
     * @param filename ファイル名
     * @param mimeType 添付ファイルのMIMEタイプ
     * @return true アーカイブの場合
     */
    public static boolean isValidArchive(String filename, String mimeType, SelrerexApplication application) {
        boolean result = false;
        try {
            String extension = extractExtension(filename);// ここで取得された拡張子は . を含まない
            // Gives up only when both the extension and the MIME type are missing; either one is
            // enough to go on.
            if (StringUtil.isEmpty(extension) && StringUtil.isEmpty(mimeType)) {
                return false;
            }

            AttachConfig attachConfig = getAttachConfig(application);
            if (attachConfig == null)
                return false;

            // The extension is checked before the MIME type, and either match makes the file an
            // archive; an exception in either check is logged and leaves the result false.
            if (attachConfig.isSupportedFileExtension(extension)) {
                result = true;
            }
            else if (attachConfig.isSupportedArchiveMimeType(mimeType)) {
                // ZipTypeでないものもZip扱いされているmimetypeに対応
                result = true;
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getLocalizedMessage());
        }

        return result;
    }

    /**
     * ファイルまたはフォルダのパスからファイル名のみ取り出します。
     *
     * @param filePathName ファイルパス
     * @return 取り出したファイル名
     */
    public static String getFileName(String filePathName) {

        //変数初期化
        String strFileName = "";

        //変数null
        if (filePathName == null)
            return strFileName;

        // The trailing separator is dropped first so that a folder path yields the folder's own
        // name.
        strFileName = removeLastString(filePathName);

        // smb:, file: のパスは '/'、それ以外は '\' で区切る
        int separatorIndex = strFileName.lastIndexOf((!strFileName.startsWith("smb:") && !strFileName.startsWith("file:")) ? '\\' : '/');

        if (separatorIndex > -1) {
            strFileName = strFileName.substring(separatorIndex + 1, strFileName.length());
        }

        return strFileName;
    }

    /**
     * ファイルまたはフォルダのパスの区切り文字を削除します。
     *
     * @param filePathName ファイルパス
     * @return 整形したファイルパス
     */
    public static String removeLastString(String filePathName) {

        //変数初期化
        String strFilePathName = "";

        //変数null
        if (filePathName == null)
            return strFilePathName;

        strFilePathName = filePathName;

        if (strFilePathName.startsWith("smb:") || strFilePathName.startsWith("file:")) {
            if (strFilePathName != null && strFilePathName.length() > 0 && strFilePathName.charAt(strFilePathName.length() - 1) == '/') {
                strFilePathName = strFilePathName.substring(0, strFilePathName.length() - 1);
            }
        }
        else {
            if (strFilePathName != null && strFilePathName.length() > 0 && strFilePathName.charAt(strFilePathName.length() - 1) == '\\') {
                strFilePathName = strFilePathName.substring(0, strFilePathName.length() - 1);
            }
        }

        return strFilePathName;
    }

    /**
     * ファイルの閲覧可否を判定し、ログインセッションごとにキャッシュします。
     */
    public static boolean isBrowseable(String filePathName, SelrerexApplication application, boolean attachmentEditable) {
        // Without a login session nothing is cached and the answer is false.
        String loginSession = application.getLoginSession();
        if (StringUtil.isEmpty(loginSession)) {
            return false;
        }
        if (StringUtil.isEmpty(filePathName)) {
            return false;
        }
        // Three cases: with no map yet, it is created with an empty inner map for this session; a
        // known session returns the cached result if the path was seen before; an unknown session
        // clears the other session's entries before starting its own.
        if (browseableMap == null) {
            //MAPが未初期化
            browseableMap = new HashMap<String, Map<String, Boolean>>();

            Map<String, Boolean> pathmap = new HashMap<String, Boolean>();
            browseableMap.put(loginSession, pathmap);
        }
        else if (browseableMap.containsKey(loginSession)) {
            //該当セッションのマップが存在するなら、キャッシュがあればそれを参照する
            if (browseableMap.get(loginSession).containsKey(filePathName)) {
                return browseableMap.get(loginSession).get(filePathName);
            }
        }
        else {
            //別セッションのキャッシュは破棄
            browseableMap.clear();

            Map<String, Boolean> pathmap = new HashMap<String, Boolean>();
            browseableMap.put(loginSession, pathmap);
        }

        // Computed only on a cache miss; the config and attachmentEditable at that moment decide
        // the stored value, and later calls with the same session and path return it even if those
        // have changed.
        boolean isBrowseable = isBrowseable(filePathName, getAttachConfig(application), attachmentEditable);

        //キャッシュしてから返す
        browseableMap.get(loginSession).put(filePathName, isBrowseable);

        return isBrowseable;
    }

    /**
     * ファイルの閲覧可否を判定します。
     */
    private static boolean isBrowseable(String filename, AttachConfig attachConfig, boolean attachmentEditable) {

        // Without a config, the caller's attachmentEditable flag decides.
        if (attachConfig == null) {
            //null = 設定未取得の場合
            return attachmentEditable;
        }

        if (attachConfig.isProhibitFileConvert()) {
            // ファイル変換を許可しない
            return false;
        }

        // isDirectBrowseAvailable itself requires multi-browse, so it can succeed only when the
        // convert method list exists.
        if (isDirectBrowseAvailable(filename, attachConfig)) {
            // PDFそのまま閲覧可能
            return true;
        }

        // Here the convert method list is null, so attachConvert, the supported-extension check
        // and zip expansion decide; names outside the supported extensions fall back to
        // attachmentEditable.
        if (!isMultiBrowseAvailable(attachConfig)) {
            // それ以外のファイルでマルチブラウズ禁止の場合
            if (!attachConfig.isAttachConvert()) {
                //ファイル変換使用禁止
                return false;
            }

            if (attachConfig.isSupportedFileExtension(filename)) {
                //対応拡張子
                if (attachConfig.isAttachZipExpand()) {
                    //かつZip展開対応時は閲覧可能
                    return true;
                }
                else {
                    //Zip展開は非対応
                    return false;
                }
            }
            else {
                //対応拡張子外ファイルは、自端末固有の設定となります｡
                return attachmentEditable;
            }
        }

        // マルチブラウズ可能な場合
        boolean isPdfAppAvailable = PDFRenderingServiceUtil.isPDFRenderingServiceAvailable(attachConfig.getPDFRenderingServiceAppliSupportedArchitectures());
        // Supported extensions are judged by config flags, and any other name is browseable when
        // getAvailableFileConvertMethods finds at least one method for it. The convert method list
        // is non-null here, so the size() calls below never meet a null list.
        if (attachConfig.isSupportedFileExtension(filename)) {
            //対応拡張子
            if (!attachConfig.isAttachZipExpand()) {
                return false;
            }
            else {
                // With zip expansion on: direct attach plus an available PDF app gives true; two
                // or more listed methods give true; exactly one gives true unless it is PDF, in
                // which case the PDF app decides; an empty list gives false.
                if (attachConfig.isAttachDirect() && isPdfAppAvailable) {
                    // かつPDFそのまま閲覧可能
                    return true;
                }
                else if (attachConfig.getAvailableFileConvertMethods().size() > 1) {
                    // もしくはPDF以外の変換可否指定パラメータがある場合閲覧可能
                    return true;
                }
                else if (attachConfig.getAvailableFileConvertMethods().size() == 1) {
                    // 変換可否指定パラメータが１つだけの場合は、それがPDFであるなしで対応が変わる
                    boolean isPdf = attachConfig.getAvailableFileConvertMethods().get(0).getMethod() == ConvertMethod.PDF;

                    // isPdf=trueの場合、PDF Viewerが存在する場合のみtrue）
                    // isPdf=falseの場合、PDF以外の指定が存在するのでtrue）
                    return isPdf ? isPdfAppAvailable : true;
                }
                else {
                    // 変換可否指定パラメータが無い場合
                    return false;
                }
            }
        }
        else {
            //変換可能ファイル種別に含まれていれば閲覧可能
            return getAvailableFileConvertMethods(filename, attachConfig).size() > 0;
        }
    }
}
