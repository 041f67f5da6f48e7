/*
 * Runs the login screen and the chain of server calls that ends in the app's top screen.
 * internal_onCreate fills the ID, password and organisation-code fields from stored preferences or
 * VPN temp values and hides fields according to the auth type and the stored "Omission" level. A
 * login click goes to doLogin or doLoginPassLogic, which check input, build params and call
 * startNetAccess with a STATUS_ step; doNetAccess performs the request for that step and
 * postNetAccess reads the response and picks the next step, usually GET_USER, then maybe
 * GET_LICENSE, then VALID_USER or LOGIN_USER, then TOP or BULK_EXETEND. The lists and settings
 * gathered on the way are kept in fields and written to globals and preferences by toTopActivity.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLException;

import jp.selrerex.android.localfile.LocalFileHolder;
import jp.selrerex.android.localfile.LocalFileServiceProviders;
import jp.selrerex.android.core.R;
import jp.selrerex.android.data.appversion.AppVersionModel;
import jp.selrerex.android.data.appversion.AppVersionPresenter;
import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.ClientException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.exception.ServerResponseException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.data.state.LoginCredentials;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.fragment.CertificateDialogFragment;
import jp.selrerex.android.ui.helper.gcm.PlayServicesException;
import jp.selrerex.android.ui.helper.gcm.PlayServicesResolutionException;
import jp.selrerex.android.ui.helper.gcm.PushRegistrar;
import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.android.ui.resource.ResourceManager;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.AnyConnectUtil;
import jp.selrerex.android.ui.util.AppLogoHelper;
import jp.selrerex.android.ui.util.AuthType;
import jp.selrerex.android.ui.util.DeviceCheckType;
import jp.selrerex.android.ui.util.DeviceUtil;
import jp.selrerex.android.ui.util.LocalFileHelper;
import jp.selrerex.android.ui.util.LoginConfig;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.PushWsService;
import jp.selrerex.android.ui.util.SecurityChecker;
import jp.selrerex.android.ui.util.VersionUtils;
import jp.selrerex.android.ui.util.WebSocketUtil;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.account.AccountParams;
import jp.selrerex.common.data.account.AccountResponse;
import jp.selrerex.common.data.account.AccountService;
import jp.selrerex.common.data.account.CombinedResponse;
import jp.selrerex.common.data.auth.AuthInfo;
import jp.selrerex.common.data.auth.AuthResponse;
import jp.selrerex.common.data.card.CardGroup;
import jp.selrerex.common.data.card.CardGroupRequest;
import jp.selrerex.common.data.card.CardGroupResponse;
import jp.selrerex.common.data.card.CardService;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.businesschat.BusinessChatInterface;
import jp.selrerex.common.data.config.ConfigApi;
import jp.selrerex.common.data.config.ConfigRequest;
import jp.selrerex.common.data.config.ConfigResponse;
import jp.selrerex.common.data.config.CopyAndPasteConfig;
import jp.selrerex.common.data.config.FunctionAvailability;
import jp.selrerex.common.data.mail.AttachConfig;
import jp.selrerex.common.data.mail.AttachmentRequest;
import jp.selrerex.common.data.mail.SvgtMailConstants;
import jp.selrerex.common.data.mss.FolderNode;
import jp.selrerex.common.data.mss.GroupQuery;
import jp.selrerex.common.data.mss.MenuHolder;
import jp.selrerex.common.data.mss.MssService;
import jp.selrerex.common.data.passlogic.PassLogicApi;
import jp.selrerex.common.data.passlogic.PassLogicEnterpriseApi;
import jp.selrerex.common.data.passlogic.PassLogicParams;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.preference.AccountRequest;
import jp.selrerex.common.data.preference.PreferenceService;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.resource.ResourceItem;
import jp.selrerex.common.data.resource.ResourceRequest;
import jp.selrerex.common.data.resource.ResourceResponse;
import jp.selrerex.common.data.resource.ResourceService;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.PreferenceStore;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.WhiteBlackListUtil;
import jp.selrerex.common.util.callback.Acceptor;

public class LoginActivity extends LoginBaseActivity {
	private static final String LOGTAG = "Login";

	/**
	 * Input fields bound in internal_onCreate; hidden fields keep their text, and the getters
	 * below decide whether the field or the stored preference supplies the value.
	 */
	protected EditText mLoginId;
	protected EditText mPassword;
	protected EditText mAuthKey;
	protected ImageView mAlertImage;
	protected TextView mAlertMessage;
	/**
	 * Set when the user cancels the network dialog; doLogin and doLoginPassLogic return at once
	 * while it is true, and onClickLoginButton clears it before each new attempt.
	 */
	protected boolean mCancel = false;
	/**
	 * Filled either by the separate STATUS_TOP fetches or from a combined bulk response, then
	 * published as globals in toTopActivity.
	 */
	protected List<ServiceItem> mServiceList = null;
	protected List<ServiceAccount> mAccountList = null;
	protected List<FolderNode> mAddressMenu = null;
	/**
	 * Taken from the login response; when true, the password-change dialog is shown instead of
	 * moving on to the top screen.
	 */
	protected boolean mPwdExpired = false;
	/**
	 * License version the GET_USER response announced; the GET_LICENSE response only opens the
	 * license screen when its own version equals this value.
	 */
	protected int requestedLicenceVersion = -1;

	protected List<CardGroup> mCardGroupList = null;
	protected List<ContactItem> mCardList = null;
	/**
	 * Read again on every login click; the value 1 sends the login through the VPN client instead
	 * of the normal request chain.
	 */
	protected int mAnyConnectLoginFlag = 0;
	/**
	 * True when the ID or the organisation-code field is hidden because a stored value exists;
	 * getLoginUserId then reads the stored ID, and internal_onResume shows the fields again once
	 * Omission is back to 0.
	 */
	protected boolean loginGone = false;
	protected boolean authGone = false;

	/**
	 * Last step and request handed to doNetAccess, kept so onNetAlertDataTimeout can replay them
	 * after an APN change.
	 */
	protected int mTmpStatus = 0;
	protected ApiRequest mTmpRequest = null;
	/**
	 * When true, toTopActivity saves everything but does not start the top activity.
	 */
	protected boolean oauthRelogin = false;
	/**
	 * User status from the last GET_USER or CONFIRM_VERSION response that carried one;
	 * doPostNetGetUser falls back to it when a later response has no status, and the URL-setting
	 * button clears it.
	 */
	protected String mTempUserStatus = null;
	/**
	 * Rebuilt on every GET_USER or CONFIRM_VERSION response; toTopActivity calls savePincode on
	 * it, so it must be set before that point.
	 */
	protected PincodeUtil pincodeUtli = null;

	/**
	 * When true, the next internal_onResume keeps the text in the fields instead of reloading
	 * stored values; it is set before the permission request and after the license screen, and
	 * cleared on every resume.
	 */
	protected boolean skipSettingPrefData = false;
	public static final int RESULT_FOR_LOGOUT = 2;
	public static final int RESULT_FOR_LICENSEVIEW = 10;
	public static final int RESULT_FOR_URLSETTING = 11;
	public static final String PASSWORD_EXPIRED_KEY = "bPwdExpired";
	public static final int REQUEST_CODE_SHOW_TERM_SB = 1101;
	private static final int REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 2352;
	/**
	 * Access token from the last login response, handed to PincodeUtil.setUserInfo in
	 * toTopActivity and then cleared.
	 */
	private String accessToken;

	protected static final int RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK = 20;
	protected static final int REQUEST_CODE_PASSLOGIC_LOGIN = 24;

	/**
	 * Step identifiers shared by doLogin, doLoginPassLogic, doNetAccess and postNetAccess; the
	 * same number names both the request and the handling of its response.
	 */
	protected static final int STATUS_TOP = 10;
	protected static final int STATUS_GET_USER = 1;
	protected static final int STATUS_GET_LICENSE = 2;
	protected static final int STATUS_CONFIRM_VERSION = 3;
	protected static final int STATUS_VALID_USER = 4;
	protected static final int STATUS_LOGIN_USER = 5;
	protected static final int STATUS_BULK_EXETEND = 11;
	protected static final int STATUS_PASSLOGIC_REQ_KEY = 20;
	protected static final int STATUS_PASSLOGIC_REQ_KEY_SPECIAL = 21;
	protected static final int STATUS_PASSLOGICENTERPRISE_REQ_KEY = 22;

	/**
	 * Values taken from the GET_USER account response and written to preferences only in
	 * toTopActivity, through saveAutoOpen, saveTimeZoneType, saveDisplayFormat and saveUserInfo.
	 */
	protected int autoOpenProviderNo;
	protected String autoOpenStatus;
	protected String authSessionId;
	protected int timeZoneType;
	protected int formatExtortion;
	protected int displayFormat;
	protected int storageLevel;

	/**
	 * Subclasses can return another layout; initilizeLayout and the view lookups in
	 * internal_onCreate expect the IDs of this layout.
	 */
	protected int getContentViewId() {
		return R.layout.login;
	}

	/**
	 * Sets the logo drawable chosen by AppLogoHelper for this application.
	 */
	protected void initilizeLayout() {
		((ImageView) findViewById(R.id.Login_AppLogo))
				.setImageDrawable(AppLogoHelper.getApplicationLogo(this,
						mApplication));
	}

	private static final String TAG = LoginActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// All setup lives in internal_onCreate so subclasses can override or skip it.
		internal_onCreate();
	}

	/**
	 * Builds the screen: push setup, layout, field defaults, the login and URL-setting button
	 * handlers, then visibility and focus order per auth type.
	 */
	@Override
	protected void internal_onCreate() {

		// Subclasses that return true get none of the setup below, including the field bindings
		// the other methods use.
		if (skipLoginActivityOnCreate()) {
			return;
		}

		// A failed push setup is only logged, and a resolvable one shows its dialog; in both cases
		// the screen is still built.
		try {
			PushRegistrar.setup(getApplicationContext(), mApplication);
		} catch (PlayServicesException e) {
			PerfTimer.err(e);
		} catch (PlayServicesResolutionException e) {
			PerfTimer.err(e);
			e.getDialog(this).show();
		}

		setContentView(getContentViewId());

		initilizeLayout();

		// Stored credentials; an absent key gives "" so the fields start empty.
		String defaultLoginId = mAppPrefs.getString(
				getString(R.string.AppSharedPref_StoreUserId), ""); //$NON-NLS-1$
		String defaultPassword = mAppPrefs.getString(
				getString(R.string.AppSharedPref_StorePassword), ""); //$NON-NLS-1$
		String defaultAuthKey = mAppPrefs.getString(
				getString(R.string.AppSharedPref_StoreAuthKey), ""); //$NON-NLS-1$
		String tempId = mApplication.getAnyConnectTempUserId();
		String tempPass = mApplication.getAnyConnectTempPassword();
		String tempKey = mApplication.getAnyConnectTempAuthKey();
		// The VPN temp values replace the stored ones only when all three are non-empty; if, for
		// example, the temp password is empty, all three fields keep the stored values.
		if (StringUtil.isEmpty(tempId) == false
				&& StringUtil.isEmpty(tempPass) == false
				&& StringUtil.isEmpty(tempKey) == false) {
			defaultLoginId = tempId;
			defaultPassword = tempPass;
			defaultAuthKey = tempKey;
		}
		mLoginId = (EditText) findViewById(R.id.Login_Id);
		mLoginId.setText(defaultLoginId);
		mPassword = (EditText) findViewById(R.id.Login_Password);
		mPassword.setText(defaultPassword);
		mAuthKey = (EditText) findViewById(R.id.Login_AuthKey);
		mAuthKey.setText(defaultAuthKey);
		mAuthKey.addTextChangedListener(new BaseActivity.AdminCodeWatcher(this));

		// The reset-password link appears only when the preference is true and the layout contains
		// the view.
		boolean usePasswdReset  = PreferenceStore.getInstance().get("sharedpref_key_use_passwd_initialize", Boolean.class);
		mTvResetPassword= (TextView) this.findViewById(R.id.tvResetPassword);

		if(null != mTvResetPassword && usePasswdReset) {
			mTvResetPassword.setVisibility(View.VISIBLE);
			mTvResetPassword.setOnClickListener(view -> {
				goResetPassword();
			});
		}


		// ナビゲーションボタンは非表示
		this.findViewById(R.id.PasslogicAuthPasswordInput_Navigation)
				.setVisibility(View.GONE);

		// createLoginButton may relabel the button; subclasses can return another view.
		View loginButton = createLoginButton();
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAnyConnectLoginFlag = mApplication
						.getAnyConnectClientLoginFlag();
				// VPN path: the VPN client receives the typed ID and password as prefill and two
				// callback URIs; the success URI carries the URL-encoded ID, password and
				// organisation code back into the app.
				if (mAnyConnectLoginFlag == 1) { // AnyConnect接続

					String profile = null;
					// An empty configured profile falls back to the application's
					// VPN_PROFILE_NAME.
					if (StringUtil.isEmpty(mApplication
							.getAnyConnectClientConnectionProfile())) {
						profile = mApplication.VPN_PROFILE_NAME;
					} else {
						profile = mApplication
								.getAnyConnectClientConnectionProfile();
					}

					String userId = getLoginUserId();
					String userPass = getPassword();
					String userAuth = getAuthKey();

					/* パラメータオブジェクトの作成 */
					AnyConnectUtil.LoginParams params = new AnyConnectUtil.LoginParams();
					params.setPrefillUserName(userId);
					/* パスワードのプレフィル */
					params.setPrefillPassword(userPass);
					/* AnyConnectログイン認証のSuccess,Errorの定義 */
					params.setOnSuccess("selrerex://vpn-notify?state=success&userid="
							+ AnyConnectUtil.getUrlEncode(userId)
							+ "&password=" + AnyConnectUtil.getUrlEncode(userPass) + "&authkey=" + AnyConnectUtil.getUrlEncode(userAuth));
					params.setOnError("selrerex://vpn-notify?state=error");
					// If the VPN client cannot be started an alert is shown and the method returns
					// before the temp values are stored.
					try {
						AnyConnectUtil.connectName(LoginActivity.this, profile,
								params);
					} catch (McopBaseException e) {
						showAlert("エラー", getString(R.string.Alert_AnyConnectAppError));
						return;
					}

					String tempIdKey = getResources().getString(
							R.string.AppSharedPref_AnyConnect_TempUserId);
					String tempPassKey = getResources()
							.getString(
									R.string.AppSharedPref_AnyConnect_TempPassword);
					String tempAuthKey = getResources().getString(
							R.string.AppSharedPref_AnyConnect_TempAuthKey);
					// Stores the typed credentials under the VPN temp keys; commit writes them
					// before the VPN client takes over.
					SharedPreferences.Editor editor = mAppPrefs.edit();
					editor.putString(tempIdKey, getLoginUserId());
					editor.putString(tempPassKey, getPassword());
					editor.putString(tempAuthKey, getAuthKey());
					editor.commit();
				} else {
					// Normal path: READ_PHONE_STATE must be granted first. When it is missing the
					// permission is requested and skipSettingPrefData is set so the resume after
					// the system dialog keeps the typed values; onRequestPermissionsResult
					// continues the login when the permission is granted.
					if (!PermissionHelper.hasPermissions(LoginActivity.this, permissions())) {
						setSkipSettingPrefData(true);
						ActivityCompat.requestPermissions(LoginActivity.this,
								permissions().toArray(new String[0]),
								REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE);
						return;
					}
					onClickLoginButton();
				}
			}
		});

		mAlertImage = (ImageView) findViewById(R.id.Login_AlertImage);
		mAlertImage.setVisibility(View.GONE);
		mAlertMessage = (TextView) findViewById(R.id.Login_AlertMessage);
		mAlertMessage.setVisibility(View.GONE);

		// Opens the URL-setting screen; onActivityResult restarts this activity when that screen
		// returns RESULT_OK.
		View editUriButton = findViewById(R.id.Login_EditUriBtn);
		editUriButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTempUserStatus = null;
				SelrerexApplication app = (SelrerexApplication) getApplication();
				Class<?> cls = app
						.dispatchActivity(SelrerexApplication.ActivityDestination.URL_SETTING_ACTIVITY);
				Intent i = new Intent(LoginActivity.this, cls);
				startActivityForResult(i, RESULT_FOR_URLSETTING);
			}
		});
		editUriButton.setVisibility(mApplication.getUrlSettingVisibility());

		loginIdLabel = findViewById(R.id.Login_IdLabel);
		passwordLabel = findViewById(R.id.Login_PasswordLabel);
		authLabel = findViewById(R.id.Login_AuthKeyLabel);
		// Field visibility and focus order per auth type. The stored Omission level and the stored
		// ID and organisation code decide which fields are hidden, and loginGone and authGone
		// record that so the getters and internal_onResume follow suit.
		int authType = mApplication.getAuthType();
		switch (authType) {
		// Password always hidden. With Omission 2 and a stored ID, the ID field is hidden; with
		// Omission 1 or more and a stored organisation code, that field is hidden and focus goes
		// from the ID straight to the button. With Omission 2 and both values stored, only the
		// button remains.
		case 4: // PassLogic Enterprise
			mPassword.setVisibility(View.GONE);
			if (mAppPrefs
					.getInt("Omission", 0) == 2
					&& mAppPrefs
							.getString(
									getResources()
											.getString(
													R.string.AppSharedPref_StoreUserId),
									"") //$NON-NLS-1$
							.equals("") == false) { //$NON-NLS-1$
				mLoginId.setVisibility(View.GONE);
				setViewVisibility(loginIdLabel, View.GONE);
				loginGone = true;
			}
			if (mAppPrefs
					.getInt("Omission", 0) >= 1
					&& mAppPrefs
							.getString(
									getString(R.string.AppSharedPref_StoreAuthKey),
									"") //$NON-NLS-1$
							.equals("") == false) { //$NON-NLS-1$
				mAuthKey.setVisibility(View.GONE);
				setViewVisibility(authLabel, View.GONE);
				authGone = true;
				mLoginId.setNextFocusDownId(loginButton.getId());
				mLoginId.setNextFocusRightId(loginButton.getId());
				loginButton.setNextFocusUpId(mLoginId.getId());
				loginButton.setNextFocusLeftId(mLoginId.getId());
				mLoginId.setImeOptions(EditorInfo.IME_ACTION_DONE);
			}
			// A non-zero Omission keeps whatever focus links were set above; only Omission 0 links
			// the ID field to the organisation-code field.
			if (mAppPrefs.getInt("Omission", 0) != 0) {
				break;
			}
			mLoginId.setNextFocusDownId(mAuthKey.getId());
			mLoginId.setNextFocusRightId(mAuthKey.getId());
			mAuthKey.setNextFocusUpId(mLoginId.getId());
			mAuthKey.setNextFocusLeftId(mLoginId.getId());
			mLoginId.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			break;
		// Password hidden and focus moves from the ID to the organisation code; Omission plays no
		// part here.
		case 3:
			mPassword.setVisibility(View.GONE);
			mLoginId.setNextFocusDownId(mAuthKey.getId());
			mLoginId.setNextFocusRightId(mAuthKey.getId());
			mAuthKey.setNextFocusUpId(mLoginId.getId());
			mAuthKey.setNextFocusLeftId(mLoginId.getId());
			break;
		// Only the ID field can show. It is hidden when Omission is 2 or more with a stored ID,
		// and the second check below also hides it for Omission 1 with a stored ID; with Omission
		// 1 and a stored ID, for example, the first branch shows the field and the second hides it
		// again.
		case 2: // PassLogic
			int stryageKey = mAppPrefs
					.getInt("Omission", 0);
			String lastLoginId = mAppPrefs
					.getString(
							getResources().getString(
									R.string.AppSharedPref_StoreUserId),
							"");

			if (stryageKey >= 2
					&& lastLoginId.length() > 0) {
				setViewVisibility(loginIdLabel, View.GONE);
				mLoginId.setVisibility(View.GONE);
				loginGone = true;
			} else {
				setViewVisibility(loginIdLabel, View.VISIBLE);
				mLoginId.setVisibility(View.VISIBLE);
			}
			setViewVisibility(passwordLabel, View.GONE);
			setViewVisibility(authLabel, View.GONE);
			mPassword.setVisibility(View.GONE);
			mAuthKey.setVisibility(View.GONE);
			mLoginId.setNextFocusDownId(loginButton.getId());
			mLoginId.setNextFocusRightId(loginButton.getId());
			loginButton.setNextFocusUpId(mLoginId.getId());
			loginButton.setNextFocusLeftId(mLoginId.getId());
			if (mAppPrefs.getInt("Omission", 0) == 1
					&& mAppPrefs
							.getString(
									getResources()
											.getString(
													R.string.AppSharedPref_StoreUserId),
									"").equals("") == false) {
				mLoginId.setVisibility(View.GONE);
				setViewVisibility(loginIdLabel, View.GONE);
				loginGone = true;
			}
			mLoginId.setImeOptions(EditorInfo.IME_ACTION_DONE);
			break;
		// Password stays visible. The ID is hidden only for Omission exactly 2 with a stored ID;
		// the organisation code is hidden for Omission 1 or more with a stored code, and the
		// password field then links to the button.
		default:
			if (mAppPrefs.getInt(
					"Omission", 0) == 2
							&& mAppPrefs
									.getString(
											getResources()
													.getString(
															R.string.AppSharedPref_StoreUserId),
											"") //$NON-NLS-1$
									.equals("") == false) { //$NON-NLS-1$
				mLoginId.setVisibility(View.GONE);
				setViewVisibility(loginIdLabel, View.GONE);
				loginGone = true;
			}
			if (mAppPrefs
					.getInt("Omission", 0) >= 1
					&& mAppPrefs
							.getString(
									getString(R.string.AppSharedPref_StoreAuthKey),
									"") //$NON-NLS-1$
							.equals("") == false) { //$NON-NLS-1$
				mAuthKey.setVisibility(View.GONE);
				setViewVisibility(authLabel, View.GONE);
				authGone = true;
				mPassword.setNextFocusDownId(loginButton.getId());
				mPassword.setNextFocusRightId(loginButton.getId());
				loginButton.setNextFocusUpId(mPassword.getId());
				loginButton.setNextFocusLeftId(mPassword.getId());
			}
			mLoginId.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			break;
		}
	}

	/**
	 * The single runtime permission the normal login path requires before it starts.
	 */
	private static final List<String> REQUIRED_PERMISSIONS =
			Collections.singletonList("android.permission.READ_PHONE_STATE");

	public static List<String> permissions() {
		return REQUIRED_PERMISSIONS;
	}

	/**
	 * True when an active network exists; a null context or a missing ConnectivityManager gives
	 * false. doLogin uses this to choose offline mode.
	 */
	public static boolean checkInterNetConnection(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager connectivityManager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null;
	}

	@Override
	protected void setSkipSettingPrefData(boolean b) {
		this.skipSettingPrefData = b;
	}

	/**
	 * Under the old login method the label changes; the view is still the one from
	 * getLoginButtonId.
	 */
	protected View createLoginButton() {
		View loginButton = findViewById(R.id.Login_LoginBtn);
		if (LoginConfig.isOldLoginMethodEnabled(mApplication)) {
			((Button) loginButton)
					.setText(getString(R.string.Login_LoginBtnLabel_forOldLoginMethod));
		}
		return loginButton;
	}

	/**
	 * Labels may be missing from a layout, so null views are skipped.
	 */
	protected static void setViewVisibility(View view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	/**
	 * Empty hook; onActivityResult calls it after every result.
	 */
	protected void dialerRefresh() {
	}

	protected int getLoginButtonId() {
		return R.id.Login_LoginBtn;
	}

	/**
	 * Before super.onResume, sets the global "FujitsuAuthMode" to "0" when getLoginScreenMode()
	 * returns 5 and to null otherwise. internal_onResume then runs only when TOPBUTTON is "ON" or
	 * PincodeSimpleLogin is neither 1 nor 3; an absent PincodeSimpleLogin reads as 99, so it runs.
	 * With PincodeSimpleLogin 1 and TOPBUTTON absent, it is skipped.
	 */
	@Override
	protected void onResume() {
		setGlobalObject("FujitsuAuthMode", getLoginScreenMode() == 5 ? "0" : null);
		super.onResume();

		String topButton = mAppPrefs.getString("TOPBUTTON", null);
		int pincodeSimpleLogin = mAppPrefs.getInt("PincodeSimpleLogin", 99);

		if((topButton != null && topButton.equals("ON"))
				|| (pincodeSimpleLogin != 1 && pincodeSimpleLogin != 3)) {
			internal_onResume();
		}
	}

	/**
	 * Redirects to URL settings when no server URI exists; otherwise restores hidden fields,
	 * reloads stored credentials, shows the alert banner, and handles the VPN return, the pending
	 * password dialog and the scheme-URI update.
	 */
	protected void internal_onResume() {
		if (skipLoginActivityOnResume()) {
			return;
		}

		if (StringUtil.isEmpty(getContextUri())) {
			showUriSettingActivity();
		} else {
			// Fields hidden at creation are shown again when the stored Omission has dropped back
			// to 0 since then.
			if ((loginGone || authGone)
					&& mAppPrefs.getInt("Omission", 0) == 0) {
				setViewVisibility(loginIdLabel, View.VISIBLE);
				if (mLoginId != null) {
					mLoginId.setVisibility(View.VISIBLE);
				}
				setViewVisibility(authLabel, View.VISIBLE);
				if (mAuthKey != null) {
					mAuthKey.setVisibility(View.VISIBLE);
				}
				loginGone = false;
				authGone = false;
			}
			// Skipped once after the permission request or the license screen so the values in the
			// fields survive; the flag is cleared afterwards either way.
			if(!skipSettingPrefData) {
				if (mLoginId != null) {
			    	String defaultLoginId = mAppPrefs.getString(
			    			getString(R.string.AppSharedPref_StoreUserId), 
			    			""); //$NON-NLS-1$
					mLoginId.setText(defaultLoginId);
				}
				if (mPassword != null) {
					String defaultPassword = mAppPrefs.getString(
							getString(R.string.AppSharedPref_StorePassword), 
							""); //$NON-NLS-1$
					mPassword.setText(defaultPassword);
				}
				if (mAuthKey != null) {
					String defaultAuthKey = mAppPrefs.getString(
							getString(R.string.AppSharedPref_StoreAuthKey), 
							""); //$NON-NLS-1$
					mAuthKey.setText(defaultAuthKey);
				}
			}
			skipSettingPrefData = false;

			// The security-violation message takes precedence over the auto-logout message; with
			// neither, the banner is hidden.
			String alertMessage = null;
			DeviceCheckType violationResult = mApplication.getSecurityViolation();
			if (violationResult != DeviceCheckType.SAFETY) {
				// 不正疑惑判定時のアラートメッセージ
				alertMessage = SecurityChecker.getAlertMessage(violationResult, this, mApplication);
			} else if (mApplication.isTimeoutOccured()) {
				// アプリの自動終了が既に発生した場合のアラートメッセージ
				alertMessage = getString(R.string.Login_AutoLogoutMessage);
			}

			if(alertMessage != null) {
				// アラートメッセージを表示する
				mAlertMessage.setText(alertMessage);
				mAlertImage.setVisibility(View.VISIBLE);
				mAlertMessage.setVisibility(View.VISIBLE);
			} else {
				// アラートメッセージを非表示にする
				mAlertImage.setVisibility(View.GONE);
				mAlertMessage.setVisibility(View.GONE);
			}
		}
		// After a successful VPN callback, the temp credentials go into the fields, the state key
		// is removed so this runs once, and the login starts at once.
		String vpnStatus = mApplication.getAnyConnectVpnState();
		if (vpnStatus.equals("success")) {
			String tempId = mApplication.getAnyConnectTempUserId();
			String tempPassw = mApplication.getAnyConnectTempPassword();
			String tempKey = mApplication.getAnyConnectTempAuthKey();

			mLoginId.setText(tempId);
			mPassword.setText(tempPassw);
			mAuthKey.setText(tempKey);

			String stateKey = getResources().getString(
					R.string.AppSharedPref_AnyConnect_VpnState);
			SharedPreferences.Editor e = mAppPrefs.edit();
			e.remove(stateKey);
			e.commit();

			onClickLoginButton();
		}

		// dialogCheck is set when the password-change dialog opens and cleared only when the user
		// accepts it, so the dialog returns on every resume until then.
		if (mApplication.dialogCheck) {
			this.showPasswordChangeDialog(true);
		}

		
		// A scheme URI that rewrote the stored settings sets this flag; the fields are reloaded
		// from preferences once and the flag is reset.
		if (Boolean.valueOf(mAppPrefs.getBoolean(getResources().getString(
				R.string.AppSharedPref_SchemeUriSettingUpdateFlag), false))) {
			String authKey = mAppPrefs.getString(getString(
					R.string.AppSharedPref_StoreAuthKey), ""); 
			String loginId = mAppPrefs.getString(getString(
					R.string.AppSharedPref_StoreUserId), ""); 
			String password = mAppPrefs.getString(getString(
					R.string.AppSharedPref_StorePassword), ""); 
			mAuthKey.setText(authKey);
			mLoginId.setText(loginId);
			mPassword.setText(password);

			SharedPreferences.Editor editor = mAppPrefs.edit();
			editor.putBoolean(getResources().getString(
					R.string.AppSharedPref_SchemeUriSettingUpdateFlag), false);
			editor.commit();
		}
	}

	/**
	 * A hidden ID field reads the stored ID instead; otherwise the typed text is trimmed.
	 */
	protected String getLoginUserId() {
		if (loginGone) {
			return mAppPrefs.getString(getResources().getString(
					R.string.AppSharedPref_StoreUserId), "");
		}
		return mLoginId.getText().toString().trim();
	}

	protected String getPassword() {
		return mPassword.getText().toString().trim();
	}

	protected String getAuthKey() {
		return mAuthKey.getText().toString().trim();
	}

	/**
	 * The stored auth method, "" when none; saveAuthMethod writes it and clearAuthMethod removes
	 * it.
	 */
	protected String getAuthMethod() {
		return mAppPrefs.getString(getString(R.string.AppSharedPref_AuthMethod), "");
	}

	/**
	 * Opens ResetPasswordActivity with the key_screen_type extra set to 1001.
	 */
	protected void goResetPassword() {
		Intent intent = new Intent(this, ResetPasswordActivity.class);
		intent.putExtra("key_screen_type", 1001);
		startActivity(intent);
	}

	protected void showUriSettingActivity() {
		Intent intent = new Intent(this, UriSettingActivity.class);
		startActivity(intent);
	}

	/**
	 * Subclasses return true to skip internal_onCreate.
	 */
	protected boolean skipLoginActivityOnCreate() {
		return false;
	}

	/**
	 * Subclasses return true to skip internal_onResume.
	 */
	protected boolean skipLoginActivityOnResume() {
		return false;
	}

	/**
	 * Dispatches the results of the screens this activity starts. Every result also calls
	 * dialerRefresh and clears the LoginData global before passing on to super.
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent intent) {

		Log.i(TAG, "onActivityResult");
		switch (requestCode) {
		// Shows the confirmation alert only when the change-password screen returned data and
		// recorded success in the preferences.
		case RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK:
			if (resultCode == RESULT_OK) {
				//パスロジックのパスワード変更が成功した場合
				boolean blnPassLogicChangePassword = mAppPrefs.getBoolean("PasslogicChangePasswordSuccessed", false);

				//パスワード更新で成功した場合
				if (intent != null && blnPassLogicChangePassword) {
					String strPassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm = getString(R.string.PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm);
					String strPassLogicAuthPasswordInput_DlgMessage_ChangePasswordConfirm = getString(R.string.PassLogicAuthPasswordInput_DlgMessage_ChangePasswordConfirm);
					showAlert(strPassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm, strPassLogicAuthPasswordInput_DlgMessage_ChangePasswordConfirm);
				}
			}
			break;
		// A changed server URL needs a fresh login screen, so this one is replaced.
		case RESULT_FOR_URLSETTING:
			if(resultCode == RESULT_OK) {
				startLoginActivity();
				finish(); // URL設定が変更されたのでLoginActivityを再起動
			}
			break;
		case REQUEST_CODE_PASSLOGIC_LOGIN:
			if(resultCode == RESULT_OK){
				finish();
				startLoginActivity();
			}
			break;
		// The license screen was accepted: credentials saved before it opened come back from the
		// LoginData global, which is read here before the clear below. The login then resumes with
		// the license response; the post runs doPostNetGetUser after this callback has returned.
		case RESULT_FOR_LICENSEVIEW:
			if (resultCode == RESULT_OK) {
				LoginCredentials loginData = (LoginCredentials)getGlobalObject("LoginData");
				if (mLoginId != null) {
					mLoginId.setText(loginData.getLoginId());
				}
				if (mPassword != null) {
					mPassword.setText(loginData.getPassword());
				}
				if (mAuthKey != null) {
					mAuthKey.setText(loginData.getAuthKey());
				}
				skipSettingPrefData = true;
				final ApiResponse response = (ApiResponse)intent.getSerializableExtra("LicenseInfo");
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						doPostNetGetUser(STATUS_GET_USER, response);
					}
				});
			}
			break;
		// Accepting the terms stores a per-user key and clears the cancel flag, so toTopActivity's
		// check passes; declining sets the flag and the next toTopActivity shows the terms again.
		case REQUEST_CODE_SHOW_TERM_SB:
			if(resultCode == RESULT_OK) {
				String key = "UserIDTermSB_" + getLoginUserId();
				mAppPrefs.edit().putString(key, "").commit();
				mAppPrefs.edit().putBoolean("CancelTermSmartBrowserAnotherUser", false).commit();
				this.toTopActivity();
			} else {
				mAppPrefs.edit().putBoolean("CancelTermSmartBrowserAnotherUser", true).commit();
			}
			break;
		default:
			break;
		}
		dialerRefresh();
		setGlobalObject("LoginData", null);

		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * While a Galaho device shows the PIN view, this method does nothing itself. Otherwise BACK
	 * resets the exit flag, timeout state and launch flag and closes the screen; super still
	 * receives every key.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (isGalaho() && pincodeView != null) {

		} else if (KeyEvent.KEYCODE_BACK == keyCode) {
			// BACK
			mApplication.setExitApplication(false);
			mApplication.resetTimeoutOccured();
			mApplication.setLaunchFlag(-1);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNetDialogCancelClicked() {
		// Stops any pending doLogin or doLoginPassLogic from starting another request.
		mCancel = true;
		super.onNetDialogCancelClicked();
	}

	/**
	 * Re-runs the login after the base class asks for the next request. ResetPasswordActivity only
	 * runs super; when super reports it handled the request nothing more happens. Otherwise auth
	 * type 1, or type 10 with an enabled stored access token, restarts GET_USER, and type 4
	 * restarts the enterprise key request. It always returns false.
	 */
	@Override
	protected boolean nextRequest() {
		if(this instanceof ResetPasswordActivity) {
			super.nextRequest();
			return false;
		}

		// 親クラスのnextRequest実行済みの場合はreturnする
		if(super.nextRequest()) {
			return false;
		}
		int enable = PincodeUtil.getAccessTokenEnable(mAppPrefs, this);
		String accessToken = PincodeUtil.getAccessToken(mAppPrefs, this);

		if (mApplication.getAuthType() == 1 ||
				(mApplication.getAuthType() == 10
					&& PincodeUtil.isPincodeAccessTokenEnable(enable)
					&& (!StringUtil.isEmpty(accessToken))
					)) {
			this.doLogin(STATUS_GET_USER);
		} else if (mApplication.getAuthType() == 4) {
			doLoginPassLogic(STATUS_PASSLOGICENTERPRISE_REQ_KEY);
		}
		return false;
	}

	/**
	 * Label views found in internal_onCreate; they may be null.
	 */
	protected View loginIdLabel;
	protected View passwordLabel;
	protected View authLabel;
	protected TextView mTvResetPassword;



	/**
	 * Copies a config response into the application and the preferences. A null response is only
	 * logged and nothing changes. It sets gotConfigResponse at the end, which lets
	 * STATUS_BULK_EXETEND skip a second config fetch.
	 */
	public static void setConfigResponse(SelrerexApplication application, ConfigResponse configResponse, SharedPreferences mAppPrefs) {
		if (configResponse == null) {
			Log.d(LOGTAG, "setConfigResponse is null");
			return;
		}
		application.setMailLinkActionFlag(configResponse.isMailLinkActionEnable());
		application.setTelLinkActionFlag(configResponse.isTelephoneLinkActionEnable());
		application.setUrlLinkActionFlag(configResponse.isUrlLinkActionEnable());
		application.setFolderFileLinkActionFlag(configResponse.isFolderFileLinkActionEnable());
		application.setBrowserFolderFileLinkActionFlag(configResponse.isBrowserFolderFileLinkActionEnable());
		application.setEnableFlag(configResponse.getEnableFlag());
		application.setInsertPosition(configResponse.getInsertPosition());
		application.setSignature(configResponse.getSignature());
		application.setBookmarkEnable(configResponse.isBookmarkEnable());
		application.setBookmarkEditable(configResponse.isBookmarkEditable());
		application.setBookmarkCountMax(configResponse.getBookmarkCountMax());
		application.setBookmarkDepthMax(configResponse.getBookmarkDepthMax());
		application.setBrowserTabEnable(configResponse.isBrowserTabEnable());
		BusinessChatInterface spikaManager = application.getSpikaManager();
		if(spikaManager != null) {
			spikaManager.setBusinessChatConfig(configResponse.getBusinessChatConfig());
		}
		application.setCertificateConfig(configResponse.getCertificateConfig());
		application.setUseServiceCache(configResponse.getUseServiceCache());
		application.setWifiSSIDList(configResponse.getWifissidlist());

		CopyAndPasteConfig copyAndPasteConfig = configResponse.getCopyAndPasteConfig();
		// Without a copy-and-paste config, copy and paste is stored as disabled; the flag is
		// stored as the string "true" or "false".
		boolean isCopyAndPasteDisable = true;
		if (copyAndPasteConfig != null) {
			isCopyAndPasteDisable = copyAndPasteConfig.isCopyAndPasteDisable;
		}
		String copyAndPastePrefKey = application.getResources().getString(
				R.string.AppSharedPref_CopyAndPasteDisableFlag);
		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.putString(copyAndPastePrefKey,
				String.valueOf(isCopyAndPasteDisable));
		String allowScreenCaptureKey = application.getResources().getString(R.string.AppSharedPref_AllowScreenCapture);
		editor.putBoolean(allowScreenCaptureKey, configResponse.isAllowScreenCapture());
		String screenMirroringEnabledKey = application.getResources().getString(R.string.AppSharedPref_ScreenMirroringEnabled);
		editor.putBoolean(screenMirroringEnabledKey, configResponse.isScreenMirroringEnabled());
		application.setCopyAndPasteConfig(copyAndPasteConfig);
		editor.commit();
		
		application.setWhiteBlackListUtil(new WhiteBlackListUtil(configResponse.getWhiteList(), configResponse.getBlackList()));
		application.setLocalFileEnable(configResponse.getLocalFileEnable());
		application.setServiceFileEnable(configResponse.isServiceFileEnable());
		application.setAttachFromCamera(configResponse.getAttachFromCamera());

		application.setLocalFileMaxCount(configResponse.getLocalFileMaxCount());
		application.setLocalFileMaxSize(configResponse.getLocalFileMaxSize());
		application.setFileOperationConfig(configResponse.getFileOperationConfig());
		application.setUserSettingConfig(configResponse.getUserSettingConfig());
		
		application.setAttachFileUploadConfig(configResponse.getAttachFileUploadConfig());
		application.setAddressAvatarConfig(configResponse.getAddressAvatarConfig());

		application.setGotConfigResponse(true);

		// サーバで利用可能な機能をセットする
		application.setServerAvailableFunctions(
				new FunctionAvailability(configResponse.getServerAvailableFunctions()));
		application.setMyContact(configResponse.isMyContact());

	}

	/**
	 * When the logged-in ID differs from the one last stored, the new ID is stored and the call
	 * confirmation dialog is switched back on; the same user keeps their choice.
	 */
	private void resetSettingCallConfirmDialog() {
		String userId = PreferenceStore.getInstance().get(
				"sharedpref_key_user_id_setting_show_call_confirm_dialog", String.class);
		String currentUserId = getLoginUserId();
		if (!TextUtils.equals(userId, currentUserId)) {
			PreferenceStore.getInstance().put("sharedpref_key_user_id_setting_show_call_confirm_dialog", currentUserId);
			PreferenceStore.getInstance().put("SHAREDPREF_KEY_IS_SHOW_CALL_CONFIRM_DIALOG", true);
		}
	}

	/**
	 * Lets some codes reach postNetAccess instead of failing here: 201, 298 for account, auth and
	 * request-key responses, and the access-token failures 920 and 921. Every other code is
	 * checked by the base class.
	 */
	@Override
	protected void checkResponseCode(ApiResponse response) throws ResponseException,
			ServerResponseException, WebProviderException, ClientException,
			AuthException, ApiException {
		if (response != null && response.getCode() == 201) {
			return;
		}
		// 移行(298)の応答はここではエラーにしない
		if (response.getCode() == 298 && (response instanceof AccountResponse
				|| response instanceof AuthResponse || response instanceof PassLogicResponse)) {
			return;
		}
		if (isResponseAccessTokenFail(response.getCode())) {
			return;
		}
		super.checkResponseCode(response);
	}

	/**
	 * Handles each response in a fixed order: access-token failure, request-key errors, the base
	 * class checks, request-key success, then the STATUS_ switch. The return value is true when
	 * the response was handled or the chain goes on, and false when the flow stops here.
	 */
	@Override
	protected boolean postNetAccess(int status, ApiResponse response) {

		// 起動時に不正疑惑エラー(アクセストークン不正)が発生した場合
		if (isResponseAccessTokenFail(response.getCode()) ) {
			PincodeUtil.removeAccessToken(mAppPrefs, this);
			PincodeUtil.setAccessTokenEnable(mAppPrefs, 0);
			if (displayedPincode() && pincodeUtli != null) {
				pincodeUtli.removePincode(mAppPrefs, this, mApplication, getAuthKey(), getLoginUserId());
				screenMode = 0;
			}
			SharedPreferences.Editor edit = mAppPrefs.edit();
			edit.putString("TOPBUTTON", "ON");
			edit.commit();

			if(isWebAuth()) {
				finish();
				Class<?> cls = mApplication.dispatchActivity(SelrerexApplication.ActivityDestination.FIRST_LOGIN_ACTIVITY);
				startActivity(new Intent(this, cls));
			} else {
				autoLogout();
			}
			dismissNetDialog();
			return false;
		}

		// Request-key errors are handled before the base class sees the response: type 3 asks for
		// a password change, any other error shows the response comment.
		boolean isPassLogicResponse = response instanceof PassLogicResponse;
		if (isPassLogicResponse) {
			PassLogicResponse passlogicResponse = (PassLogicResponse) response;
			// passLogic時に追加で出るエラーなど。
			if (passlogicResponse.getPasslogicReqKeyErrorType() == 3) {
				doPassLogicChangePassword(passlogicResponse);
				return false;
			} else if (passlogicResponse.isPassLogicError()) {
				showPassLogicErrorDialog(passlogicResponse);
				return false;
			}
		}
		if (super.postNetAccess(status, response) == false) {
			return false;
		}

		// For auth types 2 and 4 a request-key response skips the account steps below.
		if ((mApplication.getAuthType() == 2
				|| mApplication.getAuthType() == 4)
				&& isPassLogicResponse) {
			return postNetAccessPassLogic(status, (PassLogicResponse) response);
		}

		new AppVersionPresenter(new AppVersionModel(this)).saveAppVersionCheck(response);

		switch (status) {
		case STATUS_GET_USER:
			// Code 298 migrates to the URL in the response and then repeats GET_USER; the callback
			// owns the next step.
			if (response.getCode() == 298) {
				this.migrate(getAuthKey(), getLoginUserId(), response.getMigrationURL(), new MigrateCallback() {
					@Override
					public void perform() {
						doLogin(STATUS_GET_USER);
					}
				});
				return true;
			}
			// fall through
		case STATUS_CONFIRM_VERSION: {
			AccountResponse accountResponse = (AccountResponse)response;
			// Code 201 ends the login with the response text. When a PIN size is stored and the
			// PIN screen is active, closing the alert also closes the PIN view.
			if (accountResponse.getCode() == 201) {
				dismissNetDialog();
				int strCount = mAppPrefs.getInt("PincodeSize", 0);
				String title = getString(R.string.Generic_Error);
				String message = accountResponse.getText();

				if(strCount == 0 || screenMode == 0) {
					showAlert(title, message);
				} else {
					showAlert(title, message, new AlertAction() {
						@Override
						public void perform() {
							pincodeViewClose();
						}
					});
				}
				return false;
			}

			// An unparsable license version stays -1 and counts as unchanged. With a stored
			// version of 3 and a response version of 4, for example, 4 is kept in
			// requestedLicenceVersion and GET_LICENSE fetches the text.
			int newLicenseVerInt = -1;
			String newLicenseVersion = accountResponse.getLicenseVersion();
			int currentLicenseVersion = getLicenseVersion();
			try {
				newLicenseVerInt = Integer.parseInt(newLicenseVersion);
			} catch (NumberFormatException e) {
			}
			String userStatus = accountResponse.getStatus();
			if (userStatus != null) {
				mTempUserStatus = userStatus;
			}

			// OAuthのユーザ認証判定の為保存
			String authSessionId = accountResponse.getAuthSessionId();
			// The session ID is kept for later requests and, under web auth, also copied into the
			// OAuth info.
			if (!StringUtil.isEmpty(authSessionId)) {
				if(isWebAuth()) {
					AuthInfo oauthInfo = mApplication.getOAuthInfo();
					if(oauthInfo != null) {
						oauthInfo.setAuthSessionId(authSessionId);
					}
				}
				this.authSessionId = authSessionId;
			}

			this.timeZoneType = accountResponse.getmTimeZoneType();
			// The PIN settings are copied only when the server enables the PIN; otherwise the new
			// instance is marked as having no PIN.
			pincodeUtli = new PincodeUtil();
			if (accountResponse.isPincode() == true) {
				mApplication.setGlobalObject("PincodeSetting", "true"); //$NON-NLS-1$ //$NON-NLS-2$
				pincodeUtli.setIsPincode(true);
				pincodeUtli.setPincodeAppliLock(accountResponse
						.getPincodeAppliLock());
				pincodeUtli.setPincodeSimpleLogin(accountResponse
						.getPincodeSimpleLogin());
				pincodeUtli.setPincodeTouchID(accountResponse
						.getPincodeTouchID());
				pincodeUtli.setPincodeTouchIDRetry(accountResponse
						.getPincodeTouchIDRetry());
				pincodeUtli.setPincodeTouchIDUsedStandard(accountResponse
						.getPincodeTouchIDUsedStandard());
				pincodeUtli.setPincodeMaxLen(accountResponse
						.getPincodeMaxLen());
				pincodeUtli.setPincodeLogoutMax(accountResponse
						.getPincodeLogoutMax());
			}
			else {
				mApplication.setGlobalObject("PincodeSetting", "false"); //$NON-NLS-1$ //$NON-NLS-2$

				pincodeUtli.setIsPincode(false);
			}

			PincodeUtil.setAccessTokenEnable(mAppPrefs, accountResponse.getPincodeAccessTokenEnable());

			this.displayFormat = accountResponse.getDisplayFormat();
			this.formatExtortion = accountResponse.getFormatExtortion();
			this.autoOpenProviderNo = accountResponse.getAutoOpenProviderNo();
			this.autoOpenStatus = accountResponse.getAutoOpenStatus();
			if (newLicenseVerInt == -1 || currentLicenseVersion == newLicenseVerInt) {
				return doPostNetGetUser(status, response);
			}
			dismissNetDialog();
			requestedLicenceVersion = newLicenseVerInt;
			doLogin(STATUS_GET_LICENSE);
			return true;
		}
		// The license screen opens only when the fetched version equals the one GET_USER
		// announced; the credentials go into the LoginData global so onActivityResult can restore
		// them. Any other version continues as GET_USER with this response.
		case STATUS_GET_LICENSE: {
			AccountResponse accountResponse = (AccountResponse) response;
			int newVersion = -1;
			String version = accountResponse.getLicenseVersion();
			try {
				newVersion = Integer.parseInt(version);
			} catch (NumberFormatException e) {
			}
			if (newVersion != -1 && requestedLicenceVersion == newVersion) {
				Intent intent = new Intent(this, LicenseViewActivity.class);
				intent.putExtra("LicenseInfo", accountResponse);
				String loginId = getLoginUserId();
				String password = getPassword();
				String authKey = getAuthKey();
				LoginCredentials loginData = new LoginCredentials();
				loginData.setLoginId(loginId);
				loginData.setPassword(password);
				loginData.setAuthKey(authKey);
				setGlobalObject("LoginData", loginData);
				dismissNetDialog();
				startActivityForResult(intent, RESULT_FOR_LICENSEVIEW);
				return true;
			}
			return doPostNetGetUser(STATUS_GET_USER, response);
		}
		// Login succeeded: stores the session and restarts the logout timer. A shared terminal
		// caps storageLevel at 1, resets the first-open service and the PIN. An expired password
		// opens the change dialog; otherwise STATUS_TOP fetches the remaining data.
		case STATUS_VALID_USER:
		case STATUS_LOGIN_USER:
			if (response instanceof AccountResponse) {
				System.out.println("response instanceof AccountResponse");
				AccountResponse accountResponse = (AccountResponse) response;
				String sessionId = accountResponse.getSessionId();
				String username = getLoginUserId();
				String authKey = getAuthKey();
				mApplication.setLoginSession(username, authKey, sessionId);
				mApplication.updateLogoutTimer();

				mPwdExpired = accountResponse.isPwdExpired();
				this.accessToken = accountResponse.getAccessToken();
				// 共有端末設定
				mApplication.setSharedTerminal(accountResponse.isSharedTerminal());
				// 共有端末の場合
				if (accountResponse.isSharedTerminal()) {
					resetStorageLevelForSharedTerminal();
					clearFirstOpenService();
					if(pincodeUtli != null) {
						pincodeUtli.resetPincode();
					}
				}
				if (mPwdExpired) {
					showPasswordChangeDialog(mPwdExpired);
					return true;
				}
				startNetAccess(STATUS_TOP, null);
				return true;
			}
			// Bulk servers return every list in one response, so the service and account lists
			// come from it directly. Card and address data are read only when their services are
			// active, the config is applied, and STATUS_BULK_EXETEND fetches only what is still
			// missing.
			if (response instanceof CombinedResponse) {
				System.out.println("response instanceof BulkAccountResponse");
				CombinedResponse bulkResponse = (CombinedResponse) response;
				AccountResponse accountResponse = bulkResponse
						.getAccountResponse();

				String sessionId = accountResponse.getSessionId();
				String username = getLoginUserId();
				String authKey = getAuthKey();
				mApplication.setLoginSession(username, authKey, sessionId);
				mApplication.updateLogoutTimer();

				mPwdExpired = accountResponse.isPwdExpired();
				this.accessToken = accountResponse.getAccessToken();
				// 共有端末設定
				mApplication.setSharedTerminal(accountResponse.isSharedTerminal());
				// 共有端末の場合
				if (accountResponse.isSharedTerminal()) {
					resetStorageLevelForSharedTerminal();
					clearFirstOpenService();
					if(pincodeUtli != null) {
						pincodeUtli.resetPincode();
					}
				}

				//　各サービスもレスポンスを受け取っている前提
				mServiceList = bulkResponse.getServiceResponse().getServiceItemList();
				mAccountList = bulkResponse.getPreferenceResponse()
						.getServiceAccountList();

				if (ServiceFilters.isServiceActive(mServiceList, "Card.do")) {
					mCardGroupList = bulkResponse.getCardGroupResponse()
							.getGroupList();
					mCardList = bulkResponse.getCardListResponse().getCardList();
				}
				if (ServiceFilters.isServiceActive(mServiceList, "Mss.do")) {
					mAddressMenu = bulkResponse.getAddressResponse().getMenuList();
				}
				ConfigResponse configResponse = bulkResponse.getConfigResponse();
				setConfigResponse(mApplication, configResponse, mAppPrefs);

				AttachConfig attachResponse = bulkResponse.getAttachConfigResponse();
				mApplication.setAttachConfigResponse(attachResponse);

				startNetAccess(STATUS_BULK_EXETEND, null);
				return true;
			}
			// fall through
		case STATUS_TOP:
		case STATUS_BULK_EXETEND:
			if (!mPwdExpired) {
				toTopActivity();
				return true;
			}
			showPasswordChangeDialog(mPwdExpired);
			return true;
		default:
			return true;
		} // switch
	}

	/**
	 * Finishes a GET_USER response: applies timers, flags and server version, stops for an
	 * over-time warning or a newer app version, then picks the next step from the user status.
	 * STATUS_CONFIRM_VERSION reaches only the user-status part; any other status returns true at
	 * once.
	 */
	private boolean doPostNetGetUser(int status, final ApiResponse response) {
		if (status == STATUS_GET_USER) {
			AccountResponse accountResponse = (AccountResponse)response;
			// Code 280 with a warning ID asks the user; yes stores the ID and repeats GET_USER, no
			// shows touch ID again. Either way this response goes no further.
			if(accountResponse.getCode() == 280 && null != accountResponse.getWarningOverTimeID()) {
				dismissNetDialog();
				final String timeId = accountResponse.getWarningOverTimeID();
				this.showYesNoDialog(accountResponse.getText(), new YesNoListener() {
					@Override
					public void performYes() {
						PreferenceStore.getInstance().put("warning_over_time_id", timeId);
						doLogin(LoginActivity.STATUS_GET_USER);
					}
					@Override
					public void performNo() {
						touchidReDisplay();
					}
				});
				return false;
			}
			// The server gives minutes and the timer takes seconds: 15 becomes 900. Without auto
			// end the duration is 0.
			if (accountResponse.isAutoEnd()) {
				int min = accountResponse.getAutoEndTime();
				mApplication.setLogoutTimerDuration(min * 60);
			} else {
				mApplication.setLogoutTimerDuration(0);
			}
			mApplication.setPushServiceWebSocket(accountResponse.isEnableWebSocket());
			storageLevel = accountResponse.getStorageLevel();
			mApplication.setEnableChangeApn(accountResponse.isChangeApn());

			/* サーババージョン情報取得 */
			if (accountResponse.getServerVersion() != null) {
				mApplication.setServerVersion(accountResponse.getServerVersion());
			} else {
				mApplication.resetServerVersion();
			}

			// When the server version is newer than the app, the flow pauses on an alert whose OK
			// re-enters postNetAccess as STATUS_CONFIRM_VERSION, so the settings set below this
			// block are not applied on that path.
			String version = accountResponse.getVersion();
			if (StringUtil.isEmpty(version) == false &&
					VersionUtils.isOver(version, mApplication.getAppVersion())) {

				final String title = getString(R.string.Login_VersionUpTitle);
				final String message = String.format(
						getString(R.string.Login_VersionUpMessage), 
						version);
				
				AlertAction action = new AlertAction() {
					@Override
					public void perform() {
						String netDialogMessage = getString(R.string.NetDialog_LoginUserMessage);
						showNetDialog(netDialogMessage);
						postNetAccess(STATUS_CONFIRM_VERSION, response);
					}
				};
				dismissNetDialog();
				showAlert(title, message, action);
				return true;
			}
			mApplication.setApiKey(accountResponse.getApiKey());

			/* UI切替え制御取得 */
			// カレンダー
			mApplication.setCalendarUIDefault(accountResponse.getCalendarUIDefault());
			mApplication.setCalendarUISelectable(accountResponse.getCalendarUISelectable());

			// アドレス帳
			mApplication.setAddressUIDefault(accountResponse.getAddressUIDefault());
			mApplication.setAddressUISelectable(accountResponse.getAddressUISelectable());
			
			// メール
			mApplication.setMailUIDefault(accountResponse.getMailUIDefault());
			mApplication.setMailUISelectable(accountResponse.getMailUISelectable());

			//アドレス帳エクスポート機能可否
			mApplication.setEnableAddressExport(accountResponse.isEnableAddressExport());
			mApplication.setEnableAddressImport(accountResponse.isEnableAddressImport());
		} else if (status != STATUS_CONFIRM_VERSION) {
			return true;
		}

		// "V" and "D" go straight to LOGIN_USER. With "T", a shown PIN screen forces removal of
		// the PIN and the local files and a logout, while otherwise a yes/no dialog asks first and
		// yes sends VALID_USER. Any other or missing status ends here without a request.
		String userStatus = ((AccountResponse) response).getStatus();
		if (userStatus == null) {
			userStatus = mTempUserStatus;
		}
		if ("V".equals(userStatus) 
				|| "D".equals(userStatus)) {
			doLogin(STATUS_LOGIN_USER);
		} else if ("T".equals(userStatus)) {
			if(this.displayedPincode()) {
				String title = getString(R.string.PincodeChangeUserTitle);
				String message = getString(R.string.PincodeChangeUser);
				Context mContext = this;

				BaseActivity.AlertAction action = () -> {

					pincodeUtli.removePincode(mAppPrefs, mContext
							, mApplication, this.getAuthKey(), this.getLoginUserId());
					LocalFileHelper.clearLocalFileData();

					screenMode = 0;
					autoLogout();
				};

				dismissNetDialog();
				showAlert(title, message, action);
			} else {
				final String title = getString(R.string.Login_MobileIdConfirmTitle);
				final String message = getString(R.string.Login_MobileIdConfirmMessage);

				YesNoListener action = new YesNoListener() {
					@Override
					public void performYes() {
						doLogin(STATUS_VALID_USER);
					}
					@Override
					public void performNo() {
					}
				};
				dismissNetDialog();
				showYesNoDialog(title, message, action);
			}
		}
		return true;
	}
	
	/**
	 * 920 and 921 mark a rejected access token, whether in checkResponseCode, postNetAccess or
	 * callers in other classes.
	 */
	public static boolean isResponseAccessTokenFail(int statusCode) {
		return statusCode == 920
				|| statusCode == 921;
	}
	
	/**
	 * Moves a request-key response to the password-input screen. Code 298 migrates and repeats the
	 * same request. The ID comes from the field text, not getLoginUserId.
	 */
	private boolean postNetAccessPassLogic(int status, PassLogicResponse response){
		switch (status) {
		// リクエストキーが返ってきたあとの遷移
		case STATUS_PASSLOGIC_REQ_KEY: 
		case STATUS_PASSLOGICENTERPRISE_REQ_KEY: {

			if(response.getCode() == 298){
				this.migrate(getAuthKey(), getLoginUserId(), response.getMigrationURL(), new MigrateCallback() {
					@Override
					public void perform() {
						doLoginPassLogic(status);
					}
				});
				return true;
			}

			Intent intent = new Intent(this, PasslogicAuthPasswordInputActivity.class);
			dismissNetDialog();

			intent.putExtra("passlogic_response_key", response);
			intent.putExtra("passlogic_username_key", mLoginId.getText().toString().trim());
			intent.putExtra("passlogic_auth_key", getAuthKey());
			// The same intent is also set as this activity's result; REQUEST_CODE_PASSLOGIC_LOGIN
			// returning RESULT_OK restarts the login screen.
			setResult(RESULT_OK, intent);
			startActivityForResult(intent, REQUEST_CODE_PASSLOGIC_LOGIN);


			break;
		}
		// The special key request opens the input screen with input type 2, and its result comes
		// back as RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK.
		case STATUS_PASSLOGIC_REQ_KEY_SPECIAL: 
		{
					Intent intent = new Intent(this, PasslogicAuthPasswordInputActivity.class);
					dismissNetDialog();

					intent.putExtra("passlogic_response_key", response);
					intent.putExtra("passlogic_username_key", mLoginId.getText().toString().trim());
					intent.putExtra("passlogic_inputtype_key", 2);
					startActivityForResult(intent, RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK);
					break;
		}

		default:{
			break;

		}
		}
		return true;


	}

	/**
	 * With isBefor set the base class performs the request. Otherwise the step is recorded for an
	 * APN retry, auth types 2 and 4 go to the request-key services, and all other types use
	 * AccountService by step. Unknown steps return null.
	 */
	@Override
	protected ApiResponse doNetAccess(int status, ApiRequest request) throws McopBaseException {
		if (isBefor) { // standard
			return super.doNetAccess(status, request);
		}
		setStatusForChangeAPN(status, request);
		if (mApplication.getAuthType() == 2) {
			return doNetAccessPassLogic(status, (PassLogicParams)request);

		}
		if (mApplication.getAuthType() == 4) {
			return doNetAccessPassLogicEnterprise(status, (PassLogicParams)request);

		}
		AccountService service = (AccountService)getDataAccessInstance(
				AccountService.class);
		switch (status) {
		// GET_USER also stores the connection flags and the client connection profile before
		// postNetAccess runs.
		case STATUS_GET_USER: {
			AccountParams params = (AccountParams) request;
			ApiResponse response = service.getUser(params);
		
			AccountResponse accountResponse = (AccountResponse) response;
			mApplication.setAnyConnect(accountResponse.isAnyConnectEnableFlag());
			mApplication.setWifiAutoConnect(accountResponse.isWifiAutoConnectFlag());
			mApplication.setSignatureBlockEnable(accountResponse.isSignatureBlockEnable());

			/* AnyConnectログイン認証（モバイルコネクト）認証の場合 */
			String authType = getAuthMethod();
			int code = response.getCode();
			// For the mobile-connect methods the server codes are rewritten before
			// checkResponseCode sees them: the MCOP methods turn 201 with a password mismatch into
			// 200, and all four methods turn 245 into 200. A 201 without the mismatch under MCOP
			// stays 201 and ends the login as an error.
			if ((AuthType.fromValue(authType) == AuthType.MobileConnectMCOP
					|| AuthType.fromValue(authType) == AuthType.MobileConnectMCOPTerm)
					&& code == 201
					&& accountResponse.ismPasswordUnMatch()) {
				response.setCode(200);
			} else if (
					AuthType.fromValue(authType) == AuthType.MobileConnectMCOP
					|| AuthType.fromValue(authType) == AuthType.MobileConnectMCOPTerm
					|| AuthType.fromValue(authType) == AuthType.MobileConnectBasic
					|| AuthType.fromValue(authType) == AuthType.MobileConnectBasicTerm) {
				switch(response.getCode()) {
				/* 245の場合は200に変換 */
				case 245:
					response.setCode(200);
					break;
				}
			}
			
			if(this.mApplication.isMcfgwMode()){
				this.mApplication.setWebCacheDir(this.getCacheDir().getPath());
			}
			/* ClientConnectionProfileをセーブ */
			SharedPreferences.Editor e = mAppPrefs.edit();
			String keyClientConnectionProfile = getResources().getString(R.string.AppSharedPref_AnyConnect_ClientConnectionProfile);
			e.putString(keyClientConnectionProfile, accountResponse.getClientConnectionProfile());
			e.commit();

			return response;
		}
		case STATUS_GET_LICENSE: {
			AccountParams params = (AccountParams) request;
			if (!StringUtil.isEmpty(authSessionId)) {
				params.setParamter("authSessionID", authSessionId); 
			}
			return service.getLicense(params);

		}
		case STATUS_VALID_USER: {
			AccountParams params = (AccountParams) request;
			if (!StringUtil.isEmpty(authSessionId)) {
				params.setParamter("authSessionID", authSessionId); 
			}
			// Bulk servers use the bulk endpoints, whose CombinedResponse postNetAccess handles
			// separately.
			boolean bulk = this.mApplication.isBulkLoginServer();
			if(bulk){
				return service.validUserBulk(params);
			}else{
				return service.validUser(params);
			}

		}
		case STATUS_LOGIN_USER: {
			AccountParams params = (AccountParams) request;
			if (!StringUtil.isEmpty(authSessionId)) {
				params.setParamter("authSessionID", authSessionId); 
				}
			boolean bulk = this.mApplication.isBulkLoginServer();
			if(bulk){
				return service.loginUserBulk(params);
			}else{
				return service.loginUser(params);
			}
		}
		// The fetches run in order and any checkResponseCode failure aborts the step. The service
		// list must come before the icons and before the Card.do and Mss.do checks. The synthetic
		// 200 response only tells postNetAccess to continue.
		case STATUS_TOP:
		{
			ApiResponse response = new ApiResponse();
			
			getConfigData(this);
			getAttachConfig(this);

			getServiceList();
			getIconImage();

			getAccountList();

			ApkUpdateHelper.getApkInfos(this);

			if (ServiceFilters.isServiceActive(mServiceList, "Card.do")) {
				getCardGroupList();
				getCardList();
			}
			if (ServiceFilters.isServiceActive(mServiceList, "Mss.do")) {
				getAddressMenuTree();
			}

			response.setCode(200);
			response.setText("success");

			return response;
		}
		// After a bulk login the config and attachment config are fetched only when the bulk
		// response did not already supply them.
		case STATUS_BULK_EXETEND: {
			ApiResponse response = new ApiResponse();
			// 先にConfigデータを取得する
			if (mApplication.isGotConfigResponse() == false) {
				Log.d(LOGTAG, "getconfigdata");
				getConfigData(this);
			}
			else {
				Log.d(LOGTAG, "skip getconfigdata");
			}

			boolean bNeedCall = (mApplication.getAttachConfigResponse() != null) ? false : true;
			if (bNeedCall) {
				Log.d(LOGTAG, "getattachconfig");
				getAttachConfig(this);
			}
			else {
				Log.d(LOGTAG, "skip getattachconfig");
			}
			getIconImage();
			ApkUpdateHelper.getApkInfos(this);

			response.setCode(200);
			response.setText("success");
			return response;
		}
		default:
			break;
		}
		return null;
	}

	/**
	 * Only the two request-key steps are known; any other step returns null.
	 */
	protected ApiResponse doNetAccessPassLogic(int status, PassLogicParams params) throws AccountException, 
	CommunicationException, ServerException, RequestException, ResourceException, 
	SslConnectionException, ValidationException, SessionException{
		PassLogicApi service = (PassLogicApi)getDataAccessInstance(
				PassLogicApi.class);
		switch (status) {
		case STATUS_PASSLOGIC_REQ_KEY: 
		{

			ApiResponse response = service.passLogicReqKey(params);

			return response;
		}
		case STATUS_PASSLOGIC_REQ_KEY_SPECIAL: 
		{
			ApiResponse response = service.passLogicReqKeySpecial(params);

			return response;
		}
		}
		return null;
	}
	/**
	 * The enterprise service has one request, so every step uses the same call.
	 */
	protected ApiResponse doNetAccessPassLogicEnterprise(int status, PassLogicParams params) throws AccountException, 
	CommunicationException, ServerException, RequestException, ResourceException, 
	SslConnectionException, ValidationException, SessionException{
		PassLogicEnterpriseApi service = (PassLogicEnterpriseApi)getDataAccessInstance(
				PassLogicEnterpriseApi.class);
		ApiResponse response = service.passLogicReqKey(params);


		return response;
	}

	/**
	 * Each fetch helper updates the dialog text, calls one service, lets checkResponseCode throw
	 * on a bad code and stores the list in its field.
	 */
	private ServiceResponse getServiceList()
			throws ResponseException, ServerResponseException,
			WebProviderException, ClientException, AuthException,
			AccountException, ApiException, CommunicationException, ServerException, 
			RequestException, ResourceException, SslConnectionException, 
			ValidationException, SessionException {
		String dialogMessage = getString(R.string.NetDialog_GetServiceListMessage);
		updateNetDialogMessage(dialogMessage);
		ServiceApi api = (ServiceApi)getDataAccessInstance(
				ServiceApi.class);
		ServiceRequest request =
				new ServiceRequest(getSessionId());		
		ServiceResponse response = api.getServiceList(request);
		checkResponseCode(response);
		mServiceList = response.getServiceItemList();
		return response;
	}
	
	private AccountListResponse getAccountList()
			throws ResponseException, ServerResponseException,
			WebProviderException, ClientException, AuthException,
			AccountException, ApiException, CommunicationException, ServerException, 
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException  {
		String dialogMessage = getString(R.string.NetDialog_GetAccountListMessage);
		updateNetDialogMessage(dialogMessage);

		PreferenceService service = (PreferenceService)getDataAccessInstance(
				PreferenceService.class);
		AccountRequest request
				= new AccountRequest(getSessionId());
		AccountListResponse response = service.getAccountList(request);
		checkResponseCode(response);
		mAccountList = response.getServiceAccountList();

		return response;
	}

	/**
	 * Fails with the no-service message when the service list holds no Mss.do item, since the menu
	 * request needs its provider number.
	 */
	private MenuHolder getAddressMenuTree() throws McopBaseException {
		String dialogMessage = getString(R.string.NetDialog_AddressGetMenuTree);
		updateNetDialogMessage(dialogMessage);

		ServiceItem mssServiceItem = ServiceFilters.getServiceItem(mServiceList, 
				"Mss.do");
		if (mssServiceItem == null) {
			throw new McopBaseException(getString(R.string.Alert_NoService));
		}
		
		GroupQuery menuRequest = new GroupQuery(
				getSessionId(), mssServiceItem.getProviderNo());
		MssService service = (MssService)getDataAccessInstance(
				MssService.class);			
		MenuHolder menuTree = service
				.getMenuTree(menuRequest);
		checkResponseCode(menuTree);
		mAddressMenu = menuTree.getMenuList();

		return menuTree;		
	}
	
	private CardGroupResponse getCardGroupList() throws ResponseException,
			ServerResponseException, WebProviderException, ClientException,
			AuthException, AccountException, ApiException, CommunicationException, ServerException, 
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException  {
		String dialogMessage = getString(R.string.NetDialog_GetCardGroupList);
		updateNetDialogMessage(dialogMessage);

		CardGroupRequest request 
				= new CardGroupRequest(getSessionId());		
		CardService service = (CardService)getDataAccessInstance(
				CardService.class);
		CardGroupResponse response = service.getCardGroupList(request);
		checkResponseCode(response);
		mCardGroupList = response.getGroupList();
		return response;
	}

	private ContactListResult getCardList() throws ResponseException,
			ServerResponseException, WebProviderException, ClientException,
			AuthException, AccountException, ApiException, CommunicationException, ServerException, 
			RequestException, ResourceException, SslConnectionException, 
			ValidationException, SessionException {
		String dialogMessage = getString(R.string.NetDialog_GetCardList);
		updateNetDialogMessage(dialogMessage);

		ContactQuery getCardListRequest = new ContactQuery(getSessionId(), 1);
		CardService service = (CardService)getDataAccessInstance(
				CardService.class);
		ContactListResult response = service.getCardList(getCardListRequest);
		checkResponseCode(response);
		mCardList = response.getCardList();
		return response;
	}

	/**
	 * Removes the cached icons and fetches new ones for the current service list. The size is
	 * density × 100 rounded, capped at 200: density 1.5 gives 150 and density 2.75 gives 200. A
	 * failed request returns null without stopping the login.
	 */
	private ResourceResponse getIconImage() {
		int serviceCount = mServiceList.size();
		ResourceResponse response = null; 
		if (serviceCount > 0) {
			ResourceManager appResourceManager =
				new ResourceManager(this, mServiceList, getAuthKey());
			appResourceManager.removeResources();
			
			//Icon取得
			ResourceService service = (ResourceService)getDataAccessInstance(
					ResourceService.class);
			ResourceRequest request = new ResourceRequest(getSessionId());
			request.setIconSize(Math.min(
					(int) (getResources().getDisplayMetrics().density * 100.0F + 0.5F), 200));
			List<String> iconIds = appResourceManager.getIconIds();
			request.setIconList(iconIds);
			int iconListSize = iconIds.size();
			if (iconListSize > 0) {
				String dialogMessage = 
						getString(R.string.NetDialog_SetResourceListMessage);
				updateNetDialogMessage(dialogMessage);
				try {
					response = service.getResource(request);
				} catch (McopBaseException e) {
					return response;		
				}
				List<ResourceItem> resourceItem = response.getResourceItem();					
				if (resourceItem != null) {
					appResourceManager.setResources(resourceItem);
				}
			}
		}
		return  response;
	}

	/**
	 * Servers without attachment-config support store null, which makes STATUS_BULK_EXETEND call
	 * this again on a later pass.
	 */
	public static void getAttachConfig(BaseActivity activity) throws 
			AccountException, CommunicationException, ServerException, 
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {

		SelrerexApplication mApp = (SelrerexApplication)activity.getApplication();

		String dialogMessage = activity.getString(R.string.NetDialog_GetAttachConfigDataMessage);
		activity.updateNetDialogMessage(dialogMessage);
		SvgtMailConstants api = (SvgtMailConstants) activity.getDataAccessInstance(
				SvgtMailConstants.class);
		AttachmentRequest request = new AttachmentRequest(
				activity.getSessionId(), 0, null, FolderType.MAIL, MailType.UNKNOWN, null, null);
		AttachConfig response = null;
		if (mApp.isAttachConfigSupportServer()) {
			response = api.getAttachConfig(request);
		}
		mApp.setAttachConfigResponse(response);

	}

	/**
	 *
	 * @param activity このメソッドを実行するActivity
	 * @return AttachConfigの取得に成功したか
	 */
	public static boolean getAttachConfigWithDialog(BaseActivity activity) {
		try {
			getAttachConfig(activity);
		} catch (McopBaseException e) {
			String errorTitle = activity.getString(R.string.Generic_Error);
			String errorMessage = e.getMessage();
			activity.dismissNetDialog();
			activity.showAlert(errorTitle, errorMessage);
			return false;
		}
		return true;
	}

	/**
	 * Servers without config support skip the request and turn off the service cache; supported
	 * servers go through setConfigResponse.
	 */
	public static void getConfigData(BaseActivity activity) throws 
			AccountException, CommunicationException, ServerException, 
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {

		String dialogMessage = activity.getString(R.string.NetDialog_GetConfigDataMessage);
		activity.updateNetDialogMessage(dialogMessage);
		SelrerexApplication mApp = activity.mApplication;
		if (mApp.isConfigSupportServer()) {
			ConfigApi api = (ConfigApi) activity.getDataAccessInstance(
					ConfigApi.class);
			ConfigRequest request = new ConfigRequest(activity.getSessionId());
			ConfigResponse response = api.getMailLinkActionFlag(request);
			setConfigResponse(mApp, response, activity.mAppPrefs);
		} else {
			mApp.setUseServiceCache(false);
		}
	}

	/**
	 * A missing stored license version reads as "0".
	 */
	private int getLicenseVersion() {
		String licenseVersion = mAppPrefs.getString(getString(R.string.
				AppSharedPref_LicenserVersion),
				"0");
		return Integer.parseInt(licenseVersion);
	}

	/**
	 * Validates the credentials, builds AccountParams for the given step and starts it. Every
	 * empty field adds its message to one alert, and no request is sent then.
	 */
	protected void doLogin(int loginType) {
		
		if (mCancel) {
			return;
		}
		StringBuilder message = new StringBuilder();
		boolean flag = true;
		String loginId = getLoginUserId();
		String password = getPassword();
		String authKey = getAuthKey();
		
		String accessToken = null;

		// PIN画面表示中の場合はPINに保存されたデータを使用する
		int enable = PincodeUtil.getAccessTokenEnable(mAppPrefs, this);
		
		// While the PIN screen is shown the stored credentials replace the fields, and the stored
		// token is used when token login is enabled.
		if (screenMode != 0) {
			loginId = PincodeUtil.getUserId(mAppPrefs, this);
			password = PincodeUtil.getPassword(mAppPrefs, this);
			authKey = PincodeUtil.getAuthKey(mAppPrefs, this);
			
			if(PincodeUtil.isPincodeAccessTokenEnable(enable)) {
				accessToken = PincodeUtil.getAccessToken(mAppPrefs, this);
			}
		}
		// ログインＩＤの入力チェック
		if (StringUtil.isEmpty(loginId)) {
			message.append(getString(R.string.Login_NullUserId));
			flag = false;
		}
		// パスワードの入力チェック
		if (StringUtil.isEmpty(password)) {
			message.append(getString(R.string.Login_NullPassword));
			flag = false;
		}
		// 組織コードの入力チェック
		if (StringUtil.isEmpty(authKey)) {
			message.append(getString(R.string.Login_NullAuthKey));
			flag = false;
		}
		if (flag != true) {
			String title = getString(R.string.Alert_InputErrorTitle);
			String requireCheckMessage
				 	= message.append(getString(R.string.Login_NullAlertMessage)).toString();

			showAlert(title, requireCheckMessage);
			return;
		}
		// With isBefor set the base class login replaces the rest of this method.
		if (isBefor) {
			doLoginBase();
			return;
		}

		AccountParams params = new AccountParams();
		if(this.isWebAuth()) {
			AuthInfo info = mApplication.getOAuthInfo();
			if(info != null) {
				this.authSessionId = info.getAuthSessionId();
			}
		}
		String dialogMessage = null;
		
		// On the PIN screen with a token, GET_USER sends the token; other steps in that state add
		// neither token nor password. Everywhere else the password is sent.
		if(screenMode != 0 && StringUtil.isEmpty(accessToken) == false) {
			if (loginType == STATUS_GET_USER) {
				params.setParamter("accessToken", accessToken);
			}
		} else {
			params.setParamter("password", password);
		}
		params.setParamter("username", loginId);
		params.setParamter("authKey", authKey);

		switch (loginType) {
		case STATUS_GET_USER:
			// Without any network, offline mode is tried; with a network the local file provider
			// is switched out of offline mode.
			if (!checkInterNetConnection(this)) {
				openOfflineMode();
			} else {
				LocalFileHolder localFileHandler = LocalFileServiceProviders.getInstance().getLocalFileServiceProvider(
						9000);
				if (localFileHandler != null) {
					localFileHandler.getLocalFileController().setOfflineMode(false);
				}
			}

			if (!StringUtil.isEmpty(authSessionId)) {
				params.setParamter("authSessionID", authSessionId); 
			}

			// 認証方式の設定値を送信する
			String authMethod = getAuthMethod();
			params.setParamter("authMethod", authMethod);

			// The mobile ID is added to GET_USER only for the STANDARD method.
			if (AuthType.STANDARD.equals(AuthType.fromValue(authMethod))) {
				params.setParamter("mobileID", getMobileId());
			}
			
			dialogMessage 
				 	= getString(R.string.NetDialog_GetUserMessage);
			showNetDialog(dialogMessage);
			break;
		case STATUS_GET_LICENSE:
			dialogMessage 
				 	= getString(R.string.NetDialog_GetLicenseMessage);
			showNetDialog(dialogMessage);
			break;
		// Registers the device: app version, mobile ID and device details. MAC, model and Android
		// ID are real only with the VPN enabled, otherwise empty strings, so the keys are always
		// present; the push token is sent only when WebSocket push is off.
		case STATUS_VALID_USER: 
			if (!StringUtil.isEmpty(authSessionId)) {
				params.setParamter("authSessionID", authSessionId); 
			}
			dialogMessage 
				 	= getString(R.string.NetDialog_ValidUserMessage);
			showNetDialog(dialogMessage);
			params.setParamter("version", mApplication.getAppVersion());
			params.setParamter("mobileID", getMobileId());
			params.setParamter("carrier", DeviceUtil.getCarrier(mApplication));
			params.setParamter("maker", DeviceUtil.getMaker());
			params.setParamter("modelName", DeviceUtil.getModelName());			
			params.setParamter("osVersion", DeviceUtil.getOsVersion());
			if(mApplication.isAnyConnect()){
				params.setParamter("macAddress", getMacAddress());
				params.setParamter("model", getModel());
				params.setParamter("androidId", getAndroidId());
			} else {
				params.setParamter("macAddress", "");
				params.setParamter("model", "");
				params.setParamter("androidId", "");
			}
			if (!mApplication.isPushServiceWebSocket()) {
				params.setParamter("snsDeviceToken", PushRegistrar.getRegistrationId(getApplicationContext(), mApplication));
			}
			params.setParamter("webSocketDeviceToken", WebSocketUtil.getToken(mApplication));

			break;
		// Sends the same device details as VALID_USER, but updates the text of the network dialog
		// instead of opening one.
		case STATUS_LOGIN_USER:
			if (!StringUtil.isEmpty(authSessionId)) {
				params.setParamter("authSessionID", authSessionId); 
			}
			dialogMessage 
				 	= getString(R.string.NetDialog_LoginUserMessage);
			updateNetDialogMessage(dialogMessage);
			params.setParamter("version", mApplication.getAppVersion());
			params.setParamter("mobileID", getMobileId());
			params.setParamter("carrier", DeviceUtil.getCarrier(mApplication));
			params.setParamter("maker", DeviceUtil.getMaker());
			params.setParamter("modelName", DeviceUtil.getModelName());
			params.setParamter("osVersion", DeviceUtil.getOsVersion());
			if(mApplication.isAnyConnect()){
				params.setParamter("macAddress", getMacAddress());
				params.setParamter("model", getModel());
				params.setParamter("androidId", getAndroidId());
			} else {
				params.setParamter("macAddress", "");
				params.setParamter("model", "");
				params.setParamter("androidId", "");
			}
			if (!mApplication.isPushServiceWebSocket()) {
				params.setParamter("snsDeviceToken", PushRegistrar.getRegistrationId(getApplicationContext(), mApplication));
			}
			params.setParamter("webSocketDeviceToken", WebSocketUtil.getToken(mApplication));
			break;
		// Unknown steps start no request.
		default:
			return;
		}
		
		startNetAccess(loginType, params);
	}



	private String getAndroidId() {
		return mApplication.getAndroidId();
	}
	
	private String getModel(){
		return mApplication.getModel();
	}
	
	private String getMacAddress(){
		return mApplication.getMacAddress();
	}
	
	/**
	 * The mobile ID depends on the ID currently in effect, including a stored one when the field
	 * is hidden.
	 */
	private String getMobileId() {
		return mApplication.getMobileId(getLoginUserId());
	}
	
	protected void doLoginBase() {
		super.startLoginBase(getLoginUserId(), getAuthKey());
	}

	/**
	 * AuthTypeがPASSLOGICの場合のログイン処理を行う
	 * @param loginType LoginActivity STATUS_XXX 参照
	 */
	protected void doLoginPassLogic(int loginType) {
	    
		if (mCancel) {
			return;
		}
	    
		StringBuilder message = new StringBuilder();
		boolean flag = true;
		String strDialogMessage = "";
	    // ログインＩＤの入力チェック
	    String loginId = mLoginId.getText().toString().trim();

		// PIN画面表示中の場合はPINに保存されたIDを使用する
		if (screenMode != 0) {
			loginId = PincodeUtil.getUserId(mAppPrefs, this);
		}
	    if (StringUtil.isEmpty(loginId)) {
			message.append(getString(R.string.Login_NullUserId));
			flag = false;
		}
	    if (flag != true) {
			String title = getString(R.string.Alert_InputErrorTitle);
			String requireCheckMessage
				 	= message.append(getString(R.string.Login_NullAlertMessage)).toString();

			showAlert(title, requireCheckMessage);
			return;
		}
		if (isBefor) {
			doLoginBase();
			return;
		}
	    
	    PassLogicParams params = new PassLogicParams();
	    params.setParamter("username", loginId);	    

		switch (loginType) {
		case STATUS_PASSLOGIC_REQ_KEY: 
		{ 
			params.setParamter("authMethod", getAuthMethod());
			strDialogMessage  = getString(R.string.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey);
		}
		break;
		case STATUS_PASSLOGIC_REQ_KEY_SPECIAL: 
		{ 
			params.setParamter("authMethod", getAuthMethod());
			strDialogMessage  = getString(R.string.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKeySpecial);
		}
		break;
		case STATUS_PASSLOGICENTERPRISE_REQ_KEY: 
		{
			params.setParamter("authKey", getAuthKey());
			strDialogMessage  = getString(R.string.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey);
			break;
		}
		default:
			return;
		}
		
		showNetDialog(strDialogMessage);
		PasslogicAuthPasswordInputActivity.mReturnActivityClass = null;
		startNetAccess(loginType, params);
	}

	/**
	 * Passlogicのパスワードの変更が必要な場合の処理
	 * @param passlogicResponse
	 */
	private void doPassLogicChangePassword(PassLogicResponse passlogicResponse) {
		String strTitle = getString(R.string.PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm);
		String strMessage = passlogicResponse.getComment();
		AlertAction action = new AlertAction() {
			@Override
			public void perform() {
				doLoginPassLogic(STATUS_PASSLOGIC_REQ_KEY_SPECIAL);

			}
		};
		dismissNetDialog();
		showAlert(strTitle, strMessage, action);
	}

	/**
	 * エラーダイアログの表示
	 * @param passlogicResponse
	 */
	private void showPassLogicErrorDialog(PassLogicResponse passlogicResponse) {
		String strTitle = "エラー";
		String strMessage = passlogicResponse.getComment();
		dismissNetDialog();
		showAlert(strTitle, strMessage);
	}

	/**
	 * Touch ID is offered again after a network error alert or a cancel, before the base class
	 * handling.
	 */
	@Override
	protected void postNetAlertDialog() {
		touchidReDisplay();
		super.postNetAlertDialog();
	}

	@Override
	protected void postCanceledDialog() {
		touchidReDisplay();
		super.postCanceledDialog();
	}

	/**
	 * Sets dialogCheck so internal_onResume shows the dialog again until it is accepted; param
	 * reaches PasswordSettingActivity as PASSWORD_EXPIRED_KEY.
	 */
	protected void showPasswordChangeDialog(final boolean param) {
		mApplication.dialogCheck = true;

		String title = "パスワード変更";
		String message = "パスワードの有効期限が切れています。新しいパスワードを設定してください。";
		
		AlertAction action = new AlertAction() {
			@Override
			public void perform() {
				toChangePassword(param);
			}
		};

		dismissNetDialog();
		showAlert(title, message, action);
	}

	private void toChangePassword(boolean param) {
		mApplication.dialogCheck = false;

		Intent intent = new Intent(this, PasswordSettingActivity.class);
		intent.putExtra(PASSWORD_EXPIRED_KEY, param);
		startActivity(intent);
	}

	private void clearAuthMethod() {
		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.remove(getString(R.string.AppSharedPref_AuthMethod));
		editor.commit();
	}

	/**
	 * Stores STANDARD only when neither the old login method nor web auth is in use; otherwise the
	 * stored method is left unchanged.
	 */
	protected void saveAuthMethod() {
		if (LoginConfig.isOldLoginMethodEnabled(mApplication)) {
			return;
		}
		if(isWebAuth()){
			return;
		}
		String authMethod = AuthType.STANDARD.getValue();
		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.putString(getString(R.string.AppSharedPref_AuthMethod), authMethod);
		editor.commit();
	}

	private void clearFirstOpenService() {
		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.putString(
				getString(R.string.FirstOpen),
				"-1");
		editor.commit();	
	}

	/**
	 * Clears the stored method, then on OK ends the session and restarts the login screen.
	 */
	@Override
	protected void showAuthMethodChangedAlert(String title, String message) {
		clearAuthMethod();
		showAlert(title, message, new AlertAction() {
			@Override
			public void perform() {
				mApplication.clearSession();
				startLoginActivity();
				finish();
			}
		});
	}

	/**
	 * Writes the credentials the storage level allows and lowers Omission to match, then resets
	 * save flags that no longer apply. All three values are always overwritten, so a lower level
	 * erases earlier ones. Level 2 with both save flags on and Omission 3, for example, stores the
	 * ID and organisation code, stores "" as password, sets Omission 2 and clears the
	 * save-password flag.
	 */
	protected void saveUserInfo(int storageLevel) {

		boolean isIdStorage = mAppPrefs.getBoolean(getString(R.string.AppSharedPref_SaveIdKey), false);
		boolean isPasswordStorage = mAppPrefs.getBoolean(getString(R.string.AppSharedPref_SavePasswordKey), false);
		int omission = mAppPrefs.getInt(getString(R.string.Omission), 0);

		String loginId = "";
		String password = "";
		String authKey = "";

		// 保存設定フラグをリセットするか
		boolean resetSaveId = false;
		boolean resetSavePassword = false;

		// Level 1 keeps only the organisation code; level 3 keeps everything the save flags allow;
		// any other level keeps nothing and sets Omission to 0.
		switch (storageLevel) {
		case 1:
			authKey = getAuthKey();
			if (omission >= 2) {
				omission = 1;
			}
			resetSavePassword = isPasswordStorage;
			resetSaveId = isIdStorage;
			break;
		case 2:
			if (isIdStorage) {
				loginId = getLoginUserId();
			}
			if (omission == 3) {
				omission = 2;
			}
			authKey = getAuthKey();
			resetSavePassword = isPasswordStorage;
			break;
		case 3:
			if (isPasswordStorage) {
				password = getPassword();
			}
			if (isIdStorage) {
				loginId = getLoginUserId();
			}
			authKey = getAuthKey();
			break;
		default:
			if (omission >= 1) {
				omission = 0;
			}
			resetSavePassword = isPasswordStorage;
			resetSaveId = isIdStorage;
			break;
		}
		
		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.putString(getString(R.string.AppSharedPref_StoreUserId), loginId);
		editor.putString(getString(R.string.AppSharedPref_StorePassword), password);
		editor.putString(getString(R.string.AppSharedPref_StoreAuthKey), authKey);
		editor.putInt(getString(R.string.AppSharedPref_StorageLevelKey), storageLevel);
		editor.putInt(getString(R.string.Omission), omission);

		if (resetSaveId) {
			editor.putBoolean(getString(R.string.AppSharedPref_SaveIdKey), false);
		}
		if (resetSavePassword) {
			editor.putBoolean(getString(R.string.AppSharedPref_SavePasswordKey), false);
		}
		editor.commit();
	}

	/**
	 * 表示設定の保存を行う
	 */
	private void saveDisplayFormat() {

		SharedPreferences.Editor edit = mAppPrefs.edit();
		if(formatExtortion == 0 || mAppPrefs.getInt("UserInterface", 999) == 999) {
			// 上書き
			edit.putInt("UserInterface", displayFormat);
		}

		// 00:強制変更有り
		// 01:強制変更無し
		edit.putInt("UserInterfaceSetting", formatExtortion);
		edit.commit();
	}

	/**
	 * タイムゾーンの保存を行う
	 */
	private void saveTimeZoneType() {

		int lastTimeZoneType = mAppPrefs.getInt("TimeZoneType", 999);
		SharedPreferences.Editor edit = mAppPrefs.edit();
		// 値がない場合は上書き
		if(timeZoneType == 0 || lastTimeZoneType == 0 || lastTimeZoneType == 999) {
			lastTimeZoneType = timeZoneType;
		}
		edit.putInt("TimeZoneType", lastTimeZoneType);
		edit.commit();
	}

	/**
	 * "forcing" stores the server's provider number as the first-open service, "none" stores "-1",
	 * and any other status leaves it; a non-empty status is always stored.
	 */
	private void saveAutoOpen() {
		SharedPreferences.Editor editor = mAppPrefs.edit();
		String autoOpenProviderNo = null;

		if(!StringUtil.isEmpty(autoOpenStatus) && autoOpenStatus.equals("forcing")) {
			autoOpenProviderNo = Integer.toString(this.autoOpenProviderNo);
			editor.putString("FirstOpen",autoOpenProviderNo);
		}else if(!StringUtil.isEmpty(autoOpenStatus) && autoOpenStatus.equals("none")) {
			autoOpenProviderNo = "-1";
			editor.putString("FirstOpen",autoOpenProviderNo);
		}

		if(!StringUtil.isEmpty(autoOpenStatus)) {
			editor.putString("autoOpenStatus",autoOpenStatus);
		}

		editor.commit();
	}
	
	/**
	 * Caps the level at 1 so a shared terminal stores at most the organisation code: 3 becomes 1,
	 * and 0 stays 0.
	 */
	private void resetStorageLevelForSharedTerminal() {
		this.storageLevel =
				this.storageLevel > 1
				? 1
				: this.storageLevel;
	}

	protected void setStatusForChangeAPN(int status, ApiRequest request) {
		this.mTmpStatus = status;
		this.mTmpRequest = request;
	}

	/**
	 * Only when APN change is enabled: yes hands the last recorded step and request to the APN
	 * manager and opens the APN selection.
	 */
	@Override
	protected void onNetAlertDataTimeout() {
		if (!mApnManager.isChangeApn()) {
			return;
		}

		final YesNoListener onYes = new YesNoListener() {
			@Override
			public void performYes() {
				mApnManager.reservNetAccess(mTmpStatus, mTmpRequest);
				mApnManager.showApnSelectDialog(true);
			}

			@Override
			public void performNo() {
			}
		};		
		String message = getString(
				R.string.ChangeApn_SelectDialogErrorMessage);
		showYesNoDialog(null, message, onYes);

	}	
	
	/**
	 * Final login step. When this user has no stored terms key and the cancel flag is true, the
	 * terms screen opens instead. Otherwise it saves the lists, preferences and PIN data, starts
	 * the top screen unless oauthRelogin is set, stops the WebSocket service and finishes.
	 */
	protected void toTopActivity() {
		String key = "UserIDTermSB_" + getLoginUserId();

		if (!mAppPrefs.contains(key)
				&& mAppPrefs.contains("CancelTermSmartBrowserAnotherUser")
				&& mAppPrefs.getBoolean("CancelTermSmartBrowserAnotherUser", false)) {
			this.showTermActivity();
			return;
		}

		saveAuthMethod();

		Intent data = new Intent();
		data.putExtra(PASSWORD_EXPIRED_KEY, mPwdExpired);
		setResult(RESULT_OK, data);
		
		setGlobalObject("ServiceList", mServiceList);
		setGlobalObject("AccountList", mAccountList);

		List<ServiceItem> filterResultServiceList = new ArrayList<ServiceItem>();
		// The copy is filtered so mServiceList keeps every service; the filtered list replaces the
		// global only when filtering reports a change.
		filterResultServiceList.addAll(mServiceList);

		if (ServiceFilters.filterServiceList(mAccountList,filterResultServiceList) ) {
			setGlobalObject("ServiceList", filterResultServiceList );
		}
		setGlobalObject("CardGroupList", mCardGroupList);			
		setGlobalObject("CardList", mCardList);			
		setGlobalObject("AddressMenuList", mAddressMenu);			
		setGlobalObject("autoopenservice_didloginflag", "true");
		saveUserInfo(storageLevel);
		saveTimeZoneType();
		saveDisplayFormat();
		saveAutoOpen();
		resetSettingCallConfirmDialog();

		// pincodeUtli must have been set by a GET_USER response before this call.
		pincodeUtli.savePincode(mAppPrefs, this
				, mApplication, this.getAuthKey(), this.getLoginUserId());
		
		PincodeUtil.setUserInfo(mAppPrefs, mApplication.getApplicationContext()
				, this.getLoginUserId(), this.getPassword()
				, this.getAuthKey(), this.accessToken);

		this.accessToken = null;
		
		if (!oauthRelogin) {
			SelrerexApplication app = (SelrerexApplication) getApplication();
			Class<?> cls = 
					app.dispatchActivity(SelrerexApplication.ActivityDestination.TOP_ACTIVITY);
			Intent intent = new Intent(this, cls);
			Intent sourceIntent = getIntent();
			// Chat push extras come from pushIntent first, then from this activity's own intent;
			// each source is cleared after use so the chat opens once.
			if (pushIntent != null && pushIntent.hasExtra("type_push_chat")
					&& pushIntent.getIntExtra("type_push_chat", 0) == 1) {
				intent.putExtras(pushIntent);
				pushIntent = null;
				
			} else if (sourceIntent != null && sourceIntent.hasExtra("type_push_chat")
					&& sourceIntent.getIntExtra("type_push_chat", 0) == 1) {
				intent.putExtras(sourceIntent);
				sourceIntent.removeExtra("type_push_chat");
			}

			intent.putExtra("LaunchFromEntry", true);
			intent.putExtra(PASSWORD_EXPIRED_KEY, mPwdExpired);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			
			mApplication.resetSecurityViolation();
		}

		PushWsService.stop(this);
		dismissNetDialog();
		finish();
	}

	/**
	 * Its result comes back as REQUEST_CODE_SHOW_TERM_SB in onActivityResult.
	 */
	private void showTermActivity() {
		SelrerexApplication app = (SelrerexApplication) getApplication();
		Class<?> cls = app.dispatchActivity(SelrerexApplication.ActivityDestination.TERM);
		this.startActivityForResult(new Intent(this, cls), REQUEST_CODE_SHOW_TERM_SB);
	}

	/**
	 * Uses local provider 9000. When local files are available, the service list is replaced by
	 * the offline services and the top screen opens; otherwise offline mode stays off and the
	 * caller goes on.
	 */
	private void openOfflineMode() {
		LocalFileHolder localFileHandler = LocalFileServiceProviders.getInstance().getLocalFileServiceProvider(
				9000);
		SelrerexApplication app = (SelrerexApplication) getApplication();
		if (localFileHandler.getLocalFileController().checkLocalFileAvaiable()) {
			if (mServiceList != null) {
				mServiceList.clear();
			}
			localFileHandler.getLocalFileController().setOfflineMode(true);
			mServiceList = localFileHandler.getLocalFileController().getOfflineService();
			setGlobalObject("ServiceList",mServiceList);
			app.setListServiceItemOffLine(mServiceList);
			Class<?> cls = app.dispatchActivity(SelrerexApplication.ActivityDestination.TOP_ACTIVITY);
			Intent intent = new Intent(this, cls);
			intent.putExtra("LaunchFromEntry", true);
			intent.putExtra(PASSWORD_EXPIRED_KEY, mPwdExpired);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		} else {
			localFileHandler.getLocalFileController().setOfflineMode(false);
		}
	}

	/**
	 * While the PIN screen is shown, the PIN layout is inflated again because its sizes depend on
	 * the display height; the digits entered so far are discarded.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (pincodeView != null && screenMode != 0) {
			View view = getLayoutInflater().inflate(R.layout.pincode, null);
			setContentView(view);

			pincodeView = view.findViewById(R.id.pincodeNumber);
			pincodeView.setCount(pincodeSize);

			title = view.findViewById(R.id.editPincodeTitle);
			subTitle = view.findViewById(R.id.editPincodeSubTitle);
			buttonNext = view.findViewById(R.id.btnNext);

			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
			subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
			pincodeView.setCircleWidth(getEditFontPixelSize());

			setTitle(getString(R.string.PincodeTitle),
					getString(R.string.PincodeInputSubTitle));
			buttonNext.setText("Close");
			setupPushNumberButton();
			strPincode = "";
			pincodeView.addNumber(0);
			pincodeView.invalidate();
		}
		super.onConfigurationChanged(newConfig);
	}

	private void setTitle(String titleText, String subTitleText) {
		title.setText(titleText);
		subTitle.setText(subTitleText);
	}

	/**
	 * Makes every number button square at the size from getContentSize and attaches the shared
	 * click listener.
	 */
	private void setupPushNumberButton() {
		long start = PerfTimer.start();

		for (int id : PincodeActivity.numberPushButton) {
			int buttonSize = getContentSize();
			View cell = findViewById(id);
			ViewGroup.LayoutParams params = cell.getLayoutParams();
			params.width = buttonSize;
			params.height = buttonSize;
			cell.setLayoutParams(params);
			cell.setOnClickListener(pushNumberButtonClickListner);
		}
		PerfTimer.end(start);
	}

	/**
	 * One sixth of the height left after actionSize and the font size, minus 10. If the height is
	 * 1920 and actionSize is 30, the font is 63, and (1920 − 30 − 63) / 6 = 304, so buttons are
	 * 294.
	 */
	private int getContentSize() {
		Display display = ((WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		AndroidDeviceHelper.Dimension size = AndroidDeviceHelper.getDisplaySize(display);
		int actionSize = AndroidDeviceHelper.getDpiXPixel(
				getResources().getDisplayMetrics(), 10);

		int basisSize = (size.y - actionSize
				- (getEditFontPixelSize())) / 6;
		return basisSize - 10;
	}

	/**
	 * テキストのフォントサイズを取得
	 *
	 * @return フォントサイズ
	 */
	private int getEditFontPixelSize() {
		Display display = ((WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		AndroidDeviceHelper.Dimension size = AndroidDeviceHelper.getDisplaySize(display);
		int actionSize = AndroidDeviceHelper.getDpiXPixel(
				getResources().getDisplayMetrics(), 10);

		int basisSize = (size.y - actionSize) / 6;
		return (int) (basisSize * 0.2);
	}

	/**
	 * 複数権限リクエストへの反応.
	 *
	 * @param requestCode 権限リクエストの識別用コード
	 * @param permissions リクエストした権限
	 * @param grantResults 付与結果
	 */
	@Override
	public void onRequestPermissionsResult(
			int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode != REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE) {
			return;
		}

		Set<String> grantedPermissions =
				PermissionHelper.grantedPermissionsFromResult(permissions, grantResults);

		if (PermissionHelper
				.hasValidFeatureWithGrantedPermissions(grantedPermissions, permissions())) {
			onClickLoginButton();
		} else {
			showAlert(
					getResources().getString(R.string.notice_permission_is_required_title),
					PermissionHelper.getPermissionRequiredNotice(
							LoginActivity.this, "android.permission.READ_PHONE_STATE"),
					new AlertAction() {
						@Override
						public void perform() {
							PermissionHelper.gotoAppSetting(LoginActivity.this);
						}
					});
			PermissionHelper.deniedPermissionsByNeverAskedAgain(this, permissions, grantResults);
			Log.d(TAG, "permission denied");
		}
	}

	/**
	 * Clears the alert state and the error list, then starts the flow for the auth type. Types 1
	 * and 10 with an enabled stored token start GET_USER and type 4 the enterprise key request,
	 * both with isBefor set so the base class login runs. Type 2 starts the key request without
	 * it, and any other type does nothing.
	 */
	@Override
	protected void onClickLoginButton() {

		View loginButton = this.findViewById(getLoginButtonId());
		mCancel = false;
		this.dismissInputMethodKey(loginButton);
		mApplication.resetTimeoutOccured();
		mApplication.resetSecurityViolation();
		mApplication.setErrAppList(null);
		mAlertImage.setVisibility(View.GONE);
		mAlertMessage.setVisibility(View.GONE);

		int enable = PincodeUtil.getAccessTokenEnable(mAppPrefs, this);
		String accessToken = PincodeUtil.getAccessToken(mAppPrefs, this);
		
		if (mApplication.getAuthType() == 1 || 
				(mApplication.getAuthType() == 10
					&& PincodeUtil.isPincodeAccessTokenEnable(enable)
					&& (!StringUtil.isEmpty(accessToken))
					)
				) {
			isBefor = true;
			this.doLogin(STATUS_GET_USER);
		} else if (mApplication.getAuthType() == 4) {
			isBefor = true;
			this.doLoginPassLogic(STATUS_PASSLOGICENTERPRISE_REQ_KEY);
		} else if (mApplication.getAuthType() == 2) {
			this.doLoginPassLogic(STATUS_PASSLOGIC_REQ_KEY);
		}
	}

	@Override
	public void showCertificateDialog(String title,
			SSLException sslException, String url,
			Acceptor<CertificateDialogFragment.ButtonEvent> callback) {

		// Forwards the button event to the caller's callback, then offers touch ID again unless
		// the event is null.
		super.showCertificateDialog(title, sslException, url, b -> {
			if (callback != null) {
				callback.accept(b);
			}
			if (b == null) {
				return;
			}
			LoginActivity.this.touchidReDisplay();
		});
	}
}
