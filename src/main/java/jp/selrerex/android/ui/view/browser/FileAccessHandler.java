/*
 * Turns attachment links and downloads in the embedded browser into attachment viewing. An attach:
 * URL is split into message id, serial and filename. By file type and available convert methods it
 * then goes to the zip list screen, a direct download, a JPEG/SVGT or PDF conversion, or an action
 * sheet for the user to pick. Each start replaces mFileConvert with a new AttachmentNetHelper, and
 * the net access callbacks are forwarded to it; a PDF password reply opens a dialog that resends
 * the request. onLoadResource saves the last resource URL, which finishedLoadResource converts
 * when its extension qualifies.
 */
package jp.selrerex.android.ui.view.browser;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.allatro.android.httpproxyservice.ProxyServiceHelper;
import jp.co.allatro.android.localproxyservice.ProxyServiceClient;
import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.data.state.ConnectionSettings;
import jp.selrerex.android.res.Res.ArrayRes;
import jp.selrerex.android.res.Res.StringRes;
import jp.selrerex.android.ui.ActivityHost;
import jp.selrerex.android.ui.AttachmentNetHelper;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.ZipAttachListActivity;
import jp.selrerex.android.ui.fragment.NetAccessListener;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment.PasswordFragment;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment.ReadWritePasswordFragment;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.android.ui.util.ProxyPropertiesManager;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.util.StringUtil;

/**
 * FileAccess関連
 */
public class FileAccessHandler implements NetAccessListener {

    private final String TAG = "FileAccess";
    private final Application application;
    private final Context context;
    /** 処理を提供するController群 */
    private final ActivityHost controller;
    private final FragmentManager fm;
    /**
     * When true, doAttachUrl narrows the convert methods to at most the one primary method, and
     * direct browsing follows isDirectBrowsePrimary instead of plain availability.
     */
    private final boolean isAppliConnect;
    private final SelrerexApplication selrerexApplication;

    /**
     * Passed unchanged to every AttachmentNetHelper this class creates.
     */
    private final int fragmentId = 1245184;

    /**
     * エンコード
     */
    public static final String UTF8 = "utf8";
    /** 添付スキーム */
    public static final String ATTACH_SCHEME = "attach:";
    /**
     * Last resource URL reported by onLoadResource; the empty string means nothing is pending. It
     * is only touched inside the synchronized load-resource methods and is reset to empty by
     * finishedLoadResource and canceledLoadResource.
     */
    private String mUrlForLoadResource = "";
    /**
     * Helper for the most recent attachment operation, replaced by each start method. While it is
     * null, doNetAccess returns null and postNetAccess returns true without doing anything.
     */
    private AttachmentNetHelper mFileConvert;

    /**
     * コンストラクタ
     *
     * @param context      android.content.Context
     * @param controller   ActivityHost
     * @param fm           FragmentManager
     * @param isAppliConnect 当アプリ用の接続設定
     */
    public FileAccessHandler(Context context, ActivityHost controller, FragmentManager fm, boolean isAppliConnect) {
        // Both application objects come from the controller; the context argument is used only for
        // helpers, dialogs and intents.
        this.application = controller.getApplication();
        this.selrerexApplication = controller.getSelrerexApplication();
        this.context = context;
        this.controller = controller;
        this.fm = fm;
        this.isAppliConnect = isAppliConnect;
    }

    /**
     * Handles a URL of the form attach:messageId:serial:filename. The messageId and filename are
     * percent-decoded after the split, so encoded colons inside them do not break it. For example,
     * attach:m%3A1:3:a%20b.zip gives messageId m:1, serial 3 and filename a b.zip. The URL needs
     * at least four colon-separated parts. Returns false when it has fewer or decoding fails;
     * unsupported files still return true after showing an alert.
     */
    private boolean doAttachUrl(int providerNo, String url) {
        try {
            // attachファイルかどうか識別
            String[] urlsArr = url.split(":");
            // Index 0 is the scheme text and parts past index 3 are ignored, so a raw colon in the
            // filename truncates it. For example, attach:m:3:a:b.zip gives the filename a.
            String messageId = URLDecoder.decode(urlsArr[1], UTF8);
            // The serial is not percent-decoded and is used only for the archive check.
            String serial = urlsArr[2];
            String attachedFilename = URLDecoder.decode(urlsArr[3], UTF8);

            // 添付zipファイルかチェック
            if (AttachmentUtils.isValidArchive(attachedFilename, serial, selrerexApplication)){
                // 添付したzipファイル対応かチェック
                if (!AttachmentUtils.isBrowseable("zip", selrerexApplication, true)) {
                    // The zip branch checks browseability for the fixed extension zip. It returns
                    // true even though only an alert is shown, marking the URL as handled.
                    String title = controller.getString(StringRes.AttachList_NotSupportAttachFileTitle);
                    String message = controller.getString(StringRes.AttachList_NotSupportAttachFileMessage);
                    controller.showAlert(title, message, null);
                    return true;
                }

                // Archives skip every conversion path and open in ZipAttachListActivity.
                startZipListActivity(providerNo, messageId, attachedFilename);
            } else {
                // 添付ファイル拡張子対応チェック
                if (!AttachmentUtils.isBrowseable(
                        AttachmentUtils.extractExtension(attachedFilename),
                        selrerexApplication,
                        true
                )) {
                    String title = getString(StringRes.AttachList_NotSupportAttachFileTitle);
                    String message = getString(StringRes.AttachList_NotSupportAttachFileMessage);
                    controller.showAlert(title, message, null);
                    return true;
                }

                // When multi-browse is unavailable, every browsable non-archive file goes straight
                // to JPEG/SVGT conversion in the else branch below.
                if (AttachmentUtils.isMultiBrowseAvailable(selrerexApplication)) {
                    // ダイアログで表示形式選択更にpdf変換は品質選択
                    String fileExtension = AttachmentUtils.extractExtension(attachedFilename);
                    boolean isDirectBrowse = AttachmentUtils.isDirectBrowseAvailable(
                            fileExtension,
                            selrerexApplication
                    );
                    List<ConvertMethodInfo> convertInfos = AttachmentUtils.getAvailableFileConvertMethods(fileExtension, selrerexApplication);
                    // Stops when the file can neither be opened directly nor converted by any
                    // method.
                    if (!isDirectBrowse && convertInfos.size() < 1) {
                        String title = getString(StringRes.AttachList_NotSupportAttachFileTitle);
                        String message = getString(StringRes.AttachList_NotSupportAttachFileMessage);
                        controller.showAlert(title, message, null);
                        return true;
                    }
                    // 当アプリ用接続の場合は優先される表示方法のみに絞る
                    boolean directBrowse;
                    if (!isAppliConnect) {
                        directBrowse = isDirectBrowse;
                    } else {
                        // convertInfos is emptied and refilled with at most the primary method, so
                        // its size is 0 or 1 from here on.
                        directBrowse = AttachmentUtils.isDirectBrowsePrimary(fileExtension, isDirectBrowse, convertInfos);
                        ConvertMethodInfo convertInfo = AttachmentUtils.extractPrimaryFileConvertMethod(fileExtension, isDirectBrowse, convertInfos);
                        convertInfos.clear();
                        if (convertInfo != null) {
                            convertInfos.add(convertInfo);
                        }
                    }
                    // Direct browse with no methods downloads at once. No direct browse with
                    // exactly one method runs that conversion without asking. Any other
                    // combination shows the action sheet.
                    if (directBrowse && convertInfos.size() < 1) {
                        startDownloadAttach(providerNo, messageId, attachedFilename);
                        return true;
                    } else if (!directBrowse && convertInfos.size() == 1) {
                        if (convertInfos.get(0).getMethod() == jp.selrerex.common.data.convert.ConvertMethod.JPEG
                                || convertInfos.get(0).getMethod() == ConvertMethod.SVGT){
                            // Here the decoded messageId fills the urlStr parameter, while
                            // finishedLoadResource and DownloadStartListener pass a page or
                            // download URL into the same parameter.
                            startConvertToJpegOrSvgt(providerNo, messageId);
                        } else if (convertInfos.get(0).getMethod() == ConvertMethod.PDF) {
                            startConvertToPdf(providerNo, messageId, convertInfos.get(0).getQuality(), attachedFilename);
                        }
                    } else {
                        // ActionSheet
                        showFileBrowseActionSheet(directBrowse, convertInfos, providerNo, messageId, attachedFilename);
                    }
                } else {
                    // JPEG変換実行
                    startConvertToJpegOrSvgt(providerNo, messageId);
                }
            }
            // Every URL that parsed returns true, including ones that only produced an alert;
            // false comes only from the catch below.
            return true;
        } catch (UnsupportedEncodingException | ArrayIndexOutOfBoundsException e) {
            Log.e(TAG, e.getMessage(), e);
        }
            return false;
    }

    /**
     * Runs the request through the current helper and returns its response unchanged. When the
     * interface id is 500 and the response code is 491 or 492, it also opens a read-password or
     * read/write-password dialog.
     */
    private ApiResponse doNetAccessFileConvert(int reStatus, ApiRequest reRequest) throws AccountException, CommunicationException,
            jp.selrerex.common.exception.ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        if (mFileConvert == null) {
            return null;
        }
        // ネット通信の実施
        ApiResponse response = mFileConvert.doNetAccess(reStatus, reRequest);
        int errCode = response.getCode();
        if (reStatus == 500 && (errCode == 491 || errCode == 492)) {
            // PDFファイル変換パスワード入力待ち
            if (errCode == 491) {
                PasswordFragment dialog = new PasswordFragment(context, new PasswordDialogFragment.Callback<PasswordFragment>() {
                    @Override
                    public void callback(PasswordFragment fragment) {
                        // The callback captures reStatus and reRequest, so the same request object
                        // gets the password and is sent again.
                        readPasswordCheck(reStatus, reRequest, fragment.getPassword());
                    }
                });
                dialog.show(fm, "password_dialog");

            } else if (errCode == 492) {
                // PDFファイル変換パスワード(要更新)入力待ち
                ReadWritePasswordFragment dialog = new ReadWritePasswordFragment(context, new PasswordDialogFragment.Callback<ReadWritePasswordFragment>() {
                    @Override
                    public void callback(ReadWritePasswordFragment fragment) {
                        readWritePasswordCheck(reStatus, reRequest, fragment.getReadPassword(), fragment.getWritePassword());
                    }
                });
                dialog.show(fm, "password_read_write_dialog");
            }
        }
        return response;
    }

    /**
     * urlからファイル名取得
     *
     * @param url String
     * @return String
     */
    private String extractFileNameFromUrl(String url) {
        URL target = null;
        try {
            target = new URL(url);
            url = target.toURI().getPath();
        } catch (MalformedURLException ignored) {
        } catch (URISyntaxException e) {
            url = target.getPath();
        }

        // Keeps the text after the last slash, so a path ending in a slash gives an empty name.
        return url.contains("/") ? url.substring(url.lastIndexOf("/")+1) : url;
    }

    private String getString(int id) {
        return controller.getString(id);
    }

    /**
     * attachスキームURLかどうか判定
     *
     * @param url String
     * @return boolean
     */
    public static boolean isAttachUrl(String url) {
        return url.startsWith(ATTACH_SCHEME);
    }

    /**
     * ファイル変換対象かどうかチェック
     *
     * @param url String
     * @return boolean
     */
    private boolean isFileConvertTarget(String url) {
        String fileName = extractFileNameFromUrl(url);
        if (fileName == null) return false;
        // A name without a dot is never a convert target.
        if (fileName.contains(".")) {
            // The extension is lowercased before the lookup, so report.PDF is checked as pdf. A
            // name ending in a dot gives an empty type and false.
            String type = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            if (StringUtil.isEmpty(type)) return false;
            String[] convertTypes = controller.getResources().getStringArray(ArrayRes.BrowserFileConvertTargetExtensions);
            return Arrays.asList(convertTypes).contains(type);
        }
        return false;
    }

    private boolean postNetAccessFileConvert(int reStatus, ApiResponse reponse) {
        if (mFileConvert == null) {
            return true;
        }
        return mFileConvert.postNetAccess(reStatus, reponse);
    }

    /**
     * Builds one item for direct browsing when allowed, followed by one item per convert method in
     * list order. Each item's listener starts the matching operation only when the user picks it.
     */
    private void showFileBrowseActionSheet(boolean directBrowse, List<ConvertMethodInfo> convertInfos
            , final int providerNo, final String messageId, final String attachedFilename) {
        final ActionSheetDialog actionSheetDialog = controller.createActionSheet();

        List<ActionSheetItem> menuList = new ArrayList<ActionSheetItem>();
        if (directBrowse) {
            final ActionSheetItem item = new ActionSheetItem(getString(StringRes.FileBrowse_DirectBrowse));
            item.setActinListener(new OnActionFiredListener() {
                @Override
                public void onActionFired() {
                    startDownloadAttach(providerNo, messageId, attachedFilename);
                }
            });
            menuList.add(item);
        }
        for (final ConvertMethodInfo convertInfo : convertInfos) {
            final ActionSheetItem item = new ActionSheetItem(convertInfo.getName());
            if (convertInfo.getMethod() == jp.selrerex.common.data.convert.ConvertMethod.JPEG
                    || convertInfo.getMethod() == ConvertMethod.SVGT){
                item.setActinListener(new OnActionFiredListener() {
                    @Override
                    public void onActionFired() {
                        startConvertToJpegOrSvgt(providerNo, messageId);
                    }
                });
            } else if (convertInfo.getMethod() == ConvertMethod.PDF){
                // Quality is captured per item, so each PDF entry converts with its own quality.
                final int quality = convertInfo.getQuality();
                item.setActinListener(new OnActionFiredListener() {
                    @Override
                    public void onActionFired() {
                        startConvertToPdf(providerNo, messageId, quality, attachedFilename);
                    }
                });
            }
            menuList.add(item);
        }
        actionSheetDialog.setActionSheetItems(menuList);
        actionSheetDialog.setLogoutButtonEnable(false);
        controller.showActionSheet(actionSheetDialog);
    }

    private void showNetDialog(String message) {
        controller.showNetDialog(message);
    }

    // JPEG変換処理実行
    private void startConvertToJpegOrSvgt(int providerNo, String urlStr) {
        Log.v(TAG, "startConvertToJpegOrSvgt");
        // Without a context nothing starts and mFileConvert keeps its previous helper.
        if (context == null) {
            return;
        }

        mFileConvert = new AttachmentNetHelper(context, controller, fragmentId, providerNo, urlStr);
        mFileConvert.startConvertToJepgOrSvgt();
    }

    /**
     * PDF conversion needs the PDF rendering service app. If it is missing, the user is offered
     * the released update download when one exists, or a download confirmation otherwise.
     */
    private void startConvertToPdf(int providerNo, String urlStr, int quality, String fileName) {
        // PDFRs連携アプリ利用判定
        if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(selrerexApplication)) {
            if (ApkUpdateHelper.availableUpdateApk(controller, "pdfrenderingservice")) {
                // リリース済サービス有り→ダウンロードダイアログ表示
                ApkUpdateHelper.downloadWithConfirm(controller, "pdfrenderingservice");
            } else {
                AttachmentUtils.confirmPDFRenderingServiceApplicationDownload(controller);
            }
            // Returning here creates no helper, so mFileConvert still points at the previous
            // operation.
            return;
        }

        mFileConvert = new AttachmentNetHelper(context, controller, fragmentId, providerNo, urlStr);
        mFileConvert.startConvertToPdf(quality, fileName);

    }

    /**
     * Only PDF files need the rendering service for a direct download; other files download
     * without that check.
     */
    private void startDownloadAttach(int providerNo, String urlStr, String fileName) {
        // PDFファイルはPDFRs連携アプリ利用判定
        if (AttachmentUtils.isPdfFileName(fileName) && !PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(selrerexApplication)) {
            if (ApkUpdateHelper.availableUpdateApk(controller, "pdfrenderingservice")) {
                // リリース済サービス有り→ダウンロードダイアログ表示
                ApkUpdateHelper.downloadWithConfirm(controller, "pdfrenderingservice");
            } else {
                AttachmentUtils.confirmPDFRenderingServiceApplicationDownload(controller);
            }
            return;
        }

        mFileConvert = new AttachmentNetHelper(context, controller, fragmentId, providerNo, urlStr);
        mFileConvert.startDownloadAttach(fileName);

    }

    private void startNetAccess(int reStatus, final ApiRequest reRequest) {
        // The interface id is ORed with 0x130000, e.g. 5 becomes 0x130005. addNetAccess builds the
        // codes it registers for this handler the same way.
        final int netCode = reStatus | 0x130000;
        controller.startNetAccess(netCode, reRequest);
    }

    /* ZIP添付ファイル一覧表示処理 */
    private void startZipListActivity(int providerNo, String messageId, String fileName) {
        // MailBodyResponseを生成
        MailPage mailBodyResponse = AttachmentNetHelper.createMailBodyResponse(providerNo, messageId);
        // Builds a mail body holding a single attachment from providerNo and messageId, so
        // ZipAttachListActivity can expand the zip.
        mailBodyResponse.getMailItem().setMailType("P");

        // MailAttachment生成
        MailAttachment mailAttachment = new MailAttachment();
        // File number and size are set to 0; only the filename comes from the URL.
        mailAttachment.setFileNo(0);
        mailAttachment.setSize(0);
        mailAttachment.setFilename(fileName);
        mailAttachment.setAttachStatus("I");

        // ZIP添付フラグ
        mailAttachment.setZipExpand(true);

        mailBodyResponse.getMailItem().addAttachItem(mailAttachment);

        // ZIP添付一覧画面表示
        Intent zipListIntent = new Intent(context, ZipAttachListActivity.class);
        zipListIntent.putExtra("MailBody", mailBodyResponse);
        zipListIntent.putExtra("Mode", 2);
        controller.startActivity(zipListIntent);
    }

    private boolean useAttachSchemeLocalProxy(ConnectionSettings connectInfo) {
        // The local proxy handles attach URLs only when the connection settings ask for it and the
        // installed proxy service version supports the attach scheme; both must hold.
        boolean supportVersion = ProxyServiceHelper.isProxyServiceAttachSchemeSupportVersion(application);
        boolean useLocalProxy = ProxyPropertiesManager.useLocalProxy(connectInfo) && supportVersion;
        return useLocalProxy;
    }

    public void addNetAccess(BaseActivity activity) {
        // Registers this handler under each status code the helper supports, ORed with 0x130000,
        // the same transform startNetAccess applies before starting a request.
        int[] codes = AttachmentNetHelper.supportStatusCode();
        for (int code : codes) {
            final int anCode = code | 0x130000;
            activity.addNetAccessMap(anCode, this);
        }
    }

    /**
     * 待避しているリソースURLを破棄する
     *
     * @param providerNo 現在開いている画面のプロバイダID
     */
    @SuppressWarnings("unused")
    public synchronized void canceledLoadResource(int providerNo) {
        Log.v(TAG, "canceledLoadResource");
        mUrlForLoadResource = "";
    }

    /**
     *
     * @param providerNo 現在開いている画面のプロバイダID
     * @param connectInfo 接続情報
     * @return local Proxyを使う場合は{@link ProxyServiceClient.AttachCallback}のインスタンスを返す
     */
    public ProxyServiceClient.AttachCallback createAttachHandler(final int providerNo, ConnectionSettings connectInfo) {
        // The returned callback discards doAttachUrl's boolean, so a URL too short to parse is
        // only logged.
        if (useAttachSchemeLocalProxy(connectInfo)) {
            return new ProxyServiceClient.AttachCallback() {
                @Override
                public void attach(String url) {
                    doAttachUrl(providerNo, url);
                }
            };
        }
        return null;
    }

    @Override
    public ApiResponse doNetAccess(int reStatus, ApiRequest reRequest) throws AccountException, CommunicationException,
            jp.selrerex.common.exception.ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        Log.v(TAG, "doNetAccess");
        // reStatus is reduced to its interface id first, so the 500 check in
        // doNetAccessFileConvert sees the id rather than the raw code.
        return doNetAccessFileConvert(RequestCodes.getNetInterfaceId(reStatus), reRequest);
    }

    /**
     * ロード終了後の追加処理を呼び出す
     *
     * 添付ファイルの場合はJPEG変換処理を呼び出す
     *
     * @param providerNo 実行時のプロバイダNo
     */
    public synchronized void finishedLoadResource(int providerNo) {
        Log.v(TAG, "finishedLoadResource");
        if (StringUtil.isEmpty(mUrlForLoadResource))
            return;

        // Conversion runs only when proxy properties exist and attach_control is not redirect
        // (compared case-insensitively). With no properties loaded, nothing is converted.
        if (ProxyPropertiesManager.getProxyProperties() != null) {
            String behavior = ProxyPropertiesManager.getProxyProperties().getProperty("attach_control");

            if (behavior == null || !behavior.equalsIgnoreCase("redirect")) {
                // リダイレクトしなかった場合

                if (isFileConvertTarget(mUrlForLoadResource)) {
                    // JPEG/SVGT変換実施
                    startConvertToJpegOrSvgt(providerNo, mUrlForLoadResource);
                }
            }
        }

        // The saved URL is cleared on every path past the empty check, so each load is considered
        // at most once.
        mUrlForLoadResource = "";
    }

    /**
     * ロード中のリソースURLを待避する
     *
     * @param providerNo 実行時のプロバイダNo(ファイル添付用)
     * @param view {@link WebView}
     * @param url 待避するurl
     */
    @SuppressWarnings("unused")
    public synchronized void onLoadResource(int providerNo, WebView view, String url) {
        Log.v(TAG, "onLoadResource:" + url);
        // Each call overwrites the previous value, so only the last resource loaded before
        // finishedLoadResource is checked.
        mUrlForLoadResource = url;
    }

    @Override
    public boolean postNetAccess(int reStatus, ApiResponse reResponse) {
        Log.v(TAG, "postNetAccess");
        return postNetAccessFileConvert(RequestCodes.getNetInterfaceId(reStatus), reResponse);
    }

    @Override
    @SuppressWarnings("unused")
    public void postNetAccessError(int reStatus) {
    }

    @Override
    @SuppressWarnings("unused")
    public void postNetCanceled(int reStatus) {
    }

    // パスワードチェック処理
    protected void readPasswordCheck(int reStatus, ApiRequest reRequest, String password) {

        // パスワード設定
        ConvertRequest convertRequest = (ConvertRequest) reRequest;
        // reRequest must be a ConvertRequest, since any other type throws ClassCastException at
        // the cast above. The password is stored on the same object that is then resent.
        convertRequest.setFilePasswordForRead(password);

        // ネットアクセス
        String message = getString(StringRes.NetDialog_GetAttach);
        showNetDialog(message);
        startNetAccess(reStatus, reRequest);
    }

    // パスワードチェック(更新認証用)処理
    protected void readWritePasswordCheck(int reStatus, ApiRequest reRequest, String readPassword, String writePassword) {

        // パスワード設定
        ConvertRequest convertRequest = (ConvertRequest) reRequest;
        convertRequest.setFilePasswordForRead(readPassword);
        convertRequest.setFilePasswordForWrite(writePassword);

        // ネットアクセス
        String message = getString(StringRes.NetDialog_GetAttach);
        showNetDialog(message);
        startNetAccess(reStatus, reRequest);
    }

    /* attachスキーム処理 */
    public boolean shouldOverrideUrlLoadingAttach(final int providerNo, ConnectionSettings connectInfo, String url) {

        boolean useLocalProxy = useAttachSchemeLocalProxy(connectInfo);
        // Clears the pending resource URL first, so finishedLoadResource does not later convert a
        // page URL after an attach link.
        canceledLoadResource(providerNo);
        // local Proxyを使う際
        if (useLocalProxy) {
            // webView内でのローカルプロキシからの処理(attachスキーム)
            return true;
        }

        // Without the local proxy the attach URL is handled here, and the result is false only
        // when the URL has fewer than four parts or decoding fails.
        return doAttachUrl(providerNo, url);

    }

    /**
     * Download hook for the WebView. It drops the pending resource URL and, unless the local proxy
     * handles attach URLs for this connection, converts the download URL to JPEG/SVGT. User agent,
     * disposition, MIME type and length are not consulted.
     */
    class DownloadStartListener implements DownloadListener {

        private final int providerNo;

        @Override
        public void onDownloadStart(String urlStr, @SuppressWarnings("unused") String userAgent,
                                    @SuppressWarnings("unused") String contentDisposition,
                                    @SuppressWarnings("unused") String mimetype, @SuppressWarnings("unused") long contentLength) {
            Log.v(TAG, "onDownloadStart:" + urlStr);
            // ファイル変換待避URL削除
            canceledLoadResource(providerNo);
            // With the local proxy active, nothing starts here, because attach URLs reach
            // createAttachHandler's callback instead.
            if (!useAttachSchemeLocalProxy(connectInfo)) {
                // attachスキームを使わないとき
                // JPEG/SVGT変換実施
                startConvertToJpegOrSvgt(providerNo, urlStr);
            }

        }

        private final ConnectionSettings connectInfo;

        DownloadStartListener(int providerNo, ConnectionSettings connectInfo) {
            this.providerNo = providerNo;
            this.connectInfo = connectInfo;
        }
    }
}
