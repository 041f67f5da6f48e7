/*
 * Runs the shared login step that asks the server for the user's authentication method and acts on
 * the reply. startLoginBase records the user id and key, sets isBefor and sends an AuthRequest;
 * doNetAccess passes it to AuthApi. postNetAccess then handles a migration notice, a disconnection
 * warning that needs a yes/no answer, or the normal reply. For the first request code the normal
 * reply stores the auth method and pin-code settings and calls dispatchNextActivity; for the
 * second it calls nextRequest. doGetAuthMethod and dispatchNextActivity have empty bodies here.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;

import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.ClientException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.error.ServerException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.resources.AppResources.StringRes;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.SchemeHelper;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.auth.AuthApi;
import jp.selrerex.common.data.auth.AuthConfig;
import jp.selrerex.common.data.auth.AuthRequest;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.util.PreferenceStore;

public class LoginBaseActivity extends BaseActivity {

	/**
	 * Both codes take the same AuthApi path in doNetAccess but get different handling in
	 * postNetAccess.
	 */
	protected static final int STATUS_GET_AUTH_METHOD = 1;

	protected static final int STATUS_GET_SECOND_AUTH_METHOD = 902;

	protected String warningOverTimeID = null;//継続確認ID

	/**
	 * User id and auth key from the latest startLoginBase call, reused for migration and for
	 * saving pin-code settings.
	 */
	private String mAuthKey = "";
	private String mUserId = "";
	/**
	 * True from startLoginBase until a first-code reply is handled or nextRequest runs; while it
	 * is false, postNetAccess returns true early.
	 */
	protected boolean isBefor = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected ApiResponse doNetAccess(int requestCode, ApiRequest request) throws McopBaseException {
		switch (requestCode) {
		case STATUS_GET_AUTH_METHOD:
		case STATUS_GET_SECOND_AUTH_METHOD:

			// When the field holds a continuation id, it is sent as a request parameter.
			if (warningOverTimeID != null) {
				request.setParamter("warningOverTimeID", warningOverTimeID);
			}
			AuthApi api = (AuthApi)getDataAccessInstance(AuthApi.class);
			return api.getAuthMethod((AuthRequest) request);

		default:
			break;
		}

		// Any other request code gets a null response.
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected boolean postNetAccess(int requestCode, ApiResponse response) {

		// A reply the superclass rejects stops here with false.
		if (!super.postNetAccess(requestCode, response)) {
			return false;
		}

		// 通信開始時以外
		if (!isBefor) {
			return true;
		}

		dismissNetDialog();

		switch (requestCode) {
		case STATUS_GET_AUTH_METHOD:
			//サービスの移行のお知らせ
			if (response.getCode() == 298 ) {
				// Code 298 hands the migration URL to migrate, whose callback repeats the
				// auth-method request.
				migrate(mAuthKey, mUserId, response.getMigrationURL(), new MigrateCallback() {

					@Override
					public void perform() {
						doGetAuthMethod();
					}
				});
				return true;
			}

			AuthConfig config = (AuthConfig) response;
			String authMethod = config.getAuthMethod();
			//通信の切断予告があれば処理を途中で止める
			if (config.getCode() == 280 && config.getWarningOverTimeID() != null) {
				// Login pauses here: Yes saves the id under the warning_over_time_id preference
				// and asks again, No returns to the Touch ID screen, and false is returned in the
				// meantime.
				final String warningOverTimeID = config.getWarningOverTimeID();

				//Dialogの表示
				showYesNoDialog(config.getText(), new YesNoListener() {

					@Override
					public void performNo() {
						//アラートからタッチIDに戻る
						touchidReDisplay();

					}

					@Override
					public void performYes() {
						PreferenceStore store = PreferenceStore.getInstance();
						store.put("warning_over_time_id", warningOverTimeID);
						doGetAuthMethod();
					}
				});

				return false;
			}

			setGlobalObject("AuthMethod", authMethod);
			
			//ピンコード初期化
			PincodeUtil pincodeUtil = new PincodeUtil();
			// Pin-code settings are copied from the reply only when pin code is on; otherwise only
			// the off flag is set, and both cases are saved with the user id and key.
			if (config.isPincode()) {
				//ピンコードONの場合
				mApplication.setGlobalObject("PincodeSetting", "true");
				pincodeUtil.setIsPincode(true);
				pincodeUtil.setPincodeAppliLock(config.getPincodeAppliLock());
				pincodeUtil.setPincodeSimpleLogin(config.getPincodeSimpleLogin());
				pincodeUtil.setPincodeTouchID(config.getPincodeTouchID());

				pincodeUtil.setPincodeTouchIDRetry(config.getPincodeTouchIDRetry());
				pincodeUtil.setPincodeTouchIDUsedStandard(config.getPincodeTouchIDUsedStandard());
				pincodeUtil.setPincodeMaxLen(config.getPincodeMaxLen());
				pincodeUtil.setPincodeLogoutMax(config.getPincodeLogoutMax());

			} else {
				//ピンコードOFFの場合
				mApplication.setGlobalObject("PincodeSetting", "false");
				pincodeUtil.setIsPincode(false);

			}
			pincodeUtil.savePincode(mAppPrefs, this, mApplication, mAuthKey, mUserId);

			// １回目の通信完了のみ処理を行う
			isBefor = false;
			dispatchNextActivity(config);

			return true;

		case STATUS_GET_SECOND_AUTH_METHOD:

			// For the second request code, both a normal reply and a Yes to its warning end in
			// nextRequest; the normal reply reaches it by falling through to the default branch.
			config = (AuthConfig) response;
			authMethod = config.getAuthMethod();

			//サービスの移行のお知らせ
			if (response.getCode() == 298 ) {
				migrate(mAuthKey, mUserId, response.getMigrationURL(), new MigrateCallback() {

					@Override
					public void perform() {

						startLoginBase(mUserId, mAuthKey);
					}
				});
				return true;
			}

			//通信の切断予告があれば処理を途中で止める
			if (response.getCode() == 280 && config.getWarningOverTimeID() != null) {
				final String warningOverTimeID = config.getWarningOverTimeID();

				//Dialogの表示
				showYesNoDialog(config.getText(), new YesNoListener() {

					@Override
					public void performNo() {
						//アラートからタッチIDに戻る
						touchidReDisplay();

					}

					@Override
					public void performYes() {
						PreferenceStore store = PreferenceStore.getInstance();
						store.put("warning_over_time_id", warningOverTimeID);
						nextRequest();
					}
				});

				return false;
			}

		default:
			nextRequest();
		}

		return false;
	}

	protected void doGetAuthMethod() {

	}

	protected void dispatchNextActivity(AuthConfig config) {

	}

	protected void startLoginBase(int requestCode, String userID, String authKey) {
		// Setting isBefor first makes postNetAccess act on this request's reply.
		isBefor = true;
		mAuthKey = authKey;
		mUserId = userID;

		AuthRequest request = new AuthRequest(userID, authKey,
				SchemeHelper.getOAuthLoginRedirectURI(mApplication));
		showNetDialog(getString(StringRes.NetDialog_GetAuthMethod));
		startNetAccess(requestCode, request);
	}

	protected void startLoginBase(String userID, String authKey) {
		startLoginBase(STATUS_GET_SECOND_AUTH_METHOD, userID, authKey);

	}

	/**
	 * Clears isBefor so later replies pass through postNetAccess without further handling; returns
	 * false in every case.
	 */
	protected boolean nextRequest() {
		isBefor = false;
		return false;
	}

	@Override
	protected void checkResponseCode(ApiResponse response)
			throws ResponseException, ServerException, WebProviderException, ClientException, AuthException,
			ApiException {

		// A 280 reply that carries a warning id skips the superclass check so postNetAccess can
		// show the warning dialog; a 280 reply without one is checked as usual.
		if (response.getCode() == 280 && response instanceof AuthConfig) {
			AuthConfig config = (AuthConfig) response;
			String warningOverTimeID = config.getWarningOverTimeID();
			if (warningOverTimeID != null) {
				return;
			}
		}
		super.checkResponseCode(response);
	}
}
