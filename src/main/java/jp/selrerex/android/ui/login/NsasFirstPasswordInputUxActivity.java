/*
 * Gives NsasFirstPasswordInputActivity the icon_passwordinput layout and names the Ux classes to
 * open for the first-password and IC-card password screens, so navigation stays within the Ux
 * variants.
 */
package jp.selrerex.android.ui.login;

import jp.selrerex.app.resources.AppResources.LayoutResources;
import jp.selrerex.android.ui.NsasFirstPasswordInputActivity;

/**
 * NS連携ログイン実装画面のUx実装
 */
public class NsasFirstPasswordInputUxActivity extends NsasFirstPasswordInputActivity {

	@Override
	protected int getContentViewId() {
		return LayoutResources.icon_passwordinput;
	}

	@Override
	protected Class<?> getNsasFirstPasswordInputActivity() {
		return NsasFirstPasswordInputUxActivity.class;
	}

	@Override
	protected Class<?> getNsasIcCardPasswordInputActivity() {
		return NsasIcCardPasswordInputUxActivity.class;
	}

	@Override
	protected void internal_onCreate() {
		super.internal_onCreate();
	}
	
}
