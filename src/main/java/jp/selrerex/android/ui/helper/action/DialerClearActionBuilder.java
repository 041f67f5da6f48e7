/*
 * Builds a listener that, when fired, empties the phone number field of the given dialer activity.
 * PhoneActionBuilder only creates this builder when the calling activity is a DialerActivity.
 */
package jp.selrerex.android.ui.helper.action;

import jp.selrerex.android.ui.DialerActivity;
import jp.selrerex.android.ui.view.OnActionFiredListener;

/**
 * 電話発信後、電話番号を保持しているEdit項目をクリアします。
 * 
 */
public class DialerClearActionBuilder {
	private DialerActivity activity = null;

	public DialerClearActionBuilder(DialerActivity activity) {
		this.activity = activity;
	}

	public OnActionFiredListener build() {
		final DialerActivity dialerActivity = activity;
		return new OnActionFiredListener() {

			@Override
			public void onActionFired() {
				// Setting an empty string removes the number the user typed.
				dialerActivity.getEditTelno().setText("");
			}
		};
	}
}
