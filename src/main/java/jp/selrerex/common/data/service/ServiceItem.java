/*
 * Describes one service entry as a serializable bean. It holds a URI, name, provider and service
 * numbers, visibility, a map of extra string parameters, and many per-service settings such as
 * page sizes, feature switches and further provider numbers. The shorter constructors chain down
 * to the six-argument one, which fills unset ids with -1. clone and updateItem each copy only some
 * of the fields between items. Both hand over the parameter map by reference, so items linked this
 * way share one map.
 */
package jp.selrerex.common.data.service;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.home.BadgeModel;
import jp.selrerex.common.util.StringUtil;

public class ServiceItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * UNDEFINED_SERVICE_ID is the serviceId that the three-argument constructor passes when none
     * is given.
     */
    public static final int UNDEFINED_SERVICE_ID = -1;
    public static final int UNDEFINED_PROVIDER_NO = -1;
    public static final int UNDEFINED_PROVIDER_MAX_RECIPIENT = -1;

    public static final int UNDEFINE_INT_VALUE = -1;
    public static final int DEFAULT_PAGE_SIZE = -1;
    
    private String mIconId;
    private String mMailAddress;
    /**
     * Never null. It starts as an empty map, the constructor replaces it only with a non-null
     * argument, and setParams turns null into a new empty map. getParam and setParam rely on this
     * and dereference it without checks.
     */
    private Map<String, String> mParams = new HashMap<String, String>();
    private int mProviderNo;
    private String mName;
    private String mUri;
    private int mServiceId;
    /**
     * The initializer is always overwritten, because the only constructor that assigns fields sets
     * this from its visibleService argument.
     */
    private boolean mVisibleService = true;
    /**
     * Null until setAvailableFunctions is called, so callers of the getter must expect null.
     */
    private List<FunctionInfo> mAvailableFunctions;
    private boolean enableLatestMessage;
    private boolean enablePrivateGroup;
    /**
     * These ints, from privateGroupChatsPageSize down to channelRepliesChatsCount, are not set by
     * any constructor. A value that was never set reads as 0, not as the -1 markers above.
     */
    private int privateGroupChatsPageSize;
    private boolean enableTeamChannel;
    private int channelChatsPageSize;
    private int chatMessagesPageSize;
    private boolean enableTeamChannelMember;
    private boolean enableMemberManager;
    private int byteSizePerUpload;
    private int maxRecipient;
    private int mailProviderNo;
    private int announceProviderNo;
    private int scheduleProviderNo;
    private int latestMessagesChatsCount;
    private BadgeModel badgeModel;
    private boolean enableBadge;
    /**
     * Stored as an int rather than a boolean, and this class does not interpret its values.
     */
    private int enableFileUpload;
    private int channelRepliesPageSize;
    private int channelRepliesChatsCount;
    private int bizCardImageMaxUploadFilesize = 0;
    /**
     * Kept as text rather than booleans, so both switches stay null until set and are returned as
     * stored.
     */
    private String enableOCR = null;
    private String enableImportBizCardImage = null;

    public ServiceItem(String uri, String name) {
        // Passes -1 as providerNo, which equals UNDEFINED_PROVIDER_NO, so getProviderNo reports it
        // as unspecified.
        this(uri, name, -1);
    }

    public ServiceItem(String uri, String name, int providerNo) {
        // Defaults serviceId to UNDEFINED_SERVICE_ID, params to null, so the empty map is kept,
        // and visibility to true.
        this(uri, name, providerNo, UNDEFINED_SERVICE_ID, null, true);
    }

    public ServiceItem(String uri, String name, int providerNo, int serviceId,
            Map<String, String> params, boolean visibleService) {
        mUri = uri;
        mName = name;
        mProviderNo = providerNo;
        mServiceId = serviceId;
        mAvailableFunctions = null;
        mVisibleService = visibleService;
        // A non-null map is stored by reference, not copied, so later changes the caller makes to
        // it show up through getParam.
        if (null != params) {
            mParams = params;
        }
    }

    /**
     * Applies the same null rule as the constructor: null becomes a new empty map, and any other
     * map is shared by reference.
     */
    private void setParams(Map<String, String> params) {
        mParams = (params == null) ? new HashMap<String, String>() : params;
    }

    /**
     * 複製
     * <p>
     * アイテムを複製する。
     * {@link #setIconId(String)}、{@link #setEnableBadge(boolean)}
     * 以外は{@link #ServiceItem(String, String, int, int, Map, boolean)}と同じ。
     * </p>
     * 
     * @return 複製されたServiceItem
     */
    @Override
    public ServiceItem clone() {
        // The copy gets only the URI, name, provider number, service id, visibility, icon id and
        // badge switch. Page sizes, feature switches, the other provider numbers, mail address,
        // function list and badge model stay at their defaults. Because mParams is never null, the
        // copy always shares the original's parameter map.
        ServiceItem retItem = 
                new ServiceItem(getUri(), getName(), getProviderNo(), getServiceId(),
                                mParams, isVisibleService());
        retItem.setIconId(getIconId());
        retItem.setEnableBadge(isEnableBadge());
        return retItem;
    }

    /**
     * おしらせプロバイダーNo.取得
     * 
     * @return おしらせプロバイダーNo.
     */
    public int getAnnounceProviderNo() {
        return announceProviderNo;
    }

    /**
     * 利用可能な機能一覧を取得
     * 
     * @return 利用可能な機能情報リスト
     */
    public List<FunctionInfo> getAvailableFunctions() {
        return mAvailableFunctions;
    }

    public BadgeModel getBadgeModel() {
        return badgeModel;
    }

    public int getBizCardImageMaxUploadFilesize() {
        return bizCardImageMaxUploadFilesize;
    }

    public int getByteSizePerUpload() {
        return byteSizePerUpload;
    }

    /**
     * トークチャンネル1ページあたり件数
     * <p>
     * トークチャンネルの1ページあたりの件数を取得する。
     * </p>
     * @return トークチャンネルの1ページあたりの件数
     */
    public int getChannelChatsPageSize() {
        return channelChatsPageSize;
    }

    public int getChannelRepliesChatsCount() {
        return channelRepliesChatsCount;
    }

    public int getChannelRepliesPageSize() {
        return channelRepliesPageSize;
    }

    /**
     * トークタイムライン件数
     * <p>
     * おしらせ、個別トーク、グループトークの1ページあたりの件数を取得する。
     * </p>
     * @return トークタイムライン件数
     */
    public int getChatMessagesPageSize() {
        return chatMessagesPageSize;
    }

    /**
     * ファイル送信の有効判別
     * 
     * @return ファイル送信の有効判別
     * 
     */
    public int getEnableFileUpload() {
        return enableFileUpload;
    }

    public String getEnableOCR() {
        return enableOCR;
    }

    public String getIconId() {
        return mIconId;
    }

    /**
     * 個別トークグループトーク1ページあたり件数
     * <p>
     * 個別トークグループトークの1ページあたりの件数を取得する。
     * </p>
     * @return 個別トークグループトークの1ページあたりの件数
     */
    public int getLatestMessagesChatsCount() {
        return latestMessagesChatsCount;
    }

    public String getMailAddress() {
        return mMailAddress;
    }

    /**
     * メールプロバイダーNo.取得
     * 
     * @return メールプロバイダーNo.
     */
    public int getMailProviderNo() {
        return mailProviderNo;
    }

    /**
     * プロバイダーの１度あたりの送信可能件数
     * 
     * @return 送信可能件数
     */
    public int getMaxRecipient() {
        return maxRecipient;
    }

    public String getName() {
        return mName;
    }

    /**
     * Returns null for a key that was never set or that was set with a null value.
     */
    public String getParam(String key) {
        return mParams.get(key);
    }

    /**
     * プライベートグループ1ページあたり件数
     * <p>
     * プライベートグループの1ページあたりの件数を取得する。
     * </p>
     * @return プライベートグループの1ページあたりの件数
     */
    public int getPrivateGroupChatsPageSize() {
        return privateGroupChatsPageSize;
    }

    /**
     * プロバイダーNo.を取得
     * <p>
     * このサービスアイテムで設定されている情報を取得する。
     * </p>
     * 
     * @return プロバイダーNo.
     *          未指定は-1。
     */
    public int getProviderNo() {
        return mProviderNo;
    }

    /**
     * スケジュールプロバイダーNo.取得
     * 
     * @return スケジュールプロバイダーNo.
     */
    public int getScheduleProviderNo() {
        return scheduleProviderNo;
    }

    public int getServiceId() {
        return mServiceId;
    }

    public String getUri() {
        return mUri;
    }

    public boolean isEnableBadge() {
        return enableBadge;
    }

    /**
     * Despite the is prefix, this returns the stored string unchanged, which is null by default.
     */
    public String isEnableImportBizCardImage() {
        return enableImportBizCardImage;
    }

    public boolean isEnableLatestMessage() {
        return enableLatestMessage;
    }

    /**
     * メンバーマネージャーが利用可能か取得
     * 
     * @return メンバーマネージャーが利用可能か
     */
    public boolean isEnableMemberManager() {
        return enableMemberManager;
    }

    public boolean isEnablePrivateGroup() {
        return enablePrivateGroup;
    }

    /**
     * チームチャンネルが利用可能か取得
     * 
     * @return 利用可能時はtrue
     */
    public boolean isEnableTeamChannel() {
        return enableTeamChannel;
    }

    /**
     * チームチャンネルメンバーが利用可能か取得
     * 
     * @return 利用可能時はtrue
     */
    public boolean isEnableTeamChannelMember() {
        return enableTeamChannelMember;
    }

    /**
     * 有効なサービス
     * <p>
     * このサービスアイテムが有効なサービスか否か判別する。
     * </p>
     * @return 有効時はtrue
     */
    public boolean isVisibleService() {
        return mVisibleService;
    }

    /**
     * おしらせプロバイダーNo.設定
     * @param pno プロバイダーNo. 
     */
    public void setAnnounceProviderNo(int pno) {
        this.announceProviderNo = pno;
    }

    /**
     * 利用可能となる機能一覧を設定
     * 
     * @param funcList 利用可能となる機能情報リスト
     */
    public void setAvailableFunctions(List<FunctionInfo> funcList) {
        mAvailableFunctions = funcList;
    }

    public void setBadgeModel(BadgeModel badgeModel) {
        this.badgeModel = badgeModel;
    }

    public void setBizCardImageMaxUploadFilesize(int bizCardImageMaxUploadFilesize) {
        this.bizCardImageMaxUploadFilesize = bizCardImageMaxUploadFilesize;
    }

    public void setByteSizePerUpload(int byteSizePerUpload) {
        this.byteSizePerUpload = byteSizePerUpload;
    }

    /**
     * トークチャンネル1ページあたり件数
     * <p>
     * トークチャンネルの1ページあたりの件数を設定する。<br />
     * </p>
     * @param value トークチャンネルの1ページあたりの件数
     */
    public void setChannelChatsPageSize(int value) {
        this.channelChatsPageSize = value;
    }

    public void setChannelRepliesChatsCount(int count) {
        this.channelRepliesChatsCount = count;
    }

    public void setChannelRepliesPageSize(int pageSize) {
        this.channelRepliesPageSize = pageSize;
    }

    /**
     * トークタイムライン件数
     * <p>
     * おしらせ、個別トーク、グループトークの1ページあたりの件数を設定する。<br />
     * </p>
     * @param value トークタイムライン件数
     */
    public void setChatMessagesPageSize(int value) {
        this.chatMessagesPageSize = value;
    }

    public void setEnableBadge(boolean enableBadge) {
        this.enableBadge = enableBadge;
    }

    /**
     * ファイル送信の有効判別
     * 
     * @param enableFileUpload ファイル送信の有効判別
     * 
     */
    public void setEnableFileUpload(int enableFileUpload) {
        this.enableFileUpload = enableFileUpload;
    }

    public void setEnableImportBizCardImage(String enableImportBizCardImage) {
        this.enableImportBizCardImage = enableImportBizCardImage;
    }

    public void setEnableLatestMessage(boolean enableLatestMessage) {
        this.enableLatestMessage = enableLatestMessage;
    }

    /**
     * メンバーマネージャー利用可否設定
     * <p>
     * メンバーマネージャーが利用可能か否かを設定する。
     * </p>
     * @param value 利用可能時はtrue
     */
    public void setEnableMemberManager(boolean value) {
        this.enableMemberManager = value;
    }

    public void setEnableOCR(String enableOCR) {
        this.enableOCR = enableOCR;
    }

    public void setEnablePrivateGroup(boolean enablePrivateGroup) {
        this.enablePrivateGroup = enablePrivateGroup;
    }

    /**
     * チームチャンネル利用可否設定
     * <p>
     * チームチャンネルが利用可能か否かを設定する。
     * </p>
     * @param value 利用可能時はtrue
     */
    public void setEnableTeamChannel(boolean value) {
        this.enableTeamChannel = value;
    }

    /**
     * チームチャンネルメンバー利用可否設定
     * <p>
     * チームチャンネルメンバーが利用可能か否かを設定する。
     * </p>
     * @param value 利用可能時はtrue
     */
    public void setEnableTeamChannelMember(boolean value) {
        this.enableTeamChannelMember = value;
    }

    public void setIconId(String value) {
        mIconId = value;
    }

    /**
     * 個別トークグループトーク1ページあたり件数
     * <p>
     * 個別トークグループトークの1ページあたりの件数を設定する。<br />
     * </p>
     * @param value 個別トークグループトークの1ページあたりの件数
     */
    public void setLatestMessagesChatsCount(int value) {
        this.latestMessagesChatsCount = value;
    }

    public void setMailAddress(String value) {
        mMailAddress = value;
    }

    /**
     * メールプロバイダーNo.設定
     * @param pno プロバイダーNo. 
     */
    public void setMailProviderNo(int pno) {
        this.mailProviderNo = pno;
    }

    public void setMaxRecipient(int maxRecipient) {
        this.maxRecipient = maxRecipient;
    }

    public void setName(String value) {
        mName = value;
    }

    /**
     * Writes into a map that may be shared with a clone or with an item passed to updateItem, so
     * the change is visible through both.
     */
    public void setParam(String key, String value) {
        mParams.put(key, value);
    }

    /**
     * プライベートグループ1ページあたり
     * <p>
     * プライベートグループの1ページあたり件数を設定する。<br />
     * </p>
     * @param value プライベートグループの1ページあたり件数
     */
    public void setPrivateGroupChatsPageSize(int value) {
        this.privateGroupChatsPageSize = value;
    }

    /**
     * スケジュールプロバイダーNo.設定
     * @param pno プロバイダーNo. 
     */
    public void setScheduleProviderNo(int pno) {
        this.scheduleProviderNo = pno;
    }

    public void setVisibleService(boolean value) {
        mVisibleService = value;
    }

    /**
     * アイテムを再設定
     * <p>
     * 引数のアイテムからServiceItemを更新する。
     * </p>
     * @param userItem 更新元のアイテム
     */
    public void updateItem(ServiceItem userItem) {
        // The name is replaced only when StringUtil.isEmpty rejects it as empty. For example, a
        // userItem named "Team" renames this item, while an empty name keeps the current one. The
        // fields after it are copied unconditionally, even when they are null or 0.
        String nickname = userItem.getName();
        if (!StringUtil.isEmpty(nickname)) {
            setName(nickname);
        }
        setIconId(userItem.getIconId());
        setVisibleService(userItem.isVisibleService());
        // Takes userItem's map itself rather than a copy, so later setParam calls on either item
        // affect both.
        setParams(userItem.mParams);
        // The three provider numbers are copied even if userItem never set them, in which case 0
        // replaces any value here. The URI, providerNo, serviceId and the page-size and feature
        // settings are left as they were.
        setAnnounceProviderNo(userItem.getAnnounceProviderNo());
        setMailProviderNo(userItem.getMailProviderNo());
        setScheduleProviderNo(userItem.getScheduleProviderNo());
    }
}
