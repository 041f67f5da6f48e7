/*
 * Base for requests that carry a provider number. The number is set once in the constructor and
 * has no setter, and the action name is passed up to ApiRequest.
 */
package jp.selrerex.common.data.form;

import jp.selrerex.common.data.ApiRequest;

public class ProviderRequest  extends ApiRequest {

	public static final String PROVIDERNO_KEY = "providerNo";

	private int mProviderNo;

	public ProviderRequest( String action, int providerNo ) {
		super( action );
		mProviderNo = providerNo;
	}

	public int getProviderNo() {
		return mProviderNo;
	}
}
