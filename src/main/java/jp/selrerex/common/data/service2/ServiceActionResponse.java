/*
 * Response of getServiceAction, carrying the resolved provider number and a name-to-text map of
 * action parameters.
 */
package jp.selrerex.common.data.service2;

import java.util.Map;

import jp.selrerex.common.data.ApiResponse;

public class ServiceActionResponse extends ApiResponse {
	public static final int UNDEFINED_INT_COUNT = -1;

	private int providerNo;
	private Map<String, String> params;

	/**
	 * The provider number is kept in this class's own field, not in the parent's storage.
	 */
	@Override
	public int getProviderNo() {
		return providerNo;
	}

	public Map<String, String> getParams() {
		return params;
	}

	@Override
	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}
}
