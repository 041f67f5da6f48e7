/*
 * Carries the settings for opening a mail list and the screens reached from it: service and
 * provider numbers, time zone, folder, paging, launch flags, target screen ID, base message ID,
 * search condition and an optional MailCompositionParams. Objects are made through the nested
 * Builder, whose build() calls the private constructor to copy its fields, or through copy(),
 * which makes a shallow duplicate of an existing one. Some fields, such as serviceName,
 * targetScreen and baseMessageId, have no instance setter and are fixed once built.
 * enableSetReadFlag and searchCondition can only be set after building.
 */
package jp.selrerex.android.data.params;

import java.io.Serializable;

import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;

public class MailListParams implements Serializable {

    /**
     * メール一覧画面の画面ID
     */
    public static final String MAIL_LIST = "MAIL_LIST";

    /**
     * メール詳細画面の画面ID
     */
    public static final String MAIL_DETAIL_ANNOUNCE = "MAIL_DETAIL_ANNOUNCE";

    /**
     * メール作成画面の画面ID
     */
    public static final String MAIL_COMPOSITION = "MAIL_COMPOSITION";

    private String timeZoneId;

    private String serviceName;

    private int providerNo;

    /**
     * Stored separately from providerNo; neither value is checked against or derived from the
     * other here.
     */
    private int smartBrowserProviderNo;

    /**
     * 既読フラグ設定の有効化
     */
    private boolean enableSetReadFlag;

    private FolderType folderType;

    private FolderItem folderItem;

    private String folderId;

    /**
     * page and count are stored as given with no range check, and both are 0 unless set.
     */
    private int page;

    private int count;

    /**
     * スマートブラウザからの起動
     */
    private boolean isFromSmartBrowser;

    private boolean openNew;

    private String rootUri;

    /**
     * 画面ID
     */
    private String targetScreen;

    /**
     * 基点メールのID
     */
    private String baseMessageId;

    private SearchCondition searchCondition;

    /**
     * Optional composition settings, set through Builder.setParams or setMailCompositionParams;
     * null when neither is called.
     */
    private MailCompositionParams mailCompositionParams;

    /**
     * 基本的に使用しないでください
     */
    public MailListParams() {

    }

    /**
     * Makes a new object through the no-arg constructor and copies fields one by one, so object
     * fields such as folderItem, folderType and mailCompositionParams are shared, not duplicated.
     * enableSetReadFlag, baseMessageId and searchCondition are not copied, so the result holds
     * false and null for them whatever this object holds.
     */
    public MailListParams copy() {
        MailListParams params = new MailListParams();
        params.serviceName = this.serviceName;
        params.timeZoneId = this.timeZoneId;
        params.providerNo = this.providerNo;
        params.smartBrowserProviderNo = this.smartBrowserProviderNo;
        params.folderType = this.folderType;
        params.folderId = this.folderId;
        params.page = this.page;
        params.count = this.count;
        params.isFromSmartBrowser = this.isFromSmartBrowser;
        params.openNew = this.openNew;
        params.rootUri = this.rootUri;
        params.targetScreen = this.targetScreen;
        params.folderItem = this.folderItem;
        params.mailCompositionParams = this.mailCompositionParams;
        return params;
    }

    /**
     * Fluent builder: every setter returns this, unset fields stay 0, false or null, and there is
     * no setter here for enableSetReadFlag or searchCondition.
     */
    public static class Builder {

        private String serviceName;

        private String timeZoneId;

        private int providerNo;

        private int smartBrowserProviderNo;

        private FolderType folderType;

        private FolderItem folderItem;

        private String folderId;

        private int page;

        private int count;

        private boolean isFromSmartBrowser = false;

        private boolean openNew;

        /**
         * Unlike the other builder fields, rootUri is public and also has a getter, so it can be
         * read or written directly before build().
         */
        public String rootUri;

        private String targetScreen;

        /**
         * Passed to the built object as its mailCompositionParams.
         */
        private MailCompositionParams params;

        /**
         * Spelled baseMessageID here but copied into baseMessageId by the constructor; the built
         * object has no setter for it.
         */
        private String baseMessageID;

        public MailListParams build() {
            return new MailListParams(this);
        }

        public String getRootUri() {
            return rootUri;
        }

        public Builder setBaseMessageID(String baseMessageID) {
            this.baseMessageID = baseMessageID;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setFolderId(String folderId) {
            this.folderId = folderId;
            return this;
        }

        public Builder setFolderItem(FolderItem folderItem) {
            this.folderItem = folderItem;
            return this;
        }

        public Builder setFolderType(FolderType folderType) {
            this.folderType = folderType;
            return this;
        }

        public Builder setFromSmartBrowser(boolean isFromSmartBrowser) {
            this.isFromSmartBrowser = isFromSmartBrowser;
            return this;
        }

        public Builder setOpenNew(boolean openNew) {
            this.openNew = openNew;
            return this;
        }

        public Builder setPage(int page) {
            this.page = page;
            return this;
        }

        public Builder setParams(MailCompositionParams params) {
            this.params = params;
            return this;
        }

        public Builder setProviderNo(int providerNo) {
            this.providerNo = providerNo;
            return this;
        }

        public Builder setRootUri(String rootUri) {
            this.rootUri = rootUri;
            return this;
        }

        public Builder setServiceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        public Builder setSmartBrowserProviderNo(int smartBrowserProviderNo) {
            this.smartBrowserProviderNo = smartBrowserProviderNo;
            return this;
        }

        public Builder setTargetScreen(String targetScreen) {
            this.targetScreen = targetScreen;
            return this;
        }

        public Builder setTimeZoneId(String timeZoneId) {
            this.timeZoneId = timeZoneId;
            return this;
        }

    }

    /**
     * Private, so only code in this class, such as Builder.build(), can call it. It copies each
     * builder field by reference and leaves enableSetReadFlag false and searchCondition null.
     */
    private MailListParams(MailListParams.Builder builder) {
        this.serviceName = builder.serviceName;
        this.timeZoneId = builder.timeZoneId;
        this.providerNo = builder.providerNo;
        this.smartBrowserProviderNo = builder.smartBrowserProviderNo;
        this.folderType = builder.folderType;
        this.folderId = builder.folderId;
        this.page = builder.page;
        this.count = builder.count;
        this.isFromSmartBrowser = builder.isFromSmartBrowser;
        this.openNew = builder.openNew;
        this.rootUri = builder.rootUri;
        this.targetScreen = builder.targetScreen;
        this.folderItem = builder.folderItem;
        this.baseMessageId = builder.baseMessageID;
        this.mailCompositionParams = builder.params;
    }

    public String getBaseMessageId() {
        return baseMessageId;
    }

    public int getCount() {
        return count;
    }

    public String getFolderId() {
        return folderId;
    }

    public FolderItem getFolderItem() {
        return folderItem;
    }

    public FolderType getFolderType() {
        return folderType;
    }

    public MailCompositionParams getMailCompositionParams() {
        return mailCompositionParams;
    }

    public int getPage() {
        return page;
    }

    public int getProviderNo() {
        return providerNo;
    }

    public String getRootUri() {
        return rootUri;
    }

    /**
     * Null until setSearchCondition is called, since neither the builder nor copy() fills it.
     */
    public SearchCondition getSearchCondition() {
        return searchCondition;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getSmartBrowserProviderNo() {
        return smartBrowserProviderNo;
    }

    public String getTargetScreen() {
        return targetScreen;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    /**
     * Reads the flag set by setEnableSetReadFlag; it is false for built and copied objects until
     * that setter is called.
     */
    public boolean isEnableSetReadFlag() {
        return enableSetReadFlag;
    }

    public boolean isFromSmartBrowser() {
        return isFromSmartBrowser;
    }

    public boolean isOpenNew() {
        return openNew;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEnableSetReadFlag(boolean enableSetReadFlag) {
        this.enableSetReadFlag = enableSetReadFlag;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setFolderItem(FolderItem folderItem) {
        this.folderItem = folderItem;
    }

    public void setFolderType(FolderType folderType) {
        this.folderType = folderType;
    }

    public void setMailCompositionParams(MailCompositionParams mailCompositionParams) {
        this.mailCompositionParams = mailCompositionParams;
    }

    public void setOpenNew(boolean openNew) {
        this.openNew = openNew;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setRootUri(String rootUri) {
        this.rootUri = rootUri;
    }

    public void setSearchCondition(SearchCondition searchCondition) {
        this.searchCondition = searchCondition;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }
}
