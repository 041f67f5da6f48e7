/*
 * Customizes LoginActivity for the icon-style login screen: the layout id, the image login button
 * set to the application's login image, the app logo, and the dialer button. internal_onCreate
 * runs the base setup first. It then wires the dialer button to open DialerActivity when
 * canCallPhone() allows it, or to show an alert otherwise, and makes the button visible only when
 * isDialerFeatureEnable() is true. dialerRefresh sets the same button's visibility from
 * isUcServiceEnableFlg() instead.
 */
package jp.selrerex.android.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import jp.selrerex.app.resources.AppResources.IdResources;
import jp.selrerex.app.resources.AppResources.LayoutResources;
import jp.selrerex.app.resources.AppResources.StringRes;
import jp.selrerex.android.ui.DialerActivity;
import jp.selrerex.android.ui.LoginActivity;
import jp.selrerex.android.ui.util.PerfTimer;

/**
 * ログイン画面のUx実装
 */
public class LoginUxActivity extends LoginActivity {
	
	@Override
	protected View createLoginButton() {
		// Uses the same view id that getLoginButtonId reports, so both hooks refer to one button.
		ImageButton btnLogin = (ImageButton)findViewById(IdResources.Login_LoginImageBtn);
		btnLogin.setImageResource(mApplication.getLoginButtonResourceID());
		return btnLogin;
	}

	@Override
	protected void dialerRefresh() {
		View view = findViewById(IdResources.DialerBtn);
		if (view != null) {
			final int visibility = mApplication.isUcServiceEnableFlg() ? View.VISIBLE : View.GONE;
			view.setVisibility(visibility);
		}
	}

	@Override
	protected int getContentViewId() {
		return LayoutResources.icontop_login;
	}

	@Override
	protected int getLoginButtonId() {
		return IdResources.Login_LoginImageBtn;
	}

	@Override
	protected void initilizeLayout() {
		final long start = PerfTimer.start();
		
		ImageView imgLogo = (ImageView)findViewById(IdResources.Login_AppLogo);
		imgLogo.setImageResource(mApplication.getAppLogoResourceId());
		
		//ダイヤルボタン設定
		setupDialerButton(IdResources.DialerBtn);
		
		PerfTimer.end(start);
	}

	@Override
	protected void internal_onCreate() {
		super.internal_onCreate();
		View btnDialer = findViewById(IdResources.DialerBtn);
		// Layouts without a dialer button skip the wiring and visibility step.
		if(btnDialer != null) {
			btnDialer.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// canCallPhone() is checked on each tap rather than once at setup.
					if(canCallPhone()){
						//電話発信のボタンイベント
						Intent i = new Intent(LoginUxActivity.this ,DialerActivity.class);
						startActivity(i);
					}else{
						final String dialogTitle   = getString(StringRes.Login_Dialer_Faild_Title);
						final String dialogMessage = getString(StringRes.Login_Dialer_Faild_Message);
						showAlert(dialogTitle, dialogMessage);
					}}
			});
			final int visibility = 
					mApplication.isDialerFeatureEnable() ? View.VISIBLE : View.GONE;
			btnDialer.setVisibility(visibility);
		}	
	}
}
