/*
 * Request for getServiceAction: a session id plus the provider number, action id and message id
 * posted to the server.
 */
package jp.selrerex.common.data.service2;

import jp.selrerex.common.data.ApiRequest;

public class ServiceActionRequest extends ApiRequest {
	/**
	 * When the provider number equals this value, AnnounceImpl posts an empty providerNo
	 * parameter.
	 */
	public static final int UNDEFINED_PROVIDER_NO = -1;
	/**
	 * These keys double as POST parameter names; PROVIDER_NO_KEY is also the attribute name read
	 * from the response's serviceAction element.
	 */
	public static final String PROVIDER_NO_KEY = "providerNo";
	public static final String ACTION_ID_KEY = "actionId";
	public static final String MESSAGE_ID_KEY = "messageId";

	private int mProviderNo;
	private String mActionId;
	private String mMessageId;

	public ServiceActionRequest(String sessionId, int providerNo,
			String actionId, String messageId) {
		super(sessionId);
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
