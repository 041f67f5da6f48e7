/*
 * Overrides the hooks of FirstLoginActivity for the icon-style first-login screen: the layout id,
 * the image login button set to the application's login image, and the app logo. It also maps the
 * next screen's class name to its Ux subclass. initilizeLayout sets the logo and then goes through
 * setupDialerButton, which hides the dialer button during OAuth re-login and otherwise leaves the
 * setup to the base class.
 */
package jp.selrerex.android.ui.login;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import jp.selrerex.app.resources.AppResources.IdResources;
import jp.selrerex.app.resources.AppResources.LayoutResources;
import jp.selrerex.android.ui.FirstLoginActivity;
import jp.selrerex.android.ui.util.PerfTimer;

/**
 * ログイン画面のUx実装
 */
public class FirstLoginUxActivity extends FirstLoginActivity {

	
	@Override
	protected View createLoginButton() {
		ImageButton btnLogin = (ImageButton)findViewById(IdResources.Login_LoginImageBtn);
		btnLogin.setImageResource(mApplication.getLoginButtonResourceID());
		return btnLogin;
	}

	@Override
	protected int getContentViewId() {
		return LayoutResources.icontop_firstlogin;
	}

	@Override
	protected Class<? extends Activity> getNextActivity(final String activityClassName) {
		Class<? extends Activity> clazz = null;
		// Matches on simple class-name strings; any other name, including null, yields null.
		if ("FirstPasswordInputActivity".equals(activityClassName)) {
			clazz = FirstPasswordInputUxActivity.class;
		} else if ("NsasFirstPasswordInputActivity".equals(activityClassName)) {
			clazz = NsasFirstPasswordInputUxActivity.class;
		}
		return clazz;
	}

	@Override
	protected void initilizeLayout() {
		// The PerfTimer start and end calls bracket the logo and dialer setup to time it.
		final long start = PerfTimer.start();
		
		ImageView imgLogo = (ImageView)findViewById(IdResources.Login_AppLogo);
		imgLogo.setImageResource(mApplication.getAppLogoResourceId());
		
		//ダイヤルボタン設定
		setupDialerButton(IdResources.DialerBtn);
		
		PerfTimer.end(start);
	}

	@Override
	protected View setupDialerButton(final int dialerButtonId) {
		View dialerButton = null;
		// The base setup is always given IdResources.DialerBtn, while the re-login branch looks up
		// the id passed in; initilizeLayout passes that same id, so both branches use the same
		// button there.
		if(!mOAuthRelogin) {
			dialerButton= super.setupDialerButton(IdResources.DialerBtn);
		} else {
			dialerButton = findViewById(dialerButtonId);
			dialerButton.setVisibility(View.GONE);
		}
		return dialerButton;
	}

	@Override
	protected void updateFirstLoginView(View view) {
		// Focus goes to the auth key field whenever the base class asks for the view to be
		// updated.
		mAuthKeyEdit.requestFocus();
	}
}
