/*
 * Base activity for the app's screens. It runs network requests and turns their failures into
 * dialogs, drives the PIN keypad and its biometric branches, decides on each resume whether a lock
 * or PIN login screen must cover the app, and applies the copy-and-paste policy to the clipboard.
 * A request goes from startNetAccess to a pooled executor, through doNetAccess and
 * checkResponseCode inside runTask, and ends in postNetAccess on the main handler or in the error
 * and cancel paths. A listener in mNetAccessMap can take over each of those steps. Typed digits
 * collect in strPincode until execute routes them by screenMode, and subclasses plug in through
 * empty hook methods.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import javax.net.ssl.SSLException;

import jp.selrerex.android.core.R;
import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.ClientException;
import jp.selrerex.android.data.error.CodedException;
import jp.selrerex.android.data.error.ResponseAware;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.error.ServerException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.data.state.CertificateErrors;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.certificate.SslErrorInfo;
import jp.selrerex.android.certificate.SslPolicy;
import jp.selrerex.android.ui.admin.AdminActivity;
import jp.selrerex.android.ui.async.AsyncQueueCleaner;
import jp.selrerex.android.ui.fragment.CallbackProvider;
import jp.selrerex.android.ui.fragment.CertificateDialogFragment;
import jp.selrerex.android.ui.fragment.NetAccessListener;
import jp.selrerex.android.ui.resource.ResourceStore;
import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.AnyConnectUtil;
import jp.selrerex.android.ui.util.AuthType;
import jp.selrerex.android.ui.util.CallPinCodeUtil;
import jp.selrerex.android.ui.util.CharClassType;
import jp.selrerex.android.ui.util.ContactUtil;
import jp.selrerex.android.ui.util.DeviceUtil;
import jp.selrerex.android.ui.util.FujitsuTouchidHandler;
import jp.selrerex.android.ui.util.LimitValidator;
import jp.selrerex.android.ui.util.LocalFileHelper;
import jp.selrerex.android.ui.util.Logger;
import jp.selrerex.android.ui.util.PincodeTouchIdManager;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.PreferenceMigrator;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.util.SchemeHelper;
import jp.selrerex.android.ui.util.UnreadBadge;
import jp.selrerex.android.ui.view.LoggingProgressDialog;
import jp.selrerex.android.ui.view.NetDialogFactory;
import jp.selrerex.common.data.ApiCallback;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.businesschat.BusinessChatApi;
import jp.selrerex.common.data.businesschat.BusinessChatInterface;
import jp.selrerex.common.data.businesschat.BusinessChatRequest;
import jp.selrerex.common.data.businesschat.BusinessChatResult;
import jp.selrerex.common.data.businesschat.ChatRequestDelegate;
import jp.selrerex.common.data.config.CopyAndPasteConfig;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.ConnectionTimeoutException;
import jp.selrerex.common.exception.DataTimeoutException;
import jp.selrerex.common.exception.HostUnresolvedException;
import jp.selrerex.common.exception.InvalidSessionException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.NetCanceledException;
import jp.selrerex.common.exception.NetOutOfMemoryException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.XmlParseException;
import jp.selrerex.common.mobileconnect.connection.MobileConnectException;
import jp.selrerex.common.ssl.CertError;
import jp.selrerex.common.ssl.CertErrorManager;
import jp.selrerex.common.ssl.IgnoringRuleStore;
import jp.selrerex.common.task.TaskSwitch;
import jp.selrerex.common.util.PreferenceStore;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.WhiteBlackListUtil;
import jp.selrerex.common.util.callback.Acceptor;

public class BaseActivity extends FragmentActivity implements
		CallbackProvider, ChatRequestDelegate {

	/**
	 * Fixed to BaseActivity's own name for the auth-mode log lines, while mTag, set in onCreate,
	 * carries the concrete subclass name for request error logs.
	 */
	private final String TAG = BaseActivity.class.getSimpleName();

	/**
	 * Progress dialog shown during a request. While it is non-null, showNetDialog returns early,
	 * so normally only one exists. dismissNetDialogInternal and onPause set it back to null.
	 */
	private LoggingProgressDialog mNetDialog = null;

	/**
	 * Set true when startNetAccess launches a request and false again in postNetAccess,
	 * dismissNetDialogInternal and onPause. startNetAccess only logs when it is already true; it
	 * does not stop a second request from starting.
	 */
	private boolean mOnNetAccess = false;

	/**
	 * The dialog most recently built by alertInternal. Each new alert replaces the reference, so
	 * onPause and the confirm button only reach the latest alert.
	 */
	private Dialog mAlertDialog = null;

	/**
	 * Set by doCancel and reset to false at the start of each request. When postNetAccess sees it
	 * true, a registered listener gets postNetCanceled instead of the response.
	 */
	private boolean mCancel = false;

	/**
	 * Per-request-id listeners. A listener registered here replaces doNetAccess for that id and
	 * receives the post, error and cancel callbacks. This class never removes entries, so a later
	 * request with the same id reaches the same listener, and addNetAccessMap with an existing id
	 * replaces the old listener.
	 */
	private HashMap<Integer, NetAccessListener> mNetAccessMap = new HashMap<Integer, NetAccessListener>();

	/**
	 * Set in runTask when a web-provider response opens the OAuth page, so a subclass can tell
	 * that the page was launched and reset the flag with setCallOAuthSession.
	 */
	private boolean isCallOAuthSession = false;

	protected SelrerexApplication mApplication;

	/**
	 * The cancelable data-access object from the latest getDataAccessInstance call. doCancel
	 * cancels it on a background thread, and postNetAccess clears it once a response is delivered.
	 */
	protected Cancelable mCancelable;

	protected Handler mHandler;

	protected SharedPreferences mAppPrefs;

	/**
	 * Becomes true in onRestoreInstanceState when the orientation differs from the saved one.
	 * Together with the application's rotate-timer flag, it decides whether a rotation counts as a
	 * return to the app. onResume and changePincodeActivity reset it.
	 */
	protected boolean mRotateFlag = false;
	/**
	 * Orientation captured in onCreate or at the last detected change. onSaveInstanceState writes
	 * it under "nowRotateState" for the next restore to compare.
	 */
	private int mRotateState = 0;

	/**
	 * Number of digits execute waits for before acting. initPincodeView recomputes it with
	 * getPincodeSize, so the starting 4 only applies before a PIN screen is set up.
	 */
	protected int pincodeSize = 4;
	/**
	 * Digits typed so far on the PIN screen. During two-step registration, strConfirmPincode holds
	 * the first complete entry while this holds the second.
	 */
	protected String strPincode = "";
	protected String strConfirmPincode = "";
	/**
	 * One of the PINCODE_MODE_* values while a PIN screen is active; 0 means no PIN screen.
	 * onKeyDown, execute and pushPincodeStar switch on it, and logout paths set it back to 0.
	 */
	protected int screenMode = 0;

	/**
	 * When setInstanceDataName has set it, finish() asks the application to clear the instance
	 * data stored under this key. While it is null or empty, nothing is cleared.
	 */
	private String mInstanceDataKey;

	/** ログ出力の際に利用するタグ */
	private String mTag;

	/**
	 * Input method service captured in onCreate, used only by dismissInputMethodKey to hide the
	 * soft keyboard.
	 */
	private InputMethodManager mInputManger;

	/** デバッグモードの場合はtrueとなります. */
	private boolean mDebugMode;

	/**
	 * Login flags for subclasses. checkLogin starts the login screen unless fromLoginActivity is
	 * true.
	 */
	protected boolean logined = false;
	protected boolean fromLoginActivity = false;

	/**
	 * Screen-off receiver created in onCreate and registered on the application context. onDestroy
	 * must unregister it from that same context.
	 */
	protected BroadcastReceiver broadcastReceiver = null;

	protected PincodeNumberView pincodeView;

	protected EditText title, subTitle;

	/**
	 * Login form fields looked up in onResume before the PIN layout replaces the content view.
	 * login() and reLogin() write the stored id, password and key into them before calling
	 * onClickLoginButton.
	 */
	private EditText pincodeLoginId;
	private EditText pincodePassword;
	private EditText pincodeAuthKey;

	/**
	 * Ids of the twelve keypad buttons: digits 0 to 9, then star and hash.
	 */
	static final int[] numberPushButton = { R.id.btn0, R.id.btn1, R.id.btn2,
			R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8,
			R.id.btn9, R.id.btnNext, R.id.btnHush };

	/**
	 * Maps keypad button ids to the character they type; the star and hash ids are present, but
	 * the click listener handles those ids itself before any lookup.
	 */
	static final Map<Integer, String> numberContextMap;

	/**
	 * Maps hardware digit key codes to characters. Star and pound are absent because onKeyDown
	 * handles them before this lookup.
	 */
	static final Map<Integer, String> numberKeyCodeMap;

	static {
		// Both lookup maps are built once, when the class loads, and wrapped as unmodifiable, so
		// every instance shares them read-only.
		Map<Integer, String> map = new HashMap<Integer, String>();
		map.put(R.id.btn0, "0");
		map.put(R.id.btn1, "1");
		map.put(R.id.btn2, "2");
		map.put(R.id.btn3, "3");
		map.put(R.id.btn4, "4");
		map.put(R.id.btn5, "5");
		map.put(R.id.btn6, "6");
		map.put(R.id.btn7, "7");
		map.put(R.id.btn8, "8");
		map.put(R.id.btn9, "9");
		map.put(R.id.btnNext, "*");
		map.put(R.id.btnHush, "#");
		numberContextMap = Collections.unmodifiableMap(map);

		Map<Integer, String> keyCodeMap = new HashMap<Integer, String>();
		keyCodeMap.put(KeyEvent.KEYCODE_0, "0");
		keyCodeMap.put(KeyEvent.KEYCODE_1, "1");
		keyCodeMap.put(KeyEvent.KEYCODE_2, "2");
		keyCodeMap.put(KeyEvent.KEYCODE_3, "3");
		keyCodeMap.put(KeyEvent.KEYCODE_4, "4");
		keyCodeMap.put(KeyEvent.KEYCODE_5, "5");
		keyCodeMap.put(KeyEvent.KEYCODE_6, "6");
		keyCodeMap.put(KeyEvent.KEYCODE_7, "7");
		keyCodeMap.put(KeyEvent.KEYCODE_8, "8");
		keyCodeMap.put(KeyEvent.KEYCODE_9, "9");
		numberKeyCodeMap = Collections.unmodifiableMap(keyCodeMap);
	}

	/** 生体認証Util */
	protected PincodeTouchIdManager touchidUtil = null;

	/** 富士通端末生体認証Util */
	protected FujitsuTouchidHandler touchidFjtUtli = null;

	/**
	 * Cached clipboard service from getSystemClipboardManger. onPause sets it to null together
	 * with the listener, so the next resume fetches it again.
	 */
	private ClipboardManager mClipboard;

	/**
	 * Clipboard-change listener that onResume creates and registers each time and onPause removes,
	 * so at most one stays registered per resumed activity.
	 */
	private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;

	/**
	 * FutureTask of the most recent request. doCancel only cancels this one, so starting a new
	 * request drops the handle to the previous one.
	 */
	private FutureTask<Integer> mFuture;

	/**
	 * Push receiver registered in onCreate only when the UC service flag is on, which is why
	 * onDestroy null-checks it before unregistering.
	 */
	private GCMReceiver mGCMReceiver = null;

	/**
	 * アプリの実行状態を示すフラグ true:フォアグランド処理中、false：処理中のアプリなし
	 */
	protected boolean isActive = false;

	/** Handling for certificate */
	protected Map<String, CertErrorManager> certificateValidators;
	/**
	 * Id of the certificate manager built in onCreate from the "system" policy. runTask passes it
	 * to showCertificateDialog so SSL failures of ordinary requests use that manager's ignore
	 * rules.
	 */
	protected String selrerexCertificateId;

	// プッシュ通知を選択してアプリを起動する際に利用されるアクション名
	public static final String OPEN_PUSH_INTENT_ACTION = "OPEN_PUSH_INTENT_ACTION";
	// プッシュ通知からアプリ起動するに利用されるIntentデータ
	public static Intent pushIntent = null;

	/**
	 * Filter and receiver for opening push notifications. Both exist only on login screens, as
	 * decided by isLoginScreen; onDestroy unregisters under the same check.
	 */
	private IntentFilter intentFilterTeam;
	private BroadcastReceiver teamPushReceiver;

	/**
	 * isTeamPush and isNeedOpenLink gate runTask's web-provider branch: the OAuth page opens when
	 * isTeamPush is false or isNeedOpenLink is true.
	 */
	public boolean isTeamPush = false;
	public boolean isNeedOpenLink = false;

	public static final String TYPE_PUSH_CHAT = "type_push_chat";

	public static final String IS_FOREGROUND = "is_foreground";

	/**
	 * Icon details for the next alert. onCallDialog fills them from intent extras, and
	 * alertInternal reads them once and clears them so later alerts show no icon.
	 */
	private boolean isShowIconMobacho = false;
	private String iconId;
	private String mobachoAuthKey;

	/**
	 * Sizing constants for the keypad: getContentSize and getEditFontPixelSize split the display
	 * height into six rows and shrink each button by ten pixels.
	 */
	protected static final int TOOLBAR_SIZE = 10;
	protected static final int ROW_PARTITION_COUNT = 6;

	public static boolean isShowPinCode = false;

	public static boolean isBlockScreenPush = false;

	public static final String IS_VIDEO_CALL = "IS_VIDEO_CALL";
	public static final String SESSION_ID = "SESSION_ID";

	/**
	 * Three spaces written to the clipboard to clear it. Readers such as changeClipData and
	 * onStart treat this value as empty, so a cleared clipboard is never captured back as data.
	 */
	public static final String EMPTY_TEXT = "   ";

	/**
	 * Chat API paths compared in checkResponseCode. For these four paths, a JSON status of 400,
	 * 403 or 404 is reported with the generic cannot-process message instead of the server text.
	 */
	public static final String F_GLOBAL_ADD_MEMBER = "/user/chat/member/add";
	public static final String F_GLOBAL_CREATE_CHAT_URL = "/user/chat/create";
	public static final String F_GLOBAL_REMOVE_FROM_CHAT = "/user/chat/member/delete";
	public static final String F_MEMBER_UPDATE = "/user/chat/member/update";

	/**
	 * Extra keys passed to the error-handling activity that handleMobileConnectError and the two
	 * session-timeout methods load by class name.
	 */
	protected static final String KEY_APPLICONNECT_ERROR_TYPE = "AppliConnectErrorType";
	protected static final String KEY_HTML_DATA = "HtmlData";
	protected static final String KEY_MOBILECONNECT_ERROR_CODE = "MobileConnectErrorCode";
	protected static final String LAUNCH_FROM_ENTRY = "LaunchFromEntry";

	/**
	 * Error types sent under KEY_APPLICONNECT_ERROR_TYPE; each of the three launchers passes its
	 * own value.
	 */
	protected static final int APPLICONNECT_ERROR_TYPE_UNKOWN = -1;
	protected static final int APPLICONNECT_ERROR_TYPE_MOBILECONNECT_ERROR = 1;
	protected static final int APPLICONNECT_ERROR_TYPE_MOBILECONNECT_SESSION_TIMEOUT = 2;
	protected static final int APPLICONNECT_ERROR_TYPE_SELREREX_SESSION_TIMEOUT = 3;

	protected static final int STATUS_NET_ACCESS_WITH_CALLBACK = 0;

	/**
	 * Request code of the phone-state permission request made by execute in PIN login mode.
	 * onRequestPermissionsResult matches it to resume login().
	 */
	private static final int REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE_FOR_PINCODE_LOGIN = 2357;
	protected static final int REQUEST_CODE_PINCODE_TOUCHID_FUJITSU = 33;

	/**
	 * Request codes for the package installer and display settings screens, compared in
	 * onActivityResult to mark the PIN state invalid after returning.
	 */
	public static int RESULT_FOR_PACKAGEINSTALLER = 31;
	public static int RESULT_FOR_DISPLAYSETTINGS = 32;
	/**
	 * Result code that makes each activity in the chain finish in turn: terminate sets it, and
	 * onActivityResult sets it again and finishes when it arrives from a child.
	 */
	protected static int RESULT_TERMINATE = 30;

	public static final int RESULT_AUTH_METHOD_CHANGED = 10;

	/**
	 * PIN screen modes. INSERT and UPDATE register a PIN in two steps, APPLILOCK unlocks on
	 * return, LOGIN and RELOGIN sign in with the stored credentials.
	 */
	public static final int PINCODE_MODE_NONE = 0;

	public static final int PINCODE_MODE_INSERT = 1;

	public static final int PINCODE_MODE_UPDATE = 2;

	public static final int PINCODE_MODE_APPLILOCK = 3;

	public static final int PINCODE_MODE_LOGIN = 4;

	public static final int PINCODE_MODE_RELOGIN = 5;

	/**
	 * PinCode' Key to pass value of activity start
	 */
	public static final String PINCODE_MODE = "PINCODE_MODE";

	/**
	 * TouchID' Key to pass value of activity start
	 */
	public static final String TOUCHID_MODE = "TOUCHID_MODE";

	/**
	 * Marker, not a real screen mode: passed to initPincodeView, it means the PIN and biometric
	 * modes are read from the launching intent's extras.
	 */
	public static final int PINCODE_MODE_INTENT = 10;

	public static final int CALL_PINCODE_MODE_UPDATE = 13;

	/**
	 * Call PIN modes: REGISTER stores a call PIN in two steps; CONFIRM checks the app PIN, or else
	 * the call PIN, before a call goes ahead.
	 */
	public static final int PINCODE_MODE_CALL_ANY_WHERE_OFF_REGISTER = 11;

	public static final int PINCODE_MODE_CALL_ANY_WHERE_OFF_CONFIRM = 12;

	// *******************************************
	// 生体認証モード状態
	// *******************************************
	public static final int AUTHSCREEN_MODE_NONE = 0;
	/**
	 * Values returned by getLoginScreenMode and getAppLockScreenMode and consumed by viewTouchID.
	 * NONE, STANDARD and PINCODE show no biometric prompt; the TOUCHID values choose the standard
	 * prompt; FUJITSU selects the vendor-specific activity.
	 */
	public static final int AUTHSCREEN_MODE_STANDARD = 1;
	public static final int AUTHSCREEN_MODE_PINCODE = 2;
	public static final int AUTHSCREEN_MODE_TOUCHID_ENROLLED = 3;
	public static final int AUTHSCREEN_MODE_TOUCHID_NOENROLLED = 4;
	public static final int AUTHSCREEN_MODE_FUJITSU = 5;

	/**
	 * Keypad's star button. initPincodeView relabels it Cancel or Close, and pushPincodeStar gives
	 * it that behaviour.
	 */
	protected Button buttonNext;

	/**
	 * Set after returning from the installer or display settings, and cleared on the next resume.
	 */
	private boolean invalidPincodeFlg;

	/**
	 * Static, so a screen-off broadcast received through any instance is visible to all.
	 * changeScreenOFFFlag reads and clears it once.
	 */
	private static boolean mScreenOFFFlag = false;

	/**
	 * Static flag that is true until a login or relogin screen has had its first resume after
	 * focus returned. That first resume is not treated as a return to the app.
	 */
	private static boolean mInitLogin = true;

	/**
	 * @return the mDebugMode
	 */
	public boolean isDebugMode() {
		return mDebugMode;
	}

	// 各画面が裏に回ったか否かを表すフラグ
	private static boolean bAppView = false;
	/**
	 * Static flag that onResume sets true and onPause sets false. The next activity resumes before
	 * the previous one stops, so onStop reads false only when no screen of the app came to the
	 * front.
	 */
	protected boolean GetConditionFlag() {
		return bAppView;
	}
	protected void SetConditionFlag(boolean bCircumstanceIn) {
		bAppView = bCircumstanceIn;
	}

	/**
	 * APN switcher built with this activity. startNetAccess hands requests to it when the
	 * application asks for an APN change, and onStop calls RestoreApn when the app leaves the
	 * front.
	 */
	protected ApnChanger mApnManager = new ApnChanger(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mApplication = (SelrerexApplication) getApplication();
		mHandler = new Handler();
		mDebugMode = mApplication.isDebugMode();
		mInputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mTag = this.getClass().getSimpleName();
		mAppPrefs = mApplication.getAppPreferences();
		mInstanceDataKey = null;

		// Orientation at creation. It is saved in onSaveInstanceState and compared in
		// onRestoreInstanceState to detect a rotation.
		mRotateState = getRotateState();

		// 画面OFFを検知するbroadcastReceiverの登録
		IntentFilter f = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		// Only raises the static screen-off flag. The flag is acted on at the next resume, when
		// changePincodeActivity consumes it and can demand the lock screen.
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				setScreenOFFFlag(true);
			}
		};
		// Registered on the application context rather than the activity, so onDestroy must
		// unregister from the same context or the call fails.
		this.getApplicationContext().registerReceiver(broadcastReceiver, f);

		// One certificate manager per activity, built from the "system" policy's ignore rules and
		// ignorable errors, and stored under its own id so getCallback and showCertificateDialog
		// can find it.
		SslPolicy certificatePolicy = mApplication.getCertificatePolicy("system");
		IgnoringRuleStore ruleStore = certificatePolicy.getIgnoringRuleStore();
		EnumSet<CertError> ignorableErrors = certificatePolicy.getIgnorable();
		CertErrorManager manager = new CertErrorManager(ruleStore,
				ignorableErrors);
		selrerexCertificateId = manager.getManagerId();
		certificateValidators = new HashMap<String, CertErrorManager>();
		certificateValidators.put(selrerexCertificateId, manager);

		// Applies the copy-and-paste policy as soon as the screen is created, capturing and then
		// clearing any clipboard text.
		changeClipData();
		final BusinessChatInterface businessChat = ((SelrerexApplication)getApplication()).getSpikaManager();
		if (businessChat != null) {
			// Registers this activity as the chat manager's current screen; onResume repeats this
			// so the manager always points at the resumed activity.
			businessChat.setSelrerexActivityInterface(this);
		}
		// touchidUtil must exist before touchidFjtUtli, which receives it. The biometric and
		// screen-mode queries below rely on both, so they cannot run before onCreate.
		touchidUtil = new PincodeTouchIdManager(mApplication, mAppPrefs, this);
		touchidFjtUtli = new FujitsuTouchidHandler(mApplication, this, touchidUtil);

		// The push receiver listens only for the app's own action string and only when the UC
		// service flag is on.
		if (mApplication.isUcServiceEnableFlg()) {
			mGCMReceiver = new GCMReceiver();
			mGCMReceiver.setActivity(this);
			IntentFilter intentFilter = new IntentFilter("Selrerex GCMService Action");
			registerReceiver(mGCMReceiver, intentFilter);
		}

		// Push-open handling is set up last and only on login screens.
		initHandleTeamPush();
	}

	@Override
	protected void onDestroy() {
		// Undoes the registrations made in onCreate with matching null checks and the same
		// login-screen test, before the superclass tears the activity down.
		if (broadcastReceiver != null) {
			getApplicationContext().unregisterReceiver(broadcastReceiver);
		}
		if (mGCMReceiver != null) {
			unregisterReceiver(mGCMReceiver);
		}

		if (isLoginScreen()) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(teamPushReceiver);
		}

		super.onDestroy();
	}

	/**
	 * On login screens, the receiver copies the extras of a push-open broadcast into the static
	 * pushIntent. unlock reads it after a successful PIN entry to open the chat detail, then
	 * clears it.
	 */
	private void initHandleTeamPush() {
		if (isLoginScreen()) {
			intentFilterTeam = new IntentFilter(OPEN_PUSH_INTENT_ACTION);
			teamPushReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					pushIntent = new Intent();
					pushIntent.putExtras(intent);
				}
			};
			LocalBroadcastManager.getInstance(this).registerReceiver(teamPushReceiver, intentFilterTeam);
		}
	}

	/**
	 * Registering a listener makes doNetAccess, postNetAccess and the error and cancel posts go to
	 * it for this id.
	 */
	public void addNetAccessMap(int requestId, NetAccessListener listener) {
		mNetAccessMap.put(requestId, listener);
	}

	/**
	 * Shows the message only when the assertion is false and debug mode is on; release builds stay
	 * silent. runOnUiThread makes it callable from any thread.
	 */
	protected void assertByToast(boolean assertion, final CharSequence message) {
		if (assertion || !isDebugMode()) return;

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Restores copy and paste, clears the stored clip text, and writes TOPBUTTON=ON, which makes
	 * changePincodeLoginActivity skip the PIN login. It then runs the internal_onCreate hook for
	 * the subclass to rebuild its screen.
	 */
	protected void autoLogout(){
		SelrerexApplication app = (SelrerexApplication) getApplication();
		// アプリ上のクリップボード復元
		app.enableCopyAndPaste();

		app.setClipData("");

		SharedPreferences.Editor edit = mAppPrefs.edit();
		edit.putString("TOPBUTTON", "ON");
		edit.commit();
		internal_onCreate();
	}

	/**
	 * 電話発信が可能かを確認する<br>
	 * 
	 * @return 利用可能の場合 true
	 */
	public boolean canCallPhone() {
		return mApplication.canCallPhone();
	}

	/**
	 * システムのカメラアクションが可能かを確認する<br>
	 * 
	 * @return 利用可能の場合 true
	 */
	public boolean canImageCapture() {
		// resolveActivity returns null when no installed app handles image capture.
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		return i.resolveActivity(getPackageManager()) != null;
	}

	/**
	 * Read-and-clear: it returns true once per screen-off event and resets the flag, so a later
	 * resume without a new screen-off returns false.
	 */
	protected synchronized boolean changeScreenOFFFlag(){
		if(mScreenOFFFlag){
			mScreenOFFFlag = false;
			return true;
		}
		return false;
	}

	/**
	 * True when at least one activity matches the intent; the query time is logged through Logger.
	 */
	public static boolean checkImplicitIntent(Context context, Intent intent) {
		long logtime = Logger.start();
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
		Logger.end(logtime);
		return list.size() > 0;
	}

	/**
	 * 入力文字列の文字数を確認する<br>
	 * 
	 * @param param
	 *            CheckParam列挙子
	 * @param checkStr
	 *            バイト数チェック文字列
	 * @return true / チェックOK, false / チェックNG
	 */
	public boolean checkInputLength(RequestParam param, String checkStr) {
		// The byte-length check uses the charset named by the default_encoding string resource.
		String enc = getApplicationContext().getString(R.string.default_encoding);
		return LimitValidator.checkLength(this, param, checkStr, enc);
	}


	/**
	 * 入力文字列を確認する<br>
	 * 
	 * @param param
	 *            CheckParam列挙子
	 * @param checkStr
	 *            チェック文字列
	 * @return true / チェックOK, false / チェックNG
	 */
	public boolean checkInputString(RequestParam param, String checkStr) {
		return LimitValidator.checkString(this, param, checkStr);
	}


	/**
	 * Opens the login screen for the configured auth type unless this screen was reached from the
	 * login activity.
	 */
	protected void checkLogin() {
		if (!fromLoginActivity) {
			startLoginActivity();
		}
	}

	/**
	 * サーバからのレスポンスをチェックする．<br>
	 * ステータスコードに異常あれば必要に応じたException をスローする．<br>
	 * 
	 * @param response
	 *            サーバからのレスポンス
	 */
	protected void checkResponseCode(ApiResponse response)
			throws ResponseException, ServerException,
			WebProviderException, ClientException, AuthException, ApiException {

		// A null response, for example from doNetAccess when neither a listener nor a chat request
		// handled it, becomes CodedException -1 with the default network message.
		if (response == null) {
			if (isDebugMode()) {
				Log.d(mTag, "null response");
			}
			throw new CodedException(-1,
					getString(R.string.Alert_NetAlertDefault));
		}
		int code = response.getCode();
		// Only 200 passes. Every other code leaves by an exception, most through the final
		// CodedException after the switch.
		switch (code) {
		case 200:
			return;
		// 202 and 203 become AuthException, which runTask treats as a session timeout.
		case 202:
		case 203:
			throw new AuthException(code, response.getText());
		// ResponseException carries a response that startNetAccess attaches afterward, so runTask
		// can save a new auth key from it.
		case 219:
			throw new ResponseException(code, response.getText());
		case 209:
		case 280:
		case 621:
			throw new ServerException(code, response.getText());
		// 290 opens a web sign-in. A missing or empty oauthWebUrl falls back to a plain
		// CodedException, and a non-numeric provider number becomes null.
		case 290: {
			String url = response.getStatusAttribute("oauthWebUrl");
			Integer provider = StringUtil.toInteger(
					response.getStatusAttribute("oauthWebProviderNo"),
					null);
			// サーバの値の不備に備えて、値が未設定なら通常の標準エラーとする
			if (url != null && !url.isEmpty()) {
				throw new WebProviderException(code, response.getText(), url, provider);
			}
			throw new CodedException(code, response.getText());
		}
		case 491:
		case 492:
			// On the attachment, file list and browser screens, 491 and 492 are client errors that
			// runTask only dismisses without an alert. Elsewhere they fall through to the 590
			// handling.
			if(this instanceof AttachListActivity ||
					this instanceof FileListActivity ||
					this instanceof WebBrowserActivity ||
					this instanceof TabWebBrowserActivity){
				throw new ClientException(code, response.getText());
			}
			// fall through
		case 590:
			// Chat results map their JSON status to exceptions. Example: code 590 with status 429
			// becomes ApiException with status 429, which runTask shows as the too-many-requests
			// message.
			if (response instanceof BusinessChatResult) {
				BusinessChatResult taskResult = (BusinessChatResult) response;

				String text = taskResult.errorMessageWithDefault(response.getText(), this);
				int status = taskResult.getJsonCodeResult();
				String api = response.getApiName();
				switch(status) {
					case 400:
					case 403:
					case 404: {
						// A missing-rights status on the add, create, remove or update member APIs
						// shows the generic cannot-process message instead of the server text.
						if (!TextUtils.isEmpty(api)
								&& (F_GLOBAL_REMOVE_FROM_CHAT.equals(api)
										|| F_GLOBAL_CREATE_CHAT_URL.equals(api)
										|| F_GLOBAL_ADD_MEMBER.equals(api)
										|| F_MEMBER_UPDATE.equals(api))) {
							throw new CodedException(code, getString(R.string.mst_not_process_request));
						}
						throw new ApiException(code, response.getText(), text);
					}
					case 429: {
						throw new ApiException(code, response.getText(), text, status);
					}
					// 1023 reports the pin limit, formatting the chat result's maximum pin count
					// into the message.
					case 1023: {// PIN上限
						int maxPins = taskResult.getMaxPinChat();
						throw new CodedException(code, getString(R.string.error_pin_limited, String.valueOf(maxPins)));
					}
					default: {
						throw new ApiException(code, response.getText(), text);
					}
				}
			}
			// A response that is not a chat result breaks out of the switch and reaches the final
			// CodedException with the raw code and text.
			break;
		default:
			break;
		}
		throw new CodedException(code, response.getText());
	}

	/**
	 * 許可リスト、不許可リスト制限がかかってるかをチェックする<br>
	 * 
	 * @return 正しく処理された場合　true / 正しく処理されなかった場合　false
	 */
	protected boolean checkWhiteBlackList() {

		// The base version checks nothing and returns false. onResume calls it on each return and
		// ignores the result, so a subclass that must check the allow and deny lists overrides
		// this method.
		return false;
	}

	/**
	 * Blanks the stored warning id; startLoginActivity calls this before opening any login screen.
	 */
	protected void clearWarningOverTimeId() {
		PreferenceStore.getInstance().put("warning_over_time_id", "");
	}

	/**
	 * Builds a themed AlertDialog with a checkbox under the message. displayRes is the checkbox's
	 * left padding in pixels, and empty labels fall back to the standard yes and no strings.
	 */
	public Dialog createYesNoCheckDialog(final String title, final String message, 
			String cmessage,final int displayRes, String yesMessage, String noMessage,
			final CheckedYesNoListener listener, final int theme) {

		final String yesMsg = 
				TextUtils.isEmpty(yesMessage) == true ? getResources().getString(R.string.YesNo_YesBtnLabel)
						: yesMessage;
		final String noMsg = 
				TextUtils.isEmpty(noMessage) == true ?getResources().getString(R.string.YesNo_NoBtnLabel)
						: noMessage;
		final String cMsg = 
				TextUtils.isEmpty(cmessage) == true ? "" : cmessage;

		final CheckBox mCheckBox = new CheckBox(this);
		mCheckBox.setText(cMsg);
		LinearLayout mLayout = new LinearLayout(this);
		mLayout.setPadding(displayRes,0,0,0);
		mLayout.addView(mCheckBox);

		// Both buttons dismiss the dialog and run the onDismissYesNoDialog hook before the
		// listener, which receives the checkbox state at the moment of the press.
		DialogInterface.OnClickListener ltnYes = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 各Activity側のOnDismissリスナーを実行
				onDismissYesNoDialog();
				if (listener != null) {
					listener.performYes(mCheckBox.isChecked());
				}
			}
		};
		DialogInterface.OnClickListener ltnNo = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 各Activity側のOnDismissリスナーを実行
				onDismissYesNoDialog();
				if (listener != null) {
					listener.performNo(mCheckBox.isChecked());
				}
			}
		};

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				this, theme);
		alertDialog.setView(mLayout);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton(yesMsg, ltnYes);
		alertDialog.setNegativeButton(noMsg, ltnNo);

		return alertDialog.create();
	}

	/**
	 * チェックボックス付きの「はい」「いいえ」ボタンタイプのダイアログを生成し返します.<br>
	 * 
	 * @param title
	 *            ダイアログのタイトル
	 * @param message
	 *            ダイアログのメッセージ文字列
	 * @param cmessage
	 *            チェックボックスのメッセージ文字列
	 * @param yesMessage
	 *            「はい」ボタンのラベル文字列
	 * @param noMessage
	 *            「いいえ」ボタンのラベル文字列
	 * @param listener
	 *            「はい」、「いいえ」ボタンの押下時のイベントリスナーを登録します.<br>
	 * @return 「はい」、「いいえ」ボタンを持つダイアログを返します.
	 */
	public Dialog createYesNoCheckDialog(final String title,
			final String message, String cmessage, String yesMessage,
			String noMessage, final CheckedYesNoListener listener) {

		// Layout-based variant. The yesnocheckbox_dialog layout must contain the message, checkbox
		// and both button ids, or the findViewById results below are null.
		final Dialog dialog = createDialog(title, message, yesMessage,
				noMessage, R.layout.yesnocheckbox_dialog);

		final CheckBox mCheckBox = (CheckBox) dialog
				.findViewById(R.id.YesNo_ChkBox);
		// A null checkbox text becomes an empty label instead of the layout's default.
		if (cmessage == null) {
			cmessage = "";
		}
		mCheckBox.setText(cmessage);

		Button yesBtn = (Button) dialog.findViewById(R.id.YesNo_YesBtn);
		yesBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 各Activity側のOnDismissリスナーを実行
				onDismissYesNoDialog();
				if (listener != null) {
					listener.performYes(mCheckBox.isChecked());
				}
			}
		});

		Button noBtn = (Button) dialog.findViewById(R.id.YesNo_NoBtn);
		noBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 各Activity側のOnDismissリスナーを実行
				onDismissYesNoDialog();
				if (listener != null) {
					listener.performNo(mCheckBox.isChecked());
				}
			}
		});

		return dialog;
	}

	/**
	 * チェックボックス付きの「はい」「いいえ」ボタンタイプのダイアログを生成し返します.<br>
	 * チェックボックスのメッセージは設定されません.
	 * 
	 * @param title
	 *            ダイアログのタイトル
	 * @param message
	 *            ダイアログのメッセージ文字列
	 * @param yesMessage
	 *            「はい」ボタンのラベル文字列
	 * @param noMessage
	 *            「いいえ」ボタンのラベル文字列
	 * @param listener
	 *            「はい」、「いいえ」ボタンの押下時のイベントリスナーを登録します.<br>
	 * @return 「はい」、「いいえ」ボタンを持つダイアログを返します.
	 */
	public Dialog createYesNoCheckDialog(final String title,
			final String message, String yesMessage,
			String noMessage, final CheckedYesNoListener listener) {

		// Same as the previous overload, but the checkbox keeps whatever text the layout gives it.
		final Dialog dialog = createDialog(title, message, yesMessage,
				noMessage, R.layout.yesnocheckbox_dialog);

		final CheckBox mCheckBox = (CheckBox) dialog
				.findViewById(R.id.YesNo_ChkBox);

		Button yesBtn = (Button) dialog.findViewById(R.id.YesNo_YesBtn);
		yesBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 各Activity側のOnDismissリスナーを実行
				onDismissYesNoDialog();
				if (listener != null) {
					listener.performYes(mCheckBox.isChecked());
				}
			}
		});

		Button noBtn = (Button) dialog.findViewById(R.id.YesNo_NoBtn);
		noBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 各Activity側のOnDismissリスナーを実行
				onDismissYesNoDialog();
				if (listener != null) {
					listener.performNo(mCheckBox.isChecked());
				}
			}
		});

		return dialog;
	}

	/**
	 * Shared builder for the layout dialogs: cannot be cancelled by back or outside touch, and a
	 * null or empty label keeps the layout's own button text.
	 */
	private Dialog createDialog(String title, String message,
			String yesMessage, String noMessage, int layout) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(layout);
		dialog.setTitle(title);
		dialog.setCancelable(false);

		TextView message_tv = (TextView) dialog.findViewById(R.id.YesNo_Message);
		message_tv.setText(message);

		Button yesBtn = (Button) dialog.findViewById(R.id.YesNo_YesBtn);
		if (yesMessage != null && !yesMessage.isEmpty())
			yesBtn.setText(yesMessage);

		Button noBtn = (Button) dialog.findViewById(R.id.YesNo_NoBtn);
		if (noMessage != null && !noMessage.isEmpty())
			noBtn.setText(noMessage);
		return dialog;
	}

	/**
	 * 「はい」「いいえ」ボタンタイプのダイアログを生成し返します.<br>
	 * 
	 * @param title
	 *            ダイアログのタイトル
	 * @param message
	 *            ダイアログのメッセージ文字列
	 * @param yesMessage
	 *            「はい」ボタンのラベル文字列
	 * @param noMessage
	 *            「いいえ」ボタンのラベル文字列
	 * @param listener
	 *            「はい」、「いいえ」ボタンの押下時のイベントリスナーを登録します.<br>
	 * @return 「はい」、「いいえ」ボタンを持つダイアログを返します.
	 */
	public Dialog createYesNoDialog(final String title, final String message,
			String yesMessage, String noMessage, final YesNoListener listener) {

		// Plain two-button dialog; each button dismisses it, runs onDismissYesNoDialog, then calls
		// the listener if it is not null.
		final Dialog dialog = createDialog(title, message, yesMessage,
				noMessage, R.layout.yesno_dialog);

		Button yesBtn = (Button) dialog.findViewById(R.id.YesNo_YesBtn);
		yesBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 各Activity側のOnDismissリスナーを実行
				onDismissYesNoDialog();
				if (listener != null) {
					listener.performYes();
				}
			}
		});

		Button noBtn = (Button) dialog.findViewById(R.id.YesNo_NoBtn);
		noBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 各Activity側のOnDismissリスナーを実行
				onDismissYesNoDialog();
				if (listener != null) {
					listener.performNo();
				}
			}
		});

		return dialog;
	}

	/**
	 * 「はい」「いいえ」ボタンタイプのダイアログを生成し返します.<br>
	 * タイトルはデフォルトの「 通知」が設定されます.
	 * 
	 * @param message
	 *            ダイアログのメッセージ文字列
	 * @param listener
	 *            「はい」、「いいえ」ボタンの押下時のイベントリスナーを登録します.<br>
	 * @return 「はい」、「いいえ」ボタンを持つダイアログを返します.
	 */
	public Dialog createYesNoDialog(final String message,
			final YesNoListener listener) {
		// Uses the standard notice title and the layout's default button labels.
		final String title = getString(R.string.YesNo_NoticeTitle);
		return createYesNoDialog(title, message, null, null, listener);
	}

	@Override
	public void delegateChatRequest(HashMap<String, Object> parameterMap, ApiCallback callback) {
		// Sends with an empty target user id.
		delegateChatRequest(parameterMap, callback, "");
	}

	@Override
	public void delegateChatRequest(HashMap<String, Object> parameterMap, ApiCallback callback, String targetUserId) {

		// "providerNo" must be a String holding an integer; a missing key or non-numeric text
		// throws here. "request_priority" must be an Integer, while the dialog options are
		// converted from any value's toString.
		BusinessChatRequest request = new BusinessChatRequest(getSessionId());
		request.setProviderNo(Integer.parseInt((String)parameterMap.get("providerNo")));

		// リクエストパラメーター設定
		request.setBusinessChatConnectionIdentifiedUUID(targetUserId);
		request.setBusinessChatConnectionParameter(parameterMap);
		request.setResponseReceiver(callback);
		if(parameterMap.containsKey("request_priority")){
			request.setPriority((Integer)parameterMap.get("request_priority"));
		}

		if(parameterMap.containsKey("dialog_message")){
			request.setDialogMessage(parameterMap.get("dialog_message").toString());
		}

		if(parameterMap.containsKey("need_show_dialog")){
			// Boolean.valueOf accepts only "true", ignoring case; any other text turns the option
			// off.
			request.setNeedShowDialog(Boolean.valueOf(parameterMap.get("need_show_dialog").toString()));
		}

		if(parameterMap.containsKey("need_show_dialog_too_many")){
			request.setNeedShowDialogTooMany(Boolean.valueOf(parameterMap.get("need_show_dialog_too_many").toString()));
		}

		// Every chat request uses request id 80, so one listener registered for 80 would take over
		// all of them.
		startNetAccess(80, request);
	}

	/**
	 * ダイアラーボタンのクリックリスナーを作成します.<br>
	 * 電話発信が可能な場合にダイアラー画面を表示します.
	 */
	protected View.OnClickListener dialerClickListner() {
		// Opens the dialer only when the UC service is enabled and the application reports that
		// calls are possible; otherwise a click does nothing.
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mApplication.isUcServiceEnableFlg()){
					if (canCallPhone()) {
						Intent intent = new Intent(BaseActivity.this,
								DialerActivity.class);
						startActivity(intent);
					}
				}
			}
		};
	}
	public void dismissInputMethodKey(View windowToken) {
		// No-op when the input service or the view is missing; the view is used only for its
		// window token.
		if (mInputManger != null && windowToken != null) {
			mInputManger.hideSoftInputFromWindow(windowToken.getWindowToken(), 0);
		}
	}

	/**
	 * Callable from any thread: on the main thread it dismisses at once, otherwise it posts the
	 * same work to the main handler.
	 */
	public void dismissNetDialog() {
		if (isLooperThread()) {
			dismissNetDialogInternal();
		}
		else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					dismissNetDialogInternal();
				}
			});
		}
	}

	/**
	 * False for the NONE and STANDARD screen modes. getLoginMode only yields LOGIN or RELOGIN, so
	 * otherwise the answer depends on pincodeView existing and at least one digit being typed.
	 */
	protected boolean displayedPincode() {
		int mode = getLoginScreenMode();
		if (mode == AUTHSCREEN_MODE_NONE
				|| mode == AUTHSCREEN_MODE_STANDARD) {
			return false;
		}
		else {
			mode = getLoginMode();
		}

		if ((mode == PINCODE_MODE_LOGIN || mode == PINCODE_MODE_RELOGIN)
				&& pincodeView != null && !this.strPincode.isEmpty()) {
			return true;
		}

		return false;
	}

	/**
	 * 外部から呼び出されたスキームURLがあれば処理を行う
	 */
	protected void doAction() {
		// removeSchemeUrl takes the pending URL out of TaskSwitch, so each scheme URL is acted on
		// at most once.
		String action = TaskSwitch.removeSchemeUrl();

		if (action != null) {
			SchemeHelper.callSchemeActivation(BaseActivity.this, action);
		}
	}

	/**
	 * Marks the request cancelled and clears queued async work. The data-access object is
	 * cancelled on a new thread so its cancel call never blocks the caller, such as onPause on the
	 * main thread, and the future is then interrupted.
	 */
	public void doCancel() {
		mCancel = true;
		AsyncQueueCleaner.clear();
		if (mFuture != null) {
			if (!mFuture.isDone() || !mFuture.isCancelled()) {
				if(mCancelable != null) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							mCancelable.cancel();
						}
					}).start();
				}
				mFuture.cancel(true);
			}
		}
	}

	/**
	 * Runs on an executor thread. A registered listener answers first; otherwise only chat
	 * requests are handled, and anything else returns null, which checkResponseCode turns into
	 * error -1.
	 */
	protected ApiResponse doNetAccess(int requestId, ApiRequest request) throws McopBaseException {

		NetAccessListener listener = mNetAccessMap.get(Integer.valueOf(requestId));
		if (listener != null) {
			return listener.doNetAccess(requestId, request);
		}

		if(request instanceof BusinessChatRequest) { // BusinessChat
			BusinessChatRequest mRequest = (BusinessChatRequest)request;
			// The progress dialog opens only when the request carries a non-empty message and asks
			// for a dialog.
			if (mRequest.getDialogMessage() != null && !TextUtils.isEmpty(mRequest.getDialogMessage()) && mRequest.isNeedShowDialog()) {
				showNetDialog(mRequest.getDialogMessage());
			}
			// Fetched with cancel tracking, so doCancel can stop this call while it runs.
			BusinessChatApi api = (BusinessChatApi) getDataAccessInstance(BusinessChatApi.class);
			BusinessChatResult res = api.getBusinessChatResponse(mRequest, mApplication.getContextUri(),
					getSessionId());
			dismissNetDialog();
			return res;
		}

		return null;
	}

	/**
	 * Must run on the main thread, so other threads re-post it. It calls the listener's error
	 * callback, the subclass hook, then the chat manager's error callback when one exists.
	 */
	private void executeNetAccessError(final int requestId, final ApiRequest request) {
		if (isLooperThread()) {
			postNetAccessError(requestId);
			postNetAccessError(requestId, request);
			// BusinessChat
			BusinessChatInterface spikaManager = ((SelrerexApplication) getApplication()).getSpikaManager();
			if (spikaManager == null) return;
			spikaManager.postNetAccessError(requestId, request);
		}
		else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					executeNetAccessError(requestId, request);
				}
			});
		}
	}

	/**
	 * インストール済みアプリケーションのラベル一覧を取得する.
	 * 
	 * @return アプリケーションラベル一覧
	 */
	private ArrayList<String> getApplicationLabels() {
		// Lower-cased labels of the application list held by the list utility, which
		// updateApplicationInfo fills.
		WhiteBlackListUtil mWbUtil = mApplication.getWhiteBlackListUtil();
		PackageManager mPackageManager = this.getPackageManager();
		ArrayList<String> mLabels = new ArrayList<String>();
		for (ApplicationInfo ai : mWbUtil.getInstalledApplications()) {
			mLabels.add(((String) mPackageManager.getApplicationLabel(ai))
					.toLowerCase());
		}
		return mLabels;
	}

	/**
	 * インストール済みアプリケーション一覧を取得します.
	 * 
	 * @return インストール済みアプリケーション
	 */
	private List<ApplicationInfo> getInstalledApplications() {
		// Asks the package manager for every installed application, with metadata.
		return getPackageManager().getInstalledApplications(
				PackageManager.GET_META_DATA);
	}

	/**
	 * 実行中のアプリのラベルを取得します。
	 * 
	 * @return アプリケーションラベル一覧
	 */
	private ArrayList<String> getTaskLabels() {
		// Keeps only apps whose lower-cased package name appears in the utility's running-service
		// list.
		WhiteBlackListUtil mWbUtil = mApplication.getWhiteBlackListUtil();
		PackageManager mPackageManager = this.getPackageManager();
		ArrayList<String> mLabels = new ArrayList<String>();
		for (final ApplicationInfo ai : mWbUtil.getInstalledApplications()) {
			String label = ((String) mPackageManager.getApplicationLabel(ai))
					.toLowerCase();
			if (mWbUtil.getWorkingServiceList().contains(
					ai.packageName.toLowerCase())) {
				mLabels.add(label);
			}
		}
		return mLabels;
	}

	/**
	 * Running-service process names, without duplicates. For a process "com.x:remote", both
	 * "com.x" and "com.x:remote" are added, so a match on the bare package name also catches
	 * sub-processes.
	 */
	private List<String> getWorkingServiceList() {
		ActivityManager mActivityManager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> objList = mActivityManager
				.getRunningServices(Integer.MAX_VALUE);
		ArrayList<String> processList = new ArrayList<String>();
		String process;
		for (int count = 0; count < objList.size(); count++) {
			process = objList.get(count).process;
			String[] arr = process.split(":", 0);
			if (arr.length > 1) {
				if (!processList.contains(arr[0])) {
					processList.add(arr[0]);
				}
			}
			if (!processList.contains(process)) {
				processList.add(process);
			}
		}
		return processList;
	}

	/**
	 * Main-thread counterpart of executeNetAccessError for cancellations: listener callback first,
	 * then the subclass hook.
	 */
	public void executeNetCanceled(final int requestId, final ApiRequest request) {
		if (isLooperThread()) {
			postNetCanceled(requestId);
			postNetCanceled(requestId, request);
		}
		else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					executeNetCanceled(requestId, request);
				}
			});
		}
	}

	/**
	 * 050plusアプリを起動できるかを検査する
	 * 
	 * @return 起動できる場合 true
	 */
	public boolean exists050Application() {

		// False when the application has no action URI configured. Otherwise true when some
		// activity can handle ACTION_VIEW of that URI.
		long logtime = Logger.start();

		boolean isExists = false;
		String uri = mApplication.getZero50plusActionUri();

		if (uri != null) {

			Uri launcherUri = Uri.parse(uri);
			Intent intent = new Intent(Intent.ACTION_VIEW, launcherUri);
			isExists = checkImplicitIntent(getApplicationContext(), intent);
		}

		Logger.end(logtime);

		return isExists;
	}

	/**
	 * activity終了
	 */
	@Override
	public void finish() {
		// Clears this screen's instance data before finishing. finish(int, Intent) calls
		// super.finish directly and does not clear it.
		if (!StringUtil.isEmpty(mInstanceDataKey)) {
			mApplication.clearInstance(mInstanceDataKey);
		}
		super.finish();
	}

	/**
	 * 返却コードを設定してactivityを終了する
	 * 
	 * @param resultCode
	 *            返却コード
	 */
	protected void finish(int resultCode) {
		finish(resultCode, new Intent());
	}

	/**
	 * 返却コードとインテントを設定してactivityを終了する
	 * 
	 * @param resultCode
	 *            返却コード
	 * @param data
	 *            インテント
	 */
	protected void finish(int resultCode, Intent data) {
		// Sets the result and finishes via the superclass, skipping the instance-data cleanup in
		// finish().
		setResult(resultCode, data);
		super.finish();
	}

	public ApnChanger getApnManager() {
		return mApnManager;
	}

	/**
	 * Shared terminals always get the PIN screen. Otherwise, with biometrics in use, the
	 * vendor-specific check wins, then its special variant, then standard hardware. Unlike
	 * getLoginScreenMode, there is no STANDARD fallback.
	 */
	protected int getAppLockScreenMode() {

		int mode = AUTHSCREEN_MODE_PINCODE;
		if (!((SelrerexApplication)getApplication()).isSharedTerminal()) {

			if (touchidUtil.isUsedTouchID() == true) {

				if(isHardWareDetectedForFujitsu()){
					mode = getScreenModeForFujitsuBiometric();
				} else if(isHardWareDetectedForFujitsuSpecial()){
					mode = AUTHSCREEN_MODE_FUJITSU;
				} else if (touchidUtil.isHardWareDetected() == true) {
					mode = getScreenModeForBiometric();
				}
			}
		}
		Log.d(TAG, "authScreen=" + Integer.toString(mode));
		return mode;
	}

	public SharedPreferences getApplicationSharedPreference() {
		return mAppPrefs;
	}

	protected String getCallPinCode() {
		return CallPinCodeUtil.getCallPinCode(getSelrerexApplication());
	}

	/**
	 * Only CertificateDialogFragment.Callback is served: param names the certificate manager that
	 * owns the dialog, and that manager supplies the callback. Other types, unknown managers or a
	 * mismatched callback return null.
	 */
	@Override
	public <T> T getCallback(Fragment fragment, Class<T> clazz,
			Serializable param) {
		// クライアントの登録先を仕分け
		CertificateDialogFragment.Callback callback = null;

		if (clazz.equals(CertificateDialogFragment.Callback.class)) {
			String errorHandlerId = CertErrorManager.getManagerId(param);
			CertErrorManager errorHandler = certificateValidators.get(errorHandlerId);
			if (errorHandler != null) {
				callback = errorHandler.getCallback(param);
			}
		}
		if (callback != null && clazz.isInstance(callback)) {
			return clazz.cast(callback);
		}
		return null;
	}

	protected String getContextUri() {
		return mApplication.getContextUri();
	}

	private Object getDataAccessInstance(Class<?> clazz, boolean setCancelable) {
		// setCancelable decides whether the instance becomes the target of doCancel. The public
		// wrappers below pick true or false.
		Object instance = mApplication.getDataAccessController().getInstance(clazz);
		if (setCancelable && instance instanceof Cancelable) {
			mCancelable = (Cancelable) instance;
		}
		return instance;
	}

	public Object getDataAccessInstance(Class<?> clazz) {
		return getDataAccessInstance(clazz, true);
	}

	public Object getDataAccessInstanceWithoutCancel(Class<?> clazz) {
		return getDataAccessInstance(clazz, false);
	}

	/**
	 * アプリ全体のグローバルに利用可能なオブジェクトを取得します.<br>
	 * 
	 * @param key
	 *            保持しているオブジェクトのキーを指定します.
	 * @return 指定したキーでオブジェクトが保存されていない場合にはnullを返す.
	 */
	public Object getGlobalObject(String key) {
		return mApplication.getGlobalObject(key);
	}

	/**
	 * 設定値を取得します.<br>
	 * @param key
	 * @return
	 */
	public Object getGlobalSetting(String key) {
		return mApplication.getGlobalSetting(key);
	}

	/**
	 * 入力文字列の長さエラーメッセージを取得する<br>
	 * 
	 * @param param
	 *            RequestParam列挙子
	 * @return エラーメッセージ
	 */
	public String getInputLengthErrorMessage(RequestParam param) {
		return LimitValidator.getLengthErrorMessage(this, param);
	}

	/**
	 * 入力文字列の長さエラーのタイトルを取得する<br>
	 * 
	 * @return タイトル文字列
	 */
	public String getInputLengthErrorTitle() {
		return LimitValidator.getLengthErrorTitle(this);
	}

	/**
	 * 入力文字列のエラーメッセージを取得する<br>
	 * 
	 * @param param
	 *            RequestParam列挙子
	 * @return エラーメッセージ
	 */
	public String getInputStringErrorMessage(RequestParam param) {
		return LimitValidator.getStringErrorMessage(this, param);
	}

	/**
	 * 入力文字列のエラーのタイトルを取得する<br>
	 * 
	 * @return タイトル文字列
	 */
	public String getInputStringErrorTitle() {
		return LimitValidator.getStringErrorTitle(this);
	}

	/**
	 * 入力可能な文字種類を取得する<br>
	 * 
	 * @param code
	 *            RequestParam列挙子
	 * @return CharType列挙子
	 */
	public CharClassType getInputType(RequestParam code) {
		return LimitValidator.getInputType(code);
	}

	/**
	 * Decided by the concrete class name, lower-cased. Example: ReloginUxActivity gives
	 * "reloginuxactivity" and so RELOGIN. Every other class, including screens that are not login
	 * screens, gets LOGIN.
	 */
	public int getLoginMode() {
		String className = getClass().getSimpleName().toLowerCase();
		int logMode = (className.equals("loginuxactivity")
				|| className.equals("nsasloginuxactivity")
				|| className.equals("securematrixloginuxactivity")) ? 1 : 0;

		int reLogMode = (className.equals("reloginuxactivity")
				|| className.equals("nsasreloginactivity")
				|| className.equals("nsasreloginuxactivity")
				|| className.equals("reloginpasslogicactivity")
				|| className.equals("reloginpasslogicuxactivity")
				|| className.equals("reloginsecurematrixactivity")) ? 1 : 0;

		if (logMode == 0 && reLogMode != 0) {
			return PINCODE_MODE_RELOGIN;
		} else {
			return PINCODE_MODE_LOGIN;
		}
	}

	/**
	 * 利用可能な生体認証種類を判定し返す。
	 * @return
	 */
	public int getLoginScreenMode() {
		// 利用端末種類によって処理を実施
		int mode = AUTHSCREEN_MODE_PINCODE;

		if (touchidUtil.isUsedTouchID() == true) {

			if (isHardWareDetectedForFujitsu()) {
				mode = getScreenModeForFujitsuBiometric();
			} else if (isHardWareDetectedForFujitsuSpecial()) {
				mode = AUTHSCREEN_MODE_FUJITSU;
			} else if (touchidUtil.isHardWareDetected() == true) {
				mode = getScreenModeForBiometric();
			} else if (touchidUtil.isUsedStandard() == true) {
				mode = AUTHSCREEN_MODE_STANDARD;
			}
		}
		Log.d(TAG, "authScreen=" + Integer.toString(mode));
		return mode;
	}

	public SelrerexApplication getSelrerexApplication() {
		return mApplication;
	}

	public String getSelrerexCertificateId() {
		return selrerexCertificateId;
	}
	protected LoggingProgressDialog getNetDialog() {
		return mNetDialog;
	}

	public boolean getOnNetAccess() {
		return mOnNetAccess;
	}

	protected String getPincode() {
		return PincodeUtil.getPincode(mAppPrefs, this, mApplication);
	}

	/**
	 * Registration modes use the configured size, default 4. Unlock and login modes follow the
	 * stored PIN's length, so a stored "123456" needs six digits even if the setting says 4. Call
	 * confirm prefers the app PIN, then the call PIN, then 4.
	 */
	private int getPincodeSize(int mode) {
		switch (mode) {
		case PINCODE_MODE_INSERT:
		case PINCODE_MODE_UPDATE:
		case PINCODE_MODE_CALL_ANY_WHERE_OFF_REGISTER:
			return mAppPrefs.getInt("PincodeSize", 4);
		case PINCODE_MODE_APPLILOCK:
		case PINCODE_MODE_LOGIN:
		case PINCODE_MODE_RELOGIN: {
			String pincode = getPincode();
			if (!StringUtil.isEmpty(pincode)) {
				return pincode.length();
			}
			return mAppPrefs.getInt("PincodeSize", 4);
		}
		case PINCODE_MODE_CALL_ANY_WHERE_OFF_CONFIRM: {
			String callPinCode = getCallPinCode();
			String pincode = getPincode();
			if (!StringUtil.isEmpty(pincode)) {
				return pincode.length();
			}
			if (!StringUtil.isEmpty(callPinCode)) {
				return callPinCode.length();
			}
			return 4;
		}
		default:
			return 4;
		}
	}

	/**
	 * サービス種別に対応するプロバイダーNoを取得する.
	 */
	public int getProviderNo(List<ServiceItem> services, String type) {
		// -1 when no service of that type is present.
		ServiceItem serviceItem = ServiceFilters.getServiceItem(services, type);

		if (serviceItem == null) {
			return -1;
		}
		return serviceItem.getProviderNo();
	}

	/**
	 * サービス種別に対応するプロバイダーNoの一覧を取得する.
	 */
	public int[] getProviderNos(List<ServiceItem> services, String type) {
		// Null, not an empty array, when no service of that type exists.
		List<ServiceItem> memberList = ServiceFilters.getServiceItems(
				services, type);
		if (memberList == null || memberList.size() == 0) {
			return null;
		}
		int[] providerNos = new int[memberList.size()];
		for (int i = 0; i < memberList.size(); i++) {
			providerNos[i] = memberList.get(i).getProviderNo();
		}
		return providerNos;
	}

	/**
	 * 保存された認証キーを取得<br>
	 * 
	 * @return 認証キー
	 */
	public String getSavedAuthKey() {
		// Prefers the key held by PincodeUtil and falls back to the plain preference, giving ""
		// when neither is set.
		String authKey = PincodeUtil.getAuthKey(mAppPrefs, this);
		if (authKey == null || authKey.length() == 0) {
			authKey = mAppPrefs.getString(getString(R.string.AppSharedPref_StoreAuthKey), "");
		}
		return authKey;
	}

	public int getScreenMode() {
		return screenMode;
	}

	/**
	 * Standard hardware: ENROLLED when a fingerprint is registered, NOENROLLED otherwise.
	 */
	private int getScreenModeForBiometric() {
		if (touchidUtil.isEnrolledTouhcid()) {
			return AUTHSCREEN_MODE_TOUCHID_ENROLLED;
		}
		return AUTHSCREEN_MODE_TOUCHID_NOENROLLED;
	}

	/**
	 * Vendor hardware: ENROLLED when available, NOENROLLED when none is registered, else PIN.
	 */
	private int getScreenModeForFujitsuBiometric() {
		if (touchidUtil.isAvailableTouchid()) {
			return AUTHSCREEN_MODE_TOUCHID_ENROLLED;
		}
		if (touchidUtil.isNoneEnrolledTouchid()) {
			return AUTHSCREEN_MODE_TOUCHID_NOENROLLED;
		}
		return AUTHSCREEN_MODE_PINCODE;
	}

	protected boolean getScreenOFFFlag(){
		return mScreenOFFFlag;
	}

	public String getSessionId() {
		return mApplication.getLoginSession();
	}

	/**
	 * Uses the visible frame's top when it is not 0; otherwise the gap below the frame. Example:
	 * height 1920 and frame bottom 1860 give 60.
	 */
	public static int getStatusBarHeight(View view, int height) {
		Rect rect = new Rect();
		view.getWindowVisibleDisplayFrame(rect);
		if (rect.top != 0) {
			return rect.top;
		}
		return height - rect.bottom;
	}

	public PincodeTouchIdManager getTouchidUtil() {
		return touchidUtil;
	}

	/**
	 * The error activity is loaded by name; when the class is absent, the error is silently
	 * dropped.
	 */
	public void handleMobileConnectError(String htmlData) {

		try {
			Intent intent = new Intent(this, Class.forName("com.ntt.mcforgw.ui.AppliConnectErrorHandlingActivity"));
			intent.putExtra(KEY_APPLICONNECT_ERROR_TYPE, APPLICONNECT_ERROR_TYPE_MOBILECONNECT_ERROR);
			intent.putExtra(KEY_HTML_DATA, htmlData);
			startActivity(intent);
		} catch (ClassNotFoundException e) {
			// クラスが存在しない場合は何もしない
		}
	}

	/**
	 * Always false on a first resume. Otherwise changePincodeActivity decides, with isFirst taken
	 * from the login-screen check when focus returned to the app.
	 */
	protected boolean hasSettingPassCode(boolean firstResume) {
		// フォーカス状態を改めて判定
		boolean isFirst;
		if (SelrerexApplication.getChangeToSelrerexFocus()){
			isFirst = isLoginScreen();
		}
		else{
			isFirst = !firstResume;
		}

		return !firstResume && changePincodeActivity(isFirst);
	}

	protected void initPincodeView(int screenMode, int authScreen) {

		strPincode = "";
		strConfirmPincode = "";
		int mode = 0;
		// In intent mode the screen mode defaults to LOGIN and the biometric mode to NONE when the
		// extras are missing.
		if (screenMode == PINCODE_MODE_INTENT) {
			// Intentからモードを取得
			Intent intent = getIntent();

			this.screenMode = intent.getIntExtra(PINCODE_MODE, PINCODE_MODE_LOGIN);
			mode = intent.getIntExtra(TOUCHID_MODE,
					AUTHSCREEN_MODE_NONE);

		} else {
			this.screenMode = screenMode;
			mode = authScreen;
		}

		// The size must be known before the dot view is set up so it draws the right number of
		// circles.
		pincodeSize = getPincodeSize(this.screenMode);

		// Replaces the whole content view with the PIN layout, so views of the previous layout are
		// detached from this point on.
		setContentView(getLayoutInflater().inflate(R.layout.pincode, null));
		pincodeView = (PincodeNumberView) findViewById(R.id.pincodeNumber);
		pincodeView.setCount(pincodeSize);

		title = (EditText) findViewById(R.id.editPincodeTitle);
		subTitle = (EditText) findViewById(R.id.editPincodeSubTitle);
		buttonNext = (Button) findViewById(R.id.btnNext);

		// Title and dot sizes scale with display height through getEditFontPixelSize.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
		subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
		pincodeView.setCircleWidth(getEditFontPixelSize());

		switch (this.screenMode) {
		case PINCODE_MODE_INSERT:
			setTitle(getString(R.string.PincodeInsertTitle),
					getString(R.string.PincodeInputSubTitle));
			break;
		case PINCODE_MODE_UPDATE:
			setTitle(getString(R.string.PincodeUpdateTitle),
					getString(R.string.PincodeInputSubTitle));
			// The star button's label is hard-coded here; pushPincodeStar gives it cancel
			// behaviour in update modes and close-with-logout behaviour in unlock and login modes.
			buttonNext.setText("Cancel");
			break;
		case PINCODE_MODE_LOGIN:
		case PINCODE_MODE_RELOGIN:
		case PINCODE_MODE_APPLILOCK: {
			setTitle(getString(R.string.PincodeTitle),
					getString(R.string.PincodeInputSubTitle));
			buttonNext.setText("Close");}
			break;
		case PINCODE_MODE_CALL_ANY_WHERE_OFF_REGISTER:
			setTitle(getString(R.string.call_pin_code_insert_title),
					getString(R.string.call_pin_code_sub_title));
			break;
		case PINCODE_MODE_CALL_ANY_WHERE_OFF_CONFIRM:
			// Call confirm uses the app PIN wording when an app PIN is set, else the call PIN
			// wording; with neither, the titles stay unset.
			if (PincodeUtil.isPincode(getSelrerexApplication())
					&& !TextUtils.isEmpty(getPincode())) {
				setTitle(getString(R.string.PincodeTitle),
						getString(R.string.PincodeInputSubTitle));
			} else if (CallPinCodeUtil.isCallPinCode(getSelrerexApplication())
					&& !TextUtils.isEmpty(getCallPinCode())) {
				setTitle(getString(R.string.call_pin_code_title),
						getString(R.string.call_pin_code_sub_title));
			}
			break;
		case CALL_PINCODE_MODE_UPDATE:
			setTitle(getString(R.string.call_pin_code_change),
					getString(R.string.call_pin_code_sub));
			buttonNext.setText("Cancel");
			break;
		default:
			break;
		}

		setupPushNumberButton();

		// Prompts for biometrics right away when the mode allows it; PIN-only modes return inside
		// viewTouchID.
		viewTouchID(mode);

		// 富士通独自生体認証が利用できず標準認証の場合はログアウトする
		if (mode == AUTHSCREEN_MODE_FUJITSU){
			if ((this.screenMode == PINCODE_MODE_LOGIN
					|| this.screenMode == PINCODE_MODE_RELOGIN)
					&& isFujitsuTerminal()
					&& !touchidFjtUtli.isFujitsuTouchidSupported()
					&& touchidUtil.isUsedStandard()) {
				String className = getClass().getSimpleName().toLowerCase();
				boolean logMode = (className.equals("loginuxactivity")
						|| className.equals("nsasloginuxactivity")
						|| className.equals("securematrixloginuxactivity"));
				boolean reLogMode = (className.equals("reloginuxactivity")
						|| className.equals("nsasreloginactivity")
						|| className.equals("nsasreloginuxactivity")
						|| className.equals("reloginpasslogicactivity")
						|| className.equals("reloginpasslogicuxactivity")
						|| className.equals("reloginsecurematrixactivity"));
				if (!logMode && !reLogMode) {
					return;
				}
				standardAuthLogout();
				return;
			}
		}

		boolean isPincodeView = false;
		String alertMsg = "";
		// A logout timeout takes priority; otherwise the app-list errors are checked in order:
		// running allow-list, allow-list, deny-list. The first non-empty list whose app list
		// exists wins.
		if(mApplication.isTimeoutOccured()){
			alertMsg = getString(R.string.Login_AutoLogoutMessage);
			isPincodeView = true;
		}
		else{
			WhiteBlackListUtil mWhiteBlackListUtil = mApplication.getWhiteBlackListUtil();
			if (mWhiteBlackListUtil != null) {
				List<String> appList = mApplication.getErrAppList();
				List<String> runningWhiteAppList = mWhiteBlackListUtil.getErrRunningWhiteList();
				List<String> whiteAppList = mWhiteBlackListUtil.getErrWhiteList();
				List<String> blackAppList = mWhiteBlackListUtil.getErrBlackList();
				if(runningWhiteAppList.size() > 0 && appList != null){
					alertMsg = String.format(getString(R.string.Login_AlertRunningWhiteList),
							StringUtil.join(appList.toArray(new String[appList.size()]), "\n"));
					isPincodeView = true;
				}
				else if (whiteAppList.size() > 0 && appList != null){
					alertMsg = String.format(getString(R.string.Login_AlertWhiteList),
							StringUtil.join(appList.toArray(new String[appList.size()]), "\n"));
					isPincodeView = true;
				}
				else if (blackAppList.size() > 0 && appList != null) {
					alertMsg = String.format(getString(R.string.Login_AlertBlackList),
							StringUtil.join(appList.toArray(new String[appList.size()]), "\n"));
					isPincodeView = true;
				}
			}
		}
		// The alert's action is empty, so confirming it only closes the dialog; the progress
		// dialog is dismissed first so both do not overlap.
		if(isPincodeView){
			final String title = getString(R.string.YesNo_NoticeTitle);
			final String msg = alertMsg;
			AlertAction action = new AlertAction() {
				@Override
				public void perform() {
				}
			};
			dismissNetDialog();
			showAlert(title, msg, action);
		}
	}

	/**
	 * Hook run by autoLogout after logout state is written; the base version does nothing.
	 */
	protected void internal_onCreate() {

	}

	/**
	 * アプリコネクトが有効かを返す<br>
	 * 
	 * @return 有効な場合 true
	 */
	public boolean isAppliConnect() {
		return mApplication.isAppliConnect();
	}

	public boolean isCallOAuthSession() {
		return isCallOAuthSession;
	}

	/**
	 * 富士通端末かを判定する
	 * @return boolean
	 */
	public boolean isFujitsuTerminal() {

		// Exact, case-sensitive comparison with Build.MANUFACTURER.
		if (Build.MANUFACTURER.equals("FUJITSU")) {
			return true;
		}
		return false;
	}

	/**
	 * ガラホかを返す<br>
	 * 
	 * @return ガラホの場合 true
	 */
	public boolean isGalaho() {
		return mApplication.isGalaho();
	}

	/**
	 * 富士通端末の生体認証使用可否判定
	 * @return boolean
	 */
	public boolean isHardWareDetectedForFujitsu() {
		// True on a matching device when biometrics are available or merely not enrolled.
		if (isFujitsuTerminal() == true
				&& (touchidUtil.isAvailableTouchid() == true || touchidUtil
						.isNoneEnrolledTouchid())) {
			return true;
		}
		return false;
	}

	/**
	 * 富士通端末（一部機種）の生体認証使用可否判定
	 * @return boolean
	 */
	public boolean isHardWareDetectedForFujitsuSpecial() {
		// True on a matching device whose own biometric mechanism reports support.
		if (isFujitsuTerminal()
				&& touchidFjtUtli.isFujitsuTouchidSupported() == true) {
			return true;
		}
		return false;
	}

	protected boolean isInvalidPincode() {
		return invalidPincodeFlg;
	}

	protected boolean isLooperThread() {
		// Identifies the main thread, so the dialog helpers know when they must post to mHandler.
		return Thread.currentThread().equals(getMainLooper().getThread());
	}

	/**
	 * 保存されたPINコードの桁数が設定と異なるかを判定する
	 * 
	 * @return
	 */
	protected boolean isPincodeChange() {
		// True only when both the stored length and the setting are positive and differ. Example:
		// stored "1234" with setting 6 gives true; setting 0 gives false.
		String pincode = getPincode();
		if (StringUtil.isEmpty(pincode)) {
			return false;
		}
		int pincodeSize = mAppPrefs.getInt("PincodeSize", 0);
		int mlen = pincode.length();
		if (pincodeSize > 0 && mlen > 0 && pincodeSize != mlen) {
			return true;
		}
		return false;
	}

	protected boolean isRotated() {
		// Consumes the application's rotate-timer flag, so only the first caller after a timed
		// rotation sees true.
		if (mRotateFlag && SelrerexApplication.getRotateTimerFlag()){
			SelrerexApplication.setmRotateTimerFlag(false);
			return true;
		}
		return false;
	}

	public boolean isTablet() {
		// Only the XLARGE screen-size bucket counts as a tablet.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE){
			return true;
		}
		return false;
	}

	protected Boolean isWebAuth(){
		// True only when the stored auth method equals the WEB type's value.
		String method = mAppPrefs.getString(getString(R.string.AppSharedPref_AuthMethod), "");
		if(method != null && method.equals(AuthType.WEB.getValue())){
			return true; 
		}
		return false;
	}

	/**
	 * With a null callback nothing at all is migrated. Otherwise shortcuts, URL info and the
	 * context URI move in that order, the data-access controller is reset, and the callback runs
	 * 100 ms later on the main handler.
	 */
	protected void migrate(String preContextUri, final String postContextUri,
			String authKey, MigrateCallback callback) {
		final MigrateCallback cb = callback;
		if (cb == null) {
			return;
		}

		// ショートカットの移行
		PreferenceMigrator.migrateShortcut(mAppPrefs,
				preContextUri, postContextUri, authKey, mApplication.getContextUri());

		// URL情報の移行
		PreferenceMigrator.migrateURLInfo(mAppPrefs, this, mApplication,
				preContextUri, postContextUri, authKey);

		// ContextUriの移行
		PreferenceMigrator.migrateContextUri(mAppPrefs, this, authKey);

		mCancel = false;
		resetDataAccessController();

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				cb.perform();
			}
		}, 100L);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A terminating child passes the same result up and finishes this screen too, unwinding
		// the whole chain; the superclass never sees it.
		if(resultCode == RESULT_TERMINATE){
			setResult(RESULT_TERMINATE, null);
			finish();
			return;
		}
		// PackageInstaller起動時
		else if(requestCode == RESULT_FOR_PACKAGEINSTALLER) {
			// After the installer, the invalid-PIN mark is set 100 ms later instead of at once.
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
					setInvalidPincode(true);
				}}, 100);
		}
		else if(requestCode == RESULT_FOR_DISPLAYSETTINGS) {
			setInvalidPincode(true);
		}
		else if(requestCode == REQUEST_CODE_PINCODE_TOUCHID_FUJITSU){
				// Vendor biometric result is handed back to its handler.
				touchidFjtUtli.fujitsuTerminalTouchidResult(resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void onCallDialog(Intent intent) {
		// Ignored unless this screen is in the foreground. A positive "sound" extra is played as a
		// raw resource id, and the icon extras are stored for alertInternal to show.
		if(!isActive){
			return;
		}
		int soundType = intent.getIntExtra("sound", 0);
		if (soundType > 0) {
			MediaPlayer mp = MediaPlayer.create(this, soundType);
			mp.start();
		}
		final String title = getTitle(intent);
		final String msg = getMessage(intent);
		this.isShowIconMobacho = getIsShowIconMobacho(intent);
		this.iconId = getIconId(intent);
		this.mobachoAuthKey = getAuthKey(intent);
		showCallAlert(title, msg, new AlertAction() {
			@Override
			public void perform() {
			}
		});
	}

	protected void onClickLoginButton() {
	}

	protected void onDidFinishedApnSetting(){
	}

	protected void onDismissAlertDialog(){
	}

	/**
	 * After any progress dialog closes, typed digits are discarded so a failed attempt starts over
	 * with an empty row.
	 */
	protected void onDismissNetDialog() {
		//認証失敗時のパラメータをリセット
		if(pincodeView != null) {
			strPincode = "";
			pincodeView.addNumber(strPincode.length());
			pincodeView.invalidate();
		}
	}

	protected void onDismissYesNoDialog(){
	}

	protected void onExecuteNetAccess(){
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// ガラホ判定されている場合のみ、以下の処理を行う
		if (isGalaho() && pincodeView != null && screenMode > 0) {

			if (event.getKeyCode() == KeyEvent.KEYCODE_POUND
					|| event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (strPincode.length() > 0) {
					strPincode = strPincode.substring(0,
							strPincode.length() - 1);
				}
				pincodeView.addNumber(strPincode.length());
				pincodeView.invalidate();
				execute();
				return false;
			}
			if (event.getKeyCode() == KeyEvent.KEYCODE_STAR) {

				if (pushPincodeStar()) {
					return true;
				}

			}
			else {
				String value = numberKeyCodeMap.get(event.getKeyCode());
				if (value != null) {
					int pinCodeLength = pincodeSize;
					// Extra digits are swallowed once full. Example: with size 4, "123" plus key 4
					// gives "1234" and execute runs the check.
					if (strPincode.length() >= pinCodeLength) {
						return true;
					}
					strPincode += value;
					pincodeView.addNumber(strPincode.length());
					pincodeView.invalidate();
					execute();
					return false;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onNetAlertDataTimeout() {
	}

	/**
	 * Cancels the request, then shows a cancel notice whose confirmation calls postCanceledDialog.
	 */
	protected void onNetDialogCancelClicked() {
		doCancel();
		showAlertInternal(getString(R.string.Alert_CancelTitle),
				getString(R.string.Alert_CancelMessage), new AlertAction() {
					@Override
					public void perform() {
						postCanceledDialog();
					}
				});
	}

	@Override
	protected void onPause() {
		// Leaving the screen abandons any request in flight and closes its dialogs. The clipboard
		// listener is removed because onResume registers a new one each time.
		isActive = false;
		mOnNetAccess = false;
		doCancel();
		if (mNetDialog != null) {
			mNetDialog.dismiss();
			mNetDialog = null;
		}
		if (mAlertDialog != null)
			mAlertDialog.dismiss();
		SetConditionFlag(false);
		SelrerexApplication.activityPaused(this);

		if(mClipboard != null){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mClipboard.removePrimaryClipChangedListener(clipChangedListener);
			}
			clipChangedListener = null;
			mClipboard = null;
		}
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A granted set lets the pending PIN login continue; a refusal shows a notice that leads
		// to the app settings screen.
		if (requestCode == REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE_FOR_PINCODE_LOGIN) {
			if (PermissionHelper.hasValidFeatureWithGrantedPermissions(
					PermissionHelper.grantedPermissionsFromResult(permissions, grantResults),
					LoginActivity.permissions())) {
				login();
			} else {
				// 許可されなかったことを告げる
				showAlert(getResources().getString(R.string.notice_permission_is_required_title),
					PermissionHelper.getPermissionRequiredNotice(this, Manifest.permission.READ_PHONE_STATE),
					new AlertAction(){
						@Override
						public void perform() {
							PermissionHelper.gotoAppSetting(BaseActivity.this);
						}
					});
				PermissionHelper.deniedPermissionsByNeverAskedAgain(this, permissions, grantResults);
				Log.d(TAG, "permission denied");
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// A different orientation from the saved one marks this restore as a rotation for onResume
		// and changePincodeActivity.
		int rotate = savedInstanceState.getInt("nowRotateState");
		int nowNotate = getRotateState();
		if (rotate != nowNotate){
			mRotateFlag = true;
			mRotateState = nowNotate;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActive = true;

		// Housekeeping on return to the app is skipped for a plain rotation unless the rotate
		// timer has fired.
		if (SelrerexApplication.getSelrerexFocus() == true
				&& (mRotateFlag == false || SelrerexApplication.getRotateTimerFlag())
				) {

			checkWhiteBlackList();
			// 通知領域のバッジを削除する
			UnreadBadge.clearUnreadCountBadge(this);
			if(mApplication.isUcServiceEnableFlg()){
				ContactUtil.clearAddressList(getApplicationContext());
			}
		}

		// Clears the mark set after the installer or display settings.
		if (isInvalidPincode()) {
			SelrerexApplication.getChangeToSelrerexFocus();
			setInvalidPincode(false);
		}

		mApplication.refreshScreenCaptureState(this);
		SetConditionFlag(true);
		SelrerexApplication.activityResumed(this);

		boolean firstResume = false;

		// firstResume means focus came back to the app on a screen other than the initial showing
		// of a login screen. Example: the first resume of a login screen leaves it false and sets
		// mInitLogin false, so the next one counts.
		if (SelrerexApplication.getChangeToSelrerexFocus()) {
			String className = getClass().getSimpleName().toLowerCase();
			boolean isLoginScreen = (className.equals("loginuxactivity")
					|| className.equals("nsasloginuxactivity")
					|| className.equals("securematrixloginuxactivity")
					|| className.equals("firstloginuxactivity")) ? true : false ;

			boolean isReLoginScreen = (className.equals("reloginuxactivity")
					|| className.equals("nsasreloginactivity")
					|| className.equals("nsasreloginuxactivity")
					|| className.equals("reloginpasslogicactivity")
					|| className.equals("reloginpasslogicuxactivity")
					|| className.equals("reloginsecurematrixactivity")) ? true : false ;

			if ((!isLoginScreen && !isReLoginScreen)
					|| !mInitLogin) {

				firstResume = true;
			}
			else {
				mInitLogin = false;
			}
		}
		final BusinessChatInterface businessChat = ((SelrerexApplication)getApplication()).getSpikaManager();

		// During chat calls, and in some cases on a locked device or with no session, no PIN
		// screen is shown; the chat manager is only notified when a session exists.
		if (businessChat != null && (firstResume && businessChat.isBusinessChatIncomingCallInCallAnywhereMode() && DeviceUtil.wasDeviceLocked(this)
				|| (businessChat.isBusinessChatIncomingCallInCallAnywhereMode() && TextUtils.isEmpty(getSelrerexApplication().getLoginSession()))
				|| (businessChat.isBusinessChatCallingInCallAnywhereMode() && TextUtils.isEmpty(getSelrerexApplication().getLoginSession()))
				|| (businessChat.isCallAnywhereModeDisable()
						&& (businessChat.isBusinessChatCalling() || businessChat.isBusinessChatIncomingCallShowing())
						&& TextUtils.isEmpty(getSelrerexApplication().getLoginSession()))
				|| (firstResume && businessChat.isBusinessChatIncomingCallShowing() && DeviceUtil.wasDeviceLocked(this)))
				) {

			if(!TextUtils.isEmpty(getSelrerexApplication().getLoginSession())) {
				notifyActivityChangedEventToSpikaManager();
			}
		}
		else if (changePincodeActivity(firstResume)) {
			//AppLock
			int mode = getAppLockScreenMode();
			//AppLock画面表示処理
			Intent intent;
			// The vendor's own biometric mode needs a separate activity; every other mode uses
			// PincodeActivity with the app-lock extras and no transition animation.
			if(mode == AUTHSCREEN_MODE_FUJITSU){
				touchidFjtUtli.setTouchidFujitsuAuthModeAppLock();
				intent = new Intent(this, PincodeTouchIDFujitsuActivity.class);
			} else {
				intent = new Intent(this, PincodeActivity.class);
			}
			intent.putExtra(PINCODE_MODE, PINCODE_MODE_APPLILOCK);
			intent.putExtra(TOUCHID_MODE, mode);
			overridePendingTransition(0, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
		else if(changePincodeLoginActivity()){
			// Looked up before initPincodeView replaces the content view, so these keep the login
			// form fields that login() and reLogin() fill later.
			if (pincodeLoginId == null || pincodeLoginId.equals("")) {
				pincodeLoginId = (EditText) findViewById(R.id.Login_Id);
			}
			if (pincodePassword == null || pincodePassword.equals("")) {
				pincodePassword = (EditText) findViewById(R.id.Login_Password);
			}
			if (pincodeAuthKey == null || pincodeAuthKey.equals("")) {
				pincodeAuthKey = (EditText) findViewById(R.id.Login_AuthKey);
			}
			int loginMode = getLoginMode();
			int loginScreenMode = getLoginScreenMode(); 
			// Without biometrics or PIN, no keypad is shown and screenMode returns to 0.
			if(loginScreenMode == AUTHSCREEN_MODE_NONE
				|| loginScreenMode == AUTHSCREEN_MODE_STANDARD){
				screenMode = 0;

				if(!TextUtils.isEmpty(getSelrerexApplication().getLoginSession())) {
					notifyActivityChangedEventToSpikaManager();
				}

			}
			else if(loginMode == PINCODE_MODE_LOGIN){
				initPincodeView(PINCODE_MODE_LOGIN, loginScreenMode);
			}
			else if(loginMode == PINCODE_MODE_RELOGIN) {
				initPincodeView(PINCODE_MODE_RELOGIN, loginScreenMode);
			}
		} 
		else if (!TextUtils.isEmpty(getSelrerexApplication().getLoginSession())) {
			notifyActivityChangedEventToSpikaManager();
		}
		// With no session the chat manager is notified whatever branch ran above.
		if (TextUtils.isEmpty(getSelrerexApplication().getLoginSession())) {
			notifyActivityChangedEventToSpikaManager();
		}
		// Rotation and screen-off marks are reset only after the decisions above have read them.
		SelrerexApplication.setmRotateTimerFlag(false);
		mRotateFlag = false;
		setScreenOFFFlag(false);

		// BusinessChat
		if( businessChat != null ) {
			businessChat.setSelrerexActivityInterface(this);
		}
		// On isGalaho devices with copy and paste disabled, any non-empty text copied while the
		// screen is up is cleared at once; every change also marks the clipboard as changed for
		// onStart.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			final CopyAndPasteConfig myConfig = mApplication.getCopyAndPasteConfig();
			clipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {

				@Override
				public void onPrimaryClipChanged() {
					mApplication.setClipBoardChange(true);

					if(isGalaho()){
						if(myConfig.isCopyAndPasteDisable){
							String clip = getClip();
							if(clip != null && clip.length() > 0){
								clearClip();
							}
						}
					}
				}
			};

			// If the clipboard service cannot be obtained, the method ends without a listener.
			ClipboardManager cm = getSystemClipboardManger();
			if (cm == null) {
				return;
			}
			cm.addPrimaryClipChangedListener(clipChangedListener);
		}
	}
	/**
	 * Does nothing when no chat manager exists.
	 */
	private void notifyActivityChangedEventToSpikaManager() {

		BusinessChatInterface businessChat = ((SelrerexApplication)getApplication()).getSpikaManager();
		if (businessChat == null) {
			return;
		}
		businessChat.onActivityChanged(this);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved for onRestoreInstanceState to compare against the orientation after recreation.
		outState.putInt("nowRotateState", mRotateState);
	}

	protected void onShowAlertDialog(){
	}
	protected void onShowNetDialog() {
	}
	protected void onShowYesNoDialog() {
	}
	@Override
	protected void onStart() {
		super.onStart();
		SelrerexApplication.activityStart(this);

		BusinessChatInterface businessChat = ((SelrerexApplication)getApplication()).getSpikaManager();
		if (businessChat != null) {
			businessChat.onActivityStart(this);
		}
		// Clipboard capture runs only when the app has just returned to the foreground.
		if(SelrerexApplication.getActivityVisible() != SelrerexApplication.ActivityStatus.RETURNED_TO_FOREGROUND){
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			final String curData = getClip();
			// Skips capture when the application reports no change since the last external clip;
			// otherwise records this text as the last external data before changeClipData stores
			// and clears it.
			if(!mApplication.getClipBoardChange(curData)){
				return;
			}
			mApplication.setClipBoardChange(false);
			mApplication.setLastExternalClipData(curData);
		} else {
			final String curData = getClipUnder11();
			// The older clipboard path captures only non-empty text that is not the cleared
			// marker.
			if(curData != null && curData.length() > 0 && !curData.equals(EMPTY_TEXT)){
			} else {
				return;
			}
		}
		changeClipData();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mApplication.isChangeApn()) {
			// A false flag means no screen of the app resumed, so the APN switch is undone.
			if (!GetConditionFlag()) {
				Log.e("APNDebug", getClass().getSimpleName() + "::out of selrerex.apk");
				mApnManager.RestoreApn();
			}
		}
		SelrerexApplication.activityStop(this);

		BusinessChatInterface businessChat = ((SelrerexApplication)getApplication()).getSpikaManager();
		if (businessChat != null) {
			businessChat.onActivityStop(this);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			// Posted so focus is checked again after pending messages run; a window that lost
			// focus in between does not act on the scheme URL.
			new Handler(getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if(hasWindowFocus()){
						doAction();
					}
				}
			});
		}
	}
	protected void pincodeCheckLogin() {

	}

	protected void pincodeViewClose() {
		// Closing the keypad leaves PIN mode and logs out.
		screenMode = 0;
		autoLogout();
	}

	protected void postCanceledDialog() {
	}

	protected boolean postNetAccess(int requestId, ApiResponse response) {
		boolean result = false;
		// Always clears the in-flight flag and the cancelable. With a listener, the result comes
		// from it, or a cancel callback when doCancel ran. Without one, chat results go to their
		// request listener and true is returned.
		mOnNetAccess = false;
		this.mCancelable = null;
		NetAccessListener listener = mNetAccessMap.get(Integer
				.valueOf(requestId));
		if(listener != null){
			if(!mCancel){
				result = listener.postNetAccess(requestId, response);
			}
			else{
				listener.postNetCanceled(requestId);
			}
		}
		else {
			if(response instanceof BusinessChatResult){
				BusinessChatResult chatResult = (BusinessChatResult) response;
				chatResult.getBusinessChatRequestListener().receivedResponseData(chatResult);
			}
			result = true;
		}
		return result;
	}

	/**
	 * Forwards to the id's listener; no-op when none is registered.
	 */
	protected void postNetAccessError(int requestId) {
		NetAccessListener l = mNetAccessMap.get(Integer.valueOf(requestId));
		if (l != null) {
			l.postNetAccessError(requestId);
		}
	}

	/**
	 * Hook for subclasses, called by executeNetAccessError on the main thread.
	 */
	protected void postNetAccessError(int requestId, ApiRequest request) {

	}

	protected void postNetAlertDialog(){
	}
	/**
	 * Forwards to the id's listener; no-op when none is registered.
	 */
	protected void postNetCanceled(int requestId) {
		NetAccessListener l = mNetAccessMap.get(Integer.valueOf(requestId));
		if (l != null) {
			l.postNetCanceled(requestId);
		}
	}
	protected void postNetCanceled(int requestId, ApiRequest request){

	}
	/**
	 * Mobile Connectの接続時セッションTimeout時に実行して下さい。
	 */
	protected void processMobileConnectSessionTimeout(String errorCode) {

		try {
			// Same lookup by class name as handleMobileConnectError; the session-timeout type and
			// the error code go in the extras.
			Intent intent = new Intent(this, Class.forName("com.ntt.mcforgw.ui.AppliConnectErrorHandlingActivity"));
			intent.putExtra(KEY_APPLICONNECT_ERROR_TYPE, APPLICONNECT_ERROR_TYPE_MOBILECONNECT_SESSION_TIMEOUT);
			intent.putExtra(KEY_MOBILECONNECT_ERROR_CODE, errorCode);
			startActivity(intent);
		} catch (ClassNotFoundException e) {
			// クラスが存在しない場合は何もしない
		}
	}

	/**
	 * アプリコネクト利用時のセッションタイムアウト処理
	 */
	public void processSelrerexSessionTimeoutForAppliConnect() {
		try {
			// Launched instead of the relogin alert when an AuthException arrives while app
			// connect is on.
			Intent intent = new Intent(this, Class.forName("com.ntt.mcforgw.ui.AppliConnectErrorHandlingActivity"));
			intent.putExtra(KEY_APPLICONNECT_ERROR_TYPE, APPLICONNECT_ERROR_TYPE_SELREREX_SESSION_TIMEOUT);
			startActivity(intent);
		} catch (ClassNotFoundException e) {
			// クラスが存在しない場合は何もしない
		}
	}

	/**
	 * タスクデータをグローバルオブジェクトに保持します.
	 * 
	 * @param taskData
	 *            保持するタスクデータ
	 */
	public void putTaskDataToGlobalObject(Map<String,Object> taskData) {
		mApplication.putTaskDataToGlobalObject(taskData);
	}

	/**
	 * アプリ全体のグローバルに利用可能なオブジェクトを削除します.<br>
	 * 
	 * @param key
	 *            保持しているオブジェクトのキーを指定します.
	 * @return
	 */
	public Object removeGlobalObject(String key) {
		return mApplication.removeGlobalObject(key);
	}

	/**
	 * グローバルオブジェクトからタスクデータを削除して返します.<br>
	 * 
	 * @return
	 */
	Map<String, Object> removeTaskDataFromGlobalObject() {
		return mApplication.removeTaskDataFromGlobalObject();
	}

	protected void resetDataAccessController() {
		mApplication.resetDataAccessController();
	}

	/**
	 * ネットワークアクセスを実行し、発生したエラーに応じてダイアログ表示等を行う.
	 */
	public void runTask(int requestId, ApiRequest request, NetAccessExecutor executor) {
		String title = null;
		String msg = null;
		int jsonCode = 0;
		boolean isCanceled = false;
		boolean isReLogin = false;
		boolean showError = false;
		// Java requires a subtype's catch above its supertype's, so a new exception clause must go
		// above any clause for its parent type. Branches that set a title and message show an
		// alert in the finally block; those that set none only dismiss the dialog and report the
		// error.
		try {
			executor.exec(requestId, request);
		} catch (NetOutOfMemoryException e) {
			showError = true;
			title = getString(R.string.Alert_NetOutMemoryTitle);
			msg = getString(R.string.Alert_NetOutMemoryMessage);
		} catch (XmlParseException e) {
			title = getString(R.string.Alert_XmlParseErrorTitle);
			msg = getString(R.string.Alert_XmlParseErrorMessage);
			Log.i(mTag, "Xml Parse Error", e);
			dismissNetDialog();
			executeNetAccessError(requestId, request);
			showAlert(title, msg);
		} catch (MobileConnectException e) {
			Log.i(mTag, "MobileConnection Connect Error", e);
			handleMobileConnectError(e.getMessage());
			showError = true;
		} catch (ConnectionTimeoutException e) {
			title = getString(R.string.Alert_NetAlertTitle);
			msg = getString(R.string.Alert_NetAlertConnTimeout);
			Log.i(mTag, "Http Connection timeout", e);
			showError = true;
			onNetAlertDataTimeout();
		} catch (HostUnresolvedException e) {
			title = getString(R.string.Alert_NetAlertTitle);
			msg = getString(R.string.Alert_UnknownHost);
			Log.i(mTag, "host unresolved", e);
			showError = true;
		} catch (DataTimeoutException e) {
			title = getString(R.string.Alert_NetAlertTitle);
			msg = getString(R.string.Alert_NetAlertDataTimeout);
			Log.i(mTag, "Http Socket Timeout", e);
			showError = true;
			onNetAlertDataTimeout();
		} catch (NetworkException e) {
			title = getString(R.string.Alert_NetAlertTitle);
			msg = getString(R.string.Alert_NetAlertDefault);
			showError = true;
		} catch (NetCanceledException e) {
			isCanceled = true;
		} catch (SslConnectionException e) {
			showError = true;
			showCertificateDialog(e.getDestDomain(), e.getSSLException(),
					selrerexCertificateId, null);
		} catch (CommunicationException e) {
			title = getString(R.string.Alert_NetAlertTitle);
			msg = getString(R.string.Alert_NetAlertDefault);
			Log.i(mTag, "Http Communication error", e);
			showError = true;
		} catch (InvalidSessionException e) {
			Log.i(mTag, "InvalidSession");
			showError = true;
		} catch (AuthException e) {
			Log.w(mTag, String.format("Selrerex SessoinTimeout [%d] [%s]",
					Integer.valueOf(e.getCode()), e.getText()));
			if (isAppliConnect()) {
				processSelrerexSessionTimeoutForAppliConnect();
			} else {
				title = getString(R.string.Alert_SessionAlertTitle);
				msg = getString(R.string.Alert_SessionTimeout);
				isReLogin = true;
			}
			showError = true;
		} catch (WebProviderException e) {
			// Web認証画面を開く
			isCanceled = true;
			if (!isTeamPush || isNeedOpenLink) {
				isCallOAuthSession = true;
				WebLinkActionHandler.openOAuthURL(this, e.getWebProviderNo(), e.getWebUrl());
			}
		} catch (ResponseException e) {
			title = getString(R.string.Alert_AuthMethodChangedTitle);
			msg = e.getMessage();
			dismissNetDialog();
			ApiResponse response = e.getResponse();
			if (response instanceof PassLogicResponse) {
				String authKey = ((PassLogicResponse) response).getAuthKey();
				if (authKey != null) {
					SharedPreferences.Editor edit = mAppPrefs.edit();
					edit.putString(getString(R.string.AppSharedPref_StoreAuthKey), authKey);
					edit.commit();
				}
			}
			showAuthMethodChangedAlert(title, msg);
		} catch (ServerException e) {
			dismissNetDialog();
			title = getString(R.string.Generic_Error);
			msg = e.getText();
			showSelrerexUnavailableAlert(title, msg);
			executeNetAccessError(requestId, request);
		} catch (ClientException e) {
			Log.i(mTag, String.format("PasswordOfiice Error ResponseCode [%d] [%s]",
					Integer.valueOf(e.getCode()), e.getText()));
			dismissNetDialog();
			executeNetAccessError(requestId, request);
		} catch (ApiException e) {
			title = getString(R.string.Generic_Error);
			msg = e.getLocalizedMessage();
			jsonCode = e.getJsonCodeResult();
			// JSON status 429 replaces the server text with the too-many-requests message.
			if (jsonCode == 429) {
				msg = getString(R.string.error_too_many_request);
			}
			Log.w(mTag, String.format("BusinessChat Server Error",
					Integer.valueOf(e.getCode()), e.getText()));
			showError = true;
		} catch (CodedException e) {
			title = getString(R.string.Generic_Error);
			msg = e.getText();
			Log.w(mTag, String.format("Selrerex Error ResponseCode [%d] [%s]",
					Integer.valueOf(e.getCode()), e.getText()));
			showError = true;
		} catch (McopBaseException e) {
			title = getString(R.string.Generic_Error);
			msg = getString(R.string.Alert_NetAlertDefault);
			Log.e(mTag, "Unknown Internal error", e);
			showError = true;
		} catch (Exception e) {
			title = getString(R.string.Generic_Error);
			msg = e.getMessage();
			Log.e(mTag, msg, e);
			showError = true;
		} finally {
			onExecuteNetAccess();
			if (isCanceled) {
				BusinessChatInterface spikaManager = ((SelrerexApplication) getApplication()).getSpikaManager();
				if (spikaManager != null) {
					spikaManager.postNetAccessError(requestId, request);
				}
				executeNetCanceled(requestId, request);
			} else if (showError) {
				if (!StringUtil.isEmpty(title) && !StringUtil.isEmpty(msg)) {
					if (isReLogin) {
						BusinessChatInterface spikaManager = ((SelrerexApplication) getApplication()).getSpikaManager();
						if (spikaManager != null) {
							spikaManager.postNetAccessError(requestId, request);
						}
						dismissNetDialog();
						showReLogin(title, msg);
					} else {
						if (!(request instanceof BusinessChatRequest)
								|| ((BusinessChatRequest) request).isNeedShowDialog(jsonCode)) {
							showNetAlert(title, msg);
						}
						executeNetAccessError(requestId, request);
					}
				} else {
					dismissNetDialog();
					executeNetAccessError(requestId, request);
					// The error path with no title also calls the disconnect helper when the
					// application's client login flag is 1 and its connection check is true.
					if (mApplication.getAnyConnectClientLoginFlag() == 1 && mApplication.isAnyConnect()) {
						AnyConnectUtil.disconnect(getApplicationContext());
					}
				}
			}
		}
	}

	public void setCallOAuthSession(boolean iscall) {
		isCallOAuthSession = iscall;
	}

	public void setGlobalObject(String key, Object object) {
		mApplication.setGlobalObject(key, object);
	}

	protected void setInitLogin(boolean mInit) {
		// Static, so it changes the first-login handling for every screen.
		mInitLogin = mInit;
	}

	/**
	 * クラス名をインスタンスデータのキーとして設定します。
	 */
	protected final void setInstanceDataName() {
		// Uses the concrete class name as the key that finish() will clear.
		setInstanceDataName(getClass().getSimpleName());
	}

	/**
	 * インスタンスデータのキーを設定します。finish時に関連データを破棄します。
	 * 
	 * @param key
	 *            インスタンス固有キー
	 */
	protected final void setInstanceDataName(String key) {
		mInstanceDataKey = key;
	}

	protected void setInvalidPincode(boolean b) {
		invalidPincodeFlg = b;
	}

	public void setOnNetAccess(boolean enabled) {
		mOnNetAccess = enabled;
	}

	protected void setScreenOFFFlag(boolean b){
		mScreenOFFFlag = b;
	}

	/**
	 * Hook that login flows call with true before sending stored credentials; the base version
	 * ignores it.
	 */
	protected void setSkipSettingPrefData(boolean b) {
	}

	/**
	 * ダイアラーボタンを設定します<br>
	 * 
	 * @param resId
	 *            ボタンＩＤ
	 * @return ダイアラーボタン
	 */
	protected View setupDialerButton(int resId) {

		long logtime = Logger.start();

		View b = findViewById(resId);

		// Shows and wires the button only when the dialer feature is on; a missing view is
		// tolerated and returned as null.
		if (mApplication.isDialerFeatureEnable() && b != null) {
			b.setVisibility(View.VISIBLE);
			b.setOnClickListener(dialerClickListner());
		} else if (b != null) {
			b.setVisibility(View.GONE);
		}

		Logger.end(logtime);

		return b;
	}

	/**
	 * Sets the mismatch subtitle, then moves the digit row left by 25 px over 80 ms. Each finish
	 * increments shakeCount and calls this method again until five runs are done, then restores
	 * the normal subtitle and clears both typed PINs so entry restarts.
	 */
	public void shakeAnimation(final String mstr_title) {
		String title = getString(R.string.PincodeNotMatchTitle);
		switch (screenMode) {
		case PINCODE_MODE_CALL_ANY_WHERE_OFF_REGISTER:
			title = getString(R.string.call_pin_code_not_match);
			break;
		case PINCODE_MODE_CALL_ANY_WHERE_OFF_CONFIRM:
			int reTitle = R.string.call_pin_code_not_match;
			if(PincodeUtil.isPincode(getSelrerexApplication())){
				reTitle = R.string.PincodeNotMatchTitle;
			}
			title = getString(reTitle);
			break;
		case CALL_PINCODE_MODE_UPDATE:
			title = getString(R.string.call_pin_code_not_match);
			break;
		default:
			break;
		}

		setTitle(mstr_title, title);

		View layout = findViewById(R.id.pincodeNumber);

		TranslateAnimation anim = new TranslateAnimation(0, -25, 0, 0);
		anim.setDuration(80);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				View layout2 = findViewById(R.id.pincodeNumber);
				TranslateAnimation anim2 = new TranslateAnimation(0, 25,
						0, 0);
				anim2.setDuration(80);
				shakeCount++;
				layout2.startAnimation(anim2);

				if (shakeCount < 5) {
					shakeAnimation(mstr_title);
				} else {
					shakeCount = 0;
					String subMsg = getString(R.string.PincodeInputSubTitle);
					switch (screenMode) {
					case PINCODE_MODE_CALL_ANY_WHERE_OFF_REGISTER:
						subMsg = getString(R.string.call_pin_code_sub_title);
						break;
					case PINCODE_MODE_CALL_ANY_WHERE_OFF_CONFIRM:
						subMsg = getString(R.string.call_pin_code_sub_title);
						break;
					case CALL_PINCODE_MODE_UPDATE:
						subMsg = getString(R.string.call_pin_code_sub);
						break;
					default:
						break;
					}
					setTitle(mstr_title, subMsg);
					strPincode = "";
					strConfirmPincode = "";
					pincodeView.addNumber(strPincode.length());
					pincodeView.invalidate();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		layout.startAnimation(anim);
	}

	/**
	 * Every showAlert overload posts to mHandler, even on the main thread, so the dialog appears
	 * after the current message finishes.
	 */
	public void showAlert(int titleResId, int msgResId) {
		String title = getString(titleResId);
		String msg = getString(msgResId);
		showAlert(title, msg, null);
	}

	public void showAlert(String title, String msg) {
		showAlert(title, msg, null);
	}

	public void showAlert(final String title, final String msg, final AlertAction alertAction) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				showAlertInternal(title, msg, alertAction);
			}
		});
	}

	/**
	 * No theme, so the default dialog style is used.
	 */
	protected void showAlertInternal(final String title, final String msg, final AlertAction alertAction) {
		alertInternal(title, msg, alertAction, null);
	}

	/**
	 * Runs immediately when already on the UI thread, unlike showAlert.
	 */
	public void showAlertOnUiThread(final String title,
			final String msg, final AlertAction alertAction) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showAlertInternal(title, msg, alertAction);
			}
		});
	}

	protected void showAuthMethodChangedAlert(String title, String msg){

	}
	/**
	 * Call alerts use the call dialog theme.
	 */
	private void showCallAlert(final String title, final String msg, final AlertAction alertAction){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				showAlertInternal(title, msg, alertAction, R.style.Theme_Call050Dialog);
			}
		});
	}
	private void showAlertInternal(final String title, final String msg, final AlertAction alertAction, int theme) {
		alertInternal(title, msg, alertAction, theme);
	}
	public void showCertificateDialog(String hostName, SSLException exception,
			String certId, Acceptor<CertificateDialogFragment.ButtonEvent> callback) {
		SslErrorInfo errorInfo = CertErrorManager.createErrorInfo(hostName,
				exception);
		// A socket-factory error switches the application to the Java secure socket. If it has no
		// certificate, nothing is shown.
		if (errorInfo != null && errorInfo.isSocketFactoryError) {
			mApplication.setUseJavaSecureSocket(true);

			if (errorInfo.certificate == null) {
				Log.d(TAG, "ignore null certificate");
				return;
			}
		}

		// コンテキストごとの証明書マネージャ
		final CertErrorManager certificateValidator = certificateValidators.get(certId);
		// An unknown manager or a non-ignorable error gives a plain alert built from the most
		// important error. Its OK button reports CANCEL to the caller's callback when there is
		// one.
		if (certificateValidator == null || certificateValidator.isIgnorable(errorInfo) == false) {
			// アラートを表示
			final Acceptor<CertificateDialogFragment.ButtonEvent> cancelCallback = callback;

			CertError mainError = CertError.getMostImportant(errorInfo.errors);
			String alertTitle = getString(R.string.Certificate_Alert_Title);
			String errorMessages = CertificateErrors.createErrorMessage(
					getResources(),
					errorInfo.getCertificateInfo(),
					mainError);

			AlertAction alertCallback = new AlertAction() {
				@Override
				public void perform() {
					if (cancelCallback != null) {
						cancelCallback.accept(CertificateDialogFragment.ButtonEvent.CANCEL);
					}
				}
			};

			showAlert(alertTitle, errorMessages, alertCallback);	
			return;
		}

		// 確認用ダイアログを表示
		final String dataId = certificateValidator.reserveConfirmDialog(errorInfo, callback);
		if (dataId == null) return;

		Runnable showRun = new Runnable() {
			@Override
			public void run() {
				if (isFinishing() == false) {
					certificateValidator.createConfirmDialogFragment(dataId)
							.show(getSupportFragmentManager(), "fragmentId_Certificate");
					return;
				}

				Log.d(TAG, "failed to create CertificateDialogFragment");
			}
		};
		mHandler.post(showRun);
	}

	public void showSelrerexUnavailableAlert(String title, String msg){
		// Same as showNetAlert, kept as its own method so subclasses can override it.
		showNetAlert(title, msg);
	}

	/**
	 * The progress dialog is closed first so the alert is not hidden behind it. Confirming the
	 * alert runs the postNetAlertDialog hook.
	 */
	public void showNetAlert(final String title, final String msg) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// ネットダイアログを閉じてからアラートを表示する
				dismissNetDialogInternal();

				showAlertInternal(title, msg, new AlertAction() {
					@Override
					public void perform() {
						postNetAlertDialog();
					}
				});
			}
		});
	}

	/**
	 * A correct PIN may start the pending call in call confirm mode and open a chat from a push
	 * intent, consuming it, before finishing. A wrong PIN either logs out or ends the call once
	 * the error limit is hit, or shakes the row.
	 */
	private void unlock() {
		if (authentication()) {

			BusinessChatInterface spikaManager = ((SelrerexApplication)getApplication()).getSpikaManager();

			if (spikaManager != null && spikaManager.isCallAnywhereModeDisable() && screenMode == PINCODE_MODE_CALL_ANY_WHERE_OFF_CONFIRM) {
				String call = getIntent().getStringExtra(SESSION_ID);
				boolean isVideoCall = getIntent().getBooleanExtra(
						IS_VIDEO_CALL, false);
				if (!TextUtils.isEmpty(call)) {
					spikaManager.startCall(this, call, isVideoCall);
				}
			}
			// プッシュ通知から起動された場合はトーク画面を開く
			if(spikaManager != null && pushIntent != null && pushIntent.hasExtra(TYPE_PUSH_CHAT)
					&& pushIntent.getIntExtra(TYPE_PUSH_CHAT, 0) == 1){
				spikaManager.gotoMsTeamDetail(this, pushIntent);

				pushIntent = null;
			}
			finish();

		} else {
			if (checkLogout()) {
				if (screenMode == PINCODE_MODE_CALL_ANY_WHERE_OFF_CONFIRM){
					dismissCall();
				} else {
					screenMode = 0;
					autoLogout();
				}
			} else {
				shakeAnimation(getString(
						PincodeUtil.isPincode(getSelrerexApplication())
						? R.string.PincodeTitle
						: R.string.call_pin_code_title));
			}
		}
	}


	/**
	 * ネットダイアログを表示する
	 */
	public void showNetDialog() {
		// Uses the standard title for both title and message.
		showNetDialog(getString(R.string.NetDialog_NetTitle));
	}

	public void showNetDialog(String msg) {
		showNetDialog(getString(R.string.NetDialog_NetTitle), msg, true);
	}

	public void showNetDialog(String title, String msg) {
		showNetDialog(title, msg, true);
	}

	public void showNetDialog(final String title, final String msg, final boolean isCancelable) {
		// Returns early while a dialog exists. Off the main thread the creation is posted, and
		// mNetDialog is only set when that posted work runs.
		if (mNetDialog != null) {
			return;
		}
		if (isLooperThread()) {
			showNetDialogInternal(title, msg, isCancelable);
		}
		else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					showNetDialogInternal(title, msg, isCancelable);
				}
			});
		}
	}
	protected void showReLogin(String title, String msg) {
	}

	/**
	 * トーストを表示する.<br>
	 * 
	 * @param msg
	 *            メッセージ
	 * @param duration
	 *            表示時間
	 */
	protected void showToast(String msg, int duration) {
		// Uses the application context, so the toast does not hold on to this activity.
		Toast.makeText(this.getApplicationContext(), msg, duration).show();
	}

	/**
	 * チェックボックス付きの「はい」「いいえ」ボタンタイプのダイアログを表示します.<br>
	 * ボタン押下にて、イベントリスナーを実行します.
	 * 
	 * @param title
	 *            ダイアログのタイトル
	 * @param message
	 *            ダイアログのメッセージ文字列
	 * @param cmessage
	 *            チェックボックスのメッセージ文字列
	 * @param listener
	 *            「はい」、「いいえ」ボタンの押下時のイベントリスナーを登録します.<br>
	 */
	public void showYesNoCheckDialog(final String title, final String message,
			String cmessage, final CheckedYesNoListener listener) {
		Dialog dialog = createYesNoCheckDialog(title, message, cmessage, null,
				null, listener);
		dialog.show();
	}

	/**
	 * チェックボックス付きの「はい」「いいえ」ボタンタイプのダイアログを表示します.<br>
	 * ボタン押下にて、イベントリスナーを実行します.
	 * 
	 * @param title
	 *            ダイアログのタイトル
	 * @param message
	 *            ダイアログのメッセージ文字列
	 * @param listener
	 *            「はい」、「いいえ」ボタンの押下時のイベントリスナーを登録します.<br>
	 */
	public void showYesNoCheckDialog(final String title, final String message,
			final CheckedYesNoListener listener) {
		Dialog dialog = createYesNoCheckDialog(title, message, null,
				null, listener);
		dialog.show();
	}

	/**
	 * 「はい」「いいえ」ボタンのタイプのダイアログを表示します.<br>
	 * ボタン押下にて、イベントリスナーを実行します.
	 * 
	 * @param title
	 *            ダイアログのタイトル
	 * @param message
	 *            ダイアログのメッセージ文字列
	 * @param yesMessage
	 *            「はい」ボタンのラベル文字列
	 * @param noMessage
	 *            「いいえ」ボタンのラベル文字列
	 * @param listener
	 *            「はい」、「いいえ」ボタンの押下時のイベントリスナーを登録します.<br>
	 */
	public void showYesNoDialog(final String title, final String message,
			final String yesMessage, final String noMessage, final YesNoListener listener) {
		// Posted to the main handler and dropped if the activity is finishing by the time it runs.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					showYesNoDialogInternal(title, message, yesMessage, noMessage, listener);
				}
			}
		});
	}

	public void showYesNoDialog(final String message, String yesMessage,
			String noMessage, final YesNoListener listener) {
		// Fills in the standard notice title.
		String title = getString(R.string.YesNo_NoticeTitle);
		showYesNoDialog(title, message, yesMessage, noMessage, listener);
	}

	/**
	 * 「はい」「いいえ」ボタンタイプのダイアログを表示します.<br>
	 * タイトルはデフォルトの「 通知」が設定されます.
	 * 
	 * @param message
	 *            ダイアログのメッセージ文字列
	 * @param listener
	 *            「はい」、「いいえ」ボタンの押下時のイベントリスナーを登録します.<br>
	 */
	public void showYesNoDialog(final String message, final YesNoListener listener) {
		showYesNoDialog(message, null, null, listener);
	}

	/**
	 * 「はい」「いいえ」ボタンタイプのダイアログを表示します.<br>
	 * 
	 * @param title
	 *            ダイアログのタイトル
	 * @param message
	 *            ダイアログのメッセージ文字列
	 * @param listener
	 *            「はい」、「いいえ」ボタンの押下時のイベントリスナーを登録します.<br>
	 */
	public void showYesNoDialog(final String title, final String message,
			final YesNoListener listener) {
		showYesNoDialog(title, message, null, null, listener);
	}

	public void showYesNoDialogInternal(String title, String message, YesNoListener listener) {
		showYesNoDialogInternal(title, message, null, null, listener);
	}

	/**
	 * Builds the dialog, runs the onShowYesNoDialog hook, then shows it; must run on the main
	 * thread.
	 */
	public void showYesNoDialogInternal(String title, String message,
			String yesMessage, String noMessage, final YesNoListener listener) {
		final Dialog dialog = createYesNoDialog(title, message, yesMessage,
				noMessage, listener);
		onShowYesNoDialog();
		dialog.show();
	}

	public void showYesNoDialogOnUiThread(final String title,
			final String message, final YesNoListener listener) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showYesNoDialogInternal(title, message, listener);
			}
		});
	}

	/**
	 * Writes TOPBUTTON=ON first so the PIN login is skipped afterward. Relogin then finishes, call
	 * confirm ends the call, and any other mode resets the error count and logs out.
	 */
	public void standardAuthLogout() {
		SharedPreferences.Editor edit = mAppPrefs.edit();
		edit.putString("TOPBUTTON", "ON");
		edit.commit();
		if(screenMode == PINCODE_MODE_RELOGIN){
			screenMode = 0;
			pincodeCheckLogin();
			finish();
		}
		else if (screenMode == PINCODE_MODE_CALL_ANY_WHERE_OFF_CONFIRM){
			dismissCall();
		} else {
			screenMode = 0;
			setGlobalObject("PincodeErrorCount", Integer.toString(0));
			autoLogout();
		}
	}

	/**
	 * Opens the PIN screen in the given mode without a transition animation.
	 */
	protected void startCallPinCode(int mode) {

		Intent intent = new Intent(this, PincodeActivity.class);
		intent.putExtra(PINCODE_MODE, mode);
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
	}

	public void startChangeAnimation(View layout) {
		// Slides the view left by its measured width over 350 ms. Without fill-after, it snaps
		// back when the animation ends.
		TranslateAnimation anim = new TranslateAnimation(0,
				-layout.getMeasuredWidth(), 0, 0);
		anim.setDuration(350);
		layout.startAnimation(anim);
	}

	/**
	 * 認証方式に応じたログイン画面を起動する
	 */
	protected void startLoginActivity() {
		// Chooses the login screen by the stored auth type. An unknown type opens the first-login
		// screen directly and returns, without the push extras or flags. WEB uses the normal login
		// only with a usable access token, a terminal that is not shared, and simple login set to
		// 1 or 3.
		String tmp = mAppPrefs.getString(getString(R.string.AppSharedPref_AuthMethod), "");
		AuthType authtype = AuthType.fromValue(tmp);

		clearWarningOverTimeId();

		Intent intent = null;
		SelrerexApplication app = (SelrerexApplication) this.getApplication();
		Class<?> classActivity = app.dispatchActivity(SelrerexApplication.ActivityDestination.LOGIN_ACTIVITY);

		// ログイン画面自体の制御
		switch (authtype) {
		case STANDARD:
			intent = app.createIntent(this, SelrerexApplication.ActivityDestination.LOGIN_ACTIVITY);
			break;
		case NSAS:
			intent = app.createIntent(this, SelrerexApplication.ActivityDestination.NSAS_ACTIVITY);
			break;
		case VPNSSO:
			intent = new Intent(this, VPNSSOLoginActivity.class);
			break;
		case SECUREMATRIX:
			intent = new Intent(this, getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.SECURE_MATRIX_LOGIN_ACTIVITY));
			break;
		case PASSLOGIC:
			mApplication.setAuthTypeAuthenticated(2);
			intent = new Intent(this, classActivity);
			break;
		case PASSLOGICENTERPRISE:
			mApplication.setAuthTypeAuthenticated(4);
			intent = new Intent(this, classActivity);
			break;
		case WEB: {
			int isAuthKeyEnable = PincodeUtil.getAccessTokenEnable(
					mAppPrefs, this);
			String authKey = PincodeUtil.getAccessToken(
					mAppPrefs, this);
			int loginMode = mAppPrefs.getInt("PincodeSimpleLogin", 99);
			boolean isSimpleLogin = (loginMode == 1 || loginMode == 3);
			if (!StringUtil.isEmpty(authKey)
					&& PincodeUtil.isPincodeAccessTokenEnable(isAuthKeyEnable)
					&& !mApplication.isSharedTerminal()
					&& isSimpleLogin) {
				intent = app.createIntent(
						this,
						SelrerexApplication.ActivityDestination.LOGIN_ACTIVITY);
			} else {
				intent = app.createIntent(
						this,
						SelrerexApplication.ActivityDestination.FIRST_LOGIN_ACTIVITY);
			}
			break;
		}
		default: {
			Class<?> firstLoginActivity = app.dispatchActivity(SelrerexApplication.ActivityDestination.FIRST_LOGIN_ACTIVITY);
			startActivity(new Intent(this, firstLoginActivity));
			return;
		}
		}

		// Push extras go to the login screen once; the marker is then removed from the launching
		// intent so a later call does not forward it again.
		Intent launchIntent = getIntent();
		if(launchIntent != null && launchIntent.hasExtra(TYPE_PUSH_CHAT)
				&& launchIntent.getIntExtra(TYPE_PUSH_CHAT, 0) == 1) {
			intent.putExtras(launchIntent);
			launchIntent.removeExtra(TYPE_PUSH_CHAT);
		}
		// Starts in a new task and clears any activities above an existing instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public final void startNetAccess(int requestId, ApiRequest request) {
		startNetAccess(requestId, request, false);
	}

	protected final void startNetAccess(final int requestId, final ApiRequest request, boolean bChangeSkip) {

		long logTime = Logger.start();
		if (mOnNetAccess) {
			Logger.debug("mOnNetAccess is true");
		}
		//ApnChanger動作用判定
		if (mApplication.isChangeApn() && !bChangeSkip) {
			Logger.debug("bChangeApnSkip is false");
			mApnManager.StartChangeApn(requestId, request, mNetDialog);
			return;
		}
		mCancel = false;
		mOnNetAccess = true;

		final Runnable task = new Runnable() {
			@Override
			public void run() {
				runTask(requestId, request, new NetAccessExecutor() {
					@Override
					public void exec(final int requestId, ApiRequest request) throws McopBaseException {

						final ApiResponse response = doNetAccess(requestId, request);
						// The request's response context and, for chat requests, the "chatApiName"
						// parameter are copied onto the response before it is checked, since
						// checkResponseCode compares that name.
						if(request != null && response != null) {

							response.setContext(request.getResponseContext());
							if (request instanceof BusinessChatRequest) {

								// BusinessChatのAPI名をレスポンスに設定
								BusinessChatRequest apiRequest = (BusinessChatRequest) request;
								if (apiRequest.getBusinessChatConnectionParameter().containsKey("chatApiName")) {
									response.setApiName(apiRequest.getBusinessChatConnectionParameter().get("chatApiName").toString());
								}
							}
						}
						// Exceptions that can carry a response get it attached, which is how
						// runTask's ResponseException branch reads a new auth key.
						try {
							checkResponseCode(response);
						} catch (McopBaseException e) {
							if(e instanceof ResponseAware){
								((ResponseAware)e).setResponse(response);
							}
							throw e;
						}
						// Only a passing response reaches postNetAccess, posted to the main
						// thread.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								postNetAccess(requestId, response);
							}
						});
					}
				});
			}
		};

		// The future's result is unused. A null request runs at priority 5, and the executor comes
		// from the application for that priority.
		mFuture = new FutureTask<Integer>(task, Integer.valueOf(0));
		int priority = (request == null ? 5 : request.getPriority());
		mApplication.getExecutorService(priority).execute(mFuture);

		Logger.end(logTime);
	}

	protected void terminate() {
		// Ends the session and state, then returns RESULT_TERMINATE so each activity below
		// finishes in turn through onActivityResult.
		mApplication.clearSession();
		mApplication.setExitApplication(true);
		mApplication.shutdownLogoutTimer();
		mApplication.resetTimeoutOccured();
		mApplication.resetSecurityViolation();
		mApplication.setErrAppList(null);
		setResult(RESULT_TERMINATE, null);
		finish();
	}

	protected void touchidReDisplay() {
		// Prompts again only with a keypad shown, biometrics in use and a terminal that is not
		// shared. In vendor mode, login screens first switch the handler to login mode.
		if (pincodeView != null) {
			if (touchidUtil != null
					&& touchidUtil.isUsedTouchID() == true
					&& !mApplication.isSharedTerminal()) {
				int loginScreenMode = getLoginScreenMode();
				if (loginScreenMode == BaseActivity.AUTHSCREEN_MODE_FUJITSU) {
					int mod = screenMode;
					if (mod == BaseActivity.PINCODE_MODE_LOGIN
							|| mod == BaseActivity.PINCODE_MODE_RELOGIN) {
						touchidFjtUtli.setTouchidFujitsuAuthModeLogin();
					}
				}
				viewTouchID(loginScreenMode);
			}
		}
	}

	/**
	 * 生体認証成功時に保存されたPINコードで認証処理を行う
	 */
	public void touchidLogin() {
		// Uses the stored PIN as if typed; execute acts only if its length equals pincodeSize.
		strPincode = getPincode();
		execute();
	}

	/**
	 * 許可リスト・不許可リスト判定用に、実行中のサービスとインストール済みアプリの情報を更新する。
	 */
	protected void updateApplicationInfo() {
		WhiteBlackListUtil mWbUtil = mApplication.getWhiteBlackListUtil();
		// Does nothing unless the list check is active. Labels are gathered only when some package
		// is on the allow or deny list, since that is the costly part.
		if (mWbUtil == null || !mWbUtil.isWhiteBlackList()) {
			return;
		}
		// 実行中のサービス一覧の更新
		mWbUtil.setWorkingServiceList(getWorkingServiceList());
		// インストールされているアプリ一覧の更新
		List<ApplicationInfo> mInstalledApp = getInstalledApplications();
		mWbUtil.setInstalledApplications(mInstalledApp);
		if (mInstalledApp == null || mInstalledApp.size() == 0) {
			return;
		}
		if (mWbUtil.isExistWhiteListPackages()
				|| mWbUtil.isExistBlackListPackages()) {
			// リスト内にパッケージが存在している場合のみ取得する
			mWbUtil.setApplicationLabels(getApplicationLabels());
			mWbUtil.setTaskLabels(getTaskLabels());
		}
	}

	/**
	 * With no dialog showing, the one-argument form opens one with this message; the two-argument
	 * form below does nothing.
	 */
	public void updateNetDialogMessage(final String msg) {
		if (isLooperThread()) {
			updateNetDialogMessageInternal(msg);
		}
		else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					updateNetDialogMessageInternal(msg);
				}
			});
		}
	}

	public void updateNetDialogMessage(final String title, final String msg) {
		if (isLooperThread()) {
			updateNetDialogMessageInternal(title, msg);
		}
		else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					updateNetDialogMessageInternal(title, msg);
				}
			});
		}
	}

	/**
	 * 生体認証利用可能時に認証画面を起動する
	 * 
	 * @param authScreen
	 *            - (起動モード)
	 *            AUTHSCREEN_MODE_STANDARD、AUTHSCREEN_MODE_TOUCHID_
	 *            ENROLLED、AUTHSCREEN_MODE_PINCODE
	 */
	public void viewTouchID(int authScreen) {

		Log.d(TAG, "viewTouchID()");

		BusinessChatInterface businessChat = ((SelrerexApplication)getApplication()).getSpikaManager();
		// Skips biometrics while a chat call is ringing in call-anywhere mode. The PIN error count
		// resets to 0 even when a PIN-only mode returns right after.
		if (businessChat != null && businessChat.isBusinessChatIncomingCallInCallAnywhereMode()) {
			return;
		}

		mApplication.setGlobalObject("PincodeErrorCount", Integer.toString(0));

		if (AUTHSCREEN_MODE_NONE == authScreen
				|| AUTHSCREEN_MODE_STANDARD == authScreen
				|| AUTHSCREEN_MODE_PINCODE == authScreen
				|| pincodeView == null) {
			return;
		}

		// 富士通端末
		else if (AUTHSCREEN_MODE_FUJITSU == authScreen) {
			touchidFjtUtli
					.onFujitsuTerminalActivity(REQUEST_CODE_PINCODE_TOUCHID_FUJITSU);
		}

		else {
			touchidUtil
					.onNormalTerminalActivity(AUTHSCREEN_MODE_TOUCHID_ENROLLED == authScreen ? true
							: false);

		}
	}

	/**
	 * Callback for an alert's confirm button.
	 */
	public interface AlertAction {
		/**
		 * Alertダイアログのボタン押下時に実行される
		 */
		public void perform();
	}

	public class AdminCodeWatcher implements TextWatcher {
		private BaseActivity mActivity;
		public AdminCodeWatcher(BaseActivity activity) {
			mActivity = activity;
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Typing the admin key opens the admin screen only when the phone-state permission is
			// granted; otherwise an alert leads to the app settings.
			if (s.toString().equals(getString(R.string.AdminModeKey))) {
				if (!PermissionHelper.hasPermission(mActivity, Manifest.permission.READ_PHONE_STATE))
				{ // 権限がない場合はアプリ設定画面へ誘導
					showAlert(getResources().getString(R.string.notice_permission_is_required_title),
							PermissionHelper.getPermissionRequiredNotice(BaseActivity.this, Manifest.permission.READ_PHONE_STATE),
							new AlertAction(){
								@Override
								public void perform() {
									PermissionHelper.gotoAppSetting(BaseActivity.this);
								}
							});
					return;
				}
				Intent intent = new Intent(mActivity, AdminActivity.class);
				startActivity(intent);
			}
		}
	}

	private int getRotateState() {
		// Current orientation constant from the configuration.
		return getResources().getConfiguration().orientation;
	}
	/**
	 * Acts only when copy and paste is disabled. With control 1 and no external flag, non-empty
	 * clipboard text that differs from the stored text and the cleared marker is kept in the
	 * application. The system clipboard is then always cleared.
	 */
	private void changeClipData() {
		final CopyAndPasteConfig config = mApplication.getCopyAndPasteConfig();

		if(config.isCopyAndPasteDisable != true) {
			return;
		}

		// コントロールが許可されている場合のみクリップボードデータ取得
		if(config.copyAndPasteControl == 1
				&& config.fromExternal != true) {

			String clipdata = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				clipdata = getClip();
			} else {
				clipdata = getClipUnder11();
			}

			final String oldclipdata = mApplication.getClipData();

			// 同じデータがすでにある場合、空文字の場合は無視
			if(clipdata != null && clipdata.length() > 0
					&& !clipdata.equals(oldclipdata) && !clipdata.equals(EMPTY_TEXT)) {
				mApplication.setClipData(clipdata);
			}
		}

		// クリップデータの消去
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			clearClip();
		} else {
			clearClipUnder11();
		}
	}

	/**
	 * Only reacts when the clipboard service is missing: control values 0 and 2 stay, while 1 or
	 * any unknown value switches to a fixed fallback config.
	 */
	private void changeCopyAndPasteSettingsIfErrorOccurred(boolean ret) {
		assertByToast(ret, "failed to get clipboard service");
		if (ret) {
			return;
		}

		// コピー・ペースト設定
		int controlType = mApplication.getCopyAndPasteConfig().copyAndPasteControl;
		switch (controlType) {
		case 0:
		case 2:
			break;
		default:
			assertByToast(false, "unknown copyAndPasteControl occurred");
			// fall through
		case 1:
			// 設定を変更
			CopyAndPasteConfig config = new CopyAndPasteConfig(true, 0, true);
			mApplication.setCopyAndPasteConfig(config);
			break;
		}
	}

	// フォアグランド復帰時にPINコード画面を表示するかを判定
	private boolean changePincodeActivity(boolean firstResume) {
		String pinCode = getPincode();
		if(StringUtil.isEmpty(pinCode)) {
			return false;
		}
		if(touchidUtil.isUsedTouchID() == true) {
			if(isHardWareDetectedForFujitsu() == true){
				if(isAppLockReturnSetting() == true) {
					return true;
				}
			}
			else if(isHardWareDetectedForFujitsuSpecial() == true){
				if(touchidFjtUtli.isFujitsuAppLockReturnSetting() == true){
					return true;
				}
				else if(touchidFjtUtli.isFujitsuAppLockResult(REQUEST_CODE_PINCODE_TOUCHID_FUJITSU) != true){
					return false;
				}
			}
			else if(touchidUtil.isHardWareDetected() == true){
				if(isAppLockReturnSetting() == true) {
					return true;
				}
			}
		}
		if(screenMode == PINCODE_MODE_LOGIN
				|| screenMode == PINCODE_MODE_RELOGIN
				|| screenMode == PINCODE_MODE_APPLILOCK){
			return false;
		}
		String className = this.getClass().getSimpleName().toLowerCase();
		boolean eqFlg = (className.equals("entryactivity")
				|| className.equals("pincodeactivity"));
		SharedPreferences uxPref = getApplicationSharedPreference();
		if(eqFlg || uxPref.getInt("PincodeAppliLock", 99) == 1){
			return false;
		}
		int pincodeSize = uxPref.getInt("PincodeSize", 0);
		if(pincodeSize == 0){
			return false;
		}
		int simpleLogin = uxPref.getInt("PincodeSimpleLogin", 99);
		if (getSelrerexApplication().getLoginSession() == null){
			if (simpleLogin == 1 || simpleLogin == 3) {
				return false;
			}
		}

		// 画面OFFからの復帰
		if(changeScreenOFFFlag()){
			return true;
		}

		if (mRotateFlag && SelrerexApplication.getRotateTimerFlag() == true){
			mRotateFlag = false;
			SelrerexApplication.setmRotateTimerFlag(false);
			return true;
		}
		if(!mRotateFlag && firstResume){
			return true;
		}

		mRotateFlag =false;	
		return false;
	}

	/**
	 * The stored PIN must exist. Biometric return settings can force the PIN login outside a
	 * ringing call. Otherwise only login and relogin screens qualify: when TOPBUTTON is not "ON"
	 * and simple login is 1 or 3.
	 */
	private boolean changePincodeLoginActivity(){
		final String pinCode = getPincode();
		if(StringUtil.isEmpty(pinCode)) {
			return false;
		}

		if (touchidUtil.isUsedTouchID() == true) {

			// 着信モード時は生体認証を適用しない
			BusinessChatInterface businessChat = ((SelrerexApplication)getApplication()).getSpikaManager();
			if (businessChat == null || businessChat.isBusinessChatIncomingCallInCallAnywhereMode() == false) {

				if (isHardWareDetectedForFujitsu() == true){
					if(isLoginReturnSetting() == true) {
						return true;
					}
				}
				else if (isHardWareDetectedForFujitsuSpecial() == true){
					if(touchidFjtUtli.isFujitsuLoginResult(REQUEST_CODE_PINCODE_TOUCHID_FUJITSU) != true){
						return false;
					}
				} else if (touchidUtil.isHardWareDetected() == true 
						&& isLoginReturnSetting()==true) {
					return true;
				}
			}

		}
		String className = this.getClass().getSimpleName().toLowerCase();
		boolean logMode = (className.equals("loginuxactivity")
				|| className.equals("nsasloginuxactivity")
				|| className.equals("securematrixloginuxactivity")) ? true : false ;

		boolean reLogMode = (className.equals("reloginuxactivity")
				|| className.equals("nsasreloginactivity")
				|| className.equals("nsasreloginuxactivity")
				|| className.equals("reloginpasslogicactivity")
				|| className.equals("reloginpasslogicuxactivity")
				|| className.equals("reloginsecurematrixactivity")) ? true : false ;
		if ((logMode || reLogMode)){
			SharedPreferences uxPref = getApplicationSharedPreference();
			String topButton = uxPref.getString("TOPBUTTON", null);
			if((topButton == null || !topButton.equals("ON"))){
				int simpleLogin = uxPref.getInt("PincodeSimpleLogin", 99);
				if(simpleLogin == 1 || simpleLogin == 3) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * PINコードの確認入力処理を行う
	 */
	private void confirm() {
		String title = getString(R.string.PincodeInsertTitle);
		String subTitle = getString(R.string.PincodereInputSubTitle);

		if(screenMode == PINCODE_MODE_UPDATE){
			title = getString(R.string.PincodeUpdateTitle);
		} else if (screenMode == CALL_PINCODE_MODE_UPDATE){ 
			title = getString(R.string.call_pin_code_change);
		} else if (screenMode == PINCODE_MODE_CALL_ANY_WHERE_OFF_REGISTER) {
			title = getString(R.string.call_pin_code_insert_title);
		} else if (screenMode == PINCODE_MODE_CALL_ANY_WHERE_OFF_CONFIRM){
			int reTitle = R.string.call_pin_code_title;
			if(PincodeUtil.isPincode(getSelrerexApplication())){
				reTitle = R.string.PincodeTitle;
			}
			title = getString(reTitle);
		}

		if (screenMode == PINCODE_MODE_CALL_ANY_WHERE_OFF_REGISTER) {
			subTitle = getString(R.string.call_pin_code_re_sub_title);
		} else if (screenMode == CALL_PINCODE_MODE_UPDATE) {
			subTitle = getString(R.string.call_pin_code_sub_again);
		}

		if (this.strConfirmPincode.length() == 0) {
			this.strConfirmPincode = strPincode;
			strPincode = "";
			pincodeView.addNumber(strPincode.length());
			pincodeView.invalidate();
			startChangeAnimation(this.subTitle);
			setTitle(title, subTitle);
		} else {
			if (strPincode.equals(strConfirmPincode)) {
				setPinCode();
			} else {
				shakeAnimation(title);
			}
		}
	}

	/**
	 * 入力桁数に達したPINコードを画面モードに応じて処理する
	 */
	private void execute() {
		if(strPincode.length() == pincodeSize){
			switch (screenMode) {
			case PINCODE_MODE_INSERT:
			case PINCODE_MODE_UPDATE:
			case CALL_PINCODE_MODE_UPDATE:
			case PINCODE_MODE_CALL_ANY_WHERE_OFF_REGISTER:
				confirm();
				return;
			case PINCODE_MODE_CALL_ANY_WHERE_OFF_CONFIRM:
				unlock();
				return;
			case PINCODE_MODE_APPLILOCK:
				unlock();
				return;
			case PINCODE_MODE_LOGIN:
				// 権限がない場合は要求する
				if(!PermissionHelper.hasPermissions(this,
						LoginActivity.permissions())){
					setSkipSettingPrefData(true);
					ActivityCompat.requestPermissions(this, 
						LoginActivity.permissions().toArray(new String[]{}),
							REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE_FOR_PINCODE_LOGIN);
					return;
				}
				login();
				return;
			case PINCODE_MODE_RELOGIN:
				reLogin();
				return;
			default:
				return;
			}
		}
	}

	/**
	 * Only on PincodeActivity: a global return flag of "1" is consumed and the screen finishes.
	 */
	private boolean isAppLockReturnSetting() {
		String tempName = this.getClass().getSimpleName().toLowerCase();
		if("pincodeactivity".equals(tempName)){
			if ("1".equals((String) mApplication
					.getGlobalObject("PincodeTouchidReturnSetting"))){
				mApplication.setGlobalObject("PincodeTouchidReturnSetting",null);
				finish();
				return true;
			}
		}

		return false;
	}
	// Touch IDが利用可能かをチェックする
	private boolean isHardWareDetectedTouchID() {
		if (isHardWareDetectedForFujitsu()) {
			return isHardWareDetectedForFujitsu();
		}
		if (isHardWareDetectedForFujitsuSpecial()) {
			return isHardWareDetectedForFujitsuSpecial();
		}
		return touchidUtil.isHardWareDetected();
	}

	/**
	 * Consumes the global return flag, so only the first caller after it is set sees true.
	 */
	private boolean isLoginReturnSetting() {
		if ("1".equals((String) mApplication
				.getGlobalObject("PincodeTouchidReturnSetting"))){
			mApplication.setGlobalObject("PincodeTouchidReturnSetting",null);
			return true;
		}
		return false;
	}

	/**
	 * Unlike getLoginMode, the first-login screen also counts here.
	 */
	private boolean isLoginScreen() {
		String className = this.getClass().getSimpleName().toLowerCase();
		boolean logMode = (className.equals("loginuxactivity")
				|| className.equals("nsasloginuxactivity")
				|| className.equals("securematrixloginuxactivity")
				|| className.equals("firstloginuxactivity")) ? true : false ;

		boolean reLogMode = (className.equals("reloginuxactivity")
				|| className.equals("nsasreloginactivity")
				|| className.equals("nsasreloginuxactivity")
				|| className.equals("reloginpasslogicactivity")
				|| className.equals("reloginpasslogicuxactivity")
				|| className.equals("reloginsecurematrixactivity")) ? true : false ;
		return logMode || reLogMode;
	}

	/**
	 * PINコードによるログイン動作
	 */
	private void login() {

		if(authentication()){
			if(pincodeLoginId != null){
				pincodeLoginId.setText(PincodeUtil.getUserId(mAppPrefs, this));
			}
			else{
				Log.d("", "pincodeLoginId:" + pincodeLoginId);
			}
			if(pincodePassword != null){
				pincodePassword.setText(PincodeUtil.getPassword(mAppPrefs, this));
			}
			else{
				Log.d("", "pincodePassword:" + pincodePassword);
			}
			if(pincodeAuthKey != null){
				pincodeAuthKey.setText(PincodeUtil.getAuthKey(mAppPrefs, this));
			}
			else{
				Log.d("", "pincodeAuthKey:" + pincodeAuthKey);
			}
			setSkipSettingPrefData(true);
			onClickLoginButton();
		} else {
			if(checkLogout()){
				screenMode = 0;
				autoLogout();
			} else {
				shakeAnimation(getString(R.string.PincodeTitle));
			}
		}
	}
	/**
	 * Call alert extras read by onCallDialog; title and message default to "" when missing.
	 */
	private String getAuthKey(Intent intent) {
		String message = intent.getStringExtra("authKey");
		return message;
	}

	private String getIconId(Intent intent) {

		String message = intent.getStringExtra("iconId");
		return message;
	}
	private Boolean getIsShowIconMobacho(Intent intent) {

		boolean result = intent.getBooleanExtra("isIPPhone", false);

		return result;
	}
	private String getMessage(Intent intent) {
		String message = intent.getStringExtra("message");
		if (message == null) {
			message = "";
		}
		return message;
	}

	private String getTitle(Intent intent) {
		String message = intent.getStringExtra("title");
		if (message == null) {
			message = "";
		}
		return message;
	}

	/**
	 * Update modes close the screen. Unlock and login modes ask to log out, except when biometrics
	 * are required, in which case the press is consumed with no effect. Confirming goes to first
	 * login for web auth with a token, else it relogs or logs out.
	 */
	private boolean pushPincodeStar() {
		long logTime = Logger.start();
		if (screenMode == PINCODE_MODE_UPDATE
				|| screenMode == CALL_PINCODE_MODE_UPDATE) {
			finish();
			Logger.end(logTime);
			return true;
		} else if (screenMode == PINCODE_MODE_APPLILOCK
				|| screenMode == PINCODE_MODE_LOGIN
				|| screenMode == PINCODE_MODE_RELOGIN) {

			if(isHardWareDetectedTouchID() == true 
					&& touchidUtil.isUsedTouchID() == true
					&& !mApplication.isSharedTerminal()) {
				Log.d(TAG, "TOUCHID必須のため、CLOSEボタンは無効");
				return true;
			}

			showYesNoDialog(
					getString(R.string.YesNo_NoticeTitle),
					getString(R.string.ConfirmLogout),
					new YesNoListener() {
						@Override
						public void performNo() {
							long logTimeWillFinish = Logger.start();
							Logger.end(logTimeWillFinish);
						}

						@Override
						public void performYes() {
							long logTimeUntil = Logger.start();

							SharedPreferences.Editor edit = mAppPrefs.edit();
							edit.putString("TOPBUTTON", "ON");
							edit.commit();

							String authKey = PincodeUtil.getAccessToken(
									mAppPrefs, BaseActivity.this);
							if (PincodeUtil.isPincodeAccessTokenEnable(PincodeUtil.getAccessTokenEnable(
									mAppPrefs, BaseActivity.this))
									&& !StringUtil.isEmpty(authKey)
									&& isWebAuth()) {
								finish();

								Class<?> classActivity = mApplication.dispatchActivity(SelrerexApplication.ActivityDestination.FIRST_LOGIN_ACTIVITY);
								Intent intent = new Intent(BaseActivity.this, classActivity);
								startActivity(intent);
								return;
							}

							if(screenMode == PINCODE_MODE_RELOGIN){
								screenMode = 0;
								pincodeCheckLogin();
								finish();
							} else {
								screenMode = 0;
								autoLogout();
							}
							Logger.end(logTimeUntil);
						}
					});
			Logger.end(logTime);
			return true;
		}
		return false;
	}

	/**
	 * Like login(), without filling the auth key. At the error limit it writes TOPBUTTON=ON and
	 * finishes instead of logging out.
	 */
	private void reLogin() {

		if(authentication()){
			if(pincodePassword != null){
				pincodePassword.setText(PincodeUtil.getPassword(mAppPrefs, this));
			}
			if(pincodeLoginId != null){
				pincodeLoginId.setText(PincodeUtil.getUserId(mAppPrefs, this));
			}
			setSkipSettingPrefData(true);
			onClickLoginButton();
		} else {
			if(checkLogout()){
				SharedPreferences.Editor edit = mAppPrefs.edit();
				edit.putString("TOPBUTTON", "ON");
				edit.commit();
				screenMode = 0;
				pincodeCheckLogin();
				finish();
			} else {
				shakeAnimation(getString(R.string.PincodeTitle));
			}
		}
	}

	/**
	 * 入力されたPINコードを保存する
	 */
	private void setPinCode() {
		if (screenMode == CALL_PINCODE_MODE_UPDATE
				|| screenMode == PINCODE_MODE_CALL_ANY_WHERE_OFF_REGISTER) {
			CallPinCodeUtil.setCallPinCode(
					getSelrerexApplication(), this.strPincode);

		} else {
			PincodeUtil.setPincode(
					mAppPrefs,
					mApplication.getApplicationContext(), mApplication, this.strPincode);
		}
		finish();
	}

	private void setPincodeSize(int size) {
		pincodeSize = size;
	}

	private void setTitle(String title, String subTitle) {
		// Sets the PIN screen's title and subtitle fields.
		this.title.setText(title);
		this.subTitle.setText(subTitle);
	}

	private void setupPushNumberButton() {
		long logTime = Logger.start();
		// Each button becomes a square sized from the display height and shares one click
		// listener.
		for (int id : PincodeActivity.numberPushButton) {
			int contentSize = getContentSize();
			View view = findViewById(id);
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			layoutParams.width = contentSize;
			layoutParams.height = contentSize;
			view.setLayoutParams(layoutParams);
			view.setOnClickListener(pushNumberButtonClickListner);
		}
		Logger.end(logTime);
	}

	/**
	 * Height left after the title and font sizes, split into six rows, minus ten. Example: 1920 px
	 * tall with a 30 px title and 63 px font gives (1920 - 93) / 6 - 10 = 294.
	 */
	private int getContentSize() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		AndroidDeviceHelper.Dimension displaySize = AndroidDeviceHelper
				.getDisplaySize(windowManager.getDefaultDisplay());
		int titleSize = AndroidDeviceHelper.getDpiXPixel(getResources()
				.getDisplayMetrics(), 10.0f);
		return ((displaySize.y - (titleSize + getEditFontPixelSize())) / ROW_PARTITION_COUNT)
				- TOOLBAR_SIZE;
	}

	/**
	 * A fifth of one sixth of the height left below the title. Example: (1920 - 30) / 6 = 315, and
	 * 315 × 0.2 = 63.
	 */
	private int getEditFontPixelSize() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		AndroidDeviceHelper.Dimension displaySize = AndroidDeviceHelper
				.getDisplaySize(windowManager.getDefaultDisplay());
		final int titleSize = AndroidDeviceHelper.getDpiXPixel(getResources()
				.getDisplayMetrics(), 10.0f);
		final int size = (displaySize.y - (titleSize))
				/ ROW_PARTITION_COUNT;
		return (int) (size * 0.2);
	}

	/**
	 * Hash deletes a digit, star delegates to pushPincodeStar, and digits append until
	 * pincodeSize. Each press redraws the dots and calls execute, which checks the PIN once the
	 * row is full.
	 */
	final View.OnClickListener pushNumberButtonClickListner = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			long logTime = Logger.start();
			int id = view.getId();
			Logger.debug("pincode length:%d", strPincode.length());
			if (id == R.id.btnHush) {
				if (strPincode.length() > 0) {
					strPincode = strPincode.substring(0, strPincode.length() - 1);
				}
			} else if (id == R.id.btnNext) {
				pushPincodeStar();
			} else {
				int pinCodeLength = pincodeSize;
				if (strPincode.length() >= pinCodeLength) {
					return;
				}
				String value = numberContextMap.get(Integer.valueOf(id));
				if (value != null) {
					if (strPincode.length() < pinCodeLength) {
						strPincode += value;
					}
				}
			}
			pincodeView.addNumber(strPincode.length());
			pincodeView.invalidate();

			execute();
			Logger.end(logTime);
		}
	};
	/**
	 * Number of shake runs finished in the current shakeAnimation sequence.
	 */
	private int shakeCount = 0;

	/**
	 * Compares with the PIN stored for the current mode. The shared error count is kept as a
	 * string in a global object: a match resets it to 0, and a mismatch adds 1, so "2" becomes
	 * "3".
	 */
	private boolean authentication() {
		String strErrorCount = (String) mApplication
				.getGlobalObject("PincodeErrorCount");

		int errorCount = StringUtil.toInt(strErrorCount, 0);
		if (getStoredPincode(screenMode).equals(strPincode)) {
			errorCount = 0;
			mApplication
					.setGlobalObject("PincodeErrorCount",
							Integer.toString(errorCount));
			return true;
		} else {
			errorCount = errorCount + 1;
			mApplication
					.setGlobalObject("PincodeErrorCount",
							Integer.toString(errorCount));
		}
		return false;
	}
	/**
	 * Overwrites the clipboard with the cleared marker and records it as the last external data,
	 * so onStart does not see it as new.
	 */
	private void clearClip() {

		ClipboardManager cm = getSystemClipboardManger();
		if (cm == null) {
			return;
		}

		final ClipData dataClip = ClipData.newPlainText("", EMPTY_TEXT);
		cm.setPrimaryClip(dataClip);
		mApplication.setLastExternalClipData(EMPTY_TEXT);
	}
	@SuppressWarnings("deprecation")
	private void clearClipUnder11() {
		android.text.ClipboardManager cm =
				(android.text.ClipboardManager) getSystemService(
						Context.CLIPBOARD_SERVICE);
		if (cm == null) {
			return;
		}
		cm.setText(EMPTY_TEXT);
	}
	/**
	 * Text of the first clip item, or null when there is no clip, no item or no text.
	 */
	private String getClip() {

		ClipboardManager cm = getSystemClipboardManger();

		if(cm != null && cm.hasPrimaryClip()){
			ClipData data = cm.getPrimaryClip();
			if(data != null && data.getItemCount() > 0){
				ClipData.Item item = data.getItemAt(0);
				if(item != null){
					CharSequence charSequence = item.getText();
					if(charSequence != null){
						return charSequence.toString();
					}
				}
			}
		}

		return null;
	}
	@SuppressWarnings("deprecation")
	private String getClipUnder11() {

		android.text.ClipboardManager cm =
				(android.text.ClipboardManager) getSystemService(
						Context.CLIPBOARD_SERVICE);
		boolean ret = (cm != null);
		if(ret){
			CharSequence text = cm.getText();
			if(text != null){
				return text.toString();
			}
		}
		changeCopyAndPasteSettingsIfErrorOccurred(ret);

		return null;
	}

	/**
	 * Fetched once and cached until onPause; a failed fetch adjusts the copy and paste config.
	 */
	private ClipboardManager getSystemClipboardManger() {
		if (mClipboard == null) {
			mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			changeCopyAndPasteSettingsIfErrorOccurred(mClipboard != null);
		}
		return mClipboard;
	}

	/**
	 * Exact match with the limit (default 3) resets the count and clears local file data. Example:
	 * a third wrong entry with the default limit returns true.
	 */
	private boolean checkLogout(){
		SharedPreferences uxPref = getApplicationSharedPreference();

		int pincodeLogoutMax = uxPref.getInt("PincodeLogoutMax", 3);
		String strErrorCount = (String) mApplication.getGlobalObject("PincodeErrorCount");

		int errorCount = StringUtil.toInt(strErrorCount, 0);

		if(pincodeLogoutMax == errorCount) {
			mApplication.setGlobalObject("PincodeErrorCount", "0");
			LocalFileHelper.clearLocalFileData();
			return true;
		}
		return false;
	}

	/**
	 * Does nothing when no chat manager exists.
	 */
	private void dismissCall() {
		BusinessChatInterface spikaManager = mApplication.getSpikaManager();
		if(spikaManager != null) {
			spikaManager.disconnectCall(this);
		}
	}
	/**
	 * Builds a new dialog each time and replaces mAlertDialog. Stored icon details are consumed
	 * once, with a default icon when the image cannot be loaded. The dialog is shown only while
	 * the activity is not finishing.
	 */
	private void alertInternal(String title, String msg, final AlertAction alertAction, Integer theme){
		mAlertDialog = null;
		if (theme != null) {
			mAlertDialog = new Dialog(BaseActivity.this, theme);
		} else {
			mAlertDialog = new Dialog(BaseActivity.this);
		}
		mAlertDialog.setContentView(R.layout.alert);
		if (mAlertDialog.isShowing()) {
			return;
		}
		mAlertDialog.setTitle(title);
		mAlertDialog.setCancelable(false);
		TextView msgtext = (TextView) mAlertDialog.findViewById(R.id.tv_alert_message);
		msgtext.setText(msg);
		Button btn = (Button) mAlertDialog.findViewById(R.id.btn_alert_confirm);
		// アイコン付きアラートの表示
		final ImageView iconImageView = (ImageView) mAlertDialog.findViewById(R.id.iv_alert);
		if (isShowIconMobacho) {
			if (iconId != null && mobachoAuthKey != null) {
				String id = iconId;
				String key = mobachoAuthKey;
				iconId = null;
				mobachoAuthKey = null;
				isShowIconMobacho = false;
				ResourceStore store = new ResourceStore(BaseActivity.this, key);
				Bitmap mobachoIconBitmap = store.getBitmap(id);
				showIconMobachoAlertDialog(iconImageView, mobachoIconBitmap);
			}
		}

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAlertDialog != null) {
					mAlertDialog.dismiss();
					onDismissAlertDialog();
					if(alertAction != null){
						alertAction.perform();
					}
				}
			}
		});
		if (!isFinishing()){
			onShowAlertDialog();
			mAlertDialog.show();
			btn.requestFocus();
		}
	}

	/**
	 * Safe to call with no dialog. It always clears the in-flight flag, and runs
	 * onDismissNetDialog, which resets typed digits.
	 */
	private void dismissNetDialogInternal() {
		if (mNetDialog != null) {
			if (!isFinishing() && mNetDialog.isShowing()) {
				mNetDialog.dismiss();
			}
			onDismissNetDialog();
			mNetDialog = null;
		}
		mOnNetAccess = false;
	}

	/**
	 * 画面モードに応じて照合に用いるPINコードを取得
	 */
	private String getStoredPincode(int screenMode) {
		if (screenMode == PINCODE_MODE_CALL_ANY_WHERE_OFF_REGISTER
				|| screenMode == PINCODE_MODE_CALL_ANY_WHERE_OFF_CONFIRM) {
			return PincodeUtil.isPincode(getSelrerexApplication()) && !TextUtils.isEmpty(getPincode())
				? getPincode() : getCallPinCode();
		}
		return getPincode();
	}

	/**
	 * Falls back to the bundled icon when no bitmap was loaded.
	 */
	private void showIconMobachoAlertDialog(final ImageView iconImageView, 
			Bitmap iconImage) {
		if(iconImage != null) {
			iconImageView.setImageBitmap(iconImage);
		} else {
			iconImageView.setImageResource(R.drawable.desktop_ciscodial);
		}
		iconImageView.setVisibility(View.VISIBLE);
	}
	/**
	 * Cancelable dialogs get a button that closes the dialog and cancels the request. A
	 * BadTokenException from a window that is gone is ignored.
	 */
	private void showNetDialogInternal(String title, String msg, boolean isCancelable) {
		mNetDialog = NetDialogFactory.createNetDialog(this, title, msg);
		if (isCancelable) {
			String label = getString(R.string.NetDialog_CancelLabel);
			mNetDialog.setButton(label, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dismissNetDialogInternal();
					onNetDialogCancelClicked();
				}
			});
		}
		mNetDialog.setMessage(msg);
		onShowNetDialog();
		try {
			mNetDialog.show();
		}
		catch (WindowManager.BadTokenException e) {
		}

	}
	/**
	 * With no dialog showing, opens one carrying this message.
	 */
	private void updateNetDialogMessageInternal(final String msg) {
		if (mNetDialog != null) {
			mNetDialog.setMessage(msg);	
		}
		else{
			showNetDialog(msg);
		}
	}

	/**
	 * Updates only an existing dialog.
	 */
	private void updateNetDialogMessageInternal(final String title, final String msg) {
		if (mNetDialog != null) {
			mNetDialog.setTitle(title);
			mNetDialog.setMessage(msg);
		}
	}

	/**
	 * Yes and no callbacks that also receive the checkbox state.
	 */
	public interface CheckedYesNoListener {
		public void performNo(boolean isChecked);
		public void performYes(boolean isChecked);
	}

	/**
	 * Run by migrate after the preferences have moved.
	 */
	public interface MigrateCallback {
		public void perform();
	}

	public interface YesNoListener {
		public void performNo();
		public void performYes();
	}

	/**
	 * Work that runTask wraps with its error handling; startNetAccess supplies the network call.
	 */
	public interface NetAccessExecutor {
		public void exec(int requestId, ApiRequest request) throws McopBaseException;
	}
}
