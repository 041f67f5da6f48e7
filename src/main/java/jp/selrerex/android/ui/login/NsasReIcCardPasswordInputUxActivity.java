/*
 * Gives NsasReIcCardPasswordInputActivity the shared icon_passwordinput layout; internal_onCreate
 * simply defers to the base class.
 */
package jp.selrerex.android.ui.login;

import jp.selrerex.app.resources.AppResources.LayoutResources;
import jp.selrerex.android.ui.NsasReIcCardPasswordInputActivity;

/**  
 * ID/PASS入力画面のUx.
 */
public class NsasReIcCardPasswordInputUxActivity extends NsasReIcCardPasswordInputActivity {
	
	@Override
	protected int getContentViewId() {
		return LayoutResources.icon_passwordinput;
	}

	@Override
	protected void internal_onCreate() {
		super.internal_onCreate();
	}
	
}
