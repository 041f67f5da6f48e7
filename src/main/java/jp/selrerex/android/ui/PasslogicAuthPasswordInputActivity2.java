/*
 * Overrides the parent's password-change step so that, after the server response, it reopens
 * PasslogicAuthPasswordInputActivity and closes itself. The new screen receives the input type,
 * the response, the user name, the auth key and two flags copied from this screen's own launching
 * intent.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.common.data.passlogic.PassLogicResponse;

/**
 * パスワード変更（テンポラリ）コード入力「パスワード変更 → パスワード入力選択」
 * 
 */
public class PasslogicAuthPasswordInputActivity2 extends
		PasslogicAuthPasswordInputActivity {

	private Class<?> getNextActivityClass() {
		return PasslogicAuthPasswordInputActivity.class;
	}
	
	@Override
	protected void nextChangePasswordActivity(int inputType, PassLogicResponse reaponse) {
		Intent intent = new Intent(this, getNextActivityClass());
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra("passlogic_inputtype_key", inputType);
		intent.putExtra("passlogic_response_key", reaponse);
		intent.putExtra("passlogic_username_key", mUserName);
		intent.putExtra("passlogic_auth_key", mAuthKey);
		// When the launching intent lacks them, the login-start flag defaults to true and the
		// relogin value defaults to 0.
		intent.putExtra("passlogic_startLoginActivity", getIntent().getBooleanExtra("passlogic_startLoginActivity", true));
		intent.putExtra("passlogic_relogin_key", getIntent().getIntExtra("passlogic_relogin_key", 0));
		setResult(RESULT_OK, intent);

		dismissNetDialog();
		startActivity(intent);
		finish();
	}

}
