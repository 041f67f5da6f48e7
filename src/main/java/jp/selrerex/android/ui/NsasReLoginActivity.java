/*
 * Runs a re-login screen where only the password field is shown, and drives a chain of account
 * server calls from it. A login tap calls doLogin(STATUS_GET_USER); startNetAccess sends the
 * request, doNetAccess maps the status to an AccountService call, and postNetAccess handles the
 * reply. After a user fetch, doPostNetGetUser stores the settings the server sent and picks the
 * next step from the reply status (login, a user check after a yes/no prompt, or a version-up
 * alert), each of which re-enters doLogin. A successful login updates the session, then either
 * finishes with RESULT_OK or opens the IC card password screen, whose RESULT_OK also finishes this
 * one. The mCancel flag, shared by every step, stops the chain once the network dialog is
 * cancelled.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import javax.net.ssl.SSLException;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.ClientException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.error.ServerException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.ui.fragment.CertificateDialogFragment;
import jp.selrerex.android.ui.util.AppLogoHelper;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.DeviceUtil;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.PushWsService;
import jp.selrerex.android.ui.util.VersionUtils;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.DataMarker;
import jp.selrerex.common.data.account.AccountParams;
import jp.selrerex.common.data.account.AccountResponse;
import jp.selrerex.common.data.account.AccountService;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.callback.Acceptor;

/**
 * ログイン
 */
public class NsasReLoginActivity extends TimerBaseActivity implements DataMarker {

    /**
     * Each STATUS_ value is both the request id handed to startNetAccess and the case key in
     * doNetAccess, postNetAccess and doPostNetGetUser; STATUS_CONFIRM_VERSION is never sent to the
     * server, since doLogin returns for it, and is only passed to postNetAccess from the
     * version-up alert.
     */
    protected static final int STATUS_GET_USER = 1;
    protected static final int STATUS_CONFIRM_VERSION = 3;
    protected static final int STATUS_VALID_USER = 4;
    protected static final int STATUS_LOGIN_USER = 5;

    /**
     * Request code for the IC card password screen; onActivityResult only acts on this code
     * together with RESULT_OK.
     */
    protected static final int REQUEST_CODE_NSAS_RE_IC_CARD_PASSWORD_INPUT = 1;

    /**
     * Password field read by getPassword; postNetAccess moves focus back to it after every reply.
     */
    private EditText mPasswordEdit;
    /**
     * キャンセル
     */
    private boolean mCancel = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Screen setup runs only after the base class has finished its own onCreate.
        internal_onCreate();
    }

    @Override
    protected void internal_onCreate() {

        // 画面を設定
        setContentView(getContentViewId());

        ImageView logo = findViewById(AppResources.IdRes.Login_AppLogo);
        logo.setImageDrawable(AppLogoHelper.getApplicationLogo(this, mApplication));

        // 保存されたパスワードを入力
        String password = mAppPrefs.getString(getString(AppResources.StringRes.AppSharedPref_StorePassword), "");

        // Prefilled with the stored password, or empty if none is stored; focus up and left stay
        // on this field, and down and right go to the login button.
        mPasswordEdit = findViewById(AppResources.IdRes.Login_Password);
        mPasswordEdit.setText(password);
        mPasswordEdit.setNextFocusUpId(AppResources.IdRes.Login_Password);
        mPasswordEdit.setNextFocusLeftId(AppResources.IdRes.Login_Password);
        mPasswordEdit.setNextFocusDownId(AppResources.IdRes.Login_LoginBtn);
        mPasswordEdit.setNextFocusRightId(AppResources.IdRes.Login_LoginBtn);
        mPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // ログインボタン
        View loginBtn = createLoginButton();
        loginBtn.setNextFocusUpId(AppResources.IdRes.Login_Id);
        loginBtn.setNextFocusLeftId(AppResources.IdRes.Login_Id);
        // -1 is the value of View.NO_ID, so no explicit focus target is set downward or to the
        // right.
        loginBtn.setNextFocusDownId(-1);
        loginBtn.setNextFocusRightId(-1);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // キーボードを隠す
                dismissInputMethodKey(v);
                // Clearing mCancel first lets a new attempt run after an earlier chain was
                // cancelled.
                mCancel = false;
                doLogin(STATUS_GET_USER);
            }
        });

        // 画面を非表示にする
        findViewById(AppResources.IdRes.Login_Id).setVisibility(View.GONE);
        // Only the password field and login button stay visible; the user ID comes from the
        // application and the auth key from preferences (see getLoginUserId and getAuthKey).
        findViewById(AppResources.IdRes.Login_AuthKey).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.Login_EditUriBtn).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.Login_AlertImage).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.Login_AlertMessage).setVisibility(View.GONE);
        findViewById(AppResources.IdRes.PasslogicAuthPasswordInput_Navigation).setVisibility(View.GONE);

        // Toolbarを消す
        killToolbar();
    }

    /**
     * Subclasses may return a different view; the caller only needs a View to attach focus and
     * click handling to.
     */
    protected View createLoginButton() {
        return (Button) findViewById(AppResources.IdRes.Login_LoginBtn);
    }

    /**
     * レイアウトリソースIDを取得
     *
     * @return リソースID
     */
    protected int getContentViewId() {
        // A subclass layout must still contain every ID looked up in internal_onCreate, because
        // each findViewById result is used without a null check.
        return AppResources.LayoutRes.login;
    }

    @Override
    public void onResume() {
        // The global auth-mode flag is "0" only when getLoginScreenMode() returns 5 and null
        // otherwise, and it is set before the base onResume is called.
        setGlobalObject("FujitsuAuthMode", getLoginScreenMode() == 5 ? "0" : null);
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // バックキー確認
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // セッションをクリア
            mApplication.setExitApplication(true);
            // The back key ends the app session: the exit flag is set and the session cleared
            // before checkLogin runs and the activity finishes, and the key event is still passed
            // to the base handler afterwards.
            mApplication.clearSession();
            // ログイン情報を確認
            checkLogin();
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * ログインボタン押下時処理
     */
    @Override
    protected void onClickLoginButton() {
        // Same entry as the button's click listener: clear the cancel flag and start again from
        // the user fetch.
        mCancel = false;
        // ログイン実行
        doLogin(STATUS_GET_USER);
    }

    @Override
    protected void onNetDialogCancelClicked() {
        // Set before the base handling, so any doLogin reached later in this chain returns early.
        mCancel = true;
        super.onNetDialogCancelClicked();
    }

    /**
     * ログイン実行
     *
     * @param stat
     *         ステータス
     */
    protected void doLogin(int stat) {

        // A cancelled chain stops here, so retries from the migration callback or dialog callbacks
        // send no request after the user cancelled.
        if (mCancel) {
            return;
        }

        // サーバ接続用パラメータ作成
        String username = getLoginUserId();
        String authkey = getAuthKey();
        String password = this.getPassword();
        // Pincode使用時
        if (screenMode != 0) {
            // A nonzero screenMode means PIN login: the credentials stored through PincodeUtil
            // replace the on-screen values, so the emptiness check below applies to the stored
            // password, not to the field.
            username = PincodeUtil.getUserId(mAppPrefs, this);
            password = PincodeUtil.getPassword(mAppPrefs, this);
            authkey = PincodeUtil.getAuthKey(mAppPrefs, this);
        }

        // パスワードチェック
        if (StringUtil.isEmpty(password.trim())) {
            showAlert(getString(AppResources.StringRes.Alert_InputErrorTitle), getString(
                    AppResources.StringRes.Login_NullPassword)
                    + getString(AppResources.StringRes.Login_NullAlertMessage));
            return;
        }
        // サーバ接続用パラメータ作成
        AccountParams params = new AccountParams();
        params.setParamter("username", username);
        params.setParamter("password", password);
        params.setParamter("authKey", authkey);

        String message;
        // Example: STATUS_GET_USER opens the network dialog and sends only username, password and
        // authKey; STATUS_LOGIN_USER updates the text of the dialog left open by the previous
        // step, while STATUS_VALID_USER opens a new one because the yes/no prompt closed it; both
        // add version, mobile ID, device and auth method fields. Any other status,
        // STATUS_CONFIRM_VERSION included, sends nothing.
        switch (stat) {
            // ユーザ取得
            case STATUS_GET_USER:
                message = getString(AppResources.StringRes.NetDialog_LoginUserMessage);
                showNetDialog(message);
                break;

            case STATUS_LOGIN_USER:
            case STATUS_VALID_USER:
                if (stat == STATUS_LOGIN_USER) {
                    // ログインユーザ
                    message = getString(AppResources.StringRes.NetDialog_LoginUserMessage);
                    updateNetDialogMessage(message);
                } else {
                    // ユーザ確認
                    message = getString(AppResources.StringRes.NetDialog_ValidUserMessage);
                    showNetDialog(message);
                }
                params.setParamter("version", mApplication.getAppVersion());
                params.setParamter("mobileID", getMobileId());
                params.setParamter("carrier", DeviceUtil.getCarrier(mApplication));
                params.setParamter("maker", DeviceUtil.getMaker());
                params.setParamter("modelName", DeviceUtil.getModelName());
                params.setParamter("osVersion", DeviceUtil.getOsVersion());
                params.setParamter("authMethod", getAuthMethod());
                break;
            default:
                return;
        }

        // サーバ接続
        startNetAccess(stat, params);
    }

    /**
     * Mobile ID取得
     *
     * @return Mobile ID
     */
    private String getMobileId() {
        // The mobile ID is looked up by the application login ID, so in PIN mode it can differ
        // from the username that PincodeUtil put into the request.
        return mApplication.getMobileId(getLoginUserId());
    }

    @Override
    protected void checkResponseCode(ApiResponse resp) throws AuthException, ClientException,
            ResponseException, ServerException, WebProviderException, ApiException {
        // データ移行応答(298)はここではエラーにしない
        if (resp.getCode() == 298 && resp instanceof AccountResponse) {
            return;
        }
        super.checkResponseCode(resp);
    }

    /**
     * データアクセス実行<br> Serviceクラスのインスタンスを生成し、引数で指定した処理IDに従って処理実行する。
     *
     * @param id
     *         処理ID
     * @param request
     *         リクエストデータ
     * @return 処理結果
     * @throws AccountException
     *         アカウント例外時
     */
    @Override
    protected ApiResponse doNetAccess(int id, ApiRequest request) throws AccountException,
            CommunicationException, jp.selrerex.common.exception.ServerException,
            RequestException, ResourceException, SslConnectionException, ValidationException,
            SessionException {

        // Stays null for an id not listed below, such as STATUS_CONFIRM_VERSION.
        ApiResponse resp = null;

        // サービスのインスタンス生成
        AccountService service = (AccountService) getDataAccessInstance(AccountService.class);

        // ステータスでの処理分岐
        switch (id) {
            case STATUS_GET_USER:
                // ユーザ情報取得
                resp = service.getUser((AccountParams) request);
                break;
            case STATUS_LOGIN_USER:
                // ログイン
                resp = service.loginUser((AccountParams) request);
                break;
            case STATUS_VALID_USER:
                // ユーザ確認
                resp = service.validUser((AccountParams) request);
                break;
        }

        return resp;
    }

    /**
     * ログイン後処理実行<br> 各データアクセス後に成功時の処理を行う。
     *
     * @param id
     *         処理ID
     * @param resp
     *         レスポンスデータ
     * @return 処理結果<br> true：成功<br> false：失敗
     */
    @Override
    protected boolean postNetAccess(int id, ApiResponse resp) {

        // パスワード欄フォーカスを指示
        mPasswordEdit.requestFocus();

        // The base result decides first and a false result stops here; focus has already moved to
        // the password field, so that also happens for failed replies.
        boolean ret = super.postNetAccess(id, resp);
        if (!ret) {
            return false;
        }
        // The cast expects every id handled here to come from an AccountService call, whose
        // replies are AccountResponse.
        AccountResponse response = (AccountResponse) resp;

        switch (id) {
            case STATUS_GET_USER:
            case STATUS_CONFIRM_VERSION:
                // 次遷移処理を実施
                return doPostNetGetUser(id, resp);

            case STATUS_VALID_USER:
            case STATUS_LOGIN_USER:
                // ログイン後処理

                // 認証後セッションIDを更新する
                String sessionId = response.getSessionId();
                // The session ID from the login reply replaces the current one and the logout
                // timer restarts before any later screen opens.
                mApplication.updateLoginSession(sessionId);
                // ログアウトタイマーを実行
                mApplication.updateLogoutTimer();

                dismissNetDialog();
                // 共用端末の場合はID・パスワード保存設定解除
                if (response.isSharedTerminal()) {
                    // On a shared terminal, saved ID and password are dropped by lowering the
                    // storage level to 1 when it is above 1.
                    resetUserInfoForSharedTerminal();
                }
                // 以降のログインシーケンスを省略する場合は結果を返して終了
                if (response.isSkipOtherLoginSequense()) {
                    // When the reply says the remaining login steps can be skipped, the auth
                    // method is saved, the push service is restarted and the screen closes with
                    // RESULT_OK without the IC card password step.
                    saveAuthMethod();
                    PushWsService.restart(this, mApplication);
                    dismissNetDialog();
                    setResult(RESULT_OK, null);
                    finish();
                    return true;
                }

                String error = response.getSkipOtherLoginSequenseErrorMessage();
                // A non-empty skip error message is shown first, and the IC card password screen
                // opens only when the alert's action runs; with no message that screen opens at
                // once.
                if (error != null && error.length() != 0) {
                    dismissNetDialog();
                    showAlert(getString(AppResources.StringRes.Generic_Error), error, new AlertAction() {
                        @Override
                        public void perform() {
                            showNsasReIcCardPasswordInputActivity();
                        }
                    });
                    break;
                }

                showNsasReIcCardPasswordInputActivity();
                break;
        }

        return true;
    }

    /**
     * ユーザ取得（ログインユーザ）成功後処理実行
     *
     * @param id
     *         処理ID
     * @param resp
     *         レスポンスデータ
     * @return 処理結果
     */
    private boolean doPostNetGetUser(int id, ApiResponse resp) {

        AccountResponse response = (AccountResponse) resp;
        String message;
        String title;

        // STATUS_GET_USER falls through into STATUS_CONFIRM_VERSION when no version-up alert is
        // needed, so the reply status is acted on in both paths; STATUS_CONFIRM_VERSION arrives
        // from the alert's action and goes straight to the status check.
        switch (id) {
            case STATUS_GET_USER:
                // データ移行
                if (resp.getCode() == 298) {
                    // Code 298, let through by checkResponseCode, starts migration with the stored
                    // auth key and login ID; the callback restarts the login from the user fetch,
                    // which still respects mCancel.
                    migrate(getAuthKey(), getLoginUserId(), resp.getMigrationURL(), new MigrateCallback() {
                        @Override
                        public void perform() {
                            doLogin(STATUS_GET_USER);
                        }
                    });
                    return true;
                }

                if (response.isAutoEnd()) {
                    // 操作無しの自動ログアウト设置
                    int autoEndTime = response.getAutoEndTime();
                    // The server value is multiplied by 60 before it is stored, so 15 becomes 900;
                    // 0 is stored when auto end is off.
                    mApplication.setLogoutTimerDuration(autoEndTime * 60);
                } else {
                    mApplication.setLogoutTimerDuration(0);
                }
                // ユーザ情報をSharedPref.に保存
                saveUserInfo(response.getStorageLevel());
                // APN切替可否を保存
                mApplication.setEnableChangeApn(response.isChangeApn());
                // タイムゾーンを保存
                saveTimeZoneType(response.getmTimeZoneType());

                // アプリケーションにAPIキーと各画面のデフォルト表示・変更可否を設定
                mApplication.setApiKey(response.getApiKey());
                mApplication.setCalendarUIDefault(response.getCalendarUIDefault());
                mApplication.setCalendarUISelectable(response.getCalendarUISelectable());
                mApplication.setAddressUIDefault(response.getAddressUIDefault());
                mApplication.setAddressUISelectable(response.getAddressUISelectable());
                mApplication.setMailUIDefault(response.getMailUIDefault());
                mApplication.setMailUISelectable(response.getMailUISelectable());
                // アプリケーションにアドレス帳のインポート・エクスポート可否を設定
                mApplication.setEnableAddressExport(response.isEnableAddressExport());
                mApplication.setEnableAddressImport(response.isEnableAddressImport());

                // Pincode設定を保存
                PincodeUtil pincodeUtil = new PincodeUtil();
                // All PIN settings from the reply are copied only when PIN is enabled, otherwise
                // only the disabled flag is set; in both cases savePincode stores them with the
                // stored auth key and login ID.
                if (response.isPincode()) {
                    // Pincodeが有効なユーザの場合
                    mApplication.setGlobalObject("PincodeSetting", "true");

                    pincodeUtil.setIsPincode(true);
                    pincodeUtil.setPincodeAppliLock(response.getPincodeAppliLock());
                    pincodeUtil.setPincodeSimpleLogin(response.getPincodeSimpleLogin());
                    pincodeUtil.setPincodeTouchID(response.getPincodeTouchID());
                    pincodeUtil.setPincodeTouchIDRetry(response.getPincodeTouchIDRetry());
                    pincodeUtil.setPincodeTouchIDUsedStandard(
                            response.getPincodeTouchIDUsedStandard());
                    pincodeUtil.setPincodeMaxLen(response.getPincodeMaxLen());
                    pincodeUtil.setPincodeLogoutMax(response.getPincodeLogoutMax());
                } else {
                    // Pincodeが無効なユーザの場合
                    mApplication.setGlobalObject("PincodeSetting", "false");
                    pincodeUtil.setIsPincode(false);
                }
                pincodeUtil.savePincode(mAppPrefs, this, mApplication, getAuthKey(), getLoginUserId());

                // serverVersionを取得
                if (response.getServerVersion() != null) {
                    Log.i(this.getClass().getSimpleName(),
                            "find server version:" + response.getServerVersion());
                    mApplication.setServerVersion(response.getServerVersion());
                } else {
                    mApplication.resetServerVersion();
                }

                // The version check runs only when the reply carries a required app version.
                if (!StringUtil.isEmpty(response.getVersion())) {
                    // バージョンチェック
                    if (isDebugMode()) {
                        Log.v(this.getClass().getSimpleName(), String.format(
                                "app Verson [%s] server expected version [%s]",
                                mApplication.getAppVersion(), response.getVersion()));
                    }
                    // If the required version is above the installed one, the net dialog closes
                    // and an alert is shown; its action reopens the dialog and calls postNetAccess
                    // with STATUS_CONFIRM_VERSION and the same reply, so the status check waits
                    // for the user, and the break skips the fall-through.
                    if (VersionUtils.isOver(response.getVersion(), mApplication.getAppVersion())) {
                        // 適応アプリバージョンが現在のアプリよりも高い場合
                        title = getString(AppResources.StringRes.Login_VersionUpTitle);
                        message = String.format(getString(
                                AppResources.StringRes.Login_VersionUpMessage),
                                response.getVersion());
                        // アラート表示
                        AlertAction action = new AlertAction() {
                            @Override
                            public void perform() {
                                String message;
                                message = getString(
                                        AppResources.StringRes.NetDialog_LoginUserMessage);
                                showNetDialog(message);
                                // バージョン確認
                                postNetAccess(STATUS_CONFIRM_VERSION, response);
                            }
                        };
                        dismissNetDialog();
                        showAlert(title, message, action);
                        break;
                    }
                }
                // ステータス確認へ続く
            case STATUS_CONFIRM_VERSION:
                // Status "V" or "D" goes straight to login; "T" asks the user to confirm the
                // mobile ID and runs the user check only on yes; any other status ends here
                // without a further request.
                if ("V".equals(response.getStatus()) || "D".equals(response.getStatus())) {
                    // ログイン
                    doLogin(STATUS_LOGIN_USER);
                } else if ("T".equals(response.getStatus())) {
                    // MobileID確認
                    title = getString(AppResources.StringRes.Login_MobileIdConfirmTitle);
                    message = getString(AppResources.StringRes.Login_MobileIdConfirmMessage);
                    YesNoListener listener = new YesNoListener() {

                        @Override
                        public void performYes() {
                            // ユーザ確認
                            doLogin(STATUS_VALID_USER);
                        }

                        @Override
                        public void performNo() {
                            // 何もしない
                        }
                    };
                    dismissNetDialog();
                    showYesNoDialog(title, message, listener);
                    break;
                }
                break;
        }
        return true;
    }

    /**
     * ユーザ情報をSharedPref.に保存
     *
     * @param level
     *         ストレージレベル
     */
    private void saveUserInfo(int level) {
        // ユーザ情報を保持
        String userId = "";
        String password = "";
        int omission;
        boolean resetSaveId = true;

        // 前回の保存状態取得
        boolean isSaveId = mAppPrefs.getBoolean(getString(AppResources.StringRes.AppSharedPref_SaveIdKey), false);
        boolean isSavePass = mAppPrefs.getBoolean(getString(AppResources.StringRes.AppSharedPref_SavePasswordKey), false);
        omission = mAppPrefs.getInt(getString(AppResources.StringRes.Omission), 0);

        // The server storage level decides what is kept: 1 keeps neither ID nor password, 2 keeps
        // the ID if ID saving was on, 3 keeps ID and password if their saving was on, other values
        // keep nothing. The omission count drops to at most 1 for level 1, from 3 to 2 for level
        // 2, to 0 for other values, and is unchanged for level 3.
        switch (level) {
            case 1:
                if (omission >= 2) {
                    omission = 1;
                }
                if (!isSaveId) {
                    resetSaveId = false;
                }
                break;

            case 2:
                if (isSaveId) {
                    userId = getLoginUserId();
                }
                if (omission == 3) {
                    omission = 2;
                }
                resetSaveId = false;
                break;

            case 3:
                if (isSavePass) {
                    password = getPassword();
                }
                if (isSaveId) {
                    userId = getLoginUserId();
                }
                isSavePass = false;
                resetSaveId = false;
                break;

            default:
                if (omission >= 1) {
                    omission = 0;
                }
                if (!isSaveId) {
                    resetSaveId = false;
                }
                break;
        }

        // Example: level 2 with ID saving on, password saving on and omission 3 stores the login
        // ID, an empty password, level 2 and omission 2, keeps the save-ID flag and clears the
        // save-password flag.
        SharedPreferences.Editor editor = mAppPrefs.edit();

        // ユーザ情報を保存
        editor.putString(getString(AppResources.StringRes.AppSharedPref_StoreUserId), userId);
        editor.putString(getString(AppResources.StringRes.AppSharedPref_StorePassword), password);
        editor.putInt(getString(AppResources.StringRes.AppSharedPref_StorageLevelKey), level);
        editor.putInt(getString(AppResources.StringRes.Omission), omission);

        // ID保存チェックボックスを無効化
        if (resetSaveId) {
            editor.putBoolean(getString(AppResources.StringRes.AppSharedPref_SaveIdKey), false);
        }
        // パスワード保存チェックボックスを無効化
        if (isSavePass) {
            editor.putBoolean(getString(AppResources.StringRes.AppSharedPref_SavePasswordKey), false);
        }
        // commit() writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * 認証方法を SharedPref に保存
     */
    private void saveAuthMethod() {

        // The method is read from the global object, not from preferences, and the stored value is
        // left untouched when StringUtil.isEmpty reports it empty.
        String authMethod = (String) getGlobalObject("AuthMethod");
        if (StringUtil.isEmpty(authMethod)) {
            return;
        }

        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString(getString(AppResources.StringRes.AppSharedPref_AuthMethod), authMethod);
        editor.commit();
    }

    /**
     * 共用端末時のID・パスワード保存設定解除
     */
    private void resetUserInfoForSharedTerminal() {

        // ユーザ情報の保存状態を取得
        int storageLevel = mAppPrefs.getInt(
                getString(AppResources.StringRes.AppSharedPref_StorageLevelKey), 0);
        // Levels 2 and 3 are lowered to 1 through saveUserInfo, which writes an empty ID and
        // password; levels 0 and 1 are left as they are.
        if (storageLevel > 1) {
            saveUserInfo(1);
        }
    }

    /**
     * ユーザID取得
     *
     * @return ユーザID
     */
    protected String getLoginUserId() {
        return mApplication.getLoginId();
    }

    /**
     * 保存認証キー取得
     *
     * @return 保存認証キー
     */
    protected String getAuthKey() {
        // Returns an empty string when no auth key is stored.
        return mAppPrefs.getString(
                getString(AppResources.StringRes.AppSharedPref_StoreAuthKey), "");
    }

    /**
     * 認証方式取得
     *
     * @return 認証方式
     */
    protected String getAuthMethod() {
        return mAppPrefs.getString(getString(AppResources.StringRes.AppSharedPref_AuthMethod), "");
    }

    /**
     * タイムゾーンタイプをSharedPref.に保存
     *
     * @param timezone
     *         タイムゾーンタイプ
     */
    private void saveTimeZoneType(int timezone) {
        // 999 marks a type never saved. A received 0 is always stored; otherwise the received
        // value is used only when the saved one is 0 or unsaved, and a saved nonzero value wins.
        // Example: received 2 with nothing saved stores 2; received 2 with 1 saved keeps 1.
        int timezoneFromSharedPrefs = mAppPrefs.getInt("TimeZoneType", 999);
        int tzLocalType;
        if (timezone == 0) {
            tzLocalType = timezone;
        } else if (timezoneFromSharedPrefs == 0 || timezoneFromSharedPrefs == 999) {
            // 保存値が0または未保存の場合は受信値を使用
            tzLocalType = timezone;
        } else {
            tzLocalType = timezoneFromSharedPrefs;
        }
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putInt("TimeZoneType", tzLocalType);
        editor.commit();
    }

    /**
     * パスワードを取得
     *
     * @return パスワード
     */
    protected String getPassword() {
        // Read on each call, so it reflects edits the user made after the stored password was
        // prefilled.
        return mPasswordEdit.getText().toString();
    }

    /**
     * Subclasses can return another activity for the step after login; it is started with
     * REQUEST_CODE_NSAS_RE_IC_CARD_PASSWORD_INPUT.
     */
    protected Class<?> getNsasReIcCardPasswordInputActivity() {
        return NsasReIcCardPasswordInputActivity.class;
    }

    private void showNsasReIcCardPasswordInputActivity() {
        Intent intent = new Intent(this, getNsasReIcCardPasswordInputActivity());
        startActivityForResult(intent, REQUEST_CODE_NSAS_RE_IC_CARD_PASSWORD_INPUT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the IC card password screen closes this screen with RESULT_OK; other
        // request codes or results go to the base handler.
        if (requestCode != REQUEST_CODE_NSAS_RE_IC_CARD_PASSWORD_INPUT ||
                resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        setResult(RESULT_OK, null);
        finish();
    }

    @Override
    public void showCertificateDialog(String serverCertiInfo, SSLException sslException,
            final String homeURI, final Acceptor<CertificateDialogFragment.ButtonEvent> callback) {
        // The wrapper first forwards the button event to the caller's callback, if one was given,
        // then calls touchidReDisplay unless the event is null.
        Acceptor<CertificateDialogFragment.ButtonEvent> callback2 = new Acceptor<CertificateDialogFragment.ButtonEvent>() {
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
        };
        super.showCertificateDialog(serverCertiInfo, sslException, homeURI, callback2);
    }

    /**
     * The empty body keeps the base class's handling of a data timeout from running on this
     * screen.
     */
    @Override
    protected void onNetAlertDataTimeout() {
        // 何もしない
    }

    @Override
    protected void postNetAlertDialog() {
        // touchidReDisplay runs before the base handling once a network alert has been dealt with.
        touchidReDisplay();
        super.postNetAlertDialog();
    }

    @Override
    protected void postCanceledDialog() {
        // Same order after a cancelled dialog.
        touchidReDisplay();
        super.postCanceledDialog();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only with a PIN view in PIN mode: the pincode layout is inflated again so sizes follow
        // the new screen height, every field reference is rebound to the new views and the typed
        // PIN is cleared; other modes leave the layout to the base handling.
        if (pincodeView != null && screenMode != 0) {
            setContentView(
                    this.getLayoutInflater().inflate(AppResources.LayoutRes.pincode, null));

            pincodeView = findViewById(
                    AppResources.IdRes.pincodeNumber);
            pincodeView.setCount(pincodeSize);

            title = (EditText) findViewById(AppResources.IdRes.editPincodeTitle);
            subTitle = (EditText) findViewById(AppResources.IdRes.editPincodeSubTitle);
            buttonNext = (Button) findViewById(AppResources.IdRes.btnNext);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
            pincodeView.setCircleWidth(getEditFontPixelSize());
            setTitle(getString(AppResources.StringRes.PincodeTitle),
                    getString(AppResources.StringRes.PincodeInputSubTitle));
            buttonNext.setText("Close");

            this.setupPushNumberButton();

            // The entered PIN is reset on every configuration change in this mode.
            strPincode = "";
            pincodeView.addNumber(0);
            pincodeView.invalidate();
        }
        super.onConfigurationChanged(newConfig);
    }

    private void setTitle(String info, String message) {
        title.setText(info);
        subTitle.setText(message);
    }

    private int getEditFontPixelSize() {
        AndroidDeviceHelper.Dimension d = AndroidDeviceHelper.getDisplaySize(
                ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());

        int dpiOffset = AndroidDeviceHelper.getDpiXPixel(getResources().getDisplayMetrics(), 10.0f);
        int usableSpace = d.y - dpiOffset;

        // The font size is a fifth of one sixth of the height left after the offset the helper
        // returns for 10.0f: a height of 1920 px with a 30 px offset gives (1920 - 30) / 6 = 315,
        // then 315 * 0.2 = 63.
        int base = (usableSpace / 6);
        int fontBase = (int) (base * 0.2);

        return fontBase;
    }

    private int getContentSize() {
        AndroidDeviceHelper.Dimension d = AndroidDeviceHelper.getDisplaySize(
                ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());

        int dpiOffset = AndroidDeviceHelper.getDpiXPixel(getResources().getDisplayMetrics(), 10.0f);
        // The button side is one sixth of the height minus the offset and the font size, less 10:
        // with 1920, 30 and 63 that is (1920 - 93) / 6 - 10 = 294 in integer math.
        int usableSpace = d.y - (dpiOffset + this.getEditFontPixelSize());
        return (usableSpace / 6) - 10;
    }

    private void setupPushNumberButton() {
        long startime = PerfTimer.start();

        // Each button listed in PincodeActivity.numberPushButton becomes a square of
        // getContentSize() pixels, recomputed for each button, and gets the shared digit listener;
        // PerfTimer measures the whole loop.
        for (int id : PincodeActivity.numberPushButton) {
            int itemWidth = getContentSize();
            final View button = findViewById(id);
            ViewGroup.LayoutParams lp = button.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemWidth;
            button.setLayoutParams(lp);

            View.OnClickListener listener = pushNumberButtonClickListner;
            button.setOnClickListener(listener);
        }
        PerfTimer.end(startime);
    }

}
