/*
 * Carries the identifiers and names attached to one message, built only through the nested Builder
 * because the constructor is private. The values are kept as strings, and the numeric getters
 * parse them on each call, falling back to -1 when parsing fails.
 */
package jp.selrerex.businesschat.models;

public class MessageInfo {

	private String senderId;
	private String fromWhichBusinessChat;
	private String chatId;
	private String firstname;
	private String lastname;
	private String receiverId;

	/**
	 * Reached only from Builder.build, so any field the builder never set stays null.
	 */
	private MessageInfo(String senderId, String fromWhichBusinessChat,
	                   String chatId, String firstname,
	                   String lastname, String receiverId) {
		this.senderId = senderId;
		this.fromWhichBusinessChat = fromWhichBusinessChat;
		this.chatId = chatId;
		this.firstname = firstname;
		this.lastname = lastname;
		this.receiverId = receiverId;
	}

	/**
	 * Integer.valueOf throws NumberFormatException for null, non-numeric or out-of-range text, so
	 * "3" gives 3 while null, "abc" or "99999999999" give -1; the other numeric getters use the
	 * same rule.
	 */
	public int getBusinessChatProvider() {
		try {
			return Integer.valueOf(fromWhichBusinessChat);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public int getChatId() {
		try {
			return Integer.valueOf(chatId);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public String getFirstName() {
		return firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public int getReceiverId() {
		try {
			return Integer.valueOf(receiverId);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public int getSenderId() {
		try {
			return Integer.valueOf(senderId);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * Each setter stores its argument and returns this so calls can be chained; calls may come in
	 * any order, and a repeated call overwrites the earlier value.
	 */
	public static class Builder {
		private String senderId;
		private String fromWhichBusinessChat;
		private String chatId;
		private String firstname;
		private String lastname;
		private String receiverId;

		public Builder senderId(String senderId) {
			this.senderId = senderId;
			return this;
		}

		public Builder fromBusinessChat(String buisinessChatProvider) {
			this.fromWhichBusinessChat = buisinessChatProvider;
			return this;
		}

		public Builder chatId(String chatId) {
			this.chatId = chatId;
			return this;
		}

		public Builder firstName(String firstname) {
			this.firstname = firstname;
			return this;
		}

		public Builder lastName(String lastname) {
			this.lastname = lastname;
			return this;
		}

		public Builder receiverId(String receiverId) {
			this.receiverId = receiverId;
			return this;
		}

		/**
		 * Copies the current builder values into a new MessageInfo, so later builder calls do not
		 * alter an instance already built.
		 */
		public MessageInfo build() {
			return new MessageInfo(senderId,
					fromWhichBusinessChat,
					chatId,
					firstname,
					lastname,
					receiverId);
		}
	}
}
