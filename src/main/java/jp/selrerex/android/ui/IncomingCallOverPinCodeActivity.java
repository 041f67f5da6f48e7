/*
 * Shows an incoming-call popup: after setting its layout, it passes the launching intent's extras
 * unchanged to the application's Spika manager together with this activity.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;

import jp.selrerex.android.resource.AppResources.LayoutRes;
import jp.selrerex.common.data.DataMarker;

/**
 * 着信ポップアップを表示するActivity
 */
public class IncomingCallOverPinCodeActivity extends TimerBaseActivity implements DataMarker {
	
/* *****************************************
 * Override Methods
 ***************************************** */
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_call_pin_code);
        
        // getExtras returns null when the intent carries no extras, and that null is passed on as
        // is.
        Bundle bundle = getIntent().getExtras();
        mApplication.getSpikaManager().showCallingPopup(this, bundle);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
