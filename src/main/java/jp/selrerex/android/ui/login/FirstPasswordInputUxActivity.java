/*
 * Gives FirstPasswordInputActivity the shared icon_passwordinput layout; internal_onCreate simply
 * defers to the base class.
 */
package jp.selrerex.android.ui.login;

import jp.selrerex.app.resources.AppResources.LayoutResources;
import jp.selrerex.android.ui.FirstPasswordInputActivity;

/**
 * ログイン画面のUx実装
 */
public class FirstPasswordInputUxActivity extends FirstPasswordInputActivity {
	@Override
	protected int getContentViewId() {
		return LayoutResources.icon_passwordinput;
	}

	@Override
	protected void internal_onCreate() {
		super.internal_onCreate();	
	}
}
