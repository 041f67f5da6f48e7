/*
 * Login screen that puts a SecureMatrix step on top of the LoginActivity flow. A click on the
 * login button first checks runtime permissions, then resets error state and runs doSecureMatrix.
 * The shared flag isBefor decides the path. When it is set, doSecureMatrix calls startLoginBase
 * and doNetAccess hands the job to the parent. When it is clear, a matrix request goes out as an
 * async job, which doNetAccess serves through SecureMatrixAuthService. postNetAccess then opens a
 * password-change or password-input activity, and their results come back to onActivityResult,
 * which decides whether the session is kept. mCancel makes doSecureMatrix do nothing.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.core.app.ActivityCompat;

import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.auth2.SecureMatrixAuthService;
import jp.selrerex.common.data.auth2.SecureMatrixInfo;
import jp.selrerex.common.data.auth2.SecureMatrixRequest;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.util.StringUtil;

/**
 * SecureMatrix 認証機能を持つログインActivity.
 */
public class SecureMatrixLoginActivity extends LoginActivity {

	/** LOGOUT時の返却値。 */
	public static final int RESULT_FOR_LOGOUT = 2;

	/** {@link #onActivityResult(int, int, Intent)} 用リクエストコード： SECUREMATRIX パスワード変更アクティビティ起動. */
	private static final int RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD = 20;

	/** {@link #onActivityResult(int, int, Intent)} 用リクエストコード： SECUREMATRIX 認証アクティビティ起動. */
	private static final int RESULT_FOR_SECUREMATRIX_AUTHENTICATE = 21;

	/** {@link #doNetAccess(int, ApiRequest)} 用リクエストコード： セキュアマトリクス取得. */
	private static final int STATUS_SECUREMATRIX_GETMATRIX = 99930;

	/**
	 * Request code for the permission dialog opened from the login button.
	 * onRequestPermissionsResult acts on this code alone; any other code only reaches super.
	 */
	private static final int REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 2353;

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.selrerex.android.ui.LoginActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* ログインボタンにリスナを設定する。 */
        View loginButton = createLoginButton();
		loginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismissInputMethodKey(v);
                // The list checked comes from permissions(). If any permission is missing, the
                // login waits for the dialog result, and onRequestPermissionsResult resumes it
                // through onLoginBtnClicked once the permissions are granted.
                if (!PermissionHelper.hasPermissions(SecureMatrixLoginActivity.this,
                        permissions())) {
                    setSkipSettingPrefData(true);
                    ActivityCompat.requestPermissions(
                            SecureMatrixLoginActivity.this,
                            permissions().toArray(new String[0]),
                            REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE
                    );
                } else {
                    onLoginBtnClicked();
                }
			}
		});

		// 「お客様番号・パスワード」TextView表示
		setViewVisibility(loginIdLabel, View.VISIBLE);
		// 「Password」TextView非表示
		setViewVisibility(passwordLabel, View.GONE);
		// 「ワンタイムパスワード」TextView表示
		setViewVisibility(authLabel, View.VISIBLE);
		// 「お客様番号」EditText表示
		mLoginId.setVisibility(View.VISIBLE);
		// 「パスワード」EditText非表示
		mPassword.setVisibility(View.GONE);
		// 「ワンタイムパスワード」EditText表示
		mAuthKey.setVisibility(View.VISIBLE);

		// 「ワンタイムパスワード」のフォーカスから「ログイン」ボタンへのフォーカス移動を行う
		mAuthKey.setNextFocusDownId(loginButton.getId());
		// With both fields shown, focus moves from the key field down or right to the login button
		// and up or left back to the id field.
		mAuthKey.setNextFocusRightId(loginButton.getId());
		mAuthKey.setNextFocusUpId(mLoginId.getId());
		mAuthKey.setNextFocusLeftId(mLoginId.getId());

		// 保存された値を利用する場合
		if (mAppPrefs.getInt("Omission", 0) == 2
                && !mAppPrefs.getString(getResources().getString(StringRes.AppSharedPref_StoreUserId), "").equals("")) {
			// 「お客様番号・パスワード」EditText非表示
			mLoginId.setVisibility(View.GONE);

			// 「お客様番号・パスワード」TextView非表示
			setViewVisibility(loginIdLabel, View.GONE);

			// Set only when Omission is exactly 2 and a stored user id is non-empty. For example,
			// Omission 1 keeps the id field visible, while the block below can still hide the key
			// field.
			loginGone = true;
		}

		// 保存された値を利用する場合
		if (mAppPrefs.getInt("Omission", 0) >= 1
                && !mAppPrefs.getString(getString(StringRes.AppSharedPref_StoreAuthKey), "").equals("")) {
			// 「ワンタイムパスワード」EditText非表示
			mAuthKey.setVisibility(View.GONE);

			// 「ワンタイムパスワード」TextView非表示
			setViewVisibility(authLabel, View.GONE);

			// Reached when Omission is 1 or more and a stored auth key is non-empty. With the key
			// field hidden, the focus links below join the id field straight to the login button.
			authGone = true;

			// 「お客様番号」のフォーカスから「ログイン」ボタンへのフォーカス移動を行う
			mLoginId.setNextFocusDownId(loginButton.getId());
			mLoginId.setNextFocusRightId(loginButton.getId());
			loginButton.setNextFocusUpId(mLoginId.getId());
			loginButton.setNextFocusLeftId(mLoginId.getId());
		}

		// IME Option指定
		mLoginId.setImeOptions(EditorInfo.IME_ACTION_NEXT);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE:
				// The granted set is rebuilt from the two result arrays and tested against
				// permissions(). On success, the same path runs that a click with permissions
				// already held would take.
				if (PermissionHelper.hasValidFeatureWithGrantedPermissions(
						PermissionHelper.grantedPermissionsFromResult(permissions, grantResults), permissions()
				)) {
					onLoginBtnClicked();
				} else {
					// On denial, the alert's action opens the app settings page so the permission
					// can be granted there, and the never-ask-again state is then recorded from
					// the same arrays.
					showAlert(getResources().getString(StringRes.notice_permission_is_required_title),
							PermissionHelper.getPermissionRequiredNotice(this,
									"android.permission.READ_PHONE_STATE"
							),
							new AlertAction() {
								@Override
								public void perform() {
									PermissionHelper.gotoAppSetting(SecureMatrixLoginActivity.this);
								}
							});
					PermissionHelper.deniedPermissionsByNeverAskedAgain(this, permissions, grantResults);
					PerfTimer.debug("%s", "permission denied");
				}
				break;
		}
	}

	/**
	 * LOGINボタンが押されたとき起動リソースの状態を設定します。
	 */
	private void onLoginBtnClicked() {
		// Clears an earlier cancel; doSecureMatrix returns at once while mCancel is true.
		mCancel = false;
		// エラー状態のリセット
		mApplication.resetTimeoutOccured();
		mApplication.resetSecurityViolation();
		mApplication.setErrAppList(null);
		// 非表示
		mAlertImage.setVisibility(View.GONE);
		mAlertMessage.setVisibility(View.GONE);
		// ログイン前処理を先に行う
		isBefor = true;
		// Because isBefor is set just before, this call validates the input and then runs
		// startLoginBase instead of fetching the matrix.
		doSecureMatrix(STATUS_SECUREMATRIX_GETMATRIX);
	}

	@Override
	protected void onClickLoginButton() {
		// Same reset as onLoginBtnClicked, but mCancel and isBefor are left as they are. So
		// whether this starts the base login or a matrix fetch depends on their current values.
		mApplication.resetTimeoutOccured();
		mApplication.resetSecurityViolation();
		mApplication.setErrAppList(null);
		mAlertImage.setVisibility(View.GONE);
		mAlertMessage.setVisibility(View.GONE);
		doSecureMatrix(STATUS_SECUREMATRIX_GETMATRIX);
	}

	/**
	 * 入力値を確認し、ログインまたはセキュアマトリクスの取得を開始します。
	 * 
	 * @param status
	 *            リクエストコード
	 */
	protected void doSecureMatrix(final int status) {

		if (mCancel)
			return;

		String messageBuffer = "";
		boolean isNext = false;
		// By default the typed values are used.
		String id = getLoginUserId();
		String key = getAuthKey();
		// 保存したＩＤ・パスワードが必要の場合
		if (screenMode != 0) {
			// 保存したＩＤ・パスワードを取得します。
			id = PincodeUtil.getUserId(mAppPrefs, SecureMatrixLoginActivity.this);
			// When screenMode is non-zero, the stored id and key replace the typed ones for the
			// check below and for the matrix request.
			key = PincodeUtil.getAuthKey(mAppPrefs, SecureMatrixLoginActivity.this);
		}

		// お客様番号の入力値が取得できない場合
		if (StringUtil.isEmpty(id)) {
			// 「お客様番号」が入力されていません。
			messageBuffer += getString(StringRes.Login_NullUserId);
		} else {
			// Both values must be non-empty. If id and key are both empty, the message holds both
			// notices and then Login_NullAlertMessage. If id is "a" and key is empty, isNext is
			// reset to false and only the key notice appears.
			isNext = true;
		}

		// パスワードの入力値が取得できない場合
		if (StringUtil.isEmpty(key)) {
			messageBuffer += getString(StringRes.Login_NullAuthKey);
			isNext = false;
		}

		if (!isNext) {
			// エラーメッセージを表示します。
			final String message = messageBuffer + getString(StringRes.Login_NullAlertMessage);
			String title = getString(StringRes.Alert_InputErrorTitle);
			showAlert(title, message);
			return;
		}

		// ログイン前処理の場合はログインを開始する
		if (isBefor) {
			// The base login reads getLoginUserId and getAuthKey directly, not the stored values
			// picked in the screenMode branch.
			startLoginBase(getLoginUserId(), getAuthKey());
			return;
		}

		// セキュアマトリクスを取得します。
		SecureMatrixRequest matrixRequest = new SecureMatrixRequest();
		// The request carries the id and key under the names "username" and "authKey".
		matrixRequest.setParamter("username", id);
		matrixRequest.setParamter("authKey", key);

		switch (status) {

		case STATUS_SECUREMATRIX_GETMATRIX:
			// 通信中ダイアログの表示
			final String message = getString(StringRes.SecureMatrixRandamTable_NetDlgMsg_GetMatrix);
			// The progress dialog opens before the async job starts; postNetAccess dismisses it on
			// both of its launch paths.
			showNetDialog(message);

			// ＃非同期通信を行う。
			startNetAccess(status, matrixRequest);
			break;
		}

		return;

	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.selrerex.android.ui.LoginActivity#doNetAccess(int,
	 * jp.selrerex.common.data.ApiRequest)
	 */
	@Override
	protected ApiResponse doNetAccess(int requestJobId, ApiRequest request) throws McopBaseException {
		// ログイン前処理の場合は親クラスの処理を行う
		if (isBefor) {
			// During the pre-login step the whole request goes to the parent, whatever the job id.
			return super.doNetAccess(requestJobId, request);
		}
		setStatusForChangeAPN(requestJobId, request);
		SecureMatrixAuthService service = (SecureMatrixAuthService) getDataAccessInstance(SecureMatrixAuthService.class);
		ApiResponse ret = null;
		switch (requestJobId) {
		case STATUS_SECUREMATRIX_GETMATRIX:
			// Only the matrix job is served here; any other job id returns null.
			ret = service.getMatrix((SecureMatrixRequest) request);
			break;

		}

		return ret;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.selrerex.android.ui.LoginActivity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The session is cleared on every return except a successful authentication. For example,
		// a password-change activity that ends with a result other than RESULT_OK still clears it.
		boolean isClearSession = true;

		switch (requestCode) {
		case RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD:

			if (resultCode == RESULT_OK) {
				final String title = getString(StringRes.SecureMatrixRandamTable_DlgTitle_ChangePasswordConfirm);
				final String message = getString(StringRes.SecureMatrixRandamTable_DlgMessage_ChangePasswordConfirm);
				showAlert(title, message);
			}
			break;

		case RESULT_FOR_SECUREMATRIX_AUTHENTICATE:

			if (resultCode == RESULT_OK) {
				// On success the session is kept, RESULT_OK is passed to the caller, this activity
				// finishes, and startLoginActivity is called.
				isClearSession = false;
				setResult(RESULT_OK);
				finish();
				startLoginActivity();
			}

			break;

		default:
			break;
		}

		if (isClearSession == true) {
			// セッション情報のクリア
			mApplication.clearSession();
		}

		// The parent sees the result only after any session clear above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean postNetAccess(int requestJobId, final ApiResponse response) {
        // The parent's handling runs first; if it returns false, nothing below runs.
        if (!super.postNetAccess(requestJobId, response)) {
            return false;
        }
        // Other job ids pass through unchanged with true.
        if (requestJobId != STATUS_SECUREMATRIX_GETMATRIX) {
            /*何もしない */
            return true;
        }

		// The cast relies on the matrix job's response being the SecureMatrixInfo that getMatrix
		// returned in doNetAccess.
		SecureMatrixInfo secureMatrixInfo = (SecureMatrixInfo) response;

		// If either static check fails, no follow-up activity is started and false is returned.
		if (!SecureMatrixRandamTableActivity.checkSecureMatrixResponse(this, secureMatrixInfo)) {
			/* レスポンスは不正 */
			return false;
		}

		if (!SecureMatrixRandamTableActivity.checkSecureMatrixConfType(this, secureMatrixInfo)) {
			/* 利用コンフィグの設定値は不正 */
			return false;
		}
		boolean ret = true;
		// The server status picks one of two paths: a forced password change or SecureMatrix
		// password authentication.
		if (secureMatrixInfo.isSMXStatusPaswordchangeRequired()) {
			/* 強制的パスワードリセット処理の実行が必要な場合 */
			// パスワード変更をさせる
			final String title = getString(StringRes.Alert_SecureMatrixRandamTable_DlgTitle_ChangePasswordRequired);
			final String message = getString(StringRes.Alert_SecureMatrixRandamTable_DlgMessage_ChangePasswordRequired);
			// The password-setting activity starts only after the user confirms the alert. Its
			// extras mark that no valid session exists yet and that the change happens before
			// login.
			AlertAction action = new AlertAction() {
				@Override
				public void perform() {
					Intent intent = new Intent(
							SecureMatrixLoginActivity.this, SecureMatrixPasswordSettingInputActivity.class);
					dismissNetDialog();
					intent.putExtra("securematrix_response", response);
					intent.putExtra("securematrix_username", getLoginUserId());
					intent.putExtra("securematrix_authkey", getAuthKey());
					intent.putExtra("securematrix_sessioncookie", ((SecureMatrixInfo)response).getSecureMatrixSessionCookie());
					intent.putExtra("securematrix_hasvalidsession", false);
					intent.putExtra("securematrix_beforelogin", true);
					// コンテキストのstartActivityForResult()ではなく、
					// Activityインスタンスのメソッドを呼び出すこと
					startActivityForResult(intent, RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD);
				}
			};
            dismissNetDialog();
			showAlert(title, message, action);
			// The change path returns false; the authentication path keeps true.
			ret = false;

		} else {
			/* セキュアマトリクスパスワード認証が必要な場合表示 */
			Intent intent = new Intent(
					SecureMatrixLoginActivity.this, SecureMatrixAuthPasswordInputActivity.class);
			// The input activity starts at once with the response, the typed id and key, and the
			// session cookie. Its result returns to onActivityResult under
			// RESULT_FOR_SECUREMATRIX_AUTHENTICATE.
			dismissNetDialog();
			intent.putExtra("securematrix_response", response);
			intent.putExtra("securematrix_username", getLoginUserId());
			intent.putExtra("securematrix_authkey", getAuthKey());
			intent.putExtra("securematrix_sessioncookie", ((SecureMatrixInfo)response).getSecureMatrixSessionCookie());
			// コンテキストのstartActivityForResult()ではなく、
			// Activityインスタンスのメソッドを呼び出すこと
			startActivityForResult(intent, RESULT_FOR_SECUREMATRIX_AUTHENTICATE);
		}
		return ret;
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.LoginActivity#skipLoginActivityOnCreate()
	 */
	@Override
	protected boolean skipLoginActivityOnCreate() {
		return false;
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.LoginActivity#skipLoginActivityOnResume()
	 */
	@Override
	protected boolean skipLoginActivityOnResume() {
		return false;
	}
    /*
     * (非 Javadoc)
     *
     * @see jp.selrerex.android.ui.LoginActivity#nextRequest()
     */
    @Override
    protected boolean nextRequest() {
        if (!super.nextRequest()) {
            // When the parent's nextRequest returns false, a matrix fetch is attempted through
            // doSecureMatrix. This method returns false in every case.
            doSecureMatrix(STATUS_SECUREMATRIX_GETMATRIX);
        }
        return false;
    }
}
