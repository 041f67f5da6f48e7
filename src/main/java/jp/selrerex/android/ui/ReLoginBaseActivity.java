/*
 * Adds an auth-method step (request code 902) in front of a subclass's login requests.
 * startReLoginBase sets isGetAuthMethod, sends an AuthRequest built from the app's login ID and
 * auth key, and routes the reply through postNetAccess. That method clears the progress dialog and
 * either asks about an over-time warning or calls nextRequest. nextRequest clears the flag so the
 * subclass's next requests bypass this step.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;

import jp.selrerex.android.res.R;
import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.ClientException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.error.ServerException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.ui.util.SchemeHelper;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.auth.AuthApi;
import jp.selrerex.common.data.auth.AuthConfig;
import jp.selrerex.common.data.auth.AuthRequest;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServiceException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.PreferenceStore;

public class ReLoginBaseActivity extends TimerBaseActivity {
	protected final static int STATUS_GET_AUTH_METHOD = 902;
	/**
	 * Sent with the auth-method request when non-null; the dialog's yes choice saves its ID to
	 * PreferenceStore, not to this field.
	 */
	protected String warningOverTimeID = null;
	private String mAuthKey = "";
	private String mUserId = "";
	
	/**
	 * Set when the auth-method step starts and cleared in nextRequest. It decides whether
	 * postNetAccess handles the reply here or passes it through to the subclass.
	 */
	protected boolean isGetAuthMethod = false;

	@Override
	protected void checkResponseCode(ApiResponse response) throws ResponseException, ServerException,
	WebProviderException, ClientException, AuthException, ApiException {
		// A 280 auth-config reply carrying a warning ID skips the parent's error checks, so
		// postNetAccess can ask the user instead of reporting an error.
		if (response.getCode() == 280 && response instanceof AuthConfig) {
			AuthConfig res2ckGAM = (AuthConfig)response;
			if ( res2ckGAM.getWarningOverTimeID() != null ) return;
		}
		super.checkResponseCode(response);
	}
	protected void dispatchNextActivity(AuthConfig response) {
	}

	protected void doGetAuthMethod() {
	}

	@Override
	protected ApiResponse doNetAccess(int requestCode, ApiRequest request)
			throws AccountException, CommunicationException, ServiceException, RequestException, ResourceException,
			SslConnectionException, ValidationException, SessionException {

		// Only code 902 is handled; every other code returns null for a subclass to replace.
		switch (requestCode) {
			case STATUS_GET_AUTH_METHOD:
				if ( warningOverTimeID != null ) request.setParamter("warningOverTimeID", warningOverTimeID);
				return ((AuthApi)getDataAccessInstance(AuthApi.class)).getAuthMethod((AuthRequest) request);
			default:
				break;
		}

		return null;
	}

	protected boolean nextRequest() {

		// Cleared before the subclass continues, so its next doLogin builds real requests instead
		// of repeating the auth-method step.
		isGetAuthMethod = false;

		// 継承先で実装…
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected boolean postNetAccess(int requestCode, ApiResponse response) {
		if( !super.postNetAccess(requestCode, response) ) return false;

		// Replies to other requests pass straight through with true, so the subclass keeps
		// handling them.
		if( !isGetAuthMethod ) return true;
		dismissNetDialog();

		switch (requestCode) {
		case STATUS_GET_AUTH_METHOD:
			AuthConfig response2gam = (AuthConfig) response;
			final String method = response2gam.getAuthMethod();
			// A warning reply pauses the flow: yes saves the warning ID and continues through
			// nextRequest, and no only shows the touch ID prompt again.
			if ( response2gam.getCode() == 280 && response2gam.getWarningOverTimeID() != null )  {
				final String timeId = response2gam.getWarningOverTimeID();
				YesNoListener yesNoListener = new YesNoListener() {

					@Override
					public void performNo() {
						touchidReDisplay();
					}

					@Override
					public void performYes() {
						PreferenceStore.getInstance().put( "warning_over_time_id", timeId );
						nextRequest();
					}
				};
				showYesNoDialog(response2gam.getText(),yesNoListener);
				return false;
			}
			break;
		default:
			break;
		}

		// Every other reply continues at once, and false tells the subclass not to handle this
		// reply further.
		nextRequest();

		return false;
	}

	protected void startReLoginBase() {
		isGetAuthMethod = true;

		mUserId = mApplication.getLoginId();
		mAuthKey = mApplication.getAuthKey();

		// The request takes the app's current login ID and auth key, plus the OAuth redirect URI
		// from SchemeHelper.
		AuthRequest request = new AuthRequest(mUserId, mAuthKey, SchemeHelper.getOAuthLoginRedirectURI(mApplication));
		
		showNetDialog( getString(R.string.NetDialog_GetAuthMethod));
		startNetAccess(STATUS_GET_AUTH_METHOD, request);
	}
}
