/*
 * Adapts ReLoginActivity to the icon-style re-login layout and supplies its login button, which is
 * set to the application's login button image.
 */
package jp.selrerex.android.ui.login;

import android.view.View;
import android.widget.ImageButton;

import jp.selrerex.app.resources.AppResources.IdResources;
import jp.selrerex.app.resources.AppResources.LayoutResources;
import jp.selrerex.android.ui.ReLoginActivity;

/**
 * 再ログイン画面のUx実装
 */
public class ReLoginUxActivity extends ReLoginActivity {

	@Override
	protected View createLoginButton() {
		// The re-login layout uses its own button id, ReLogin_LoginImageBtn, not the Login_ id of
		// the other login screens.
		ImageButton btnLogin = (ImageButton)findViewById(IdResources.ReLogin_LoginImageBtn);
		btnLogin.setImageResource(mApplication.getLoginButtonResourceID());
		return btnLogin;
	}

	@Override
	protected int getContentViewId() {
		return LayoutResources.icontop_relogin;
	}
}
