/*
 * Runs a re-login screen that asks the server for an authentication key for the stored login ID
 * instead of taking typed credentials, then opens PasslogicAuthPasswordInputActivity with the
 * result. onCreate hides the input fields and wires the buttons, and doLoginPassLogic builds the
 * request parameters and passes one of three request type codes to startNetAccess. doNetAccess and
 * postNetAccess switch on those same codes to pick the API and decide the next step: an error or
 * password-change dialog, a migration, or the next screen. When screenMode is non-zero, the ID and
 * key come from PincodeUtil preferences rather than the application object.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.ClientException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.AppLogoHelper;
import jp.selrerex.android.ui.util.LoginConfig;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.DataMarker;
import jp.selrerex.common.data.auth.AuthConfig;
import jp.selrerex.common.data.passlogic.PassLogicApi;
import jp.selrerex.common.data.passlogic.PassLogicEnterpriseApi;
import jp.selrerex.common.data.passlogic.PassLogicParams;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

/**
 * リログインのPassLogicActivityクラスです
 */
public class ReLoginPassLogicActivity extends ReLoginBaseActivity implements DataMarker {

    /**
     * Request type codes that doLoginPassLogic, doNetAccess and postNetAccess all switch on. Type
     * 2 is only issued from the password-change confirmation, and its result opens the password
     * input screen for a result instead of replacing this screen.
     */
    private static final int STATUS_PASSLOGIC_REQ_KEY = 1;
    private static final int STATUS_PASSLOGIC_REQ_KEY_SPECIAL = 2;
    private static final int STATUS_PASSLOGICENTERPRISE_REQ_KEY = 3;

    private EditText mLoginId;
    private EditText mPassword;
    private EditText mAuthKey;
    private ImageView mAlertImage;
    private TextView mAlertMessage;
    /**
     * Set by onNetDialogCancelClicked and cleared by the login button handlers; while true,
     * doLoginPassLogic returns at once, so retries from nextRequest or a migration callback do not
     * restart a cancelled request.
     */
    private boolean mCancel = false;
    /**
     * Guards mLeftButtonEventProcessing so that repeated taps on the exit button call terminate
     * only once; nothing in this class clears the flag again.
     */
    private Object mMutex = new Object();
    private boolean mLeftButtonEventProcessing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the normal login layout; its ID, password and key inputs are hidden further down
        // because this screen works only from the stored ID.
        setContentView(AppResources.LayoutRes.login);

        // コントロールを取得
        ImageView logo = (ImageView) findViewById(AppResources.IdRes.Login_AppLogo);
        logo.setImageDrawable(AppLogoHelper.getApplicationLogo(this, this.mApplication));
        mLoginId = (EditText) findViewById(AppResources.IdRes.Login_Id);
        mPassword = (EditText) findViewById(AppResources.IdRes.Login_Password);
        mAuthKey = (EditText) findViewById(AppResources.IdRes.Login_AuthKey);
        Button loginBtn = (Button) findViewById(AppResources.IdRes.Login_LoginBtn);
        mAlertImage = (ImageView) findViewById(AppResources.IdRes.Login_AlertImage);
        mAlertMessage = (TextView) findViewById(AppResources.IdRes.Login_AlertMessage);

        // Clears timeout, security-violation and warning-app state and hides any previous alert
        // before starting a new attempt, so stale warnings are not shown alongside the new result.
        loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCancel = false;
                dismissInputMethodKey(v);

                mApplication.resetTimeoutOccured();
                //不正アクセス表示状態リセット
                mApplication.resetSecurityViolation();
                //警告表示アプリリストの表示状態リセット
                mApplication.setErrAppList(null);
                mAlertImage.setVisibility(View.GONE);
                mAlertMessage.setVisibility(View.GONE);
                // Auth type 2 goes straight to the key request; every other type falls back to the
                // base class re-login flow.
                if(mApplication.getAuthType() == 2) {
                    doLoginPassLogic(STATUS_PASSLOGIC_REQ_KEY);

                } else {
                    startReLoginBase();
                }
            }
        });

        // ログインボタンのラベルを設定
        loginBtn.setText(getString(LoginConfig.isOldLoginMethodEnabled(mApplication) ?
                            AppResources.StringRes.Login_LoginBtnLabel_forOldLoginMethod
                        :
                            AppResources.StringRes.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey
                        ));

        mAlertImage.setVisibility(View.GONE);
        mAlertMessage.setVisibility(View.GONE);

        Button appName = (Button) findViewById(AppResources.IdRes.Login_EditUriBtn);
        appName.setVisibility(View.GONE);

        TextView label = (TextView) findViewById(AppResources.IdRes.TitledNavigation_TitleLabel);
        label.setText("ログイン");

        Button leftBtn = (Button) findViewById(AppResources.IdRes.TitledNavigation_LeftBtn);
        leftBtn.setText("終了");
        leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                synchronized (mMutex) {
                    if (mLeftButtonEventProcessing) {
                        return;
                    }
                    mLeftButtonEventProcessing = true;
                }
                dismissInputMethodKey(v);
                terminate();
            }
        });

        // With the input fields hidden, only the exit and login buttons remain, so focus
        // navigation is linked directly between the two.
        leftBtn.setNextFocusDownId(loginBtn.getId());
        leftBtn.setNextFocusRightId(loginBtn.getId());
        loginBtn.setNextFocusUpId(leftBtn.getId());
        loginBtn.setNextFocusLeftId(leftBtn.getId());

        Button rightBtn = (Button) findViewById(AppResources.IdRes.TitledNavigation_RightBtn);
        rightBtn.setVisibility(View.GONE);

        // ログイン画面のテキストは非表示
        View idLabel = findViewById(AppResources.IdRes.Login_IdLabel);
        View passwordLabel = findViewById(AppResources.IdRes.Login_PasswordLabel);
        View authKeyLabel = findViewById(AppResources.IdRes.Login_AuthKeyLabel);

        idLabel.setVisibility(View.GONE);
        passwordLabel.setVisibility(View.GONE);
        authKeyLabel.setVisibility(View.GONE);
        mLoginId.setVisibility(View.GONE);
        mPassword.setVisibility(View.GONE);
        mAuthKey.setVisibility(View.GONE);

        // メニュー非表示
        killToolbar();
    }

    /**
     * The PIN keypad is sized from the display height, so when a PIN view exists and screenMode is
     * non-zero the layout is inflated again and resized. The digits typed so far are discarded.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(pincodeView != null &&
           screenMode != 0){
            LayoutInflater li = getLayoutInflater();
            View endView = li.inflate(AppResources.LayoutRes.pincode, null);
            setContentView(endView);
            pincodeView = (PincodeNumberView)findViewById(AppResources.IdRes.pincodeNumber);
            pincodeView.setCount(pincodeSize);

            title = (EditText)findViewById(AppResources.IdRes.editPincodeTitle);
            subTitle = (EditText)findViewById(AppResources.IdRes.editPincodeSubTitle);
            buttonNext = (Button)findViewById(AppResources.IdRes.btnNext);

            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
            pincodeView.setCircleWidth(getEditFontPixelSize());
            setTitle(this.getString(AppResources.StringRes.PincodeTitle),
                    this.getString(AppResources.StringRes.PincodeInputSubTitle));

            buttonNext.setText("Close");

            setupPushNumberButton();

            // Clears the entered PIN and redraws the indicator so it matches the empty input after
            // the rebuild.
            strPincode = "";
            pincodeView.addNumber(0);
            pincodeView.invalidate();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * テンキーボタンを設定します。
     */
    private void setupPushNumberButton() {
        // Makes each keypad button a square of getContentSize pixels and attaches the shared digit
        // click listener; the loop is timed with PerfTimer.
        final long start = PerfTimer.start();
        for (int i : PincodeActivity.numberPushButton) {
            // Recomputed on every iteration from the current display, so each button gets the same
            // size.
            final int dp = getContentSize();
            ViewGroup.LayoutParams params;
            View child = findViewById(i);
            params = child.getLayoutParams();
            params.width = dp;
            params.height = dp;
            child.setLayoutParams(params);
            child.setOnClickListener(pushNumberButtonClickListner);
        }
        PerfTimer.end(start);
    }

    /**
     * Splits the display height, minus a title band and one font height, into six rows and
     * subtracts a 10-pixel margin. For example, with a height of 1920, a title of 30 and a font of
     * 63: (1920 - 93) / 6 = 304, so each button is 294 pixels.
     */
    private int getContentSize() {
        Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        android.util.DisplayMetrics dm = getResources().getDisplayMetrics();
        AndroidDeviceHelper.Dimension dis = AndroidDeviceHelper.getDisplaySize(display);

        int titleSize = AndroidDeviceHelper.getDpiXPixel(dm, 10.0F);
        int buttonSize = (dis.y - (titleSize + getEditFontPixelSize())) / 6;
        return buttonSize - 10;
    }

    private int getEditFontPixelSize(){
        Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        android.util.DisplayMetrics dm = getResources().getDisplayMetrics();
        AndroidDeviceHelper.Dimension dis = AndroidDeviceHelper.getDisplaySize(display);

        int titleSize = AndroidDeviceHelper.getDpiXPixel(dm, 10.0F);
        // The integer division happens before the multiplication by 0.2. For example, a height of
        // 1920 and a title of 30 give 1890 / 6 = 315, and 315 × 0.2 = 63 pixels.
        return (int)((dis.y - titleSize) / 6 * 0.2);
    }

    // Pincodeユーザ用にTITLE設定
    private void setTitle(String title, String subTitle){
        this.title.setText(title);
        this.subTitle.setText(subTitle);
    }

    /**
     * Activityのステータス返りを受け取った際に呼ばれます
     * @param requestCode 呼び出したActivityを特定するためのリクエストコード
     * @param resultCode 結果コード
     * @param data 返戻された情報です
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reacts only to the password-change screen returning RESULT_OK. The confirmation is shown
        // only if data is non-null and the stored success flag is true. The base class still
        // receives every result.
        if(requestCode == RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK
                && resultCode == RESULT_OK) {

            boolean isChangePasswordSuccessed = mAppPrefs.getBoolean("PasslogicChangePasswordSuccessed", false);
            // パスワード変更が成功した場合には確認アラートを表示する
            if(data != null &&
                    isChangePasswordSuccessed) {
                showAlert(getString(AppResources.StringRes.PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm),
                        getString(AppResources.StringRes.PassLogicAuthPasswordInput_DlgMessage_ChangePasswordConfirm));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * PassLogicパスワード失敗エラーアラートを表示します
     * @param response PassLogicパスワード失敗エラー情報
     */
    private void showPassLogicErrorDialog(final PassLogicResponse response) {
        // Closes the progress dialog first, then shows the server-supplied comment as the error
        // text.
        String message = response.getComment();
        dismissNetDialog();
        showAlert("エラー", message);
    }

    /**
     * PassLogicパスワード変更ダイアログを表示します
     * @param response PassLogicパスワード変更情報
     */
    private void doPassLogicChangePassword(final PassLogicResponse response) {
        // Shows the server comment under the password-change title. Confirming re-requests a key
        // with the special type, whose result opens the password input screen in input mode 2.
        String title = getString(AppResources.StringRes.PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm);
        String message = response.getComment();
        AlertAction alertAction = new AlertAction() {

            @Override
            public void perform() {
                doLoginPassLogic(ReLoginPassLogicActivity.STATUS_PASSLOGIC_REQ_KEY_SPECIAL);
            }

        };
        dismissNetDialog();
        showAlert(title, message, alertAction);
    }

    /**
     * レスポンスコードを確認します
     * @param response 接続結果
     */
    @Override
    protected void checkResponseCode(ApiResponse response) throws AuthException, ClientException,
            ResponseException, jp.selrerex.android.data.error.ServerException, WebProviderException,
            ApiException {
        // 以下のコードはエラーとして扱わない
        if (response.getCode() == 298
                && (response instanceof PassLogicResponse || response instanceof AuthConfig)) {
            return;
        }
        if (response.getCode() == 280 && response instanceof AuthConfig
                && ((AuthConfig) response).getWarningOverTimeID() != null) {
            return;
        }
        super.checkResponseCode(response);
    }

    /**
     * 次のリクエストを発行します
     * @return 常にFALSEです
     */
    @Override
    protected boolean nextRequest() {
        // When the base class has no further request to issue, this starts the key request: the
        // standard type for auth type 2, the enterprise type otherwise. It returns false in every
        // case.
        boolean bRequest = super.nextRequest();
        if(!bRequest){
            doLoginPassLogic(mApplication.getAuthType() == 2 ? STATUS_PASSLOGIC_REQ_KEY : STATUS_PASSLOGICENTERPRISE_REQ_KEY);
        }
        return false;
    }

    /**
     * ログインボタン押下時の処理を行います
     */
    @Override
    protected void onClickLoginButton() {
        // Performs the same resets as the login button listener, but never falls back to
        // startReLoginBase; any auth type other than 2 uses the enterprise request.
        mCancel = false;
        mApplication.resetTimeoutOccured();
        mApplication.resetSecurityViolation();
        mApplication.setErrAppList(null);
        mAlertImage.setVisibility(View.GONE);
        mAlertMessage.setVisibility(View.GONE);
        doLoginPassLogic(mApplication.getAuthType() == 2 ? STATUS_PASSLOGIC_REQ_KEY : STATUS_PASSLOGICENTERPRISE_REQ_KEY);
    }

    /**
     * ログインIDを使用してPassLogicのキー要求を行います。
     * @param type リクエスト種別
     */
    protected void doLoginPassLogic(int type) {

        // Stops here after the user has cancelled the network dialog.
        if(mCancel) return;

        boolean result = true;
        StringBuilder msg = new StringBuilder();

        // PINコードユーザ用に保存してあるID情報を取得
        String id = mApplication.getLoginId();
        // PIN-code users have their ID in preferences rather than in the application object.
        if(screenMode != 0){
            id = PincodeUtil.getUserId(mAppPrefs, this);
        }
        // 入力チェック
        if (StringUtil.isEmpty(id)) {
            msg.append(getString(AppResources.StringRes.Login_NullUserId));
            result = false;
        }

        if (result) {
            PassLogicParams params = new PassLogicParams();
            params.setParamter("username", id);
            int mesid;
            // An unknown type returns without showing a dialog or starting network access.
            switch (type) {
                case STATUS_PASSLOGIC_REQ_KEY :
                case  STATUS_PASSLOGIC_REQ_KEY_SPECIAL : {
                    if(type == STATUS_PASSLOGIC_REQ_KEY_SPECIAL) {
                        mesid = AppResources.StringRes.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKeySpecial;
                    } else {
                        mesid = AppResources.StringRes.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey;
                    }
                    break;
                }
                case  STATUS_PASSLOGICENTERPRISE_REQ_KEY: {

                    // AuthKeyを取得
                    String authkey = mApplication.getAuthKey();
                    // Only the enterprise request sends an authKey parameter, taken from
                    // preferences in PIN mode.
                    if(screenMode != 0){
                        authkey = PincodeUtil.getAuthKey(mAppPrefs, this);
                    }
                    params.setParamter("authKey", authkey);
                    mesid = AppResources.StringRes.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey;
                    break;
                }
                default: {
                    return;
                }
            }
            // The progress dialog is opened before the request starts, which is why each result
            // path in postNetAccess and the dialog helpers calls dismissNetDialog.
            showNetDialog(getString(mesid));
            startNetAccess(type, params);
        } else {
            showAlert(
                    getString(AppResources.StringRes.Alert_InputErrorTitle),
                    msg.append(getString(AppResources.StringRes.Login_NullAlertMessage)).toString());
        }
    }

    /**
     * ネットアクセスを行います
     */
    @Override
    protected ApiResponse doNetAccess(final int callback, final ApiRequest request)
            throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {

        // While the auth method is being fetched, the base class handles the request.
        if(isGetAuthMethod){
            return super.doNetAccess(callback, request);
        }

        ApiResponse response = null;
        // passlogicで振り分け
        PassLogicApi targetPassLogicApi = (PassLogicApi) getDataAccessInstance(PassLogicApi.class);

        // A callback outside the three types leaves response as null.
        switch (callback) {
            case STATUS_PASSLOGIC_REQ_KEY: {
                response = targetPassLogicApi.passLogicReqKey((PassLogicParams)request);
                break;
            }
            case STATUS_PASSLOGIC_REQ_KEY_SPECIAL: {
                response = targetPassLogicApi.passLogicReqKeySpecial((PassLogicParams)request);
                break;
            }
            case STATUS_PASSLOGICENTERPRISE_REQ_KEY: {
                PassLogicEnterpriseApi targetPassLogicEnterpriseApi = (PassLogicEnterpriseApi) getDataAccessInstance(PassLogicEnterpriseApi.class);
                response = targetPassLogicEnterpriseApi.passLogicReqKey((PassLogicParams)request);
                break;
            }
        }

        return response;
    }

    /**
     * 接続後の処理を行います
     * @param type リクエスト種別
     * @param response 接続結果
     * @return 処理結果
     */
    @Override
    protected boolean postNetAccess(final int type, final ApiResponse response) {
        boolean result = true;

        // Key responses are checked before base processing. Error type 3 (expired password) is
        // tested first, so it leads to the change-password dialog even if the response is also
        // marked as an error. Both branches return false and skip navigation.
        if(response instanceof PassLogicResponse){
            final PassLogicResponse tempResult = (PassLogicResponse) response;
            PassLogicResponse result1 = (PassLogicResponse) response;
            if(result1.getPasslogicReqKeyErrorType() == 3){
                //パスワード期限切れのエラーを表示します
                doPassLogicChangePassword(result1);
                return false;
            }else if(tempResult.isPassLogicError()){
                showPassLogicErrorDialog((PassLogicResponse) response);
                return false;
            }
        }

        // If base processing reports failure, none of the navigation below runs.
        if (!super.postNetAccess(type, response)) {
            return false;
        }
        switch (type) {
        // Opens the password input screen for a result with input type 2 and no auth key. The
        // outcome returns through onActivityResult using RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK.
        case STATUS_PASSLOGIC_REQ_KEY_SPECIAL: {

            String id = mApplication.getLoginId();
            if(screenMode != 0){
                id = PincodeUtil.getUserId(mAppPrefs, this);
            }
            Intent i = new Intent(this, PasslogicAuthPasswordInputActivity.class);
            dismissNetDialog();
            i.putExtra("passlogic_response_key", response);
            i.putExtra("passlogic_username_key", id);
            i.putExtra("passlogic_inputtype_key", 2);
            i.putExtra("passlogic_startLoginActivity", false);
            // The input screen reads this static field to know which activity to return to, so it
            // is set before the activity starts.
            PasslogicAuthPasswordInputActivity.mReturnActivityClass = ReLoginPassLogicActivity.class;
            startActivityForResult(i, RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK);
            break;
        }
        case STATUS_PASSLOGIC_REQ_KEY:
        case STATUS_PASSLOGICENTERPRISE_REQ_KEY :
        {

            String id = mApplication.getLoginId();
            String authkey = mApplication.getAuthKey();
            if(screenMode != 0){
                id = PincodeUtil.getUserId(mAppPrefs, this);
                authkey = PincodeUtil.getAuthKey(mAppPrefs, this);
            }
            dismissNetDialog();

            // Code 298, let through by checkResponseCode, starts a migration. Its callback repeats
            // the same request type afterwards, subject to the mCancel check.
            if (response.getCode() == 298) {
                migrate(authkey, id, response.getMigrationURL(), new MigrateCallback() {

                    @Override
                    public void perform() {
                        doLoginPassLogic(type);
                    }
                });
                break;
            }

            // PassLogic認証画面表示
            Intent i = new Intent(this, PasslogicAuthPasswordInputActivity.class);
            i.putExtra("passlogic_response_key", response);
            i.putExtra("passlogic_username_key", id);
            i.putExtra("passlogic_auth_key", authkey);
            i.putExtra("passlogic_inputtype_key", 0);
            i.putExtra("passlogic_relogin_key", 1);
            i.putExtra("passlogic_startLoginActivity", false);
            PasslogicAuthPasswordInputActivity.mReturnActivityClass = ReLoginPassLogicActivity.class;
            setResult(RESULT_OK, i);
            startActivity(i);
            finish();
            break;
        }
        default: {
            // do nothing
            break;
        }
        }
        return result;
    }

    /**
     * キャンセルダイアログ表示後の処理を行います
     */
    @Override
    protected void postCanceledDialog() {
        // Redisplays the fingerprint prompt before base handling of a cancelled dialog.
        touchidReDisplay();
        super.postCanceledDialog();
    }

    /**
     * アラートダイアログ表示後の処理を行います
     */
    @Override
    protected void postNetAlertDialog() {
        // Redisplays the fingerprint prompt before base handling of a network alert dialog.
        touchidReDisplay();
        super.postNetAlertDialog();
    }

    /**
     * データ通信タイムアウト時にAPN切り替えダイアログを表示します
     */
    @Override
    protected void onNetAlertDataTimeout() {
        // Offers an APN change only when the APN manager allows one. "Yes" opens the selection
        // dialog and "No" does nothing.
        if (!mApnManager.isChangeApn()) {
            return;
        }
        YesNoListener yesNoAction = new YesNoListener() {

            @Override
            public void performNo() {
            }

            @Override
            public void performYes() {
                mApnManager.showApnSelectDialog(true);
            }
        };
        showYesNoDialog(null, getString(AppResources.StringRes.ChangeApn_SelectDialogErrorMessage), yesNoAction);
    }

    /**
     * ネットダイアログをキャンセルします
     */
    @Override
    protected void onNetDialogCancelClicked() {
        // Sets the flag so that pending retries through doLoginPassLogic stop.
        mCancel = true;
        super.onNetDialogCancelClicked();
    }

    @Override
    protected void onResume() {
        // Sets the global object to "0" when the login screen mode is 5 and to null otherwise,
        // before the base onResume runs.
        setGlobalObject("FujitsuAuthMode", getLoginScreenMode() == 5 ? "0" : null);
        super.onResume();
    }

    /**
     * 「戻る」キーを処理します。
     * @param keyCode キーコード
     * @param event イベントコード
     * @return 親クラスの処理結果です
     */
    /* (非 Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key marks the application as exiting, clears the session, runs checkLogin and
        // finishes this screen. The event is still passed to the base class afterwards.
        if(KeyEvent.KEYCODE_BACK == keyCode){
            //戻る場合にはAPPを終了状態にする。
            mApplication.setExitApplication(true);

            // セッションクリアを行う
            mApplication.clearSession();

            checkLogin();

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
