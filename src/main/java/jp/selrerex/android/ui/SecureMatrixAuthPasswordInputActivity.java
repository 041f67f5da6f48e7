/*
 * Collects the one-time matrix password, signs in through the SecureMatrix service, then validates
 * the device and loads the account's menu data before handing off to the top screen. The right
 * button calls doSecureMatrix, which builds a request and passes a status code to startNetAccess.
 * That code comes back into doNetAccess for the network call and into postNetAccess for the
 * result. A successful sign-in goes through postNetAuthenticate, which saves settings and starts
 * terminal validation. That in turn starts the STATUS_TOP step: doNetAccessTop fills the list
 * fields, and postNetAccessTop publishes them and closes the screen. Preferences in mAppPrefs and
 * the mApplication object hold the state shared across these steps.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.resource.ResourceManager;
import jp.selrerex.android.ui.util.DeviceUtil;
import jp.selrerex.android.ui.util.VersionUtils;
import jp.selrerex.android.ui.util.WebSocketUtil;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.account.AccountParams;
import jp.selrerex.common.data.account.AccountResponse;
import jp.selrerex.common.data.auth.AuthApi;
import jp.selrerex.common.data.auth.AuthConfig;
import jp.selrerex.common.data.auth.AuthRequest;
import jp.selrerex.common.data.auth2.SecureMatrixAuthService;
import jp.selrerex.common.data.auth2.SecureMatrixInfo;
import jp.selrerex.common.data.auth2.SecureMatrixRequest;
import jp.selrerex.common.data.card.CardGroupRequest;
import jp.selrerex.common.data.card.CardGroupResponse;
import jp.selrerex.common.data.card.CardService;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.mss.GroupQuery;
import jp.selrerex.common.data.mss.MenuHolder;
import jp.selrerex.common.data.mss.MssService;
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.preference.AccountRequest;
import jp.selrerex.common.data.preference.PreferenceService;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.resource.ResourceRequest;
import jp.selrerex.common.data.resource.ResourceResponse;
import jp.selrerex.common.data.resource.ResourceService;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.service.ServiceResponse;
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
import jp.selrerex.common.util.StringUtil;

public class SecureMatrixAuthPasswordInputActivity extends SecureMatrixRandamTableActivity {

	/**
	 * Status codes name each step; startNetAccess hands them back to doNetAccess and
	 * postNetAccess, whose switches choose the call to make and how to handle its result.
	 */
	private static final int STATUS_SECUREMATRIX_GETMATRIX = 6;
	/**
	 * No network call uses this code in the shown flow; it is passed to postNetAuthenticate after
	 * the version-up alert so the settings block is skipped and session setup runs directly.
	 */
	private static final int STATUS_CONFIRM_VERSION = 4;
	private static final int STATUS_TOP = 5;
	private static final int STATUS_SECUREMATRIX_AUTHENTICATE = 7;
	private static final int STATUS_SECUREMATRIX_VALIDATETERMINAL = 8;
	private static final int STATUS_SECUREMATRIX_GETLICENSE = 9;

	/**
	 * Used as the request code when the license screen is started, and compared with the result
	 * code in onActivityResult.
	 */
	private static final int RESULT_FOR_LICENSEVIEW = 1;

	// インテントから受け取るパラメータ
	private String mUserName;
	/**
	 * Auth key from the starting intent; it goes into the matrix requests and is stored by
	 * saveUserInfo, the pincode helpers and setLoginSession.
	 */
	private String mAuthKey;
	/**
	 * Sent only with the authenticate request, as secureMatrixSessionCookie.
	 */
	private String mSecureMatrixSessionCookie;

	// 認証時に受け取るアカウントデータ
	private List<jp.selrerex.common.data.mss.FolderNode> mAddressMenu;
	/**
	 * These lists are filled only by the get*Net fetchers during the STATUS_TOP network step and
	 * read in postNetAccessTop. The card lists and the address menu stay null when their service
	 * is not active.
	 */
	private List<jp.selrerex.common.data.card.CardGroup> mCardGroupList;
	private List<jp.selrerex.common.data.card.ContactItem> mCardList;
	private List<ServiceAccount> mAccountList;
	private List<ServiceItem> mServiceList;
	private boolean mPwdExpired;

	// キャンセルが実行された場合のフラグ
	private boolean mCancel = false;

	/**
	 * A new instance is created on each successful authentication in postNetAuthenticate.
	 */
	private jp.selrerex.android.ui.util.PincodeUtil pincodeUtli;
	/**
	 * Expected license version; postNetAccessGetLicense compares the server's parsed version
	 * against it.
	 */
	private int requestedLicenceVersion;

	/**
	 * Fills the random number table from the matrix data in the inherited mResponse, then reads
	 * the user name, auth key and session cookie extras. A missing extra stays null;
	 * doSecureMatrix replaces an empty user name with the application's login id for the request
	 * only.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		updateRandNumTable(mResponse.getMatrixRand1(), mResponse
				.getMatrixRand2(), mResponse.getMatrixRand3(), mResponse
				.getMatrixRand4());

		mUserName = getIntent().getStringExtra("securematrix_username");
		mAuthKey = getIntent().getStringExtra("securematrix_authkey");
		mSecureMatrixSessionCookie = getIntent().getStringExtra(
				"securematrix_sessioncookie");

		killToolbar();
	}

	/**
	 * Handles the return from the license screen that postNetAccessGetLicense starts, but only
	 * when the result code equals RESULT_FOR_LICENSEVIEW.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_FOR_LICENSEVIEW) {
			jp.selrerex.android.data.state.LoginCredentials login = (jp.selrerex.android.data.state.LoginCredentials) getGlobalObject("LoginData");
			ApiResponse receivedResponse = (ApiResponse)  data.getSerializableExtra("LicenseInfo");

			mHandler.post(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
	}

	/**
	 * The right (certify) button starts authentication with the password typed into the matrix
	 * input.
	 */
	@Override
	protected void OnRightButtonClicked() {
		doSecureMatrix(STATUS_SECUREMATRIX_AUTHENTICATE);
	}

	@Override
	protected CharSequence getLeftNavigationButtonName() {
		return getString(AppResources.StringRes.SecureMatrixRandamTable_BtnLabel_Back);
	}

	@Override
	protected CharSequence getNavigationTitleName() {
		return getString(AppResources.StringRes.SecureMatrixRandamTable_TitleLabel_OneTimeAuth);
	}

	@Override
	protected CharSequence getRightNavigationButtonName() {
		return getString(AppResources.StringRes.SecureMatrixRandamTable_BtnLabel_Cert);
	}

	@Override
	protected void OnLeftButtonClicked() {
		super.OnLeftButtonClicked();
	}

	/**
	 * This hook and the two below call unlockButton, so the buttons can be used again after an
	 * error alert, after a yes/no dialog, or on returning to this screen.
	 */
	@Override
	protected void onDismissAlertDialog() {
		super.onDismissAlertDialog();
		unlockButton();
	}

	@Override
	protected void onDismissYesNoDialog() {
		super.onDismissYesNoDialog();
		unlockButton();
	}

	@Override
	protected void onResume() {
		super.onResume();
		unlockButton();
	}

	/**
	 * The back key returns RESULT_CANCELED to the previous activity instead of the default
	 * handling; returning true consumes the event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			backToPreviousActivity(Activity.RESULT_CANCELED, null);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/*
	 * パスワードが入力されているかチェックし、指定されたステータスの通信を開始する
	 */
	private void doSecureMatrix(int status) {
		if (mCancel) {
			// キャンセルされた場合は何もしない
			return;
		}

		// mess collects the input error text; flag turns false when any check fails.
		String mess = "";
		// The empty-password check applies to every status, including
		// STATUS_SECUREMATRIX_VALIDATETERMINAL. The password field must therefore still hold text
		// when terminal validation starts after sign-in.
		String password = getPasswordText();
		String username = mUserName;
		boolean flag = true;
		String mobileId = getMobileId();

		// 入力チェック
		if (StringUtil.isEmpty(password)) {
			mess = getString(AppResources.StringRes.Login_NullPassword);
			flag = false;
		}
		// Only the local variable falls back to the application's login id; mUserName keeps the
		// intent value, which is later saved and passed to setLoginSession.
		if (StringUtil.isEmpty(username)) {
			username = mApplication.getLoginId();
		}

		if (flag) {

			SecureMatrixRequest param = new SecureMatrixRequest();
			// プログレスダイアログへのメッセージ
			String msg = "";
			// GETMATRIX and AUTHENTICATE fill the shared SecureMatrixRequest and fall through to
			// the common send below. VALIDATETERMINAL builds its own AuthRequest and returns
			// early. Any other status returns without showing a dialog or sending anything.
			switch (status) {
			case STATUS_SECUREMATRIX_GETMATRIX:
				msg = getString(AppResources.StringRes.SecureMatrixRandamTable_NetDlgMsg_GetMatrix);
				param.setParamter("authKey", mAuthKey);
				param.setParamter("username", username);
				break;
			case STATUS_SECUREMATRIX_AUTHENTICATE:
				msg = getString(AppResources.StringRes.SecureMatrixRandamTable_NetDlgMsg_Authenticate);
				param.setParamter("username", username);
				param.setParamter("version", mApplication.getAppVersion());
				param.setParamter("authKey", mAuthKey);
				param.setParamter("password", password);
				// Seed, character check and confirmation type come from the matrix response
				// currently shown, so after a failed attempt they follow the table that
				// setResponseAndUpdateTable refreshed.
				param.setParamter("matrixSeed", mResponse.getMatrixSeed());
				param.setParamter("charCheck", mResponse.getCharCheck());
				param.setParamter("confType", mResponse.getConfType());
				param.setParamter("secureMatrixSessionCookie",
						mSecureMatrixSessionCookie);
				break;
			case STATUS_SECUREMATRIX_VALIDATETERMINAL:
				msg = getString(AppResources.StringRes.NetDialog_ValidUserMessage);
				// Device details go to validateTerminal as parameters of an AuthRequest bound to
				// the current session id.
				AuthRequest authRequest = new AuthRequest(getSessionId());
				authRequest.setParamter("mobileID", mobileId);
				authRequest.setParamter("carrier",
						DeviceUtil.getCarrier(mApplication));
				authRequest.setParamter("maker",
						DeviceUtil.getMaker());
				authRequest.setParamter("modelName",
						DeviceUtil.getModelName());
				authRequest.setParamter("osVersion",
						DeviceUtil.getOsVersion());

				// The push registration token is sent only when push is not over WebSocket; the
				// WebSocket token is sent in both cases. The flag was set from the account
				// response in postNetAuthenticate.
				if (mApplication.isPushServiceWebSocket() == false) {
					String registrationId = jp.selrerex.android.ui.helper.gcm.PushRegistrar
							.getRegistrationId(
									getApplicationContext(),
									mApplication);
					authRequest.setParamter("snsDeviceToken",
							registrationId);
				}
				authRequest.setParamter("webSocketDeviceToken",
						WebSocketUtil.getToken(mApplication));
				// The MAC address, model and Android id are included only when isAnyConnect is
				// true.
				if (mApplication.isAnyConnect()) {
					authRequest.setParamter("macAddress",
							getMacAddress());
					authRequest.setParamter("model", getModel());
					authRequest.setParamter("androidId",
							getAndroidId());
				}
				// 端末検証は専用のリクエストで通信する
				showNetDialog(msg);
				// Returning here skips the shared send below, which would otherwise send the empty
				// SecureMatrixRequest a second time.
				startNetAccess(status, authRequest);
				return;
			default:
				return;
			}
			// ネットワーク通信開始
			showNetDialog(msg);
			startNetAccess(status, param);
		} else {
			// The alert text is the specific error message followed by the generic null-input
			// suffix.
			String title = getString(AppResources.StringRes.Alert_InputErrorTitle);
			String message = mess
					+ getString(AppResources.StringRes.Login_NullAlertMessage);
			showAlert(title, message);
		}
	}

	/**
	 * Routes by request type first: any SecureMatrixRequest goes to the SecureMatrix service
	 * whatever its status. Other requests are routed by status, and unknown statuses go to the
	 * base class.
	 */
	@Override
	protected ApiResponse doNetAccess(int status, final ApiRequest param)
			throws McopBaseException {
		if (param instanceof SecureMatrixRequest) {
			return doNetAccess_SecureMatrix(status, param);
		}

		switch (status) {
		case STATUS_SECUREMATRIX_VALIDATETERMINAL:
			// 端末の検証
			return ((AuthApi) getDataAccessInstance(AuthApi.class))
					.validateTerminal((AuthRequest) param);
		// STATUS_TOP is started with a null parameter; the cast to AccountParams keeps it null,
		// and doNetAccessTop does not read it.
		case STATUS_TOP:
			// メニュー設定値再構成
			return doNetAccessTop(status, (AccountParams) param);
		}

		return super.doNetAccess(status, param);
	}

	/**
	 * Handles GETMATRIX and AUTHENTICATE; any other status returns null. The conditional cast
	 * yields null for a non-matrix request, but doNetAccess only calls this with a
	 * SecureMatrixRequest.
	 */
	public ApiResponse doNetAccess_SecureMatrix(int status,
			final ApiRequest param) throws AccountException,
			CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException,
			SessionException {
		SecureMatrixAuthService serv = (SecureMatrixAuthService) getDataAccessInstance(SecureMatrixAuthService.class);
		SecureMatrixRequest matrixRequest = param instanceof SecureMatrixRequest ? (SecureMatrixRequest) param
				: null;
		switch (status) {
		case STATUS_SECUREMATRIX_GETMATRIX:
			// マトリクスの取得
			return serv.getMatrix(matrixRequest);
		case STATUS_SECUREMATRIX_AUTHENTICATE:
			// ログイン
			return serv.authenticate(matrixRequest);
		}
		return null;
	}

	/**
	 * Order matters: getServiceListNet sets mServiceList before getIconImage reads its size and
	 * before the Card.do and Mss.do checks. A failure in any fetch except the icon download ends
	 * the step with an exception, so the later fetches are skipped.
	 */
	private ApiResponse doNetAccessTop(int status, final AccountParams param)
			throws McopBaseException {

		LoginActivity.getConfigData(this);

		// 添付系設定を取得
		LoginActivity.getAttachConfig(this);

		// サービス一覧の取得
		getServiceListNet();

		// サービスアイコンの取得
		getIconImage();

		// アカウント情報の取得
		getAccountListNet();

		// アップデート情報の取得
		jp.selrerex.common.data.updateapk.ApkUpdateHelper.getApkInfos(this);
		// Card.doの取得
		if (ServiceFilters.isServiceActive(mServiceList,
				"Card.do")) {
			// カードグループの取得
			getCardGroupListNet();

			// カードの取得
			getCardListNet();
		}

		// MSS.doの取得
		if (ServiceFilters.isServiceActive(mServiceList,
				"Mss.do")) {
			// アドレスマネージャメニューの取得
			getAddressMenuTreeNet();
		}

		// Returns a synthetic response with code 200 and text "success"; the fetched data travels
		// in the fields, not in this response.
		ApiResponse noNeedResponse = new ApiResponse();
		noNeedResponse.setCode(200);
		noNeedResponse.setText("success");
		return noNeedResponse;
	}

	/**
	 * ネットワークアクセス結果を処理する
	 *
	 * @param status ステータス
	 * @param response レスポンス
	 */
	@Override
	protected boolean postNetAccess(int status, ApiResponse response) {
		// When the base handler rejects the response, none of the status-specific handling below
		// runs.
		if (super.postNetAccess(status, response) == false)
			return false;
		SecureMatrixInfo matrixResponse = response instanceof SecureMatrixInfo ? (SecureMatrixInfo) response
				: null;

		switch (status) {
		case STATUS_SECUREMATRIX_AUTHENTICATE:
			// The stored and server license versions are read only for the debug log; handling
			// continues in postNetAuthenticate.
			String newVersion = matrixResponse.getLicenseVersion();
			int oldLicenseVersion = getLicenseVersion();
			try {
				Integer.parseInt(newVersion);
			} catch (NumberFormatException e) {
			}

			if (isDebugMode()) {
				Log.v(getClass().getSimpleName(), String.format(
						"current license Verson [%d], server license Verson [%s]",
						oldLicenseVersion, newVersion));
			}

			return postNetAuthenticate(status, response);
		case STATUS_SECUREMATRIX_GETLICENSE:
			return postNetAccessGetLicense(status,
					(jp.selrerex.common.data.account.AccountResponse) response);
		case STATUS_SECUREMATRIX_VALIDATETERMINAL:
			// 端末の検証結果
			AuthConfig authResponse = (AuthConfig) response;
			mApplication.setSharedTerminal(authResponse.isSharedTerminal());

			if (authResponse.isSharedTerminal()) {
				resetUserInfoForSharedTerminal();
				clearFirstOpenService();
				jp.selrerex.android.ui.util.PincodeUtil.resetPincode(mAppPrefs);
			}
			new jp.selrerex.android.data.appversion.AppVersionPresenter(
					new jp.selrerex.android.data.appversion.AppVersionModel(
							this)).saveAppVersionCheck(response);
			// Starts the data-loading step with a null parameter; doNetAccess routes it by status
			// to doNetAccessTop.
			startNetAccess(STATUS_TOP, null);
			return true;

		case STATUS_TOP:
			return postNetAccessTop(status, null);
		}

		return true;
	}

	private boolean postNetAccessGetLicense(int status,
			jp.selrerex.common.data.account.AccountResponse licenseResponse) {

		// -1 marks a version that could not be parsed, so a non-numeric server value never
		// matches. For example, "3" with an expected 3 opens the license screen, while "abc" stays
		// -1 and nothing opens.
		int newLicenseVersion = -1;

		// ライセンスバージョンの獲得
		String newLicenseVersionName = licenseResponse.getLicenseVersion();
		try {
			newLicenseVersion = Integer.parseInt(newLicenseVersionName);
		} catch (NumberFormatException e) {
		}

		if (isDebugMode()) {
			Log.v(getClass().getSimpleName(), String.format(
					"expected license Verson [%d], server license Verson [%s]",
					requestedLicenceVersion, newLicenseVersionName));
		}

		if (newLicenseVersion != -1
				&& requestedLicenceVersion == newLicenseVersion) {
			Intent next = new Intent(this, LicenseViewActivity.class);
			next.putExtra("LicenseInfo", licenseResponse);
			dismissNetDialog();
			// ライセンス画面へ遷移する
			startActivityForResult(next, RESULT_FOR_LICENSEVIEW);
		}

		// Returns false whether or not the license screen was started.
		return false;
	}

	private boolean postNetAccessTop(int status,
			jp.selrerex.common.data.account.AccountResponse top) {

		// The intent is built here; the later block replaces it before startActivity.
		Intent next = new Intent(this, TopActivity.class);
		next.putExtra("bPwdExpired", mPwdExpired);

		// 認証方法を保存する
		SharedPreferences.Editor editor = mAppPrefs.edit();
		// Records SECUREMATRIX as the sign-in method in the app preferences.
		editor.putString(
				getString(AppResources.StringRes.AppSharedPref_AuthMethod),
				"SECUREMATRIX");
		editor.commit();

		setGlobalObject("ServiceList", mServiceList);
		setGlobalObject("AccountList", mAccountList);
		// Card.doの登録
		setGlobalObject("CardGroupList", mCardGroupList);
		setGlobalObject("CardList", mCardList);
		// MSS.doの登録
		setGlobalObject("AddressMenuList", mAddressMenu);
		// auto service open flag
		setGlobalObject("autoopenservice_didloginflag", "true");

		dismissNetDialog();

		// The caller receives RESULT_OK first; a top screen is then started only when this is not
		// an automatic re-login. FLAG_ACTIVITY_NEW_TASK with CLEAR_TOP lets it start as a fresh
		// task entry.
		backToPreviousActivity(Activity.RESULT_OK, null);

		// 再ログインでない場合はトップ画面を起動する
		boolean autoRelogin = getIntent().getBooleanExtra(
				"securematrix_relogin", false);
		if (autoRelogin == false) {
			Class<?> topUI = ((jp.selrerex.android.ui.SelrerexApplication) getApplication())
					.dispatchActivity(jp.selrerex.android.ui.SelrerexApplication.ActivityDestination.TOP_ACTIVITY);
			next = new Intent(this, topUI);
			next.putExtra("LaunchFromEntry", true);
			next.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(next);
		}

		return false;
	}

	/*
	 * 前回起動サービスの初期化
	 */
	private void clearFirstOpenService() {

		// Writes "-1", the same "nothing opened" marker that saveAutoOpen stores for status
		// "none".
		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.putString(getString(AppResources.StringRes.FirstOpen), "-1");
		editor.commit();
	}

	private boolean postNetAuthenticate(int status, ApiResponse res) {

		final ApiResponse response = res;

		// Only STATUS_SECUREMATRIX_AUTHENTICATE and STATUS_CONFIRM_VERSION reach this method.
		// Confirm-version skips the settings block and goes straight to session setup; any other
		// status returns true here.
		if (status != STATUS_CONFIRM_VERSION) {
			if (status != STATUS_SECUREMATRIX_AUTHENTICATE) {
				return true;
			}

			SecureMatrixInfo matrixInfo = (SecureMatrixInfo) res;

			// On failure, if the response carries a new matrix, the dialog's action shows the new
			// random numbers and clears the password so the user can retry against the new table.
			// Otherwise a plain error dialog is shown. Both paths return false.
			if (matrixInfo.isSMXStatusSuccess() == false) {
				if (matrixInfo.isExistMatrixElement()) {
					showSecureMatrixErrorDialog(matrixInfo, new AlertAction() {
						@Override
						public void perform() {
							setResponseAndUpdateTable((SecureMatrixInfo) response,
									((SecureMatrixInfo) response).getMatrixRand1(),
									((SecureMatrixInfo) response).getMatrixRand2(),
									((SecureMatrixInfo) response).getMatrixRand3(),
									((SecureMatrixInfo) response).getMatrixRand4());
							clearPassword();
						}
					});
				} else {
					showSecureMatrixErrorDialog(matrixInfo);
				}

				return false;
			}

			// レスポンスの分類
			AccountResponse account = (AccountResponse) response;

			// The auto-end time is multiplied by 60 (for example 30 becomes 1800); the duration is
			// 0 when auto end is off. updateLogoutTimer below uses this value.
			mApplication.setLogoutTimerDuration(account.isAutoEnd() ? account
					.getAutoEndTime() * 60 : 0);

			// プッシュメール接続方法(websocket・GCM)の変更
			mApplication.setPushServiceWebSocket(account.isEnableWebSocket());

			// ストレージレベルとユーザー情報の保存
			saveUserInfo(account.getStorageLevel());

			// タイムゾーン種別の保存
			saveTimeZoneType(account.getmTimeZoneType());

			mApplication.setApiKey(account.getApiKey());
			mApplication.setCalendarUIDefault(account.getCalendarUIDefault());
			mApplication.setCalendarUISelectable(account.getCalendarUISelectable());
			mApplication.setAddressUIDefault(account.getAddressUIDefault());
			mApplication.setAddressUISelectable(account.getAddressUISelectable());
			mApplication.setMailUIDefault(account.getMailUIDefault());
			mApplication.setMailUISelectable(account.getMailUISelectable());

			// 画面デザインフォーマットの保存
			int userInterface = account.getDisplayFormat();
			// The format setting and the format itself go to saveDisplayFormat, which decides
			// whether the saved format is overwritten.
			int userInterfaceSetting = account.getFormatExtortion();
			saveDisplayFormat(userInterfaceSetting, userInterface);

			saveAutoOpen(account.getAutoOpenStatus(),
					account.getAutoOpenProviderNo());

			// Pincode options are copied only when the account enables pincode. savePincode and
			// setUserInfo run in both cases, with the intent user name and auth key and an empty
			// string as the middle value.
			this.pincodeUtli = new jp.selrerex.android.ui.util.PincodeUtil();
			if (account.isPincode()) {
				mApplication.setGlobalObject("PincodeSetting", "true");
				pincodeUtli.setIsPincode(true);
				pincodeUtli.setPincodeAppliLock(account.getPincodeAppliLock());
				pincodeUtli.setPincodeSimpleLogin(account.getPincodeSimpleLogin());
				pincodeUtli.setPincodeTouchID(account.getPincodeTouchID());
				pincodeUtli.setPincodeTouchIDRetry(account.getPincodeTouchIDRetry());
				pincodeUtli.setPincodeTouchIDUsedStandard(account.getPincodeTouchIDUsedStandard());
				pincodeUtli.setPincodeMaxLen(account.getPincodeMaxLen());
				pincodeUtli.setPincodeLogoutMax(account.getPincodeLogoutMax());
			} else {
				pincodeUtli.setIsPincode(false);
			}

			pincodeUtli.savePincode(mAppPrefs, this, mApplication, mAuthKey, mUserName);
			jp.selrerex.android.ui.util.PincodeUtil.setUserInfo(mAppPrefs,
											mApplication.getApplicationContext(),
											mUserName, "", mAuthKey);

			// APN変更の可否
			mApplication.setEnableChangeApn(account.isChangeApn());

			// アドレスのエクスポート・インポート設定
			mApplication.setEnableAddressExport(account.isEnableAddressExport());
			mApplication.setEnableAddressImport(account.isEnableAddressImport());

			// A missing server version resets the stored one instead of keeping an older value.
			if (account.getServerVersion() != null) {
				Log.i(getClass().getSimpleName(), "find server version:"
						+ account.getServerVersion());
				mApplication.setServerVersion(account.getServerVersion());
			} else {
				mApplication.resetServerVersion();
			}

			// サーバーが要求するバージョンとの比較
			if (!StringUtil.isEmpty(account.getVersion())) {
				if (isDebugMode()) {
					Log.v(getClass().getSimpleName(), String.format(
							"app Verson [%s] server expected version [%s]",
							mApplication.getAppVersion(), account.getVersion()));
				}
				if (VersionUtils.isOver(account.getVersion(),
						mApplication.getAppVersion())) {
					String versionUp = getString(AppResources.StringRes.Login_VersionUpTitle);
					String information = String.format(
							getString(AppResources.StringRes.Login_VersionUpMessage),
							account.getVersion());

					dismissNetDialog();
					showAlert(versionUp, information, new AlertAction() {
						@Override
						public void perform() {
							postNetAuthenticate(STATUS_CONFIRM_VERSION, response);
						}
					});
					return true;
				}
			}
		}

		// Session setup uses mUserName from the intent, not the login-id fallback used for the
		// request, together with the session id carried by the response.
		String loginStatus = ((AccountResponse) response).getStatus();
		// ログイン成功として内部データを作成する
		mApplication.setLoginSession(mUserName, mAuthKey,
				response.getSessionId());
		mApplication.updateLogoutTimer();

		// Status "T" asks the user to confirm the mobile id first: Yes runs terminal validation
		// and No cancels back to the caller. Any other status validates at once.
		if ("T".equals(loginStatus)) {
			// ステータスがTなら確認
			String title = "";
			String message = "";

			title = getString(AppResources.StringRes.Login_MobileIdConfirmTitle);
			message = getString(AppResources.StringRes.Login_MobileIdConfirmMessage);

			dismissNetDialog();
			showYesNoDialog(title, message, new YesNoListener() {
				@Override
				public void performYes() {
					// 端末チェックを行う
					doSecureMatrix(STATUS_SECUREMATRIX_VALIDATETERMINAL);
				}

				@Override
				public void performNo() {
					backToPreviousActivity(Activity.RESULT_CANCELED, null);
				}
			});
		} else {
			// 端末チェックを行う
			doSecureMatrix(STATUS_SECUREMATRIX_VALIDATETERMINAL);
		}

		return true;
	}

	/*
	 * ストレージレベルが1より大きい場合は1に変更
	 */
	private void resetUserInfoForSharedTerminal() {

		// A stored level of 0 (or a missing key) and 1 are left alone; only higher levels go
		// through saveUserInfo(1). For example, a stored 2 becomes level 1, which clears the
		// stored user id, keeps the auth key and caps omission at 1.
		int sLevel = mAppPrefs.getInt(getString(AppResources.StringRes.AppSharedPref_StorageLevelKey), 0);

		// 共有端末では最小限に制限する
		if (sLevel > 1) {
			saveUserInfo(1);
		}
	}

	/*
	 * 自動起動の保存
	 */
	private void saveAutoOpen(String autoOpenStatus, int autoOpenServiceProviderNo) {

		// "forcing" stores the provider number as the FirstOpen service (12 becomes "12"). "none"
		// stores "-1". Any other non-empty status leaves FirstOpen unchanged but is itself saved;
		// a null or empty status writes nothing.
		SharedPreferences.Editor editor = mAppPrefs.edit();
		String firstopenId = "-1";

		if (!StringUtil.isEmpty(autoOpenStatus)
				&& autoOpenStatus.equals("forcing")) {
			editor.putString("FirstOpen",
					Integer.toString(autoOpenServiceProviderNo));

		} else if (!StringUtil.isEmpty(autoOpenStatus)
				&& autoOpenStatus.equals("none")) {
			// 初期値は-1
			editor.putString("FirstOpen",
					firstopenId);
		}

		if (!StringUtil.isEmpty(autoOpenStatus)) {
			// autoOpenStatusを保存する
			editor.putString("autoOpenStatus",
					autoOpenStatus);
		}

		editor.commit();
	}

	/*
	 * 表示フォーマットの保存
	 */
	private void saveDisplayFormat(int userInterfaceSetting, int userInterface) {

		// 999 is the "never saved" default. The format is overwritten only when the setting is 0
		// or nothing is stored yet: with a stored 2 and setting 1, a server format of 3 leaves 2
		// in place. The setting itself is written on every call.
		SharedPreferences.Editor editor = mAppPrefs.edit();

		// 設定値が0、または表示フォーマットが未保存の場合は上書きする
		if (userInterfaceSetting == 0
				|| mAppPrefs.getInt("UserInterface", 999) == 999) {
			editor.putInt("UserInterface", userInterface);

		}

		editor.putInt("UserInterfaceSetting", userInterfaceSetting);

		editor.commit();
	}

	/*
	 * タイムゾーンの保存
	 */
	private void saveTimeZoneType(int timeZoneType) {

		// A server value of 0 is always stored. A non-zero server value replaces the stored one
		// only when nothing is stored (999) or 0 is stored: stored 2 with server 5 stays 2, while
		// stored 0 with server 5 becomes 5.
		int saveTimeZoneType = mAppPrefs.getInt("TimeZoneType", 999);

		SharedPreferences.Editor editor = mAppPrefs.edit();

		if (timeZoneType != 0) {
			if (saveTimeZoneType == 999 ||
				saveTimeZoneType == 0) {
				saveTimeZoneType = timeZoneType;
			}
		} else {
			saveTimeZoneType = timeZoneType;
		}

		editor.putInt("TimeZoneType", saveTimeZoneType);

		editor.commit();
	}


	/*
	 * 許容容量、Preferensの保存
	 */
	private void saveUserInfo(int storageLevel) {

		boolean isStoreId = mAppPrefs.getBoolean(
				getString(AppResources.StringRes.AppSharedPref_SaveIdKey), false);
		boolean isStorePw = mAppPrefs.getBoolean(
				getString(AppResources.StringRes.AppSharedPref_SavePasswordKey),
				false);
		int omission = mAppPrefs.getInt(
				getString(AppResources.StringRes.Omission), 0);

		// Level 1 clears the stored id string and caps omission at 1. Level 2 stores the user name
		// when save-id is on and caps omission at 2. Level 3 is saved as level 2 with the
		// save-password flag ignored. Any other level, including 0, drops the auth key and sets
		// omission to 0.
		int saveLevel = storageLevel;
		int savePw = 0;
		int saveId = 0;
		String saveIdString = "";
		String saveAuth = "";

		switch (storageLevel) {
		case 1:
			savePw = isStorePw ? 1 : 0;
			saveAuth = mAuthKey;
			saveId = isStoreId ? 1 : 0;
			saveIdString = "";
			omission = omission > 1 ? 1
					: omission;
			break;
		case 2:
			saveIdString = isStoreId ? mUserName : "";
			saveAuth = mAuthKey;
			savePw = isStorePw ? 1 : 0;
			saveId = 0;
			omission = omission > 2 ? 2
					: omission;
			break;
		case 3:
			// レベル3はレベル2として保存する
			saveLevel = 2;
			saveIdString = isStoreId ? mUserName : "";
			saveAuth = mAuthKey;
			savePw = 0;
			saveId = 0;
			omission = omission > 2 ? 2
					: omission;
			break;
		default:
			saveId = isStoreId ? 1 : 0;
			saveIdString = "";
			savePw = isStorePw ? 1 : 0;
			saveAuth = "";
			omission = 0;
			break;
		}

		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.putString(
				getString(AppResources.StringRes.AppSharedPref_StoreUserId),
				saveIdString);
		// The stored password is written as an empty string on every call, whatever the level.
		editor.putString(
				getString(AppResources.StringRes.AppSharedPref_StorePassword),
				"");
		editor.putString(
				getString(AppResources.StringRes.AppSharedPref_StoreAuthKey),
				saveAuth);
		editor.putInt(
				getString(AppResources.StringRes.AppSharedPref_StorageLevelKey),
				saveLevel);
		editor.putInt(getString(AppResources.StringRes.Omission), omission);

		// The save-id and save-password switches are turned off when their counter is 1. For
		// example, level 1 with save-id on clears both the stored id and the switch, while level 2
		// keeps the user name and leaves the switch on.
		if (saveId == 1) {
			editor.putBoolean(
					getString(AppResources.StringRes.AppSharedPref_SaveIdKey),
					false);
		}
		if (savePw == 1) {
			editor.putBoolean(
					getString(AppResources.StringRes.AppSharedPref_SavePasswordKey),
					false);
		}

		editor.commit();
	}

	/**
	 * アカウント一覧を取得する
	 */
	private AccountListResponse getAccountListNet()
			throws jp.selrerex.android.data.error.ResponseException,
			jp.selrerex.android.data.error.ServerException,
			jp.selrerex.android.data.error.WebProviderException,
			jp.selrerex.android.data.error.ClientException,
			jp.selrerex.android.data.error.AuthException, AccountException,
			ApiException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// Like the other fetchers, this updates the progress text, calls the service with the
		// current session id, checks the response code, then stores the list in its field; a bad
		// code stops before the field is set.
		updateNetDialogMessage(getString(AppResources.StringRes.NetDialog_GetAccountListMessage));

		PreferenceService serv = (PreferenceService) getDataAccessInstance(PreferenceService.class);
		AccountRequest request = new AccountRequest(getSessionId());
		AccountListResponse response = serv.getAccountList(request);
		checkResponseCode(response);
		mAccountList = response.getServiceAccountList();
		return response;
	}

	/**
	 * Card.doを利用できるとき、カードグループ一覧を取得する
	 */
	private CardGroupResponse getCardGroupListNet()
			throws jp.selrerex.android.data.error.ResponseException,
			jp.selrerex.android.data.error.ServerException,
			jp.selrerex.android.data.error.WebProviderException,
			jp.selrerex.android.data.error.ClientException,
			jp.selrerex.android.data.error.AuthException, AccountException,
			ApiException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// Runs only when Card.do is active in mServiceList; otherwise mCardGroupList keeps its
		// previous value.
		updateNetDialogMessage(getString(AppResources.StringRes.NetDialog_GetCardGroupList));

		CardService serv = (CardService) getDataAccessInstance(CardService.class);
		CardGroupRequest request = new CardGroupRequest(getSessionId());
		CardGroupResponse response = serv.getCardGroupList(request);
		checkResponseCode(response);
		mCardGroupList = response.getGroupList();
		return response;
	}

	/**
	 * Card.doを利用できるとき、カード一覧を取得する
	 */
	private ContactListResult getCardListNet()
			throws jp.selrerex.android.data.error.ResponseException,
			jp.selrerex.android.data.error.ServerException,
			jp.selrerex.android.data.error.WebProviderException,
			jp.selrerex.android.data.error.ClientException,
			jp.selrerex.android.data.error.AuthException, AccountException,
			ApiException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// Runs after getCardGroupListNet under the same Card.do check.
		updateNetDialogMessage(getString(AppResources.StringRes.NetDialog_GetCardList));

		CardService serv = (CardService) getDataAccessInstance(CardService.class);

		ContactQuery request = new ContactQuery(getSessionId(),
				1);
		ContactListResult response = serv.getCardList(request);
		checkResponseCode(response);
		mCardList = response.getCardList();
		return response;
	}

	/**
	 * サービスアイコンを取得する
	 */
	private ResourceResponse getIconImage() {
		ResourceResponse response = null;

		// Needs mServiceList from getServiceListNet; an empty list skips everything and returns
		// null.
		int serviceCount = mServiceList.size();
		if (serviceCount > 0) {
			ResourceManager manager = new ResourceManager(this, mServiceList, mAuthKey);
			// Old resources are removed before the download, so a failed download leaves no icons
			// rather than stale ones.
			manager.removeResources();

			ResourceService serv = (ResourceService) getDataAccessInstance(ResourceService.class);

			ResourceRequest request = new ResourceRequest(getSessionId());
			float density = getResources().getDisplayMetrics().density;
			// Icon size is the density times 100, rounded and capped at 200: density 1.5 gives
			// 150, and density 3.0 gives 300, which is capped to 200.
			request.setIconSize(Math.min((int) (density * 100.0f + 0.5f),
							200));
			final List<String> ids = manager.getIconIds();
			request.setIconList(ids);

			// リソース
			if (ids.size() > 0) {
				updateNetDialogMessage(getString(AppResources.StringRes.NetDialog_SetResourceListMessage));
				try {
					// A download failure returns null without throwing, so loading continues;
					// doNetAccessTop ignores the return value.
					response = serv.getResource(request);
				} catch (McopBaseException e) {
					// アイコンの取得に失敗しても、何もしない
					return response;
				}

				manager.setResources(response.getResourceItem());
			}
		}

		return response;
	}

	/**
	 * Service-doを取得する
	 */
	private ServiceResponse getServiceListNet()
			throws jp.selrerex.android.data.error.ResponseException,
			jp.selrerex.android.data.error.ServerException,
			jp.selrerex.android.data.error.WebProviderException,
			jp.selrerex.android.data.error.ClientException,
			jp.selrerex.android.data.error.AuthException, AccountException,
			ApiException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// Sets mServiceList, which the icon fetch and the Card.do and Mss.do checks in
		// doNetAccessTop read afterwards.
		updateNetDialogMessage(getString(AppResources.StringRes.NetDialog_GetServiceListMessage));

		ServiceApi serv = (ServiceApi) getDataAccessInstance(ServiceApi.class);
		ServiceRequest request = new ServiceRequest(getSessionId());
		ServiceResponse response = serv.getServiceList(request);
		checkResponseCode(response);
		mServiceList = response.getServiceItemList();

		return response;
	}

	/**
	 * MSS.do（アドレスマネージャ）を利用できるとき、アドレスマネージャメニューを取得する。
	 */
	private MenuHolder getAddressMenuTreeNet() throws McopBaseException {
		updateNetDialogMessage(getString(AppResources.StringRes.NetDialog_AddressGetMenuTree));
		// The request needs the provider number of the Mss.do service item; if that item is
		// missing, an McopBaseException with the no-service message ends the step.
		ServiceItem addressService = ServiceFilters.getServiceItem(mServiceList, "Mss.do");
		if (addressService == null) {
			throw new McopBaseException(getString(AppResources.StringRes.Alert_NoService));
		}
		GroupQuery request = new GroupQuery(getSessionId(), addressService.getProviderNo());
		MssService serv = (MssService) getDataAccessInstance(MssService.class);
		MenuHolder response = serv.getMenuTree(request);
		checkResponseCode(response);
		mAddressMenu = response.getMenuList();
		return response;
	}

	/**
	 * The stored value is a decimal string and a missing key gives 0; a non-numeric stored value
	 * makes Integer.parseInt throw NumberFormatException.
	 */
	private int getLicenseVersion() {
		return Integer.parseInt(mAppPrefs.getString(
				getString(AppResources.StringRes.AppSharedPref_LicenserVersion), "0"));
	}


	/**
	 * @return AndroidIdを返す
	 */
	private String getAndroidId() {
		return mApplication.getAndroidId();
	}

	/**
	 * @return MobileIdを返す
	 */
	private String getMobileId() {
		// The mobile id is looked up with mUserName from the intent, even when doSecureMatrix fell
		// back to the login id.
		return mApplication.getMobileId(mUserName);
	}

	/**
	 * @return MACアドレスを返す
	 */
	private String getMacAddress() {
		return mApplication.getMacAddress();
	}

	/**
	 * @return モデル名を返す
	 */
	private String getModel() {
		return mApplication.getModel();
	}
}
