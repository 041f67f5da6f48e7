/*
 * Request for the IC card authenticate call, carrying the session ID through ApiRequest and the IC
 * card password that AuthenticatorImpl posts under IC_CARD_PASSWORD_KEY.
 */
package jp.selrerex.common.data.auth;

import jp.selrerex.common.data.ApiRequest;

/**
 * Authenticate request.
 */
public class AuthRequest2 extends ApiRequest {
	/** ICカードのパスワードのキー */
    public static final String IC_CARD_PASSWORD_KEY = "icCardPassword";

	/** ICカードのパスワード */
	private String mIcCardPassword;

	/**
	 * @param sessionId
	 * @param icCardPassword
	 */
	public AuthRequest2(String sessionId, String icCardPassword) {
        // Neither argument is checked here; authenticate rejects a null or empty session ID or
        // password.
        super(sessionId);
		mIcCardPassword = icCardPassword;
	}

	/**
	 * @return icCardPassword
	 */
	public String getIcCardPassword() {
		return mIcCardPassword;
	}
}
