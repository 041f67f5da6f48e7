/*
 * Login screen for the VPNSSO auth method, built on LoginActivity's doLogin with a fixed user ID
 * and password, so only the auth key is taken from the screen. The key is prefilled from the
 * intent on first login or from preferences otherwise, and login starts by itself unless a
 * timeout, session timeout or security violation was recorded. The OK button first checks the
 * required permissions; onRequestPermissionsResult resumes the login when they are granted or
 * shows an alert that leads to the app settings. saveAuthMethod records VPNSSO as the stored
 * method.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.android.ui.util.AppLogoHelper;
import jp.selrerex.android.ui.util.AuthType;
import jp.selrerex.android.ui.util.DeviceCheckType;

public class VPNSSOLoginActivity extends LoginActivity {

    /**
     * Intent extra keys; onCreate reads KEY_FIRSTLOGIN and KEY_AUTH_KEY.
     */
    public static final String KEY_AUTH_KEY = "authKey";
    public static final String KEY_FIRSTLOGIN = "firstLogin";
    public static final String KEY_USER_ID = "userId";

    /**
     * Set from the intent in onCreate; picks whether the auth method and key come from the intent
     * and global object or from preferences.
     */
    private Boolean mIsFirstLogin = false;
    private static final String TAG = "VPNSSOLoginActivity";

    /**
     * Lets onRequestPermissionsResult tell this screen's permission request from others.
     */
    private static final int REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 2355;

    @Override
    protected String getAuthKey() {
        // Trimmed text of the auth key field that onCreate fills.
        return mAuthKey.getText().toString().trim();
    }

    @Override
    protected String getPassword() {
        // Constant, not read from any input.
        return "DUMMY_PASSWORD";
    }

    @Override
    protected String getLoginUserId() {
        // Constant, not read from any input.
        return "DUMMY_USER_ID";
    }

    private void onOkButtonClicked() {

        // Clears the cancel flag and the application's timeout, security-violation, error-app-list
        // and session-timeout state before logging in, the same steps the automatic login runs.
        mCancel = false;
        mApplication.resetTimeoutOccured();
        mApplication.resetSecurityViolation();
        mApplication.setErrAppList(null);
        mApplication.setSessionTimeoutOccured(false);

        doLogin(1);
    }

    @Override
    protected String getAuthMethod() {
        // On first login the method comes from the global object under "AuthMethod"; otherwise
        // from preferences, "" when unset.
        if (mIsFirstLogin) {
            return (String) getGlobalObject("AuthMethod");
        }
        return mAppPrefs.getString(getString(AppResources.StringRes.AppSharedPref_AuthMethod), "");
    }

    @Override
    protected boolean skipLoginActivityOnResume() {
        return false;
    }

    @Override
    protected boolean skipLoginActivityOnCreate() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        skipSettingPrefData = true;

        setContentView(AppResources.LayoutRes.vpnsso_login);

        mIsFirstLogin = getIntent().getBooleanExtra(KEY_FIRSTLOGIN, false);

        boolean isSessionTimeoutOccured = mApplication.isSessionTimeoutOccured();
        boolean isTimeoutOccured = mApplication.isTimeoutOccured();
        int securityViolation = 0;
        // Any device check result other than SAFETY counts as a violation and stops the automatic
        // login below.
        if (mApplication.getSecurityViolation() != DeviceCheckType.SAFETY) {
            securityViolation = 1;
        }

        ImageView appLogo = (ImageView) findViewById(AppResources.IdRes.VPNSSOLogin_AppLogo);
        appLogo.setImageDrawable(AppLogoHelper.getApplicationLogo(this, mApplication));

        // On first login the auth key comes from the intent, otherwise from the stored preferences
        String authKey = "";
        if (mIsFirstLogin) {
            authKey =  getIntent().getStringExtra(KEY_AUTH_KEY);
        } else {
            authKey = mAppPrefs.getString(getString(AppResources.StringRes.AppSharedPref_StoreAuthKey), "");
        }

        mAuthKey = (EditText)findViewById(AppResources.IdRes.VPNSSOLogin_AuthKey);
        mAuthKey.setText(authKey);

        Button okButton = (Button) findViewById(AppResources.IdRes.VPNSSOLogin_LoginBtn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissInputMethodKey(view);

                // Missing permissions are requested and onRequestPermissionsResult continues; when
                // all are held the login runs at once.
                if(!PermissionHelper.hasPermissions(VPNSSOLoginActivity.this, permissions())) {
                    setSkipSettingPrefData(true);
                    ActivityCompat.requestPermissions(VPNSSOLoginActivity.this, permissions().toArray((new String[0])), REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE);
                } else {
                    onOkButtonClicked();
                }
            }
        });

        // Opens UriSettingActivity, whose save blanks the stored auth key and user ID.
        final Button urlSettingBtn = (Button) findViewById(AppResources.IdRes.VPNSSOLogin_EditUriBtn);
        urlSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(
                		VPNSSOLoginActivity.this,
                		UriSettingActivity.class);
                startActivity(intent);
            }
        });
        urlSettingBtn.setVisibility(mApplication.getUrlSettingVisibility());

        mAlertImage = (ImageView)findViewById(AppResources.IdRes.VPNSSOLogin_AlertImage);
        mAlertImage.setVisibility(View.GONE);
        mAlertMessage = (TextView)findViewById(AppResources.IdRes.VPNSSOLogin_AlertMessage);
        mAlertMessage.setVisibility(View.GONE);

        // Log in automatically unless a timeout or security violation occurred
        if (!isTimeoutOccured && !isSessionTimeoutOccured && 0 == securityViolation) {
            // Queued on mHandler rather than run inside onCreate; unlike the OK button it does not
            // check permissions first.
            mHandler.post(new Runnable() {
                @Override
               public void run() {
                    mCancel = false;
                    mApplication.resetTimeoutOccured();
                    mApplication.resetSecurityViolation();
                    mApplication.setErrAppList(null);
                    mApplication.setSessionTimeoutOccured(false);
                    dismissInputMethodKey(findViewById(AppResources.IdRes.VPNSSO_Login_View));
                    doLogin(1);
                }
            });
        }

        authLabel = findViewById(AppResources.IdRes.VPNSSOLogin_AuthKeyLabel);

        // Hide the auth key input when omission is enabled and a key is already stored
        if (mAppPrefs.getInt("Omission", 0) >= 1
        		&& !mAppPrefs.getString(getString(AppResources.StringRes.AppSharedPref_StoreAuthKey), "").equals("")) {
            mAuthKey.setVisibility(View.GONE);
            mPassword.setNextFocusDownId(okButton.getId());
            mPassword.setNextFocusRightId(okButton.getId());
            okButton.setNextFocusLeftId(mPassword.getId());
            okButton.setNextFocusUpId(mPassword.getId());
            authLabel.setVisibility(View.GONE);
            authGone = true;
        }
    }    //  End of  onCreate(  )

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Answers to other request codes are left to the superclass call above.
        if (requestCode == REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE) {

            // Login resumes only when the granted permissions satisfy permissions(); otherwise the
            // alert's action opens the app settings.
            if (PermissionHelper.hasValidFeatureWithGrantedPermissions(PermissionHelper.grantedPermissionsFromResult(permissions, grantResults), permissions())) {
                onOkButtonClicked();
            } else {
                showAlert(getResources().getString(AppResources.StringRes.notice_permission_is_required_title),
                        PermissionHelper.getPermissionRequiredNotice(this, Manifest.permission.READ_PHONE_STATE),
                        new AlertAction() {
                            @Override
                            public void perform() {
                                PermissionHelper.gotoAppSetting(VPNSSOLoginActivity.this);
                            }
                        });

                PermissionHelper.deniedPermissionsByNeverAskedAgain(this, permissions, grantResults);
                Log.d(TAG, "permission denied");
            }
        }
    }

    @Override
    protected void saveAuthMethod() {
        // Stores VPNSSO as the auth method, the value UriSettingActivity checks to hide its
        // AnyConnect choice and replaces with the standard method when AnyConnect login is on.
        String authMethod = AuthType.VPNSSO.getValue();
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString(getString(AppResources.StringRes.AppSharedPref_AuthMethod), authMethod);
        editor.commit();
    }
}
