package jp.selrerex.android.data.state;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.selrerex.android.resources.AppResources;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtil;

/**
 * コールヒストリの情報.
 */
public final class CallHistoryEntry {
	/** 選択用文字列 (着信＋発信). */
	public static final String ALL = "ALL";
	/** コールヒストリの種別(発信). */
	public static final String CALLING = "CALLING";
	/** コールヒストリの種別(着信). */
	public static final String CALLED = "CALLED";
	/** コールヒストリを一意に特定するID. */
	private String callhistoryId;
	/** コールヒストリの種別(着信or発信). */
	private String type;
	/** コールヒストリ開始日時. */
	private Date startDate;
	/** 会話時間. */
	private Integer connTimeSecond;
	/** 通知時間. */
	private Integer alertTimeSecond;
	/** 電話番号. */
	private String phoneNumber;
	/** 名前. */
	private String name;
	/** 匿名フラグ. */
	private Boolean anonymous;
	/** 不在着信フラグ. */
	private Boolean missedcall;
	/** コンタクトID. */
	private String contactId;
	/** 区別. */
	private Integer kind;
    /** 判定方法がリコンの場合に設定 */
    private Integer provideNo;
    /** リコンアプリの場合に連絡先取得型 */
    private Integer contactProviderId;
    /** 表示対象かどうかを判断して設定する */
    private boolean canNew;
    /** 表示対象かどうかを判断して設定する */
    private boolean canAddAddressServices;

    /** 未読かを判別する */
    private boolean read;

    /** 不在着信かを判別する */
    private boolean missed;

    /** アドレスサービスの情報 */
    private ServiceItem addressService;

    /** 選択削除用のフラグ */
    private boolean deleteFlag = false;


    /**
     * Null until setAddressService is called.
     */
    public ServiceItem getAddressService() {
        return addressService;
    }

    /**
     * 通知時間を取得する.
     *
     * @return 通知時間
     */
    public Integer getAlertTimeSecond() {
        // The Integer and Boolean fields may be null. Unboxing them directly would throw
        // NullPointerException.
        return alertTimeSecond;
    }

    /**
     * 匿名フラグを取得する.
     *
     * @return anonymous 匿名フラグ
     */
    public Boolean getAnonymous() {
        return anonymous;
    }

    /**
     * コールヒストリを一意に特定するIDを取得する.
     *
     * @return コールヒストリ一意ID
     */
    public String getCallhistoryId() {
        return callhistoryId;
    }

    /**
     * コールヒストリの種別に合った表示色のリソースを取得
     * @return コールヒストリの種別に合った表示色のリソースID
     */
    public int getColorResource() {
        // Red is used only for incoming calls with the missed flag set. This reads missed, not
        // missedcall.
        if (CALLED.equals(type) && isMissed()){
            return AppResources.ColorRes.red_dark;
        } else {
            return AppResources.ColorRes.black;
        }
    }

    /**
     * 会話時間を取得する.
     *
     * @return 会話時間
     */
    public Integer getConnTimeSecond() {
        return connTimeSecond;
    }

    /**
     * コンタクトIDを取得する.
     *
     * @return コンタクトID
     */
    public String getContactId() {
        return contactId;
    }

    public Integer getContactProviderId() {
        return contactProviderId;
    }

    public boolean getDeleteFlag(){
        return deleteFlag;
    }

    /**
     * コールヒストリ開始日時表示用文字列 getStartDateをyyyy/MM/dd HH:mm形式で表す
     * @return コールヒストリ開始日時表示文字列
     */
    public String getDisplayDate() {
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe. The
        // output follows the pattern yyyy/MM/dd HH:mm in the default time zone.
        return (new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPANESE)).format(startDate);
    }

    /**
     * コールヒストリ 表示用件名文字列 名前があればそれ、なければ電話番号
     * @return 表示用件名文字列
     */
    public String getDisplaySubject() {
        // A null or empty name falls back to the phone number, which may itself be null.
        return StringUtil.isEmpty(name)?phoneNumber:name;
    }

    /**
     * コールヒストリの種別に合ったアイコンリソースを取得
     * @return コールヒストリの種別に合ったアイコンリソースID
     */
    public int getIconResource() {
        // 0 is returned for any other type, including ALL and null, so callers must treat 0 as no
        // icon.
        int iconResource = 0;
        PerfTimer.debug("Type:[%s]", type);
        // The constant is on the left of equals, so a null type does not throw.
        if (CALLING.equals(type)) {
            iconResource = AppResources.DrawableRes.st_call;
        } else if (CALLED.equals(type)) {
            if (isMissed()){
                iconResource = AppResources.DrawableRes.ic_miss_call;
            } else {
                iconResource = AppResources.DrawableRes.st_recieve;
            }
        }
        return iconResource;
    }

    /**
     * 区別を取得する.
     *
     * @return 判別 区別
     */
    public Integer getKind() {
        return kind;
    }

    /**
     * 不在着信フラグを取得する.
     *
     * @return 不在着信フラグ
     */
    public Boolean getMissedcall() {
        return missedcall;
    }

    /**
     * 名前を取得する.
     *
     * @return 名前
     */
    public String getName() {
        return name;
    }

    /**
     * 電話番号を取得する.
     *
     * @return 電話番号
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

	public Integer getProvideNo() {
		return provideNo;
	}

    /**
     * コールヒストリ開始日時を取得する.
     *
     * @return コールヒストリ開始日時
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * コールヒストリの種別(着信or発信)を取得する.
     *
     * @return コールヒストリ種別
     */
    public String getType() {
        return type;
    }

    /**
     * Toggles the entry's selection for bulk delete.
     */
    public void inverseDeleteFlag(){
        deleteFlag = !deleteFlag;
    }


    /**
     * 表示対象判断を取得する
     * @return 表示対象かどうか
     */
    public boolean isCanAddAddressServices() {
        return canAddAddressServices;
    }

    /**
     * 表示対象判断を取得する
     * @return 表示対象かどうか
     */
    public boolean isCanNew() {
        return canNew;
    }

    /**
     * 未読かを判別する
     * @return 未読ならばtrue
     */
    public boolean isRead() {
        // Defaults to false until setRead is called.
        return read;
    }

    /**
     * missed and missedcall are separate fields. Color and icon selection read only this one.
     */
    public boolean isMissed() {
        return missed;
    }

    /**
     * アドレスサービスの情報のセット
     * @param pAddressService アドレスサービスの情報
     */
    public void setAddressService(ServiceItem pAddressService) {
        addressService = pAddressService;
    }

    /**
     * 通知時間を設定する.
     *
     * @param alertTimeSecond 通知時間
     */
    public void setAlertTimeSecond(Integer alertTimeSecond) {
        this.alertTimeSecond = alertTimeSecond;
    }

    /**
     * 匿名フラグを設定する.
     *
     * @param anonymous 匿名フラグ
     */
    public void setAnonymous(Boolean anonymous) {
        this.anonymous = anonymous;
    }

    /**
     * コールヒストリを一意に特定するIDをセットする.
     *
     * @param callhistoryId コールヒストリ一意ID
     */
    public void setCallhistoryId(String callhistoryId) {
        this.callhistoryId = callhistoryId;
    }

    /**
     * 表示対象かどうかを設定する
     * @param pCanJoin 表示対象かどうか
     */
    public void setCanAddAddress(boolean pCanJoin) {
        // This sets canAddAddressServices, which isCanAddAddressServices returns.
        canAddAddressServices = pCanJoin;
    }

    /**
     * 表示対象かどうかを設定する
     * @param pCanNew 表示対象かどうか
     */
    public void setCanNew(boolean pCanNew) {
        canNew = pCanNew;
    }

    /**
     * 会話時間を設定する.
     *
     * @param connTimeSecond 会話時間
     */
    public void setConnTimeSecond(Integer connTimeSecond) {
        this.connTimeSecond = connTimeSecond;
    }

    /**
     * コンタクトIDを設定する.
     *
     * @param contactId コンタクトID
     */
    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setContactProviderId(Integer contactProviderId) {
        this.contactProviderId = contactProviderId;
    }

    public void setDeleteFlag(boolean pFlag){
        // Set explicitly; inverseDeleteFlag toggles the same flag.
        deleteFlag = pFlag;
    }

    /**
     * 区別を設定する.
     *
     * @param kind 区別
     */
    public void setKind(Integer kind) {
        this.kind = kind;
    }

    /**
     * 不在着信表示フラグを設定
     * @param pIsMissed 不在着信ならtrue
     */
    public void setMissed(boolean pIsMissed){
        // This is the flag that getColorResource and getIconResource read.
        missed = pIsMissed;
    }

    /**
     * 不在着信フラグを設定する.
     *
     * @param missedcall 不在着信フラグ
     */
    public void setMissedcall(Boolean missedcall) {
        this.missedcall = missedcall;
    }

    /**
     * 名前を設定する.
     *
     * @param name 名前
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 電話番号を設定する.
     *
     * @param phoneNumber 電話番号
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * リコン時の判定方法を設定する.
     * @param pProvideNo 判定方法
     */
    public void setProvideNo(Integer pProvideNo) {
        provideNo = pProvideNo;
    }

    public void setRead(boolean pIsRead){
        read = pIsRead;
    }

    /**
     * コールヒストリ開始日時をセットする.
     *
     * @param startDate コールヒストリ開始日時
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * コールヒストリの種別(着信or発信)をセットする.
     *
     * @param type コールヒストリ種別
     */
    public void setType(String type) {
        this.type = type;
    }
}
