/*
 * Drives a multi-screen password reset built on the login activity. The user enters a user ID and
 * auth key, then a mail address, then an emailed verification code, then a new password, and each
 * step swaps a ResetPasswordFragment into the container. Input values reach the activity through
 * the public setters, and onNext picks which request to build. Every request is started with
 * startNetAccess under a status code, run in doNetAccess and routed in postNetAccess, which
 * chooses the next screen; the auth session ID returned by one step is stored in mAuthSessionID
 * and sent with the next. After the new password is registered, the flow continues into the
 * inherited login sequence at status 1.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.fragment.MailDetailFragmentListener;
import jp.selrerex.android.ui.fragment.ResetPasswordFragment;
import jp.selrerex.android.ui.helper.gcm.PushRegistrar;
import jp.selrerex.android.ui.util.AuthType;
import jp.selrerex.android.ui.util.DeviceUtil;
import jp.selrerex.android.ui.util.SchemeHelper;
import jp.selrerex.android.ui.util.WebSocketUtil;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.account.AccountParams;
import jp.selrerex.common.data.account.AccountResponse;
import jp.selrerex.common.data.account.AccountService;
import jp.selrerex.common.data.auth.AuthApi;
import jp.selrerex.common.data.auth.AuthConfig;
import jp.selrerex.common.data.auth.AuthInfo;
import jp.selrerex.common.data.auth.AuthRequest;
import jp.selrerex.common.data.notification.AuthResponse;
import jp.selrerex.common.data.notification.NotificationApi;
import jp.selrerex.common.data.notification.NotificationRequest;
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

public class ResetPasswordActivity extends LoginActivity implements MailDetailFragmentListener {

    @IntDef({
            SCREEN_TYPE_INPUT_AUTH,
            SCREEN_TYPE_INPUT_MAIL,
            SCREEN_TYPE_INPUT_VERIFY_CODE,
            SCREEN_TYPE_INPUT_NEW_PASSWORD
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenInput {
    }

    /**
     * 入力画面（ユーザ名、ドメインキー）
     */
    public final static int SCREEN_TYPE_INPUT_AUTH = 1001;
    /**
     * 入力画面（メールアドレス）
     */
    public final static int SCREEN_TYPE_INPUT_MAIL = 1002;
    /**
     * 入力画面（認証コード）
     */
    public final static int SCREEN_TYPE_INPUT_VERIFY_CODE = 1003;
    /**
     * 入力画面（新しいパスワード）
     */
    public final static int SCREEN_TYPE_INPUT_NEW_PASSWORD = 1004;

    /**
     * Status codes for the reset requests, passed through startNetAccess to doNetAccess and
     * postNetAccess; they stay clear of the small codes 1, 2, 4 and 5 that doLogin uses, so one
     * int switch can tell both families apart.
     */
    public final static int STATUS_GET_AUTH_METHOD = 1111;
    public final static int STATUS_RESET_NOTIFICATION = 2222;
    public final static int STATUS_PRE_AUTH = 3333;
    public final static int STATUS_PASSWORD_REGISTER = 4444;

    /**
     * Inputs and results of the flow, filled from the intent, the saved instance state, the
     * setters and server responses.
     */
    private String mAuthKey;
    private String mMail;
    private String mUserId;
    /**
     * Session ID from the latest notification, pre-auth or register response; doPreAuth,
     * doPasswordRegister and doLogin send it back to the server.
     */
    private String mAuthSessionID;
    /**
     * Text of the last response handled in doNetAccess for the four reset statuses; showReLogin
     * displays it.
     */
    private String mResponseMessage;

    /**
     * Screen requested by the launching intent; used only for the first display and as the
     * fallback when the saved state lacks a screen type.
     */
    private @ScreenInput int mScreenType = SCREEN_TYPE_INPUT_AUTH;

    /**
     * Screen currently displayed; updated by showFragment(int) and saved across recreation.
     */
    private @ScreenInput int mCurrentScreenType = SCREEN_TYPE_INPUT_AUTH;

    private String mVerifyCode;
    private String mPassword;
    private String mPasswordConfirm;


    /**
     * Asks the server which authentication method applies to the user; on reply, postNetAccess
     * moves to the mail screen.
     */
    private void doGetAuth(String id, String authKey) {

        AuthRequest authRequest = new AuthRequest(id,
                authKey,
                SchemeHelper.getOAuthLoginRedirectURI(mApplication));

        // ダイアログ表示
        showNetDialog(getString(AppResources.StringRes.NetDialog_GetAuthMethod));
        startNetAccess(STATUS_GET_AUTH_METHOD, authRequest);
    }

    /**
     * ユーザ状態の取得
     */
    private void doGetStatusUser(AccountParams apiRequest, int status) {
        // The auth method string is sent as is, and the mobile ID is added only when it maps to
        // the STANDARD type.
        String authMethod = getAuthMethod();
        apiRequest.setParamter("authMethod", authMethod);

        if (AuthType.STANDARD == AuthType.fromValue(authMethod)) {
            apiRequest.setParamter("mobileID", getMobileId());
        }
        // ダイアログ表示
        showNetDialog(getString(AppResources.StringRes.NetDialog_GetUserMessage));
        // status is whatever doLogin received, so for status 1 the reply is handled by doNetAccess
        // case 1.
        startNetAccess(status, apiRequest);
    }

    private void doLoginUser(AccountParams apiRequest, int status) {

        // Reads the inherited authSessionId, which doLogin fills from the OAuth info in web-auth
        // mode, not mAuthSessionID.
        if (!StringUtil.isEmpty(authSessionId)) {
            apiRequest.setParamter("authSessionID", authSessionId);
        }
        // Only changes the text of the dialog already on screen, unlike doValidUser, which opens
        // one.
        updateNetDialogMessage(getString(AppResources.StringRes.NetDialog_LoginUserMessage));
        apiRequest.setParamter("version", mApplication.getAppVersion());

        apiRequest.setParamter("mobileID", getMobileId());
        apiRequest.setParamter("carrier", DeviceUtil.getCarrier(mApplication));

        apiRequest.setParamter("maker", DeviceUtil.getMaker());
        apiRequest.setParamter("modelName", DeviceUtil.getModelName());
        apiRequest.setParamter("osVersion", DeviceUtil.getOsVersion());

        String androidId;
        // With AnyConnect off the MAC, model and androidId keys are still sent, as empty strings,
        // so the request always carries them.
        if (mApplication.isAnyConnect()) {
            apiRequest.setParamter("macAddress", getMacAddress());
            apiRequest.setParamter("model", getModel());
            androidId = getAndroidId();
        } else {
            apiRequest.setParamter("macAddress", "");
            apiRequest.setParamter("model", "");
            androidId = "";
        }
        apiRequest.setParamter("androidId", androidId);

        // The push token goes out only when push is not delivered over WebSocket; the WebSocket
        // token below is sent in both cases.
        if (!mApplication.isPushServiceWebSocket()) {
            apiRequest.setParamter("snsDeviceToken", PushRegistrar.getRegistrationId(getApplicationContext(), mApplication));
        }
        apiRequest.setParamter("webSocketDeviceToken", WebSocketUtil.getToken(mApplication));

        startNetAccess(status, apiRequest);
    }


    private ApiResponse doNetAccessGetUser(AccountParams apiRequest) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {

        // Serves the status-1 request; unlike the reset branches of doNetAccess, it does not
        // update mResponseMessage. The app-wide flags below are set from the response before its
        // code is checked, so they change even when the call ends in a non-200 code.
        AccountService dataAccess = (AccountService) getDataAccessInstance(AccountService.class);
        AccountResponse response = dataAccess.getUserWhenResetPassword(apiRequest);

        // アプリでの共有情報設定
        mApplication.setAnyConnect(response.isAnyConnectEnableFlag());
        mApplication.setWifiAutoConnect(response.isWifiAutoConnectFlag());
        mApplication.setSignatureBlockEnable(response.isSignatureBlockEnable());

        String authMethod = getAuthMethod();
        int code = response.getCode();

        // Some codes count as success for MobileConnect users: 201 with the password-mismatch flag
        // for the two MCOP types, and 245 for any of the four MobileConnect types. For example
        // MobileConnectBasic with code 245 becomes 200, while MobileConnectBasic with 201 stays
        // 201 because the first branch covers only MCOP types.
        if (((AuthType.fromValue(authMethod) == AuthType.MobileConnectMCOP
                || AuthType.fromValue(authMethod) == AuthType.MobileConnectMCOPTerm)
                && code == 201
                && response.ismPasswordUnMatch())


                ||

                ((AuthType.fromValue(authMethod) == AuthType.MobileConnectMCOP
                        || AuthType.fromValue(authMethod) == AuthType.MobileConnectMCOPTerm
                        || AuthType.fromValue(authMethod) == AuthType.MobileConnectBasic
                        || AuthType.fromValue(authMethod) == AuthType.MobileConnectBasicTerm)
                        && response.getCode() == 245)) {
            response.setCode(200);
        }
        // Webキャッシュの保存先を設定する
        if (mApplication.isMcfgwMode()) {
            mApplication.setWebCacheDir(getCacheDir().getPath());
        }

        // apply writes the connection profile asynchronously, so returning the response does not
        // wait for the disk write.
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString(getResources().getString(AppResources.StringRes.AppSharedPref_AnyConnect_ClientConnectionProfile),
                response.getClientConnectionProfile());
        editor.apply();
        return response;
    }

    /**
     * Sends the new password and its confirmation under the session from the pre-auth step; an
     * AuthConfig reply leads postNetAccess to start login at status 1.
     */
    private void doPasswordRegister(String aSessionID, String password, String password2, String userName, String aAuthId) {
        AuthRequest authRequest = new AuthRequest(userName,
                aAuthId,
                SchemeHelper.getOAuthLoginRedirectURI(mApplication));

        authRequest.setParamter("password", password);
        authRequest.setParamter("password2", password2);
        // The session ID is attached via updateSessionId here, while doPreAuth passes it as an
        // authSessionID parameter.
        authRequest.updateSessionId(aSessionID);

        showNetDialog(getString(AppResources.StringRes.reset_password_loading));
        startNetAccess(STATUS_PASSWORD_REGISTER, authRequest);
    }

    /**
     * Checks the emailed verification code, sent in the password parameter together with the
     * session from the mail step.
     */
    private void doPreAuth(String aSessionID, String verifyCode, String id, String authKey) {
        AuthRequest authRequest = new AuthRequest(id,
                authKey,
                SchemeHelper.getOAuthLoginRedirectURI(mApplication));
        authRequest.setParamter("authSessionID", aSessionID);
        authRequest.setParamter("password", verifyCode);

        showNetDialog(getString(AppResources.StringRes.reset_password_loading));
        startNetAccess(STATUS_PRE_AUTH, authRequest);
    }

    /**
     * Requests the reset mail for the given address; an AuthResponse reply carries the session ID
     * for the verification step.
     */
    private void doSendMail(String mail, String id, String authKey) {
        NotificationRequest notificationRequest = new NotificationRequest();
        notificationRequest.setParamter("authKey", authKey);
        notificationRequest.setParamter("username", id);
        notificationRequest.setParamter("sendAddress", mail);
        // ダイアログ表示
        showNetDialog(getString(AppResources.StringRes.reset_password_loading));
        startNetAccess(STATUS_RESET_NOTIFICATION, notificationRequest);
    }

    /**
     * Opens the validation dialog and sends the same device fields as doLoginUser under the given
     * status.
     */
    private void doValidUser(int status, AccountParams apiRequest) {
        if (!StringUtil.isEmpty(authSessionId)) {
            apiRequest.setParamter("authSessionID", authSessionId);
        }
        // ダイアログ表示
        showNetDialog(getString(AppResources.StringRes.NetDialog_ValidUserMessage));
        apiRequest.setParamter("version", mApplication.getAppVersion());

        apiRequest.setParamter("mobileID", getMobileId());
        apiRequest.setParamter("carrier", DeviceUtil.getCarrier(mApplication));

        apiRequest.setParamter("maker", DeviceUtil.getMaker());
        apiRequest.setParamter("modelName", DeviceUtil.getModelName());
        apiRequest.setParamter("osVersion", DeviceUtil.getOsVersion());

        String androidId;
        if (mApplication.isAnyConnect()) {
            apiRequest.setParamter("macAddress", getMacAddress());
            apiRequest.setParamter("model", getModel());
            androidId = getAndroidId();
        } else {
            apiRequest.setParamter("macAddress", "");
            apiRequest.setParamter("model", "");
            androidId = "";
        }
        apiRequest.setParamter("androidId", androidId);

        if (!mApplication.isPushServiceWebSocket()) {
            apiRequest.setParamter("snsDeviceToken", PushRegistrar.getRegistrationId(getApplicationContext(), mApplication));
        }
        apiRequest.setParamter("webSocketDeviceToken", WebSocketUtil.getToken(mApplication));

        startNetAccess(status, apiRequest);
    }

    /**
     * Androidデバイスの Android ID を取得する。
     *
     * @return Android ID
     */
    private String getAndroidId() {
        return mApplication.getAndroidId();
    }

    /**
     * MACアドレスを取得する。
     *
     * @return MACアドレス
     */
    private String getMacAddress() {
        return mApplication.getMacAddress();
    }

    /**
     * モバイルIDの取得
     */
    private String getMobileId() {
        return mApplication.getMobileId(getLoginUserId());
    }

    /**
     * Androidデバイスのモデル情報を取得する。
     *
     * @return デバイスモデル情報
     */
    private String getModel() {
        return mApplication.getModel();
    }

    /**
     * ソフトウェアキーボードの非表示
     */
    private void hideSoftKeyboard() {

        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }

    }

    /**
     * intent に渡された情報を取得
     */
    private void initData() {
        // Intent extras set the starting screen and the initial ID and key; with no intent or no
        // extras the fields keep their defaults, so the auth input screen is shown.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        mScreenType = extras.getInt("key_screen_type", SCREEN_TYPE_INPUT_AUTH);
        mAuthKey = extras.getString("key_auth_key", "");
        mUserId = extras.getString("key_user_id", "");
    }

    private void popFragment() {
        FragmentManager fm = getSupportFragmentManager();

        // With fewer than two back stack entries, back leaves the activity instead of returning to
        // an earlier step.
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Runs after initData, so a missing screen type in the saved state falls back to the screen
     * the intent asked for.
     */
    private void restoreData(Bundle savedInstanceState) {
        mAuthKey = savedInstanceState.getString("key_auth_key", "");
        mUserId = savedInstanceState.getString("key_user_id", "");
        mAuthSessionID = savedInstanceState.getString("authSessionID", "");
        mCurrentScreenType = savedInstanceState.getInt("key_screen_type", mScreenType);
        mPassword = savedInstanceState.getString("key_password", "");
        mPasswordConfirm = savedInstanceState.getString("key_password_confirm", "");
        mMail = savedInstanceState.getString("key_mail", "");
        mVerifyCode = savedInstanceState.getString("key_verify_code", "");
    }

    /**
     * Records the screen before swapping, so the type saved in onSaveInstanceState matches what is
     * displayed.
     */
    private void showFragment(@ScreenInput int screenType) {
        mCurrentScreenType = screenType;
        Fragment fragment = ResetPasswordFragment.newInstance(screenType);
        showFragment(fragment);
    }

    private void showFragment(Fragment fragment) {
        String name = fragment.getClass().getName();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace drops the previous step's fragment; the class-name tag is the same for every
        // step, since each is a ResetPasswordFragment.
        transaction.replace(AppResources.IdRes.container, fragment, name);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Allowing state loss lets a response that arrives after the state is saved still change
        // the screen without an exception, but that change may be lost on recreation.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Handles the login statuses 1, 2, 4 and 5 with the reset-specific user ID, auth key, session
     * and password; other statuses go to the parent.
     */
    @Override
    protected void doLogin(int status) {
        String id = getLoginUserId();
        String authKey = getAuthKey();
        String authSession = mAuthSessionID;

        AccountParams apiRequest = new AccountParams();

        // In web-auth mode the inherited authSessionId is refreshed from the OAuth info;
        // doLoginUser and doValidUser add that value, whereas the authSessionID parameter set
        // below comes from mAuthSessionID.
        if (isWebAuth()) {
            AuthInfo authInfo = mApplication.getOAuthInfo();
            if (authInfo != null) {
                authSessionId = authInfo.getAuthSessionId();
            }
        }

        apiRequest.setParamter("username", id);
        apiRequest.setParamter("authKey", authKey);
        apiRequest.setParamter("authSessionID", authSession);
        apiRequest.setParamter("password", mPassword);

        // Status 1 fetches the user state, 2 the license, 4 validates and 5 logs in; for example
        // doLogin(1) after the password register goes to doGetStatusUser and then doNetAccess case
        // 1.
        switch (status) {
            case 1:
                doGetStatusUser(apiRequest, status);
                break;

            case 2:
                // ダイアログ表示
                showNetDialog(getString(AppResources.StringRes.NetDialog_GetLicenseMessage));
                startNetAccess(status, apiRequest);
                break;

            case 4:
                doValidUser(status, apiRequest);
                break;

            case 5:
                doLoginUser(apiRequest, status);
                break;

            default:
                super.doLogin(status);
                break;
        }
    }

    /**
     * Runs the request for a status; each of the four reset statuses picks its API, and the
     * response text is kept in mResponseMessage before returning.
     */
    @Override
    protected ApiResponse doNetAccess(int status, ApiRequest apiRequest)
            throws McopBaseException {
        ApiResponse response;

        switch (status) {
            case 1:
                return doNetAccessGetUser((AccountParams) apiRequest);

            case STATUS_GET_AUTH_METHOD:
                AuthApi authApi = (AuthApi) getDataAccessInstance(AuthApi.class);
                response = authApi.getAuthMethodWhenResetPassword((AuthRequest) apiRequest);
                break;

            case STATUS_RESET_NOTIFICATION:
                NotificationApi api = (NotificationApi) getDataAccessInstance(NotificationApi.class);
                response = api.resetNotification((NotificationRequest) apiRequest);
                break;

            case STATUS_PRE_AUTH:
                AuthApi authApi2 = (AuthApi) getDataAccessInstance(AuthApi.class);
                response = authApi2.preAuthWhenResetPassword((AuthRequest) apiRequest);
                break;

            case STATUS_PASSWORD_REGISTER:
                AuthApi authApi3 = (AuthApi) getDataAccessInstance(AuthApi.class);
                response = authApi3.passwordRegister((AuthRequest) apiRequest);
                break;

            default:
                return super.doNetAccess(status, apiRequest);
        }
        mResponseMessage = response.getText();
        return response;
    }

    /**
     * Returns the raw key without the fallback that getAuthKey applies.
     */
    public String getAuthId() {
        return mAuthKey;
    }

    /**
     * Prefers the key entered or passed for the reset and falls back to the parent's key when
     * mAuthKey is empty.
     */
    @Override
    protected String getAuthKey() {
        if (StringUtil.isEmpty(mAuthKey)) {
            return super.getAuthKey();
        } else {
            return mAuthKey;
        }
    }

    /**
     * Raw field; it does not fall back as getLoginUserId does.
     */
    public String getId() {
        return mUserId;
    }

    public String getMail() {
        return mMail;
    }

    @Override
    public String getPassword() {
        return mPassword;
    }

    public String getPasswordConfirm() {
        return mPasswordConfirm;
    }

    public String getResponseMessage() {
        return mResponseMessage;
    }

    /**
     * Same fallback rule as getAuthKey: the reset user ID wins unless it is empty.
     */
    @Override
    protected String getLoginUserId() {
        if (StringUtil.isEmpty(mUserId)) {
            return super.getLoginUserId();
        } else {
            return mUserId;
        }
    }

    public String getVerifyCode() {
        return mVerifyCode;
    }

    /**
     * Lets the parent handle the next request first; if it does not, starts the auth-method lookup
     * with the reset ID and key. Returns false either way.
     */
    @Override
    protected boolean nextRequest() {
        boolean handled = super.nextRequest();
        if (!handled) {
            doGetAuth(mUserId, mAuthKey);
            return false;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        popFragment();
    }

    /**
     * initData always runs first, so mScreenType is set before restoreData uses it as a fallback;
     * a fresh start shows the intent's screen, a recreation the last displayed one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutRes.activity_reset_password);

        initData();
        @ScreenInput int screenType;
        if (savedInstanceState == null) {
            screenType = mScreenType;
        } else {
            restoreData(savedInstanceState);
            screenType = mCurrentScreenType;
        }
        showFragment(screenType);

    }

    /**
     * Step codes: 10001 sends the mail, 10002 runs the parent's doLoginBase, 10003 checks the
     * verification code, 10004 registers the new password; other codes do nothing. Each uses the
     * field values last set through the setters.
     */
    @Override
    public void onNext(int next) {
        switch (next) {
            case 10003:
                doPreAuth(mAuthSessionID, mVerifyCode, mUserId, mAuthKey);
                break;

            case 10001:
                doSendMail(mMail, mUserId, mAuthKey);
                break;
            case 10002:
                doLoginBase();
                break;
            case 10004:
                doPasswordRegister(mAuthSessionID, mPassword, mPasswordConfirm, mUserId, mAuthKey);
                break;
        }
    }

    @Override
    public void onPrevious() {
        popFragment();
    }


    /**
     * Saves every reset field, including the passwords and verification code, under the same keys
     * that restoreData reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("key_auth_key", mAuthKey);
        outState.putString("key_user_id", mUserId);
        outState.putString("authSessionID", mAuthSessionID);
        outState.putInt("key_screen_type", mCurrentScreenType);
        outState.putString("key_password", mPassword);
        outState.putString("key_password_confirm", mPasswordConfirm);
        outState.putString("key_mail", mMail);
        outState.putString("key_verify_code", mVerifyCode);
        super.onSaveInstanceState(outState);
    }

    /**
     * The progress dialog is dismissed for every status before dispatch; the reset statuses return
     * true, while others go to the parent and return false.
     */
    @Override
    protected boolean postNetAccess(int status, ApiResponse response) {
        int screenType = SCREEN_TYPE_INPUT_AUTH;
        dismissNetDialog();

        switch (status) {
            case STATUS_GET_AUTH_METHOD:
                if (response.getCode() == 280) {
                    Log.d("", "");
                }
                // The mail screen follows whatever code the auth-method response has.
                screenType = SCREEN_TYPE_INPUT_MAIL;
                showFragment(screenType);
                return true;

            case STATUS_RESET_NOTIFICATION:
                // A reply that is not an AuthResponse falls into the pre-auth case below; if it is
                // an AuthConfig it goes to the new password screen, and otherwise the screen
                // stays.
                if (response instanceof AuthResponse) {
                    mAuthSessionID = ((AuthResponse) response).getAuthSessionID();
                    screenType = SCREEN_TYPE_INPUT_VERIFY_CODE;
                    showFragment(screenType);
                    return true;
                }
                // fall through
            case STATUS_PRE_AUTH:
                if (response instanceof AuthConfig) {
                    mAuthSessionID = ((AuthConfig) response).getAuthSessionID();
                    screenType = SCREEN_TYPE_INPUT_NEW_PASSWORD;
                    showFragment(screenType);
                    return true;
                }
                // A reply that is not an AuthConfig leaves the current screen unchanged and still
                // reports the status as handled.
                return true;

            case STATUS_PASSWORD_REGISTER:
                // After registering, the new session ID feeds doLogin(1), which sends it as
                // authSessionID when fetching the user state.
                if (response instanceof AuthConfig) {
                    mAuthSessionID = ((AuthConfig) response).getAuthSessionID();
                    doLogin(1);
                    hideSoftKeyboard();
                }

                return true;

            default:
                super.postNetAccess(status, response);
                return false;
        }
    }

    /**
     * The key set here is also what getAuthKey and getAuthId return.
     */
    public void setAuthKey(String authKey) {
        this.mAuthKey = authKey;
    }

    public void setMail(String mail) {
        this.mMail = mail;
    }

    /**
     * The same field is sent as the login password by doLogin after the reset completes.
     */
    public void setPassword(String password) {
        this.mPassword = password;
    }

    public void setPasswordConfirm(String passwordConfirm) {
        this.mPasswordConfirm = passwordConfirm;
    }


    public void setUserId(String id) {
        this.mUserId = id;
    }

    public void setVerifyCode(String verifyCode) {
        this.mVerifyCode = verifyCode;
    }

    @Override
    protected void showReLogin(String title, String message) {
        // Ignores the given title and message and shows the text saved from the last reset
        // response, which is null before any reset response has been handled.
        showAlert(getString(AppResources.StringRes.Generic_Error), mResponseMessage);
    }
}
