/*
 * Variant of the password step that can log in without user input when it is opened by an OAuth
 * login redirect. internal_onCreate replaces the parent's setup. If the intent's data URI is
 * recognized as the OAuth redirect, the id, auth key and password are taken from the application's
 * OAuth info and login starts at once. After login, toTopActivity either returns RESULT_OK to the
 * caller for a re-login or continues to the top screen, storing the user id when the saveUserID
 * extra was true.
 */
package jp.selrerex.android.ui;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.util.SchemeHelper;
import jp.selrerex.common.data.auth.AuthInfo;

public class FirstPasswordSkipActivity extends FirstPasswordInputActivity {
	
	//
	private static final String TAG = FirstPasswordSkipActivity.class.getSimpleName();
	
	private boolean saveUserId = false;
	
	//---------------------------------------------------------------------
    // FirstPasswordInputActivity                                     [Start]
	//---------------------------------------------------------------------
	@Override
	protected void toTopActivity() {
		// oauthRelogin is assigned only on the OAuth path of internal_onCreate, from the
		// "oauthrelogin" extra.
		if (oauthRelogin) {
			dismissNetDialog();

			setResult(RESULT_OK);
			finish();
		} else {
			super.toTopActivity();
			// The user id is saved after the parent's navigation call has returned.
			if (saveUserId) {
				saveUserid();
			}
		}
	}
	//---------------------------------------------------------------------
    // FirstPasswordInputActivity                                       [End]
	//---------------------------------------------------------------------
	
	//---------------------------------------------------------------------
    // BaseActivity                                                   [Start]
	//---------------------------------------------------------------------
	private boolean isOAuthLogin() {
		String uri = getIntent().getDataString();
		Log.d(TAG, "url returned: " + uri);
		return SchemeHelper.isOAuthLoginRedirectURI(mApplication, uri);
	}
	
	@Override
    protected void internal_onCreate() {
		// Read before the layout is set, so the flag is known whichever path internal_onCreate
		// takes.
		saveUserId = getIntent().getBooleanExtra("saveUserID", false);
	
		// Refer Layout
		setContentView(getContentViewId());
		
		Button backButton = (Button)findViewById(AppResources.IdRes.Navigation_BackBtn);
		backButton.setText(getString(AppResources.StringRes.FirstPasswordInput_BackBtnLabel));
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissInputMethodKey(v);
				// Unlike the parent screen, back here opens the login screen instead of only
				// finishing.
				startLoginActivity();
			}
		});

		Button nextButton = (Button)findViewById(AppResources.IdRes.Navigation_DoneBtn);
		nextButton.setText(getString(AppResources.StringRes.FirstPasswordInput_LoginBtnLabel));
		// password
		mPasswordEdit = (EditText)findViewById(AppResources.IdRes.PasswordInput_Password);
		
		// Without a matching redirect URI, the fields stay empty and no login is started here.
		if (isOAuthLogin()) {
			AuthInfo info = mApplication.getOAuthInfo();

			mUserId = info.getLoginId();
			mAuthKey = info.getAuthKey();
			mPasswordEdit.setText(info.getPassword());

			// setting
			oauthRelogin = getIntent().getBooleanExtra("oauthrelogin", false);
			onLoginBtnClicked();
		}
	}
	
	//---------------------------------------------------------------------
    // Private method                                                 [Start]
	//---------------------------------------------------------------------
	private void saveUserid() {
		SharedPreferences.Editor edit = this.mAppPrefs.edit();
		edit.putString(getString(AppResources.StringRes.AppSharedPref_StoreUserId), mUserId);
		// apply writes asynchronously, unlike the commit used when the auth method is cleared.
		edit.apply();
	}
	//---------------------------------------------------------------------
    // Private method                                                   [End]
	//---------------------------------------------------------------------
    
	//---------------------------------------------------------------------
    // BaseActivity                                                     [End]
	//---------------------------------------------------------------------
}
