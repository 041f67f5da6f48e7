/*
 * Password entry step of login for a user whose id and auth key arrive as intent extras under
 * KEY_USER_ID and KEY_AUTH_KEY. It plugs into LoginActivity by overriding its getters, so the
 * inherited login flow reads the user id, auth key and typed password from here, and it tells the
 * parent to skip its own onCreate and onResume handling. The login button first checks
 * permissions(). If any are missing it requests them and continues in onRequestPermissionsResult;
 * otherwise it calls onLoginBtnClicked, which starts doLogin. The reset-password link is shown
 * only when the password-initialize preference flag is true.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.common.util.PreferenceStore;

public class FirstPasswordInputActivity extends LoginActivity {
	
	//
	private static final String TAG = FirstPasswordInputActivity.class.getSimpleName();
	private static final int REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 2354;
	// ResultKey
	public static final String KEY_USER_ID = "userId";
	public static final String KEY_AUTH_KEY = "authKey";
	
	protected EditText mPasswordEdit;
	protected String mUserId;
	protected String mAuthKey;
	
	//---------------------------------------------------------------------
    // UI callback                                                    [Start]
	//---------------------------------------------------------------------
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, but the key is still passed to the superclass and its return
		// value is returned.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//---------------------------------------------------------------------
    // UI callback                                                      [End]
	//---------------------------------------------------------------------
	
	//---------------------------------------------------------------------
    // LoginActivity                                                  [Start]
	//---------------------------------------------------------------------
	@Override
	protected void onNetAlertDataTimeout() {
	};
	
	@Override
	protected String getAuthMethod(){
		// Cast to String, so a value of another type stored under "AuthMethod" would throw
		// ClassCastException.
		return (String)getGlobalObject("AuthMethod");
	}

	@Override
	protected int getContentViewId() {
		return AppResources.LayoutRes.passwordinput;
	}
	@Override
	protected String getLoginUserId() {
		return mUserId;
	}
	@Override
	protected String getAuthKey() {
		return mAuthKey;
	}
	@Override
	protected String getPassword() {
		// Read from the edit field on each call, so login uses whatever is typed when doLogin asks
		// for it.
		return mPasswordEdit.getText().toString();
	}
	
	@Override
	protected boolean skipLoginActivityOnCreate() {
		return true;
	}
	@Override
	protected boolean skipLoginActivityOnResume() {
		return true;
	}
	
	@Override
	protected void goResetPassword() {
		Intent intent = new Intent(this, ResetPasswordActivity.class);
		// Screen type 1002 is passed together with the auth key and user id received from the
		// intent, so the reset screen works on the same account.
		intent.putExtra("key_screen_type", 1002);
		intent.putExtra("key_auth_key", getAuthKey());
		intent.putExtra("key_user_id", getLoginUserId());
		startActivity(intent);
	}
	//---------------------------------------------------------------------
    // LoginActivity                                                    [End]
	//---------------------------------------------------------------------
	
	//---------------------------------------------------------------------
    // BaseActivity                                                   [Start]
	//---------------------------------------------------------------------
	@Override
	protected void internal_onCreate() {
		// Refer Layout
		setContentView(getContentViewId());
		
		Button backButton = (Button)findViewById(AppResources.IdRes.Navigation_BackBtn);
		backButton.setText(getString(AppResources.StringRes.FirstPasswordInput_BackBtnLabel));
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissInputMethodKey(v);
				finish();
			}
		});

		Button nextButton = (Button)findViewById(AppResources.IdRes.Navigation_DoneBtn);
		nextButton.setText(getString(AppResources.StringRes.FirstPasswordInput_LoginBtnLabel));
		// UserId
		mPasswordEdit = (EditText)findViewById(AppResources.IdRes.PasswordInput_Password);
		
		// Stored exactly as received; either value is null when the caller did not supply that
		// extra.
		Intent intent = getIntent();
		mUserId = intent.getStringExtra(KEY_USER_ID);
		mAuthKey = intent.getStringExtra(KEY_AUTH_KEY);
		
		// Prefills the field with the password stored in app preferences, or with an empty string
		// if none is stored.
		String password = this.mAppPrefs.getString(getString(AppResources.StringRes.AppSharedPref_StorePassword), "");
		mPasswordEdit.setText(password);
		
		// Next
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissInputMethodKey(v);
				if (!PermissionHelper.hasPermissions(FirstPasswordInputActivity.this, permissions())) {
					// The flag is raised only on the path that asks for permissions, not on the
					// path that logs in directly.
					setSkipSettingPrefData(true);
					ActivityCompat.requestPermissions(FirstPasswordInputActivity.this,
							permissions().toArray(new String[0]), REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE);
				} else {
					onLoginBtnClicked();
				}
			}
		});

		mTvResetPassword = findViewById(AppResources.IdRes.tvResetPassword);
		boolean isUsePasswdInitialize = PreferenceStore.getInstance().get("sharedpref_key_use_passwd_initialize", Boolean.class);
		// The link stays hidden when the layout has no such view or the flag is false.
		if (mTvResetPassword != null && isUsePasswdInitialize) {
			mTvResetPassword.setVisibility(View.VISIBLE);
			mTvResetPassword.setOnClickListener(view -> goResetPassword());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE) {
			// Login continues only when the permissions granted in this result satisfy
			// permissions(). Otherwise an alert offers to open the app settings screen.
			if (PermissionHelper.hasValidFeatureWithGrantedPermissions(
					PermissionHelper.grantedPermissionsFromResult(permissions, grantResults), permissions())) {
				onLoginBtnClicked();
			} else {
				showAlert(getResources().getString(AppResources.StringRes.notice_permission_is_required_title),
						PermissionHelper.getPermissionRequiredNotice(this, android.Manifest.permission.READ_PHONE_STATE),
						new AlertAction() {
							@Override
							public void perform() {
								PermissionHelper.gotoAppSetting(FirstPasswordInputActivity.this);
							}
						});

				PermissionHelper.deniedPermissionsByNeverAskedAgain(this, permissions, grantResults);
				Log.d(TAG, "permission denied");
			}
		}
	}

	/**
	 * Login Btn clicked
	 */
	protected void onLoginBtnClicked() {
		// setting
		this.mCancel = false;
		// mCancel is reset to false before each login attempt, and 1 is passed to doLogin
		// unchanged.
		doLogin(1);
	}

	@Override
	protected void showAuthMethodChangedAlert(String title, String message) {
		// clear old auth
		clearAuthMethod();
		showAlert(title, message, new AlertAction() {
			@Override
			public void perform() {
				setResult(10, null);
				startLoginActivity();
				finish();
			}
		});
	}
	
	private void clearAuthMethod(){
		SharedPreferences.Editor edit = mAppPrefs.edit();
		edit.remove(getString(AppResources.StringRes.AppSharedPref_AuthMethod));
		// commit writes synchronously, so the removal is stored before the alert appears.
		edit.commit();
	}
	//---------------------------------------------------------------------
    // BaseActivity                                                     [End]
	//---------------------------------------------------------------------
}
