/*
 * Runs a login step in which the user types an IC card password, the server authenticates it, and
 * the app then prefetches the data the top screen needs before handing over to it. A login tap
 * checks the field and starts request code STATUS_NSAS_AUTENTICATE; the same request codes select
 * the work in doNetAccess and the follow-up in postNetAccess. A successful authentication saves
 * the auth method and chains STATUS_TOP, whose doNetAccess pass fills the list fields that
 * postNetAccess then publishes as global objects. postNetAccess also copies settings from the
 * launching intent into shared preferences and PIN code settings, closes this screen and opens the
 * top activity.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

import jp.selrerex.android.resources.AppResources.IdRes;
import jp.selrerex.android.resources.AppResources.LayoutRes;
import jp.selrerex.android.resources.AppResources.StringRes;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.error.ServerException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.data.error.ClientException;
import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.resource.ResourceManager;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.data.auth.Authenticator;
import jp.selrerex.common.data.auth.AuthRequest2;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.preference.PreferenceService;
import jp.selrerex.common.data.preference.AccountRequest;
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.mss.MssService;
import jp.selrerex.common.data.mss.FolderNode;
import jp.selrerex.common.data.mss.GroupQuery;
import jp.selrerex.common.data.mss.MenuHolder;
import jp.selrerex.common.data.card.CardService;
import jp.selrerex.common.data.card.CardGroup;
import jp.selrerex.common.data.card.CardGroupRequest;
import jp.selrerex.common.data.card.CardGroupResponse;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.resource.ResourceService;
import jp.selrerex.common.data.resource.ResourceRequest;
import jp.selrerex.common.data.resource.ResourceResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.util.StringUtil;

/**
 * パスワード入力画面。
 * 
 */
public class NsasIcCardPasswordInputActivity extends BaseActivity {
	/**
	 * Request codes passed to startNetAccess; STATUS_TOP is only started from postNetAccess after
	 * authentication succeeds.
	 */
	private static final int STATUS_NSAS_AUTENTICATE = 1; // NSAS認証
	private static final int STATUS_TOP = 2; // TOP画面表示

	/**
	 * Extra keys read from the intent that launched this screen, in internal_onCreate and in the
	 * STATUS_TOP branch of postNetAccess.
	 */
	public static final String KEY_USERID = "userID";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_AUTHKEY = "authKey";
	public static final String KEY_STORAGELEVEL = "storageLevel";
	public static final String KEY_TIMEZONETYPE = "timezoneType";
	public static final String KEY_FORMATEXTORTION = "formatExtortion";
	public static final String KEY_DISPLYAFORMAT = "displayFormat";
	public static final String KEY_AUTO_END_TIME = "autoEndTime";
	public static final String KEY_AUTOOPEN_PROVIDERNO = "autoOpenProviderNo";
	public static final String KEY_AUTOOPEN_STATUS = "autoOpenStatus";
	public static final String KEY_ISPINCODE = "ispincode";
	public static final String KEY_PINCODEAPPLILOCK = "pincodeApplilock";
	public static final String KEY_PINCODETOUCHID = "pincodeTouchID";
	public static final String KEY_PINCODESIMPLELOGIN = "pincodeSimpleLogin";
	public static final String KEY_PINCODETOUCHIDRETRY = "pincodeTouchIDRetry";
	public static final String KEY_PINCODELOGOUTMAX = "pincodeLogoutMax";
	public static final String KEY_PINCODETOUCHIDUSEDSTANDARD = "pincodeTouchIDUsedStandard";
	public static final String KEY_PINCODEMAXLEN = "pincodeMaxLen";

	private EditText mIcCardPasswordEdit; // ICカードパスワード入力欄

	// 保持用インテントから値を取得
	private int mAutoEndTime = 0; // 自動終了時間

	/**
	 * Set by onNetDialogCancelClicked and reset to false by each login tap; doNsasAuthenticate
	 * returns at once while it is true.
	 */
	private boolean mCancel = false; // ダイアログのキャンセルボタンを押下されたかどうか

	// 事前取得情報
	private List<ServiceItem> mServiceList = null; // サービス一覧(サービスの有効/無効状態)
	/**
	 * These lists are filled as side effects of the fetch helpers during STATUS_TOP and are
	 * published by postNetAccess as they stand; one whose fetch is skipped, such as the card lists
	 * when "Card.do" is not active, stays null.
	 */
	private List<ServiceAccount> mAccountList = null;
	private List<FolderNode> mAddressMenu = null;
	private List<CardGroup> mCardGroupList = null; // 名刺グループ一覧
	private List<ContactItem> mCardList = null; // 名刺一覧

	/**
	 * Called from onCreate after super.onCreate; the layout from getContentViewId must contain the
	 * password field and both navigation button ids looked up below.
	 */
	@Override
	protected void internal_onCreate() {
		setContentView(getContentViewId());

		Intent intent = getIntent();

		// Read once here but applied only at the end of the STATUS_TOP stage; the default 0 turns
		// the logout timer off.
		mAutoEndTime = intent.getIntExtra(KEY_AUTO_END_TIME, 0);

		// パスワード入力欄の設定
		mIcCardPasswordEdit = (EditText) findViewById(IdRes.PasswordInput_Password);
		mIcCardPasswordEdit.setHint(getString(StringRes.NsasIcCardPasswordInput_PasswordHint));

		// ナビゲーション
		Button backBtn = (Button) findViewById(IdRes.Navigation_BackBtn); // 戻るボタン
		backBtn.setText(getString(StringRes.NsasIcCardPasswordInput_BackBtnLabel));
		Button loginBtn = (Button) findViewById(IdRes.Navigation_DoneBtn); // ログインボタン
		loginBtn.setText(getString(StringRes.NsasIcCardPasswordInput_LoginBtnLabel));

		backBtn.setOnClickListener(new View.OnClickListener() {

			/*
			 * (非 Javadoc)
			 * 
			 * @see android.view.View.OnClickListener#onClick(android.view.View)
			 */
			public void onClick(View v) {
				// Back clears the login session before finishing, so the partly completed login is
				// not kept.
				mApplication.clearSession();
				dismissInputMethodKey(v);
				finish();
			}
		});

		// ログインボタン
		loginBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clears any earlier cancel so that a new attempt is not blocked by a dialog
				// cancelled before.
				mCancel = false;
				dismissInputMethodKey(v);
				doNsasAuthenticate();
			}
		});

	}

	protected int getContentViewId() {
		return LayoutRes.passwordinput;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		internal_onCreate();

	}

	/**
	 * 認証処理
	 */
	private void doNsasAuthenticate() {
		if (mCancel) {
			return;
		}

		String password = mIcCardPasswordEdit.getText().toString();

		// The trim only decides emptiness: "   " raises the alert, while " ab " is sent with its
		// spaces kept.
		if (StringUtil.isEmpty(password.trim())) {
			// パスワードが未入力
			String alertTitle = getString(StringRes.Alert_InputErrorTitle);
			String alertMessage = getString(StringRes.NsasIcCardPasswordInput_NullPassword) + getString(StringRes.Login_NullAlertMessage);

			showAlert(alertTitle, alertMessage);
			return;
		}

		// 認証APIリクエストパラメータ
		AuthRequest2 request = new AuthRequest2(mApplication.getLoginSession(), password);

		// The same dialog stays up through the chained STATUS_TOP stage, where the fetch helpers
		// change its text; only the STATUS_TOP branch of postNetAccess dismisses it.
		showNetDialog(getString(StringRes.NetDialog_NsasAutenticate));
		startNetAccess(STATUS_NSAS_AUTENTICATE, request);
	}

	@Override
	protected boolean postNetAccess(int requestCode, ApiResponse response) {

		// The base class judges the response first; when it returns false, neither chaining nor
		// navigation happens.
		if (super.postNetAccess(requestCode, response) == false) {
			return false;
		}

		switch (requestCode) {
		case STATUS_NSAS_AUTENTICATE:
			// The auth method is saved before chaining; STATUS_TOP gets a null request because
			// doNetAccess builds each of its requests itself.
			saveAuthMethod();
			startNetAccess(STATUS_TOP, null);
			break;
		case STATUS_TOP:

			// ネットワークアクセスを終了
			dismissNetDialog();

			// サービス一覧
			setGlobalObject("ServiceList", mServiceList);
			// アカウント情報
			setGlobalObject("AccountList", mAccountList);
			// 名刺情報
			setGlobalObject("CardGroupList", mCardGroupList);
			// These global names are the keys other screens must use to read the prefetched lists.
			setGlobalObject("CardList", mCardList);
			// アドレス情報
			setGlobalObject("AddressMenuList", mAddressMenu);

			// ログイン完了フラグ
			setGlobalObject("autoopenservice_didloginflag", "true");

			// この画面を起動したIntent
			Intent _intent_from_password = this.getIntent();

			// 保存するデータをIntentから取得
			String userID = _intent_from_password.getStringExtra(NsasIcCardPasswordInputActivity.KEY_USERID);
			// This password comes from the launching intent, not from the IC card password field
			// on this screen.
			String password = _intent_from_password.getStringExtra(NsasIcCardPasswordInputActivity.KEY_PASSWORD);
			String authKey = _intent_from_password.getStringExtra(NsasIcCardPasswordInputActivity.KEY_AUTHKEY);
			
			int storageLevel = _intent_from_password.getIntExtra(NsasIcCardPasswordInputActivity.KEY_STORAGELEVEL, 0);
			// Each save helper merges the intent value with what is already in mAppPrefs rather
			// than simply overwriting it.
			saveUserInfo(storageLevel, userID, password);

			int timezoneType = _intent_from_password.getIntExtra(NsasIcCardPasswordInputActivity.KEY_TIMEZONETYPE, 0);
			saveTimeZoneType(timezoneType);

			// formatExtortion defaults to 1 while displayFormat defaults to 0, so with both extras
			// absent saveDisplayFormat writes UserInterface only if none is stored yet.
			int formatExtortion = _intent_from_password
					.getIntExtra(NsasIcCardPasswordInputActivity.KEY_FORMATEXTORTION, 1);
			int displayFormat = _intent_from_password.getIntExtra(NsasIcCardPasswordInputActivity.KEY_DISPLYAFORMAT, 0);
			saveDisplayFormat(formatExtortion, displayFormat);

			String autoOpenStatus = _intent_from_password
					.getStringExtra(NsasIcCardPasswordInputActivity.KEY_AUTOOPEN_STATUS);
			int autoOpenProviderNo = _intent_from_password.getIntExtra(
					NsasIcCardPasswordInputActivity.KEY_AUTOOPEN_PROVIDERNO, 0);
			saveAutoOpen(autoOpenStatus, autoOpenProviderNo);

			// PINCODEの設定をIntentから取得し値の設定を行う
			PincodeUtil mPincodeUtil = new PincodeUtil();
			// When PIN code is on, absent extras fall back to 0, except a maximum length of 4 and
			// a logout maximum of 3.
			boolean ispincode = _intent_from_password.getBooleanExtra(NsasIcCardPasswordInputActivity.KEY_ISPINCODE, false);
			mPincodeUtil.setIsPincode(ispincode);
			if (ispincode) {
				mApplication.setGlobalObject("PincodeSetting", "true");
				mPincodeUtil.setPincodeAppliLock(_intent_from_password.getIntExtra(KEY_PINCODEAPPLILOCK, 0));
				mPincodeUtil.setPincodeSimpleLogin(_intent_from_password.getIntExtra(KEY_PINCODESIMPLELOGIN, 0));
				mPincodeUtil.setPincodeTouchID(_intent_from_password.getIntExtra(KEY_PINCODETOUCHID, 0));
				mPincodeUtil.setPincodeTouchIDRetry(_intent_from_password.getIntExtra(KEY_PINCODETOUCHIDRETRY, 0));
				mPincodeUtil.setPincodeTouchIDUsedStandard(_intent_from_password.getIntExtra(KEY_PINCODETOUCHIDUSEDSTANDARD, 0));
				mPincodeUtil.setPincodeMaxLen(_intent_from_password.getIntExtra(KEY_PINCODEMAXLEN, 4));
				mPincodeUtil.setPincodeLogoutMax(_intent_from_password.getIntExtra(KEY_PINCODELOGOUTMAX, 3));
				
			} else {
				mApplication.setGlobalObject("PincodeSetting", "false");
				mPincodeUtil.setIsPincode(false);
			}

			// 取得したPINCODEの設定を保存
			mPincodeUtil.savePincode(mAppPrefs, this, mApplication, authKey, userID);

			// 取得したユーザ情報を保存
			PincodeUtil.setUserInfo(mAppPrefs, mApplication.getApplicationContext(), userID, password, authKey);

			// 自動終了機能のセットアップ
			if (mAutoEndTime > 0) {
				// 機能有効。タイマーセット。
				mApplication.setLogoutTimerDuration(mAutoEndTime * 60);
			} else {
				// A positive value is multiplied by 60, so 15 becomes 900; zero or a negative
				// value passes 0.
				mApplication.setLogoutTimerDuration(0);
			}

			// この画面をクローズする。
			setResult(RESULT_OK, null);
			// finish() does not return from this method, so the top activity below is still
			// started from this context after the result is set.
			finish();

			// The application decides which activity class serves as the top screen.
			SelrerexApplication app = (SelrerexApplication) getApplication();
			Class<?> activityClass = app.dispatchActivity(SelrerexApplication.ActivityDestination.TOP_ACTIVITY);
			Intent intent = new Intent(NsasIcCardPasswordInputActivity.this, activityClass);
			// ログインフラグを上げる
			intent.putExtra("LaunchFromEntry", true);
			// The password-expired flag is forwarded unchanged and defaults to false when the
			// launching intent lacks it.
			intent.putExtra("bPwdExpired", _intent_from_password.getBooleanExtra("bPwdExpired", false));
			// トップ画面を表示
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// NEW_TASK with CLEAR_TOP starts the top screen in a task and clears any activities
			// above an existing instance of it.
			startActivity(intent);
			break;
		}

		// Once the base check passes, true is returned for every request code, including codes
		// this switch does not handle.
		return true;
	}

	@Override
	protected ApiResponse doNetAccess(int requestCode, ApiRequest request) throws McopBaseException {
		ApiResponse response = null;
		// Codes not listed here return null. In STATUS_TOP, getServiceList must run first because
		// the icon, card and address steps read mServiceList; an exception from any step skips the
		// rest and propagates.
		switch (requestCode) {
		case STATUS_NSAS_AUTENTICATE: // 認証
			// The authentication response is returned as is, and postNetAccess judges it through
			// the base class.
			Authenticator authenticator = (Authenticator) getDataAccessInstance(Authenticator.class);
			response = authenticator.authenticate((AuthRequest2) request);

			break;

		case STATUS_TOP: // トップ
			// 設定情報を読み込み
			LoginActivity.getConfigData(this);
			// 添付ファイル設定を読込み
			LoginActivity.getAttachConfig(this);
			// サービス一覧を取得
			getServiceList();
			// リソース(アイコン画像)の取得
			getIconImage();
			// アカウント一覧を取得
			getAccountList();
			// APK情報を取得
			ApkUpdateHelper.getApkInfos(this);
			// 名刺画面に必要な情報を事前取得
			if (ServiceFilters.isServiceActive(mServiceList, "Card.do")) {
				// 名刺グループ一覧を取得
				getCardGroupList();
				// 名刺一覧を取得
				getCardList();
			}
			// アドレス画面に必要な情報を事前取得
			if (ServiceFilters.isServiceActive(mServiceList, "Mss.do")) {
				// アドレスメニュー一覧を取得
				getAddressMenuTree();
			}

			// postNetAccessを実行させるために成功レスポンスを作成
			response = new ApiResponse();
			// A response is built with code 200 and text "success" because no single response
			// covers the whole batch; each fetch helper has already run checkResponseCode on its
			// own response.
			response.setCode(200);
			response.setText("success");

			break;
		}
		return response;
	}

	/**
	 * サービス一覧を取得する。
	 * 
	 * @return サービス一覧取得レスポンス
	 */
	private ServiceResponse getServiceList() throws ResponseException, ServerException, WebProviderException, ClientException,
			AuthException, AccountException, ApiException, CommunicationException, jp.selrerex.common.exception.ServerException,
			RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {

		// Only the text of the dialog shown in doNsasAuthenticate changes; no new dialog is
		// opened.
		updateNetDialogMessage(getString(StringRes.NetDialog_GetServiceListMessage));

		ServiceRequest request = new ServiceRequest(getSessionId());
		ServiceApi api = (ServiceApi) getDataAccessInstance(ServiceApi.class);
		ServiceResponse response = api.getServiceList(request);
		// mServiceList is assigned only after checkResponseCode returns normally.
		checkResponseCode(response);

		// サービス一覧を保持
		mServiceList = response.getServiceItemList();

		return response;
	}

	/**
	 * アカウント一覧を取得する。
	 * 
	 * @return アカウント一覧取得結果
	 */
	private AccountListResponse getAccountList() throws ResponseException, ServerException, WebProviderException,
			ClientException, AuthException, AccountException, ApiException, CommunicationException,
			jp.selrerex.common.exception.ServerException, RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		updateNetDialogMessage(getString(StringRes.NetDialog_GetAccountListMessage));

		PreferenceService service = (PreferenceService) getDataAccessInstance(PreferenceService.class);
		AccountRequest request = new AccountRequest(getSessionId());
		AccountListResponse response = service.getAccountList(request);
		checkResponseCode(response);

		// Like the other fetch helpers, this stores the list in a field for postNetAccess and
		// returns the response, which doNetAccess does not use.
		mAccountList = response.getServiceAccountList();

		return response;
	}

	/**
	 * 名刺グループ一覧を取得します
	 * 
	 * @return 名刺グループ一覧情報
	 */
	private CardGroupResponse getCardGroupList() throws ResponseException, ServerException, WebProviderException, ClientException,
			AuthException, AccountException, ApiException, CommunicationException,
			jp.selrerex.common.exception.ServerException, RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		updateNetDialogMessage(getString(StringRes.NetDialog_GetCardGroupList));

		CardGroupRequest request = new CardGroupRequest(getSessionId());
		CardService service = (CardService) getDataAccessInstance(CardService.class);
		CardGroupResponse response = service.getCardGroupList(request);
		checkResponseCode(response);

		// Stored for the "CardGroupList" global object published in postNetAccess.
		mCardGroupList = response.getGroupList();

		return response;
	}

	/**
	 * 名刺一覧を取得します
	 * 
	 * @return 名刺一覧取得レスポンス
	 */
	private ContactListResult getCardList() throws ResponseException, ServerException, WebProviderException, ClientException,
			AuthException, AccountException, ApiException, CommunicationException,
			jp.selrerex.common.exception.ServerException, RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		updateNetDialogMessage(getString(StringRes.NetDialog_GetCardList));

		// The session id is sent together with a fixed second argument of 1.
		ContactQuery request = new ContactQuery(getSessionId(), 1);
		CardService service = (CardService) getDataAccessInstance(CardService.class);
		ContactListResult response = service.getCardList(request);
		checkResponseCode(response);

		// 名刺一覧を取得、保持
		mCardList = response.getCardList();

		return response;
	}

	/**
	 * アドレスメニューツリーを取得する
	 * 
	 * @exception McopBaseException
	 *                各種APIエラー
	 * @return アドレスメニューツリー取得レスポンス
	 */
	private MenuHolder getAddressMenuTree() throws McopBaseException {
		updateNetDialogMessage(getString(StringRes.NetDialog_AddressGetMenuTree));

		// Requires mServiceList from getServiceList; doNetAccess calls this only when "Mss.do" is
		// active, yet it still throws when no matching item exists.
		ServiceItem item = ServiceFilters.getServiceItem(mServiceList, "Mss.do");
		if (item == null) {
			// 該当のサービス無し
			throw new McopBaseException(getString(StringRes.Alert_NoService));
		}

		// The provider number of the matching service item picks which menu tree is fetched.
		GroupQuery request = new GroupQuery(getSessionId(), item.getProviderNo());
		MssService service = (MssService) getDataAccessInstance(MssService.class);
		MenuHolder response = service.getMenuTree(request);
		checkResponseCode(response);

		mAddressMenu = response.getMenuList();

		return response;
	}

	/**
	 * リソース(アイコン画像)の取得
	 * 
	 * @return リソース取得レスポンス(取得対象がない場合、取得に失敗した場合はnullが返る)
	 */
	private ResourceResponse getIconImage() {
		// Relies on getServiceList having set mServiceList; an empty list returns null without any
		// request.
		if (mServiceList.size() > 0) {
			String authKey = getSavedAuthKey();

			// リソース取得リクエストを設定
			ResourceManager resourceManager = new ResourceManager(this, mServiceList, authKey);
			// Stored resources are removed before the new icon ids are read and any fetch is made.
			resourceManager.removeResources();
			ResourceService resourceService = (ResourceService) getDataAccessInstance(ResourceService.class);

			ResourceRequest request = new ResourceRequest(getSessionId());
			// Size is density times 100, rounded and capped at 200: density 1.5 gives 150, 2.0
			// gives 200, and 3.0 gives 300, capped to 200.
			request.setIconSize(Math.min((int) (getResources().getDisplayMetrics().density * 100.0F + 0.5F), 200));
			List<String> iconList = resourceManager.getIconIds();
			request.setIconList(iconList);

			// 取得対象があればアイコン取得
			if (iconList.size() > 0) {
				updateNetDialogMessage(getString(StringRes.NetDialog_SetResourceListMessage));

				// 例外が発生した場合はnullを返す
				ResourceResponse response = null;
				try {
					response = resourceService.getResource(request);
				} catch (McopBaseException e) {
					// A failed icon fetch is swallowed and gives null, so the STATUS_TOP batch
					// continues without icons.
					return null;
				}

				// 取得したリソース情報を保存
				resourceManager.setResources(response.getResourceItem());
				return response;
			}
		}
		// 上記以外の場合
		return null;
	}

	/**
	 * NETダイアログのキャンセルボタン押下 (非 Javadoc)
	 * 
	 * @see jp.selrerex.android.ui.BaseActivity#onNetDialogCancelClicked()
	 */
	protected void onNetDialogCancelClicked() {
		// The flag is set before the base class handles the cancel, so a later doNsasAuthenticate
		// call returns early until the next login tap.
		mCancel = true;
		super.onNetDialogCancelClicked();
	}

	@Override
	protected void showReLogin(String serverAndVersion, String serverMessage) {
		// The server message is not shown; the alert uses the server and version string as its
		// title and a fixed session timeout text, and on confirm it clears the session and closes
		// the screen.
		showAlert(serverAndVersion, getString(StringRes.NsasIcCardPasswordInput_SessionTimeout), new AlertAction() {

			public void perform() {
				// セッションをクリアする。
				mApplication.clearSession();
				finish();
			}
		});
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 戻るキーを押した時
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// The back key clears the session and finishes, and the event is still passed to the
			// base class afterwards.
			mApplication.clearSession();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 保存ユーザ情報のstorageLevelに従って保存
	 * 
	 * @param storageLevel
	 * @param userID
	 * @param password
	 */
	private void saveUserInfo(int storageLevel, String userID, String password) {
		// The stored user id starts as the given id and the stored password starts empty; the
		// switch below blanks or fills them from storageLevel and the saved flags.
		String _store_userid = userID;
		String _store_password = "";
		boolean _save_userid = mAppPrefs.getBoolean(getString(StringRes.AppSharedPref_SaveIdKey), false);
		// trueのままであればパスワード保存フラグを解除する
		boolean _save_password = mAppPrefs.getBoolean(getString(StringRes.AppSharedPref_SavePasswordKey), false);
		int _omissionQuery = mAppPrefs.getInt(getString(StringRes.Omission), 0);
		// trueであればユーザID保存フラグを解除する
		boolean _update_saveInfo = false;

		// Level 1 blanks the id, lowers Omission 2 or 3 to 1 and clears the save-id flag. Level 2
		// keeps the id only if the save-id flag is set and lowers Omission 3 to 2. Level 3 also
		// stores the password if its flag is set. Any other value blanks the id, sets a positive
		// Omission to 0 and clears the save-id flag.
		switch (storageLevel) {
		case 1: // 携帯電話に保存しない
			_store_userid = "";
			if (_omissionQuery >= 2) {
				_omissionQuery = 1;
			}
			if (_save_userid) {
				_update_saveInfo = true;
			}
			break;
		case 2: // ユーザIDのみ保存
			if (!_save_userid) {
				_store_userid = "";
			}
			if (_omissionQuery == 3) {
				_omissionQuery = 2;
			}
			break;
		case 3: // ユーザID、パスワードを保存
			if (_save_password) {
				_store_password = password;
			}
			if (!_save_userid) {
				_store_userid = "";
			}
			// Only level 3 keeps the save-password flag; at every other level a true flag is
			// written back as false below.
			_save_password = false;
			break;
		default:
			if (_omissionQuery >= 1) {
				_omissionQuery = 0;
			}
			_store_userid = "";
			if (_save_userid) {
				_update_saveInfo = true;
			}
			break;
		}

		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.putString(getString(StringRes.AppSharedPref_StoreUserId), _store_userid);
		editor.putString(getString(StringRes.AppSharedPref_StorePassword), _store_password);
		editor.putInt(getString(StringRes.AppSharedPref_StorageLevelKey), storageLevel);
		editor.putInt(getString(StringRes.Omission), _omissionQuery);
		if (_update_saveInfo) {
			editor.putBoolean(getString(StringRes.AppSharedPref_SaveIdKey), false);
		}
		// Example: level 2 with the save-password flag true stores an empty password and resets
		// that flag to false.
		if (_save_password) {
			editor.putBoolean(getString(StringRes.AppSharedPref_SavePasswordKey), false);
		}
		editor.commit();
	}

	/**
	 * TimeZoneTypeを保存
	 * 
	 * @param timezoneType
	 */
	private void saveTimeZoneType(int timezoneType) {
		// 999 stands for no stored value, since real values are read from the intent.
		int old_TimeZoneType = mAppPrefs.getInt("TimeZoneType", 999);
		int _countTimeZoneType = old_TimeZoneType;
		SharedPreferences.Editor editor1 = mAppPrefs.edit();

		if (timezoneType != 0) {
			// A nonzero type replaces only an unset or zero stored value, while 0 always
			// overwrites: stored 2 with new 3 stays 2, unset with 3 becomes 3, and any stored
			// value with 0 becomes 0.
			if (old_TimeZoneType == 0 || old_TimeZoneType == 999) {
				_countTimeZoneType = timezoneType;
			}
		} else {
			_countTimeZoneType = timezoneType;
		}
		editor1.putInt("TimeZoneType", _countTimeZoneType);
		editor1.commit();
	}

	/**
	 * displayFormatを保存
	 */
	private void saveDisplayFormat(int formatExtortion, int displayFormat) {
		SharedPreferences.Editor editor = mAppPrefs.edit();
		// UserInterface is overwritten when formatExtortion is 0 or no value is stored yet;
		// otherwise the stored choice is kept, while UserInterfaceSetting is always updated.
		if (formatExtortion == 0
				|| (mAppPrefs.getInt("UserInterface", 999) == 999)) {
			editor.putInt("UserInterface", displayFormat);
		}
		editor.putInt("UserInterfaceSetting", formatExtortion);
		editor.commit();
	}

	/**
	 * autoopenの設定を保存。　autoOpenStatusが"forcing","none"の場合、FirstOpenの設定を行う
	 * 
	 * @param autoOpenStatus
	 * @param autoOpenProviderNo
	 */
	private void saveAutoOpen(String autoOpenStatus, int autoOpenProviderNo) {

		SharedPreferences.Editor editor = mAppPrefs.edit();
		// "forcing" stores the provider number as FirstOpen and "none" stores "-1"; any other
		// non-empty status leaves FirstOpen unchanged.
		if (!StringUtil.isEmpty(autoOpenStatus)) {
			if (autoOpenStatus.equals("forcing")) {
				String FirstOpen = String.valueOf(autoOpenProviderNo);
				editor.putString("FirstOpen", FirstOpen);
			} else if (autoOpenStatus.equals("none")) {
				String FirstOpen = "-1";
				editor.putString("FirstOpen", FirstOpen);
			}
		}
		// A null or empty status writes nothing, though the empty edit is still committed.
		if (!StringUtil.isEmpty(autoOpenStatus)) {
			editor.putString("autoOpenStatus", autoOpenStatus);
		}
		editor.commit();
	}

	/**
	 * 認証種別を共有領域に保存
	 */
	private void saveAuthMethod() {
		// The auth method is read from the global object "AuthMethod"; a null or empty value
		// leaves the stored preference unchanged.
		String authMethod = (String) getGlobalObject("AuthMethod");
		if (StringUtil.isEmpty(authMethod)) {
			return;
		}
		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.putString(getString(StringRes.AppSharedPref_AuthMethod), authMethod);
		editor.commit();
	}

	

}
