package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.ApiRequest;

/**
 * メールプロバイダ指定用のリクエスト
 */
public class MailProviderRequest extends ApiRequest {

	/** プロバイダ番号のキー */
	public static final String PROVIDER_NO_KEY = "providerNo";

	/**
	 * MailProviderRequest
	 * @param sessionId ユーザセッションID
	 * @param providerNo プロバイダ番号
	 */
	public MailProviderRequest(String sessionId, int providerNo) {
		// The session ID goes to ApiRequest; the provider number is kept here, and PROVIDER_NO_KEY
		// names its parameter.
		super(sessionId);
		mProviderNo = providerNo;
	}

	/** プロバイダ番号 */
	private int mProviderNo;

	/** @return mProviderNo */
	public int getProviderNo() {
		return mProviderNo;
	}
}
