/*
 * Passcode or fingerprint lock screen. It always hides the toolbar and, unless the application
 * reports it can exit, builds the passcode view with 10 and the TOUCHID_MODE extra. It keeps
 * isShowPinCode true from creation until destruction and clears the digit display on every resume.
 * The back key is blocked except on Galaho devices while a passcode view exists.
 */
package jp.selrerex.android.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import jp.selrerex.common.data.DataMarker;

/**
 * 
 * パスコード・TouchID認証プロセス画面(通常)
 *
 */
public class PincodeActivity extends TimerBaseActivity implements DataMarker {

    
    @Override
    protected void autoLogout() {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        // TOPBUTTON is written as ON and committed synchronously before pincodeLogout runs.
        editor.putString("TOPBUTTON", "ON");
        editor.commit();
        
        pincodeLogout();

        // The screen closes only if the user is no longer logged in after the logout call.
        if (!(mApplication.isLogin())) {
            finish();
        }
    }
    
	/*
	 * チェックロジックを呼ばない。
	 */
	@Override
	protected void checkLogin() {
		// The inherited login check is skipped when this screen was opened from the login
		// activity.
		if(!fromLoginActivity){
			super.checkLogin();
		}
	}
	
	/*
	 * オーバーライド
	 */
	@Override
	protected void showReLogin(String title, String forcePwdChangeMsg) {
		// The re-login dialog is shown only while the application reports a logged-in user.
		if(mApplication.isLogin()) {
			super.showReLogin(title, forcePwdChangeMsg);
		}
	}
	
	/* 
	 * オーバライド
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logined = mApplication.isLogin();
		isShowPinCode = true;
		// 常に toolbar を隠す
		killToolbar();
        
		if(!mApplication.canExit()) {
			initPincodeView(10, getIntent().getIntExtra("TOUCHID_MODE", 0));
		}
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();

		isShowPinCode = false;
	}

	/**
	 * ＜概要＞<br>
	 * Galaho端末かつ、PincodeViewが有効な場合を除き、<br>
	 * バックキーを無効化する。<br>
	 * 
	 * @param keyCode int
	 * @param event KeyEvent
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//Galaho端末かつ、PincodeViewが有効な場合以外は、バックキー処理しない。
		if (!(isGalaho() && (null != pincodeView)) && (KeyEvent.KEYCODE_BACK == keyCode)) {
			// Returning false without calling the superclass leaves the back key unhandled by this
			// activity.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
        // In screen mode 12, the window turns the screen on, keeps it on, dismisses the keyguard
        // and shows above the lock screen.
        if(getScreenMode() == 12){
            Window window = getWindow();
            
            window.addFlags(
			    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | 
			    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | 
			    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
			    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
	}
    
    /**
     * オーバライド
     */
    @Override
	protected void onResume() {
    	super.onResume();
		// Resets the filled-dot count to zero each time the screen returns to the foreground.
		pincodeView.addNumber(0);
	}
}
