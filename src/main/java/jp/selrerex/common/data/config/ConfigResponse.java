/*
 * Holds one parsed configuration reply: status data from ApiResponse plus link flags, signature
 * settings, browser limits, screen and clipboard policy, gateway settings, app filter lists,
 * attachment limits, available functions and nested per-feature settings. It is filled field by
 * field through setters, and unset fields keep their Java defaults except the SSID list and the
 * function set, which start as an empty string and an empty set. Because the class is
 * Serializable, each nested type stored in a non-transient field must be serializable too for the
 * object to serialize. Getters return the stored references, so callers can change the lists, sets
 * and maps inside.
 */
package jp.selrerex.common.data.config;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.selrerex.common.data.ApiResponse;

/**
 * アクセス共通設定取得API
 */
public class ConfigResponse extends ApiResponse implements Serializable {

    /**
     * Kept fixed so that instances serialized before a compatible field change still deserialize;
     * it needs changing when a change breaks that compatibility.
     */
    private static final long serialVersionUID = 1L;

    /** 電話番号リンク有効 */
    private boolean telephoneLinkActionEnable;

    /** メールアドレスリンク有効 */
    private boolean mailLinkActionEnable;

    /** URLリンク有効 */
    private boolean urlLinkActionEnable;

    /** フォルダ・ファイルリンク有効 */
    private boolean folderFileLinkActionEnable;

    /** フォルダ・ファイルリンク有効(ブラウザ機能用) */
    private boolean browserFolderFileLinkActionEnable;

    /** 自分の連絡先リンク有効 */
    private boolean myContact;

    /** ブックマーク有効 */
    private boolean bookmarkEnable;

    /** ブックマーク編集可否 */
    private boolean bookmarkEditable;

    /** ブラウザタブ有効 */
    private boolean browserTabEnable;

    /** ブックマーク上限数 */
    private int bookmarkCountMax;

    /** ブックマーク上限階層数 */
    private int bookmarkDepthMax;

    /** 署名の有効化フラグ */
    private boolean enableFlag;

    /** 署名の位置 */
    private int insertPosition;

    /** 署名 */
    private String signature;

    /** スクリーンキャプチャの許可。 */
    private boolean allowScreenCapture;

    /** WiFi接続するSSIDリスト。 */
    private String wifissidlist = "";

    /** コピーアンドペースト設定 */
    private CopyAndPasteConfig copyAndPasteConfig;

    /** 画面の外部出力(ミラーリング)。 */
    private boolean screenMirroringEnabled;

    /** 外出先からの接続制御 */
    private boolean outsideconnection;

    /** 0-50+actionuri */
    private String zero50plusactionuri;

    /** AppBoot起動。 */
    private boolean appbootmode;

    /** ホワイトリスト。 */
    private String whitelists;

    /** クライアント証明書設定 */
    private Map<String, CertificateConfig> certificateConfig;

    /** キャッシュの有効化。 */
    private boolean useServiceCache;

    /**
     * Allow rules for apps, taken from whiteListOr when present or else from whiteList; null when
     * the reply had no appControl element.
     */
    private List<AppFilterConfig> whiteList;

    /**
     * Block rules, taken from blackListAnd or else from blackList; null when appControl was
     * absent.
     */
    private List<AppFilterConfig> blackList;

    /** ビジネスチャット機能設定 */
    private BusinessChatFeatures businessChatConfig;

    /** trueの場合、ローカルファイルの添付が可能です。 */
    private boolean localFileEnable;

    /** trueの場合、サービス上のファイル添付が可能です。 */
    private boolean serviceFileEnable;

    /** 最大ファイル添付数 */
    private int localFileMaxCount;

    /** 最大ファイルサイズ */
    private long localFileMaxSize;

    /** 添付時のカメラ撮影可否 */
    private boolean attachFromCamera;

    /** サーバから返された利用機能のセット。 */
    private Set<String> serverAvailableFunctions = new HashSet<String>();

    /** FileOperationControl */
    private FileOperationConfig fileOperationConfig;

    /** ユーザー設定 */
    private DefaultMailConfig userSettingConfig;

    /**
     * Upload settings built by AttachFileUploadSetting.parse from the attachFileUpload element.
     */
    private AttachFileUploadSetting attachFileUploadConfig;

    /**
     * Avatar settings built from the address element.
     */
    private AddressAvatarSetting addressAvatarConfig;

    public AddressAvatarSetting getAddressAvatarConfig() {
        return addressAvatarConfig;
    }

    public AttachFileUploadSetting getAttachFileUploadConfig() {
        return attachFileUploadConfig;
    }

    /**
     * During parsing this falls back to localFileEnable when the attachment element has no
     * attachFromCamera attribute.
     */
    public boolean getAttachFromCamera() {
        return attachFromCamera;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this response.
     */
    public List<AppFilterConfig> getBlackList() {
        return blackList;
    }

    /**
     * 0 when the reply had no browser element.
     */
    public int getBookmarkCountMax() {
        return bookmarkCountMax;
    }

    public int getBookmarkDepthMax() {
        return bookmarkDepthMax;
    }

    /**
     * Holds the same settings whose group-chat flag is copied to PreferenceStore at parse time.
     */
    public BusinessChatFeatures getBusinessChatConfig() {
        return businessChatConfig;
    }

    /**
     * Map as built by CertificateConfig.parse, returned without copying.
     */
    public Map<String, CertificateConfig> getCertificateConfig() {
        return certificateConfig;
    }

    public CopyAndPasteConfig getCopyAndPasteConfig() {
        return copyAndPasteConfig;
    }

    /**
     * True only when the reply's enableFlag is "true" in any letter case.
     */
    public boolean getEnableFlag() {
        return enableFlag;
    }

    public FileOperationConfig getFileOperationConfig() {
        return fileOperationConfig;
    }

    /**
     * Signature position as parsed by Integer.parseInt; no range is checked here.
     */
    public int getInsertPosition() {
        return insertPosition;
    }

    public boolean getLocalFileEnable() {
        return localFileEnable;
    }

    /**
     * 0 when the attachment element lacked maxCount or was itself missing.
     */
    public int getLocalFileMaxCount() {
        return localFileMaxCount;
    }

    /**
     * Same unit as the reply's maxSize attribute, held as a long so values beyond int range fit.
     */
    public long getLocalFileMaxSize() {
        return localFileMaxSize;
    }

    /**
     * Without an availableFunctions element this is the initial empty set, not null, unless the
     * setter was given null.
     */
    public Set<String> getServerAvailableFunctions() {
        return serverAvailableFunctions;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * True only when servicecacheconfig has isValid set to "true".
     */
    public boolean getUseServiceCache() {
        return useServiceCache;
    }

    /**
     * Parsed from the userSettings element; a response from updateUserSetting leaves it null.
     */
    public DefaultMailConfig getUserSettingConfig() {
        return userSettingConfig;
    }

    public List<AppFilterConfig> getWhiteList() {
        return whiteList;
    }

    /**
     * Whitelist kept as one raw string from mcfgwsetting, separate from the parsed app filter list
     * that getWhiteList returns.
     */
    public String getWhitelists() {
        return whitelists;
    }

    /**
     * Raw SSID list string; an empty string, not null, when the reply had no anyconnect element.
     */
    public String getWifissidlist() {
        return wifissidlist;
    }

    /**
     * Raw URI string from mcfgwsetting; null when that element was absent.
     */
    public String getZero50plusactionuri() {
        return zero50plusactionuri;
    }

    /**
     * Inverse of the reply's screenCaptureFlg; it defaults to false when depressionflg was absent,
     * so capture is then disallowed.
     */
    public boolean isAllowScreenCapture() {
        return allowScreenCapture;
    }

    public boolean isAppbootmode() {
        return appbootmode;
    }

    /**
     * convertTo always stores false here, so true comes only through setBookmarkEditable.
     */
    public boolean isBookmarkEditable() {
        return bookmarkEditable;
    }

    /**
     * convertTo always stores false here, so true comes only through setBookmarkEnable.
     */
    public boolean isBookmarkEnable() {
        return bookmarkEnable;
    }

    /**
     * Set from actionflg's connectWithFileManagementService attribute, separately from the
     * folderFile flag.
     */
    public boolean isBrowserFolderFileLinkActionEnable() {
        return browserFolderFileLinkActionEnable;
    }

    /**
     * True only when the browser element's enableTab is "true".
     */
    public boolean isBrowserTabEnable() {
        return browserTabEnable;
    }

    public boolean isFolderFileLinkActionEnable() {
        return folderFileLinkActionEnable;
    }

    public boolean isMailLinkActionEnable() {
        return mailLinkActionEnable;
    }

    public boolean isMyContact() {
        return myContact;
    }

    /**
     * False when mcfgwsetting was absent.
     */
    public boolean isOutsideconnection() {
        return outsideconnection;
    }

    /**
     * Taken directly from externalOutputMirrorFlg, not inverted as the screen capture flag is.
     */
    public boolean isScreenMirroringEnabled() {
        return screenMirroringEnabled;
    }

    public boolean isServiceFileEnable() {
        return serviceFileEnable;
    }

    public boolean isTelephoneLinkActionEnable() {
        return telephoneLinkActionEnable;
    }

    public boolean isUrlLinkActionEnable() {
        return urlLinkActionEnable;
    }

    public void setAddressAvatarConfig(AddressAvatarSetting addressAvatarConfig) {
        this.addressAvatarConfig = addressAvatarConfig;
    }

    public void setAllowScreenCapture(boolean allowScreenCapture) {
        this.allowScreenCapture = allowScreenCapture;
    }

    public void setAppbootmode(boolean appbootmode) {
        this.appbootmode = appbootmode;
    }

    public void setAttachFileUploadConfig(AttachFileUploadSetting attachFileUploadConfig) {
        this.attachFileUploadConfig = attachFileUploadConfig;
    }

    public void setAttachFromCamera(boolean attachFromCamera) {
        this.attachFromCamera = attachFromCamera;
    }

    public void setBlackList(List<AppFilterConfig> blackList) {
        this.blackList = blackList;
    }

    public void setBookmarkCountMax(int bookmarkCountMax) {
        this.bookmarkCountMax = bookmarkCountMax;
    }

    public void setBookmarkDepthMax(int bookmarkDepthMax) {
        this.bookmarkDepthMax = bookmarkDepthMax;
    }

    public void setBookmarkEditable(boolean bookmarkEditable) {
        this.bookmarkEditable = bookmarkEditable;
    }

    public void setBookmarkEnable(boolean bookmarkEnable) {
        this.bookmarkEnable = bookmarkEnable;
    }

    public void setBrowserFolderFileLinkActionEnable(boolean browserFolderFileLinkActionEnable) {
        this.browserFolderFileLinkActionEnable = browserFolderFileLinkActionEnable;
    }

    public void setBrowserTabEnable(boolean browserTabEnable) {
        this.browserTabEnable = browserTabEnable;
    }

    public void setBusinessChatConfig(BusinessChatFeatures businessChatConfig) {
        this.businessChatConfig = businessChatConfig;
    }

    public void setCertificateConfig(Map<String, CertificateConfig> certificateConfig) {
        this.certificateConfig = certificateConfig;
    }

    public void setCopyAndPasteConfig(CopyAndPasteConfig copyAndPasteConfig) {
        this.copyAndPasteConfig = copyAndPasteConfig;
    }

    public void setEnableFlag(boolean enableFlag) {
        this.enableFlag = enableFlag;
    }

    public void setFileOperationConfig(FileOperationConfig fileOperationConfig) {
        this.fileOperationConfig = fileOperationConfig;
    }

    public void setFolderFileLinkActionEnable(boolean folderFileLinkActionEnable) {
        this.folderFileLinkActionEnable = folderFileLinkActionEnable;
    }

    public void setInsertPosition(int insertPosition) {
        this.insertPosition = insertPosition;
    }

    public void setLocalFileEnable(boolean localFileEnable) {
        this.localFileEnable = localFileEnable;
    }

    public void setLocalFileMaxCount(int localFileMaxCount) {
        this.localFileMaxCount = localFileMaxCount;
    }

    public void setLocalFileMaxSize(long localFileMaxSize) {
        this.localFileMaxSize = localFileMaxSize;
    }

    public void setMailLinkActionEnable(boolean mailLinkActionEnable) {
        this.mailLinkActionEnable = mailLinkActionEnable;
    }

    public void setMyContact(boolean myContact) {
        this.myContact = myContact;
    }

    public void setOutsideconnection(boolean outsideconnection) {
        this.outsideconnection = outsideconnection;
    }

    public void setScreenMirroringEnabled(boolean screenMirroringEnabled) {
        this.screenMirroringEnabled = screenMirroringEnabled;
    }

    /**
     * Replaces the whole set; passing null removes the empty-set default that
     * getServerAvailableFunctions would otherwise return.
     */
    public void setServerAvailableFunctions(Set<String> serverAvailableFunctions) {
        this.serverAvailableFunctions = serverAvailableFunctions;
    }

    public void setServiceFileEnable(boolean serviceFileEnable) {
        this.serviceFileEnable = serviceFileEnable;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTelephoneLinkActionEnable(boolean telephoneLinkActionEnable) {
        this.telephoneLinkActionEnable = telephoneLinkActionEnable;
    }

    public void setUrlLinkActionEnable(boolean urlLinkActionEnable) {
        this.urlLinkActionEnable = urlLinkActionEnable;
    }

    public void setUseServiceCache(boolean useServiceCache) {
        this.useServiceCache = useServiceCache;
    }

    public void setUserSettingConfig(DefaultMailConfig userSettingConfig) {
        this.userSettingConfig = userSettingConfig;
    }

    public void setWhiteList(List<AppFilterConfig> whiteList) {
        this.whiteList = whiteList;
    }

    public void setWhitelists(String whitelists) {
        this.whitelists = whitelists;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setWifissidlist(String wifissidlist) {
        this.wifissidlist = wifissidlist;
    }

    public void setZero50plusactionuri(String zero50plusactionuri) {
        this.zero50plusactionuri = zero50plusactionuri;
    }

}
