/*
 * Runs the matrix-based re-login screen. It reuses the login layout with every input field hidden,
 * so the login button only starts the base re-login sequence. When the base nextRequest has
 * nothing more to send, doSecureMatrix posts a get-matrix request. doNetAccess routes that request
 * to SecureMatrixAuthService, and postNetAccess turns the reply into either a password-change
 * alert or a launch of the password input screen. Those screens answer through onActivityResult,
 * where a successful authentication finishes this screen with RESULT_OK. The mCancel flag is set
 * when the progress dialog is cancelled and cleared on each login attempt, and while it is set no
 * matrix request is sent.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.AppLogoHelper;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.DataMarker;
import jp.selrerex.common.data.auth2.SecureMatrixAuthService;
import jp.selrerex.common.data.auth2.SecureMatrixInfo;
import jp.selrerex.common.data.auth2.SecureMatrixRequest;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

public class ReLoginSecureMatrixActivity extends ReLoginBaseActivity implements DataMarker {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     * STATUS_SECUREMATRIX_GETMATRIX is the network request id shared by doSecureMatrix,
     * doNetAccess and postNetAccess.
     */
    private static final int RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD = 20;
    private static final int RESULT_FOR_SECUREMATRIX_AUTHENTICATE = 21;
    private static final int STATUS_SECUREMATRIX_GETMATRIX = 99930;
    public static final int RESULT_FOR_LOGOUT = 2;

    private EditText mLoginId;
    private EditText mPassword;
    private EditText mAuthKey;
    private ImageView mAlertImage;
    private TextView mAlertMessage;
    /**
     * Set once by the exit button under mMutex, so repeated taps call terminate only once. Nothing
     * in this class clears it again.
     */
    private boolean mLeftButtonEventProcessing;
    // パスコードキャンセルフラグ
    private boolean mCancel = false;
    /**
     * Lock object that makes the test-and-set of mLeftButtonEventProcessing atomic across taps.
     */
    private Object mMutex = new Object();
    /**
     * Side length in pixels for each square number button. Example: display height 1200 px,
     * internalHeight 20 px, font size 39 px: (1200 - 59) / 6 = 190, minus 10 gives 180.
     */
    private int getContentSize()
    {
        AndroidDeviceHelper.Dimension sizeDisplay = AndroidDeviceHelper.getDisplaySize(((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());

        int internalHeight = AndroidDeviceHelper.getDpiXPixel(getResources().getDisplayMetrics(), 10);

        // Takes the margin and one edit-font height off the display height, splits the rest into
        // six rows and keeps 10 px of each row as a gap.
        return ( (sizeDisplay.y - (internalHeight + getEditFontPixelSize())) / 6) - 10;
    }

    private int getEditFontPixelSize()
    {
        AndroidDeviceHelper.Dimension sizeDisplay = AndroidDeviceHelper.getDisplaySize(((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());

        int internalHeight = AndroidDeviceHelper.getDpiXPixel(getResources().getDisplayMetrics(), 10);

        // The integer division truncates before the 0.2 scale. Example: (1200 - 20) / 6 = 196, and
        // 196 * 0.2 = 39.2, which becomes 39.
        return (int)(((sizeDisplay.y - internalHeight) /6) * 0.2);
    }

    /**
     * Writes into the inherited title and subTitle views, so those must already be bound to the
     * current layout, as onConfigurationChanged does first.
     */
    private void setTitle(String title, String subTitle)
    {
        this.title.setText(title);
        this.subTitle.setText(subTitle);
    }

    /**
     * findViewById has to find every id in PincodeActivity.numberPushButton, so this runs only
     * after the pincode layout is set. Each button is made square at getContentSize and gets the
     * shared number listener, and PerfTimer times the whole loop.
     */
    private void setupPushNumberButton()
    {
        long time = PerfTimer.start();
        // パスコードボタン配置調整
        for(int id : PincodeActivity.numberPushButton)
        {
            int size = getContentSize();

            View button = this.findViewById(id);

            ViewGroup.LayoutParams param = button.getLayoutParams();

            param.width = size;
            param.height = size;

            button.setLayoutParams(param);
            button.setOnClickListener(pushNumberButtonClickListner);
        }
        PerfTimer.end(time);
    }

    /**
     * While isGetAuthMethod is true, every request goes to the base class. Otherwise only the
     * get-matrix id is sent through SecureMatrixAuthService, and any other id still falls back to
     * the base class.
     */
    @Override
    protected ApiResponse doNetAccess(int requestId, ApiRequest request)
        throws AccountException, CommunicationException, ServerException,
        RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        if(isGetAuthMethod)
            return super.doNetAccess(requestId, request);
        
        SecureMatrixAuthService authService = (SecureMatrixAuthService)getDataAccessInstance(SecureMatrixAuthService.class);

        // 通信種類の振り分け
        switch (requestId) {
        case STATUS_SECUREMATRIX_GETMATRIX:
            return authService.getMatrix((SecureMatrixRequest) request);
        default:
            return super.doNetAccess(requestId, request);
        }
    }

    /**
     * After a successful password change, a confirmation alert is shown and the screen stays open.
     * After a successful authentication, RESULT_OK is set and the screen finishes. Other codes,
     * and any result other than RESULT_OK, do nothing here, and the base handler runs in every
     * case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode)
        {
            // パスワード変更
            case RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD:
                // パスワード変更成功の場合
                if (resultCode == RESULT_OK)
                {
                    showAlert(getString(AppResources.StringRes.SecureMatrixRandamTable_DlgTitle_ChangePasswordConfirm)
                            , getString(AppResources.StringRes.SecureMatrixRandamTable_DlgMessage_ChangePasswordConfirm));
                }

                break;

                // 認証
            case RESULT_FOR_SECUREMATRIX_AUTHENTICATE:
                // リクエスト送信後、結果を画面に戻るます
                if (resultCode == RESULT_OK)
                {
                    // リクエストSUCESS,画面を終了させます。
                    setResult(RESULT_OK);
                    finish();
                }

                break;

            default:
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the request from the login id and auth key held by the application and sends it only
     * for the get-matrix id. The network dialog is shown before startNetAccess so that cancelling
     * it can set mCancel.
     */
    protected void doSecureMatrix(int requestId)
    {
        // Once the network dialog has been cancelled, no further matrix request goes out until a
        // login tap clears the flag.
        if (this.mCancel){
            return;
        }
        SecureMatrixRequest request = new SecureMatrixRequest();
        request.setParamter("username", mApplication.getLoginId());
        request.setParamter("authKey", mApplication.getAuthKey());


        switch (requestId) {
            case STATUS_SECUREMATRIX_GETMATRIX:
                // パスコード画面用表示対応
                showNetDialog(getString(AppResources.StringRes.SecureMatrixRandamTable_NetDlgMsg_GetMatrix));
                startNetAccess(requestId, request);
                break;
            default:
            break;
        }
    }

    /**
     * When the base sequence returns false, the matrix fetch starts. This override returns false
     * whatever the outcome.
     */
    @Override
    protected boolean nextRequest()
    {
        if( !super.nextRequest()){
            doSecureMatrix(STATUS_SECUREMATRIX_GETMATRIX);
        }
        return false;
        
    }

    /**
     * Clears the cancel flag, the application's timeout, security and error-list state and the
     * alert views, then fetches the matrix directly without running startReLoginBase first.
     */
    @Override
    protected void onClickLoginButton() {
        // ログインボタン押下
        mCancel = false;        // パスコードキャンセルフラグクリア
        mApplication.resetTimeoutOccured();
        mApplication.resetSecurityViolation();
        mApplication.setErrAppList(null);
        mAlertImage.setVisibility(View.GONE);
        mAlertMessage.setVisibility(View.GONE);
        doSecureMatrix(STATUS_SECUREMATRIX_GETMATRIX);
    }

    /**
     * Rebuilds the passcode screen only while pincodeView exists and screenMode is non-zero. The
     * new layout replaces every view, so title, subTitle, buttonNext and pincodeView are looked up
     * again, and sizes are recomputed from the new display height.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        if(pincodeView != null && screenMode != 0)
        {
            setContentView( getLayoutInflater().inflate(AppResources.LayoutRes.pincode, null) );

            pincodeView = (PincodeNumberView)findViewById( AppResources.IdRes.pincodeNumber);

            pincodeView.setCount(pincodeSize);

            title = (EditText)findViewById(AppResources.IdRes.editPincodeTitle);
            subTitle = (EditText)findViewById(AppResources.IdRes.editPincodeSubTitle);
            buttonNext = (Button)findViewById(AppResources.IdRes.btnNext);


            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());
            pincodeView.setCircleWidth(getEditFontPixelSize());

            // パスコード画面用のタイトル設定
            setTitle(getString(AppResources.StringRes.PincodeTitle),getString(AppResources.StringRes.PincodeInputSubTitle));

            buttonNext.setText("Close");


            setupPushNumberButton();

            // Any digits already entered are dropped when the layout is rebuilt, and the indicator
            // is redrawn.
            strPincode = "";
            pincodeView.addNumber(0);
            pincodeView.invalidate();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Reuses the login layout. Besides the logo, only the login button, the alert views and the
     * exit button stay in use, and the id, password and auth-key fields are hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.LayoutRes.login);

        ImageView imageView = (ImageView) this.findViewById(AppResources.IdRes.Login_AppLogo);
        imageView.setImageDrawable(AppLogoHelper.getApplicationLogo(this, mApplication));

        mLoginId = (EditText)findViewById(AppResources.IdRes.Login_Id);
        mPassword = (EditText)findViewById(AppResources.IdRes.Login_Password);
        mAuthKey = (EditText)findViewById(AppResources.IdRes.Login_AuthKey);

        Button btnLogin = (Button)findViewById(AppResources.IdRes.Login_LoginBtn);
        // Resets the cancel flag, the application state and the alerts, then starts the base
        // re-login sequence. The matrix fetch follows later through nextRequest.
        btnLogin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mCancel = false;
                dismissInputMethodKey(v);

                mApplication.resetTimeoutOccured();
                mApplication.resetSecurityViolation();
                mApplication.setErrAppList(null);
                mAlertImage.setVisibility(View.GONE);
                mAlertMessage.setVisibility(View.GONE);
                ReLoginSecureMatrixActivity.this.startReLoginBase();
            }
        });
        btnLogin.setText(getString(AppResources.StringRes.ReLoginSecureMatrix_BtnLabel_GetMatrix));

        // The alert views are bound after the login listener is created. That listener reads them
        // only when tapped, which happens after onCreate has set them.
        mAlertImage = (ImageView)findViewById(AppResources.IdRes.Login_AlertImage);
        mAlertImage.setVisibility(View.GONE);

        mAlertMessage = (TextView)findViewById(AppResources.IdRes.Login_AlertMessage);
        mAlertMessage.setVisibility(View.GONE);

        // ベアラー設定ボタン非表示
        Button btn = (Button)findViewById(AppResources.IdRes.Login_EditUriBtn);
        btn.setVisibility(View.GONE);

        // TitleLabel変更
        TextView textView = (TextView)findViewById(AppResources.IdRes.TitledNavigation_TitleLabel);
        textView.setText(getString(AppResources.StringRes.ReLoginSecureMatrix_TitleLabel));

        Button btnLeft = (Button) findViewById(AppResources.IdRes.TitledNavigation_LeftBtn);
        btnLeft.setText(getString(AppResources.StringRes.ReLoginSecureMatrix_BtnLabel_Exit));
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Test and set happen inside one lock, so only the first tap gets through to
                // terminate.
                synchronized(mMutex) {
                    if (mLeftButtonEventProcessing) {
                        return;
                    }
                    mLeftButtonEventProcessing = true;
                }
                
                dismissInputMethodKey(v);
                ReLoginSecureMatrixActivity.this.terminate();
            }
        });

        Button btnRight = (Button) findViewById(AppResources.IdRes.TitledNavigation_RightBtn);
        btnRight.setVisibility(View.GONE);

        // ユーザ名、パスワード、認証キー入力エリア非表示
        View loginIdTextField = findViewById(AppResources.IdRes.Login_IdLabel);
        View passwordTextField = findViewById(AppResources.IdRes.Login_PasswordLabel);
        View authTextField = findViewById(AppResources.IdRes.Login_AuthKeyLabel);

        loginIdTextField.setVisibility(View.GONE);
        passwordTextField.setVisibility(View.GONE);
        authTextField.setVisibility(View.GONE);

        mLoginId.setVisibility(View.GONE);
        // The hidden id field is still filled with the application's login id.
        mLoginId.setText(mApplication.getLoginId());
        mPassword.setVisibility(View.GONE);
        mAuthKey.setVisibility(View.GONE);
        // システムツールバーを削除する
        killToolbar();
    }

    /**
     * Back sets the exit flag, clears the session, runs the re-login check and finishes the
     * screen. The key event is then still passed to the base class.
     */
    @Override
    public boolean onKeyDown(int iKeyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == iKeyCode) {
            mApplication.setExitApplication(true);
            // セッション破棄
            mApplication.clearSession();
            // 再ログインチェック
            checkLogin();
            // 画面を閉じます。
            finish();
        }
        return super.onKeyDown(iKeyCode, event);
    }

    /**
     * Does nothing unless the APN manager reports that the APN can be changed. Yes opens APN
     * selection and No does nothing.
     */
    @Override
    protected void onNetAlertDataTimeout() {
        if (!mApnManager.isChangeApn()) {
            return;
        }
        BaseActivity.YesNoListener listener = new BaseActivity.YesNoListener() {
            @Override
            public void performYes() {
                mApnManager.showApnSelectDialog(true);
            }

            @Override
            public void performNo() {
            }
        };
        showYesNoDialog(null, getString(AppResources.StringRes.ChangeApn_SelectDialogErrorMessage), listener);
    }

    /**
     * The flag is set before the base handler runs, so a later doSecureMatrix call sends nothing.
     */
    @Override
    protected void onNetDialogCancelClicked() {
        // パスコードキャンセルフラグ設定
        this.mCancel = true;
        super.onNetDialogCancelClicked();
    }

    /**
     * The global value is set to "0" only in login screen mode 5, otherwise to null. It is set
     * before super.onResume so the base class sees the current value.
     */
    @Override
    protected void onResume() {
        setGlobalObject("FujitsuAuthMode", getLoginScreenMode() == 5 ? "0": null);
        super.onResume();
    }

    /**
     * Shows the touch prompt again before the base handler finishes the cancelled dialog.
     */
    @Override
    protected void postCanceledDialog() {
        touchidReDisplay();
        super.postCanceledDialog();
    }

    /**
     * A false result from the base class is passed straight back. The matrix reply must pass
     * checkSecureMatrixResponse. If a password change is required, an alert is shown and false is
     * returned. Otherwise the password input screen starts and true is returned.
     */
    @Override
    protected boolean postNetAccess(int requestId, ApiResponse response) {
        if (!super.postNetAccess(requestId, response)) {
            return false;
        }
        Intent intent;
        switch (requestId) {
            // セキュアマトリックス ランダムコード取得
            case STATUS_SECUREMATRIX_GETMATRIX:
                SecureMatrixInfo matrixInfo = (SecureMatrixInfo)response;
                if (!SecureMatrixRandamTableActivity.checkSecureMatrixResponse(this, matrixInfo)) {
                    return false;
                }

                if (matrixInfo.isSMXStatusPaswordchangeRequired()) {
                    String title = getString(AppResources.StringRes.Alert_SecureMatrixRandamTable_DlgTitle_ChangePasswordRequired);
                    String message = getString(AppResources.StringRes.Alert_SecureMatrixRandamTable_DlgMessage_ChangePasswordRequired);
                    // The alert action sends the raw response, login id, auth key and session
                    // cookie to the password change screen. It flags that screen as having no
                    // valid session and as not running before login.
                    BaseActivity.AlertAction action = new BaseActivity.AlertAction() {
                        @Override
                        public void perform() {
                            Intent intent = new Intent(ReLoginSecureMatrixActivity.this, SecureMatrixPasswordSettingInputActivity.class);
                            dismissNetDialog();
                            intent.putExtra("securematrix_response", response);
                            intent.putExtra("securematrix_username", mApplication.getLoginId());
                            intent.putExtra("securematrix_authkey", mApplication.getAuthKey());
                            intent.putExtra("securematrix_sessioncookie", ((SecureMatrixInfo)response).getSecureMatrixSessionCookie());
                            intent.putExtra("securematrix_hasvalidsession", false);
                            intent.putExtra("securematrix_beforelogin", false);
                            // The result is preset to RESULT_CANCELED before the change screen
                            // starts, so that result stays in place if this activity finishes
                            // meanwhile.
                            ReLoginSecureMatrixActivity.this.setResult(RESULT_CANCELED);
                            ReLoginSecureMatrixActivity.this.startActivityForResult(intent, RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD);
                        }
                    };
                    dismissNetDialog();
                    showAlert(title, message, action);
                    return false;
                }
                // The password input screen gets the same data, marked as a re-login that is not
                // before login. Its reply comes back under RESULT_FOR_SECUREMATRIX_AUTHENTICATE.
                intent = new Intent(this, SecureMatrixAuthPasswordInputActivity.class);
                dismissNetDialog();
                intent.putExtra("securematrix_response", response);
                intent.putExtra("securematrix_username", mApplication.getLoginId());
                intent.putExtra("securematrix_authkey", mApplication.getAuthKey());
                intent.putExtra("securematrix_sessioncookie", matrixInfo.getSecureMatrixSessionCookie());
                intent.putExtra("securematrix_beforelogin", false);
                intent.putExtra("securematrix_relogin", true);
                // The result is preset to RESULT_CANCELED before the password screen starts. The reply
                // comes back through onActivityResult with RESULT_FOR_SECUREMATRIX_AUTHENTICATE.
                setResult(RESULT_CANCELED);
                startActivityForResult(intent, RESULT_FOR_SECUREMATRIX_AUTHENTICATE);
                break;
            default:
            break;
        }
        return true;
    }

    /**
     * As with a cancelled dialog, the touch prompt is shown again after a network alert and before
     * the base handler runs.
     */
    @Override
    protected void postNetAlertDialog() {
        touchidReDisplay();
        super.postNetAlertDialog();
    }
}
