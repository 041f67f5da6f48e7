/*
 * Carries a provider number alongside the request URI held by ApiRequest, plus key names for
 * provider and universal-link values.
 */
package jp.selrerex.common.data.config;

import jp.selrerex.common.data.ApiRequest;

public class ProviderConfig extends ApiRequest{
	/**
	 * The URI goes to the ApiRequest constructor; the provider number is stored unchanged and can
	 * be replaced later.
	 */
	public ProviderConfig(String uri,int providerNO) {
		super(uri);
		mProviderNo = providerNO;
	}

	private int mProviderNo;

	public int getProviderNo(){
		return mProviderNo;
	}
	public void setProviderNo(int providerNO){
		mProviderNo = providerNO;
	}

	public static final String PROVIDERNO_KEY = "providerNo";
	public static final String UNIVERSALLINK = "universallink";
	public static final String CUSTOMSCHEME = "customscheme";
	public static final String ISUNIVERSALLINKSUPPORTED = "isuniversallinksupported";
}
