/*
 * Holds the account data carried by one API response: tokens and session ids, version-check
 * results, per-feature UI settings, PIN-code and login options, connection flags and an account
 * status code. Each private field has exactly one getter and one setter that copy the value in or
 * out with no conversion or validation, so the object is a plain holder that something else fills
 * and later reads. No field depends on another, so setters may be called in any order and the last
 * call for a field wins. It extends ApiResponse, so it also carries whatever result fields that
 * base class defines, and it is Serializable so a filled instance can be stored or passed as a
 * whole.
 */
package jp.selrerex.common.data.account;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

/**
 * アカウントレスポンス
 * 
 */
public class AccountResponse extends ApiResponse implements Serializable {

    /**
     * All six UI default constants are 1, but nothing in this class reads them: the matching
     * instance fields are plain ints that start at 0 until a setter runs, so a response that never
     * sets, say, addressUIDefault reports 0, not ADDRESS_UI_DEFAULT_VALUE.
     */
    public static final int ADDRESS_UI_DEFAULT_VALUE = 1;

    public static final int ADDRESS_UI_SELECTABLE_DEFAULT_VALUE = 1;

    public static int CALENDAR_UI_DEFAULT_VALUE = 1;

    public static final int CALENDAR_UI_SELECTABLE_DEFAULT_VALUE = 1;

    public static final int MAIL_UI_DEFAULT_VALUE = 1;

    public static final int MAIL_UI_SELECTABLE_DEFAULT_VALUE = 1;

    /**
     * One-letter account status codes, of the same String type that setStatus and getStatus carry;
     * the class itself never compares mStatus against them.
     */
    public static final String STATUS_ANNULMENT = "A";

    public static final String STATUS_DELETE = "D";

    public static final String STATUS_LOCK = "L";

    public static final String STATUS_SUSPEND = "S";

    public static final String STATUS_TENTATIVE = "T";

    public static final String STATUS_VALID = "V";

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize with
     * an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * String fields are null until set, so every String getter can return null for a value the
     * response never supplied.
     */
    private String accessToken;
    private int addressUIDefault;
    private int addressUISelectable;
    private String apiKey;
    private String appversionCheckMessage;
    private String appVersionCheckStoreError;
    private String authSessionId;
    private int calendarUIDefault;
    private int calendarUISelectable;
    private String mClientConnectionProfile;
    /**
     * Int fields start at 0 and booleans at false; a caller cannot tell an explicit 0 or false
     * from a value that was never set.
     */
    private int mDisplayFormat;
    private int mFormatExtortion;
    private boolean mAnyConnectEnableFlag;
    private String mLicenseVersion;
    private boolean mPasswordUnMatch;
    /**
     * The PIN-code settings are stored as raw ints with no range check; setPincodeMaxLen(-1) is
     * stored and returned as -1.
     */
    private int mPincodeAccessTokenEnable;
    private int mPincodeAppliLock;
    private int mPincodeLogoutMax;
    private int mPincodeMaxLen;
    private int mPincodeSimpleLogin;
    private int mPincodeTouchID;
    private int mPincodeTouchIDRetry;
    private int mPincodeTouchIDUsedStandard;
    private boolean mPwdExpired;
    private String mServerVersion;
    private boolean mSharedTerminal;
    private boolean mSkipOtherLoginSequense;
    private String mSkipOtherLoginSequenseErrorMessage;
    private String mStatus;
    private int mStorageLevel;
    private int mTimeZoneType;
    private String mVersion;
    private boolean mWifiAutoConnectFlag;
    private String warningOverTimeID;
    private int mailUIDefault;
    private int mailUISelectable;
    private boolean misPincode;
    private boolean signatureBlockEnable;
    private boolean enableWebSocket;
    private boolean enableAddressImport;
    private boolean enableAddressExport;
    private boolean mAutoEnd;
    private int mAutoEndTime;
    private boolean appVersionCheck;
    private boolean mChangeApn;

    /**
     * The auto-open provider number and status are independent fields; nothing here keeps them
     * consistent, so one can be set while the other stays at 0 or null.
     */
    private int mAutoOpenProviderNo;
    private String mAutoOpenStatus;

    public String getAccessToken() {
        return accessToken;
    }

    public int getAddressUIDefault() {
        return addressUIDefault;
    }

    public int getAddressUISelectable() {
        return addressUISelectable;
    }

    public String getApiKey() {
        return apiKey;
    }

    /**
     * Reads the field appversionCheckMessage, whose spelling differs in case from this getter and
     * its setter; renaming one side needs the other kept in step.
     */
    public String getAppVersionCheckMessage() {
        return appversionCheckMessage;
    }

    public String getAppVersionCheckStoreError() {
        return appVersionCheckStoreError;
    }

    public String getAuthSessionId() {
        return authSessionId;
    }

    public int getAutoEndTime() {
        return mAutoEndTime;
    }

    public int getAutoOpenProviderNo() {
        return mAutoOpenProviderNo;
    }

    public String getAutoOpenStatus() {
        return mAutoOpenStatus;
    }

    public int getCalendarUIDefault() {
        return calendarUIDefault;
    }

    public int getCalendarUISelectable() {
        return calendarUISelectable;
    }

    public String getClientConnectionProfile() {
        return mClientConnectionProfile;
    }

    public int getDisplayFormat() {
        return mDisplayFormat;
    }

    public int getFormatExtortion() {
        return mFormatExtortion;
    }

    public String getLicenseVersion() {
        return mLicenseVersion;
    }

    public int getMailUIDefault() {
        return mailUIDefault;
    }

    public int getMailUISelectable() {
        return mailUISelectable;
    }

    public int getPincodeAccessTokenEnable() {
        return mPincodeAccessTokenEnable;
    }

    public int getPincodeAppliLock() {
        return mPincodeAppliLock;
    }

    public int getPincodeLogoutMax() {
        return mPincodeLogoutMax;
    }

    public int getPincodeMaxLen() {
        return mPincodeMaxLen;
    }

    public int getPincodeSimpleLogin() {
        return mPincodeSimpleLogin;
    }

    public int getPincodeTouchID() {
        return mPincodeTouchID;
    }

    public int getPincodeTouchIDRetry() {
        return mPincodeTouchIDRetry;
    }

    public int getPincodeTouchIDUsedStandard() {
        return mPincodeTouchIDUsedStandard;
    }

    public String getServerVersion() {
        return mServerVersion;
    }

    public String getSkipOtherLoginSequenseErrorMessage() {
        return mSkipOtherLoginSequenseErrorMessage;
    }

    public String getStatus() {
        return mStatus;
    }

    public int getStorageLevel() {
        return mStorageLevel;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getWarningOverTimeID() {
        return warningOverTimeID;
    }

    /**
     * The "m" stays in the method name, so JavaBeans introspection derives the property name
     * mTimeZoneType from this getter and from setmTimeZoneType; renaming either changes that
     * derived name.
     */
    public int getmTimeZoneType() {
        return mTimeZoneType;
    }

    public boolean isAnyConnectEnableFlag() {
        return mAnyConnectEnableFlag;
    }

    public boolean isAppVersionCheck() {
        return appVersionCheck;
    }

    public boolean isAutoEnd() {
        return mAutoEnd;
    }

    public boolean isChangeApn() {
        return mChangeApn;
    }

    public boolean isEnableAddressExport() {
        return enableAddressExport;
    }

    public boolean isEnableAddressImport() {
        return enableAddressImport;
    }

    public boolean isEnableWebSocket() {
        return enableWebSocket;
    }

    /**
     * Returns misPincode, which only setisPincode writes; there is no setPincode method.
     */
    public boolean isPincode() {
        return misPincode;
    }

    public boolean isPwdExpired() {
        return mPwdExpired;
    }

    public boolean isSharedTerminal() {
        return mSharedTerminal;
    }

    public boolean isSignatureBlockEnable() {
        return signatureBlockEnable;
    }

    public boolean isSkipOtherLoginSequense() {
        return mSkipOtherLoginSequense;
    }

    public boolean isWifiAutoConnectFlag() {
        return mWifiAutoConnectFlag;
    }

    /**
     * Paired with setmPasswordUnMatch; as with getmTimeZoneType, the "m" becomes part of the
     * derived property name.
     */
    public boolean ismPasswordUnMatch() {
        return mPasswordUnMatch;
    }

    /**
     * Setters store the argument directly: a null String is kept and later returned as null, and
     * no value is trimmed, checked or converted.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAddressUIDefault(int addressUIDefault) {
        this.addressUIDefault = addressUIDefault;
    }

    public void setAddressUISelectable(int addressUISelectable) {
        this.addressUISelectable = addressUISelectable;
    }

    public void setAnyConnectEnableFlag(boolean mAnyConnectEnableFlag) {
        this.mAnyConnectEnableFlag = mAnyConnectEnableFlag;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setAppVersionCheck(boolean appVersionCheck) {
        this.appVersionCheck = appVersionCheck;
    }

    public void setAppVersionCheckMessage(String appversionCheckMessage) {
        this.appversionCheckMessage = appversionCheckMessage;
    }

    public void setAppVersionCheckStoreError(String appVersionCheckStoreError) {
        this.appVersionCheckStoreError = appVersionCheckStoreError;
    }

    public void setAuthSessionId(String authSessionId) {
        this.authSessionId = authSessionId;
    }

    public void setAutoEnd(boolean mAutoEnd) {
        this.mAutoEnd = mAutoEnd;
    }

    /**
     * Any int is accepted, including 0 or negative; the value is kept apart from mAutoEnd, so a
     * time can be set while auto-end is false.
     */
    public void setAutoEndTime(int mAutoEndTime) {
        this.mAutoEndTime = mAutoEndTime;
    }

    public void setAutoOpenProviderNo(int mAutoOpenProviderNo) {
        this.mAutoOpenProviderNo = mAutoOpenProviderNo;
    }

    public void setAutoOpenStatus(String mAutoOpenStatus) {
        this.mAutoOpenStatus = mAutoOpenStatus;
    }

    public void setCalendarUIDefault(int calendarUIDefault) {
        this.calendarUIDefault = calendarUIDefault;
    }

    public void setCalendarUISelectable(int calendarUISelectable) {
        this.calendarUISelectable = calendarUISelectable;
    }

    public void setChangeApn(boolean mChangeApn) {
        this.mChangeApn = mChangeApn;
    }

    public void setClientConnectionProfile(String mClientConnectionProfile) {
        this.mClientConnectionProfile = mClientConnectionProfile;
    }

    public void setDisplayFormat(int mDisplayFormat) {
        this.mDisplayFormat = mDisplayFormat;
    }

    public void setEnableAddressExport(boolean enableAddressExport) {
        this.enableAddressExport = enableAddressExport;
    }

    public void setEnableAddressImport(boolean enableAddressImport) {
        this.enableAddressImport = enableAddressImport;
    }

    public void setEnableWebSocket(boolean enableWebSocket) {
        this.enableWebSocket = enableWebSocket;
    }

    public void setFormatExtortion(int mFormatExtortion) {
        this.mFormatExtortion = mFormatExtortion;
    }

    public void setLicenseVersion(String mLicenseVersion) {
        this.mLicenseVersion = mLicenseVersion;
    }

    public void setMailUIDefault(int mailUIDefault) {
        this.mailUIDefault = mailUIDefault;
    }

    public void setMailUISelectable(int mailUISelectable) {
        this.mailUISelectable = mailUISelectable;
    }

    public void setPincodeAccessTokenEnable(int mPincodeAccessTokenEnable) {
        this.mPincodeAccessTokenEnable = mPincodeAccessTokenEnable;
    }

    public void setPincodeAppliLock(int mPincodeAppliLock) {
        this.mPincodeAppliLock = mPincodeAppliLock;
    }

    public void setPincodeLogoutMax(int mPincodeLogoutMax) {
        this.mPincodeLogoutMax = mPincodeLogoutMax;
    }

    public void setPincodeMaxLen(int mPincodeMaxLen) {
        this.mPincodeMaxLen = mPincodeMaxLen;
    }

    public void setPincodeSimpleLogin(int mPincodeSimpleLogin) {
        this.mPincodeSimpleLogin = mPincodeSimpleLogin;
    }

    public void setPincodeTouchID(int mPincodeTouchID) {
        this.mPincodeTouchID = mPincodeTouchID;
    }

    public void setPincodeTouchIDRetry(int mPincodeTouchIDRetry) {
        this.mPincodeTouchIDRetry = mPincodeTouchIDRetry;
    }

    public void setPincodeTouchIDUsedStandard(int mPincodeTouchIDUsedStandard) {
        this.mPincodeTouchIDUsedStandard = mPincodeTouchIDUsedStandard;
    }

    public void setPwdExpired(boolean mPwdExpired) {
        this.mPwdExpired = mPwdExpired;
    }

    public void setServerVersion(String mServerVersion) {
        this.mServerVersion = mServerVersion;
    }

    public void setSharedTerminal(boolean mSharedTerminal) {
        this.mSharedTerminal = mSharedTerminal;
    }

    public void setSignatureBlockEnable(boolean signatureBlockEnable) {
        this.signatureBlockEnable = signatureBlockEnable;
    }

    public void setSkipOtherLoginSequense(boolean mSkipOtherLoginSequense) {
        this.mSkipOtherLoginSequense = mSkipOtherLoginSequense;
    }

    public void setSkipOtherLoginSequenseErrorMessage(String mSkipOtherLoginSequenseErrorMessage) {
        this.mSkipOtherLoginSequenseErrorMessage = mSkipOtherLoginSequenseErrorMessage;
    }

    /**
     * Accepts any string, not only the STATUS_ codes above; setStatus("X") stores "X" and
     * getStatus returns it unchanged.
     */
    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public void setStorageLevel(int mStorageLevel) {
        this.mStorageLevel = mStorageLevel;
    }

    public void setVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public void setWarningOverTimeID(String warningOverTimeID) {
        this.warningOverTimeID = warningOverTimeID;
    }

    public void setWifiAutoConnectFlag(boolean mWifiAutoConnectFlag) {
        this.mWifiAutoConnectFlag = mWifiAutoConnectFlag;
    }

    /**
     * The only writer of misPincode, read back through isPincode().
     */
    public void setisPincode(boolean misPincode) {
        this.misPincode = misPincode;
    }

    public void setmPasswordUnMatch(boolean mPasswordUnMatch) {
        this.mPasswordUnMatch = mPasswordUnMatch;
    }

    /**
     * Stores the raw int with no mapping to a time zone; the meaning of each number is left to the
     * code that reads getmTimeZoneType.
     */
    public void setmTimeZoneType(int mTimeZoneType) {
        this.mTimeZoneType = mTimeZoneType;
    }

}
