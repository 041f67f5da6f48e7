/*
 * Adapts NsasLoginActivity to the icon-style login screen: the layout, the image login button, and
 * the Ux classes for the login, first-password and IC-card password screens. After the base setup,
 * internal_onCreate hides the dialer button.
 */
package jp.selrerex.android.ui.login;

import android.view.View;
import android.widget.ImageButton;

import jp.selrerex.app.resources.AppResources.IdResources;
import jp.selrerex.app.resources.AppResources.LayoutResources;
import jp.selrerex.android.ui.NsasLoginActivity;

/**
 * ログインを実装する画面のUx.
 * 
 */
public class NsasLoginUxActivity extends NsasLoginActivity {

	@Override
	protected View createLoginButton() {
		ImageButton btnLogin = (ImageButton)findViewById(IdResources.Login_LoginImageBtn);
		btnLogin.setImageResource(mApplication.getLoginButtonResourceID());
		return btnLogin;
	}

	@Override
	protected int getContentViewId() {
		return LayoutResources.icontop_login;
	}
	
	@Override
	protected Class<?> getNsasIcCardPasswordInputActivity() {
		return NsasIcCardPasswordInputUxActivity.class;
	}
	
	@Override
	protected Class<?> getNsasLoginActivity() {
		return NsasLoginUxActivity.class;
	}
	
	@Override
	protected Class<?> getNsasFirstPasswordInputActivity() {
		return NsasFirstPasswordInputUxActivity.class;
	}

	@Override
	protected void internal_onCreate() {
		// The class is compared exactly, so a subclass instance returns here and skips both the
		// base internal_onCreate and the dialer hiding. Only a plain NsasLoginUxActivity runs
		// them.
		if (getClass() != NsasLoginUxActivity.class) {
			// サブクラスのインスタンス生成時にはレイアウト設定は行わない
			return;
		}
		super.internal_onCreate();

		// Ux仕様では通話ボタンの表示をしない
		View btnDialer = findViewById(IdResources.DialerBtn);
		if(btnDialer != null) btnDialer.setVisibility(View.GONE);
	}
}
