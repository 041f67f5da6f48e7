/*
 * Response wrapper carrying a single message model.
 */
package jp.selrerex.businesschat.models;

import jp.selrerex.businesschat.extendables.BaseResponse;

public class MessageResponse extends BaseResponse {
	public Message message_model;
}
