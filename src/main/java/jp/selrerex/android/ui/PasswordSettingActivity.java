/*
 * Screen where the user types a new password and its confirmation, sends them to the server
 * through the preference service, and on success stores the password locally and closes. The done
 * button calls doSavePassword, which shows a progress dialog and starts a network access with
 * STATUS_SAVE_PASSWORD. doNetAccess and postNetAccess both switch on that same status. When
 * launched with the expired flag, the cancel button is hidden and the back key is swallowed, so
 * there is no way out except saving.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.preference.PasswordSetting;
import jp.selrerex.common.data.preference.PreferenceBase;
import jp.selrerex.common.data.preference.PreferenceService;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

/**
 * パスワードの設定を行うアクティビティです。
 * 
 * 
 */
public class PasswordSettingActivity extends  TimerBaseActivity {

	/** パスワードの更新要求 */
	public static final int STATUS_SAVE_PASSWORD = 100;
	
	/**
	 * Intent extra key for that flag, read once in onCreate and defaulting to false.
	 */
	public static final String IS_PASSWORD_EXPIRED = "bPwdExpired";
	/**
	 * 編集画面でのバックキー押下時メッセージ表示
	 */
	private void confirmBackAction() {
		// Yes closes the screen and drops the typed input; No only dismisses the dialog and keeps
		// the edits.
		showYesNoDialog(getString(AppResources.StringRes.YesNo_NoticeTitle), getString(AppResources.StringRes.YesNo_CancelBeforeSave), new BaseActivity.YesNoListener() {

			@Override
			public void performYes() {
				PasswordSettingActivity.this.finish();
			}

			@Override
			public void performNo() {
				// 処理なし
			}
		});
	}
	
	/**
	 * パスワードセットデータを生成しパスワードを保存します。
	 */
	private void doSavePassword() {
		// Both fields are trimmed before sending, so leading and trailing spaces never become part
		// of the password. No local check that the two values match happens here.
		String password = mPassword.getText().toString().trim();
		String confirm = mConfirm.getText().toString().trim();
		
		PasswordSetting data = new PasswordSetting(getSessionId(), password, confirm);
		showNetDialog(getString(AppResources.StringRes.NetDialog_SavePasswordMessage));
		startNetAccess(STATUS_SAVE_PASSWORD, data);
	}
	
	/**
	 * パスワードの編集があるかを判定する。
	 * @return trueの場合、編集あり
	 */
	private boolean isEdit() {
		// The confirm field is read only when the password field is empty; either field being
		// non-empty makes the result true.
		boolean ret = false;
		
		// パスワード
		String password = mPassword.getText().toString();
		if (!StringUtil.isEmpty(password)) {
			ret = true;
		} else {
			// パスワード確認
			String confirm = mConfirm.getText().toString();
			if (!StringUtil.isEmpty(confirm)) {
				ret = true;
			}
		}
		return ret;
	}
	
	private boolean mPwdExpired;
	private EditText mPassword;
	private EditText mConfirm;
	
	/** 保存処理を行います。Service経由です。*/
	private PreferenceBase savePassword(PasswordSetting data) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		// The service comes from the base class's data-access lookup; any exception it declares
		// propagates out of doNetAccess.
		PreferenceService ps = (PreferenceService)getDataAccessInstance(PreferenceService.class);
		return ps.savePassword(data);
	}
	
	@Override
	protected ApiResponse doNetAccess(int status, ApiRequest data) throws McopBaseException {
		ApiResponse ret = null;
		// Status codes other than STATUS_SAVE_PASSWORD are passed to the base implementation, so
		// inherited requests still work.
		switch (status) {
		case STATUS_SAVE_PASSWORD:
			ret = savePassword((PasswordSetting)data);
			break;
		default:
			ret = super.doNetAccess(status, data);
			break;
		}
		return ret;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.passwordsetting);
		
		setInstanceDataName();
		
		mPwdExpired = getIntent().getBooleanExtra(IS_PASSWORD_EXPIRED, false);
		
		mPassword = (EditText)findViewById(AppResources.IdRes.PasswordSetting_Password);
		mConfirm = (EditText)findViewById(AppResources.IdRes.PasswordSetting_Confirm);
		
		Button cancelButton = (Button)findViewById(AppResources.IdRes.PasswordSetting_Navigatation).findViewById(AppResources.IdRes.Navigation_BackBtn);
		// INVISIBLE hides the cancel button but keeps its space in the navigation layout; no click
		// listener is attached in this case.
		if (mPwdExpired) {
			cancelButton.setVisibility(View.INVISIBLE);
		} else {
			cancelButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (isEdit()) {
						// 編集がある場合、警告
						confirmBackAction();
					} else {
						// 編集がない場合、前画面へ戻る
						finish();
					}
				}
			});
		}
		
		Button completeBtn = (Button)findViewById(AppResources.IdRes.PasswordSetting_Navigatation).findViewById(AppResources.IdRes.Navigation_DoneBtn);
		completeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSavePassword();
			}
		});

		// トップボタン解除
		killToolbar();
		
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the expired flag, the back key is consumed and does nothing. Otherwise the user is
		// asked to confirm only when there is input, and an empty form falls through to default
		// back handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if(mPwdExpired){
				return true;
			}
			// バックキーでも処理
			if (isEdit()) {
				// 編集がある場合、警告
				confirmBackAction();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected boolean postNetAccess(int status, ApiResponse data) {
		// 失敗通知チェック
		if (!super.postNetAccess(status, data)) {
			return false;
		}
		
		dismissNetDialog();
		
		switch (status) {
		case STATUS_SAVE_PASSWORD:
			
			// The password is read again from the field and trimmed the same way as in
			// doSavePassword, so the locally stored value matches the one sent.
			String password = mPassword.getText().toString().trim();
			PincodeUtil.setPassword(mAppPrefs, password, this);
			finish();
			break;
		default:
			break;
		}
		
		return true;
	}
}
