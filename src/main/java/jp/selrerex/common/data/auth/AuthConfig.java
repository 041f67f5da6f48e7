/*
 * Holds the authentication settings that come back in an API response. These cover the
 * shared-terminal, pre-auth and terminal-registration flags, the password-flow and PIN code
 * options, the secure-browser login choice, app version check results, and the lists of services
 * and accounts. Each value is reached only through a plain getter and setter pair that neither
 * validates nor copies, so a list handed in is the same object later handed out. Fields keep the
 * Java defaults until set: false for booleans, 0 for ints and null for references.
 */
package jp.selrerex.common.data.auth;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * Serializable lets an instance be passed in serialized form; whether its two lists serialize
 * depends on the concrete list class and on ServiceItem and ServiceAccount.
 */
public class AuthConfig extends ApiResponse implements Serializable {
    /**
     * Fixed version ID; changing it makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5329871740552158896L;

    /**
     * 端末を共有端末として登録するか否か
     */
    private boolean mSharedTerminal;

    /**
     * Explicitly false, the same as the boolean default, so the version check is off unless
     * setAppVersionCheck(true) is called.
     */
    private boolean appVersionCheck = false;
    private String appversionCheckMessage;
    private String appVersionCheckStoreError;

    /**
     * PIN code options are kept as raw ints; this class applies no range or meaning to them, and
     * each reads 0 until its setter runs.
     */
    private int mPincodeLogoutMax;
    private int mPincodeAppliLock;
    private int mPincodeAccessTokenEnable;
    private int mPincodeTouchID;
    private int mPincodeTouchIDUsedStandard;
    private int mPincodeTouchIDRetry;
    private int mPincodeSimpleLogin;
    private int mPincodeMaxLen;

    private int mTimeZoneType;

    public int getPincodeLogoutMax() {
        return mPincodeLogoutMax;
    }

    public void setPincodeLogoutMax(int pincodeLogoutMax) {
        this.mPincodeLogoutMax = pincodeLogoutMax;
    }

    /**
     * Returns 0 if setPincodeSimpleLogin was never called.
     */
    public int getPincodeSimpleLogin() {

        return mPincodeSimpleLogin;
    }

    public void setPincodeSimpleLogin(int pincodeSimpleLogin) {
        this.mPincodeSimpleLogin = pincodeSimpleLogin;
    }

    public int getPincodeMaxLen() {
        return mPincodeMaxLen;
    }

    public void setPincodeMaxLen(int pincodeMaxLen) {
        this.mPincodeMaxLen = pincodeMaxLen;
    }

    public int getPincodeTouchID() {
        return mPincodeTouchID;
    }

    public void setPincodeTouchID(int pincodeTouchID) {
        this.mPincodeTouchID = pincodeTouchID;
    }

    public int getPincodeTouchIDUsedStandard() {
        return mPincodeTouchIDUsedStandard;
    }

    public void setPincodeTouchIDUsedStandard(int pincodeTouchIDUsedStandard) {
        this.mPincodeTouchIDUsedStandard = pincodeTouchIDUsedStandard;
    }

    public int getPincodeTouchIDRetry() {
        return mPincodeTouchIDRetry;
    }

    public void setPincodeTouchIDRetry(int pincodeTouchIDRetry) {
        this.mPincodeTouchIDRetry = pincodeTouchIDRetry;
    }

    public int getPincodeAppliLock() {
        return mPincodeAppliLock;
    }

    public void setPincodeAppliLock(int pincodeAppliLock) {
        this.mPincodeAppliLock = pincodeAppliLock;
    }

    public int getPincodeAccessTokenEnable() {
        return mPincodeAccessTokenEnable;
    }

    public void setPincodeAccessTokenEnable(int pincodeAccessTokenEnable) {
        this.mPincodeAccessTokenEnable = pincodeAccessTokenEnable;
    }

    /**
     * 端末を共有端末として登録するか否かを返却する。
     *
     * @return 共有端末として登録する場合true
     */
    public boolean isSharedTerminal() {
        return mSharedTerminal;
    }

    /**
     * 端末を共有端末として登録するか否かを設定する。
     *
     * @param mSharedTerminal 共有端末
     */
    public void setSharedTerminal(boolean mSharedTerminal) {
        this.mSharedTerminal = mSharedTerminal;
    }

    /**
     * スプラッシュ画面からウェルカム画面への遷移時にインターネット接続できないときだけtrue
     */
    private boolean mRequirePreAuth;

    /**
     * 端末登録前の自動ログイン時に必要な認証IDを返却する。
     *
     * @return 認証ID
     */
    public String getAuthSessionID() {
        return mAuthSessionID;
    }

    /**
     * 端末登録前の自動ログイン時に必要な認証IDを設定する。
     *
     * @param sessionID 認証ID
     */
    public void setAuthSessionID(String sessionID) {
        mAuthSessionID = sessionID;
    }

    /**
     * Declared below its accessors, which Java allows for fields used inside methods; null until
     * setAuthSessionID is called.
     */
    private String mAuthSessionID;

    /**
     * インターネット接続できないときにtrueを返す
     *
     * @return 端末登録
     */
    public boolean isRequirePreAuth() {
        return mRequirePreAuth;
    }

    /**
     * インターネット接続できないときにtrueを設定する。
     *
     * @param requirePreAuth 端末登録
     */
    public void setRequirePreAuth(boolean requirePreAuth) {
        mRequirePreAuth = requirePreAuth;
    }


    /**
     * Returns null until setAuthMethod is called.
     */
    public String getAuthMethod() {
        return mAuthMethod;
    }

    public void setAuthMethod(String authMethod) {
        mAuthMethod = authMethod;
    }

    private String mAuthMethod;


    /**
     * サービスのリストを返却する。
     *
     * @return サービスリスト
     */
    public List<ServiceItem> getServiceItemList() {
        // Returns the stored reference itself, so changes the caller makes to the list are visible
        // through this object; null if never set.
        return mServiceItemList;
    }

    /**
     * サービスのリストを設定する
     *
     * @param serviceItemList サービスリスト
     */
    public void setServiceItemList(List<ServiceItem> serviceItemList) {
        // Keeps the caller's list without copying, so later changes to that list show up here.
        this.mServiceItemList = serviceItemList;
    }

    /**
     * サービスアカウントのリストを返却する。
     *
     * @return アカウントリスト
     */
    public List<ServiceAccount> getAccountList() {
        // Same stored reference as passed to setAccountList, or null if none was set.
        return mAccountList;
    }

    /**
     * サービスアカウントのリストを設定する
     *
     * @param accountList アカウントリスト
     */
    public void setAccountList(List<ServiceAccount> accountList) {
        this.mAccountList = accountList;
    }

    /**
     * 認証サービス用WEBログイン画面のURLを設定する
     *
     * @param webLoginUrl URL
     */
    public void setWebLoginUrl(String webLoginUrl) {
        this.webLoginUrl = webLoginUrl;
    }

    /**
     * 認証サービス用WEBログイン画面のURLを返します。
     *
     * @return webLoginUrl
     */
    public String getWebLoginUrl() {
        return webLoginUrl;
    }

    /**
     * 認証サービス用WEBログイン画面をセキュアブラウザでを呼び出すかどうかを設定します。
     *
     * @param mOAuthWithSecureBrowser trueはセキュアブラウザ、falseはデフォルトWebViewを呼び出す
     */
    public void setOAuthWithSecureBrowser(boolean mOAuthWithSecureBrowser) {
        this.mOAuthWithSecureBrowser = mOAuthWithSecureBrowser;
    }

    /**
     * 認証サービス用WEBログイン画面をセキュアブラウザで呼び出すかどうかの設定値を返します。
     *
     * @return デフォルト：false
     */
    public boolean isOAuthWithSecureBrowser() {
        // False unless set, from the field initializer.
        return mOAuthWithSecureBrowser;
    }

    public boolean isAppVersionCheck() {
        return appVersionCheck;
    }

    public void setAppVersionCheck(boolean appVersionCheck) {
        this.appVersionCheck = appVersionCheck;
    }

    public String getAppVersionCheckMessage() {
        // The backing field is spelled appversionCheckMessage with a lowercase v, but this getter
        // and its setter are the only path to it.
        return appversionCheckMessage;
    }

    public void setAppVersionCheckMessage(String appversionCheckMessage) {
        this.appversionCheckMessage = appversionCheckMessage;
    }

    public String getAppVersionCheckStoreError() {
        return appVersionCheckStoreError;
    }

    /**
     * The parameter name differs from the field, but the value lands in appVersionCheckStoreError,
     * which getAppVersionCheckStoreError returns.
     */
    public void setAppVersionCheckStoreError(String appversionAppStoreError) {
        this.appVersionCheckStoreError = appversionAppStoreError;
    }

    public void setWarningOverTimeID(String warningOverTimeID) {
        this.warningOverTimeID = warningOverTimeID;
    }

    public String getWarningOverTimeID() {
        // Null until setWarningOverTimeID is called.
        return  warningOverTimeID;
    }

    /**
     * False by default, so terminal-registration auth counts as off until set.
     */
    private boolean mTerminalRegAuth;

    public boolean isTerminalRegAuth() {
        return mTerminalRegAuth;
    }

    public void setTerminalRegAuth(boolean terminalRegAuth) {
        mTerminalRegAuth = terminalRegAuth;
    }

    private String webLoginUrl;

    private List<ServiceAccount> mAccountList;
    private List<ServiceItem> mServiceItemList;

    private String warningOverTimeID;

    /** 認証サービス用Web画面をセキュアブラウザでを呼び出すかどうかのフラグ */
    private boolean mOAuthWithSecureBrowser = false;

    /** パスワードをにはパスワード登録画面を表示するか否か */
    private boolean mDisplayInputPassword;

    /** ログイン時にパスワード初期化を行っているかどうかのフラグ */
    private boolean usePasswdInitialize = false;

    /** ログイン時要パスワード変更か否か */
    private boolean mNeedPasswdChange;

    /** PINコード利用か否か */
    private boolean misPincode;

    /**
     * The matching setter is named setisPincode, so code that sets this flag must call that exact
     * name.
     */
    public boolean isPincode() { return misPincode; }

    public void setisPincode(boolean misPincode) { this.misPincode = misPincode; }

    /**
     * パスワード入力画面を表示するかどうかを返却する。
     * @return trueはパスワード入力画面を表示
     */
    public boolean isDisplayInputPassword() {
        return mDisplayInputPassword;
    }

    /**
     * パスワードをにはパスワード登録画面を表示するか否か設定する
     * @param displayInputPassword
     */
    public void setDisplayInputPassword(boolean displayInputPassword) {
        this.mDisplayInputPassword = displayInputPassword;
    }

    /**
     * ログインフローの途中で必要に応じてパスワード初期化を行うかどうかをセットします。
     * @param usePasswdInitialize
     */
    public void setUsePasswdInitialize(boolean usePasswdInitialize) {
        this.usePasswdInitialize = usePasswdInitialize;
    }

    /**
     * ログインフローの途中で必要に応じてパスワード初期化を使用するかどうかを返します。
     * @return 初期化する:true 初期化しない：false
     */
    public boolean isUsePasswdInitialize() {
        // False unless setUsePasswdInitialize(true) was called, from the field initializer.
        return this.usePasswdInitialize;
    }

    /**
     * ログイン時要パスワード変更かどうかをセットします。
     * @param needPasswdChange 要変更:true 不要：false
     */
    public void setNeedPasswdChange(boolean needPasswdChange) {
        this.mNeedPasswdChange = needPasswdChange;
    }

    /**
     * ログイン時要パスワード変更かどうかを返します。
     * @return 要変更:true 不要：false
     */
    public boolean isNeedPasswdChange() {
        // False by default, so no password change is required unless it is set.
        return this.mNeedPasswdChange;
    }
}
