/*
 * Adapts NsasReLoginActivity to the icon-style login layout: it sets up the image login button and
 * names the Ux classes for the re-login and IC-card re-entry screens. internal_onCreate runs the
 * base setup, then hides the dialer button if the layout has one.
 */
package jp.selrerex.android.ui.login;

import android.view.View;
import android.widget.ImageButton;

import jp.selrerex.app.resources.AppResources.IdResources;
import jp.selrerex.app.resources.AppResources.LayoutResources;
import jp.selrerex.android.ui.NsasReLoginActivity;

/**
 * ログインを実装する画面のUx.
 * 
 */
public class NsasReLoginUxActivity extends NsasReLoginActivity {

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
	protected Class<?> getNsasReIcCardPasswordInputActivity() {
		return NsasReIcCardPasswordInputUxActivity.class;
	}
	
	/**
	 * Returns this Ux class as the re-login screen to open.
	 */
	protected Class<?> getNsasReLoginActivity() {
		return NsasReLoginUxActivity.class;
	}

	@Override
	protected void internal_onCreate() {
		super.internal_onCreate();

		// Ux仕様では通話ボタンの表示をしない
		View btnDialer = findViewById(IdResources.DialerBtn);
		if(btnDialer != null) btnDialer.setVisibility(View.GONE);
	}
	
}
