/*
 * Handles the results of fingerprint/TouchID authentication started through TouchIdConfirm, both
 * for login and for app lock. State is shared through the application's global objects:
 * FujitsuAuthMode ("0" login, "1" app lock), FujitsuAuthResult (result code string),
 * FujitsuErrCount, FujitsuUnsupportedTerminal and PincodeTouchidReturnSetting.
 * onFujitsuTerminalActivity opens the authentication screen. fujitsuTerminalTouchidResult turns
 * the returned code into a stored result string. Then isFujitsuAppLockResult or
 * isFujitsuLoginResult reads the mode and result to retry, ask the user, log out or open security
 * settings. After a settings visit during app lock, isFujitsuAppLockReturnSetting finishes the
 * activity.
 */
package jp.selrerex.android.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.helper.touchid.TouchIdConfirm;
import jp.selrerex.android.res.AppResources;

public class FujitsuTouchidHandler {
	private final String TAG = FujitsuTouchidHandler.class.getSimpleName();
	private SelrerexApplication mApplication = null;
	private BaseActivity activity = null;
	/**
	 * Supplies the touch-ID mode, whether touch ID is in use, the logout limit, and the dialogs
	 * used for the "4" result.
	 */
	private PincodeTouchIdManager touchidUtil = null;
	/**
	 * Starts and stops the authentication screen and turns a request code into a result code.
	 */
	private TouchIdConfirm pincodeTouchIDFujitsuHelper = null;

	public FujitsuTouchidHandler(SelrerexApplication mApp, BaseActivity act, PincodeTouchIdManager u){
		this.mApplication = mApp;
		this.activity = act;
		this.touchidUtil = u;
		this.pincodeTouchIDFujitsuHelper = new TouchIdConfirm();
	}

	/**
	 *
	 * 富士通端末でのTouchID認証結果を処理する
	 *
	 * @param reqCode
	 */
	public void fujitsuTerminalTouchidResult(int reqCode, Intent data) {
		// TouchID認証結果取得
		String result = "";
		// Codes map to stored results as follows: RESULT_OK becomes "0", RESULT_CANCELED and 30001
		// become "1", 20001 becomes "2", 40001 becomes "4", and anything else becomes "3".
		int resultCode = pincodeTouchIDFujitsuHelper.getResultCodeByBiometrics(reqCode);
		if (resultCode == Activity.RESULT_OK) {
			// 成功
			result = "SUCCESS";
			mApplication.setGlobalObject("FujitsuAuthResult", "0");
			// On success the login runs at once, besides recording "0" for the later result
			// checks.
			this.activity.touchidLogin();

		} else if (resultCode == Activity.RESULT_CANCELED) {
			// パスコード認証へ切り替え
			result = "RESULT_CANCELED";
			mApplication.setGlobalObject("FujitsuAuthResult", "1");

		} else if (resultCode == 20001) {
			result = "RESULT_CONFIRMLOCK_UNSPECIFIED";
			mApplication.setGlobalObject("FujitsuAuthResult", "2");

		} else if (resultCode == 30001) {
			result = "RESULT_CONFIRMLOCK_UNSUPPORTED";
			mApplication.setGlobalObject("FujitsuAuthResult", "1");
			// The unsupported flag is written only if it is still unset, so an earlier
			// supported/unsupported report wins.
			setFujitsuTouchidSupported("1");
		  
		} else if (resultCode == 40001) {
			result = "RESULT_UNAVAILABLE_BIOMETRICS_SETTING";
			mApplication.setGlobalObject("FujitsuAuthResult", "4");

		} else {
			result = new StringBuffer("Unknown Result Code").append(String.valueOf(resultCode)).toString();
			// Neither result handler tests "3", so an unknown code ends up in their final return
			// true.
			mApplication.setGlobalObject("FujitsuAuthResult", "3");
		}

		// The helper is stopped after every result, whatever the code.
		pincodeTouchIDFujitsuHelper.stop(this.activity);

		Log.v(TAG, "FujitsuAPI Result=" + result);

	}

	/**
	 *
	 * アプリロック時の
	 * 富士通端末でのTouchID認証後処理
	 *
	 * @param reqCode
	 * @return true : 処理終了, false : 処理継続
	 */
	public boolean isFujitsuAppLockResult(final int reqCode) {
		// TouchID認証結果判断
		String fujitsuAuthMode = (String)mApplication.getGlobalObject("FujitsuAuthMode");
		String fujitsuAuthResult = (String)mApplication.getGlobalObject("FujitsuAuthResult");
		if ("1".equals(fujitsuAuthMode)) {
			mApplication.setGlobalObject("FujitsuAuthMode","1");
			if ("0".equals(fujitsuAuthResult)) {
				// 成功
				mApplication.setGlobalObject("FujitsuAuthResult", null);
				// 解除する

				return false;
			} else if ("1".equals(fujitsuAuthResult)) {
				// パスコード認証の場合
				if (touchidUtil.getTouchidMode() == 4) {
					// センサーのタイムアウト時
					String message = TouchIdConfirm.isNotBiometric()?
						this.activity.getString(AppResources.StringRes.Fingerprint_Fujitsu_Alert_Confirm_description):
						this.activity.getString(AppResources.StringRes.Fingerprint_Alert_Confirm_description);
					// With touch-ID mode 4, only an alert is shown, and its OK retries
					// authentication. Modes 1 and 3 count an error first.
					this.activity.showAlert(this.activity.getString(AppResources.StringRes.Fingerprint_Alert_Confirm_title), message,
						new BaseActivity.AlertAction() {
							@Override
							public void perform() {
								mApplication.setGlobalObject("FujitsuAuthResult", null);
								FujitsuTouchidHandler.this.onFujitsuTerminalActivity(reqCode);
							}
						}
					);

					return false;
				} else if (touchidUtil.getTouchidMode() == 1 || touchidUtil.getTouchidMode() == 3) {
					// キャンセル、パスコードのエラーカウントアップする
					if(isFujitsuPincodeErrorCountMax()){
						// When the limit is reached, this finishes, logs out and returns
						// without showing the dialog below.
						activity.finish();
						mApplication.setGlobalObject("FujitsuAuthResult", null);
						mApplication.setGlobalObject("FujitsuAuthMode", "0");
						activity.standardAuthLogout();
						return false;
					}
					// パスコード認証へ切り替えるかどうか問う
					String message = TouchIdConfirm.isNotBiometric()?
						this.activity.getString(AppResources.StringRes.Fingerprint_Fujitsu_YesNo_Confirm_description):
						this.activity.getString(AppResources.StringRes.Fingerprint_YesNo_Confirm_description);
					this.activity.showYesNoDialog(
						this.activity.getString(AppResources.StringRes.Fingerprint_Alert_Confirm_title),
						message,
						new BaseActivity.YesNoListener() {
							@Override
							public void performYes() {
								mApplication.setGlobalObject("FujitsuAuthResult", null);
								FujitsuTouchidHandler.this.onFujitsuTerminalActivity(reqCode);
							}
							@Override
							public void performNo() {
								// パスコードログアウトする
								mApplication.setGlobalObject("FujitsuAuthResult", null);
								mApplication.setGlobalObject("FujitsuAuthMode", "0");
								FujitsuTouchidHandler.this.activity.standardAuthLogout();
							}
						});
					return false;
				}
			} else if ("2".equals(fujitsuAuthResult)) {
				// A "2" result retries only when touch ID is in use. Otherwise it falls through to
				// return true.
				if (this.touchidUtil.isUsedTouchID()) {
					// パターン未設定時の認証フローを実施
					onFujitsuTerminalActivity(reqCode);
					mApplication.setGlobalObject("FujitsuAuthResult", null);
					return false;
				}
			} else if ("4".equals(fujitsuAuthResult)) {
				if (touchidUtil.getTouchidMode() == 4) {
					// Opening security settings sets PincodeTouchidReturnSetting to "1", so
					// isFujitsuAppLockReturnSetting finishes the activity when the user comes
					// back.
					touchidUtil.showAlertDialog(this.activity, this.activity.getString(AppResources.StringRes.Fingerprint_Alert_Confirm_title), this.activity.getString(AppResources.StringRes.Fingerprint_Fujitsu_enrolled_description),
							new PincodeTouchIdManager.AlertActionHandler() {
								@Override
								public void perform() {
									mApplication.setGlobalObject("PincodeTouchidReturnSetting",  "1");
									mApplication.setGlobalObject("FujitsuAuthResult",  null);
									String action = android.provider.Settings.ACTION_SECURITY_SETTINGS;
									Intent intent = new Intent(action);
									intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
									FujitsuTouchidHandler.this.activity.startActivity(intent);
								}
							});
					return true;
				} else if (touchidUtil.getTouchidMode() == 1 || touchidUtil.getTouchidMode() == 3) {
					 // 設定ボタンを押下した場合
					touchidUtil.showSelectDialog(this.activity, this.activity.getString(AppResources.StringRes.Fingerprint_Alert_Confirm_title), this.activity.getString(AppResources.StringRes.Fingerprint_Fujitsu_enrolled_description_YesNo),
							new PincodeTouchIdManager.SelectDialogListener() {
						@Override
						public void perform1st() {
							mApplication.setGlobalObject("PincodeTouchidReturnSetting",  "1");
							mApplication.setGlobalObject("FujitsuAuthResult",  null);
							String action = android.provider.Settings.ACTION_SECURITY_SETTINGS;
							Intent intent = new Intent(action);
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							FujitsuTouchidHandler.this.activity.startActivity(intent);
						}

						@Override
						public void perform2nd() {
							// パスコードログアウトする
							mApplication.setGlobalObject("FujitsuAuthMode",  "0");
							mApplication.setGlobalObject("FujitsuAuthResult", null);
							FujitsuTouchidHandler.this.activity.standardAuthLogout();
						}
					});
				}
			}
		}

		// Reached when the mode is not "1", when the result is null, "3" or unmatched, or when the
		// touch-ID mode matched no branch.
		return true;
	}

	/**
	 *
	 * 富士通端末 指紋設定からの復帰後処理
	 *
	 * @return true:処理終了
	 */
	public boolean isFujitsuAppLockReturnSetting() {
		// Only in app-lock mode, a pending return-from-settings flag is consumed, and the activity
		// finishes once.
		String fujitsuAuthMode = (String) mApplication.getGlobalObject("FujitsuAuthMode");
		if ("1".equals(fujitsuAuthMode)) {
			String returnSetting = (String) mApplication.getGlobalObject("PincodeTouchidReturnSetting");
			if ("1".equals(returnSetting)) {
				mApplication.setGlobalObject("PincodeTouchidReturnSetting",  null);
				activity.finish();//アプリ終了
				return true;
			} else {
				return false;
			}
		}

		return false;
	}

	/**
	 *
	 * ログイン時の
	 * 富士通端末でのTouchID認証後処理
	 *
	 * @param reqCode
	 * @return true : 処理終了, false : 処理継続
	 */
	public boolean isFujitsuLoginResult(final int reqCode) {
		// TouchID認証結果判断
		String fujitsuAuthMode = (String)mApplication.getGlobalObject("FujitsuAuthMode");
		String fujitsuAuthResult = (String)mApplication.getGlobalObject("FujitsuAuthResult");
		// Acts only in login mode "0". Mode and result are both cleared before branching, so any
		// retry must set the mode again, as setTouchidFujitsuAuthModeLogin does in the callbacks.
		if ("0".equals(fujitsuAuthMode)) {
			mApplication.setGlobalObject("FujitsuAuthResult", null);
			mApplication.setGlobalObject("FujitsuAuthMode", null);
			if ("0".equals(fujitsuAuthResult)) {
				// ログイン
				return false;
			} else if ("1".equals(fujitsuAuthResult)) {
				// パスコード認証の場合
				if (touchidUtil.getTouchidMode() == 4) {
					// センサーのタイムアウト時
					String message = TouchIdConfirm.isNotBiometric()?
						this.activity.getString(AppResources.StringRes.Fingerprint_Fujitsu_Alert_Confirm_description):
						this.activity.getString(AppResources.StringRes.Fingerprint_Alert_Confirm_description);
					this.activity.showAlert(this.activity.getString(AppResources.StringRes.Fingerprint_Alert_Confirm_title), message,
						new BaseActivity.AlertAction() {
							@Override
							public void perform() {
								// The mode was cleared above, so it is restored to login before
								// restarting authentication.
								setTouchidFujitsuAuthModeLogin();
								FujitsuTouchidHandler.this.onFujitsuTerminalActivity(reqCode);
							}
						}
					);
					return false;
				} else if (touchidUtil.getTouchidMode() == 1 || touchidUtil.getTouchidMode() == 3) {
					// The error count has already been reset to "0" here. The logout returns
					// without showing the dialog below.
					if(isFujitsuPincodeErrorCountMax()){
						activity.standardAuthLogout();
						return false;
					}
					// パスコード認証へ切り替えるかどうか問う
					String message = TouchIdConfirm.isNotBiometric()?
						this.activity.getString(AppResources.StringRes.Fingerprint_Fujitsu_YesNo_Confirm_description):
						this.activity.getString(AppResources.StringRes.Fingerprint_YesNo_Confirm_description);
					this.activity.showYesNoDialog(
						this.activity.getString(AppResources.StringRes.Fingerprint_Alert_Confirm_title),
						message,
						new BaseActivity.YesNoListener() {
							@Override
							public void performYes() {
								setTouchidFujitsuAuthModeLogin();
								FujitsuTouchidHandler.this.onFujitsuTerminalActivity(reqCode);
							}
							@Override
							public void performNo() {
								FujitsuTouchidHandler.this.activity.standardAuthLogout();
							}
						}
					);
					return false;
				}
			} else if ("2".equals(fujitsuAuthResult)) {
				// A "2" result retries only when touch ID is in use. The result was already
				// cleared above, so nothing needs resetting here.
				if (this.touchidUtil.isUsedTouchID()) {
					// パターン未設定時の認証フローを実施
					onFujitsuTerminalActivity(reqCode);

					return false;
				}
			} else if ("4".equals(fujitsuAuthResult)) {
				if (touchidUtil.getTouchidMode() == 4) {
					// Unlike the app-lock path, this neither sets the return-setting flag nor
					// returns true, so coming back from settings does not finish the activity.
					touchidUtil.showAlertDialog(this.activity, this.activity.getString(AppResources.StringRes.Fingerprint_Alert_Confirm_title), this.activity.getString(AppResources.StringRes.Fingerprint_Fujitsu_enrolled_description),
							new PincodeTouchIdManager.AlertActionHandler() {
						@Override
						public void perform() {
							String action = android.provider.Settings.ACTION_SECURITY_SETTINGS;
							Intent intent = new Intent(action);
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							FujitsuTouchidHandler.this.activity.startActivity(intent);
						}
					});
					return false;
				} else if (touchidUtil.getTouchidMode() == 1 || touchidUtil.getTouchidMode() == 3) {
					 // 設定ボタンを押下した場合
					touchidUtil.showSelectDialog(this.activity, this.activity.getString(AppResources.StringRes.Fingerprint_Alert_Confirm_title), this.activity.getString(AppResources.StringRes.Fingerprint_Fujitsu_enrolled_description_YesNo),
							new PincodeTouchIdManager.SelectDialogListener() {
						@Override
						public void perform1st() {
							String action = android.provider.Settings.ACTION_SECURITY_SETTINGS;
							Intent intent = new Intent(action);
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							FujitsuTouchidHandler.this.activity.startActivity(intent);
						}

						@Override
						public void perform2nd() {
							// パスコードログアウトする
							FujitsuTouchidHandler.this.activity.standardAuthLogout();
						}
					});

					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Increments the stored error count on each call and reports whether it reached five times the
	 * logout maximum. A missing count starts at 0. Example: with max 3 the threshold is 15; a
	 * stored "14" becomes 15, is reset to "0", and the result is true, while a stored "3" becomes
	 * "4" and the result is false. With max 0 the first call already returns true.
	 */
	protected boolean isFujitsuPincodeErrorCountMax(){
		int max = touchidUtil.getTouchidLogoutMax();
		int count = 0;
		String bufCount = (String)mApplication.getGlobalObject("FujitsuErrCount");
		if(bufCount != null){
			count = Integer.parseInt(bufCount);
		}

		count++;
		if(count >= max*5){
			mApplication.setGlobalObject("FujitsuErrCount", "0");
			return true;
		}
		Log.d(TAG, "Max Error Count="+max + " Current Error Count="+count);
		mApplication.setGlobalObject("FujitsuErrCount", Integer.toString(count));
		return false;
	}
	/**
	 * 富士通端末のTouchIDサポートチェック
	 */
	public boolean isFujitsuTouchidSupported() {
		// 未設定、0:サポート1:非サポート
		String unsupported = (String) mApplication.getGlobalObject("FujitsuUnsupportedTerminal");
		if (unsupported == null) {
			return true;
		} else if (unsupported.equals("0")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 富士通端末のTouchIDサポート設定
	 * @param unsupportedFlag 0:サポート1:非サポート
	 */
	public void setFujitsuTouchidSupported(String unsupportedFlag) {
		String unsupported = (String) mApplication.getGlobalObject("FujitsuUnsupportedTerminal");
		if (unsupported == null) {
			mApplication.setGlobalObject("FujitsuUnsupportedTerminal", unsupportedFlag);
		}
	}

	/**
	 *
	 * 富士通端末でのTouchID認証画面を開く
	 *
	 * @param reqCode
	 */
	public void onFujitsuTerminalActivity(int reqCode){
		Log.d(TAG, "onFujitsuTerminalActivity()");
		String authMode = (String)mApplication.getGlobalObject("FujitsuAuthMode");
		if(!"1".equals(authMode)){
			mApplication.setGlobalObject("FujitsuAuthMode", "0");
		}

		int ret = pincodeTouchIDFujitsuHelper.start(this.activity, reqCode);
		if (ret == -1) {
			setFujitsuTouchidSupported("1");
			
		} else if (ret == 0) {
			setFujitsuTouchidSupported("0");
		}
	}

	/**
	 * 富士通端末のTouchIDFujitsuMode認証を設定
	 */
	public void setTouchidFujitsuAuthModeAppLock() {
		// App-lock mode "1" makes isFujitsuAppLockResult handle the next result and
		// isFujitsuLoginResult ignore it.
		mApplication.setGlobalObject("FujitsuAuthMode", "1");

	}

	/**
	 * 富士通端末のTouchIDFujitsuMode認証を設定
	 */
	public void setTouchidFujitsuAuthModeLogin() {
		// Login mode "0" makes isFujitsuLoginResult handle the next result.
		mApplication.setGlobalObject("FujitsuAuthMode", "0");
	}
}
