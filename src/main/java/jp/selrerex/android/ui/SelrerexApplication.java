/*
 * Keeps the state that lives for the whole app process: the login session and its logout timer,
 * SSL certificate policies for each connection type, shared key-value maps, a stack of saved
 * screen states, and a count of visible activities. onCreate sets up the preference file, the two
 * polling timers, default certificate policies and the Realm database, and may start a background
 * service for some phone accounts. Login, logout and timeout run through mSession, mLogoutTask and
 * mLongPeriodicTimer, and the logout request itself runs on a single-thread executor. Many getters
 * read saved preferences or compare the stored server version with fixed thresholds to switch
 * features on or off.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDexApplication;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import jp.selrerex.android.certificate.SslPolicy;
import jp.selrerex.android.data.AppDataPaths;
import jp.selrerex.android.data.CustomizedSocketFactory;
import jp.selrerex.android.data.ServiceLocator;
import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.data.state.SessionKeys;
import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.calendar2.Calendar2MonthActivity;
import jp.selrerex.android.ui.calendar2.Calendar2WeekActivity;
import jp.selrerex.android.ui.compat.ScreenCaptureSupport;
import jp.selrerex.android.ui.compat.SharpExtension;
import jp.selrerex.android.ui.helper.action.PhoneActionBuilder;
import jp.selrerex.android.ui.helper.action.PhoneActionFactory;
import jp.selrerex.android.ui.helper.action.UcServiceAccount;
import jp.selrerex.android.ui.helper.action.UcServiceUtil;
import jp.selrerex.android.ui.helper.http.SslHttpClient;
import jp.selrerex.android.ui.helper.incall.NotificationMessages;
import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.android.ui.preference.AppPreferences;
import jp.selrerex.android.ui.task.PagingSettings;
import jp.selrerex.android.ui.util.ActivationTimer;
import jp.selrerex.android.ui.util.AppLogoHelper;
import jp.selrerex.android.ui.util.AuthType;
import jp.selrerex.android.ui.util.BusinessChatDefaultUtil;
import jp.selrerex.android.ui.util.DeviceCheckType;
import jp.selrerex.android.ui.util.DeviceUtil;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.PollingTimer;
import jp.selrerex.android.ui.util.ProxyVersionUtil;
import jp.selrerex.android.ui.util.VersionUtils;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.session.LogoutSessionListener;
import jp.selrerex.android.ui.view.browser.CookieController;
import jp.selrerex.common.data.auth.AuthInfo;
import jp.selrerex.common.data.businesschat.BusinessChatInterface;
import jp.selrerex.common.data.config.AddressAvatarSetting;
import jp.selrerex.common.data.config.AppFilterConfig;
import jp.selrerex.common.data.config.AttachFileUploadSetting;
import jp.selrerex.common.data.config.CertificateConfig;
import jp.selrerex.common.data.config.CopyAndPasteConfig;
import jp.selrerex.common.data.config.DefaultMailConfig;
import jp.selrerex.common.data.config.FileOperationConfig;
import jp.selrerex.common.data.config.FunctionAvailability;
import jp.selrerex.common.data.file.AppRealmMigration;
import jp.selrerex.common.data.mail.AttachConfig;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.updateapk.ApkInfo;
import jp.selrerex.common.ssl.CertError;
import jp.selrerex.common.ssl.CertificateInfo;
import jp.selrerex.common.task.TaskStateManager;
import jp.selrerex.common.util.SharedPrefUtil;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.WhiteBlackListUtil;
import jp.selrerex.common.util.st500.UnivergeBackgroundService;

import org.apache.http.conn.scheme.SocketFactory;

/**
 * Static fields hold state shared by all activities: visibility count, rotate timer, focus flag
 * and zip passwords. Instance fields hold session, server configuration and caches, and most of
 * them are set by callers through the plain setters below.
 */
public class SelrerexApplication extends MultiDexApplication {
    /**
     * Lowest server version for which isAttachConfigSupportServer returns true;
     * VersionUtils.isAndOver does the comparison.
     */
    private static final String ATTACH_CONFIGSUPPORT_SERVER_VERSION = "1.9.0";

    /**
     * Lowest server version for which isConfigSupportServer returns true.
     */
    private static final String CONFIGSUPPORT_SERVER_VERSION = "1.8.12";

    public static final String CONFIRM_TYPE_READ_RECEIPT = "confirm";

    /**
     * Same value that the constructor and resetServerVersion write into mServerVersion as a
     * literal.
     */
    private static final String DEFAULT_SERVER_VERSION = "1.6.0";

    public static final String GLOBALOBJECT_NODELIST_KEY = "NodeList";

    /**
     * Set in onCreate; getInstance reads it, so getInstance may only be called after onCreate has
     * run.
     */
    private static WeakReference<SelrerexApplication> applicationWeakReference;

    /**
     * Auth type codes returned by getAuthType; its map gives the same numbers for the matching
     * AuthType values.
     */
    public static final int AUTHTYPE_MOBILECONNECT_BASIC = 5;
    public static final int AUTHTYPE_MOBILECONNECT_BASIC_TERM = 7;
    public static final int AUTHTYPE_MOBILECONNECT_MCOP = 6;
    public static final int AUTHTYPE_MOBILECONNECT_MCOP_TERM = 8;

    public static final int AUTHTYPE_MOBILECONNECT_TERM = 9;

    /**
     * getAuthType returns AUTHTYPE_NORMAL (1) both as the constructor default of mAuthTypeTemp and
     * when a stored method has no mapping.
     */
    public static final int AUTHTYPE_NORMAL = 1;
    public static final int AUTHTYPE_PASSLOGIC = 2;
    public static final int AUTHTYPE_PASSLOGICENTERPRISE = 4;
    public static final int AUTHTYPE_SECUREMATRIX = 3;
    /**
     * getAuthType never produces this value; it is only a named code for callers.
     */
    public static final int AUTHTYPE_UNKNOWN = -1;

    public static final int AUTHTYPE_WEB = 10;

    /**
     * Launch-source codes kept in mLaunchFlag; the constructor starts it at LAUNCHFROM_UNKNOWN so
     * the first setLaunchFlag call is accepted.
     */
    public static final int LAUNCHFROM_BROWSER = 2;
    public static final int LAUNCHFROM_NCOM_SECUREBROWSER = 10;
    public static final int LAUNCHFROM_NORMAL = 1;
    public static final int LAUNCHFROM_UNKNOWN = -1;

    /**
     * Manifest meta-data keys; getCustomSchemeUrl, getPrivacyPolicyUrl and getUniversalLinkUrl
     * look up the same literal strings.
     */
    public static final String MANIFEST_META_KEY_CUSTOMSCHEME = "customscheme";
    public static final String MANIFEST_META_KEY_PRIVACY_POLICY_URL = "privacy_policy_url";
    public static final String MANIFEST_META_KEY_UNIVERSALLINK_URL = "universallink_url";

    /**
     * Equal to the delay passed to mRotateTimer.schedule in startRotateTimer, which uses the
     * literal 2300.
     */
    private static final long MAX_ROTATE_TIME_MS = 2300;
    /**
     * Used as a selector in getExecutorService(int), not as a real Thread priority: 11 picks
     * mFixedExecService, whose threads run at priority 1.
     */
    public static final int MULTI_THREAD_PRIORITY = 11;

    public static final String NOT_SEND_TYPE_READ_RECEIPT = "notSend";
    /**
     * Period given to the long PollingTimer in onCreate, which passes the literal 10000.
     */
    private static final int SCHEDULED_LONG_POLLING_TIME = 10000;
    /**
     * Period given to the short PollingTimer in onCreate.
     */
    private static final int SCHEDULED_SHORT_POLLING_TIME = 300;
    /**
     * addressUISelectable, calendarUISelectable and mailUISelectable compare their server-set
     * field with the value 1.
     */
    public static final int SELECTABLE_ADDRESS_UI = 1;

    public static final int SELECTABLE_CALENDAR_UI = 1;

    public static final int SELECTABLE_MAIL_UI = 1;
    /**
     * Property keys looked up in the "AccountList" global object by the getSendingReadReceipt*
     * methods.
     */
    public static final String SENDING_READ_RECEIPT_DELETE = "sendingReadReceiptDelete";
    public static final String SENDING_READ_RECEIPT_MOVE = "sendingReadReceiptMove";
    public static final String SENDING_READ_RECEIPT_TYPE = "sendingReadReceiptType";
    /**
     * Read-receipt setting values: isValueReadSendingReadReceipt sends on "send" always and on
     * "confirm" only when deleting; "notSend" is the default when no value is checked.
     */
    public static final String SEND_TYPE_READ_RECEIPT = "send";
    public static final String SHAREDPREF_CANCEL_TERM_SB = "CancelTermSmartBrowser";
    public static final String SHAREDPREF_CANCEL_TERM_SB_ANOTHER_USER = "CancelTermSmartBrowserAnotherUser";
    public static final String SHAREDPREF_KEY_ADDRESSLIST_EXPAND_AUTOOPEN = "Addresslist_expand_autoOpen";
    public static final String SHAREDPREF_KEY_ADDRESS_APP_TYPE = "ADDRESS_APP_TYPE";
    public static final String SHAREDPREF_KEY_APKUPDATE_DISABLE = "ApkUpdateDisable";
    public static final String SHAREDPREF_KEY_BCC_CONFIRM = "BccConfirm";
    public static final String SHAREDPREF_KEY_BCC_STATE = "BccState";
    public static final String SHAREDPREF_KEY_BLOCK_UNKNOWN_CALLERS = "BlockUnknownCaller";
    public static final String SHAREDPREF_KEY_BUSINESSCHAT_DEFAULT = "BusinessChatDefault";
    public static final String SHAREDPREF_KEY_CALENDAR_APP_TYPE = "CALENDAR_APP_TYPE";
    public static final String SHAREDPREF_KEY_CREATE_GROUP_CHAT = "create_group_chat";
    public static final String SHAREDPREF_KEY_CUCM_CALLSOUND = "CucmCallSound";
    public static final String SHAREDPREF_KEY_DEF_BIZ_AUTH_AND_USER_KEY = "DefaultBusinessChatAuthAndUserEncodeKey";
    public static final String SHAREDPREF_KEY_IS_SHOW_CALL_CONFIRM_DIALOG = "SHAREDPREF_KEY_IS_SHOW_CALL_CONFIRM_DIALOG";
    public static final String SHAREDPREF_KEY_LOCAL_SERVICE = "SHAREDPREF_KEY_LOCAL_SERVICE";
    public static final String SHAREDPREF_KEY_LOCAL_USER_LOGIN = "SHAREDPREF_KEY_LOCAL_USER_LOGIN";
    public static final String SHAREDPREF_KEY_MAIL_APP_TYPE = "MAIL_APP_TYPE";
    public static final String SHAREDPREF_KEY_PINCODE = "PINCODE";
    public static final String SHAREDPREF_KEY_PINCODE_ACCESSTOKEN = "PINCODE_ACCESSTOKEN";
    public static final String SHAREDPREF_KEY_PINCODE_ACCESSTOKEN_ENABLE = "PINCODE_ACCESSTOKEN_ENABLE";
    public static final String SHAREDPREF_KEY_PINCODE_APPLILOCK = "PincodeAppliLock";
    public static final String SHAREDPREF_KEY_PINCODE_AUTHKEY = "PINCODE_AUTHKEY";
    public static final String SHAREDPREF_KEY_PINCODE_KEY = "AuthAndUser";
    public static final String SHAREDPREF_KEY_PINCODE_LOGOUTMAX = "PincodeLogoutMax";
    public static final String SHAREDPREF_KEY_PINCODE_PASSWORD = "PINCODE_PASSWORD";
    public static final String SHAREDPREF_KEY_PINCODE_SIMPLELOGIN = "PincodeSimpleLogin";
    public static final String SHAREDPREF_KEY_PINCODE_SIZE = "PincodeSize";
    /**
     * onCreate removes this preference key at each process start.
     */
    public static final String SHAREDPREF_KEY_PINCODE_TOPBUTTON = "TOPBUTTON";
    public static final String SHAREDPREF_KEY_PINCODE_TOUCHID = "PincodeTouchID";
    public static final String SHAREDPREF_KEY_PINCODE_TOUCHIDRETRY = "PincodeTouchIDRetry";
    public static final String SHAREDPREF_KEY_PINCODE_TOUCHIDUSEDSTANDARD = "PincodeTouchIDUsedStandard";
    public static final String SHAREDPREF_KEY_PINCODE_USERID = "PINCODE_USERID";
    public static final String SHAREDPREF_KEY_RELOGIN = "RELOGIN";
    public static final String SHAREDPREF_KEY_SETTING_PINCODE = "SHAREDPREF_KEY_SETTING_PINCODE";
    /**
     * getTimeZoneType reads this key with the literal "TimeZoneType" and defaults to 0.
     */
    public static final String SHAREDPREF_KEY_TIMEZONETYPE = "TimeZoneType";
    public static final String SHAREDPREF_KEY_UNUSE_HARDWAREACCELERATOR = "UnuseAccelerator";
    /**
     * getURLInfo, setURLInfo and removeURLInfo build their keys as "UrlKey_" plus a pair id,
     * written as a literal.
     */
    public static final String SHAREDPREF_KEY_URL_KEY = "UrlKey";
    public static final String SHAREDPREF_KEY_USER_ID_SETTING_SHOW_CALL_CONFIRM_DIALOG = "sharedpref_key_user_id_setting_show_call_confirm_dialog";
    public static final String SHAREDPREF_KEY_USE_PASSWD_INITIALIZE = "sharedpref_key_use_passwd_initialize";
    public static final String SHAREDPREF_KEY_WARNING_OVER_TIME_ID = "warning_over_time_id";
    public static final String SHAREDPREF_USERID_TERM_SB_PREFIX = "UserIDTermSB_";
    /**
     * App-setting preference keys for the version check.
     */
    public static String APPSETTINGPREF_APP_VERSION_CHECK = "appversionCheck";
    public static String APPSETTINGPREF_APP_VERSION_CHECK_MESSAGE = "appversionCheckMessage";
    public static String APPSETTINGPREF_APP_VERSION_CHECK_STORE_ERROR = "appversionCheckStoreError";

    private static final String TAG = "SelrerexApplication";

    public static final int TYPE_ICON = 1;
    public static final int TYPE_TREE = 0;

    public static final String UI_SETTING_TILEINDEX = "TileIndex";
    public static final String USER_INTERFACE_SETTING_KEY = "UserInterfaceSetting";
    public static final String USER_INTERFACE_TYPE_KEY = "UserInterface";
    /**
     * Timer and task behind the background rotate window; startRotateTimer creates them and
     * stopRotateTimer cancels them and sets both to null.
     */
    private static Timer mRotateTimer;
    private static TimerTask mRotateTimerTask;
    /**
     * Points to the same preference file as mAppPrefs; onCreate opens both from one name.
     */
    private static SharedPreferences mTimeZoneType;
    /**
     * Raised in onCreate and by the first activityStart; getChangeToSelrerexFocus clears it when
     * it reads it.
     */
    private static boolean mFocusOutSelrerex;
    /**
     * Zip passwords keyed by caller key; cleared whenever a session is set, updated or cleared.
     */
    private static HashMap<String, String> mZipPassword;
    /**
     * Class-wide monitor that guards doSaveListener in doSaveAction, setDoSaveListener,
     * getDoSaveListener and deleteDoSaveListener.
     */
    private static final Object lock = new Object();
    private static ActivityStatus mActivityStatus;
    /**
     * Number of started but not yet stopped activities; activityStop keeps it from going below 0.
     */
    private static int mActivityVisible;
    /**
     * Set true by the rotate timer task once the app has stayed in the background for the full
     * delay.
     */
    private static boolean mRotateTimerFlag;
    /**
     * Shared sentinel for the pre-login state. enableCopyAndPaste compares against it by reference
     * and never changes its fields, so one object serves every pre-login period.
     */
    private static final CopyAndPasteConfig COPY_AND_PASTE_CONFIG_PRELOGIN = new CopyAndPasteConfig(false, 0, false);
    public String VPN_PROFILE_NAME;
    private AddressAvatarSetting addressAvatarConfig;
    private int addressUIDefault;
    private int addressUISelectable;
    private String apiKey;
    private AttachConfig attachConfigResponse;
    private AttachFileUploadSetting attachFileUploadConfig;
    private int calendarUIDefault;
    private int calendarUISelectable;
    /**
     * Keyed by policy type ("system", "securebrowserservice", "securebrowserdirect" and any names
     * from server config); read and rebuilt under certLock.
     */
    private Map<String, SslPolicy> certificatePolicies;
    /**
     * One-shot listener: doSaveAction fires it once and then sets it to null.
     */
    private OnActionFiredListener doSaveListener;
    private FileOperationConfig fileOperationConfig;
    private boolean fromBackGroundOrLockDevice;
    private boolean isOfflineMode;
    public List<ServiceItem> listServiceItemOffLine;
    private List<ApkInfo> mApkInfos;
    /**
     * Stack of saved screen states, newest last; saveInstance, restoreInstance and clearInstance
     * trim it by key.
     */
    private List<InstanceState> mAppInstanceState;
    protected SharedPreferences mAppPrefs;
    private String mAppVersion;
    /**
     * When true, getClipBoardChange reports a change without comparing clip texts.
     */
    private boolean mClipChanged;
    private CopyAndPasteConfig mCopyAndPasteConfig;
    private int mInsertPosition;
    private String mLastExternalClipData;
    /**
     * Logout countdown task registered on mLongPeriodicTimer; null until setLogoutTimerDuration is
     * called with a non-zero value.
     */
    private ActivationTimer mLogoutTask;
    /**
     * Runs mLogoutTask; mShortPeriodicTimer runs tasks added through addShortPeriodicTask.
     */
    private PollingTimer mLongPeriodicTimer;
    private AuthInfo mOAuthInfo;
    private String mProxyCookie;
    private boolean mServiceFileEnable;
    private PollingTimer mShortPeriodicTimer;
    private TaskStateManager mTaskStateManager;
    private boolean mUpdateApkChecked;
    private String mUrlScheme;
    /**
     * Query parameters parsed from mUrlScheme by splitUrlParam whenever setUrlScheme runs; null
     * when the scheme has no query.
     */
    private Map<String, String> mUrlSchemeParams;
    private boolean mUseWebServiceCache;
    private int mailUIDefault;
    private int mailUISelectable;
    private boolean myContact;
    private boolean mDebugMode;
    /**
     * Null while logged out; isLogin, getAuthKey, getLoginId and getLoginSession all test it.
     */
    private Session mSession;
    private boolean mExitApplication;
    private boolean mTimeoutFlag;
    private boolean mSessionTimeoutOccuredFlag;
    private DeviceCheckType mSecurityViolation;
    private long mLogoutTimerDuration;
    private ServiceLocator mDAController;
    /**
     * Default single-thread executor; the background logout request runs here, after any jobs
     * queued before it.
     */
    private ExecutorService mExecService;
    /**
     * Single thread at minimum priority, returned by getExecutorService(1).
     */
    private ExecutorService minThreadExecService;
    /**
     * Pool of three minimum-priority threads, returned by getExecutorService(11).
     */
    private ExecutorService mFixedExecService;
    /**
     * Guarded by synchronizing on the map itself in every accessor below.
     */
    private final Map<String, Object> mGlobalObject;
    /**
     * Filled only through setGlobalSetting, which rejects empty keys and null values.
     */
    private Map<String, String> mGlobalSetting;
    private String mUserAgent;
    private boolean isPushServiceWebSocket;
    private String mServerVersion;
    private boolean mMailLinkActionFlag;
    private boolean mTelLinkActionFlag;
    private boolean mUrlLinkActionFlag;
    private boolean mFolderFileLinkActionFlag;
    private boolean mBrowserFolderFileLinkActionFlag;
    private boolean mEnableFlag;
    private String mSignature;
    private boolean mIsChangeApn;
    private boolean mIsWriteApnSetting;
    private int mAuthTypeTemp;
    private int mLaunchFlag;
    private boolean mBookmarkEnable;
    private boolean mBookmarkEditable;
    private int mBookmarkCountMax;
    private int mBookmarkDepthMax;
    private boolean mBrowserTabEnable;
    private boolean mIsAnyConnect;
    private boolean mWifiAutoConnect;
    private String mWifiSSIDList;
    private boolean mWifiConectFlag;
    private boolean mSignatureBlockEnable;
    public boolean dialogCheck;
    private boolean mSharedTerminal;
    private boolean mOutsideConnection;
    private String mZero50plusActionUri;
    private String mWhitelists;
    private boolean mMcfgwMode;
    private String mParamAction;
    private String mParamProviderNo;
    private String mParamMailAddress;
    private String mParamUrl;
    private boolean mShrotCutMode;
    private boolean mAppBootMode;
    private boolean mBrowserLanchMode;
    private String mWebCacheDir;
    private boolean mMcForGwLanchMode;
    private WhiteBlackListUtil mWhiteBlackListUtil;
    private List<String> mErrAppList;
    private boolean mLocalFileEnable;
    private boolean mAttachFromCamera;
    private int mLocalFileMaxCount;
    private long mLocalFileMaxSize;
    private boolean gcmReciveFlag;
    private String cucm_callerid;
    private String gcm_name;
    private String callCtlServerUrl;
    private boolean enableAddressExport;
    private boolean enableAddressImport;
    /**
     * Guards certificatePolicies in setCertificateConfig and getCertificatePolicy.
     */
    private final Object certLock;
    private String mClipData;
    /**
     * Guards mUseWebServiceCache and mProxyCookie so that switching the cache flag and dropping
     * the cookie happen together.
     */
    private final ReadWriteLock lockForCookie;
    private DefaultMailConfig userSettingConfig;
    /**
     * Launch-time objects, guarded by synchronizing on the map.
     */
    private final Map<String, Object> launchObject;
    private FunctionAvailability serverAvailableFunctions;
    /**
     * Read and written only through the synchronized isGotConfigResponse, setGotConfigResponse and
     * clearGotConfigResponse.
     */
    boolean isGotConfigResponse;

    /**
     * Tells whether any stored UC account can offer a phone action. Accounts without a UC frame
     * are skipped, and the remaining frames are turned into action items.
     */
    private boolean actionSheetCheck(List<ServiceAccount> accounts) {
        List<UcServiceAccount> frames = new ArrayList();
        for (ServiceAccount account : accounts) {
            UcServiceAccount ucFrame = UcServiceUtil.getUCServiceAccountList(account);
            if (ucFrame != null) {
                frames.add(ucFrame);
            }
        }
        // The builder gets a fixed number and history saving turned off; only the count of items
        // matters here, and the items are discarded.
        List<ActionSheetItem> actions = createActionSheetItemList(frames, new PhoneActionBuilder(null, "123456").enableSaveHistory(false).build());
        // createActionSheetItemList returns a list even when empty, so the result is true only
        // when at least one account yields at least one item.
        if (actions == null || actions.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Empty hook; visibility is counted only by activityStart and activityStop.
     */
    public static void activityPaused(Activity inActivity) {
    }

    public static void activityResumed(Activity inActivity) {
    }

    /**
     * Counts started activities; each call must be paired with activityStop. The first start marks
     * the return to foreground, raises the flag consumed by getChangeToSelrerexFocus and cancels
     * the background rotate timer.
     */
    public static void activityStart(Activity inActivity) {
        // Example: a first activity starts, so count 0→1 and status becomes
        // RETURNED_TO_FOREGROUND; a second one starts on top, so 1→2 and status becomes
        // FOREGROUND.
        mActivityVisible++;
        if (mActivityVisible == 1) {
            mActivityStatus = ActivityStatus.RETURNED_TO_FOREGROUND;
            mFocusOutSelrerex = true;
            stopRotateTimer();
        } else if (mActivityVisible > 1) {
            mActivityStatus = ActivityStatus.FOREGROUND;
        }
    }

    /**
     * Counterpart of activityStart. When the count drops to 0 the app is in the background and the
     * rotate timer starts; a stop with no matching start is clamped back to 0 and starts no timer.
     */
    public static void activityStop(Activity inActivity) {
        mActivityVisible--;
        if (mActivityVisible == 0) {
            mActivityStatus = ActivityStatus.BACKGROUND;
            // If no activity starts again within the rotate delay, the timer task sets
            // mRotateTimerFlag, which getRotateTimerFlag exposes.
            startRotateTimer();
        } else if (mActivityVisible < 0) {
            mActivityVisible = 0;
        }
    }

    /**
     * Below Android Q, the READ_PHONE_STATE permission is required and a non-empty device id means
     * the device can place calls. On Q and later, or when no id is found, the answer comes from
     * whether the device has the telephony hardware feature.
     */
    private boolean canCallPhoneBare() {
        boolean ret = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                // canCallPhone checks the same permission before calling here, so this throw is
                // only reached through other callers.
                throw new RuntimeException("READ_PHONE_STATE\u30d1\u30fc\u30df\u30c3\u30b7\u30e7\u30f3\u306f\u30a2\u30d7\u30ea\u306e\u52d5\u4f5c\u306b\u5fc5\u9808");
            }
            TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (manager != null) {
                // An empty or null device id leaves ret false, so the telephony feature check
                // below decides.
                ret = StringUtil.isEmpty(manager.getDeviceId()) ? false : true;
            }
        }
        if (!ret) {
            PackageManager pm = getPackageManager();
            if (pm != null) {
                ret = pm.hasSystemFeature("android.hardware.telephony");
            }
        }
        return ret;
    }

    /**
     * Clears browser cookies and the web cache flag first, then every task state held by
     * mTaskStateManager.
     */
    private void clearServiceCacheData() {
        clearWebServiceCacheData();
        this.mTaskStateManager.clearAllStates();
    }

    /**
     * setAndSaveUseWebServiceCache(false) also drops the proxy cookie and saves the flag, so
     * caching stays off after a restart.
     */
    private void clearWebServiceCacheData() {
        CookieController.clearAllCookie(this);
        setAndSaveUseWebServiceCache(false);
    }

    /**
     * Does nothing when no "system" policy is stored. The system rule map is set on termPolicy as
     * it is: each certificate keeps only the errors it was accepted for.
     */
    private void copySystemCertificatePolicy(SslPolicy termPolicy) {
        SslPolicy systemPolicy = this.certificatePolicies.get("system");
        if (systemPolicy != null) {
            Map<CertificateInfo, EnumSet<CertError>> certRules = systemPolicy.getIgnoringRuleStore().getCertificateMap();
            termPolicy.getIgnoringRuleStore().setCertRules(certRules);
        }
    }

    /**
     * Joins the phone action items of all accounts in input order and skips accounts whose factory
     * result is null. The list returned may be empty but is never null; PerfTimer measures the
     * call.
     */
    private static List<ActionSheetItem> createActionSheetItemList(List<UcServiceAccount> inAccounts, PhoneActionFactory inFactory) {
        long id = PerfTimer.start();
        List<ActionSheetItem> actions = new ArrayList();
        for (UcServiceAccount account : inAccounts) {
            List<ActionSheetItem> items = inFactory.createPhone(account);
            if (items != null) {
                actions.addAll(items);
            }
        }
        PerfTimer.end(id);
        return actions;
    }

    /**
     * Fires the pending save listener, if any, and clears it so it fires only once; returns
     * whether one was pending. The logout timer uses the result to run a save instead of logging
     * out. The listener runs while the class-wide lock is held.
     */
    private boolean doSaveAction() {
        boolean ret = false;
        synchronized (lock) {
            if (this.doSaveListener != null) {
                this.doSaveListener.onActionFired();
                this.doSaveListener = null;
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Returns the last status set by activityStart or activityStop, not the count of visible
     * activities.
     */
    public static ActivityStatus getActivityVisible() {
        return mActivityStatus;
    }

    /**
     * Test-and-clear: true at most once per raise of mFocusOutSelrerex. Both synchronized forms
     * use the same class monitor.
     */
    public static synchronized boolean getChangeToSelrerexFocus() {
        synchronized (SelrerexApplication.class) {
            if (mFocusOutSelrerex) {
                mFocusOutSelrerex = false;
                return true;
            }
            return false;
        }
    }

    /**
     * Example: offset 2 gives the global-object key "DoneResetAllBadgeCounts2".
     */
    private String getDoneResetAllBadgeCountsKey(int offsetInAccount) {
        return "DoneResetAllBadgeCounts" + offsetInAccount;
    }

    /**
     * Valid only after onCreate has set applicationWeakReference; returns null if the instance has
     * been collected.
     */
    @Deprecated
    public static SelrerexApplication getInstance() {
        return applicationWeakReference.get();
    }

    /**
     * Reads the focus flag without clearing it, unlike getChangeToSelrerexFocus.
     */
    public static boolean getSelrerexFocus() {
        return mFocusOutSelrerex;
    }

    /**
     * True once the app has stayed in the background for the whole rotate delay since the last
     * activityStop; activityStop resets it to false when it restarts the timer.
     */
    public static boolean getRotateTimerFlag() {
        return mRotateTimerFlag;
    }

    /**
     * Returns true as soon as any phone entry of any UC account has a URL containing "st465call".
     * Accounts without a UC frame, or with an empty phone list, are skipped.
     */
    private boolean getST465ServiceStatus(List<ServiceAccount> accounts) {
        List<UcServiceAccount> ucServiceAccounts = new ArrayList();
        for (ServiceAccount account : accounts) {
            UcServiceAccount ucFrame = UcServiceUtil.getUCServiceAccountList(account);
            if (ucFrame != null) {
                List<UcServiceAccount.UCServiceAccountMail> phone = ucFrame.getPhone();
                if (phone.size() > 0) {
                    for (UcServiceAccount.UCServiceAccountMail mailFrame : phone) {
                        if (mailFrame.getUrl() != null && mailFrame.getUrl().contains("st465call")) {
                            return true;
                        }
                    }
                    continue;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as getST465ServiceStatus, matching URLs that contain "st500" instead.
     */
    private boolean getST500ServiceStatus(List<ServiceAccount> accounts) {
        List<UcServiceAccount> ucServiceAccounts = new ArrayList();
        for (ServiceAccount account : accounts) {
            UcServiceAccount ucFrame = UcServiceUtil.getUCServiceAccountList(account);
            if (ucFrame != null) {
                List<UcServiceAccount.UCServiceAccountMail> phone = ucFrame.getPhone();
                if (phone.size() > 0) {
                    for (UcServiceAccount.UCServiceAccountMail mailFrame : phone) {
                        if (mailFrame.getUrl() != null && mailFrame.getUrl().contains("st500")) {
                            return true;
                        }
                    }
                    continue;
                }
            }
        }
        return false;
    }

    /**
     * mTimeZoneType is assigned in onCreate, so this static call works only after the application
     * has been created.
     */
    public static int getTimeZoneType() {
        return mTimeZoneType.getInt("TimeZoneType", 0);
    }

    /**
     * Read once by onCreate to set up CustomizedSocketFactory; setUseJavaSecureSocket writes the
     * same key.
     */
    private boolean getUseJavaSecureSocket() {
        return mAppPrefs.getBoolean(getResources().getString(AppResources.StringRes.AppSharedPref_UseJavaSecureSocket), false);
    }

    /**
     * Returns the package versionName. When that is empty, or the package lookup throws, it falls
     * back to the current mAppVersion, which is still unset during its only call from onCreate.
     */
    private String initAppVersion() {
        String appVersion;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = packageInfo.versionName;
            if (StringUtil.isEmpty(appVersion)) {
                appVersion = mAppVersion;
                Log.i(TAG, "cannot get the package versionName");
            }
            Log.i(TAG, String.format("app version is [%s] [%d]", new Object[]{appVersion, Integer.valueOf(packageInfo.versionCode)}));
            return appVersion;
        } catch (Throwable e) {
            Log.w(TAG, "get PackageInfo error", e);
            return mAppVersion;
        }
    }

    /**
     * Runs at startup: when no context URI is stored, it takes getDefaultUri and, if that is
     * non-empty, stores it as the context URI.
     */
    private void initDefaultSetting() {
        String contextUri = getContextUri();
        if (StringUtil.isEmpty(contextUri)) {
            contextUri = getDefaultUri();
            if (!StringUtil.isEmpty(contextUri)) {
                SharedPreferences.Editor edit = mAppPrefs.edit();
                // clear() wipes every key in the preference file before the URI is written, so a
                // first start with a default URI begins from empty settings.
                edit.clear();
                edit.putString(getResources().getString(AppResources.StringRes.AppSharedPref_ContextUri), contextUri);
                // commit writes synchronously, so getContextUri sees the new value for the rest of
                // onCreate.
                edit.commit();
            }
        }
    }

    /**
     * Parses the string and defers to the URL overload. A malformed URL is reported to PerfTimer
     * and rethrown, and the timing is closed in finally on both paths.
     */
    public static boolean isSecureURL(String inUrl) throws MalformedURLException {
        long id = PerfTimer.start();
        try {
            boolean isSecureURL = isSecureURL(new URL(inUrl));
            return isSecureURL;
        } catch (MalformedURLException e) {
            PerfTimer.err(e);
            throw e;
        } finally {
            PerfTimer.end(id);
        }
    }

    /**
     * Only the "https" protocol counts; "http" and every other scheme give false.
     */
    public static boolean isSecureURL(URL inUrl) {
        return "https".equals(inUrl.getProtocol());
    }

    /**
     * True only when the mail asked for a read receipt and the account setting is "send", or the
     * setting is "confirm" and isDelete is true. Example: requested, setting "confirm", isDelete
     * false gives false. isDelete must be non-null because it is unboxed.
     */
    private boolean isValueReadSendingReadReceipt(MailItem inCurrentItem, Boolean isDelete) {
        int providerNo = inCurrentItem.getProviderNo();
        String valueReadSendingReadReceipt = getSendingReadReceiptValue(providerNo);
        boolean readReceiptRequested = inCurrentItem.isReadReceiptRequested();
        if (readReceiptRequested && (SEND_TYPE_READ_RECEIPT.equals(valueReadSendingReadReceipt) || (CONFIRM_TYPE_READ_RECEIPT.equals(valueReadSendingReadReceipt) && isDelete.booleanValue()))) {
            return true;
        }
        return false;
    }

    /**
     * Reads the saved cache flag once at startup; defaults to false when never saved.
     */
    private boolean loadUseWebServiceCache() {
        return mAppPrefs.getBoolean(getResources().getString(AppResources.StringRes.AppSharedPref_UseWebServiceCache), false);
    }

    /**
     * Every thread from this factory gets inPriority; Thread.setPriority accepts only 1 to 10, and
     * this class passes 1.
     */
    private ThreadFactory makeThreadFactory(final int inPriority) {
        return new ThreadFactory() {
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable);
                thread.setPriority(inPriority);
                return thread;
            }
        };
    }

    /**
     * Holds the write lock so that the flag change and the dropped proxy cookie are seen together.
     * apply saves the flag asynchronously.
     */
    private void setAndSaveUseWebServiceCache(boolean inUse) {
        Lock lock = this.lockForCookie.writeLock();
        lock.lock();
        try {
            this.mUseWebServiceCache = inUse;
            this.mProxyCookie = null;
            SharedPreferences.Editor edit = mAppPrefs.edit();
            edit.putBoolean(getResources().getString(AppResources.StringRes.AppSharedPref_UseWebServiceCache), inUse);
            edit.apply();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Stores policy under its type and replaces any earlier one. A "system" policy also becomes
     * the default rule set of CustomizedSocketFactory; other policies that ask for it get the
     * current system rules copied in, so the system policy must be stored first. Callers hold
     * certLock.
     */
    private void setCertificatePolicy(SslPolicy policy) {
        String certType = policy.getType();
        if ("system".equals(certType)) {
            CustomizedSocketFactory.setDefaultCertificateRule(policy.getIgnoringRuleStore());
        } else if (policy.copySystemPolicy()) {
            copySystemCertificatePolicy(policy);
        }
        this.certificatePolicies.put(certType, policy);
    }

    public static void setmRotateTimerFlag(boolean mRotateTimerFlag) {
        SelrerexApplication.mRotateTimerFlag = mRotateTimerFlag;
    }

    /**
     * Resets the flag and schedules a one-shot task on a new Timer; stopRotateTimer cancels it
     * when an activity starts before the delay ends.
     */
    public static void startRotateTimer() {
        mRotateTimer = new Timer();
        mRotateTimerFlag = false;
        // Raises the flag once the app has stayed in the background for the rotate window
        mRotateTimerTask = new TimerTask() {
            public void run() {
                mRotateTimerFlag = true;
            }
        };
        // java.util.Timer delays are in milliseconds, so the flag rises 2300 ms after the app went
        // to the background.
        mRotateTimer.schedule(mRotateTimerTask, 2300);
    }

    /**
     * Cancels the pending task and its timer thread and sets both to null; mRotateTimerFlag is
     * left as it was, so a flag raised during the background period can still be read after
     * return.
     */
    public static void stopRotateTimer() {
        if (mRotateTimerTask != null) {
            mRotateTimerTask.cancel();
            mRotateTimerTask = null;
        }
        if (mRotateTimer != null) {
            mRotateTimer.cancel();
            mRotateTimer = null;
        }
        if (!mRotateTimerFlag) {
            mRotateTimerFlag = false;
        }
    }

    /**
     * The task runs only while the short timer is started; see startShortPeriodicTimer and
     * stopShortPeriodicTimer.
     */
    public void addShortPeriodicTask(ActivationTimer task) {
        this.mShortPeriodicTimer.addTask(task);
    }

    /**
     * Selectable only when the server value is 1 and isGalaho is false (it returns false in this
     * class).
     */
    public boolean addressUISelectable() {
        return !isGalaho() && this.addressUISelectable == 1;
    }

    /**
     * Defaults to false, so screen capture stays blocked until the preference is set.
     */
    public boolean allowScreenCapture() {
        return mAppPrefs.getBoolean(getResources().getString(AppResources.StringRes.AppSharedPref_AllowScreenCapture), false);
    }

    public boolean calendarUISelectable() {
        return !isGalaho() && this.calendarUISelectable == 1;
    }

    /**
     * Checks READ_PHONE_STATE first, so canCallPhoneBare never reaches its throw from here;
     * without the permission the result is false.
     */
    public boolean canCallPhone() {
        long id = PerfTimer.start();
        boolean ret = false;
        if (PermissionHelper.hasPermission(this, "android.permission.READ_PHONE_STATE")) {
            ret = canCallPhoneBare();
        }
        PerfTimer.debug("canCallPhone is %s", ret ? "true" : "false");
        PerfTimer.end(id);
        return ret;
    }

    public boolean canExit() {
        return this.mExitApplication;
    }

    /**
     * Same result as canCallPhone.
     */
    public boolean canUseUcServiceInDevice() {
        return canCallPhone();
    }

    /**
     * Empties the whole saved screen-state stack at once, unlike clearInstance.
     */
    public void clearAllInstance() {
        if (isDebugMode()) {
            Log.d(getClass().getSimpleName(), "clearAllInstance");
        }
        this.mAppInstanceState.clear();
    }

    /**
     * Resets per-login data in this order: session and its logout task, global objects with
     * cookies and task states, zip passwords, saved screen states, the config-received flag and
     * the attach config.
     */
    public void clearApplicationData() {
        clearSession();
        clearGlobalObject();
        clearZipPassword();
        clearAllInstance();
        clearGotConfigResponse();
        setAttachConfigResponse(null);
    }

    /**
     * Clears the map under its lock, then clears cookies, the cache flag and task states outside
     * that lock.
     */
    public void clearGlobalObject() {
        synchronized (this.mGlobalObject) {
            this.mGlobalObject.clear();
        }
        clearServiceCacheData();
    }

    public synchronized void clearGotConfigResponse() {
        this.isGotConfigResponse = false;
    }

    public void clearInstance(Class<?> inActivity) {
        clearInstance(inActivity.getSimpleName());
    }

    /**
     * Searches from the top of the stack for the newest entry with inKey and removes it and
     * everything saved after it. Example: [A,B,C,B,D] with "B" gives [A,B,C]. If no entry matches,
     * the stack is unchanged.
     */
    public void clearInstance(String inKey) {
        if (isDebugMode()) {
            Log.v(getClass().getSimpleName(), String.format("clearInstance [%s]", new Object[]{inKey}));
        }
        int head = this.mAppInstanceState.size() - 1;
        int index = head;
        while (index >= 0 && !this.mAppInstanceState.get(index).getKey().equals(inKey)) {
            index--;
        }
        if (index >= 0) {
            while (head >= index) {
                this.mAppInstanceState.remove(head);
                head--;
            }
        }
    }

    /**
     * Keeps the cookie while web service caching is on; otherwise drops it.
     */
    public void clearProxyCookieIfNeeds() {
        if (!this.mUseWebServiceCache) {
            setProxyCookie(null);
        }
    }

    /**
     * Removes the logout task from the long timer but leaves that timer running, clears zip
     * passwords and logs the user out locally; no server request is sent.
     */
    public void clearSession() {
        this.mLongPeriodicTimer.removeTask(this.mLogoutTask);
        mZipPassword.clear();
        this.mSession = null;
    }

    public void clearZipPassword() {
        mZipPassword.clear();
    }

    /**
     * Maps dest to an activity class through dispatchActivity and builds an explicit Intent from
     * inFrom. A null inFrom throws RuntimeException.
     */
    public Intent createIntent(Activity inFrom, ActivityDestination dest) {
        long id = PerfTimer.start();
        Class<? extends Activity> dispatch = dispatchActivity(dest);
        if (inFrom != null) {
            Intent intent = new Intent(inFrom, dispatch);
            PerfTimer.end(id);
            return intent;
        }
        throw new RuntimeException();
    }

    /**
     * Drops the pending save listener without firing it.
     */
    public void deleteDoSaveListener() {
        synchronized (lock) {
            if (this.doSaveListener != null) {
                this.doSaveListener = null;
            }
        }
    }

    /**
     * Marks the logout task invalid but keeps it on the timer; updateLogoutTimer then skips it
     * unless called with isModeless true.
     */
    public void disableLogoutTimer() {
        if (this.mLogoutTask != null) {
            this.mLogoutTask.setValid(false);
        }
    }

    /**
     * Maps a destination to its activity class. Destinations with no case, for example
     * SERVICELIST_ACTIVITY or SMART_BROWSER, give null; both CALENDAR_WEEK_ACTIVITY and
     * CALENDER_WEEK_ACTIVITY give CalendarWeekActivity. A null inDest throws NullPointerException
     * at the switch.
     */
    public Class<? extends Activity> dispatchActivity(ActivityDestination inDest) {
        Class<? extends Activity> activity = null;
        switch (inDest) {
            case TOP_ACTIVITY:
                activity = TopActivity.class;
                break;
            case APPLICATION_SETTING_ACTIVITY:
                activity = AppSettingActivity.class;
                break;
            case MAIL_EDIT_ACTIVITY:
                activity = MailEditActivity.class;
                break;
            case MAIL_ADDRESS_LIST_ACTIVITY:
                activity = MailAddressListActivity.class;
                break;
            case MAIL_DETAIL_ACTIVITY:
                activity = MailDetailActivity.class;
                break;
            case MAIL_LIST_ACTIVITY:
                activity = MailListActivity.class;
                break;
            case CALENDAR_WEEK_ACTIVITY:
                activity = CalendarWeekActivity.class;
                break;
            case CALENDER_WEEK_ACTIVITY:
                activity = CalendarWeekActivity.class;
                break;
            case CALENDER_MONTH_ACTIVITY:
                activity = CalendarMonthActivity.class;
                break;
            case CALENDER2_WEEK_ACTIVITY:
                activity = Calendar2WeekActivity.class;
                break;
            case CALENDER2_MONTH_ACTIVITY:
                activity = Calendar2MonthActivity.class;
                break;
            case LOGIN_ACTIVITY:
                activity = LoginActivity.class;
                break;
            case FIRST_LOGIN_ACTIVITY:
                activity = FirstLoginActivity.class;
                break;
            case RELOGIN_ACTIVITY:
                activity = ReLoginActivity.class;
                break;
            case URL_SETTING_ACTIVITY:
                activity = UriSettingActivity.class;
                break;
            case SECURE_MATRIX_LOGIN_ACTIVITY:
                activity = SecureMatrixLoginActivity.class;
                break;
            case DIALER_ACTIVITY:
                activity = DialerActivity.class;
                break;
            case CALLHISTORY_ACTIVITY:
                activity = CallHistoryActivity.class;
                break;
            case FILELIST_ACTIVITY:
                activity = FileListActivity.class;
                break;
            case ATTACHLIST_ACTIVITY:
                activity = AttachListActivity.class;
                break;
            case ZIPATTACHLIST_ACTIVITY:
                activity = ZipAttachListActivity.class;
                break;
        }
        return activity;
    }

    /**
     * No widget provider in this class; returns null for every kind.
     */
    public Class<? extends AppWidgetProvider> dispatchWidgetProvider(WidgetKind inKind) {
        return null;
    }

    /**
     * When a business chat manager exists, logs out of it first and then runs the local logout
     * from its callback, whatever the callback's result. getSpikaManager returns null in this
     * class, so the local logout runs straight away.
     */
    public void doLogoutBackground() {
        BusinessChatInterface manager = getSpikaManager();
        if (manager != null) {
            manager.logoutBusinessChatIfNeeded(getApplicationContext(), new LogoutSessionListener() {
                public void onLogoutSessionEnd(boolean inResult) {
                    doLogoutBackgroundSelrerex();
                }
            });
        } else {
            doLogoutBackgroundSelrerex();
        }
    }

    /**
     * On the calling thread this removes the logout task and stops the long timer. On mExecService
     * it then sends the logout request for the current session and clears the session afterwards.
     */
    protected void doLogoutBackgroundSelrerex() {
        this.mLongPeriodicTimer.removeTask(this.mLogoutTask);
        this.mLongPeriodicTimer.stop();
        final ServiceApi service = getDataAccessController().getInstance(ServiceApi.class);
        FutureTask<Integer> task = new FutureTask(new Runnable() {
            public void run() {
                if (SelrerexApplication.this.isDebugMode()) {
                    Log.d(getClass().getSimpleName(), "Logout execute.");
                }
                // The session is read when the job runs; if it was cleared meanwhile, no request
                // is sent and nothing else happens.
                if (SelrerexApplication.this.mSession == null) {
                    return;
                }
                String session = SelrerexApplication.this.mSession != null ? SelrerexApplication.this.mSession.getSessionId() : null;
                ServiceRequest request = new ServiceRequest(session);
                try {
                    service.logoutUser(request);
                } catch (Exception e) {
                    // A failed logout request is only logged; the finally block below still clears
                    // the local session.
                    Log.e(getClass().getSimpleName(), "Background logout", e);
                } finally {
                    SelrerexApplication.this.clearSession();
                }
            }
        }, Integer.valueOf(0));
        // The FutureTask result of 0 is fixed, and the future is not kept, so callers cannot wait
        // for the logout.
        this.mExecService.execute(task);
    }

    /**
     * Before any config is set, debug builds throw, while release builds fall back to the
     * pre-login sentinel. The sentinel is never changed, so copy and paste is re-enabled only on a
     * config received from the server.
     */
    public void enableCopyAndPaste() {
        if (this.mCopyAndPasteConfig == null) {
            if (isDebugMode()) {
                throw new IllegalStateException("program error");
            }
            this.mCopyAndPasteConfig = COPY_AND_PASTE_CONFIG_PRELOGIN;
        }
        if (this.mCopyAndPasteConfig != COPY_AND_PASTE_CONFIG_PRELOGIN) {
            this.mCopyAndPasteConfig.isCopyAndPasteDisable = false;
        }
    }

    /**
     * Deserializes the saved account list; returns null when nothing is stored under the key.
     */
    public List<ServiceAccount> getAServiceAccunt() {
        return (List) SharedPrefUtil.readObj(mAppPrefs, getString(AppResources.StringRes.AppSharedPref_AService));
    }

    public AddressAvatarSetting getAddressAvatarConfig() {
        return this.addressAvatarConfig;
    }

    public int getAddressUIDefault() {
        return this.addressUIDefault;
    }

    /**
     * Returns an empty string instead of null when the system has no Android ID.
     */
    public String getAndroidId() {
        String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
        if (androidId == null) {
            return "";
        }
        return androidId;
    }

    /**
     * The AnyConnect getters return an empty string, or 0 for the login flag, when the value was
     * never saved.
     */
    public String getAnyConnectClientConnectionProfile() {
        return mAppPrefs.getString(getResources().getString(AppResources.StringRes.AppSharedPref_AnyConnect_ClientConnectionProfile), "");
    }

    public int getAnyConnectClientLoginFlag() {
        return mAppPrefs.getInt(getResources().getString(AppResources.StringRes.AppSharedPref_AnyConnect_ClientLoginFlag), 0);
    }

    public String getAnyConnectTempAuthKey() {
        return mAppPrefs.getString(getResources().getString(AppResources.StringRes.AppSharedPref_AnyConnect_TempAuthKey), "");
    }

    public String getAnyConnectTempPassword() {
        return mAppPrefs.getString(getResources().getString(AppResources.StringRes.AppSharedPref_AnyConnect_TempPassword), "");
    }

    public String getAnyConnectTempUserId() {
        return mAppPrefs.getString(getResources().getString(AppResources.StringRes.AppSharedPref_AnyConnect_TempUserId), "");
    }

    public String getAnyConnectVpnState() {
        return mAppPrefs.getString(getResources().getString(AppResources.StringRes.AppSharedPref_AnyConnect_VpnState), "");
    }

    public String getApiKey() {
        return this.apiKey;
    }

    public List<ApkInfo> getApkInfos() {
        return this.mApkInfos;
    }

    public int getAppLogoResourceId() {
        return AppResources.DrawableRes.app_logo;
    }

    public SharedPreferences getAppPreferences() {
        return mAppPrefs;
    }

    public String getAppVersion() {
        return this.mAppVersion;
    }

    /**
     * Synchronized together with setAttachConfigResponse so that a value written on one thread is
     * seen on another.
     */
    public synchronized AttachConfig getAttachConfigResponse() {
        return this.attachConfigResponse;
    }

    public AttachFileUploadSetting getAttachFileUploadConfig() {
        return this.attachFileUploadConfig;
    }

    public boolean getAttachFromCamera() {
        return this.mAttachFromCamera;
    }

    /**
     * Null while logged out.
     */
    public String getAuthKey() {
        if (this.mSession == null) {
            return null;
        }
        return this.mSession.getAuthId();
    }

    /**
     * When no auth method is saved, returns mAuthTypeTemp (1 from the constructor unless
     * setAuthTypeTemp changed it). Otherwise maps the saved name through AuthType.fromValue to the
     * matching AUTHTYPE_ code.
     */
    public int getAuthType() {
        String buf = getAppPreferences().getString(getString(AppResources.StringRes.AppSharedPref_AuthMethod), "");
        if (buf.length() == 0) {
            return this.mAuthTypeTemp;
        }
        // Rebuilt on each call; the numbers equal the AUTHTYPE_ constants of this class.
        Map<AuthType, Integer> authMap = new HashMap<AuthType, Integer>() {
            {
                put(AuthType.STANDARD, Integer.valueOf(1));
                put(AuthType.PASSLOGIC, Integer.valueOf(2));
                put(AuthType.SECUREMATRIX, Integer.valueOf(3));
                put(AuthType.PASSLOGICENTERPRISE, Integer.valueOf(4));
                put(AuthType.MobileConnectMCOP, Integer.valueOf(6));
                put(AuthType.MobileConnectBasic, Integer.valueOf(5));
                put(AuthType.MobileConnectMCOPTerm, Integer.valueOf(8));
                put(AuthType.MobileConnectBasicTerm, Integer.valueOf(7));
                put(AuthType.MobileConnectTermAuth, Integer.valueOf(9));
                put(AuthType.WEB, Integer.valueOf(10));
            }
        };

        AuthType authType = AuthType.fromValue(buf);

        if (authMap.containsKey(authType)) {
            return authMap.get(authType).intValue();
        }
        // A saved method with no mapping, such as one fromValue does not recognise, is treated as
        // AUTHTYPE_NORMAL.
        return 1;
    }

    public List<ServiceAccount> getBCServiceAccunt() {
        return (List) SharedPrefUtil.readObj(mAppPrefs, getString(AppResources.StringRes.AppSharedPref_BCService));
    }

    /**
     * Null, not an empty list, when no filter util has been set; getWhiteList does the same.
     */
    public List<AppFilterConfig> getBlackList() {
        if (this.mWhiteBlackListUtil != null) {
            return this.mWhiteBlackListUtil.getBlackList();
        }
        return null;
    }

    public int getBookmarkCountMax() {
        return this.mBookmarkCountMax;
    }

    public int getBookmarkDepthMax() {
        return this.mBookmarkDepthMax;
    }

    public boolean getBookmarkEditable() {
        return this.mBookmarkEditable;
    }

    public boolean getBookmarkEnable() {
        return this.mBookmarkEnable;
    }

    public int getCalendarUIDefault() {
        return this.calendarUIDefault;
    }

    public String getCallCtlServerUrl() {
        return this.callCtlServerUrl;
    }

    /**
     * Missing types get a default policy built on the fly and not stored, so the error is logged
     * again on the next lookup. System rules are copied on every lookup, so later changes to the
     * system policy reach policies that ask for them.
     */
    public SslPolicy getCertificatePolicy(String type) {
        SslPolicy policy;
        synchronized (this.certLock) {
            policy = this.certificatePolicies.get(type);
            if (policy == null) {
                Log.e(TAG, "getCertificatePolicy(" + type + "): policy missing");
                policy = getDefaultCertificatePolicy(type);
            }
            if (policy.copySystemPolicy()) {
                copySystemCertificatePolicy(policy);
            }
        }
        return policy;
    }

    /**
     * A forced change via setClipBoardChange wins. Otherwise the text is compared with the last
     * external clip: null and null give false; a null last clip with any text gives true; "a"
     * against "b" gives true.
     */
    public boolean getClipBoardChange(String currentClipData) {
        if (this.mClipChanged) {
            return true;
        }
        if (this.mLastExternalClipData == null) {
            if (currentClipData == null) {
                return false;
            }
            return true;
        } else if (this.mLastExternalClipData.equals(currentClipData)) {
            return false;
        } else {
            return true;
        }
    }

    public String getClipData() {
        return this.mClipData;
    }

    /**
     * Picks UTF-8 when the server version, together with the launch mode, supports it; otherwise
     * uses the default encoding from resources.
     */
    public String getContentCharset() {
        if (VersionUtils.isUTF8CharsetSupportedServer(this.mServerVersion, this.mMcForGwLanchMode)) {
            return "UTF-8";
        }
        return getResources().getString(AppResources.StringRes.default_encoding);
    }

    /**
     * Empty string when no context URI has been stored.
     */
    public String getContextUri() {
        return mAppPrefs.getString(getResources().getString(AppResources.StringRes.AppSharedPref_ContextUri), "");
    }

    /**
     * Before a config is set, returns a new CopyAndPasteConfig(true, 0, false) on every call
     * without storing it.
     */
    public CopyAndPasteConfig getCopyAndPasteConfig() {
        if (this.mCopyAndPasteConfig == null) {
            return new CopyAndPasteConfig(true, 0, false);
        }
        return this.mCopyAndPasteConfig;
    }

    /**
     * Builds "<scheme>://" from the "customscheme" meta-data; null when the app has no meta-data
     * bundle.
     */
    public String getCustomSchemeUrl() {
        Bundle bundle = getMetaData();
        if (bundle == null) {
            return null;
        }
        return bundle.getString("customscheme") + "://";
    }

    /**
     * Created lazily and cached. It captures charset, app version, context URI, user agent, launch
     * mode and server version when created; setServerVersion, resetServerVersion and
     * resetDataAccessController replace or drop it.
     */
    public ServiceLocator getDataAccessController() {
        if (this.mDAController == null) {
            this.mDAController = new ServiceLocator(this, getContentCharset(), this.mAppVersion, getContextUri(), this.mUserAgent, this.mMcForGwLanchMode, this.mServerVersion);
        }
        return this.mDAController;
    }

    /**
     * Builds a new, uncached controller with the given charset and the current values of the other
     * fields.
     */
    public ServiceLocator getDataAccessController(String inCharset) {
        return new ServiceLocator(this, inCharset, this.mAppVersion, getContextUri(), this.mUserAgent, this.mMcForGwLanchMode, this.mServerVersion);
    }

    /**
     * Default policies enable every CertError except REVOKED; only the "securebrowserservice" type
     * gets preserveCache set to true. The second argument is true for every default policy.
     */
    public SslPolicy getDefaultCertificatePolicy(String type) {
        boolean preserveCache = "securebrowserservice".equals(type);
        EnumSet<CertError> enabledErrors = EnumSet.allOf(CertError.class);
        enabledErrors.remove(CertError.REVOKED);
        return new SslPolicy(type, true, preserveCache, enabledErrors);
    }

    public String getDefaultUri() {
        return "";
    }

    public int getDefaultUserInterfaceType() {
        return 0;
    }

    /**
     * Read under the class-wide lock so that it is consistent with doSaveAction and
     * setDoSaveListener.
     */
    public OnActionFiredListener getDoSaveListener() {
        OnActionFiredListener onActionFiredListener;
        synchronized (lock) {
            onActionFiredListener = this.doSaveListener;
        }
        return onActionFiredListener;
    }

    public String getDoneResetAllBadgeCounts(int offsetInAccount) {
        // Null when no value was stored for this account offset.
        Object buf = getGlobalObject(getDoneResetAllBadgeCountsKey(offsetInAccount));
        return buf == null ? null : buf.toString();
    }

    public boolean getEnableFlag() {
        return this.mEnableFlag;
    }

    public List<String> getErrAppList() {
        return this.mErrAppList;
    }

    public ExecutorService getExecutorService() {
        return this.mExecService;
    }

    /**
     * Example: 11 gives the three-thread pool, 1 gives the minimum-priority single thread, and any
     * other value, such as 5, gives the default single-thread executor.
     */
    public ExecutorService getExecutorService(int threadPriority) {
        if (threadPriority == 11) {
            return this.mFixedExecService;
        }
        if (threadPriority == 1) {
            return this.minThreadExecService;
        }
        return this.mExecService;
    }

    public FileOperationConfig getFileOperationConfig() {
        return this.fileOperationConfig;
    }

    public Object getGlobalObject(String inKey) {
        Object value;
        synchronized (this.mGlobalObject) {
            value = this.mGlobalObject.get(inKey);
        }
        return value;
    }

    /**
     * An empty key is logged and yields null; so does a key that was never set.
     */
    public String getGlobalSetting(String key) {
        if (!StringUtil.isEmpty(key)) {
            return this.mGlobalSetting.get(key);
        }
        Log.e(getClass().getSimpleName(), "key is empty");
        return null;
    }

    /**
     * Joins "NodeList" with auth key, login id and context URI using underscores; while logged out
     * the two ids are null and String.format writes "null" for them.
     */
    public String getIconNodeKey() {
        return String.format("%s_%s_%s_%s", new Object[]{GLOBALOBJECT_NODELIST_KEY, getAuthKey(), getLoginId(), getContextUri()});
    }

    public int getInsertPosition() {
        return this.mInsertPosition;
    }

    /**
     * Synchronized with setLaunchFlag so that a value accepted on one thread is seen on another.
     */
    public synchronized int getLaunchFlag() {
        return this.mLaunchFlag;
    }

    public Object getLaunchObject(String inKey) {
        Object value;
        synchronized (this.launchObject) {
            value = this.launchObject.get(inKey);
        }
        return value;
    }

    public List<ServiceItem> getListServiceItemOffLine() {
        return this.listServiceItemOffLine;
    }

    public boolean getLocalFileEnable() {
        return this.mLocalFileEnable;
    }

    public int getLocalFileMaxCount() {
        return this.mLocalFileMaxCount;
    }

    public long getLocalFileMaxSize() {
        return this.mLocalFileMaxSize;
    }

    /**
     * Throws RuntimeException in this class.
     */
    public int getLoginButtonResourceID() {
        throw new RuntimeException();
    }

    public String getLoginId() {
        if (this.mSession == null) {
            return null;
        }
        return this.mSession.getUserId();
    }

    public String getLoginSession() {
        if (this.mSession == null) {
            return null;
        }
        return this.mSession.getSessionId();
    }

    public long getLogoutTimeDuration() {
        return this.mLogoutTimerDuration;
    }

    /**
     * Debug builds return the fixed text "MacAddress"; otherwise the address of the current Wi-Fi
     * connection, or an empty string when it is null.
     */
    public String getMacAddress() {
        String result;
        if (isDebugMode()) {
            result = "MacAddress";
        } else {
            result = ((WifiManager) getSystemService(WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            if (result == null) {
                result = "";
            }
        }
        return result;
    }

    public int getMailUIDefault() {
        return this.mailUIDefault;
    }

    public int getMailUISelectable() {
        return this.mailUISelectable;
    }

    /**
     * Returns the application's manifest meta-data; null when the package lookup fails or when the
     * manifest has no meta-data.
     */
    protected Bundle getMetaData() {
        Bundle bundle = null;
        try {
            return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return bundle;
        }
    }

    /**
     * Debug builds use the login id itself. Otherwise the device id is used, or "AndroidID_" plus
     * the login id when it is empty; for login "user1" that gives "AndroidID_user1".
     */
    public String getMobileId(String inLoginId) {
        String mobileId;
        if (isDebugMode()) {
            mobileId = inLoginId;
        } else {
            mobileId = DeviceUtil.getDeviceId(this);
            if (StringUtil.isEmpty(mobileId)) {
                mobileId = "AndroidID_" + inLoginId;
            }
        }
        return mobileId;
    }

    public String getModel() {
        return DeviceUtil.getModelName();
    }

    public AuthInfo getOAuthInfo() {
        return this.mOAuthInfo;
    }

    public String getParamAction() {
        return this.mParamAction;
    }

    public String getParamMailAddress() {
        return this.mParamMailAddress;
    }

    public String getParamProviderNo() {
        return this.mParamProviderNo;
    }

    public String getParamUrl() {
        return this.mParamUrl;
    }

    public String getPrivacyPolicyUrl() {
        Bundle bundle = getMetaData();
        if (bundle == null) {
            return null;
        }
        return bundle.getString("privacy_policy_url");
    }

    /**
     * Parses the saved business chat default as a provider number. Any failure, including a
     * missing value, falls back to the first account's provider, so accList must then be
     * non-empty.
     */
    public int getProviderNoBusinessChatDefault(List<ServiceAccount> accList) {
        String businessChatDefault = BusinessChatDefaultUtil.getBusinessChatDefault(this);
        try {
            return Integer.parseInt(businessChatDefault);
        } catch (Exception e) {
            return accList.get(0).getProviderNo();
        }
    }

    /**
     * Read lock: several readers may run at once, while setProxyCookie and the cache switch take
     * the write lock.
     */
    public String getProxyCookie() {
        Lock lock = this.lockForCookie.readLock();
        lock.lock();
        try {
            return this.mProxyCookie;
        } finally {
            lock.unlock();
        }
    }

    public DeviceCheckType getSecurityViolation() {
        return this.mSecurityViolation;
    }

    public boolean getSendingReadReceiptDeleteValue(int offsetInAccount) {
        // The "AccountList" global object holds the per-account properties; false when the
        // property is missing.
        PropertyItem sr = ServiceAccountUtil.getPropertyItem((List) getGlobalObject("AccountList"), offsetInAccount, SENDING_READ_RECEIPT_DELETE);
        if (sr != null) {
            return sr.isChecked();
        }
        return false;
    }

    public boolean getSendingReadReceiptMoveValue(int offsetInAccount) {
        PropertyItem sr = ServiceAccountUtil.getPropertyItem((List) getGlobalObject("AccountList"), offsetInAccount, SENDING_READ_RECEIPT_MOVE);
        if (sr != null) {
            return sr.isChecked();
        }
        return false;
    }

    /**
     * Returns the value of the first checked option of the read-receipt type property; "notSend"
     * when the property is missing or no option is checked.
     */
    public String getSendingReadReceiptValue(int offsetInAccount) {
        String ret = NOT_SEND_TYPE_READ_RECEIPT;
        PropertyItem sr = ServiceAccountUtil.getPropertyItem((List) getGlobalObject("AccountList"), offsetInAccount, SENDING_READ_RECEIPT_TYPE);
        if (sr != null) {
            for (PropertyItem.PropertyValueItem vi : sr.getValueList()) {
                if (vi.isChecked()) {
                    return vi.getValue();
                }
            }
        }
        return ret;
    }

    public FunctionAvailability getServerAvailableFunctions() {
        return this.serverAvailableFunctions;
    }

    public String getServerVersion() {
        return this.mServerVersion;
    }

    public boolean getServiceFileEnable() {
        return this.mServiceFileEnable;
    }

    public String getSignature() {
        return this.mSignature;
    }

    public BusinessChatInterface getSpikaManager() {
        return null;
    }

    public TaskStateManager getTaskStateManager() {
        return this.mTaskStateManager;
    }

    public List<ServiceAccount> getUCServiceAccunt() {
        return (List) SharedPrefUtil.readObj(mAppPrefs, getString(AppResources.StringRes.AppSharedPref_UCService));
    }

    /**
     * Uses the same "UrlKey_" + pairId key as setURLInfo and removeURLInfo; null when nothing is
     * stored.
     */
    public HashMap<String, HashMap<String, String>> getURLInfo(String pairId) {
        return (HashMap) SharedPrefUtil.readObj(mAppPrefs, "UrlKey_" + pairId);
    }

    /**
     * Example: MailListActivity with key "42" gives "MailListActivity-42".
     */
    public String getUniqueInstanceKey(Class<?> inActivity, String inArgKey) {
        return String.format("%s-%s", new Object[]{inActivity.getSimpleName(), inArgKey});
    }

    public String getUniversalLinkUrl() {
        Bundle bundle = getMetaData();
        if (bundle == null) {
            return null;
        }
        return bundle.getString("universallink_url");
    }

    /**
     * Form-encodes text as UTF-8, so a space becomes "+"; UTF-8 is a charset every Java platform
     * must provide.
     */
    public String getUrlEncodeStr(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getUrlScheme() {
        return this.mUrlScheme;
    }

    public Map<String, String> getUrlSchemeParams() {
        return this.mUrlSchemeParams;
    }

    /**
     * 8 and 0 are the values of View.GONE and View.VISIBLE.
     */
    public final int getUrlSettingVisibility() {
        return isDisableUrlSetting() ? 8 : 0;
    }

    public boolean getUseServiceCache() {
        return getUseWebServiceCache();
    }

    /**
     * Reads the flag under lockForCookie so that it matches the cookie state set by
     * setAndSaveUseWebServiceCache.
     */
    public boolean getUseWebServiceCache() {
        Lock lock = this.lockForCookie.writeLock();
        lock.lock();
        try {
            return this.mUseWebServiceCache;
        } finally {
            lock.unlock();
        }
    }

    public String getUserAgent() {
        return this.mUserAgent;
    }

    public final int getUserInterfaceSelectorVisibility() {
        return isDisableUserInterfaceSelector() ? 8 : 0;
    }

    public int getUserInterfaceType() {
        return 0;
    }

    public DefaultMailConfig getUserSettingConfig() {
        return this.userSettingConfig;
    }

    /**
     * Assumes the mail is being deleted, so a "confirm" setting also counts as "send".
     */
    public boolean[] getValueReadSendingReadReceiptList(MailItem inCurrentItem) {
        return getValueReadSendingReadReceiptList(inCurrentItem, Boolean.valueOf(true));
    }

    /**
     * Index 0 tells whether a receipt should be sent now; index 1 tells whether the mail asked for
     * one at all.
     */
    public boolean[] getValueReadSendingReadReceiptList(MailItem inCurrentItem, Boolean isDelete) {
        return new boolean[]{isValueReadSendingReadReceipt(inCurrentItem, isDelete), inCurrentItem.isReadReceiptRequested()};
    }

    public String getWebCacheDir() {
        return this.mWebCacheDir;
    }

    /**
     * Joins the UC, A and BC account lists in that order into a new list; lists never saved are
     * skipped, so the result may be empty but is never null.
     */
    public List<ServiceAccount> getWebSocketServiceAccunt() {
        List<ServiceAccount> accounts = new ArrayList();
        List<ServiceAccount> uc = getUCServiceAccunt();
        List<ServiceAccount> a = getAServiceAccunt();
        List<ServiceAccount> b = getBCServiceAccunt();
        if (uc != null) {
            accounts.addAll(uc);
        }
        if (a != null) {
            accounts.addAll(a);
        }
        if (b != null) {
            accounts.addAll(b);
        }
        return accounts;
    }

    public WhiteBlackListUtil getWhiteBlackListUtil() {
        return this.mWhiteBlackListUtil;
    }

    public List<AppFilterConfig> getWhiteList() {
        if (this.mWhiteBlackListUtil != null) {
            return this.mWhiteBlackListUtil.getWhiteList();
        }
        return null;
    }

    public String getWhitelists() {
        return this.mWhitelists;
    }

    public String getWifiSSIDList() {
        return this.mWifiSSIDList;
    }

    public String getZero50plusActionUri() {
        return this.mZero50plusActionUri;
    }

    /**
     * Empty string when the key has no stored password.
     */
    public String getZipPassword(String key) {
        if (mZipPassword == null || mZipPassword.isEmpty() || !mZipPassword.containsKey(key)) {
            return "";
        }
        return mZipPassword.get(key);
    }

    /**
     * Builds a VIEW intent from the 050plus action URI followed by "tel=" and the URL-encoded
     * number, and reports whether an app resolves it. Example: URI "x:?" with "03 1234" gives
     * "x:?tel=03+1234".
     */
    public boolean has050PlusApplicaion(String phone) {
        Uri uri = Uri.parse(getZero50plusActionUri() + "tel=" + getUrlEncodeStr(phone));
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        if (BaseActivity.checkImplicitIntent(getApplicationContext(), intent)) {
            return true;
        }
        return false;
    }

    /**
     * Sets the default Realm configuration to "sample.realm", schema version 1, with
     * AppRealmMigration. getInstance opens the file at startup, so any migration runs during
     * onCreate.
     */
    protected void initRealm() {
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder().name("sample.realm").schemaVersion(1).migration(new AppRealmMigration()).build();
        Realm.setDefaultConfiguration(config);
        Realm.getInstance(config);
    }

    public boolean isAnyConnect() {
        return this.mIsAnyConnect;
    }

    public boolean isAppBootMode() {
        return this.mAppBootMode;
    }

    /**
     * Tells by reflection whether this instance is of a named application subclass; false when
     * that class is not on the classpath.
     */
    public boolean isAppliConnect() {
        try {
            return Class.forName("com.ntt.mcforgw.ui.AppliConnectApplication").isInstance(this);
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * False for an empty version; otherwise true from 1.9.0 upward.
     */
    public boolean isAttachConfigSupportServer() {
        if (StringUtil.isEmpty(this.mServerVersion) || !VersionUtils.isAndOver(this.mServerVersion, ATTACH_CONFIGSUPPORT_SERVER_VERSION)) {
            return false;
        }
        return true;
    }

    public boolean isAuthTypeSecureMatrix() {
        return getAuthType() == 3;
    }

    public boolean isAvailableFunciontsServer() {
        if (StringUtil.isEmpty(this.mServerVersion) || !VersionUtils.isAndOver(this.mServerVersion, "1.9.4.5")) {
            return false;
        }
        return true;
    }

    public boolean isBlockadeLaunchNormal() {
        return false;
    }

    public boolean isBrowserFolderFileLinkActionFlag() {
        return this.mBrowserFolderFileLinkActionFlag;
    }

    public boolean isBrowserLanchMode() {
        return this.mBrowserLanchMode;
    }

    public boolean isBrowserTabEnable() {
        return this.mBrowserTabEnable;
    }

    public boolean isBulkLoginServer() {
        if (getAuthType() == 2) {
            return false;
        }
        if (!StringUtil.isEmpty(this.mServerVersion) && VersionUtils.isAndOver(this.mServerVersion, "1.8.10.0")) {
            return true;
        }
        return false;
    }

    public boolean isCallBlockEnabled() {
        return false;
    }

    public boolean isChangeApn() {
        return this.mIsChangeApn;
    }

    public boolean isConfigSupportServer() {
        if (StringUtil.isEmpty(this.mServerVersion) || !VersionUtils.isAndOver(this.mServerVersion, CONFIGSUPPORT_SERVER_VERSION)) {
            return false;
        }
        return true;
    }

    public boolean isDebugMode() {
        return this.mDebugMode;
    }

    public boolean isDialerFeatureEnable() {
        long id = PerfTimer.start();
        boolean ret = isUcServiceEnableFlg();
        PerfTimer.debug("isDialerFeatureEnable is %s", ret ? "true" : "false");
        PerfTimer.end(id);
        return ret;
    }

    /**
     * Hidden only when the stored setting equals 1; 0 is the default.
     */
    protected boolean isDisableUrlSetting() {
        return mAppPrefs.getInt(getResources().getString(AppResources.StringRes.AppSharedPref_HideSettingKey), 0) == 1;
    }

    public boolean isDisableUserInterfaceSelector() {
        return false;
    }

    /**
     * The export key returns the global export flag alone. Any other key needs the import flag
     * plus a non-empty, non-zero radio value for that account; a non-numeric value makes parseInt
     * throw NumberFormatException.
     */
    public boolean isEnableAddressImportExport(int offsetInAccount, String key) {
        String buf = ServiceAccountUtil.getRadio((List) getGlobalObject("AccountList"), offsetInAccount, key);
        if ("enableAddressesExport".equals(key)) {
            return this.enableAddressExport;
        }
        return (!this.enableAddressImport || StringUtil.isEmpty(buf) || Integer.parseInt(buf) == 0) ? false : true;
    }

    public boolean isFolderFileLinkActionFlag() {
        return this.mFolderFileLinkActionFlag;
    }

    public boolean isGalaho() {
        return false;
    }

    public boolean isGatewayConnectionAuthClientCertification() {
        long id = PerfTimer.start();
        PerfTimer.end(id);
        return false;
    }

    public synchronized boolean isGotConfigResponse() {
        return this.isGotConfigResponse;
    }

    public boolean isLogin() {
        return this.mSession != null;
    }

    public boolean isMailLinkActionFlag() {
        return this.mMailLinkActionFlag;
    }

    public boolean isMcForGwLanchMode() {
        return this.mMcForGwLanchMode;
    }

    public boolean isMcfgwMode() {
        return this.mMcfgwMode;
    }

    /**
     * Refuses a call only when gateway mode and tel links are both on, a 050plus URI is set, and
     * neither does an app resolve that URI nor is app boot mode set. In every other case it
     * returns true.
     */
    public boolean isMcfgwPhoneEnable(String inUri) {
        boolean isMcfgwMode = isMcfgwMode();
        boolean isTellink = isTelLinkActionFlag();
        String zero50uri = getZero50plusActionUri();
        if (isMcfgwMode && isTellink && !StringUtil.isEmpty(zero50uri)) {
            boolean has050 = has050PlusApplicaion(inUri);
            boolean isAppliLaunch = isAppBootMode();
            if (!has050 && !isAppliLaunch) {
                return false;
            }
        }
        return true;
    }

    public boolean isMyContact() {
        return this.myContact;
    }

    public boolean isOfflineMode() {
        return this.isOfflineMode;
    }

    public boolean isOutsideConnection() {
        return this.mOutsideConnection;
    }

    public boolean isProxyExtraHostHeaderSupportServer() {
        return ProxyVersionUtil.isProxyExtraHostHeaderSupportServer(this.mServerVersion);
    }

    public boolean isProxyHeaderImplSupportServer() {
        return ProxyVersionUtil.isProxyHeaderImplSupportServer(this.mServerVersion);
    }

    /**
     * Overridden isWebSocket forces true; otherwise the flag set by setPushServiceWebSocket
     * decides.
     */
    public boolean isPushServiceWebSocket() {
        if (isWebSocket()) {
            return true;
        }
        return this.isPushServiceWebSocket;
    }

    /**
     * Reads the UC account list from preferences again on every call; false when none is saved.
     */
    public boolean isST465ServiceEnabled() {
        List<ServiceAccount> ucService = (List) SharedPrefUtil.readObj(getAppPreferences(), getString(AppResources.StringRes.AppSharedPref_UCService));
        if (ucService != null) {
            return getST465ServiceStatus(ucService);
        }
        return false;
    }

    public boolean isST500ServiceEnabled() {
        List<ServiceAccount> ucService = (List) SharedPrefUtil.readObj(getAppPreferences(), getString(AppResources.StringRes.AppSharedPref_UCService));
        if (ucService != null) {
            return getST500ServiceStatus(ucService);
        }
        return false;
    }

    public boolean isSessionTimeoutOccured() {
        return this.mSessionTimeoutOccuredFlag;
    }

    /**
     * When the user may choose, the saved ADDRESS_APP_TYPE (defaulting to the server default)
     * decides, and 0 means modern. Otherwise the server default must be 0. Example: selectable
     * with nothing saved and default 1 gives false.
     */
    public boolean isSettingAddressModernUI() {
        if (addressUISelectable()) {
            return mAppPrefs.getInt("ADDRESS_APP_TYPE", getAddressUIDefault()) == 0;
        } else {
            return getAddressUIDefault() == 0 && !isGalaho();
        }
    }

    /**
     * Same rule as isSettingAddressModernUI, using CALENDAR_APP_TYPE and the calendar defaults.
     */
    public boolean isSettingCalendarModernUI() {
        if (calendarUISelectable()) {
            return mAppPrefs.getInt("CALENDAR_APP_TYPE", getCalendarUIDefault()) == 0;
        } else {
            return getCalendarUIDefault() == 0 && !isGalaho();
        }
    }

    /**
     * Same rule using MAIL_APP_TYPE and the mail defaults.
     */
    public boolean isSettingMailModernUI() {
        if (mailUISelectable()) {
            return mAppPrefs.getInt("MAIL_APP_TYPE", getMailUIDefault()) == 0;
        } else {
            return getMailUIDefault() == 0 && !isGalaho();
        }
    }

    public boolean isSharedTerminal() {
        return this.mSharedTerminal;
    }

    public boolean isShrotCutMode() {
        return this.mShrotCutMode;
    }

    public boolean isSignatureBlockEnable() {
        return this.mSignatureBlockEnable;
    }

    /**
     * True from server version 1.7.0 upward; false for an empty version.
     */
    public boolean isStoreLessServer() {
        if (StringUtil.isEmpty(this.mServerVersion) || !VersionUtils.isAndOver(this.mServerVersion, "1.7.0")) {
            return false;
        }
        return true;
    }

    public boolean isTelLinkActionFlag() {
        return this.mTelLinkActionFlag;
    }

    public boolean isTimeoutOccured() {
        return this.mTimeoutFlag;
    }

    /**
     * Reads the UC accounts from preferences; true when at least one of them can produce a phone
     * action.
     */
    public boolean isUcServiceEnableFlg() {
        long id = PerfTimer.start();
        boolean retValue = false;
        List<ServiceAccount> ucAccounts = (List) SharedPrefUtil.readObj(getAppPreferences(), getString(AppResources.StringRes.AppSharedPref_UCService));
        if (ucAccounts != null) {
            retValue = actionSheetCheck(ucAccounts);
        }
        PerfTimer.debug("isUcServiceEnableFlg is %s", retValue ? "true" : "false");
        PerfTimer.end(id);
        return retValue;
    }

    public boolean isUpdateApkChecked() {
        return this.mUpdateApkChecked;
    }

    public boolean isUrlLinkActionFlag() {
        return this.mUrlLinkActionFlag;
    }

    public boolean isWebSocket() {
        return false;
    }

    /**
     * True from server version 1.9.4 upward; false for an empty version.
     */
    public boolean isWeblinkQuerySupportServer() {
        if (StringUtil.isEmpty(this.mServerVersion) || !VersionUtils.isAndOver(this.mServerVersion, "1.9.4")) {
            return false;
        }
        return true;
    }

    public boolean isWifiAutoConnect() {
        return this.mWifiAutoConnect;
    }

    public boolean isWifiConectFlag() {
        return this.mWifiConectFlag;
    }

    public boolean isWriteApnSetting() {
        return this.mIsWriteApnSetting;
    }

    public boolean mailUISelectable() {
        return !isGalaho() && this.mailUISelectable == 1;
    }

    /**
     * Builds a socket factory from the current system certificate rules; getCertificatePolicy
     * creates a default "system" policy if none is stored.
     */
    public SocketFactory makeSslSocketFactory() {
        long id = PerfTimer.start();
        try {
            SslPolicy policy = getCertificatePolicy("system");
            CustomizedSocketFactory factory = new CustomizedSocketFactory(policy.getIgnoringRuleStore(), true);
            return factory;
        } finally {
            PerfTimer.end(id);
        }
    }

    /**
     * Startup order matters: the weak reference, preferences and timers come first because later
     * steps read them. certificatePolicies is created before setCertificateConfig(null) fills in
     * the defaults, and initDefaultSetting needs mAppPrefs.
     */
    public void onCreate() {
        super.onCreate();
        applicationWeakReference = new WeakReference(this);
        AppPreferences.createInstance(getApplicationContext());
        PagingSettings.createInstance(this);
        SslHttpClient.setApplication(this);
        this.mShortPeriodicTimer = new PollingTimer(SCHEDULED_SHORT_POLLING_TIME, "ShortTimer");
        this.mLongPeriodicTimer = new PollingTimer(10000, "LongTimer");
        // Runs before the preference file is opened; it uses only the package manager.
        this.mAppVersion = initAppVersion();
        this.mDebugMode = AppLogoHelper.isDebuggable(getApplicationContext());
        AppDataPaths paths = AppDataPaths.getInstance();
        paths.setPackageName(getApplicationContext().getPackageName());
        String prefsName = getResources().getString(AppResources.StringRes.AppSharedPrefsName);
        // Both fields refer to the same preference file, so getTimeZoneType reads the same keys as
        // mAppPrefs.
        mAppPrefs = getSharedPreferences(prefsName, 0);
        mTimeZoneType = getSharedPreferences(prefsName, 0);
        this.VPN_PROFILE_NAME = getResources().getString(AppResources.StringRes.AnyConnect_Connection_ProfileName_Activate);
        // Raised at startup so that the first getChangeToSelrerexFocus call returns true.
        mFocusOutSelrerex = true;
        SharedPreferences.Editor edit = mAppPrefs.edit();
        // TOPBUTTON is dropped at each process start; commit makes the removal synchronous.
        edit.remove("TOPBUTTON");
        edit.commit();
        this.certificatePolicies = new HashMap();
        // With a null map, only the default policies for "system", "securebrowserservice" and
        // "securebrowserdirect" are stored.
        setCertificateConfig(null);
        initDefaultSetting();
        SharpExtension.disableScreenCapture(this, getPackageName(), isDebugMode());
        CustomizedSocketFactory.setUseJavaSecureSocket(getUseJavaSecureSocket());
        if (isDebugMode()) {
            Log.d(getClass().getSimpleName(), "instance stack initialize");
        }
        this.mAppInstanceState = new ArrayList();
        this.mUseWebServiceCache = loadUseWebServiceCache();
        BusinessChatInterface manager = getSpikaManager();
        if (manager != null) {
            manager.initializeBusinessChat(this);
        }
        this.mTaskStateManager = new TaskStateManager();
        // Copy and paste starts in the pre-login state until setCopyAndPasteConfig stores a server
        // config.
        this.mCopyAndPasteConfig = COPY_AND_PASTE_CONFIG_PRELOGIN;
        NotificationMessages.setupSoundFile(this);
        // Both checks read the saved UC accounts, so the service starts only when accounts from an
        // earlier login are stored.
        boolean isST500 = isST500ServiceEnabled();
        boolean isST465 = isST465ServiceEnabled();
        if (isST500 || isST465) {
            String TAG = "SelrerexApplication";
            Log.d(TAG, "start univerge (st500/ st465) background service from selrerex");
            Intent backgroundServiceIntent = new Intent(this, UnivergeBackgroundService.class);
            backgroundServiceIntent.putExtra("ST500ServiceEnabled", isST500);
            backgroundServiceIntent.putExtra("ST465ServiceEnabled", isST465);
            // From Android O, a background start needs startForegroundService, and the started
            // service must then call startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d(TAG, "startForegroundService");
                startForegroundService(backgroundServiceIntent);
            } else {
                Log.d(TAG, "startService");
                startService(backgroundServiceIntent);
            }
        }
        initRealm();
        // Allows WebView contents to be inspected from a desktop debugger, only in debug builds on
        // KitKat or later.
        if (this.mDebugMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Stops both polling timers and closes Realm. Android does not call onTerminate on production
     * devices, so this runs on emulators.
     */
    public void onTerminate() {
        this.mShortPeriodicTimer.shutdown();
        this.mLongPeriodicTimer.shutdown();
        terminateRealm();
        super.onTerminate();
    }

    public boolean openFromBackGroundOrLockDevice() {
        return this.fromBackGroundOrLockDevice;
    }

    public int overrayServiceListLayoutResourceId() {
        return -1;
    }

    public View overrayServiceListView(Activity inActivity) {
        return null;
    }

    /**
     * Copies every entry under the map lock and overwrites existing keys; a null map does nothing.
     * Used to put back what removeTaskDataFromGlobalObject took out.
     */
    public void putTaskDataToGlobalObject(Map<String, Object> map) {
        if (map != null) {
            synchronized (this.mGlobalObject) {
                for (String key : this.mGlobalObject.keySet()) {
                }
                for (String key : map.keySet()) {
                }
                this.mGlobalObject.putAll(map);
            }
        }
    }

    /**
     * Applies the saved screen capture preference to one activity.
     */
    public void refreshScreenCaptureState(Activity activity) {
        if (allowScreenCapture()) {
            ScreenCaptureSupport.enableScreenCapture(activity);
        } else {
            ScreenCaptureSupport.disableScreenCapture(activity);
        }
    }

    public Object removeGlobalObject(String inKey) {
        Object remove;
        synchronized (this.mGlobalObject) {
            remove = this.mGlobalObject.remove(inKey);
        }
        return remove;
    }

    public Object removeLaunchObject(String inKey) {
        Object remove;
        synchronized (this.launchObject) {
            remove = this.launchObject.remove(inKey);
        }
        return remove;
    }

    public void removeShortPeriodicTask(ActivationTimer task) {
        this.mShortPeriodicTimer.removeTask(task);
    }

    /**
     * Moves every entry whose key SessionKeys does not mark as global into a new map and returns
     * it. Removing through the iterator keeps the loop free of ConcurrentModificationException.
     */
    public Map<String, Object> removeTaskDataFromGlobalObject() {
        Map<String, Object> map;
        synchronized (this.mGlobalObject) {
            map = new HashMap();
            Iterator<Map.Entry<String, Object>> it = this.mGlobalObject.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = (Map.Entry) it.next();
                if (!SessionKeys.isGlobalKey(entry.getKey())) {
                    map.put(entry.getKey(), entry.getValue());
                    it.remove();
                }
            }
        }
        return map;
    }

    public void removeURLInfo(String pairId) {
        SharedPrefUtil.removeObj(mAppPrefs, "UrlKey_" + pairId);
    }

    /**
     * The next getDataAccessController call builds a new controller from the current fields.
     */
    public void resetDataAccessController() {
        this.mDAController = null;
    }

    public void resetSecurityViolation() {
        setSecurityViolation(DeviceCheckType.SAFETY);
    }

    /**
     * Returns to the base server version and rebuilds the controller with the charset that version
     * selects.
     */
    public void resetServerVersion() {
        this.mServerVersion = "1.6.0";
        this.mDAController = getDataAccessController(getContentCharset());
    }

    public void resetTimeoutOccured() {
        this.mTimeoutFlag = false;
    }

    /**
     * Marks the existing logout task valid again; does nothing when no task was ever created.
     */
    public void restartLogoutTimer() {
        if (this.mLogoutTask != null) {
            this.mLogoutTask.setValid(true);
        }
    }

    public Serializable restoreInstance(Class<?> inActivity) {
        return restoreInstance(inActivity.getSimpleName());
    }

    /**
     * Searches from the top for the newest entry with inKey, drops everything saved after it,
     * keeps the match and returns its value. Example: [A,B,C] with "A" leaves [A]. No match
     * returns null and leaves the stack as it was.
     */
    public Serializable restoreInstance(String inKey) {
        if (isDebugMode()) {
            Log.v(getClass().getSimpleName(), String.format("restoreInstance [%s]", new Object[]{inKey}));
        }
        InstanceState stateData = null;
        int head = this.mAppInstanceState.size() - 1;
        int index = head;
        while (index >= 0) {
            stateData = this.mAppInstanceState.get(index);
            if (stateData.getKey().equals(inKey)) {
                break;
            }
            index--;
        }
        if (index < 0) {
            return null;
        }
        while (head > index) {
            this.mAppInstanceState.remove(head);
            head--;
        }
        return stateData.getValue();
    }

    public void saveInstance(Class<?> inActivity, Serializable inState) {
        saveInstance(inActivity.getSimpleName(), inState);
    }

    /**
     * Replaces the state for inKey and removes every entry saved after it; a new key is simply
     * pushed.
     */
    public void saveInstance(String inKey, Serializable inState) {
        int i;
        if (isDebugMode()) {
            Log.v(getClass().getSimpleName(), String.format("saveInstance [%s]", new Object[]{inKey}));
        }
        InstanceState stateData = new InstanceState(inKey, inState);
        int len = this.mAppInstanceState.size();
        // This search starts at the bottom, so the oldest entry with inKey is found. Example:
        // [A,B,C] saving B gives [A,B'].
        for (i = 0; i < len && !this.mAppInstanceState.get(i).getKey().equals(inKey); i++) {
        }
        // Drops the entry with the same key and everything saved after it
        for (int tail = len - 1; tail >= i; tail--) {
            this.mAppInstanceState.remove(tail);
        }
        this.mAppInstanceState.add(stateData);
    }

    /**
     * Defaults to true, unlike allowScreenCapture.
     */
    public boolean screenMirroringEnabled() {
        return mAppPrefs.getBoolean(getResources().getString(AppResources.StringRes.AppSharedPref_ScreenMirroringEnabled), true);
    }

    public void setAddressAvatarConfig(AddressAvatarSetting addressAvatarConfig) {
        this.addressAvatarConfig = addressAvatarConfig;
    }

    public void setAddressUIDefault(int addressUIDefault) {
        this.addressUIDefault = addressUIDefault;
    }

    public void setAddressUISelectable(int addressUISelectable) {
        this.addressUISelectable = addressUISelectable;
    }

    public void setAnyConnect(boolean isAnyConnect) {
        this.mIsAnyConnect = isAnyConnect;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setApkInfos(List<ApkInfo> apkInfos) {
        this.mApkInfos = apkInfos;
    }

    public void setAppBootMode(boolean bootMode) {
        this.mAppBootMode = bootMode;
    }

    public synchronized void setAttachConfigResponse(AttachConfig attachConfig) {
        this.attachConfigResponse = attachConfig;
    }

    public void setAttachFileUploadConfig(AttachFileUploadSetting attachFileUploadConfig) {
        this.attachFileUploadConfig = attachFileUploadConfig;
    }

    public void setAttachFromCamera(boolean isAttachFromCamera) {
        this.mAttachFromCamera = isAttachFromCamera;
    }

    /**
     * Does nothing in this class.
     */
    public void setAuthTypeAuthenticated(int authType) {
    }

    public void setAuthTypeTemp(int temp) {
        this.mAuthTypeTemp = temp;
    }

    public void setBookmarkCountMax(int max) {
        this.mBookmarkCountMax = max;
    }

    public void setBookmarkDepthMax(int max) {
        this.mBookmarkDepthMax = max;
    }

    public void setBookmarkEditable(boolean editable) {
        this.mBookmarkEditable = editable;
    }

    public void setBookmarkEnable(boolean enable) {
        this.mBookmarkEnable = enable;
    }

    public void setBrowserFolderFileLinkActionFlag(boolean flg) {
        this.mBrowserFolderFileLinkActionFlag = flg;
    }

    public void setBrowserLanchMode(boolean flg) {
        this.mBrowserLanchMode = flg;
    }

    public void setBrowserTabEnable(boolean flg) {
        this.mBrowserTabEnable = flg;
    }

    public void setCalendarUIDefault(int calendarUIDefault) {
        this.calendarUIDefault = calendarUIDefault;
    }

    public void setCalendarUISelectable(int calendarUISelectable) {
        this.calendarUISelectable = calendarUISelectable;
    }

    public void setCallCtlServerUrl(String callCtlServerUrl) {
        this.callCtlServerUrl = callCtlServerUrl;
    }

    /**
     * Rebuilds all policies under certLock. The current system policy survives unless the map
     * brings a new one, and the system policy is stored before the others so that copySystemPolicy
     * sees it. Example: a map holding only "securebrowserdirect" keeps the old or default system
     * policy, builds direct from config and gives "securebrowserservice" a default.
     */
    public void setCertificateConfig(Map<String, CertificateConfig> map) {
        synchronized (this.certLock) {
            SslPolicy tempSystem = this.certificatePolicies.get("system");
            this.certificatePolicies.clear();
            if (tempSystem != null) {
                this.certificatePolicies.put("system", tempSystem);
            }
            if (map != null) {
                CertificateConfig system = map.get("system");
                if (system != null) {
                    setCertificatePolicy(new SslPolicy(system));
                } else if (!this.certificatePolicies.containsKey("system")) {
                    setCertificatePolicy(getDefaultCertificatePolicy("system"));
                }
                for (CertificateConfig config : map.values()) {
                    // Skips the system config, which was already stored above.
                    if (!"system".equals(config.name)) {
                        setCertificatePolicy(new SslPolicy(config));
                    }
                }
            }
            // Ensures the three built-in types have a policy even when the server map left them
            // out or was null.
            for (String type : new String[]{"system", "securebrowserservice", "securebrowserdirect"}) {
                if (!this.certificatePolicies.containsKey(type)) {
                    setCertificatePolicy(getDefaultCertificatePolicy(type));
                }
            }
        }
    }

    public void setClipBoardChange(boolean flg) {
        this.mClipChanged = flg;
    }

    public void setClipData(String clipData) {
        this.mClipData = clipData;
    }

    /**
     * A null config is ignored, so the previous config stays in place.
     */
    public void setCopyAndPasteConfig(CopyAndPasteConfig copyAndPasteConfig) {
        if (copyAndPasteConfig != null) {
            this.mCopyAndPasteConfig = copyAndPasteConfig;
        }
    }

    public void setDoSaveListener(OnActionFiredListener inListener) {
        synchronized (lock) {
            this.doSaveListener = inListener;
        }
    }

    public void setDoneResetAllBadgeCounts(int offsetInAccount, String inValue) {
        setGlobalObject(getDoneResetAllBadgeCountsKey(offsetInAccount), inValue);
    }

    public void setEnableAddressExport(boolean enableAddressExport) {
        this.enableAddressExport = enableAddressExport;
    }

    public void setEnableAddressImport(boolean enableAddressImport) {
        this.enableAddressImport = enableAddressImport;
    }

    public void setEnableChangeApn(boolean flg) {
        this.mIsChangeApn = flg;
    }

    public void setEnableFlag(boolean flg) {
        this.mEnableFlag = flg;
    }

    public void setEnableWriteApnSetting(boolean flg) {
        this.mIsWriteApnSetting = flg;
    }

    public void setErrAppList(List<String> inErrorApplications) {
        this.mErrAppList = inErrorApplications;
    }

    public void setExitApplication(boolean set) {
        this.mExitApplication = set;
    }

    public void setFileOperationConfig(FileOperationConfig fileOperationConfig) {
        this.fileOperationConfig = fileOperationConfig;
    }

    public void setFolderFileLinkActionFlag(boolean flg) {
        this.mFolderFileLinkActionFlag = flg;
    }

    public void setFromBackGroundOrLockDevice(boolean fromBackGroundOrLockDevice) {
        this.fromBackGroundOrLockDevice = fromBackGroundOrLockDevice;
    }

    /**
     * An empty key is ignored; a null item removes the key, if present, instead of storing null.
     */
    public void setGlobalObject(String inKey, Object inItem) {
        if (!StringUtil.isEmpty(inKey)) {
            synchronized (this.mGlobalObject) {
                Object buf = this.mGlobalObject.get(inKey);
                if (inItem != null) {
                    this.mGlobalObject.put(inKey, inItem);
                } else if (buf != null) {
                    this.mGlobalObject.remove(inKey);
                }
            }
        }
    }

    /**
     * Rejects an empty key or a null value and logs it; an empty string value is stored.
     */
    public void setGlobalSetting(String key, String value) {
        if (StringUtil.isEmpty(key) || value == null) {
            Log.e(getClass().getSimpleName(), String.format("key/value is empty key[%s] value[%s]", new Object[]{key, value}));
        } else {
            this.mGlobalSetting.put(key, value);
        }
    }

    public synchronized void setGotConfigResponse(boolean isGotConfigResponse) {
        this.isGotConfigResponse = isGotConfigResponse;
    }

    public void setInsertPosition(int inAddPosition) {
        this.mInsertPosition = inAddPosition;
    }

    public void setLastExternalClipData(String data) {
        this.mLastExternalClipData = data;
    }

    /**
     * Accepts a new flag only while the current one is unknown (-1), or when the new one is -1.
     * Example: -1→2 is accepted, then 1 is ignored, then -1 resets and allows the next source.
     */
    public synchronized void setLaunchFlag(int inFlag) {
        if (this.mLaunchFlag == -1 || inFlag == -1) {
            Log.v(getClass().getSimpleName(), "LAUNCHFROM_UNKNOWN to " + inFlag);
            this.mLaunchFlag = inFlag;
        }
    }

    /**
     * An empty key is ignored; a null item removes the key.
     */
    public void setLaunchObject(String inKey, Object inItem) {
        if (!StringUtil.isEmpty(inKey)) {
            synchronized (this.launchObject) {
                if (inItem != null) {
                    this.launchObject.put(inKey, inItem);
                } else {
                    this.launchObject.remove(inKey);
                }
            }
        }
    }

    public void setListServiceItemOffLine(List<ServiceItem> listServiceItemOffLine) {
        this.listServiceItemOffLine = listServiceItemOffLine;
    }

    public void setLocalFileEnable(boolean set) {
        this.mLocalFileEnable = set;
    }

    public void setLocalFileMaxCount(int local_fileMaxSize) {
        this.mLocalFileMaxCount = local_fileMaxSize;
    }

    public void setLocalFileMaxSize(long local_fileMaxSize) {
        this.mLocalFileMaxSize = local_fileMaxSize;
    }

    /**
     * Parameter order is user id, auth key, session id. Setting a new session also clears any
     * stored zip passwords.
     */
    public void setLoginSession(String inId, String inAuthKey, String inSessionKey) {
        this.mSession = new Session(inId, inAuthKey, inSessionKey);
        mZipPassword.clear();
    }

    /**
     * A value of 0 returns early and leaves any running logout task as it is. Otherwise the old
     * task is invalidated and a new one counts the duration down on the long timer.
     */
    public void setLogoutTimerDuration(int second) {
        Log.i(getClass().getSimpleName(), String.format("Logout Duration [%d]sec", new Object[]{Integer.valueOf(second)}));
        if (second != 0) {
            if (this.mLogoutTask != null && this.mLogoutTask.isValid()) {
                this.mLogoutTask.setValid(false);
            }
            // Example: 300 seconds gives 300000 in mLogoutTimerDuration.
            this.mLogoutTimerDuration = (long) (second * 1000);
            this.mLogoutTask = new ActivationTimer();
            this.mLogoutTask.setActivationTime(this.mLogoutTimerDuration);
            this.mLogoutTask.setNotifyLisetener(new ActivationTimer.TimeArrivedListener() {
                public void onTimeArrived() {
                    Log.i(SelrerexApplication.TAG, "Logout timer exipred.");
                    // Sets the timeout flag that isTimeoutOccured exposes.
                    SelrerexApplication.this.mTimeoutFlag = true;
                    // A pending save listener runs instead of a logout; without one, the
                    // background logout runs.
                    if (!SelrerexApplication.this.doSaveAction()) {
                        SelrerexApplication.this.doLogoutBackground();
                    }
                }
            });
            Log.i(TAG, "setLogoutTimerDuration.");
            // The task is registered before the timer starts, so the first tick already counts it.
            this.mLongPeriodicTimer.addTask(this.mLogoutTask);
            this.mLongPeriodicTimer.start();
        }
    }

    public void setMailLinkActionFlag(boolean flg) {
        this.mMailLinkActionFlag = flg;
    }

    public void setMailUIDefault(int mailUIDefault) {
        this.mailUIDefault = mailUIDefault;
    }

    public void setMailUISelectable(int mailUISelectable) {
        this.mailUISelectable = mailUISelectable;
    }

    public void setMcForGwLanchMode(boolean mMcForGwLanchMode) {
        this.mMcForGwLanchMode = mMcForGwLanchMode;
    }

    public void setMyContact(boolean myContact) {
        this.myContact = myContact;
    }

    public void setOAuthInfo(AuthInfo info) {
        this.mOAuthInfo = info;
    }

    public void setOfflineMode(boolean isOfflineMode) {
        this.isOfflineMode = isOfflineMode;
    }

    public void setOutsideConnection(boolean flg) {
        this.mOutsideConnection = flg;
    }

    public void setParamAction(String mParamAction) {
        this.mParamAction = mParamAction;
    }

    public void setParamMailAddress(String mParamMailAddress) {
        this.mParamMailAddress = mParamMailAddress;
    }

    public void setParamProviderNo(String mParamProviderNo) {
        this.mParamProviderNo = mParamProviderNo;
    }

    public void setParamUrl(String mParamUrl) {
        this.mParamUrl = mParamUrl;
    }

    /**
     * Write lock, so readers of getProxyCookie never see a half-finished update.
     */
    public void setProxyCookie(String inCookie) {
        Lock lock = this.lockForCookie.writeLock();
        lock.lock();
        try {
            this.mProxyCookie = inCookie;
        } finally {
            lock.unlock();
        }
    }

    public void setPushServiceWebSocket(boolean flg) {
        this.isPushServiceWebSocket = flg;
    }

    public void setSecurityViolation(DeviceCheckType securityViolation) {
        this.mSecurityViolation = securityViolation;
    }

    public void setServerAvailableFunctions(FunctionAvailability serverAvailableFunctions) {
        this.serverAvailableFunctions = serverAvailableFunctions;
    }

    /**
     * Rebuilds the controller with the charset chosen for the new version, so later requests use
     * the matching encoding.
     */
    public void setServerVersion(String version) {
        this.mServerVersion = version;
        this.mDAController = getDataAccessController(getContentCharset());
    }

    public void setServiceFileEnable(boolean set) {
        this.mServiceFileEnable = set;
    }

    public void setSessionTimeoutOccured(boolean flag) {
        this.mSessionTimeoutOccuredFlag = flag;
    }

    public void setSharedTerminal(boolean flg) {
        this.mSharedTerminal = flg;
    }

    public void setShrotCutMode(boolean flg) {
        this.mShrotCutMode = flg;
    }

    public void setSignature(String sign) {
        this.mSignature = sign;
    }

    public void setSignatureBlockEnable(boolean flg) {
        this.mSignatureBlockEnable = flg;
    }

    public void setTelLinkActionFlag(boolean flg) {
        this.mTelLinkActionFlag = flg;
    }

    public void setURLInfo(String pairId, HashMap<String, HashMap<String, String>> inMap) {
        SharedPrefUtil.saveObj(mAppPrefs, "UrlKey_" + pairId, inMap);
    }

    public void setUpdateApkChecked(boolean checked) {
        this.mUpdateApkChecked = checked;
    }

    public void setUrlLinkActionFlag(boolean flg) {
        this.mUrlLinkActionFlag = flg;
    }

    /**
     * Parses and stores the query parameters at once; getUrlSchemeParams returns that result.
     */
    public void setUrlScheme(String mUrlScheme) {
        this.mUrlScheme = mUrlScheme;
        this.mUrlSchemeParams = splitUrlParam(mUrlScheme);
    }

    /**
     * Switches the socket factory at once and saves the choice, which onCreate reads back on the
     * next start.
     */
    public void setUseJavaSecureSocket(boolean enable) {
        CustomizedSocketFactory.setUseJavaSecureSocket(enable);
        SharedPreferences.Editor edit = mAppPrefs.edit();
        edit.putBoolean(getResources().getString(AppResources.StringRes.AppSharedPref_UseJavaSecureSocket), enable);
        edit.apply();
    }

    /**
     * Turning caching off clears all cookies before saving the flag; turning it on keeps them.
     */
    public void setUseServiceCache(boolean inUse) {
        if (!inUse) {
            CookieController.clearAllCookie(this);
        }
        setAndSaveUseWebServiceCache(inUse);
    }

    public void setUserAgent(String inUa) {
        this.mUserAgent = inUa;
    }

    public void setUserSettingConfig(DefaultMailConfig userSettingConfig) {
        this.userSettingConfig = userSettingConfig;
    }

    public void setWebCacheDir(String webCacheDir) {
        this.mWebCacheDir = webCacheDir;
    }

    public void setWhiteBlackListUtil(WhiteBlackListUtil mWhiteBlackListUtil) {
        this.mWhiteBlackListUtil = mWhiteBlackListUtil;
    }

    public void setWhitelists(String mWhitelists) {
        this.mWhitelists = mWhitelists;
    }

    public void setWifiAutoConnect(boolean autoConnect) {
        this.mWifiAutoConnect = autoConnect;
    }

    public void setWifiConectFlag(boolean flag) {
        this.mWifiConectFlag = flag;
    }

    public void setWifiSSIDList(String wifiSSIDList) {
        this.mWifiSSIDList = wifiSSIDList;
    }

    public void setZero50plusActionUri(String zero50plusActionUri) {
        this.mZero50plusActionUri = zero50plusActionUri;
    }

    /**
     * An empty key is ignored; any value, null included, is stored.
     */
    public void setZipPassword(String key, String value) {
        if (!StringUtil.isEmpty(key)) {
            mZipPassword.put(key, value);
        }
    }

    public void setmMcfgwMode(boolean flg) {
        this.mMcfgwMode = flg;
    }

    /**
     * Unlike clearSession, this also stops the long timer, and it keeps the session.
     */
    public void shutdownLogoutTimer() {
        this.mLongPeriodicTimer.removeTask(this.mLogoutTask);
        this.mLongPeriodicTimer.stop();
    }

    public Map<String, String> splitUrlParam(String urlScheme) {
        if (urlScheme == null) {
            return null;
        }
        String[] params = urlScheme.split("\\?");
        if (params.length <= 1) {
            return null;
        }
        String[] args = params[1].split("&");
        Map<String, String> urlParams = new HashMap();
        for (String arg : args) {
            params = arg.split("=");
            if (params.length > 1) {
                urlParams.put(params[0], params[1]);
            }
        }
        return urlParams;
    }

    public void startShortPeriodicTimer() {
        this.mShortPeriodicTimer.start();
    }

    public void stopShortPeriodicTimer() {
        this.mShortPeriodicTimer.stop();
    }

    /**
     * Closes one default Realm instance.
     */
    protected void terminateRealm() {
        Realm.getDefaultInstance().close();
    }

    /**
     * Only the session id changes; user and auth ids stay. Zip passwords are cleared even when no
     * session exists.
     */
    public void updateLoginSession(String sessionId) {
        if (this.mSession != null) {
            this.mSession.updateSessionId(sessionId);
        }
        mZipPassword.clear();
    }

    public void updateLogoutTimer() {
        updateLogoutTimer(false);
    }

    /**
     * Restarts the countdown from the full duration. A duration of 0 means no task exists yet, so
     * this does nothing; isModeless resets even a task made invalid by disableLogoutTimer.
     */
    public void updateLogoutTimer(boolean isModeless) {
        if (this.mLogoutTimerDuration != 0 && (isModeless || this.mLogoutTask.isValid())) {
            Log.i(TAG, "updateLogoutTimer.");
            this.mLogoutTask.setActivationTime(this.mLogoutTimerDuration);
        }
    }

    /**
     * Destinations accepted by dispatchActivity; values without a case there map to null.
     */
    public static enum ActivityDestination {
        TOP_ACTIVITY,
        APPLICATION_SETTING_ACTIVITY,
        MAIL_ADDRESS_LIST_ACTIVITY,
        MAIL_EDIT_ACTIVITY,
        MAIL_DETAIL_ACTIVITY,
        MAIL_LIST_ACTIVITY,
        CALENDER_MONTH_ACTIVITY,
        CALENDER_WEEK_ACTIVITY,
        CALENDER2_MONTH_ACTIVITY,
        CALENDER2_WEEK_ACTIVITY,
        CALENDER_MODERN_UI_ACTIVITY,
        SERVICELIST_ACTIVITY,
        LOGIN_ACTIVITY,
        SECURE_MATRIX_LOGIN_ACTIVITY,
        FIRST_LOGIN_ACTIVITY,
        RELOGIN_ACTIVITY,
        CALENDAR_WEEK_ACTIVITY,
        URL_SETTING_ACTIVITY,
        NSAS_ACTIVITY,
        NSASRELOGIN_ACTIVITY,
        DIALER_ACTIVITY,
        CALLHISTORY_ACTIVITY,
        FILELIST_ACTIVITY,
        UPLOADABLESERVICELIST_ACTIVITY,
        ATTACHLIST_ACTIVITY,
        ZIPATTACHLIST_ACTIVITY,
        SMART_BROWSER,
        TERM,
        SERVICE_SETTING,
        CONTACT_LIST_ACTIVITY,
        CONTACT_MENU_LIST_ACTIVITY,
        MAIL_RENEW_ACTIVITY,
        CONTACT_DETAIL_ACTIVITY,
        CONTACT_EDIT_ACTIVITY,
        LIBRE_OFFICE_BROWSER_ACTIVITY,
        TASK_ACTIVITY,
        MEMO_ACTIVITY,
        FILE_LOCAL_ACTIVITY
    }

    /**
     * PAUSED is never assigned in this class; the other three are set by the constructor,
     * activityStart and activityStop.
     */
    public enum ActivityStatus {
        BACKGROUND,
        PAUSED,
        RETURNED_TO_FOREGROUND,
        FOREGROUND
    }

    /**
     * One entry of the screen-state stack: a key, usually a simple class name, and its saved
     * value.
     */
    private class InstanceState {
        private String mKey;
        private Serializable mValue;

        public InstanceState(String inKey, Serializable inValue) {
            this.mKey = inKey;
            this.mValue = inValue;
        }

        public String getKey() {
            return this.mKey;
        }

        public Serializable getValue() {
            return this.mValue;
        }
    }

    /**
     * Login identity. User and auth ids are fixed when created; only the session id can change,
     * through updateSessionId.
     */
    static class Session {
        private String mAuthId;
        private String mSessionId;
        private String mUserId;

        Session(String inUserId, String inAuthId, String inSessionId) {
            this.mUserId = inUserId;
            this.mSessionId = inSessionId;
            this.mAuthId = inAuthId;
        }

        String getAuthId() {
            return this.mAuthId;
        }

        String getSessionId() {
            return this.mSessionId;
        }

        String getUserId() {
            return this.mUserId;
        }

        void updateSessionId(String inSessionId) {
            this.mSessionId = inSessionId;
        }
    }

    /**
     * Argument type of dispatchWidgetProvider.
     */
    public enum WidgetKind {
        call
    }

    static {
        // Two static initializers run in textual order. mFocusOutSelrerex is false until onCreate
        // raises it.
        mRotateTimerTask = null;
        mRotateTimer = null;
        mRotateTimerFlag = false;
        mZipPassword = new HashMap();
        mActivityStatus = ActivityStatus.FOREGROUND;
        mActivityVisible = 0;
    }

    /**
     * Runs before onCreate, so the executors, maps and locks already exist when onCreate and the
     * lifecycle callbacks use them. PagingSettings.createInstance runs here and again in onCreate.
     */
    public SelrerexApplication() {
        this.mDebugMode = false;
        this.mSession = null;
        this.mExitApplication = false;
        this.mTimeoutFlag = false;
        this.mSessionTimeoutOccuredFlag = false;
        this.mSecurityViolation = DeviceCheckType.SAFETY;
        this.mLogoutTimerDuration = 0;
        this.mDAController = null;
        this.mExecService = Executors.newSingleThreadExecutor();
        this.minThreadExecService = Executors.newSingleThreadExecutor(makeThreadFactory(1));
        // Both factories are given priority 1, so the pool returned for selector 11 runs its three
        // threads at minimum priority.
        this.mFixedExecService = Executors.newFixedThreadPool(3, makeThreadFactory(1));
        this.mGlobalObject = new HashMap();
        this.mGlobalSetting = new HashMap();
        this.mUserAgent = null;
        this.isPushServiceWebSocket = false;
        // Same value as DEFAULT_SERVER_VERSION; the version-gated features stay off until
        // setServerVersion stores a newer one.
        this.mServerVersion = "1.6.0";
        this.mMailLinkActionFlag = true;
        this.mTelLinkActionFlag = true;
        this.mUrlLinkActionFlag = true;
        this.mFolderFileLinkActionFlag = true;
        this.mBrowserFolderFileLinkActionFlag = true;
        this.mEnableFlag = false;
        this.mSignature = "";
        this.mIsChangeApn = false;
        this.mIsWriteApnSetting = false;
        this.mAuthTypeTemp = 1;
        // Starts as LAUNCHFROM_UNKNOWN so that the first setLaunchFlag call is accepted.
        this.mLaunchFlag = -1;
        this.mBookmarkEnable = false;
        this.mBookmarkEditable = false;
        this.mBookmarkCountMax = 0;
        this.mBookmarkDepthMax = 0;
        this.mBrowserTabEnable = false;
        this.mIsAnyConnect = false;
        this.mWifiAutoConnect = false;
        this.mWifiSSIDList = null;
        this.mWifiConectFlag = false;
        this.mSignatureBlockEnable = true;
        this.dialogCheck = false;
        this.mSharedTerminal = false;
        // Defaults to true until setOutsideConnection changes it.
        this.mOutsideConnection = true;
        this.mZero50plusActionUri = "";
        this.mWhitelists = "";
        this.mMcfgwMode = false;
        this.mParamAction = null;
        this.mParamProviderNo = null;
        this.mParamMailAddress = null;
        this.mParamUrl = null;
        this.mShrotCutMode = false;
        this.mAppBootMode = true;
        this.mBrowserLanchMode = false;
        this.mWebCacheDir = null;
        this.mMcForGwLanchMode = false;
        this.mWhiteBlackListUtil = null;
        this.mErrAppList = null;
        this.mLocalFileEnable = false;
        this.mAttachFromCamera = false;
        this.mLocalFileMaxCount = 0;
        this.mLocalFileMaxSize = 0;
        this.gcmReciveFlag = false;
        this.cucm_callerid = null;
        this.gcm_name = null;
        this.callCtlServerUrl = null;
        this.enableAddressExport = false;
        this.enableAddressImport = false;
        this.certLock = new Object();
        this.mClipData = "";
        this.lockForCookie = new ReentrantReadWriteLock();
        this.userSettingConfig = null;
        this.launchObject = new HashMap();
        this.serverAvailableFunctions = new FunctionAvailability();
        this.isGotConfigResponse = false;
        PagingSettings.createInstance(this);
    }

    static {
        // Runs after the first static block; onCreate later sets the flag to true.
        mFocusOutSelrerex = false;
    }
}
