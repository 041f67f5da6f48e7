/*
 * Runs a PassLogic one-time-password screen and the login that follows it. It draws a four-row
 * number grid from three random strings in the launch response, reads the typed password and sends
 * requests named by integer status codes. The status given to startNetAccess also picks the
 * request built in doNetAccess and the handler run in postNetAccess. A login therefore walks a
 * chain: get user, an optional license fetch, valid user or login user, then the top-data fetch.
 * Two APIs share this flow, the standard one and the enterprise one used when the application's
 * auth type is 4, and a four-step password change spans successive next screens; results go to
 * fields, preferences, application setters and global objects.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.data.appversion.AppVersionModel;
import jp.selrerex.android.data.appversion.AppVersionPresenter;
import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.ClientException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.error.ServerException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.state.LoginCredentials;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.helper.gcm.PushRegistrar;
import jp.selrerex.android.ui.resource.ResourceManager;
import jp.selrerex.android.ui.compat.ViolationChecker;
import jp.selrerex.android.ui.util.PushWsService;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.WebSocketUtil;
import jp.selrerex.android.ui.util.DeviceCheckType;
import jp.selrerex.android.ui.util.VersionUtils;
import jp.selrerex.android.ui.util.DeviceUtil;
import jp.selrerex.android.ui.view.RandNumTableBuilder;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerResponseException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.DataMarker;
import jp.selrerex.common.data.account.AccountParams;
import jp.selrerex.common.data.account.AccountResponse;
import jp.selrerex.common.data.account.AccountService;
import jp.selrerex.common.data.account.CombinedResponse;
import jp.selrerex.common.data.auth.AuthApi;
import jp.selrerex.common.data.auth.AuthConfig;
import jp.selrerex.common.data.auth.AuthRequest;
import jp.selrerex.common.data.card.CardService;
import jp.selrerex.common.data.card.CardGroup;
import jp.selrerex.common.data.card.CardGroupRequest;
import jp.selrerex.common.data.card.CardGroupResponse;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.passlogic.PassLogicApi;
import jp.selrerex.common.data.passlogic.PassLogicEnterpriseApi;
import jp.selrerex.common.data.passlogic.PassLogicParams;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.preference.PreferenceService;
import jp.selrerex.common.data.preference.AccountRequest;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.mss.MssService;
import jp.selrerex.common.data.mss.FolderNode;
import jp.selrerex.common.data.mss.MenuHolder;
import jp.selrerex.common.data.mss.GroupQuery;
import jp.selrerex.common.data.resource.ResourceService;
import jp.selrerex.common.data.resource.ResourceRequest;
import jp.selrerex.common.data.resource.ResourceResponse;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.businesschat.BusinessChatInterface;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.util.StringUtil;

public class PasslogicAuthPasswordInputActivity extends TimerBaseActivity implements DataMarker {

	/**
	 * Static, so one value is shared by every instance and outlives this screen. When it is
	 * non-null, backToPreviousActivity starts that class instead of only returning a result;
	 * doLoginPassLogic and postNetAccessTop reset it to null.
	 */
	public static Class<?> mReturnActivityClass = null;
	public static final String AUTH_KEY = "passlogic_auth_key";
	public static final String CHANGEPASSWORD_SUCCESSED_KEY = "PasslogicChangePasswordSuccessed";
	/**
	 * Holds one of the PASSLOGIC_INPUTTYPE_* values below, and a missing extra means LOGIN. The
	 * value chooses the title, both button labels and the status the right button sends.
	 */
	public static final String INPUTTYPE_KEY = "passlogic_inputtype_key"; // インテント引数のキー：入力種別
	
	/**
	 * These input-type values are also used as values of the RELOGINMODE_KEY extra. There, RELOGIN
	 * and PWCHANGE1 change timeout handling, back navigation and how the final enterprise password
	 * step ends.
	 */
	public static final int PASSLOGIC_INPUTTYPE_LOGIN = 0;
	public static final int PASSLOGIC_INPUTTYPE_RELOGIN = 1;
	public static final int PASSLOGIC_INPUTTYPE_PWEXPIRATION = 2;
	public static final int PASSLOGIC_INPUTTYPE_PWCHANGE1 = 3;
	public static final int PASSLOGIC_INPUTTYPE_PWCHANGE2 = 4;
	public static final int PASSLOGIC_INPUTTYPE_PWCHANGE3 = 5;
	public static final int PASSLOGIC_INPUTTYPE_PWCHANGE4 = 6;

	public static final String PASSLOGIC_RESPONSE_KEY = "passlogic_response_key"; // インテント引数のキー：パスロジック応答
	/**
	 * Every status value in this class must stay distinct, because doNetAccess and postNetAccess
	 * switch over all of them as one set. The numbers are not in step order: the standard
	 * change-password steps one to four are 8, 7, 6 and 9.
	 */
	private static final int STATUS_PASSLOGIC_GET_USER         = 0; // ステータス定義：パスロジック認証応答の取得
	private static final int STATUS_PASSLOGIC_GET_USER_SPECIAL = 10;
	private static final int STATUS_PASSLOGIC_REQ_KEY          	= 11;
	private static final int STATUS_PASSLOGIC_REQ_KEY_SPECIAL	= 12;
	private static final int STATUS_PASSLOGIC_CHGPASS3            = 6; // ステータス定義：パスロジックパスワード変更その３
	private static final int STATUS_PASSLOGIC_CHGPASS2            = 7; 
	private static final int STATUS_PASSLOGIC_CHGPASS1            = 8; 
	private static final int STATUS_PASSLOGIC_CHGPASS4            = 9; // ステータス定義：パスロジックパスワード変更その４
	private static final int STATUS_PASSLOGICENTERPRISE_AUTH      = 14; // ステータス定義：パスロジックエンタープライズ認証
	private static final int STATUS_PASSLOGICENTERPRISE_REQ_KEY   = 15;
	private static final int STATUS_PASSLOGICENTERPRISE_VALIDATETERMINAL = 16; // ステータス定義：パスロジックエンタープライズ端末検証

	private static final int STATUS_GET_LICENSE =1;
    private static final int STATUS_CONFIRM_VERSION = 4;
    private static final int STATUS_LOGIN_USER = 3;
    private static final int STATUS_BULK_EXETEND = 13;
    private static final int STATUS_PASSLOGICENTERPRISE_CHGPASS1 = 17;
    private static final int STATUS_PASSLOGICENTERPRISE_CHGPASS2 = 18;
    private static final int STATUS_PASSLOGICENTERPRISE_CHGPASS3 = 19;
    private static final int STATUS_PASSLOGICENTERPRISE_CHGPASS4 = 20;
	protected static final int STATUS_VALID_USER = 2;	

	/**
	 * Request code for LicenseViewActivity; onActivityResult matches it to resume the login after
	 * the license is accepted.
	 */
	private static final int RESULT_FOR_LICENSEVIEW = 99;

	private static final int STATUS_TOP = 5;
	protected String autoOpenStatus;
	protected int autoOpenProviderNo;
	protected int displayFormat;
	protected int formatExtortion;
	/**
	 * Builds the number grid inside the table layout found in onCreate. The ten drawables passed
	 * there are the digit images it shows.
	 */
	private RandNumTableBuilder mRandNumTableView = new RandNumTableBuilder(this);
	private TextView mPassword;
	/**
	 * Set when the user cancels the network dialog and cleared when a new request starts. While it
	 * is true, the right button and every doLogin, doPassLogic and doLoginPassLogic entry return
	 * without sending anything.
	 */
	private boolean mCancel = false;
	/**
	 * Read from the launch response. When it is true, onCreate switches the password field to a
	 * text password so characters other than digits can be typed.
	 */
	private boolean mUseNonnumericStaticPassword = false;
	private boolean mPwdExpired;
    protected String mUserName;
    protected String mAuthKey;
    private int requestedLicenceVersion;
    /**
     * Account status saved from the get-user response, so that doPostNetGetUser can fall back to
     * it when a later response carries no status.
     */
    private String mTempUserStatus;
	/**
	 * Password that doLogin sends with account requests. It comes from the PassLogic response when
	 * that carries one, otherwise from the typed password.
	 */
	private String mSelrerexPwd;
    private int timeZoneType;
    private int storageLevel;
    /**
     * Built from a get-user response, and later used by postNetAccessTop, which calls savePincode
     * on it.
     */
    private PincodeUtil pincodeUtli;
    /**
     * These lists are filled one by one in doNetAccessTop, or all at once from a combined bulk
     * response, and postNetAccessTop then publishes them as global objects. A list that was not
     * fetched stays null.
     */
    private List<ServiceItem> mServiceList;
    private List<ServiceAccount> mAccountList;
    private List<FolderNode> mAddressMenu;
    private List<CardGroup> mCardGroupList;
    private List<ContactItem> mCardList;

	public static final String USERNAME_KEY = "passlogic_username_key";
	public static final String RELOGINMODE_KEY = "passlogic_relogin_key";

	private int mInputType = PASSLOGIC_INPUTTYPE_LOGIN;

	/**
	 * Guards only the check-and-set of the two button flags. A double tap therefore starts at most
	 * one action until onResume, onExecuteNetAccess or a dialog dismissal clears the flags.
	 */
	private Object mMutex = new Object();
	private boolean mLeftButtonEventProcessing;
	private boolean mNextButtonEventProcessing;

	/**
	 * Cookie from the launch response, sent back as passlogic_pl_cookie in change-password steps
	 * two to four.
	 */
	private String mPLCookie;

	/**
	 * User name exactly as received in the launch intent; saveUserInfo stores it trimmed.
	 * mUserName can later be replaced by the value restored after the license screen.
	 */
	private String mPLUserName;

	public static final String STARTLOGINACTIVITY_KEY = "passlogic_startLoginActivity";
	public static final boolean PASSLOGIC_STARTTOPMENUACTIVITY_FALSE = false;

	/**
	 * First stores the violation check result on the application, then runs the same check again
	 * to choose a branch. In USB debug mode the session ends: with no login session it resets the
	 * timeout flag, opens the login screen and closes. With a live login it shows a logout dialog
	 * and sends a service request under status 65535. In any other case the base login check runs
	 * only when the relogin-mode extra is PWCHANGE1.
	 */
	@Override
    protected void checkLogin() {
		mApplication.setSecurityViolation(ViolationChecker.checkViolation(mApplication, isDebugMode()));
		if(ViolationChecker.checkViolation(mApplication, isDebugMode())==DeviceCheckType.USB_DEBUG_MODE){
			mApplication.setExitApplication(false);
	        mApplication.shutdownLogoutTimer();
			String session = mApplication.getLoginSession();
	        if (session == null) {
	        	mApplication.resetTimeoutOccured();
	            startLoginActivity();
	            finish();
	        } else if (mApplication.isLogin()) {
	        	showNetDialog(getString(AppResources.StringRes.NetDialog_NetTitle), 
	        			getString(AppResources.StringRes.NetDialog_LogoutMessage), false);
	        	ServiceRequest param = new ServiceRequest(getSessionId());
				startNetAccess(65535, param);
	        }
		} else {
	        if(getIntent().getIntExtra(RELOGINMODE_KEY,PASSLOGIC_INPUTTYPE_LOGIN) == PASSLOGIC_INPUTTYPE_PWCHANGE1){
	        	super.checkLogin();
	        }
		}
	}
	
	/**
	 * A 298 code on a PassLogic or AuthConfig response passes through unchecked, so that
	 * postNetAccessPassLogicReqKey can handle it through migrate. Any other code, and 298 on any
	 * other response type, goes through the base checks.
	 */
	@Override
    protected void checkResponseCode(ApiResponse response)
            throws ResponseException, ServerException, WebProviderException, ClientException, AuthException, ApiException {
		// 移行応答(298)はここではエラーにしない
		if (response.getCode() == 298 &&
			(response instanceof PassLogicResponse || response instanceof AuthConfig)) {
			return;
		}
		super.checkResponseCode(response);
	}

	/**
	 * Every follow-up screen, whether the next number grid or a change-password step, is launched
	 * as PasslogicAuthPasswordInputActivity2.
	 */
	private Class<?> getNextActivityClass() {

		return PasslogicAuthPasswordInputActivity2.class;
	}

	/**
	 * Performs the request for one status and returns its response. A status with no case,
	 * STATUS_CONFIRM_VERSION included, returns null.
	 */
	@Override
    protected ApiResponse doNetAccess(int status, ApiRequest param) throws McopBaseException {
		switch (status) {
		case STATUS_PASSLOGIC_GET_USER:                
		case STATUS_PASSLOGIC_GET_USER_SPECIAL:
			return doNetAccessPassLogicGetUser(status, (PassLogicParams) param);
		case STATUS_PASSLOGIC_CHGPASS1:                
		case STATUS_PASSLOGIC_CHGPASS2:
		case STATUS_PASSLOGIC_CHGPASS3:
		case STATUS_PASSLOGIC_CHGPASS4:
			return doNetAccessPassLogicChangePass(status, (PassLogicParams) param);
		case STATUS_PASSLOGICENTERPRISE_AUTH:
			// The enterprise auth and key requests call PassLogicEnterpriseApi directly rather
			// than through a helper method.
			return ((PassLogicEnterpriseApi)getDataAccessInstance(PassLogicEnterpriseApi.class)).passLogicAuth((PassLogicParams) param);
		case STATUS_PASSLOGICENTERPRISE_REQ_KEY:
			return ((PassLogicEnterpriseApi)getDataAccessInstance(PassLogicEnterpriseApi.class)).passLogicReqKey((PassLogicParams) param);
		case STATUS_PASSLOGIC_REQ_KEY:
		case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
			return doNetAccessPassLogicReqKey(status, (PassLogicParams) param);
		case STATUS_PASSLOGICENTERPRISE_CHGPASS1:                
		case STATUS_PASSLOGICENTERPRISE_CHGPASS2:                
		case STATUS_PASSLOGICENTERPRISE_CHGPASS3:
		case STATUS_PASSLOGICENTERPRISE_CHGPASS4:
			return doNetAccessPassLogicEnterpriseChangePass(status, (PassLogicParams) param);

		case STATUS_PASSLOGICENTERPRISE_VALIDATETERMINAL:
			// Terminal validation sends the AuthRequest built in doLogin, which carries the
			// session ID and device data instead of a password.
			return ((AuthApi)getDataAccessInstance(AuthApi.class)).validateTerminal((AuthRequest) param);
 			
		case STATUS_GET_LICENSE:
		    return doNetAccessGetLicense(status, (AccountParams) param);
            
		case STATUS_CONFIRM_VERSION:
		    break;

        case STATUS_VALID_USER:
            return doNetAccessValidUser(status, (AccountParams) param);
		case STATUS_LOGIN_USER:
		    return doNetAccessLoginUser(status, (AccountParams) param);

		case STATUS_BULK_EXETEND: {
			// 一括ログインで取得済みのもの以外を取得する
			LoginActivity.getConfigData(this);
			LoginActivity.getAttachConfig(this);
			// getIconImage reads mServiceList, which postNetAccessValidUserBulk filled from the
			// combined response before it started this status.
			getIconImage();
			ApkUpdateHelper.getApkInfos(this);
			// The 200 "success" response is built locally without any server call; postNetAccess
			// routes it to postNetAccessTop.
			ApiResponse response = new ApiResponse();
			response.setCode(200);
			response.setText("success");
			return response;
		}
		case STATUS_TOP:
			return doNetAccessTop(status, (AccountParams) param);
		}
		return null;
	}

	/**
	 * Chooses the standard or the special get-user call by status. Any other status returns null.
	 */
	protected ApiResponse doNetAccessPassLogicGetUser(int status, PassLogicParams param) throws CommunicationException, 
			AccountException, RequestException, ResourceException, ServerResponseException, SslConnectionException, ValidationException, SessionException {
    	
		PassLogicResponse response = null;
    	PassLogicApi dataAccess = (PassLogicApi)getDataAccessInstance(PassLogicApi.class);
    	switch (status) {
		case STATUS_PASSLOGIC_GET_USER:
    		response = dataAccess.passLogicGetUser(param);
    		break;
		case STATUS_PASSLOGIC_GET_USER_SPECIAL:
			response = dataAccess.passLogicGetUserSpecial(param);
			break;
    	}
    	return response;
	}

	private ApiResponse doNetAccessPassLogicReqKey(int status, PassLogicParams param) throws CommunicationException, 
			AccountException, RequestException, ResourceException, ServerResponseException, SslConnectionException, ValidationException, SessionException {
		PassLogicResponse response = null;
		PassLogicApi dataAccess = (PassLogicApi)getDataAccessInstance(PassLogicApi.class);
		switch (status) {
		case STATUS_PASSLOGIC_REQ_KEY:
			response = dataAccess.passLogicReqKey(param);
			break;
		case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
			response = dataAccess.passLogicReqKeySpecial(param);
			break;
		}
		return response;
	}

	/**
	 * Maps each standard change-password status to its PassLogicApi step. Any other status yields
	 * null.
	 */
	private ApiResponse doNetAccessPassLogicChangePass(int status, PassLogicParams param) throws CommunicationException, 
			AccountException, RequestException, ResourceException, ServerResponseException, SslConnectionException, ValidationException, SessionException {
		PassLogicApi dataAccess = (PassLogicApi)getDataAccessInstance(PassLogicApi.class);
		switch (status) {
		case STATUS_PASSLOGIC_CHGPASS3:
			return dataAccess.passLogicChgPass3(param);
		case STATUS_PASSLOGIC_CHGPASS2:
			return dataAccess.passLogicChgPass2(param);
		case STATUS_PASSLOGIC_CHGPASS1:
			return dataAccess.passLogicChgPass1(param);
		case STATUS_PASSLOGIC_CHGPASS4:
			return dataAccess.passLogicChgPass4(param);
		default:
			return null;
		}
	}

	/**
	 * Same mapping as the standard version, but on PassLogicEnterpriseApi for the enterprise
	 * change statuses.
	 */
	private ApiResponse doNetAccessPassLogicEnterpriseChangePass(int status, PassLogicParams param) throws CommunicationException, 
			AccountException, RequestException, ResourceException, ServerResponseException, SslConnectionException, ValidationException, SessionException {
		PassLogicEnterpriseApi dataAccess = (PassLogicEnterpriseApi)getDataAccessInstance(PassLogicEnterpriseApi.class);
		switch (status) {
		case STATUS_PASSLOGICENTERPRISE_CHGPASS1:
			return dataAccess.passLogicChgPass1(param);
		case STATUS_PASSLOGICENTERPRISE_CHGPASS2:
			return dataAccess.passLogicChgPass2(param);
		case STATUS_PASSLOGICENTERPRISE_CHGPASS3:
			return dataAccess.passLogicChgPass3(param);
		case STATUS_PASSLOGICENTERPRISE_CHGPASS4:
			return dataAccess.passLogicChgPass4(param);
		default:
			return null;
		}
	}

	private ApiResponse doNetAccessGetLicense(int status, AccountParams param) throws CommunicationException, AccountException, RequestException, ResourceException, ServerResponseException, SslConnectionException, ValidationException, SessionException {
        AccountService dataAccess = (AccountService)getDataAccessInstance(AccountService.class);
        AccountResponse response = dataAccess.getLicense(param);
        return response;
    }

	/**
	 * Uses the bulk variant when the application reports a bulk login server. postNetAccess then
	 * receives a CombinedResponse and routes it to postNetAccessValidUserBulk.
	 */
	private ApiResponse doNetAccessValidUser(int status, AccountParams param) throws CommunicationException, AccountException, RequestException, ResourceException, ServerResponseException, SslConnectionException, ValidationException, SessionException {
		AccountService dataAccess = (AccountService)getDataAccessInstance(AccountService.class);
		if(mApplication.isBulkLoginServer()){
			return dataAccess.validUserBulk(param);
		}
		return dataAccess.validUser(param);
	}

	/**
	 * Uses the bulk login call on a bulk login server, otherwise the single login call.
	 */
	private ApiResponse doNetAccessLoginUser(int status,
			AccountParams param)  throws CommunicationException, AccountException, RequestException, ResourceException, ServerResponseException, SslConnectionException, ValidationException, SessionException {
        AccountService dataAccess = (AccountService)getDataAccessInstance(AccountService.class);
        ApiResponse response;
        if(mApplication.isBulkLoginServer()){
            response = dataAccess.loginUserBulk(param);
        }else{
            response = dataAccess.loginUser(param);
        }
        return response;
    }

	/**
	 * Top-data fetch for the non-bulk path, run inside the network request. getServiceListPrv must
	 * come first, because getIconImage and both ServiceFilters checks read mServiceList. Each
	 * helper that validates its code throws on a bad one, and that throw skips every remaining
	 * step.
	 */
	private ApiResponse doNetAccessTop(int status, AccountParams param) throws McopBaseException {
		LoginActivity.getConfigData(this);
		LoginActivity.getAttachConfig(this);
		getServiceListPrv();
		getIconImage();
		getAccountListPrv();
		ApkUpdateHelper.getApkInfos(this);
		// Cards and address menus are fetched only when their service is active, so their fields
		// stay null otherwise.
		if(ServiceFilters.isServiceActive(mServiceList, "Card.do")) {
			getCardGroupList();
			getCardList();
		}
		if(ServiceFilters.isServiceActive(mServiceList, "Mss.do")) {
			getAddressMenuTree();
		}
		ApiResponse response = new ApiResponse();
		response.setCode(200);
		response.setText("success");
		return response;
	}

	/**
	 * Like the fetchers below, it updates the dialog text and sends one request with the current
	 * session ID. It then checks the response code, stores the list in its field and returns the
	 * response.
	 */
	private ServiceResponse getServiceListPrv() throws ResponseException, ServerException, WebProviderException, ClientException, AuthException,
			CommunicationException, ApiException, AccountException, RequestException, ResourceException, ServerResponseException, SslConnectionException, ValidationException, SessionException {
		updateNetDialogMessage(getString(AppResources.StringRes.NetDialog_GetServiceListMessage));
		ServiceResponse response = ((ServiceApi)getDataAccessInstance(ServiceApi.class))
				.getServiceList(new ServiceRequest(getSessionId()));
		checkResponseCode(response);
		mServiceList = response.getServiceItemList();
		return response;
	}

	private AccountListResponse getAccountListPrv() throws ResponseException, ServerException, WebProviderException, ClientException, AuthException,
			CommunicationException, ApiException, AccountException, RequestException, ResourceException, ServerResponseException, SslConnectionException, ValidationException, SessionException {
		updateNetDialogMessage(getString(AppResources.StringRes.NetDialog_GetAccountListMessage));
		AccountListResponse response = ((PreferenceService)getDataAccessInstance(PreferenceService.class))
				.getAccountList(new AccountRequest(getSessionId()));
		checkResponseCode(response);
		mAccountList = response.getServiceAccountList();
		return response;
	}

	private CardGroupResponse getCardGroupList() throws ResponseException, ServerException, WebProviderException, ClientException, AuthException,
			CommunicationException, ApiException, AccountException, RequestException, ResourceException, ServerResponseException, SslConnectionException, ValidationException, SessionException {
		updateNetDialogMessage(getString(AppResources.StringRes.NetDialog_GetCardGroupList));
		CardGroupRequest param = new CardGroupRequest(getSessionId());
		CardGroupResponse response = ((CardService)getDataAccessInstance(CardService.class)).getCardGroupList(param);
		checkResponseCode(response);
		mCardGroupList = response.getGroupList();
		return response;
	}

	private ContactListResult getCardList() throws ResponseException, ServerException, WebProviderException, ClientException, AuthException,
			CommunicationException, ApiException, AccountException, RequestException, ResourceException, ServerResponseException, SslConnectionException, ValidationException, SessionException {
		updateNetDialogMessage(getString(AppResources.StringRes.NetDialog_GetCardList));
		ContactQuery param = new ContactQuery(getSessionId(), 1);
		ContactListResult response = ((CardService)getDataAccessInstance(CardService.class)).getCardList(param);
		checkResponseCode(response);
		mCardList = response.getCardList();
		return response;
	}

	/**
	 * Throws with the Alert_NoService message when the service list has no Mss.do item. That
	 * item's provider number scopes the menu-tree request.
	 */
	private MenuHolder getAddressMenuTree() throws McopBaseException {
		updateNetDialogMessage(getString(AppResources.StringRes.NetDialog_AddressGetMenuTree));
		ServiceItem serviceItem = ServiceFilters.getServiceItem(mServiceList, "Mss.do");
		if (serviceItem == null) {
			throw new McopBaseException(getString(AppResources.StringRes.Alert_NoService));
		}
		GroupQuery param = new GroupQuery(getSessionId(), serviceItem.getProviderNo());
		MenuHolder menuTree = ((MssService)getDataAccessInstance(MssService.class)).getMenuTree(param);
		checkResponseCode(menuTree);
		mAddressMenu = menuTree.getMenuList();
		return menuTree;
	}

	/**
	 * Requires mServiceList to be set, and an empty list returns null at once. Stored icons are
	 * removed first, and then only the icon IDs reported by the ResourceManager are requested;
	 * with no IDs no request is sent. A McopBaseException from getResource returns null, leaving
	 * the icons removed and none set.
	 */
	private ResourceResponse getIconImage() {
		int size = mServiceList.size();
		ResourceResponse response = null;
		if (size > 0) {
			ResourceManager iconManager = new ResourceManager(this, mServiceList, mAuthKey);
			iconManager.removeResources();
			ResourceService dataAccess = (ResourceService)getDataAccessInstance(ResourceService.class);
			ResourceRequest param = new ResourceRequest(getSessionId());
			// 画面密度に合わせたアイコンサイズ（最大200）
			param.setIconSize(Math.min((int) (getResources().getDisplayMetrics().density * 100.0F + 0.5F), 200));
			List<String> iconIds = iconManager.getIconIds();
			param.setIconList(iconIds);
			if (iconIds.size() > 0) {
				updateNetDialogMessage(getString(AppResources.StringRes.NetDialog_SetResourceListMessage));
				try {
					response = dataAccess.getResource(param);
				} catch (McopBaseException e) {
					return response;
				}
				iconManager.setResources(response.getResourceItem());
			}
		}
		return response;
	}
	
    /**
     * Starts one of the three key-request statuses for mUserName. An empty name shows an input
     * error, and any other status returns before a dialog opens. Standard key requests always
     * clear mReturnActivityClass; the enterprise request keeps it only in relogin mode.
     */
    protected void doLoginPassLogic(int status) {
    	if(mCancel){
    		return;
		}

		StringBuilder sb = new StringBuilder();
		boolean ret = true;
		String userName = mUserName;
        if (StringUtil.isEmpty(userName)) {
        	sb.append(getString(AppResources.StringRes.Login_NullUserId));
            ret = false;
        }
        if (ret != true) {
            showAlert(getString(AppResources.StringRes.Alert_InputErrorTitle), sb.append(getString(AppResources.StringRes.Login_NullAlertMessage)).toString());
            return;
        }
		PassLogicParams param = new PassLogicParams();
		param.setParamter("username", userName);

		switch (status) {
		case STATUS_PASSLOGICENTERPRISE_REQ_KEY:
			showNetDialog(getString(AppResources.StringRes.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey));
			param.setParamter("authKey", mAuthKey);
	    	if(getIntent().getIntExtra(RELOGINMODE_KEY, PASSLOGIC_INPUTTYPE_LOGIN) != PASSLOGIC_INPUTTYPE_RELOGIN){
	    		mReturnActivityClass = null;
	    	}
	    	break;
		case STATUS_PASSLOGIC_REQ_KEY:
			showNetDialog(getString(AppResources.StringRes.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey));
	    	mReturnActivityClass = null;
	    	break;
		case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
			showNetDialog(getString(AppResources.StringRes.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKeySpecial));
			mReturnActivityClass = null;
			break; 
		default:
			return;
		}
		startNetAccess(status, param);
    }

	/**
	 * Reads the trimmed typed password and this user's mobile ID, then hands both to the overload
	 * below.
	 */
	protected void doPassLogic(int status) {
    	if(mCancel){
    		return;
		}
        String selrerexPwd = mPassword.getText().toString().trim();
        String deviceName = getMobileId();
        doPassLogic(status, mUserName, selrerexPwd, deviceName);
    }
    /**
     * Builds the PassLogic parameters for one status and sends them. The typed-password check runs
     * for every status, including CHGPASS1 and the enterprise key request, which do not send it.
     * An empty user name falls back to the application's login ID. Steps one to four of the change
     * send the login session, so an earlier auth step must have set it.
     */
    private void doPassLogic(int status, String userName, String selrerexPwd, String deviceName) {
    	if(mCancel){
    		return;
		}

		StringBuilder sb = new StringBuilder();
		boolean ret = true;
        if (StringUtil.isEmpty(selrerexPwd)) {
        	sb.append(getString(AppResources.StringRes.Login_NullPassword));
            ret = false;
        }
        if (StringUtil.isEmpty(userName)) {
            userName = mApplication.getLoginId();
        }
        if (ret != true) {
            showAlert(getString(AppResources.StringRes.Alert_InputErrorTitle), sb.append(getString(AppResources.StringRes.Login_NullAlertMessage)).toString());
            return;
        }
		String msg = null;
		PassLogicParams param = new PassLogicParams();
		switch (status) {
		case STATUS_PASSLOGIC_GET_USER:
		case STATUS_PASSLOGIC_GET_USER_SPECIAL:
			msg = getString(status == STATUS_PASSLOGIC_GET_USER_SPECIAL
					? AppResources.StringRes.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicGetUserSpecial
					: AppResources.StringRes.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicGetUser);
			param.setParamter("username", userName);
			param.setParamter("passlogic_pass", selrerexPwd);
			param.setParamter("mobileID", deviceName);
			break;
		case STATUS_PASSLOGICENTERPRISE_AUTH:
			msg = getString(AppResources.StringRes.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicGetUser);
			param.setParamter("username", userName);
			param.setParamter("passlogic_pass", selrerexPwd);
			param.setParamter("mobileID", deviceName);
			param.setParamter("version", mApplication.getAppVersion());
			param.setParamter("authKey", mAuthKey);
			break;
		case STATUS_PASSLOGICENTERPRISE_REQ_KEY:
			msg = getString(AppResources.StringRes.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey);
			param.setParamter("username", userName);
			param.setParamter("authKey", mAuthKey);
			break;
		case STATUS_PASSLOGIC_CHGPASS1:
		case STATUS_PASSLOGICENTERPRISE_CHGPASS1:                
			msg = getString(AppResources.StringRes.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicChgPass1);
			param.setParamter("username", userName);
			param.setParamter("authKey", mAuthKey);
			param.setParamter(PassLogicParams.SESSIONID_KEY, mApplication.getLoginSession());
			break;
		case STATUS_PASSLOGIC_CHGPASS2:
		case STATUS_PASSLOGICENTERPRISE_CHGPASS2:                
			msg = getString(AppResources.StringRes.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicChgPass2);
			param.setParamter("username"            , userName);
			param.setParamter("passlogic_pass"      , selrerexPwd);
			param.setParamter("passlogic_pl_cookie" , mPLCookie);
			param.setParamter("authKey"             , mAuthKey);
			param.setParamter(PassLogicParams.SESSIONID_KEY    , mApplication.getLoginSession());
			break;
		case STATUS_PASSLOGIC_CHGPASS3:
		case STATUS_PASSLOGICENTERPRISE_CHGPASS3:                
			msg = getString(AppResources.StringRes.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicChgPass3);
			param.setParamter("username"            , userName);
			param.setParamter("passlogic_pass"      , selrerexPwd);
			param.setParamter("passlogic_pl_cookie" , mPLCookie);
			param.setParamter("authKey"             , mAuthKey);
			param.setParamter(PassLogicParams.SESSIONID_KEY    , mApplication.getLoginSession());
			break;
		case STATUS_PASSLOGIC_CHGPASS4:
		case STATUS_PASSLOGICENTERPRISE_CHGPASS4:                
			msg = getString(AppResources.StringRes.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicChgPass4);
			param.setParamter("username"            , userName);
			param.setParamter("passlogic_pass"      , selrerexPwd);
			param.setParamter("passlogic_pl_cookie" , mPLCookie);
			param.setParamter("authKey"             , mAuthKey);
			param.setParamter(PassLogicParams.SESSIONID_KEY    , mApplication.getLoginSession());
			break;
		default:
			return;
		}

		// Any status without a case has already returned above, so msg is always set here.
		showNetDialog(msg);
		startNetAccess(status, param);
    }

	/**
	 * Reads the launch response, user name, auth key and input type from the intent. It then draws
	 * the number grid, labels the navigation bar for the mode and wires both buttons. The launch
	 * response must be present, because the grid code reads its random strings without a null
	 * check.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		killToolbar();

		mApplication.resetTimeoutOccured();
		// 不正検知制御の初期化
		mApplication.resetSecurityViolation();
		mApplication.setErrAppList(null);

		setContentView(AppResources.LayoutRes.passlogicauth_passwordinput);

		PassLogicResponse response = (PassLogicResponse) getIntent().getExtras().get(PASSLOGIC_RESPONSE_KEY);
		// mPLUserName and mUserName start as the same value; only mUserName is replaced later, in
		// onActivityResult.
		mPLUserName = mUserName = getIntent().getStringExtra(USERNAME_KEY);
		mAuthKey = getIntent().getStringExtra(AUTH_KEY);
		mInputType = getIntent().getIntExtra(INPUTTYPE_KEY, PASSLOGIC_INPUTTYPE_LOGIN);
		if (response != null) {
			mPLCookie = response.getCookie();
			mUseNonnumericStaticPassword = response.getUseNonnumericStaticPassword();
		}

		int tableId = AppResources.IdRes.PasslogicAuth_RandNumTable_Table;
		int paddingId = AppResources.DimenRes.PasslogicRandNumTable_ImagePadding;
		int[] imageIds = {AppResources.DrawableRes.passlogic_number0, 
						  AppResources.DrawableRes.passlogic_number1, 
						  AppResources.DrawableRes.passlogic_number2, 
						  AppResources.DrawableRes.passlogic_number3, 
						  AppResources.DrawableRes.passlogic_number4, 
						  AppResources.DrawableRes.passlogic_number5, 
						  AppResources.DrawableRes.passlogic_number6, 
						  AppResources.DrawableRes.passlogic_number7, 
						  AppResources.DrawableRes.passlogic_number8, 
						  AppResources.DrawableRes.passlogic_number9, 
		};
		mRandNumTableView.setNumberImageID(imageIds);
		mRandNumTableView.setTableLayout((TableLayout) findViewById(tableId));
		// Each random string is cut into four chunks of four characters, so every string needs at
		// least 16 characters. Row i joins chunk i of rand1, rand2 and rand3, separated by ", ,".
		// For example, row 0 comes from characters 0 to 3 of each string, and row 1 from
		// characters 4 to 7.
		String[][] rand = new String[3][4];
		for (int i=0; i<4; i++) {
			rand[0][i] = RandNumTableBuilder.insertCommnaIfNeed((String)response.getRand1().subSequence(i*4, i*4+4));
			rand[1][i] = RandNumTableBuilder.insertCommnaIfNeed((String)response.getRand2().subSequence(i*4, i*4+4));
			rand[2][i] = RandNumTableBuilder.insertCommnaIfNeed((String)response.getRand3().subSequence(i*4, i*4+4));
		}
		String[] rand_full = {
				rand[0][0] + ", ," + rand[1][0] + ", ," + rand[2][0],
				rand[0][1] + ", ," + rand[1][1] + ", ," + rand[2][1],
				rand[0][2] + ", ," + rand[1][2] + ", ," + rand[2][2],
				rand[0][3] + ", ," + rand[1][3] + ", ," + rand[2][3],
		};
		mRandNumTableView.updateRandNumTable(rand_full);
		int imgPadding = (int) getResources().getDimension(paddingId);
		mRandNumTableView.setNumImagePadding(imgPadding, imgPadding, imgPadding, imgPadding);

        TextView layout = (TextView)findViewById(AppResources.IdRes.TitledNavigation_TitleLabel);
        layout.setText(navigationTitleName());

		Button button;
        button = (Button)findViewById(AppResources.IdRes.TitledNavigation_LeftBtn);
        button.setText(leftNavigationButtonName());
		// Left button: in relogin mode it terminates; in every other mode it returns to the
		// previous screen as cancelled. The busy flag is not cleared on this path.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				synchronized (mMutex) {
					if (mLeftButtonEventProcessing) {
						return;
					}
					mLeftButtonEventProcessing = true;
				}
				dismissInputMethodKey(v);

				if (mInputType == PASSLOGIC_INPUTTYPE_RELOGIN) {
					terminate();
					return;
				}

				backToPreviousActivity(Activity.RESULT_CANCELED, null);
			}
		});

        button = (Button)findViewById(AppResources.IdRes.TitledNavigation_RightBtn);
        button.setText(rightNavigationButtonName());
        // Right button: login and relogin both send standard get-user or enterprise auth. Password
        // expiry sends the special get-user, and steps PWCHANGE1 to PWCHANGE3 send CHGPASS2 to
        // CHGPASS4 of the active API. An input type with no match returns with the busy flag still
        // set, so the button stays inert until onResume, a dialog dismissal or a new request
        // clears it.
        button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        synchronized (mMutex) {
                            if (mNextButtonEventProcessing || mCancel) {
                                return;
                            }
                            mNextButtonEventProcessing = true;
                        }
                        dismissInputMethodKey(v);

                        int status = 0;
                        if (mInputType == PASSLOGIC_INPUTTYPE_LOGIN) {
                            if (!isPassLogicEnterprise()) {
                                doPassLogic(STATUS_PASSLOGIC_GET_USER);
                                return;
                            }
                            status = STATUS_PASSLOGICENTERPRISE_AUTH;
                        } else if (mInputType == PASSLOGIC_INPUTTYPE_RELOGIN) {
                            if (!isPassLogicEnterprise()) {
                                doPassLogic(STATUS_PASSLOGIC_GET_USER);
                                return;
                            }
                            status = STATUS_PASSLOGICENTERPRISE_AUTH;
                            // パスワード変更
                        } else if (mInputType == PASSLOGIC_INPUTTYPE_PWEXPIRATION) {
                            status=STATUS_PASSLOGIC_GET_USER_SPECIAL;
                        } else if (mInputType == PASSLOGIC_INPUTTYPE_PWCHANGE1) {
                            status	= isPassLogicEnterprise() ? STATUS_PASSLOGICENTERPRISE_CHGPASS2 : STATUS_PASSLOGIC_CHGPASS2;
                        } else if (mInputType == PASSLOGIC_INPUTTYPE_PWCHANGE2) {
                            status	= isPassLogicEnterprise() ? STATUS_PASSLOGICENTERPRISE_CHGPASS3 : STATUS_PASSLOGIC_CHGPASS3;
                        } else if (mInputType == PASSLOGIC_INPUTTYPE_PWCHANGE3) {
                            status	= isPassLogicEnterprise() ? STATUS_PASSLOGICENTERPRISE_CHGPASS4 : STATUS_PASSLOGIC_CHGPASS4;
                        } else {
                            return;
                        }
                        doPassLogic(status);
                    }
                 });


		mPassword = (TextView)findViewById(AppResources.IdRes.PasslogicAuthPasswordInput_Password);
		// Without this branch the field keeps the input type set by the layout.
		if (mUseNonnumericStaticPassword) {
			mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		//パスワード変更成功フラグを初期化
		SharedPreferences.Editor editor = mAppPrefs.edit();
		// commit writes synchronously, so the flag is false on disk before any change step can set
		// it to true.
		editor.putBoolean(CHANGEPASSWORD_SUCCESSED_KEY, false);
		editor.commit();
	}

	/**
	 * Has three outcomes. A stored return class is started with the result set. Otherwise, when
	 * the start-login extra is true or missing, change steps PWCHANGE1 to PWCHANGE3 open the login
	 * screen without setting a result, and every other mode only sets the result. When the extra
	 * is false, only the result is set. The screen always finishes.
	 */
	protected void backToPreviousActivity(int resultCode, Intent data) {
		if (mReturnActivityClass != null) {
			Intent intentLogin = new Intent(this, mReturnActivityClass);
			setResult(resultCode, data);
			startActivity(intentLogin);
		} else if (getIntent().getBooleanExtra(STARTLOGINACTIVITY_KEY, true)) {
			if(mInputType == PASSLOGIC_INPUTTYPE_PWCHANGE1 ||
					mInputType == PASSLOGIC_INPUTTYPE_PWCHANGE2 ||
					mInputType == PASSLOGIC_INPUTTYPE_PWCHANGE3) {
				startLoginActivity();
			} else {
				setResult(resultCode, data);
			}
        } else {
        	setResult(resultCode, data);
        }
		finish();
	}

	private CharSequence leftNavigationButtonName() {
		return getString(mInputType == PASSLOGIC_INPUTTYPE_RELOGIN ? AppResources.StringRes.PassLogicAuthPasswordInput_BtnLabel_Terminate
				: AppResources.StringRes.PassLogicAuthPasswordInput_BtnLabel_Back);
	}

	/**
	 * The default label is certify. PWCHANGE1 and PWCHANGE2 show next labels and PWCHANGE3 shows
	 * complete, matching the step each screen sends.
	 */
	private CharSequence rightNavigationButtonName() {
		int resId = AppResources.StringRes.PassLogicAuthPasswordInput_BtnLabel_Cert;
		if(mInputType == PASSLOGIC_INPUTTYPE_PWCHANGE1){
			resId = AppResources.StringRes.PassLogicAuthPasswordInput_BtnLabel_Next2;
		}else if(mInputType == PASSLOGIC_INPUTTYPE_PWCHANGE2){
			resId = AppResources.StringRes.PassLogicAuthPasswordInput_BtnLabel_Next3;
		}else if(mInputType == PASSLOGIC_INPUTTYPE_PWCHANGE3){
			resId = AppResources.StringRes.PassLogicAuthPasswordInput_BtnLabel_Complete;
		}
		return getString(resId);
	}

	/**
	 * Expiry mode asks for the old password and the three change steps ask for the new one; every
	 * other mode shows the one-time auth title.
	 */
	private CharSequence navigationTitleName() {
		int resId = AppResources.StringRes.PassLogicAuthPasswordInput_TitleLabel_OneTimeAuth;
		if(mInputType == PASSLOGIC_INPUTTYPE_PWEXPIRATION){
			resId = AppResources.StringRes.PassLogicAuthPasswordInput_TitleLabel_OldPasswordInput;
		}else if(mInputType == PASSLOGIC_INPUTTYPE_PWCHANGE1){
			resId = AppResources.StringRes.PassLogicAuthPasswordInput_TitleLabel_NewPasswordInput1;
		}else if(mInputType == PASSLOGIC_INPUTTYPE_PWCHANGE2){
			resId = AppResources.StringRes.PassLogicAuthPasswordInput_TitleLabel_NewPasswordInput2;
		}else if(mInputType == PASSLOGIC_INPUTTYPE_PWCHANGE3){
			resId = AppResources.StringRes.PassLogicAuthPasswordInput_TitleLabel_NewPasswordInput3;
		}
		return getString(resId);
	}

	/**
	 * The base handler runs first, and a false result stops here. Statuses without a case return
	 * true. Terminal validation caches the app-version check and goes straight on to STATUS_TOP.
	 * Login user also caches it; a combined bulk response then goes to the bulk handler and
	 * returns false.
	 */
	@Override
	protected boolean postNetAccess(int status, ApiResponse response) {
		if(!super.postNetAccess(status, response)) {
			return false;
		}
		switch (status) {
		case STATUS_PASSLOGIC_GET_USER:                
		case STATUS_PASSLOGIC_GET_USER_SPECIAL:  
		case STATUS_PASSLOGICENTERPRISE_AUTH:
		// STATUS_CONFIRM_VERSION arrives only from the version alert in doPostNetGetUser, which
		// calls postNetAccess directly with the earlier get-user response.
		case STATUS_CONFIRM_VERSION:
            return postNetAccessPassLogicGetUser(
					status, (PassLogicResponse) response);
		case STATUS_PASSLOGIC_CHGPASS1:                
		case STATUS_PASSLOGIC_CHGPASS2:
		case STATUS_PASSLOGIC_CHGPASS3:
		case STATUS_PASSLOGIC_CHGPASS4:
		case STATUS_PASSLOGICENTERPRISE_CHGPASS1:                
		case STATUS_PASSLOGICENTERPRISE_CHGPASS2:                
		case STATUS_PASSLOGICENTERPRISE_CHGPASS3:
		case STATUS_PASSLOGICENTERPRISE_CHGPASS4:
			return postNetAccessPassLogicChangePass(status, (PassLogicResponse) response);
		case STATUS_PASSLOGIC_REQ_KEY:
		case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
		case STATUS_PASSLOGICENTERPRISE_REQ_KEY:
			return postNetAccessPassLogicReqKey(status, (PassLogicResponse) response);
		case STATUS_PASSLOGICENTERPRISE_VALIDATETERMINAL:
			// キャッシュ保存
			(new AppVersionPresenter(new AppVersionModel(this))).saveAppVersionCheck(response);
			
			startNetAccess(STATUS_TOP, null);
			break;
        case STATUS_GET_LICENSE:
			return postNetAccessGetLicense(status, (AccountResponse) response);
        case STATUS_VALID_USER:
			if (response instanceof CombinedResponse) {
				return postNetAccessValidUserBulk((CombinedResponse) response);
			}
			return postNetAccessValidUser(status, (AccountResponse) response);
		case STATUS_LOGIN_USER:
			// キャッシュ保存
			(new AppVersionPresenter(new AppVersionModel(this))).saveAppVersionCheck(response);
			
			if (response instanceof CombinedResponse) {
				postNetAccessValidUserBulk((CombinedResponse) response);
				return false;
			}
			return postNetAccessLoginUser(status, (AccountResponse) response);
		case STATUS_BULK_EXETEND:
			return postNetAccessTop(status, null);
		case STATUS_TOP:
			return postNetAccessTop(status, null);
		}
		return true;
	}
	/**
	 * Handles get-user, special get-user, enterprise auth and the replayed version-confirm status.
	 * Get-user error types 6 and 7 offer a new key request, and enterprise req-key error type 3
	 * offers a password change; these and other PassLogic errors show a dialog and return false.
	 * On success the method applies the response settings, compares license versions, then calls
	 * doPostNetGetUser or fetches the license.
	 */
	private boolean postNetAccessPassLogicGetUser(final int status, PassLogicResponse response) {
		// Enterprise auth opens the login session even when req-key error type 3 is reported,
		// because the change steps it then offers send that session. The response is stored
		// globally for the final enterprise change step.
		if ((!response.isPassLogicError() || response.getPasslogicReqKeyErrorType() == 3) && status == STATUS_PASSLOGICENTERPRISE_AUTH) {
			mApplication.setLoginSession(mUserName, mAuthKey, response.getSessionId());
			mApplication.updateLogoutTimer();
			mSelrerexPwd = mPassword.getText().toString().trim();
			if (response.getPasslogicReqKeyErrorType() == 3) {
				setGlobalObject("passlogicEnterpriseAuthData", response);
			}
		}

		AlertAction alertAction = null;
		// On a standard status, type 6 only shows the error. On enterprise auth it sets an OK
		// action that requests a new key, shown by the dialog at the end of this method.
		if (response.getPasslogicGetUserErrorType() == 6) {
			if (status != STATUS_PASSLOGICENTERPRISE_AUTH) {
				showPassLogicErrorDialog(response);
				return false;
			}
			alertAction = new AlertAction() {
				@Override
				public void perform() {
					doLoginPassLogic(STATUS_PASSLOGICENTERPRISE_REQ_KEY);
				}
			};
		} else if (response.getPasslogicReqKeyErrorType() == 3 && status == STATUS_PASSLOGICENTERPRISE_AUTH) {
			alertAction = new AlertAction() {
				@Override
				public void perform() {
					doPassLogic(STATUS_PASSLOGICENTERPRISE_CHGPASS1);
				}
			};
		} else {
			// For type 7, a standard get-user or enterprise auth requests the matching key. The
			// special get-user requests the special key, and any other status gets a plain dialog.
			if (response.getPasslogicGetUserErrorType() == 7) {
				alertAction = null;
				if (status == STATUS_PASSLOGIC_GET_USER || status == STATUS_PASSLOGICENTERPRISE_AUTH) {
					alertAction = new AlertAction() {
						@Override
						public void perform() {
							if (status == STATUS_PASSLOGICENTERPRISE_AUTH) {
								doLoginPassLogic(STATUS_PASSLOGICENTERPRISE_REQ_KEY);
							} else {
								doLoginPassLogic(STATUS_PASSLOGIC_REQ_KEY);
							}
						}
					};
				} else if (status == STATUS_PASSLOGIC_GET_USER_SPECIAL) {
					alertAction = new AlertAction() {
						@Override
						public void perform() {
							doLoginPassLogic(STATUS_PASSLOGIC_REQ_KEY_SPECIAL);
						}
					};
				}
				showPassLogicErrorDialog(response, alertAction);
				return false;
			}
			// Any remaining PassLogic error ends here. In enterprise mode the dialog's OK also
			// returns to the previous screen as cancelled.
			if (response.isPassLogicError()) {
				if (isPassLogicEnterprise()) {
					// 終了を促す
					showPassLogicErrorDialog(response, new AlertAction() {
						@Override
						public void perform() {
							backToPreviousActivity(Activity.RESULT_CANCELED, null);
						}
					});
				} else {
					showPassLogicErrorDialog(response);
				}
				return false;
			}

			// For the replayed version-confirm status, nextStatus is taken from the API and input
			// type, so the same branch as the original request runs. status stays at
			// CONFIRM_VERSION, which makes doPostNetGetUser skip the settings reload and the
			// version prompt. For example, a standard login replay maps 4 to
			// STATUS_PASSLOGIC_GET_USER.
			int nextStatus = status;
			if (status == STATUS_CONFIRM_VERSION) {
				if (isPassLogicEnterprise()) {
					nextStatus = STATUS_PASSLOGICENTERPRISE_AUTH;
				} else {
					if (mInputType == PASSLOGIC_INPUTTYPE_LOGIN
							|| mInputType == PASSLOGIC_INPUTTYPE_RELOGIN) {
						nextStatus = STATUS_PASSLOGIC_GET_USER;
					} else if (mInputType == PASSLOGIC_INPUTTYPE_PWEXPIRATION) {
						nextStatus = STATUS_PASSLOGIC_GET_USER_SPECIAL;
					}
				}
			}

			// Expiry path: copies only the auth key, password, time zone and pincode settings,
			// then goes straight to doPostNetGetUser with no license check.
			if (nextStatus == STATUS_PASSLOGIC_GET_USER_SPECIAL) {
				if (response.getPassLogicAuthKey() != null) {
					mAuthKey = response.getPassLogicAuthKey();
				}
				if (response.getPassLogicPassword() != null) {
					mSelrerexPwd = response.getPassLogicPassword();
				}
				timeZoneType = response.getmTimeZoneType();

				pincodeUtli = new PincodeUtil();
				if(response.isPincode()==false){
					mApplication.setGlobalObject("PincodeSetting", "false");
					pincodeUtli.setIsPincode(false);
				}else{
					mApplication.setGlobalObject("PincodeSetting", "true");
					pincodeUtli.setIsPincode(true);
					pincodeUtli.setPincodeAppliLock(response.getPincodeAppliLock());
					pincodeUtli.setPincodeSimpleLogin(response.getPincodeSimpleLogin());
					pincodeUtli.setPincodeTouchID(response.getPincodeTouchID());
					pincodeUtli.setPincodeTouchIDRetry(response.getPincodeTouchIDRetry());
					pincodeUtli.setPincodeMaxLen(response.getPincodeMaxLen());
					pincodeUtli.setPincodeLogoutMax(response.getPincodeLogoutMax());
				}
				doPostNetGetUser(status, response);
				return true;
			}
			// Any other status ends here without further action. That includes a replay whose
			// input type matched none of the cases above.
			if (nextStatus != STATUS_PASSLOGIC_GET_USER && nextStatus != STATUS_PASSLOGICENTERPRISE_AUTH) {
				return true;
			}

			doSettingPassLogicResponse(response);
		    String licenseVer = response.getLicenseVersion();
			int currentLicense = getLicenseVersion();
			// An unparseable server version becomes -1, which skips the license fetch. Example:
			// stored "0" and server "2" give answer 2, so the license is fetched with
			// requestedLicenceVersion 2. Server "0" or "abc" goes straight on to doPostNetGetUser.
			int answer = -1;
			try {
				answer = Integer.parseInt(licenseVer);
			} catch (NumberFormatException e) {
				answer = -1;
			}
			if (isDebugMode()) {Log.v(getClass().getSimpleName(), String.format("current license Verson [%d], server license Verson [%s]", currentLicense, licenseVer));}
            String status2 = response.getStatus();
			if (status2 != null) {
			    mTempUserStatus = status2;
			}
			if (answer == -1 || currentLicense == answer) {
				doPostNetGetUser(status, response);
				return true;
			}
			// ライセンス情報を取得
			dismissNetDialog();
			requestedLicenceVersion = answer;
			doLogin(STATUS_GET_LICENSE);
			return true;
		}
		// Reached only from the type-6 enterprise branch and the req-key type-3 branch. OK on the
		// dialog runs the action chosen there.
		showPassLogicErrorDialog(response, alertAction);
		return false;
	}
	
	/**
	 * Copies server settings into fields and application state. The auth key and password are
	 * replaced only when present. The logout timer is the auto-end time times 60, so 30 becomes
	 * 1800, and no auto end sets 0. Each call builds a fresh PincodeUtil, discarding earlier
	 * pincode settings. Also called from enterprise change step four with the stored auth
	 * response.
	 */
	private void doSettingPassLogicResponse(PassLogicResponse response) {
		if (response.getPassLogicAuthKey() != null) {
			mAuthKey = response.getPassLogicAuthKey();
		}
		if (response.getPassLogicPassword() != null) {
			mSelrerexPwd = response.getPassLogicPassword();
		}
		if (response.isAutoEnd()) {
			int time = response.getAutoEndTime();
			mApplication.setLogoutTimerDuration(time*60);
		} else {
			mApplication.setLogoutTimerDuration(0);
		}
		// PUSH機能(WebSocket)可否
		mApplication.setPushServiceWebSocket(response.isEnableWebSocket());
		storageLevel = response.getStorageLevel();
		// APN変更の可否
		mApplication.setEnableChangeApn(response.isChangeApn());
		if(response.getServerVersion() != null)
		{
			Log.i(getClass().getSimpleName(), "find server version:" + response.getServerVersion());
			mApplication.setServerVersion(response.getServerVersion());
		} else
			mApplication.resetServerVersion();

		timeZoneType = response.getmTimeZoneType();

		mApplication.setApiKey(response.getApiKey());
		mApplication.setCalendarUIDefault(response.getCalendarUIDefault());
		mApplication.setCalendarUISelectable(response.getCalendarUISelectable());
		mApplication.setAddressUIDefault(response.getAddressUIDefault());
		mApplication.setAddressUISelectable(response.getAddressUISelectable());
		mApplication.setMailUIDefault(response.getMailUIDefault());
		mApplication.setMailUISelectable(response.getMailUISelectable());
		displayFormat = response.getDisplayFormat();
		formatExtortion = response.getFormatExtortion();
		autoOpenProviderNo = response.getAutoOpenProviderNo();
		autoOpenStatus = response.getAutoOpenStatus();
		mApplication.setEnableAddressExport(response.isEnableAddressExport());
		mApplication.setEnableAddressImport(response.isEnableAddressImport());

		pincodeUtli = new PincodeUtil();
		if(response.isPincode()==false){
			mApplication.setGlobalObject("PincodeSetting", "false");
			pincodeUtli.setIsPincode(false);
		}else{
			mApplication.setGlobalObject("PincodeSetting", "true");
			pincodeUtli.setIsPincode(true);
			pincodeUtli.setPincodeAppliLock(response.getPincodeAppliLock());
			pincodeUtli.setPincodeSimpleLogin(response.getPincodeSimpleLogin());
			pincodeUtli.setPincodeTouchID(response.getPincodeTouchID());
			pincodeUtli.setPincodeTouchIDRetry(response.getPincodeTouchIDRetry());
			pincodeUtli.setPincodeTouchIDUsedStandard(response.getPincodeTouchIDUsedStandard());
			pincodeUtli.setPincodeMaxLen(response.getPincodeMaxLen());
			pincodeUtli.setPincodeLogoutMax(response.getPincodeLogoutMax());
		}
	}
	
	/**
	 * Returns the stored license version, or 0 when none was saved. The stored text must parse as
	 * an integer.
	 */
	private int getLicenseVersion() {
    	String va = mAppPrefs.getString(getString(AppResources.StringRes.AppSharedPref_LicenserVersion), "0");
    	return Integer.parseInt(va);
    }
   
    /**
     * Acts only for the four get-user style statuses; every other status returns true. Except on a
     * version-confirm replay, it reloads settings from the response. It then compares versions and
     * may stop at an alert, and finally the account status picks the next request. The response
     * must be castable to AccountResponse; callers pass a PassLogicResponse or the response stored
     * for the license screen.
     */
    private boolean doPostNetGetUser(final int status, final ApiResponse response) {
        if (status == STATUS_PASSLOGIC_GET_USER ||
        	status == STATUS_PASSLOGIC_GET_USER_SPECIAL ||
        	status == STATUS_CONFIRM_VERSION ||
        	status == STATUS_PASSLOGICENTERPRISE_AUTH) {
        	AccountResponse result = (AccountResponse)response;
        	// バージョン確認後の再処理では設定を取り直さない
        	if(status != STATUS_CONFIRM_VERSION){
	            if (result.isAutoEnd()) {
	                int time = result.getAutoEndTime();
	                mApplication.setLogoutTimerDuration(time*60);
	            } else {
	                mApplication.setLogoutTimerDuration(0);
	            }
	            // PUSH機能(WebSocket)可否
	            mApplication.setPushServiceWebSocket(result.isEnableWebSocket());
	            // ストレージレベルの値
	            storageLevel = result.getStorageLevel();
	            // APN変更の可否
	            mApplication.setEnableChangeApn(result.isChangeApn());

	            mApplication.setApiKey(result.getApiKey());
	    		mApplication.setCalendarUIDefault(result.getCalendarUIDefault());
	    		mApplication.setCalendarUISelectable(result.getCalendarUISelectable());
	    		mApplication.setAddressUIDefault(result.getAddressUIDefault());
	    		mApplication.setAddressUISelectable(result.getAddressUISelectable());
	    		mApplication.setMailUIDefault(result.getMailUIDefault());
	    		mApplication.setMailUISelectable(result.getMailUISelectable());
                mApplication.setEnableAddressExport(result.isEnableAddressExport());
                mApplication.setEnableAddressImport(result.isEnableAddressImport());
	            if(result.getServerVersion() != null)
	            {
	                Log.i(getClass().getSimpleName(), "find server version:" + result.getServerVersion());
	                mApplication.setServerVersion(result.getServerVersion());
	            } else
	                mApplication.resetServerVersion();

	            // An empty expected version skips the check. Otherwise, when VersionUtils.isOver
	            // reports the server version as over the app version, an alert appears whose OK
	            // replays this response as STATUS_CONFIRM_VERSION.
	            if (StringUtil.isEmpty(result.getVersion()) == false) {
	                if (isDebugMode()) {Log.v(getClass().getSimpleName(), String.format("app Verson [%s] server expected version [%s]", mApplication.getAppVersion(), result.getVersion()));}
	                if (VersionUtils.isOver(result.getVersion(), mApplication.getAppVersion())) {
	                    String title = getString(AppResources.StringRes.Login_VersionUpTitle);
	                    String message = String.format(getString(AppResources.StringRes.Login_VersionUpMessage), result.getVersion());
	                    AlertAction alertAction = new AlertAction() {
	                        @Override
	                        public void perform() {
	                            String msg = getString(AppResources.StringRes.NetDialog_LoginUserMessage);
	                        	showNetDialog(msg);
	                            postNetAccess(STATUS_CONFIRM_VERSION, response);
	                        }
	                    };
	                    dismissNetDialog();
	    				showAlert(title, message, alertAction);
	                    return true;
	                }
	            }
        	}
        	// Falls back to the status saved in postNetAccessPassLogicGetUser when this response
        	// has none.
        	AccountResponse accountResponse = (AccountResponse)response;
            String status2 = accountResponse.getStatus();
            if (status2 == null) {
            	status2 = mTempUserStatus;
            }
            // Status V or D goes straight to login user, or to terminal validation for enterprise
            // auth. T first asks the user to confirm the mobile ID, and No returns as cancelled.
            // Any other status does nothing further.
            if (StringUtil.isEmpty(status2) == false && 
                    ("V".equals(status2) || "D".endsWith(status2))) {
                doLogin((status == STATUS_PASSLOGICENTERPRISE_AUTH) ? STATUS_PASSLOGICENTERPRISE_VALIDATETERMINAL : STATUS_LOGIN_USER);
            } else if("T".equals(status2)) {
                String title = getString(AppResources.StringRes.Login_MobileIdConfirmTitle);
                String message = getString(AppResources.StringRes.Login_MobileIdConfirmMessage);
            	YesNoListener yesListener = new YesNoListener() {
                    @Override
                    public void performYes() {
                        doLogin((status == STATUS_PASSLOGICENTERPRISE_AUTH) ? STATUS_PASSLOGICENTERPRISE_VALIDATETERMINAL : STATUS_VALID_USER);
                    }
                    @Override
                    public void performNo() {
                        backToPreviousActivity(Activity.RESULT_CANCELED, null);
                    }
                };                
                dismissNetDialog();
                showYesNoDialog(title, message, yesListener);
            } else {
                return true;
            }
        } else {
            return true;
        }
        return true;
    }
    
	/**
	 * Enterprise error codes 11 on step two, 16 on step three and 20 on step four restart the
	 * change from step one after the alert. Other errors show a dialog, and in enterprise mode OK
	 * returns to the previous screen. On success, step n opens the next screen in mode PWCHANGEn,
	 * whose right button sends step n+1.
	 */
	private boolean postNetAccessPassLogicChangePass(int status, PassLogicResponse response) {
		if ((status == STATUS_PASSLOGICENTERPRISE_CHGPASS2 && response.getChgPass2ErrorType() == 11) ||
				(status == STATUS_PASSLOGICENTERPRISE_CHGPASS3 && response.getChgPass3ErrorType() == 16) ||
				(status == STATUS_PASSLOGICENTERPRISE_CHGPASS4 && response.getChgPass4ErrorType() == 20)) {
			showPassLogicErrorDialog(response, new AlertAction() {
				@Override
				public void perform() {
					doPassLogic(STATUS_PASSLOGICENTERPRISE_CHGPASS1);
				}
			});
			return false;
		}
		if (response.isPassLogicError()) {
			if (isPassLogicEnterprise()) {
				// 終了を促す
				showPassLogicErrorDialog(response, new AlertAction() {
					@Override
					public void perform() {
						backToPreviousActivity(Activity.RESULT_CANCELED, null);
					}
				});
			} else {
				showPassLogicErrorDialog(response);
			}
			return false;
		}

		switch (status) {
		case STATUS_PASSLOGIC_CHGPASS1:
		case STATUS_PASSLOGICENTERPRISE_CHGPASS1:
			nextChangePasswordActivity(PASSLOGIC_INPUTTYPE_PWCHANGE1, response);
			return true;
		case STATUS_PASSLOGIC_CHGPASS2:
		case STATUS_PASSLOGICENTERPRISE_CHGPASS2:
			nextChangePasswordActivity(PASSLOGIC_INPUTTYPE_PWCHANGE2, response);
			return true;
		case STATUS_PASSLOGIC_CHGPASS3:
		case STATUS_PASSLOGICENTERPRISE_CHGPASS3:
			nextChangePasswordActivity(PASSLOGIC_INPUTTYPE_PWCHANGE3, response);
			return true;
		case STATUS_PASSLOGIC_CHGPASS4:
			finishChangePassword();
			return true;
		case STATUS_PASSLOGICENTERPRISE_CHGPASS4:
			// The relogin-mode extra decides the ending. PWCHANGE1 finishes like the standard
			// flow. RELOGIN closes this screen, and startTopMenuActivity opens nothing in that
			// mode. Any other mode continues a first login through terminal validation.
			int relogin = getIntent().getIntExtra(RELOGINMODE_KEY, PASSLOGIC_INPUTTYPE_LOGIN);
			if(relogin == PASSLOGIC_INPUTTYPE_PWCHANGE1) {
				finishChangePassword();
			} else {
				dismissNetDialog();
				if (relogin == PASSLOGIC_INPUTTYPE_RELOGIN) {
					finish();
					startTopMenuActivity();
				} else {
					// 認証時に保持した応答で設定し、端末検証へ進む
					doSettingPassLogicResponse((PassLogicResponse) getGlobalObject("passlogicEnterpriseAuthData"));
					setGlobalObject("passlogicEnterpriseAuthData", null);
					// The password typed on this screen is what doLogin sends as password.
					mSelrerexPwd = mPassword.getText().toString().trim();
					doLogin(STATUS_PASSLOGICENTERPRISE_VALIDATETERMINAL);
				}
			}
			return true;
		default:
			return false;
		}
	}
	/**
	 * Passes the mode, latest response, user name, auth key, start-login flag and relogin mode to
	 * the next screen. The defaults, true and LOGIN, match the reads elsewhere. Result OK is set
	 * before this screen finishes.
	 */
	protected void nextChangePasswordActivity(int nextInputType, PassLogicResponse response) {
		Intent intent = new Intent(this, getNextActivityClass());
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra(INPUTTYPE_KEY, nextInputType);
		intent.putExtra(PASSLOGIC_RESPONSE_KEY, response);
		intent.putExtra(USERNAME_KEY, mUserName);
		intent.putExtra(AUTH_KEY, mAuthKey);
		intent.putExtra(STARTLOGINACTIVITY_KEY, getIntent().getBooleanExtra(STARTLOGINACTIVITY_KEY, true));
		intent.putExtra(RELOGINMODE_KEY, getIntent().getIntExtra(RELOGINMODE_KEY, PASSLOGIC_INPUTTYPE_LOGIN));
		setResult(Activity.RESULT_OK, intent);
		dismissNetDialog();
		startActivity(intent);
		finish();
	}

	/**
	 * Clears both flags, so returning to this screen makes the buttons usable again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mLeftButtonEventProcessing = false;
		mNextButtonEventProcessing = false;
	}

	/**
	 * Records success both in preferences, where onCreate resets it, and as a result extra. The
	 * login screen opens only when the start-login extra is true or missing.
	 */
	private void finishChangePassword() {
		Intent intent = new Intent();
		// パスワード変更成功フラグをセット
		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.putBoolean(CHANGEPASSWORD_SUCCESSED_KEY, true);
		editor.commit();
		intent.putExtra(CHANGEPASSWORD_SUCCESSED_KEY, true);
		setResult(Activity.RESULT_OK, intent);
		if (getIntent().getBooleanExtra(STARTLOGINACTIVITY_KEY, true)) {
			startLoginActivity();
        }
		finish();
	}

	/**
	 * Opens the top screen as a new task, clearing the screens above it. In relogin mode nothing
	 * is started, and the caller only finishes.
	 */
	private void startTopMenuActivity() {
		if (getIntent().getIntExtra(RELOGINMODE_KEY, PASSLOGIC_INPUTTYPE_LOGIN) != PASSLOGIC_INPUTTYPE_RELOGIN) {
			Class<?> topActivity = ((SelrerexApplication) getApplication()).dispatchActivity(SelrerexApplication.ActivityDestination.TOP_ACTIVITY);
			Intent intent = new Intent(this, topActivity);
			intent.putExtra("LaunchFromEntry", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * Builds the account request for a status; GET_LICENSE sends only the password, auth key and
	 * user name. VALID_USER and LOGIN_USER add the app version and device data. LOGIN_USER updates
	 * the text of an already open dialog instead of opening a new one. Terminal validation
	 * replaces the parameters with a session-based AuthRequest, so the password fields are not
	 * sent.
	 */
	private void doLogin(int status) {
    	if(mCancel){
    		return;
		}

		StringBuilder sb = new StringBuilder();
		boolean ret = true;
		String passLogicPassword = mSelrerexPwd;
		// mSelrerexPwd comes from the PassLogic response or from the typed password. It must be
		// non-empty before any account request.
		if (StringUtil.isEmpty(passLogicPassword)) {
			sb.append(getString(AppResources.StringRes.Login_NullPassword));
			ret = false;
		}
		if (ret != true) {
			showAlert(getString(AppResources.StringRes.Alert_InputErrorTitle),
					sb.append(getString(AppResources.StringRes.Login_NullAlertMessage)).toString());
			return;
		}
		AccountParams accountParams = new AccountParams();
		ApiRequest param = accountParams;
		accountParams.setParamter("password", passLogicPassword);
		accountParams.setParamter("authKey", mAuthKey);
		accountParams.setParamter("username", mUserName);
		switch (status) {
        case STATUS_GET_LICENSE:
            showNetDialog(getString(AppResources.StringRes.NetDialog_GetLicenseMessage));
            break;
        case STATUS_VALID_USER:
            showNetDialog(getString(AppResources.StringRes.NetDialog_ValidUserMessage));
            accountParams.setParamter("version", mApplication.getAppVersion());
            accountParams.setParamter("mobileID", getMobileId());
            accountParams.setParamter("carrier", DeviceUtil.getCarrier(mApplication));
            accountParams.setParamter("maker", DeviceUtil.getMaker());
            accountParams.setParamter("modelName", DeviceUtil.getModelName());
            accountParams.setParamter("osVersion", DeviceUtil.getOsVersion());
    		// The SNS token is added only when WebSocket push is off; the WebSocket token is
    		// always added.
    		if (!mApplication.isPushServiceWebSocket()) {
    			accountParams.setParamter("snsDeviceToken", PushRegistrar.getRegistrationId(
    					getApplicationContext(), mApplication));
    		}
    		accountParams.setParamter("webSocketDeviceToken", WebSocketUtil.getToken(mApplication));
            break;
		case STATUS_LOGIN_USER:
			updateNetDialogMessage(getString(AppResources.StringRes.NetDialog_LoginUserMessage));
			accountParams.setParamter("version", mApplication.getAppVersion());
			accountParams.setParamter("mobileID", getMobileId());
			accountParams.setParamter("carrier", DeviceUtil.getCarrier(mApplication));
			accountParams.setParamter("maker", DeviceUtil.getMaker());
			accountParams.setParamter("modelName", DeviceUtil.getModelName());
			accountParams.setParamter("osVersion", DeviceUtil.getOsVersion());
			if (!mApplication.isPushServiceWebSocket()) {
				accountParams.setParamter("snsDeviceToken", PushRegistrar.getRegistrationId(
						getApplicationContext(), mApplication));
			}
			accountParams.setParamter("webSocketDeviceToken", WebSocketUtil.getToken(mApplication));
			break;
        case STATUS_PASSLOGICENTERPRISE_VALIDATETERMINAL:
            showNetDialog(getString(AppResources.StringRes.NetDialog_ValidUserMessage));
            AuthRequest authRequest = new AuthRequest(getSessionId());
            param = authRequest;
            authRequest.setParamter("mobileID", getMobileId());
            authRequest.setParamter("carrier", DeviceUtil.getCarrier(mApplication));
            authRequest.setParamter("maker", DeviceUtil.getMaker());
            authRequest.setParamter("modelName", DeviceUtil.getModelName());
            authRequest.setParamter("osVersion", DeviceUtil.getOsVersion());
    		if (!mApplication.isPushServiceWebSocket()) {
    			authRequest.setParamter("snsDeviceToken", PushRegistrar.getRegistrationId(
    					getApplicationContext(), mApplication));
    		}
    		authRequest.setParamter("webSocketDeviceToken", WebSocketUtil.getToken(mApplication));
    		// AnyConnectの場合は端末情報も送る
			if (mApplication.isAnyConnect()) {
				authRequest.setParamter("macAddress", getMacAddress());
				authRequest.setParamter("model", getModel());
				authRequest.setParamter("androidId", getAndroidId());
			}
        	break;

		default:
			return;
		}

		startNetAccess(status, param);
	}

   /**
    * Opens the license screen only when the returned version equals the one requested. Before
    * that, it stores the credentials and the license response as global objects for
    * onActivityResult. On a mismatch or an unparseable version no screen opens. Always returns
    * false.
    */
   private boolean postNetAccessGetLicense(int status, AccountResponse response) {

    	String licenseVer = response.getLicenseVersion();
		int answer = -1;
		try {
			answer = Integer.parseInt(licenseVer);
		} catch (NumberFormatException e) {
			answer = -1;
		}
		if (isDebugMode()) {Log.v(getClass().getSimpleName(), String.format("expected license Verson [%d], server license Verson [%s]", requestedLicenceVersion, licenseVer));}

		if(answer != -1){
            if (requestedLicenceVersion == answer) {
                Intent intent = new Intent(this, LicenseViewActivity.class);
                intent.putExtra("LicenseInfo", response);
                
                mPassword.getText().toString().trim();
                LoginCredentials loginData = new LoginCredentials();
				loginData.setLoginId(mUserName);
				loginData.setPassword(mSelrerexPwd);
				loginData.setAuthKey(mAuthKey);
                setGlobalObject("LoginData", loginData);
                setGlobalObject(PASSLOGIC_RESPONSE_KEY, response);
                dismissNetDialog();
                startActivityForResult(intent, RESULT_FOR_LICENSEVIEW);
            }
		}

        return false;
    }
	

    /**
     * Opens the login session with the response's session ID and records password expiry and
     * shared-terminal state. On a shared terminal it caps the storage level at 1 and clears the
     * first-open service. It also resets the pincode when a PincodeUtil exists. Expiry mode then
     * starts change step one; every other mode fetches the top data.
     */
    private boolean postNetAccessValidUser(int status, AccountResponse response) {
    	if(response instanceof AccountResponse) {
	    	System.out.println("response instanceof AccountResponse");
	    	String session = response.getSessionId();
	        String userId = mUserName;
	        mApplication.setLoginSession(userId, mAuthKey, session);
	        mApplication.updateLogoutTimer();
	        // ユーザのパスワードが期限切れかどうかを取得する
			mPwdExpired = response.isPwdExpired();
	
	        mApplication.setSharedTerminal(response.isSharedTerminal());
	        if(response.isSharedTerminal()) {
	        	//共有端末時の端末ストレージレベル設定
	        	resetStorageLevelForSharedTerminal();
	        	//共有端末時の初回アクセスサービス設定
	        	clearFirstOpenService();
	        	//共有端末時のピンコードをリセット
	        	if(null != pincodeUtli){
		        	pincodeUtli.resetPincode();
				}
	        }
	        
	        if(mInputType == PASSLOGIC_INPUTTYPE_PWEXPIRATION) {
	        	doPassLogic(STATUS_PASSLOGIC_CHGPASS1);
	        }else{
		        startNetAccess(STATUS_TOP, null);
	        }
    	}
        return true;
    }

    /**
     * Same session and shared-terminal handling as the single path, using the account response
     * inside the combined one. It then takes the service and account lists from the combined
     * response, plus card and address lists only for active services, and starts
     * STATUS_BULK_EXETEND for the rest. Unlike the single path, expiry mode does not start a
     * password change here.
     */
    private boolean postNetAccessValidUserBulk(CombinedResponse response) {
            System.out.println("response instanceof BulkAccountResponse");
			CombinedResponse cr = (CombinedResponse) (Object) response;
			AccountResponse resp = cr.getAccountResponse();
            String session = resp.getSessionId();
			String userId = mUserName;
            mApplication.setLoginSession(userId, mAuthKey, session);
            mApplication.updateLogoutTimer();
            // ユーザのパスワードが期限切れかどうかを取得する
			mPwdExpired = resp.isPwdExpired();
	
	        mApplication.setSharedTerminal(resp.isSharedTerminal());
	        if(resp.isSharedTerminal()) {
	        	//共有端末時の端末ストレージレベル設定
	        	resetStorageLevelForSharedTerminal();
	        	//共有端末時の初回アクセスサービス設定
	        	clearFirstOpenService();
	        	//共有端末時のピンコードをリセット
		       	if(null != pincodeUtli){
		        	pincodeUtli.resetPincode();
				}
	        }
	        
	        mServiceList = cr.getServiceResponse().getServiceItemList();
			mAccountList = cr.getPreferenceResponse().getServiceAccountList();
			if(ServiceFilters.isServiceActive(mServiceList, "Card.do")) {
				mCardGroupList = cr.getCardGroupResponse().getGroupList();
				mCardList = cr.getCardListResponse().getCardList();
			}
			if(ServiceFilters.isServiceActive(mServiceList, "Mss.do")) {
				mAddressMenu = cr.getAddressResponse().getMenuList();
			}
			startNetAccess(STATUS_BULK_EXETEND, null);
        return true;
    }
	
	/**
	 * The application derives the mobile ID from the user name, so it follows whatever mUserName
	 * holds at call time.
	 */
	private String getMobileId() {
		return mApplication.getMobileId(mUserName);
	}

	private String getMacAddress() {
		return mApplication.getMacAddress();
	}

	private String getModel() {
		return mApplication.getModel();
	}

	private String getAndroidId() {
		return mApplication.getAndroidId();
	}

	/**
	 * Reuses the valid-user handling for a single login response and returns false.
	 */
	private boolean postNetAccessLoginUser(int status,
			AccountResponse response) {
 		postNetAccessValidUser(status, response);
 		return false;
 	}

			
	/**
	 * Final login step. It sets the result with bPwdExpired, stores the auth method and publishes
	 * all five lists, null ones included. It then saves user info, time zone, display format,
	 * auto-open and pincode settings and stops the WebSocket service. Last, it finishes and opens
	 * the top screen. pincodeUtli must already be set by an earlier get-user handler.
	 */
	private boolean postNetAccessTop(int status, AccountResponse response) {
		mReturnActivityClass = null;
		Intent intent = new Intent();
		intent.putExtra("bPwdExpired", mPwdExpired);
		setResult(Activity.RESULT_OK, intent);

    	SharedPreferences.Editor editor = mAppPrefs.edit();
		
    	// The stored auth method is "PassLogicEnterprise" for auth type 4 and "PassLogic"
    	// otherwise.
    	if(isPassLogicEnterprise()) {
	        editor.putString(getString(AppResources.StringRes.AppSharedPref_AuthMethod), "PassLogicEnterprise");
    	}else{
	        editor.putString(getString(AppResources.StringRes.AppSharedPref_AuthMethod), "PassLogic");
    	}		
       
       editor.commit();
		
		// サービス保持
		setGlobalObject("ServiceList", mServiceList);
		setGlobalObject("AccountList", mAccountList);
		setGlobalObject("CardGroupList", mCardGroupList);
		setGlobalObject("CardList", mCardList);
		setGlobalObject("AddressMenuList", mAddressMenu);

        setGlobalObject("autoopenservice_didloginflag", "true");

		// ユーザー情報の保存
		saveUserInfo(storageLevel);

		// タイムゾーンの保存
		saveTimeZoneType();

		saveDisplayFormat();

		saveAutoOpen();

		// Saves the pincode settings for this auth key and user. setUserInfo then stores the user
		// with an empty string in the password position.
		pincodeUtli.savePincode(mAppPrefs,this,mApplication,mAuthKey,mUserName);
		// ユーザー情報の保存
		PincodeUtil.setUserInfo(mAppPrefs,mApplication.getApplicationContext(),mUserName,"",mAuthKey);

		//WS通信の停止
		PushWsService.stop(this);

		dismissNetDialog();
		finish();
		startTopMenuActivity();
        return true;
    }
	
	/**
	 * 共有端末時の端末ストレージレベル設定の保持
	 * 共有端末の場合の判定は postNetAccessValidUserでしているのでその後に行うこと
	 */
	private void resetStorageLevelForSharedTerminal() {
		// Example: level 3 becomes 1; levels 0 and 1 are kept.
		if(storageLevel > 1) {
			storageLevel = 1;
		}
	}
	
	/**
	 * 共有端末時の初回アクセスサービス設定の保持
	 * 共有端末の場合の判定は postNetAccessValidUserでしているのでその後に行うこと
	 */
	private void clearFirstOpenService() {
    	SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.putString(getString(AppResources.StringRes.FirstOpen), "-1");
		editor.commit();
	}
	
	/**
	 * Any PassLogic error shows a dialog and returns false. For standard and enterprise key
	 * requests, a 298 code runs migrate with the auth key and migration URL, and its callback
	 * reissues the same key request. Otherwise the next grid screen opens with the new response,
	 * user name, auth key and relogin mode. The special request opens the next screen in expiry
	 * mode without an auth key.
	 */
	private boolean postNetAccessPassLogicReqKey(final int status, PassLogicResponse response) {
		if (response.isPassLogicError()) {
			showPassLogicErrorDialog(response);
			return false;
		}
		Intent intent = null;
		switch (status) {
		case STATUS_PASSLOGIC_REQ_KEY:
		case STATUS_PASSLOGICENTERPRISE_REQ_KEY:
            if (response.getCode() == 298) {
                migrate(mAuthKey, mUserName, response.getMigrationURL(), new MigrateCallback() {
					@Override
					public void perform() {
						doLoginPassLogic(status);
					}
                });
                return true;
            }

			finish();
			intent = new Intent(this, getNextActivityClass());
			dismissNetDialog();
			intent.putExtra(PASSLOGIC_RESPONSE_KEY, response);
			intent.putExtra(USERNAME_KEY, mUserName);
			intent.putExtra(AUTH_KEY, mAuthKey);
			intent.putExtra(RELOGINMODE_KEY, getIntent().getIntExtra(RELOGINMODE_KEY, PASSLOGIC_INPUTTYPE_LOGIN));
			startActivity(intent);
			break;
		case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
			intent = new Intent(this, getNextActivityClass());
			dismissNetDialog();
			intent.putExtra(PASSLOGIC_RESPONSE_KEY, response);
			intent.putExtra(USERNAME_KEY, mUserName);
			intent.putExtra(INPUTTYPE_KEY, PASSLOGIC_INPUTTYPE_PWEXPIRATION);
			startActivity(intent);
			finish();
			break;
		}
		return true;
	}
	
	private void showPassLogicErrorDialog(PassLogicResponse param) {
		showPassLogicErrorDialog(param, null);
	}
	
	/**
	 * The message joins the PassLogic code and comment with " : ". The net dialog is closed first,
	 * and with no action a plain alert is shown.
	 */
	private void showPassLogicErrorDialog(PassLogicResponse response, AlertAction action) {
		String title = getString(AppResources.StringRes.PassLogic_NetDlgTitle_Error);
		String message = response.getPassLogicCode() + " : " + response.getComment();
		
		dismissNetDialog();
		
		if (action != null) {
			showAlert(title, message, action);
		} else {
			showAlert(title, message);
		}
	}

    /**
     * In PWCHANGE1 relogin mode the base relogin handling runs. Otherwise the chat manager, if
     * present, is told of the session timeout. A fixed timeout message then replaces the given
     * one, and OK leaves the screen through showAlertForFinish.
     */
    @Override
	protected void showReLogin(String title, String message) {

		if (getIntent().getIntExtra(RELOGINMODE_KEY, PASSLOGIC_INPUTTYPE_LOGIN) == PASSLOGIC_INPUTTYPE_PWCHANGE1) {
			super.showReLogin(title, message);
		} else {
			// スパイカマネージャー
			final BusinessChatInterface spikaManager = ((SelrerexApplication)getApplication()).getSpikaManager();
			if (spikaManager != null) {
				spikaManager.sessionTimeout(this);
			}

			String reMessage = getString(AppResources.StringRes.NsasIcCardPasswordInput_SessionTimeout);
			showAlertForFinish(title, reMessage);
		}
	}

    /**
     * Dismissing any alert makes both buttons usable again, so the user can retry after an error.
     */
    @Override
    protected void onDismissAlertDialog() {
        super.onDismissAlertDialog();
        mLeftButtonEventProcessing = false;
        mNextButtonEventProcessing = false;
	}
    
    /**
     * Yes/no dialogs release the buttons the same way, including after the mobile-ID confirmation.
     */
    @Override
    protected void onDismissYesNoDialog() {
        super.onDismissYesNoDialog();
        mLeftButtonEventProcessing = false;
        mNextButtonEventProcessing = false;
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In relogin mode Back is consumed, which leaves the left Terminate button as the way out.
		if(keyCode == KeyEvent.KEYCODE_BACK && mInputType == PASSLOGIC_INPUTTYPE_RELOGIN) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showSelrerexUnavailableAlert(String title, String message_org) {
		showAlertForFinish(title, message_org);
    }
    
    /**
     * Enterprise mode means auth type 4. It selects the API, the error follow-ups, the saved auth
     * method and whether the auth key is stored.
     */
    private boolean isPassLogicEnterprise() {
    	return mApplication.getAuthType() == 4;
    }

    /**
     * Each new request clears the cancel flag and both button flags.
     */
    @Override
	protected void onExecuteNetAccess() {
		super.onExecuteNetAccess();
		mCancel = false;
		mLeftButtonEventProcessing = false;
		mNextButtonEventProcessing = false;
	}

	/**
	 * Sets the cancel flag before the base handling, so the do* methods refuse to start a
	 * follow-up request.
	 */
	@Override
	protected void onNetDialogCancelClicked() {
		mCancel = true;
		super.onNetDialogCancelClicked();
    }

	/**
	 * After the license screen returns OK, restores the stored credentials and clears the stored
	 * response. It then resumes doPostNetGetUser as a standard get-user, which reloads settings
	 * and checks the app version. Request code 1333 only closes this screen, and results other
	 * than OK are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case RESULT_FOR_LICENSEVIEW:
				LoginCredentials loginData = (LoginCredentials) getGlobalObject("LoginData");
				mUserName = loginData.getLoginId();
				mSelrerexPwd = loginData.getPassword();
				mAuthKey = loginData.getAuthKey();
				Log.e("check","username : " + mUserName);
				ApiResponse response = (ApiResponse) getGlobalObject(PASSLOGIC_RESPONSE_KEY);
				setGlobalObject(PASSLOGIC_RESPONSE_KEY, null);
				doPostNetGetUser(STATUS_PASSLOGIC_GET_USER, response);
				break;
			case 1333:
				finish();
				break;
			}
		}
	}
    
	/**
	 * On OK, enterprise mode returns as cancelled through backToPreviousActivity, which may open
	 * the login screen or a stored return class. Standard mode only finishes.
	 */
	private void showAlertForFinish(String title, String message) {
		showAlert(title, message, new AlertAction() {
			@Override
			public void perform() {
				if (isPassLogicEnterprise()) {
					backToPreviousActivity(Activity.RESULT_CANCELED, null);
				} else {
					finish();
				}
			}
		});
	}

	/**
	 * Stores user ID, auth key and storage level according to the level. Level 2 keeps the trimmed
	 * ID if saving IDs is on, clears password saving and caps omission at 2. Level 3 keeps the ID,
	 * is saved as level 2 and caps omission. Level 1 and any other value clear both saving
	 * switches and zero omission. Example: level 3 with omission 5 saves level 2 and omission 2.
	 */
	private void saveUserInfo(int storageLevel) {
		// ストレージレベルによる保存制御
		// 保存用データ準備
		String userId = "";
		String autoauthKey = "";
		if(isPassLogicEnterprise()) {
			autoauthKey = mAuthKey;
		}
		boolean clearSaveUserId = false;
		boolean clearSaveUserPassword = false;

		boolean saveUserId = mAppPrefs.getBoolean(getString(AppResources.StringRes.AppSharedPref_SaveIdKey), false);
		boolean saveUserPassword = mAppPrefs.getBoolean(getString(AppResources.StringRes.AppSharedPref_SavePasswordKey), false);
		int omission = mAppPrefs.getInt(getString(AppResources.StringRes.Omission), 0);
		int saveStorageLevel = storageLevel;
		switch (storageLevel) {
		case 2:
			userId = (saveUserId) ? mPLUserName.trim() : "";
			clearSaveUserPassword = saveUserPassword;
			if(omission > 2) {
				omission = 2;
			}
			break;
		case 3:
			userId = (saveUserId) ? mPLUserName.trim() : "";
			// このレベルはストレージレベル2として保存する
			saveStorageLevel = 2;
			if(omission > 2) {
				omission = 2;
			}
			break;
		case 1:
		default:
			clearSaveUserId = saveUserId;
			clearSaveUserPassword = saveUserPassword;
			omission = 0;
			break;
		}
		// ユーザ情報の保存
    	SharedPreferences.Editor editor = mAppPrefs.edit();
	// ユーザID・パスワードの保持
        editor.putString(getString(AppResources.StringRes.AppSharedPref_StoreUserId), userId);
        // The stored password is always empty, and the auth key is stored only in enterprise mode.
        editor.putString(getString(AppResources.StringRes.AppSharedPref_StorePassword), "");
	// モコ認証キーの保持
	editor.putString(getString(AppResources.StringRes.AppSharedPref_StoreAuthKey), autoauthKey);
	// ストレージレベルの保持
	editor.putInt(getString(AppResources.StringRes.AppSharedPref_StorageLevelKey), saveStorageLevel);
        // 省略情報の保持
        editor.putInt(getString(AppResources.StringRes.Omission), omission);
	// ユーザID・パスワード保存設定の保持
	if(clearSaveUserId) {
   		editor.putBoolean(getString(AppResources.StringRes.AppSharedPref_SaveIdKey), false);
	}
        if(clearSaveUserPassword){
   		editor.putBoolean(getString(AppResources.StringRes.AppSharedPref_SavePasswordKey), false);
        }
        editor.commit();
	}

	/**
	 * "forcing" stores the provider number under FirstOpen and "none" stores "-1"; any other
	 * status leaves FirstOpen alone. Any non-empty status is also stored as autoOpenStatus, while
	 * an empty or null one stores nothing.
	 */
	private void saveAutoOpen(){
		int providerNo = autoOpenProviderNo;
		SharedPreferences.Editor editor = mAppPrefs.edit();

		if(!StringUtil.isEmpty(autoOpenStatus)) {
		if (autoOpenStatus.equals("forcing")) {
				editor.putString("FirstOpen", Integer.toString(providerNo));
		}else if(autoOpenStatus.equals("none")){
				editor.putString("FirstOpen",Integer.toString(-1));
			}
		}
		if(!StringUtil.isEmpty(autoOpenStatus)) {
			editor.putString("autoOpenStatus", autoOpenStatus);
		}

		editor.commit();
	}

	private void saveDisplayFormat(){
		int format = displayFormat;
		int extortion = formatExtortion;
		SharedPreferences.Editor editor = mAppPrefs.edit();

		// formatExtortionが0、またはUserInterfaceが未設定であれば取得した表示形式を設定する
		int oldGlobalUserInterfaceValue = mAppPrefs.getInt("UserInterface", 999);
		// 999 is the read default and marks that nothing is stored yet. Example: stored 1, format
		// 2 and extortion 1 keep 1; extortion 0 writes 2.
		if (0 == extortion || oldGlobalUserInterfaceValue == 999) {
			editor.putInt("UserInterface", format);
		}
		editor.putInt("UserInterfaceSetting", extortion);
		editor.commit();
	}

	/**
	 * The stored value is kept unless it is unset (read as 999) or 0, in which case the server
	 * value is used; a server value of 0 always wins. Example: stored 3 and server 5 keep 3;
	 * stored 3 and server 0 write 0; nothing stored and server 5 write 5.
	 */
	private void saveTimeZoneType(){

		int oldtimezonetype = mAppPrefs.getInt("TimeZoneType",999);
		int result = oldtimezonetype;

    	SharedPreferences.Editor editor = mAppPrefs.edit();
		if(oldtimezonetype == 999 || oldtimezonetype == 0){
			result =timeZoneType;
    	}
		if(timeZoneType==0){
			result=timeZoneType;
		}

		editor.putInt("TimeZoneType", result);

    	editor.commit();
	}
}
