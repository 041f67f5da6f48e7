/*
 * Gson model for a reply that adds one user object, read from the "user" key, to the fields of
 * BaseResponse.
 */
package jp.selrerex.msteam.repository.chat;

import com.google.gson.annotations.SerializedName;

import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.repository.ChatUser;

public class ChatUserResponse extends BaseResponse {
	@SerializedName("user")
	public ChatUser user;

}
