/*
 * Lock screen variant for a device-specific fingerprint flow. Like the regular passcode screen, it
 * hides the toolbar, builds the passcode view unless the application can exit, resets the digit
 * display on resume, and skips the login check when opened from the login activity. It also blocks
 * the back key entirely and shows the fingerprint prompt only while logged in.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import jp.selrerex.common.data.DataMarker;

/**
 * 
 * パスコード・TouchID認証プロセス画面(富士通)
 *
 */
public class PincodeTouchIDFujitsuActivity extends TimerBaseActivity implements DataMarker {

    @Override
    protected void autoLogout() {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        // TOPBUTTON is committed synchronously before pincodeLogout, and the screen closes only if
        // no user is logged in afterwards.
        editor.putString("TOPBUTTON", "ON");
        editor.commit();
        
        pincodeLogout();

        if (!(mApplication.isLogin())) {
            finish();
        }
    }
    
	/*
	 * チェックロジックを呼ばない。
	 */
	@Override
	protected void checkLogin() {
		if(!fromLoginActivity){
			super.checkLogin();
		}
	}
	
	/*
	 * オーバライド
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The initial-login flag is set for every returned result, before the base handler runs,
		// so the base sees it.
		setInitLogin(true);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void viewTouchID(int count) {
		if (mApplication.isLogin()) {
			super.viewTouchID(count);
		}
	}
	
	/* 
	 * オーバライド
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logined = mApplication.isLogin();
		// 常に toolbar を隠す
		killToolbar();
        
        if(!mApplication.canExit()) {
        	initPincodeView(10, getIntent().getIntExtra("TOUCHID_MODE", 0));
        }
    }
    
	
	/*
	 * オーバライド
	 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			return false;
		}
		return super.onKeyDown(keyCode, event);
    }
    
	/**
	 * オーバライド
	 */
    @Override
	protected void onResume() {
    	int mode = getAppLockScreenMode();
    	// The global object becomes "1" only when getAppLockScreenMode returns 5, and is cleared
    	// to null otherwise. It is set before super.onResume runs.
    	setGlobalObject("FujitsuAuthMode", mode == 5 ? "1": null);
    		
    	super.onResume();
		pincodeView.addNumber(0);
	}
}
