/*
 * A re-login screen that signs a returning user back in, either from a typed password or from a
 * stored PIN profile with its access token. A tap on the login button first runs the base class's
 * auth-method request (902). The base class then calls nextRequest, which starts the get-user
 * request. Its result decides what comes next: the login request, a user check after a mobile ID
 * mismatch, a migration, or a version-up prompt. Each step goes through the same doLogin,
 * doNetAccess and postNetAccess chain, sharing authSessionId, screenMode and the cancel flag.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import javax.net.ssl.SSLException;

import jp.selrerex.android.res.R;
import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.ClientException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.error.ServerException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.ui.fragment.CertificateDialogFragment;
import jp.selrerex.android.ui.helper.gcm.PushRegistrar;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.PushWsService;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.WebSocketUtil;
import jp.selrerex.android.ui.util.VersionUtils;
import jp.selrerex.android.ui.util.LoginConfig;
import jp.selrerex.android.ui.util.AuthType;
import jp.selrerex.android.ui.util.DeviceUtil;
import jp.selrerex.common.data.DataMarker;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.account.AccountParams;
import jp.selrerex.common.data.account.AccountResponse;
import jp.selrerex.common.data.account.AccountService;
import jp.selrerex.common.data.auth.AuthConfig;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServiceException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.callback.Acceptor;

public class ReLoginActivity extends ReLoginBaseActivity implements DataMarker {
	/**
	 * Request codes passed to startNetAccess and back into doNetAccess and postNetAccess;
	 * STATUS_CONFIRM_VERSION only arrives through the version-up alert action, and doLogin ignores
	 * it.
	 */
	protected static final int STATUS_CONFIRM_VERSION = 2;
	protected static final int STATUS_GET_USER = 1;
	protected static final int STATUS_LOGIN_USER = 4;
	protected static final int STATUS_VALID_USER = 3;
	/**
	 * Taken from the get-user response and added as authSessionID to every later request until
	 * another get-user response replaces it.
	 */
	protected String authSessionId;
	protected EditText mPassword;
	protected boolean mPwdExpired;
	/**
	 * Set by the network dialog's cancel button and cleared by each login tap, so a chained
	 * doLogin call (from nextRequest or a migration callback) stops after a cancel.
	 */
	protected boolean mCancel = false;

	/**
	 * Derives the side length of the square PIN buttons from the display height minus a 10-unit
	 * margin and the edit font size, shared out over six rows; with a height of 1830 and a unit of
	 * 30, the font is 60 and the size is (1830 - 90) / 6 - 10 = 280.
	 */
	private int getContentSize()
	{
		Display dispParam = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		AndroidDeviceHelper.Dimension dSize = AndroidDeviceHelper.getDisplaySize(dispParam);

		int unit = AndroidDeviceHelper.getDpiXPixel(getResources().getDisplayMetrics(), (float)10.0);

		// ボタン大きさ設定
		// 画面縦の幅から、ボタンなどの大きさを指定
		return (( dSize.y - (unit + getEditFontPixelSize()) ) / 6 ) - 10;
	}

	/**
	 * A fifth of one sixth of the usable height; with height 1830 and unit 30 this gives 300 * 0.2
	 * = 60 pixels, used for the PIN titles and the circle width.
	 */
	private int getEditFontPixelSize()
	{
		Display dispParam = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		AndroidDeviceHelper.Dimension dSize = AndroidDeviceHelper.getDisplaySize(dispParam);

		int unit = AndroidDeviceHelper.getDpiXPixel(getResources().getDisplayMetrics(), (float)10.0);

		return (int) ((dSize.y - unit)/6 * 0.2);
	}

	private String getMobileId() {
		final String loginId = mApplication.getLoginId();
		return mApplication.getMobileId(loginId);
	}

	private void setTitle( String title, String content)
	{
		this.title.setText(title);
		this.subTitle.setText(content);
	}

	private void setupPushNumberButton()
	{
		long timeStart = PerfTimer.start();

		// The size is recomputed for every button and each one gets the same square size and
		// shared click listener.
		for( int id : PincodeActivity.numberPushButton)
		{
			int size = getContentSize();
			View imageButton = findViewById(id);
			ViewGroup.LayoutParams params = imageButton.getLayoutParams();
			params.width  = size;
			params.height = size;
			imageButton.setLayoutParams(params);
			imageButton.setOnClickListener(pushNumberButtonClickListner);
		}

		PerfTimer.end(timeStart);
	}

	private void toChangePassword(boolean bPwdExpired) {
		// Cleared here so onResume does not show the password dialog again while the change screen
		// is open.
		mApplication.dialogCheck = false;
		Intent label = new Intent(this, PasswordSettingActivity.class);
		label.putExtra("bPwdExpired", bPwdExpired);
		startActivity(label);
	}

	/**
	 * Lets code 298 from account or auth-config responses and access-token failures skip the base
	 * error checks, so postNetAccess can run the migration or the token reset instead of an error
	 * message.
	 */
	@Override
	protected void checkResponseCode(ApiResponse response) throws ResponseException, ServerException,
			WebProviderException, ClientException, AuthException, ApiException {
		if (response.getCode() == 298 && ( response instanceof AccountResponse || response instanceof AuthConfig)) {
			return;
		}
		//accessToken認証エラーの場合はcheckResponseCodeをスルーし
		//メッセージ表示なしで自動ログインにかけ直す
		if( LoginActivity.isResponseAccessTokenFail(response.getCode()) ){
			return;
		}

		super.checkResponseCode(response);
	}

	/**
	 * Subclasses may return null, in which case internal_onCreate attaches no click handler.
	 */
	protected View createLoginButton() {
		Button button = (Button) findViewById( R.id.ReLogin_LoginBtn);
		if (LoginConfig.isOldLoginMethodEnabled(mApplication)) {
			button.setText(getString(R.string.Login_LoginBtnLabel_forOldLoginMethod));
		}
		return button;
	}

	/**
	 * Builds the parameters for one request code and starts it. While isGetAuthMethod is set, it
	 * runs only the password check and then starts the auth-method request instead.
	 */
	protected void doLogin(int requestCode ) {
		// After a cancel, no request is started even when the call comes from a callback.
		if( mCancel ){
			return;
		}

		String loginId = mApplication.getLoginId();
		String authKey = mApplication.getAuthKey();
		String password = getPassword();
		String accessToken = null;
		int accessTokenEnable = PincodeUtil.getAccessTokenEnable(mAppPrefs,  this);

		// pincode用
		if ( screenMode != 0 ) {
			loginId = PincodeUtil.getUserId(mAppPrefs,  this);
			password = PincodeUtil.getPassword(mAppPrefs,  this);
			authKey = PincodeUtil.getAuthKey(mAppPrefs,  this);
			if( PincodeUtil.isPincodeAccessTokenEnable(accessTokenEnable) ) {
				accessToken = PincodeUtil.getAccessToken(mAppPrefs, this);
			}
		}
		AccountParams params = new AccountParams();

		// Without a usable access token, an empty or whitespace-only password stops the flow with
		// an input error before any network call.
		if ( screenMode == 0 || StringUtil.isEmpty(accessToken) ) {
			if ( StringUtil.isEmpty(password) ) {
				showAlert(getString(R.string.Alert_InputErrorTitle),
						getString(R.string.Login_NullPassword) + getString(R.string.Login_NullAlertMessage));
				return;
			}
	
			params.setParamter("password", password);
		} else {
			// アクセストークンをセット
			if( requestCode == STATUS_GET_USER ) {
				// The token is sent only with the get-user request.
				params.setParamter("accessToken", accessToken);
			}
		}
		
		// The first pass after a login tap ends here; nextRequest later calls back with
		// isGetAuthMethod false to run the get-user request.
		if (isGetAuthMethod) {
			startReLoginBase();
			return;
		}
		// These are set for every request code, so the password value chosen above is sent even
		// when the access token path was taken.
		params.setParamter("username", loginId);
		params.setParamter("password", password);
		params.setParamter("authKey", authKey);

		// authSessionIDを保持している場合はリクエストにセットする
		if(!StringUtil.isEmpty(authSessionId)) {
			params.setParamter("authSessionID", authSessionId);
		}

		switch (requestCode) {
			case STATUS_GET_USER:
				// The get-user request carries the mobile ID only for the standard auth type.
				if( AuthType.STANDARD.equals(AuthType.fromValue(getAuthMethod()))){
					params.setParamter("mobileID", getMobileId());
				}
	
				showNetDialog(getString(R.string.NetDialog_GetUserMessage));
	
				break;
			// No break: the user check falls through to share the device parameters with the login
			// request, keeping the "valid user" dialog message.
			case STATUS_VALID_USER:
				showNetDialog(getString(R.string.NetDialog_ValidUserMessage));
	
			case STATUS_LOGIN_USER:
				if( requestCode == STATUS_LOGIN_USER){
					updateNetDialogMessage(getString(R.string.NetDialog_LoginUserMessage));
				}
				params.setParamter("version", mApplication.getAppVersion());
				params.setParamter("mobileID", getMobileId());
				params.setParamter("carrier", DeviceUtil.getCarrier(mApplication));
				params.setParamter("maker", DeviceUtil.getMaker());
				params.setParamter("modelName", DeviceUtil.getModelName());
				params.setParamter("osVersion", DeviceUtil.getOsVersion());
				break;
			// Codes other than 1, 3 and 4 start no request.
			default:
				return;
		}

		startNetAccess(requestCode, params);
	}

	/**
	 * While the auth-method request is running, the base class handles it; otherwise the request
	 * goes to the account service by code, and unknown codes return null.
	 */
	@Override
	protected ApiResponse doNetAccess(int requestCode, ApiRequest request)
			throws AccountException, CommunicationException, ServiceException, RequestException, ResourceException,
			SslConnectionException, ValidationException, SessionException {

		if (isGetAuthMethod) {
			return super.doNetAccess(requestCode, request);
		}
		AccountService accountService = (AccountService)getDataAccessInstance(AccountService.class);
		ApiResponse response = null;

		switch (requestCode) {
			case STATUS_GET_USER:
				// For the MobileConnectMCOP type, a 201 with a password mismatch is set to 200;
				// for it or MobileConnectBasic, a 245 is set to 200. Either way the response takes
				// the normal success path in postNetAccess.
				response = accountService.getUser((AccountParams) request);
				String authMethod = getAuthMethod();
				int code = response.getCode();
				//MCOP連携
				if ( AuthType.fromValue(authMethod) == AuthType.MobileConnectMCOP 
						&& code == 201 
						&& ((AccountResponse)response).ismPasswordUnMatch()) {
					//レスポンス正常として返す
					response.setCode(200);
				} else if ((AuthType.fromValue(authMethod) == AuthType.MobileConnectMCOP
								|| AuthType.fromValue(authMethod) == AuthType.MobileConnectBasic) 
						&& response.getCode() == 245 ) {
					//レスポンス正常化する
					response.setCode(200);
				}
				break;
			case STATUS_VALID_USER:
				// The session ID is added again here, matching what doLogin already put into the
				// parameters.
				if(!StringUtil.isEmpty(authSessionId)) {
					ApiRequest apiRequest = request;
					apiRequest.setParamter("authSessionID", authSessionId);
				}
				response = accountService.validUser((AccountParams) request);
				break;
			case STATUS_LOGIN_USER:
				if(!StringUtil.isEmpty(authSessionId)) {
					ApiRequest apiRequest = request;
					apiRequest.setParamter("authSessionID", authSessionId);
				}
				// The push registration token is sent only when push does not use the WebSocket
				// service, but the WebSocket token is sent in both cases.
				if (!mApplication.isPushServiceWebSocket()) {
					String token = PushRegistrar.getRegistrationId(getApplicationContext(), mApplication);
					request.setParamter("snsDeviceToken", token);
				}
				// WebSocket用デバイストークンをセット
				request.setParamter("webSocketDeviceToken", WebSocketUtil.getToken(mApplication));
				response = accountService.loginUser((AccountParams) request);
				break;
			default:
				break;
		}

		return response;
	}

	protected String getAuthMethod() {
		// Returns an empty string when no auth method has been stored.
		return mAppPrefs.getString(getString(R.string.AppSharedPref_AuthMethod), "");
	}
	protected int getContentViewId() {
		return R.layout.relogin;
	}

	protected String getPassword() {
		// Trimmed, so spaces alone count as an empty password in doLogin.
		return mPassword.getText().toString().trim();
	}

	protected void initilizeLayout() {
		ImageView appLogo = (ImageView) findViewById(R.id.Relogin_AppLogo);
		appLogo.setImageResource(mApplication.getAppLogoResourceId());
	}

	@Override
	protected void internal_onCreate(){
		setContentView(getContentViewId());
		initilizeLayout();

		// The field is prefilled with the stored password, or left blank when none is stored.
		String password = mAppPrefs.getString(getString(R.string.AppSharedPref_StorePassword), "");
		mPassword = (EditText) findViewById(R.id.Login_Password);
		mPassword.setText(password);

		View loginButton = createLoginButton();
		if (loginButton != null) {
			loginButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissInputMethodKey(mPassword);
					// Each tap clears a previous cancel and restarts the flow from the auth-method
					// step.
					mCancel = false;
					isGetAuthMethod = true;
					ReLoginActivity.this.doLogin(STATUS_GET_USER);
				}
			});
		}

		// オプションが出ないようにする
		killToolbar();
	}

	/**
	 * Always returns false. When the base hook reports nothing pending, the get-user request is
	 * started here, continuing the chain after the auth-method step.
	 */
	@Override
	protected boolean nextRequest() {
		boolean req = super.nextRequest();
		if(! req) {
			ReLoginActivity.this.doLogin(STATUS_GET_USER);
		}
		return false;
	}
	
	/**
	 * ログインボタンが押された際の処理
	 * 
	 */
	@Override
	protected void onClickLoginButton()
	{
    	mCancel = false;
    	isGetAuthMethod = true;
		ReLoginActivity.this.doLogin(STATUS_GET_USER);
	}

	@Override
	public void onConfigurationChanged(
			android.content.res.Configuration newConfig )
	{
		
		// pincode指定かつ、pincode入力表示の場合
		if ( pincodeView != null && screenMode != 0 ) {
			View view = getLayoutInflater().inflate(R.layout.pincode, (ViewGroup) null);
			setContentView(view);
			
			pincodeView = (PincodeNumberView) findViewById( R.id.pincodeNumber );
			pincodeView.setCount(pincodeSize);

			title = (EditText) findViewById( R.id.editPincodeTitle );
			subTitle = (EditText) findViewById( R.id.editPincodeSubTitle );
			buttonNext = (Button) findViewById( R.id.btnNext );
			// 個別に再設定
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
			subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
			pincodeView.setCircleWidth(getEditFontPixelSize());

			setTitle(getString(R.string.PincodeTitle) ,getString(R.string.PincodeInputSubTitle));
			// 次へボタンの表示↓
			buttonNext.setText("Close");
			//init pushbutton
			setupPushNumberButton();
			// init number view
			strPincode = "";
			pincodeView.addNumber( 0 );
			pincodeView.invalidate();
		}

		super.onConfigurationChanged( newConfig );
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		internal_onCreate();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

    	// Key code 4 is the back key: the app is marked for exit, the session is cleared and the
    	// screen closes. The event is still passed on to the parent class.
    	if( 4 == keyCode )
    	{
    		mApplication.setExitApplication( true );
			mApplication.clearSession();
    		checkLogin();
    		finish();
    	}

    	return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onNetAlertDataTimeout() {
		// The APN prompt is offered only when the APN manager reports that a change is possible;
		// otherwise the timeout has no effect here.
		if (!mApnManager.isChangeApn()) {
			return;
		}
		YesNoListener yesNoLinstener = new YesNoListener() {

			@Override
			public void performNo() {
			}

			@Override
			public void performYes() {
				mApnManager.showApnSelectDialog(true);
			}

		};
		showYesNoDialog(null, getString(R.string.ChangeApn_SelectDialogErrorMessage), yesNoLinstener);
	}

	@Override
	protected void onNetDialogCancelClicked() {
		// Set before the parent handles the cancel, so any doLogin it triggers already sees the
		// flag.
		mCancel = true;
		super.onNetDialogCancelClicked();
	}

	@Override
	public void onResume() { 
		// Login screen mode 5 stores "0" under this global key; any other mode stores null.
		String fujitsuAuthMode = getLoginScreenMode() == 5 ? "0" : null;
		setGlobalObject("FujitsuAuthMode", fujitsuAuthMode);
		super.onResume();

		// The flag stays set until the password change screen opens, so returning here without
		// changing the password shows the dialog again.
		if(mApplication.dialogCheck) {
			showPasswordChangeDialog(true);
		}
	}

	@Override
	protected void postCanceledDialog() {
		// The touch ID prompt is shown again after a cancel or alert, so the user can retry
		// without tapping login.
		touchidReDisplay();
		super.postCanceledDialog();
	}

	/**
	 * Handles each finished request. An access-token failure resets the stored PIN data and
	 * restarts the login screen. Otherwise the base classes run first, then the result is routed
	 * by request code and account status.
	 */
	@Override
	protected boolean postNetAccess(final int requestCode, final ApiResponse response) {
		
		// アクセストークン認証エラーの場合は、アクセストークンをクリアし、ログイン処理からやり直す
		if ( LoginActivity.isResponseAccessTokenFail(response.getCode()) ) {
			// アクセストークンをクリア
			PincodeUtil.removeAccessToken(mAppPrefs, this);
			// The token and its enabled flag are both cleared, so the next doLogin falls back to
			// the password path.
			PincodeUtil.setAccessTokenEnable(mAppPrefs, 0);
        	
			// Pincode設定のクリア
			if ( displayedPincode() ) {
				// あとはPincodeUtilにおまかせ
    			PincodeUtil pincode = new PincodeUtil();
    			pincode.removePincode(mAppPrefs,  this, mApplication,
    					mApplication.getAuthKey(), mApplication.getLoginId());

    			// Back to password mode, matching the removed PIN settings.
    			screenMode = 0;
			}
			
        	// Written with commit, so the value is saved before pincodeCheckLogin runs and the
        	// screen closes.
        	SharedPreferences.Editor editor = mAppPrefs.edit();
            editor.putString("TOPBUTTON", "ON");
            editor.commit();
			pincodeCheckLogin();
			finish();
			dismissNetDialog();
            return false;
		}

		// パスワード設定へフォーカス
		if (null != mPassword) {
			// The password field gets focus on every result that is not an access-token failure,
			// so a retry can start there.
			mPassword.requestFocus();
		}

		// A false from the base chain, including the auth-method step, which continues through
		// nextRequest, ends handling here.
		if( !super.postNetAccess(requestCode, response)) return false;

		switch (requestCode) {
			case STATUS_GET_USER:
				// 298の場合は先にマイグレーション処理を走らせる
				if( response.getCode() == 298 ) {
					// The user ID and auth key fall back to the stored PIN values when the app has
					// none, which happens when login came from the PIN profile.
					String userId = mApplication.getLoginId();
					if( StringUtil.isEmpty(userId)) {
						userId = PincodeUtil.getUserId( mAppPrefs, this );
					}
					String authKey = mApplication.getAuthKey();
					if( StringUtil.isEmpty(authKey) ) {
						authKey = PincodeUtil.getAuthKey(mAppPrefs, this);
					}
					// After the migration finishes, the callback repeats the get-user request from
					// doLogin, which respects a cancel.
					migrate(authKey, userId, response.getMigrationURL(), new MigrateCallback() {
						
						@Override
						public void perform() {
							ReLoginActivity.this.doLogin(STATUS_GET_USER);
						}
					});
					return true;
				}

				AccountResponse accountResponse = (AccountResponse) response;
				authSessionId = accountResponse.getAuthSessionId();
				// 自動ログアウトが有効になっている場合
				if (accountResponse.isAutoEnd()) {
					// autoEndTimeは分単位
					int autoEndTime = accountResponse.getAutoEndTime();
					// The server gives minutes and the timer takes minutes times 60, so 15 becomes
					// 900; zero turns the automatic logout off.
					mApplication.setLogoutTimerDuration(autoEndTime * 60);
				} else {
					// 自動ログアウト機能は解除
					mApplication.setLogoutTimerDuration(0);
				}

				//バージョンUPチェック
				if( !StringUtil.isEmpty( accountResponse.getVersion() ) ) {
					if( isDebugMode() ) Log.v( this.getClass().getSimpleName(), String.format( "app Verson [%s] server expected version [%s]", mApplication.getAppVersion(), accountResponse.getVersion() ));
					// When the server's version is newer than the app's, the login pauses on an
					// alert.
					if( VersionUtils.isOver( accountResponse.getVersion(), mApplication.getAppVersion() ) ) {
						String title = getString(R.string.Login_VersionUpTitle);
						String message = String.format(getString(R.string.Login_VersionUpMessage), accountResponse.getVersion());
						AlertAction action = new AlertAction() {

							@Override
							public void perform() {
								String netMessage = getString(R.string.NetDialog_LoginUserMessage);
								int STATUS_VERSION_UP_CHECK = 2;
								ReLoginActivity.this.showNetDialog(netMessage);
								// Re-entering with code 2 skips the access-token reset and the
								// switch's early returns, so the same get-user response continues
								// into the account status handling below.
								ReLoginActivity.this.postNetAccess(STATUS_VERSION_UP_CHECK, response);
							}

						};
						// The progress dialog is dismissed first so the alert is not hidden behind
						// it.
						dismissNetDialog();
						showAlert(title, message, action);
						return true;
					}
				}
				break;
			case STATUS_CONFIRM_VERSION:
				break;
			case STATUS_VALID_USER:
			case STATUS_LOGIN_USER:
				// ログイン成功時はセッションとアクセストークンを保存する
				AccountResponse res2checkv = (AccountResponse) response;
				// The order matters: the new session and timer are set, the access token is saved
				// for later PIN logins, and then the push service restarts with the new session.
				String sessionId = res2checkv.getSessionId();
				mApplication.updateLoginSession(sessionId);
				mApplication.updateLogoutTimer();
				PincodeUtil.setAccessToken(mAppPrefs, res2checkv.getAccessToken(), this);
				PushWsService.restart(this, mApplication);
				dismissNetDialog();
				// An expired password keeps the screen open and shows the change dialog instead of
				// returning RESULT_OK.
				mPwdExpired = res2checkv.isPwdExpired();
				if (mPwdExpired) {
					showPasswordChangeDialog(mPwdExpired);
					return true;
				}
				setResult(RESULT_OK);
				finish();
				return true;
			default:
				return true;
		}

		// Only the get-user and version-confirm cases reach this point, both with an account
		// response.
		AccountResponse accountResponse = (AccountResponse) response;
		String status = accountResponse.getStatus();

		// アクセストークン有無をローカルに保持
		PincodeUtil.setAccessTokenEnable(mAppPrefs,
							accountResponse.getPincodeAccessTokenEnable());

		// Status V or D goes on to the login request; T asks the user first; any other status ends
		// with no further request.
		if ( "V".equals(status) || "D".equals(status) ) {
							
			final int STATUS_LOGIN = 4;
			doLogin(STATUS_LOGIN);
		} else if ( "T".equals(status) ) {
			// 返ってきたmobileIDと端末のmobileIDが異なる場合の動作
			if ( displayedPincode() ){
				// あとはPincodeUtilにおまかせ
    			// pincode削除ののちログイン実行
				
				// ユーザ変更確認表示
				String title = 	getString(R.string.PincodeChangeUserTitle);
				String alertMessage = getString(R.string.PincodeChangeUser);		
				// In PIN mode the mismatch cannot be accepted: confirming deletes the PIN profile
				// and restarts the login screen in password mode.
				AlertAction action = () -> {
      					PincodeUtil pincode = new PincodeUtil();
      					pincode.removePincode(mAppPrefs, this, mApplication,
    							mApplication.getAuthKey(), mApplication.getLoginId());

    					screenMode = 0;
    					pincodeCheckLogin();
      					finish();
    				};
				this.dismissNetDialog();
				showAlert(title, alertMessage, action);
			} else {
				String title = getString(R.string.Login_MobileIdConfirmTitle);
				String alertMessage = getString(R.string.Login_MobileIdConfirmMessage);
				YesNoListener yesNoListener = new YesNoListener() {

					@Override
					public void performNo() {
					}

					@Override
					public void performYes() {
						// Confirming runs the user check, which then uses the device parameters
						// set in doLogin's shared branch.
						int STATUS_VALID = 3;
						doLogin(STATUS_VALID);
					}
				};
				this.dismissNetDialog();
				showYesNoDialog(title, alertMessage,yesNoListener);
			}
			return true;
		}

		return true;
	}

	@Override
	protected void postNetAlertDialog() {
		touchidReDisplay();
		super.postNetAlertDialog();
	}

	@Override
	public void showCertificateDialog(String url, SSLException exception, String scheme,
									  Acceptor<CertificateDialogFragment.ButtonEvent> callback) {
		// Wraps the caller's callback: it always forwards the event, and after any button event it
		// shows the touch ID prompt again; a null event skips that step.
		super.showCertificateDialog(url, exception, scheme, new Acceptor<CertificateDialogFragment.ButtonEvent>() {

			@Override
			public void accept(CertificateDialogFragment.ButtonEvent data) {
				if (callback != null) {
					callback.accept(data);
				}
				if (data == null) {
					return;
				}
				touchidReDisplay();
			}
		});
	}
	/**
	 * パスワード再設定ダイアログを表示する
	 */
	protected void showPasswordChangeDialog(boolean bPwdExpired) {
		// Sets the flag first so onResume shows the dialog again if the user leaves before opening
		// the change screen.
		mApplication.dialogCheck = true;
		String message = "パスワードの有効期限が切れています。新しいパスワードを設定してください。";
		String title   = "パスワード変更";
		AlertAction action = new AlertAction() {

			@Override
			public void perform() {
				toChangePassword(bPwdExpired);
			}

		};
		this.dismissNetDialog();
		showAlert(title, message, action);
	}
}
