/*
 * Holds the provider number, action id and message id that identify a pending service action, with
 * no session attached.
 */
package jp.selrerex.common.data.service2;

public class ServiceActionItem {
	/**
	 * Marker value for "no provider chosen", matching the constant in ServiceActionRequest.
	 */
	public static final int UNDEFINED_PROVIDER_NO = -1;

	private int mProviderNo;
	private String mActionId;
	private String mMessageId;

	public ServiceActionItem(int providerNo, String actionId, String messageId) {
		mProviderNo = providerNo;
		mActionId = actionId;
		mMessageId = messageId;
	}

	public int getProviderNo() {
		return mProviderNo;
	}

	public String getActionId() {
		return mActionId;
	}

	public String getMessageId() {
		return mMessageId;
	}
}
