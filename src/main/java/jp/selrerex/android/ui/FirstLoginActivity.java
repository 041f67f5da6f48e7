/*
 * Drives the first-login screen, which takes a user ID and an auth key and turns them into one of
 * several login flows. The fields are prefilled from shared preferences, or from stored OAuth info
 * on an OAuth relogin. The login button first checks the READ_PHONE_STATE permission, then
 * requests the authentication method, and completeAuthMethod hands the answer to
 * dispatchNextActivity. That method opens a password, NSAS, VPN SSO, web/OAuth, PassLogic or
 * SecureMatrix flow. PassLogic and SecureMatrix first make a request through doNetAccess, whose
 * response passes through postNetAccess and internal_postNetAccess before a child screen opens.
 * Child screens report back through onActivityResult, and the shared mCancel flag stops further
 * requests after the progress dialog is cancelled.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.Collections;
import java.util.List;

import jp.selrerex.android.config.WebConfig;
import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.ClientException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.error.ServerException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.ui.helper.gcm.PlayServicesException;
import jp.selrerex.android.ui.helper.gcm.PlayServicesResolutionException;
import jp.selrerex.android.ui.helper.gcm.PushRegistrar;
import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.android.ui.util.AppLogoHelper;
import jp.selrerex.android.ui.util.AuthType;
import jp.selrerex.android.ui.util.DeviceCheckType;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.SchemeHelper;
import jp.selrerex.android.ui.util.SecurityChecker;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.auth.AuthConfig;
import jp.selrerex.common.data.auth.AuthInfo;
import jp.selrerex.common.data.auth2.SecureMatrixAuthService;
import jp.selrerex.common.data.auth2.SecureMatrixInfo;
import jp.selrerex.common.data.auth2.SecureMatrixRequest;
import jp.selrerex.common.data.passlogic.PassLogicApi;
import jp.selrerex.common.data.passlogic.PassLogicEnterpriseApi;
import jp.selrerex.common.data.passlogic.PassLogicParams;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.login.AuthModel;
import jp.selrerex.common.login.AuthPresenter;
import jp.selrerex.common.login.AuthView;
import jp.selrerex.common.task.TaskSwitch;
import jp.selrerex.common.util.StringUtil;

/**
 * Also serves as the Handler.Callback for its own mHandler, so messages posted by ShowDlgMessage
 * are turned into dialogs on the thread that created that handler.
 */
public class FirstLoginActivity extends LoginBaseActivity implements
        Handler.Callback, AuthView {

    private static final String TAG = "FirstLoginActivity";

    /**
     * Set only by onNetDialogCancelClicked and cleared only by onOkButtonClicked. While it is
     * true, doGetAuthMethod, doLoginPassLogic and doSecureMatrix return at once, so migration
     * callbacks and dialog actions that call them again do nothing after a cancel.
     */
    protected boolean mCancel = false;
    /**
     * Read once from the oauthrelogin extra in onCreate. When true, the ID fields are locked, the
     * URL-setting link is forced visible, and OAuth results are chained with
     * startActivityForResult instead of being started in a new task.
     */
    protected boolean mOAuthRelogin = false;
    /**
     * Every read of the two input fields in this class trims the text, so surrounding spaces never
     * reach a request parameter or an intent extra.
     */
    protected EditText mUserIdEdit;
    protected EditText mAuthKeyEdit;
    /**
     * Created in internal_onCreate; ShowDlgMessage depends on it existing before it is called.
     */
    protected Handler mHandler;
    /**
     * Both alert widgets start hidden and are shown or hidden again on every onResume, depending
     * on security and timeout state.
     */
    protected ImageView mAlertImage;
    protected TextView mAlertMessage;

    /**
     * Request codes for startActivityForResult. onActivityResult switches on resultCode first and
     * looks at requestCode only for RESULT_OK, so a RESULT_OK from any of codes 1 to 5 lands in
     * its default branch.
     */
    protected static final int REQUEST_CODE_FIRST_PASSWORD_INPUT = 1;
    protected static final int REQUEST_CODE_NSAS_FIRST_PASSWORD_INPUT = 2;
    protected static final int REQUEST_CODE_VPN_SSO_LOGIN = 3;
    protected static final int REQUEST_CODE_PASSLOGIC_LOGIN = 4;
    protected static final int REQUEST_CODE_SECURE_MATRIX_LOGIN = 5;
    /**
     * Passed to requestPermissions by the login button and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 2358;

    public static final int RESULT_FOR_LOGOUT = 2;
    /**
     * Despite the RESULT_ prefix, the values 20 to 23 are passed as request codes to
     * startActivityForResult and are matched against requestCode in onActivityResult.
     */
    protected static final int RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD = 20;
    protected static final int RESULT_FOR_SECUREMATRIX_AUTHENTICATE = 21;
    protected static final int RESULT_FOR_OAUTH_AUTHENTICATE = 22;
    protected static final int RESULT_FOR_OAUTH_RELOGIN_AUTHENTICATE = 23;
    /**
     * Used as the request code when the special-key PassLogic screen is opened from
     * internal_postNetAccess.
     */
    protected static final int RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK = 20;
    /**
     * Compared against resultCode, not requestCode: a child that returns it makes this activity
     * pass the same code up to its caller and finish.
     */
    public static final int RESULT_FOR_LICENSEVIEW = 10;

    /**
     * Status values travel through startLoginBase and startNetAccess. doNetAccess switches on them
     * to pick the API call, and internal_postNetAccess switches on them to pick the follow-up
     * screen.
     */
    protected static final int STATUS_GET_AUTH_METHOD = 1;
    protected static final int STATUS_PASSLOGIC_REQ_KEY = 20;
    protected static final int STATUS_PASSLOGIC_REQ_KEY_SPECIAL = 21;
    protected static final int STATUS_PASSLOGICENTERPRISE_REQ_KEY = 22;
    protected static final int STATUS_SECUREMATRIX_GETMATRIX = 99930;

    /**
     * A one-element immutable list. The login button checks it before every attempt, and
     * permissions() exposes the same instance.
     */
    private static final List<String> REQUIRED_PERMISSIONS = Collections.singletonList(
            Manifest.permission.READ_PHONE_STATE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The relogin flag must be read before internal_onCreate runs, because that method uses it
        // to prefill and lock the fields and to set the link visibility.
        mOAuthRelogin = getIntent().getBooleanExtra("oauthrelogin", false);
        internal_onCreate();
    }

    /**
     * Layout hook that subclasses can override; internal_onCreate passes its result to
     * setContentView.
     */
    protected int getContentViewId() {
        return AppResources.LayoutRes.login;
    }
    
    /**
     * Puts the logo from AppLogoHelper into the logo view. It must run after setContentView so
     * that findViewById can resolve the view.
     */
    protected void initilizeLayout() {
    	ImageView appLogo = (ImageView) findViewById(AppResources.IdRes.Login_AppLogo);
    	Drawable image = AppLogoHelper.getApplicationLogo(this, mApplication);

    	appLogo.setImageDrawable(image);
    }
    
    @Override
	protected void internal_onCreate() {

        // Push setup failures do not stop the screen from being built. A plain
        // PlayServicesException is only logged; a resolvable one also shows the dialog that the
        // exception supplies.
        try
        {
            PushRegistrar.setup(getApplicationContext(), mApplication);
        } catch (PlayServicesException e) {
            PerfTimer.err(e);
        }
        catch (PlayServicesResolutionException e) {
            PerfTimer.err(e);

            Dialog gmsDialog = e.getDialog(this);
            gmsDialog.show();
        }
    	// The views exist only after setContentView, so every findViewById below depends on this
    	// order.
    	setContentView(getContentViewId());
    	
        initilizeLayout();
        
        mHandler = new Handler(this);
        
    	// The stored ID and key fall back to empty strings when nothing has been saved.
    	String userId = mAppPrefs.getString(getString(AppResources.StringRes.AppSharedPref_StoreUserId), "");
    	mUserIdEdit = (EditText)findViewById(AppResources.IdRes.Login_Id);
    	
        String authkey = mAppPrefs.getString(getString(AppResources.StringRes.AppSharedPref_StoreAuthKey), "");
        mAuthKeyEdit = (EditText)findViewById(AppResources.IdRes.Login_AuthKey);

        // On an OAuth relogin the stored preferences win, and the OAuth info fills only fields
        // that are still empty. Example: a stored user ID with no stored key keeps that ID and
        // takes the key from getOAuthInfo().
        if (mOAuthRelogin) {
            AuthInfo authInfo = mApplication.getOAuthInfo();
            if (authInfo != null) {
            	if ( StringUtil.isEmpty(userId) ) userId = authInfo.getLoginId();
            	if ( StringUtil.isEmpty(authkey) ) authkey = authInfo.getAuthKey();
            }
        }

    	mUserIdEdit.setText(userId);
        mAuthKeyEdit.setText(authkey);

        mAuthKeyEdit.addTextChangedListener(new AdminCodeWatcher(this));
        
        // On relogin both fields are made non-focusable, so the identity being re-authenticated
        // cannot be edited from the keyboard.
        if (mOAuthRelogin) {
            mUserIdEdit.setFocusable(false);
            mAuthKeyEdit.setFocusable(false);
        }

        View loginButton = createLoginButton();
        
        loginButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {

                dismissInputMethodKey(v);

                // Without READ_PHONE_STATE the click only requests the permission.
                // onRequestPermissionsResult calls onOkButtonClicked after a grant, so login
                // continues without a second tap.
                if (!PermissionHelper.hasPermissions(FirstLoginActivity.this, REQUIRED_PERMISSIONS))
                {
                    setSkipSettingPrefData(true);
                    ActivityCompat.requestPermissions(FirstLoginActivity.this, REQUIRED_PERMISSIONS.toArray(new String[0]), REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE);

                    return;
                }

				onOkButtonClicked();
			}
		});

		TextView uriSettingButton = (TextView) findViewById(AppResources.IdRes.Login_EditUriBtn);

		// Places the URL-setting link after the login button in D-pad order. -1 (View.NO_ID)
		// leaves the down and right moves without an explicit target.
		uriSettingButton.setNextFocusUpId(AppResources.IdRes.Login_LoginBtn);
		uriSettingButton.setNextFocusLeftId(AppResources.IdRes.Login_LoginBtn);
		uriSettingButton.setNextFocusDownId(-1);
		uriSettingButton.setNextFocusRightId(-1);

		uriSettingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FirstLoginActivity.this, UriSettingActivity.class);
				startActivity(intent);
			}
		});

		showUrlSettingLink();
        
        // This screen uses the shared login layout but has no password step, so the password
        // widgets are hidden. The label is null-checked because the layout may not contain it.
        TextView passwordLabel = (TextView)findViewById(AppResources.IdRes.Login_PasswordLabel);
		if (passwordLabel != null) passwordLabel.setVisibility(View.GONE);

    	EditText passwordEdit = (EditText)findViewById(AppResources.IdRes.Login_Password);

    	passwordEdit.setVisibility(View.GONE);

        // Alerts start hidden; onResume shows them only when there is a security or timeout
        // message to display.
        mAlertImage = (ImageView)findViewById(AppResources.IdRes.Login_AlertImage);
        mAlertImage.setVisibility(View.GONE);
        mAlertMessage = (TextView)findViewById(AppResources.IdRes.Login_AlertMessage);
        mAlertMessage.setVisibility(View.GONE);
        
        View naviGroup =findViewById(AppResources.IdRes.PasslogicAuthPasswordInput_Navigation); 
        naviGroup.setVisibility(View.GONE);
        
        // Must follow createLoginButton, because the focus chain refers to the returned view.
        updateFirstLoginView(loginButton);
	}
    
    /**
     * Returns the layout's login button with the first-login label. A subclass may return another
     * view, and internal_onCreate then wires that view to the permission check and the focus
     * order.
     */
    protected View createLoginButton() {
    	Button button = (Button)findViewById(AppResources.IdRes.Login_LoginBtn);
    	String label = getString(AppResources.StringRes.FirstLogin_OkBtnLabel);
    	button.setText(label);
    	return button;
    }
    
	/**
	 * Builds the D-pad chain user ID → auth key → login button → URL link and back. -1 ends the
	 * chain above and left of the user ID field, and initial focus is placed on that field.
	 */
	protected void updateFirstLoginView(View loginButton) {

        mUserIdEdit.setNextFocusUpId(-1);
        mUserIdEdit.setNextFocusLeftId(-1);
        mUserIdEdit.setNextFocusDownId(AppResources.IdRes.Login_AuthKey);
        mUserIdEdit.setNextFocusRightId(AppResources.IdRes.Login_AuthKey);
        mUserIdEdit.requestFocus();

        mAuthKeyEdit.setNextFocusUpId(AppResources.IdRes.Login_Id);
        mAuthKeyEdit.setNextFocusLeftId(AppResources.IdRes.Login_Id);
        mAuthKeyEdit.setNextFocusDownId(AppResources.IdRes.Login_LoginBtn);
        mAuthKeyEdit.setNextFocusRightId(AppResources.IdRes.Login_LoginBtn);

        loginButton.setNextFocusUpId(AppResources.IdRes.Login_AuthKey);
        loginButton.setNextFocusLeftId(AppResources.IdRes.Login_AuthKey);
        loginButton.setNextFocusDownId(AppResources.IdRes.Login_EditUriBtn);
        loginButton.setNextFocusRightId(AppResources.IdRes.Login_EditUriBtn);
	}

    /**
     * Clears the cancel flag and the application's timeout, security-violation and error-app state
     * before a fresh auth-method request. The permission callback reuses this method, so both
     * entry paths reset the same state.
     */
    private void onOkButtonClicked() {

        mCancel = false;
        mApplication.resetTimeoutOccured();
        mApplication.resetSecurityViolation();
        mApplication.setErrAppList(null);
        doGetAuthMethod();
    }
    
    /**
     * Handles an OAuth redirect delivered to this existing activity; intents whose data is not the
     * login redirect URI are ignored. The redirect data goes to FirstPasswordSkipActivity. On
     * relogin it is started for a result, so a RESULT_OK return closes this screen; otherwise it
     * starts as a new task that clears the activities above it.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (isOAuthLogin(intent)) {
            Log.d(TAG, "mOAuthRelogin:" + mOAuthRelogin);
            Log.d(TAG, "isOAuthLogin:" + isOAuthLogin());
            Log.d(TAG, "isOAuthLogin:" + isOAuthLogin(intent));
            Intent next = new Intent(this, FirstPasswordSkipActivity.class);
            next.setData(intent.getData());

            if (mOAuthRelogin) {
                next.putExtra("oauthrelogin", true);
                startActivityForResult(next, RESULT_FOR_OAUTH_RELOGIN_AUTHENTICATE);
            }
            else {
                next.putExtra("oauthrelogin", false);
                next.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(next);
            }
        }
    }

    /**
     * Returns the same list instance that the button checks; being a singleton list, it cannot be
     * modified by callers.
     */
    public static List<String> permissions()
    {
        return REQUIRED_PERMISSIONS;
    }

    /**
     * Implementation of Handler.Callback
     */
    @Override
    public boolean handleMessage (Message msg) {

        // Only what == 2, the value ShowDlgMessage posts, produces a dialog, with msg.obj as its
        // text. Every message is reported as handled because true is returned in all cases.
        if (2 == msg.what) {
        	AlertDialog.Builder ad = new AlertDialog.Builder(this);
    		ad.setTitle("タイトル");
    		ad.setIcon(AppResources.DrawableRes.icon);
    		ad.setMessage((String)msg.obj);
    		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				dialog.cancel();
    			}
    		});
    		// Any exception from show() is caught and dropped, so a dialog that cannot be shown
    		// does not propagate out of the handler.
    		try {
    			ad.show();
    		} catch (Exception e) {
    			
    		}
        }
        return true;
    }

    /**
     * Goes through mHandler instead of showing the dialog directly, so a caller on any thread gets
     * the dialog on the handler's thread. internal_onCreate must have created mHandler first.
     */
    private void ShowDlgMessage(String mes) {
    	Message msg = new Message();
    	msg.obj = mes;
    	msg.what = 2;
    	mHandler.sendMessage(msg);
    }

    /**
     * 300 は標準認証として扱い、298 (移行) は呼び出し側で処理する
     */
    @Override
    protected void checkResponseCode(ApiResponse response) throws AuthException, ClientException,
            ResponseException, ServerException, WebProviderException, ApiException {
        // A 300 response is rewritten to the method "Standard" and returns before the base checks,
        // so dispatchNextActivity later receives that method name.
        if (response.getCode() == 300) {
            ((AuthConfig) response).setAuthMethod("Standard");
            return;
        }
        // A 298 passes only for AuthConfig and PassLogicResponse, the two response types whose
        // handlers call migrate. A 298 on any other type still goes through the base checks.
        if (response.getCode() == 298
                && (response instanceof AuthConfig || response instanceof PassLogicResponse)) {
            return;
        }
        super.checkResponseCode(response);
    }

    /**
     * 認証方式取得後の処理
     * VPNSSO,パスロジック,セキュアマトリクスの場合、認証画面に遷移
     * 標準認証の場合、次画面に遷移
     */
    @Override
    public void completeAuthMethod(AuthConfig ret) {
        dismissNetDialog();
    	
    	String app = "";
		String usr = "";
		app = mAuthKeyEdit.getText().toString().trim();
		usr = mUserIdEdit.getText().toString().trim();
        
    	// 298 starts a migration using the entered key, the ID and the migration URL. Its callback
    	// reruns doGetAuthMethod, which does nothing if the user has cancelled in the meantime.
    	if (ret.getCode() == 298) {
    		migrate(app, usr, ret.getMigrationURL(), new MigrateCallback() {
				public void perform() {
					doGetAuthMethod();
				}
    		});
    		return;
        }else{
        	// The method name is stored globally before dispatch. The pincode settings from the
        	// response are copied into PincodeUtil only when pincode is enabled.
        	setGlobalObject("AuthMethod", ret.getAuthMethod());
        	PincodeUtil pinUtil = new PincodeUtil();
        	if (ret.isPincode()){
        		mApplication.setGlobalObject("PincodeSetting", "true");
        		pinUtil.setIsPincode(true);
        		pinUtil.setPincodeAppliLock(ret.getPincodeAppliLock());
        		pinUtil.setPincodeSimpleLogin(ret.getPincodeSimpleLogin());
        		pinUtil.setPincodeTouchID(ret.getPincodeTouchID());
        		pinUtil.setPincodeTouchIDRetry(ret.getPincodeTouchIDRetry());
        		pinUtil.setPincodeTouchIDUsedStandard(ret.getPincodeTouchIDUsedStandard());
        		pinUtil.setPincodeMaxLen(ret.getPincodeMaxLen());
        		pinUtil.setPincodeLogoutMax(ret.getPincodeLogoutMax());
        	} else {
        		mApplication.setGlobalObject("PincodeSetting", "false");
        		pinUtil.setIsPincode(false);
        	}
            // savePincode runs in both branches. When pincode is off, only isPincode(false) has
            // been set on pinUtil.
            pinUtil.savePincode(mAppPrefs,this, mApplication, app, usr);
        	dispatchNextActivity(ret);
        }
    }

    @Override
    protected void dispatchNextActivity(AuthConfig ret) {

        // Maps the server's method to a flow. setAuthTypeTemp records 10 for web, 1 for standard
        // and fallback, 2 for PassLogic, 4 for PassLogic Enterprise and 3 for SecureMatrix; the
        // NSAS and VPN SSO cases do not call it.
        switch (AuthType.fromValue(ret.getAuthMethod())) {
            case WEB:
                mApplication.setAuthTypeTemp(10);
                loginWithWebBrowser(ret);
                break;

            case NSAS:
                showNsasFirstPasswordInputActivity();
                break;

            case STANDARD:
                mApplication.setAuthTypeTemp(1);
                showFirstPasswordInputActivity();
                break;

            case VPNSSO:
                showVPNSSOLoginActivity();
                break;

            case PASSLOGIC:
                mApplication.setAuthTypeTemp(2);
                doLoginPassLogic(STATUS_PASSLOGIC_REQ_KEY);
                break;

            case PASSLOGICENTERPRISE:
                mApplication.setAuthTypeTemp(4);
                doLoginPassLogic(STATUS_PASSLOGICENTERPRISE_REQ_KEY);
                break;

            case SECUREMATRIX:
                mApplication.setAuthTypeTemp(3);
                doSecureMatrix(STATUS_SECUREMATRIX_GETMATRIX);
                break;

            default:
                // For AuthType values not listed above, the method name is stored again and the
                // standard password screen opens.
                setGlobalObject("AuthMethod", ret.getAuthMethod());
                mApplication.setAuthTypeTemp(1);
                showFirstPasswordInputActivity();
                break;
        }
    }

    /**
     * Lookup hook that lets subclasses substitute their own password screens. Only the two keys
     * used by this class are mapped.
     */
    protected Class<? extends Activity> getNextActivity(String key) {
        if ("FirstPasswordInputActivity".equals(key)) {
            return FirstPasswordInputActivity.class;
        }
        if ("NsasFirstPasswordInputActivity".equals(key)) {
            return NsasFirstPasswordInputActivity.class;
        }
        return null;
    }
    
    /**
     * Reached from onResume when no context URI is configured, so the user must set one before
     * logging in.
     */
    private void showUriSettingActivity () {
    	
    	Intent intent = new Intent(FirstLoginActivity.this, UriSettingActivity.class);
    	startActivity(intent);
    }
    
    private void showUrlSettingLink() {

        // The application value is passed straight to setVisibility, so it has to be one of View's
        // visibility constants. onResume calls this method again after a scheme-driven URL update.
        int visibility = mApplication.getUrlSettingVisibility();

		// OAuthによる場合、常に変更可とする
		if(mOAuthRelogin) {

			visibility = View.VISIBLE;
		}

    	TextView urlSettingLink = (TextView)findViewById(AppResources.IdRes.Login_EditUriBtn);
    	
		urlSettingLink.setVisibility(visibility);
    }

    private void showFirstPasswordInputActivity() {
    	
    	// Forwards the trimmed ID and key as the userId and authKey extras. The child's RESULT_OK
    	// reaches the default branch of onActivityResult, which passes its bPwdExpired flag up and
    	// finishes.
    	String userId = mUserIdEdit.getText().toString().trim();
		String authkey = mAuthKeyEdit.getText().toString().trim();
		
    	Class<? extends Activity> klass = getNextActivity("FirstPasswordInputActivity");
    	Intent intent = new Intent(this, klass);
		intent.putExtra("userId", userId);
        intent.putExtra("authKey", authkey);
        startActivityForResult(intent, REQUEST_CODE_FIRST_PASSWORD_INPUT);
    }
    
    /**
     * NSAS認証
     */
    private void showNsasFirstPasswordInputActivity(){
    	
    	// Uses the same extras as the standard screen; the two differ only in the target class and
    	// the request code.
    	String userId = mUserIdEdit.getText().toString().trim();
		String authkey = mAuthKeyEdit.getText().toString().trim();
		
    	Class<? extends Activity> klass = getNextActivity("NsasFirstPasswordInputActivity");
    	Intent intent = new Intent(this, klass);
		intent.putExtra("userId", userId);
        intent.putExtra("authKey", authkey);
        startActivityForResult(intent, REQUEST_CODE_NSAS_FIRST_PASSWORD_INPUT);
    	
    }
    
    private void showVPNSSOLoginActivity(){

    	// Sends the same two extras plus firstLogin=true to the VPN SSO screen.
    	String userId = mUserIdEdit.getText().toString().trim();
		String authkey = mAuthKeyEdit.getText().toString().trim();
		
    	Intent intent = new Intent(this, VPNSSOLoginActivity.class);
		intent.putExtra("userId", userId);
        intent.putExtra("authKey", authkey);
        intent.putExtra("firstLogin", true);
    	startActivityForResult(intent, REQUEST_CODE_VPN_SSO_LOGIN);
    }
    
    /**
     * 認証方式の取得
     */
    @Override
    protected void doGetAuthMethod() {

    	// Returns silently after a cancel, which also stops the migration callback from restarting
    	// the request.
    	if(mCancel) return;
    	
    	String userId = null;
		String authkey = null;
		
    	// cnt counts non-empty fields, and the request starts only when both are filled. Example:
    	// an empty ID with a key gives cnt 1, and the alert reads the null-ID message followed by
    	// the general null-alert message.
    	int cnt = 0;
    	String title = null;
    	StringBuilder message = new StringBuilder();

    	userId = mUserIdEdit.getText().toString().trim();
		authkey = mAuthKeyEdit.getText().toString().trim();
		
		if (StringUtil.isEmpty(userId)) {
			message.append(getString(AppResources.StringRes.Login_NullUserId));
		} else {
			cnt++;
        }
		if (StringUtil.isEmpty(authkey)) {
			message.append(getString(AppResources.StringRes.Login_NullAuthKey));
		} else {
			cnt++;
        }

        if (cnt == 2) {
            startLoginBase(STATUS_GET_AUTH_METHOD, userId, authkey);
        } else {
        	title = getString(AppResources.StringRes.Alert_InputErrorTitle);
            message.append(getString(AppResources.StringRes.Login_NullAlertMessage));
    		showAlert(title, message.toString());
    		return;
        }
    }
    
    /**
     * Passlogic認証
     * @param status ステータス
     */
	protected void doLoginPassLogic(int status) {
		
		// Only the user ID is required here; the auth key is added to the request only for the
		// Enterprise status.
		if (mCancel) {
			return;
		}
		
    	String userId = null;
    	int cnt = 0;
    	String title = null;
    	StringBuilder message = new StringBuilder();
    	String text = null;
    	
    	userId = mUserIdEdit.getText().toString().trim();
		
		
		if (StringUtil.isEmpty(userId)) {
			message.append(getString(AppResources.StringRes.Login_NullUserId));
		} else {
			cnt++;
		}

        if (cnt == 1) {

        	PassLogicParams parameter = new PassLogicParams();
            parameter.setParamter("username", userId);
        	
        	// Each known status shows its progress message, and the Enterprise status also adds
        	// authKey. Any other status returns before the request starts, so no dialog is left
        	// open.
        	switch ( status ) {
            case STATUS_PASSLOGIC_REQ_KEY:
            	text = getString(AppResources.StringRes.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey);
            	showNetDialog(text);
            	break;
                
            case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
            	text = getString(AppResources.StringRes.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKeySpecial);
            	showNetDialog(text);
          	  break;
          	  
            case STATUS_PASSLOGICENTERPRISE_REQ_KEY:
            	showNetDialog(getString(AppResources.StringRes.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey));
        		parameter.setParamter("authKey", mAuthKeyEdit.getText().toString().trim());
                break;
                
            default:	            	
                return;
        }
        	// Resets PasslogicAuthPasswordInputActivity's static mReturnActivityClass before every
        	// request, since a static field keeps its value between screens.
        	PasslogicAuthPasswordInputActivity.mReturnActivityClass = null;
            startNetAccess(status, parameter);
            
        } else {
            
    		title = getString(AppResources.StringRes.Alert_InputErrorTitle);
            message.append(getString(AppResources.StringRes.Login_NullAlertMessage));
    		showAlert(title, message.toString());
    		return;
        }
	}
	
	/**
	 * Runs only after postNetAccess's PassLogic checks and the base checks accept the response. It
	 * returns true when a child screen or a migration was started and false when an alert stopped
	 * the flow; statuses not listed return true.
	 */
	protected boolean internal_postNetAccess(int status, ApiResponse response) {
		
		Intent intent = null;
		
		switch ( status ) {
		
		case STATUS_PASSLOGIC_REQ_KEY:
		case STATUS_PASSLOGICENTERPRISE_REQ_KEY:
		    // 298 starts a migration. The captured status makes the callback repeat the same kind
		    // of PassLogic request afterwards.
		    if (response.getCode() == 298) {
		        String authKey = mAuthKeyEdit.getText().toString().trim();
		        String userId = mUserIdEdit.getText().toString().trim();
		        final int currentState = status;
		        migrate(authKey, userId, response.getMigrationURL(), new MigrateCallback() {
		            @Override
		            public void perform() {
		                doLoginPassLogic(currentState);
		            }
		        });
		        return true;
		    }

			intent = new Intent(this, PasslogicAuthPasswordInputActivity.class);
			dismissNetDialog();
			intent.putExtra("passlogic_response_key", response);
	    	intent.putExtra("passlogic_username_key", mUserIdEdit.getText().toString().trim());
	    	intent.putExtra("passlogic_auth_key", mAuthKeyEdit.getText().toString().trim());
	    	
	   	    // The result is set before the child starts. If this activity later finishes without
	   	    // another setResult, its caller receives RESULT_CANCELED.
	   	    setResult(Activity.RESULT_CANCELED);
			
			startActivityForResult(intent, REQUEST_CODE_PASSLOGIC_LOGIN);
			return true;
		// The special-key request opens the same input screen with inputtype 2 and without the
		// auth key, under RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK.
		case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
			intent = new Intent(this, PasslogicAuthPasswordInputActivity.class);
			dismissNetDialog();
			intent.putExtra("passlogic_response_key", response);
	    	intent.putExtra("passlogic_username_key", mUserIdEdit.getText().toString().trim());
	    	intent.putExtra("passlogic_inputtype_key", 2);
	   	    
	    	startActivityForResult(intent, RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK);
			return true;
		case STATUS_SECUREMATRIX_GETMATRIX:			

            // In doNetAccess this status is answered by getMatrix, so the response is treated as
            // SecureMatrixInfo. If either validation fails, false is returned and no screen opens.
            SecureMatrixInfo info = (SecureMatrixInfo)response;
            //セキュアマトリックス取得結果判定
            if(!SecureMatrixRandamTableActivity.checkSecureMatrixResponse(this, info)) return false;
        
            //セキュアマトリックスコンフィグレーション判定
            if(!SecureMatrixRandamTableActivity.checkSecureMatrixConfType(this, info)) return false;
            
			// When the server requires a password change, an alert appears and the change screen
			// opens only from its action. That screen receives hasvalidsession=false and
			// beforelogin=true, and false is returned now because nothing else starts.
			if(info.isSMXStatusPaswordchangeRequired()) {
				
		        String title = getString(AppResources.StringRes.Alert_SecureMatrixRandamTable_DlgTitle_ChangePasswordRequired);
		        String message = getString(AppResources.StringRes.Alert_SecureMatrixRandamTable_DlgMessage_ChangePasswordRequired);
		        AlertAction action = new AlertAction()
		        {
		            @Override
		            public void perform()
		            {
		                Intent intent = new Intent(FirstLoginActivity.this, SecureMatrixPasswordSettingInputActivity.class);
		                dismissNetDialog();
		                intent.putExtra("securematrix_response", response);
		                intent.putExtra("securematrix_username", mUserIdEdit.getText().toString().trim());
		                intent.putExtra("securematrix_authkey", mAuthKeyEdit.getText().toString().trim());
		                intent.putExtra("securematrix_sessioncookie", ((SecureMatrixInfo)response).getSecureMatrixSessionCookie());
		                intent.putExtra("securematrix_hasvalidsession", false);
		                intent.putExtra("securematrix_beforelogin", true);

		               	startActivityForResult(intent, RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD);
		            }
		        };
				dismissNetDialog();
		        showAlert(title, message, action);
		        return false;
			}
			else {
			
				// Otherwise the matrix input screen opens. Its RESULT_OK makes onActivityResult
				// set RESULT_OK on this activity and finish.
				intent = new Intent(this, SecureMatrixAuthPasswordInputActivity.class);
				dismissNetDialog();
				intent.putExtra("securematrix_response", response);
		    	intent.putExtra("securematrix_username", mUserIdEdit.getText().toString().trim());
		    	intent.putExtra("securematrix_authkey", mAuthKeyEdit.getText().toString().trim());
		    	intent.putExtra("securematrix_sessioncookie", ((SecureMatrixInfo)response).getSecureMatrixSessionCookie());
		   	    
		    	startActivityForResult(intent, RESULT_FOR_SECUREMATRIX_AUTHENTICATE);
		    	return true;
			}
		}
		
		return true;
	}
	
	/**
	 * When isBefor is set, every status goes to the base implementation. Otherwise each status
	 * gets its API object from getDataAccessInstance and casts the request to that API's parameter
	 * type; an unlisted status, such as STATUS_GET_AUTH_METHOD, returns null.
	 */
	@Override
	protected ApiResponse doNetAccess(int status, ApiRequest parameter) throws McopBaseException {

    	if (isBefor) return super.doNetAccess(status, parameter);

    	ApiResponse result = null;

    	switch ( status ) {
    		case STATUS_PASSLOGIC_REQ_KEY:
    			PassLogicApi passlogic_api = (PassLogicApi) getDataAccessInstance(PassLogicApi.class);
    			result = passlogic_api.passLogicReqKey((PassLogicParams)parameter);
    			break;
    			
    		case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
    			PassLogicApi passlogic_api_special = (PassLogicApi) getDataAccessInstance(PassLogicApi.class);
    			result = passlogic_api_special.passLogicReqKeySpecial((PassLogicParams)parameter);
    			break;
    			
    		case STATUS_PASSLOGICENTERPRISE_REQ_KEY:
    			PassLogicEnterpriseApi passlogicEnt_api = (PassLogicEnterpriseApi) getDataAccessInstance(PassLogicEnterpriseApi.class);
    			result = passlogicEnt_api.passLogicReqKey((PassLogicParams)parameter);
    			break;
    			
    		case STATUS_SECUREMATRIX_GETMATRIX:
   			 SecureMatrixAuthService matrix_api = (SecureMatrixAuthService) getDataAccessInstance(SecureMatrixAuthService.class);
             result = matrix_api.getMatrix((SecureMatrixRequest)parameter);
             break;
    	}
    	
    	
    	return result;
    }
	
    /**
     * パスワード変更の確認ダイアログを表示する
     * @param response レスポンスインスタンス
     */
    protected void doPassLogicChangePassword(PassLogicResponse response) {
              
        // Called from postNetAccess for PassLogic error type 3, with the server's comment as the
        // dialog text. Confirming starts the special-key request, whose response opens the input
        // screen with inputtype 2.
        String title = getString(AppResources.StringRes.PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm);
        String message = response.getComment();
        AlertAction action = new AlertAction()
        {
            public void perform()
            {
                doLoginPassLogic(STATUS_PASSLOGIC_REQ_KEY_SPECIAL);
            }
        };
        dismissNetDialog();
        showAlert(title, message, action);
        return;
    }

    
	/**
	 * Requires both ID and key, like doGetAuthMethod, and sends both as request parameters. Only
	 * STATUS_SECUREMATRIX_GETMATRIX starts a request; any other status returns quietly after the
	 * fields have been validated.
	 */
	protected void doSecureMatrix(int status) {
		
		if (mCancel) {
			return;
		}
		
    	String userId = null;
		String authkey = null;
    	int cnt = 0;
    	String title = null;
    	StringBuilder message = new StringBuilder();
    	
    	userId = mUserIdEdit.getText().toString().trim();
		authkey = mAuthKeyEdit.getText().toString().trim();
		
		if (StringUtil.isEmpty(userId)) {
			message.append(getString(AppResources.StringRes.Login_NullUserId));
		} else {
			cnt++;
		}
		if (StringUtil.isEmpty(authkey)) {
			message.append(getString(AppResources.StringRes.Login_NullAuthKey));
		} else {
			cnt++;
        }
		
        if (cnt == 2) {

        	SecureMatrixRequest parameter = new SecureMatrixRequest();
        	
        	parameter.setParamter("username", userId);
        	parameter.setParamter("authKey", authkey);
        	
        	switch ( status ) {

        	
            case STATUS_SECUREMATRIX_GETMATRIX:
            		showNetDialog(getString(AppResources.StringRes.SecureMatrixRandamTable_NetDlgMsg_GetMatrix));
            		startNetAccess(status, parameter);
            	break;
                
            default:	            	
                return;
        }
            
        } else {
            
    		title = getString(AppResources.StringRes.Alert_InputErrorTitle);
            message.append(getString(AppResources.StringRes.Login_NullAlertMessage));
    		showAlert(title, message.toString());
    		return;
        }
	}
	
	/**
	 * Fetches the auth method through AuthPresenter and AuthModel, with this activity as the view.
	 * It passes the user ID, the key and the OAuth redirect URI, in that order.
	 */
	public void dogetAuthMethods(){

        AuthPresenter<AuthView> presenter = new AuthPresenter<>(
                this,
                new AuthModel(this)
        );
    	String app = "";
		String usr = "";
		app = mAuthKeyEdit.getText().toString().trim();
		usr = mUserIdEdit.getText().toString().trim();
		String redirectScheme = SchemeHelper.getOAuthLoginRedirectURI(mApplication);
        presenter.fetchAuthMethod(usr,app,redirectScheme);
	}
	
	@Override
	protected void onResume() {
		
	    super.onResume();
	    
	    // Without a context URI the user is sent to URL settings first. Otherwise a
	    // security-violation message takes precedence over the timeout message, and only when
	    // neither applies do the update flags decide how to refill the fields.
	    if(StringUtil.isEmpty(getContextUri())) {
	    	showUriSettingActivity();
	    } else {
	    	String text = null;
            DeviceCheckType result = mApplication.getSecurityViolation();
            if (result != DeviceCheckType.SAFETY) {
                text = SecurityChecker.getAlertMessage(result, this, mApplication);
            } else if (mApplication.isTimeoutOccured()) {
            	text = getString(AppResources.StringRes.Login_AutoLogoutMessage);
            }

            if (text != null) {
                
                mAlertMessage.setText(text);
                mAlertImage.setVisibility(View.VISIBLE);
                mAlertMessage.setVisibility(View.VISIBLE);
                
            } else {

                mAlertImage.setVisibility(View.GONE);
                mAlertMessage.setVisibility(View.GONE);
                Boolean uriSettingUpdateFlag = mAppPrefs.getBoolean(getResources().getString(AppResources.StringRes.AppSharedPref_UriSettingUpdateFlag),false);
                Boolean schemeUriSettingUpdateFlag = mAppPrefs.getBoolean(getResources().getString(AppResources.StringRes.AppSharedPref_SchemeUriSettingUpdateFlag),false);

                // After a URL change both fields are cleared. The flag is then reset with a
                // synchronous commit, so the clearing happens once per change.
                if(uriSettingUpdateFlag){
                	mAuthKeyEdit.setText("");
                	mUserIdEdit.setText("");

                	mAppPrefs.edit().putBoolean(getResources().getString(AppResources.StringRes.AppSharedPref_UriSettingUpdateFlag), false).commit();
                }
                else if (schemeUriSettingUpdateFlag) {
                    String authkey = mAppPrefs.getString(getString(AppResources.StringRes.AppSharedPref_StoreAuthKey), "");
                    String userId = mAppPrefs.getString(getString(AppResources.StringRes.AppSharedPref_StoreUserId), "");
                	mAuthKeyEdit.setText(authkey);
                	mUserIdEdit.setText(userId);
                	showUrlSettingLink();

                    mAppPrefs.edit()
                            .putBoolean(getResources().getString(AppResources.StringRes.AppSharedPref_SchemeUriSettingUpdateFlag), false)
                            .commit();
                } else {

                    // Otherwise, unless the pending scheme URL is an activation URI, a previously
                    // stored WEB method lets stored values refill only the fields that are empty.
                    // The storage level defaults to 0, which yields no values.
                    String oauthSchemeUrl = TaskSwitch.getSchemeUrl();
                    if(SchemeHelper.isActivationURI(mApplication.getCustomSchemeUrl(), oauthSchemeUrl) == false) {
                        AuthType authType = AuthType.fromValue(mAppPrefs.getString(getString(AppResources.StringRes.AppSharedPref_AuthMethod), ""));
                        if (AuthType.WEB == authType) {
                            int storageLevel = mAppPrefs.getInt(
                                getResources().getString(AppResources.StringRes.AppSharedPref_StorageLevelKey), 0);

                            // Example: storage level 1 yields the stored key but an empty user ID,
                            // so only the key field can be refilled.
                            String tmpAuthKey = getAuthKey(storageLevel);
                            String tmpUserId = getUserId(storageLevel);

                            if(StringUtil.isEmpty(mAuthKeyEdit.getText().toString().trim()) && !StringUtil.isEmpty(tmpAuthKey))
                                mAuthKeyEdit.setText(tmpAuthKey);

                            if(StringUtil.isEmpty(mUserIdEdit.getText().toString().trim()) && !StringUtil.isEmpty(tmpUserId))
                                mUserIdEdit.setText(tmpUserId);
                        }
                    }
                }
            }
	    }
	}
	
	/**
     * 保存レベルが 0 より大きい場合、保存済みの認証キーを返す
     * AnyConnectの一時認証キーがあればそちらを優先する
     */
	private String getAuthKey(int storageLevel) {
        // Returns an empty string, never null, so the result can go straight to isEmpty and
        // setText.
        String authKey = "";
        if (storageLevel > 0) {

            authKey = mAppPrefs.getString(getString(AppResources.StringRes.AppSharedPref_StoreAuthKey), "");

            String tmpAuthKey = mApplication.getAnyConnectTempAuthKey();

            if(!StringUtil.isEmpty(tmpAuthKey)) {
                authKey = tmpAuthKey;
            }
        }
		return authKey;
	}
	
	/**
     * 保存レベルが 1 より大きい場合、保存済みのユーザIDを返す
     * AnyConnectの一時ユーザIDがあればそちらを優先する
     */
	private String getUserId(int storageLevel) {
        // Example: level 2 with a stored ID "a" and no temporary ID returns "a"; level 1 returns
        // "" whatever is stored.
        String userId = "";
        if (storageLevel > 1) {

            userId = mAppPrefs.getString(getString(AppResources.StringRes.AppSharedPref_StoreUserId),"");

            String tmpUserId = mApplication.getAnyConnectTempUserId();

            if(!StringUtil.isEmpty(tmpUserId)) {
                userId = tmpUserId;
            }
        }

		return userId;
	}

	/**
	 * Overridden with an empty body, so nothing runs on this screen at this hook.
	 */
	@Override
	public void onExecuteNetAccess() {}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {

		// Back explicitly finishes this activity and still passes the event on to the base class.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onNetDialogCancelClicked() {
		// mCancel is set before the base cancel handling runs, so every later retry path sees the
		// cancel.
		mCancel = true;
		super.onNetDialogCancelClicked();
	}

	/**
	 * Overridden with an empty body; this screen shows no alert when the auth method changes.
	 */
	@Override
	public void showAuthMethodChangedAlert(String prevAuthMethod, String currentAuthMethod) {
	}

	@Override
	public void errorAuthMethod(final Exception e) {
        // Reports the error by running a task, with status -1 and no request, whose executor only
        // rethrows it as a McopBaseException, so runTask's handling of that exception deals with
        // it.
        runTask(-1, null, new NetAccessExecutor() {
            @Override
            public void exec(int status, ApiRequest request) throws McopBaseException {
                throw (McopBaseException)e;

            }
        });
	}
	
	@Override
	protected boolean postNetAccess(int status, ApiResponse response) {
	    // PassLogic responses are checked before the base checks. Error type 3 leads to the
	    // change-password confirmation, and any other PassLogic error shows the server comment;
	    // both return false.
	    if (response instanceof PassLogicResponse) {
	        PassLogicResponse passLogicResponse = (PassLogicResponse) response;
	        if (passLogicResponse.getPasslogicReqKeyErrorType() == 3) {
                doPassLogicChangePassword(passLogicResponse);
                return false;
	        }
	        if (passLogicResponse.isPassLogicError()) {
	            showPassLogicErrorDialog(passLogicResponse);
	            return false;
	        }
	    }
		// internal_postNetAccess runs only after the base class accepts the response.
		if (!super.postNetAccess(status, response)) return false;
		return internal_postNetAccess(status, response);
	}
	
	/**
	 * Overridable; closes the progress dialog, then shows the server's comment as the alert text.
	 */
	protected void showPassLogicErrorDialog(PassLogicResponse passLogicResponse) {
	    String message = passLogicResponse.getComment();
		dismissNetDialog();
	    showAlert("エラー", message);
	}
	
    @Override
	public void onNetAlertDataTimeout() {

        // Does nothing unless the APN manager reports that the APN can be changed. Otherwise a
        // yes/no prompt offers the APN selection dialog, and No does nothing.
        if(!mApnManager.isChangeApn()) {
            return;
        }

        BaseActivity.YesNoListener listener = new BaseActivity.YesNoListener() {

			@Override
			public void performYes() {
			    mApnManager.showApnSelectDialog(true);
			}

			@Override
			public void performNo() {}
        };

        showYesNoDialog(null, getString(AppResources.StringRes.ChangeApn_SelectDialogErrorMessage), listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("onActivityResult", "returned resultCode: " + resultCode + " returned requestCode: " + requestCode);

        // The outer switch is on resultCode. RESULT_OK is then resolved by requestCode, and a
        // child's RESULT_FOR_LICENSEVIEW is passed up unchanged. After any branch, the LoginData
        // global is cleared and the base handler runs.
        switch (resultCode) {
            case Activity.RESULT_OK : {
                switch (requestCode) {
                    case RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD: {
                        String title = getString(AppResources.StringRes.SecureMatrixRandamTable_DlgTitle_ChangePasswordConfirm);
                        String message = getString(AppResources.StringRes.SecureMatrixRandamTable_DlgMessage_ChangePasswordConfirm);
                        showAlert(title, message);
                        break;
                    }
                    // A successful relogin through FirstPasswordSkipActivity closes this screen
                    // and returns to its caller.
                    case RESULT_FOR_OAUTH_RELOGIN_AUTHENTICATE: {
                        finish();
                        break;
                    }

                    // The in-app browser returned its redirect data, which is forwarded to
                    // FirstPasswordSkipActivity in the same way onNewIntent does.
                    case RESULT_FOR_OAUTH_AUTHENTICATE: {
                        Intent next = new Intent(this, FirstPasswordSkipActivity.class);
                        next.setData(data.getData());

                        if (mOAuthRelogin) {
                            next.putExtra("oauthrelogin", true);
                            startActivityForResult(next, RESULT_FOR_OAUTH_RELOGIN_AUTHENTICATE);
                        } else {
                            next.putExtra("oauthrelogin", false);
                            next.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(next);
                        }
                        break;
                    }
                    case RESULT_FOR_SECUREMATRIX_AUTHENTICATE: {
                        setResult(Activity.RESULT_OK);
                        finish();
                        break;
                    }
                    // Other request codes, including the password, NSAS, VPN SSO and PassLogic
                    // screens, pass their bPwdExpired flag (false when absent) to this activity's
                    // caller with RESULT_OK. This replaces the RESULT_CANCELED set before the
                    // PassLogic screen started.
                    default: {
                        boolean bChange = data.getBooleanExtra("bPwdExpired",false);
                        Intent intent = new Intent();
                        intent.putExtra("bPwdExpired", bChange);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        break;
                    }
                }
                break;
            }
            case RESULT_FOR_LICENSEVIEW: {
                setResult(RESULT_FOR_LICENSEVIEW,null);
                finish();
                break;
            }
            default : {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
        setGlobalObject("LoginData", null);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode)
        {
            case REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE:
            {
                // Only the READ_PHONE_STATE request is handled. If PermissionHelper finds the
                // granted set sufficient, login continues; otherwise an alert leads to the app
                // settings screen and the never-ask-again case is passed to PermissionHelper.
                final java.util.Set<String> granted = PermissionHelper.grantedPermissionsFromResult(permissions, grantResults);

                if (PermissionHelper.hasValidFeatureWithGrantedPermissions(granted, REQUIRED_PERMISSIONS)) {
                    onOkButtonClicked();
                } else {
                    showAlert(getResources().getString(AppResources.StringRes.notice_permission_is_required_title),
                            PermissionHelper.getPermissionRequiredNotice(this, Manifest.permission.READ_PHONE_STATE),
                            new AlertAction() {
                        @Override
                        public void perform() {
                            PermissionHelper.gotoAppSetting(FirstLoginActivity.this);
                        }
                    });
                    PermissionHelper.deniedPermissionsByNeverAskedAgain(this, permissions, grantResults);
                    PerfTimer.debug("%s", "permission denied");
                }

                break;
            }
            default:
                break;
        }

    }

    /**
     * OAuth設定のアプリからのログインか否かの判定
     * @return OAuth設定のアプリからのログインの場合はtrue、それ以外はfalse
     */
    private boolean isOAuthLogin()
    {
        // Checks the intent that started the activity; an intent delivered later to onNewIntent is
        // not stored with setIntent in this class.
        return isOAuthLogin(getIntent());
    }



    /**
    * OAuth設定のアプリからのログインか否かの判定
    * @param intent インテント
    * @return OAuth設定のアプリからのログインの場合はtrue、それ以外はfalse
    */
    private boolean isOAuthLogin(Intent intent)
    {
        // Uses the intent's full data string, which is null when the intent carries no data.
        String oauthPlistParam = intent.getDataString();
        Log.d(TAG, "url returned: " + oauthPlistParam);
        return SchemeHelper.isOAuthLoginRedirectURI(mApplication, oauthPlistParam);
    }

    /**
     * Builds AuthInfo from the entered values and the server response, stores WEB as the method so
     * onResume can refill the fields later, and keeps the info on the application. With the secure
     * browser, the in-app browser opens under RESULT_FOR_OAUTH_AUTHENTICATE using the first
     * account's provider number, or -1 when the list is empty. Otherwise the URL goes to an
     * ACTION_VIEW intent and no result is awaited here.
     */
    private void loginWithWebBrowser(AuthConfig ret)
    {
        String url = ret.getWebLoginUrl();
        AuthInfo authInfo = new AuthInfo();
        authInfo.setAuthKey(mAuthKeyEdit.getText().toString().trim());
        authInfo.setLoginId(mUserIdEdit.getText().toString().trim());
        authInfo.setRedirectUrl(url);
        authInfo.setAuthSessionId(ret.getAuthSessionID());
        authInfo.setUseSecureBrowser(ret.isOAuthWithSecureBrowser());
        authInfo.setAccountList(ret.getAccountList());
        authInfo.setServiceItemList(ret.getServiceItemList());

        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString(getString(AppResources.StringRes.AppSharedPref_AuthMethod), AuthType.WEB.getValue());
        // commit writes synchronously, so the stored method is in place before another app takes
        // the foreground.
        editor.commit();

        mApplication.setOAuthInfo(authInfo);

        if (authInfo.useSecureBrowser()) {
            List<ServiceAccount> accountList = authInfo.getAccountList();
            int providerNo = !accountList.isEmpty() ? accountList.get(0).getProviderNo() : -1;
            WebConfig config = new WebConfig(url, providerNo, false, false, true);
            TabWebBrowserActivity.startActivity(this, config, true, RESULT_FOR_OAUTH_AUTHENTICATE, accountList, authInfo.getServiceItemList());
        }
        else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
