/*
 * Holds the request parameters for Service.do: the session id kept by ApiRequest, plus a provider
 * number that getAvailableFunctions sends as providerNo.
 */
package jp.selrerex.common.data.service;

import jp.selrerex.common.data.ApiRequest;

/**
 * Service.doへのリクエストパラメータ
 */
public class ServiceRequest extends ApiRequest {
    /* サービス管理サービス用キー */
    /** サービスのマスタ登録番号 */
    public static final String PROVIDER_NO_KEY = "providerNo";
	/**プロバイダ番号*/
	private int mProviderNo;

	/**
	 * コンストラクタ。
	 * 全ての必須項目をセットして下さい.
	 * @param sessionId セッションID.
	 */
	public ServiceRequest(String sessionId) {
		super(sessionId);
	}

	public int getmProviderNo() {
		return mProviderNo;
	}

	public void setmProviderNo(int mProviderNo) {
		this.mProviderNo = mProviderNo;
	}

}
